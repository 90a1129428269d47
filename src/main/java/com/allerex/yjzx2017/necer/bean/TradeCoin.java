/*
 * Plain holder of nine string fields; price and endTime are text, so arithmetic needs parsing
 * first.
 */
package com.allerex.yjzx2017.necer.bean;

public class TradeCoin {

    public String pid;
    public String image;
    public String title;
    public String description;
    public String price;
    public String endTime;
    public String boxDescription;
    public String specialId;
    public String tid;
}

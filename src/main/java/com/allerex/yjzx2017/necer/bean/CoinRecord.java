/*
 * Flat record of one coin entry, with every field held as a string.
 */
package com.allerex.yjzx2017.necer.bean;

public class CoinRecord {
    public String id;
    public String pid;
    public String desc;
    public String price;
    public String img;
    public String cert;
    public String add_time;
    public String goodsName;
}

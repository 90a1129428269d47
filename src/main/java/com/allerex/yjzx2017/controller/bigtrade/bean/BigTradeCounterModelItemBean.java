/*
 * Plain record of one template item: id, type, text, price and quantity.
 */
package com.allerex.yjzx2017.controller.bigtrade.bean;

public class BigTradeCounterModelItemBean {
    public String id;
    public int type;
    public String text;
    public int price;
    public int num;
}

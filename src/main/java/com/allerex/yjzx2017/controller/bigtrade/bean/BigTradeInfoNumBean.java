/*
 * Plain quantity and price pair, both integers defaulting to zero.
 */
package com.allerex.yjzx2017.controller.bigtrade.bean;

public class BigTradeInfoNumBean {
    //求购价格数量
    public int num;
    public int price;
}

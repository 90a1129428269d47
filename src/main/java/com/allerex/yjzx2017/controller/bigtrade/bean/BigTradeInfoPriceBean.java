/*
 * Plain record of one price tier: ask and sell prices and quantities as ints, unit prices as
 * Strings, a sell validity status and ids.
 */
package com.allerex.yjzx2017.controller.bigtrade.bean;

public class BigTradeInfoPriceBean {
    //竞价价格数量
    public int ask_numbers;
    public int ask_price;
    public int sell_valid_status;
    public int sell_price;
    public int sell_numbers;
    public String bulk_trading_id;
    public String ask_unit_price;
    public String sell_unit_price;
    public String id;
}

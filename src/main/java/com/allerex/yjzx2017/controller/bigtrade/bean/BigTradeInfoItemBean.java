/*
 * Plain record of one trading entry: type, total and remaining counts, id and serial number.
 */
package com.allerex.yjzx2017.controller.bigtrade.bean;

public class BigTradeInfoItemBean {
    public int bulk_trading_type;
    public int bulk_goods_numbers;
    public int bulk_goods_residue_numbers;
    public String id;
    public String bulk_serial_number;
}

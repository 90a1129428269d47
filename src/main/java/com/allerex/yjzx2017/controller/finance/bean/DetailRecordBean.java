/*
 * Plain public-field record of one entry: id, integer add time, order number, trade type, price
 * and remark.
 */
package com.allerex.yjzx2017.controller.finance.bean;

public class DetailRecordBean {

    public int id;
    public int addtime;
    public String ordernumber;
    public String trade_type;
    public int price;
    public String remark;
}

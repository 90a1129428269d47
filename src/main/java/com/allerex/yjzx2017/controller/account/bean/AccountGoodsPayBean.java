/*
 * Flat payment record: order number, supplement amount, creation, end and expiry times, and an
 * expired_seconds count.
 */
package com.allerex.yjzx2017.controller.account.bean;

public class AccountGoodsPayBean {
    public String created_at;
    public String ended_at;
    public String expired_at;
    public long expired_seconds;
    public String id;
    public String order_sn;
    public int supplement_amount;
}

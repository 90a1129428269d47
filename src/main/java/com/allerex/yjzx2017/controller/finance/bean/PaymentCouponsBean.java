/*
 * Serializable coupon record with id, integer money and exchange condition, start and end time
 * strings, and integer consumption, type and expiring fields.
 */
package com.allerex.yjzx2017.controller.finance.bean;

import java.io.Serializable;

public class PaymentCouponsBean implements Serializable {

    public String id;
    public int money;
    public int exchange_condition;
    public String started_at;
    public String ended_at;
    public int consumption;
    public int type;
    public int expiring;

}

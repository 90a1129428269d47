/*
 * One order line with its key, number and creation time string, plus int order, logistics, service
 * and total amounts.
 */
package com.allerex.yjzx2017.controller.account.bean;

public class AccountOrderItemBean {
    public int order_amount;
    public String order_created_at_str;
    public String order_key;
    public int order_logistics_amount;
    public String order_number;
    public int order_service_amount;
    public int total_amount;
}

/*
 * Plain record of a custom order: product details, custom price and quantity, service charge,
 * validity and ownership flags, and a long expiry time.
 */
package com.allerex.yjzx2017.controller.bigtrade.bean;

public class BigTradeCustomOrderBean {
    public String bulk_id;
    public String bulk_product_name;
    public int bulk_rating_company;
    public int custom_price;
    public int custom_numbers;
    public String back_pattern;
    public String bulk_condition;
    public int is_effective;
    public int is_myself;
    public int trading_service_charge;
    public long expired_time;

}

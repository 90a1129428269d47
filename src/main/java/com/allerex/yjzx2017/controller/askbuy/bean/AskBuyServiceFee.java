/*
 * Holds a service price and a discount price, both kept as strings.
 */
package com.allerex.yjzx2017.controller.askbuy.bean;

public class AskBuyServiceFee {

    public String service_price;
    public String discount_price;
}

/*
 * Holds the user's total asset figures as strings, with no logic.
 */
package com.allerex.yjzx2017.controller.mycoin.bean;

public class MyAssetsBean {

    public String total_buying_price;
    public String total_buying_number;
    public String total_buying_price_add;
    public String total_asset;
    public String total_buying_price_yj;
}

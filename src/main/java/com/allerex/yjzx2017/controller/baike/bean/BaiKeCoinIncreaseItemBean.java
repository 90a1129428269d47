/*
 * Holds one product's name, new price, gain text and up/down flag.
 */
package com.allerex.yjzx2017.controller.baike.bean;

public class BaiKeCoinIncreaseItemBean {

    public String product_name;

    public String new_price;

    public String gains_pro;

    public int is_up; //is_up = 1 涨，is_up=2 跌，
}

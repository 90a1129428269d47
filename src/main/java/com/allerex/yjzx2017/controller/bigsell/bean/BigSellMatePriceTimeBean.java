/*
 * Gold and silver prices as doubles, with a creation time kept as a string.
 */
package com.allerex.yjzx2017.controller.bigsell.bean;

public class BigSellMatePriceTimeBean {

    /**
     * gold_price : 351.9
     * silver_price : 5.318
     * created_at : 1647335869
     */

    public double gold_price;
    public double silver_price;
    public String created_at;
}

/*
 * One premium option: a double id, a title, two double rates and an int admin id.
 */
package com.allerex.yjzx2017.controller.bigsell.bean;

import java.io.Serializable;

public class BigSellMatePricePremiumBean implements Serializable {
    public double id;
    public String title;
    public double rate;
    public double silver_rate;
    public int admin_id;
}

/*
 * Describes one rating condition: string id and title, an int score, a description, int company
 * and admin_id values, and four premium lists. All four lists hold BigSellMatePricePremiumBean
 * entries, start empty, and have setters that replace null with a new empty list. Conditions in
 * BigSellAddGoodsBean carry lists of this type, and BigSellProductInfoBean embeds one directly.
 */
package com.allerex.yjzx2017.controller.bigsell.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BigSellMateRateBean implements Serializable {
    public String rating_condition_id;
    public String title;
    public int score;
    public String description;
    public int company;
    public int admin_id;
    public List<BigSellMatePricePremiumBean> plus_or_minus = new ArrayList<>();
    public List<BigSellMatePricePremiumBean> big_plus_or_minus = new ArrayList<>();
    public List<BigSellMatePricePremiumBean> silver_plus_or_minus = new ArrayList<>();
    public List<BigSellMatePricePremiumBean> big_silver_plus_or_minus = new ArrayList<>();



    /**
     * The four setters follow one rule, but writes straight to the public fields bypass it, so a
     * field can still become null that way.
     */
    public void setPlus_or_minus(List<BigSellMatePricePremiumBean> plus_or_minus) {
        this.plus_or_minus = plus_or_minus == null ? new ArrayList<>() : plus_or_minus;
    }

    public void setSilver_plus_or_minus(List<BigSellMatePricePremiumBean> silver_plus_or_minus) {
        this.silver_plus_or_minus = silver_plus_or_minus == null ? new ArrayList<>() : silver_plus_or_minus;
    }

    public void setBig_plus_or_minus(List<BigSellMatePricePremiumBean> big_plus_or_minus) {
        this.big_plus_or_minus = big_plus_or_minus == null ? new ArrayList<>() : big_plus_or_minus;
    }

    public void setBig_silver_plus_or_minus(List<BigSellMatePricePremiumBean> big_silver_plus_or_minus) {
        this.big_silver_plus_or_minus = big_silver_plus_or_minus == null ? new ArrayList<>() : big_silver_plus_or_minus;
    }
}

/*
 * Holds one row of an ask-to-buy list, the bean that AskBuySelfManagerAdapter binds for the user's
 * own entries.
 */
package com.allerex.yjzx2017.controller.askbuy.bean;

import java.io.Serializable;

/**
 * 求购列表类
 */

public class AskBuyListBean implements Serializable {

    public String id, coinbank_id, ask_product_name, box_type, ask_number, created_at;
    /**
     * ask_price and poundage are strings here, and the adapter joins them to its price labels as
     * they are.
     */
    public String ask_price, rating_condition_description, count_down, poundage, back_pattern, trade_record_id;
    public String subjoin_description, rating_description, new_ask_buy_price_bargain_id, ask_product_remark;
    public int ask_grade_rank, ask_condition, ask_grade_type, ask_the_box_type, is_bargain, ask_type, new_ask_buy_price;
    public double clac_coin_gains;
    public long ask_time_limit;

}

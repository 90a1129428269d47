/*
 * Holds one counter-offer record on an ask to buy, with its prices, status codes, a count_down
 * value and the nested ask it answers.
 */
package com.allerex.yjzx2017.controller.askbuy.bean;

import java.io.Serializable;

/**
 * 求购类
 */

public class AskBuyCounterBean implements Serializable {

    public String id, created_at, price, ask_price, trade_record_id;
    public AskTo ask_to_buy = new AskTo();
    public long count_down;
    public int remove_status, status;

    public void setAsk_to_buy(AskTo ask_to_buy) {
        // Keeps ask_to_buy non-null after this call, so reading its fields does not throw.
        if (ask_to_buy == null) ask_to_buy = new AskTo();
        this.ask_to_buy = ask_to_buy;
    }

    public static class AskTo implements Serializable {
        public String id, ask_product_name, user_id, ask_price;
        public int is_del;
    }
}

/*
 * Holds four chat counts: buy, sell, buy ask and sell ask.
 */
package com.allerex.yjzx2017.controller.bigtrade.bean;

public class BigTradeCounterRedBean {
    public int chat_buy;
    public int chat_sell;
    public int chat_sell_ask;
    public int chat_buy_ask;

    /**
     * Arguments run buy, sell, buy_ask, sell_ask, which differs from the order the fields are
     * declared in.
     */
    public BigTradeCounterRedBean(int chat_buy, int chat_sell, int chat_buy_ask, int chat_sell_ask) {
        this.chat_buy = chat_buy;
        this.chat_sell = chat_sell;
        this.chat_buy_ask = chat_buy_ask;
        this.chat_sell_ask = chat_sell_ask;
    }
}

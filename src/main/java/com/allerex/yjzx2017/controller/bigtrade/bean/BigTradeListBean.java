/*
 * Summary of one listed product with latest, ask and sell prices and a list of trading entries.
 * Passing null to setTrading_info stores an empty list instead.
 */
package com.allerex.yjzx2017.controller.bigtrade.bean;

import java.util.ArrayList;
import java.util.List;

public class BigTradeListBean {
    public String bulk_product_name;
    public String back_pattern;
    public String bulk_condition;
    public List<BigTradeInfoItemBean> trading_info = new ArrayList<>();
    public String created_at;
    public String bulk_coinbank_id;
    public int latest_price;
    public int ask_price;
    public int sell_price;
    public String id;
    public String bulk_user_id;

    public void setTrading_info(List<BigTradeInfoItemBean> trading_info) {
        this.trading_info = trading_info != null ? trading_info : new ArrayList<>();
    }
}

/*
 * Serializable record of one sell listing: shelf and expiry times, product description fields,
 * goods and deal counts, an ask flag, owner ids, latest price, serial number and trading type,
 * plus a list of price tiers.
 */
package com.allerex.yjzx2017.controller.bigtrade.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BigTradeSellBean implements Serializable{
    public String shelves_time;
    public long expired_time;
    public String bulk_trading_id;
    public String bulk_product_name;
    public String back_pattern;
    public String bulk_product_source_name;
    public int bulk_rating_company;
    public String bulk_rating_score;
    public String bulk_characteristic_id;
    public String bulk_characteristic_name;
    public String bulk_version_id;
    public String bulk_version_name;
    public int bulk_is_overall;
    public String bulk_condition;
    public int bulk_goods_numbers;
    public int bulk_numbers_deals;
    /**
     * Starts empty, and setNumber_config stores an empty list in place of null, so the tiers can
     * be iterated without a null check.
     */
    public List<BigTradeInfoPriceBean> number_config = new ArrayList<>();
    public int is_have_ask;
    public String bulk_user_id;
    public String bulk_coinbank_id;
    public int latest_price;
    public String bulk_serial_number;
    public int bulk_trading_type;




    public void setNumber_config(List<BigTradeInfoPriceBean> number_config) {
        this.number_config = number_config != null ? number_config : new ArrayList<>();
    }
}

/*
 * Holds total and remaining goods counts and a list of price entries. The setter turns a null list
 * into an empty one, so callers can iterate it without a null check.
 */
package com.allerex.yjzx2017.controller.bigtrade.bean;

import java.util.ArrayList;
import java.util.List;

public class BigTradeInfoAskInfoBean {
    public List<BigTradeInfoPriceBean> number_config = new ArrayList<>();
    public int bulk_goods_numbers;
    public int bulk_goods_residue_numbers;
    public String id;
    public String created_at;

    public void setNumber_config(List<BigTradeInfoPriceBean> number_config) {
        this.number_config = number_config != null ? number_config : new ArrayList<>();
    }
}

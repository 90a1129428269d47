/*
 * Holds the detail of one ask to buy, with its grade, box, price and flag fields. It also carries
 * two CoinBankDetail objects, which start filled and are kept non-null by their setters.
 */
package com.allerex.yjzx2017.controller.askbuy.bean;

import com.allerex.yjzx2017.necer.bean.CoinBankDetail;

/**
 * 求购信息类
 */

public class AskBuyInfoBean {

    public String id, ask_product_name, ask_product_source_name, ask_product_characteristic, box_type, rating_description, ask_product_version;
    public String created_at, created_at_str, coinbank_id, subjoin_description, list_images;
    public int ask_grade_rank, ask_certificate_status, upper_limit_price, new_ask_buy_price, is_bargain, latest_price, is_me, ask_type;
    public int ask_price, is_attention, ask_condition, ask_grade_type, ask_the_box_type, ask_box_status, is_reference;
    public float clac_coin_gains;
    public CoinBankDetail coinbank = new CoinBankDetail();
    public CoinBankDetail coinbank_info = new CoinBankDetail();

    /**
     * Writes the coinbank field despite its name; no setter named after coinbank exists, and a
     * null argument becomes an empty CoinBankDetail.
     */
    public void setDetailBean(CoinBankDetail coinbank) {
        if (coinbank == null) coinbank = new CoinBankDetail();
        this.coinbank = coinbank;
    }

    public void setCoinbank_info(CoinBankDetail coinbank_info) {
        if (coinbank_info == null) coinbank_info = new CoinBankDetail();
        this.coinbank_info = coinbank_info;
    }
}

/*
 * Holds the main record of an ask to buy, with price, colour, grade and box fields. It also has
 * one CoinBankDetail and a list of UnitInfo price entries, which start non-null and whose setters
 * turn null into empty values.
 */
package com.allerex.yjzx2017.controller.askbuy.bean;

import com.allerex.yjzx2017.necer.bean.CoinBankDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 求购主要信息类
 */

public class AskBuyMainBean implements Serializable {

    public String id, created_at, created_at_str, ask_product_characteristic, rating_description, coinbank_id, back_pattern, updated_at;
    public String ask_price, rating_condition_description, send_time, latest_price_color, ask_product_version, description, ask_price_color;
    public String ask_product_remark, ask_metal, ask_product_name, ask_create_year;
    public int ask_grade_rank, ask_certificate_status, max_ask_price, is_me, latest_price, ask_grade_type, ask_condition, ask_box_status;
    public int relation_price_status, ask_the_box_type;
    public float clac_coin_gains;
    public CoinBankDetail coin_bank = new CoinBankDetail();
    /**
     * Starts empty, and setUnit_info replaces null with an empty list, so code can loop over it
     * directly.
     */
    public List<UnitInfo> unit_info = new ArrayList<>();


    public void setUnit_info(List<UnitInfo> unit_info) {
        if (unit_info == null) unit_info = new ArrayList<>();
        this.unit_info = unit_info;
    }

    public void setCoin_bank(CoinBankDetail coin_bank) {
        if (coin_bank == null) coin_bank = new CoinBankDetail();
        this.coin_bank = coin_bank;
    }

    /**
     * One dated price entry with an id, a creation time and an integer ask_price.
     */
    public static class UnitInfo implements Serializable {
        public String id, created_at;
        public int ask_price;
    }
}

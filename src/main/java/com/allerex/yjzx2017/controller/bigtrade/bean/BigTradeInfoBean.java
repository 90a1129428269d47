/*
 * Detail of one bulk product: name, picture, source, rating, characteristic and version names,
 * condition, owner ids, latest price and an is_myself flag. It also holds a coin bank detail and
 * two BigTradeInfoAskInfoBean blocks, one for sell data and one for ask data.
 */
package com.allerex.yjzx2017.controller.bigtrade.bean;

import com.allerex.yjzx2017.necer.bean.CoinBankDetail;

public class BigTradeInfoBean {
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
    public CoinBankDetail coinbank = new CoinBankDetail();
    /**
     * Both info blocks start non-null, and their setters replace null with an empty instance, so
     * nested reads such as ask_info.number_config need no null check after those setters run.
     */
    public BigTradeInfoAskInfoBean sell_info = new BigTradeInfoAskInfoBean();
    public BigTradeInfoAskInfoBean ask_info = new BigTradeInfoAskInfoBean();
    public String bulk_user_id;
    public String bulk_coinbank_id;
    public int latest_price;
    public int is_myself;


    public void setSell_info(BigTradeInfoAskInfoBean sell_info) {
        this.sell_info = sell_info != null ? sell_info : new BigTradeInfoAskInfoBean();
    }

    public void setAsk_info(BigTradeInfoAskInfoBean ask_info) {
        this.ask_info = ask_info != null ? ask_info : new BigTradeInfoAskInfoBean();
    }

    public void setCoinbank(CoinBankDetail coinbank) {
        this.coinbank = coinbank != null ? coinbank : new CoinBankDetail();
    }
}

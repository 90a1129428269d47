/*
 * Holds the bail amount and a nested config of buy and sell fee rates.
 */
package com.allerex.yjzx2017.controller.bigtrade.bean;

public class BigTradeFeeBean {
    public Config bulk_mall_fee_config = new Config();
    public String take_up_bail;

    public void setBulk_mall_fee_config(Config bulk_mall_fee_config) {
        this.bulk_mall_fee_config = bulk_mall_fee_config;
    }

    public static class Config {
        public float buy_service_fee_rate;
        /**
         * The sell rate is a String, unlike the float buy rate.
         */
        public String sell_service_fee_rate;
    }
}

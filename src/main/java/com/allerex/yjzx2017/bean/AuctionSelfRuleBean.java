/*
 * Holds the self-bid area of the fast auction: the current ladder rule, its list of entrust fee
 * bands and the product state. Each nested object and the config list start non-null, and their
 * setters turn null into an empty value. Readers can therefore walk product_goods, current_ladder
 * and config without null checks when values arrive through these setters.
 */
package com.allerex.yjzx2017.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// 极速拍卖模块，自己叫价区域
public class AuctionSelfRuleBean implements Serializable {
    public SelfRule current_ladder = new SelfRule();

    public Product product_goods = new Product();

    public void setProduct_goods(Product product_goods) {
        this.product_goods = product_goods == null ? new Product() : product_goods;
    }

    public void setCurrent_ladder(SelfRule current_ladder) {
        this.current_ladder = current_ladder == null ? new SelfRule() : current_ladder;
    }


    public static class Product {
        public String fixed_info;
        public int floor_bid_status;
        public int kg_status;
        public int product_goods_count;
        public int is_fixed;
    }

    public static class SelfRule {
        public int buy_back_count;
        public int buy_back_amount;
        public int to_next_count;
        public int making_fee;
        public int can_offset_amount;
        public int ladder;
        public int max;
        public int min;
        public int min_fee;
        public int max_fee;
        /**
         * fallback_amount is text while every other amount here is an int.
         */
        public String fallback_amount;
        public String ladder_info;

        /**
         * Empty list by default; each EntrustConfig gives a min to max range with its fee limits
         * and each_fee.
         */
        public List<EntrustConfig> config = new ArrayList<>();

        public void setConfig(List<EntrustConfig> config) {
            this.config = config == null ? new ArrayList<EntrustConfig>() : config;
        }
    }

    public static class EntrustConfig {
        public int max;
        public int min;
        public int max_fee;
        public int min_fee;
        public int each_fee;
    }
}

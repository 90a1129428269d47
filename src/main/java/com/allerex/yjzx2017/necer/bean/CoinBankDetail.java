/*
 * Carries the detail of one coin bank entry: descriptive strings, rating and count numbers, nested
 * price history, rating entries, level data and a certificate. Every object-valued field is
 * created in the constructor, and each setter replaces null with a fresh empty instance. As a
 * result, data set through them can be read down to an NGCItem without null checks. The nested
 * types form a tree: NGC holds an NGCPrice and two NGCPriceItem, NGCPrice holds three
 * NGCPriceItem, and each NGCPriceItem holds four NGCItem leaves.
 */
package com.allerex.yjzx2017.necer.bean;

import com.allerex.yjzx2017.controller.baike.bean.BaiKeInfoTypeBean;
import com.allerex.yjzx2017.controller.baike.bean.BaikeLevelBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainRatingBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable so an instance can be written out whole; the nested holders below
 * implement it too.
 */
public class CoinBankDetail implements Serializable {
    public String id;
    public String auction_id;
    public String category_id;
    public String sell_classify_id;
    public String product_name;
    public String category_name;
    public String price;
    public List<String> rating_acc;
    public String metal;
    public String quality;
    public String mint;
    public String createyear;
    public String diameter;
    public String weight;
    public String facevalue;
    public String purity;
    public String actuals;
    public String survives;
    public String planneds;
    public float star_rating_score;
    public String star_rating_count;
    public float my_rating_score; //我的评论分数
    public int my_focus;
    public int current_sell_count; //代卖数量
    public String positive_pattern;
    public String positive_pattern_title;
    public String back_pattern;
    public String back_pattern_title;
    public String content;
    public boolean certificate_history;
    public String ngc_seventy;
    public String ngc_sixty_nine;
    public String ngc_last_time;
    public int is_group;
    public NGC historyPrice;
    public List<BigSellMainRatingBean> rating_list;
    public BaikeLevelBean coinbank_level_group;
    public List<BaiKeInfoTypeBean> coinbank_level_filtrate;
    public Certi certificate;

    /**
     * Fills the list and object fields with empty values; plain strings and numbers keep the Java
     * defaults of null, 0 and false.
     */
    public CoinBankDetail() {
        historyPrice = new NGC();
        rating_acc = new ArrayList<>();
        rating_list = new ArrayList<>();
        coinbank_level_filtrate = new ArrayList<>();
        coinbank_level_group = new BaikeLevelBean();
        certificate = new Certi();
    }

    /**
     * This setter and the others below follow one rule: null becomes a fresh empty value, and any
     * other argument is stored as given without copying.
     */
    public void setRating_list(List<BigSellMainRatingBean> rating_list) {
        this.rating_list = rating_list == null ? new ArrayList<>() : rating_list;
    }

    public void setCertificate(Certi certificate) {
        this.certificate = certificate == null ? new Certi() : certificate;
    }


    public void setCoinbank_level_group(BaikeLevelBean coinbank_level_group) {
        this.coinbank_level_group = coinbank_level_group == null ? new BaikeLevelBean() : coinbank_level_group;
    }

    public void setHistoryPrice(NGC historyPrice) {
        this.historyPrice = historyPrice == null ? new NGC() : historyPrice;
    }

    public void setRating_acc(List<String> rating_acc) {
        this.rating_acc = rating_acc == null ? new ArrayList<>() : rating_acc;
    }


    public void setCoinbank_level_filtrate(List<BaiKeInfoTypeBean> coinbank_level_filtrate) {
        this.coinbank_level_filtrate = coinbank_level_filtrate == null ? new ArrayList<>() : coinbank_level_filtrate;
    }


    /**
     * Certificate summary whose fields stay null until set, since it has no constructor that fills
     * them.
     */
    public static class Certi implements Serializable {
        public String back_pattern;
        public String current_price;
        public String grade;
        public String graderank;
        public String id;
        public String product_name;
    }

    /**
     * Root of the price history: a graded price block plus separate other and tag entries, all
     * created eagerly.
     */
    public static class NGC implements Serializable {
        public NGCPrice ngc;
        public NGCPriceItem other;
        public NGCPriceItem tag;

        public NGC() {
            ngc = new NGCPrice();
            other = new NGCPriceItem();
            tag = new NGCPriceItem();
        }

        public void setNgc(NGCPrice ngc) {
            this.ngc = ngc == null ? new NGCPrice() : ngc;
        }

        public void setOther(NGCPriceItem other) {
            this.other = other == null ? new NGCPriceItem() : other;
        }

        public void setTag(NGCPriceItem tag) {
            this.tag = tag == null ? new NGCPriceItem() : tag;
        }
    }

    /**
     * Flat holder with no nested objects, so none of its fields are pre-filled.
     */
    public static class MarketPro implements Serializable {
        public String ngc_proportion_seventy;
        public String ngc_proportion_sixty_nine;
        public int ngc_seventy_inc;  // 70分涨幅
        public int ngc_sixty_nine_inc; // 69分涨幅
        public String ngc_seventy_opt;
        public String ngc_sixty_nine_opt;
    }

    /**
     * Groups three grade entries; each is pre-filled, and its setter replaces null with an empty
     * item.
     */
    public static class NGCPrice implements Serializable {
        public NGCPriceItem ngc_70;
        public NGCPriceItem ngc_69;
        public NGCPriceItem ngc_68;

        public NGCPrice() {
            ngc_70 = new NGCPriceItem();
            ngc_69 = new NGCPriceItem();
            ngc_68 = new NGCPriceItem();
        }

        public void setNgc_70(NGCPriceItem ngc_70) {
            this.ngc_70 = ngc_70 == null ? new NGCPriceItem() : ngc_70;
        }

        public void setNgc_69(NGCPriceItem ngc_69) {
            this.ngc_69 = ngc_69 == null ? new NGCPriceItem() : ngc_69;
        }

        public void setNgc_68(NGCPriceItem ngc_68) {
            this.ngc_68 = ngc_68 == null ? new NGCPriceItem() : ngc_68;
        }
    }

    /**
     * Four price points per grade (high, low, latest and other), each a leaf NGCItem created up
     * front.
     */
    public static class NGCPriceItem implements Serializable {
        public NGCItem high;
        public NGCItem low;
        public NGCItem latest;
        public NGCItem other;

        public NGCPriceItem() {
            high = new NGCItem();
            low = new NGCItem();
            latest = new NGCItem();
            other = new NGCItem();
        }

        public void setHigh(NGCItem high) {
            this.high = high == null ? new NGCItem() : high;
        }

        public void setLow(NGCItem low) {
            this.low = low == null ? new NGCItem() : low;
        }

        public void setLatest(NGCItem latest) {
            this.latest = latest == null ? new NGCItem() : latest;
        }

        public void setOther(NGCItem other) {
            this.other = other == null ? new NGCItem() : other;
        }
    }

    /**
     * Leaf record whose strings stay null and numbers 0 until filled; gains is kept as a double
     * alongside a separate gains_str string.
     */
    public static class NGCItem implements Serializable {
        public String price;
        public String time;
        public String count;
        public String gains_str;
        public double gains;
        public String color;
        public String title;
        public String all_count;
        public int myself_count;
        public int is_first_issue;
        public int new_condition_check;
        public int this_year_count;
        public int last_year_count;
        public int year_before_last_count;


    }

}

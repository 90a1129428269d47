/*
 * Holder of a list of followed items, each a DataBean of String and int fields. There are no
 * setters or constructors, so every field keeps its default, null or 0, unless it is filled
 * reflectively. getData returns null when data was never filled.
 */
package com.allerex.yjzx2017.bean;

import java.util.List;

/**
 * The followed auction items.
 */
public class ConcernBean {
    /**
     * Returned as is, so callers must allow for both null and an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String description;
        private String pic;
        /**
         * Prices, the count and the end date are Strings here, unlike the int prices in
         * DetailBean, so callers parse them before any arithmetic.
         */
        private String now_price;
        private String agent_price;
        private String colletion_num;
        private String end_date;
        /**
         * status, offer_status, special and is_myentrust are int codes, and nothing in this class
         * maps them to meanings.
         */
        private int status;
        private int offer_status;
        private int special;
        private int is_myentrust;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getPic() {
            return pic;
        }

        public String getNow_price() {
            return now_price;
        }

        public String getAgent_price() {
            return agent_price;
        }

        public String getColletion_num() {
            return colletion_num;
        }

        public String getEnd_date() {
            return end_date;
        }

        public int getStatus() {
            return status;
        }

        public int getOffer_status() {
            return offer_status;
        }

        public int getSpecial() {
            return special;
        }

        public int getIs_myentrust() {
            return is_myentrust;
        }
    }
}

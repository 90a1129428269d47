/*
 * Read-only holder of one list of auction entries, each with name, description, picture and int
 * prices, counts and flags. data is null if never filled.
 */
package com.allerex.yjzx2017.bean;

import java.util.List;

/**
 * The current auctions list.
 */
public class NowAucListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String description;
        private String pic;
        /**
         * The prices are ints, so the raise since the start is now_price - start_price, for
         * example 1200 - 1000 = 200.
         */
        private int now_price;
        private int start_price;
        /**
         * offer_number is 0 both when it was sent as 0 and when it was missing.
         */
        private int offer_number;
        /**
         * attention_status and is_top are int codes, not booleans.
         */
        private int attention_status;
        private int is_top;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getPic() {
            return pic;
        }

        public int getNow_price() {
            return now_price;
        }

        public int getStart_price() {
            return start_price;
        }

        public int getOffer_number() {
            return offer_number;
        }

        public int getAttention_status() {
            return attention_status;
        }

        public int getIs_top() {
            return is_top;
        }
    }
}

/*
 * Holder of the user's bid list. Each row has String name, number, picture, price, end date and
 * auction_px, and auction_status is its only int. There are no setters, so rows are read-only
 * after filling.
 */
package com.allerex.yjzx2017.bean;

import java.util.List;

/**
 * The user's bids ("my rackets") list.
 */
public class RacketDataBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String pro_name;
        private String product_number;
        private String pic;
        /**
         * price is a String, unlike the int prices in DetailBean, so callers parse it before
         * arithmetic.
         */
        private String price;
        private String enddate;
        private String auction_px;
        /**
         * An int code that is not mapped to names in this class.
         */
        private int auction_status;

        public String getPro_name() {
            return pro_name;
        }

        public String getProduct_number() {
            return product_number;
        }

        public String getPic() {
            return pic;
        }

        public String getPrice() {
            return price;
        }

        public String getEnddate() {
            return enddate;
        }

        public String getAuction_px() {
            return auction_px;
        }

        public int getAuction_status() {
            return auction_status;
        }
    }
}

/*
 * Maps a list reply whose data is a list of DataBean rows, each with an id, a list picture, a
 * name, a price, a unit and the stock count. Gson fills the fields and the rows only expose
 * getters.
 */
package com.allerex.yjzx2017.controller.direct.bean;

import com.allerex.yjzx2017.bean.ReplyBean;

import java.util.List;

/**
 * Gson reply of the direct-sale list.
 */
public class DirectSaleBean extends ReplyBean<List<DirectSaleBean.DataBean>> {

    public static class DataBean {
        private int id;
        private String listimg;
        private String name;
        private String math;
        private String price;
        private String unit;
        /**
         * Stock left; 0 means sold out.
         */
        private int number_ceiling;

        public int getId() {
            return id;
        }

        public String getListimg() {
            return listimg;
        }

        public String getName() {
            return name;
        }

        public String getMath() {
            return math;
        }

        /**
         * Price is text here but an int in DirectSaleDetailBean, so values from the two replies
         * need converting before they can be compared.
         */
        public String getPrice() {
            return price;
        }

        public String getUnit() {
            return unit;
        }

        public int getNumber_ceiling() {
            return number_ceiling;
        }
    }
}

package com.allerex.yjzx2017.controller.direct.bean;

import java.util.List;

/**
 * Gson reply of the direct-sale list.
 */
public class DirectSaleBean {

    private int state_code;
    private String message;
    private List<DataBean> data;

    public int getState_code() {
        return state_code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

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

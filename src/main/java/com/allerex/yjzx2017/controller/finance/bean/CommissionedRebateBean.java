package com.allerex.yjzx2017.controller.finance.bean;

import java.util.List;

/**
 * Gson reply of the commission-rebate list, one page at a time.
 */
public class CommissionedRebateBean {

    private int state_code;
    private String message;
    private int last_page;
    private List<DataBean> data;

    public int getState_code() {
        return state_code;
    }

    public String getMessage() {
        return message;
    }

    public int getLast_page() {
        return last_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * "specialId|..." — the part before the first '|' is the special's id.
         */
        private String bid;
        private String specialname;
        private String settprice;
        /**
         * Unix time in seconds.
         */
        private int addtime;

        public String getBid() {
            return bid;
        }

        public String getSpecialname() {
            return specialname;
        }

        public String getSettprice() {
            return settprice;
        }

        public int getAddtime() {
            return addtime;
        }
    }
}

package com.allerex.yjzx2017.controller.finance.bean;

import com.allerex.yjzx2017.bean.PageBean;

/**
 * Gson reply of the commission-rebate list, one page at a time.
 */
public class CommissionedRebateBean extends PageBean<CommissionedRebateBean.DataBean> {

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

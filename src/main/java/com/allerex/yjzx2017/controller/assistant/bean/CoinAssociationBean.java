package com.allerex.yjzx2017.controller.assistant.bean;

import com.allerex.yjzx2017.bean.PageBean;

/**
 * Gson reply of the coin-association list: state_code, message, last_page and one page of rows.
 */
public class CoinAssociationBean extends PageBean<CoinAssociationBean.DataBean> {

    public static class DataBean {
        private int id;
        private int pid;
        private String pro_name;

        public int getId() {
            return id;
        }

        public int getPid() {
            return pid;
        }

        public String getPro_name() {
            return pro_name;
        }
    }
}

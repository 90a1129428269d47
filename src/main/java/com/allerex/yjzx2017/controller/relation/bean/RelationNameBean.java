package com.allerex.yjzx2017.controller.relation.bean;

import com.allerex.yjzx2017.bean.PageBean;

/**
 * Gson reply of the coin-name associations the user follows, one page at a time.
 */
public class RelationNameBean extends PageBean<RelationNameBean.DataBean> {

    public static class DataBean {
        private int id;
        private int pid;
        /**
         * 1 = in progress.
         */
        private int status;
        private String pro_name;

        public int getId() {
            return id;
        }

        public int getPid() {
            return pid;
        }

        public int getStatus() {
            return status;
        }

        public String getPro_name() {
            return pro_name;
        }
    }
}

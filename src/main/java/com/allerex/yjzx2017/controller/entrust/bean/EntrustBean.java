/*
 * Maps the entrust list reply: a list of DataBean rows plus one pic_host value that sits on the
 * reply beside the rows rather than inside each row.
 */
package com.allerex.yjzx2017.controller.entrust.bean;

import com.allerex.yjzx2017.bean.ReplyBean;

import java.util.List;

/**
 * Gson reply of the entrust list.
 */
public class EntrustBean extends ReplyBean<List<EntrustBean.DataBean>> {

    private String pic_host;

    public String getPic_host() {
        return pic_host;
    }

    public static class DataBean {
        private String productnumber;
        private String specialname;
        private String pic;
        private String name;
        private String startprice;
        /**
         * Unix time in seconds.
         */
        private long addtime;

        public String getProductnumber() {
            return productnumber;
        }

        public String getSpecialname() {
            return specialname;
        }

        public String getPic() {
            return pic;
        }

        public String getName() {
            return name;
        }

        public String getStartprice() {
            return startprice;
        }

        /**
         * Millisecond APIs such as java.util.Date need this multiplied by 1000; the long type
         * keeps that product from overflowing.
         */
        public long getAddtime() {
            return addtime;
        }
    }
}

/*
 * Maps the unassigned-goods reply: a list of DataBean rows, each with a picture, product number,
 * name, two text descriptions and an add time, plus one pic_host value kept on the reply itself.
 */
package com.allerex.yjzx2017.controller.entrust.bean;

import com.allerex.yjzx2017.bean.ReplyBean;

import java.util.List;

/**
 * Gson reply of the list of entrusted goods not yet assigned to a special.
 */
public class UnassignedBean extends ReplyBean<List<UnassignedBean.DataBean>> {

    private String pic_host;

    public String getPic_host() {
        return pic_host;
    }

    public static class DataBean {
        private String pic;
        private String productnumber;
        private String name;
        private String description;
        private String boxdes;
        /**
         * Unix time in seconds.
         */
        private long addtime;

        public String getPic() {
            return pic;
        }

        public String getProductnumber() {
            return productnumber;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getBoxdes() {
            return boxdes;
        }

        /**
         * Seconds, so multiply by 1000 before passing it to Date or other millisecond APIs; for
         * example, 1000 seconds becomes 1,000,000 ms.
         */
        public long getAddtime() {
            return addtime;
        }
    }
}

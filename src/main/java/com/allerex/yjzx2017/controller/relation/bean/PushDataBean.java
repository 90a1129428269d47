package com.allerex.yjzx2017.controller.relation.bean;

import com.allerex.yjzx2017.bean.PageBean;

/**
 * Gson reply of the auction-push list (lots pushed to the user), one page at a time; image paths
 * are relative to pic_host.
 */
public class PushDataBean extends PageBean<PushDataBean.DataBean> {

    private String pic_host;

    public String getPic_host() {
        return pic_host;
    }

    public static class DataBean {
        /**
         * id of the push record; pid is the auction lot it points at.
         */
        private int id;
        private int pid;
        private String number;
        /**
         * 1-4: the lot's bidding state.
         */
        private int offer_status;
        private String img;
        private String pro_name;
        private String price;
        /**
         * Unix time in seconds.
         */
        private long end_time;

        public int getId() {
            return id;
        }

        public int getPid() {
            return pid;
        }

        public String getNumber() {
            return number;
        }

        public int getOffer_status() {
            return offer_status;
        }

        public String getImg() {
            return img;
        }

        public String getPro_name() {
            return pro_name;
        }

        public String getPrice() {
            return price;
        }

        public long getEnd_time() {
            return end_time;
        }
    }
}

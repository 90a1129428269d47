/*
 * Maps the reply for one direct-sale item, whose data is a single DataBean rather than a list. Its
 * numeric fields (price, stock and both status flags) are ints that stay 0 when the JSON omits
 * them. The picture album is a nested list of AlbumBean entries.
 */
package com.allerex.yjzx2017.controller.direct.bean;

import com.allerex.yjzx2017.bean.ReplyBean;

import java.util.List;

/**
 * Gson reply of one direct-sale item: price, stock, sale status, whether it is the user's own
 * goods, texts and the picture album.
 */
public class DirectSaleDetailBean extends ReplyBean<DirectSaleDetailBean.DataBean> {

    public static class DataBean {
        private int price;
        private int number_ceiling;
        private int status_sp;
        private int is_mygoods;
        private String name;
        private String description;
        private String math;
        private String sell_rule;
        /**
         * This is null, not empty, when the reply has no album key, because Gson assigns only the
         * fields present in the JSON; check it before iterating.
         */
        private List<AlbumBean> album;

        public int getPrice() {
            return price;
        }

        public int getNumber_ceiling() {
            return number_ceiling;
        }

        public int getStatus_sp() {
            return status_sp;
        }

        public int getIs_mygoods() {
            return is_mygoods;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getMath() {
            return math;
        }

        public String getSell_rule() {
            return sell_rule;
        }

        public List<AlbumBean> getAlbum() {
            return album;
        }

        /**
         * One album picture with two image strings, listimg and bigimg, read independently; either
         * is null if the JSON omits it.
         */
        public static class AlbumBean {
            private String listimg;
            private String bigimg;

            public String getListimg() {
                return listimg;
            }

            public String getBigimg() {
                return bigimg;
            }
        }
    }
}

package com.allerex.yjzx2017.controller.search.bean;

import com.allerex.yjzx2017.bean.ReplyBean;

import java.util.List;

/**
 * Gson reply of a goods search over current auctions, big sell (specialid -1) and direct sale
 * (specialid -5).
 */
public class CurrentAuctionBean extends ReplyBean<CurrentAuctionBean.DataBean> {

    public static class DataBean {
        private String pic_host;
        private List<ContentBean> content;

        public String getPic_host() {
            return pic_host;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {
            private int id;
            private String name;
            private String pic;
            private String price;
            private String description;
            /**
             * Unix time in seconds; 0 = no end date.
             */
            private long end_date;
            private int specialid;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }

            public String getPrice() {
                return price;
            }

            public String getDescription() {
                return description;
            }

            public long getEnd_date() {
                return end_date;
            }

            public int getSpecialid() {
                return specialid;
            }
        }
    }
}

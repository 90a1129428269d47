/*
 * Typed reply of the detail call. ReplyBean supplies state_code and message, and its data is a
 * DataBean. The DataBean holds the item's fields plus nested paging, step tiers, bid rows,
 * commission tiers and album images. relation_status is the only field with a setter, so it is the
 * only value callers can change after parsing. Every other field keeps what was filled or its
 * default of 0 or null.
 */
package com.allerex.yjzx2017.bean;

import java.util.List;

/**
 * Reply of the auction-detail API.
 */
public class DetailBean extends ReplyBean<DetailBean.DataBean> {

    /**
     * Times (start_date, end_date, server_time) are in seconds.
     */
    public static class DataBean {
        private int id;
        private int uid;
        private String name;
        private String description;
        private String product_number;
        /**
         * pic, pic_host and pic_thumb are separate Strings; this class does not join a host to a
         * path.
         */
        private String pic;
        private String pic_host;
        private String pic_thumb;
        private int status;
        /**
         * long rather than int, because second counts past 2,147,483,647 would overflow an int.
         */
        private long start_date;
        private long end_date;
        /**
         * Remaining time is end_date minus server_time. For example, 90 means 90 s left, which is
         * 90,000 ms when compared with a millisecond clock such as ServerTimeBean's.
         */
        private long server_time;
        /**
         * Prices are whole ints here, unlike the String prices in ConcernBean and RacketDataBean,
         * so they can be compared and subtracted directly.
         */
        private int start_price;
        private int now_price;
        private int agency_price;
        private int auction_edu;
        private int low;
        private int special;
        private int aucType;
        private int ancientId;
        /**
         * These is_ and _status fields are ints, not booleans, and none is mapped to named values
         * here.
         */
        private int is_special_auction;
        private int is_top;
        private int is_me;
        private int autonomously_status;
        private int offer_status;
        private int attention_status;
        private int remind_status;
        private int relation_status;
        private int delaytime;
        private int default_delaytime;
        private int rating_status;
        private int rating_type;
        /**
         * A String, unlike the int rating_status and rating_type, and it is not parsed here.
         */
        private String rating_numbers;
        /**
         * Inside this class, PageBean names the nested DataBean.PageBean, which shadows the
         * generic PageBean of the same package.
         */
        private PageBean page;
        /**
         * The list order is whatever was filled; nothing here sorts the tiers by max, so a caller
         * that picks a tier for a price must search them.
         */
        private List<AuctionStepBean> auction_step;
        /**
         * BidlogsBean has the same six fields as the top-level BidlogsData but only getters.
         */
        private List<BidlogsBean> bidlogs;
        private List<AuctionCommissionrateBean> auction_commissionrate;
        /**
         * Each list may be null rather than empty when the input lacks it.
         */
        private List<AuctionAlbumBean> auction_album;

        public int getId() {
            return id;
        }

        public int getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getProduct_number() {
            return product_number;
        }

        public String getPic() {
            return pic;
        }

        public String getPic_host() {
            return pic_host;
        }

        public String getPic_thumb() {
            return pic_thumb;
        }

        public int getStatus() {
            return status;
        }

        public long getStart_date() {
            return start_date;
        }

        public long getEnd_date() {
            return end_date;
        }

        public long getServer_time() {
            return server_time;
        }

        public int getStart_price() {
            return start_price;
        }

        public int getNow_price() {
            return now_price;
        }

        public int getAgency_price() {
            return agency_price;
        }

        public int getAuction_edu() {
            return auction_edu;
        }

        public int getLow() {
            return low;
        }

        public int getSpecial() {
            return special;
        }

        public int getAucType() {
            return aucType;
        }

        public int getAncientId() {
            return ancientId;
        }

        public int getIs_special_auction() {
            return is_special_auction;
        }

        public int getIs_top() {
            return is_top;
        }

        public int getIs_me() {
            return is_me;
        }

        public int getAutonomously_status() {
            return autonomously_status;
        }

        public int getOffer_status() {
            return offer_status;
        }

        public int getAttention_status() {
            return attention_status;
        }

        public int getRemind_status() {
            return remind_status;
        }

        public int getRelation_status() {
            return relation_status;
        }

        /**
         * relation_status can change on an already-parsed object without reloading the whole
         * detail.
         */
        public void setRelation_status(int relation_status) {
            this.relation_status = relation_status;
        }

        public int getDelaytime() {
            return delaytime;
        }

        public int getDefault_delaytime() {
            return default_delaytime;
        }

        public int getRating_status() {
            return rating_status;
        }

        public int getRating_type() {
            return rating_type;
        }

        public String getRating_numbers() {
            return rating_numbers;
        }

        public PageBean getPage() {
            return page;
        }

        public List<AuctionStepBean> getAuction_step() {
            return auction_step;
        }

        public List<BidlogsBean> getBidlogs() {
            return bidlogs;
        }

        public List<AuctionCommissionrateBean> getAuction_commissionrate() {
            return auction_commissionrate;
        }

        public List<AuctionAlbumBean> getAuction_album() {
            return auction_album;
        }

        /**
         * Neighbouring items of the same session (ids) and this item's place in it.
         */
        public static class PageBean {
            private int pre;
            private int next;
            /**
             * Nothing ties current to total here, so callers range-check before using them as
             * positions.
             */
            private int current;
            private int total;

            public int getPre() {
                return pre;
            }

            public int getNext() {
                return next;
            }

            public int getCurrent() {
                return current;
            }

            public int getTotal() {
                return total;
            }
        }

        /**
         * A bid step tier: prices below max go up by step; min is the smallest raise.
         */
        public static class AuctionStepBean {
            /**
             * All three values are ints, so tiers and steps are whole amounts only.
             */
            private int min;
            private int max;
            private int step;

            public int getMin() {
                return min;
            }

            public int getMax() {
                return max;
            }

            public int getStep() {
                return step;
            }
        }

        public static class BidlogsBean {
            private int uid;
            private String addtime;
            private String area;
            private String nickname;
            private int price;
            private int bidstatus;

            public int getUid() {
                return uid;
            }

            public String getAddtime() {
                return addtime;
            }

            public String getArea() {
                return area;
            }

            public String getNickname() {
                return nickname;
            }

            public int getPrice() {
                return price;
            }

            public int getBidstatus() {
                return bidstatus;
            }
        }

        /**
         * Buyer's commission: cl_pct_buy percent above a price of cl_price_buy.
         */
        public static class AuctionCommissionrateBean {
            private int cl_price_buy;
            /**
             * An int holds whole percentages only. Integer arithmetic such as price * pct / 100
             * also drops the fraction, for example 999 * 15 / 100 gives 149.
             */
            private int cl_pct_buy;

            public int getCl_price_buy() {
                return cl_price_buy;
            }

            public int getCl_pct_buy() {
                return cl_pct_buy;
            }
        }

        public static class AuctionAlbumBean {
            /**
             * Either size may be null when absent, so a caller can fall back from one to the
             * other.
             */
            private String bigimg;
            private String mediumimg;

            public String getBigimg() {
                return bigimg;
            }

            public String getMediumimg() {
                return mediumimg;
            }
        }
    }
}

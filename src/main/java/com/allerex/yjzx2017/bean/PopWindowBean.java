/*
 * One page of bid rows plus last_page. Both are read-only and keep their defaults unless filled
 * reflectively.
 */
package com.allerex.yjzx2017.bean;

import java.util.List;

/**
 * One page of an auction item's full bid log.
 */
public class PopWindowBean {
    /**
     * Stays 0 when missing, so callers cannot tell an absent value from a sent 0.
     */
    private int last_page;
    /**
     * May be null rather than empty for a page without rows.
     */
    private List<DataBean> data;

    public int getLast_page() {
        return last_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private int price;
        private String addtime;
        private int bidstatus;

        public String getNickname() {
            return nickname;
        }

        public int getPrice() {
            return price;
        }

        public String getAddtime() {
            return addtime;
        }

        public int getBidstatus() {
            return bidstatus;
        }
    }
}

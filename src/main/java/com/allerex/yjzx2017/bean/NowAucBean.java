/*
 * Read-only holder whose data wraps a list of categories that each carry only a name. Any level
 * may be null.
 */
package com.allerex.yjzx2017.bean;

import java.util.List;

/**
 * Category filter of the current auctions.
 */
public class NowAucBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when never filled, which is distinct from an empty list.
         */
        private List<CategorylistBean> categorylist;

        public List<CategorylistBean> getCategorylist() {
            return categorylist;
        }

        public static class CategorylistBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}

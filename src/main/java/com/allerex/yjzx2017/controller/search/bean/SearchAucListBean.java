package com.allerex.yjzx2017.controller.search.bean;

import com.allerex.yjzx2017.bean.ReplyBean;

import java.util.List;

/**
 * Gson reply of the auction search: the result lots (images relative to pic_host) and the three
 * filter menus (categories, order, sort), each a list of titled items.
 */
public class SearchAucListBean extends ReplyBean<List<SearchAucListBean.DataBean>> {

    private String pic_host;
    private CategoryBean category;

    public String getPic_host() {
        return pic_host;
    }

    public CategoryBean getCategory() {
        return category;
    }

    public static class CategoryBean {
        private CatesBean cates;
        private PxBean px;
        private SortBean sort;

        public CatesBean getCates() {
            return cates;
        }

        public PxBean getPx() {
            return px;
        }

        public SortBean getSort() {
            return sort;
        }

        public static class CatesBean {
            private List<ListCatesBean> list_cates;

            public List<ListCatesBean> getList_cates() {
                return list_cates;
            }

            public static class ListCatesBean {
                private String title;

                public String getTitle() {
                    return title;
                }
            }
        }

        public static class PxBean {
            private List<ListPxBean> list_px;

            public List<ListPxBean> getList_px() {
                return list_px;
            }

            public static class ListPxBean {
                private String title;

                public String getTitle() {
                    return title;
                }
            }
        }

        public static class SortBean {
            private List<ListSortBean> list_sort;

            public List<ListSortBean> getList_sort() {
                return list_sort;
            }

            public static class ListSortBean {
                private String title;

                public String getTitle() {
                    return title;
                }
            }
        }
    }

    public static class DataBean {
        private String pic;
        private String name;
        private int price;
        /**
         * 0 = the user does not follow this lot.
         */
        private int attention_status;

        public String getPic() {
            return pic;
        }

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }

        public int getAttention_status() {
            return attention_status;
        }
    }
}

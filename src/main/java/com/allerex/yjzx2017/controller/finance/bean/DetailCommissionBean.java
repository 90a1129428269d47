/*
 * Maps the reply for one commission rebate, whose data is a single DataBean. It holds a header of
 * bid, special name and money totals, then two lists: advancedata with one AdvancedataBean per
 * advance payment and goodarr with one GoodarrBean per item. Every money value is a String, so any
 * arithmetic over them needs parsing first; the classes only expose getters and compute nothing.
 */
package com.allerex.yjzx2017.controller.finance.bean;

import com.allerex.yjzx2017.bean.ReplyBean;

import java.util.List;

/**
 * Gson reply of one commission rebate: the totals, the advance payments and the goods.
 */
public class DetailCommissionBean extends ReplyBean<DetailCommissionBean.DataBean> {

    public static class DataBean {
        private String bid;
        private String specialname;
        private String market;
        private String commission;
        private String cost;
        private String advanceprice;
        private String settprice;
        /**
         * This is null rather than empty when the key is absent, because Gson assigns only the
         * fields present in the JSON; the same holds for goodarr.
         */
        private List<AdvancedataBean> advancedata;
        private List<GoodarrBean> goodarr;

        public String getBid() {
            return bid;
        }

        public String getSpecialname() {
            return specialname;
        }

        public String getMarket() {
            return market;
        }

        public String getCommission() {
            return commission;
        }

        public String getCost() {
            return cost;
        }

        public String getAdvanceprice() {
            return advanceprice;
        }

        public String getSettprice() {
            return settprice;
        }

        public List<AdvancedataBean> getAdvancedata() {
            return advancedata;
        }

        public List<GoodarrBean> getGoodarr() {
            return goodarr;
        }

        /**
         * One advance-payment line: a type name, its price as text and a zcname, each passed
         * through unchanged.
         */
        public static class AdvancedataBean {
            private String typename;
            private String price;
            private String zcname;

            public String getTypename() {
                return typename;
            }

            public String getPrice() {
                return price;
            }

            public String getZcname() {
                return zcname;
            }
        }

        /**
         * One item of the rebate, with its own price, commission and cost strings, kept apart from
         * the DataBean fields of the same names.
         */
        public static class GoodarrBean {
            private String pic;
            private String name;
            private String price;
            private String commission;
            private String cost;

            public String getPic() {
                return pic;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getCommission() {
                return commission;
            }

            public String getCost() {
                return cost;
            }
        }
    }
}

package com.allerex.yjzx2017.controller.entrust.bean;

import com.allerex.yjzx2017.bean.ReplyBean;

import java.util.List;

/**
 * Gson reply of the "deal done" entrust list: the rows, the specials they can be filtered by, and
 * the deal-status filter items (those are also built in code by EntrustNewListActivity).
 */
public class DealDoneBean extends ReplyBean<List<DealDoneBean.DataBean>> {

    private List<SpeciallistBean> speciallist;

    public List<SpeciallistBean> getSpeciallist() {
        return speciallist;
    }

    public static class DataBean {
        /**
         * The amounts deducted from the deal, one line each.
         */
        private List<DebtInfo> debt_info;

        public List<DebtInfo> getDebt_info() {
            return debt_info;
        }

        public static class DebtInfo {
            private String info;
            private String amount;

            public String getInfo() {
                return info;
            }

            public String getAmount() {
                return amount;
            }
        }
    }

    public static class SpeciallistBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class DealStatusBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

package com.allerex.yjzx2017.controller.finance.bean;

import com.allerex.yjzx2017.bean.PageBean;

/**
 * Gson reply of the withdrawal records, one page at a time.
 */
public class WithdrawRecordBean extends PageBean<WithdrawRecordBean.DataBean> {

    public static class DataBean {
        private String money;
        private String bankname;
        private String banknumber;
        /**
         * Unix times in seconds; dealtime is 0 until the withdrawal is handled.
         */
        private long addtime;
        private long dealtime;
        /**
         * 1 and 2 are the two handled states the list shows.
         */
        private int status;

        public String getMoney() {
            return money;
        }

        public String getBankname() {
            return bankname;
        }

        public String getBanknumber() {
            return banknumber;
        }

        public long getAddtime() {
            return addtime;
        }

        public long getDealtime() {
            return dealtime;
        }

        public int getStatus() {
            return status;
        }
    }
}

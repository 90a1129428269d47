package com.allerex.yjzx2017.controller.finance.bean;

import com.allerex.yjzx2017.bean.PageBean;

/**
 * Gson reply of the system-message list, one page at a time.
 */
public class NewsListBean extends PageBean<NewsListBean.DataBean> {

    public static class DataBean {
        private int id;
        /**
         * 0 = unread; set to 1 locally once the message is opened.
         */
        private int status;
        /**
         * Unix time in seconds.
         */
        private long addtime;
        private String content;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getAddtime() {
            return addtime;
        }

        public String getContent() {
            return content;
        }
    }
}

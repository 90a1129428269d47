package com.allerex.yjzx2017.controller.finance.bean;

import java.util.List;

/**
 * Gson reply of the system-message list, one page at a time.
 */
public class NewsListBean {

    private int state_code;
    private String message;
    private int last_page;
    private List<DataBean> data;

    public int getState_code() {
        return state_code;
    }

    public String getMessage() {
        return message;
    }

    public int getLast_page() {
        return last_page;
    }

    public List<DataBean> getData() {
        return data;
    }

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

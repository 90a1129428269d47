package com.allerex.yjzx2017.bean;

/**
 * Reply of the news-detail API.
 */
public class NewsDetailBean {
    private int state_code;
    private String message;
    private DataBean data;

    public int getState_code() {
        return state_code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * addtime is in seconds.
     */
    public static class DataBean {
        private String addtime;
        private String content;

        public String getAddtime() {
            return addtime;
        }

        public String getContent() {
            return content;
        }
    }
}

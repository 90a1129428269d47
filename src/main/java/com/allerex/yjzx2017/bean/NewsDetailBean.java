package com.allerex.yjzx2017.bean;

/**
 * Reply of the news-detail API.
 */
public class NewsDetailBean extends ReplyBean<NewsDetailBean.DataBean> {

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

package com.allerex.yjzx2017.controller.rule;

import com.allerex.yjzx2017.bean.ReplyBean;

import java.util.List;

/**
 * Gson reply of the rules ("须知"): sections, each a title with named entries.
 */
public class RuleBean extends ReplyBean<List<RuleBean.DataBean>> {

    public static class DataBean {
        private String title;
        private List<ContentBean> content;

        public String getTitle() {
            return title;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {
            private String name;
            private String desc;

            public String getName() {
                return name;
            }

            public String getDesc() {
                return desc;
            }
        }
    }
}

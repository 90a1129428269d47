package com.allerex.yjzx2017.controller.rule;

import java.util.List;

/**
 * Gson reply of the rules ("须知"): sections, each a title with named entries.
 */
public class RuleBean {

    private int state_code;
    private String message;
    private List<DataBean> data;

    public int getState_code() {
        return state_code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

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

package com.allerex.yjzx2017.controller.relation.bean;

import java.util.List;

/**
 * Gson reply of the coin-name associations the user follows, one page at a time.
 */
public class RelationNameBean {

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
        private int pid;
        /**
         * 1 = in progress.
         */
        private int status;
        private String pro_name;

        public int getId() {
            return id;
        }

        public int getPid() {
            return pid;
        }

        public int getStatus() {
            return status;
        }

        public String getPro_name() {
            return pro_name;
        }
    }
}

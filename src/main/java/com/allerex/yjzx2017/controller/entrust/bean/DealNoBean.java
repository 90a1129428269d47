package com.allerex.yjzx2017.controller.entrust.bean;

import java.util.List;

/**
 * Gson reply of the "not dealt" entrust list; callers use its specials filter.
 */
public class DealNoBean {

    private int state_code;
    private String message;
    private List<SpeciallistBean> speciallist;

    public int getState_code() {
        return state_code;
    }

    public String getMessage() {
        return message;
    }

    public List<SpeciallistBean> getSpeciallist() {
        return speciallist;
    }

    public static class SpeciallistBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}

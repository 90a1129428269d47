package com.allerex.yjzx2017.bean;

import java.util.List;

/**
 * Gson reply of a paged list: state_code, message, last_page and one page of rows of type T.
 */
public class PageBean<T> {

    private int state_code;
    private String message;
    private int last_page;
    private List<T> data;

    public int getState_code() {
        return state_code;
    }

    public String getMessage() {
        return message;
    }

    public int getLast_page() {
        return last_page;
    }

    public List<T> getData() {
        return data;
    }
}

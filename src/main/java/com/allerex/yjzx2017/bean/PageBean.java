package com.allerex.yjzx2017.bean;

import java.util.List;

/**
 * Gson reply of a paged list: state_code, message, last_page and one page of rows of type T.
 */
public class PageBean<T> extends ReplyBean<List<T>> {

    private int last_page;

    public int getLast_page() {
        return last_page;
    }
}

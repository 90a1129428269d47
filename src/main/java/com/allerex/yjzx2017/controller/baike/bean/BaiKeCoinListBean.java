/*
 * Groups search results under an id and a name; the list starts empty, and setList replaces a null
 * argument with a new empty list.
 */
package com.allerex.yjzx2017.controller.baike.bean;

import com.allerex.yjzx2017.controller.search.bean.SearchResultListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaiKeCoinListBean implements Serializable {

    public String id;

    public String name;

    public List<SearchResultListBean> list = new ArrayList<>();

    public void setList(List<SearchResultListBean> list) {
        this.list = list != null ? list : new ArrayList<SearchResultListBean>();
    }
}

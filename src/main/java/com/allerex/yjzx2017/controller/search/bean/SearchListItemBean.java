/*
 * Holds one search list entry's name string, pname.
 */
package com.allerex.yjzx2017.controller.search.bean;

/**
 * 搜索列表item数据基本类
 */
public class SearchListItemBean {

    public String pname;
}

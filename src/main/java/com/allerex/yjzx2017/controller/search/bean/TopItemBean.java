package com.allerex.yjzx2017.controller.search.bean;

/**
 * 搜索页面 tab头 实体类
 */
public class TopItemBean {
    /**
     * The adapter matches id against its current id and shows name. Fields are null until set.
     */
    public String id;
    public String name;
    public String title;
    //类型
    public String type;
}

/*
 * Serializable flat holder for one coin history record, with its text fields as strings and three
 * int fields; it has no logic.
 */
package com.allerex.yjzx2017.controller.baike.bean;

import java.io.Serializable;

public class BaiKeCoinHistoryBean implements Serializable {

    public String category;

    public String title;

    public String img;

    public String id;

    public String price;

    public String metal;

    public String description;

    public String positive_pattern;

    public String back_pattern;

    public String tid;

    public String oc_title;

    public String pid;

    public String createyear;

    public String image;

//    竞拍价格

    public String plus_or_minus_title;

    public String endTime;

    /**
     * Every String field starts null, because only sell_type has an initializer.
     */
    public int specialId;

    public int is_myself;

    //卖出活动用到的字段 sell_type = -1 不在卖出活动中 ， sell_type = -2 请求数据失败

    public int sell_type = -2;
}

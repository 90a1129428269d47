/*
 * Serializable flat holder for one listed item's title, price, end time, image and ids; is_myself
 * starts at 0, sell_type at -2 and every string at null.
 */
package com.allerex.yjzx2017.controller.baike.bean;

import java.io.Serializable;

public class BaiKeCoinLookMoreListBean implements Serializable {

    public String plus_or_minus_title;

    public String title;

    public String price;

    public String endTime;

    public String image;

    public String description;

    public String pid;

    public String tid;

    public int specialId;

    public int is_myself = 0;

    //卖出用到的字段
    //    sell_type = -1 不在卖出活动中 ， sell_type = -2 请求数据失败

    public int sell_type = -2;
}

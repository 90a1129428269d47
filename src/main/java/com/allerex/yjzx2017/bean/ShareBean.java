/*
 * Holds one share's content as public fields: type codes, status, start time, titles, up to four
 * image strings, price, quality, ids and display defaults.
 */
package com.allerex.yjzx2017.bean;

import java.io.Serializable;

public class ShareBean implements Serializable{

    /**
     * 分享类型
     */
    public int type;
    public int postType;
    public int status;
    public long start_time;
    public String special_subname;
    public String title;
    public String subTitle;
    public String remark;
    public String image1;
    public String image2;
    public String image3;
    public String image4;
    /*图片数量*/
    public int resourceSize = 0;
    /*发表状态*/
    public int flag;
    /*时间*/
    public String time;
    public String id;
    public int subType;
    /*商品价格*/
    public String price;
    /*商品品相*/
    public String quality;
    public String pic;
    public String postId;
    /**
     * avatar and article start as empty strings, so string methods on them work until null is
     * assigned.
     */
    public String avatar="";
    public String article="";
    //资源类型 1图片
    public int resourceType = 1;
    /**
     * height starts at 640 when nothing sets it.
     */
    public int height=640;

}

/*
 * Plain data holder for one auction lot on a followed-items list, with lot details, times, prices
 * as strings, bid and shipping status codes, and a selection flag; every field is public with no
 * accessors, so other code reads and writes them directly.
 */
package com.allerex.yjzx2017.controller.focus.bean;

public class MyFocusAuctionBean {

    /**
     * 拍品id
     */
    public String product_goods_id;

    /**
     * 专场
     */
    public String product_goods_special_id;

    /**
     * 编号
     */
    public String product_goods_number;

    /**
     * 拍品名称
     */
    public String product_goods_name;

    //拍品简短描述
    public String product_goods_description;

    //是否托管
    public int product_goods_autonomously_status;

    //开始时间
    public String product_goods_starttime_str;

    //结束时间
    public String product_goods_endtime_str;

    //起拍价
    public String product_goods_start_price;

    //当前价
    public String product_goods_current_price;

    //砍价类型
    public int product_goods_bargain_type;

    //拍品图片
    public String product_goods_picture_list;

    //出价情况
    public int user_bid_price;

    /**
     * Bargain-price code kept as an int beside user_bid_price; nothing in this class relates or
     * checks the two values.
     */
    public int user_bargain_price;

    //出价状态
    public int bid_status;

    //发货状态
    public int sell_status;

    /**
     * Not derived from any other field; it stays false until some caller sets it.
     */
    public boolean isCheck;

    //交易号
    public String trade_record_id;

    //盒子描述
    public String product_goods_box_description;

}

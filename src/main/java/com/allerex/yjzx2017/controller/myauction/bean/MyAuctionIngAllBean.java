/*
 * Plain data holder for one row of the user's auction list, with public fields that JsonUtils
 * fills from the "list" array of the server response; the done-auctions page reads trade_record_id
 * to decide whether a row opens details.
 */
package com.allerex.yjzx2017.controller.myauction.bean;

public class MyAuctionIngAllBean {

    public int product_goods_id;
    public String product_goods_name;
    public String product_goods_description;
    public String product_goods_number;
    public String bid_price;
    public int bid_status;
    public String user_bid_price;
    public String product_goods_picture_list;
    public String product_goods_box_description;
    public String product_goods_special_id;
    /**
     * MyAuctionDoneFragment opens the history deal details only when this is non-empty, so rows
     * without it do nothing on tap.
     */
    public String trade_record_id;
    public String product_goods_endtime_str;

}

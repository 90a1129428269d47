package com.allerex.yjzx2017.controller.bigsell.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The sample block directly above the nested class describes the fields of this outer class.
 */
public class BigSellConsignmentInfoBean {
    /**
     * id : 3
     * pro_classify : 999金条
     * pro_classify_title : 分类
     * name : 105克(约32两)999足金
     * num : 5698
     * total_price : 5965450
     * deal_date : 待成交
     * pic_host:域名
     * pic : /image/202304/6f6468df17e045bbe.png
     * pic_thumb : /image/202304/35d4d3c8874a32d31_n.jpg
     * rating_score : 8
     * service_fee : 15000
     * service_fee_string:代售服务费15000
     * status : 4
    */

    /**
     "smallimg": "/upload/productgoods/202307/64a2c153a329c53dc.jpg",
     "mediumimg": "/upload/productgoods/202307/64a2c153a329c53dc_n.jpg",
     "bigimg": "/upload/productgoods/202307/64a2c153a329c53dc_b.jpg",
     "listimg": "/upload/productgoods/202307/64a2c153a329c53dc_m.jpg"
     */
    public static class AuctionAlbumBean{

        public String smallimg;
        public String mediumimg;
        public String bigimg;
        public String listimg;

    }
    /**
     * The setter sits above its field. Null becomes an empty list, so callers going through it can
     * iterate without a null check.
     */
    public void setAuction_album(List<AuctionAlbumBean> auction_album) {
        this.auction_album = auction_album == null ? new ArrayList<>() : auction_album;
    }
    public List<AuctionAlbumBean> auction_album=new ArrayList<>();

    /**
     * attention_status : 0 1收藏
     ismyprice   --1=已报价  0未报价
     "user_edu":0, //0表示没报价，大于0表示已报价
     "is_bargaining": 1, //0不允许还价 1允许
     "counteroffer_price":1012,//买家还价
     * is_bargaining 0 设置的底价   1设置的可还价
     */

    public int relation_price_status;//0未关联币行，1已经关联币行
    public int is_homeupload;//0快递上门，1自寄
    public int check_time;   //0表示鉴定时间是12小时 ，1表示每天满30件后一起鉴定
    public int ismyprice;    //0表示未报价， 1表示已报价
    public int is_bargaining;
    public int counteroffer_price;//买家还价
    /**
     * Any value above 0 counts as quoted here, whereas ismyprice uses exactly 1.
     */
    public int user_edu;
    public int status;
    public String product_number;
    public String description;
    public int timeleft;
    public String deal_date;
    /**
     * Host part shared by pic and pic_thumb, which the sample shows as bare paths.
     */
    public String pic_host;
    public String pic_thumb;
    public String pic;
    public String name;
    /**
     * num is text while total_price is an int, so parse num before any arithmetic.
     */
    public String num;
    public int total_price;
    public int attention_status;
    public String pro_classify_title;
    public int service_fee;
    public String id;
    public String pro_classify;
    public int rating_score;
    public String service_fee_string;
    /**
     是否是买家 是1 否0
     */
    public int is_buyer;
    public String delay_msg;
}

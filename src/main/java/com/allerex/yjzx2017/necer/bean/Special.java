package com.allerex.yjzx2017.necer.bean;

/**
 * Prices and dates are kept as strings, not parsed numbers.
 */
public class Special {

    //专场id
    public String id;
    //专场标题
    public String name;
    //图片
    public String pic;
    //封面图
    public String pic_thumb;
    //信息区域
    public String description;
    //开始价格
    public  String start_price;
    //当前价格
    public  String now_price;
    //开始时间
    public  String start_date;
    //结束时间
    public  String end_date;
    //分类id
    public String cat_id;
    //关注状态  0未关注1已关注
    public   int    attention_status;
    public   int      autonomously_status;
    // 出价状态 0无出价 1有出价
    public   int      relation_price_status;
    /**
     * status and is_top both default to 0 when they are not assigned.
     */
    public   int      status =0;
    // 是否置顶 1置顶 0未置顶
    public   int      is_top =  0;
    public   String   special ;
    //出价次数
    public   String   offer_number ;

}

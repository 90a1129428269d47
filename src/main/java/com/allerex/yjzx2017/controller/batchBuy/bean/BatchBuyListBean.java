/*
 * Flat holder for one list row. Unlike the beans beside it, it is not Serializable, has no
 * null-guarding setters, and leaves unset fields null or 0.
 */
package com.allerex.yjzx2017.controller.batchBuy.bean;

public class BatchBuyListBean {
    public String id;
    public String title;//  商品名称
    public String coinbank_id;
    public int rating_type;
    public String rating_title;
    public int rating_company;// 评级公司ID
    public int rating_score;
    public String source_title;
    public int price;// 价格
    public String description;// 求购说明
    public String created_at;// 时间
    public String images;
}

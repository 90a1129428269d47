/*
 * One gold bean mall product. A bean left with its defaults shows "一口价:0元", cash-only text and no
 * badge in PersonalScoreMallAdapter.
 */
package com.allerex.yjzx2017.controller.pointsmall.bean;

public class PersonalScoreShopBean {
    public int score_product_id = 0;
    public String score_product_name;
    public String list_img;
    public String score_product_price = "0";
    public int is_new = 0;
    public int recommend = 0;
    public int is_exchange = 0;
    public String exchange_score = "0";
    public int is_exchange_onlyscore = 0;//是否只允许易金豆兑换，1是  0否
}

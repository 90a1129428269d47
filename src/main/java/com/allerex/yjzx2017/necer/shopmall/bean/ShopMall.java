/*
 * Holds plain public fields for one shop mall entry and has no behavior. score and
 * is_exchange_onlyscore are kept as strings.
 */
package com.allerex.yjzx2017.necer.shopmall.bean;

public class ShopMall {

    //是否是新加入推荐
    public int is_new;
    //是否兑换
    public int is_scorebuy;
    //标题
    public String title;
    //图片
    public String img;
    //现金
    public int price;
    public String score;
    public String is_exchange_onlyscore;
    //id
    public int id ;


}

/*
 * Serializable record of one wine product: descriptive text fields, an int price, per-state
 * quantity counters, listing and purchase status codes, a service-fee config taken from the
 * big-sell product bean, and its images. Both nested members start as empty instances.
 */
package com.allerex.yjzx2017.controller.wine.bean;

import com.allerex.yjzx2017.controller.bigsell.bean.BigSellProductInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WineInfoBean implements Serializable {
    public String title;
    public String description;
    public String year;
    public String strength;
    public String weight;
    public String goods_number;
    public int price;
    public String created_at;
    public String id;


    public int unpaid_num; // 待付款
    public int shipped_num; // 待提货
    public int unshipped_num; // 待上架
    public int sell_num; // 上架
    public int status; // 0 下架 1 上架
    public int is_me; // 0 没买过   1 别人 2 自己
    public int product_goods_buy_status; // 购买状态 pay=0,//支付成功
    // confirmed=1,//平台确认
    //	pickup=2,//提货
    //	expired=3,//退回
    public BigSellProductInfoBean.Service service_fee_config = new BigSellProductInfoBean.Service();



    public List<Image> images = new ArrayList<>();

    /**
     * Stores an empty list in place of null, so code that reads images after this setter never
     * meets a null list.
     */
    public void setImages(List<Image> images) {
        this.images = images == null ? new ArrayList<>() : images;
    }

    public static class Image implements Serializable {
        public String img;
        public String big_img;
        public int sort;
        public String id;
    }




}

package com.allerex.yjzx2017.controller.bigsell.bean;

/**
 * Plain holder with no null guards, so absent strings stay null and absent ints stay 0.
 */
public class BigSellMainContentBean {


    /**
     * id : 17
     * description : 高端品质，尊享生活！ 金条 激情优惠回馈！
     * msg : 点击可查看金条详细信息！
     * specialid : 1
     */

    public String id;
    public String description;
    public String msg;
    public String pic;
    public String name;
    public int is_homeupload;//0快递上门，1自寄
    public int start_price;  //服务费
    public int is_bargaining;
    public int is_counteroffer;
    public int specialid;
}

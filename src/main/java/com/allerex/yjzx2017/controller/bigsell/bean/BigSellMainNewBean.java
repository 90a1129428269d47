package com.allerex.yjzx2017.controller.bigsell.bean;

import java.io.Serializable;

public class BigSellMainNewBean implements Serializable {

    /**
     * id : 1
     * title : 今日成走， “国”泰民富
     * description : 获得量子积分兑换金条！
     * price : 13552.50
     * images : /uploads/attachment/20210124/cb84fd5381b9db9ea5a01a34287ec3ce.gif
     * created_at : 1579860869
     */

    public String id;
    public String title;
    public String description;
    /**
     * Price is text, for example "13552.50", so parse it before doing arithmetic.
     */
    public String price;
    public String images;
    /**
     * Unix seconds as text, like 1579860869. Multiply by 1000 for Java millisecond time.
     */
    public String created_at;
    public String plus_or_minus_title;
    public String record_id;
    public int deal_status;
    public int type;//1. 代售  2.买货   3.议价
    public int type_upgrade;//1. 代售  2.买货   3.议价
    public int autonomously_status;
}

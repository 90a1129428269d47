/*
 * Data for an order awaiting shipment: ids, a nested Storage block for storage fees, special and
 * product_goods sub-beans, price fields and the premium lists used for gold and silver. Nested
 * objects and lists start as empty instances, and the three setters replace a null argument with a
 * fresh one. The fields mix UI state (checked, isPriceOn, isPriceOn1) with order data on one
 * object. Amounts marked 分 are integer hundredths of a yuan, while premium is in yuan, so the two
 * must be converted before they are compared.
 */
package com.allerex.yjzx2017.controller.order.bean;

import com.allerex.yjzx2017.controller.account.bean.AccountEntrustTypeBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMatePricePremiumBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellUpIngBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单待发货
 */
public class OrderReadySendBean implements Serializable {
    /**
     * Static nested class, so it can be created and serialized without an outer
     * OrderReadySendBean; it must stay Serializable because the outer bean serializes it as a
     * field.
     */
    public static class Storage implements Serializable {
        public int    storage_charges;//仓储费用（暂时改为返回配置类 无仓储费时返回 1）
        public String storage_fee_remark;//仓储费用规则描述文案
        public String time_limit;//仓储结束时间判定（待发货时用来判定是否免费配送）
        public String expire_time;//到期开始收费时间（仅待发货出仓时有）
    }


    public String order_product_id;//可变
    public String order_number;//订单号
    public String order_key;//订单id
    public String aname;//所选专场名称
    public int order_service_amount;//便捷服务费
    public boolean checked = false;//订单是否被选中了
    /**
     * Starts as an empty Storage, so reads like storage_charges.time_limit do not throw before any
     * data is set.
     */
    public Storage storage_charges = new Storage();//仓储费用
    public String order_payed_at;//支付时间
    public String order_created_at_str;//创建时间，String类型-2018年2月9日11：00，用于校验实际发货时间
    /**
     * Held as an int in 分: a value of 12345 means 123.45 yuan, and the same unit holds for
     * start_price, consignPrice and followPrice below.
     */
    public int order_amount;//宣布底价（单位为分）
    public int is_free_send_rating;//是否为定级免费配送,0为不免，1为免运费

    public AccountEntrustTypeBean special = new AccountEntrustTypeBean();//专场ID信息
    public BigSellUpIngBean product_goods = new BigSellUpIngBean();//商品信息（只有一条）


    public int order_is_beans; //是否金币支付（0:否，1:是）
    public int order_pay_status;//是否支付订单
    /**
     * Starts at 0 until it is assigned.
     */
    public int zid = 0;//专场Id，用于跳转
    public int order_special_id;//专场id
    public int total_amount;// 总金额
    public int order_operation_status;//违约类型（0正常、1超时、2主动取消、3未付款取消商品）
    /**
     * Starts at 1, meaning the dialog opens unless this is set to 0.
     */
    public int isPriceOn = 1;//状态(0是不打开弹出框，1是打开弹出框) 用于打开弹出框
    public int isPriceOn1 = 0;//价格减去保证金
    public double weight; //锁定参考重量，精确到小数点后3位
    public int start_price;//成交金额（单位为分）
    public int metal;//贵金属类型
    public int weightUnit;//重量单位
    public String weightUnitName;//重量单位名称
    public String metalName;//贵金属名称
    public double premium;//溢除率(单位为元)
    public int consignPrice;//委托价格(单位为分)
    public int followPrice;//跟价价格(单位为分)
    /**
     * Initialised empty, but it has no null-guarding setter, so a direct assignment can still
     * leave it null.
     */
    public ArrayList<OrderEntrustAuctionBean> auction_list = new ArrayList<>();
    public String minPrice = "";//出多少价格出局
    public String premiumName;//溢价率/溢除率 名称
    public String weightName;//重量名称
    public int config_id;//用于上面获取溢除率
    public double originWeight;

    /*一开始用的*/
    public List<BigSellMatePricePremiumBean> premiumList = new ArrayList<>();
    /*黄金用的*/
    public List<BigSellMatePricePremiumBean> premiumListGold = new ArrayList<>();
    /*白银用的*/
    public List<BigSellMatePricePremiumBean> premiumListSilver = new ArrayList<>();

    public String time = "";


    /**
     * Makes the 0 default of order_is_beans explicit; the other fields keep their initialisers or
     * Java defaults.
     */
    public OrderReadySendBean() {
        order_is_beans = 0;//默认是不金币支付
    }

    /**
     * Null becomes a new Storage, keeping reads of the nested fees from throwing.
     */
    public void setStorage_charges(Storage storage_charges) {
        this.storage_charges = storage_charges == null ? new Storage() : storage_charges;
    }


    public void setSpecial(AccountEntrustTypeBean special) {
        this.special = special == null ? new AccountEntrustTypeBean() : special;
    }


    /**
     * Null becomes an empty BigSellUpIngBean, matching the field's initial value.
     */
    public void setProduct_goods(BigSellUpIngBean product_goods) {
        this.product_goods = product_goods == null ? new BigSellUpIngBean() : product_goods;
    }


}

/*
 * Holds one listed goods item: identity and text fields, int prices, countdown and expiry values,
 * status ints and a selection flag. Four nested values, storage_charges, special,
 * consignment_price and trade_record, start non-null, and their setters swap null for fresh
 * instances. BigSellCounterOfferBean embeds one of these as product_goods, and TradeRecordBean
 * supplies the nested trade record. product_goods_picture_list is a single string, and nothing in
 * this class splits it into separate paths.
 */
package com.allerex.yjzx2017.controller.bigsell.bean;

import com.allerex.yjzx2017.controller.account.bean.AccountEntrustTypeBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BigSellUpIngBean implements Serializable {

    /**
     * product_goods_id : 17323
     * ask_product_remark : 卖家备注
     * product_goods_number : XY210913000281
     * product_goods_name : 10g足金
     * product_goods_description : 99金
     * product_goods_box_description : 盒子描述
     * product_goods_start_price : 3700
     * product_goods_current_price : 3700
     * product_goods_top : 1
     * product_goods_expired : 259514
     * product_goods_lasted_time : 1063965
     * product_goods_add_time_str : 2021年09月13日
     * product_goods_picture_middle : /image/202211/64927b565731cxx91_n.jpg
     * product_goods_picture_list : /image/202211/64927b565731cxx91_n.jpg|/image/202211/64927b565731cxx91_n.jpg
     * product_goods_lasted_time_str : 12424516
     * product_goods_special_id : 0
     * product_goods_same_count_unit : 件
     * product_goods_audit_info : 卖家备注审核意见
     * product_goods_autonomously_status : 0  按钮换成 （自主还价）
     * product_goods_bargain_type : -1 0砍价 1接受还价
     * product_goods_group_coin_count : 1
     product_goods_auction_status (竞拍状态):0询价 1代售  2定价  3议价  4自营
     当产品的状态为下架时。这个值就是0或者1
     代售  （取消代售）
     定价  （去砍价）
     议价  (去报价)
     自营  （立即购买）
     product_goods_endtime_str 距离核验结束:4小时19分
     */
    public String product_goods_id;
    public String ask_product_remark;
    /**
     * isCheck is mutable state on the bean itself, so toggling it changes what every holder of the
     * same instance sees.
     */
    public boolean isCheck;
    public int type;
    public String title;
    public String product_goods_number;
    public String product_goods_name;
    public String product_goods_description;
    public String product_goods_box_description;
    public int product_goods_start_price;
    public int product_goods_current_price;
    public int product_goods_top;
    /**
     * count_down and product_goods_expired are longs, while product_goods_lasted_time and
     * product_goods_lasted_time_str are strings, so only the first two can be used in arithmetic
     * as they are.
     */
    public long count_down;
    public int product_goods_auction_status;
    public String product_goods_lasted_time;
    public String product_goods_add_time_str;
    public String product_goods_picture_middle;
    public String product_goods_picture_list;
    public long product_goods_expired;
    public String product_goods_lasted_time_str;
    public String product_goods_same_count_unit;
    public String product_goods_audit_info;
    public int product_goods_special_id;
    public String product_goods_rating_score;
    public int product_goods_group_coin_count;
    public int product_goods_autonomously_status;
    public String product_goods_endtime_str;
    /**
     * storage_charges starts as an empty Storage, so its int fee reads 0 and its strings read null
     * until a value is set.
     */
    public Storage storage_charges=new Storage();
    public String id;
    public int relation_price_status;
    public String description;
    public String images;
    /**
     * start_price and current_price are separate ints from product_goods_start_price and
     * product_goods_current_price, and nothing in this class keeps each pair in step.
     */
    public int start_price;
    public int current_price;
    /**
     * product_goods_same_count is an int here but a string in BigSellProductInfoBean, so copying
     * between the two needs a conversion.
     */
    public int product_goods_same_count;
    public int product_goods_rating_type;
    public int product_goods_bargain_type;
    public AccountEntrustTypeBean special=new AccountEntrustTypeBean();
    public int product_goods_audit_status;
    public List<Price> consignment_price =new ArrayList<>();
        /**
         * trade_record starts as a TradeRecordBean whose id is "0" and whose other_data and
         * ask_to_buy levels are already built.
         */
        public TradeRecordBean trade_record=new TradeRecordBean();

    public void setTrade_record(TradeRecordBean trade_record) {
        this.trade_record = trade_record==null?new TradeRecordBean():trade_record;
    }

    public void setStorage_charges(Storage storage_charges) {
        this.storage_charges = storage_charges==null?new Storage():storage_charges;
    }

    public void setSpecial(AccountEntrustTypeBean special) {
        this.special = special==null?new AccountEntrustTypeBean():special;
    }

    public void setConsignment_price(List<Price> consignment_price) {
        this.consignment_price = consignment_price == null ? new ArrayList<>() : consignment_price;
    }

    /**
     * storage_fee is a whole-number int and is_exceeds an int flag; the expiry and both remarks
     * are kept as text.
     */
    public static class Storage implements Serializable{
        /**
         * storage_fee : 0
         * expire_time : 2022-11-27
         * is_exceeds : 0
         * storage_fee_remark : 标准仓储费:
         逾期仓储费:
         * storage_fee_pay_remark : 标准仓储费:0元
         */

        public int storage_fee;
        public String expire_time;
        public String storage_fee_pay_remark;
        public int is_exceeds;
        public String storage_fee_remark;
    }


    /**
     * All four values are strings, price included, so amounts must be parsed before they are
     * compared or summed.
     */
    public static class Price implements Serializable{
        /**
         * addtime
         * price
         * id
         * userName
         */

        public String addtime;
        public String price;
        public String id;
        public String userName;
    }


}

/*
 * Holds one item of the personal consignment list as read by SelfAuctionListAdapter, with public
 * fields named after response keys. Three nested values, special, consignment_price and
 * material_coin, start as empty objects. Their setters replace a null argument with a fresh empty
 * one. As long as they are only assigned through these defaults and setters, the adapter can
 * dereference them without null checks.
 */
package com.allerex.yjzx2017.controller.selfAuction;

import com.allerex.yjzx2017.controller.account.bean.AccountEntrustTypeBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellUpIngBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人寄拍管理列表bean
 */
public class SelfAuctionListBean implements Serializable {


    public String product_goods_add_time_str;
    public int product_goods_autonomously_status;//是否主动交易 ; 1：主动交易，2：不主动交易
    public String product_goods_id;
    public String product_goods_box_description;
    public String product_goods_audit_info;
    public String product_goods_name;
    public int product_goods_start_price;
    public int product_goods_expired;
    public int product_goods_audit_status;
    public String product_goods_characteristic_id;
    public int product_goods_bargain_type;
    public String product_goods_version_id;
    public int product_goods_special_id;
    public int product_goods_auction_status;
    public String product_goods_endtime_str;
    public String product_goods_picture_list;
    public String product_goods_number;
    public String product_goods_description;
    public int product_goods_current_price;//物品当前价格
    public int product_goods_rating_tag;
    public String rating_title;
    public int product_goods_rating_type;
    public boolean isCheck;
    public int product_goods_rating_score;
    public int product_goods_attr;//材质属性，3 为银（走白银物料价）
    public int is_push_auction;//	用户是否主动推送拍品
    public int is_push_material;//	用户是否主动推送料价币专区
    /**
     * The default instance is what lets the adapter read special.special_name directly.
     */
    public AccountEntrustTypeBean special=new AccountEntrustTypeBean();
    /**
     * Empty by default. The adapter reads entry 0 only when the list size is nonzero.
     */
    public List<BigSellUpIngBean.Price> consignment_price=new ArrayList<>();
    public BigSellUpIngBean.Storage storage_charges= new BigSellUpIngBean.Storage();

    //料价币数据
    public MataPriceBean material_coin = new MataPriceBean();

    /**
     * is_follow_update defaults to 1, so a fresh default object takes the adapter's follow branch.
     * With zero threshold and zero markup, that gives the 当前出售价格 label and hides the minimum-price
     * row.
     */
    public static class MataPriceBean {
        public int is_follow_update = 1;// 0不跟随 1跟随
        public String product_id;
        public int threshold_price;// 用户保底价  threshold_price为0  表示用户未填写保底价
        public double plus_or_minus;//用户最终上浮值  plus_or_minus 为 0 表示没有上浮价格   非0 表示有上浮
    }

    /**
     * A null argument becomes a new empty bean, keeping special non-null after this call.
     */
    public void setSpecial(AccountEntrustTypeBean special) {
        if (special == null){
            special=new AccountEntrustTypeBean();
        }
        this.special = special;
    }

    public void setConsignment_price(List<BigSellUpIngBean.Price> consignment_price) {
        if (consignment_price == null){
            consignment_price=new ArrayList<>();
        }
        this.consignment_price = consignment_price;
    }

    public void setMaterial_coin(MataPriceBean material_coin) {
        if (material_coin == null) {
            material_coin = new MataPriceBean();
        }
        this.material_coin = material_coin;
    }
}

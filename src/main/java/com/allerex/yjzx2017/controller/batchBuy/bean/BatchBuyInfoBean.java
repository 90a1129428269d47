/*
 * Holds one batch-buy record as public fields plus nested objects and lists. Every nested object
 * and list starts as a fresh empty instance, and each setter swaps a null argument for a new empty
 * one, so readers can call into them without null checks. The guard only works through the
 * setters: the fields are public, so assigning null to them directly skips it. Unset int fields
 * read 0 and unset String fields read null. Java serialization of an instance also needs every
 * nested field type to be Serializable, or it throws NotSerializableException.
 */
package com.allerex.yjzx2017.controller.batchBuy.bean;

import com.allerex.yjzx2017.controller.bigsell.bean.BigSellAddGoodsBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainRatingBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainTypeItemBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellProductInfoBean;
import com.allerex.yjzx2017.necer.bean.CoinBankDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BatchBuyInfoBean implements Serializable {
    public String id;
    public int is_me;
    public String title;//  商品名称
    public int rating_type;
    public String rating_title;
    public String classify_id;
    public String rating_score;
    public String sell_classify_id;
    public String source_title;
    public int price;// 价格
    public int sell_num;// 出售数量
    public int shipped_num;// 已发货数量
    public int unshipped_num;// 未发货数量
    public int product_goods_buy_status;// 求购的状态
    public int unpaid_num;// 未支付数量
    public String description;// 求购说明
    public String created_at;// 时间
    public String images;
    public int status;
    public int rating_company;
    public String coinbank_id;
    public String goods_number;// 商品货号(编号)
    public String version_id;// 版别id
    public String characteristic_id;// 特征id
    /**
     * Created here rather than lazily, so a freshly built instance already has a usable non-null
     * value.
     */
    public BigSellProductInfoBean.Service service_fee_config = new BigSellProductInfoBean.Service();// 服务费配置
    public CoinBankDetail coinbank = new CoinBankDetail();
    /**
     * Both lists start empty, so a loop over them runs zero times instead of failing.
     */
    public List<BigSellMainTypeItemBean> cate_list = new ArrayList<>();
    public List<BigSellMainRatingBean> rating_list = new ArrayList<>();
    public BigSellAddGoodsBean coinbank_info = new BigSellAddGoodsBean();

    /**
     * Each of the setters below follows one rule: a null argument becomes a new default instance
     * before it is stored, so after any setter call the field is non-null.
     */
    public void setCoinbank(CoinBankDetail coinbank) {
        if (coinbank == null) {
            coinbank = new CoinBankDetail();
        }
        this.coinbank = coinbank;
    }

    public void setService_fee_config(BigSellProductInfoBean.Service service_fee_config) {
        if (service_fee_config == null) {
            service_fee_config = new BigSellProductInfoBean.Service();
        }
        this.service_fee_config = service_fee_config;
    }

    public void setCate_list(List<BigSellMainTypeItemBean> cate_list) {
        if (cate_list == null) {
            cate_list = new ArrayList<>();
        }
        this.cate_list = cate_list;
    }

    public void setRating_list(List<BigSellMainRatingBean> rating_list) {
        if (rating_list == null) {
            rating_list = new ArrayList<>();
        }
        this.rating_list = rating_list;
    }

    public void setCoinbank_info(BigSellAddGoodsBean coinbank_info) {
        if (coinbank_info == null) {
            coinbank_info = new BigSellAddGoodsBean();
        }
        this.coinbank_info = coinbank_info;
    }
}

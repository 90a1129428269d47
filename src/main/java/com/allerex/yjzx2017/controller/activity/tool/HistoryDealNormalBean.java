/*
 * Holds one trade-history record as public fields, plus nested types for optional extra data: wine
 * details, the grade and remark of a buy request, and a list of HistoryDealPriceBean bid rows.
 * HistoryDealNormalListAdapter reads the record's text fields for display. It chooses badges,
 * labels and click behaviour from the codes in trade_record_sell_type and trade_record_special_id.
 */
package com.allerex.yjzx2017.controller.activity.tool;

import com.allerex.yjzx2017.controller.bigsell.bean.BigSellProductInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HistoryDealNormalBean implements Serializable{
    public String trade_record_current_price;//成交价格
    public String trade_record_total_price;//总价格
    public String trade_record_product_name;//产品名称
    public String trade_record_id;
    public String trade_record_describe;//描述
    public String trade_record_list_img;//图片
    public String trade_record_end_time_str;//成交时间
    public String trade_record_service_fee_rate;//手续费率
    public String trade_record_concise_grade;//认证
    public String trade_record_product_number;//编号
    public String trade_record_product_id;
    public long trade_record_end_time;//成交时间
    public String grade;
    public String trade_record_avg_price;//平均价格
    public String graderank;
    public String plus_or_minus_title;//无溢价
    public int trading_type;
    public int trading_numbers;
    public int is_correlation;
    public int is_reference;
    public double trade_record_gains;//涨跌幅
    public int is_show_bid;
    public int seller_is_myself;//是否是自己卖家
    /**
     * The adapter checks this only when trade_record_sell_type is -1: -9 selects the buy-request
     * labels, -1 the big-sell labels, and any other value the auction labels.
     */
    public int trade_record_special_id;// -9：求购   -1：大卖
    public int relation_price_status;
    /**
     * The default of -2 matches no branch in the adapter's badge chain, so a record whose type is
     * never set falls to the last else and shows no badge.
     */
    public int trade_record_sell_type = -2;//是否成交 -1:没有成交 0:拍卖成功 1: 大卖 2: 求购 3:推荐 6:保真成交 7 大卖成交 8 撮合成交
    public List<BigSellProductInfoBean.Album> album = new ArrayList<>();
    public BigSellProductInfoBean product_goods = new BigSellProductInfoBean();
    /**
     * A null argument is replaced with an empty list, so code that goes through this setter never
     * stores null. Direct assignment to the public field skips this check.
     */
    public void setAlbum(List<BigSellProductInfoBean.Album> album) {
        if (album == null){
            album = new ArrayList<>();
        }
        this.album = album;
    }

    /**
     * A null argument is replaced with a fresh BigSellProductInfoBean, in the same way as
     * setAlbum. Assigning the public field directly skips this.
     */
    public void setProduct_goods(BigSellProductInfoBean product_goods) {
        if (product_goods == null){
            product_goods = new BigSellProductInfoBean();
        }
        this.product_goods = product_goods;
    }


    /**
     * Starts as null, and nothing here fills it, so readers must null-check it and each of its
     * fields (wine, ask_to_buy, list) before use.
     */
    public HistoryDealNormalBean.OtherData other_data = null;

    public static class OtherData{
        public HistoryDealNormalBean.WineData wine = null;
        public HistoryDealNormalBean.AskBuyData ask_to_buy = null;
        public List<HistoryDealPriceBean> list = null;
    }

    public static class AskBuyData{
        public String remark;//备注
        public String grade;//成色
        public String grade_rank;//等级
        public String ask_certificate_condition;
        public int box_type;
    }

    public static class WineData{
        public String year;//年份
        public String price;//价格
        public String strength;//酒精强度
        public String weight;//净重
    }
}

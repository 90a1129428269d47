/*
 * Gathers the data for one goods item: flat product fields, int flags, a fee config, a buy
 * warning, a material coin price bean, an order, album pictures, category and rating lists, and a
 * goods bean with its own condition tree. Every object and list field starts non-null, and each of
 * the nine setters replaces a null argument with a new empty instance, so nested reads such as
 * service_fee_config.min_service_fee do not throw after values pass through them. buy_warn has no
 * such setter, and the string fields have no defaults at all.
 */
package com.allerex.yjzx2017.controller.bigsell.bean;

import com.allerex.yjzx2017.controller.order.bean.OrderReadySendBean;
import com.allerex.yjzx2017.controller.selfAuction.SelfAuctionListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BigSellProductInfoBean implements Serializable {

    /**
     * is_restrict_create_order : 1
     * is_lock_bail_create_order : 1
     * is_me : 1
     * is_lock_create_order : 1
     * product_goods_audit_status : 1
     */


    public String product_goods_description;
    public String plus_or_minus_title;
    public String product_goods_attr;

    /**
     * These flags are plain ints rather than booleans, so callers compare them against numbers,
     * and each stays 0 unless a value is written.
     */
    public int is_restrict_create_order;
    public int is_lock_bail_create_order;
    public int is_me;
    public int is_lock_create_order;
    public int product_goods_audit_status;
    public OrderReadySendBean order=new OrderReadySendBean();
    public int product_goods_buy_status;
    public int product_goods_autonomously_status;
    /**
     * Prices here are whole ints, while product_goods_rating_score, product_goods_same_count and
     * the coin count are strings, so those need parsing before any arithmetic.
     */
    public int product_goods_current_price;
    public int relation_price_status; //0未关联币行， 1已关联币行， 有按钮删除按钮关联按钮
    public String product_goods_id;
    public String product_goods_name;
    public int box_type;
    public String product_goods_number;
    public String product_goods_box_description;
    public int product_goods_special_id;
    public String product_goods_shelf_time_str;
    public String product_goods_source_name;
    public String product_goods_same_count;
    public int product_goods_rating_type;
    public String product_goods_rating_score;
    public int product_goods_start_price;
    public int product_goods_bargain_type;
    public String product_goods_group_coin_count;
    public int product_goods_quality;
    public String product_goods_cate_id;
    public String product_goods_version_id;
    public String product_goods_characteristic_id;
    public String product_goods_rating_number;
    public int product_goods_rating_tag;
    public int attention_status;
    /**
     * The rates in Service are doubles and only min_service_fee is an int, so mixing them in a
     * calculation promotes the result to double.
     */
    public Service service_fee_config=new Service();
    /**
     * Unlike the other object fields, buy_warn has no null-replacing setter, so writing null to it
     * leaves it null.
     */
    public BuyWarn buy_warn=new BuyWarn();
    public SelfAuctionListBean.MataPriceBean material_coin=new SelfAuctionListBean.MataPriceBean();
    public List<Album> album = new ArrayList<>();
    public List<BigSellMainTypeItemBean> product_goods_cate_list =new ArrayList<>();
    public List<BigSellMainRatingBean> rating_list =new ArrayList<>();
    public BigSellAddGoodsBean coinbank_info=new BigSellAddGoodsBean();
    /**
     * material_check_rating_condition is a flat premium list, while
     * again_material_check_rating_condition is a full rate bean holding four premium lists; both
     * start empty.
     */
    public List<BigSellMatePricePremiumBean> material_check_rating_condition=new ArrayList<>();
    public BigSellMateRateBean again_material_check_rating_condition=new BigSellMateRateBean();

    public void setAlbum(List<Album> album) {
        this.album = album == null ? new ArrayList<>() : album;
    }

    public void setProduct_goods_cate_list(List<BigSellMainTypeItemBean> product_goods_cate_list) {
        this.product_goods_cate_list = product_goods_cate_list == null ? new ArrayList<>() : product_goods_cate_list;
    }

    public void setMaterial_check_rating_condition(List<BigSellMatePricePremiumBean> material_check_rating_condition) {
        this.material_check_rating_condition = material_check_rating_condition == null ? new ArrayList<>() : material_check_rating_condition;
    }

    public void setAgain_material_check_rating_condition(BigSellMateRateBean again_material_check_rating_condition) {
        this.again_material_check_rating_condition = again_material_check_rating_condition==null?new BigSellMateRateBean() : again_material_check_rating_condition;
    }

    public void setService_fee_config(Service service_fee_config) {
        this.service_fee_config = service_fee_config==null?new Service() : service_fee_config;
    }

    public void setOrder(OrderReadySendBean order) {
        this.order = order==null?new OrderReadySendBean() : order;
    }

    public void setCoinbank_info(BigSellAddGoodsBean coinbank_info) {
        this.coinbank_info = coinbank_info==null?new BigSellAddGoodsBean() : coinbank_info;
    }

    public void setRating_list(List<BigSellMainRatingBean> rating_list) {
        this.rating_list = rating_list == null ? new ArrayList<>() : rating_list;
    }

    public void setMaterial_coin(SelfAuctionListBean.MataPriceBean material_coin) {
        this.material_coin = material_coin==null?new SelfAuctionListBean.MataPriceBean() : material_coin;
    }

    /**
     * One album picture with three image path variants, its id, its product id and an int sort
     * value; nothing in this class sorts the album list by album_sort.
     */
    public static class Album implements Serializable {
        /**
         * album_big_img : /image/202112/04be74fe7cc990b87_b.jpg
         * album_id : 1223
         * album_img : /image/202112/04be74fe7cc990b87_n.jpg
         * album_product_id : 17
         * album_sort : 1
         * album_thumbnail : /image/202112/04be74fe7cc990b87_m.jpg
         */

        public String album_big_img;
        public String album_id;
        public String album_img;
        public String album_product_id;
        public int album_sort;
        public String album_thumbnail;
    }

    /**
     * warn_is_show is an int flag and warn_content is the text that goes with it; both start at
     * the Java defaults, 0 and null.
     */
    public static class BuyWarn implements Serializable {
        /**
         * warn_is_show : 1
         * warn_content : 极高风险！本次交易产品为非标品，具有一定的投资风险，您需承担部分或全部本金损失！
         */

        public int warn_is_show;
        public String warn_content;
    }

    /**
     * Of the four values only min_service_fee is an int; the three rates are doubles.
     */
    public static class Service implements Serializable {
        public double source_service_fee_rate;
        public double service_fee_rate;
        public int min_service_fee;
        public double min_bargain_rate;
    }
}

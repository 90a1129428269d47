/*
 * Carries a member's profile, counters, permission flags, level and VIP data as public fields.
 * Each nested object field starts as an empty instance, and its setter turns a null argument into
 * a new empty instance. Values assigned through these setters therefore leave vip,
 * member_tip_number, can, activity, activity_banner and member_level non-null. Each nested class
 * here is Serializable too; serializing the whole object also needs the banner element type and
 * the referenced classes to be serializable.
 */
package com.allerex.yjzx2017.bean;

import com.allerex.yjzx2017.necer.bean.HomeNewDataBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserInfoBean implements Serializable {

    public String member_name;
    public int member_id;
    public int member_idauth_status;
    public String member_nickname;
    public String member_mobile;
    public String member_idauth_tip;
    public int member_status;
    public int member_account_id;
    /**
     * member_bail is an int, while the bidding amount and balance below are strings that callers
     * must parse before doing arithmetic.
     */
    public int member_bail;
    public String member_bidding_amount;
    public String member_status_info;
    public String member_head_image;
    public String member_balance;
    /**
     * These initializers cover objects built without the setters; a direct write to the public
     * field can still store null.
     */
    public VipUserInfo vip = new VipUserInfo();
    public TipNumber member_tip_number = new TipNumber();
    public Can can = new Can();
    public ActivityInfo activity = new ActivityInfo();
    public List<HomeNewDataBean.BannerList> activity_banner = new ArrayList<>();
    public int member_level_show;
    public VipCardBean member_level = new VipCardBean();
    public int member_growth_value;
    public String member_idcard_number;
    public String member_bean;

    public void setMember_level(VipCardBean member_level) {
        // A null level becomes an empty VipCardBean: its ints are 0, its strings null, and its
        // level_equities an empty list.
        this.member_level = member_level == null ? new VipCardBean() : member_level;
    }

    public void setMember_tip_number(TipNumber member_tip_number) {
        this.member_tip_number = member_tip_number == null ? new TipNumber() : member_tip_number;
    }

    public void setCan(Can can) {
        this.can = can == null ? new Can() : can;
    }

    public void setActivity(ActivityInfo activity) {
        this.activity = activity == null ? new ActivityInfo() : activity;
    }

    public void setActivity_banner(List<HomeNewDataBean.BannerList> activity_banner) {
        // Null becomes a new empty list rather than a shared one, so adding to one user's banners
        // never changes another user's.
        this.activity_banner = activity_banner == null ? new ArrayList<HomeNewDataBean.BannerList>() : activity_banner;
    }

    public void setVip(VipUserInfo vip) {
        this.vip = vip == null ? new VipUserInfo() : vip;
    }

    /**
     * Per-category counters; a count that was never set reads as 0, the same as a real zero.
     */
    public static class TipNumber implements Serializable {

        public int order_unpaid;
        public int order_in;
        public int wait_pick_up_goods;
        public int wait_receive_goods;
        public int mall_not_send_count;
        public int attention;
        public int mall_auto_count;
        public int mall_count;
        public int auction_count;
        public int idle_count;
        public int mall_index_count;
        public int bargin_undisposed;
        public int ask_buy_buyers_confirm_numbers;
        public int ask_buy_sellers_confirm_numbers;
        public int coupon_unused;
        public int existing_inventory;
        public int my_coin;
        public int batch_mall_coin_wait_shipments;
        public int bulk_trading_wait_shipments;
    }

    /**
     * Permission values are ints rather than booleans; the toast strings stay null unless they are
     * assigned.
     */
    public static class Can implements Serializable {

        public int can_video;
        public int can_dodo;
        public int post;
        public int comment;
        public int vote;
        public int video;
        public int manage;
        public int attention_status;
        public int can_batch_mall;
        public String post_toast;
        public String comment_toast;
        public int is_certify;
    }

    public static class ActivityInfo implements Serializable {

        public int member_new_gift;
    }
}

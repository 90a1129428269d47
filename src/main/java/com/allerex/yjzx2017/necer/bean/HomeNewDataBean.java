/*
 * Holds a multi-section payload as one Serializable object: several typed lists, plus nested
 * banner, community, socket, app-hint and other sections, each modelled by a static nested class.
 * Every top-level list and most nested sections start as empty instances. Each setter turns a null
 * argument into a fresh empty value, so fields written through the setters can be iterated without
 * null checks. At top level, only app_hint and no_deal_mask start null. Setters store the given
 * object by reference, so later changes the caller makes to it show through here.
 */
package com.allerex.yjzx2017.necer.bean;

import android.os.CountDownTimer;

import com.allerex.yjzx2017.bean.HomeNewTabListBean;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeNewDataBean implements Serializable {

    /**
     * Each list starts empty rather than null, but these are public fields, so assigning null to
     * them directly skips the setters' null guard.
     */
    public List<Recommended> recommend_info = new ArrayList<>();
    public List<Consignment> shop_list_v2 = new ArrayList<>();
    public List<Announcement> notice_info = new ArrayList<>();
    public List<Specialinfo> top_special_info = new ArrayList<>();
    public List<HomeNewTabListBean> icon_info = new ArrayList<>();
    public List<AskBuyListBean> ask_buy_v2 = new ArrayList<>();
    /**
     * The nested sections are built up front too, so a new instance already has empty banner lists
     * and empty community lists.
     */
    public BannerInfo banner_info = new BannerInfo();
    public Community community = new Community();
    public SocketInfo socket_info = new SocketInfo();
    public Other other = new Other();
    /**
     * It has no initializer and no setter, so it stays null until something assigns it directly.
     */
    public  String no_deal_mask;
    public int logo_type = 0;
    /**
     * Unlike the other nested sections, this starts null and has no null-replacing setter, so
     * readers must check it before use.
     */
    public AppHint app_hint = null;

    /**
     * Like every setter in this class and its nested classes, null becomes a new empty value;
     * otherwise the caller's list is kept as is, not copied.
     */
    public void setIcon_info(List<HomeNewTabListBean> icon_info) {
        if (icon_info == null) {
            this.icon_info = new ArrayList<>();
        } else {
            this.icon_info = icon_info;
        }
    }

    /**
     * A null banner section becomes a new BannerInfo whose four lists are themselves empty, so
     * nested reads need no null check.
     */
    public void setBanner_info(BannerInfo banner_info) {
        if (banner_info == null) {
            this.banner_info = new BannerInfo();
        } else {
            this.banner_info = banner_info;
        }
    }

    public void setRecommend_info(List<Recommended> recommend_info) {
        if (recommend_info == null) {
            this.recommend_info = new ArrayList<>();
        } else {
            this.recommend_info = recommend_info;
        }
    }

    public void setNotice_info(List<Announcement> notice_info) {
        if (notice_info == null) {
            this.notice_info = new ArrayList<>();
        } else {
            this.notice_info = notice_info;
        }
    }

    public void setShop_list_v2(List<Consignment> shop_list_v2) {
        if (shop_list_v2 == null) {
            this.shop_list_v2 = new ArrayList<>();
        } else {
            this.shop_list_v2 = shop_list_v2;
        }
    }

    public void setTop_special_info(List<Specialinfo> top_special_info) {
        if (top_special_info == null) {
            this.top_special_info = new ArrayList<>();
        } else {
            this.top_special_info = top_special_info;
        }
    }

    /**
     * A null socket section becomes a SocketInfo whose four strings are still null; only the
     * object itself is replaced.
     */
    public void setSocket_info(SocketInfo socket_info) {
        if (socket_info == null) {
            this.socket_info = new SocketInfo();
        } else {
            this.socket_info = socket_info;
        }
    }

    public void setCommunity(Community community) {
        if (community == null) {
            this.community = new Community();
        } else {
            this.community = community;
        }
    }

    public void setAsk_buy_v2(List<AskBuyListBean> ask_buy_v2) {
        if (ask_buy_v2 == null) {
            this.ask_buy_v2 = new ArrayList<>();
        } else {
            this.ask_buy_v2 = ask_buy_v2;
        }
    }

    /**
     * Every field is a plain string without a default, so any of them may be null, and create_time
     * stays text rather than a date type.
     */
    public static class Announcement implements Serializable {
        public String title;
        public String url;
        public String create_time;
        public String pic;
        public String news_title;
    }

    /**
     * goods_id is a boxed Integer and can be null, unlike the primitive last_time, which reads 0
     * when unset; isLike is false until set.
     */
    public static class Recommended implements Serializable{
        public Integer goods_id;
        public String goods_name;
        public String goods_picture_list;
        public long last_time;
        public String goods_description;
        public String goods_price;

        public boolean isLike;
    }

    /**
     * The color fields are strings, not parsed colors; type is a primitive int that reads 0 when
     * unset.
     */
    public static class Consignment implements Serializable{
        public String id;
        public String name;
        public String bg_color;
        public String color;
        public int type;
    }

    /**
     * One goods card in a consignment tab's list (HomeAucFragment2).
     */
    public static class ConsignmentList implements Serializable{
        public String id;
        /**
         * Id of the deal record, opened instead of the goods once deal_status is 1.
         */
        public String record_id;
        public String title;
        public String price;
        public String images;
        public String plus_or_minus_title;
        public int deal_status;//1 已成交
        public int type_upgrade;//1、4 BigSellInfo  2 WineInfo  3 BatchBuyInfo
        /**
         * Reads 0 when unset, like deal_status and type_upgrade.
         */
        public int autonomously_status;
    }

    /**
     * Primitive ints and longs here default to 0 and strings to null, except the two color fields
     * below.
     */
    public static class Specialinfo implements Serializable{
        public String special_name;
        public String special_subname;
        public int special_type;
        public int is_special;
        public String name;
        public String icon;
        public String icon2;
        public String bg_color;
        public String title_color;
        public String vice_title_color;
        public String sub_name;
        public String sub_short_name;
        public String special_id;
        public String bottom_sub_name;
        public String time_string_color;
        public int intervals;
        public int surplusnumber;
        public int type;
        public String auction_list_pic;
        public String auction_background_pic;
        public String auction_fold;
        public long last_time;
        /**
         * Keeps this fixed color string whenever nothing replaces it.
         */
        public String color = "#6E6BBE";
        /**
         * Starts as an empty string rather than null, so string methods can be called on it
         * without a null check.
         */
        public String shallow_color = "";
        public String auction_filter_pick;
        public String auction_filter_triangle_up;
        public String auction_filter_triangle_down;
        public String auction_pic;
        public String auction_big_pic;
        /**
         * Built up front as a BannerList whose own fields are all null until filled.
         */
        public BannerList activity_info_special_window = new BannerList();
        public String auction_big_pic_v2;
        public String sub_top_name;
        public int status = 0;
        public int end_status_select = 0;
        public int end_status_info = 0;
        public int end_status2 = 0;

        public long end_time;

        public String end_date;

        public String number;

        public String id;

        public String tips_color;

        public String aucId;

        /**
         * Starts empty, so an entry with no group pictures gives size 0 instead of null.
         */
        public List<String> auction_group_pic = new ArrayList<>();

    /*    计时器*/
        public CountDownTimer timerBefore;
        /**
         * Like timerBefore, this has no initializer and stays null until a caller creates and
         * assigns a timer.
         */
        public CountDownTimer timerBefore1;

    }

    /**
     * 专场展开信息列表
     */
    public static class   AuctionList implements Serializable {

        public Integer id;//发布Id
        public String aucId;//发布编号
        public String title;//发布标题
        public String img;//发布图片
        public String bid_number;//出价次数
        public String price;//当前价格
        public String desc;//描述
        public int is_recommend; //是否入选精品
        /**
         * A primitive int, so an unset follow flag reads 0; id above is a boxed Integer and can be
         * null.
         */
        public  int  is_follow;

    }

    /**
     * Holds four banner lists that each start empty; the setters keep them non-null by replacing a
     * null argument with a new list.
     */
    public static class BannerInfo implements Serializable{
        public List<BannerList> banner_list = new ArrayList<>();
        public List<BannerList> activity_info = new ArrayList<>();
        public List<BannerList> activity_info_up = new ArrayList<>();
        public List<BannerList> r_m_list = new ArrayList<>();

        public void setBanner_list(List<BannerList> banner_list) {
            if (banner_list == null) {
                this.banner_list = new ArrayList<>();
            } else {
                this.banner_list = banner_list;
            }
        }

        public void setActivity_info(List<BannerList> activity_info) {
            if (activity_info == null) {
                this.activity_info = new ArrayList<>();
            } else {
                this.activity_info = activity_info;
            }
        }

        public void setR_m_list(List<BannerList> r_m_list) {
            if (r_m_list == null) {
                this.r_m_list = new ArrayList<>();
            } else {
                this.r_m_list = r_m_list;
            }
        }

        public void setActivity_info_up(List<BannerList> activity_info_up) {
            if (activity_info_up == null) {
                this.activity_info_up = new ArrayList<>();
            } else {
                this.activity_info_up = activity_info_up;
            }
        }
    }

    /**
     * Holds three item lists that each start empty and are kept non-null by their setters.
     */
    public static class Community implements Serializable {
        //最新
      public   List<CommunityItem> news = new ArrayList<>();
        //最热
      public List<CommunityItem> hot = new ArrayList<>();
        //精华
      public List<CommunityItem> essence = new ArrayList<>();

        public void setNews(List<CommunityItem> news) {
            if (news == null) {
                this.news = new ArrayList<>();
            } else {
                this.news = news;
            }
        }

        public void setHot(List<CommunityItem> hot) {
            if (hot == null) {
                this.hot = new ArrayList<>();
            } else {
                this.hot = hot;
            }
        }

        public void setEssence(List<CommunityItem> essence) {
            if (essence == null) {
                this.essence = new ArrayList<>();
            } else {
                this.essence = essence;
            }
        }
    }
    /**
     * All four fields are nullable strings with no setters.
     */
    public static class CommunityItem implements Serializable {
        public String id;
        public String user_head;
        public String user_name;
        public String description;

    }


    /**
     * Holds four strings that are all null by default; time_stamp is text, not a number.
     */
    public static class SocketInfo implements Serializable {
        public String socket_address;
        public String socket_header;
        public String socket_origin;
        public String time_stamp;
    }

    /**
     * android_fly is a primitive int that reads 0 when nothing assigns it.
     */
    public static class Other implements Serializable {
        public int android_fly = 0;

    }

    /**
     * countdown and type are primitive ints defaulting to 0; java.io.Serializable is the same
     * interface the other nested classes implement.
     */
    public static class AppHint implements java.io.Serializable {
        public String title;
        public String message;
        public int countdown;
        public String id;
        public int type;
    }

    /**
     * type is a primitive int defaulting to 0; info and pic_url are free-form strings.
     */
    public static class BannerList implements Serializable{
        public String id;
        public String pic_url;
        public int type;
        public String info;

    }

}

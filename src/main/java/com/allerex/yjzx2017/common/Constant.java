/*
 * Gathers app-wide key strings, numeric settings and configuration values in static fields. Many
 * are compile-time constants. REQUESTCODE_LOGIN, MODIFY_NICKNAME, downloadId, the SHARE, refresh,
 * hint and default-name keys, the status type counters and USER_BUY_MAX are non-final statics. Any
 * code can reassign those, and their values are shared by the whole process and reset on restart.
 */
package com.allerex.yjzx2017.common;

import android.os.Environment;

public class Constant {
    public static final String USER_UID = "user_id";
    public static final String USER_AVATOR = "user_avator";
    public static final String USER_NAME = "user_name";
    public static final String USER_ZHID = "user_zhid";//账号id各种钱信息
    public static final String USER_MOBILE = "user_mobile";
    public static final String USER_CARD_NO = "user_card_no";
    public static final String USER_TOKEN = "user_token";
    public static final String IS_CERTIFY = "is_certify";
    public static final String SAVE_VERSION = "save_version";

    public static final String IMAGE_CODE_DIR = "/DCIM/camera/yijin/";

    public static final String SOCKET_ADDRESS = "socket_address";
    public static final String SOCKET_ORIGIN = "socket_origin";
    public static final String SOCKET_HEADER = "socket_header";
    public static final String START_MAIN = "start_main";
    public static final String NEW_USER = "new_user";//新人Json
    public static final String SHOW_NEW_USER = "show_new_user";//显示新人图片,主页用来判断
    public static final String CONFIRM_GOODS_DIALOG = "confirm_goods_dialog";
    public static final String GET_ATTENTION_STATUS = "get_attention_status";
    public static final String SHOW_SCORE_DIALOG = "show_score_dialog";
    public static final String UPLOAD_SCORE_DIALOG = "upload_score_dialog";
    public static final String SHARE_DIALOG = "share_dialog";

    public static final String USER_INFO_JSON = "userInfo";
    //是否发布动态
    public static final String CAN_ADD_POST = "can_add_post";
    public static final String CAN_ADD_POST_TOAST = "can_add_post_toast";
    //是否可以点赞
    public static final String CAN_VOTE = "can_vote";
    //是否可以发表评论
    public static final String CAN_DOOD = "can_dodo";
    //是否可以发视频
    public static final String CAN_VIDEO = "can_video";

    public static final String APPLICATION_ID = "com.allerex.yjzx2017";
    public static final String YJZX_UNIQUE = "yjzx_unique";

    public static int REQUESTCODE_LOGIN = 1;
    public static String MODIFY_NICKNAME = "modify_nickname";

    public static final String HTTP_STAMP = "http_stamp";

    /**
     * Computed once, when the class is first loaded; File.toString() has no trailing slash, so a
     * storage root of /storage/emulated/0 gives /storage/emulated/0/ here and
     * /storage/emulated/0/cache/image/ for IMAGE_CACHE_DIR.
     */
    public static final String SD_PATH = Environment.getExternalStorageDirectory() + "/";
    public static final String IMAGE_CACHE_DIR = SD_PATH + "cache/image/";
    /**
     * One static value for the whole process, starting at 0, so it holds a single download id at a
     * time.
     */
    public static long downloadId = 0;
    public static String SHARE_TYPE = "share_type";
    public static String SHARE_SUCCESS = "share_success";
    public static String REFRESH_CONSIGNMENT = "refresh_consignment";
    public static String SHOW_AUCTION_HINT = "show_auction_hint";
    public static String VIP_SHOW_AUCTION_HINT = "vip_show_auction_hint";
    public static String DEFAULT_NAME = "default_name";

    public final static String UUID = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA8R/Ah5Ft8bQ8hV/mC1QG\n" +
            "v5xL6+h39LD21pbRZTISI30VsxRTZ857urZZotF4soowVw7bN77Yb+aNk2W+DRpg\n" +
            "kMYpUYhsjQKtqKZErUb3i+h3UyLhIhITvQDexRtRe6rHpwSbNBet5C0AOlkkQn4s\n" +
            "+LlVeohXkmvrzl2fJ3T2bZSeRUDAnpX0AsoGiub97BNwfmnF+Fqvy6R1FWhaF87N\n" +
            "8Cjv1fY7X2J5iCxy4MCkvqsXwVSbk0V5ZoE6npWBeLRiklojx9FBtS0e7QZYll7Y\n" +
            "56B7JF+r4EFFTnGxtwGlhPctI2bm4L3nEw8uaQkt6jRKrfl45Z6YULJAcwMS0ZCd\n" +
            "mwIDAQAB";


    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    // 签名密钥
    public static final String APP_SIGN_SECRET = "YOUR_APP_SIGN_SECRET";

    /**
     * A literal string, so it changes only when edited here.
     */
    public static final String APP_VERSION = "5.4.8";

    public static final String AppSecret = "YOUR_APP_SECRET";

    public static final String BUILD_PHONE = "other";
    /**
     * These status values start at 0 and are shared mutable state for every caller of this class.
     */
    public static int TRADING_STATUS_TYPE = 0;
    public static int TRADING_STATUS_TYPE_ENTRUST = 0;
    public static int TRADING_STATUS_TYPE_ASSISTANT = 0;
    public static int DYNE_STATUS_TYPE = 0;
    /**
     * 普通用户一天求购数量
     */

    public static int USER_BUY_MAX = 30;

    public static final String CHANNEL_ID = "yjzx2020";
    public static final String QQ_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_KEY = "YOUR_QQ_APP_KEY";
    public static final String WEIBO_ID = "YOUR_WEIBO_APP_ID";
    public static final String WEIBO_KEY = "YOUR_WEIBO_APP_KEY";

}

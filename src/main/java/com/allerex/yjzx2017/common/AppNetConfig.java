/*
 * Gathers the addresses the app requests as string constants on a single class with no methods and
 * no instance state. Three base hosts come first, and most later fields append a path to one of
 * them, so editing a host moves every address built from it. A few fields are complete literal
 * URLs that ignore those bases. Several end in a slash, a question mark or a query key, leaving
 * the caller to append an id or parameters. Every field is static final except BASE_WEB_URL, which
 * code can reassign at runtime and from which nothing here is derived.
 */
package com.allerex.yjzx2017.common;

/**
 * No constructor is declared, so Java supplies a public no-argument one; an instance would carry
 * nothing, because every member is static and is read as AppNetConfig.FIELD.
 */
public class AppNetConfig {

    /**
     * HOST is static final and set from a literal, so it and every field built from it with + are
     * compile-time constants. The compiler copies their values into each class that reads them, so
     * after a host change those classes must be recompiled too. Concatenation inserts no
     * separator: each appended path starts with a slash, and the host must keep no trailing slash
     * or addresses would get a double slash.
     */
    public static final String HOST = "https://appapi.shop.example";

    /**
     * Base for the fields whose paths start with /Mobile/, /Feedback/ or /RegisterInvitation/;
     * every such path in this class is built on this host, and none of the /api or /api2020 routes
     * are.
     */
    public static final String HOST_WEB = "https://www.shop.example";

    /**
     * Base for most fields named COMMUNITY_, and also for a few others: the BAIKE comment lists,
     * GET_NAME_STATUS, CHANGE_NAME_INIT, NOTICE_MAIN, NOTICE_MAIN_REPLY_RED_NUMBER and
     * PERSONAL_GROWTH_LIST. COMMUNITY_ANNOUNCEMENT_LIST uses HOST instead, so the name prefix
     * alone does not tell which host a field uses.
     */
    public static final String  COMMUNITY_HOST     = "https://community.shop.example";

    /**
     * Paths on HOST fall into two families, /api/ and /api2020/, and the prefix is typed into each
     * literal rather than held in a shared constant. Moving one route to the other family means
     * editing only its own string, while a family-wide move means editing every literal of that
     * family.
     */
    public static final String ADVER_LIST = HOST + "/api2020/advert/list";

    //首页精选列表
    public static final String USER_HOME_LIST = HOST + "/api2020/home/index_new";
    //首页专场列表
    public static final String USER_HOME_SPECIAL_LIST  = HOST + "/api2020/home/special";
    /**
     * Same path as USER_HOME_SPECIAL_LIST with a /v4 segment appended; both fields stay declared
     * and independent, so a caller reaches this route only by naming this field.
     */
    public static final String USER_HOME_SPECIAL_LIST2  = HOST + "/api2020/home/special/v4";

    public static final String MALL_MANAGE_LIST_CHOICE = HOST + "/api2020/mall/manage/classify";

    public static final String MALL_MANAGE_LIST_MATE_CHOICE = HOST + "/api2020/mall/manage/material_where";

    public static final String USER_HOME_APPVERSION  = HOST +"/api/home/appversion";
    //拍品详情数据
    public static final String USER_AUCTION_DETAIL   = HOST +"/api/auction/detail";
    //拍品获取出价列表
    public static final String USER_AUCTION_GETALLBIDLOG = HOST +"/api/auction/getallbidlog";
    //拍品列表
    public static final String USER_AUCTION_LIST     = HOST +"/api/auction/list";
    public static final String USER_AUCTIONSEARCH   = HOST +"/api/auction/auctionsearch";
    /**
     * Here the version marker is a suffix on the last segment (listv8). Other routes use a
     * separate /v4 or /v2 segment or a _v2 suffix, so copy the exact form when adding a sibling
     * route.
     */
    public static final String GET_SPECIAL_LIST     = HOST +"/api/auction/listv8";
    /**
     * Holds exactly the same string as USER_GETCATEGORY further down; the two are separate fields,
     * so editing one leaves the other on the old address. As equal compile-time constants they are
     * the same interned String, so == between them is true.
     */
    public static final String GET_SPECIAL_TYPE_LIST     = HOST +"/api/auctionspecial/getcategory";
    // 新手首页
    public static final String NEW_USER_GIFT     = HOST +"/api/newPeopleIndex";
    //添加出价
    public static final String USER_AUCTION_ADDPRICE = HOST +"/api/auction/addprice";
    //获取代理出价
    public static final String USER_AUCTION_GETUSERAGENTPRICE = HOST +"/api/auction/getuseragentprice";
    /**
     * Renaming a field never changes the address it holds, and editing a literal changes the
     * address for every reader of that field; name and value are independent.
     */
    public static final String USER_AUCTION_CANCLEAGENTPRICE = HOST +"/api/auction/cancleagentprice";
    public static final String USER_AUCTION_GETUSERAUTIONINFO = HOST +"/api/auction/getuserautioninfo";
    public static final String USER_ADDATTENTION = HOST +"/api/attention/addattention";
    /**
     * Under /api2020/personal/, like USER_VIP_CENTER, MODIFY_PASSWORD_NEW, EDIT_PAY_PASS and the
     * phone-binding routes further down; they share the stem only because each literal repeats it.
     */
    public static final String USER_EDIT_LEVEL_SHOW = HOST +"/api2020/personal/edit_level_show";

    //我关注的拍品列表
    public static final String USER_MYATTENTIONLIST = HOST +"/api/attention/myattentionlist";
    //我的拍品列表
    public static final String MY_AUCTION_LIST = HOST +"/api2020/user_auction/index";

    /**
     * Shares the /api2020/user_auction/ stem with MY_AUCTION_LIST and USER_AUCTION_TYPE_LIST; the
     * three differ only in the last segment (index, unitary, special).
     */
    public static final String MY_AUCTION_INFO = HOST +"/api2020/user_auction/unitary";
    //我的拍品列表分类
    public static final String USER_AUCTION_TYPE_LIST = HOST +"/api2020/user_auction/special";

    /**
     * These /api/idcard/ routes and the IDENTIFY_ fields on /api2020/idauth/ are separate sets of
     * routes; nothing here links one set to the other.
     */
    public static final String USER_IDCARD_AUTHENTICATION_SAVE = HOST +"/api/idcard/authenticationsave";
    public static final String USER_IDCARD_IMG_UPLOAD = HOST +"/api/idcard/imgupload";
    //我的拍品提醒列表
    public static final String USER_AUCTION_REMIND_LIST = HOST +"/api/user/auctionremindlist";
    /**
     * Lives under /api/user/helper/, as do USER_CANCLE_AUCTION_RELATION, USER_ADD_AUCTION_RELATION
     * and USER_ADD_AUC_RELATION, while USER_AUCTION_REMIND_LIST and USER_AUC_NAME_RELATION_LIST
     * sit directly under /api/user/.
     */
    public static final String USER_AUCTION_RELATION_LIST = HOST +"/api/user/helper/auctionrelationlist";
    public static final String USER_AUCTION_DETAIL_PATH = HOST_WEB +"/Mobile/detail/pid/";
    /**
     * Built the same way as USER_AUCTION_DETAIL_PATH: the trailing slash after id/ expects the
     * caller to append a value, and adding another slash first would yield a double slash.
     */
    public static final String USER_AUCTION_LIST_PATH = HOST_WEB +"/Mobile/lists/id/";

    /**
     * Sits under /api2020/user_financial/, as do FINANCE_YJQ_RECORD and most USER_FINANCE_ fields;
     * USER_FINANCE_BAIL2YE and USER_FINANCE_YE2BAIL use /api2020/user/ instead, and the /api/pay/
     * routes form another stem on the same host.
     */
    public static final String USER_USER_GET_TRADE_DETAIL = HOST +"/api2020/user_financial/record_info";
    /**
     * Three /api/user/entrust/ list routes that differ only in the final segment;
     * USER_ENTRUST_GETAGAINLIST further down uses the same stem.
     */
    public static final String USER_ENTRUST_GETUNALLOCATEDLIST  = HOST +"/api/user/entrust/getunallocatedlist";
    public static final String USER_ENTRUST_GETUNFINISHEDLIST  = HOST +"/api/user/entrust/getunfinishedlist";
    public static final String USER_ENTRUST_GETDEALDONELIST     = HOST +"/api/user/entrust/getdealdonelist";
    public static final String USER_CANCLE_AUCTION_RELATION     = HOST +"/api/user/helper/cancleauctionrelation";
    public static final String USER_ADD_AUCTION_RELATION        = HOST +"/api/user/helper/addauctionrelation";
    public static final String COUPONS_LIST        = HOST +"/api2020/coupon/list";
    /**
     * Differs from COUPONS_LIST only in its final segment (select versus list); both live under
     * /api2020/coupon/.
     */
    public static final String COUPONS_LIST_SELECT        = HOST +"/api2020/coupon/select";
    public static final String USER_AUC_NAME_RELATION_LIST = HOST +"/api/user/aucnamerelationlist";
    public static final String USER_ADD_AUC_RELATION = HOST +"/api/user/helper/addaucrelationbyname";
    public static final String USER_AUC_RECEIVE_PRIZE = HOST +"/api/user/aucReceivePrize";

    /**
     * Adds /number to the /api2020/user/center path held by USER_INFO, so the two addresses share
     * a prefix but are separate routes.
     */
    public static final String USER_INFO_NUM = HOST + "/api2020/user/center/number";
    public static final String SELF_AUCTION_TYPE =  HOST +"/api2020/auction/classify";
    //积分商城列表
    public static final String USER_SCORESHOP_LIST = HOST +"/api/scoreshop/list";
    public static final String USER_SCORESHOP_DETAIL = HOST +"/api/scoreshop/detail";
    public static final String USER_SCORESHOP_SCOREBUYLOG = HOST +"/api/scoreshop/scorebuylog";
    public static final String USER_SCORESHOP_TOBUY = HOST +"/api/scoreshop/tobuy";
    /**
     * Despite the USER_SCORE prefix, this route sits under /api2020/activity/ like
     * GOLD_BEAN_LOOK_COUPON, not under /api/scoreshop/ like the fields just above.
     */
    public static final String USER_SCORE_COUPON_LIST = HOST +"/api2020/activity/get_exchange_coupon";
    public static final String USER_GET_BALANCE_LIST   = HOST +"/api/user/getbalancelist";
    /**
     * USER_VIP_CENTER, USER_VIP_CENTER_COUPON and BEAN_CENTER all live under /api2020/personal/
     * and differ only in the last segment.
     */
    public static final String USER_VIP_CENTER         = HOST +"/api2020/personal/member_center";
    public static final String USER_VIP_CENTER_COUPON  = HOST +"/api2020/personal/get_recommended_coupon";
    public static final String BEAN_CENTER             = HOST +"/api2020/personal/member_beans_center";
    public static final String  USER_ENTRUST_GETAGAINLIST  = HOST +"/api/user/entrust/getagainlist";
    /**
     * The bean log sits under /api2020/beanslog/, a different stem from the bean shop routes on
     * /api2020/beans/shop/ further down.
     */
    public static final String  USER_GOLD_BEAN_RECORD_LIST  = HOST +"/api2020/beanslog/list";
    public static final String  BIG_TRADE_SELL_RULE   = HOST_WEB +"/Mobile/singlepage/type/14";
    public static final String  BIG_TRADE_BUY_RULE   = HOST_WEB +"/Mobile/singlepage/type/13";
    public static final String  MATE_PRICE_ADD_RULE =  HOST_WEB + "/Mobile/singlepage/type/33";
    public static final String  MODIFY_PASSWORD_NEW    = HOST +"/api2020/personal/edit_password";
    /**
     * USER_CANCLE_AUCTION_REMIND and USER_SET_AUCTION_REMIND share /api2020/auction/ and differ
     * only in cancel_remind versus set_remind; the /api/user/ remind routes elsewhere in the class
     * are separate addresses.
     */
    public static final String  USER_CANCLE_AUCTION_REMIND    = HOST +"/api2020/auction/cancel_remind";
    public static final String  USER_SET_AUCTION_REMIND    = HOST +"/api2020/auction/set_remind";
    public static final String  USER_SPECIAL_DIALOG    = HOST +"/api2020/auction/auction_warn";
    /**
     * Pairs by path with AUCTION_SELF_UPDATE: this is /api2020/auction/manage/on/preprocess and
     * that one is /api2020/auction/manage/on, the same preprocess-beside-action layout used by the
     * sell, material and batch families.
     */
    public static final String  AUCTION_SELF_PRE_EDIT    = HOST +"/api2020/auction/manage/on/preprocess";
    public static final String  SELF_AUCTION_UP_RULE  = HOST_WEB +"/Mobile/singlepage/type/31";
    //个人信息页面 使用
    public static final String  USER_INFO    = HOST +"/api2020/user/center";
    /**
     * Differs from USER_INFO only in the last path segment (info versus center); each is its own
     * route and neither is built from the other.
     */
    public static final String  USER_INFO_NEW    = HOST +"/api2020/user/info";
    /**
     * The IDENTIFY_ fields share /api2020/idauth/; IDENTIFY_FACE_STATUS nests one level deeper
     * under face/.
     */
    public static final String  IDENTIFY_IMAGE_POST   = HOST +"/api2020/idauth/save";
    public static final String  IDENTIFY_INFO   = HOST +"/api2020/idauth/show";
    public static final String  IDENTIFY_FACE        = HOST +"/api2020/idauth/pre";
    public static final String  IDENTIFY_FACE_STATUS        = HOST +"/api2020/idauth/face/status";
    public static final String  USER_UPDATE_SELL_PRICE        = HOST +"/api/updatesellprice";
    //手机号登录
    public static final String USER_LOGIN_GET_SMS = HOST + "/api/auth/getCaptchaCode";
    /**
     * Case in these /api/ paths is part of the literal (loginForPhone, loginOut) and differs from
     * the lower-case style used in most other routes, so copy it exactly when building a related
     * address.
     */
    public static final String USER_LOGIN_FOR_PHONE = HOST + "/api/loginForPhone";
    public static final String USER_LOGIN = HOST + "/api/login";
    public static final String USER_AUTH_LOGIN_ONE = HOST + "/api/oauthlogin";
    public static final String USER_THIRD_LOGIN = HOST + "/api/thirdlogin";
    public static final String USER_BIND_NEW_ACCOUNT = HOST + "/api/bindaccount";
    public static final String LOGIN_OUT = HOST + "/api/loginOut";
    //上传阿里云
    public static final String STS_SERVER_URL = HOST + "/stsServer/sts.php";
    //注销账户
    public static final String USER_ACCOUNT_LOGOUT = HOST + "/api/accountcancellation";
    //收入支出记录
    public static final String USER_FINANCE_RECORD_LIST = HOST + "/api2020/user_financial/balance_records";
    /**
     * Shares the balance_records stem with USER_FINANCE_RECORD_LIST and adds _where; the two are
     * separate routes under /api2020/user_financial/.
     */
    public static final String USER_FINANCE_RECORD_LIST_CHOICE = HOST + "/api2020/user_financial/balance_records_where";
    /**
     * Mirror routes: user/bail/to/balance and user/balance/to/bail differ only in the order of the
     * two nouns, so swapping these two fields would send each caller to the other route.
     */
    public static final String USER_FINANCE_BAIL2YE  = HOST + "/api2020/user/bail/to/balance";
    public static final String USER_FINANCE_YE2BAIL  = HOST + "/api2020/user/balance/to/bail";
    public static final String USER_FINANCE_NEW  = HOST + "/api2020/user_financial/info";
    public static final String USER_FINANCE_WITHDRAW_INFO  = HOST + "/api2020/user_financial/balance_withdrawal_info";
    public static final String USER_FINANCE_WITHDRAW_POST  = HOST + "/api2020/user_financial/balance_refund";
    //余额充值
    public static final String BALANCE_RECHARGE_NEW  = HOST + "/api2020/pay/gateway/balance_recharge";
    /**
     * Like BALANCE_RECHARGE_NEW, sits under /api2020/pay/gateway/; many other fields here share
     * that stem and differ only in the last segment.
     */
    public static final String BAIL_INPUT  = HOST + "/api2020/pay/gateway/bail_recharge";
    public static final String BAIL_MAIN_DATA  = HOST + "/api2020/user/pay/bail/config";
    /**
     * Sits under /api2020/search/ next to SEARCH_CHOICE_LIST, SEARCH_TOP_LIST and SEARCH_HOT_LIST,
     * while the fields on /api2020/search/speed/ add a further segment.
     */
    public static final String SEARCH_LIKE_QUERY_LIST = HOST + "/api2020/search/history/mini";
    /**
     * Every MY_COIN_ field shares /api2020/my_coins/ and differs only in the final segment, so the
     * whole stem can be checked by reading this run of declarations.
     */
    public static final String MY_COIN_LIST = HOST + "/api2020/my_coins/get_coins_index";
    public static final String MY_COIN_INFO = HOST + "/api2020/my_coins/get_coins_info";
    public static final String MY_COIN_LIST_CHOICE = HOST + "/api2020/my_coins/get_coins_where";
    public static final String MY_COIN_SEARCH_LIST = HOST + "/api2020/my_coins/search_coins";
    public static final String MY_COIN_ADD = HOST + "/api2020/my_coins/create_coins";
    public static final String MY_COIN_ADD_BUYING = HOST + "/api2020/my_coins/get_buying_index";
    public static final String MY_COIN_ADD_CHOICE = HOST + "/api2020/my_coins/get_create_coins_where";
    public static final String MY_COIN_EDIT = HOST + "/api2020/my_coins/edit_coins";
    public static final String MY_COIN_DELETE = HOST + "/api2020/my_coins/delete_coins";
    public static final String MY_COIN_IMPORT_SELECT = HOST + "/api2020/my_coins/import_coins";
    public static final String MY_COIN_IMPORT_ALL = HOST + "/api2020/my_coins/import_all_coins";
    public static final String MY_COIN_IMPORT_DELETE = HOST + "/api2020/my_coins/delete_import_coins";
    public static final String MY_COIN_CHECK_PASS = HOST + "/api2020/my_coins/check_pay_password";
    /**
     * CREATE_DELIVERY_ORDER, MY_DELIVERY_ORDER and GET_TIME_PICKER share
     * /api2020/express/delivery/, as do the cancel and detail delivery routes near the end of the
     * class.
     */
    public static final String CREATE_DELIVERY_ORDER = HOST + "/api2020/express/delivery/create_order";
    public static final String MY_DELIVERY_ORDER = HOST + "/api2020/express/delivery/myself_express";
    public static final String GET_ASK_BUY_SERVICE_FEE = HOST + "/api2020/ask_buy/get_ask_service_fee";
    public static final String GET_TIME_PICKER = HOST + "/api2020/express/delivery/check_pickup";
    /**
     * Most HISTORY_ fields share /api2020/history/; HISTORY_DEAL_PRICE_RECORD_LIST2 carries its
     * version inside the bidrecordv2 segment.
     */
    public static final String HISTORY_AUCTION_LIST = HOST + "/api2020/history/auction";
    public static final String HISTORY_DEAL_PRICE_RECORD_LIST2 = HOST + "/api2020/history/auction/bidrecordv2";
    public static final String HISTORY_TOP_MENU = HOST + "/api2020/history/menu";
    public static final String HISTORY_SPECIAL_LIST = HOST + "/api2020/history/special";
    public static final String HISTORY_NORMAL_LIST_CHOICE = HOST + "/api2020/history/classify";
    /**
     * The HISTORY_*_RELATE fields point at /api2020/correlation_relation/, not /api2020/history/,
     * so a change to the history routes does not touch them.
     */
    public static final String HISTORY_ADD_RELATE = HOST + "/api2020/correlation_relation/create";
    public static final String HISTORY_CANCEL_RELATE = HOST + "/api2020/correlation_relation/cancel";
    public static final String HISTORY_DELETE_RELATE = HOST + "/api2020/correlation_relation/delete";
    public static final String HISTORY_LIST_RELATE = HOST + "/api2020/correlation_relation/index";



    /**
     * The BIG_TRADE_COUNTER_ fields point at /api2020/chat/, not /api2020/transaction/ like most
     * other BIG_TRADE_ routes, so transaction path changes leave these untouched.
     */
    public static final String BIG_TRADE_COUNTER_LIST = HOST + "/api2020/chat/session";
    public static final String BIG_TRADE_COUNTER_INFO = HOST + "/api2020/chat/message";
    public static final String BIG_TRADE_COUNTER_MESSAGE_MODEL = HOST + "/api2020/chat/theme";
    public static final String BIG_TRADE_COUNTER_MESSAGE_SEND = HOST + "/api2020/chat/send/message";


    /**
     * Nests again/entrust under /api2020/order/wait/, while ORDER_ENTRUST_AUCTION_LIST and
     * ORDER_ENTRUST_POST sit under /api2020/again/entrust/.
     */
    public static final String ORDER_ENTRUST_PRE_LIST = HOST + "/api2020/order/wait/again/entrust";
    /**
     * Already carries the query string ?is_old=1, so any further parameter must be appended with &
     * rather than ?, otherwise the address would hold two question marks.
     */
    public static final String NEW_COIN_SELL_HTML = HOST + "/api2020/entrust.html?is_old=1";
    /**
     * The BAIKE fields span two hosts: these comment lists use COMMUNITY_HOST with /api/coinbank/,
     * while the create, like, focus, correction and detail routes below use HOST with
     * /api2020/coinbank/.
     */
    public static final String  BAIKE_MAIN_COMMENT_LIST        = COMMUNITY_HOST+"/api/coinbank/index_comment";
    public static final String  BAIKE_COMMENT_LIST        = COMMUNITY_HOST+"/api/coinbank/comment";
    public static final String  BAIKE_ADD_COMMENT        = HOST+"/api2020/coinbank/evaluationCoinBank";
    public static final String  BAIKE_ADD_EVALUATION = HOST+"/api2020/coinbank/evaluationProduct";
    public static final String  BAIKE_COMMENT_ASSIST        =  HOST+"/api2020/coinbank/createLike";//添加评论点赞接口
    public static final String  BAIKE_FOCUS     =  HOST+"/api2020/coinbank/createFocus";//添加藏品关注接口
    public static final String  BAIKE_CORRECT_ERROR =  HOST+"/api2020/coinbank/createCorrection";
    public static final String  BAIKE_COIN_NEW_INFO        = HOST+"/api2020/coinbank/get_info";//藏品详情接口
    public static final String  BAIKE_COIN_INFO        = HOST+"/api2020/coinbank/getCoinBankDetail";
    /**
     * BIG_TRADE_SELL_CREATE_PRE and BIG_TRADE_EDIT_NUMBER sit beside this field on
     * /api2020/transaction/, and their last segments (create_sell_advance_first,
     * edit_advance_first) share the advance_first ending.
     */
    public static final String  BIG_TRADE_SELL_CREATE      = HOST+"/api2020/transaction/create_bulk_sell";
    public static final String  BIG_TRADE_SELL_CREATE_PRE      = HOST+"/api2020/transaction/create_sell_advance_first";
    /**
     * The BIG_SELL_ bargain routes share /api2020/sell/. Buyer and seller lists differ as
     * get_bargain_list and get_seller_bargain_list, and the seller agree and refuse routes mirror
     * ASK_BUY_COUNTER_AGREE and ASK_BUY_COUNTER_REFUSE under /api2020/ask_buy/.
     */
    public static final String  BIG_SELL_COUNTER_OFFER_ADD      = HOST+"/api2020/sell/initiate_bargain";
    public static final String  BIG_SELL_BUYER_COUNTER_LIST = HOST+ "/api2020/sell/get_bargain_list";
    public static final String  BIG_SELL_BUYER_COUNTER_CANCEL     = HOST+"/api2020/sell/cancel_bargain";
    public static final String  BIG_SELL_BUYER_COUNTER_DELETE     = HOST+"/api2020/sell/delete_bargain";
    public static final String  BIG_SELL_SELLER_COUNTER_LIST = HOST+ "/api2020/sell/get_seller_bargain_list";
    public static final String  BIG_SELL_SELLER_COUNTER_INFO = HOST+ "/api2020/sell/bargain_info";
    public static final String  BIG_SELL_SELLER_AGREE     = HOST+"/api2020/sell/agree_bargain";
    public static final String  BIG_SELL_SELLER_REFUSE     = HOST+"/api2020/sell/refuse_bargain";
    /**
     * Despite the BIG_SELL_ prefix this route is /api2020/history/linkage, on the history stem.
     */
    public static final String  BIG_SELL_SEARCH_LIST      = HOST+"/api2020/history/linkage";
    public static final String  COIN_BAIKE_SEARCH      = HOST+"/api2020/coinbank/coinBankSearch";
    public static final String  SEARCH_JUDGE_BAIKE  = HOST+"/api2020/related/transfer";
    //大卖拍品列表
    public static final String BIG_SELL_LISTV2            = HOST + "/api2020/sell/goods/list/v2";
    public static final String SEARCH_BIG_SELL_LIST2            = HOST + "/api2020/search/speed/mallv2";
    /**
     * PIC_SEARCH uses the /api/ family and AI_SCAN_COIN_IMAGE the /api2020/ family; they are
     * separate routes.
     */
    public static final String  PIC_SEARCH = HOST +"/api/picsearch";
    public static final String AI_SCAN_COIN_IMAGE = HOST +"/api2020/ai/picture/search";
    /**
     * A full literal URL on a host outside the three bases, with a token already in the query. It
     * ends in certNumber=, so the caller appends the certificate number directly, and HOST changes
     * do not affect it.
     */
    public static final String  USER_NGC_SEARCH = "https://api.collectiblesgroup.com/NGC/Certifications/?token=YOUR_NGC_TOKEN&certNumber=";
    /**
     * SELF_AUCTION_CONFIG, BIG_SELL_SELL_CONFIG, WINE_SERVICE_CONFIG and BATCH_BUY_CONFIG all end
     * in /manage/create/config and differ only in the family segment (auction, sell, batch_mall,
     * batch_mall_coin).
     */
    public static final String  SELF_AUCTION_CONFIG =  HOST +"/api2020/auction/manage/create/config";
    /**
     * BIG_SELL_CANCEL_REVIEW, BIG_SELL_AUCTION_LIST and BIG_SELL_FREE_LIST share
     * /api2020/sell/manage/list/ and differ in the last segment (mall, auction, idle).
     */
    public static final String BIG_SELL_CANCEL_REVIEW = HOST + "/api2020/sell/manage/list/mall";
    public static final String  BIG_SELL_AUCTION_LIST =  HOST +"/api2020/sell/manage/list/auction";
    public static final String  BIG_SELL_FREE_LIST =  HOST +"/api2020/sell/manage/list/idle";
    //最新价格基础接口
    public static final String  BIG_SELL_GET_PRICE =  HOST +"/api2020/sell/manage/latest_price";
    public static final String BIG_SELL_COUNT =HOST+"/api2020/sell/manage/count";
    public static final String BIG_SELL_NORMAL_ADDRESS =HOST+"/api2020/sell/manage/shipments/address";
     //竞拍分类
    public static final String  BIG_SELL_UP_TO_AUCTION_TYPE =  HOST +"/api2020/sell/manage/valid/special";
    /**
     * Preprocess routes sit beside a create or update route of the same family: here
     * /sell/manage/create/preprocess beside BIG_SELL_ADD's /sell/manage/create. The layout repeats
     * for material, batch_mall, batch_mall_coin and auction. The pairing exists only in the paths;
     * nothing in this class fixes which one is called first.
     */
    public static final String  BIG_SELL_PRE_ADD =  HOST +"/api2020/sell/manage/create/preprocess";
    public static final String  BIG_SELL_PRE_UPDATE =  HOST +"/api2020/sell/manage/update/preprocess";
    //大卖 申请上拍接口
    public static final String  BIG_SELL_UP_TO_AUCTION =  HOST +"/api2020/sell/manage/auction/on";
    //详情获取接口
    public static final String  BIG_SELL_INFO =  HOST +"/api2020/sell/goods/info";
    public static final String  BIG_SELL_ADD      = HOST+"/api2020/sell/manage/create";
    public static final String  BIG_SELL_UPDATE   = HOST+"/api2020/sell/manage/update";
    //大卖编辑接口
    public static final String  BIG_SELL_UPDATE_INFO =  HOST +"/api2020/sell/manage/info";
    public static final String  BIG_SELL_SELL_CONFIG =  HOST +"/api2020/sell/manage/create/config";

    public static final String  BIG_SELL_STEP =  HOST +"/api2020/sell/manage/sell_step";

    public static final String  BIG_SELL_LIST_TYPE =  HOST +"/api2020/sell/desk/classify";

    /**
     * These BIG_SELL_ fields mix two stems: most use /api2020/sell/manage/mall/, while
     * BIG_SELL_WAIT_SEND_LIST and the send done and send info routes further down use
     * /api2020/mall/manage/, with mall and manage in the opposite order.
     */
    public static final String  BIG_SELL_NOT_SEND_LIST =  HOST +"/api2020/sell/manage/mall/notsend";
    public static final String  BIG_SELL_SEND_LIST =  HOST +"/api2020/sell/manage/mall/send";
    public static final String  BIG_SELL_SEND_MANAGE_LIST =  HOST +"/api2020/sell/manage/mall/index";
    public static final String  BIG_SELL_SEARCH_MANAGE_LIST =  HOST +"/api2020/sell/manage/mall/search";
    public static final String  BIG_SELL_SELF_LIST =  HOST +"/api2020/sell/manage/mall/auto";
    public static final String  BIG_SELL_SEND_GOODS =  HOST +"/api2020/sell/manage/shipments";
    public static final String  BIG_SELL_OFF_PRODUCT =  HOST +"/api2020/sell/manage/mall/off";
    public static final String  BIG_SELL_DELETE_PRODUCT =  HOST +"/api2020/sell/manage/mall/del";
    public static final String  BIG_SELL_EDIT_PRICE =  HOST +"/api2020/sell/manage/mall/update";
    public static final String  BIG_SELL_BACK_OUT =  HOST +"/api2020/sell/manage/back_out";
    public static final String  BIG_SELL_BACK_OUT_CANCEL =  HOST +"/api2020/sell/manage/cancel_back_out";
    public static final String  BIG_SELL_TOP_PRODUCT =  HOST +"/api2020/sell/manage/recommend";

    //上传图片
    public static final String  COMMUNITY_ADD_IMAGE =  COMMUNITY_HOST +"/api/upload/image";
    /**
     * Image upload routes are split across hosts: COMMUNITY_ADD_IMAGE and
     * COMMUNITY_COMMENT_ADD_IMAGE use COMMUNITY_HOST, while this field, PUBLIC_UPLOAD_IMAGE and
     * BAIKE_UPLOAD_IMAGE use HOST with different /api2020/ stems.
     */
    public static final String  BIG_SELL_ADD_IMAGE =  HOST +"/api2020/upload/goods/image";
    //发帖视频预处理
    public static final String  COMMUNITY_ADD_VIDEO_PRE =  COMMUNITY_HOST +"/api/post/create/async";
    //获取阿里的认证信息
    public static final String  COMMUNITY_ADD_VIDEO_GET_AUTH =  COMMUNITY_HOST +"/api/upload/videoal/create";
    //阿里视频分片以及合并
    public static final String  COMMUNITY_ADD_VIDEO =  COMMUNITY_HOST +"/api/post/chunk/uploading";
    //发帖
    public static final String  COMMUNITY_ADD_ARTICLE =  COMMUNITY_HOST +"/api/post/create";
    //大卖 申请自由拍接口
    public static final String  BIG_SELL_UP_TO_SELL =  HOST +"/api2020/sell/manage/mall/on";
    //大卖列表接口
    public static final String  BIG_SELL_LIST =  HOST +"/api2020/sell/goods/list";
    /**
     * Despite the BIG_SELL_ prefix, this field, BIG_SELL_MATE_UPDATE_INFO,
     * BIG_SELL_UP_TO_MATE_PRICE and BIG_SELL_OFF_MATE_PRODUCT use /api2020/material/, the stem of
     * the MATE_PRICE_ fields.
     */
    public static final String  BIG_SELL_MATE_PRICE_LIST =  HOST +"/api2020/material/goods/list";
    public static final String  MATE_PRICE_GOLD_INFO =  HOST +"/api2020/gold/price";
    /**
     * Adds a _v2 suffix to the gold/price segment rather than a separate /v2 segment.
     */
    public static final String  MATE_PRICE_GOLD_INFOV2 =  HOST +"/api2020/gold/price_v2";
    public static final String  MATE_PRICE_ADD =  HOST +"/api2020/material/manage/create";
    public static final String  MATE_PRICE_UPDATE =  HOST +"/api2020/material/manage/update";
    /**
     * Ends in create_config with an underscore, unlike the create/config routes of the sell,
     * auction and batch families.
     */
    public static final String  MATE_PRICE_CONFIG =  HOST +"/api2020/material/manage/create_config";
    public static final String  MATE_PRICE_TYPE =  HOST +"/api2020/material/manage/classify";
    /**
     * MATE_PRICE_CHOICE_LIST and MATE_PRICE_CHOICE_LIST_CONTENT share /api2020/material/search/
     * and differ only in where versus list.
     */
    public static final String  MATE_PRICE_CHOICE_LIST =  HOST +"/api2020/material/search/where";
    public static final String  MATE_PRICE_CHOICE_LIST_CONTENT =  HOST +"/api2020/material/search/list";
    public static final String  MATE_PRICE_PRE_ADD =  HOST +"/api2020/material/manage/create/preprocess";
    public static final String BIG_SELL_MATE_UPDATE_INFO =  HOST +"/api2020/material/manage/info";
    public static final String  MATE_PRICE_PRE_UPDATE =  HOST +"/api2020/material/manage/update/preprocess";
    public static final String  BIG_SELL_UP_TO_MATE_PRICE =  HOST +"/api2020/material/manage/mall/on";
    public static final String  BIG_SELL_OFF_MATE_PRODUCT =  HOST +"/api2020/material/manage/mall/off";

    public static final String  SEARCH_ASK_BUY_LIST =  HOST +"/api2020/search/speed/ask_buy";
    public static final String  SEARCH_CHOICE_LIST =  HOST +"/api2020/search/classify";
    public static final String  EDIT_PAY_PASS =  HOST +"/api2020/personal/edit_pay_password";
    public static final String  OPEN_FINGER_PAY =  HOST +"/api2020/auth/biological_check";

    /**
     * USER_INFO_BIND_WX and USER_INFO_UNBIND_WX differ only in account_bind versus account_unbind
     * under /api2020/auth/, the same stem as OPEN_FINGER_PAY.
     */
    public static final String  USER_INFO_BIND_WX =  HOST +"/api2020/auth/account_bind";
    public static final String  USER_INFO_UNBIND_WX =  HOST +"/api2020/auth/account_unbind";
    //确认上拍接口
    public static final String  AUCTION_SELF_UPDATE =  HOST +"/api2020/auction/manage/on";
    //时时拍
    public static final String  SEARCH_AUCTION_LIST =  HOST +"/api2020/search/speed/auction";
    /**
     * Extends the auction segment of SEARCH_AUCTION_LIST to auction_preview under
     * /api2020/search/speed/.
     */
    public static final String  SEARCH_AUCTION_PRE_LIST =  HOST +"/api2020/search/speed/auction_preview";
    /**
     * ADD_AGAIN_ENTRUST and GET_AGAIN_ENTRUST_LIST sit directly under /api/ with no resource
     * segment, while the /api2020/again/entrust/ routes below form a separate set.
     */
    public static final String  ADD_AGAIN_ENTRUST =  HOST +"/api/addagainentrust";
    public static final String  GET_AGAIN_ENTRUST_LIST =  HOST +"/api/getagainentrustlist";
    public static final String  BIG_SELL_AUCTION_TYPE_LIST =  HOST +"/api2020/sell/manage/auction/special";
    /**
     * Keeps the /api2020/sell/manage/auction/ stem of BIG_SELL_AUCTION_TYPE_LIST but ends in where
     * instead of special; its V2 shows only in the field name, not in the path.
     */
    public static final String  BIG_SELL_AUCTION_TYPE_LISTV2 =  HOST +"/api2020/sell/manage/auction/where";
    public static final String  ENTRUST_BACK_LIST    = HOST +"/api2020/again/entrust/history";
    public static final String  ENTRUST_BACK_CANCEL    = HOST +"/api2020/again/entrust/history";
    /**
     * Is /api2020/entrust/history, without the again segment; the ACCOUNT_ENTRUST_ fields further
     * down share its /api2020/entrust/ stem.
     */
    public static final String  ENTRUST_NEW_LIST    = HOST +"/api2020/entrust/history";
    //订单专场分类
    public static final String  ORDER_ENTRUST_AUCTION_LIST    = HOST +"/api2020/again/entrust/valid/special/v2";

    public static final String  ORDER_ENTRUST_POST    = HOST +"/api2020/again/entrust/apply";

    public static final String  GET_GIFT_WEB    = HOST +"/api/userInfoCreate";

    /**
     * Puts the version after the family prefix in /api2020/v2/order/; PAY_ING, PAY_DONE and
     * ORDER_INFO share this stem, unlike the /api2020/order/ routes without v2.
     */
    public static final String USER_UNPAID_LIST = HOST + "/api2020/v2/order/nopay";
    /**
     * The USER_PAY_ fields use the /api/pay/ stem, apart from USER_PAY_MODIFYUSERPAYPASSWORD,
     * which sits directly under /api/.
     */
    public static final String USER_PAY_ENTRUSTREFUND = HOST + "/api/pay/entrustrefund";
    public static final String USER_PAY_ENTRUSTREFUNDDETAIL = HOST + "/api/pay/entrustrefunddetail";
    public static final String USER_PAY_REFUNDLIST = HOST + "/api/pay/refundlist";
    public static final String USER_PAY_REFUNDMONEY = HOST + "/api/pay/refundmoney";
    /**
     * USER_PAY_TRANFERBZJTOYUE and USER_PAY_TRANFERYUETOBZJ differ only in the order of the two
     * terms around to, so swapping the pair would send each caller to the other route.
     */
    public static final String USER_PAY_TRANFERBZJTOYUE = HOST + "/api/pay/tranferbzjtoyue";
    public static final String USER_PAY_TRANFERYUETOBZJ = HOST + "/api/pay/tranferyuetobzj";
    public static final String USER_PAY_USERYUETOYJ = HOST + "/api/pay/useryuetoyj";
    public static final String USER_PAY_MODIFYUSERPAYPASSWORD = HOST + "/api/modifyuserpaypassword";


    /**
     * AUCTION_SELF_ADD and AUCTION_SELF_PRE_ADD follow the create/preprocess beside create layout
     * under /api2020/auction/manage/.
     */
    public static final String AUCTION_SELF_ADD = HOST +"/api2020/auction/manage/create";
    public static final String AUCTION_SELF_PRE_ADD = HOST +"/api2020/auction/manage/create/preprocess";

    //拍品 拍品销售
    public static final String USER_GETSELLDETAIL = HOST +"/api/getselldetail";
    /**
     * USER_GETSELLDETAIL and USER_CREATESELLORDER sit directly under /api/ with no resource
     * segment.
     */
    public static final String  USER_CREATESELLORDER  = HOST +"/api/createsellorder";

    public static final String BIG_TRADE_EDIT_NUMBER = HOST + "/api2020/transaction/edit_advance_first";
    public static final String BIG_TRADE_INFO_NUMBER = HOST + "/api2020/transaction/get_real_time";

    //获取专场类型以及子类
    public static final String USER_GETCATEGORY  = HOST +"/api/auctionspecial/getcategory";
    //专场详情
    public static final String SPECIAL_INFO_DATA  = HOST +"/api2020/special/info";

    //金豆规则
    public static final String GOLD_BEAN_RULE = HOST_WEB + "/Mobile/singlepage/type/10";
    /**
     * Built on HOST under /api2020/activity/, while the bean rule just above it is a HOST_WEB
     * single page.
     */
    public static final String GOLD_BEAN_LOOK_COUPON = HOST + "/api2020/activity/exchange_coupon";
    public static final String ACTIVITY_INVITE_CODE = HOST_WEB + "/RegisterInvitation/activityRegister/invitercode/";

    //获取图形验证码
    public static final String USER_GETGRAPHICCODE = HOST + "/api/getgraphiccode";
    /**
     * The verification-code routes use three /api/ stems (sms, captcha, verify),
     * USER_GETGRAPHICCODE sits directly under /api/, and USER_LOGIN_GET_SMS uses /api/auth/.
     */
    public static final String USER_GETREGISTERCAPTCHA = HOST + "/api/sms/getregistercaptcha";
    public static final String USER_FORGOTPASSWORDCAPTCHA = HOST + "/api/sms/forgotpasswordcaptcha";
    public static final String USER_GETAUTHENTICATIONCAPTCHA = HOST + "/api/captcha/getauthenticationcaptcha";
    public static final String USER_VERIFYMOBILE = HOST + "/api/verify/verifymobile";

    /**
     * The only field without final: it is not a compile-time constant, so readers fetch it at
     * runtime and any code can reassign it, changing what later readers see. Its value ends with a
     * slash, so appended paths should not start with one; it names its own host and no other field
     * is built from it.
     */
    public static  String BASE_WEB_URL     = "https://baike.shop.example/webapi/";
    public static final String USER_API_SET_ESTIMATE     = HOST + "/api/setestimate";

    /**
     * Full literal URLs that repeat HOST's text instead of referencing it, so changing HOST leaves
     * these two on the old host. COIN_SELL_HTML holds the same string as NGC_LEVEL, which is built
     * from HOST; they match only while HOST keeps its current value.
     */
    public static final String COIN_CLEAR =  "https://appapi.shop.example/api/getMaintain";
        public static final String COIN_SELL_HTML =  "https://appapi.shop.example/api/getNgc";


    //金豆商城
    public static final String SHOP_MALL_LIST = HOST + "/api2020/beans/shop/list";
    /**
     * The SHOP_MALL_ fields share /api2020/beans/shop/; SHOP_MALL_BALANCE_BUY and
     * SHOP_MALL_BEAN_BUY differ only in balancebuy versus beansbuy.
     */
    public static final String SHOP_MALL_INFO = HOST + "/api2020/beans/shop/detail";
    public static final String SHOP_MALL_BALANCE = HOST + "/api2020/beans/shop/balance";
    public static final String SHOP_MALL_BALANCE_BUY = HOST + "/api2020/beans/shop/balancebuy";
    public static final String SHOP_MALL_BEAN_BUY = HOST + "/api2020/beans/shop/beansbuy";

    /**
     * AUCTION_SELF_BUY_LIST, AUCTION_SELF_INFO and AUCTION_STAGE_SELF share /api2020/auction/. The
     * path making/record extends AUCTION_STAGE_SELF's making, while AUCTION_SELF_INFO uses
     * myself_making.
     */
    public static final String AUCTION_SELF_BUY_LIST = HOST + "/api2020/auction/making/record";
    public static final String AUCTION_SELF_INFO = HOST + "/api2020/auction/myself_making";


    public static final String AUCTION_STAGE_SELF = HOST + "/api2020/auction/making";
    /**
     * Stays under /api2020/auction/manage/, but the SELF_AUCTION_ list fields after it move to
     * /api2020/mall/manage/, and SELF_AUCTION_DOWN returns to /api2020/auction/manage/mall/off.
     */
    public static final String SELF_AUCTION_INFO = HOST + "/api2020/auction/manage/on_info";
    public static final String SELF_AUCTION_NOT_SELL_LIST = HOST + "/api2020/mall/manage/idle";
    public static final String SELF_AUCTION_NOT_PASS_LIST = HOST + "/api2020/mall/manage/pass";
    public static final String SELF_AUCTION_REVIEW_LIST= HOST + "/api2020/mall/manage/check";
    public static final String SELF_AUCTION_ING_LIST= HOST + "/api2020/mall/manage/index";
    public static final String SELF_AUCTION_DOWN= HOST + "/api2020/auction/manage/mall/off";

    public static final String BIG_SELL_WAIT_SEND_LIST= HOST + "/api2020/mall/manage/wait_send";
    /**
     * The v2 marker here is its own trailing segment after send_list and send_info.
     */
    public static final String  BIG_SELL_SEND_DONE_LIST =  HOST +"/api2020/mall/manage/send_list/v2";
    public static final String  BIG_SELL_SEND_INFO =  HOST +"/api2020/mall/manage/send_info/v2";
    public static final String REGISTRATION_AGREEMENT =  HOST_WEB +"/Mobile/singlepage/type/2";
    public static final String YINSI_TIAOKUAN =  HOST_WEB +"/Mobile/singlepage/type/9";
    public static final String ABOUT_US =  HOST_WEB +"/Mobile/singlepage/type/1";
    public static final String BUYER_RULE =  HOST_WEB +"/Mobile/singlepage/type/7";
    public static final String DOOR_SITE_URL =  HOST_WEB +"/Mobile/singlepage/type/11";
    //用户反馈
    public static final String USER_FEEDBACK =  HOST_WEB +"/Feedback/index";
    /**
     * A full literal URL on a third-party chat host with its own query parameter; it uses none of
     * the base hosts, so host changes leave it alone.
     */
    public static final String CALL_CENTER = "https://www.sobot.com/chat/h5/v2/index.html?sysnum=YOUR_SOBOT_SYSNUM";
    public static final String CONTACT_US = HOST_WEB + "/Mobile/singlepage/type/5";
    public static final String PROXY_STATEMENT = HOST_WEB + "/Mobile/singlepage/type/4";
    public static final String COMMISSIONED_PROCESS = HOST_WEB + "/Mobile/singlepage/type/3";
    //自由购买申请规则
    public static final String SELF_BUY_RULE =  HOST_WEB +"/Mobile/singlepage/type/8";
    /**
     * Ends in not_auto_on under /api2020/auction/manage/, next to the on route held by
     * AUCTION_SELF_UPDATE.
     */
    public static final String AUCTION_SELF_UP_TO_AUCTION =  HOST +"/api2020/auction/manage/not_auto_on";

    /**
     * The ask_buy routes mix naming styles in the final segment, camelCase such as getScreenWhere
     * and snake_case such as delete_ask_buy, so each must be copied exactly.
     */
    public static final String ASK_BUY_MAIN_LIST =  HOST +"/api2020/ask_buy/index_v2";
    //求购分类
    public static final String ASK_BUY_CHOICE_LISt =  HOST +"/api2020/ask_buy/getScreenWhere";


    public static final String ASK_BUY_TOP_PRODUCT =  HOST +"/api2020/ask_buy/recommend";
    public static final String ASK_BUY_INFO =  HOST +"/api2020/ask_buy/getAskBuyInfo";
    public static final String ASK_BUY_FOCUS =  HOST +"/api2020/ask_buy/editAskAttention";
    public static final String ASK_BUY_DELETE =  HOST +"/api2020/ask_buy/delete_ask_buy";
    public static final String ASK_BUY_FEE =  HOST +"/api2020/ask_buy/getAskToBuyRate";
    /**
     * Resolves to /api2020/mall/manage/time_delay, outside the ask_buy stem its name suggests.
     */
    public static final String ASK_BUY_TIME_LIST =  HOST +"/api2020/mall/manage/time_delay";
    public static final String ASK_BUY_EDIT_PRICE =  HOST +"/api2020/ask_buy/editAskBuy";
    public static final String ASK_BUY_EDIT_INFO =  HOST +"/api2020/ask_buy/reissue_info";
    public static final String ASK_BUY_ADD =  HOST +"/api2020/ask_buy/createAskBuy";
    public static final String ASK_BUY_MY_ASK_BUY =  HOST +"/api2020/ask_buy/getMyselfAskBuyInfo";
    public static final String ASK_BUY_COUNTER_LIST =  HOST +"/api2020/ask_buy/buyers_manage";
    public static final String ASK_BUY_COUNTER_SELL_LIST =  HOST +"/api2020/ask_buy/sellers_manage";
    public static final String ASK_BUY_COUNTER_POST =  HOST +"/api2020/ask_buy/initiate_bargain";
    public static final String ASK_BUY_COUNTER_AGREE =  HOST +"/api2020/ask_buy/agree_bargain";
    public static final String ASK_BUY_COUNTER_REFUSE =  HOST +"/api2020/ask_buy/refuse_bargain";
    public static final String ASK_BUY_COUNTER_SELL_CANCEL =  HOST +"/api2020/ask_buy/cancel_bargain";
    public static final String ASK_BUY_SELLER_LIST =  HOST +"/api2020/ask_buy/getSellersAskBuyIndex";
    public static final String ASK_BUY_SELLER_DELETE =  HOST +"/api2020/ask_buy/delete_ask_sell";
    /**
     * The only ASK_BUY_ field on HOST_WEB; it is a single page like the other rule fields built on
     * /Mobile/singlepage/type/.
     */
    public static final String ASK_BUY_SELLER_RULE =  HOST_WEB +"/Mobile/singlepage/type/28";
    public static final String ASK_BUY_SEND_INFO =  HOST +"/api2020/ask_buy/getShipInfo";
    public static final String ASK_BUY_SEND_POST =  HOST +"/api2020/ask_buy/createShip";
    public static final String ASK_BUY_CANCEL =  HOST +"/api2020/ask_buy/editBuyersAskBuyCancel";
    public static final String ASK_BUY_GET_PRICE =  HOST +"/api2020/ask_buy/getLatestPrice";
    public static final String ASK_BUY_CREATE_ORDER =  HOST +"/api2020/ask_buy/createOrder";
    /**
     * The BIG_TRADE_ fields in this run share /api2020/transaction/. The paths of BIG_TRADE_DOWN
     * (change_bulk_status) and BIG_TRADE_UP (bulk_trading_up) are not symmetric, so one cannot be
     * derived from the other.
     */
    public static final String BIG_TRADE_LIST = HOST + "/api2020/transaction/get_bulk_index";
    public static final String BIG_TRADE_DELETE = HOST + "/api2020/transaction/delete_bulk";
    public static final String BIG_TRADE_EDIT = HOST + "/api2020/transaction/edit_bulk";
    public static final String BIG_TRADE_DOWN = HOST + "/api2020/transaction/change_bulk_status";
    public static final String BIG_TRADE_UP = HOST + "/api2020/transaction/bulk_trading_up";
    public static final String BIG_TRADE_INFO = HOST + "/api2020/transaction/get_bulk_info";
    public static final String BIG_TRADE_INFO_FEE = HOST + "/api2020/transaction/get_fee_config";
    public static final String BIG_TRADE_MANAGE_LIST = HOST + "/api2020/transaction/get_manage_index";
    public static final String BIG_TRADE_SEND = HOST + "/api2020/transaction/submit_ship";
    public static final String BIG_TRADE_SEND_INFO = HOST + "/api2020/transaction/get_ship_info";
    public static final String BIG_TRADE_CHECK_ASK = HOST + "/api2020/transaction/check_bulk_ask";
    public static final String BIG_TRADE_ASK_ORDER_POST = HOST + "/api2020/transaction/submit_trading_order_ask";

    /**
     * Is submit_trading_order, while BIG_TRADE_ASK_ORDER_POST above appends _ask to the same
     * segment.
     */
    public static final String BIG_TRADE_PAY = HOST + "/api2020/transaction/submit_trading_order";
    public static final String BIG_TRADE_CUSTOM_ORDER_CLOSE = HOST + "/api2020/transaction/cancel_custom";
    public static final String BIG_TRADE_CUSTOM_ORDER_INFO = HOST + "/api2020/transaction/get_custom_order";
    /**
     * Resolves to create_custom_trading, next to the cancel_custom and get_custom_order routes on
     * /api2020/transaction/.
     */
    public static final String BIG_TRADE_CREATE_YH_LINK = HOST + "/api2020/transaction/create_custom_trading";

    /**
     * These search routes share /api2020/search/; SEARCH_HISTORY_LIST and SEARCH_WINE_LIST add the
     * speed segment, while SEARCH_TOP_LIST and SEARCH_HOT_LIST do not.
     */
    public static final String SEARCH_HISTORY_LIST = HOST + "/api2020/search/speed/history";
    public static final String SEARCH_TOP_LIST = HOST + "/api2020/search/menu";
    public static final String SEARCH_HOT_LIST = HOST + "/api2020/search/hot";
    public static final String SEARCH_WINE_LIST = HOST + "/api2020/search/speed/batch_mall";

    /**
     * USER_GROWTH_H5 is /api/growth, a prefix of USER_GROWTH_VALUE_LIST's /api/growth/list, while
     * USER_GROWTH_VALUE_INFO sits at /api/user/level.
     */
    public static final String USER_GROWTH_VALUE_INFO = HOST + "/api/user/level";
    public static final String USER_GROWTH_VALUE_LIST = HOST + "/api/growth/list";
    public static final String USER_GROWTH_H5 = HOST + "/api/growth";

    public static final String BIG_SELL_TYPE   = HOST +"/api2020/sell/classify";
    /**
     * TAKE_PHOTO_GUIDE, AUCTION_RULE and YCG_HTML are .html addresses on HOST rather than HOST_WEB
     * single pages; the file name is part of each constant, so nothing is appended.
     */
    public static final String TAKE_PHOTO_GUIDE   = HOST +"/api2020/photo/rules.html";

    /**
     * A full address on HOST, whereas OSS_ENDPOINT below is a bare host name with no scheme and
     * BUCKET_NAME is a plain name; code that builds a URL from those two must add the scheme and
     * separators itself.
     */
    public static final String OSS_CALLBACK_URL  = HOST +"/api/oss/callback";
    /**
     * Ends with a question mark and no parameters, so the caller appends name=value pairs
     * directly, joining later ones with &.
     */
    public static final String  WECHAT_AUTH             = "https://api.weixin.qq.com/sns/oauth2/access_token?";
    public static final String  OSS_ENDPOINT            = "oss-cn-beijing.aliyuncs.com";
    public static final String  BUCKET_NAME             = "your-bucket-name";
    //拍卖规则
    public static final String AUCTION_RULE  = HOST +"/api2020/auction/rule.html";
    //涨降提醒规则
    public static final String AUCTION_HINT_RULE  = HOST_WEB +"/Mobile/singlepage/type/12";
    //交易须知
    public static final String TRADE_KNOW    = "https://shop.example/Statement/AuctionGuide.html";
    /**
     * GET_NAME_STATUS and CHANGE_NAME_INIT are /api/user/ routes on COMMUNITY_HOST, separate from
     * the /api2020/user/ routes on HOST.
     */
    public static final String GET_NAME_STATUS = COMMUNITY_HOST+"/api/user/name_is_init";
    public static final String CHANGE_NAME_INIT = COMMUNITY_HOST+"/api/user/edit_name";

    /**
     * Built from HOST; COIN_SELL_HTML holds the same text as a literal, so only this field follows
     * a HOST change.
     */
    public static final String NGC_LEVEL = HOST +"/api/getNgc";

    public static final String POST_REGISTRATION_ID = HOST +"/api/jpushRegistered";
    public static final String USER_API_GET_NEW_PERSONREAD    = HOST +"/api/home/getnewpersonread";

    /**
     * 手机与邮箱绑定及换绑接口
     */
    public static final String USER_GET_PHONE_SMS = HOST +"/api2020/personal/get_bind_mobile_code";
    /**
     * These binding routes share /api2020/personal/ and end in get_bind_mobile_code,
     * get_new_mobile_code, check_bind_mobile_code and edit_new_bind; the order in which callers
     * use them is not expressed here.
     */
    public static final String USER_GET_NEW_PHONE_SMS = HOST +"/api2020/personal/get_new_mobile_code";
    public static final String USER_POST_PRE_PHONE = HOST +"/api2020/personal/check_bind_mobile_code";
    public static final String USER_POST_NEW_DATA = HOST +"/api2020/personal/edit_new_bind";
    /**
     * Ends with a slash after captcha, so the caller appends the final segment;
     * USER_MODITY_PAY_CODE and USER_MODITY_PAY_CHECK_CODE are full paths under the same
     * /api2020/captcha/ stem.
     */
    public static final String USER_MODIFY_PHONE_GET_SMS = HOST +"/api2020/captcha/";
    public static final String USER_UPDATEUSERMAILORWEIXIN = HOST +"/api/auth/updateusermailorweixin";

    /**
     * 修改支付密码相关接口
     */
    public static final String USER_MODITY_PAY_CODE = HOST +"/api2020/captcha/mobile_code";
    public static final String USER_MODITY_PAY_CHECK_CODE = HOST +"/api2020/captcha/mobile_code_check";
    /**
     * Under /api2020/personal/ next to GET_SMS_CODE_PASSWORD; the two differ only by the pay_ part
     * of the last segment.
     */
    public static final String GET_SMS_CODE_PASSWORD_PAY = HOST + "/api2020/personal/get_pay_password_code";

    /**
     * 修改密码相关接口
     */
    public static final String GET_SMS_CODE_PASSWORD = HOST + "/api2020/personal/get_password_code";
    /**
     * Sits in the /api/ family with a camelCase segment, unlike GET_SMS_CODE_PASSWORD above on
     * /api2020/personal/.
     */
    public static final String USER_SAVE_MODIFY_PASSWORD = HOST + "/api/saveModifyPassword";

    /**
     * 默认收货地址接口
     */
    public static final String ADDRESS_DEFAULT = HOST +"/api2020/address/get_default_address";
    /**
     * The ADDRESS_ fields share /api2020/address/, and each final segment starts with get_,
     * create_, delete_ or edit_.
     */
    public static final String ADDRESS_LIST = HOST +"/api2020/address/get_address";
    public static final String ADDRESS_ADD = HOST +"/api2020/address/create_address";
    public static final String ADDRESS_DELETE = HOST +"/api2020/address/delete_address";
    public static final String ADDRESS_EDIT = HOST +"/api2020/address/edit_address";
    /**
     * Shares /api2020/user_follow/ with the MY_FOCUS_ list routes further down (auction, sell,
     * coinbank).
     */
    public static final String MY_FOCUS_CANCEL = HOST +"/api2020/user_follow/cancel";
    /**
     * The NOTICE_FEEDBACK_ fields share /api2020/feedback/; the reply routes nest one level deeper
     * under feedback/reply/.
     */
    public static final String NOTICE_FEEDBACK_INFO = HOST +"/api2020/feedback/reply/index";
    public static final String NOTICE_FEEDBACK_LIST = HOST +"/api2020/feedback/index";
    public static final String NOTICE_FEEDBACK_REPLY = HOST +"/api2020/feedback/reply/create";
    public static final String NOTICE_FEEDBACK_ADD = HOST +"/api2020/feedback/create";
    public static final String NOTICE_FEEDBACK_ADD_TYPE = HOST +"/api2020/feedback/types";
    public static final String NOTICE_FEEDBACK_DELETE = HOST +"/api2020/feedback/delete";



    /**
     * 支付状态判断
     */
    public static final String USER_JUDGE_PAY_STATUS =  HOST +"/api/pay_end";

    /**
     * On COMMUNITY_HOST with a /v2 segment, while the other NOTICE_MAIN_ fields mostly use HOST
     * and /api2020/.
     */
    public static final String NOTICE_MAIN = COMMUNITY_HOST + "/api/notice/center/v2";


    public static final String BIG_SELL_ORDER_PAY = HOST + "/api2020/pay/gateway/order";

    /**
     * Adds a /v2 segment to the path of BIG_SELL_PAY_SETTING; USER_ADD_CHECK shares the
     * /api2020/user/ stem but not the pay segment.
     */
    public static final String BIG_SELL_PAY_SETTING_V2 = HOST + "/api2020/user/pay/info/v2";
    public static final String BIG_SELL_PAY_SETTING = HOST + "/api2020/user/pay/info";
    public static final String USER_ADD_CHECK = HOST + "/api2020/user/check/bail";

    /**
     * 领取新人优惠券
     */
    public static final String  NEW_USER_BG     = "http://cdn.shop.example/activity_picture/xinrenzhuangxiang.png";
    /**
     * NEW_USER_BG and NEW_USER_GET are literal http image addresses on a separate host, not built
     * from any base, so host changes leave them unchanged.
     */
    public static final String  NEW_USER_GET     = "http://cdn.shop.example/activity_picture/lijilingqu.png";


    /**
     * Uses HOST and /api2020/home/, while the rest of this COMMUNITY_ run uses COMMUNITY_HOST and
     * /api/.
     */
    public static final String  COMMUNITY_ANNOUNCEMENT_LIST     = HOST + "/api2020/home/notice_lists";
    public static final String  COMMUNITY_FOCUS_LIST     = COMMUNITY_HOST + "/api/timeline";
    public static final String  COMMUNITY_AFFICHE     = COMMUNITY_HOST + "/api/affiche";
    public static final String  COMMUNITY_TOPIC_LIST     = COMMUNITY_HOST + "/api/topic/list";
    public static final String  COMMUNITY_NEW_LIST     = COMMUNITY_HOST + "/api/post/list";
    public static final String  COMMUNITY_CAN_ADD     = COMMUNITY_HOST + "/api/essence";
    public static final String  COMMUNITY_INFO     = COMMUNITY_HOST + "/api/post/item";

    /**
     * Most COMMUNITY_HOST routes below put the resource first and the action second, such as
     * comment/list and comment/create; the praise routes put the action first (praise/comment,
     * praise/reply).
     */
    public static final String  COMMUNITY_COMMENT_LIST     = COMMUNITY_HOST + "/api/comment/list";
    public static final String  COMMUNITY_COMMENT_ADD_IMAGE     = COMMUNITY_HOST + "/api/upload/comment/image";
    public static final String  COMMUNITY_ADD_COMMENT     = COMMUNITY_HOST + "/api/comment/create";
    public static final String  COMMUNITY_SECOND_COMMENT_ASSIST =  COMMUNITY_HOST + "/api/praise/comment";
    public static final String  COMMUNITY_SECOND_REPLY_ASSIST =  COMMUNITY_HOST + "/api/praise/reply";
    public static final String  COMMUNITY_SECOND_COMMENT_LIST     = COMMUNITY_HOST + "/api/reply/list";
    public static final String  COMMUNITY_COMMENT_INFO     = COMMUNITY_HOST + "/api/comment/item";
    public static final String  COMMUNITY_HOT_LIST     = COMMUNITY_HOST + "/api/hot";
    public static final String  COMMUNITY_RECOMMEND_USER     = COMMUNITY_HOST + "/api/recommend/user";
    public static final String  COMMUNITY_ADD_REPLY     = COMMUNITY_HOST + "/api/reply/create";
    public static final String  COMMUNITY_FOCUS_USER_LIST     = COMMUNITY_HOST + "/api/follow/list";
    public static final String  COMMUNITY_COMPLAINT_INFO     = COMMUNITY_HOST + "/api/complaints/post";
    public static final String  COMMUNITY_ASSIT_ITEM     = COMMUNITY_HOST + "/api/praise";
    /**
     * COMMUNITY_FOCUS_ON, COMMUNITY_FOCUS_USER_ALL and COMMUNITY_FOCUS_CANCEL use follow,
     * batch/follow and unfollow directly below /api/.
     */
    public static final String  COMMUNITY_FOCUS_ON     = COMMUNITY_HOST + "/api/follow";
    public static final String  COMMUNITY_FOCUS_USER_ALL     = COMMUNITY_HOST + "/api/batch/follow";
    public static final String  COMMUNITY_FOCUS_CANCEL     = COMMUNITY_HOST + "/api/unfollow";
    /**
     * COMMUNITY_VOTE_ADD and COMMUNITY_VOTE_CANCEL differ only in vote versus unvote.
     */
    public static final String  COMMUNITY_VOTE_ADD      = COMMUNITY_HOST + "/api/vote";
    public static final String  COMMUNITY_VOTE_CANCEL      = COMMUNITY_HOST + "/api/unvote";
    public static final String  COMMUNITY_USER_INFO= COMMUNITY_HOST + "/api/user/opcenter";
    /**
     * Is /api/user, a prefix of both COMMUNITY_USER_INFO (/api/user/opcenter) and
     * COMMUNITY_USER_INFO_EDIT (/api/user/edit).
     */
    public static final String  COMMUNITY_USER_INFO_SELF= COMMUNITY_HOST + "/api/user";
    public static final String  COMMUNITY_USER_INFO_EDIT= COMMUNITY_HOST + "/api/user/edit";
    public static final String  COMMUNITY_SEARCH_LIST     = COMMUNITY_HOST + "/api/search";
    public static final String  COMMUNITY_USER_GROUP_LIST     = COMMUNITY_HOST + "/api/clique/list";
    public static final String  COMMUNITY_MY_ASSIST_LIST     = COMMUNITY_HOST + "/api/user/praise/post";
    public static final String  COMMUNITY_MY_SAVE_LIST     = COMMUNITY_HOST + "/api/user/fav/post";
    public static final String  COMMUNITY_MY_PUBLISH_LIST     = COMMUNITY_HOST + "/api/post/userlist";
    public static final String COMMUNITY_USER_FANS_LIST = COMMUNITY_HOST + "/api/fans/list";
    /**
     * Not an /api route but post/item on the community host, with the query key id= already in
     * place, so the caller appends the id value directly.
     */
    public static final String COMMUNITY_SHARE_URL = COMMUNITY_HOST + "/post/item?id=";
    public static final String COMMUNITY_TOPIC_CONTENT_LIST = COMMUNITY_HOST + "/api/topic/post";
    /**
     * COMMUNITY_VIDEO_LIST and COMMUNITY_VIDEP_LIST are different addresses (post/video/list
     * versus post/item/videos); COMMUNITY_VIDEO_USER_LIST inserts a user segment into the second
     * pattern.
     */
    public static final String COMMUNITY_VIDEO_LIST = COMMUNITY_HOST + "/api/post/video/list";
    public static final String COMMUNITY_VIDEP_LIST = COMMUNITY_HOST + "/api/post/item/videos";
    public static final String COMMUNITY_HOT_SEARCH = COMMUNITY_HOST + "/api/topic/hot";
    /**
     * The blacklist routes share /api/blacklist/ and differ as index, add and delete.
     */
    public static final String COMMUNITY_BLACK_LIST = COMMUNITY_HOST + "/api/blacklist/index";
    public static final String COMMUNITY_BLACK_ADD = COMMUNITY_HOST + "/api/blacklist/add";
    public static final String COMMUNITY_BLACK_DELETE = COMMUNITY_HOST + "/api/blacklist/delete";
    public static final String COMMUNITY_SAVE_ITEM = COMMUNITY_HOST + "/api/favorite";
    public static final String COMMUNITY_POST_DELETE = COMMUNITY_HOST + "/api/post/delete";
    /**
     * Is /api/column/video, which extends COMMUNITY_VIDEO_COLUMN_LIST's /api/column.
     */
    public static final String COMMUNITY_COLUMN_VIDEO_LIST = COMMUNITY_HOST + "/api/column/video";
    /**
     * The message fields split across /api/notice/ (number, center, list) and /api/chat/ (new/msg,
     * list, send).
     */
    public static final String COMMUNITY_MESSAGE_ALL_LIST = COMMUNITY_HOST + "/api/notice/number";
    public static final String COMMUNITY_MESSAGE_NOTICE_LIST = COMMUNITY_HOST + "/api/notice/center";
    public static final String COMMUNITY_MESSAGE_NOTIFY_LIST = COMMUNITY_HOST + "/api/notice/list";
    public static final String COMMUNITY_MESSAGE_CHAT_LIST_NEW = COMMUNITY_HOST + "/api/chat/new/msg";
    public static final String COMMUNITY_MESSAGE_CHAT_LIST = COMMUNITY_HOST + "/api/chat/list";
    public static final String COMMUNITY_MESSAGE_CHAT_SEND = COMMUNITY_HOST + "/api/chat/send";
    public static final String COMMUNITY_VIDEO_COLUMN_LIST = COMMUNITY_HOST + "/api/column";
    public static final String COMMUNITY_VIDEO_USER_LIST = COMMUNITY_HOST + "/api/post/user/item/videos";
    public static final String COMMUNITY_SHARE_NUM = COMMUNITY_HOST + "/api/post/share/num";
    public static final String COMMUNITY_TASK_LIST = COMMUNITY_HOST + "/api/activity/index";
    public static final String COMMUNITY_TASK_RECEIVE = COMMUNITY_HOST + "/api/activity/receive";
    /**
     * A literal URL on the www host under /web2020/, not built from HOST_WEB even though it shares
     * that host, so a HOST_WEB change does not move it.
     */
    public static final String COMMUNITY_TASK_RULE = "https://www.shop.example/web2020/activity_day/rule.html";



    public static final String USER_ORDER_BUY_HISTORY         =  HOST + "/api2020/order/record";
    /**
     * Puts an /api2020/ path on COMMUNITY_HOST, the only field here that pairs that host with that
     * prefix.
     */
    public static final String PERSONAL_GROWTH_LIST         =  COMMUNITY_HOST + "/api2020/user/growth_value";
    public static final String FINANCE_YJQ_RECORD         =  HOST + "/api2020/user_financial/commission_log";
    public static final String   HOME_AUCTION_LIST =  HOST + "/api2020/home/auction/goods";

    /**
     * HISTORY_NORMAL_LIST and HISTORY_NORMAL_INFO return to the /api2020/history/ stem with list
     * and detail.
     */
    public static final String HISTORY_NORMAL_LIST    = HOST + "/api2020/history/list";
    public static final String HISTORY_NORMAL_INFO    = HOST + "/api2020/history/detail";


    /**
     * PAY_ING and PAY_DONE use /api2020/v2/order/ (inpay, endpay), while PAY_NEW is
     * /api2020/pay/gatewayin, a single segment rather than a gateway/ subpath.
     */
    public static final String PAY_ING = HOST +"/api2020/v2/order/inpay";
    public static final String PAY_NEW = HOST +"/api2020/pay/gatewayin";
    public static final String PAY_DONE = HOST +"/api2020/v2/order/endpay";
    /**
     * Uses /api/ with a camelCase segment, the same style as USER_LOGIN_FOR_PHONE.
     */
    public static final String USER_REGISTER_FOR_PHONE = HOST +"/api/registerForPhone";
    /**
     * The nickname and bank fields share /api2020/user/nickname and /api2020/user/bank; the list
     * routes are the bare stems, and each action route adds one segment.
     */
    public static final String USER_MODIFYNICKNAME = HOST +"/api2020/user/nickname/update";
    public static final String USER_DELETEBANKACCOUNT = HOST +"/api2020/user/bank/delete";
    public static final String USER_SETDEFAULTBANKACCOUNT = HOST +"/api2020/user/bank/default";
    public static final String USER_INFIXBANKACCOUNT = HOST +"/api2020/user/bank/create";
    public static final String USER_INFIXNICKNAME = HOST +"/api2020/user/nickname/create";
    public static final String USER_GETUSERNICKNAMELIST = HOST +"/api2020/user/nickname";
    public static final String USER_DELETENICKNAME = HOST +"/api2020/user/nickname/delete";
    public static final String USER_SETDEFAULTNICKNAME = HOST +"/api2020/user/nickname/default";
    public static final String USER_RANDOM_NICK = HOST +"/api2020/user/nickname/rand";
    public static final String USER_GETBANKACCOUNTLIST = HOST +"/api2020/user/bank";

    /**
     * The ORDER_ fields in this run share /api2020/order/ except ORDER_CANCEL, which is
     * /api2020/pay/rollback; the pickup routes nest under order/pickup/goods/ with courier or
     * detail added.
     */
    public static final String ORDER_CONFIRM_DELIVERY = HOST +"/api2020/order/confirm/receive/goods";
    public static final String ORDER_DONE_RECEIVE = HOST +"/api2020/order/receive/goods";
    public static final String ORDER_READY_RECEIVE = HOST +"/api2020/order/wait/goods";
    public static final String ORDER_POST_DELIVERY = HOST +"/api2020/order/pickup/goods/courier";
    public static final String ORDER_POST_SELF = HOST +"/api2020/order/pickup/goods";
    public static final String ORDER_READY_SEND_LIST = HOST +"/api2020/order/wait/pickup/goods";
    public static final String ORDER_SEND_INFO = HOST +"/api2020/order/pickup/goods/detail";
    public static final String ORDER_CANCEL = HOST +"/api2020/pay/rollback";
    /**
     * MATE_PRICE_PAY_ORDER and MATE_PRICE_PAY both end in submit, but under material/order and
     * material/bail_order.
     */
    public static final String MATE_PRICE_PAY_ORDER = HOST +"/api2020/material/order/submit";
    public static final String MATE_PRICE_PAY = HOST +"/api2020/material/bail_order/submit";
    public static final String ORDER_INFO = HOST +"/api2020/v2/order/detail";
    /**
     * Most WINE_ fields use /api2020/batch_mall/, which differs from the BATCH_BUY_ fields'
     * /api2020/batch_mall_coin/ only by the _coin suffix, so check it when copying a route.
     */
    public static final String WINE_ADD_PRE = HOST +"/api2020/batch_mall/manage/create/preprocess";
    public static final String WINE_ADD = HOST +"/api2020/batch_mall/manage/create";
    public static final String WINE_ADDRESS_GET = HOST +"/api2020/batch_mall/manage/shipments/address";

    public static final String WINE_UP = HOST +"/api2020/batch_mall/manage/mall/on";
    public static final String WINE_DOWN = HOST +"/api2020/batch_mall/manage/mall/off";
    public static final String WINE_UPDATE_PRE = HOST +"/api2020/batch_mall/manage/update/preprocess";
    public static final String WINE_UPDATE= HOST +"/api2020/batch_mall/manage/update";
    public static final String WINE_DELETE= HOST +"/api2020/batch_mall/manage/mall/del";
    public static final String WINE_SELL_LIST= HOST +"/api2020/batch_mall/manage/index";
    public static final String WINE_INFO= HOST +"/api2020/batch_mall/manage/info";
    public static final String WINE_SERVICE_CONFIG = HOST +"/api2020/batch_mall/manage/create/config";
    public static final String WINE_SEND= HOST +"/api2020/batch_mall/manage/shipments";
    /**
     * Ends in pickupgoods/detail, while the BATCH_BUY_SEND_INFO counterpart ends in ship_info.
     */
    public static final String WINE_SEND_INFO= HOST +"/api2020/batch_mall/manage/pickupgoods/detail";

    /**
     * Each storage fee has two routes, one under /api2020/order/ ending in fee and one under
     * /api2020/pay/gateway/ ending in _fee; the ready-sell pair adds entrust_ to both.
     */
    public static final String ORDER_READY_SELL_STORAGE_ID = HOST + "/api2020/order/entrust_storage/fee";
    public static final String ORDER_READY_SELL_STORAGE_PAY = HOST + "/api2020/pay/gateway/entrust_storage_fee";

    public static final String ORDER_STORAGE_ID = HOST +"/api2020/order/storage/fee";
    public static final String ORDER_STORAGE_PAY = HOST +"/api2020/pay/gateway/storage_fee";
    public static final String WINE_BUY_LIST = HOST +"/api2020/batch_mall/goods/list";
    public static final String WINE_GOODS_INFO = HOST +"/api2020/batch_mall/goods/info";
    /**
     * WINE_PAY, MALL_PAY_ORDER, RATING_ORDER_PAY and BATCH_BUY_PAY are all /api2020/pay/gateway/
     * routes differing only in the last segment.
     */
    public static final String WINE_PAY = HOST +"/api2020/pay/gateway/batch_mall";
    public static final String MALL_PAY_ORDER = HOST + "/api2020/pay/gateway/mall";
    public static final String RATING_ORDER_PAY = HOST + "/api2020/pay/gateway/rating_manage";
    public static final String WINE_READY_SEND = HOST +"/api2020/batch_mall/manage/send/list";

    /**
     * The BATCH_BUY_ fields are ordered by name, not by path; apart from BATCH_BUY_PAY on the pay
     * gateway and BATCH_BUY_RULE on HOST_WEB, all sit under /api2020/batch_mall_coin/.
     */
    public static final String BATCH_BUY_ADD = HOST +"/api2020/batch_mall_coin/manage/create";
    public static final String BATCH_BUY_CONFIG = HOST +"/api2020/batch_mall_coin/manage/create/config";
    public static final String BATCH_BUY_DEL = HOST +"/api2020/batch_mall_coin/manage/mall/del";
    public static final String BATCH_BUY_DOWN = HOST +"/api2020/batch_mall_coin/manage/mall/off";
    public static final String BATCH_BUY_EDIT_INFO = HOST +"/api2020/batch_mall_coin/manage/info";
    public static final String BATCH_BUY_INFO = HOST +"/api2020/batch_mall_coin/goods/info";
    public static final String BATCH_BUY_LIST = HOST +"/api2020/batch_mall_coin/goods/list";
    public static final String BATCH_BUY_MANAGE_LIST = HOST +"/api2020/batch_mall_coin/manage/index";
    public static final String BATCH_BUY_PAY = HOST +"/api2020/pay/gateway/batch_mall_coin";
    public static final String BATCH_BUY_PRE_ADD = HOST +"/api2020/batch_mall_coin/manage/create/preprocess";
    public static final String BATCH_BUY_PRE_UPDATE = HOST +"/api2020/batch_mall_coin/manage/update/preprocess";
    public static final String BATCH_BUY_RULE   = HOST_WEB + "/Mobile/singlepage/type/21";
    public static final String BATCH_BUY_SEND = HOST +"/api2020/batch_mall_coin/manage/shipments";
    public static final String BATCH_BUY_SEND_INFO = HOST +"/api2020/batch_mall_coin/manage/ship_info";
    public static final String BATCH_BUY_SEND_LIST = HOST +"/api2020/batch_mall_coin/manage/send/list";
    public static final String BATCH_BUY_TYPE = HOST +"/api2020/batch_mall_coin/manage/classify";
    public static final String BATCH_BUY_UP = HOST +"/api2020/batch_mall_coin/manage/mall/on";
    public static final String BATCH_BUY_UPDATE = HOST +"/api2020/batch_mall_coin/manage/update";

    /**
     * The YCG_ fields share /api2020/ycg/ except YCG_HTML, an .html address under
     * /api2020/activity/; the three list routes differ as end_rating, rating and wait_rating, each
     * followed by index.
     */
    public static final String YCG_DONE_INFO  = HOST +"/api2020/ycg/end_rating/info";
    public static final String YCG_DONE_LIST  = HOST +"/api2020/ycg/end_rating/index";
    public static final String YCG_ING_LIST  = HOST +"/api2020/ycg/rating/index";
    public static final String YCG_READY_LIST  = HOST +"/api2020/ycg/wait_rating/index";
    public static final String YCG_HTML = HOST + "/api2020/activity/ycg.html";
    public static final String YCG_CARE_NOT = HOST +"/api2020/ycg/confirm_maintenance";
    public static final String YCG_POST = HOST +"/api2020/ycg/put_rating";

    /**
     * SEND_MANAGE_READY_SEND and SEND_SELL_OFF_PRODUCT sit under /api2020/mall/manage/, the stem
     * also used by several SELF_AUCTION_ and BIG_SELL_ fields.
     */
    public static final String SEND_MANAGE_READY_SEND = HOST + "/api2020/mall/manage/notsend";
    public static final String SEND_SELL_OFF_PRODUCT = HOST + "/api2020/mall/manage/pass_off";
    public static final String VIEW_LOGISTICS = HOST +"/api2020/order/courier/query?courier_number=";
    public static final String PUBLIC_UPLOAD_IMAGE = HOST +"/api2020/upload/public/image";

    public static final String HELP_INDEX           = HOST+"/api2020/help/index";
    public static final String HELP_INFO           = HOST+"/api2020/help/info";

    public static final String ASK_BUY_RATING  = HOST+"/api2020/ask_buy/get_ask_options";

    /**
     * NOTICE_MAIN_RED_NUMBER and NOTICE_MAIN_CLEAR_RED use /api2020/notice/ on HOST, while
     * NOTICE_MAIN_REPLY_RED_NUMBER uses /api/notice/post/number on COMMUNITY_HOST.
     */
    public static final String NOTICE_MAIN_RED_NUMBER          = HOST+"/api2020/notice/number";

    /**
     * The assistant routes share /api2020/message/ with index, delete, detail and read;
     * NOTICE_MAIN_REMIND_LIST also lives there as message/auction.
     */
    public static final String NOTICE_MAIN_ASSISTANT_LIST          = HOST+"/api2020/message/index";
    public static final String NOTICE_ASSISTANT_DELETE          = HOST+"/api2020/message/delete";
    public static final String NOTICE_MAIN_ASSISTANT_INFO          = HOST+"/api2020/message/detail";
    public static final String NOTICE_MAIN_ASSISTANT_READ          = HOST+"/api2020/message/read";

    public static final String NOTICE_MAIN_REMIND_LIST          = HOST+"/api2020/message/auction";
    public static final String NOTICE_MAIN_REPLY_RED_NUMBER          = COMMUNITY_HOST+"/api/notice/post/number";
    /**
     * USER_GETMESSAGELIST, USER_GETMESSAGEINFO and USER_DELETEMESSAGE are /api/user/ message
     * routes, separate from the /api2020/message/ set above.
     */
    public static final String USER_GETMESSAGELIST          = HOST+"/api/user/getmessagelist";
    public static final String USER_GETMESSAGEINFO          = HOST+"/api/user/getmessageinfo";
    public static final String USER_DELETEMESSAGE          = HOST+"/api/user/deletemessage";
    public static final String MY_FOCUS_AUCTION_LIST          = HOST+"/api2020/user_follow/auction";

    public static final String MY_FOCUS_BIG_SELL_LIST          = HOST+"/api2020/user_follow/sell";
    public static final String MY_FOCUS_BAIKE_LIST          = HOST+"/api2020/user_follow/coinbank";
    public static final String NOTICE_MAIN_CLEAR_RED          = HOST+"/api2020/notice/read/all";
    public static final String DELIVERY_SERVICE_RULE          = HOST_WEB+"/Mobile/singlepage/type/30";


    /* 邀请得现金相关数据 */
    public static final String INVITE_MY_REWARD = HOST + "/api2020/invite/myself_reward";
    /**
     * The INVITE_ fields split between /api2020/invite/ and /api2020/activity/; INVITE_MY_REWARD
     * and INVITE_USER_LOOK_WARD both end in myself_reward and differ only by that stem, and
     * USER_INVITE_PAGE is on /api/user/.
     */
    public static final String INVITE_USER_BIND = HOST + "/api2020/invite/binding";
    public static final String INVITE_USER_INFO = HOST + "/api2020/invite/info";
    public static final String INVITE_USER_BY_CODE = HOST + "/api2020/invite/info_by_code";
    public static final String INVITE_USER_LOOK_WARD = HOST + "/api2020/activity/myself_reward";
    public static final String INVITE_USER_RULE = HOST + "/api2020/activity/invite_rule";
    public static final String USER_INVITE_PAGE = HOST + "/api/user/invitePage";




    /*图鉴数据*/
    public static final  String  BAIKE_COIN_DYNAMIC_INFO  = HOST + "/api2020/coinbank/get_dynamic_data";
    /**
     * Every BAIKE_ field in this run uses HOST and /api2020/coinbank/, with segment names in both
     * snake_case and camelCase, so copy each exactly.
     */
    public static final  String  BAIKE_COIN_DYNAMIC_INFO_BUY  = HOST + "/api2020/coinbank/myself_count";
    public static final  String  BAIKE_COIN_TRADE_LIST  = HOST + "/api2020/coinbank/current_sell";
    public static final  String  BAIKE_CHOICE_LIST  = HOST + "/api2020/coinbank/screen";
    public static final  String  BAIKE_TRADE_LIST  = HOST + "/api2020/coinbank/getTradeList";
    public static final  String  BAIKE_HISTORY_LOOK_MORE  = HOST + "/api2020/coinbank/getTradeMoreList";
    public static final  String  BAIKE_COIN_LIST  = HOST + "/api2020/coinbank/list";
    public static final  String  BAIKE_MARKET_LIST  = HOST + "/api2020/coinbank/list_market";
    public static final  String  BAIKE_COIN_LINE_CHART_DATA  = HOST + "/api2020/coinbank/getLineChatList";
    /*-------------------------------------------------------*/
    public static final String USER_GET_RELATION_LIST = HOST + "/api/user/getrelationlist";
    /**
     * Split over two lines, but + between compile-time constants still folds into one constant, so
     * readers see the same single string as a one-line declaration would give.
     */
    public static final String USER_DELETE_AUCTION_REMIND = HOST
            + "/api/user/deleteauctionremind";

    /**
     * Despite the field name, the path ends in verifycaptcha under /api/forgotpassword/.
     */
    public static final String USER_FORGOTPASSWORD_SETNEWPASSWORD =
             HOST + "/api/forgotpassword/verifycaptcha";

    /**
     * Ends in check_bail under /api2020/transaction/, while USER_ADD_CHECK ends in check/bail
     * under /api2020/user/.
     */
    public static final String BIG_TRADE_ADD_CHECK = HOST +"/api2020/transaction/check_bail";

    /**
     * The ACCOUNT_ fields span several /api2020/ stems (finance, withdrawals, deduction, entrust
     * and pay/gateway); the withdrawal routes differ only in the last segment.
     */
    public static final String ACCOUNT_FINANCE = HOST +"/api2020/finance/center";
    public static final String ACCOUNT_WITHDRAW_PRE_DO = HOST +"/api2020/withdrawals/preview";
    public static final String ACCOUNT_WITHDRAW_COMMIT = HOST +"/api2020/withdrawals/submit";
    public static final String ACCOUNT_WITHDRAW_RECORD_LIST = HOST +"/api2020/withdrawals/list";
    public static final String ACCOUNT_WITHDRAW_RECORD_INFO = HOST +"/api2020/withdrawals/detail";
    public static final String ACCOUNT_WITHDRAW_ENTRUST_COMMIT = HOST +"/api2020/withdrawals/deduction";
    public static final String ACCOUNT_DEDUCTION_LIST = HOST +"/api2020/deduction/list";
    public static final String ACCOUNT_DEDUCTION_INFO = HOST +"/api2020/deduction/detail";
    /**
     * ACCOUNT_DEDUCTION_PAY_ORDER and ACCOUNT_DEBT_PAY_ORDER are pay/gateway routes differing only
     * in deduction versus debt.
     */
    public static final String ACCOUNT_DEDUCTION_PAY_ORDER = HOST +"/api2020/pay/gateway/deduction";
    public static final String ACCOUNT_DEBT_PAY_ORDER = HOST +"/api2020/pay/gateway/debt";
    /**
     * The path ends in cancel, not delete.
     */
    public static final String ACCOUNT_DEDUCTION_DELETE = HOST +"/api2020/deduction/cancel";
    public static final String ACCOUNT_ENTRUST_LIST = HOST +"/api2020/entrust/list";
    public static final String ACCOUNT_ENTRUST_TYPE = HOST +"/api2020/entrust/special";
    public static final String ACCOUNT_ENTRUST_INFO = HOST +"/api2020/entrust/detail";
    /**
     * Most RED_PACKET_ fields share /api2020/red_packet/; RED_PACKET_SEND goes through
     * /api2020/pay/gateway/red_envelope instead.
     */
    public static final String RED_PACKET_LIST = HOST + "/api2020/red_packet/get_packet_index";
    public static final String RED_PACKET_LOOK_RECORD = HOST + "/api2020/red_packet/get_open_info";
    public static final String RED_PACKET_WITHDRAW = HOST + "/api2020/red_packet/put_red_packet_balance";
    public static final String RED_PACKET_OPEN = HOST + "/api2020/red_packet/open";
    public static final String RED_PACKET_MAIN_NUMBER = HOST + "/api2020/red_packet/receive_info";
    public static final String RED_PACKET_SEND = HOST + "/api2020/pay/gateway/red_envelope";
    public static final String RED_PACKET_GET_AMOUNT = HOST + "/api2020/red_packet/get_red_packet_amount";
    public static final String RED_PACKET_RECORD_LIST = HOST + "/api2020/red_packet/get_packet_record";
    /**
     * Resolves to /api2020/material/order/lock, the stem also used by MATE_PRICE_PAY_ORDER.
     */
    public static final String  BIG_SELL_LOCK_DATA  = HOST + "/api2020/material/order/lock";

    //取消订单
    public static final String  MY_DELIVERY_ORDER_CANCEL= HOST + "/api2020/express/delivery/cancel_order";
    //订单详情
    public static final String  MY_DELIVERY_ORDER_INFO= HOST + "/api2020/express/delivery/myself_express_info";

    /**
     * An /api2020/coinbank/ route, separate from the public and goods image uploads.
     */
    public static final String  BAIKE_UPLOAD_IMAGE = HOST  +"/api2020/coinbank/imgupload";

    /**
     * Carries its version as _v2 in get_trade_list_v2, beside BAIKE_TRADE_LIST's getTradeList; the
     * two segments differ in style as well as version.
     */
    public static final String  BAIKE_TRADE_LIST_NEW = HOST  +"/api2020/coinbank/get_trade_list_v2";

    /**
     * Sits under /api2020/auction/goods/, a stem no other field here uses.
     */
    public static final String  VIP_NEW_INFO = HOST + "/api2020/auction/goods/member_vip_renew_status";
}

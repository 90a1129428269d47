/*
 * Drives a user account page: it fetches the signed-in member's profile and a set of pending-item
 * counts from the server, fills the header, VIP progress bar, activity images and count badges,
 * and sends each tap to another screen. Loading runs initData, then autoRefresh, then onRefresh,
 * then getPersonalInfoFromNet. A good reply goes through showView and only then getNumber and
 * showNumView, while a reply without usable data leads to setDataNotLogin, which resets the page
 * to its logged-out look. onResume repeats the fetch when more than a minute has passed since the
 * last successful reply, and two EventBus handlers refetch or update the identity badge when other
 * parts of the app post events. userInfoBean, numberBean and card_identity_status are the shared
 * state that click handlers, the scroll listener and the identity dialog read.
 */
package com.allerex.yjzx2017.controller.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.AuthStatusBean;
import com.allerex.yjzx2017.bean.UserInfoBean;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.community.bean.CommunityUserEventBean;
import com.allerex.yjzx2017.controller.activity.MainSellActivity;
import com.allerex.yjzx2017.controller.activity.ScanActivity;
import com.allerex.yjzx2017.controller.activity.auction.AuctionSelfBuyActivity;
import com.allerex.yjzx2017.controller.activity.setting.IdentifyCertifyActivity;
import com.allerex.yjzx2017.controller.activity.setting.IdentifyLookActivity;
import com.allerex.yjzx2017.controller.activity.setting.SettingActivity;
import com.allerex.yjzx2017.controller.activity.tool.GradeSearchActivity;
import com.allerex.yjzx2017.controller.activity.user.VipCenterActivity;
import com.allerex.yjzx2017.controller.activity.webview.WebViewSearchActivity;
import com.allerex.yjzx2017.controller.askbuy.controller.AskBuyCounterManagerActivity;
import com.allerex.yjzx2017.controller.askbuy.controller.AskBuyManagerActivity;
import com.allerex.yjzx2017.controller.askbuy.controller.AskBuySelfManagerActivity;
import com.allerex.yjzx2017.controller.batchBuy.controller.BatchBuyManageActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellCounterOfferManagerActivity;
import com.allerex.yjzx2017.controller.bigtrade.activity.BigTradeManageActivity;
import com.allerex.yjzx2017.controller.camera.CameraNewActivity;
import com.allerex.yjzx2017.controller.delivery.activity.DeliveryAddActivity;
import com.allerex.yjzx2017.controller.entrust.EntrustNewListActivity;
import com.allerex.yjzx2017.controller.finance.activity.BailRechargeActivity;
import com.allerex.yjzx2017.controller.finance.activity.FinanceManageActivity;
import com.allerex.yjzx2017.controller.finance.activity.MyCouponActivity;
import com.allerex.yjzx2017.controller.focus.activity.MyFocusActivity;
import com.allerex.yjzx2017.controller.inventory.activity.MyInventoryActivity;
import com.allerex.yjzx2017.controller.myauction.controller.MyAuctionActivity;
import com.allerex.yjzx2017.controller.mycoin.activity.MyCoinListActivity;
import com.allerex.yjzx2017.controller.notice.controller.NoticeFeedBackActivity;
import com.allerex.yjzx2017.controller.notice.controller.NoticeMainActivity;
import com.allerex.yjzx2017.controller.order.controller.OrderBuyHistoryActivity;
import com.allerex.yjzx2017.controller.order.controller.OrderEntrustPreActivity;
import com.allerex.yjzx2017.controller.order.controller.OrderManagerActivity;
import com.allerex.yjzx2017.controller.pointsmall.activity.PersonalScoreActivity;
import com.allerex.yjzx2017.controller.redpacket.activity.RedPacketMainActivity;
import com.allerex.yjzx2017.controller.relation.MyRelationActivity;
import com.allerex.yjzx2017.controller.selfAuction.SelfAuctionManageActivity;
import com.allerex.yjzx2017.controller.user.controller.YGCMainActivity;
import com.allerex.yjzx2017.controller.wine.controller.WineManageListActivity;
import com.allerex.yjzx2017.necer.bean.HomeNewDataBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.MD5Utils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.PermissionUtils;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.CustomNestedView;
import com.allerex.yjzx2017.view.MediumTextView;
import com.allerex.yjzx2017.view.MyRefreshHeader;
import com.allerex.yjzx2017.view.videocut.ScreenUtils;
import com.youth.banner.loader.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for every view registered in initListener and as the pull-to-refresh
 * listener, so one onClick switch on view ids routes all taps and onRefresh starts each reload.
 */
public class UserFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener {

    @BindView(R.id.swipe_personal)
    SmartRefreshLayout mSwipePersonal;
    @BindView(R.id.user_iv_vip)
    ImageView ivVip;
    @BindView(R.id.rl_order_pay)
    RelativeLayout rlOrderPay;
    @BindView(R.id.rl_order_not_pay)
    RelativeLayout rlOrderNotPay;
    @BindView(R.id.rl_order_my_auction)
    RelativeLayout rlMyAuction;
    @BindView(R.id.rl_order_ygc)
    RelativeLayout relYgc;
    @BindView(R.id.rl_order_history)
    RelativeLayout rlOrderHistory;
    @BindView(R.id.rl_order_ask_buy)
    RelativeLayout rlAskBuy;
    @BindView(R.id.rl_personal_order_counter_offer)
    RelativeLayout rlOrderCounterOffer;
    @BindView(R.id.tv_personal_login)
    TextView tvLogin;
    //求购提醒
    @BindView(R.id.tv_order_ask_buy_num)
    TextView tvAskBuyNum;
    @BindView(R.id.tv_personal_name)
    MediumTextView tvPersonalName;
    @BindView(R.id.tv_personal_status)
    TextView tvPersonalStatus;
    @BindView(R.id.ll_user_tool_trade_know)
    LinearLayout llTradeKnow;
    @BindView(R.id.ll_user_delivery)
    LinearLayout llDelivery;
    @BindView(R.id.ll_pic)
    LinearLayout llPic;
    @BindView(R.id.iv_pic1)
    ImageView ivPic1;
    @BindView(R.id.iv_pic2)
    ImageView ivPic2;
    @BindView(R.id.ll_user_finance_weituo)
    LinearLayout llUserFinanceWeituo;
    @BindView(R.id.title_iv_top_message)
    ImageView ivTopMessage;
    @BindView(R.id.ll_user_tool_related)
    LinearLayout llUserToolRelated;
    @BindView(R.id.ll_user_tool_service)
    LinearLayout llUserToolService;
    @BindView(R.id.ll_header_my_coin)
    LinearLayout llHeaderMyCoin;
    @BindView(R.id.tv_personal_id)
    TextView tvPersonalId;
    @BindView(R.id.header_rel_vip)
    RelativeLayout relVip;
    @BindView(R.id.tv_user_manager_ask_manager_count)
    TextView tvUserAskManagerCount;
    @BindView(R.id.ll_user_address_company)
    LinearLayout llUserAddressCompany;
    @BindView(R.id.iv_user_scan)
    ImageView iv_user_scan;
    @BindView(R.id.iv_user_setting)
    ImageView ivUserSetting;
    @BindView(R.id.ll_header_bond)
    LinearLayout llHeaderBond;
    @BindView(R.id.ll_user_tool_check)
    LinearLayout llUserToolCheck;
    @BindView(R.id.rel_user_manager_ask_manager)
    RelativeLayout relUserAskManager;
    @BindView(R.id.tv_user_manager_big_sell_ing_count)
    TextView tvMallIngCount;
    @BindView(R.id.rel_user_manager_big_sell_ing)
    RelativeLayout relBigSellIng;
    @BindView(R.id.ll_user_tool_opinion)
    LinearLayout llUserToolOpinion;
    @BindView(R.id.rel_user_focus)
    RelativeLayout relUserFocus;
    @BindView(R.id.ll_user_manager_consign_record)
    LinearLayout llUserManagerConsignRecord;
    @BindView(R.id.tv_user_focus)
    TextView tvUserFocus;
    @BindView(R.id.tv_order_not_pay)
    TextView tvOrderNotPay;
    @BindView(R.id.ll_personal_user)
    LinearLayout llUser;

    @BindView(R.id.ll_user_camera_new)
    LinearLayout llCamera;
    @BindView(R.id.ll_header_score)
    LinearLayout llHeaderScore;

    /**
     * Parsed profile from the last successful fetch, null until then. setDataNotLogin does not
     * reset it to null, it only blanks the nickname; showIdentifyDialog, the scroll listener and
     * showView read it.
     */
    private UserInfoBean userInfoBean;

    /**
     * Cleared when showView consumes the one-shot show_new_user preference flag.
     */
    private boolean isFirstIn = true;
    /**
     * One-shot guard for showIdentifyDialog: once the dialog has been shown it stays false for the
     * life of this fragment instance.
     */
    private boolean showIdentify = true;
    @BindView(R.id.iv_personal_avatar)
    CircleImageView ivPersonalAvatar;
    @BindView(R.id.ll_personal_info)
    LinearLayout llPersonalInfo;
    @BindView(R.id.user_nested)
    CustomNestedView nestedScrollView;
    @BindView(R.id.user_tv_title_bg)
    TextView tvTitleBg;
    @BindView(R.id.user_tv_title)
    MediumTextView tvTitle;
    @BindView(R.id.user_iv_vip_level)
    ImageView ivVipLevel;
    @BindView(R.id.iv_user_level)
    ImageView ivUserLevel;
    @BindView(R.id.user_tv_vip_value1)
    TextView tvVipValue1;
    @BindView(R.id.user_tv_vip_value2)
    TextView tvVipValue2;
    @BindView(R.id.user_vip_progress)
    ProgressBar vipProgress;
    @BindView(R.id.rel_user_ready_send)
    RelativeLayout relReadySend;
    @BindView(R.id.user_top_bg)
    ImageView ivTopBg;
    @BindView(R.id.ci_small_logo)
    CircleImageView ciSmallLogo;
    @BindView(R.id.user_my_inventory)
    TextView tvInventory;
    @BindView(R.id.ready_send_num_text)
    TextView tvReadySendNum;
    //我的粮票
    @BindView(R.id.tv_user_finance_voucher_card)
    TextView tvUserFinanceVoucherCard;
    @BindView(R.id.rel_user_finance_voucher_card)
    RelativeLayout relUserFinanceVoucherCard;
    @BindView(R.id.rel_user_manager_self_back)
    RelativeLayout relSelfBack;
    @BindView(R.id.rel_user_finance_all)
    RelativeLayout relUserFinanceAll;
    @BindView(R.id.ll_user_finance_bond_recharge)
    LinearLayout llUserFinanceBondRecharge;
    @BindView(R.id.rel_user_manager_big_trade)
    RelativeLayout relBigTrade;
    @BindView(R.id.tv_user_manager_big_trade)
    TextView tvBigTrade;
    @BindView(R.id.title_tv_top_message_red)
    TextView tvTopMessage;
    @BindView(R.id.user_my_wine)
    TextView tvMyWine;
    @BindView(R.id.tv_order_ygc)
    TextView tvYgc;
    @BindView(R.id.rel_user_batch_buy)
    RelativeLayout relBatchBuy;
    @BindView(R.id.tv_batch_buy_num)
    TextView tvBatchBuy;
    @BindView(R.id.ll_header_my_focus)
    LinearLayout llHeaderMyFocus;
    //发出求购
    @BindView(R.id.rel_user_manager_ask_buy)
    RelativeLayout relAskBuyCounter;
    @BindView(R.id.tv_user_manager_ask_buy)
    TextView tvAskBuyCounter;

    //用于记录当前用户的认证状态 -1 未认证  2 认证失败 0 待审核  1 审核通过
    private int card_identity_status = -1;
    @BindView(R.id.iv_user_identify)
    ImageView ivUserIdentify;
    @BindView(R.id.iv_manager_sell_now)
    ImageView ivSellNow;
    @BindView(R.id.tv_user_my_red_packet)
    TextView tvRedPacket;

    //历史订单
    @BindView(R.id.tv_user_order_history)
    TextView tvUserOrderHistory;
    @BindView(R.id.tv_order_ready_send)
    TextView tvOrderReadySend;
    /**
     * Feedback count passed in through updateMessageData and forwarded as the "number" extra when
     * the feedback screen opens; it stays 0 until that call.
     */
    private int feedBackNum=0;
    /**
     * Last list given to initBanner; the image click handlers read this field at click time, so
     * they use the most recent list rather than the one current when they were attached.
     */
    private List<HomeNewDataBean.BannerList> activity_pic_list;

    /**
     * Counts from the second request in getNumber; null until it succeeds, which is why the click
     * handlers that pass counts fall back to 0.
     */
    private UserInfoBean.TipNumber numberBean;

    /**
     * Refetches the profile when a login change with isLogin 1 or 2 is posted; any other value is
     * ignored. ThreadMode.MAIN delivers the event on the main thread, where the later view updates
     * take place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(CommunityUserEventBean event) {
        if (event.getIsLogin() == 2 || event.getIsLogin() == 1) {
            getPersonalInfoFromNet();
        }
    }

    /**
     * Lets another screen push a new identity status without a refetch. The badge rule matches
     * showView: visible only for -1 and 2, so the entry appears only while the user is not
     * certified or was rejected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(AuthStatusBean event) {
        card_identity_status = event.getAuthStatus();
        if (card_identity_status == -1 || card_identity_status == 2) {
            ivUserIdentify.setVisibility(View.VISIBLE);
        } else {
            ivUserIdentify.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the page in its logged-out look: a shorter top image, default avatars, the login prompt
     * instead of the user block, and every count badge hidden by passing 0 to initNotRead.
     */
    private void setDataNotLogin() {
        // Width and height are set in code on each call because this method uses 234 dp and
        // showView uses 294 dp; without it the previous state's height would stay.
        ViewGroup.LayoutParams params = ivTopBg.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(mContext);
        params.height = ScreenUtils.dipConvertPx(mContext, 234f);
        ivTopBg.setLayoutParams(params);
        ivPersonalAvatar.setImageResource(R.mipmap.icon_normal_avator);
        ciSmallLogo.setImageResource(R.mipmap.icon_normal_avator);
        tvLogin.setVisibility(View.VISIBLE);
        llUser.setVisibility(View.GONE);
        ivUserIdentify.setVisibility(View.GONE);
        ivUserLevel.setVisibility(View.GONE);
        tvPersonalId.setText("");
        initNotRead(0,tvOrderNotPay);
        initNotRead(0,tvTopMessage);
        initNotRead(0,tvUserFinanceVoucherCard);
        initNotRead(0,tvUserAskManagerCount);
        initNotRead(0,tvMallIngCount);
        initNotRead(0,tvOrderReadySend);
        initNotRead(0,tvYgc);
        initNotRead(0,tvAskBuyCounter);
        initNotRead(0,tvAskBuyNum);
        initNotRead(0,tvBigTrade);
        initNotRead(0,tvBatchBuy);
        tvUserFocus.setVisibility(View.GONE);
        relReadySend.setVisibility(View.GONE);
        relVip.setVisibility(View.GONE);
        llPic.setVisibility(View.GONE);
        ivVip.setVisibility(View.GONE);
        tvTitle.setText("我的");
        ciSmallLogo.setVisibility(View.GONE);
        tvMyWine.setVisibility(View.GONE);
        // Blanking the nickname keeps the old name out of the collapsed title, which the scroll
        // listener builds from userInfoBean.
        if (userInfoBean != null) {
            userInfoBean.member_nickname = "";
        }
        Util.clearPre(mContext);
    }

    /**
     * Most cases put the startActivity call inside the callback given to Util.checkClickToken, so
     * the screen opens only when that check calls back. The camera, company page, identity icon,
     * grade search, delivery, trade guide and customer service cases skip that wrapper and open
     * directly or behind a permission request only.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Two steps nest here: the token check runs first, then the camera permission request,
            // and ScanActivity starts only when both call back.
            case R.id.iv_user_scan:
                Util.checkClickToken(mContext, () -> {
                    PermissionUtils.requestScanCodePer(getLifecycleActivity(), () -> {
                        Intent intent = new Intent(mContext, ScanActivity.class);
                        startActivity(intent);
                    });
                });
                break;
            case R.id.ll_header_bond:
                Util.checkClickToken(mContext, new Util.CheckToken() {
                    @Override
                    public void success() {
                        Intent intent = new Intent(mContext, BailRechargeActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            // Avatar, name, account id, the login prompt and the VIP row all share one
            // destination, so a tap on the login prompt also goes through the token check before
            // the VIP center opens.
            case R.id.iv_personal_avatar:
            case R.id.tv_personal_name:
            case R.id.tv_personal_id:
            case R.id.tv_personal_login:
            case R.id.header_rel_vip:
                Util.checkClickToken(mContext, new Util.CheckToken() {
                    @Override
                    public void success() {
                        Intent intent = new Intent(mContext, VipCenterActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case R.id.iv_user_setting:
                // Passes the current identity status, which is the value last set by showView or
                // by the AuthStatusBean event.
                Util.checkClickToken(mContext, () -> {
                    SettingActivity.actionStart(mContext, card_identity_status);
                });
                break;
            case R.id.user_my_inventory:
                Util.checkClickToken(mContext, new Util.CheckToken() {
                    @Override
                    public void success() {
                        Intent intent = new Intent(mContext, MyInventoryActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case R.id.title_iv_top_message:
                Util.checkClickToken(mContext, new Util.CheckToken() {
                    @Override
                    public void success() {
                        Intent intent = new Intent(mContext, NoticeMainActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case R.id.ll_header_my_focus:
                Util.checkClickToken(mContext, new Util.CheckToken() {
                    @Override
                    public void success() {
                        Intent intent = new Intent(mContext, MyFocusActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case R.id.ll_header_score:
                Util.checkClickToken(mContext, new Util.CheckToken() {
                    @Override
                    public void success() {
                        PersonalScoreActivity.actionStart(mContext);
                    }
                });
                break;
            case R.id.ll_user_finance_weituo:
                Util.checkClickToken(mContext, new Util.CheckToken() {
                    @Override
                    public void success() {
                        Intent intent=new Intent(mContext, OrderEntrustPreActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case R.id.rel_user_finance_voucher_card:
                Util.checkClickToken(mContext, new Util.CheckToken() {
                    @Override
                    public void success() {
                        Intent intent = new Intent(mContext, MyCouponActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case R.id.ll_user_manager_consign_record:
                Util.checkClickToken(mContext, new Util.CheckToken() {
                    @Override
                    public void success() {
                        EntrustNewListActivity.actionStart(mContext);
                    }
                });
                break;
            case R.id.tv_user_my_red_packet:
                Util.checkClickToken(mContext, new Util.CheckToken() {
                    @Override
                    public void success() {
                        mContext.startActivity(new Intent(mContext, RedPacketMainActivity.class));
                    }
                });
                break;
            case R.id.rel_user_manager_ask_manager:
                Util.checkClickToken(mContext, new Util.CheckToken() {
                    @Override
                    public void success() {
                        Intent intent = new Intent(mContext, AskBuyManagerActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case R.id.rel_user_finance_all:
                Util.checkClickToken(mContext, new Util.CheckToken() {
                    @Override
                    public void success() {
                        Intent intent = new Intent(mContext, FinanceManageActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case R.id.rel_user_manager_big_sell_ing:
                Util.checkClickToken(mContext, new Util.CheckToken() {
                    @Override
                    public void success() {
                        Intent intent = new Intent(mContext, SelfAuctionManageActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case R.id.rel_user_manager_self_back:
                Util.checkClickToken(mContext, new Util.CheckToken() {
                    @Override
                    public void success() {
                        Intent intent = new Intent(mContext, AuctionSelfBuyActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case R.id.ll_header_my_coin:
                Util.checkClickToken(mContext, new Util.CheckToken() {
                    @Override
                    public void success() {
                        Intent intent = new Intent(mContext, MyCoinListActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case R.id.ll_user_finance_bond_recharge:
                Util.checkClickToken(mContext, new Util.CheckToken() {
                    @Override
                    public void success() {
                        Intent intent = new Intent(mContext, BailRechargeActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            // The waiting-shipment count from numberBean goes to the next screen as "num"; if
            // getNumber has not succeeded yet, 0 is sent. The batch-buy case below does the same
            // with its own count.
            case R.id.rel_user_manager_big_trade:
                Util.checkClickToken(mContext, new Util.CheckToken() {
                    @Override
                    public void success() {
                        Intent intent = new Intent(mContext, BigTradeManageActivity.class);
                        intent.putExtra("num", numberBean == null ? 0 : numberBean.bulk_trading_wait_shipments);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case R.id.rel_user_batch_buy:
                Util.checkClickToken(mContext, new Util.CheckToken() {
                    @Override
                    public void success() {
                        Intent intent = new Intent(mContext, BatchBuyManageActivity.class);
                        intent.putExtra("num", numberBean == null ? 0 : numberBean.batch_mall_coin_wait_shipments);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case R.id.user_my_wine:
                Util.checkClickToken(mContext, new Util.CheckToken() {
                    @Override
                    public void success() {
                        Intent intent = new Intent(mContext, WineManageListActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case R.id.ll_user_camera_new:
                // No token check here; the camera screen is gated only by the photo permission
                // request, whose rationale text is shown to the user.
                PermissionUtils.requestPhotoPer(getLifecycleActivity(), "用于拍照、访问相册、以及将拍摄图片存储到相册中，方便在app中进行更规则的图片选择功能", () -> {
                    mContext.startActivity(new Intent(mContext, CameraNewActivity.class));
                });
                break;
            case R.id.ll_user_address_company:
                WebViewSearchActivity.actionStart(mContext, "https://www.market.example/Mobile/singlepage/type/11", "");
                break;
            // Dispatches on card_identity_status: -1 opens certification, 0 or 1 open the
            // read-only view, and 2 opens certification with flag 1. Any other value opens
            // nothing, and no token check is applied.
            case R.id.iv_user_identify:
                switch (card_identity_status) {
                    case -1:
                        mContext.startActivity(new Intent(mContext, IdentifyCertifyActivity.class));
                        break;
                    case 0:
                    case 1:
                        mContext.startActivity(new Intent(mContext, IdentifyLookActivity.class));
                        break;
                    case 2:
                        Intent intent = new Intent(mContext, IdentifyCertifyActivity.class);
                        intent.putExtra("flag", 1);
                        mContext.startActivity(intent);
                        break;
                }
                break;
            case R.id.iv_manager_sell_now:
                Util.checkClickToken(mContext, new Util.CheckToken() {
                    @Override
                    public void success() {
                        Intent intent = new Intent(mContext, MainSellActivity.class);
                        mContext.startActivity(intent);
                    }
                });

                break;

            case R.id.ll_user_tool_check:
                GradeSearchActivity.actionStart(mContext);
                break;
            case R.id.ll_user_tool_opinion:
                Util.checkClickToken(mContext, new Util.CheckToken() {
                    @Override
                    public void success() {
                        Intent intent = new Intent(mContext, NoticeFeedBackActivity.class);
                        // Sends the count last passed to updateMessageData.
                        intent.putExtra("number",feedBackNum);
                        mContext.startActivity(intent);
                    }
                });

                break;
            // This case and the not-paid case both open the order manager with the in-progress
            // order count; they differ only in the second argument, 2 here and 0 there.
            case R.id.rl_order_pay:
                Util.checkClickToken(mContext, new Util.CheckToken() {
                    @Override
                    public void success() {
                        OrderManagerActivity.actionStart(mContext, 2, 0, numberBean == null ? 0 : numberBean.order_in);
                    }
                });

                break;
            case R.id.rl_order_history:
                Util.checkClickToken(mContext, new Util.CheckToken() {
                    @Override
                    public void success() {
                        mContext.startActivity(new Intent(mContext, OrderBuyHistoryActivity.class));
                    }
                });
                break;
            case R.id.rl_order_not_pay:
            // The history text and the not-paid row share one destination.
            case R.id.tv_user_order_history:
                Util.checkClickToken(mContext, new Util.CheckToken() {
                    @Override
                    public void success() {
                        OrderManagerActivity.actionStart(mContext, 0, 0, numberBean == null ? 0 : numberBean.order_in);
                    }
                });

                break;
            case R.id.rl_order_my_auction:
                Util.checkClickToken(mContext, new Util.CheckToken() {
                    @Override
                    public void success() {
                        mContext.startActivity(new Intent(mContext, MyAuctionActivity.class));
                    }
                });

                break;
            case R.id.rl_order_ygc:
                Util.checkClickToken(mContext, new Util.CheckToken() {
                    @Override
                    public void success() {
                        mContext.startActivity(new Intent(mContext, YGCMainActivity.class));
                    }
                });

                break;
            case R.id.rl_personal_order_counter_offer:
                Util.checkClickToken(mContext, new Util.CheckToken() {
                    @Override
                    public void success() {
                        mContext.startActivity(new Intent(mContext, BigSellCounterOfferManagerActivity.class));
                    }
                });

                break;
            case R.id.ll_user_tool_related:
                Util.checkClickToken(mContext, new Util.CheckToken() {
                    @Override
                    public void success() {
                        Intent intent = new Intent(mContext, MyRelationActivity.class);
                        mContext.startActivity(intent);
                    }
                });


                break;
            case R.id.ll_user_delivery:
                mContext.startActivity(new Intent(mContext, DeliveryAddActivity.class));
                break;
            case R.id.ll_user_tool_trade_know:
                WebViewSearchActivity.actionStart(mContext, "https://market.example/Statement/AuctionGuide.html", "交易须知");

                break;
            case R.id.ll_user_tool_service:
                Util.openCustomerService(mContext);

                break;
            case R.id.rel_user_manager_ask_buy:
                Util.checkClickToken(mContext, new Util.CheckToken() {
                    @Override
                    public void success() {
                        mContext.startActivity(new Intent(mContext, AskBuyCounterManagerActivity.class));
                    }
                });
                break;
            case R.id.rl_order_ask_buy:
                Util.checkClickToken(mContext, new Util.CheckToken() {
                    @Override
                    public void success() {
                        mContext.startActivity(new Intent(mContext, AskBuySelfManagerActivity.class));
                    }
                });
                break;
            // Same destination as ll_header_my_focus, so both entry points open the focus list.
            case R.id.rel_user_focus:
                Util.checkClickToken(mContext, new Util.CheckToken() {
                    @Override
                    public void success() {
                        Intent intent = new Intent(mContext, MyFocusActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            // Same destination as rel_user_manager_ask_manager; this row is visible only while
            // mall_not_send_count is non-zero, as set in showNumView.
            case R.id.rel_user_ready_send:
                Util.checkClickToken(mContext, new Util.CheckToken() {
                    @Override
                    public void success() {
                        Intent intent = new Intent(mContext, AskBuyManagerActivity.class);
                        mContext.startActivity(intent);
                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * Shows the identity prompt at most once per fragment instance, and only when a profile is
     * loaded, the status is -1 or 2 and the server sent a non-empty tip. The flag is cleared
     * before the dialog is shown, so a second call while it is open does nothing.
     */
    public void showIdentifyDialog() {
        if (null != userInfoBean && showIdentify && (card_identity_status == -1 || card_identity_status == 2) && !TextUtils.isEmpty(userInfoBean.member_idauth_tip)) {
            showIdentify = false;
            Util.showIdentifyDialog(mContext, userInfoBean.member_idauth_tip, card_identity_status);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    /**
     * Registers this fragment as click listener on the views that onClick handles. A view
     * registered here without a matching case, such as ll_personal_info, reaches default and does
     * nothing, so a new entry needs both a registration here and a case there.
     */
    @Override
    protected void initListener() {
        initRefreshLayout();
        mSwipePersonal.setOnRefreshListener(this);
        ivUserSetting.setOnClickListener(this);
        llPersonalInfo.setOnClickListener(this);
        ivUserIdentify.setOnClickListener(this);
        relVip.setOnClickListener(this);
        ivPersonalAvatar.setOnClickListener(this);
        tvPersonalName.setOnClickListener(this);
        tvPersonalId.setOnClickListener(this);
        tvLogin.setOnClickListener(this);

        llHeaderBond.setOnClickListener(this);
        llHeaderScore.setOnClickListener(this);
        llHeaderMyCoin.setOnClickListener(this);
        llHeaderMyFocus.setOnClickListener(this);

        tvUserOrderHistory.setOnClickListener(this);

        rlOrderNotPay.setOnClickListener(this);
        rlOrderPay.setOnClickListener(this);
        rlOrderHistory.setOnClickListener(this);
        relYgc.setOnClickListener(this);
        rlAskBuy.setOnClickListener(this);
        rlMyAuction.setOnClickListener(this);
        rlOrderCounterOffer.setOnClickListener(this);


        tvInventory.setOnClickListener(this);

        relUserFinanceAll.setOnClickListener(this);
        llUserFinanceBondRecharge.setOnClickListener(this);

        tvRedPacket.setOnClickListener(this);

        relUserFocus.setOnClickListener(this);
        relUserFinanceVoucherCard.setOnClickListener(this);
        llUserFinanceWeituo.setOnClickListener(this);
        tvMyWine.setOnClickListener(this);
        relReadySend.setOnClickListener(this);
        relBigSellIng.setOnClickListener(this);
        relAskBuyCounter.setOnClickListener(this);
        relSelfBack.setOnClickListener(this);
        relBigTrade.setOnClickListener(this);
        relBatchBuy.setOnClickListener(this);
        llUserManagerConsignRecord.setOnClickListener(this);
        ivSellNow.setOnClickListener(this);
        relUserAskManager.setOnClickListener(this);
        ivTopMessage.setOnClickListener(this);

        llUserToolRelated.setOnClickListener(this);
        llUserToolOpinion.setOnClickListener(this);
        llUserToolCheck.setOnClickListener(this);
        llDelivery.setOnClickListener(this);
        llTradeKnow.setOnClickListener(this);
        llUserToolService.setOnClickListener(this);

        llCamera.setOnClickListener(this);
        llUserAddressCompany.setOnClickListener(this);
        iv_user_scan.setOnClickListener(this);
    }

    /**
     * Only pull-down refresh is used; load more is turned off, so the footer height set here has
     * no visible effect.
     */
    private void initRefreshLayout() {
        mSwipePersonal.setRefreshHeader(new MyRefreshHeader(mContext));
        mSwipePersonal.setEnableLoadMore(false);
        mSwipePersonal.setHeaderHeight(60);
        mSwipePersonal.setFooterHeight(60);
    }

    @Override
    public void initTitle() {
    }

    /**
     * Throttles reloads on return to the page. The timestamp is written only inside onSuccess, so
     * it measures time since the last reply that reached it, and the stored default 0 makes the
     * first resume fetch. Example: a success at t and a resume at t + 45000 ms skips the fetch; a
     * resume at t + 61000 ms runs it.
     */
    @Override
    public void onResume() {
        super.onResume();
        long time = PreferenceUtils.getLong(mContext,"user_refresh_time",0);
        if(System.currentTimeMillis()-time>60*1000){
            getPersonalInfoFromNet();
        }
    }

    /**
     * Registers for EventBus here, and onDestroy unregisters. autoRefresh shows the refresh header
     * and, through the listener set in initListener, ends in onRefresh, which performs the first
     * fetch.
     */
    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        mSwipePersonal.autoRefresh();
        // Collapsing title: while the scroll is at most 85 dp, the title shows the default text
        // and no small avatar; past that point it shows the nickname and small avatar if a profile
        // is loaded.
        nestedScrollView.setCustomOnScrollChanged((scrollX, scrollY, oldScrollX, oldScrollY) -> {
            int tagHeight = ScreenUtils.dipConvertPx(mContext, 85f);
            if (scrollY <= tagHeight) {
                tvTitle.setText("我的");
                ciSmallLogo.setVisibility(View.GONE);
            } else {
                if (userInfoBean != null) {
                    tvTitle.setText(userInfoBean.member_nickname);
                    ciSmallLogo.setVisibility(View.VISIBLE);
                } else {
                    ciSmallLogo.setVisibility(View.GONE);
                    tvTitle.setText("我的");
                }
            }
            // The title background's alpha grows linearly with scroll. Example: if 85 dp converts
            // to 255 px, scrollY 51 gives alpha 0.2 and scrollY 255 gives 1.0; larger scrolls give
            // values above 1.
            float distance = Math.abs(scrollY);
            float alpha = distance / tagHeight;
            tvTitleBg.setAlpha(alpha);
        });
    }

    /**
     * Pairs with the register call in initData, so the event handlers stop receiving once the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Entry point for message counts that come from outside this class. allCount drives the red
     * badge on the message icon, which is hidden at 0 or below, while feedBackNum is only stored
     * for the feedback screen.
     */
    public void updateMessageData( int allCount, int feedBackNum) {
        this.feedBackNum=feedBackNum;
        if (allCount > 0) {
            tvTopMessage.setText(String.valueOf(allCount));
            tvTopMessage.setVisibility(View.VISIBLE);
        } else {
            tvTopMessage.setVisibility(View.GONE);
        }

    }

    //向后台发送信息获取个人信息接口
    private void getPersonalInfoFromNet() {
        // The push registration id is sent as the only request parameter.
        HashMap<String, String> map = new HashMap<>();
        map.put("registration_id", Util.getJPushId(mContext));
        YJZXHttpUtils.getData(this, "https://appapi.market.example/api2020/user/center", map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                // The spinner stops and the success time is recorded before the result code is
                // checked. A reply with a non-200 code therefore ends the refresh and counts for
                // the one-minute throttle in onResume, but leaves the views unchanged.
                mSwipePersonal.finishRefresh();
                PreferenceUtils.putLong(mContext,"user_refresh_time",System.currentTimeMillis());
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    //缓存下来
                    PreferenceUtils.putString(mContext, "userInfo", result);
                    // Parsing takes the "data" object, and a null result switches the page to its
                    // logged-out look. getNumber runs only after showView, so counts are never
                    // requested without a profile.
                    userInfoBean = JsonUtils.stringToBean(result, "data", UserInfoBean.class);
                    if (null != userInfoBean) {
                        showView();
                        getNumber();
                    } else {
                        setDataNotLogin();
                    }
                }
            }

            @Override
            public void onError(String msg, int errorCode) {
                // A dropped login (code 999) switches the page to the logged-out layout, which also
                // wipes preferences, not only the views. Other errors, such as a failed connection,
                // keep the page and the stored login. The refresh spinner is stopped on both paths.
                if (errorCode == 999) {
                    setDataNotLogin();
                }
                mSwipePersonal.finishRefresh();
                // Only a non-empty error message is shown as a toast.
                if(!TextUtils.isEmpty(msg)){
                    ToastUtil.showCenterToast(msg);
                }
            }
        });
    }

    /**
     * Copies the profile into views and preferences. The identity status and badge are set first,
     * so later clicks and showIdentifyDialog see the new status. member_level, can, activity and
     * vip are dereferenced without null checks, so the reply has to contain them.
     */
    private void showView() {
        card_identity_status = userInfoBean.member_idauth_status;
        if (card_identity_status == -1 || card_identity_status == 2) {
            ivUserIdentify.setVisibility(View.VISIBLE);
        } else {
            ivUserIdentify.setVisibility(View.GONE);
        }
        ivUserLevel.setVisibility(View.VISIBLE);
        // Taller top image for the signed-in layout; setDataNotLogin sets it back to 234 dp.
        ViewGroup.LayoutParams params = ivTopBg.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(mContext);
        params.height = ScreenUtils.dipConvertPx(mContext, 294f);
        ivTopBg.setLayoutParams(params);
        GlideUtils.loadImage(mContext, userInfoBean.member_level.level_center_icon, ivUserLevel);
        PreferenceUtils.putInt(mContext, "user_zhid", userInfoBean.member_account_id);
        PreferenceUtils.putInt(mContext, "user_id", userInfoBean.member_id);
        PreferenceUtils.putInt(mContext, "can_vote", userInfoBean.can.vote);
        PreferenceUtils.putInt(mContext, "can_dodo", userInfoBean.can.manage);
        PreferenceUtils.putInt(mContext, "can_add_post", userInfoBean.can.post);
        PreferenceUtils.putString(mContext, "can_add_post_toast", userInfoBean.can.post_toast);
        PreferenceUtils.putInt(mContext, "is_certify", userInfoBean.can.is_certify);
        PreferenceUtils.putInt(mContext, "can_video", userInfoBean.can.video);
        PreferenceUtils.putInt(mContext, "new_user", userInfoBean.activity.member_new_gift);
        PreferenceUtils.putInt(mContext, "get_attention_status", userInfoBean.can.attention_status);
        PreferenceUtils.putString(mContext, "user_name", userInfoBean.member_name);
        PreferenceUtils.putString(mContext, "user_card_no", userInfoBean.member_idcard_number);
        PreferenceUtils.putString(mContext, "user_mobile", userInfoBean.member_mobile);
        PreferenceUtils.putString(mContext, "user_avator", userInfoBean.member_head_image);
        // Consumes a one-shot flag: when show_new_user is stored as 1, it is reset to 0 here and
        // isFirstIn is cleared.
        if (PreferenceUtils.getInt(mContext, "show_new_user") == 1) {
            PreferenceUtils.putInt(mContext, "show_new_user", 0);
            isFirstIn = false;
        }
        PreferenceUtils.putInt(mContext,"vip2comm",userInfoBean.member_level_show);

        // Swaps the login prompt for the user block, the reverse of what setDataNotLogin does.
        tvLogin.setVisibility(View.GONE);
        llUser.setVisibility(View.VISIBLE);
        // The large avatar goes through initAvatar with default placeholders, while the small
        // title avatar is loaded through GlideUtils.
        initAvatar(userInfoBean.member_head_image, ivPersonalAvatar);
        GlideUtils.loadImage(mContext, userInfoBean.member_head_image, ciSmallLogo);
        tvPersonalName.setText(userInfoBean.member_nickname);
        // Status 2 shows no status text; every other status shows the server's status message.
        if (userInfoBean.member_status != 2) {
            tvPersonalStatus.setText(userInfoBean.member_status_info);
        } else {
            tvPersonalStatus.setText("");
        }
        tvPersonalId.setText("账户ID: " + userInfoBean.member_account_id);
        // The two labels read as growth over threshold, where the threshold is level_num plus
        // level_Step, summed as numbers before the empty string turns the result into text.
        // Example: growth 150, level_num 200 and level_Step 100 show "150/" and "300".
        tvVipValue1.setText(userInfoBean.member_growth_value + "/");
        tvVipValue2.setText(userInfoBean.member_level.level_num + userInfoBean.member_level.level_Step + "");
        GlideUtils.loadImage(mContext, userInfoBean.member_level.level_icon_v2, ivVipLevel);
        // The VIP badge is shown only when member_vip is 1; any other value hides it.
        if (userInfoBean.vip.member_vip == 1) {
            ivVip.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(mContext, userInfoBean.vip.member_vip_avatar, ivVip);
        } else {
            ivVip.setVisibility(View.GONE);
        }
        relVip.setVisibility(View.VISIBLE);
        // The numerator is cast to double so the division is not integer division. Example: 150 /
        // (200 + 100) = 0.5, times 100 gives 50; growth 450 over the same 300 gives 150, which the
        // next line caps to 100.
        Double d = (double) userInfoBean.member_growth_value /
                (userInfoBean.member_level.level_num + userInfoBean.member_level.level_Step);
        Double progress = d * 100;
        progress = progress > 100 ? 100d : progress;
        // Picks the bar colour by level id in bands: 2 to 3, 4 to 6, 7 to 10, 11 to 15, 16 to 20,
        // 21 to 25 and 26 to 30. Level 1 and any id outside 2 to 30 fall to the default first
        // drawable.
        switch (userInfoBean.member_level.level_id) {
            default:
                vipProgress.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.user_vip_progress1));
                break;
            case 2:
            case 3:
                vipProgress.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.user_vip_progress2));
                break;
            case 4:
            case 5:
            case 6:
                vipProgress.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.user_vip_progress3));
                break;
            case 7:
            case 8:
            case 9:
            case 10:
                vipProgress.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.user_vip_progress4));
                break;
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                vipProgress.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.user_vip_progress5));
                break;
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                vipProgress.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.user_vip_progress6));
                break;
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                vipProgress.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.user_vip_progress7));
                break;
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
                vipProgress.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.user_vip_progress8));
                break;

        }
        // intValue truncates toward zero, so a progress of 49.9 shows as 49.
        vipProgress.setProgress(progress.intValue());

        // The images are refreshed on every successful load; a null or empty list hides the image
        // row.
        initBanner(userInfoBean.activity_banner);
        iv_user_scan.setVisibility(View.VISIBLE);
        // The wine entry is shown only when can_batch_mall is 1.
        if (userInfoBean.can.can_batch_mall == 1) {
            tvMyWine.setVisibility(View.VISIBLE);
        } else {
            tvMyWine.setVisibility(View.GONE);
        }
        // The push alias is the MD5 of the account id text. Any exception is caught and printed,
        // so a failure here leaves the page as it is; this is the last step, so everything above
        // has already been applied.
        try {
            String alias = MD5Utils.getEncryption(userInfoBean.member_account_id + "");
            JPushInterface.setAlias(mContext, 2017, alias);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Trims a decimal string to at most i fraction digits and drops trailing zeros, without
     * rounding. Examples: ("3.1400", 2) keeps "14" and returns "3.14"; ("2.50", 3) keeps "50",
     * drops the zero and returns "2.5"; ("5.0", any) returns "5"; a string with no dot is returned
     * unchanged.
     */
    private String getNumDi(String rate, int i) {
        if (rate.indexOf(".") == -1) {
            return rate;
        }
        int index = rate.indexOf(".");
        // The fraction digits are what remains after the integer part and its dot are removed.
        String xiaoshu = rate.replace(rate.substring(0, index + 1), "");//小数位数
        if (xiaoshu.equals("0")) {
            return rate.substring(0, index);
        }
        int sub = i;
        // When the fraction is shorter than i, the cut is limited to its length so substring stays
        // in range.
        if (xiaoshu.length() < i) {
            sub = xiaoshu.length();
        }
        String douhou = xiaoshu.substring(0, sub);
        // Each pass shortens the kept fraction by one digit until it no longer ends in zero.
        while (douhou.endsWith("0")) {
            sub--;
            douhou = xiaoshu.substring(0, sub);
        }
        return rate.substring(0, index) + "." + xiaoshu.substring(0, sub);
    }

    /**
     * Shared badge helper: a positive count is shown as its number, and zero or a negative count
     * hides the badge. Example: 3 shows "3" and 0 hides it; setDataNotLogin passes 0 to clear
     * every badge.
     */
    private void initNotRead(int number,TextView textView){
        if(number>0){
            textView.setText(""+number);
            textView.setVisibility(View.VISIBLE);
        }else{
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills every count badge from numberBean; getNumber calls it only after checking that
     * numberBean is non-null.
     */
    private void showNumView() {
        // The not-paid badge combines two counts; for example, 2 unpaid and 3 in-progress orders
        // show 5.
        int all = numberBean.order_unpaid + numberBean.order_in;
        initNotRead(numberBean.attention,tvUserFocus);
        initNotRead(all,tvOrderNotPay);
        initNotRead(numberBean.mall_not_send_count,tvUserAskManagerCount);
        initNotRead(numberBean.mall_index_count,tvMallIngCount);
        initNotRead(numberBean.coupon_unused,tvUserFinanceVoucherCard);
        initNotRead(numberBean.wait_pick_up_goods,tvOrderReadySend);
        initNotRead(numberBean.ask_buy_sellers_confirm_numbers,tvAskBuyCounter);
        initNotRead(numberBean.ask_buy_buyers_confirm_numbers,tvAskBuyNum);
        initNotRead(numberBean.bulk_trading_wait_shipments,tvBigTrade);
        initNotRead(numberBean.batch_mall_coin_wait_shipments,tvBatchBuy);

        // mall_not_send_count drives two places: its badge above and this row, which shows the
        // count followed by a unit suffix. A negative count shows this row while its badge stays
        // hidden.
        if (numberBean.mall_not_send_count != 0) {
            relReadySend.setVisibility(View.VISIBLE);
            tvReadySendNum.setText(numberBean.mall_not_send_count + "个");
        }else{
            relReadySend.setVisibility(View.GONE);
        }

    }


    //加载用户头像
    private void initAvatar(String result, CircleImageView ivAvatar) {
        // Loads with high priority and uses the default avatar both while loading and when the
        // load fails; dontAnimate sets the result without Glide's transition.
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .error(R.mipmap.icon_normal_avator)
                .placeholder(R.mipmap.icon_normal_avator)
                .dontAnimate();
        Glide.with(mContext)
                .load(result)
                .apply(options).into(ivAvatar);
    }

    /**
     * 获取个人中心的各种数量提醒
     */
    private void getNumber() {
        // Second request, sent with no parameters. Errors and non-200 codes change nothing, so the
        // badges keep whatever they showed before.
        YJZXHttpUtils.getData(this, "https://appapi.market.example/api2020/user/center/number", new HashMap<>(), new NetCallback() {
            @Override
            public void onSuccess(String result) {
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    // A null parse result sets numberBean to null but skips showNumView, so the
                    // old badges stay visible while click handlers send 0 counts.
                    numberBean = JsonUtils.stringToBean(result, "data", UserInfoBean.TipNumber.class);
                    if (numberBean != null) {
                        showNumView();
                    }
                }

            }

            @Override
            public void onError(String message, int code) {

            }
        });
    }

    /**
     * Shows up to two activity images from the first two list entries. Both image views are sized
     * from the first entry's URL, with 42 passed to GlideUtils.setImageHeight. A click passes
     * index 0 or 1 and the whole list to Util.BannerClick, and nothing happens when
     * getLifecycleActivity returns null.
     */
    private void initBanner(List<HomeNewDataBean.BannerList> list) {
        activity_pic_list = list;
        if(activity_pic_list!=null&&activity_pic_list.size()>0){
            llPic.setVisibility(View.VISIBLE);
            String url=activity_pic_list.get(0).pic_url;
            GlideUtils.setImageHeight(mContext,url,ivPic1,42);
            GlideUtils.setImageHeight(mContext,url,ivPic2,42);
            GlideUtils.loadImage(mContext, activity_pic_list.get(0).pic_url, ivPic1);
            if(activity_pic_list.size()>1){
                GlideUtils.loadImage(mContext, activity_pic_list.get(1).pic_url, ivPic2);
                ivPic2.setOnClickListener(new ClickProxy(v -> {
                    if(getLifecycleActivity()!=null){
                        Util.BannerClick(getLifecycleActivity(), 1, activity_pic_list);
                    }
                }));
            } else {
                // With a single entry, the second image loses its click handler, so a handler left
                // from an earlier, longer list cannot fire.
                ivPic2.setOnClickListener(null);
            }

            ivPic1.setOnClickListener(new ClickProxy(v -> {
                if(getLifecycleActivity()!=null){
                    Util.BannerClick(getLifecycleActivity(), 0, activity_pic_list);
                }
            }));

        }else{
            llPic.setVisibility(View.GONE);
        }
    }

    /**
     * Pull-to-refresh reloads only the profile; the counts follow from getNumber once the profile
     * reply succeeds.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getPersonalInfoFromNet();
    }

    /**
     * Nothing extra is released here; the EventBus unregister happens in onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Image loader that the youth Banner library calls with each banner path. As a static nested
     * class it keeps no reference to the fragment. Glide first shows a thumbnail at 10% of the
     * full size and uses the default banner drawable while loading and when the load fails.
     */
    public static class GlideImageLoaderHome extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            RequestOptions options = new RequestOptions()
                    .priority(Priority.HIGH)
                    .error(R.drawable.iv_banner_home_default)
                    .placeholder(R.drawable.iv_banner_home_default);
            Glide.with(context)
                    .load(path)
                    .thumbnail(0.1f)
                    .apply(options).into(imageView);
        }
    }

}

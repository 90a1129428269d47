/*
 * Shows one auction item, lets the user place a direct bid or a proxy bid on it, and keeps the
 * price, bid log and countdown live over a socket.io connection. initData registers the socket
 * listeners, connects, and loads the item through getDetailDataFromNet; the response goes through
 * processDetailData into initBanner and setData, which derives currentPrice, noBid, step and
 * input_price and starts the 100 ms Handler countdown. The price controls (add and subtract
 * buttons, text watcher, keyboard-hide handler) move input_price along the price-tier grid with
 * getStep, which also rewrites the shared step and stepIndex fields. setBidAndBidAgency then picks
 * direct or proxy mode in typeAuction, which getPriceDataFromNet sends. Socket "offer" events
 * replace currentPrice and prepend to the two-entry bid log, while "updateCurrentEndTime" and
 * "serverTime" adjust timeTotal; moving to another item calls setCommonData, changes pid and emits
 * "editGroup" so socket events follow the new item.
 */
package com.allerex.yjzx2017.controller.activity.auction;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.joanzapata.iconify.widget.IconTextView;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.YJZXApplication;
import com.allerex.yjzx2017.bean.AuctionSelfBuyBean;
import com.allerex.yjzx2017.bean.AuctionSelfRuleBean;
import com.allerex.yjzx2017.bean.BidlogsData;
import com.allerex.yjzx2017.bean.CancelConcernBean;
import com.allerex.yjzx2017.bean.CancelDataBean;
import com.allerex.yjzx2017.bean.DelayTimeBean;
import com.allerex.yjzx2017.bean.DetailBean;
import com.allerex.yjzx2017.bean.GetUserAutionInfoBean;
import com.allerex.yjzx2017.bean.OfferDataBean;
import com.allerex.yjzx2017.bean.ReceivePriceBean;
import com.allerex.yjzx2017.bean.ServerTimeBean;
import com.allerex.yjzx2017.bean.ShareBean;
import com.allerex.yjzx2017.bean.UserAgentPriceBean;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.community.controller.ImageListShowActivity;
import com.allerex.yjzx2017.controller.activity.tool.GradeSearchActivity;
import com.allerex.yjzx2017.controller.activity.tool.NGCSearchResultActivity;
import com.allerex.yjzx2017.controller.activity.webview.WebViewActivity;
import com.allerex.yjzx2017.controller.activity.webview.WebViewSearchActivity;
import com.allerex.yjzx2017.controller.adapter.AuctionSelfRuleAdapter;
import com.allerex.yjzx2017.controller.adapter.BidLogAdapter;
import com.allerex.yjzx2017.controller.finance.activity.BailRechargeActivity;
import com.allerex.yjzx2017.controller.focus.activity.MyFocusActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.myauction.bean.MyAuctionPriceBean;
import com.allerex.yjzx2017.controller.search.activity.SearchMainActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.DataFormat;
import com.allerex.yjzx2017.utils.GlideImageLoader;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.SoftInputUtil;
import com.allerex.yjzx2017.utils.SoftKeyBoardListener;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.utils.status.StatusUtils;
import com.allerex.yjzx2017.view.ImageTextView;
import com.allerex.yjzx2017.view.MediumTextView;
import com.allerex.yjzx2017.view.MyListView;
import com.allerex.yjzx2017.view.SuperSwipeRefreshLayout;
import com.allerex.yjzx2017.view.text.TagTextView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.engineio.client.Transport;

import java.net.URISyntaxException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * Implements the app bar offset callback, which gates pull-to-refresh and fades the header
 * background, and the refresh callback, which reloads the item on screen.
 */
public class AuctionDetailsActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Marker value for the second argument of setOfferStatus. setData and the socket offer handler
     * pass 0 instead, so the bid log adapter is reset only when a call with this value meets
     * status 4.
     */
    private static final int AGENCY_STATUS = 10;
    private static final String[] CHANNELS = new String[]{"商品详情", "用户评论"};
    private List<String> mDataList = Arrays.asList(CHANNELS);
    @BindView(R.id.iv_back_search)
    ImageView ivAuctionBack;
    @BindView(R.id.mlv_auction_details)
    MyListView mlvAuctionDetails;
    @BindView(R.id.ll_auction_details)
    LinearLayout llAuctionDetails;
    @BindView(R.id.mSwipeRefreshLayout)
    SuperSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_auction_price)
    TextView tvAuctionPrice;
    @BindView(R.id.tv_auction_time)
    TextView tvAuctionTime;
    @BindView(R.id.tv_time_day)
    TextView tvTimeDay;
    @BindView(R.id.tv_time_hour)
    TextView tvTimeHour;
    @BindView(R.id.tv_time_min)
    TextView tvTimeMin;
    @BindView(R.id.tv_time_ss)
    TextView tvTimeSs;
    @BindView(R.id.tv_time_ms)
    TextView tvTimeMs;
    @BindView(R.id.et_input_price)
    EditText etInputPrice;
    @BindView(R.id.banner_auction_details)
    Banner banner;
    @BindView(R.id.tv_bid_agency)
    TextView tvBidAgency;
    @BindView(R.id.iv_auction_guanlian)
    ImageView ivAuctionGuanlian;
    @BindView(R.id.tv_auction_guanlian)
    TextView tvAuctionGuanlian;
    @BindView(R.id.ll_auction_relation)
    LinearLayout llAuctionRelation;
    @BindView(R.id.iv_auction_remind)
    ImageView ivAuctionRemind;
    @BindView(R.id.tv_auction_remind)
    TextView tvAuctionRemind;
    @BindView(R.id.ll_auction_remind)
    LinearLayout llAuctionRemind;
    @BindView(R.id.ll_auction_check)
    LinearLayout llAuctionCheck;
    @BindView(R.id.tv_auction_bid_log)
    TextView tvAuctionBidLog;
    @BindView(R.id.rl_auction_bid_more)
    RelativeLayout rlAuctionBidMore;
    @BindView(R.id.tv_name)
    TagTextView tvName;
    @BindView(R.id.tv_auction_current_price)
    TextView tvAuctionCurrentPrice;
    @BindView(R.id.tv_auction_step)
    TextView tvAuctionStep;
    @BindView(R.id.tv_auction_commission)
    TextView tvAuctionCommission;
    @BindView(R.id.tv_auction_deal_price)
    TextView tvAuctionDealPrice;
    @BindView(R.id.tv_auction_description)
    TextView tvAuctionDescription;
    @BindView(R.id.tv_auction_number)
    TextView tvAuctionNumber;
    @BindView(R.id.tv_delayed_time)
    TextView tvDelayedTime;
    @BindView(R.id.tv_auction_details_number)
    TextView tvAuctionDetailsNumber;
    @BindView(R.id.tv_auction_edu)
    TextView tvAuctionEdu;
    @BindView(R.id.tv_current_page)
    TextView tvCurrentPage;
    @BindView(R.id.ll_auction_follow)
    LinearLayout llAuctionFollow;
    @BindView(R.id.nsv_auction_details)
    NestedScrollView nsvAuctionDetails;
    @BindView(R.id.ll_auction_details_btn)
    LinearLayout llAuctionDetailsBtn;
    @BindView(R.id.coordinator_details)
    CoordinatorLayout coordinatorDetails;
    @BindView(R.id.tv_auction_offer_status)
    TextView tvAuctionOfferStatus;
    @BindView(R.id.appbar_auction_details)
    AppBarLayout appbarAuctionDetails;
    @BindView(R.id.iv_auction_follow)
    ImageView ivAuctionFollow;
    @BindView(R.id.ll_auction_ing)
    LinearLayout llAuctionIng;
    @BindView(R.id.errorStateContentTextView)
    TextView errorStateContentTextView;
    @BindView(R.id.pb_socket_connect)
    ProgressBar pbSocketConnect;
    @BindView(R.id.errorStateRelativeLayout)
    RelativeLayout errorStateRelativeLayout;
    @BindView(R.id.id_btn_retry)
    Button idBtnRetry;
    @BindView(R.id.ll_auction_add_reduce)
    LinearLayout llAuctionAddReduce;
    @BindView(R.id.itv_auction_sub)
    IconTextView itvAuctionSub;
    @BindView(R.id.itv_auction_add)
    IconTextView itvAuctionAdd;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_auction_preview)
    LinearLayout llAuctionPreview;
    @BindView(R.id.ll_auction_preview_item)
    LinearLayout llAuctionPreviewItem;
    @BindView(R.id.tv_auction_preview_time)
    TextView tvAuctionPreviewTime;
    @BindView(R.id.tv_auction_preview_price)
    TextView tvAuctionPreviewPrice;
    @BindView(R.id.tv_auction_preview_step)
    TextView tvAuctionPreviewStep;
    @BindView(R.id.ll_auction_current_price)
    LinearLayout llAuctionCurrentPrice;
    @BindView(R.id.tv_auction_delay_hint)
    TextView tvDelayHint;
    @BindView(R.id.ll_auction_xiangguan)
    LinearLayout llAuctionXiangguan;
    @BindView(R.id.view_auction_details_header_bg)
    View viewAuctionDetailsHeaderBg;
    @BindView(R.id.iv_scan)
    ImageView ivAuctionShare;
    @BindView(R.id.ll_auction_agency)
    LinearLayout llAuctionAgency;
    @BindView(R.id.tv_auction_end)
    TextView tvAuctionEnd;
    @BindView(R.id.ll_auction_time)
    LinearLayout llAuctionTime;
    @BindView(R.id.tv_auction_end_time)
    TextView tvAuctionEndTime;
    @BindView(R.id.tv_auction_aucing)
    TextView tvAuctionAucing;
    @BindView(R.id.tv_auction_casting_preview)
    TextView tvAuctionCastingPreview;
    @BindView(R.id.tv_auction_circulation_preview)
    TextView tvAuctionCirculationPreview;
    @BindView(R.id.ll_auction_bid_log)
    LinearLayout llAuctionBidLog;
    @BindView(R.id.mDetailShareIv)
    ImageView ivProcess;
    @BindView(R.id.auction_tv_process_title)
    TextView tvProcessTitle;
    @BindView(R.id.tv_auction_seller_hint)
    TextView tvSellerHint;
    @BindView(R.id.iv_auction_boutique)
    ImageView ivAuctionBoutique;
    @BindView(R.id.itv_pre_detail)
    ImageTextView llPreDetail;
    @BindView(R.id.itv_next_detail)
    ImageTextView llNextDetail;
    @BindView(R.id.iv_auction_input_hint)
    ImageView ivInputHint;
    @BindView(R.id.itv_auction_now_auc)
    ImageTextView llNowAucDetail;  //正在拍卖
    @BindView(R.id.seller_auction_self_recycler)
    RecyclerView selfRecycler;
    @BindView(R.id.seller_auction_self_tv_rule)
    TextView tvSelfAuctionRule;
    @BindView(R.id.ll_seller_hint)
    LinearLayout llSellerHint;
    @BindView(R.id.iv_back_f_search)
    ImageView ivSearch;
    @BindView(R.id.auction_details_iv_my_focus)
    ImageView ivMyFocus;
    @BindView(R.id.auction_iv_edu_hint)
    ImageView ivEduHint;
    @BindView(R.id.ll_edu_hit)
    LinearLayout llEduHint;
    /**
     * Seller-side fee data, filled by getStageFee and getSelfBuyInfo only when the item is the
     * user's own (is_me is 1). setData nulls selfRuleBean for other items.
     */
    private AuctionSelfRuleBean selfRuleBean;
    private AuctionSelfBuyBean selfBuyBean;
    /**
     * Id of the current item. It is read from the "pid" extra, with -1 when the extra is absent.
     * It is replaced when the user moves to another item and overwritten by the id that the detail
     * response carries. Socket handlers compare incoming pids with it.
     */
    private int pid;
    /**
     * Filled by getVipInfo from vip_is_renew and read only to choose the wording of the reminder
     * dialog. If that request fails, the field keeps its previous value.
     */
    private int isVip;  //0否，1是
    private int isRemind=0;  //0否，1是
    /**
     * Tier increment. getStep and getSubStep overwrite it as a side effect, so calling getStep for
     * any price, even one that is only being tested, changes what later code reads here.
     */
    private int step; //当前阶梯值
    /**
     * Proxy price held for this user, with 0 meaning none. It is loaded from the detail data and
     * set after a proxy bid succeeds. It is reset to 0 by cancelling, by setCommonData, or when
     * setBidAndBidAgency falls back to direct mode.
     */
    private int agencyPrice;  //当前代理价
    /**
     * The price that bids are measured against: now_price, or start_price when now_price is 0.
     * Socket offers replace it with the latest accepted price.
     */
    private int currentPrice; //当前价格
    /**
     * Index into datas.getAuction_step() of the tier that getStep last matched. The step-grid
     * formulas read that tier's min, so they rely on a getStep call for the right price just
     * before.
     */
    private int stepIndex;  //取出阶梯对应数据
    /**
     * Running total of pushed delays in milliseconds. serverTime adds it to the stored start or
     * end time, so a server clock update does not undo extensions received since the detail was
     * loaded.
     */
    private int delayTime;  //延时时间
    /**
     * The same running total in seconds, used only to print the extended end time.
     */
    private int delayTimeSecond;
    private List<DetailBean.DataBean.AuctionStepBean> auction_step;
    private BidLogAdapter bidLogAdapter;
    /**
     * The price the screen treats as the bid. It can differ from the text in etInputPrice, because
     * the text watcher rounds into this field without rewriting the text.
     */
    private int input_price;
    /**
     * Milliseconds left until the start (preview) or the end (live). The Handler takes 100 off per
     * tick; serverTime resets it and pushed delays extend it.
     */
    private long timeTotal;
    /**
     * Latest item detail. It is null until the first successful load, and many listeners return
     * early while it is null.
     */
    private DetailBean.DataBean datas;
    /**
     * Whether the item is followed. It changes only when a follow or unfollow request reports
     * success.
     */
    private boolean isConcern;
    /**
     * True when the item has no bid yet. In that case the lowest acceptable bid is currentPrice
     * itself instead of currentPrice plus one step. setData sets it, and the first socket offer
     * for the item clears it.
     */
    private boolean noBid;
    /**
     * Static handle to the live instance, set in initData and cleared in onDestroy.
     */
    public static AuctionDetailsActivity instance = null;
    /**
     * Bid entries shown on this screen, kept to at most two. initBidData copies the first two from
     * the detail, and each socket offer prepends one and drops the last.
     */
    private List<BidlogsData> bidlogsList = new ArrayList<>();
    private boolean isBid; //是不是出过价
    /**
     * Sent as "type" with a bid. setBidAndBidAgency sets it from the input, and
     * getPriceDataFromNet may change it again just before sending.
     */
    private int typeAuction;   //默认=0正常 自动=1
    private int screenHeight;
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;
    /**
     * Holds -1 when unset. It is set to datas.getUid() when the offer status is 3 or 4, or when
     * the latest socket offer came from this user, and goes back to -1 when another user bids.
     * When it equals datas.getUid(), direct bids go out as type 1 and socket offers trigger a
     * status refresh.
     */
    private int secondId = -1;
    // 图片集合
    private ArrayList<String> imagesUrlBig;
    /**
     * Message code for the countdown loop. Every send is preceded by removeMessages with this
     * code, so at most one tick is queued.
     */
    private static final int TIMES = 1;
    /**
     * Last grade-number chooser shown. showNoDialog replaces it with a new dialog on each call.
     */
    private Dialog noDialog;
    private String mGoodsName;

    /**
     * Socket.io client built in the instance initializer below. initData attaches the listeners
     * before connecting, and onDestroy removes them.
     */
    private Socket mSocket;

    {
        try {
            IO.Options opts = new IO.Options();
            opts.reconnection = true;
            opts.port = 2000;
            String s = PreferenceUtils.getString(YJZXApplication.getContext(), "socket_address", "");
            Log.e("TAG", "onAddress==" + s);
            mSocket = IO.socket(s, opts);
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Countdown loop. Each message takes 100 ms off timeTotal, redraws only while the value is
     * still positive, and queues the next tick 100 ms later. Once timeTotal reaches -1000 or
     * below, the loop stops and the item is reloaded, so the new status appears about a second
     * after zero. Example: from 50 the ticks give -50, -150 … -950, -1050, and the next tick
     * reloads; the display keeps its last positive reading meanwhile.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (timeTotal <= -1000) {
                handler.removeMessages(TIMES);
                Log.e("TAG", "AuctionDetailsActivity onClick() ------7777--------");
                getDetailDataFromNet(pid);
            } else {
                timeTotal -= 100;
                if (timeTotal > 0) {
                    setTime(timeTotal);
                }
                handler.removeMessages(TIMES);
                handler.sendEmptyMessageDelayed(TIMES, 100);
            }
        }
    };

    /**
     * Attaches every click, text and banner listener. Many handlers check datas first, because
     * they can fire before the first detail response arrives.
     */
    @Override
    protected void initListener() {
        // This button belongs to the error panel that getDetailDataFromNet shows on failure; it
        // retries the same pid.
        idBtnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG", "AuctionDetailsActivity onClick() ------3333--------");
                getDetailDataFromNet(pid);

            }
        });
        ivAuctionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        // Asks the server for the user's stored proxy price on this pid and shows it in a dialog
        // through processGetUserAgentPriceData.
        llAuctionAgency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getAuctionAgencyFromNet();
            }
        });

        // Sends type 2 to unfollow when the item is followed, otherwise type 1. isConcern and the
        // icon change only in processConcernData, after the server reports success.
        llAuctionFollow.setOnClickListener(view -> {
            if (datas != null) {
                if (isConcern) {
                    addCancelConcern(2);
                } else {
                    addCancelConcern(1);
                }
            }
        });

        // Grade lookup. Rating types 0, 2, 4 and 5, or an empty rating number, open the generic
        // grade search. Otherwise, a number containing a dot is split on the dots into several
        // numbers for showNoDialog. A single number goes straight to the lookup for its type: type
        // 1 opens the search result screen, type 8 a certificate web page, and any other type a
        // certificate search web page. Example: "123.456" gives a chooser listing 123 and 456.
        llAuctionCheck.setOnClickListener(new ClickProxy(view -> {
            if (datas != null) {
                int rating_type = datas.getRating_type();
                if (rating_type == 0 || rating_type == 2 || rating_type == 4 || rating_type == 5) {
                    Intent intent = new Intent(mContext, GradeSearchActivity.class);
                    mContext.startActivity(intent);
                } else {
                    if (!TextUtils.isEmpty(datas.getRating_numbers())) {
                        if (datas.getRating_numbers().contains(".")) {
                            String[] split = datas.getRating_numbers().split("\\.");
                            List<String> gradeList = new ArrayList<>();
                            Collections.addAll(gradeList, split);
                            showNoDialog(gradeList);
                        } else {
                            if (rating_type == 1) {
                                NGCSearchResultActivity.actionStart(mContext, datas.getRating_numbers());
                            } else if (rating_type == 8) {
                                String pcgsCode = "https://coa.auction-house.example/certificate/" + datas.getRating_numbers() + ".html";
                                WebViewActivity.actionStart(mContext, pcgsCode, "COA查验");
                            } else {

                                String pcgsCode = "https://www.pcgs.com.cn/Cert/" + datas.getRating_numbers() + "/";
                                WebViewSearchActivity.actionStart(mContext, pcgsCode, "PCGS查验");
                            }
                        }
                    } else {
                        Intent intent = new Intent(mContext, GradeSearchActivity.class);
                        mContext.startActivity(intent);
                    }
                }
            }
        }));

        // Opens search scoped by datas.getSpecial(), the same value that the now-auctioning button
        // sends as zid.
        ivSearch.setOnClickListener(new ClickProxy(view -> {
            if (datas != null) {
                SearchMainActivity.actionStart(this,1,datas.getSpecial(),"");
            }
        }));
        // Relation status 0 offers to link the item, and any other value offers to unlink it. Both
        // dialogs end in a request that flips the status locally when it succeeds.
        llAuctionRelation.setOnClickListener(view -> {
            if (datas != null) {
                if (datas.getRelation_status() == 0) {
                    //关联
                    showGlDialog();
                } else {
                    //取消关联
                    showCancelDialog();
                }
            }
        });


        llAuctionXiangguan.setOnClickListener(view -> {
            if (datas != null) {
                Util.clickRelationPrice(mContext, datas.getName(), "auction", String.valueOf(datas.getId()));
            }
        });
        llAuctionRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //增加提醒
                setAuctionRemind();
            }
        });
        // Previous item; a pre value of 0 means there is none. Per-item state is cleared before
        // pid changes and the new detail is requested. "editGroup" moves the socket subscription
        // to the new pid at once, without waiting for the response.
        llPreDetail.setOnClickListener(view -> {
            //上一项
            if (datas != null) {
                int pre = datas.getPage().getPre();
                if (pre != 0) {
                    setCommonData();
                    pid = pre;
                    getDetailDataFromNet(pre);
                    JSONArray args = new JSONArray();
                    args.put(pid);
                    mSocket.emit("editGroup", args);
                } else {
                    ToastUtil.showCenterToast("已经是第一项商品了");
                }
            }

        });
        // Next item, following the same sequence as the previous-item button. When next is 0,
        // auction types 10 and 4 continue to datas.getAncientId() instead of stopping at the last
        // item.
        llNextDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //下一项
                if (datas != null) {
                    int next = datas.getPage().getNext();
                    if (next != 0) {
                        pid = next;
                        setCommonData();
                        getDetailDataFromNet(pid);
                        JSONArray args = new JSONArray();
                        args.put(pid);
                        mSocket.emit("editGroup", args);
                    } else {
                        if (datas.getAucType() == 10 || datas.getAucType() == 4) {
                            pid = datas.getAncientId();
                            setCommonData();
                            getDetailDataFromNet(pid);
                            JSONArray args = new JSONArray();
                            args.put(pid);
                            mSocket.emit("editGroup", args);
                        }else {
                            ToastUtil.showCenterToast("这是最后一件商品");
                        }
                    }
                }
            }
        });

        // Clears per-item state and requests the item by pid, with datas.getSpecial() as zid,
        // without using pre or next. The response may name a different id, which processDetailData
        // adopts and announces with "editGroup". setCommonData runs even when datas is null, but
        // no request is made in that case.
        llNowAucDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //正在拍卖:直接跳转 就去请求数据，不去上下判断
                setCommonData();
                if (datas != null) {
                    int special = datas.getSpecial();
                    getDetailDataFromNet(pid, special);
                }
            }
        });
        // This button is shown only in proxy mode. With no stored proxy price, it returns the
        // input to one step above the current price and re-evaluates the mode; otherwise it asks
        // the server to cancel the stored proxy. Example with bids already in, current 1000 and
        // step 50: the input becomes 1050, and since setBidAndBidAgency needs 1100 for proxy mode,
        // the button switches back to a direct bid.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agencyPrice == 0) {
                    step = getStep(currentPrice);
                    tvAuctionStep.setText("竞拍阶梯：" + step + "元");
                    input_price = currentPrice + step;
                    setPrice();
                    setCommissionPrice(currentPrice);
                    setBidAndBidAgency();
                } else {
                    //取消代理出价
                    cancelAgentPrice();
                }
            }
        });
        // Raises the bid by one step. Below the minimum (current + step, or current when noBid),
        // the base is the larger of the proxy price and the minimum. Otherwise the typed value is
        // first rounded up onto its tier's grid. One step of the resulting price's tier is then
        // added. Example with a tier starting at 0, step 50, current 1000 and bids present: a
        // typed 1070 rounds to 1100 and becomes 1150, and a typed 900 starts from 1050 and becomes
        // 1100.
        itvAuctionAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int oldprice;
                if (!TextUtils.isEmpty(etInputPrice.getText().toString().trim())) {
                    oldprice = Integer.parseInt(etInputPrice.getText().toString().trim());
                } else {
                    oldprice = 0;
                }

                int min = currentPrice + getStep(currentPrice);
                if (noBid) {
                    min = currentPrice;
                }
                if (oldprice < min) {
                    if (agencyPrice != 0) {
                        input_price = Math.max(agencyPrice, min);
                    } else {
                        input_price = min;
                    }
                } else {
                    // getStep(oldprice) must run before the next line, because it sets stepIndex to
                    // oldprice's tier and min_add is read from that tier.
                    int minstep = getStep(oldprice);
                    int min_add = datas.getAuction_step().get(stepIndex).getMin();
                    // Round up: for 1070 with step 50 and tier min 0, ceil(1070 / 50) = 22, so 22
                    // * 50 + 0 = 1100. A value already on the grid is left unchanged.
                    input_price = ((int) Math.ceil(((double) oldprice - min_add) / minstep) * minstep) + min_add;
                }
                // This local shadows the step field, but getStep still updates the field and
                // stepIndex to the tier of input_price.
                int step = getStep(input_price);
                input_price = input_price + step;
                // setText runs afterTextChanged synchronously. That handler re-derives input_price
                // from this text by rounding to the nearest grid point of its tier, so input_price
                // can still move here when the result lands off that tier's grid.
                etInputPrice.setText("" + input_price);

                int newstep = getStep(input_price);
                if (AuctionDetailsActivity.this.step != newstep) {
                    AuctionDetailsActivity.this.step = newstep;
                }
                if (!TextUtils.isEmpty(etInputPrice.getText().toString())) {
                    etInputPrice.setSelection(etInputPrice.getText().toString().length());
                }
                tvAuctionStep.setText("竞拍阶梯：" + AuctionDetailsActivity.this.step + "元");
                setCommissionPrice(input_price);
                setBidAndBidAgency();
                setEduHint();
            }
        });
        // Lowers the bid by one sub-step. Below the minimum, a proxy price at or above the minimum
        // gives the proxy price minus one sub-step; otherwise a toast appears and the minimum is
        // used. At the minimum, a toast appears and the value stays at the minimum. Above it, the
        // value is rounded up onto the grid and then one step is subtracted. Example with step 50,
        // tier min 0 and minimum 1050: 1170 gives 1200 - 50 = 1150, and 1100 gives 1050. Unlike
        // the add button, it does not rewrite tvAuctionStep.
        itvAuctionSub.setOnClickListener(view -> {
            if (datas != null) {
                int oldprice = 0;
                if (!TextUtils.isEmpty(etInputPrice.getText().toString().trim())) {
                    oldprice = Integer.parseInt(etInputPrice.getText().toString().trim());
                }
                int min = currentPrice + getStep(currentPrice);
                if (noBid) {
                    min = currentPrice;
                }

                if (oldprice < min) {
                    if (agencyPrice != 0) {
                        if (agencyPrice < min) {
                            ToastUtil.showCenterToast("您的出价不能低于当前价");
                            input_price = min;
                        } else {
                            input_price = agencyPrice - getSubStep(agencyPrice);
                        }
                    } else {
                        ToastUtil.showCenterToast("您的出价不能低于当前价");
                        input_price = min;
                    }
                } else {
                    if (oldprice == min) {
                        ToastUtil.showCenterToast("您的出价不能低于当前价");
                        input_price = min;
                    } else {
                        // getSubStep does not update stepIndex, so min_add comes from the tier that the
                        // last getStep call picked, which here is currentPrice's tier from the min
                        // calculation above.
                        int minstep = getSubStep(oldprice);
                        int min_add = datas.getAuction_step().get(stepIndex).getMin();
                        input_price = ((int) Math.ceil(((double) oldprice - min_add) / minstep) * minstep) + min_add;
                        input_price = input_price - minstep;
                    }
                }
                etInputPrice.setText("" + input_price);
                if (!TextUtils.isEmpty(etInputPrice.getText().toString())) {
                    etInputPrice.setSelection(etInputPrice.getText().toString().length());
                }
                setCommissionPrice(input_price);
                setBidAndBidAgency();
                setEduHint();
            }
        });

        // Re-derives input_price from the typed text without rewriting the text. Empty text counts
        // as one step above the current price. Values under the minimum leave input_price as it
        // was. Other values round to the nearest grid point of their tier, with halves rounding up
        // through integer division. Example with tier min 0 and step 50: 1074 gives (1074 + 25) /
        // 50 = 21, so 1050, and 1075 gives 22, so 1100. Every setText on this field elsewhere also
        // passes through here.
        etInputPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (datas == null) {
                    return;
                }
                int originPrice = currentPrice + getStep(currentPrice);
                if (!TextUtils.isEmpty(etInputPrice.getText().toString())) {
                    originPrice = Integer.parseInt(etInputPrice.getText().toString());
                }
                int reservePrice = currentPrice + getStep(currentPrice);
                if (originPrice >= (noBid ? currentPrice : reservePrice)) {
                    int minstep = getStep(originPrice);
                    int min_add = datas.getAuction_step().get(stepIndex).getMin();
                    input_price = ((originPrice - min_add + minstep / 2) / minstep) * minstep + min_add;
                    tvAuctionStep.setText("竞拍阶梯：" + minstep + "元");
                    setCommissionPrice(input_price);
                    setBidAndBidAgency();
                    setEduHint();
                }
            }
        });
        // Hides the keyboard before submitting through getPriceDataFromNet, which checks the typed
        // value against the current minimum.
        tvBidAgency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (datas != null) {
                    SoftInputUtil.hideSoftInput(AuctionDetailsActivity.this, v);
                    getPriceDataFromNet();
                }

            }
        });
        // Opens the full bid history for the current pid, since only two entries are kept on this
        // screen.
        rlAuctionBidMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看更多
                Intent intent = new Intent(AuctionDetailsActivity.this, AuctionBidLogActivity.class);
                intent.putExtra("pid", pid);
                startActivity(intent);
            }
        });
        // Builds a share card. Statuses 1 and 2 (preview or live) are shared as status 0, and
        // anything else as 1. Both quality and remark carry the description.
        ivAuctionShare.setOnClickListener(view -> {
            if (datas != null) {
                //分享
                ShareBean shareBean = new ShareBean();
                shareBean.pic = datas.getPic_host() + datas.getPic();
                shareBean.price = "" + datas.getNow_price();
                if (datas.getStatus() == 1 || datas.getStatus() == 2) {
                    shareBean.status = 0;
                } else {
                    shareBean.status = 1;
                }
                shareBean.id = String.valueOf(datas.getId());
                shareBean.quality = datas.getDescription();
                shareBean.remark = datas.getDescription();
                Util.goWxShareMini(mContext, 0, shareBean, datas.getName(),
                        "https://www.auction-house.example/Mobile/detail/pid/" + datas.getId() + ".html",
                        getSupportFragmentManager(), Util.getPlatActionListener(), null);
            }
        });
        // position indexes imagesUrlBig, which initBanner fills in the same order as the medium
        // images shown, so the viewer opens on the tapped picture.
        banner.setOnBannerListener(position -> {
            //banner图片点击事件
            ImageListShowActivity.actionStart(mContext, imagesUrlBig, position);
        });
        tvSelfAuctionRule.setOnClickListener(new ClickProxy(view -> mContext.startActivity(new Intent(mContext, AuctionSelfBuyActivity.class))));

        // The followed-items list needs a stored user token; without one, the login screen opens
        // instead.
        ivMyFocus.setOnClickListener(new ClickProxy(view -> {
            String token = PreferenceUtils.getString(mContext, "user_token");
            if (!TextUtils.isEmpty(token)) {
                Intent forumIntent = new Intent(mContext, MyFocusActivity.class);
                mContext.startActivity(forumIntent);
            } else {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
            }
        }));

        // The quota warning icon leads to the deposit recharge screen, again only when a user
        // token is stored.
        ivEduHint.setOnClickListener(new ClickProxy(view -> {
            String token = PreferenceUtils.getString(mContext, "user_token");
            if (!TextUtils.isEmpty(token)) {
                Intent forumIntent = new Intent(mContext, BailRechargeActivity.class);
                mContext.startActivity(forumIntent);
            } else {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
            }
        }));
    }

    /**
     * Bottom sheet listing each grade number from the dotted rating string. Tapping one runs the
     * same per-type lookup as a single number. The caller has already sent rating types 0, 2, 4
     * and 5 to the generic search, so they do not reach this dialog.
     */
    private void showNoDialog(List<String> gradeList) {
        noDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noDialog.setContentView(R.layout.dialog_auction_no);
        noDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noDialog.setCanceledOnTouchOutside(true);
        ImageView ivClose = noDialog.findViewById(R.id.auction_no_iv_close);
        RecyclerView recyclerView = noDialog.findViewById(R.id.auction_no_recycler);
        ivClose.setOnClickListener(new ClickProxy(view -> noDialog.dismiss()));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        AuctionNoAdapter noAdapter = new AuctionNoAdapter(mContext);
        noAdapter.setData(gradeList);
        recyclerView.setAdapter(noAdapter);
        noAdapter.notifyDataSetChanged();
        noAdapter.setOnItemClickListener(s -> {
            if (datas.getRating_type() == 1) {
                NGCSearchResultActivity.actionStart(mContext, s);
            } else if (datas.getRating_type() == 8) {
                String pcgsCode = "https://coa.auction-house.example/certificate/" + s + ".html";
                WebViewActivity.actionStart(mContext, pcgsCode, "COA查验");

            } else {
                String pcgsCode = "https://www.pcgs.com.cn/Cert/" + s + "/";
                WebViewSearchActivity.actionStart(mContext, pcgsCode, "PCGS查验");
            }
        });
        noDialog.show();
    }

    /**
     * System back goes through the same goBack as the toolbar button.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Posts MyAuctionPriceBean(1) on the default EventBus before finishing, so any subscriber
     * hears that this screen is closing, whichever back route was used.
     */
    private void goBack() {
        EventBus.getDefault().post(new MyAuctionPriceBean(1));
        finish();
    }

    /**
     * 获取代理出价
     */
    private void getAuctionAgencyFromNet() {
        // The loading dialog is dismissed in both callbacks, and on the success path the parser
        // dismisses it once more.
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("pid", pid + "");
        YJZXHttpUtils.postData(this, "https://appapi.auction-house.example/api/auction/getuseragentprice", map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                if (!TextUtils.isEmpty(result)) {
                    // 代理数据
                    processGetUserAgentPriceData(result);
                }
            }

            @Override
            public void onError(String msg, int errorCode) {
                ToastUtil.showCenterToast(msg);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Confirmation sheet for reminders. Type 1 calls the set-reminder request and any other type
     * calls the cancel request. Both buttons close the sheet first.
     */
    private void showRemindDialog(String str,int type) {
        Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_self_auction_counter);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        TextView dialogTvContent = dialog.findViewById(R.id.dialog_tv_content);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView tvConfirm = dialog.findViewById(com.aliyun.snap.R.id.tv_confirm);
        tvConfirm.setText("确认");
        dialogTvContent.setText(str);
        tvCancel.setOnClickListener(new ClickProxy(view -> dialog.cancel()));

        tvConfirm.setOnClickListener(new ClickProxy(view -> {
            dialog.cancel();
            if (type==1){
                //设置提醒
                setAuctionRemindFromNet();
            }else {
                cancelAuctionRemindFromNet();
            }
        }));
        dialog.show();
    }

    /**
     * 设置竞拍提醒
     */
    private void setAuctionRemind() {
        // A reminder is offered only while end_date is more than 300 seconds (five minutes) past
        // the item's server_time. Both values come from the detail response, so the check uses the
        // time at load, not the live countdown. When isRemind is 0 it asks to set a reminder, with
        // different wording for non-VIP users; otherwise it asks to cancel.
        if (datas != null) {
            long end_date = datas.getEnd_date();
            long server_time = datas.getServer_time();
            if (end_date-server_time>300){
                if (isRemind ==0){
                    showRemindDialog(isVip==1?"您是否要设置结拍前5分钟推送提醒服务？请同时留意拍卖时间，以防错过！"
                            :"您是否要设置结拍前5分钟推送提醒服务？本次提醒将消耗0.2易金豆。请同时留意拍卖时间，以防错过！",1);
                }else {
                    showRemindDialog("您是否要取消结拍前5分钟推送提醒功能",2);
                }
            }else {
                ToastUtil.showCenterToast("距离开拍不足5分钟，无法设置闹钟提醒");
            }

        }
    }

    /**
     * Relation status 0 gets the relationed icon on the light grey background with normal text.
     * Any other value gets the plain icon on blue with white text.
     */
    private void setRelationStatus() {
        if (datas.getRelation_status() == 0) {
            //关联
            ivAuctionGuanlian.setImageResource(R.drawable.iv_auction_relationed);
            tvAuctionGuanlian.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            llAuctionRelation.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_grep_light_radius10));

        } else {
            //取消关联
            ivAuctionGuanlian.setImageResource(R.drawable.iv_auction_relation);
            tvAuctionGuanlian.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
            llAuctionRelation.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_blue_radius10));

        }
    }

    /**
     * Unlink confirmation built on the shared dialog_update_password layout. Only the confirm
     * button calls cancelRelate.
     */
    private void showCancelDialog() {
        Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_update_password);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        ImageView ivIcon = dialog.findViewById(R.id.dialog_iv_icon);
        MediumTextView tvTitle = dialog.findViewById(R.id.dialog_tv_title);
        TextView tvContent = dialog.findViewById(R.id.dialog_tv_content);
        MediumTextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        MediumTextView tvConfirm = dialog.findViewById(com.aliyun.snap.R.id.tv_confirm);
        ivIcon.setImageResource(R.mipmap.icon_relation_not);

        tvTitle.setText("取消关联提醒");
        tvContent.setText("确定取消关联提醒吗？");
        tvCancel.setText("再想想");
        tvConfirm.setText("确定取消");
        tvConfirm.setOnClickListener(new ClickProxy(view -> {
            dialog.cancel();
            cancelRelate();
        }));
        tvCancel.setOnClickListener(new ClickProxy(view -> dialog.cancel()));
        dialog.show();
    }

    /**
     * Link confirmation on the same layout with its own texts. Confirm calls addRelate.
     */
    private void showGlDialog() {
        Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_update_password);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        ImageView ivIcon = dialog.findViewById(R.id.dialog_iv_icon);
        MediumTextView tvTitle = dialog.findViewById(R.id.dialog_tv_title);
        TextView tvContent = dialog.findViewById(R.id.dialog_tv_content);
        MediumTextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        MediumTextView tvConfirm = dialog.findViewById(com.aliyun.snap.R.id.tv_confirm);
        ivIcon.setImageResource(R.mipmap.icon_relation);

        tvTitle.setText("关联提醒提示");
        tvContent.setText("您是否希望设置关联提醒？当您关联了此商品信息(包括版别、特征和评级分数)，下一次出现此商品的拍卖时，您将收到一次APP消息提醒服务。请注意，消息发送后，关联将自动解除。如果后续您还需要此服务，您可以随时重新关联。");
        tvCancel.setText("暂不关联");
        tvConfirm.setText("确定关联");
        tvConfirm.setOnClickListener(new ClickProxy(view -> {
            dialog.cancel();
            addRelate();
        }));
        tvCancel.setOnClickListener(new ClickProxy(view -> dialog.cancel()));
        dialog.show();
    }

    /**
     * 取消关联
     */
    private void cancelRelate() {
        // Without a network it returns silently. On result code "200" it flips relation_status
        // locally between 0 and 1 instead of reloading the item. The server message is toasted
        // whatever the code. Error code 999 opens the login screen; other errors only toast.
        if (!NetWork.isNetworkAvailable(mContext)) {
            return;
        }
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("product_id", pid + "");
        YJZXHttpUtils.postData(this, "https://appapi.auction-house.example/api2020/correlation_relation/cancel", map, new NetCallback() {
            @Override
            public void onSuccess(String message) {
                loadingDialog.dismiss();
                ToastUtil.showToast(JsonUtils.getReturnResultMessage(message));
                if ("200".equals(JsonUtils.getReturnResultCode(message))) {
                    datas.setRelation_status(datas.getRelation_status()==0?1:0);
                    setRelationStatus();
                }
            }

            @Override
            public void onError(String msg, int errorCode) {
                loadingDialog.dismiss();
                if (errorCode == 999) {
                    Intent i = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(i);
                } else {
                    ToastUtil.showToast(msg);
                }
            }
        });
    }

    /**
     * 添加关联
     */
    private void addRelate() {
        // Same flow as cancelRelate, sent to the create endpoint with the same product_id
        // parameter.
        if (!NetWork.isNetworkAvailable(mContext)) {
            return;
        }
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("product_id", pid + "");
        YJZXHttpUtils.postData(this, "https://appapi.auction-house.example/api2020/correlation_relation/create", map, new NetCallback() {
            @Override
            public void onSuccess(String message) {
                loadingDialog.dismiss();
                ToastUtil.showToast(JsonUtils.getReturnResultMessage(message));
                if ("200".equals(JsonUtils.getReturnResultCode(message))) {
                    datas.setRelation_status(datas.getRelation_status()==0?1:0);
                    setRelationStatus();
                }
            }

            @Override
            public void onError(String msg, int errorCode) {
                loadingDialog.dismiss();
                if (errorCode == 999) {
                    Intent i = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(i);
                } else {
                    ToastUtil.showToast(msg);
                }
            }
        });
    }

    /**
     * Best-effort VIP lookup, run once from initData. Failures are ignored and isVip keeps its
     * value.
     */
    private void getVipInfo() {
        if (!NetWork.isNetworkAvailable(mContext)) {
            return;
        }
        String url = "https://appapi.auction-house.example/api2020/auction/goods/member_vip_renew_status";
        YJZXHttpUtils.getData(AuctionDetailsActivity.this, url, new HashMap<String, String>(), new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    isVip = JsonUtils.parseIntFromData(result, "vip_is_renew");
                }
            }

            @Override
            public void onError(String msg, int code) {

            }
        });
    }

    /**
     * 取消提醒接口
     */
    private void cancelAuctionRemindFromNet() {
        // On "200", both reminder requests flip isRemind from its current value and restyle to
        // match; neither sets a fixed value tied to its endpoint. setAuctionRemind calls the set
        // request only when isRemind is 0 and the cancel request otherwise, so the flip lands on 1
        // after setting and on 0 after cancelling.
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("pid", pid + "");
        map.put("zid",datas.getSpecial()+"");
        YJZXHttpUtils.postData(this, "https://appapi.auction-house.example/api2020/auction/cancel_remind", map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    if (isRemind==0){
                        ivAuctionRemind.setImageResource(R.drawable.iv_auction_remind);
                        tvAuctionRemind.setTextColor(ContextCompat.getColor(mContext,R.color.colorWhite));
                        llAuctionRemind.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_consign_radius10));
                        isRemind =1;
                    }else {
                        ivAuctionRemind.setImageResource(R.drawable.iv_auction_reminded);
                        tvAuctionRemind.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                        llAuctionRemind.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_grep_light_radius10));
                        isRemind =0;
                    }
                }
            }

            @Override
            public void onError(String msg, int code) {
                ToastUtil.showCenterToast(msg);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 设置竞拍提醒
     */
    private void setAuctionRemindFromNet() {
        // Sends pid and the special id as zid, like the cancel request, and flips isRemind the
        // same way on "200".
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("pid", pid + "");
        map.put("zid",datas.getSpecial()+"");
        YJZXHttpUtils.postData(this, "https://appapi.auction-house.example/api2020/auction/set_remind", map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    if (isRemind==0){
                        ivAuctionRemind.setImageResource(R.drawable.iv_auction_remind);
                        tvAuctionRemind.setTextColor(ContextCompat.getColor(mContext,R.color.colorWhite));
                        llAuctionRemind.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_consign_radius10));
                        isRemind =1;
                    }else {
                        ivAuctionRemind.setImageResource(R.drawable.iv_auction_reminded);
                        tvAuctionRemind.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                        llAuctionRemind.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_grep_light_radius10));
                        isRemind =0;
                    }
                }
            }

            @Override
            public void onError(String msg, int code) {
                ToastUtil.showCenterToast(msg);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Checks the input and submits a bid. In direct mode the price sent is the computed minimum,
     * not the typed amount; the typed value only has to reach that minimum. In proxy mode the
     * typed value is rounded up onto its tier's grid and sent, unless input_price is already
     * higher. Each failed check toasts, refills the field and returns before any request is made.
     */
    private void getPriceDataFromNet() {
        //提交的出价
        int bidPrice;
        if (typeAuction == 0) {
            // Special auctions allow direct bids only. The price sent is input_price, except when
            // there are no bids yet and input_price is exactly current + step; then the start
            // price itself is sent. Example: current 1000, step 50, no bids and input_price 1050
            // send 1000.
            if (datas.getIs_special_auction() == 1) {
                int reservePrice;
                if (noBid) {
                    if (input_price == currentPrice + getStep(currentPrice)) {
                        reservePrice = currentPrice;
                    } else {
                        reservePrice = input_price;
                        typeAuction = 0;
                    }
                } else {
                    reservePrice = input_price;
                    typeAuction = 0;
                }
                if (TextUtils.isEmpty(etInputPrice.getText().toString().trim())) {
                    ToastUtil.showCenterToast("出价不能为空");
                    etInputPrice.setText(String.valueOf(reservePrice));
                    return;
                }
                if (Integer.parseInt(etInputPrice.getText().toString().trim()) < reservePrice) {
                    ToastUtil.showCenterToast("出价不能低于当前价");
                    etInputPrice.setText(String.valueOf(reservePrice));
                    return;
                }
                bidPrice = reservePrice;
            } else {
                // Ordinary direct bid. The minimum is the current price when no one has bid,
                // otherwise current + step. A user marked as leader through secondId sends type 1
                // with that minimum. Example: current 1000, step 50 and a typed 1080 send 1050.
                int reservePrice;
                if (noBid) {
                    reservePrice = currentPrice;
                } else {
                    reservePrice = currentPrice + getStep(currentPrice);
                    if (datas.getUid() == secondId) {
                        typeAuction = 1;
                    } else {
                        typeAuction = 0;
                    }
                }

                if (TextUtils.isEmpty(etInputPrice.getText().toString().trim())) {
                    ToastUtil.showCenterToast("出价不能为空");
                    etInputPrice.setText(String.valueOf(reservePrice));
                    return;
                }
                if (Integer.parseInt(etInputPrice.getText().toString().trim()) < reservePrice) {
                    ToastUtil.showCenterToast("出价不能低于当前价");
                    etInputPrice.setText(String.valueOf(reservePrice));
                    return;
                }
                bidPrice = reservePrice;
            }
        } else {
            //代理出价
            if (agencyPrice == input_price) {
                // Resubmitting the stored proxy price unchanged first raises it by one step of its
                // tier. Example: proxy 1500 with step 50 becomes 1550.
                input_price = input_price + getStep(input_price);
            }
            if (TextUtils.isEmpty(etInputPrice.getText().toString().trim())) {
                ToastUtil.showCenterToast("出价不能为空");
                if (agencyPrice != 0) {
                    etInputPrice.setText(String.valueOf(agencyPrice));
                } else {
                    etInputPrice.setText(String.valueOf(input_price));
                }
                return;
            }

            int oldprice = Integer.parseInt(etInputPrice.getText().toString().trim());
            int min = currentPrice + getStep(currentPrice);
            // In proxy mode the floor is current + step whether or not anyone has bid.
            if (oldprice < min) {
                ToastUtil.showCenterToast("出价不能低于当前价");
                if (agencyPrice != 0) {
                    etInputPrice.setText(String.valueOf(agencyPrice));
                } else {
                    etInputPrice.setText(String.valueOf(input_price));
                }
                return;
            }

            int minstep = getStep(oldprice);
            int min_add = datas.getAuction_step().get(stepIndex).getMin();
            // Same round-up-to-grid as the add button. stepIndex was set by getStep(oldprice) just
            // above.
            int getinput_price = ((int) Math.ceil(((double) oldprice - min_add) / minstep) * minstep) + min_add;
            // input_price wins when it is already at or above the rounded typed value, so a value
            // produced by the add button or by the proxy bump above is not lowered to what is
            // typed. Example: a typed 1120 rounds up to 1150 with step 50; if input_price is 1200,
            // 1200 is sent.
            if (input_price >= getinput_price) {
                getinput_price = input_price;
            }
            input_price = getinput_price;
            bidPrice = input_price;

            // Writing the final price back runs the text watcher, which may round input_price
            // again before the response arrives.
            etInputPrice.setText(String.valueOf(input_price));
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("pid", pid + "");
        map.put("price", bidPrice + "");
        map.put("type", typeAuction + "");
        // The type actually sent is captured because typeAuction can change before the response
        // arrives, for instance when the setText above re-runs setBidAndBidAgency through the text
        // watcher.
        final int sentTypeAuction = typeAuction;

        YJZXHttpUtils.postData(this, "https://appapi.auction-house.example/api/auction/addprice", map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                if (!TextUtils.isEmpty(result)) {
                    isBid = true;
                    processOfferData(result, sentTypeAuction);
                }
            }

            @Override
            public void onError(String msg, int errorCode) {
                ToastUtil.showCenterToast(msg);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Handles the bid response using the type that was sent. On 50001, a proxy bid stores
     * input_price as the new proxy price and redraws the field and the step; any accepted bid also
     * follows the item if it is not yet followed. Codes 1001 to 1005 offer the login screen and
     * finish this activity on confirm. Code 50008 opens the deposit prompt, and other codes toast
     * the server message.
     */
    private void processOfferData(String jsonData, final int typeAuction) {
        OfferDataBean offerData = new Gson().fromJson(jsonData, OfferDataBean.class);
        loadingDialog.dismiss();
        switch (offerData.getState_code()) {
            case 50001:
                if (typeAuction == 1) {
                    agencyPrice = input_price;
                    setPrice();
                    step = getStep(agencyPrice);
                    tvAuctionStep.setText("竞拍阶梯：" + step + "元");
                }
                if (!isConcern) {
                    addCancelConcern(1);
                }
                break;
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
                new MaterialDialog.Builder(AuctionDetailsActivity.this)
                        .title("提示信息")
                        .content(offerData.getMessage())
                        .positiveText("确认")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                LoginActivity.actionStart(AuctionDetailsActivity.this, pid);
                                AuctionDetailsActivity.this.finish();
                            }
                        })
                        .negativeText("取消")
                        .show();
                break;
            case 50008:
                showBailHintDialog();

                break;
            default:
                ToastUtil.showCenterToast(offerData.getMessage());
                break;
        }
    }

    /**
     * 未缴保证金提示
     */
    private void showBailHintDialog() {
        // Prompt shown after code 50008. Confirm closes it and opens deposit recharge; the close
        // icon only dismisses it.
        Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_auc_error);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        ImageView ivClose = dialog.findViewById(R.id.iv_close);
        TextView tvConfirm = dialog.findViewById(com.aliyun.snap.R.id.tv_confirm);
        ivClose.setOnClickListener(new ClickProxy((view) -> dialog.cancel()));
        tvConfirm.setOnClickListener(new ClickProxy((view) -> {
            dialog.cancel();
            mContext.startActivity(new Intent(mContext, BailRechargeActivity.class));
        }));
        dialog.show();
    }

    /**
     * Asks the server to drop the stored proxy price. The result is handled in processCancelData.
     */
    private void cancelAgentPrice() {
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("pid", pid + "");
        YJZXHttpUtils.postData(this, "https://appapi.auction-house.example/api/auction/cancleagentprice", map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                if (!TextUtils.isEmpty(result)) {
                    isBid = true;
                    processCancelData(result);
                }
            }

            @Override
            public void onError(String msg, int errorCode) {
                loadingDialog.dismiss();
                ToastUtil.showCenterToast(msg);
            }
        });

    }

    /**
     * On 50001 the proxy price is cleared, the input returns to current + step, seller figures are
     * refreshed for the user's own item, the mode is re-evaluated, and the offer status is synced
     * again with the AGENCY_STATUS marker. Example: current 1000 and step 50 give an input of
     * 1050. Codes 1001 to 1005 offer login, and other codes toast.
     */
    private void processCancelData(String jsonData) {
        CancelDataBean cancelData = new Gson().fromJson(jsonData, CancelDataBean.class);
        loadingDialog.dismiss();
        switch (cancelData.getState_code()) {
            case 50001:
                ToastUtil.showCenterToast(cancelData.getMessage());
                agencyPrice = 0;
                input_price = currentPrice + getStep(currentPrice);
                tvAuctionStep.setText("竞拍阶梯：" + getStep(currentPrice) + "元");
                setPrice();
                setCommissionPrice(input_price);
                if (datas.getIs_me() ==1){
                    getSelfBuyInfo();
                }
                setBidAndBidAgency();
                // Only this path makes setOfferStatus call notifyAgencyStatus(0).
                RefreshOfferStatus(AGENCY_STATUS);
                break;
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
                new MaterialDialog.Builder(AuctionDetailsActivity.this)
                        .title("提示信息")
                        .content(cancelData.getMessage())
                        .positiveText("确认")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                LoginActivity.actionStart(AuctionDetailsActivity.this, pid);
                                AuctionDetailsActivity.this.finish();
                            }
                        })
                        .negativeText("取消")
                        .show();
                break;
            default:
                ToastUtil.showCenterToast(cancelData.getMessage());
                break;
        }
    }

    //出价状态同步接口
    private void RefreshOfferStatus(final int agencyStatus) {
        // Fetches the user's standing on this pid and passes the marker on to setOfferStatus.
        // Failures only toast.
        HashMap<String, String> map = new HashMap<>();
        map.put("pid", pid + "");
        YJZXHttpUtils.postData(this, "https://appapi.auction-house.example/api/auction/getuserautioninfo", map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    processGetUserAutionInfoData(result, agencyStatus);
                }
            }

            @Override
            public void onError(String msg, int errorCode) {
                ToastUtil.showCenterToast(msg);
            }
        });
    }

    //同步处理
    private void processGetUserAutionInfoData(String jsonData, int agencyStatus) {
        // On 50001 it updates the status label, the quota text and the bid mode; the quota warning
        // icon is not recomputed here. Codes 1001 to 1005 offer login.
        GetUserAutionInfoBean getUserAutionInfoData = new Gson().fromJson(jsonData, GetUserAutionInfoBean.class);
        switch (getUserAutionInfoData.getState_code()) {
            case 50001:
                //成功
                setOfferStatus(getUserAutionInfoData.getData().getOffer_status(), agencyStatus);
                tvAuctionEdu.setText("竞买额度：" + getUserAutionInfoData.getData().getAuction_edu() + "元");
                setBidAndBidAgency();
                break;
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
                new MaterialDialog.Builder(AuctionDetailsActivity.this)
                        .title("提示信息")
                        .content(getUserAutionInfoData.getMessage())
                        .positiveText("确认")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                LoginActivity.actionStart(AuctionDetailsActivity.this, pid);
                                AuctionDetailsActivity.this.finish();
                            }
                        })
                        .negativeText("取消")
                        .show();
                break;
            default:
                ToastUtil.showCenterToast(getUserAutionInfoData.getMessage());
                break;
        }
    }


    /**
     * Clears per-item state before another item is loaded, so prices, proxy price, delay and bid
     * logs from the previous item do not carry over. step, stepIndex, noBid and input_price are not
     * cleared; setData recomputes them.
     */
    private void setCommonData() {
        agencyPrice = 0;
        currentPrice = 0;
        delayTime = 0;
        delayTimeSecond = 0;
        secondId = -1;
        bidlogsList.clear();
    }

    /**
     * 加关注 取消关注接口
     *
     * @param type 1加关注   2取消关注
     */
    private void addCancelConcern(int type) {
        // Sends the id from datas rather than pid, so callers need datas loaded.
        // processConcernData handles the response by flipping the local state, not by reading back
        // the type sent.
        int id = datas.getId();
        HashMap<String, String> map = new HashMap<>();
        map.put("pid", id + "");
        map.put("type", type + "");

        YJZXHttpUtils.postData(this, "https://appapi.auction-house.example/api/attention/addattention", map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    processConcernData(result);
                }
            }

            @Override
            public void onError(String msg, int errorCode) {
                loadingDialog.dismiss();
                ToastUtil.showCenterToast(msg);
            }
        });
    }

    /**
     * On 50001 it toggles isConcern and the icon. This matches the server only when the request
     * type was chosen from isConcern, as both the follow button and processOfferData do.
     */
    private void processConcernData(String jsonData) {
        CancelConcernBean cancelConcernData = new Gson().fromJson(jsonData, CancelConcernBean.class);
        loadingDialog.dismiss();
        switch (cancelConcernData.getState_code()) {
            case 50001:
                if (isConcern) {
                    ivAuctionFollow.setImageResource(R.mipmap.icon_focus_normal);
                    isConcern = false;
                } else {
                    ivAuctionFollow.setImageResource(R.mipmap.icon_focus_on);
                    isConcern = true;
                }
                break;
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
                new MaterialDialog.Builder(AuctionDetailsActivity.this)
                        .title("提示信息")
                        .content(cancelConcernData.getMessage())
                        .positiveText("确认")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                LoginActivity.actionStart(AuctionDetailsActivity.this, pid);
                                AuctionDetailsActivity.this.finish();
                            }
                        })
                        .negativeText("取消")
                        .show();
                break;
            default:
                ToastUtil.showCenterToast(cancelConcernData.getMessage());
                break;
        }
    }

    private void processGetUserAgentPriceData(String jsonData) {
        UserAgentPriceBean userAgentPriceData = new Gson().fromJson(jsonData, UserAgentPriceBean.class);
        loadingDialog.dismiss();
        switch (userAgentPriceData.getState_code()) {
            case 50001:
                new MaterialDialog.Builder(AuctionDetailsActivity.this)
                        .title("提示信息")
                        .content("代理价格：￥" + userAgentPriceData.getData().getAgentprice() + "\n出价时间：" + userAgentPriceData.getData().getAddtime())
                        .positiveText("确认")
                        .show();
                break;
            case 50002:
            case 50003:
                new MaterialDialog.Builder(AuctionDetailsActivity.this)
                        .title("提示信息")
                        .content("暂无代理出价")
                        .positiveText("确认")
                        .show();
                break;
            default:
                new MaterialDialog.Builder(AuctionDetailsActivity.this)
                        .title("提示信息")
                        .content(userAgentPriceData.getMessage())
                        .positiveText("确认")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                LoginActivity.actionStart(AuctionDetailsActivity.this, pid);
                                AuctionDetailsActivity.this.finish();
                            }
                        })
                        .negativeText("取消")
                        .show();
                break;
        }
    }

    /**
     * Entry point. The pid extra is the only input, and initData reads it with -1 as the fallback.
     */
    public static void actionStart(Context context, int pid) {
        Intent intent = new Intent(context, AuctionDetailsActivity.class);
        intent.putExtra("pid", pid);
        context.startActivity(intent);
    }

    /**
     * Setup order matters. The socket listeners are attached and pid is read before connect, so
     * the connect handler is in place and has the item's pid when it joins the group.
     */
    @Override
    protected void initData() {


        instance = this;
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        appbarAuctionDetails.addOnOffsetChangedListener(this);
        // Showing the keyboard collapses the app bar. Hiding it normalises the typed price the way
        // the add button does, minus the final step: below the minimum it becomes the larger of
        // the proxy price and the minimum, otherwise it is rounded up onto its tier's grid.
        // Example with step 50 and tier min 0: 1070 becomes 1100. Focus is cleared so that later
        // socket offers can rewrite the field again.
        onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                appbarAuctionDetails.setExpanded(false, true);
            }

            @Override
            public void keyBoardHide(int height) {
                if (datas != null) {
                    int originPrice = 0;
                    if (!TextUtils.isEmpty(etInputPrice.getText().toString().trim())) {
                        originPrice = Integer.parseInt(etInputPrice.getText().toString().trim());
                    }
                    int reservePrice = currentPrice + getStep(currentPrice);
                    if (noBid) {
                        reservePrice = currentPrice;
                    }
                    if (originPrice < reservePrice) {
                        if (agencyPrice != 0) {
                            input_price = Math.max(agencyPrice, reservePrice);
                        } else {
                            input_price = reservePrice;
                        }
                    } else {
                        int minstep = getStep(originPrice);
                        int min_add = datas.getAuction_step().get(stepIndex).getMin();
                        input_price = ((int) Math.ceil(((double) originPrice - min_add) / minstep) * minstep) + min_add;
                    }
                    etInputPrice.setText("" + input_price);
                    setEduHint();
                    setCommissionPrice(input_price);
                    setBidAndBidAgency();
                    etInputPrice.clearFocus();
                }

            }
        };
        SoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener);
        pid = getIntent().getIntExtra("pid", -1);
        mSocket.io().on("transport", onTransport);
        mSocket.on("connect", onConnect);
        mSocket.on("disconnect", onDisconnect);
        mSocket.on("reconnect", onReconnect);
        mSocket.on("reconnecting", onReconnecting);
        mSocket.on("connect_error", onConnectError);
        mSocket.on("connect_timeout", onConnectError);
        mSocket.on("offer", receivePrice);  //刷新价格
        mSocket.on("updateCurrentEndTime", upDataEndTime);
        mSocket.on("serverTime", serverTime);
        mSocket.connect();
        getDetailDataFromNet(pid);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorTextGroupBg);
        // 启动刷新动画
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // The spinner is started from a posted runnable after layout, and only when a
                // network is available; getDetailDataFromNet stops it when offline.
                if(mSwipeRefreshLayout != null && NetWork.isNetworkAvailable(mContext)) {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
            }
        });

        // A stored flag of 1 shows the followed-items shortcut, and any other value hides it.
        int get_attention_status = PreferenceUtils.getInt(mContext, "get_attention_status");
        if (get_attention_status == 1) {
            ivMyFocus.setVisibility(View.VISIBLE);
        } else {
            ivMyFocus.setVisibility(View.GONE);
        }
        getVipInfo();
    }

    /**
     * Fee table for the user's own item. On "200" it shows the hint block and fills the list with
     * a default-constructed SelfRule followed by current_ladder, so the list has exactly two rows.
     * A null bean leaves the block as setData left it.
     */
    private void getStageFee() {
        HashMap<String,String> map = new HashMap<>();
        map.put("product_goods_id",String.valueOf(pid));
        String url = "https://appapi.auction-house.example/api2020/auction/making";
        YJZXHttpUtils.getData(this, url, map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                if ("200".equals(JsonUtils.getReturnResultCode(result))){
                    selfRuleBean = JsonUtils.stringToBean(result,"data", AuctionSelfRuleBean.class);
                    if (selfRuleBean != null){
                        llSellerHint.setVisibility(View.VISIBLE);
                        selfRecycler.setLayoutManager(new LinearLayoutManager(mContext));
                        AuctionSelfRuleAdapter ruleAdapter = new AuctionSelfRuleAdapter(mContext);
                        List<AuctionSelfRuleBean.SelfRule> selfRules = new ArrayList<>();
                        selfRules.add(new AuctionSelfRuleBean.SelfRule());
                        selfRules.add(selfRuleBean.current_ladder);
                        ruleAdapter.setData(selfRules);
                        selfRecycler.setAdapter(ruleAdapter);
                        ruleAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onError(String msg, int code) {
                ToastUtil.showCenterToast(msg);
            }
        });
    }

    /**
     * Seller-side figures for the user's own item. The commission is currentPrice times
     * seller_service_rate, truncated, passed through Util.setNewPrice and raised to at least
     * seller_service_fee_min; the returned amount is currentPrice minus that commission. Example:
     * price 1000 and rate 0.05 give 50 before rounding. myself_show_status 1 and 2 label that
     * amount differently. Status 3 shows the making fee and 4 the unsold fee, both with the
     * commission hidden. Other values leave the texts unchanged.
     */
    private void getSelfBuyInfo() {
        HashMap<String,String> map = new HashMap<>();
        map.put("product_goods_id",String.valueOf(pid));
        String url = "https://appapi.auction-house.example/api2020/auction/myself_making";
        YJZXHttpUtils.getData(this, url, map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                if ("200".equals(JsonUtils.getReturnResultCode(result))){
                    selfBuyBean = JsonUtils.stringToBean(result,"data", AuctionSelfBuyBean.class);
                    if (selfBuyBean != null){
                        tvSellerHint.setVisibility(View.VISIBLE);
                        tvSellerHint.setText(selfBuyBean.myself_making.fixed_info);
                        int commission = (int) (currentPrice * selfBuyBean.seller_service_rate);
                        commission = Util.setNewPrice(commission);
                        if (commission < selfBuyBean.seller_service_fee_min) {
                            commission = selfBuyBean.seller_service_fee_min;
                        }
                        tvAuctionCommission.setText("含佣金"+selfBuyBean.seller_service_rate*100.0F+"%："+commission+"元");
                        int totalPrice = currentPrice-commission;
                        if (selfBuyBean.myself_show_status==1){
                            tvAuctionDealPrice.setText("预返金额："+totalPrice +"元");
                            tvAuctionCommission.setVisibility(View.VISIBLE);
                        }else if (selfBuyBean.myself_show_status==2){
                            tvAuctionDealPrice.setText("结返金额："+totalPrice +"元");
                            tvAuctionCommission.setVisibility(View.VISIBLE);
                        }else if (selfBuyBean.myself_show_status==3){
                            tvAuctionDealPrice.setText("自拍费："+selfBuyBean.myself_making.making_fee+"元");
                            tvAuctionCommission.setVisibility(View.GONE);
                        }else if (selfBuyBean.myself_show_status==4){
                            tvAuctionDealPrice.setText("流拍费："+selfBuyBean.nobody_making+"元");
                            tvAuctionCommission.setVisibility(View.GONE);
                        }
                    }
                }

            }

            @Override
            public void onError(String msg, int code) {
                ToastUtil.showCenterToast(msg);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_auction_details;
    }

    /**
     * The header background starts fully drawn here; onOffsetChanged then sets its alpha from the
     * app bar scroll.
     */
    @Override
    protected void initTitle() {
        viewAuctionDetailsHeaderBg.setBackground(ContextCompat.getDrawable(this,R.color.colorTextGroupBg));
    }

    @Override
    protected void initStatusBar() {
        StatusUtils.setTranslucentStatus(this);
    }

    /**
     * Loads an item by pid, with the swipe spinner as progress. Offline, it only toasts and stops
     * the spinner, leaving the current content. On success the content is shown and the error
     * panel hidden, even when the body is empty. On error the content is hidden and the retry
     * panel is shown.
     */
    private void getDetailDataFromNet(int pid) {
        if (NetWork.isNetworkAvailable(mContext)) {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(true);
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("pid", pid + "");
            YJZXHttpUtils.postData(this, "https://appapi.auction-house.example/api/auction/detail", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        processDetailData(result);
                    }
                    llAuctionDetails.setVisibility(View.VISIBLE);
                    errorStateRelativeLayout.setVisibility(View.GONE);
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    // After layout, an app bar that is not at the top is put back to offset 0, so
                    // the new item opens with the header expanded.
                    appbarAuctionDetails.post(() -> {
                        if (appbarAuctionDetails.getTop() != 0) {
                            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appbarAuctionDetails.getLayoutParams()).getBehavior();
                            if (behavior instanceof AppBarLayout.Behavior) {
                                AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                                appBarLayoutBehavior.setTopAndBottomOffset(0);
                            }
                        }
                    });
                }

                @Override
                public void onError(String msg, int errorCode) {
                    ToastUtil.showCenterToast(msg);
                    llAuctionDetails.setVisibility(View.GONE);
                    errorStateRelativeLayout.setVisibility(View.VISIBLE);
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                }
            });
        } else {
            ToastUtil.showCenterToast("网络连接当前不可用，请重试~");
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    //按专场（zid）获取商品详情
    private void getDetailDataFromNet(int pid, int zid) {
        // Variant used by the now-auctioning button. It also sends zid, shows the loading dialog
        // instead of the spinner, skips the network check, and on error keeps the current content
        // instead of switching to the retry panel.
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("pid", pid + "");
        map.put("zid", zid + "");
        YJZXHttpUtils.postData(this, "https://appapi.auction-house.example/api/auction/detail", map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                if (!TextUtils.isEmpty(result)) {
                    processDetailData(result);
                }

                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                appbarAuctionDetails.post(() -> {
                    if (appbarAuctionDetails.getTop() != 0) {
                        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appbarAuctionDetails.getLayoutParams()).getBehavior();
                        if (behavior instanceof AppBarLayout.Behavior) {
                            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                            appBarLayoutBehavior.setTopAndBottomOffset(0);
                        }
                    }
                });
            }

            @Override
            public void onError(String msg, int errorCode) {
                loadingDialog.dismiss();
                ToastUtil.showCenterToast(msg);

                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * On 50001 the new detail replaces datas, and then the banner and all fields are rebuilt. If
     * the returned id differs from pid, as can happen with a zid request, pid follows it and
     * "editGroup" moves the socket subscription. Code 50002 reports the last item. Other codes
     * toast the message and keep the previous datas.
     */
    private void processDetailData(String jsonData) {
        DetailBean detailData = new Gson().fromJson(jsonData, DetailBean.class);
        switch (detailData.getState_code()) {
            case 50001:
                datas = null;
                datas = detailData.getData();
                if (datas != null) {
                    initBanner();
                    setData();
                    int id = detailData.getData().getId();
                    if (pid != id) {
                        pid = id;
                        JSONArray args = new JSONArray();
                        args.put(pid);
                        mSocket.emit("editGroup", args);
                    }
                } else {
                    ToastUtil.showCenterToast("商品信息获取失败，请返回重试");
                }

                break;
            case 50002:
                ToastUtil.showCenterToast("这是最后一件商品");
                break;
            default:
                ToastUtil.showCenterToast(detailData.getMessage());
                break;
        }
    }


    /**
     * 获取当前出价阶梯（减价用）
     */
    private int getSubStep(int now_price) {
        // Mirror of getStep for lowering a price. It uses ">" against max, so a price equal to a
        // tier's max stays in that lower tier. With the tiers above, getSubStep(1000) = 10, so
        // lowering 1000 gives 990 rather than 950. It reads the auction_step field, which only
        // getStep fills, so getStep must have run at least once for this item. It does not update
        // stepIndex.
        for (int i = 0; i < auction_step.size(); i++) {
            if (now_price > auction_step.get(i).getMax()) {
                continue;
            } else {
                int steptemp = datas.getAuction_step().get(i).getStep();
                //判断当前价格在不在 当前的阶梯之内
                if (step != steptemp) {
                    step = steptemp;
                    return step;
                }
                break;
            }
        }
        return step;
    }

    /**
     * 商品状态-1预展中 2开始正在拍卖（包括延时）3结拍   延时(只适用于状态为2的）0没来1来了
     */
    private void setData() {
        if (datas.getStatus() == 1) {
            llAuctionIng.setVisibility(View.GONE);
            llAuctionCurrentPrice.setVisibility(View.GONE);
            llAuctionPreview.setVisibility(View.VISIBLE);
            llAuctionPreviewItem.setVisibility(View.VISIBLE);
            tvAuctionPreviewPrice.setText("起拍价：" + datas.getStart_price() + "元");
            // getStep here also sets step and stepIndex from the start price; the tier is computed
            // again from currentPrice further down.
            tvAuctionPreviewStep.setText("加价幅度：" + getStep(datas.getStart_price()) + "元");

            tvAuctionOfferStatus.setVisibility(View.GONE);
            llAuctionBidLog.setVisibility(View.GONE);
            tvAuctionAucing.setText("预展中");
            llAuctionTime.setVisibility(View.VISIBLE);
            tvAuctionTime.setVisibility(View.GONE);
            tvAuctionPreviewTime.setText("开始时间：" + DataFormat.timet(datas.getStart_date() + ""));
            llAuctionDetailsBtn.setVisibility(View.GONE);
            tvSellerHint.setVisibility(View.GONE);
            llSellerHint.setVisibility(View.GONE);
        } else if (datas.getStatus() == 2) {
            llAuctionCurrentPrice.setVisibility(View.VISIBLE);
            llAuctionPreview.setVisibility(View.GONE);
            llAuctionPreviewItem.setVisibility(View.GONE);
            llAuctionIng.setVisibility(View.VISIBLE);
            tvAuctionPrice.setText("当前价：");
            tvAuctionEnd.setVisibility(View.GONE);
            tvAuctionOfferStatus.setVisibility(View.VISIBLE);
            llAuctionBidLog.setVisibility(View.VISIBLE);
            tvAuctionAucing.setText("正在拍卖");
            llAuctionTime.setVisibility(View.VISIBLE);
            tvAuctionTime.setVisibility(View.GONE);
            tvAuctionEdu.setVisibility(View.VISIBLE);
            llAuctionAddReduce.setVisibility(View.VISIBLE);
            ivInputHint.setVisibility(View.VISIBLE);

            llAuctionDetailsBtn.setVisibility(View.VISIBLE);


            // For the user's own item, the fee table and seller figures are loaded. Other items
            // hide the table and show the self-sale shipping note only when autonomously_status is
            // 1.
            if (datas.getIs_me() == 1) {
                getStageFee();
                getSelfBuyInfo();
            }else {
                selfRuleBean =null;
                llSellerHint.setVisibility(View.GONE);
                if (datas.getAutonomously_status()==1){
                    tvSellerHint.setVisibility(View.VISIBLE);
                    tvSellerHint.setText("自售商品成交后约3～5天内发货");
                }else {
                    tvSellerHint.setVisibility(View.GONE);
                }
            }

        } else {
            llAuctionCurrentPrice.setVisibility(View.VISIBLE);
            llAuctionPreview.setVisibility(View.GONE);
            llAuctionPreviewItem.setVisibility(View.GONE);
            llAuctionIng.setVisibility(View.VISIBLE);
            tvAuctionPrice.setText("结拍价：");
            tvAuctionEnd.setVisibility(View.VISIBLE);
            tvAuctionOfferStatus.setVisibility(View.GONE);
            llAuctionBidLog.setVisibility(View.VISIBLE);
            tvAuctionAucing.setText("已结拍");
            tvAuctionTime.setText("结束时间：" + DataFormat.timet(datas.getEnd_date() + ""));
            llAuctionTime.setVisibility(View.GONE);
            tvAuctionTime.setVisibility(View.VISIBLE);
            tvAuctionEdu.setVisibility(View.GONE);
            llAuctionAddReduce.setVisibility(View.GONE);
            ivInputHint.setVisibility(View.GONE);
            llAuctionDetailsBtn.setVisibility(View.GONE);
            tvSellerHint.setVisibility(View.GONE);
            llSellerHint.setVisibility(View.GONE);
            // Ended items still get seller figures for the user's own item, and getSelfBuyInfo
            // makes the hint visible again.
            if (datas.getIs_me() ==1){
                getSelfBuyInfo();
            }else {
                if (datas.getAutonomously_status()==1){
                    tvSellerHint.setVisibility(View.VISIBLE);
                    tvSellerHint.setText("自售商品成交后约3～5天内发货");
                }
            }
        }

        // The bid log is rebuilt before prices are set, from at most the first two server entries.
        initBidData();
        if (datas.getRating_status() == 1) {
            llAuctionCheck.setVisibility(View.VISIBLE);
        } else {
            llAuctionCheck.setVisibility(View.GONE);
        }

        // Example: now_price 0 and start_price 800 give currentPrice 800 with noBid true, so 800
        // itself is a valid first bid.
        if (datas.getNow_price() == 0) {
            currentPrice = datas.getStart_price();
            noBid = true;
        } else {
            currentPrice = datas.getNow_price();
            noBid = false;
        }

        //代理价
        agencyPrice = datas.getAgency_price();
        // This mode check still uses the previous item's input_price. The call after input_price
        // is recomputed below settles the mode for the new item.
        setBidAndBidAgency();
        tvAuctionCurrentPrice.setText(currentPrice + "");
        List<String> tagList = new ArrayList<>();
        // Title tags: a delay tag when is_top is non-zero, then a self-sale or consignment tag
        // chosen by autonomously_status.
        if (datas.getIs_top() == 0) {
            tvDelayHint.setVisibility(View.GONE);
            tagList.clear();
        } else {
            tagList.clear();
            tagList.add("延时");
            tvDelayHint.setVisibility(View.VISIBLE);
        }
        if (datas.getAutonomously_status() == 1) {
            tagList.add("自售");
            tvProcessTitle.setText("（自售商品）");
            ivProcess.setImageResource(R.mipmap.icon_history_deal_info_auction2);
        } else {
            tagList.add("寄售");
            tvProcessTitle.setText("（寄售商品）");
            ivProcess.setImageResource(R.mipmap.icon_history_deal_info_auction1);
        }
        tvName.setTextSize(13);
        mGoodsName = datas.getName();
        tvName.setContentAndTag(mGoodsName, tagList);

        tvAuctionDescription.setText("商品详情：" + datas.getDescription());
        tvAuctionNumber.setText("产品编号：" + datas.getProduct_number());
        // The end time is stored in seconds, hence the factor of 1000 for the date formatter.
        tvAuctionEndTime.setText("竞拍结束时间：" + Util.getStringYMDHMSDate(datas.getEnd_date() * 1000L));

        tvAuctionDetailsNumber.setText(datas.getName());
        tvAuctionEdu.setText("竞买额度：" + datas.getAuction_edu() + "元");


        if (datas.getAttention_status() == 0) {
            ivAuctionFollow.setImageResource(R.mipmap.icon_focus_normal);
            isConcern = false;
        } else {
            ivAuctionFollow.setImageResource(R.mipmap.icon_focus_on);
            isConcern = true;
        }
        //关联状态
        setRelationStatus();

        // Remind status 0 gets the grey style and anything else the highlighted one, matching what
        // the reminder requests apply after a flip.
        isRemind = datas.getRemind_status();
        if (isRemind==0){
            //可以设置
            ivAuctionRemind.setImageResource(R.drawable.iv_auction_reminded);
            tvAuctionRemind.setTextColor(ContextCompat.getColor(this,R.color.colorText));
            llAuctionRemind.setBackground(ContextCompat.getDrawable(this,R.drawable.shape_grep_light_radius10));
        }else {
            ivAuctionRemind.setImageResource(R.drawable.iv_auction_remind);
            tvAuctionRemind.setTextColor(ContextCompat.getColor(this,R.color.colorWhite));
            llAuctionRemind.setBackground(ContextCompat.getDrawable(this,R.drawable.shape_consign_radius10));
        }


        tvCurrentPage.setText(datas.getPage().getCurrent() + "/" +
                datas.getPage().getTotal());

        // The default input is one step above the current price; for example, current 1000 and
        // step 50 give 1050. setPrice then decides whether the field shows that value, the proxy
        // price, or the bare current price.
        step = getStep(currentPrice);
        tvAuctionStep.setText("竞拍阶梯：" + step + "元");
        input_price = currentPrice + step;
        setPrice();
        setBidAndBidAgency();
        setCommissionPrice(currentPrice);

        // Passing 0 as the marker leaves the bid log adapter's proxy state as it is.
        setOfferStatus(datas.getOffer_status(), 0);

        // The delay badge shows only for a live item flagged with delaytime 1. Pushed delays show
        // it later through upDataEndTime.
        if (datas.getStatus() == 2 && datas.getDelaytime() == 1) {
            tvDelayedTime.setVisibility(View.VISIBLE);
            tvDelayedTime.setText("+" + datas.getDefault_delaytime() + "秒");
        } else {
            tvDelayedTime.setVisibility(View.GONE);
        }

        // Countdown targets: the start time for preview and the end time for live, both in seconds
        // against server_time and scaled to milliseconds. Ended items do not start a countdown
        // here.
        if (datas.getStatus() == 1) {
            timeTotal = (datas.getStart_date() - datas.getServer_time()) * 1000L;
            setAuctionTime();
        } else if (datas.getStatus() == 2) {
            timeTotal = (datas.getEnd_date() - datas.getServer_time()) * 1000L;
            setAuctionTime();
        }

    }

    /**
     * A negative remainder just shows zeros and starts no loop. Otherwise the time is drawn once
     * and the loop is restarted with a single immediate tick.
     */
    private void setAuctionTime() {
        if (timeTotal < 0) {
            tvTimeDay.setText("00");
            tvTimeHour.setText("00");
            tvTimeMin.setText("00");
            tvTimeSs.setText("00");
            tvTimeMs.setText(0 + "");
        } else {
            setTime(timeTotal);
            handler.removeMessages(TIMES);
            handler.sendEmptyMessage(TIMES);
        }
    }
    /**
     * Copies at most the first two server entries, in server order, into bidlogsList; an empty or
     * null list clears it. The adapter is rebuilt either way.
     */
    private void initBidData() {
        List<DetailBean.DataBean.BidlogsBean> bidlogs = datas.getBidlogs();
        if (bidlogs != null && bidlogs.size() > 0) {
            if (bidlogsList != null) {
                bidlogsList.clear();
            }
            int t = Math.min(bidlogs.size(), 2);
            for (int i = 0; i < t; i++) {
                BidlogsData bidlogsData = new BidlogsData();
                //出价人代号(用户编号)
                bidlogsData.setUid(bidlogs.get(i).getUid());
                //出价时间
                bidlogsData.setAddtime(bidlogs.get(i).getAddtime());
                //地区
                bidlogsData.setArea(bidlogs.get(i).getArea());
                //出价人昵称
                bidlogsData.setNickname(bidlogs.get(i).getNickname());
                //出价价格
                bidlogsData.setPrice(bidlogs.get(i).getPrice());
                //出价方式
                bidlogsData.setBidstatus(bidlogs.get(i).getBidstatus());
                bidlogsList.add(i, bidlogsData);
            }
        } else {
            bidlogsList.clear();
        }
        initBidlogs();
    }

    /**
     * Each call makes a fresh adapter over bidlogsList, and bidLogAdapter points at the newest
     * one, which setOfferStatus and the socket handler notify.
     */
    private void initBidlogs() {
        bidLogAdapter = new BidLogAdapter(this, bidlogsList);
        mlvAuctionDetails.setAdapter(bidLogAdapter);
        bidLogAdapter.notifyDataSetChanged();
    }

    /**
     * 时间转换
     *
     * @param time 剩余毫秒数
     */
    private void setTime(long time) {
        // Splits milliseconds into days, hours, minutes, seconds and tenths. Example: 90061234 ms
        // gives 1 day, 1 hour, 1 minute, 1 second and 234 ms, shown as 01, 01, 01, 01 and 2.
        Long day = time / (1000 * 60 * 60 * 24);
        Long hour = (time - day * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        Long min = (time - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60)) / (1000 * 60);
        Long second = (time - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60) - min * (1000 * 60)) / 1000;
        Long ms = (time - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60) - min * (1000 * 60) - second * (1000));

        tvTimeDay.setText(FormartNum(day));
        tvTimeHour.setText(FormartNum(hour));
        tvTimeMin.setText(FormartNum(min));
        tvTimeSs.setText(FormartNum(second));
        tvTimeMs.setText(ms / 100 + "");
    }

    /**
     * Pads 0 to 9 with a leading zero. Larger values, such as a day count above 99, print in full.
     */
    private String FormartNum(long num) {
        if (num > 9) {
            return num + "";
        } else {
            return "0" + num;
        }

    }

    /**
     * 设置竞买状态
     *
     * @param statusOffer 出价状态
     */
    private void setOfferStatus(int statusOffer, int agencyStatus) {
        // Status 1 shows out, 2 not yet bid, 3 proxy leading and 4 bid leading; any other value
        // leaves the label unchanged. Statuses 3 and 4 set secondId to datas.getUid(), marking
        // this user as leader for getPriceDataFromNet and the socket handler. Statuses 1 and 2 do
        // not reset it.
        if (statusOffer == 1) {
            tvAuctionOfferStatus.setText("    出局    ");
            tvAuctionOfferStatus.setBackground(ContextCompat.getDrawable(this, R.drawable.tv_auction_out_bg_shape));
        } else if (statusOffer == 2) {
            tvAuctionOfferStatus.setText("您未出价");
            tvAuctionOfferStatus.setBackground(ContextCompat.getDrawable(this, R.drawable.tv_shape_bg));
        } else if (statusOffer == 3) {
            secondId = datas.getUid();
            tvAuctionOfferStatus.setText("代理领先");
            tvAuctionOfferStatus.setBackground(ContextCompat.getDrawable(this, R.drawable.tv_shape_bg_agency));
        } else if (statusOffer == 4) {
            secondId = datas.getUid();
            tvAuctionOfferStatus.setText("出价领先");
            tvAuctionOfferStatus.setBackground(ContextCompat.getDrawable(this, R.drawable.tv_shape_bg_offer));
            if (agencyStatus == AGENCY_STATUS) {
                bidLogAdapter.notifyAgencyStatus(0);
                bidLogAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * 设置输入价格
     */
    private void setPrice() {
        //输入价同时高于代理价和当前价+阶梯时显示输入价，否则走代理出价的逻辑
        if (input_price > agencyPrice && input_price > currentPrice + getStep(currentPrice)) {
            // The typed input is shown only when it beats both the proxy price and current + step.
            // Examples with current 1000, step 50 and bids present: input 1200 and no proxy show
            // 1200, input 1200 with proxy 1300 shows 1300, and input 1050 with no proxy shows
            // 1050. With no bids, no proxy and an input of 1050, the field shows 1000, and the
            // text watcher then sets input_price to 1000 when the tier starts at 0.
            etInputPrice.setText("" + input_price);
        } else {
            //比较代理出价和当前价格
            if (agencyPrice >= currentPrice + getStep(currentPrice)) {
                etInputPrice.setText("" + agencyPrice);
            } else {
                //没人出过价就是当前价，有人了就是当前价+阶梯
                if (noBid) {
                    etInputPrice.setText("" + currentPrice);
                } else {
                    etInputPrice.setText("" + (currentPrice + getStep(currentPrice)));
                }
            }
        }

        if (!TextUtils.isEmpty(etInputPrice.getText().toString())) {
            etInputPrice.setSelection(etInputPrice.getText().toString().length());
        }
        setEduHint();
    }


    /**
     * Shows the quota warning for a live item when auction_edu is below the typed price, for
     * example quota 5000 with input 5050. Other statuses hide it, and empty text leaves it as it
     * was.
     */
    private void setEduHint() {
        String s = etInputPrice.getText().toString().trim();
        if (datas != null && !TextUtils.isEmpty(s)) {
            int inputPrice = Integer.parseInt(s);
            if (datas.getStatus() == 2) {
                if (datas.getAuction_edu() - inputPrice < 0) {
                    llEduHint.setVisibility(View.VISIBLE);
                } else {
                    llEduHint.setVisibility(View.GONE);
                }
            } else {
                llEduHint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置佣金比例
     *
     * @param price 价格
     */
    private void setCommissionPrice(int price) {
        //自己的商品就不显示佣金比例了
        if (datas ==null || datas.getIs_me() != 0){
            return;
        }
        tvAuctionCommission.setVisibility(View.VISIBLE);
        // Buyer commission, shown only for other users' items. It takes the first entry, in list
        // order, whose cl_price_buy is below the price, and computes pct * price / 100, truncated,
        // passed through Util.setNewPrice and raised to at least datas.getLow(). Example: pct 5 at
        // price 1000 gives 50 before rounding, and a total of 1050 if that stands. If no entry
        // qualifies, the texts keep their previous values.
        List<DetailBean.DataBean.AuctionCommissionrateBean> commissionrate = datas.getAuction_commissionrate();

        for (int i = 0; i < commissionrate.size(); i++) {
            if (price > commissionrate.get(i).getCl_price_buy()) {
                int value = (int) (commissionrate.get(i).getCl_pct_buy() * price / 100f);
                value = Util.setNewPrice(value);
                if (datas.getLow() > value) {
                    value = datas.getLow();
                }
                tvAuctionCommission.setText("含佣金" + commissionrate.get(i).getCl_pct_buy() + "%：" + value + "元");
                tvAuctionDealPrice.setText("成交总价：" + (value + price) + "元");
                break;
            }
        }
    }

    /**
     * 当前出价阶梯值
     */
    private int getStep(int now_price) {
        // Side effects: sets stepIndex to the index of the chosen tier and overwrites the step field.
        // Callers that read step or stepIndex afterwards see these values. The chosen tier is the first
        // one whose max is strictly greater than the price. If datas is null or no tier qualifies
        // (price at or above every max), both stepIndex and the previous step are left unchanged and
        // that old step is returned.
        if (datas != null) {
            auction_step = datas.getAuction_step();
            for (int i = 0; i < auction_step.size(); i++) {
                if (now_price < auction_step.get(i).getMax()) {
                    stepIndex = i;
                    int steptemp = datas.getAuction_step().get(i).getStep();
                    if (step != steptemp) {
                        step = steptemp;
                        return step;
                    }
                    break;
                }
            }
        }


        return step;
    }


    /**
     * An empty album falls back to the single thumbnail for both lists. Otherwise the medium
     * images feed the carousel and the big ones the full-screen viewer, index for index. Auto-play
     * is off.
     */
    private void initBanner() {
        //设置banner样式
        banner.setBannerStyle(1);
        banner.isAutoPlay(false);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        String pic_host = datas.getPic_host();
        List<DetailBean.DataBean.AuctionAlbumBean> auction_album = datas.getAuction_album();
        List images = new ArrayList<>();
        imagesUrlBig = new ArrayList<>();
        if (auction_album.size() != 0) {
            for (int i = 0; i < auction_album.size(); i++) {
                imagesUrlBig.add(pic_host + auction_album.get(i).getBigimg());
                images.add(pic_host + auction_album.get(i).getMediumimg());
            }
        } else {
            imagesUrlBig.add(pic_host + datas.getPic_thumb());
            images.add(pic_host + datas.getPic_thumb());
        }
        //设置轮播动画
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置轮播图片
        banner.setImages(images);
        //设置轮播
        banner.start();
    }

    /**
     * Special auctions always get the direct bid button and type 0 without touching agencyPrice.
     * In ordinary auctions, falling into direct mode also zeroes agencyPrice, so setPrice no
     * longer offers the stored proxy price.
     */
    private void setBidAndBidAgency() {
        if (datas != null) {
            if (datas.getIs_special_auction() == 1) {
                //只能直接出价
                tvCancel.setVisibility(View.INVISIBLE);
                tvBidAgency.setText("出价");
                typeAuction = 0;
            } else {
                //还没人出过价
                if (noBid) {
                    // Decides between a direct bid and a proxy bid, and sets typeAuction to match.
                    // With no bids yet, any proxy price above current, or an input of at least
                    // current + step, means a proxy bid. Once bids exist the input must reach
                    // current + 2 steps. Example: current 1000, step 50: 1050 is a direct bid and
                    // 1100 is a proxy bid. The getStep calls here also move step and stepIndex.
                    if (agencyPrice > currentPrice || (currentPrice + getStep(currentPrice) <= input_price)) {
                        //代理出价
                        tvCancel.setVisibility(View.VISIBLE);
                        tvBidAgency.setText("代理出价");
                        typeAuction = 1;
                    } else {
                        tvCancel.setVisibility(View.INVISIBLE);
                        tvBidAgency.setText("出价");
                        typeAuction = 0;
                        agencyPrice = 0;
                    }
                } else {
                    //有人出过价
                    if (agencyPrice > currentPrice || (currentPrice + getStep(currentPrice) * 2 <= input_price)) {
                        //代理出价
                        tvCancel.setVisibility(View.VISIBLE);
                        tvBidAgency.setText("代理出价");
                        typeAuction = 1;
                    } else {
                        tvCancel.setVisibility(View.INVISIBLE);
                        tvBidAgency.setText("出价");
                        typeAuction = 0;
                        agencyPrice = 0;
                    }

                }
            }
        }
    }

    /**
     * Disconnects, detaches every socket listener that initData attached, and drops queued
     * countdown ticks so the handler cannot start a reload after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
        mSocket.disconnect();
        mSocket.off("connect", onConnect);
        mSocket.off("disconnect", onDisconnect);
        mSocket.off("reconnect", onReconnect);
        mSocket.off("reconnecting", onReconnecting);
        mSocket.off("connect_error", onConnectError);
        mSocket.off("connect_timeout", onConnectError);
        mSocket.io().off("transport", onTransport);
        mSocket.off("offer", receivePrice);  //刷新价格
        mSocket.off("updateCurrentEndTime", upDataEndTime);
        mSocket.off("serverTime", serverTime);
        if (handler != null) {
            handler.removeMessages(TIMES);
        }
    }

    /**
     * Pull-to-refresh is enabled only at offset 0 or above, that is, with the app bar fully
     * expanded. The header alpha is the collapsed fraction: an offset of -150 with a scroll range
     * of 300 gives 0.5.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        //防止崩溃
        if (AuctionDetailsActivity.this.isFinishing()) {
            return;
        }
        if (verticalOffset >= 0) {
            mSwipeRefreshLayout.setEnabled(true);
        } else {
            mSwipeRefreshLayout.setEnabled(false);
        }

        //设置背景以过度显现
        float alpha = Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();
        viewAuctionDetailsHeaderBg.setAlpha(alpha);
    }

    /**
     * Clears per-item state and reloads the same pid.
     */
    @Override
    public void onRefresh() {
        setCommonData();
        getDetailDataFromNet(pid);
    }

    /**
     * For each new transport, adds one header to outgoing requests. Its name comes from the
     * "socket_origin" preference, with Origin as the default, and its value from "socket_header".
     * Response headers are ignored.
     */
    private Emitter.Listener onTransport = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Transport transport = (Transport) args[0];
            transport.on("requestHeaders", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Map<String, List<String>> headers = (Map<String, List<String>>) args[0];
                    // modify request headers，修改http头
                    String url = PreferenceUtils.getString(AuctionDetailsActivity.this, "socket_header", "http://auction-house.example");
                    String origin = PreferenceUtils.getString(AuctionDetailsActivity.this, "socket_origin", "Origin");
                    headers.put(origin, Arrays.asList(url));
                }
            }).on("responseHeaders", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                }
            });
        }
    };

    /**
     * Socket callbacks arrive off the UI thread, so each handler moves its work onto it. After a
     * reconnect, the spinner is hidden and the item is reloaded, picking up any price changes sent
     * while the socket was down.
     */
    private Emitter.Listener onReconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            AuctionDetailsActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pbSocketConnect != null) {
                        pbSocketConnect.setVisibility(View.GONE);
                    }
                    getDetailDataFromNet(pid);
                }
            });
        }
    };

    /**
     * Shows the connection spinner until a reconnect succeeds.
     */
    private Emitter.Listener onReconnecting = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            AuctionDetailsActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pbSocketConnect != null) {
                        pbSocketConnect.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    };

    /**
     * Joins the socket group for the pid current at connect time; later item changes use
     * "editGroup" instead.
     */
    private Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            AuctionDetailsActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(pid);
                    mSocket.emit("group", jsonArray);
                }
            });
        }
    };


    /**
     * The posted runnable is empty, so a disconnect changes nothing on screen; the spinner appears
     * only through onReconnecting.
     */
    private Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            AuctionDetailsActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    };

    /**
     * Registered for both connect_error and connect_timeout; the posted runnable is empty.
     */
    private Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            AuctionDetailsActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    };

    /**
     * Handles a pushed bid. If this user leads or made the bid, the offer status is fetched again.
     * A payload without "ErrorCode" for the current pid updates the price, step, input and bid
     * log. Anything else may toast this user's rejection and plays the proxy animation for
     * accepted proxy offers. Parse failures inside the try are printed and otherwise ignored.
     */
    private Emitter.Listener receivePrice = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            AuctionDetailsActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final String pid;
                    String price, cityname, v_BidMemAaddtime, v_BidMemAprice, uid_price;
                    if (datas != null) {
                        ReceivePriceBean priceBean = new Gson().fromJson(args[0].toString(), ReceivePriceBean.class);
                        uid_price = priceBean.getCjdata().getUid(); //出价人编号
                        pid = priceBean.getCjdata().getPid(); //商品ID

                        try {

                            //与我相关的出价，刷新出价状态
                            if (AuctionDetailsActivity.this.datas.getUid() == secondId ||
                                    AuctionDetailsActivity.this.datas.getUid() == Integer.parseInt(uid_price)) {
                                RefreshOfferStatus(0);
                            }

                            //没有错误码且是当前商品的出价
                            if (!args[0].toString().contains("ErrorCode") && AuctionDetailsActivity.this.pid == Integer.parseInt(pid)) {
                                isBid = true;
                                currentPrice = Integer.parseInt(priceBean.getCjdata().getInput_price()); //最新的当前价
                                step = getStep(currentPrice);
                                if (tvAuctionCurrentPrice != null) {
                                    tvAuctionCurrentPrice.setText(currentPrice + "");
                                    // The input is raised to at least current + step; for example,
                                    // current 1050 and step 50 lift an input of 1080 to 1100. step
                                    // then becomes the tier of that next bid, which is what the
                                    // step label shows.
                                    if (input_price <= (currentPrice + step)) {
                                        input_price = (currentPrice + step);
                                    }
                                    int step_two = getStep(currentPrice + step);

                                    if (step != step_two) {
                                        step = step_two;
                                    }
                                    tvAuctionStep.setText("竞拍阶梯：" + step + "元");
                                    setCommissionPrice(currentPrice);
                                    if (datas.getIs_me() ==1){
                                        getStageFee();
                                        getSelfBuyInfo();
                                    }
                                    setBidAndBidAgency();
                                    ReceivePriceBean.CjlistBean cjlist = priceBean.getCjlist();


                                    NumberFormat nf = NumberFormat.getInstance();
                                    // 设置是否使用分组
                                    nf.setGroupingUsed(false);
                                    // The bid time arrives as a number. Formatted without
                                    // grouping, a value with a fractional part is cut at the dot
                                    // and converted by DataFormat.timet, while a value formatted
                                    // without a dot leaves the time empty.
                                    v_BidMemAaddtime = nf.format(cjlist.getV_BidMemAaddtime());
                                    //日期
                                    if (v_BidMemAaddtime.contains(".")) {
                                        v_BidMemAaddtime = DataFormat.timet(v_BidMemAaddtime.substring(0, v_BidMemAaddtime.indexOf(".")));
                                    } else {
                                        v_BidMemAaddtime = "";
                                    }
                                    //归属地
                                    cityname = cjlist.getCityname();
                                    //价格
                                    v_BidMemAprice = cjlist.getV_BidMemAprice();
                                    price = Integer.parseInt(v_BidMemAprice) + "";
                                    String name = "";
                                    //判断是当前出价的用户和别人排 uid_price
                                    if (datas.getUid() == Integer.parseInt(uid_price)) {
                                        // A bid by this user marks them as leader through secondId
                                        // and shows their own name field; a bid by another user
                                        // clears the mark.
                                        secondId = Integer.parseInt(uid_price);
                                        name = cjlist.getV_BidMemBusername();
                                    } else {
                                        name = cjlist.getBidUserName();
                                        secondId = -1;
                                    }

                                    //最后处理
                                    BidlogsData data = new BidlogsData();
                                    data.setPrice(Integer.parseInt(price));
                                    data.setNickname(name);
                                    data.setArea(cityname);
                                    data.setAddtime(v_BidMemAaddtime);
                                    data.setUid(Integer.parseInt(uid_price));
                                    data.setBidstatus(Integer.parseInt(cjlist.getAgency()));
                                    // Newest first and capped at two entries, matching
                                    // initBidData.
                                    AuctionDetailsActivity.this.bidlogsList.add(0, data);
                                    if (AuctionDetailsActivity.this.bidlogsList.size() > 2) {
                                        AuctionDetailsActivity.this.bidlogsList.remove(AuctionDetailsActivity.this.bidlogsList.size() - 1);
                                    }
                                    initBidlogs();
                                    noBid = false;

                                    //只有在键盘没有弹出的时候才调用
                                    if (!etInputPrice.isFocused()) {
                                        etInputPrice.setText(String.valueOf(input_price));
                                    }
                                    setEduHint();
                                }

                            } else {
                                // Reached for error payloads and for offers on other items. The
                                // rejection toast shows only when the bidder is this user. An
                                // unparseable agency or error code also triggers the proxy
                                // animation through the catch.
                                if (Integer.parseInt(priceBean.getCjdata().getUid()) == AuctionDetailsActivity.this.datas.getUid()) {
                                    //我出的价不通过
                                    ToastUtil.showCenterToast(priceBean.getCjdata().getErrorMsg());
                                }
                                try {
                                    if (Integer.parseInt(priceBean.getCjdata().getAgency()) == 1 && Integer.parseInt(priceBean.getCjdata().getErrorCode()) == 0) {
                                        //刷新代理动画
                                        bidLogAdapter.notifyAgencyStatus(1);
                                        bidLogAdapter.notifyDataSetChanged();
                                    }
                                } catch (Exception e) {
                                    //刷新代理动画
                                    bidLogAdapter.notifyAgencyStatus(1);
                                    bidLogAdapter.notifyDataSetChanged();
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                }
            });
        }
    };



    /**
     * Parses the push on the socket thread, then on the UI thread ignores other items by comparing
     * pid as text. Each delay is added to the running countdown, to delayTime for later serverTime
     * recalculations, and to delayTimeSecond for the end time label. Example: two 30-second delays
     * show end_date plus 60 seconds.
     */
    private Emitter.Listener upDataEndTime = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            DelayTimeBean priceBean = new Gson().fromJson(args[0].toString(), DelayTimeBean.class);
            AuctionDetailsActivity.this.runOnUiThread(() -> {
                if (datas == null) return;
                if (!priceBean.getPid().equals(String.valueOf(pid))) return;
                timeTotal += priceBean.getDalaytime() * 1000L; //秒转成毫秒
                delayTime += priceBean.getDalaytime() * 1000; //秒转成毫秒  本地结束时间配合服务器时间
                delayTimeSecond += priceBean.getDalaytime(); //累计延时秒数

                tvAuctionEndTime.setText("结束时间：" + Util.getStringYMDHMSDate(
                        (datas.getEnd_date() + delayTimeSecond) * 1000L));
                tvDelayHint.setVisibility(View.VISIBLE);
                tvDelayedTime.setVisibility(View.VISIBLE);
                tvDelayHint.setVisibility(View.VISIBLE);
                tvDelayedTime.setText("+" + datas.getDefault_delaytime() + "秒");
            });
        }

    };

    /**
     * Resets the countdown from absolute times: the stored start or end seconds times 1000, plus
     * the accumulated delay, minus the server time in milliseconds. Example: end 1000000 s, delay
     * 30000 ms and server time 999900000 ms give 130000 ms, about 2 min 10 s. It posts no tick, so
     * the new value appears through the running loop. Ended items are left untouched.
     */
    private Emitter.Listener serverTime = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            ServerTimeBean priceBean = new Gson().fromJson(args[0].toString(), ServerTimeBean.class);
            AuctionDetailsActivity.this.runOnUiThread(() -> {
                if (datas != null) {
                    if (datas.getStatus() == 1) {
                        //预展中
                        timeTotal = datas.getStart_date() * 1000L + delayTime - priceBean.getServerTime();
                    } else if (datas.getStatus() == 2) {
                        //正在拍卖
                        timeTotal = datas.getEnd_date() * 1000L + delayTime - priceBean.getServerTime();
                    }
                }
            });
        }
    };


}

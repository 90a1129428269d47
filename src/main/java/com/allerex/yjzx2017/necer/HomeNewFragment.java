/*
 * Builds a home screen from one home-data request and then fills in the special-session strip and
 * an announcement line. getHomeData fetches the response and stores it in homeData, then starts
 * getSpecialData and getNoticeData, renders every section through showView, and may show a
 * one-time notice dialog. Click listeners read homeData when they fire, so a later refresh changes
 * what earlier-bound views open. A shimmer skeleton stays visible until the special-session
 * request returns, on success or error, and that callback also stops the pull-to-refresh spinner.
 * The big-sell tabs drive a ViewPager whose child pages are created on the first load and reused
 * afterwards.
 */
package com.allerex.yjzx2017.necer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.community.bean.CommunityBannerListBean;
import com.allerex.yjzx2017.community.bean.CommunityListBean;
import com.allerex.yjzx2017.community.bean.HomeToComBean;
import com.allerex.yjzx2017.community.controller.CommunityInfoActivity;
import com.allerex.yjzx2017.community.controller.CommunityTopicInfoActivity;
import com.allerex.yjzx2017.controller.activity.MainActivity;
import com.allerex.yjzx2017.controller.activity.ScanActivity;
import com.allerex.yjzx2017.controller.activity.auction.AuctionDetailsActivity;
import com.allerex.yjzx2017.controller.activity.tool.HistoryDealActivity;
import com.allerex.yjzx2017.controller.activity.webview.WebViewActivity;
import com.allerex.yjzx2017.controller.activity.webview.WebViewSearchActivity;
import com.allerex.yjzx2017.controller.askbuy.controller.AskBuyInfoActivity;
import com.allerex.yjzx2017.controller.askbuy.controller.AskBuyMainActivity;
import com.allerex.yjzx2017.controller.batchBuy.controller.BatchBuyListActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellMainActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellMatePriceListActivity;
import com.allerex.yjzx2017.controller.bigtrade.activity.BigTradeListActivity;
import com.allerex.yjzx2017.controller.camera.ScreenUtils;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.mycoin.activity.MyCoinListActivity;
import com.allerex.yjzx2017.controller.notice.controller.NoticeMainActivity;
import com.allerex.yjzx2017.controller.search.activity.SearchMainActivity;
import com.allerex.yjzx2017.controller.selfAuction.SelfAuctionManageActivity;
import com.allerex.yjzx2017.necer.adapter.FragmentAdapter2;
import com.allerex.yjzx2017.necer.adapter.HomeAskBuyAdapter;
import com.allerex.yjzx2017.necer.adapter.HomeCoinAuctionNewAdapter;
import com.allerex.yjzx2017.necer.adapter.HomeCommAdapter;
import com.allerex.yjzx2017.necer.adapter.HomeNewBigSellTitleAdapter;
import com.allerex.yjzx2017.necer.adapter.HomeNewCoinContentAdapter;
import com.allerex.yjzx2017.necer.adapter.HomeNewRecommendAdapter;
import com.allerex.yjzx2017.necer.adapter.HomeNewTabAdapter;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.necer.base.utils.SharePrefUtil;
import com.allerex.yjzx2017.necer.base.view.GridSpacingItemDecoration;
import com.allerex.yjzx2017.necer.bean.HomeNewDataBean;
import com.allerex.yjzx2017.necer.shopmall.ShopMallListActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.PermissionUtils;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.TopicTextUtils;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.SuperSwipeRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own refresh listener, so a pull gesture reruns the same getHomeData path as the
 * first load in initListener.
 */
public class HomeNewFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Its vertical offset drives three things in initListener: whether pull-to-refresh is enabled,
     * the toolbar background alpha and icon colours, and the big-sell block margins.
     */
    @BindView(R.id.home_new_appBar)
    AppBarLayout appBarLayout;

    /**
     * Real content container, made visible in both callbacks of getSpecialData.
     */
    @BindView(R.id.home_new_coordinator)
    CoordinatorLayout coordinatorLayout;

    /**
     * Skeleton placeholder that holds the shimmer layouts; it is hidden when the real content is
     * shown.
     */
    @BindView(R.id.home_sketch_layout)
    NestedScrollView sketchLayout;

    /**
     * Background behind the top bar; its alpha follows the collapse offset, and it stays fully
     * opaque when there is no top banner.
     */
    @BindView(R.id.toolbar_tv_bg)
    TextView toolbarBg;

    @BindView(R.id.home_top_rel_message)
    RelativeLayout relTopMessage;

    /**
     * Unread badge, set only through updateMessageData.
     */
    @BindView(R.id.home_tv_top_message_red)
    TextView tvTopMessageRed;

    /**
     * Switched between a light and a dark variant depending on how opaque the toolbar background
     * is.
     */
    @BindView(R.id.home_top_iv_message)
    ImageView ivTopMessage;

    @BindView(R.id.home_top_iv_customer_service)
    ImageView ivCustomerService;

    @BindView(R.id.home_new_banner)
    Banner banner;

    /**
     * Its visibility doubles as the no-banner flag read by the offset listener.
     */
    @BindView(R.id.home_new_banner_empty)
    TextView tvBannerEmpty;

    /**
     * Pages are the HomeAucFragment2 instances in fragments, one per big-sell tab.
     */
    @BindView(R.id.home_new_view_pager)
    ViewPager mViewpager;

    @BindView(R.id.home_new_activity_banner)
    Banner activityBanner;

    /**
     * Shortcut icons, five per row, with destinations chosen by item type in initTabData.
     */
    @BindView(R.id.home_new_top_table_recycler)
    RecyclerView tabRecycler;

    @BindView(R.id.home_new_tv_new_name)
    TextView tvNewName;

    @BindView(R.id.home_new_ci_new_photo)
    CircleImageView ciNewPhoto;

    @BindView(R.id.home_new_tv_new_content)
    TextView tvNewContent;

    @BindView(R.id.home_new_hot_recycler)
    RecyclerView hotRecycler;

    /**
     * Essence posts from homeData.community.essence, shown with the same adapter type as the hot
     * list.
     */
    @BindView(R.id.home_new_jh_recycler)
    RecyclerView jhRecycler;

    @BindView(R.id.home_new_ask_buy_content_recycler)
    RecyclerView askBuyRecycler;

    @BindView(R.id.home_new_recommend_recycler)
    RecyclerView recommendRecycler;

    /**
     * Three-column grid of every special session; a tap chooses which one appears in
     * coinContentRecycler.
     */
    @BindView(R.id.home_new_coin_recycler)
    RecyclerView coinRecycler;

    /**
     * Detail list of the sessions whose ids are in currentIds, backed by contentList.
     */
    @BindView(R.id.home_new_coin_recycler_content)
    RecyclerView coinContentRecycler;

    @BindView(R.id.home_new_tv_announcement_more)
    TextView tvAnnounceMore;

    /**
     * Filled by getNoticeData with the title of the latest notice.
     */
    @BindView(R.id.home_new_vf_announcement)
    TextView vfAnnounce;

    @BindView(R.id.home_new_swipe)
    SuperSwipeRefreshLayout swipeRefreshLayout;

    /**
     * One of seventeen shimmer placeholders; getSpecialData stops each of them on success and on
     * error.
     */
    @BindView(R.id.shimmer1)
    ShimmerLayout shimmer1;
    @BindView(R.id.shimmer2)
    ShimmerLayout shimmer2;
    @BindView(R.id.shimmer3)
    ShimmerLayout shimmer3;
    @BindView(R.id.shimmer4)
    ShimmerLayout shimmer4;
    @BindView(R.id.shimmer5)
    ShimmerLayout shimmer5;
    @BindView(R.id.shimmer6)
    ShimmerLayout shimmer6;
    @BindView(R.id.shimmer7)
    ShimmerLayout shimmer7;
    @BindView(R.id.shimmer8)
    ShimmerLayout shimmer8;
    @BindView(R.id.shimmer9)
    ShimmerLayout shimmer9;
    @BindView(R.id.shimmer10)
    ShimmerLayout shimmer10;
    @BindView(R.id.shimmer11)
    ShimmerLayout shimmer11;
    @BindView(R.id.shimmer12)
    ShimmerLayout shimmer12;
    @BindView(R.id.shimmer13)
    ShimmerLayout shimmer13;
    @BindView(R.id.shimmer14)
    ShimmerLayout shimmer14;
    @BindView(R.id.shimmer15)
    ShimmerLayout shimmer15;
    @BindView(R.id.shimmer16)
    ShimmerLayout shimmer16;
    @BindView(R.id.shimmer17)
    ShimmerLayout shimmer17;

    //广告
    @BindView(R.id.home_new_top_image1)
    ImageView topImage1;

    /**
     * Holds up to three image ads from banner_info.r_m_list; see initImageAdver.
     */
    @BindView(R.id.home_new_ll_pic)
    LinearLayout llPic;
    @BindView(R.id.home_new_iv_pic1)
    ImageView pic1;
    @BindView(R.id.home_new_iv_pic2)
    ImageView pic2;
    @BindView(R.id.home_new_iv_pic3)
    ImageView pic3;

    /**
     * Two-image row used when activity_info_up has two or more entries; topImage1 is used alone
     * when there is exactly one.
     */
    @BindView(R.id.home_new_top_ll_image)
    LinearLayout llTopImage;
    @BindView(R.id.home_new_top_image2)
    ImageView topImage2;
    @BindView(R.id.home_new_top_image3)
    ImageView topImage3;


    @BindView(R.id.home_new_iv_new_more)
    ImageView ivNewMore;
    @BindView(R.id.home_new_iv_hot_more)
    ImageView ivHotMore;
    @BindView(R.id.home_new_iv_jh_more)
    ImageView ivJhMore;

    @BindView(R.id.home_top_iv_scan)
    ImageView ivScan;
    /**
     * Tappable row for the newest community post.
     */
    @BindView(R.id.home_new_ll_new)
    LinearLayoutCompat llNew;

    /**
     * Confirm button of the countdown dialog. It is kept as a field so TimeCount can update
     * whichever dialog was built last.
     */
    private TextView tvKnow;
    /**
     * Countdown for the current notice dialog, created only when the countdown is non-zero.
     */
    private TimeCount time;

    /**
     * Captions for pic2 and pic3, shown and hidden together with their images.
     */
    @BindView(R.id.home_new_tv_pic2)
    TextView tvpic2;
    @BindView(R.id.home_new_tv_pic3)
    TextView tvpic3;

    @BindView(R.id.home_top_tv_search)
    TextView tvTopSearch;

    @BindView(R.id.home_new_active_icon)
    ImageView ivActiveIcon;

    /**
     * Recreated on every showView call.
     */
    private HomeNewTabAdapter tabAdapter;
    /**
     * Filled only on the first load with data. Later responses reuse these pages and only reset
     * their load flags, so the page count and order come from the first response.
     */
    private List<com.allerex.yjzx2017.necer.base.ui.BaseFragment> fragments = new ArrayList<>();
    /**
     * Adapter for mViewpager, created together with the first batch of pages.
     */
    private FragmentAdapter2 fragmentAdapter2;

    /**
     * Main content block, shown once any home data has been rendered.
     */
    @BindView(R.id.home_new_content_no)
    LinearLayout llContent;

    @BindView(R.id.ask_buy_look_more)
    TextView llAskBuyLookMore;
    @BindView(R.id.home_new_ll_ask_buy_content)
    RelativeLayout llAskBuy;

    @BindView(R.id.home_new_ll_recommend_content)
    LinearLayout llRecommendContent;

    /**
     * Big-sell tab strip laid out as a five-column grid; the selected tab is tracked by its
     * adapter's current id.
     */
    @BindView(R.id.home_new_big_sell_title_recycler)
    RecyclerView bigSellTitleRecycler;
    @BindView(R.id.home_new_big_sell_look_more)
    TextView tvLookMore;
    /**
     * Its margins are swapped with llBigSellContent when the app bar is fully collapsed; see the
     * offset listener.
     */
    @BindView(R.id.home_new_rel_big_sell_content)
    RelativeLayout relBigSellContent;
    @BindView(R.id.home_new_ll_big_sell_content)
    LinearLayout llBigSellContent;

    /**
     * Id and type of the selected big-sell tab, sent as extras by the look-more button. They keep
     * their defaults until a response has at least one tab.
     */
    private String bigSellTabId = "";
    private int bigSellTabType = 1;

    /**
     * Set just before getSpecialData is started and cleared in its success callback.
     */
    private boolean isRefresh = false;

    /**
     * Latest parsed home response. It stays null until the first successful load, and every
     * section and listener reads from it.
     */
    private HomeNewDataBean homeData;

    /**
     * Stays 0 until the first successful load has passed the notice-dialog check, then becomes 1,
     * so the dialog is considered at most once per fragment instance.
     */
    private int refresh = 0;

    /**
     * Ids of the sessions shown in the detail list; passed to the grid adapter so it can tell
     * which cells are selected.
     */
    private List<String> currentIds = new ArrayList<>();
    /**
     * Session beans shown in coinContentRecycler, kept in step with currentIds.
     */
    private List<HomeNewDataBean.Specialinfo> contentList = new ArrayList<>();

    /**
     * Layout inflated by the base class, which holds every view bound above.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }


    /**
     * Wires every top-bar and scroll listener, then starts the first load. setRefreshing only
     * shows the spinner, so getHomeData is called directly afterwards.
     */
    @Override
    protected void initListener() {
        //允许拖动AppBarLayout
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        // The cast assumes the app bar sits directly in a CoordinatorLayout. The behavior can be
        // null when none is attached, and dragging is then left as it is.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        if (behavior != null) {
            // Returning true lets touches on the app bar itself scroll it, whatever the content
            // below is doing.
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(AppBarLayout appBarLayout) {
                    return true;
                }
            });
        }

        // The offset is 0 when fully expanded and grows negative as the bar collapses, down to
        // minus getTotalScrollRange.
        appBarLayout.addOnOffsetChangedListener((appBarLayout, i) -> {

            //滑动到顶部的时候 下拉刷新才能打开
            if (i >= 0) {
                swipeRefreshLayout.setEnabled(true);
            } else {
                swipeRefreshLayout.setEnabled(false);
            }

            // With no top banner there is nothing behind the toolbar to fade over, so it stays
            // opaque and the icons keep the dark variants set in showView.
            if (tvBannerEmpty.getVisibility() == View.VISIBLE) {
                toolbarBg.setAlpha(1f);
            } else {
                //设置透明度
                float alpha = (float) Math.abs(i) / ScreenUtils.dp2px(mContext, 84);
                toolbarBg.setAlpha(alpha);
                // Example: a collapse of 42dp gives an alpha of 0.5 and keeps the light icons; at
                // 84dp or more the alpha reaches 1 and the dark icons are used.
                if (alpha >= 1) {
                    ivTopMessage.setImageResource(R.mipmap.icon_home_top_message_black);
                    ivCustomerService.setImageResource(R.mipmap.icon_home_customer_service_black);
                } else {
                    ivTopMessage.setImageResource(R.mipmap.icon_home_top_message);
                    ivCustomerService.setImageResource(R.mipmap.icon_home_customer_service);
                }
            }

            //根据AppBarLayout是否完全折叠调整边距
            if (Math.abs(i) == appBarLayout.getTotalScrollRange()) {
                // Fully collapsed, the outer block spans the full width and the inner block takes
                // the 16dp side margins; otherwise the outer block has the margins and the inner
                // has none. The casts assume these parent layout types.
                AppBarLayout.LayoutParams layoutParams1 = (AppBarLayout.LayoutParams) relBigSellContent.getLayoutParams();
                layoutParams1.setMargins(0, 0, 0, 0);
                relBigSellContent.setLayoutParams(layoutParams1);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llBigSellContent.getLayoutParams();
                params.setMargins(ScreenUtils.dp2px(mContext, 16), 0, ScreenUtils.dp2px(mContext, 16), 0);
                llBigSellContent.setLayoutParams(params);
            } else {
                AppBarLayout.LayoutParams layoutParams1 = (AppBarLayout.LayoutParams) relBigSellContent.getLayoutParams();
                layoutParams1.setMargins(ScreenUtils.dp2px(mContext, 16), 0, ScreenUtils.dp2px(mContext, 16), 0);
                relBigSellContent.setLayoutParams(layoutParams1);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llBigSellContent.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                llBigSellContent.setLayoutParams(params);
            }
        });

        // Colour of the refresh spinner.
        swipeRefreshLayout.setColorSchemeResources(R.color.colorTextGroupBg);
        swipeRefreshLayout.setOnRefreshListener(this);

        //点击消息按钮
        relTopMessage.setOnClickListener(new ClickProxy(v -> {
            // A non-empty stored token counts as logged in; otherwise the login screen is opened
            // for a result with the login request code.
            if (!TextUtils.isEmpty(PreferenceUtils.getString(mContext, "user_token"))) {
                Intent intent = new Intent(mContext, NoticeMainActivity.class);
                mContext.startActivity(intent);
            } else {
                startActivityForResult(new Intent(mContext, LoginActivity.class), Constant.REQUESTCODE_LOGIN);
            }
        }));


        //扫一扫
        ivScan.setOnClickListener(new ClickProxy(view -> {
            // Scanning needs both a login and the scan permission, and the scanner opens only from
            // the permission callback.
            String token = PreferenceUtils.getString(mContext, "user_token");
            if (!TextUtils.isEmpty(token)) {
                PermissionUtils.requestScanCodePer(getLifecycleActivity(), () -> {
                    startActivity(new Intent(mContext, ScanActivity.class));
                });
            } else {
                startActivityForResult(new Intent(mContext, LoginActivity.class), Constant.REQUESTCODE_LOGIN);
            }
        }));

        // Search opens through its own static starter with fixed arguments.
        tvTopSearch.setOnClickListener(new ClickProxy(view -> SearchMainActivity.actionStart(mContext, 2, -1, "")));

        //点击客服联系按钮
        ivCustomerService.setOnClickListener(new ClickProxy(view -> Util.openCustomerService(mContext)));

        //点击活动
        ivActiveIcon.setOnClickListener(new ClickProxy(view -> {
            // No login check is done here: the stored token is appended to the query as it is.
            String token = PreferenceUtils.getString(mContext, "user_token");
            String url = "https://appapi.auction-app.example/api/userInfoCreate?token=" + token;
            WebViewSearchActivity.actionStart(mContext, url, "");
        }));

        // Shows the spinner for the initial load. getSpecialData or an error path hides it again.
        swipeRefreshLayout.setRefreshing(true);
        getHomeData();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Letting go of the sessions' adapters stops their countdowns with the page.
        coinRecycler.setAdapter(null);
        coinContentRecycler.setAdapter(null);
        // Both session recyclers are detached before the base class tears down the view.
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds a fresh five-column shortcut grid from homeData.icon_info on every render. Taps are
     * routed by the item's type code.
     */
    private void initTabData() {
        tabAdapter = new HomeNewTabAdapter(mContext);
        tabRecycler.setLayoutManager(new GridLayoutManager(mContext, 5));
        tabAdapter.setDataList(homeData.icon_info);
        tabAdapter.setFly(homeData.other.android_fly);
        tabRecycler.setAdapter(tabAdapter);
        tabAdapter.notifyDataSetChanged();
        tabAdapter.setOnItemClickListener((homeTabBeanV2, position) -> {
            // Clears the unread count in the model and redraws that cell before navigating. The
            // change lives only in homeData and is replaced by the next response.
            homeData.icon_info.get(position).unread_count = 0;
            tabAdapter.notifyItemChanged(position);
            // Types 2 and 3 switch tabs inside the host, which is cast to MainActivity. An unknown
            // type falls into default and does nothing.
            switch (homeTabBeanV2.type) {
                case 1:
                    startActivity(new Intent(mContext, BigSellMainActivity.class));
                    break;
                case 2:
                    MainActivity activity = (MainActivity) getLifecycleActivity();
                    if (activity != null) {
                        activity.show(1);
                    }
                    break;
                case 3:
                    MainActivity activity1 = (MainActivity) getLifecycleActivity();
                    if (activity1 != null) {
                        activity1.show(2);
                    }
                    break;
                case 4:
                    // Same gate as the scan button, but the scanner is started with index 1.
                    // Without a login it starts login normally, not for a result.
                    String token = PreferenceUtils.getString(mContext, "user_token");
                    if (!TextUtils.isEmpty(token)) {
                        PermissionUtils.requestScanCodePer(getLifecycleActivity(), () -> {
                            Intent intent = new Intent(mContext, ScanActivity.class);
                            intent.putExtra("index", 1);
                            startActivity(intent);
                        });
                    } else {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }
                    break;
                case 5:
                    startActivity(new Intent(mContext, ShopMallListActivity.class));
                    break;
                case 6:
                    // The stored zhid is put into the page path; the page opens whether or not the
                    // user is logged in.
                    int zhid = PreferenceUtils.getInt(mContext, "user_zhid");
                    String string = "https://appapi.auction-app.example/api/getMaintain/zhid/" + zhid;
                    WebViewSearchActivity.actionStart(mContext, string, "");
                    break;
                case 7:
                    int zhid7 = PreferenceUtils.getInt(mContext, "user_zhid");
                    String string7 = "https://appapi.auction-app.example/api/getNgc/zhid/" + zhid7;
                    WebViewSearchActivity.actionStart(mContext, string7, "");
                    break;
                case 8:
                    mContext.startActivity(new Intent(mContext, SelfAuctionManageActivity.class));
                    break;
                case 9:
                    WebViewActivity.actionStart(mContext, "https://appapi.auction-app.example/api2020/entrust.html?is_old=1", "我要委托");
                    break;
                case 10:
                    startActivity(new Intent(mContext, SpecialPerformanceActivity.class));
                    break;
                case 11:
                    // Types 11 and 13 need a login and send the user to the login screen
                    // otherwise. The other types open without a check.
                    if (TextUtils.isEmpty(PreferenceUtils.getString(mContext, "user_token"))) {
                        LoginActivity.actionStart(mContext);
                    } else {
                        mContext.startActivity(new Intent(mContext, HistoryDealActivity.class));
                    }
                    break;
                case 12:
                    mContext.startActivity(new Intent(mContext, AskBuyMainActivity.class));
                    break;
                case 13:
                    if (TextUtils.isEmpty(PreferenceUtils.getString(mContext, "user_token"))) {
                        LoginActivity.actionStart(mContext);
                    } else {
                        mContext.startActivity(new Intent(mContext, MyCoinListActivity.class));
                    }
                    break;
                case 14:
                    mContext.startActivity(new Intent(mContext, BigTradeListActivity.class));
                    break;
                case 15:
                    mContext.startActivity(new Intent(mContext, BatchBuyListActivity.class));

                    break;
                case 16:
                    // Opens the page address supplied by the server in custom_info.
                    WebViewActivity.actionStart(mContext, homeTabBeanV2.custom_info, "");
                    break;
                default:
            }
        });
    }

    /**
     * Pull-to-refresh entry point; it uses the same fetch as the first load.
     */
    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        getHomeData();
    }

    /**
     * Public hook for the host to set the unread badge. The null check covers calls made while the
     * view is not bound. Example: 3 shows "3"; 0 or a negative count hides the badge.
     */
    public void updateMessageData(int count) {
        if (tvTopMessageRed != null) {
            if (count > 0) {
                tvTopMessageRed.setText(String.valueOf(count));
                tvTopMessageRed.setVisibility(View.VISIBLE);
            } else {
                tvTopMessageRed.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Full-screen dialog that cannot be cancelled, for non-zero hint types. The confirm button
     * stays disabled for countdown seconds. Example: a countdown of 5 builds TimeCount(5000,
     * 1000), which relabels the button each second and enables it in onFinish.
     */
    private void showNoticeDialog() {
        Dialog dialog_isAgree = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog_isAgree.setContentView(R.layout.dialog_home_app_hint1);
        dialog_isAgree.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog_isAgree.setCanceledOnTouchOutside(false);
        dialog_isAgree.setCancelable(false);

        TextView tvTitle = dialog_isAgree.findViewById(R.id.hint_tv_title);
        TextView tvText = dialog_isAgree.findViewById(R.id.hint_tv_text);
        tvTitle.setText(homeData.app_hint.title);
        tvKnow = dialog_isAgree.findViewById(R.id.hint_tv_go);
        tvText.setText(TopicTextUtils.formatIdentify(homeData.app_hint.message));

        // A countdown of 0, either sent by the server or forced in getHomeData for a hint already
        // acknowledged, enables the button at once.
        if (homeData.app_hint.countdown == 0) {
            tvKnow.setClickable(true);
            tvKnow.setEnabled(true);
            tvKnow.setText("我知道了");
            tvKnow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_app_hint_know));
        } else {
            tvKnow.setClickable(false);
            tvKnow.setEnabled(false);
            tvKnow.setText("我知道了(" + homeData.app_hint.countdown + "s)");
            time = new TimeCount(homeData.app_hint.countdown * 1000, 1000);
            time.start();
        }

        tvKnow.setOnClickListener(new ClickProxy(v -> {
            dialog_isAgree.cancel();
            // Records this hint's id as acknowledged. The next time the same hint id arrives,
            // getHomeData sets its countdown to 0 before showing it.
            SharePrefUtil.putInt(homeData.app_hint.id, 1);
        }));
        dialog_isAgree.show();
    }

    /**
     * Dialog for type-0 hints, with no countdown; it cannot be dismissed except through its
     * button.
     */
    private void showNormalNoticeDialog() {
        Dialog dialog_isAgree = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog_isAgree.setContentView(R.layout.dialog_home_app_hint);
        dialog_isAgree.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog_isAgree.setCanceledOnTouchOutside(false);
        dialog_isAgree.setCancelable(false);

        TextView tvTitle = dialog_isAgree.findViewById(R.id.hint_tv_title);
        TextView tvText = dialog_isAgree.findViewById(R.id.hint_tv_text);
        TextView tvGo = dialog_isAgree.findViewById(R.id.hint_tv_go);
        tvTitle.setText(homeData.app_hint.title);
        tvText.setText(TopicTextUtils.formatIdentify(homeData.app_hint.message));
        tvGo.setOnClickListener(new ClickProxy(v -> {
            dialog_isAgree.cancel();
            // Stores one shared key instead of the hint id, so once any type-0 hint has been
            // dismissed, getHomeData skips every later type-0 hint.
            SharePrefUtil.putInt("showMessage", 1);
        }));
        dialog_isAgree.show();
    }


    /**
     * Renders every section from homeData on each successful load, creating new adapters and
     * listeners each time. It calls size() on the nested lists, so the response must supply them.
     */
    private void showView() {
        llContent.setVisibility(View.VISIBLE);

        //顶部Tab列表
        initTabData();

        //顶部Banner
        if (homeData.banner_info.banner_list.size() != 0) {
            String icon = homeData.banner_info.banner_list.get(0).pic_url;
            GlideUtils.setBannerHeight(mContext, icon, banner, 0);
            tvBannerEmpty.setVisibility(View.GONE);
            banner.setVisibility(View.VISIBLE);

            banner.setImageLoader(new GlideImageLoaderHome());

            //放图片地址的集合
            List<String> imgList = new ArrayList<>();
            for (int i = 0; i < homeData.banner_info.banner_list.size(); i++) {
                imgList.add(homeData.banner_info.banner_list.get(i).pic_url);
            }
            banner.setImages(imgList);

            //设置banner样式
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);

            //默认指示器样式
            banner.setIndicatorGravity(BannerConfig.CENTER);

            //设置切换动画
            banner.setBannerAnimation(Transformer.Default);

            banner.isAutoPlay(true);

            //设置轮播时间
            banner.setDelayTime(3000);
            // The listener reads the list from homeData when tapped, so it follows the latest
            // response.
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    if (getLifecycleActivity() != null) {
                        Util.BannerClick(getLifecycleActivity(), position, homeData.banner_info.banner_list);
                    }

                }
            });

            //开始轮播
            banner.start();
        } else {
            banner.setVisibility(View.GONE);
            tvBannerEmpty.setVisibility(View.VISIBLE);
            // With no banner the toolbar is opaque, as the offset listener keeps its alpha at 1,
            // so the dark icons are used.
            ivTopMessage.setImageResource(R.mipmap.icon_home_top_message_black);
            ivCustomerService.setImageResource(R.mipmap.icon_home_customer_service_black);
        }

        if (homeData.banner_info.activity_info.size() != 0) {
            // Rounds the activity banner's corners with a 16-pixel radius; setClipToOutline below
            // makes the rounding take effect.
            activityBanner.setOutlineProvider(new ViewOutlineProvider() {
                @SuppressLint("NewApi")
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                            16);
                }
            });

            String icon = homeData.banner_info.activity_info.get(0).pic_url;
            GlideUtils.setBannerHeight(mContext, icon, activityBanner, 32);

            activityBanner.setClipToOutline(true);
            activityBanner.setVisibility(View.VISIBLE);

            activityBanner.setImageLoader(new GlideImageLoaderHome());

            //放图片地址的集合
            List<String> imgList = new ArrayList<>();
            for (int i = 0; i < homeData.banner_info.activity_info.size(); i++) {
                imgList.add(homeData.banner_info.activity_info.get(i).pic_url);
            }
            activityBanner.setImages(imgList);

            activityBanner.setBannerAnimation(Transformer.Default);

            activityBanner.isAutoPlay(true);

            //设置轮播时间
            activityBanner.setDelayTime(3000);

            //开始轮播
            activityBanner.start();

            // Taps pass the banner position into the shared banner-click handler along with the
            // activity list.
            activityBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    if (getLifecycleActivity() != null) {
                        Util.BannerClick(getLifecycleActivity(), position, homeData.banner_info.activity_info);
                    }
                }
            });
        } else {
            activityBanner.setVisibility(View.GONE);
        }

        // Exactly one entry gets the single wide image. Two or more use the two-image row, so any
        // entries after the second are not shown.
        if (homeData.banner_info.activity_info_up.size() != 0) {
            if (homeData.banner_info.activity_info_up.size() == 1) {
                topImage1.setVisibility(View.VISIBLE);
                llTopImage.setVisibility(View.GONE);
                GlideUtils.loadImage(mContext, homeData.banner_info.activity_info_up.get(0).pic_url, topImage1);
                String url = homeData.banner_info.activity_info_up.get(0).pic_url;
                GlideUtils.setImageHeight1(mContext, url, topImage1, 32);
                topImage1.setOnClickListener(new ClickProxy(v -> {
                    if (getLifecycleActivity() != null) {
                        Util.BannerClick(getLifecycleActivity(), 0, homeData.banner_info.activity_info_up);
                    }
                }));
            } else {
                topImage1.setVisibility(View.GONE);
                llTopImage.setVisibility(View.VISIBLE);
                String url = homeData.banner_info.activity_info_up.get(0).pic_url;
                GlideUtils.loadImage(mContext, homeData.banner_info.activity_info_up.get(0).pic_url, topImage2);
                GlideUtils.loadImage(mContext, homeData.banner_info.activity_info_up.get(1).pic_url, topImage3);
                topImage2.setOnClickListener(new ClickProxy(v ->
                {
                    if (getLifecycleActivity() != null) {
                        Util.BannerClick(getLifecycleActivity(), 0, homeData.banner_info.activity_info_up);
                    }
                }));
                topImage3.setOnClickListener(new ClickProxy(v -> {
                    if (getLifecycleActivity() != null) {
                        Util.BannerClick(getLifecycleActivity(), 1, homeData.banner_info.activity_info_up);
                    }
                }));
            }

        } else {
            topImage1.setVisibility(View.GONE);
            llTopImage.setVisibility(View.GONE);
        }

        // The more button opens the topic screen with a fixed topic name; it does not depend on
        // the response.
        tvAnnounceMore.setOnClickListener(new ClickProxy(v -> {
            Intent intent = new Intent(mContext, CommunityTopicInfoActivity.class);
            intent.putExtra("topicName", "公告");
            mContext.startActivity(intent);
        }));
        // With no news, the post row keeps the text and listeners from the previous load.
        if (homeData.community.news.size() != 0) {
            GlideUtils.loadImage(mContext, homeData.community.news.get(0).user_head, ciNewPhoto);
            tvNewName.setText(homeData.community.news.get(0).user_name);
            tvNewContent.setText(homeData.community.news.get(0).description);

            // Example: a measured height of 120px and a line height of 40px give 3 lines. The
            // fallback of 5 is used only if the division throws, such as when the line height is
            // 0.
            int maxLines = 5;
            try {
                maxLines = tvNewContent.getMeasuredHeight() / tvNewContent.getLineHeight();
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvNewContent.setMaxLines(maxLines);
            llNew.setOnClickListener(new ClickProxy(v -> {
                Intent intent = new Intent(mContext, CommunityInfoActivity.class);
                intent.putExtra("id", homeData.community.news.get(0).id);
                intent.putExtra("flag", 1);
                mContext.startActivity(intent);
            }));

            // Switches the host to tab 1 and posts an event that the community page can receive;
            // the values 1, 2 and 3 are posted by the newest, hot and essence buttons.
            ivNewMore.setOnClickListener(new ClickProxy(view -> {
                MainActivity activity = (MainActivity) getLifecycleActivity();
                if (activity != null) {
                    activity.show(1);
                }
                EventBus.getDefault().post(new HomeToComBean(1));
            }));
        }

        // Hot and essence lists each get a new adapter on every render and open the same detail
        // screen with flag 1.
        hotRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        HomeCommAdapter adapter = new HomeCommAdapter(mContext);
        adapter.setData(homeData.community.hot);
        hotRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener((homeCommBean, position) -> {

            Intent intent = new Intent(mContext, CommunityInfoActivity.class);
            intent.putExtra("id", homeCommBean.id);
            intent.putExtra("flag", 1);
            mContext.startActivity(intent);
        });

        jhRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        HomeCommAdapter adapter1 = new HomeCommAdapter(mContext);
        adapter1.setData(homeData.community.essence);
        jhRecycler.setAdapter(adapter1);
        adapter1.notifyDataSetChanged();
        adapter1.setOnItemClickListener((homeCommBean, position) -> {

            Intent intent = new Intent(mContext, CommunityInfoActivity.class);
            intent.putExtra("id", homeCommBean.id);
            intent.putExtra("flag", 1);
            mContext.startActivity(intent);
        });


        ivHotMore.setOnClickListener(new ClickProxy(c -> {
            MainActivity activity = (MainActivity) getLifecycleActivity();
            if (activity != null) {
                activity.show(1);
            }
            EventBus.getDefault().post(new HomeToComBean(2));
        }));
        ivJhMore.setOnClickListener(new ClickProxy(c -> {
            MainActivity activity = (MainActivity) getLifecycleActivity();
            if (activity != null) {
                activity.show(1);
            }
            EventBus.getDefault().post(new HomeToComBean(3));
        }));


        // The remaining sections render in this order; initSocket runs last and only stores
        // settings.
        initRecommendData();

        //首页图片广告
        initImageAdver();

        //大卖
        initBigSellData();

        //求购
        initAskBuyData();

        //初始化socket
        initSocket(homeData.socket_info);
    }

    /**
     * Copies the socket address, header, origin and time stamp into preferences for other code to
     * read. A null socket_info leaves the previously stored values in place.
     */
    private void initSocket(HomeNewDataBean.SocketInfo socketInfo) {
        if (socketInfo != null) {
            String socket_address = socketInfo.socket_address;
            String socket_header = socketInfo.socket_header;
            String socket_origin = socketInfo.socket_origin;
            PreferenceUtils.putString(mContext, "socket_address", socket_address);
            PreferenceUtils.putString(mContext, "socket_header", socket_header);
            PreferenceUtils.putString(mContext, "socket_origin", socket_origin);
            PreferenceUtils.putString(mContext, "http_stamp", socketInfo.time_stamp);
        }
    }

    /**
     * Shows one to three image ads. pic1 is always used, and pic2 and pic3 with their captions are
     * shown only when their entries exist. A list longer than three matches no case, so no image
     * is loaded or hidden.
     */
    private void initImageAdver() {
        if (homeData.banner_info.r_m_list.size() != 0) {
            llPic.setVisibility(View.VISIBLE);
            switch (homeData.banner_info.r_m_list.size()) {
                case 1:
                    GlideUtils.loadImageNoCache(mContext, homeData.banner_info.r_m_list.get(0).pic_url, pic1);
                    pic2.setVisibility(View.GONE);
                    tvpic2.setVisibility(View.GONE);
                    pic3.setVisibility(View.GONE);
                    tvpic3.setVisibility(View.GONE);
                    break;
                case 2:
                    GlideUtils.loadImageNoCache(mContext, homeData.banner_info.r_m_list.get(0).pic_url, pic1);
                    GlideUtils.loadImageNoCache(mContext, homeData.banner_info.r_m_list.get(1).pic_url, pic2);
                    pic2.setVisibility(View.VISIBLE);
                    tvpic2.setVisibility(View.VISIBLE);
                    pic3.setVisibility(View.GONE);
                    tvpic3.setVisibility(View.GONE);
                    break;
                case 3:
                    GlideUtils.loadImageNoCache(mContext, homeData.banner_info.r_m_list.get(0).pic_url, pic1);
                    GlideUtils.loadImageNoCache(mContext, homeData.banner_info.r_m_list.get(1).pic_url, pic2);
                    GlideUtils.loadImageNoCache(mContext, homeData.banner_info.r_m_list.get(2).pic_url, pic3);
                    pic2.setVisibility(View.VISIBLE);
                    tvpic2.setVisibility(View.VISIBLE);
                    pic3.setVisibility(View.VISIBLE);
                    tvpic3.setVisibility(View.VISIBLE);
                    break;
                default:
            }

            // All three listeners are bound whatever the size; hidden images cannot be tapped, so
            // positions 1 and 2 are reached only when those entries exist.
            pic1.setOnClickListener(new ClickProxy(v -> {
                if (getLifecycleActivity() != null) {
                    Util.BannerClick(getLifecycleActivity(), 0, homeData.banner_info.r_m_list);
                }
            }));
            pic2.setOnClickListener(new ClickProxy(v -> {
                if (getLifecycleActivity() != null) {
                    Util.BannerClick(getLifecycleActivity(), 1, homeData.banner_info.r_m_list);
                }
            }));
            pic3.setOnClickListener(new ClickProxy(v -> {
                if (getLifecycleActivity() != null) {
                    Util.BannerClick(getLifecycleActivity(), 2, homeData.banner_info.r_m_list);
                }
            }));
        } else {
            llPic.setVisibility(View.GONE);
        }
    }

    /**
     * The look-more listener is bound before the empty check, so it works even when no tabs
     * arrive, using the last known id and type.
     */
    private void initBigSellData() {

        tvLookMore.setOnClickListener(new ClickProxy(view -> {
            Intent intent = new Intent(mContext, BigSellMainActivity.class);
            intent.putExtra("id", bigSellTabId);
            intent.putExtra("type", bigSellTabType);
            mContext.startActivity(intent);
        }));
        if (homeData.shop_list_v2.size() != 0) {
            bigSellTabId = homeData.shop_list_v2.get(0).id;
            bigSellTabType = homeData.shop_list_v2.get(0).type;
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            bigSellTitleRecycler.setLayoutManager(new GridLayoutManager(mContext, 5));

            //Item之间的分割线
            GridSpacingItemDecoration spacesItemDecoration1 = new GridSpacingItemDecoration(
                    5,
                    (int) CommonUtils.dp2px(10),
                    false);

            // The method runs on every refresh. Without this check the spacing decoration would be
            // added again each time and the gaps would grow.
            if (bigSellTitleRecycler.getItemDecorationCount() == 0) {
                bigSellTitleRecycler.addItemDecoration(spacesItemDecoration1);
            }

            HomeNewBigSellTitleAdapter adapter = new HomeNewBigSellTitleAdapter(mContext);
            adapter.setDataList(homeData.shop_list_v2);
            adapter.setCurrentId(homeData.shop_list_v2.get(0).id);

            bigSellTitleRecycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            // Pages are built only on the first load, with true passed for the first page only.
            // The offscreen limit equal to the tab count keeps every page alive.
            if (fragments.size() == 0) {
                for (int j = 0; j < homeData.shop_list_v2.size(); j++) {
                    if (j == 0) {
                        HomeAucFragment2 fragment = HomeAucFragment2.newIntance(homeData.shop_list_v2.get(j).id, true, homeData.shop_list_v2.get(j).type);
                        fragments.add(fragment);
                    } else {
                        HomeAucFragment2 fragment = HomeAucFragment2.newIntance(homeData.shop_list_v2.get(j).id, false, homeData.shop_list_v2.get(j).type);
                        fragments.add(fragment);
                    }
                }
                fragmentAdapter2 = new FragmentAdapter2(getChildFragmentManager(), fragments);

                mViewpager.setAdapter(fragmentAdapter2);

                mViewpager.setOffscreenPageLimit(homeData.shop_list_v2.size());
            } else {
                // On later loads every page is marked unloaded and only the first is refreshed at
                // once; the others refresh when their tab is tapped.
                for (int i = 0; i < fragments.size(); i++) {
                    HomeAucFragment2 fragment1 = (HomeAucFragment2) fragments.get(i);
                    fragment1.setLoad(false);
                }
                HomeAucFragment2 fragment1 = (HomeAucFragment2) fragments.get(0);
                fragment1.refresh();
                fragmentAdapter2.notifyDataSetChanged();
            }
            // Goes back to the first page to match the adapter's current id, which was reset to
            // the first tab above.
            mViewpager.setCurrentItem(0);

            // Type 3 opens the price list and leaves the selection unchanged. Tapping the selected
            // tab opens the full big-sell screen. Tapping another tab selects it, moves the pager
            // and refreshes that page only if it is not loaded yet.
            adapter.setOnItemClickListener((id, type, position) -> {
                if (type == 3) {
                    Intent intent = new Intent(mContext, BigSellMatePriceListActivity.class);
                    mContext.startActivity(intent);
                } else {
                    bigSellTabId = id;
                    bigSellTabType = type;
                    if (!adapter.getCurrentId().equals(id)) {
                        adapter.setCurrentId(id);
                        adapter.notifyDataSetChanged();
                        mViewpager.setCurrentItem(position);
                        // fragments.get throws when the position is past the pages built on the
                        // first load; the exception is printed and the tap only moves the pager.
                        try {
                            HomeAucFragment2 fragment = (HomeAucFragment2) fragments.get(position);
                            if (!fragment.isLoad()) {
                                fragment.refresh();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Intent intent = new Intent(mContext, BigSellMainActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("type", type);
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Hides the whole ask-buy block when the list is empty. Otherwise items open their detail by
     * id, and look-more opens the ask-buy main screen.
     */
    private void initAskBuyData() {
        if (homeData.ask_buy_v2.size() != 0) {
            llAskBuy.setVisibility(View.VISIBLE);
            askBuyRecycler.setLayoutManager(new LinearLayoutManager(mContext));
            HomeAskBuyAdapter adapter = new HomeAskBuyAdapter(mContext);
            adapter.setDataList(homeData.ask_buy_v2);
            askBuyRecycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapter.setOnItemClickListener((AskBuy) -> {
                Intent intent = new Intent(mContext, AskBuyInfoActivity.class);
                intent.putExtra("id", AskBuy.id);
                mContext.startActivity(intent);
            });
            llAskBuyLookMore.setOnClickListener(new ClickProxy(view -> mContext.startActivity(new Intent(mContext, AskBuyMainActivity.class))));
        } else {
            llAskBuy.setVisibility(View.GONE);
        }
    }

    /**
     * Four-column recommended grid. The spacing decoration is added only once, and each item opens
     * the auction detail for its goods id.
     */
    private void initRecommendData() {
        if (homeData.recommend_info.size() != 0) {
            llRecommendContent.setVisibility(View.VISIBLE);
            recommendRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));

            GridSpacingItemDecoration spacesItemDecoration1 = new GridSpacingItemDecoration(
                    4,
                    ScreenUtils.dp2px(mContext, 10),
                    false);

            if (recommendRecycler.getItemDecorationCount() == 0) {
                recommendRecycler.addItemDecoration(spacesItemDecoration1);
            }

            HomeNewRecommendAdapter adapter = new HomeNewRecommendAdapter(mContext);
            adapter.setDataList(homeData.recommend_info);
            recommendRecycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapter.setOnItemClickListener((position, Recommend) -> {
                //跳转到拍品详情页面
                AuctionDetailsActivity.actionStart(mContext, Recommend.goods_id);
            });

        } else {
            llRecommendContent.setVisibility(View.GONE);
        }
    }

    /**
     * Called after each special-list response. While no session is selected yet, it selects every
     * session with a non-zero end_status_select that also has group pictures. Once a selection
     * exists it is kept across refreshes, and only the grid is rebuilt.
     */
    private void initSpecialData() {
        List<HomeNewDataBean.Specialinfo> data = homeData.top_special_info;
        coinContentRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // If the scan finds no match, currentIds stays empty and the next response is scanned
        // again.
        if (currentIds.size() == 0) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).end_status_select != 0 && data.get(i).auction_group_pic.size() != 0) {
                    contentList.add(data.get(i));
                    currentIds.add(data.get(i).id);
                }
            }
            HomeNewCoinContentAdapter contentAdapter = new HomeNewCoinContentAdapter(mContext);
            contentAdapter.setData(contentList);
            coinContentRecycler.setAdapter(contentAdapter);
            contentAdapter.notifyItemRangeChanged(0, contentList.size());
            contentAdapter.setOnItemClickListener((bean, position) -> SpecialActivity2.startActivity(mContext, bean.id));
        }

        coinRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));

        HomeCoinAuctionNewAdapter newAdapter = new HomeCoinAuctionNewAdapter(mContext);
        newAdapter.setData(data);
        newAdapter.setIds(currentIds);
        coinRecycler.setAdapter(newAdapter);
        newAdapter.notifyItemRangeChanged(0, data.size());
        // Example: the first load selects A and C. Tapping C opens its special page, and tapping
        // B, which has pictures, makes B the only selected session and the only detail row.
        // Sessions without pictures do nothing when tapped.
        newAdapter.setOnItemClickListener((bean, position) -> {
            //type为3时按活动处理，否则按专场处理
            if (bean.type == 3) {
                if (getLifecycleActivity() != null) {
                    // Type 3 cells are activity windows: the window is wrapped in a one-item list
                    // and handled like banner position 0.
                    List<HomeNewDataBean.BannerList> list = new ArrayList<>();
                    list.add(bean.activity_info_special_window);
                    Util.BannerClick(getLifecycleActivity(), 0, list);
                }
            } else {
                if (currentIds.contains(bean.id)) {
                    SpecialActivity2.startActivity(mContext, bean.id);
                } else {
                    if (bean.auction_group_pic.size() != 0) {
                        currentIds.clear();
                        currentIds.add(bean.id);
                        newAdapter.notifyDataSetChanged();

                        contentList.clear();
                        contentList.add(bean);

                        HomeNewCoinContentAdapter contentAdapter = new HomeNewCoinContentAdapter(mContext);
                        contentAdapter.setData(contentList);
                        coinContentRecycler.setAdapter(contentAdapter);
                        contentAdapter.notifyItemRangeChanged(0, contentList.size());
                        contentAdapter.setOnItemClickListener((bean1, position1) -> SpecialActivity2.startActivity(mContext, bean1.id));
                    }
                }
            }

        });
    }

    /**
     * Fetches the latest notice. Only result code "200" with a parsed notice updates the text;
     * errors and other codes are ignored. The null check covers a reply that arrives after the
     * view is gone.
     */
    private void getNoticeData() {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> params = new HashMap<>();
            YJZXHttpUtils.getData(getLifecycleActivity(), "https://community.auction-app.example/api/affiche", params, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    String resultCode = JsonUtils.getReturnResultCode(result);
                    if ("200".equals(resultCode)) {
                        CommunityBannerListBean data = JsonUtils.stringToBeanWithData(result, "notice", CommunityBannerListBean.class);
                        if (data != null) {
                            if (vfAnnounce != null) {
                                vfAnnounce.setText(data.title);
                                vfAnnounce.setOnClickListener(new ClickProxy(v -> {
                                    CommunityListBean bean = new CommunityListBean();
                                    // The notice's info field becomes the id of a bean that is
                                    // passed as the "bean" extra, unlike the other post openings,
                                    // which pass "id" and "flag".
                                    bean.id = data.info;
                                    Intent intent = new Intent(mContext, CommunityInfoActivity.class);
                                    intent.putExtra("bean", bean);
                                    mContext.startActivity(intent);

                                }));
                            }
                        }
                    }
                }

                @Override
                public void onError(String result, int code) {

                }
            });
        }
    }

    /**
     * Sends each stored last-seen time only when it is non-empty. A parsed response replaces
     * homeData, saves no_deal_mask, starts the special and notice requests, renders the page, and
     * on the first load decides on the notice dialog.
     */
    private void getHomeData() {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            String firstSellTime = PreferenceUtils.getString(mContext, "firstBigSellTime");
            if (!TextUtils.isEmpty(firstSellTime)) {
                map.put("sell_last_time", firstSellTime);
            }
            String firstAskBuyTime = PreferenceUtils.getString(mContext, "firstAskBuyTime");
            if (!TextUtils.isEmpty(firstAskBuyTime)) {
                map.put("ask_buy_last_time", firstAskBuyTime);
            }
            YJZXHttpUtils.getData(this, "https://appapi.auction-app.example/api2020/home/index_new", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    ToastUtil.showLogCompletion(result);
                    HomeNewDataBean data = JsonUtils.stringToBean(result, "data", HomeNewDataBean.class);
                    // An unparseable response stops the spinner and keeps the previous homeData
                    // and screen.
                    if (data == null) {
                        swipeRefreshLayout.setRefreshing(false);
                        return;
                    }
                    homeData = data;
                    if (homeData != null) {
                        PreferenceUtils.putString(mContext, "no_deal_mask", homeData.no_deal_mask);
                        isRefresh = true;
                        getSpecialData();
                        getNoticeData();
                        showView();
                        // Checked only on the first successful load. A hint needs a message. Type
                        // 0 is skipped once its shared flag is set. Other types are always shown,
                        // with the countdown zeroed if their id was acknowledged. The counter is
                        // set to 1 whether or not a dialog appeared.
                        if (refresh == 0) {
                            if (homeData.app_hint != null && !TextUtils.isEmpty(homeData.app_hint.message)) {
                                if (homeData.app_hint.type == 0) {
                                    if (SharePrefUtil.getInt("showMessage", 0) != 1) {
                                        showNormalNoticeDialog();
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(homeData.app_hint.id) && SharePrefUtil.getInt(homeData.app_hint.id, 0) == 1) {
                                        homeData.app_hint.countdown = 0;
                                    }
                                    showNoticeDialog();
                                }
                            }
                            refresh = 1;
                        }
                    }
                }

                @Override
                public void onError(String result, int code) {
                    // On a request error the spinner is stopped and refresh is re-enabled, in case
                    // the offset listener turned it off while the bar was collapsed.
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    ToastUtil.showToast(result);
                    swipeRefreshLayout.setEnabled(true);
                }
            });
        } else {
            // Offline, only a toast is shown; the shimmer placeholders are not stopped on this
            // path.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Loads the special-session list and swaps the skeleton for the real content. The list is
     * applied only when homeData exists, and without a network nothing changes, including the
     * spinner.
     */
    public void getSpecialData() {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            YJZXHttpUtils.getData(this, "https://appapi.auction-app.example/api2020/home/special/v4", map, new NetCallback() {

                @Override
                public void onSuccess(String result) {

                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    // Sessions are parsed from the "top" field and replace top_special_info before
                    // initSpecialData reads it.
                    List<HomeNewDataBean.Specialinfo> list = JsonUtils.stringToNormalListWithData(result, "top", HomeNewDataBean.Specialinfo.class);
                    if (homeData != null) {
                        homeData.top_special_info = list;
                        initSpecialData();
                        if (isRefresh) {
                            isRefresh = false;
                        }
                        coordinatorLayout.setVisibility(View.VISIBLE);
                        sketchLayout.setVisibility(View.GONE);

                        shimmer1.stopShimmerAnimation();
                        shimmer2.stopShimmerAnimation();
                        shimmer3.stopShimmerAnimation();
                        shimmer4.stopShimmerAnimation();
                        shimmer5.stopShimmerAnimation();
                        shimmer6.stopShimmerAnimation();
                        shimmer7.stopShimmerAnimation();
                        shimmer8.stopShimmerAnimation();
                        shimmer9.stopShimmerAnimation();
                        shimmer10.stopShimmerAnimation();
                        shimmer11.stopShimmerAnimation();
                        shimmer12.stopShimmerAnimation();
                        shimmer13.stopShimmerAnimation();
                        shimmer14.stopShimmerAnimation();
                        shimmer15.stopShimmerAnimation();
                        shimmer16.stopShimmerAnimation();
                        shimmer17.stopShimmerAnimation();
                    }
                }

                // On error the content is still revealed and the placeholders stopped, but the
                // previous session list is kept.
                @Override
                public void onError(String result, int code) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    coordinatorLayout.setVisibility(View.VISIBLE);
                    sketchLayout.setVisibility(View.GONE);

                    shimmer1.stopShimmerAnimation();
                    shimmer2.stopShimmerAnimation();
                    shimmer3.stopShimmerAnimation();
                    shimmer4.stopShimmerAnimation();
                    shimmer5.stopShimmerAnimation();
                    shimmer6.stopShimmerAnimation();
                    shimmer7.stopShimmerAnimation();
                    shimmer8.stopShimmerAnimation();
                    shimmer9.stopShimmerAnimation();
                    shimmer10.stopShimmerAnimation();
                    shimmer11.stopShimmerAnimation();
                    shimmer12.stopShimmerAnimation();
                    shimmer13.stopShimmerAnimation();
                    shimmer14.stopShimmerAnimation();
                    shimmer15.stopShimmerAnimation();
                    shimmer16.stopShimmerAnimation();
                    shimmer17.stopShimmerAnimation();
                }
            });
        }
    }

    /**
     * 计时器
     */
    class TimeCount extends CountDownTimer {

        /**
         * Both values are in milliseconds; showNoticeDialog passes the hint seconds times 1000 and
         * a one-second interval.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Integer division truncates, so 4,999 ms remaining shows 4s.
         */
        @SuppressLint({"SetTextI18n", "DefaultLocale"})
        @Override
        public void onTick(long millisUntilFinished) {
            if (tvKnow != null) {
                tvKnow.setText("我知道了(" + millisUntilFinished / 1000 + "s)");
            }
        }

        /**
         * Enables the button exactly as the zero-countdown branch of showNoticeDialog does.
         */
        @Override
        public void onFinish() {
            if (tvKnow != null) {
                tvKnow.setClickable(true);
                tvKnow.setEnabled(true);
                tvKnow.setText("我知道了");
                tvKnow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_app_hint_know));
            }
        }
    }

    /**
     * Static, so the banners hold no reference to the fragment. Images load at high priority with
     * the default banner drawable while loading and on failure; thumbnail(0.1f) first shows a copy
     * at a tenth of the size.
     */
    public static class GlideImageLoaderHome extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            RequestOptions options = new RequestOptions()
                    .priority(Priority.HIGH)
                    .error(R.drawable.iv_banner_home_default)//图片加载失败后，显示的图片
                    .placeholder(R.drawable.iv_banner_home_default);//加载中显示的图片

            Glide.with(context).load(path)
                    .thumbnail(0.1f).apply(options).into(imageView);
        }
    }
}

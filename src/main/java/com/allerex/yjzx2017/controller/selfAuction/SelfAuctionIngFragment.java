/*
 * Shows the seller's listed goods in a paged, pull-to-refresh list. Four top tabs pick the listing
 * type, and for three of them a row of filter buttons opens a drop-down whose options are fetched
 * on first use. Every list load goes through getData, which builds the query from the shared
 * filter fields (mainType, specialId, sessionTime, bigSellType, quality, sort, mateTime), keeps
 * current_page and last_page in step, and updates the header counts and the empty view. Tapping a
 * row stores it in clickBean and opens an operations grid; the confirm dialogs read clickBean when
 * confirmed and send off-shelf, top, agree or refuse requests. Successful agree and refuse replies
 * are posted on EventBus and come back through messageEventBus as a page-1 reload. initData must
 * run before any load because it creates the adapter and registers with EventBus, which onDestroy
 * undoes.
 */
package com.allerex.yjzx2017.controller.selfAuction;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.controller.account.adapter.AccountEntrustBackTypeAdapter;
import com.allerex.yjzx2017.controller.account.bean.AccountEntrustTypeBean;
import com.allerex.yjzx2017.controller.activity.auction.AuctionDetailsActivity;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainTypeBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellManagerOperateBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSendStatusBean;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellInfoActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellSellerCounterManagerActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellUpToSellActivity;
import com.allerex.yjzx2017.controller.entrust.EntrustNewListActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SelectPopWindow;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.TopicTextUtils;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;
import com.allerex.yjzx2017.view.videocut.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnRefreshLoadMoreListener so the SmartRefreshLayout configured in initData calls
 * onRefresh and onLoadMore on this fragment directly.
 */
public class SelfAuctionIngFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    /**
     * Views below are bound from the layout returned by getLayoutId. The filter groups (llSession
     * and llSessionTime, the three llBigSell groups, llMatePriceTime) are shown or hidden per tab
     * in initListener.
     */
    @BindView(R.id.self_auction_manager_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.self_auction_manager_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.self_auction_manager_ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.self_auction_manager_tv_choice_all)
    TextView tvAll;
    @BindView(R.id.self_auction_manager_tv_choice_aution)
    TextView tvAuction;
    @BindView(R.id.self_auction_manager_tv_choice_big_sell)
    TextView tvBigSell;
    @BindView(R.id.self_auction_manager_tv_choice_mate_price)
    TextView tvMatePrice;
    @BindView(R.id.ing_ll_sell_num)
    LinearLayout llSellNum;
    @BindView(R.id.ing_tv_sell_num)
    TextView tvSellNum;
    @BindView(R.id.ing_ll_choice)
    LinearLayout llChoice;
    @BindView(R.id.ing_tv_flex)
    TextView tvFlex;
    @BindView(R.id.self_auction_manager_ll_top_content)
    LinearLayout llTopContent;
    @BindView(R.id.self_auction_ing_ll_session)
    LinearLayout llSession;
    @BindView(R.id.self_auction_ing_tv_session)
    TextView tvSession;
    @BindView(R.id.self_auction_ing_iv_session)
    ImageView ivSession;
    @BindView(R.id.self_auction_ing_ll_session_time)
    LinearLayout llSessionTime;
    @BindView(R.id.self_auction_ing_iv_session_time)
    ImageView ivSessionTime;
    @BindView(R.id.ing_tv_session_time)
    TextView tvSessionTime;
    @BindView(R.id.self_auction_ing_ll_big_sell_type)
    LinearLayout llBigSellType;
    @BindView(R.id.self_auction_ing_iv_big_sell_type)
    ImageView ivBigSellType;
    @BindView(R.id.ing_tv_big_sell_type)
    TextView tvBigSellType;
    @BindView(R.id.self_auction_ing_ll_big_sell_quality)
    LinearLayout llBigSellQuality;
    @BindView(R.id.ing_tv_big_sell_quality)
    TextView tvBigSellQuality;
    @BindView(R.id.self_auction_ing_ll_big_sell_time)
    LinearLayout llBigSellTime;
    @BindView(R.id.self_auction_ing_iv_big_sell_quality)
    ImageView ivBigSellQuality;
    @BindView(R.id.ing_tv_big_sell_time)
    TextView tvBigSellTime;
    @BindView(R.id.self_auction_ing_iv_big_sell_time)
    ImageView ivBigSellTime;

    @BindView(R.id.self_auction_ing_ll_mate_price_time)
    LinearLayout llMatePriceTime;
    @BindView(R.id.self_auction_ing_iv_mate_price_time)
    ImageView ivMatePriceTime;
    @BindView(R.id.ing_tv_mate_orice_time)
    TextView tvMatePriceTime;

    /**
     * Drop-down for the filter buttons. showChoicePop dismisses the previous instance and builds a
     * new one on each open, so this field holds the most recently shown popup.
     */
    private PopupWindow popupWindow;
    /**
     * Root view inflated for popupWindow; it is replaced together with the popup on every
     * showChoicePop call.
     */
    private View popView;

    /**
     * Set to false when getData starts a request and back to true in its success, error and
     * offline branches. onRefresh and onLoadMore return early while it is false, so a pull gesture
     * cannot start a second overlapping request. It also blocks gestures before the first load has
     * finished.
     */
    private boolean canLoadData = false;//防止重复加载
    /**
     * Page last requested. onLoadMore increments it before asking for the next page, and a failed
     * or empty load-more decrements it again, so it ends on the last page actually shown.
     */
    private int current_page = 1;
    /**
     * Updated only from a non-append load (flag 0 or 2) that returns rows; onLoadMore compares
     * current_page against it to decide whether another page exists.
     */
    private int last_page = 1;//总页数
    /**
     * Rows given to listAdapter. A non-append load replaces this reference with the response list,
     * and a load-more appends to it.
     */
    private List<SelfAuctionListBean> dataList = new ArrayList<>();
    private SelfAuctionListAdapter listAdapter;
    /**
     * Read from the fragment arguments and set to true by refreshData. It gates both the initial
     * load in initData and the reload in messageEventBus, so a fragment that has never loaded
     * ignores status events.
     */
    public boolean isLoad = false;
    private SelectPopWindow popWindow;//pop对象
    /**
     * Values 0 to 3 match the tabs tvAll, tvAuction, tvBigSell and tvMatePrice. The value is sent
     * as the "type" parameter, and getData uses it to pick which filter parameters to add.
     */
    private int mainType = 0;
    /**
     * Each index also selects the list a popup shows: 1 cateList, 2 qualityList, 3 sortList, 4
     * sessionTimeList, 5 mateTimeList. Every popup's dismiss listener sets it back to 0.
     */
    private int currentIndex = 0;//0-没有选择 1-分类 2-品相 3-排序 4-场次时间排序 5-时间排序
    /**
     * Recreated on every showOperateDialog call, so it refers to the most recent operations
     * dialog.
     */
    private Dialog operateDialog;
    /**
     * Filled by getSpecialData. While it is empty, the llSession click fetches it first instead of
     * opening the bottom sheet.
     */
    private List<AccountEntrustTypeBean> specialList = new ArrayList<>();
    private AccountEntrustBackTypeAdapter specialAdapter;
    /**
     * Stays "" until a session is picked in the bottom sheet; sent as special_id when mainType is
     * 1.
     */
    private String specialId = "";
    private String specialName;
    /**
     * cateList, qualityList and sortList are all filled from one getChoiceData response. The
     * chosen ids bigSellType, quality and sort are sent when mainType is 2.
     */
    private List<BigSellMainTypeBean> cateList = new ArrayList<>();
    private String bigSellType = "";
    private List<BigSellMainTypeBean> qualityList = new ArrayList<>();
    private String quality = "";
    private List<BigSellMainTypeBean> sortList = new ArrayList<>();
    private String sort = "";
    /**
     * Filled by the same getSpecialData response as specialList; the chosen id in sessionTime is
     * sent as sort when mainType is 1.
     */
    private List<BigSellMainTypeBean> sessionTimeList = new ArrayList<>();
    private String sessionTime = "";
    /**
     * Row the open dialog acts on. It is set by a row tap or by a counter-offer button, and the
     * confirm handlers read its id and prices only when pressed.
     */
    SelfAuctionListBean clickBean;
    /**
     * Filled by getMateChoiceData. Its chosen id in mateTime is sent as sort for every mainType
     * other than 1 and 2.
     */
    private List<BigSellMainTypeBean> mateTimeList = new ArrayList<>();
    private String mateTime = "";
    /**
     * Overwritten by each successful list response from the vip_is_renew field; only the value 1
     * adds the top-recommend option (key 10) in showOperateDialog.
     */
    private int isVip;//1-会员


    /**
     * Stores isLoad in the arguments bundle rather than a field, so it is still there when the
     * framework recreates the fragment; onCreate reads it back.
     */
    public static SelfAuctionIngFragment getInstance(boolean isLoad) {
        SelfAuctionIngFragment fragment = new SelfAuctionIngFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLoad", isLoad);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_self_auction_ing;
    }

    /**
     * Restores isLoad from the arguments; it stays false when no arguments or no "isLoad" key
     * exist.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isLoad = getArguments().getBoolean("isLoad", false);
        }
    }


    /**
     * Delivered on the main thread, so it can touch views. Statuses 4, 5, 9, 11 and 15 reload page
     * 1 with flag 0, which replaces the list, and do this only once isLoad is true. For example, a
     * successful refuseData posts status 9, which arrives here and reloads. The off-shelf requests
     * post status 2, which is not in this set; they already call refreshData themselves.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BigSellSendStatusBean event) {
        if (event.getIsSend() == 4 || event.getIsSend() == 5 || event.getIsSend() == 9 || event.getIsSend() == 11 || event.getIsSend() == 15) {
            if (isLoad) {
                current_page = 1;
                getData(current_page, 0);
            }
        }
    }

    /**
     * Tab handlers return early when their tab is already selected, so tapping it again does not
     * reload. Otherwise they swap the highlight, show that tab's filter group and load page 1.
     * Filter buttons open their popup when the option list is cached, and otherwise fetch it
     * first; the fetch opens the popup on success.
     */
    @Override
    protected void initListener() {
        tvAll.setOnClickListener(new ClickProxy(view -> {
            if (mainType == 0) {
                return;
            } else {
                mainType = 0;
            }

            tvAll.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_special_pop_cancel));
            tvAuction.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_ing_tab_normal));
            tvBigSell.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_ing_tab_normal));
            tvMatePrice.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_ing_tab_normal));

            tvAll.setTextColor(ContextCompat.getColor(mContext, R.color.home_tab_text_color));
            tvAuction.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
            tvBigSell.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
            tvMatePrice.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
            // The "all" tab hides the whole filter row and shows tvFlex in its place.
            llChoice.setVisibility(View.GONE);
            tvFlex.setVisibility(View.VISIBLE);
            loadingDialog.show();
            // Filter values chosen under another tab stay in their fields and are sent again when
            // that tab is selected later, because no handler resets them.
            current_page = 1;
            getData(current_page, 0);
        }));
        tvAuction.setOnClickListener(new ClickProxy(view -> {
            if (mainType == 1) {
                return;
            } else {
                mainType = 1;
            }
            tvAll.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_ing_tab_normal));
            tvAuction.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_special_pop_cancel));
            tvBigSell.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_ing_tab_normal));
            tvMatePrice.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_ing_tab_normal));

            tvAll.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
            tvAuction.setTextColor(ContextCompat.getColor(mContext, R.color.home_tab_text_color));
            tvBigSell.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
            tvMatePrice.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
            tvFlex.setVisibility(View.GONE);
            // Tab 1 shows only the session and session-time filters, matching the special_id and
            // sort parameters getData adds for mainType 1.
            llChoice.setVisibility(View.VISIBLE);
            llSession.setVisibility(View.VISIBLE);
            llSessionTime.setVisibility(View.VISIBLE);
            llBigSellType.setVisibility(View.GONE);
            llBigSellQuality.setVisibility(View.GONE);
            llBigSellTime.setVisibility(View.GONE);
            llMatePriceTime.setVisibility(View.GONE);
            loadingDialog.show();
            current_page = 1;
            getData(current_page, 0);
        }));
        tvBigSell.setOnClickListener(new ClickProxy(view -> {
            if (mainType == 2) {
                return;
            } else {
                mainType = 2;
            }
            tvAll.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_ing_tab_normal));
            tvAuction.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_ing_tab_normal));
            tvBigSell.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_special_pop_cancel));
            tvMatePrice.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_ing_tab_normal));

            tvAll.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
            tvAuction.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
            tvBigSell.setTextColor(ContextCompat.getColor(mContext, R.color.home_tab_text_color));
            tvMatePrice.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));

            // Tab 2 shows the category, quality and sort filters, matching getData's
            // master_classify_id, px and sort parameters.
            tvFlex.setVisibility(View.GONE);
            llChoice.setVisibility(View.VISIBLE);

            llSession.setVisibility(View.GONE);
            llSessionTime.setVisibility(View.GONE);

            llMatePriceTime.setVisibility(View.GONE);

            llBigSellType.setVisibility(View.VISIBLE);
            llBigSellQuality.setVisibility(View.VISIBLE);
            llBigSellTime.setVisibility(View.VISIBLE);
            loadingDialog.show();
            current_page = 1;
            getData(current_page, 0);
        }));

        tvMatePrice.setOnClickListener(new ClickProxy(view -> {
            if (mainType == 3) {
                return;
            } else {
                mainType = 3;
            }

            tvAll.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_ing_tab_normal));
            tvAuction.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_ing_tab_normal));
            tvBigSell.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_ing_tab_normal));
            tvMatePrice.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_special_pop_cancel));

            tvAll.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
            tvAuction.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
            tvBigSell.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
            tvMatePrice.setTextColor(ContextCompat.getColor(mContext, R.color.home_tab_text_color));

            // Tab 3 shows only the time filter, whose mateTime value getData sends as sort.
            tvFlex.setVisibility(View.GONE);
            llChoice.setVisibility(View.VISIBLE);

            llSession.setVisibility(View.GONE);
            llSessionTime.setVisibility(View.GONE);

            llBigSellType.setVisibility(View.GONE);
            llBigSellQuality.setVisibility(View.GONE);
            llBigSellTime.setVisibility(View.GONE);
            llMatePriceTime.setVisibility(View.VISIBLE);
            loadingDialog.show();
            current_page = 1;
            getData(current_page, 0);
        }));

        // Banner shown by getData only when the response reports a non-zero count of items being
        // paid for; tapping it opens the entrust list screen.
        llSellNum.setOnClickListener(new ClickProxy(view -> {
            Intent suddenIntent = new Intent(mContext, EntrustNewListActivity.class);
            mContext.startActivity(suddenIntent);
        }));

        // The session list comes from getSpecialData(0), which opens the bottom sheet itself once
        // the list arrives.
        llSession.setOnClickListener(new ClickProxy(view -> {
            if (specialList.size() != 0) {
                showBottomSelectedSpecial();
            } else {
                getSpecialData(0);
            }
        }));

        // Category, quality and sort lists share one getChoiceData response, so after any one of
        // these three buttons has fetched, all three open without a request.
        llBigSellType.setOnClickListener(new ClickProxy(view -> {
            if (cateList.size() != 0) {
                showChoicePop(1);
            } else {
                getChoiceData(1);
            }
        }));

        // Its own request, getMateChoiceData, opens popup index 5 when it succeeds.
        llMatePriceTime.setOnClickListener(new ClickProxy(view -> {
            if (mateTimeList.size() != 0) {
                showChoicePop(5);
            } else {
                getMateChoiceData();
            }
        }));

        // Uses the same request as the session button; clickNum 1 makes getSpecialData open popup
        // index 4 instead of the bottom sheet.
        llSessionTime.setOnClickListener(new ClickProxy(view -> {
            if (sessionTimeList.size() != 0) {
                showChoicePop(4);
            } else {
                getSpecialData(1);
            }
        }));

        llBigSellQuality.setOnClickListener(new ClickProxy(view -> {
            if (qualityList.size() != 0) {
                showChoicePop(2);
            } else {
                getChoiceData(2);
            }
        }));

        llBigSellTime.setOnClickListener(new ClickProxy(view -> {
            if (sortList.size() != 0) {
                showChoicePop(3);
            } else {
                getChoiceData(3);
            }
        }));
    }

    /**
     * Order matters: the EventBus registration here is undone in onDestroy, and listAdapter must
     * exist before getData touches it. Load-more starts disabled and is turned on only when
     * getData receives a non-empty page. The first load runs here only when isLoad was requested
     * and the fragment is attached.
     */
    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        llTopContent.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Created once and reused. It is attached to recyclerView in getData on the first
        // non-append load that returns rows.
        listAdapter = new SelfAuctionListAdapter(mContext, 0);
        // The tapped row becomes clickBean, which the operations dialog and every confirm handler
        // read.
        listAdapter.setOnItemClickListener((i, clickBean) -> {
            this.clickBean = clickBean;
            showOperateDialog();
        });
        listAdapter.setOnGoInfoListener(bean -> {
            // Special ids -1 and -14 open the info screen with the id as a string; every other row
            // parses product_goods_id as an int for the auction details screen.
            if (bean.product_goods_special_id == -1 || bean.product_goods_special_id == -14) {
                Intent infoIntent = new Intent(mContext, BigSellInfoActivity.class);
                infoIntent.putExtra("id", bean.product_goods_id);
                mContext.startActivity(infoIntent);
            } else {
                AuctionDetailsActivity.actionStart(mContext, Integer.parseInt(bean.product_goods_id));
            }
        });
        // A position inside the list removes that row locally without a request; any other
        // position reloads page 1. For example, with 5 rows, i = 2 removes the third row and i = 5
        // calls refreshData.
        listAdapter.setOnRefreshListener(i -> {
            if (i < dataList.size()) {
                dataList.remove(i);
                listAdapter.notifyDataSetChanged();
            } else {
                refreshData();
            }
        });
        // Both buttons show the price of the first consignment_price entry; refuse passes flag 1
        // and agree passes flag 0 to showCounterPriceDialog.
        listAdapter.setOnCounterClickListener(new SelfAuctionListAdapter.OnCounterClickListener() {
            @Override
            public void refuse(int position, SelfAuctionListBean bean) {
                clickBean = bean;
                showCounterPriceDialog(clickBean.consignment_price.get(0).price, 1);
            }

            @Override
            public void agree(int position, SelfAuctionListBean bean) {
                clickBean = bean;
                showCounterPriceDialog(clickBean.consignment_price.get(0).price, 0);
            }
        });
        initPopupWindow();
        if (isLoad && isAdded()) {
            refreshData();
        }
    }

    /**
     * Does nothing while the fragment is detached. It marks isLoad true so later status events
     * also reload, then loads page 1 with flag 0, which replaces the list and recomputes
     * last_page.
     */
    public void refreshData() {
        if (isAdded()) {
            isLoad = true;
            loadingDialog.show();
            current_page = 1;
            getData(current_page, 0);
        }
    }

    @Override
    public void onDestroy() {
        // The adapter owns the countdown timers. Each one is cancelled so none keeps ticking after
        // the fragment is gone.
        if (listAdapter != null) {
            if (listAdapter.getTimerList().size() != 0) {
                for (int i = 0; i < listAdapter.getTimerList().size(); i++) {
                    listAdapter.getTimerList().get(i).cancel();
                }
            }
        }
        // Pairs with the register call in initData; it runs after the adapter's timers are
        // cancelled.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void showBottomSelectedSpecial() {
        //创建对话框
        final Dialog dialog = new BottomSheetDialog(mContext, R.style.BottomSheetStyle);
        //获得对话框需要显示的布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.wheel_view, null);
        // A new sheet and a new adapter over specialList are built on every open. Picking an entry
        // stores its id and name and reloads page 1 with it as special_id.
        RecyclerView recyclerView = view.findViewById(R.id.lv_area);
        dialog.setContentView(view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        specialAdapter = new AccountEntrustBackTypeAdapter(mContext, specialList);
        recyclerView.setAdapter(specialAdapter);
        // The behavior is looked up from the content view's parent, which exists only after
        // setContentView, so these two steps must stay in this order.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) (view.getParent()));
        // Both specs are 0, which is MeasureSpec.UNSPECIFIED, so the view reports its full content
        // height; using that as peek height opens the sheet showing all of its content at once.
        view.measure(0, 0);
        behavior.setPeekHeight(view.getMeasuredHeight());
        specialAdapter.setOnItemClickListener(new AccountEntrustBackTypeAdapter.OnItemClickListener() {
            @Override
            public void onClickContent(int position, AccountEntrustTypeBean bean) {
                // Reads the entry from specialList by position; the bean argument refers to the
                // same entry.
                specialId = specialList.get(position).special_id;
                specialName = specialList.get(position).special_name;
                dialog.dismiss();
                tvSession.setText(specialName);
                loadingDialog.show();
                current_page = 1;
                getData(current_page, 0);
            }
        });
        dialog.show();
    }

    /**
     * Opens the drop-down for filter index nowIndex (1 to 5). It pre-checks the option whose id
     * matches the current selection, styles its button as open, and builds a two-column grid popup
     * below that button. Choosing an option stores its id, updates the button label and reloads
     * page 1.
     */
    private void showChoicePop(int nowIndex) {
        // A second tap on the button of the open popup returns here. Once the popup is dismissed,
        // its listener sets currentIndex to 0, so the next tap opens again.
        if (currentIndex == nowIndex) {
            return;
        }
        // Dismissing first lets the old popup's listener restore its own button and set
        // currentIndex to 0 before the new index is assigned.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        currentIndex = nowIndex;
        // While a popup is open the filter row loses its bottom padding; each dismiss listener
        // puts the 10dp back.
        llChoice.setPadding(0, ScreenUtils.dipConvertPx(mContext, 10), 0, 0);
        if (currentIndex == 1) {
            // Marks only the first option whose id equals the current selection. If nothing
            // matches, for example bigSellType is still "", no option starts checked.
            for (int i = 0; i < cateList.size(); i++) {
                if (cateList.get(i).id.equals(bigSellType)) {
                    cateList.get(i).setCheck(true);
                    break;
                }
            }
            llBigSellType.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_ing_tab_press));
            ivBigSellType.setImageResource(R.mipmap.icon_self_auction_list_arrow_up);
        } else if (currentIndex == 2) {
            for (int i = 0; i < qualityList.size(); i++) {
                if (qualityList.get(i).id.equals(quality)) {
                    qualityList.get(i).setCheck(true);
                    break;
                }
            }
            llBigSellQuality.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_ing_tab_press));
            ivBigSellQuality.setImageResource(R.mipmap.icon_self_auction_list_arrow_up);
        } else if (currentIndex == 3) {
            for (int i = 0; i < sortList.size(); i++) {
                if (sortList.get(i).id.equals(sort)) {
                    sortList.get(i).setCheck(true);
                    break;
                }
            }
            llBigSellTime.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_ing_tab_press));
            ivBigSellTime.setImageResource(R.mipmap.icon_self_auction_list_arrow_up);
        } else if (currentIndex == 4) {
            for (int i = 0; i < sessionTimeList.size(); i++) {
                if (sessionTimeList.get(i).id.equals(sessionTime)) {
                    sessionTimeList.get(i).setCheck(true);
                    break;
                }
            }
            llSessionTime.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_ing_tab_press));
            ivSessionTime.setImageResource(R.mipmap.icon_self_auction_list_arrow_up);
        } else if (currentIndex == 5) {
            for (int i = 0; i < mateTimeList.size(); i++) {
                if (mateTimeList.get(i).id.equals(mateTime)) {
                    mateTimeList.get(i).setCheck(true);
                    break;
                }
            }
            llMatePriceTime.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_ing_tab_press));
            ivMatePriceTime.setImageResource(R.mipmap.icon_self_auction_list_arrow_up);
        }
        final SelfAuctionChoiceListAdapter adapter;
        popView = getLayoutInflater().inflate(R.layout.popview_self_auction_ing, null);
        RecyclerView backChoiceListView = popView.findViewById(R.id.popview_baiKe_choice_recycler);
        TextView tvBg = popView.findViewById(R.id.popview_baiKe_choice_bg);
        // The fourth argument makes the popup focusable, so touches outside it and the back key
        // close it and run its dismiss listener.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00));
        popupWindow.setOutsideTouchable(true);
        // With clipping disabled, the popup may be drawn past the screen edges instead of being
        // pushed back inside them.
        popupWindow.setClippingEnabled(false);

        // Two columns. Every index uses the same fixed 180dp list height, so a longer option list
        // scrolls inside the popup.
        backChoiceListView.setLayoutManager(new GridLayoutManager(mContext, 2));
        adapter = new SelfAuctionChoiceListAdapter(mContext);
        ViewGroup.LayoutParams params = backChoiceListView.getLayoutParams();
        switch (currentIndex) {
            case 1:
                params.height = ScreenUtils.dipConvertPx(mContext, 180);
                backChoiceListView.setLayoutParams(params);
                adapter.setData(cateList);
                break;
            case 2:
                params.height = ScreenUtils.dipConvertPx(mContext, 180);
                backChoiceListView.setLayoutParams(params);
                adapter.setData(qualityList);
                break;
            case 3:
                params.height = ScreenUtils.dipConvertPx(mContext, 180);
                backChoiceListView.setLayoutParams(params);
                adapter.setData(sortList);
                break;
            case 4:
                params.height = ScreenUtils.dipConvertPx(mContext, 180);
                backChoiceListView.setLayoutParams(params);
                adapter.setData(sessionTimeList);
                break;
            case 5:
                params.height = ScreenUtils.dipConvertPx(mContext, 180);
                backChoiceListView.setLayoutParams(params);
                adapter.setData(mateTimeList);
                break;
        }

        backChoiceListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Clears every check in the active list, checks the tapped option and stores its id as the
        // filter value. An option named "全部" sets a hint on the button instead of text. The page
        // then reloads and the popup closes; its dismiss listener clears the checks again, so the
        // next open marks the selection anew.
        adapter.setOnItemClickListener((i, bean) -> {
            switch (currentIndex) {
                case 1:
                    for (int j = 0; j < cateList.size(); j++) {
                        cateList.get(j).setCheck(false);
                    }
                    bean.setCheck(true);
                    adapter.notifyDataSetChanged();
                    // The id is read from the list by position; bean is the same entry.
                    bigSellType = cateList.get(i).id;
                    if ("全部".equals(cateList.get(i).name)) {
                        tvBigSellType.setHint("分类");
                    } else {
                        tvBigSellType.setText(cateList.get(i).name);
                    }
                    break;
                case 2:
                    for (int j = 0; j < qualityList.size(); j++) {
                        qualityList.get(j).setCheck(false);
                    }
                    bean.setCheck(true);
                    adapter.notifyDataSetChanged();
                    quality = qualityList.get(i).id;
                    if ("全部".equals(qualityList.get(i).name)) {
                        tvBigSellQuality.setHint("品相");
                    } else {
                        tvBigSellQuality.setText(qualityList.get(i).name);
                    }
                    break;
                case 3:
                    for (int j = 0; j < sortList.size(); j++) {
                        sortList.get(j).setCheck(false);
                    }
                    // Indices 3 to 5 store the id before updating the checks, and indices 1 and 2
                    // store it after; both orders give the same state.
                    sort = sortList.get(i).id;
                    bean.setCheck(true);
                    adapter.notifyDataSetChanged();
                    if ("全部".equals(sortList.get(i).name)) {
                        tvBigSellTime.setHint("排序");
                    } else {
                        tvBigSellTime.setText(sortList.get(i).name);
                    }
                    break;
                case 4:
                    for (int j = 0; j < sessionTimeList.size(); j++) {
                        sessionTimeList.get(j).setCheck(false);
                    }
                    sessionTime = sessionTimeList.get(i).id;
                    bean.setCheck(true);
                    adapter.notifyDataSetChanged();
                    if ("全部".equals(sessionTimeList.get(i).name)) {
                        tvSessionTime.setHint("时间排序");
                    } else {
                        tvSessionTime.setText(sessionTimeList.get(i).name);
                    }
                    break;
                case 5:
                    for (int j = 0; j < mateTimeList.size(); j++) {
                        mateTimeList.get(j).setCheck(false);
                    }
                    mateTime = mateTimeList.get(i).id;
                    bean.setCheck(true);
                    adapter.notifyDataSetChanged();
                    if ("全部".equals(mateTimeList.get(i).name)) {
                        tvMatePriceTime.setHint("时间排序");
                    } else {
                        tvMatePriceTime.setText(mateTimeList.get(i).name);
                    }
                    break;
            }

            // refreshData also sets page 1 and shows the spinner, but it loads only while the
            // fragment is attached.
            loadingDialog.show();
            current_page = 1;
            refreshData();
            popupWindow.dismiss();
        });
        // Tapping the area below the grid dismisses the popup, which runs the same dismiss
        // listener as an outside touch.
        tvBg.setOnClickListener(new ClickProxy(view -> popupWindow.dismiss()));

        // The popup's top edge is placed 10dp below the button's bottom edge at x = 0. For
        // example, a button whose top is at 300px with a height of 120px, at 3px per dp, gives 300
        // + 120 + 30 = 450px.
        int[] location = new int[2];
        switch (currentIndex) {
            case 1:
                llBigSellType.getLocationOnScreen(location);
                popupWindow.showAtLocation(llBigSellType, Gravity.NO_GRAVITY, 0, location[1] + llBigSellType.getHeight() + ScreenUtils.dipConvertPx(mContext, 10));
                // Registered after showAtLocation, but each listener fires only on dismiss. It
                // resets currentIndex, the filter row padding, the button background and arrow,
                // and every check flag in its list.
                popupWindow.setOnDismissListener(() -> {
                    currentIndex = 0;
                    llChoice.setPadding(0, ScreenUtils.dipConvertPx(mContext, 10), 0, ScreenUtils.dipConvertPx(mContext, 10));
                    llBigSellType.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_ing_tab));
                    ivBigSellType.setImageResource(R.mipmap.icon_self_auction_list_arrow_down);
                    for (int i = 0; i < cateList.size(); i++) {
                        cateList.get(i).setCheck(false);
                    }
                });
                break;
            case 2:
                llBigSellQuality.getLocationOnScreen(location);
                popupWindow.showAtLocation(llBigSellQuality, Gravity.NO_GRAVITY, 0, location[1] + llBigSellQuality.getHeight() + ScreenUtils.dipConvertPx(mContext, 10));
                popupWindow.setOnDismissListener(() -> {
                    currentIndex = 0;
                    llChoice.setPadding(0, ScreenUtils.dipConvertPx(mContext, 10), 0, ScreenUtils.dipConvertPx(mContext, 10));
                    llBigSellQuality.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_ing_tab));
                    ivBigSellQuality.setImageResource(R.mipmap.icon_self_auction_list_arrow_down);
                    for (int i = 0; i < qualityList.size(); i++) {
                        qualityList.get(i).setCheck(false);
                    }
                });
                break;
            case 3:
                llBigSellTime.getLocationOnScreen(location);
                popupWindow.showAtLocation(llBigSellTime, Gravity.NO_GRAVITY, 0, location[1] + llBigSellTime.getHeight() + ScreenUtils.dipConvertPx(mContext, 10));
                popupWindow.setOnDismissListener(() -> {
                    currentIndex = 0;
                    llChoice.setPadding(0, ScreenUtils.dipConvertPx(mContext, 10), 0, ScreenUtils.dipConvertPx(mContext, 10));
                    llBigSellTime.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_ing_tab));
                    ivBigSellTime.setImageResource(R.mipmap.icon_self_auction_list_arrow_down);
                    for (int i = 0; i < sortList.size(); i++) {
                        sortList.get(i).setCheck(false);
                    }
                });
                break;
            case 4:
                llSessionTime.getLocationOnScreen(location);
                popupWindow.showAtLocation(llSessionTime, Gravity.NO_GRAVITY, 0, location[1] + llSessionTime.getHeight() + ScreenUtils.dipConvertPx(mContext, 10));
                popupWindow.setOnDismissListener(() -> {
                    currentIndex = 0;
                    llChoice.setPadding(0, ScreenUtils.dipConvertPx(mContext, 10), 0, ScreenUtils.dipConvertPx(mContext, 10));
                    llSessionTime.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_ing_tab));
                    ivSessionTime.setImageResource(R.mipmap.icon_self_auction_list_arrow_down);
                    for (int i = 0; i < sessionTimeList.size(); i++) {
                        sessionTimeList.get(i).setCheck(false);
                    }
                });
                break;
            case 5:
                llMatePriceTime.getLocationOnScreen(location);
                popupWindow.showAtLocation(llMatePriceTime, Gravity.NO_GRAVITY, 0, location[1] + llMatePriceTime.getHeight() + ScreenUtils.dipConvertPx(mContext, 10));
                popupWindow.setOnDismissListener(() -> {
                    currentIndex = 0;
                    llChoice.setPadding(0, ScreenUtils.dipConvertPx(mContext, 10), 0, ScreenUtils.dipConvertPx(mContext, 10));
                    llMatePriceTime.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_ing_tab));
                    ivMatePriceTime.setImageResource(R.mipmap.icon_self_auction_list_arrow_down);
                    for (int i = 0; i < mateTimeList.size(); i++) {
                        mateTimeList.get(i).setCheck(false);
                    }
                });
                break;
        }
    }

    /**
     * The options offered depend on the row in clickBean. Special id -1 gets keys 1, 2, 4 and 3,
     * and every other row gets keys 1 and 4. Key 10 is appended when isVip is 1. The grid has four
     * columns, so -1 rows for a VIP user wrap key 10 onto a second row.
     */
    private void showOperateDialog() {
        operateDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        operateDialog.setContentView(R.layout.dialog_big_sell_up_manager);
        Objects.requireNonNull(operateDialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        operateDialog.setCanceledOnTouchOutside(true);
        TextView tvCancel = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_cancel);
        TextView tvBg = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_bg);
        RecyclerView backChoiceListView = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_recycler);
        backChoiceListView.setLayoutManager(new GridLayoutManager(mContext, 4));
        SelfAuctionOperateAdapter adapter = new SelfAuctionOperateAdapter(mContext);
        List<BigSellManagerOperateBean> list = new ArrayList<>();
        if (clickBean.product_goods_special_id == -1) {
            list.add(new BigSellManagerOperateBean(1, "查看"));
            list.add(new BigSellManagerOperateBean(2, "改价"));
            list.add(new BigSellManagerOperateBean(4, "下架"));
            list.add(new BigSellManagerOperateBean(3, "还价管理"));
        } else {
            list.add(new BigSellManagerOperateBean(1, "查看"));
            list.add(new BigSellManagerOperateBean(4, "下架"));
        }
        if (isVip == 1) {
            list.add(new BigSellManagerOperateBean(10, "置顶推荐"));
        }
        adapter.setDataList(list);
        backChoiceListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The dialog is cancelled before each action, so a follow-up dialog or screen replaces it
        // rather than stacking on it.
        adapter.setOnItemClickListener(key -> {
            operateDialog.cancel();
            switch (key) {
                case 1:
                    // Special ids -1 and -14 open the info screen with the string id, the same
                    // split as the adapter's go-info callback.
                    if (clickBean.product_goods_special_id == -1) {
                        Intent infoIntent = new Intent(mContext, BigSellInfoActivity.class);
                        infoIntent.putExtra("id", clickBean.product_goods_id);
                        mContext.startActivity(infoIntent);
                    } else if (clickBean.product_goods_special_id == -14) {
                        Intent infoIntent = new Intent(mContext, BigSellInfoActivity.class);
                        infoIntent.putExtra("id", clickBean.product_goods_id);
                        mContext.startActivity(infoIntent);
                    } else {
                        AuctionDetailsActivity.actionStart(mContext, Integer.parseInt(clickBean.product_goods_id));
                    }
                    break;
                case 2:
                    // A non-zero product_goods_current_price blocks the price change. The hint
                    // dialog it shows leads to counter-offer management instead.
                    if (clickBean.product_goods_current_price != 0) {
                        showHintDialog("您还有待处理的还价订单，暂不可修改价格");
                        break;
                    }
                    // flag 1 is passed to the sell screen together with the row's current values.
                    // The rating type, score and tag are sent as strings by concatenating them
                    // with "".
                    Intent editIntent = new Intent(mContext, BigSellUpToSellActivity.class);
                    editIntent.putExtra("flag", 1);
                    editIntent.putExtra("type", clickBean.product_goods_autonomously_status);
                    editIntent.putExtra("id", clickBean.product_goods_id);
                    editIntent.putExtra("pic", clickBean.product_goods_picture_list);
                    editIntent.putExtra("name", clickBean.product_goods_name);
                    editIntent.putExtra("price", clickBean.product_goods_start_price);
                    editIntent.putExtra("priceType", clickBean.product_goods_bargain_type);
                    editIntent.putExtra("companyId", "" + clickBean.product_goods_rating_type);
                    editIntent.putExtra("score", "" + clickBean.product_goods_rating_score);
                    editIntent.putExtra("versionId", clickBean.product_goods_version_id);
                    editIntent.putExtra("tzId", clickBean.product_goods_characteristic_id);
                    editIntent.putExtra("plusType", "" + clickBean.product_goods_rating_tag);
                    editIntent.putExtra("desc", Util.getSelfDescription(mContext, clickBean.product_goods_description, clickBean.product_goods_box_description));
                    mContext.startActivity(editIntent);
                    break;
                case 3:
                    Intent counterIntent = new Intent(mContext, BigSellSellerCounterManagerActivity.class);
                    counterIntent.putExtra("id", clickBean.product_goods_id);
                    mContext.startActivity(counterIntent);
                    break;
                case 4:
                    // Off-shelf routing: -1 rows are blocked while a counter price is pending and
                    // otherwise confirm with type 1, which calls downData. -14 rows use their own
                    // dialog and downMatePriceData. All other rows are refused with a toast while
                    // product_goods_auction_status is 1 and otherwise confirm with type 0, which
                    // calls downAuctionData.
                    if (clickBean.product_goods_special_id == -1) {
                        if (clickBean.product_goods_current_price != 0) {
                            showHintDialog("您有还价未处理，请处理后再操作下架！");
                        } else {
                            showNoticeDialog(1, "确定将此商品下架吗？");
                        }
                    } else if (clickBean.product_goods_special_id == -14) {
                        showMatePriceDownDialog("确定将此商品下架吗？");
                    } else {
                        if (clickBean.product_goods_auction_status == 1) {
                            ToastUtil.showToast("已经开始拍卖的商品，暂不支持下架！");
                        } else {
                            showNoticeDialog(0, "确定将此商品下架吗？");
                        }
                    }
                    break;
                case 10:
                    showTopDialog("确定置顶显示商品吗？");
                    break;
            }
        });
        tvBg.setOnClickListener(new ClickProxy(view -> operateDialog.cancel()));
        tvCancel.setOnClickListener(new ClickProxy(view -> operateDialog.cancel()));
        operateDialog.show();
    }


    /**
     * Confirm dialog for taking the clickBean row off sale; type 1 calls downData and any other
     * value calls downAuctionData. The dialog is cancelled before the request starts.
     */
    private void showNoticeDialog(int type, String msg) {
        final Dialog counterPriceDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        counterPriceDialog.setContentView(R.layout.dialog_self_auction_counter);
        Objects.requireNonNull(counterPriceDialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        counterPriceDialog.setCanceledOnTouchOutside(true);
        TextView tvContent = counterPriceDialog.findViewById(R.id.dialog_tv_content);
        TextView tvCancel = counterPriceDialog.findViewById(R.id.tv_cancel);
        TextView tvConfirm = counterPriceDialog.findViewById(R.id.tv_confirm);
        tvConfirm.setText("确认下架");
        tvContent.setText(msg);
        tvCancel.setOnClickListener(new ClickProxy(view -> counterPriceDialog.cancel()));
        tvConfirm.setOnClickListener(new ClickProxy(view -> {
            counterPriceDialog.cancel();
            if (type == 1) {
                downData(clickBean.product_goods_id);
            } else {
                downAuctionData(clickBean.product_goods_id);
            }
        }));
        counterPriceDialog.show();
    }

    /**
     * Same layout and flow as showNoticeDialog, but it always calls downMatePriceData for the row.
     */
    private void showMatePriceDownDialog(String msg) {
        final Dialog counterPriceDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        counterPriceDialog.setContentView(R.layout.dialog_self_auction_counter);
        Objects.requireNonNull(counterPriceDialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        counterPriceDialog.setCanceledOnTouchOutside(true);
        TextView tvContent = counterPriceDialog.findViewById(R.id.dialog_tv_content);
        TextView tvCancel = counterPriceDialog.findViewById(R.id.tv_cancel);
        TextView tvConfirm = counterPriceDialog.findViewById(R.id.tv_confirm);
        tvConfirm.setText("确认下架");
        tvContent.setText(msg);
        tvCancel.setOnClickListener(new ClickProxy(view -> counterPriceDialog.cancel()));
        tvConfirm.setOnClickListener(new ClickProxy(view -> {
            counterPriceDialog.cancel();
            downMatePriceData(clickBean.product_goods_id);
        }));
        counterPriceDialog.show();
    }

    /**
     * Confirming sends topData for clickBean's id; the list is not reloaded afterwards.
     */
    private void showTopDialog(String msg) {
        final Dialog counterPriceDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        counterPriceDialog.setContentView(R.layout.dialog_self_auction_counter);
        Objects.requireNonNull(counterPriceDialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        counterPriceDialog.setCanceledOnTouchOutside(true);
        TextView tvContent = counterPriceDialog.findViewById(R.id.dialog_tv_content);
        TextView tvCancel = counterPriceDialog.findViewById(R.id.tv_cancel);
        TextView tvConfirm = counterPriceDialog.findViewById(R.id.tv_confirm);
        tvConfirm.setText("确认");
        tvContent.setText(msg);
        tvCancel.setOnClickListener(new ClickProxy(view -> counterPriceDialog.cancel()));
        tvConfirm.setOnClickListener(new ClickProxy(view -> {
            counterPriceDialog.cancel();
            topData(clickBean.product_goods_id);
        }));
        counterPriceDialog.show();
    }

    /**
     * flag 0 confirms accepting the first counter offer and flag 1 refusing it; the text is built
     * from price. Accepting first asks for the pay password through Util.showNormalPassDialog and
     * calls agreeData only from its success callback, while refusing calls refuseData straight
     * away. Both use the id of the first consignment_price entry.
     */
    private void showCounterPriceDialog(String price, int flag) {
        final Dialog counterPriceDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        counterPriceDialog.setContentView(R.layout.dialog_self_auction_counter);
        Objects.requireNonNull(counterPriceDialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        counterPriceDialog.setCanceledOnTouchOutside(true);
        TextView tvContent = counterPriceDialog.findViewById(R.id.dialog_tv_content);
        TextView tvCancel = counterPriceDialog.findViewById(R.id.tv_cancel);
        TextView tvConfirm = counterPriceDialog.findViewById(R.id.tv_confirm);
        if (flag == 0) {
            tvConfirm.setText("确认出售");
            tvContent.setText(TopicTextUtils.formatSelfCounterPriceAgree(mContext, price));
        } else {
            tvConfirm.setText("确认拒绝");
            tvContent.setText(TopicTextUtils.formatSelfCounterPriceRefuse(mContext, price));
        }
        tvCancel.setOnClickListener(new ClickProxy(view -> counterPriceDialog.cancel()));
        tvConfirm.setOnClickListener(new ClickProxy(view -> {
            counterPriceDialog.cancel();
            if (flag == 0) {
                Util.showNormalPassDialog(mContext, loadingDialog, 0, new Util.OnCheckPassListener() {
                    @Override
                    public void success(String pass) {
                        agreeData(clickBean.consignment_price.get(0).id, pass);
                    }

                    // A failed or cancelled password check sends no request.
                    @Override
                    public void fail() {
                    }
                });
            } else {
                refuseData(clickBean.consignment_price.get(0).id);
            }
        }));
        counterPriceDialog.show();
    }

    /**
     * Used when a pending counter price blocks an action. Its confirm button opens counter-offer
     * management for clickBean.
     */
    private void showHintDialog(String msg) {
        final Dialog hintDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        hintDialog.setContentView(R.layout.dialog_self_auction_counter);
        Objects.requireNonNull(hintDialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        hintDialog.setCanceledOnTouchOutside(true);
        TextView tvContent = hintDialog.findViewById(R.id.dialog_tv_content);
        TextView tvCancel = hintDialog.findViewById(R.id.tv_cancel);
        TextView tvConfirm = hintDialog.findViewById(R.id.tv_confirm);
        tvConfirm.setText("去处理");
        tvContent.setText(msg);
        tvCancel.setOnClickListener(new ClickProxy(view -> hintDialog.cancel()));
        tvConfirm.setOnClickListener(new ClickProxy(view -> {
            hintDialog.cancel();
            Intent counterIntent = new Intent(mContext, BigSellSellerCounterManagerActivity.class);
            counterIntent.putExtra("id", clickBean.product_goods_id);
            mContext.startActivity(counterIntent);
        }));
        hintDialog.show();
    }

    private void initPopupWindow() {
        // 获取屏幕的高度
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // popWindow is sized to half the display height in pixels, for example 2400 px gives 1200.
        int screenHeight = dm.heightPixels;
        //创建SelectPopupWindow对象，指定高度
        popWindow = new SelectPopWindow(mContext);
        popWindow.setHeight(screenHeight / 2);
        popWindow.setAnimationStyle(R.style.popupAnimation);
    }

    /**
     * Ignored while a request is in flight. For example, with current_page 2 and last_page 3, page
     * 3 is requested with flag 1 and appended. With current_page 3 and last_page 3, the user gets
     * a toast and the footer is closed.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (!canLoadData) {
            return;
        }
        if (current_page < last_page) {
            current_page++;
            getData(current_page, 1);
        } else {
            ToastUtil.showToast("已经到底啦~");
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Pull-to-refresh always asks for page 1 with flag 2, which getData treats like flag 0: the
     * list is replaced and last_page is recomputed.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (!canLoadData) {
            return;
        }
        current_page = 1;
        getData(current_page, 2);
    }

    /**
     * One response carries both the session list and the session-time options. The first time
     * option becomes the default label and sort value, and clickNum then picks the UI to open: 0
     * the bottom sheet, anything else popup index 4. When the network check fails, nothing is sent
     * and no message is shown; a non-200 reply only closes the spinner.
     */
    private void getSpecialData(int clickNum) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            YJZXHttpUtils.getData(SelfAuctionIngFragment.this, "https://appapi.auction.example/api2020/sell/manage/auction/where", params, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        specialList = JsonUtils.stringToNormalListWithData(result, "special", AccountEntrustTypeBean.class);
                        sessionTimeList = JsonUtils.stringToNormalListWithData(result, "sort", BigSellMainTypeBean.class);
                        if (sessionTimeList.size() != 0) {
                            tvSessionTime.setText(sessionTimeList.get(0).name);
                            sessionTime = sessionTimeList.get(0).id;
                        }
                        if (clickNum == 0) {
                            showBottomSelectedSpecial();
                        } else {
                            showChoicePop(4);
                        }
                    }
                }

                @Override
                public void onError(String result, int code) {
                    loadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * Runs without a network check or spinner, and failures are ignored. On a 200 reply it
     * replaces all three lists, makes the first sort option the default, and opens popup index
     * type.
     */
    private void getChoiceData(int type) {
        HashMap<String, String> params = new HashMap<>();
        YJZXHttpUtils.getData(SelfAuctionIngFragment.this, "https://appapi.auction.example/api2020/mall/manage/classify", params, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    cateList = JsonUtils.stringToNormalListWithData(result, "master_classify", BigSellMainTypeBean.class);
                    qualityList = JsonUtils.stringToNormalListWithData(result, "px", BigSellMainTypeBean.class);
                    sortList = JsonUtils.stringToNormalListWithData(result, "sort", BigSellMainTypeBean.class);
                    if (sortList.size() != 0) {
                        tvBigSellTime.setText(sortList.get(0).name);
                        sort = sortList.get(0).id;
                    }

                    showChoicePop(type);
                }
            }

            @Override
            public void onError(String result, int code) {
            }
        });
    }


    /**
     * Replaces mateTimeList, makes its first option the default label and mateTime value, and
     * opens popup index 5 only on a 200 reply; errors are ignored.
     */
    private void getMateChoiceData() {
        HashMap<String, String> params = new HashMap<>();
        YJZXHttpUtils.getData(SelfAuctionIngFragment.this, "https://appapi.auction.example/api2020/mall/manage/material_where", params, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    mateTimeList = JsonUtils.stringToNormalListWithData(result, "sort", BigSellMainTypeBean.class);

                    if (mateTimeList.size() != 0) {
                        tvMatePriceTime.setText(mateTimeList.get(0).name);
                        mateTime = mateTimeList.get(0).id;
                    }

                    showChoicePop(5);
                }
            }

            @Override
            public void onError(String result, int code) {
            }
        });
    }

    /**
     * The reply's message is shown for any response. On 200 it posts status 9, which
     * messageEventBus turns into a page-1 reload of this list.
     */
    private void refuseData(String id) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("bargain_id", id);
            YJZXHttpUtils.postData(SelfAuctionIngFragment.this, "https://appapi.auction.example/api2020/sell/refuse_bargain", params, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        BigSellSendStatusBean sendStatusBean = new BigSellSendStatusBean();
                        sendStatusBean.setIsSend(9);
                        EventBus.getDefault().post(sendStatusBean);
                    }
                }

                @Override
                public void onError(String result, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(result);
                }
            });
        }
    }

    /**
     * pass is the value the password dialog returned, sent as pay_password_key. As with
     * refuseData, a 200 reply posts status 9 and the list reloads through messageEventBus.
     */
    final void agreeData(String id, String pass) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("bargain_id", id);
            params.put("pay_password_key", pass);
            YJZXHttpUtils.postData(SelfAuctionIngFragment.this, "https://appapi.auction.example/api2020/sell/agree_bargain", params, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        BigSellSendStatusBean sendStatusBean = new BigSellSendStatusBean();
                        sendStatusBean.setIsSend(9);
                        EventBus.getDefault().post(sendStatusBean);
                    }
                }

                @Override
                public void onError(String result, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(result);
                }
            });
        }
    }

    /**
     * On 200 it reloads this list directly and posts status 2 for other subscribers;
     * messageEventBus does not react to 2, so the list loads only once.
     */
    private void downData(String id) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("id", id);
            YJZXHttpUtils.postData(SelfAuctionIngFragment.this, "https://appapi.auction.example/api2020/sell/manage/mall/off", params, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        refreshData();
                        EventBus.getDefault().post(new BigSellSendStatusBean(2));
                    }
                }

                @Override
                public void onError(String result, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(result);
                }
            });
        }
    }

    /**
     * Same flow as downData, used for rows with special id -14.
     */
    private void downMatePriceData(String id) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("id", id);
            YJZXHttpUtils.postData(SelfAuctionIngFragment.this, "https://appapi.auction.example/api2020/material/manage/mall/off", params, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        refreshData();
                        EventBus.getDefault().post(new BigSellSendStatusBean(2));
                    }
                }

                @Override
                public void onError(String result, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(result);
                }
            });
        }
    }

    /**
     * Only a toast follows the reply; the list and isVip are left as they are.
     */
    private void topData(String id) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("id", id);
            YJZXHttpUtils.postData(SelfAuctionIngFragment.this, "https://appapi.auction.example/api2020/sell/manage/recommend", params, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                    "200".equals(JsonUtils.getReturnResultCode(result));
                }

                @Override
                public void onError(String result, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(result);
                }
            });
        }
    }

    /**
     * Same flow as downData, used for rows whose special id is neither -1 nor -14.
     */
    private void downAuctionData(String id) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("id", id);
            YJZXHttpUtils.postData(SelfAuctionIngFragment.this, "https://appapi.auction.example/api2020/auction/manage/mall/off", params, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        refreshData();
                        EventBus.getDefault().post(new BigSellSendStatusBean(2));
                    }
                }

                @Override
                public void onError(String result, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(result);
                }
            });
        }
    }

    /**
     * 获取列表数据
     */
    private void getData(final int page, final int listViewFlag) {
        // listViewFlag selects how the reply is applied: 1 appends a load-more page, while 0 (tab,
        // filter or status reload) and 2 (pull-to-refresh) replace the list. canLoadData goes
        // false here so gestures are ignored until a reply or failure.
        if (NetWork.isNetworkAvailable(mContext)) {
            canLoadData = false;
            HashMap<String, String> params = new HashMap<>();
            params.put("page", String.valueOf(page));
            // mainType 1 adds special_id and the session-time sort, and 2 adds category, quality
            // and sort. Every other value, 0 or 3, sends mateTime as sort.
            params.put("type", mainType + "");
            if (mainType == 1) {
                params.put("special_id", specialId);
                params.put("sort", sessionTime);
            } else if (mainType == 2) {
                params.put("master_classify_id", bigSellType);
                params.put("px", quality);
                params.put("sort", sort);
            } else {
                params.put("sort", mateTime);
            }

            YJZXHttpUtils.getData(getLifecycleActivity(), "https://appapi.auction.example/api2020/mall/manage/index", params, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    // The refresh indicators are closed and loading is re-enabled before the
                    // result code is checked. A non-200 reply therefore still ends the spinner,
                    // but it leaves the list unchanged and rolls a load-more's page back.
                    canLoadData = true;
                    onLoad();
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        List<SelfAuctionListBean> list = JsonUtils.stringToNormalListWithData(result, "list", SelfAuctionListBean.class);
                        // The three header counts are read as strings and parsed in the try block
                        // below, so a missing or non-numeric count skips the header update without
                        // stopping the list update.
                        String idleNum = JsonUtils.parseStringFromData2(result, "count", "mall_idle_count");
                        String bargainNum = JsonUtils.parseStringFromData2(result, "count", "mall_bargain_count");
                        String passNum = JsonUtils.parseStringFromData2(result, "count", "mall_pass_count");
                        int payInNum = JsonUtils.parseIntFromData2(result, "count", "mall_pay_in_count");
                        // A non-zero pay-in count shows the banner, for example 2 gives
                        // "有2件在售商品，买家正在付款"; zero hides it.
                        if (payInNum != 0) {
                            llSellNum.setVisibility(View.VISIBLE);
                            tvSellNum.setText("有" + payInNum + "件在售商品，买家正在付款");
                        } else {
                            llSellNum.setVisibility(View.GONE);
                        }
                        isVip = JsonUtils.parseIntFromData(result, "vip_is_renew");
                        try {
                            // Casts the host activity to SelfAuctionManageActivity to refresh its
                            // counters; any exception from the cast or parsing is caught and
                            // printed.
                            if (getLifecycleActivity() != null) {
                                ((SelfAuctionManageActivity) getLifecycleActivity()).refreshNum(Integer.parseInt(idleNum), Integer.parseInt(bargainNum), Integer.parseInt(passNum));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Any non-empty page shows the list and enables load-more, which initData
                        // disabled.
                        if (list.size() != 0) {
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            if (listViewFlag == 1) {
                                dataList.addAll(list);
                            } else {
                                // last_page is refreshed only here. The old list is cleared before
                                // the reference is swapped, then the adapter is handed the new
                                // list and reattached to the view.
                                last_page = JsonUtils.parseListPageAmount(result);
                                dataList.clear();
                                dataList = list;
                                listAdapter.setDataList(dataList);
                                recyclerView.setAdapter(listAdapter);
                            }
                            listAdapter.notifyDataSetChanged();
                        } else {
                            // An empty load-more rolls the page back, for example a requested page
                            // 3 returns to 2. An empty page-1 load clears the rows and shows the
                            // empty view.
                            if (listViewFlag == 1) {
                                current_page--;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }

                    } else if (listViewFlag == 1) {
                        current_page--;
                    }
                }

                @Override
                public void onError(String result, int code) {
                    // Any failure rolls back a load-more page and shows the empty view if no rows
                    // remain. Error code 999 opens the login screen, and other errors show the
                    // returned text.
                    loadingDialog.dismiss();
                    loadFail(listViewFlag);
                    canLoadData = true;
                    onLoad();
                    if (code == 999) {
                        Intent finishIntent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(finishIntent);
                    } else {
                        ToastUtil.showToast(result);
                    }
                }
            });
        } else {
            // Offline: the same cleanup as onError, but with no toast and no login redirect.
            loadingDialog.dismiss();
            loadFail(listViewFlag);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * Decrements only for a load-more, so the next onLoadMore asks for the same page again.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        // The empty view appears only when no rows are held; a failed refresh leaves earlier rows
        // on screen.
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /*结束刷新或加载的方法*/
    private void onLoad() {
        // Both indicators are closed whichever gesture started the load, so this one helper serves
        // every reply and failure path.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }
}

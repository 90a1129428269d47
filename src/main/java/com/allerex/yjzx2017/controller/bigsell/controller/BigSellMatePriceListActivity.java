/*
 * Shows a paged four-column grid of listed goods, an advert banner, and a gold/silver price panel
 * whose prices are polled every 30 seconds. getData loads list pages. Its first successful
 * response sets isLoad and calls getNewData, which fetches both price beans and then always queues
 * its own next run through scheduleNewData and the handler. The gold tab shows a table built by
 * hand in createView, while the silver tab feeds silverList to a RecyclerView. onPause stops the
 * polling and onResume restarts it. A change in either published price slides in a notice whose
 * refresh button reloads page 1.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.activity.tool.HistoryDealInfoActivity;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellMateListPriceAdapter;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellMatePriceListAdapter;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainNewBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMatePriceBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMatePriceShowBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.necer.HomeNewFragment;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.necer.base.view.GridSpacingItemDecoration;
import com.allerex.yjzx2017.necer.bean.HomeNewDataBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;
import com.allerex.yjzx2017.view.videocut.ScreenUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the pull-to-refresh and load-more callbacks of SmartRefreshLayout, so onRefresh and
 * onLoadMore below are driven by user gestures on the list.
 */
public class BigSellMatePriceListActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.mate_price_list_ll_tab_gold)
    LinearLayout llTabGold;
    @BindView(R.id.mate_price_list_tv_tab_gold)
    TextView tvTabGold;
    @BindView(R.id.mate_price_list_tv_tab_gold_normal)
    TextView tvTabGoldNormal;
    @BindView(R.id.mate_price_list_tv_tab_gold_line)
    TextView tvTabGoldLine;
    @BindView(R.id.mate_price_list_ll_tab_silver)
    LinearLayout llTabSilver;
    @BindView(R.id.mate_price_list_tv_tab_silver)
    TextView tvTabSilver;
    @BindView(R.id.mate_price_list_tv_tab_silver_normal)
    TextView tvTabSilverNormal;
    @BindView(R.id.mate_price_list_tv_tab_silver_line)
    TextView tvTabSilverLine;
    @BindView(R.id.mate_price_list_tv_gold_price)
    TextView tvGoldPrice;
    @BindView(R.id.mate_price_list_tv_silver_price)
    TextView tvSilverPrice;
    @BindView(R.id.mate_price_list_tv_refresh)
    TextView tvRefresh;
    @BindView(R.id.mate_price_list_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.mate_price_list_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.mate_price_list_fl_notice)
    FrameLayout flNotice;
    @BindView(R.id.mate_price_price_tv_hint)
    TextView tvHint;
    @BindView(R.id.mate_price_price_ll_view)
    LinearLayout llView;
    @BindView(R.id.mate_price_price_recycler)
    RecyclerView priceRecycler;
    @BindView(R.id.mate_price_list_ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Guards against overlapping list requests: getData clears it before a request and every
     * outcome sets it back, and onRefresh/onLoadMore do nothing while it is false.
     */
    private boolean canLoadData = false;
    /**
     * Page last requested from the list endpoint; load-more moves it forward first and rolls it
     * back by one when that page fails or comes back empty.
     */
    private int current_page = 1;
    /**
     * Page count taken from the newest page-1 response; load-more stops once current_page reaches
     * it.
     */
    private int last_page = 1;
    /**
     * Backing list for the grid adapter; a fresh load (type 0 or 2) replaces the reference with
     * the response list, and load-more appends to it.
     */
    private List<BigSellMainNewBean> dataList = new ArrayList<>();
    private BigSellMatePriceListAdapter listAdapter;
    private BigSellMateListPriceAdapter priceAdapter;
    private BigSellMatePriceBean goldBean, silverBean;
    /**
     * Rows for the silver RecyclerView: index 0 carries the column headers, and each later row
     * pairs a left title with its data row.
     */
    private List<BigSellMatePriceShowBean> goldList = new ArrayList<>(), silverList = new ArrayList<>();
    /**
     * Rule texts from the list response: silverText fills tvHint on the silver tab, and goldText
     * fills the merged cell of the gold table.
     */
    private String goldText, silverText;
    /**
     * Gold table rows for createView: row 0 is goldBean.top_title and rows 1..n are
     * goldBean.datas, so data row r sits at index r + 1.
     */
    private List<List<String>> goldValues = new ArrayList<>();
    /**
     * What the polling handler listens for; scheduleNewData removes any queued copy before
     * posting, so at most one poll waits in the queue.
     */
    private final int LOAD_NEW_MESSAGE = 10001;
    /**
     * Last seen yj_price values; 0 means no price has been seen yet, so the first response never
     * raises the change notice.
     */
    private double yj_gold_price = 0, yj_silver_price = 0;
    private int current_tab = 0;// 0:黄金 1:白银
    /**
     * Set after the first successful list response; onResume restarts price polling only once this
     * is true.
     */
    private boolean isLoad = false;
    /**
     * True between onPause and onResume; responses arriving then do not schedule another poll.
     */
    private boolean isPaused = false;
    /**
     * Delay between price polls in milliseconds (30 s).
     */
    private final int TIME_INTERVAL = 30000;

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_sell_mate_price_list;
    }

    /**
     * Both tab handlers only change state when the other tab is active, so tapping the current tab
     * does nothing. The gold tab reuses the table already in llView rather than rebuilding it, and
     * the silver tab rebinds priceAdapter to the latest silverList.
     */
    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
        ivAdd.setOnClickListener(new ClickProxy(view -> {
            Intent intent = new Intent(mContext, BigSellMatePriceSelectTypeActivity.class);
            mContext.startActivity(intent);
        }));
        llTabGold.setOnClickListener(new ClickProxy(view -> {
            if (current_tab != 0) {
                current_tab = 0;
                tvTabGold.setVisibility(View.VISIBLE);
                tvTabGoldNormal.setVisibility(View.GONE);
                tvTabSilver.setVisibility(View.GONE);
                tvTabSilverNormal.setVisibility(View.VISIBLE);
                tvTabGoldLine.setVisibility(View.VISIBLE);
                tvTabSilverLine.setVisibility(View.INVISIBLE);
                // The beans stay null until the first price response, so the labels keep their
                // earlier text if a tab is tapped before that.
                if (goldBean != null) {
                    tvGoldPrice.setText("实时黄金(克)：" + goldBean.price + "元");
                    tvSilverPrice.setText("易金牌价(克)：" + goldBean.yj_price + "元");
                }
                tvHint.setVisibility(View.GONE);
                priceRecycler.setVisibility(View.GONE);
                llView.setVisibility(View.VISIBLE);
            }
        }));
        llTabSilver.setOnClickListener(new ClickProxy(view -> {
            if (current_tab != 1) {
                current_tab = 1;
                tvTabGold.setVisibility(View.GONE);
                tvTabGoldNormal.setVisibility(View.VISIBLE);
                tvTabSilver.setVisibility(View.VISIBLE);
                tvTabSilverNormal.setVisibility(View.GONE);
                tvTabSilverLine.setVisibility(View.VISIBLE);
                tvTabGoldLine.setVisibility(View.INVISIBLE);
                if (silverBean != null) {
                    tvGoldPrice.setText("实时白银(克)：" + silverBean.price + "元");
                    tvSilverPrice.setText("易金牌价(克)：" + silverBean.yj_price + "元");
                }
                tvHint.setVisibility(View.VISIBLE);
                priceRecycler.setVisibility(View.VISIBLE);
                llView.setVisibility(View.GONE);
                // 实例化数据
                priceAdapter.setType(1);
                // Type 1 selects the silver layout in the adapter; the adapter is set again so the
                // list redraws from the current silverList contents.
                priceAdapter.setDataList(silverList);
                priceRecycler.setAdapter(priceAdapter);
                priceAdapter.notifyDataSetChanged();
                tvHint.setText(silverText);
            }
        }));
        // Slides the change notice back up by 31 dp and hides it, then reloads page 1 as a type-0
        // load, which replaces the grid contents.
        tvRefresh.setOnClickListener(new ClickProxy(view -> {
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator animator = ObjectAnimator.ofFloat(flNotice, "translationY", 0.0f, -ScreenUtils.dipConvertPx(mContext, 31.0f));
            animator.setDuration(1000);
            set.play(animator);
            set.start();
            flNotice.setVisibility(View.GONE);

            // Page 1 with type 0 makes getData replace dataList and refresh last_page, and its
            // success also calls getNewData, which refreshes the prices.
            current_page = 1;
            loadingDialog.show();
            getData(current_page, 0);
        }));
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initData() {
        // Load-more starts disabled and is turned on by getData only after a non-empty page
        // arrives, so an empty list never offers paging.
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60f);
        smartRefreshLayout.setFooterHeight(60f);
        // Four equal columns with 10 dp spacing; the decoration is added only when none exists, so
        // a repeat call does not stack spacing.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(4, (int) CommonUtils.dp2px(10f), false);
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        priceAdapter = new BigSellMateListPriceAdapter(mContext);
        priceRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new BigSellMatePriceListAdapter(mContext);
        // Items with deal_status 1 open the deal history screen keyed by record_id; all others
        // open the item detail screen keyed by id.
        listAdapter.setOnItemClickListener((i, bean) -> {
            Intent intent;
            if (bean.deal_status == 1) {//已交易
                intent = new Intent(mContext, HistoryDealInfoActivity.class);
                intent.putExtra("id", bean.record_id);
            } else {
                intent = new Intent(mContext, BigSellInfoActivity.class);
                intent.putExtra("id", bean.id);
            }

            mContext.startActivity(intent);
        });

        // Starts the first list load; its success chains into the first price fetch, which starts
        // the 30-second polling.
        loadingDialog.show();
        current_page = 1;
        getData(current_page, 0);
        getBannerList();
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("料价币专区");
        ivAdd.setVisibility(View.VISIBLE);
        ivAdd.setImageResource(R.mipmap.icon_mate_list_add);
    }

    /**
     * isPaused is cleared before getNewData so that the scheduleNewData call at the end of that
     * request is allowed to queue the next poll.
     */
    @Override
    public void onResume() {
        isPaused = false;
        if (isLoad) {
            getNewData();
        }
        super.onResume();
    }

    /**
     * Removing the queued message plus isPaused means a request still in flight will not queue
     * another poll when it returns.
     */
    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        handler.removeMessages(LOAD_NEW_MESSAGE);
    }

    /**
     * Requests advert type 14 and, when the list is non-empty, fills the banner with every pic_url
     * in response order. The banner height is sized from the first image, and autoplay advances
     * every 3000 ms. Failures leave the banner as it was.
     */
    private void getBannerList() {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("advert_type", "14");
            YJZXHttpUtils.getData(this, "https://appapi.shop.example/api2020/advert/list", map, new NetCallback() {
                @Override
                public void onSuccess(String message) {
                    // Either this call or the list request may finish first, so both dismiss the
                    // loading dialog.
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(message))) {
                        List<HomeNewDataBean.BannerList> list = JsonUtils.stringToNormalList(message, "data", HomeNewDataBean.BannerList.class);
                        if (list.size() != 0) {
                            banner.setVisibility(View.VISIBLE);
                            String url = list.get(0).pic_url;
                            GlideUtils.setBannerHeight(mContext, url, banner, 32);
                            banner.setClipToOutline(true);
                            banner.setVisibility(View.VISIBLE);
                            banner.setImageLoader(new HomeNewFragment.GlideImageLoaderHome());
                            List<String> showList = new ArrayList<>();
                            HomeNewDataBean.BannerList bannerList;
                            for (int i = 0; i < list.size(); i++) {
                                bannerList = list.get(i);
                                showList.add(bannerList.pic_url);
                            }
                            banner.setImages(showList);
                            banner.setBannerStyle(1);
                            banner.setIndicatorGravity(6);
                            banner.setBannerAnimation(Transformer.Default);
                            banner.isAutoPlay(true);
                            banner.setDelayTime(3000);
                            banner.start();
                            // The tapped index is passed together with the full advert list, so
                            // the click handler can look up the matching entry.
                            banner.setOnBannerListener(i -> Util.BannerClick(mContext, i, list));
                        }
                    }
                }

                @Override
                public void onError(String message, int code) {

                }
            });
        }
    }

    /**
     * Example: with current_page 2 and last_page 3, page 3 is requested as a type-1 append; with
     * current_page 3 a toast is shown and the footer is closed at once.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (canLoadData) {
            if (current_page < last_page) {
                current_page += 1;
                getData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * A queued poll is dropped here because a successful list reload calls getNewData, which
     * fetches prices and queues a fresh poll.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        handler.removeMessages(LOAD_NEW_MESSAGE);
        getBannerList();

        // If a list request is already running, no reload is started, and the header closes when
        // that request's callback calls onLoad.
        if (canLoadData) {
            current_page = 1;
            getData(current_page, 2);
        }

    }

    /**
     * Loads one page of goods. type 0 is a first or manual load, 1 is load-more and 2 is
     * pull-to-refresh. Only type 1 appends to the grid; 0 and 2 replace its contents and update
     * last_page. Each outcome, including no network, calls onLoad and sets canLoadData back to
     * true.
     */
    private void getData(final int page, final int type) {
        if (NetWork.isNetworkAvailable(mContext)) {
            canLoadData = false;
            HashMap<String, String> params = new HashMap<>();
            params.put("page", String.valueOf(page));


            YJZXHttpUtils.getData(this, "https://appapi.shop.example/api2020/material/goods/list", params, new NetCallback() {
                @Override
                public void onSuccess(String message) {
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();
                    // Only a "200" result code is treated as data, so on any other code the grid
                    // and texts keep their previous state.
                    if ("200".equals(JsonUtils.getReturnResultCode(message))) {
                        List<BigSellMainNewBean> data = JsonUtils.stringToNormalListWithData(message, "list", BigSellMainNewBean.class);
                        //金、银说明
                        goldText = JsonUtils.parseStringFromData2(message, "material_rule", "gold_rule");
                        silverText = JsonUtils.parseStringFromData2(message, "material_rule", "silver_rule");
                        // The hint takes the rule text of whichever tab is showing, so a reload
                        // keeps tvHint matched to the current tab.
                        if (current_tab == 0) {
                            tvHint.setText(goldText);
                        } else {
                            tvHint.setText(silverText);
                        }
                        // Every successful list response fetches prices at once, and that request
                        // then queues the next poll.
                        isLoad = true;
                        getNewData();
                        if (data.size() == 0) {
                            // An empty load-more page means there is nothing beyond the current
                            // page, so the page counter returns to the last page that had data.
                            if (type == 1) {
                                current_page -= 1;
                            } else {
                                // An empty fresh load clears the grid and shows the empty view in
                                // its place.
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        } else {
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            if (type == 1) {
                                dataList.addAll(data);
                                listAdapter.notifyDataSetChanged();
                            } else {
                                // last_page is read only on fresh loads, so the page count stays
                                // fixed while appending.
                                last_page = JsonUtils.parseListPageAmount(message);
                                dataList.clear();
                                // The response list becomes the backing list, and the adapter is
                                // given it again so later appends through dataList reach the
                                // adapter.
                                dataList = data;
                                listAdapter.setDataList(dataList);
                                recyclerView.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }

                        }

                    }
                }

                @Override
                public void onError(String message, int code) {
                    loadingDialog.dismiss();
                    loadFail(type);
                    canLoadData = true;
                    onLoad();
                    // Code 999 sends the user to the login screen; any other error shows the
                    // server message as a toast.
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(message);
                    }
                }
            });
        } else {
            // Without a network the request is skipped but handled like a failure, so a load-more
            // still rolls back its page and the refresh layout still closes.
            loadingDialog.dismiss();
            loadFail(type);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * On a failed load-more (flag 1) the page counter is rolled back so the same page is requested
     * again next time; the empty view appears only if the grid has no items.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page -= 1;
        }
        setEmptyAdapter();
    }

    /**
     * Shows the empty placeholder only when the list is empty, so a failed load never hides items
     * already on screen.
     */
    private void setEmptyAdapter() {
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Closes both the header and the footer animation, so one call covers every load type.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    /**
     * Rebuilds the gold table in llView from goldBean and goldValues. It first adds a fixed 46 dp
     * column (a title image plus one cell per left_title), then a column of rows built from
     * goldValues. Rows whose index lies between start_y + 1 and end_y + 1 form a merged block that
     * holds goldText. Every cell is 28 dp high and rows are split by 0.5 dp lines. goldBean must
     * be non-null before this is called.
     */
    private void createView() {
        llView.removeAllViews();
        // 添加表头
        LinearLayout linearLayout1 = new LinearLayout(mContext);
        // Column width 46 dp. Each left title takes 28.5 dp (a 0.5 dp line plus a 28 dp cell)
        // under a 28 dp image, to line up with the data rows beside it.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ScreenUtils.dipConvertPx(mContext, 46), ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout1.setOrientation(LinearLayout.VERTICAL);
        linearLayout1.setLayoutParams(params1);
        // 第一块图片
        ImageView imageView = new ImageView(mContext);
        LinearLayout.LayoutParams headImageParams = new LinearLayout.LayoutParams(ScreenUtils.dipConvertPx(mContext, 46), ScreenUtils.dipConvertPx(mContext, 28));
        imageView.setLayoutParams(headImageParams);
        imageView.setImageResource(R.mipmap.icon_mate_price_iv_gold_title);
        linearLayout1.addView(imageView);
        // 第一列表头
        for (int i = 0; i < goldBean.left_title.size(); i++) {
            // 分割线
            TextView tvLine = new TextView(mContext);
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ScreenUtils.dipConvertPx(mContext, 46), ScreenUtils.dipConvertPx(mContext, 0.5f));
            tvLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.community_top_line_color));
            tvLine.setLayoutParams(lineParams);
            linearLayout1.addView(tvLine);
            // 文字说明
            TextView tvTitle = new TextView(mContext);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ScreenUtils.dipConvertPx(mContext, 46), ScreenUtils.dipConvertPx(mContext, 28));
            tvTitle.setText(goldBean.left_title.get(i));
            tvTitle.setTextSize(9f);
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
            tvTitle.setLayoutParams(titleParams);
            linearLayout1.addView(tvTitle);
        }

        llView.addView(linearLayout1);
        LinearLayout linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(params);
        // Tracks whether the merged block has been drawn; the first row inside the block draws it
        // all, and the later block rows add no views.
        boolean textShow = false;
        // Each pass builds one horizontal row. Rows inside the merged block after its first row
        // end up with no children, so they take no height because of wrap_content.
        for (int i = 0; i < goldValues.size(); i++) {
            LinearLayout linearLayoutChild = new LinearLayout(mContext);
            LinearLayout.LayoutParams paramsChild = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayoutChild.setOrientation(LinearLayout.HORIZONTAL);
            linearLayoutChild.setLayoutParams(paramsChild);
            for (int j = 0; j < goldValues.get(i).size(); j++) {
                // The goldValues index is offset by one because row 0 is the header, so start_y =
                // 1 and end_y = 3 merge indices 2 to 4. Outside that range each value becomes an
                // equal-weight cell with a top divider, except in the header row, and a left
                // divider.
                if (i < goldBean.start_y + 1 || i > goldBean.end_y + 1) {
                    LinearLayout linearLayoutWZY1 = new LinearLayout(mContext);
                    LinearLayout.LayoutParams paramsWZY1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                    paramsWZY1.weight = 1;
                    linearLayoutWZY1.setOrientation(LinearLayout.VERTICAL);
                    linearLayoutWZY1.setLayoutParams(paramsWZY1);
                    // 横向分割线
                    if (i != 0) {
                        TextView tvLine = new TextView(mContext);
                        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dipConvertPx(mContext, 0.5f));
                        tvLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.community_top_line_color));
                        tvLine.setLayoutParams(lineParams);
                        linearLayoutWZY1.addView(tvLine);
                    }

                    // 横向文字
                    LinearLayout wzyLine1 = new LinearLayout(mContext);
                    LinearLayout.LayoutParams wzyLine1Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dipConvertPx(mContext, 28));
                    wzyLine1.setOrientation(LinearLayout.HORIZONTAL);
                    wzyLine1.setLayoutParams(wzyLine1Params);
                    // 竖向分割线
                    TextView tvWZYShuxian1 = new TextView(mContext);
                    LinearLayout.LayoutParams wzyLine1LineParams = new LinearLayout.LayoutParams(ScreenUtils.dipConvertPx(mContext, 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
                    tvWZYShuxian1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.community_top_line_color));
                    tvWZYShuxian1.setLayoutParams(wzyLine1LineParams);
                    wzyLine1.addView(tvWZYShuxian1);
                    // 文字
                    TextView tvWZY1 = new TextView(mContext);
                    LinearLayout.LayoutParams wzyLine1TextParams = new LinearLayout.LayoutParams(ScreenUtils.dipConvertPx(mContext, 0), ViewGroup.LayoutParams.MATCH_PARENT);
                    tvWZY1.setText(goldValues.get(i).get(j));
                    wzyLine1TextParams.weight = 1;
                    tvWZY1.setTextSize(9f);
                    tvWZY1.setGravity(Gravity.CENTER);
                    tvWZY1.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                    tvWZY1.setLayoutParams(wzyLine1TextParams);
                    wzyLine1.addView(tvWZY1);

                    linearLayoutWZY1.addView(wzyLine1);
                    linearLayoutChild.addView(linearLayoutWZY1);
                } else {
                    // 合并区域只绘制一次
                    if (textShow == false) {
                        textShow = true;
                        // 横向文字
                        LinearLayout wzy1 = new LinearLayout(mContext);
                        LinearLayout.LayoutParams wzy1Params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // When start_x is above 1, a column of weight 1 to the left of the merged
                        // cell lists the column-0 value of each merged row. Because i is the first
                        // merged index, each of these sub-rows gets a top divider unless the block
                        // starts at row 0.
                        if (goldBean.start_x > 1) {
                            // 前面还有表格需要显示
                            wzy1Params.weight = 1;
                            wzy1.setOrientation(LinearLayout.VERTICAL);
                            wzy1.setLayoutParams(wzy1Params);


                            // 下属横向文字
                            for (int k = goldBean.start_y + 1; k <= goldBean.end_y + 1; k++) {
                                // 横向分割线
                                if (i != 0) {
                                    TextView tvWZYLine = new TextView(mContext);
                                    LinearLayout.LayoutParams wzyLineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dipConvertPx(mContext, 0.5f));
                                    tvWZYLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.community_top_line_color));
                                    tvWZYLine.setLayoutParams(wzyLineParams);
                                    wzy1.addView(tvWZYLine);
                                }
                                // 横向子文字
                                LinearLayout wzyLae = new LinearLayout(mContext);
                                LinearLayout.LayoutParams wzyLaeLineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dipConvertPx(mContext, 28));
                                wzyLae.setOrientation(LinearLayout.HORIZONTAL);
                                wzyLae.setLayoutParams(wzyLaeLineParams);
                                // 竖向分割线
                                TextView tvWZYShuxian = new TextView(mContext);
                                LinearLayout.LayoutParams wzyLineChildLineParams = new LinearLayout.LayoutParams(ScreenUtils.dipConvertPx(mContext, 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
                                tvWZYShuxian.setBackgroundColor(ContextCompat.getColor(mContext, R.color.community_top_line_color));
                                tvWZYShuxian.setLayoutParams(wzyLineChildLineParams);
                                wzyLae.addView(tvWZYShuxian);
                                // 文字
                                TextView tvWZYChild = new TextView(mContext);
                                LinearLayout.LayoutParams wzyLineChildTextParams = new LinearLayout.LayoutParams(ScreenUtils.dipConvertPx(mContext, 0), ViewGroup.LayoutParams.MATCH_PARENT);
                                tvWZYChild.setText(goldValues.get(k).get(0));
                                wzyLineChildTextParams.weight = 1;
                                tvWZYChild.setTextSize(9f);
                                tvWZYChild.setGravity(Gravity.CENTER);
                                tvWZYChild.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                                tvWZYChild.setLayoutParams(wzyLineChildTextParams);
                                wzyLae.addView(tvWZYChild);

                                wzy1.addView(wzyLae);
                            }
                            linearLayoutChild.addView(wzy1);
                        }
                        // 中间的文字
                        LinearLayout linearLayoutWZY = new LinearLayout(mContext);
                        LinearLayout.LayoutParams paramsWZY = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // The merged cell spans its columns through its weight. For example,
                        // start_x 2 and end_x 4 give weight 3 against weight 1 for each side
                        // column.
                        paramsWZY.weight = goldBean.end_x - goldBean.start_x + 1;
                        linearLayoutWZY.setOrientation(LinearLayout.VERTICAL);
                        linearLayoutWZY.setLayoutParams(paramsWZY);

                        // 横向分割线
                        if (i != 0) {
                            TextView tvLine = new TextView(mContext);
                            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dipConvertPx(mContext, 0.5f));
                            tvLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.community_top_line_color));
                            tvLine.setLayoutParams(lineParams);
                            linearLayoutWZY.addView(tvLine);
                        }

                        // 横向文字
                        LinearLayout wzyLine = new LinearLayout(mContext);
                        // Height covers the merged rows plus the dividers between them. For
                        // example, start_y 1 and end_y 3 give 28 * 3 + 0.5 * 2 = 85 dp, matching
                        // three 28 dp rows with two 0.5 dp lines.
                        float height = 28 * (goldBean.end_y - goldBean.start_y + 1) + 0.5f * (goldBean.end_y - goldBean.start_y);
                        LinearLayout.LayoutParams wzyLineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dipConvertPx(mContext, height));
                        wzyLine.setOrientation(LinearLayout.HORIZONTAL);
                        wzyLine.setLayoutParams(wzyLineParams);
                        // 竖向分割线
                        TextView tvWZYShuxian = new TextView(mContext);
                        LinearLayout.LayoutParams wzyLineLineParams = new LinearLayout.LayoutParams(ScreenUtils.dipConvertPx(mContext, 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
                        tvWZYShuxian.setBackgroundColor(ContextCompat.getColor(mContext, R.color.community_top_line_color));
                        tvWZYShuxian.setLayoutParams(wzyLineLineParams);
                        wzyLine.addView(tvWZYShuxian);
                        // 文字
                        TextView tvWZY = new TextView(mContext);
                        LinearLayout.LayoutParams wzyLineTextParams = new LinearLayout.LayoutParams(ScreenUtils.dipConvertPx(mContext, 0), ViewGroup.LayoutParams.MATCH_PARENT);
                        wzyLineTextParams.weight = 1;
                        tvWZY.setTextSize(10f);
                        tvWZY.setText(goldText);
                        tvWZY.setGravity(Gravity.CENTER);
                        tvWZY.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                        tvWZY.setLayoutParams(wzyLineTextParams);
                        wzyLine.addView(tvWZY);

                        linearLayoutWZY.addView(wzyLine);
                        linearLayoutChild.addView(linearLayoutWZY);

                        // A right-hand column appears only when end_x is below the header count.
                        // It lists the value at index end_x for each merged row, at the same
                        // weight as one ordinary cell.
                        if (goldBean.end_x < goldBean.top_title.size()) {
                            LinearLayout wzy3 = new LinearLayout(mContext);
                            LinearLayout.LayoutParams wzy3Params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                            wzy3Params.weight = 1;
                            wzy3.setOrientation(LinearLayout.VERTICAL);
                            wzy3.setLayoutParams(wzy3Params);
                            // 下属横向文字
                            for (int k = goldBean.start_y + 1; k <= goldBean.end_y + 1; k++) {
                                // 横向分割线
                                if (i != 0) {
                                    TextView tvWZYLine = new TextView(mContext);
                                    LinearLayout.LayoutParams wzyLineParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dipConvertPx(mContext, 0.5f));
                                    tvWZYLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.community_top_line_color));
                                    tvWZYLine.setLayoutParams(wzyLineParams2);
                                    wzy3.addView(tvWZYLine);
                                }
                                // 横向子文字
                                LinearLayout wzyLae = new LinearLayout(mContext);
                                LinearLayout.LayoutParams wzyLaeLineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dipConvertPx(mContext, 28));
                                wzyLae.setOrientation(LinearLayout.HORIZONTAL);
                                wzyLae.setLayoutParams(wzyLaeLineParams);
                                // 竖向分割线
                                TextView tvWZYShuxian2 = new TextView(mContext);
                                LinearLayout.LayoutParams wzyLineLineParams1 = new LinearLayout.LayoutParams(ScreenUtils.dipConvertPx(mContext, 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
                                tvWZYShuxian2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.community_top_line_color));
                                tvWZYShuxian2.setLayoutParams(wzyLineLineParams1);
                                wzyLae.addView(tvWZYShuxian2);
                                // 文字
                                TextView tvWZY2 = new TextView(mContext);
                                LinearLayout.LayoutParams wzyLineTextParams1 = new LinearLayout.LayoutParams(ScreenUtils.dipConvertPx(mContext, 0), ViewGroup.LayoutParams.MATCH_PARENT);
                                tvWZY2.setText(goldValues.get(k).get(goldBean.end_x));
                                wzyLineTextParams1.weight = 1;
                                tvWZY2.setTextSize(9f);
                                tvWZY2.setGravity(Gravity.CENTER);
                                tvWZY2.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                                tvWZY2.setLayoutParams(wzyLineTextParams1);
                                wzyLae.addView(tvWZY2);

                                wzy3.addView(wzyLae);
                            }
                            linearLayoutChild.addView(wzy3);
                        }
                    }

                }

            }
            linearLayout.addView(linearLayoutChild);
        }

        llView.addView(linearLayout);

        ViewGroup.LayoutParams layoutViewParams = llView.getLayoutParams();
        // The outer height is set by hand from the row count. For example, 6 rows give 6 * 28 + 5
        // * 0.5 = 170.5, truncated to 170 dp before the dp-to-px conversion.
        int viewHeight = (int) (goldValues.size() * 28 + (goldValues.size() - 1) * 0.5);
        layoutViewParams.height = ScreenUtils.dipConvertPx(mContext, viewHeight);
        llView.setLayoutParams(layoutViewParams);
        llView.invalidate();
    }

    /**
     * Fetches both price beans, rebuilds the gold rows and silverList, and redraws whichever tab
     * is showing. It then compares the new yj_price values with the stored ones to decide whether
     * to show the notice. On success, on error and with no network it ends in scheduleNewData, so
     * polling keeps running until onPause.
     */
    private void getNewData() {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> params = new HashMap<>();
            YJZXHttpUtils.getData(this, "https://appapi.shop.example/api2020/gold/price_v2", params, new NetCallback() {
                @Override
                public void onSuccess(String message) {
                    if ("200".equals(JsonUtils.getReturnResultCode(message))) {
                        goldBean = JsonUtils.stringToBeanWithData(message, "gold", BigSellMatePriceBean.class);
                        silverBean = JsonUtils.stringToBeanWithData(message, "silver", BigSellMatePriceBean.class);
                        if (goldBean != null) {
                            // goldValues is cleared before refilling, so each poll replaces the
                            // table data rather than adding to it.
                            goldValues.clear();
                            goldValues.add(goldBean.top_title);
                            goldValues.addAll(goldBean.datas);
                        }
                        if (silverBean != null) {
                            silverList.clear();
                            BigSellMatePriceShowBean silverTitle = new BigSellMatePriceShowBean();
                            silverTitle.values = silverBean.top_title;
                            silverList.add(silverTitle);
                            // Silver rows follow left_title. When datas has fewer rows than there
                            // are titles, the extra rows get a title and no values.
                            for (int i = 0; i < silverBean.left_title.size(); i++) {
                                BigSellMatePriceShowBean bean = new BigSellMatePriceShowBean();
                                bean.title = silverBean.left_title.get(i);
                                if (i < silverBean.datas.size()) {
                                    bean.values = silverBean.datas.get(i);
                                }
                                silverList.add(bean);
                            }
                        }

                        // Only the visible tab is redrawn; the gold table is rebuilt on every poll
                        // while the gold tab shows, and the silver tab rebinds priceAdapter to the
                        // new silverList.
                        if (current_tab == 0) {
                            tvGoldPrice.setText("实时黄金(克)：" + goldBean.price + "元");
                            tvSilverPrice.setText("易金牌价(克)：" + goldBean.yj_price + "元");
                            tvHint.setVisibility(View.GONE);
                            priceRecycler.setVisibility(View.GONE);
                            llView.setVisibility(View.VISIBLE);
                            createView();
                        } else {
                            tvGoldPrice.setText("实时白银(克)：" + silverBean.price + "元");
                            tvSilverPrice.setText("易金牌价(克)：" + silverBean.yj_price + "元");
                            priceAdapter.setDataList(silverList);
                            tvHint.setVisibility(View.VISIBLE);
                            priceRecycler.setVisibility(View.VISIBLE);
                            llView.setVisibility(View.GONE);
                            // 实例化数据
                            priceRecycler.setAdapter(priceAdapter);
                            priceAdapter.notifyDataSetChanged();
                        }

                        double goldNew = Double.parseDouble(goldBean.yj_price);
                        double silverNew = Double.parseDouble(silverBean.yj_price);
                        // The notice shows only when a stored price exists and differs. For
                        // example, a stored gold price of 400.5 and a new one of 401.0 slide the
                        // notice down from -31 dp to 0 over 1000 ms, while the first response
                        // (stored 0) only records the prices.
                        if ((yj_gold_price != 0 && yj_gold_price != goldNew) || (yj_silver_price != 0 && yj_silver_price != silverNew)) {
                            AnimatorSet set = new AnimatorSet();
                            ObjectAnimator animator = ObjectAnimator.ofFloat(flNotice, "translationY", -ScreenUtils.dipConvertPx(mContext, 31.0f), 0f);
                            animator.setDuration(1000);
                            set.play(animator);
                            set.start();
                            flNotice.setVisibility(View.VISIBLE);
                        }
                        // The new values are stored after the comparison, so the next poll
                        // compares against this response.
                        yj_gold_price = goldNew;
                        yj_silver_price = silverNew;

                    }
                    // Runs whatever the result code, so a bad response still queues the next poll.
                    scheduleNewData();
                }

                @Override
                public void onError(String message, int code) {
                    scheduleNewData();
                }
            });
        } else {
            scheduleNewData();
        }
    }

    /**
     * Replaces any queued poll with one due TIME_INTERVAL ms from now, and queues nothing while
     * the activity is paused.
     */
    private void scheduleNewData() {
        handler.removeMessages(LOAD_NEW_MESSAGE);
        if (!isPaused) {
            handler.sendEmptyMessageDelayed(LOAD_NEW_MESSAGE, TIME_INTERVAL);
        }
    }

    /**
     * Created when the activity is constructed, so it uses the main thread's looper, and
     * getNewData and all the view updates it triggers run on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the poll message is acted on; other message codes are ignored.
            if (msg.what == LOAD_NEW_MESSAGE) {
                getNewData();
            }
        }
    };

}

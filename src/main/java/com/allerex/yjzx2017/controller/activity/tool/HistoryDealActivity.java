/*
 * Shows a history-of-deals screen whose main RecyclerView holds one of two paged lists. A
 * horizontal tab strip is loaded first, and the selected tab's list_type picks the list: 1 shows
 * auction specials in a linear list, while 0 or 2 shows a filtered item list in a two-column grid.
 * For tabs of type "all" or "mall" a filter bar appears, and its three popups (category, quality,
 * sort) store ids in cidSave, pxidSave and sortSave, which getNormalList sends with every request.
 * Refresh and load-more share current_page, last_page and canLoadData with both fetchers, which
 * take a listViewFlag of 0 for first load, 1 for append and 2 for refresh.
 */
package com.allerex.yjzx2017.controller.activity.tool;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainTypeBean;
import com.allerex.yjzx2017.controller.search.activity.SearchMainActivity;
import com.allerex.yjzx2017.controller.search.adapter.SearchTabAdapter;
import com.allerex.yjzx2017.necer.bean.HomeNewDataBean;
import com.allerex.yjzx2017.utils.ClickProxy;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 成交记录
 */
public class HistoryDealActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    /**
     * Views bound by ButterKnife to ids in the activity_history_deal layout; the history_deal_ll_*
     * containers are the three filter buttons, each paired with a label and an arrow icon.
     */
    @BindView(R.id.history_deal_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.history_deal_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.activity_back)
    ImageView ivBack;
    @BindView(R.id.history_deal_tab_recycler)
    RecyclerView tabRecycler;
    @BindView(R.id.history_deal_empty)
    TextView tvEmpty;
    @BindView(R.id.history_deal_tv_search)
    TextView tvSearch;
    @BindView(R.id.history_deal_nested)
    NestedScrollView nestedScrollView;
    @BindView(R.id.history_deal_ll_tab)
    LinearLayout llTab;
    @BindView(R.id.history_deal_ll_cate)
    LinearLayout llCate;
    @BindView(R.id.history_deal_tv_cate)
    TextView tvCate;
    @BindView(R.id.history_deal_tv_px)
    TextView tvPx;
    @BindView(R.id.history_deal_ll_px)
    LinearLayout llPx;
    @BindView(R.id.history_deal_ll_sort)
    LinearLayout llSort;
    @BindView(R.id.history_deal_tv_sort)
    TextView tvSort;
    @BindView(R.id.history_deal_iv_cate)
    ImageView ivCate;
    @BindView(R.id.history_deal_iv_px)
    ImageView ivPx;
    @BindView(R.id.history_deal_iv_sort)
    ImageView ivSort;


    private SearchTabAdapter tabAdapter;         //顶部栏
    private HistoryDealAuctionAdapter auctionAdapter;
    private HistoryDealNormalListAdapter normalListAdapter;

    /**
     * "0" is the unfiltered value; tab switches reset cidSave and pxidSave to it, and
     * getNormalList sends all three saved ids as request parameters.
     */
    private String cidSave = "0";           //当前选中的分类
    private String pxidSave = "0";          //当前选中的成色
    /**
     * Starts at "0" and becomes the id of the first sort entry once getChoiceData or a tab switch
     * finds a non-empty sortList.
     */
    private String sortSave = "0";
    /**
     * getChoiceData replaces these three lists, not their contents, with parsed server data; check
     * flags are set only while a popup is open and cleared again by its dismiss listener.
     */
    private List<BigSellMainTypeBean> cateList = new ArrayList<>();  //页签选择data
    private List<BigSellMainTypeBean> qualityList = new ArrayList<>();  //页签选择data
    private List<BigSellMainTypeBean> sortList = new ArrayList<>();  //页签选择data

    /**
     * Which filter popup is open: 1 category, 2 quality, 3 sort. It is -1 before any popup has
     * opened and 0 after one is dismissed, so showChoicePop ignores only a request for the popup
     * that is already showing.
     */
    private int currentIndex = -1;
    private PopupWindow popupWindow;
    private View popView;


    /**
     * Copied from the selected tab's list_type; onRefresh and onLoadMore use it to choose the
     * fetcher (1 means specials, any other value means the normal list).
     */
    private int currentListType;
    /**
     * Type string of the selected tab, sent as the "type" parameter and compared on tab click so
     * that tapping the current tab does nothing.
     */
    private String currentType;
    private List<HomeNewDataBean.Specialinfo> auctionList = new ArrayList<>();
    private List<HistoryDealNormalBean> normalList = new ArrayList<>();

    /**
     * False until the first fetch finishes on any path, so pull gestures made before then are
     * ignored.
     */
    private boolean canLoadData = false;
    /**
     * current_page is raised before an append request and lowered again when that request fails or
     * returns nothing; last_page bounds it in onLoadMore.
     */
    private int current_page = 1;
    private int last_page = 1;


    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);//黑色字体
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));    //返回

        tvSearch.setOnClickListener(new ClickProxy(view -> SearchMainActivity.actionStart(mContext, 2, -1, "")));  //跳转搜索

        // The filter lists are filled only by getChoiceData, which getTabList calls when the first
        // tab is "all" or "mall"; otherwise each list stays empty and its button shows a toast
        // instead of a popup.
        llCate.setOnClickListener(new ClickProxy(view -> {
            if (cateList.size()!=0){
                showChoicePop(1);
            }else{
                ToastUtil.showToast("暂无相关筛选项");
            }

        }));  //点击分类模块

        llPx.setOnClickListener(new ClickProxy(view -> {
            if (qualityList.size()!=0){
                showChoicePop(2);
            }else{
                ToastUtil.showToast("暂无相关筛选项");

            }


        }));  //点击成色模块

        llSort.setOnClickListener(new ClickProxy(view -> {
            if (sortList.size() != 0) {
                showChoicePop(3);

            }else{
                ToastUtil.showToast("暂无相关筛选项");


            }

        }));  //点击排序模块
    }

    @Override
    protected void initData() {
        // Load-more starts disabled and is enabled only after a fetch returns a non-empty page, so
        // an empty screen cannot trigger paging.
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);

        // The tab strip scrolls horizontally; its adapter is attached later, in getTabList's
        // success callback.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabRecycler.setLayoutManager(manager);

        tabAdapter = new SearchTabAdapter(mContext);
        auctionAdapter = new HistoryDealAuctionAdapter(mContext);

        // A click on a different tab resets the category and quality buttons to their default look
        // and labels, sets sort back to the first entry, clears both saved filter ids, marks the
        // tab selected and then reloads page 1 for its list type.
        tabAdapter.setOnItemClickListener(bean -> {
            if (!bean.type.equals(currentType)) {
                llCate.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_history_deal_choice_normal));
                tvCate.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                ivCate.setImageResource(R.mipmap.icon_baike_choice_arrow_down);
                tvCate.setTypeface(null);

                llPx.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_history_deal_choice_normal));
                tvPx.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                ivPx.setImageResource(R.mipmap.icon_baike_choice_arrow_down);
                tvPx.setTypeface(null);

                tvCate.setText("分类");
                tvPx.setText("品相");
                if (sortList.size() != 0) {
                    tvSort.setText(sortList.get(0).name);
                    sortSave = sortList.get(0).id;
                }

                cidSave = "0";
                pxidSave = "0";


                tabAdapter.setCurrentId(bean.type);
                currentType = bean.type;
                currentListType = bean.list_type;
                tabAdapter.notifyDataSetChanged();

                // Only "all" and "mall" tabs show the filter bar, since only the normal list
                // request uses the filter ids.
                if (bean.type.equals("all") || bean.type.equals("mall")) {
                    llTab.setVisibility(View.VISIBLE);
                } else {
                    llTab.setVisibility(View.GONE);
                }

                // list_type 1 gets a single-column layout and 0 or 2 a two-column grid, matching
                // the layouts getTabList sets for the first tab.
                if (bean.list_type == 1) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    // The loading dialog is dismissed by the fetcher on every outcome: no network,
                    // success or error.
                    loadingDialog.show();
                    normalList.clear();
                    normalListAdapter.notifyDataSetChanged();
                    current_page = 1;
                    getAuctionList(current_page, 0);

                } else if (bean.list_type == 0 || bean.list_type == 2) {
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                    loadingDialog.show();
                    auctionList.clear();
                    auctionAdapter.notifyDataSetChanged();
                    current_page = 1;
                    getNormalList(current_page, 0);
                }


            }
        });

        // Opens the auction detail screen for the tapped special, passing its id under the "id"
        // extra.
        auctionAdapter.setOnItemClickListener(specialinfo -> {
            Intent it = new Intent(mContext, HistoryDealAuctionActivity.class);
            it.putExtra("id", specialinfo.id);
            mContext.startActivity(it);

        });

        // Created here and attached to the RecyclerView only when getNormalList replaces the list;
        // the tab listener above reads this field only when a tab is clicked.
        normalListAdapter = new HistoryDealNormalListAdapter(mContext);

        // Passes the tapped trade record's special, product, record and sell-type fields to
        // Util.productClick.
        normalListAdapter.setOnItemClickListener(bean -> {
            Util.productClick(mContext, bean.trade_record_special_id, bean.trade_record_product_id, 1, bean.trade_record_id, bean.trade_record_sell_type);
        });


        // getTabList dismisses this dialog on each of its paths, and then shows it again itself
        // before fetching the first list.
        loadingDialog.show();

        getTabList();


    }

    /**
     * Builds a new PopupWindow each time one opens, because the content, grid columns and height
     * differ per filter.
     */
    private void showChoicePop(int index){
        if (currentIndex != index){
            // Dismissing the old popup runs its listener, which sets currentIndex to 0 and
            // restores that button's style, so the new index must be assigned afterwards.
            if (popupWindow != null){
                popupWindow.dismiss();
            }

            currentIndex = index;
            // Bottom padding of the filter bar is removed while a popup hangs below it; the
            // dismiss listener puts back 10dp.
            llTab.setPadding(0, ScreenUtils.dipConvertPx(mContext, 10), 0, 0);
            // Marks the entry whose id matches the saved choice so the popup opens with it
            // highlighted; only the first matching id is checked.
            if (currentIndex == 1){
                for (int i = 0; i < cateList.size(); i++) {
                    if (cateList.get(i).id.equals(cidSave)) {
                        cateList.get(i).setCheck(true);
                        break;
                    }
                }
                llCate.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_history_deal_choice_press));
                tvCate.setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color));
                ivCate.setImageResource(R.mipmap.icon_baike_choice_arrow_up);

                tvCate.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }else if (currentIndex == 2){
                for (int i = 0; i < qualityList.size(); i++) {
                    if (qualityList.get(i).id.equals(pxidSave)) {
                        qualityList.get(i).setCheck(true);
                        break;
                    }
                }

                llPx.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_history_deal_choice_press));
                tvPx.setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color));
                tvPx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ivPx.setImageResource(R.mipmap.icon_baike_choice_arrow_up);
            }else if (currentIndex == 3){
                for (int i = 0; i < sortList.size(); i++) {
                    if (sortList.get(i).id.equals(sortSave)) {
                        sortList.get(i).setCheck(true);
                        break;
                    }
                }

                llSort.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_history_deal_choice_press));
                tvSort.setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color));
                ivSort.setImageResource(R.mipmap.icon_baike_choice_arrow_up);
            }


            // Inflated with a null parent, so its root takes its size from the PopupWindow's
            // MATCH_PARENT by WRAP_CONTENT.
            popView = getLayoutInflater().inflate(R.layout.popview_history_deal_choice, null);
            RecyclerView recyclerView = popView.findViewById(R.id.popview_history_deal_recycler);
            TextView tv = popView.findViewById(R.id.popview_history_deal_choice_bg);
            // The last argument makes the popup focusable; together with a background drawable and
            // outside touches enabled, a tap outside the popup dismisses it.
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setOutsideTouchable(true);
            // Clipping is turned off so the window may be placed past the screen edges rather than
            // pushed back inside them.
            popupWindow.setClippingEnabled(false);

            HistoryDealChoiceAdapter adapter = new HistoryDealChoiceAdapter(mContext);
            ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
            // Category uses 3 columns at 120dp, quality 3 columns at 40dp and sort 2 columns at
            // 40dp; the adapter shares the filter list objects, so check flags set here are
            // visible to it.
            switch (currentIndex){
                case 1:
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                    params.height = ScreenUtils.dipConvertPx(mContext, 120);
                    recyclerView.setLayoutParams(params);
                    adapter.setData(cateList);
                    break;
                case 2:
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                    params.height = ScreenUtils.dipConvertPx(mContext, 40);
                    recyclerView.setLayoutParams(params);
                    adapter.setData(qualityList);
                    break;
                case 3:
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                    params.height = ScreenUtils.dipConvertPx(mContext, 40);
                    recyclerView.setLayoutParams(params);
                    adapter.setData(sortList);
                    break;
            }


            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();


            // Unchecks every entry, checks the tapped one and saves its id. A "全部" entry resets
            // the button label to its default title, and the dismiss listener compares against
            // that title to pick the plain or highlighted style.
            adapter.setOnItemClickListener((position, bean) -> {
                switch (currentIndex){
                    case 1:
                        for (int i = 0; i < cateList.size(); i++) {
                            cateList.get(i).setCheck(false);
                        }
                        bean.setCheck(true);
                        adapter.notifyDataSetChanged();
                        cidSave = cateList.get(position).id;
                        if ("全部".equals(cateList.get(position).name)) {
                            tvCate.setText("分类");
                        } else {
                            tvCate.setText(cateList.get(position).name);
                        }
                        break;
                    case 2:
                        for (int i = 0; i < qualityList.size(); i++) {
                            qualityList.get(i).setCheck(false);
                        }
                        bean.setCheck(true);
                        adapter.notifyDataSetChanged();
                        pxidSave = qualityList.get(position).getId();

                        if ("全部".equals(qualityList.get(position).name)) {
                            tvPx.setText("品相");
                        } else {
                            tvPx.setText(qualityList.get(position).name);
                        }
                        break;
                    case 3:
                        for (int i = 0; i < sortList.size(); i++) {
                            sortList.get(i).setCheck(false);
                        }

                        // Here the id is saved before the check flag is set; both steps finish
                        // before the reload below reads sortSave.
                        sortSave = sortList.get(position).getId();
                        bean.setCheck(true);
                        adapter.notifyDataSetChanged();

                        if ("全部".equals(sortList.get(position).name)) {
                            tvSort.setText("排序");
                        } else {
                            tvSort.setText(sortList.get(position).name);
                        }
                        break;
                }

                // Any choice reloads page 1 with listViewFlag 0, so the list is replaced rather
                // than appended, and then the popup closes, which fires its dismiss listener.
                loadingDialog.show();
                current_page = 1;
                getNormalList(current_page, 0);
                popupWindow.dismiss();


            });

            // This view is the backdrop below the option grid; tapping it closes the popup without
            // changing any choice.
            tv.setOnClickListener(new ClickProxy(v -> {
                popupWindow.dismiss();

            }));

            // Receives the screen coordinates of the tapped filter button; only the y value is
            // used.
            int[] location = new int[2];





            switch (currentIndex){
                case 1:
                    llCate.getLocationOnScreen(location);
                    // The popup spans the full width at x 0, 10dp below the button. For example, a
                    // button whose top is at 300px with a height of 96px, on a screen where 10dp
                    // is 30px, gives y = 300 + 96 + 30 = 426.
                    popupWindow.showAtLocation(llCate, Gravity.NO_GRAVITY, 0, location[1] + llCate.getHeight() + ScreenUtils.dipConvertPx(mContext, 10));
                    // On dismiss, currentIndex returns to 0 and the bar padding is restored. The
                    // button stays highlighted with a down arrow if a real category is shown, or
                    // returns to the normal look for the default title, and all check flags are
                    // cleared so the next opening reflects only cidSave.
                    popupWindow.setOnDismissListener(() -> {
                        currentIndex = 0;
                        llTab.setPadding(0, ScreenUtils.dipConvertPx(mContext, 10), 0, ScreenUtils.dipConvertPx(mContext, 10));

                        if (tvCate.getText().toString().equals("分类")){
                            llCate.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_history_deal_choice_normal));
                            tvCate.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                            ivCate.setImageResource(R.mipmap.icon_baike_choice_arrow_down);
                            tvCate.setTypeface(null);
                        }else{
                            llCate.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_history_deal_press));
                            tvCate.setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color));
                            ivCate.setImageResource(R.mipmap.icon_history_deal_down_arrow);

                            tvCate.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        }

                        for (int i = 0; i < cateList.size(); i++) {
                            cateList.get(i).setCheck(false);
                        }
                    });
                    break;
                case 2:
                    llPx.getLocationOnScreen(location);
                    popupWindow.showAtLocation(llPx, Gravity.NO_GRAVITY, 0, location[1] + llPx.getHeight() + ScreenUtils.dipConvertPx(mContext, 10));
                    // Same handling as the category popup, keyed on the default quality title.
                    popupWindow.setOnDismissListener(() -> {
                        currentIndex = 0;
                        llTab.setPadding(0, ScreenUtils.dipConvertPx(mContext, 10), 0, ScreenUtils.dipConvertPx(mContext, 10));

                        if (tvPx.getText().toString().equals("品相")){
                            llPx.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_history_deal_choice_normal));
                            tvPx.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                            ivPx.setImageResource(R.mipmap.icon_baike_choice_arrow_down);
                            tvPx.setTypeface(null);
                        }else{
                            llPx.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_history_deal_press));
                            tvPx.setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color));
                            ivPx.setImageResource(R.mipmap.icon_history_deal_down_arrow);

                            tvPx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        }

                        for (int i = 0; i < qualityList.size(); i++) {
                            qualityList.get(i).setCheck(false);
                        }
                    });
                    break;
                case 3:
                    llSort.getLocationOnScreen(location);
                    popupWindow.showAtLocation(llSort, Gravity.NO_GRAVITY, 0, location[1] + llSort.getHeight() +  ScreenUtils.dipConvertPx(mContext, 10));
                    // The sort button always keeps the highlighted look after dismiss, since its
                    // label always names a concrete sort option and is never compared against a
                    // default.
                    popupWindow.setOnDismissListener(() -> {
                        currentIndex = 0;
                        llTab.setPadding(0, ScreenUtils.dipConvertPx(mContext, 10), 0, ScreenUtils.dipConvertPx(mContext, 10));
                        llSort.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_history_deal_press));
                        tvSort.setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color));
                        ivSort.setImageResource(R.mipmap.icon_history_deal_down_arrow);

                        for (int i = 0; i < sortList.size(); i++) {
                            sortList.get(i).setCheck(false);
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Ignored until a fetch has finished. For example, with current_page 2 and last_page 3 it
     * requests page 3 with flag 1 to append; at 3 of 3 it shows a toast and stops the footer
     * animation.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (canLoadData) {
            if (current_page < last_page) {
                current_page += 1;
                if (currentListType == 1) {
                    getAuctionList(current_page, 1);
                } else {
                    getNormalList(current_page, 1);
                }
            } else {
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * Resets to page 1 and fetches with flag 2, which replaces the list the same way a first load
     * does; onLoad then stops the header.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (canLoadData) {
            current_page = 1;
            if (currentListType == 1) {
                getAuctionList(current_page, 2);
            } else {
                getNormalList(current_page, 2);
            }
        }
    }

    /**
     * 获取classify
     */
    private void getChoiceData() {
        // Loads the filter options in one request, reading the arrays under "master_classify",
        // "px" and "sort". A non-200 code or an error leaves the previous lists unchanged, and the
        // first sort entry becomes the default sort shown on the button.
        YJZXHttpUtils.getData(HistoryDealActivity.this, "https://appapi.auction.example/api2020/history/classify", new HashMap<>(), new NetCallback() {
            @Override
            public void onSuccess(String result) {
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    cateList = JsonUtils.stringToNormalListWithData(result, "master_classify", BigSellMainTypeBean.class);
                    qualityList = JsonUtils.stringToNormalListWithData(result, "px", BigSellMainTypeBean.class);
                    sortList = JsonUtils.stringToNormalListWithData(result, "sort", BigSellMainTypeBean.class);

                    if (sortList.size() != 0){
                        tvSort.setText(sortList.get(0).name);
                        sortSave = sortList.get(0).id;
                    }

                }
            }

            @Override
            public void onError(String message, int errCode) {

            }
        });
    }


    /**
     * 获取顶部页签
     */
    private void getTabList() {
        // Without a network the screen stays blank and canLoadData stays false, so refresh and
        // load-more do nothing. A non-200 code or an empty tab list also stops here, with no list
        // fetched.
        if (!NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.dismiss();
            return;
        }
        YJZXHttpUtils.getData(HistoryDealActivity.this, "https://appapi.auction.example/api2020/history/menu", new HashMap<>(), new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    List<HistoryDealTabBean> tabBeanList = JsonUtils.stringToNormalList(result, HistoryDealTabBean.class);
                    if (tabBeanList.size() != 0) {
                        // The adapter is attached only once tabs exist, so the strip stays empty
                        // on failure.
                        tabAdapter.setDataList(tabBeanList);
                        tabRecycler.setAdapter(tabAdapter);
                        tabAdapter.notifyDataSetChanged();

                        // The first tab becomes current, just as if it had been clicked, but
                        // without the filter reset that a tab click performs.
                        currentType = tabBeanList.get(0).type;
                        currentListType = tabBeanList.get(0).list_type;
                        tabAdapter.setCurrentId(currentType);

                        HistoryDealTabBean firstBean = tabBeanList.get(0);
                        if (firstBean.type.equals("all") || firstBean.type.equals("mall")) {
                            llTab.setVisibility(View.VISIBLE);

                            getChoiceData();
                        } else {
                            llTab.setVisibility(View.GONE);
                        }


                        if (firstBean.list_type == 1) {
                            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                            // The dialog was dismissed at the start of this callback and is shown
                            // again for the list fetch, which dismisses it itself.
                            loadingDialog.show();
                            current_page = 1;
                            getAuctionList(current_page, 0);

                        } else if (firstBean.list_type == 0 || firstBean.list_type == 2) {
                            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                            loadingDialog.show();
                            current_page = 1;
                            getNormalList(current_page, 0);

                        }
                    }

                }

            }

            @Override
            public void onError(String message, int errCode) {
                loadingDialog.dismiss();
                ToastUtil.showToast(message);

            }
        });
    }

    /**
     * Stops both the header and the footer animation, so callers need not track whether a refresh
     * or a load-more is running.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }


    /**
     * list_type1   历史拍卖专场
     */
    private void getAuctionList(int currentPage, final int listViewFlag) {
        // Fetches one page of auction specials; only the page number is sent, so the filters do
        // not affect this list. With no network it takes the same steps as a failed request,
        // including unlocking refresh and load-more.
        if (!NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.dismiss();
            loadFail1(listViewFlag);
            canLoadData = true;
            onLoad();
            return;
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(currentPage));
        YJZXHttpUtils.getData(HistoryDealActivity.this, "https://appapi.auction.example/api2020/history/special", data, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                // canLoadData is set and the animations stop before the result code is checked, so
                // paging stays usable even after a non-200 reply.
                canLoadData = true;
                onLoad();
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    List<HomeNewDataBean.Specialinfo> list = JsonUtils.stringToNormalList(result, HomeNewDataBean.Specialinfo.class);
                    if (list.size() != 0) {
                        tvEmpty.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        smartRefreshLayout.setEnableLoadMore(true);

                        // Flag 1 appends the page to the current list; flags 0 and 2 replace the
                        // list, set the adapter and scroll the NestedScrollView back to the top.
                        if (listViewFlag == 1) {
                            auctionList.addAll(list);
                            auctionAdapter.notifyDataSetChanged();
                        } else {
                            // The specials list carries no page count, so load-more goes on
                            // until an empty page comes back.
                            last_page = Integer.MAX_VALUE;
                            auctionList.clear();
                            auctionList = list;
                            auctionAdapter.setDataList(auctionList);
                            recyclerView.setAdapter(auctionAdapter);
                            auctionAdapter.notifyDataSetChanged();
                            nestedScrollView.scrollTo(0, 0);
                            nestedScrollView.smoothScrollTo(0, 0);
                        }
                    } else {
                        if (listViewFlag == 1) {
                            // An empty appended page lowers current_page by one, so the next
                            // load-more asks for the same page number again.
                            current_page = current_page - 1;
                        } else {
                            // An empty first or refreshed page clears the list and shows the empty
                            // text in place of the RecyclerView.
                            auctionList.clear();
                            setEmptyAdapter1();
                        }

                    }
                } else if (listViewFlag == 1) {
                    // A non-200 code on an append lowers current_page in the same way.
                    current_page = current_page - 1;
                }
            }

            @Override
            public void onError(String message, int errCode) {
                loadingDialog.dismiss();
                loadFail1(listViewFlag);
                canLoadData = true;
                onLoad();
            }
        });
    }

    /**
     * On a failed append the page counter is lowered. For example, a failed request for page 3
     * leaves current_page at 2, so the next load-more asks for page 3 again.
     */
    private void loadFail1(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page = current_page - 1;
        }
        setEmptyAdapter1();
    }

    /**
     * Shows the empty text only when the list holds nothing, so a failed append leaves the rows
     * already loaded on screen.
     */
    private void setEmptyAdapter1() {
        if (auctionList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * list_type0 || list_type2
     */
    private void getNormalList(int currentPage, final int listViewFlag) {
        // Fetches one page of the normal list, sending the tab type, the three saved filter ids
        // and the page number. The flags and failure handling match getAuctionList; this method
        // also reads last_page from the response.
        if (!NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.dismiss();
            loadFail2(listViewFlag);
            canLoadData = true;
            onLoad();
            return;
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("type",currentType);
        data.put("master_classify_id",cidSave);
        data.put("px",pxidSave);
        data.put("sort",sortSave);
        data.put("page", String.valueOf(currentPage));
        YJZXHttpUtils.getData(HistoryDealActivity.this, "https://appapi.auction.example/api2020/history/list", data, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                canLoadData = true;
                onLoad();
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    List<HistoryDealNormalBean> list = JsonUtils.stringToNormalListWithData(result, "list", HistoryDealNormalBean.class);
                    if (list.size() != 0) {
                        tvEmpty.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        smartRefreshLayout.setEnableLoadMore(true);

                        if (listViewFlag == 1) {
                            normalList.addAll(list);
                            normalListAdapter.notifyDataSetChanged();
                        } else {
                            // last_page is read only on replace. For example, if the response
                            // reports 5 pages, load-more appends pages 2 to 5 and then only shows
                            // the end-of-list toast.
                            last_page = JsonUtils.parseListPageAmount(result);
                            normalList.clear();
                            normalList = list;
                            normalListAdapter.setDataList(normalList);
                            recyclerView.setAdapter(normalListAdapter);
                            normalListAdapter.notifyDataSetChanged();

                            nestedScrollView.scrollTo(0, 0);
                            nestedScrollView.smoothScrollTo(0, 0);
                        }
                    } else {
                        // An empty appended page lowers current_page; an empty first or refreshed
                        // page clears the list and shows the empty text.
                        if (listViewFlag == 1) {
                            current_page = current_page - 1;
                        } else {
                            normalList.clear();
                            setEmptyAdapter2();
                        }
                    }
                } else if (listViewFlag == 1) {
                    current_page = current_page - 1;
                }
            }

            @Override
            public void onError(String message, int errCode) {
                loadingDialog.dismiss();
                loadFail2(listViewFlag);
                canLoadData = true;
                onLoad();
            }
        });
    }

    /**
     * Same rollback as loadFail1, applied to the normal list and its empty view.
     */
    private void loadFail2(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page = current_page - 1;
        }
        setEmptyAdapter2();
    }

    /**
     * Shows the empty text only when normalList is empty, so a failed append keeps the existing
     * rows.
     */
    private void setEmptyAdapter2() {
        if (normalList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }


    /**
     * Layout for this screen; every bound field above refers to an id in it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_history_deal;
    }
}

/*
 * Shows the seller's goods now on consignment in the marketplace as a paged, pull-to-refresh list,
 * filtered by category, quality and sort order picked from popups under three tabs. initData loads
 * the filter options and the first page, and getData is the one loader: its listViewFlag makes a
 * response either replace the rows (0 for a reset, 2 for pull-to-refresh) or be appended (1 for
 * load-more). The three *Save fields hold the chosen filter ids and go out with every page
 * request, so a filter change must be followed by a reload from page 1. A row tap stores the row
 * in clickBean, which the action dialog, the notice and hint dialogs and the take-down request all
 * read. Status events with value 11 or 2, and a successful take-down, trigger the same page-1
 * reload.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.allerex.yjzx2017.bean.ShareBean;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.activity.tool.HistoryDealChoiceAdapter;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellUpManagerListAdapter;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellUpOperateAdapter;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainTypeBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellManagerOperateBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSendStatusBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellUpIngBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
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
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the SmartRefreshLayout listener, so the onRefresh and onLoadMore gesture
 * callbacks below drive paging.
 */
public class BigSellSendSellManagerActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.auction_manager_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.auction_manager_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.auction_manager_ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.auction_manager_list_ll_tab)
    LinearLayout llTab;
    @BindView(R.id.auction_manager_list_ll_cate)
    LinearLayout llCate;
    @BindView(R.id.auction_manager_list_tv_cate)
    TextView tvCate;
    @BindView(R.id.auction_manager_list_iv_cate)
    ImageView ivCate;
    @BindView(R.id.auction_manager_list_ll_px)
    LinearLayout llPx;
    @BindView(R.id.auction_manager_list_tv_px)
    TextView tvPx;
    @BindView(R.id.auction_manager_list_iv_px)
    ImageView ivPx;
    @BindView(R.id.auction_manager_list_ll_sort)
    LinearLayout llSort;
    @BindView(R.id.auction_manager_list_tv_sort)
    TextView tvSort;
    @BindView(R.id.auction_manager_list_iv_sort)
    ImageView ivSort;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Created once in initData and reused; getData hands it the new dataList on each reset, and
     * onDestroy cancels the timers it holds.
     */
    private BigSellUpManagerListAdapter listAdapter;
    private Dialog noticeDialog;
    /**
     * Row last tapped; it is set before showOperateDialog and read by every later action in the
     * dialogs, so it must still be the tapped row when those actions run.
     */
    private BigSellUpIngBean clickBean;
    /**
     * False while a page request is in flight; onRefresh and onLoadMore do nothing until getData's
     * callback or its no-network branch sets it back to true, which keeps two page requests from
     * overlapping.
     */
    private boolean canLoadData = false;
    /**
     * Page number last requested, starting at 1. Load-more raises it before the request and lowers
     * it again when that page fails or comes back empty, so it stays on the last page actually
     * shown.
     */
    private int current_page = 1;
    /**
     * Page count, read from reset responses only (flag 0 or 2); load-more stops once current_page
     * reaches it.
     */
    private int last_page = 1;
    /**
     * Rows shown by listAdapter. A reset swaps in the response's list object itself, and load-more
     * appends to it.
     */
    private List<BigSellUpIngBean> dataList = new ArrayList<>();
    /**
     * Filter ids sent as master_classify_id, px and sort in every getData request. Each starts at
     * "0" until a popup item replaces it, or for sort, the first entry from getChoiceData.
     */
    private String cidSave = "0";//类目id保存
    private String pxidSave = "0";//品相id保存
    private String sortSave = "0";

    /**
     * 筛选部分
     */
    private View popView;
    private PopupWindow popupWindow;
    /**
     * Which popup is open: 1 category, 2 quality, 3 sort. It starts at -1 and every dismiss
     * listener sets it to 0, so showChoicePop builds a popup only when the requested tab differs
     * from this value.
     */
    private int currentIndex = -1;
    /**
     * Filter options filled by getChoiceData; they stay empty if that request fails, and the tab
     * listeners then only show a toast. Their check flags are set while a popup is open and
     * cleared when it is dismissed.
     */
    private List<BigSellMainTypeBean> cateList = new ArrayList<>();
    private List<BigSellMainTypeBean> qualityList = new ArrayList<>();
    private List<BigSellMainTypeBean> sortList = new ArrayList<>();

    /**
     * Bottom-style dialogs rebuilt each time they are shown: operateDialog lists the actions for
     * clickBean, and hintDialog confirms a take-down.
     */
    private Dialog operateDialog;
    private Dialog hintDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_auction_manager_list;
    }

    /**
     * Runs on the main thread for each posted BigSellSendStatusBean. The values 11 and 2 both
     * reset to page 1 and reload with flag 0 without the loading dialog; any other value is
     * ignored. The 2 posted by downData also arrives here, because this activity is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BigSellSendStatusBean e) {
        if (e.getIsSend() == 11) {
            current_page = 1;
            getData(1, 0);
        } else if (e.getIsSend() == 2) {
            current_page = 1;
            getData(1, 0);
        }
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
        ivSearch.setOnClickListener(new ClickProxy(v -> {
            Intent intent = new Intent(mContext, BigSellManagerSearchActivity.class);
            mContext.startActivity(intent);
        }));
        // Each tab opens its popup only when its option list has entries. Before getChoiceData
        // succeeds, or if it returned none, a toast is shown instead.
        llCate.setOnClickListener(new ClickProxy(v -> {
            if (cateList.size() != 0) {
                showChoicePop(1);
            } else {
                ToastUtil.showToast("暂无相关筛选项");
            }
        }));
        llPx.setOnClickListener(new ClickProxy(v -> {
            if (qualityList.size() != 0) {
                showChoicePop(2);
            } else {
                ToastUtil.showToast("暂无相关筛选项");
            }
        }));
        llSort.setOnClickListener(new ClickProxy(v -> {
            if (sortList.size() != 0) {
                showChoicePop(3);
            } else {
                ToastUtil.showToast("暂无相关筛选项");
            }
        }));
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so status events reach this list only
        // while the activity exists.
        EventBus.getDefault().register(this);
        llTab.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until getData receives a non-empty page, so an empty list offers
        // only pull-to-refresh.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        listAdapter = new BigSellUpManagerListAdapter(mContext, 0);
        // Each row tap records the row and opens the action dialog built from it.
        listAdapter.setOnItemClickListener((position, bean) -> {
            clickBean = bean;
            showOperateDialog();
        });
        // A position inside the list removes just that row locally; any other position falls back
        // to a full reload from page 1. With 5 rows, for example, pos 2 drops the third row, while
        // pos 5 reloads.
        listAdapter.setOnRefreshListener(pos -> {
            if (pos < dataList.size()) {
                dataList.remove(pos);
                listAdapter.notifyDataSetChanged();
            } else {
                refreshData();
            }
        });
        // Both requests are asynchronous, so the first page can be requested before the sort
        // options arrive and then goes out with sortSave still "0"; the default sort picked in
        // getChoiceData applies from the next reload.
        getChoiceData();
        refreshData();
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("卖场寄售中");
        ivSearch.setVisibility(View.VISIBLE);
        ivSearch.setImageResource(R.mipmap.icon_buy_history_search);
    }

    /**
     * Reset path used by initialization, filter changes, take-downs and the adapter's refresh
     * callback. It shows the loading dialog, which getData's callbacks dismiss, and requests page
     * 1 with flag 0 so the rows are replaced.
     */
    public void refreshData() {
        loadingDialog.show();
        current_page = 1;
        getData(current_page, 0);
    }

    @Override
    public void onDestroy() {
        // Cancels each timer the adapter holds, then unregisters from EventBus before the base
        // class tears down.
        if (listAdapter != null && listAdapter.getTimerList().size() != 0) {
            for (int i = 0; i < listAdapter.getTimerList().size(); i++) {
                listAdapter.getTimerList().get(i).cancel();
            }
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 类目选择、品相选择、排序筛选
     */
    private void showChoicePop(final int type) {
        // Builds a fresh popup for the tab in type. A call for the tab that is already open is
        // ignored because currentIndex still equals type; after a dismiss currentIndex is 0, so
        // the same tab can open again. Switching tabs dismisses the old popup first, and its
        // listener restores that tab's look.
        if (currentIndex != type) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            currentIndex = type;
            // Drops the tab bar's bottom padding while a popup is open; each dismiss listener puts
            // the 10dp bottom padding back.
            llTab.setPadding(0, ScreenUtils.dipConvertPx(mContext, 10), 0, 0);
            if (currentIndex == 1) {
                // Marks the option whose id equals the saved filter so the popup opens with it
                // checked. The first match wins, and if none matches, nothing is checked.
                for (int i = 0; i < cateList.size(); i++) {
                    if (cateList.get(i).id.equals(cidSave)) {
                        cateList.get(i).setCheck(true);
                        break;
                    }
                }
                // Gives the opened tab the pressed background, accent color, bold text and an up
                // arrow.
                llCate.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_history_deal_choice_press));
                tvCate.setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color));
                ivCate.setImageResource(R.mipmap.icon_baike_choice_arrow_up);
                tvCate.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else if (currentIndex == 2) {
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
            } else if (currentIndex == 3) {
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
            popView = getLayoutInflater().inflate(R.layout.popview_history_deal_choice, null);
            RecyclerView popRecycler = popView.findViewById(R.id.popview_history_deal_recycler);
            TextView tvBg = popView.findViewById(R.id.popview_history_deal_choice_bg);
            // The width matches the screen and the height wraps the list; passing true makes the
            // popup focusable, and together with the background drawable and outside-touchable
            // flag it closes on a touch outside.
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setClippingEnabled(false);
            final HistoryDealChoiceAdapter popAdapter = new HistoryDealChoiceAdapter(mContext);
            ViewGroup.LayoutParams layoutParams = popRecycler.getLayoutParams();
            // Category uses three columns in a 120dp list, quality three columns in 40dp, and sort
            // two columns in 40dp. The heights are fixed, so longer lists scroll inside them.
            switch (currentIndex) {
                case 1://分类
                    popRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
                    layoutParams.height = ScreenUtils.dipConvertPx(mContext, 120);
                    popRecycler.setLayoutParams(layoutParams);
                    popAdapter.setData(cateList);
                    break;
                case 2://品相
                    popRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
                    layoutParams.height = ScreenUtils.dipConvertPx(mContext, 40);
                    popRecycler.setLayoutParams(layoutParams);
                    popAdapter.setData(qualityList);
                    break;
                case 3://排序
                    popRecycler.setLayoutManager(new GridLayoutManager(mContext, 2));
                    layoutParams.height = ScreenUtils.dipConvertPx(mContext, 40);
                    popRecycler.setLayoutParams(layoutParams);
                    popAdapter.setData(sortList);
                    break;
            }
            popRecycler.setAdapter(popAdapter);
            popAdapter.notifyDataSetChanged();
            // Selecting an item unchecks its whole list, checks the tapped item, stores its id as
            // the active filter and labels the tab with its name. The "全部" entry puts the tab's
            // default title back, and the dismiss listener uses that title to choose the
            // unselected style. Then the list reloads from page 1 and the popup closes.
            popAdapter.setOnItemClickListener((position, e) -> {
                switch (currentIndex) {
                    case 1://分类
                        for (int i = 0; i < cateList.size(); i++) {
                            cateList.get(i).setCheck(false);
                        }
                        e.setCheck(true);
                        popAdapter.notifyDataSetChanged();
                        cidSave = cateList.get(position).id;
                        if ("全部".equals(cateList.get(position).name)) {
                            tvCate.setText("分类");
                        } else {
                            tvCate.setText(cateList.get(position).name);
                        }
                        break;
                    case 2://品相
                        for (int i = 0; i < qualityList.size(); i++) {
                            qualityList.get(i).setCheck(false);
                        }
                        e.setCheck(true);
                        popAdapter.notifyDataSetChanged();
                        pxidSave = qualityList.get(position).id;
                        if ("全部".equals(qualityList.get(position).name)) {
                            tvPx.setText("品相");
                        } else {
                            tvPx.setText(qualityList.get(position).name);
                        }
                        break;
                    case 3://排序

                        for (int i = 0; i < sortList.size(); i++) {
                            sortList.get(i).setCheck(false);
                        }
                        sortSave = sortList.get(position).getId();
                        e.setCheck(true);
                        popAdapter.notifyDataSetChanged();
                        if ("全部".equals(sortList.get(position).name)) {
                            tvSort.setText("排序");
                        } else {
                            tvSort.setText(sortList.get(position).name);
                        }
                        break;
                }
                // refreshData also shows the loading dialog and resets current_page, so the filter
                // saved above takes effect from page 1.
                loadingDialog.show();
                current_page = 1;
                refreshData();
                popupWindow.dismiss();
            });
            tvBg.setOnClickListener(new ClickProxy(v -> popupWindow.dismiss()));
            // The popup opens full width just under the tab: y is the tab's top on screen plus its
            // height plus 10dp. For a tab at y 200px that is 120px tall, with 10dp as 30px, the
            // popup opens at y 350.
            int[] position = new int[2];
            switch (currentIndex) {
                case 1://分类
                    llCate.getLocationOnScreen(position);
                    popupWindow.showAtLocation(llCate, Gravity.NO_GRAVITY, 0, position[1] + llCate.getHeight() + ScreenUtils.dipConvertPx(mContext, 10));
                    // On dismiss this marks no popup as open, restores the bar's padding and picks
                    // the tab style from its label: the default title means unselected, and
                    // anything else stays highlighted with a down arrow. Clearing the check flags
                    // lets the next opening derive the checked item from cidSave again.
                    popupWindow.setOnDismissListener(() -> {
                        currentIndex = 0;
                        llTab.setPadding(0, ScreenUtils.dipConvertPx(mContext, 10), 0, ScreenUtils.dipConvertPx(mContext, 10));
                        if (tvCate.getText().toString().equals("分类")) {
                            llCate.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_history_deal_choice_normal));
                            tvCate.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                            ivCate.setImageResource(R.mipmap.icon_baike_choice_arrow_down);
                            tvCate.setTypeface(null);
                        } else {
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
                case 2://品相
                    llPx.getLocationOnScreen(position);
                    popupWindow.showAtLocation(llPx, Gravity.NO_GRAVITY, 0, position[1] + llPx.getHeight() + ScreenUtils.dipConvertPx(mContext, 10));
                    popupWindow.setOnDismissListener(() -> {
                        currentIndex = 0;
                        llTab.setPadding(0, ScreenUtils.dipConvertPx(mContext, 10), 0, ScreenUtils.dipConvertPx(mContext, 10));
                        if (tvPx.getText().toString().equals("品相")) {
                            llPx.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_history_deal_choice_normal));
                            tvPx.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                            ivPx.setImageResource(R.mipmap.icon_baike_choice_arrow_down);
                            tvPx.setTypeface(null);
                        } else {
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
                case 3://排序
                    llSort.getLocationOnScreen(position);
                    popupWindow.showAtLocation(llSort, Gravity.NO_GRAVITY, 0, position[1] + llSort.getHeight() + ScreenUtils.dipConvertPx(mContext, 10));
                    // Unlike the other two tabs, the sort tab always returns to the highlighted
                    // style, because its label is never compared with a default title.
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
     * Builds the action grid for clickBean. An autonomously_status of 1 adds the edit action, and
     * counter-offer management appears only when product_goods_current_price is nonzero. View,
     * share, take-down and change-price are present in both branches.
     */
    private void showOperateDialog() {
        operateDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        operateDialog.setContentView(R.layout.dialog_big_sell_up_manager);
        Objects.requireNonNull(operateDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        operateDialog.setCanceledOnTouchOutside(true);
        TextView tvCancel = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_cancel);
        TextView tvTransparent = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_bg);
        RecyclerView rvOperate = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_recycler);
        rvOperate.setLayoutManager(new GridLayoutManager(mContext, 4));
        BigSellUpOperateAdapter operateAdapter = new BigSellUpOperateAdapter(mContext);
        List<BigSellManagerOperateBean> operateList = new ArrayList<>();
        if (clickBean.product_goods_autonomously_status == 1) {
            operateList.add(new BigSellManagerOperateBean(1, "查看"));
            operateList.add(new BigSellManagerOperateBean(2, "编辑"));
            operateList.add(new BigSellManagerOperateBean(3, "分享"));
            operateList.add(new BigSellManagerOperateBean(4, "下架"));
            if (clickBean.product_goods_current_price != 0) {
                operateList.add(new BigSellManagerOperateBean(5, "还价管理"));
            }
            operateList.add(new BigSellManagerOperateBean(9, "修改价格"));
        } else {
            operateList.add(new BigSellManagerOperateBean(1, "查看"));
            operateList.add(new BigSellManagerOperateBean(3, "分享"));
            operateList.add(new BigSellManagerOperateBean(4, "下架"));
            if (clickBean.product_goods_current_price != 0) {
                operateList.add(new BigSellManagerOperateBean(5, "还价管理"));
            }
            operateList.add(new BigSellManagerOperateBean(9, "修改价格"));
        }
        operateAdapter.setDataList(operateList);
        rvOperate.setAdapter(operateAdapter);
        operateAdapter.notifyDataSetChanged();
        // The cases match the numbers given to the operation beans above, so the value the adapter
        // reports must be that number, not a row index, for an action to run. The dialog closes
        // before any action starts.
        operateAdapter.setOnItemClickListener(position -> {
            operateDialog.cancel();
            switch (position) {
                case 1://查看
                    Intent intent = new Intent(mContext, BigSellInfoActivity.class);
                    intent.putExtra("id", clickBean.product_goods_id);
                    mContext.startActivity(intent);
                    break;
                case 2://编辑
                    // Edit opens the add-goods screen in flag-1 mode only for an audit status of
                    // 6. Any other status shows a notice of type 0, whose confirm button only
                    // closes it.
                    if (clickBean.product_goods_audit_status == 6) {
                        intent = new Intent(mContext, BigSellAddGoodsActivity.class);
                        intent.putExtra("flag", 1);
                        intent.putExtra("goodsId", clickBean.product_goods_id);
                        mContext.startActivity(intent);
                    } else {
                        showNoticeDialog(0, "您需要先将商品下架，才可以编辑商品信息！");
                    }
                    break;
                case 3://分享
                    // The share data comes from clickBean: its picture list, id, start price and a
                    // description built by Util. The mini-program path is the detail page for the
                    // goods id.
                    ShareBean shareBean = new ShareBean();
                    shareBean.pic = clickBean.product_goods_picture_list;
                    shareBean.title = "大卖场出售中";
                    shareBean.id = clickBean.product_goods_id;
                    shareBean.price = clickBean.product_goods_start_price + "";
                    shareBean.quality = "";
                    shareBean.remark = Util.getDescription(mContext, clickBean);
                    String path = "https://www.mall.example/Mobile/detail/pid/" + clickBean.product_goods_id + ".html";
                    Util.goWxShareMini(mContext, 1, shareBean, clickBean.product_goods_name, path, getSupportFragmentManager(), Util.getPlatActionListener(), null);
                    break;
                case 4://下架
                    // Take-down waits for confirmation in the notice dialog; type 1 makes its
                    // confirm button call downData.
                    showNoticeDialog(1, "确定将此商品下架吗？");
                    break;
                case 5://还价管理
                    intent = new Intent(mContext, BigSellCounterOfferInfoActivity.class);
                    intent.putExtra("id", clickBean.product_goods_id);
                    // The first consignment_price entry, when one exists, is passed as bargain_id;
                    // with an empty list the screen gets only the goods id.
                    if (clickBean.consignment_price.size() != 0) {
                        intent.putExtra("bargain_id", clickBean.consignment_price.get(0).id);
                    }
                    mContext.startActivity(intent);
                    break;
                case 9://修改价格
                    // A nonzero current price, the same test that adds the counter-offer action,
                    // blocks price changes and offers the counter-offer screen instead. Otherwise
                    // the sell screen opens in flag-1 mode, prefilled from clickBean.
                    if (clickBean.product_goods_current_price != 0) {
                        showHintDialog();
                    } else {
                        intent = new Intent(mContext, BigSellUpToSellActivity.class);
                        intent.putExtra("flag", 1);
                        intent.putExtra("type", clickBean.product_goods_autonomously_status);
                        intent.putExtra("id", clickBean.product_goods_id);
                        intent.putExtra("pic", clickBean.product_goods_picture_list);
                        intent.putExtra("name", clickBean.product_goods_name);
                        intent.putExtra("price", clickBean.product_goods_start_price);
                        intent.putExtra("priceType", clickBean.product_goods_bargain_type);
                        intent.putExtra("desc", Util.getDescription(mContext, clickBean));
                        mContext.startActivity(intent);
                    }
                    break;
            }
        });
        tvTransparent.setOnClickListener(new ClickProxy(v -> operateDialog.cancel()));
        tvCancel.setOnClickListener(new ClickProxy(v -> operateDialog.cancel()));
        operateDialog.show();
    }

    /**
     * 下架成功的提示弹框
     */
    private void showDownHintDialog() {
        // Shown after a successful take-down. When product_goods_autonomously_status is 1, the
        // message sends the seller to the taken-down list to relist; otherwise it sends them to
        // the awaiting-sale list.
        hintDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        hintDialog.setContentView(R.layout.dialog_big_sell_hint);
        hintDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintDialog.setCanceledOnTouchOutside(true);
        TextView tvContent = hintDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvConfirm = hintDialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        if (clickBean.product_goods_autonomously_status == 1) {
            tvContent.setText("下架成功，您可到已下架中重新上架！");
        } else {
            tvContent.setText("下架成功，您可到待售中重新上架！");
        }
        tvConfirm.setText("我知道了");
        tvConfirm.setOnClickListener(new ClickProxy(v -> hintDialog.cancel()));
        hintDialog.show();
    }

    /**
     * 提示弹框，type为1时确认后下架商品
     */
    private void showNoticeDialog(final int type, String str) {
        // Confirm-or-cancel dialog showing str. Both buttons close it, and only type 1 then takes
        // clickBean off sale through downData. The dialog is kept in noticeDialog, which
        // showHintDialog also reuses.
        noticeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noticeDialog.setContentView(R.layout.dialog_notice);
        Objects.requireNonNull(noticeDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noticeDialog.setCanceledOnTouchOutside(true);
        Button btnCancel = noticeDialog.findViewById(R.id.dialog_notice_cancle);
        Button btnConfirm = noticeDialog.findViewById(R.id.dialog_notice_confirm);
        TextView tvContent = noticeDialog.findViewById(R.id.dialog_notice_content);
        tvContent.setText(str);
        btnConfirm.setOnClickListener(new ClickProxy(v -> {
            noticeDialog.cancel();
            if (type == 1) {
                downData(clickBean.product_goods_id);
            }
        }));
        btnCancel.setOnClickListener(new ClickProxy(v -> noticeDialog.cancel()));
        noticeDialog.show();
    }

    /**
     * 有待处理的还价订单时不可修改价格的提示
     */
    private void showHintDialog() {
        // Uses the same notice layout, with the confirm button relabeled to lead to the
        // counter-offer screen for clickBean. It passes the first consignment_price id as
        // bargain_id when the list has one.
        noticeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noticeDialog.setContentView(R.layout.dialog_notice);
        Objects.requireNonNull(noticeDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noticeDialog.setCanceledOnTouchOutside(true);
        Button btnCancel = noticeDialog.findViewById(R.id.dialog_notice_cancle);
        Button btnConfirm = noticeDialog.findViewById(R.id.dialog_notice_confirm);
        TextView tvContent = noticeDialog.findViewById(R.id.dialog_notice_content);
        tvContent.setText("您还有待处理的还价订单，暂不可修改价格");
        btnConfirm.setText("去处理");
        btnConfirm.setOnClickListener(new ClickProxy(v -> {
            noticeDialog.cancel();
            Intent intent = new Intent(mContext, BigSellCounterOfferInfoActivity.class);
            intent.putExtra("id", clickBean.product_goods_id);
            if (clickBean.consignment_price.size() != 0) {
                intent.putExtra("bargain_id", clickBean.consignment_price.get(0).id);
            }
            mContext.startActivity(intent);
        }));
        btnCancel.setOnClickListener(new ClickProxy(v -> noticeDialog.cancel()));
        noticeDialog.show();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Ignored while a request is running. Otherwise it requests the next page with flag 1
        // while pages remain; at the last page it shows a toast and stops the footer. With
        // last_page 3, current_page 2 becomes 3 and page 3 is fetched, while at current_page 3
        // nothing is requested.
        if (canLoadData) {
            if (current_page < last_page) {
                current_page++;
                getData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh reloads page 1 with flag 2, which replaces the rows like flag 0 but
        // without the loading dialog. If a request is already running, the gesture starts nothing,
        // and that request's callback stops the header.
        if (canLoadData) {
            current_page = 1;
            getData(current_page, 2);
        }
    }

    /**
     * 类目品相排序数据
     */
    private void getChoiceData() {
        // Fetches the three option lists in one request, under master_classify, px and sort. A
        // non-"200" code or an error leaves the lists as they were. The first sort entry becomes
        // both the sort label and sortSave, so once loaded, sort always has a concrete value.
        String url = "https://api.mall.example/api2020/history/classify";
        HashMap<String, String> params = new HashMap<>();
        YJZXHttpUtils.getData(this, url, params, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                String code = JsonUtils.getReturnResultCode(result);
                if ("200".equals(code)) {
                    cateList = JsonUtils.stringToNormalListWithData(result, "master_classify", BigSellMainTypeBean.class);
                    qualityList = JsonUtils.stringToNormalListWithData(result, "px", BigSellMainTypeBean.class);
                    sortList = JsonUtils.stringToNormalListWithData(result, "sort", BigSellMainTypeBean.class);
                    if (sortList.size() != 0) {
                        tvSort.setText(sortList.get(0).name);
                        sortSave = sortList.get(0).id;
                    }
                }
            }

            @Override
            public void onError(String result, int code) {
            }
        });
    }

    /**
     * Takes the goods id off sale, and does nothing without a network. On a "200" code it shows
     * the hint dialog, reloads page 1 and posts BigSellSendStatusBean(2), which this activity's
     * own messageEventBus also receives and answers with one more page-1 reload. Other codes and
     * errors show the server message in a toast.
     */
    private void downData(String id) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            String url = "https://api.mall.example/api2020/sell/manage/mall/off";
            HashMap<String, String> params = new HashMap<>();
            params.put("id", id);
            YJZXHttpUtils.postData(this, url, params, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    String code = JsonUtils.getReturnResultCode(result);
                    if ("200".equals(code)) {
                        showDownHintDialog();
                        refreshData();
                        EventBus.getDefault().post(new BigSellSendStatusBean(2));
                    } else {
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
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
     * The single loader for the list. It sends the page and the three saved filters: flag 1
     * appends to the rows, while 0 and 2 replace them and read last_page. canLoadData is cleared
     * before the request and set again in every outcome, and onLoad stops both refresh indicators
     * each time.
     */
    private void getData(int currentPage, final int listViewFlag) {
        if (NetWork.isNetworkAvailable(mContext)) {
            canLoadData = false;
            String url = "https://api.mall.example/api2020/sell/manage/mall/index";
            HashMap<String, String> params = new HashMap<>();
            params.put("page", currentPage + "");
            params.put("master_classify_id", cidSave);
            params.put("px", pxidSave);
            params.put("sort", sortSave);
            YJZXHttpUtils.getData(this, url, params, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();
                    String code = JsonUtils.getReturnResultCode(result);
                    // A reply with a non-"200" code only stops the refresh indicators. The rows
                    // stay as they were, and a load-more rolls current_page back.
                    if ("200".equals(code)) {
                        List<BigSellUpIngBean> nowList = JsonUtils.stringToNormalListWithData(result, "list", BigSellUpIngBean.class);
                        if (nowList.size() != 0) {
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // A non-empty page turns load-more on, and nothing in this class turns
                            // it off again.
                            smartRefreshLayout.setEnableLoadMore(true);
                            if (listViewFlag == 1) {
                                dataList.addAll(nowList);
                            } else {
                                // Only a reset reads the page count, so last_page keeps its value
                                // during load-more. The adapter gets the new list and is attached
                                // to the RecyclerView again.
                                last_page = JsonUtils.parseListPageAmount(result);
                                dataList.clear();
                                dataList = nowList;
                                listAdapter.setDataList(dataList);
                                recyclerView.setAdapter(listAdapter);
                            }
                            listAdapter.notifyDataSetChanged();
                        } else {
                            // An empty load-more page steps current_page back, for example from 4
                            // to 3, so the next load-more asks for the same page again. An empty
                            // reset clears the rows and shows the empty view.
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
                    loadingDialog.dismiss();
                    // loadFail runs before canLoadData is set: it rolls back a failed load-more
                    // and shows the empty view only if no rows remain.
                    loadFail(listViewFlag);
                    canLoadData = true;
                    onLoad();
                    if (code == 999) {//票据错误,需要重新登录
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(result);
                    }
                }
            });
        } else {
            // Without a network no request is made, but the same cleanup runs so the loading
            // dialog, the indicators and the canLoadData gate are released.
            loadingDialog.dismiss();
            loadFail(listViewFlag);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * Undoes the page increment that onLoadMore made for flag 1, then falls back to the empty view
     * only when there are no rows, so a failed reset or load-more keeps the rows already shown.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    /**
     * Only ever switches to the empty view; getData switches back itself when a non-empty page
     * arrives.
     */
    private void setEmptyAdapter() {
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Stops both the footer and the header animation, whichever gesture started the request.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }
}

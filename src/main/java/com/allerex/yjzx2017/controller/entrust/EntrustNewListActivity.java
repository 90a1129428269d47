/*
 * Shows a paged list of sale records and filters it by a special id and a status id, each picked
 * from its own bottom sheet, with pull-to-refresh and load-more. initData wires the refresh layout
 * and row adapter, builds the fixed status list, requests the specials list and loads page 1.
 * Every list fetch goes through getData, which sends page, special_id and status and tags the
 * request with an increasing id, so only the newest response changes the screen. The canLoadData
 * flag makes pull-to-refresh and load-more do nothing while a fetch is pending. Tapping a row that
 * has debt entries opens a full-screen dialog listing them.
 */
package com.allerex.yjzx2017.controller.entrust;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.account.adapter.AccountEntrustBackTypeAdapter;
import com.allerex.yjzx2017.controller.account.adapter.EntrustOrderInfoRecordAdapter;
import com.allerex.yjzx2017.controller.account.bean.AccountEntrustInfoBean;
import com.allerex.yjzx2017.controller.account.bean.AccountEntrustTypeBean;
import com.allerex.yjzx2017.controller.entrust.adapter.DealStatusAdapter;
import com.allerex.yjzx2017.controller.entrust.adapter.EntrustNewListAdapter;
import com.allerex.yjzx2017.controller.entrust.bean.DealDoneBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SelectPopWindow;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EntrustNewListActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.tv_top_back)
    ImageView ivBack;
    @BindView(R.id.tv_top_right)
    ImageView ivSearch;
    @BindView(R.id.tv_top_title)
    TextView tvTitle;

    @BindView(R.id.entrust_new_list_ll_auction)
    LinearLayout llAuction;
    @BindView(R.id.entrust_new_list_tv_auction)
    TextView tvAuction;
    @BindView(R.id.entrust_new_list_iv_auction)
    ImageView ivAuction;

    @BindView(R.id.entrust_new_list_ll_deal)
    LinearLayout llDeal;
    @BindView(R.id.entrust_new_list_tv_deal)
    TextView tvDeal;
    @BindView(R.id.entrust_new_list_iv_deal)
    ImageView ivDeal;

    @BindView(R.id.entrust_new_list_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.entrust_new_list_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.entrust_new_list_ll_empty)
    LinearLayout llEmpty;


    /**
     * False from the start and while a fetch is pending; only a response, an error or the offline
     * branch of getData sets it true. onRefresh and onLoadMore do nothing while it is false, so
     * pulling before the first page arrives starts no request.
     */
    private boolean canLoadData = false;

    /**
     * Id of the latest history request; responses to earlier requests are ignored.
     */
    private int latestRequestId = 0;

    /**
     * Page last asked for. onLoadMore raises it before the request, and a failed or empty
     * load-more lowers it again, so the next attempt asks for the same page.
     */
    private int current_page = 1;
    /**
     * Taken from the server only on page-1 responses (type 0 or 2). Until then it stays 1, so
     * load-more shows the bottom toast without sending a request.
     */
    private int last_page = 1;

    /**
     * Replaced by the response list on a page-1 load; load-more results are appended to it.
     */
    private List<AccountEntrustInfoBean> dataList = new ArrayList<>();
    private EntrustNewListAdapter listAdapter;
    private Dialog noDialog;
    private SelectPopWindow popWindow;

    private DealStatusAdapter dealStatusAdapter;
    private String specialName;
    private String dealStatusName;
    private List<AccountEntrustTypeBean> specialList = new ArrayList<>();
    /**
     * Sent as special_id until a special is picked; dealStatusId 0 matches the "全部" entry built in
     * initStatusBean.
     */
    private String specialId = "0";

    private List<DealDoneBean.DealStatusBean> deal_status = new ArrayList<>();
    private int dealStatusId = 0;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, EntrustNewListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_entrust_new_list;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> {
            this.finish();
        }));

        llAuction.setOnClickListener(new ClickProxy(view -> {
            // specialList is filled only by a successful getSpecialData. Until then, or if that
            // request failed, tapping this tab does nothing.
            if (specialList != null && specialList.size() > 0) {
                showBottomSelectedSpecial();
            }
        }));

        llDeal.setOnClickListener(new ClickProxy(view -> {
            if (deal_status != null && deal_status.size() > 0) {
                showBottomSelectedStatus();
            }
        }));

        ivSearch.setOnClickListener(new ClickProxy(view -> {
            Intent intent = new Intent(mContext, EntrustSearchActivity.class);
            mContext.startActivity(intent);
        }));

    }

    @Override
    protected void initData() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Stays off until a response with rows turns it on in getData.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new EntrustNewListAdapter(mContext);
        // Rows whose debt list is empty ignore the tap.
        listAdapter.setOnItemClickListener(bean -> {
            if (bean.debt.size() != 0) {
                showPriceDialog(bean.debt);
            }
        });

        // The status list must exist before any tap on the status tab. getSpecialData and
        // refreshData send independent requests, and either may finish first.
        initStatusBean();
        initPopupWindow();
        getSpecialData();
        refreshData();
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("出售记录");
        ivSearch.setImageResource(R.mipmap.icon_search);
        ivSearch.setVisibility(View.VISIBLE);
    }

    /**
     * Ids 0 to 5 are sent as the status parameter. Each entry's id equals its list index, so
     * position i from the sheet maps straight to status i.
     */
    private void initStatusBean() {
        DealDoneBean.DealStatusBean statusBean = new DealDoneBean.DealStatusBean();
        statusBean.setId(0);
        statusBean.setName("全部");

        DealDoneBean.DealStatusBean statusBean1 = new DealDoneBean.DealStatusBean();
        statusBean1.setId(1);
        statusBean1.setName("未支付");

        DealDoneBean.DealStatusBean statusBean2 = new DealDoneBean.DealStatusBean();
        statusBean2.setId(2);
        statusBean2.setName("已支付");

        DealDoneBean.DealStatusBean statusBean3 = new DealDoneBean.DealStatusBean();
        statusBean3.setId(3);
        statusBean3.setName("已结算");

        DealDoneBean.DealStatusBean statusBean4 = new DealDoneBean.DealStatusBean();
        statusBean4.setId(4);
        statusBean4.setName("流拍");

        DealDoneBean.DealStatusBean statusBean5 = new DealDoneBean.DealStatusBean();
        statusBean5.setId(5);
        statusBean5.setName("自拍");

        deal_status.add(statusBean);
        deal_status.add(statusBean1);
        deal_status.add(statusBean2);
        deal_status.add(statusBean3);
        deal_status.add(statusBean4);
        deal_status.add(statusBean5);
    }

    /**
     * Builds a new full-screen dialog on every call and keeps it in noDialog so the close icon and
     * the background text can both dismiss it.
     */
    private void showPriceDialog(List<AccountEntrustInfoBean.Debt> gradeList) {
        noDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noDialog.setContentView(R.layout.dialog_entust_order_info);
        noDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        noDialog.setCanceledOnTouchOutside(true);
        ImageView ivClose = noDialog.findViewById(R.id.dialog_entrust_order_info_close);
        TextView tvBg = noDialog.findViewById(R.id.dialog_entrust_order_info_bg);
        RecyclerView dialogRecycler = noDialog.findViewById(R.id.dialog_entrust_order_info_recycler);

        ivClose.setOnClickListener(new ClickProxy(view -> {
            noDialog.dismiss();
        }));

        tvBg.setOnClickListener(new ClickProxy(view -> {
            noDialog.dismiss();
        }));

        dialogRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        EntrustOrderInfoRecordAdapter adapter = new EntrustOrderInfoRecordAdapter(mContext);
        adapter.setDataList(gradeList);

        dialogRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        noDialog.show();
    }

    /**
     * Type 0 shows the blocking loading dialog. Pull-to-refresh uses type 2 and relies on the
     * refresh header instead; otherwise getData handles the two the same way.
     */
    public void refreshData() {
        loadingDialog.show();
        this.current_page = 1;
        getData(1, 0);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (canLoadData) {
            // Example: with last_page 3 and current_page 3, the toast shows and the footer stops
            // without a request. With current_page 2, page 3 is requested as type 1, which
            // appends.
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
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Ignored while a fetch is pending. Otherwise it reloads page 1 with the current filters.
        if (canLoadData) {
            current_page = 1;
            getData(1, 2);
        }
    }

    private void initPopupWindow() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels; // 屏幕高度
        popWindow = new SelectPopWindow(mContext);
        // The popup is sized to half the screen height, e.g. 960 px on a 1920 px tall display.
        popWindow.setHeight(screenHeight / 2);
        popWindow.setAnimationStyle(R.style.popupAnimation);
    }


    private AccountEntrustBackTypeAdapter specialAdapter;

    private void showBottomSelectedSpecial() {
        Dialog dialog = new BottomSheetDialog(mContext, R.style.BottomSheetStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.wheel_view, null);
        RecyclerView rvArea = view.findViewById(R.id.lv_area);

        dialog.setContentView(view);
        rvArea.setLayoutManager(new LinearLayoutManager(mContext));
        specialAdapter = new AccountEntrustBackTypeAdapter(mContext, specialList);
        rvArea.setAdapter(specialAdapter);
        // view.getParent() is the sheet container only after setContentView, so this must follow
        // it. measure(0, 0) uses unspecified specs, so the peek height becomes the list's natural
        // height and the sheet opens showing all of it.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        view.measure(0, 0);
        behavior.setPeekHeight(view.getMeasuredHeight());

        // Picking a special keeps the current status filter, restyles the tab as active, and
        // reloads from page 1 with type 0.
        specialAdapter.setOnItemClickListener((i, entrustBackStatusBean) -> {
            specialId = specialList.get(i).special_id;
            specialName = specialList.get(i).special_name;

            llAuction.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_big_trade_dialog_quality));
            tvAuction.setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color));
            ivAuction.setImageResource(R.mipmap.icon_entrust_select_flag);
            dialog.dismiss();
            tvAuction.setText(specialName);
            loadingDialog.show();
            current_page = 1;
            getData(1, 0);
        });

        dialog.show();
    }

    private void showBottomSelectedStatus() {
        Dialog dialog = new BottomSheetDialog(mContext, R.style.BottomSheetStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.wheel_view, null);
        RecyclerView rvArea = view.findViewById(R.id.lv_area);

        dialog.setContentView(view);
        rvArea.setLayoutManager(new LinearLayoutManager(mContext));
        dealStatusAdapter = new DealStatusAdapter(mContext, deal_status);
        rvArea.setAdapter(dealStatusAdapter);
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        view.measure(0, 0);
        behavior.setPeekHeight(view.getMeasuredHeight());

        // Picking a status keeps the current special filter and reloads from page 1 with type 0,
        // just as the special sheet does.
        dealStatusAdapter.setOnItemClickListener((i, dealStatusBean) -> {
            dealStatusId = deal_status.get(i).getId();
            dealStatusName = deal_status.get(i).getName();

            llDeal.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_big_trade_dialog_quality));
            tvDeal.setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color));
            ivDeal.setImageResource(R.mipmap.icon_entrust_select_flag);
            dialog.dismiss();
            tvDeal.setText(dealStatusName);
            loadingDialog.show();
            current_page = 1;
            getData(1, 0);
        });

        dialog.show();
    }


    /**
     * The list is stored only when the return code is "200". Errors are ignored, so specialList
     * keeps its earlier value; at first that is the empty list, which leaves the special tab
     * inert.
     */
    private void getSpecialData() {
        String url = "https://appapi.auction.example/api2020/entrust/special";
        HashMap<String, String> map = new HashMap<>();
        YJZXHttpUtils.getData(this, url, map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                String returnCode = JsonUtils.getReturnResultCode(result);
                if ("200".equals(returnCode)) {
                    specialList = JsonUtils.stringToNormalList(result, AccountEntrustTypeBean.class);
                }
            }

            @Override
            public void onError(String msg, int resultCode) {
            }
        });

    }

    /**
     * type is 0 for an initial or filter load, 1 for load-more, and 2 for pull-to-refresh. Only
     * type 1 appends rows and rolls back current_page on failure.
     */
    private void getData(final int page, final int type) {
        if (NetWork.isNetworkAvailable(mContext)) {
            canLoadData = false;
            // Example: page 1 is pending as request 1 when a status is picked, which sends request
            // 2. When request 1 answers, 1 != 2, so it returns early, and request 2's reply clears
            // the dialog and flags.
            final int requestId = ++latestRequestId;

            String url = "https://appapi.auction.example/api2020/entrust/history";
            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(page));
            map.put("special_id", specialId);
            map.put("status", String.valueOf(dealStatusId));

            YJZXHttpUtils.getData(this, url, map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    if (requestId != latestRequestId) {
                        return;
                    }
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();
                    String returnCode = JsonUtils.getReturnResultCode(result);
                    // Any other return code leaves the list and the empty view as they were, and
                    // rolls back a load-more page.
                    if ("200".equals(returnCode)) {
                        List<AccountEntrustInfoBean> recordList = JsonUtils.stringToNormalListWithData(result, "list", AccountEntrustInfoBean.class);
                        if (recordList.size() != 0) {
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // Load-more is turned on by the first response that has rows, and
                            // nothing here turns it off again.
                            smartRefreshLayout.setEnableLoadMore(true);
                            if (type == 1) {
                                dataList.addAll(recordList);
                                listAdapter.notifyDataSetChanged();
                            } else {
                                // last_page is refreshed only here, so load-more pages never
                                // change it.
                                last_page = JsonUtils.parseListPageAmount(result);
                                dataList.clear();
                                // The list from the response replaces dataList outright and is
                                // handed to the adapter, which is set on the recycler again.
                                dataList = recordList;
                                listAdapter.setDataList(dataList);
                                recyclerView.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                        } else if (type == 1) {
                            current_page--;
                        } else {
                            // An empty page 1 clears the rows so setEmptyAdapter sees size 0 and
                            // shows the empty view.
                            dataList.clear();
                            setEmptyAdapter();
                        }
                    } else if (type == 1) {
                        current_page--;
                    }
                }

                @Override
                public void onError(String msg, int resultCode) {
                    if (requestId != latestRequestId) {
                        return;
                    }
                    loadingDialog.dismiss();
                    loadFail(type);
                    canLoadData = true;
                    onLoad();
                    // Result code 999 opens the login screen instead of showing the message.
                    if (resultCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(msg);
                    }
                }
            });
        } else {
            // Offline, the same cleanup runs as on an error, but without a toast. canLoadData goes
            // back to true so a later pull can retry.
            loadingDialog.dismiss();
            loadFail(type);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * Rolls back the page for load-more (flag 1). The empty view appears only when no rows are
     * held, so a failed load-more keeps the existing rows visible.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        // Only switches to the empty view. When rows are present, the visibility set earlier is
        // left unchanged.
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Ends both the header and footer animations, whichever one started the fetch.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }
}

/*
 * Shows a paged, pull-to-refresh list of YCG rating entries in which each row can be accepted or
 * declined for care through a confirmation dialog. A refresh (from refreshData, a pull, or an
 * EventBus send event) resets to page one and calls getData. getData fetches a page and either
 * replaces or appends to dataList, or shows the empty view. The row callbacks store the tapped
 * bean in clickBean; the dialog's confirm button then posts a status for that bean and reloads the
 * list on success. canLoadData and current_page are shared by every load path and must stay in
 * step with the request in flight.
 */
package com.allerex.yjzx2017.controller.user.controller;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSendStatusBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.order.controller.OrderManagerActivity;
import com.allerex.yjzx2017.controller.user.adapter.YCGIngListAdapter;
import com.allerex.yjzx2017.controller.user.bean.YCGIngListBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YGCIngFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.big_sell_up_manager_done_not_send_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.big_sell_up_manager_done_not_send_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.big_sell_up_manager_done_not_send_ll_empty)
    LinearLayout llEmpty;

    @BindView(R.id.big_sell_up_manager_done_ll_check_all)
    LinearLayout llCheckAll;


    /**
     * Gate for the pull gestures: false until the first response arrives and while a request is in
     * flight, then set back to true on every completion path (success, error, offline), so
     * overlapping refreshes and load-mores are ignored.
     */
    private boolean canLoadData = false;
    /**
     * Advanced before a load-more request and decremented again when that request fails or returns
     * nothing, so it always names the last page actually shown.
     */
    private int current_page = 1;
    /**
     * Read from the response only on non-append loads; compared with current_page to decide
     * whether another page exists.
     */
    private int last_page = 1;
    private List<YCGIngListBean> dataList = new ArrayList<>();

    private YCGIngListAdapter listAdapter;

    /**
     * Read by the hosting activity to decide whether switching to this tab still needs a first
     * load; set once refreshData runs and never reset.
     */
    public boolean isLoad = false;

    /**
     * Set by the row callbacks just before a dialog opens; the confirm handlers read its id, so
     * the dialog must never be shown without it.
     */
    private YCGIngListBean clickBean;

    public static YGCIngFragment getInstance() {
        return new YGCIngFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_sell_up_manager_done_not_send;
    }

    /**
     * Reloads page one when a send event with isSend 1 arrives, but only if this tab has already
     * been loaded once, so an unseen tab is not fetched early.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BigSellSendStatusBean bean) {
        if (bean.getIsSend() == 1) {
            if (isLoad) {
                current_page = 1;
                getData(1, 0);
            }
        }
    }

    @Override
    protected void initListener() {


    }

    @Override
    public void initData() {
        super.initData();

        // This list shares a layout that has a check-all row, which has no use here.
        llCheckAll.setVisibility(View.GONE);

        // Registration is paired with the unregister in onDestroy; registering twice without it
        // would make EventBus throw.
        EventBus.getDefault().register(YGCIngFragment.this);

        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until getData receives a non-empty page, so an empty list cannot
        // trigger paging.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        listAdapter = new YCGIngListAdapter(mContext);
        // Both callbacks only remember the tapped bean and open the matching dialog; the network
        // call happens only after the user confirms.
        listAdapter.setOnItemCareListener(new YCGIngListAdapter.OnItemCareListener() {
            @Override
            public void clickNoCare(int position, YCGIngListBean bean) {
                clickBean = bean;
                showNoCareDialog();
            }

            @Override
            public void clickCare(int position, YCGIngListBean bean) {
                clickBean = bean;
                showCareDialog();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(YGCIngFragment.this);

    }

    /**
     * The isAdded check skips the load when the fragment is not attached, because the dialog and
     * views would not be usable. Passing type 0 makes getData replace the list.
     */
    public void refreshData() {

        if (isAdded()) {
            isLoad = true;

            loadingDialog.show();

            current_page = 1;

            getData(1, 0);

        }

    }

    /**
     * Fetches the next page only if one exists; for example, with current_page 2 and last_page 3
     * it requests page 3, and at page 3 it shows the end-of-list toast and closes the footer
     * instead.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

        if (canLoadData) {
            if (current_page < last_page) {
                current_page = current_page + 1;
                getData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }
        }

    }

    /**
     * Type 2 takes the same replace path in getData as a first load.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        if (canLoadData) {
            current_page = 1;
            getData(current_page, 2);
        }

    }

    /**
     * Bottom-sheet dialog reusing the counter-offer layout, with its texts replaced by the decline
     * prompt; confirming closes it before starting the request.
     */
    private void showNoCareDialog() {

        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_self_auction_counter);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);

        TextView tvContent = dialog.findViewById(R.id.dialog_tv_content);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView tvConfirm = dialog.findViewById(R.id.tv_confirm);

        tvConfirm.setText("确认不养护");
        tvCancel.setText("再想想");
        tvContent.setText("您确定不对商品进行养护吗？经过养护，您的商品能维持更佳状态！");

        // ClickProxy wraps each listener, so taps go through it before the dialog closes.
        tvCancel.setOnClickListener(new ClickProxy(v -> dialog.cancel()));

        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
            noCareData();
        }));

        dialog.show();
    }

    private void showCareDialog() {

        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_self_auction_counter);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);

        TextView tvContent = dialog.findViewById(R.id.dialog_tv_content);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView tvConfirm = dialog.findViewById(R.id.tv_confirm);

        tvConfirm.setText("确认");
        tvCancel.setText("再想想");
        tvContent.setText("是否确认进行养护？确认后，请您前往 “我的订单” 中的待支付页面，支付养护费！");

        tvCancel.setOnClickListener(new ClickProxy(v -> dialog.cancel()));

        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
            careData();
        }));

        dialog.show();

    }

    /**
     * Posts the clicked rating's id with maintenance_status "2". When the network check fails,
     * nothing is shown and no request is sent.
     */
    private void noCareData() {

        if (NetWork.isNetworkAvailable(mContext)) {

            loadingDialog.show();

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("rating_id", clickBean.id);
            hashMap.put("maintenance_status", "2");

            YJZXHttpUtils.postData(YGCIngFragment.this, "https://appapi.store.example/api2020/ycg/confirm_maintenance", hashMap, new NetCallback() {
                @Override
                public void onSuccess(String response) {
                    loadingDialog.dismiss();

                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(response));

                    // The server message is always shown as a toast, but the list is reloaded only
                    // on code "200", so the row's new state comes from the server.
                    if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                        refreshData();
                    }

                }

                @Override
                public void onError(String response, int errorId) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(response);
                }
            });
        }

    }

    /**
     * Same request as noCareData but with maintenance_status "3"; on success it also opens the
     * order screen with all three arguments 0, where the fee is paid.
     */
    private void careData() {

        if (NetWork.isNetworkAvailable(mContext)) {

            loadingDialog.show();

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("rating_id", clickBean.id);
            hashMap.put("maintenance_status", "3");

            YJZXHttpUtils.postData(YGCIngFragment.this, "https://appapi.store.example/api2020/ycg/confirm_maintenance", hashMap, new NetCallback() {
                @Override
                public void onSuccess(String response) {
                    loadingDialog.dismiss();

                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(response));

                    if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                        // refreshData runs first, so the list here is already reloading when the
                        // order screen opens on top.
                        refreshData();

                        OrderManagerActivity.actionStart(mContext, 0, 0, 0);

                    }

                }

                @Override
                public void onError(String response, int errorId) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(response);
                }
            });
        }

    }

    // type: 0 = first load, 1 = load more, 2 = pull to refresh
    private void getData(final int page, final int type) {
        // When the network is unavailable, the else branch ends the load as a failure without
        // sending a request.
        if (NetWork.isNetworkAvailable(mContext)) {
            canLoadData = false;
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("page", String.valueOf(page));
            // Unlike the status posts, this request is tied to the host activity rather than to
            // the fragment.
            YJZXHttpUtils.getData(getLifecycleActivity(), "https://appapi.store.example/api2020/ycg/rating/index",
                    hashMap, new NetCallback() {
                        @Override
                        public void onSuccess(String jsonString) {
                            loadingDialog.dismiss();

                            // Both the gesture gate and the header/footer animations are released
                            // before the response code is checked, so a non-200 reply still ends
                            // the spinner.
                            canLoadData = true;
                            onLoad();

                            if ("200".equals(JsonUtils.getReturnResultCode(jsonString))) {

                                List<YCGIngListBean> tempList = JsonUtils.stringToNormalListWithData(jsonString, "list", YCGIngListBean.class);

                                // A non-empty page shows the list and turns on load-more,
                                // whichever type asked for it.
                                if (tempList.size() != 0) {

                                    llEmpty.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    smartRefreshLayout.setEnableLoadMore(true);

                                    // Load-more appends to the current rows and keeps last_page.
                                    // Every other type replaces the list, takes a new page count
                                    // and re-attaches the adapter; the adapter is first attached
                                    // here.
                                    if (type == 1) {
                                        dataList.addAll(tempList);
                                        listAdapter.notifyDataSetChanged();
                                    } else {
                                        last_page = JsonUtils.parseListPageAmount(jsonString);
                                        dataList.clear();
                                        dataList = tempList;
                                        listAdapter.setDataList(dataList);
                                        recyclerView.setAdapter(listAdapter);
                                        listAdapter.notifyDataSetChanged();
                                    }

                                } else {
                                    // An empty load-more page rolls current_page back one, so the
                                    // next pull asks for the same page again; an empty refresh
                                    // clears the rows and shows the empty view.
                                    if (type == 1) {
                                        current_page = current_page - 1;
                                    } else {
                                        dataList.clear();
                                        setEmptyAdapter();
                                    }
                                }

                            } else if (type == 1) {
                                // A non-200 reply changes the list only for load-more, where the
                                // page counter is rolled back; refresh results are left as they
                                // were.
                                current_page = current_page - 1;
                            }
                        }

                        @Override
                        public void onError(String response, int errorId) {
                            loadingDialog.dismiss();
                            // loadFail undoes the page advance and shows the empty view only if no
                            // rows are loaded.
                            loadFail(type);

                            canLoadData = true;

                            onLoad();

                            // Error id 999 opens the login screen instead of showing the error
                            // text.
                            if (errorId != 999) {
                                ToastUtil.showToast(response);
                            } else {
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                mContext.startActivity(intent);
                            }

                        }
                    });
        } else {
            // The offline path mirrors onError without a message: the loader closes, the page is
            // rolled back if needed and the gestures are released.
            loadingDialog.dismiss();
            loadFail(type);

            canLoadData = true;
            onLoad();
        }
    }

    /**
     * Type 1 is load-more, the only case that moved current_page forward before the request.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page = current_page - 1;
        }
        setEmptyAdapter();
    }

    /**
     * Does nothing while rows exist, so a failed refresh or load-more keeps the current list on
     * screen.
     */
    private void setEmptyAdapter() {
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Closes both the footer and header animations; calling both is harmless whichever gesture
     * started the load.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

}

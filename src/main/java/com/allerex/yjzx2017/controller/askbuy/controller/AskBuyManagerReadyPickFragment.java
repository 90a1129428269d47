/*
 * Shows a paged list of items waiting for pickup and lets the user cancel one through a
 * confirmation dialog. refreshData starts the first load and sets isLoad. getData fetches one page
 * and either replaces or extends dataList depending on listViewFlag; pull-to-refresh calls it with
 * flag 2 and load-more with flag 1. canLoadData is false while a request runs, so gestures cannot
 * start a second one. A successful cancel posts BigSellSendStatusBean(1), which this fragment
 * receives and answers by reloading page 1 once it has loaded before.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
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
import com.allerex.yjzx2017.controller.askbuy.adapter.AskBuyManagerPickAdapter;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyWaitPickBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSendStatusBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MediumTextView;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AskBuyManagerReadyPickFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.big_sell_up_manager_done_ll_check_all)
    LinearLayout llCheckAll;

    @BindView(R.id.big_sell_up_manager_done_not_send_ll_empty)
    LinearLayout llEmpty;

    @BindView(R.id.big_sell_up_manager_done_not_send_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.big_sell_up_manager_done_not_send_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;

    private AskBuyManagerPickAdapter listAdapter;

    private boolean canLoadData = false;
    /**
     * current_page is the page last requested and is rolled back when that page brings nothing.
     * last_page comes from the server on each replacing load and bounds onLoadMore.
     */
    private int current_page = 1, last_page = 1;
    private List<AskBuyWaitPickBean> dataList = new ArrayList<>();

    /**
     * Set by refreshData. The activity reads it to load this tab only on first selection, and the
     * EventBus handler ignores events until it is true.
     */
    public boolean isLoad = false;
    /**
     * The item tapped in the list, kept so the confirm handler can send its express_number.
     */
    private AskBuyWaitPickBean clickBean;

    public static AskBuyManagerReadyPickFragment getInstance(){
        return new AskBuyManagerReadyPickFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_sell_up_manager_done_not_send;
    }

    /**
     * For isSend 1, once the tab has loaded, reloads page 1 with flag 0, which replaces the list.
     * Other values, and events before the first load, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BigSellSendStatusBean bean) {
        if (bean.getIsSend() == 1 && isLoad){
            current_page = 1;
            getData(current_page, 0);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);

        llCheckAll.setVisibility(View.GONE);

        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until a request returns a non-empty page, so an empty or unloaded
        // list cannot page.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // This adapter is attached to the RecyclerView only when the first non-empty replacing
        // page arrives in getData.
        listAdapter = new AskBuyManagerPickAdapter(mContext, 0);
        listAdapter.setOnItemClick(bean -> {
            clickBean = bean;
            showHintDialog();
        });
    }

    private void showHintDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_delivery_add_confirm);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);

        TextView tvContent = dialog.findViewById(R.id.tv_content);
        MediumTextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        MediumTextView tvConfirm = dialog.findViewById(R.id.tv_confirm);
        tvContent.setText("确认取消预约吗？");
        tvCancel.setText("取消");
        tvConfirm.setText("确认");

        tvCancel.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
        }));
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
            postData();
        }));

        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Does nothing when the fragment is not attached, so isLoad stays false and a later selection
     * tries again. Otherwise it shows the loading dialog, which getData dismisses on every
     * outcome, and loads page 1.
     */
    public void refreshData(){
        if (isAdded()) {
            isLoad = true;
            loadingDialog.show();
            current_page = 1;
            getData(current_page, 0);
        }
    }

    /**
     * 加载更多
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Ignored while a request runs; that request's onLoad ends the footer animation. With
        // current_page 2 and last_page 3 it fetches page 3; with both at 3 it only shows the end
        // toast.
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
    public void onRefresh(RefreshLayout refreshLayout) {
        if (canLoadData) {
            current_page = 1;
            getData(current_page, 2);
        }
    }

    /**
     * Runs only when the network is available; otherwise the confirm tap has no visible effect.
     * The server message is toasted for any reply, but only code 200 triggers the reload
     * broadcast.
     */
    private void postData() {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("express_number", clickBean.express_number);
            YJZXHttpUtils.postData(this, "https://appapi.shop.example/api2020/express/delivery/cancel_order", params, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                    if ("200".equals(JsonUtils.getReturnResultCode(result))){
                        EventBus.getDefault().post(new BigSellSendStatusBean(1));
                    }

                }

                @Override
                public void onError(String error, int errorCode) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(error);
                }
            });
        }
    }

    /**
     * listViewFlag：0表示是刷新，1表示加载更多
     * @param listViewFlag
     */
    private void getData(final int page, final int listViewFlag) {
        // Flag 2 takes the same replacing path as flag 0; only flag 1 appends. canLoadData returns
        // to true on success, on error and when offline, and each of these paths ends both refresh
        // animations through onLoad.
        if (NetWork.isNetworkAvailable(mContext)) {
            canLoadData = false;
            HashMap<String, String> params = new HashMap<>();
            params.put("page", String.valueOf(page));
            YJZXHttpUtils.getData(getLifecycleActivity(), "https://appapi.shop.example/api2020/mall/manage/wait_send", params, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();
                    // A non-200 reply leaves the list untouched. For a load-more it undoes the
                    // page increment, so the next attempt asks for the same page.
                    if ("200".equals(JsonUtils.getReturnResultCode(result))){
                        List<AskBuyWaitPickBean> list = JsonUtils.stringToNormalListWithData(result, "list", AskBuyWaitPickBean.class);
                        if (list.size() != 0) {
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            if (listViewFlag == 1) {
                                dataList.addAll(list);
                                listAdapter.notifyDataSetChanged();
                            } else {
                                // last_page is updated only on replacing loads, so appended pages
                                // keep the bound taken from page 1.
                                last_page = JsonUtils.parseListPageAmount(result);
                                dataList.clear();
                                dataList = list;
                                listAdapter.setDataList(dataList);
                                recyclerView.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                        } else {// 此时没有数据了，那么就显示空视图吧
                            // An empty load-more page rolls current_page back, for example from 4
                            // to 3, and leaves the list as it was. An empty replacing load clears
                            // the list and shows the empty view.
                            if (listViewFlag == 1) {
                                current_page = current_page - 1;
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
                public void onError(String error, int errorCode) {
                    loadingDialog.dismiss();
                    loadFail(listViewFlag);
                    canLoadData = true;
                    onLoad();
                    // Error code 999 opens the login screen instead of showing the error text.
                    if (errorCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else
                        ToastUtil.showToast(error);
                }
            });
        } else {
            // Without network no request is made, but the page rollback, the empty-view check and
            // the end of the animations match the error path.
            loadingDialog.dismiss();
            loadFail(listViewFlag);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * 加载失败
     */
    private void loadFail(int listViewFlag) {
        // Undoes the increment made by onLoadMore, so the failed page is requested again next
        // time.
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    /**
     * 设置空布局
     */
    private void setEmptyAdapter() {
        // The empty view appears only when no items are held, so after a failed refresh the
        // previous items stay visible.
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 数据加载完成
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }
}

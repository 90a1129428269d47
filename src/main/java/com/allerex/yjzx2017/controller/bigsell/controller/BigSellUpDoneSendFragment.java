/*
 * Shows a paged list of sent entries fetched from the server, with pull-to-refresh, load-more and
 * lazy first loading. initData registers for EventBus, sets up the refresh layout and the adapter,
 * and loads page 1 only if isLoad is set. refreshData, onRefresh, onLoadMore and the event handler
 * all go through getData(page, type): type 1 appends a page and any other type replaces the list.
 * The canLoadData flag blocks gestures while a request is open, and current_page is rolled back
 * whenever a load-more fails or comes back empty.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.controller.account.bean.AccountEntrustInfoBean;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellManagerSendAdapter;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSendStatusBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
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

/**
 * 大卖家管理 已发货
 */
public class BigSellUpDoneSendFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    /**
     * These views are filled by BigSellUpDoneSendFragment_ViewBinding and set back to null when it
     * unbinds.
     */
    @BindView(R.id.account_goods_pay_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.account_goods_pay_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.account_goods_pay_ll_empty)
    LinearLayout llEmpty;

    /**
     * This starts false, so refresh and load-more gestures do nothing until the first request has
     * finished or failed.
     */
    private boolean canLoadData = false;

    /**
     * This is the 1-based page last asked for, and last_page is the page count read from the last
     * replacing load.
     */
    private int current_page = 1;
    private int last_page = 1;

    /**
     * A replacing load swaps in the response list, and a load-more appends to it; the adapter
     * works on this same list.
     */
    private List<AccountEntrustInfoBean> dataList = new ArrayList<>();
    private BigSellManagerSendAdapter listAdapter;
    /**
     * This is the lazy-load flag, set from the arguments or by refreshData; status events are
     * ignored while it is false.
     */
    public boolean isLoad = false;

    /**
     * isLoad is kept in the arguments so it survives the fragment being recreated, and onCreate
     * reads it back with false as the default.
     */
    public static BigSellUpDoneSendFragment getInstance(boolean isLoad){
        BigSellUpDoneSendFragment fragment = new BigSellUpDoneSendFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLoad", isLoad);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isLoad = getArguments().getBoolean("isLoad",false);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BigSellSendStatusBean event) {
        // Only an event with isSend equal to 1 reloads page 1, and only once the fragment has
        // loaded; type 0 replaces the list without the loading dialog.
        if(event.getIsSend() == 1 && isLoad){
            current_page = 1;
            getData(1, 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_goods_pay;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until a page with at least one row comes back.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new BigSellManagerSendAdapter(mContext, 2);
        listAdapter.setOnItemClickListener(new BigSellManagerSendAdapter.OnItemClickListener() {
            @Override
            public void clickItem(int position, AccountEntrustInfoBean bean) {
                // The detail screen gets its fields from the tapped bean as separate extras.
                Intent intent = new Intent(mContext, BigSellSendInfoActivity.class);
                intent.putExtra("time", bean.add_time_str);
                intent.putExtra("remark", bean.description);
                intent.putExtra("status", bean.status);
                intent.putExtra("emailNo", bean.express_number);
                intent.putExtra("bean", bean.product_goods);
                mContext.startActivity(intent);
            }

            @Override
            public void goGoodsInfo(int position, AccountEntrustInfoBean bean) {
                // Goods whose autonomously status is 0 ignore the tap.
                if (bean.product_goods.product_goods_autonomously_status != 0) {
                    Intent intent = new Intent(mContext, BigSellInfoActivity.class);
                    intent.putExtra("id", bean.product_goods.product_goods_id);
                    mContext.startActivity(intent);
                }
            }
        });

        /**
         * 懒加载处理
         */
        if (isLoad && isAdded()) {
            refreshData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This matches the register call in initData, so the fragment stops getting status events
        // once destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The method returns early when the fragment is not attached, and it sets isLoad so that later
     * status events reload. getData dismisses the loading dialog on every outcome.
     */
    public void refreshData() {
        if (!isAdded()) {
            return;
        }
        isLoad = true;
        loadingDialog.show();
        current_page = 1;
        getData(1, 0);
    }

    //上拉加载
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

        // For example, with current_page 2 and last_page 3, page 3 is requested; with current_page
        // 3 a toast shows and the footer animation stops.
        if (canLoadData) {
            if (current_page < last_page) {
                // The page is incremented before the request, and it is decremented again on a
                // no-network, error, non-200 or empty result.
                int page = ++ current_page;
                getData(page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }
        }
    }


    //下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        if (canLoadData) {
            current_page = 1;
            // Type 2 acts like type 0, except that no loading dialog is shown.
            getData(1, 2);
        }
    }


    private void getData(final int page, final int type) {
        // With no network, no request is sent: it counts as a failure and gestures are enabled
        // again.
        if (!NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.dismiss();
            loadFail(type);
            canLoadData = true;
            onLoad();
            return;
        }
        // Further gestures are blocked until the callback runs.
        canLoadData = false;
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        YJZXHttpUtils.getData(getLifecycleActivity(), "https://api.shop.example/api2020/sell/manage/mall/send", map, new NetCallback() {
            @Override
            public void onSuccess(String data) {
                loadingDialog.dismiss();
                canLoadData = true;
                onLoad();
                // Only the result code "200" is used; other codes roll back the page on a
                // load-more and show no message.
                if ("200".equals(JsonUtils.getReturnResultCode(data))) {
                    List<AccountEntrustInfoBean> list = JsonUtils.stringToNormalListWithData(data, "list", AccountEntrustInfoBean.class);
                    if (list.size() != 0) {
                        llEmpty.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        smartRefreshLayout.setEnableLoadMore(true);
                        if (type == 1) {
                            dataList.addAll(list);
                            listAdapter.notifyDataSetChanged();
                        } else {
                            // last_page is updated only on replacing loads, so load-more responses
                            // never change it.
                            last_page = JsonUtils.parseListPageAmount(data);
                            dataList.clear();
                            // After this, dataList refers to the response list; the adapter gets
                            // it and is set on the RecyclerView again.
                            dataList = list;
                            listAdapter.setDataList(dataList);
                            recyclerView.setAdapter(listAdapter);
                            listAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty load-more undoes the increment, so the same page is asked for
                        // next time. An empty replacing load clears the rows and shows the empty
                        // view.
                        if (type == 1) {
                            --current_page;
                        } else {
                            dataList.clear();
                            setEmptyAdapter();
                        }
                    }
                } else if (type == 1) {
                    --current_page;
                }
            }

            @Override
            public void onError(String msg, int code) {
                loadingDialog.dismiss();
                loadFail(type);
                canLoadData = true;
                onLoad();
                // Code 999 opens LoginActivity instead of showing the message.
                if (code == 999) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.showToast(msg);
                }
            }
        });
    }

    /**
     * A flag of 1 marks a load-more, so its page increment is undone.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            --current_page;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {

        // Rows that are already shown stay visible after a failure; the placeholder appears only
        // when no rows are held.
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Both animations are ended on every response path, whichever gesture started the request.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }
}

/*
 * Fetches a paged list of not-yet-sent entries from the "notsend" endpoint, shows them with tick
 * boxes and a check-all control, and opens BigSellUpManagerSendActivity with the ticked entries or
 * a single entry. getData is the one fetch path: refreshData, pull-to-refresh, load-more and an
 * EventBus event with isSend 1 all call it. It rebuilds dataList, the adapter, the empty view and
 * the check-all icon from each response. canLoadData makes refresh and load-more gestures do
 * nothing while a request is pending, and current_page with last_page drive paging. EventBus
 * registration happens in initData and is undone in onDestroy.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.allerex.yjzx2017.controller.account.bean.AccountEntrustInfoBean;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellManagerSendAdapter;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSendStatusBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implementing OnRefreshLoadMoreListener lets smartRefreshLayout route pull-down to onRefresh and
 * pull-up to onLoadMore once initData sets this fragment as its listener.
 */
public class BigSellUpDoneNotSendFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    /**
     * These view fields are assigned by BigSellUpDoneNotSendFragment_ViewBinding and set back to
     * null by its unbind.
     */
    @BindView(R.id.big_sell_up_manager_done_not_send_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.big_sell_up_manager_done_not_send_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.big_sell_up_manager_done_not_send_ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.big_sell_up_manager_done_iv_check)
    ImageView ivCheckAll;
    @BindView(R.id.big_sell_up_manager_done_tv_check)
    TextView tvCheckAll;
    @BindView(R.id.big_sell_up_manager_done_tv_send)
    TextView tvSend;
    @BindView(R.id.big_sell_up_manager_done_ll_check_all)
    LinearLayout llCheckAll;

    private BigSellManagerSendAdapter listAdapter;
    /**
     * Set to false when getData starts a request and back to true when it succeeds, fails or finds
     * no network, so gestures made while a request is pending are ignored.
     */
    private boolean canLoadData = false;
    /**
     * Kept in step with the ivCheckAll icon: true only while the pressed icon is shown.
     */
    private boolean checkAll = false;
    /**
     * Last page requested; load-more raises it before the request and lowers it again if that page
     * fails or comes back empty.
     */
    private int current_page = 1;//当前页数
    /**
     * Read from the response on initial and refresh loads only; for example, with last_page 3, a
     * load-more while on page 3 just shows the end-of-list toast.
     */
    private int last_page = 1;//没有更多了的页数
    /**
     * On initial and refresh loads this field is replaced by the parsed list, which is also handed
     * to the adapter, so both share one list; load-more appends to it.
     */
    private List<AccountEntrustInfoBean> dataList = new ArrayList<>();
    /**
     * Taken from the arguments and set by refreshData; it gates the first fetch in initData and
     * the EventBus-triggered reload.
     */
    public boolean isLoad = false;//是否加载过数据

    /**
     * Stores the flag in the arguments Bundle, which onCreate reads back, defaulting to false when
     * absent.
     */
    public static BigSellUpDoneNotSendFragment getInstance(boolean isLoad) {
        BigSellUpDoneNotSendFragment sendFragment = new BigSellUpDoneNotSendFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLoad", isLoad);
        sendFragment.setArguments(bundle);
        return sendFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isLoad = getArguments().getBoolean("isLoad", false);
        }
    }

    /**
     * Runs on the main thread; only isSend 1 triggers a reload, and only after data has been
     * loaded once. Type 0 replaces the list without showing the loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BigSellSendStatusBean sendStatus) {
        if (sendStatus.getIsSend() == 1) {//刷新列表
            if (isLoad) {
                current_page = 1;
                getData(1, 0);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_sell_up_manager_done_not_send;
    }

    @Override
    protected void initListener() {
        // Does nothing on an empty list; otherwise it flips checkAll, swaps the icon, writes the
        // new flag into every item and redraws the whole list.
        ivCheckAll.setOnClickListener(new ClickProxy(view -> {
            if (dataList.size() == 0) {
                return;
            }
            if (checkAll) {
                checkAll = false;
                ivCheckAll.setImageResource(R.mipmap.icon_big_sell_manager_check_normal);
            } else {
                checkAll = true;
                ivCheckAll.setImageResource(R.mipmap.icon_big_sell_manager_check_press);
            }
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).isCheck = checkAll;
            }
            listAdapter.notifyDataSetChanged();
        }));
        // Tapping the label runs the same toggle as tapping the icon.
        tvCheckAll.setOnClickListener(new ClickProxy(view -> {
            if (dataList.size() == 0) {
                return;
            }
            if (checkAll) {
                checkAll = false;
                ivCheckAll.setImageResource(R.mipmap.icon_big_sell_manager_check_normal);
            } else {
                checkAll = true;
                ivCheckAll.setImageResource(R.mipmap.icon_big_sell_manager_check_press);
            }
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).isCheck = checkAll;
            }
            listAdapter.notifyDataSetChanged();
        }));
        // Gathers ticked entries in list order; with none ticked it only shows a toast, otherwise
        // the ticked entries go to the send screen under the "list" extra.
        tvSend.setOnClickListener(new ClickProxy(view -> {
            List<AccountEntrustInfoBean> sendList = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).isCheck) {
                    sendList.add(dataList.get(i));
                }
            }
            if (sendList.size() == 0) {
                ToastUtil.showToast("请选择商品发货");
            } else {
                Intent intent = new Intent(mContext, BigSellUpManagerSendActivity.class);
                intent.putExtra("list", (Serializable) sendList);
                mContext.startActivity(intent);
            }
        }));
    }

    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until a non-empty page arrives, at which point getData turns it on.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60f);
        smartRefreshLayout.setFooterHeight(60f);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new BigSellManagerSendAdapter(mContext, 1);
        listAdapter.setOnItemClickListener(new BigSellManagerSendAdapter.OnItemClickListener() {
            @Override
            public void clickItem(int position, AccountEntrustInfoBean accountEntrustInfoBean) {
                // Flips only the tapped item and redraws its row, then rescans all items for the
                // check-all state; with 3 items and 2 ticked, ticking the third sets checkAll true
                // and the pressed icon.
                accountEntrustInfoBean.isCheck = !accountEntrustInfoBean.isCheck;
                listAdapter.notifyItemChanged(position);
                boolean checkAll = true;
                for (int i = 0; i < dataList.size(); i++) {
                    if (!dataList.get(i).isCheck) {
                        checkAll = false;
                    }
                }
                if (checkAll) {
                    BigSellUpDoneNotSendFragment.this.checkAll = true;
                    ivCheckAll.setImageResource(R.mipmap.icon_big_sell_manager_check_press);
                } else {
                    BigSellUpDoneNotSendFragment.this.checkAll = false;
                    ivCheckAll.setImageResource(R.mipmap.icon_big_sell_manager_check_normal);
                }
            }

            @Override
            public void goGoodsInfo(int position, AccountEntrustInfoBean accountEntrustInfoBean) {
                // The detail screen opens only when product_goods_autonomously_status is non-zero,
                // receiving product_goods_id as "id".
                if (accountEntrustInfoBean.product_goods.product_goods_autonomously_status != 0) {
                    Intent intent = new Intent(mContext, BigSellInfoActivity.class);
                    intent.putExtra("id", accountEntrustInfoBean.product_goods.product_goods_id);
                    mContext.startActivity(intent);
                }
            }
        });
        // The per-row send button wraps one entry in a one-element list under the same "list"
        // extra as the bulk send, so the send screen gets the same shape either way.
        listAdapter.setOnSendClickListener((position, accountEntrustInfoBean) -> {
            List<AccountEntrustInfoBean> sendList = new ArrayList<>();
            sendList.add(accountEntrustInfoBean);
            Intent intent = new Intent(mContext, BigSellUpManagerSendActivity.class);
            intent.putExtra("list", (Serializable) sendList);
            mContext.startActivity(intent);
        });


        // The first fetch runs only when the isLoad flag was passed and the fragment is attached.
        if (isLoad && isAdded()) {
            refreshData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 拉取网络数据
     */
    public void refreshData() {
        // Shows the loading dialog before a type-0 fetch of page 1; getData dismisses it on
        // success, on error and when offline.
        if (isAdded()) {
            isLoad = true;
            loadingDialog.show();
            current_page = 1;
            getData(1, 0);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // Advances the page before requesting it; a failed or empty result steps current_page
            // back so the next pull retries the same page.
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
            // Resetting to page 1 with type 2 makes getData replace the list and re-read
            // last_page.
            current_page = 1;
            getData(1, 2);
        }
    }

    /**
     * 提交取消请求
     */
    private void postSend(String id) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("id", id);
            YJZXHttpUtils.postData(this, "https://api.shop.example/api2020/deduction/cancel", map, new NetCallback() {
                @Override
                public void onSuccess(String response) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(response));
                    if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                        refreshData();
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
     * 获取待发货
     *
     * @param page:    请求第几页数据
     * @param type:    0---初始加载    1----上拉加载    2----下拉刷新
     */
    private void getData(int page, final int type) {
        // When offline no request is made; the else branch restores the page counter, the empty
        // view, canLoadData and the indicators as a failure would.
        if (NetWork.isNetworkAvailable(mContext)) {
            canLoadData = false;
            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(page));
            YJZXHttpUtils.getData(getLifecycleActivity(), "https://api.shop.example/api2020/sell/manage/mall/notsend", map, new NetCallback() {
                @Override
                public void onSuccess(String response) {
                    loadingDialog.dismiss();
                    canLoadData = true;
                    // Indicators stop before the result code is checked; a code other than "200"
                    // leaves the list and views unchanged.
                    onLoad();
                    String resultCode = JsonUtils.getReturnResultCode(response);
                    if ("200".equals(resultCode)) {
                        List<AccountEntrustInfoBean> accountEntrustInfoBeans
                                = JsonUtils.stringToNormalListWithData(response, "list", AccountEntrustInfoBean.class);
                        if (accountEntrustInfoBeans.size() != 0) {
                            //更新tab数量
                            BigSellSendStatusBean sendStatus = new BigSellSendStatusBean();
                            sendStatus.setIsSend(7);
                            sendStatus.setNum(JsonUtils.parseIntFromData(response, "total"));
                            EventBus.getDefault().post(sendStatus);
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            // Type 1 appends and keeps last_page; types 0 and 2 re-read last_page,
                            // replace the list and attach the adapter again.
                            if (type == 1) {
                                dataList.addAll(accountEntrustInfoBeans);
                                listAdapter.notifyDataSetChanged();
                            } else {
                                last_page = JsonUtils.parseListPageAmount(response);
                                // Clearing empties the previous list object, which the adapter
                                // still holds, before both are pointed at the new list.
                                dataList.clear();
                                dataList = accountEntrustInfoBeans;
                                listAdapter.setDataList(dataList);
                                recyclerView.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                            // The check-all icon and flag are rebuilt from the items. Freshly
                            // appended, unticked items therefore clear them.
                            boolean checkAll = true;
                            for (int i = 0; i < dataList.size(); i++) {
                                if (!dataList.get(i).isCheck) {
                                    checkAll = false;
                                }
                            }
                            BigSellUpDoneNotSendFragment.this.checkAll = checkAll;
                            if (checkAll) {
                                ivCheckAll.setImageResource(R.mipmap.icon_big_sell_manager_check_press);
                            } else {
                                ivCheckAll.setImageResource(R.mipmap.icon_big_sell_manager_check_normal);
                            }
                        } else {
                            //更新tab数量
                            if (type == 1) {
                                current_page -= 1;
                            } else {
                                // An empty first or refresh page posts a count of 0, clears the
                                // list and shows the empty view.
                                BigSellSendStatusBean sendStatus = new BigSellSendStatusBean();
                                sendStatus.setIsSend(7);
                                sendStatus.setNum(0);
                                EventBus.getDefault().post(sendStatus);
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    }
                }

                @Override
                public void onError(String error, int errorCode) {
                    loadingDialog.dismiss();
                    // loadFail runs before canLoadData is set back to true.
                    loadFail(type);
                    canLoadData = true;
                    onLoad();
                    // Error code 999 opens LoginActivity instead of showing the error text.
                    if (errorCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(error);
                    }
                }
            });
        } else {
            loadingDialog.dismiss();
            loadFail(type);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * 加载失败
     */
    private void loadFail(int listViewFlag) {
        // Only a load-more failure undoes the page increment made in onLoadMore.
        if (listViewFlag == 1) {
            current_page -= 1;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        // Views change only when the list is empty, so a failed load-more or refresh keeps rows
        // already shown.
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            ivCheckAll.setImageResource(R.mipmap.icon_big_sell_manager_check_normal);
        }
    }

    /**
     * 刷新加载完成
     */
    private void onLoad() {
        // Both indicators are finished because getData does not track which gesture started the
        // request.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }


}

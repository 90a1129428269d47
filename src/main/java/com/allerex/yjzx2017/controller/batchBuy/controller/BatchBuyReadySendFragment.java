/*
 * Shows the batch-buy items waiting to be shipped as a paged list in a RecyclerView inside a
 * SmartRefreshLayout, fetched from a list endpoint with send_type 1. Loading can start from
 * initData when the isLoad argument is true, from refreshData, from a type-4
 * BatchBuyRefreshStatusBean event, or from the pull-to-refresh and load-more gestures. All of
 * these go through getData, whose flag picks first load, append or refresh. current_page,
 * last_page and dataList hold the paging state, and canLoadData blocks gestures while a request is
 * pending. A load that returns rows, or a first load or refresh that returns none, posts the item
 * count as a BigSellSendStatusBean event.
 */
package com.allerex.yjzx2017.controller.batchBuy.controller;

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
import com.allerex.yjzx2017.controller.batchBuy.adapter.BatchBuySendAdapter;
import com.allerex.yjzx2017.controller.batchBuy.bean.BatchBuyRefreshStatusBean;
import com.allerex.yjzx2017.controller.batchBuy.bean.BatchBuySendBean;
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
 * 待发货页面
 */

public class BatchBuyReadySendFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.big_sell_up_manager_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.big_sell_up_manager_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.big_sell_up_manager_ll_empty)
    LinearLayout llEmpty;//数据为空时展示的页面

    private BatchBuySendAdapter listAdapter;

    /**
     * Starts false, so pull-to-refresh and load-more do nothing until the first request finishes.
     * Success, error and the offline branch all set it back to true.
     */
    private boolean canLoadData = false;
    /**
     * current_page is the page last requested, and last_page comes from the response to a first
     * load or a refresh. For example, with 2 and 3, load-more asks for page 3, and after that it
     * only shows a toast.
     */
    private int current_page = 1, last_page = 1;
    private List<BatchBuySendBean> dataList = new ArrayList<>();
    /**
     * Set from the arguments or by refreshData. It gates the load in initData and the reloads
     * triggered by events.
     */
    public boolean isLoad = false;

    /**
     * Puts isLoad in the arguments Bundle so that onCreate can read it back when the fragment is
     * re-created.
     */
    public static BatchBuyReadySendFragment getInstance(boolean isLoad) {
        BatchBuyReadySendFragment ready = new BatchBuyReadySendFragment();
        Bundle args = new Bundle();
        args.putBoolean("isLoad", isLoad);
        ready.setArguments(args);
        return ready;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_big_sell_up_manager_auction;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Falls back to false when the argument is missing.
            isLoad = getArguments().getBoolean("isLoad", false);
        }
    }

    @Override
    protected void initListener() {
    }

    //接收刷新信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BatchBuyRefreshStatusBean event) {
        // Reacts only once isLoad is true. It reloads page 1 with flag 0 and does not show the
        // loading dialog.
        if (event.type == 4 && isLoad) {
            current_page = 1;
            getData(current_page, 0);
        }
    }


    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);

        smartRefreshLayout.setOnRefreshLoadMoreListener(this); //下拉刷新，上拉加载更多
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until a response with rows turns it on in getData.
        smartRefreshLayout.setEnableLoadMore(false);//设置是否启用上拉加载更多
        smartRefreshLayout.setHeaderHeight(60f);
        smartRefreshLayout.setFooterHeight(60f);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new BatchBuySendAdapter(mContext, 2);
        // A row tap opens BatchBuySendActivity and passes the tapped bean under the extra key
        // "bean".
        listAdapter.setOnItemClickListener((position, bean) -> {
            Intent intent = new Intent(mContext, BatchBuySendActivity.class);
            intent.putExtra("bean", bean);
            mContext.startActivity(intent);
        });

        if (isLoad && isAdded()) {//正常待发货页面加载
            refreshData();
        }
    }


    //刷新
    public void refreshData() {
        // Does nothing unless the fragment is attached. Setting isLoad here also lets later
        // refresh events through.
        if (isAdded()) {
            isLoad = true;
            loadingDialog.show();
            current_page = 1;
            getData(current_page, 0);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {//上拉加载
        // While a request is pending, the gesture is ignored.
        if (canLoadData) {
            if (current_page < last_page) {
                current_page++;
                getData(current_page, 1);
            } else {
                // At the last page it shows a toast and stops the footer animation, because no
                // request will do that.
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {//下拉刷新
        if (canLoadData) {
            current_page = 1;
            getData(current_page, 2);
        }
    }

    /**
     * listviewFlag 请求listView数据类型。0：加载；1：上拉加载；2：下拉刷新
     */
    private void getData(final int page, final int listViewFlag) {
        // When offline no request is sent, but the same cleanup runs, including rolling back the
        // page for load-more.
        if (NetWork.isNetworkAvailable(mContext)) {
            // Cleared before the request and restored in both callbacks.
            canLoadData = false;
            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(page));

            map.put("send_type", "1");// 1待寄送

            YJZXHttpUtils.getData(getLifecycleActivity(), "https://appapi.shop.example/api2020/batch_mall_coin/manage/send/list", map, new NetCallback() {
                @Override
                public void onSuccess(String message) {
                    // Whatever the result code, the dialog is dismissed, gestures are enabled
                    // again and both indicators stop.
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();
                    // The result code is compared as the string "200", and any other value is
                    // treated as a failure.
                    if ("200".equals(JsonUtils.getReturnResultCode(message))) {
                        List<BatchBuySendBean> list = JsonUtils.stringToNormalListWithData(message, "list", BatchBuySendBean.class);
                        if (list.size() != 0) {
                            //进行刷新消息的发送，通知上方的待寄送页面进行数据的更新
                            BigSellSendStatusBean refreshBean = new BigSellSendStatusBean();
                            refreshBean.setIsSend(7);
                            // The total is read from the response data and posted with the value 7
                            // for whoever listens for BigSellSendStatusBean.
                            int total = JsonUtils.parseIntFromData(message, "total");
                            refreshBean.setNum(total);
                            EventBus.getDefault().post(refreshBean);

                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);

                            // When appending, new rows go after the existing ones and last_page
                            // keeps the value from the first load.
                            if (listViewFlag == 1) { //上拉加载获取下一页数据
                                dataList.addAll(list);
                            } else { //下拉刷新、加载
                                // First load or refresh: last_page is reset, dataList is pointed
                                // at the new list, and the adapter is given that list and
                                // reattached.
                                last_page = JsonUtils.parseListPageAmount(message);
                                dataList.clear();
                                dataList = list;
                                listAdapter.setDataList(dataList);
                                recyclerView.setAdapter(listAdapter);
                            }
                            listAdapter.notifyDataSetChanged();
                        } else {
                            if (listViewFlag == 1) {
                                // An empty next page undoes the increment from onLoadMore, so the
                                // next load-more asks for the same page again. For example, page 3
                                // comes back empty and current_page goes back to 2.
                                current_page--;
                            } else {
                                //进行刷新消息的发送，通知上方的待寄送页面进行数据的更新
                                BigSellSendStatusBean refreshBean = new BigSellSendStatusBean();
                                // A first load or refresh with no rows posts a count of 0.
                                refreshBean.setIsSend(7);
                                refreshBean.setNum(0);
                                EventBus.getDefault().post(refreshBean);

                                dataList.clear();
                                // dataList is empty at this point, so the empty view is shown.
                                setEmptyAdapter();
                            }
                        }
                    } else {
                        // A non-200 result takes the same path as a network error.
                        loadFail(listViewFlag);
                        ToastUtil.showToast("加载失败");
                    }
                }

                @Override
                public void onError(String message, int code) {
                    loadingDialog.dismiss();
                    loadFail(listViewFlag);
                    canLoadData = true;
                    onLoad();
                    // Code 999 opens the login screen instead of showing the error message.
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(message);
                    }
                }
            });
        } else {
            loadingDialog.dismiss();
            loadFail(listViewFlag);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * For load-more it undoes the increment made before the request. For example, a failed request
     * for page 4 leaves current_page at 3.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }

        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        // Acts only when no rows are held, so after a failure the rows already loaded stay
        // visible.
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Stops both the header and footer animations and runs after every request outcome.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }
}

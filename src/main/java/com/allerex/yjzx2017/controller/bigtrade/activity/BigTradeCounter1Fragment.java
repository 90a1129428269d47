/*
 * Shows a paged list of chat sessions fetched from the chat/session endpoint with bargain_type 1
 * for one user type, and opens BigTradeCounterOffActivity for the tapped session. getInstance
 * stores isLoad and type in the arguments, onCreate reads them into isLoad and bType, and initData
 * sets up the refresh layout and adapter and loads page 1 if isLoad is set. getData serves three
 * modes (0 first load, 1 load more, 2 pull-to-refresh) that share current_page, last_page,
 * dataList and the canLoadData gate. An EventBus message for the last tapped chat updates that row
 * in place; the subscription starts in initData and ends in onDestroy.
 */
package com.allerex.yjzx2017.controller.bigtrade.activity;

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
import com.allerex.yjzx2017.controller.bigtrade.adapter.BigTradeCounterListAdapter;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeCounterListBean;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeCounterMessageBean;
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

public class BigTradeCounter1Fragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.big_sell_up_manager_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.big_sell_up_manager_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.big_sell_up_manager_ll_empty)
    LinearLayout llEmpty;
    private BigTradeCounterListAdapter listAdapter;

    /**
     * Gate for swipe gestures: false while a request is in flight, and false from the start, so
     * pull-to-refresh and load-more do nothing until a first getData call has finished.
     */
    private boolean canLoadData = false;                //是否允许加载数据
    private int current_page = 1;                       //当前页码
    /**
     * Total page count, taken from the response only in modes 0 and 2.
     */
    private int last_page = 1;                          //最后一页页码
    private List<BigTradeCounterListBean> dataList = new ArrayList<>();   //数据列表
    /**
     * Public flag telling whether this page should load; refreshData sets it to true.
     */
    public boolean isLoad = false;

    /**
     * 1 sends user_type "1"; any other value, including 0 when no arguments were set, sends "2".
     */
    private int bType;                                  //用户类型，对应请求参数user_type

    public static BigTradeCounter1Fragment getInstance(boolean isLoad, int type) {
        BigTradeCounter1Fragment bigSellUpManagerAuctionFragment = new BigTradeCounter1Fragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLoad", isLoad);
        bundle.putInt("type", type);
        bigSellUpManagerAuctionFragment.setArguments(bundle);
        return bigSellUpManagerAuctionFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isLoad = getArguments().getBoolean("isLoad", false);
            // Falls back to type 1 when the argument is missing from an existing bundle.
            bType = getArguments().getInt("type", 1);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_big_sell_up_manager_auction;
    }

    @Override
    protected void initListener() {

    }

    /**
     * Remembered on tap so the EventBus handler can update that same row later.
     */
    private int clickPos;
    private BigTradeCounterListBean clickBean;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BigTradeCounterMessageBean messageBus) {
        // Only the last tapped row can be updated, and only when the message carries its chat_id;
        // messages for other chats are dropped.
        if (messageBus != null && clickBean != null &&clickBean.chat_id.equals(messageBus.chat_id)) {
            clickBean.chat_last_message = messageBus;
            listAdapter.notifyItemChanged(clickPos);
        }
    }

    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new BigTradeCounterListAdapter(mContext);
        listAdapter.setOnItemClickListener(new BigTradeCounterListAdapter.OnItemClickListener() {
            @Override
            public void clickItem(int position, BigTradeCounterListBean bean) {
                clickPos = position;
                clickBean = bean;
                //刷新未读数
                if (bean.unread_count > 0){
                    ((BigTradeCounterOffManageActivity) getLifecycleActivity()).refreshNum1();
                }
                // The host activity is asked to refresh its count only when there were unread
                // messages; the row's count is then zeroed locally and redrawn.
                bean.unread_count = 0;
                listAdapter.notifyItemChanged(position);

                        Intent intent1 = new Intent(mContext, BigTradeCounterOffActivity.class);
                        intent1.putExtra("chat_id", bean.chat_id);
                        intent1.putExtra("user_id", bean.to_user_id);
                        intent1.putExtra("id", bean.goods_id);
                        // Maps bType to user_type the same way getData does, so the chat screen
                        // matches the list's side.
                        if (bType == 1) {
                            intent1.putExtra("user_type", 1);
                        } else {
                            intent1.putExtra("user_type", 2);
                        }
                        intent1.putExtra("bargain_type",1);
                        mContext.startActivity(intent1);

            }
        });

        // isAdded guards against loading before the fragment is attached to its activity.
        if (isLoad && isAdded()) {
            refreshData();
        }
    }

    /**
     * Public entry to reload from page 1 in mode 0; it does nothing while the fragment is not
     * attached.
     */
    public void refreshData() {
        if (isAdded()){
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
    public void onLoadMore(RefreshLayout refreshLayout) {
        // At the last page it shows the end-of-list toast and stops the footer animation instead
        // of requesting.
        if (canLoadData) {
            if (current_page < last_page) {
                current_page = current_page + 1;
                getData(current_page, 1);
            }else{
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // Requests page 1 in mode 2 without touching current_page; it is reset only when the
            // response succeeds.
            getData(1, 2);
        }
    }

    private void getData(final int page, final int listViewFlag) {
        if (NetWork.isNetworkAvailable(mContext)) {
            // Closes the gate so overlapping swipes cannot start a second request.
            canLoadData = false;
            String url = "https://appapi.shop.example/api2020/chat/session";
            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(page));
            if (bType == 1) {
                map.put("user_type", "1");
            } else {
                map.put("user_type", "2");
            }

            map.put("bargain_type", "1");

            YJZXHttpUtils.getData(getLifecycleActivity(), url, map, new NetCallback() {
                @Override
                public void onSuccess(String success) {
                    loadingDialog.dismiss();
                    canLoadData = true;
                    // Both refresh animations are stopped whatever the result code.
                    onLoad();
                    if ("200".equals(JsonUtils.getReturnResultCode(success))) {
                        if (listViewFlag == 2) {
                            current_page = 1;
                        }
                        List<BigTradeCounterListBean> tempDataList = JsonUtils.stringToNormalList(success, BigTradeCounterListBean.class);
                        if (tempDataList.size() != 0) {
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            if (listViewFlag == 1) {
                                // Mode 1 appends the page to dataList and only notifies the
                                // adapter; modes 0 and 2 take the new list and hand it to the
                                // adapter with setData.
                                dataList.addAll(tempDataList);
                            } else {
                                // Page count is read only on a full reload, so load-more pages
                                // never change last_page.
                                last_page = JsonUtils.parseListPageAmount(success);
                                dataList.clear();
                                dataList = tempDataList;
                                listAdapter.setData(dataList);
                                recyclerView.setAdapter(listAdapter);
                            }
                            listAdapter.notifyDataSetChanged();
                        } else {
                            if (listViewFlag == 1) {
                                // onLoadMore already advanced the page, so an empty page rolls it
                                // back: asking for page 3 from page 2 and getting nothing leaves
                                // current_page at 2.
                                --current_page;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    } else if (listViewFlag == 1) {
                        // A non-200 result in mode 1 rolls the page back too; in modes 0 and 2 the
                        // list is left as it was.
                        --current_page;
                    }
                }

                @Override
                public void onError(String error, int errorCode) {
                    loadingDialog.dismiss();
                    loadFail(listViewFlag);
                    canLoadData = true;
                    onLoad();
                    // Error code 999 opens the login screen; any other error is shown as a toast.
                    if (errorCode == 999) {
                        Intent loginIntent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(loginIntent);
                    } else {
                        ToastUtil.showToast(error);
                    }
                }
            });
        } else {
            // Without a network the same cleanup as a failed request runs, but with no toast.
            loadingDialog.dismiss();
            loadFail(listViewFlag);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * Undoes the page advance of a failed load-more and shows the empty view if nothing is loaded.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            --current_page;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        // The empty view appears only when no rows exist, so rows from an earlier load stay
        // visible after a failed refresh.
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Ends both header and footer animations so neither keeps spinning after any outcome.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }
}

/*
 * Shows the user's finished auctions as a paged list: getData requests one page with auction_type
 * "2" and either replaces the list (first load or pull-down refresh) or appends to it (pull-up
 * load more). The first load comes from refreshData, called either from initData when the isLoad
 * argument is true or by MyAuctionActivity when this page is first selected. canLoadData blocks
 * pull gestures while a request is in flight, and current_page is rolled back whenever a load-more
 * request fails or returns nothing. Tapping a row opens the deal history when it has a trade
 * record id; the top bar opens search with flag 2.
 */
package com.allerex.yjzx2017.controller.myauction.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.controller.activity.tool.HistoryDealInfoActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.myauction.adapter.MyAuctionIngAllAdapter;
import com.allerex.yjzx2017.controller.myauction.bean.MyAuctionIngAllBean;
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

/**
 * 我的拍卖 - 已完成
 */
public class MyAuctionDoneFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.my_auction_done_ll_choice)
    LinearLayout llTopChoice;
    @BindView(R.id.my_auction_ing_all_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.my_auction_ing_all_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.my_auction_ing_all_ll_empty)
    LinearLayout llEmpty;

    private MyAuctionIngAllAdapter listAdapter;

    /**
     * Starts false, so pull-to-refresh and load-more do nothing until the first request has
     * finished. Each request sets it false and every result path sets it true again.
     */
    private boolean canLoadData = false;
    private int current_page = 1;
    /**
     * Updated only from replace-style responses (type 0 or 2); load-more compares against it to
     * stop at the last page.
     */
    private int last_page = 1;
    private List<MyAuctionIngAllBean> dataList = new ArrayList<>();
    /**
     * Public because MyAuctionActivity reads it to decide whether selecting this page should
     * trigger refreshData.
     */
    public boolean isLoad = false;

    /**
     * The flag goes into the arguments Bundle rather than a field, so onCreate can read it back
     * even when the framework recreates the fragment.
     */
    public static MyAuctionDoneFragment getInstance(boolean isLoad) {
        MyAuctionDoneFragment orderDetailFragment = new MyAuctionDoneFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLoad",isLoad);
        orderDetailFragment.setArguments(bundle);
        return orderDetailFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isLoad = getArguments().getBoolean("isLoad",false);
        }
    }

    @Override
    protected void initListener() {
        llTopChoice.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MyAuctionSearchActivity.class);
                intent.putExtra("flag",2);
                mContext.startActivity(intent);
            }
        }));
    }

    @Override
    public void initData() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until a non-empty page arrives, which then enables it; an empty
        // first result never allows pull-up.
        smartRefreshLayout.setEnableLoadMore(false);

        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // The adapter is not attached here; getData attaches it on the first non-empty
        // replace-style response.
        listAdapter = new MyAuctionIngAllAdapter(mContext,1);
        listAdapter.setOnItemClickListener((position, bean) -> {
            if(!TextUtils.isEmpty(bean.trade_record_id)){
                // 已完成的拍卖商品详情
                HistoryDealInfoActivity.actionStart(mContext,bean.trade_record_id);
            }
        });

        if(isLoad){
            refreshData();
        }
    }

    /**
     * When the fragment is not attached, nothing happens and isLoad stays false, so the activity
     * retries on the next selection of this page.
     */
    public void refreshData(){

        if(isAdded()){
            isLoad = true;
            loadingDialog.show();
            current_page = 1;
            getData(1, 0);
        }
    }

    /**
     * Example: current_page 2 and last_page 3 request page 3; at page 3 a toast says the end is
     * reached and the footer is closed. If that page-3 request fails or is empty, current_page
     * drops back to 2.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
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

    /**
     * Resets to page 1 and uses type 2, so the response replaces the list and refreshes last_page.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (canLoadData) {
            current_page = 1;
            getData(current_page, 2);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_auction_ing;
    }

    /**
     * 请求我的拍卖列表
     *
     * @param page 页码
     * @param type 0 首次加载 1 加载更多 2 下拉刷新
     */
    private void getData(final int page, final int type) {

        // Without a network no request is sent, but the same cleanup as a failed request runs, so
        // the dialog, spinners and canLoadData are reset.
        if (NetWork.isNetworkAvailable(mContext)) {
            canLoadData = false;
            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(page));
            map.put("auction_type", "2");

            YJZXHttpUtils.getData(this, "https://appapi.shop.example/api2020/user_auction/index", map, new NetCallback() {
                @Override
                public void onSuccess(String message) {
                    loadingDialog.dismiss();
                    canLoadData = true;
                    // Spinners stop before the result code is checked, so they close even on a
                    // non-200 response.
                    onLoad();
                    if ("200".equals(JsonUtils.getReturnResultCode(message))) {
                        List<MyAuctionIngAllBean> orderList = JsonUtils.stringToNormalListWithData(message, "list",MyAuctionIngAllBean.class);
                        if (orderList.size() != 0) {
                            llTopChoice.setVisibility(View.VISIBLE);
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);

                            // Load-more appends and keeps last_page; any other type replaces the
                            // list, reads the new page count and reattaches the adapter.
                            if (type == 1) {
                                dataList.addAll(orderList);
                                listAdapter.notifyDataSetChanged();
                            } else {
                                last_page = JsonUtils.parseListPageAmount(message);
                                dataList.clear();
                                // After this, dataList refers to the parsed list, which is then
                                // given to the adapter, so later appends change the same list the
                                // adapter shows.
                                dataList = orderList;
                                listAdapter.setDataList(dataList);
                                recyclerView.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                        } else{
                            // An empty load-more page undoes the increment; an empty first page or
                            // refresh clears the list and shows the empty view.
                            if (type == 1) {
                                current_page--;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    } else if (type == 1) {
                        current_page--;
                    }
                }

                @Override
                public void onError(String message, int code) {
                    loadingDialog.dismiss();
                    loadFail(type);
                    canLoadData = true;
                    onLoad();
                    // Code 999 sends the user to the login screen instead of showing the message.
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
            loadFail(type);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * Only load-more (flag 1) rolls back current_page, because only onLoadMore increments it
     * before the request.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    /**
     * The empty view appears only when nothing is loaded, so a failed refresh keeps rows already
     * on screen visible.
     */
    private void setEmptyAdapter() {
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Closes both header and footer, since the caller does not track which gesture started the
     * request.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }
}

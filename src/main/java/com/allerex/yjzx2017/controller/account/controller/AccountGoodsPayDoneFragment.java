/*
 * Shows a paged list of deduction records requested with status "2", with pull-to-refresh and
 * load-more from SmartRefreshLayout. initData only wires the refresh layout and the adapter; no
 * request runs until refreshData (page 1, flag 0) or a pull gesture (flag 2) calls getData, and
 * load-more uses flag 1. getData clears canLoadData while a request is pending so gestures in that
 * time are ignored, and its success, error and no-network paths all set it back and stop the
 * indicators. current_page is advanced before a load-more request and stepped back when that page
 * fails or comes back empty. Tapping a row opens AccountGoodsPayInfoActivity with the row's id.
 */
package com.allerex.yjzx2017.controller.account.controller;

import android.content.Intent;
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
import com.allerex.yjzx2017.controller.account.adapter.AccountGoodsPayAdapter;
import com.allerex.yjzx2017.controller.account.bean.AccountGoodsPayBean;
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

public class AccountGoodsPayDoneFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.account_goods_pay_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.account_goods_pay_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.account_goods_pay_ll_empty)
    LinearLayout llEmpty;

    /**
     * Starts false, so pull and load-more gestures do nothing until the first getData reply
     * (started by refreshData) has come back.
     */
    private boolean canLoadData = false;
    /**
     * Load-more stops once current_page reaches last_page: with last_page 3, two swipes fetch
     * pages 2 and 3 and a third shows the bottom toast.
     */
    private int current_page = 1;
    private int last_page = 1;
    private List<AccountGoodsPayBean> dataList = new ArrayList<>();
    private AccountGoodsPayAdapter listAdapter;

    public static AccountGoodsPayDoneFragment getInstance(){
        return new AccountGoodsPayDoneFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_goods_pay;
    }

    @Override
    protected void initListener() {
    }

    /**
     * Set true once refreshData has started a load.
     */
    public boolean isLoad = false;

    @Override
    public void initData() {
        super.initData();

        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until a reply with at least one row turns it on, so an empty list
        // can't be paged.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60f);
        smartRefreshLayout.setFooterHeight(60f);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new AccountGoodsPayAdapter(mContext, 1);
        // Tapping a row opens the detail screen with the row's id as the "id" extra, which
        // AccountGoodsPayInfoActivity reads in its initData.
        listAdapter.setOnItemClickListener(new AccountGoodsPayAdapter.OnItemClickListener() {
            @Override
            public void onRefresh(int position) {

            }

            @Override
            public void onClick(int position, AccountGoodsPayBean bean) {
                Intent intent = new Intent(mContext, AccountGoodsPayInfoActivity.class);
                intent.putExtra("id", bean.id);
                mContext.startActivity(intent);
            }

            @Override
            public void onCancel(int position, AccountGoodsPayBean bean) {

            }

            @Override
            public void onPay(int position, AccountGoodsPayBean bean) {

            }
        });
    }

    /**
     * 初始化界面数据
     */
    public void refreshData() {
        // Views and loadingDialog are used only while the fragment is attached; before that the
        // call does nothing. Unlike the gesture handlers it does not check canLoadData.
        if (isAdded()) {
            isLoad = true;
            loadingDialog.show();
            current_page = 1;
            getData(1, 0);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // current_page is raised before the request so the reply is appended; failure paths undo
        // the raise. Example: current_page 1, last_page 2 asks for page 2; at page 2 the toast is
        // shown instead.
        if (canLoadData){
            if (current_page < last_page){
                current_page += 1;
                getData(current_page, 1);
            }else {
                ToastUtil.showToast("已经到底啦~");
                // No request is sent on this branch, so the footer has to be stopped here.
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (canLoadData){
            // Flag 2 replaces the list and rereads last_page from the page-1 reply.
            current_page = 1;
            getData(current_page, 2);
        }
    }

    /**
     * 要列表下拉刷新的数据
     * @param page page
     */
    private void getData(int page, final int listViewFlag) {
        // 先判断网络
        if (NetWork.isNetworkAvailable(mContext)) {
            // Set back to true in each callback and in the no-network branch.
            canLoadData = false;
            HashMap<String, String> params = new HashMap<>();
            params.put("page", String.valueOf(page));
            // Every request here sends the same status; only the page changes.
            params.put("status", "2");
            YJZXHttpUtils.getData(getLifecycleActivity(), "https://appapi.shop.example/api2020/deduction/list", params, new NetCallback() {
                @Override
                public void onSuccess(String str) {
                    loadingDialog.dismiss();
                    canLoadData = true;
                    // The indicators are stopped before the result code is checked, so they also
                    // stop on a non-"200" reply. Such a reply leaves the list unchanged and steps a
                    // load-more page back.
                    onLoad();
                    if ("200".equals(JsonUtils.getReturnResultCode(str))) {
                        // The rows come from the "list" array inside the reply's data.
                        List<AccountGoodsPayBean> list = JsonUtils.stringToNormalListWithData(str, "list", AccountGoodsPayBean.class);
                        if (list.size() != 0) {
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            // Flag 1 appends to the rows already shown; flags 0 and 2 replace
                            // them.
                            if (listViewFlag == 1) {
                                dataList.addAll(list);
                                listAdapter.notifyDataSetChanged();
                            } else {
                                // last_page is only taken from replies to page-1 requests, so
                                // appended pages never change it.
                                last_page = JsonUtils.parseListPageAmount(str);
                                dataList.clear();
                                // The old list object is emptied, then the field points at the
                                // reply list, which the adapter receives through setData.
                                dataList = list;
                                listAdapter.setData(dataList);
                                recyclerView.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (listViewFlag == 1) {
                                // An empty load-more page steps current_page back, so the next
                                // swipe asks for the same page again.
                                current_page -= 1;
                            } else {
                                // An empty first page clears the rows and shows the empty view.
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    } else if (listViewFlag == 1) {
                        current_page -= 1;
                    }
                }

                @Override
                public void onError(String msg, int code) {
                    loadingDialog.dismiss();
                    // loadFail runs before canLoadData is restored, so the page step-back happens
                    // before any new gesture is accepted.
                    loadFail(listViewFlag);
                    canLoadData = true;
                    onLoad();
                    // Code 999 opens LoginActivity; any other code shows the server message.
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(msg);
                    }
                }
            });
        } else {
            // Without network the same cleanup runs as on error, but no message is shown.
            loadingDialog.dismiss();
            loadFail(listViewFlag);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * 无数据
     */
    private void loadFail(int listViewFlag) {
        // Undoes the page raise made by onLoadMore before it called getData.
        if (listViewFlag == 1) {
            current_page -= 1;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        // The empty view appears only when no rows are held, so a failed load-more keeps the rows
        // already shown.
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Both indicators are stopped because the callbacks do not track which gesture started the
     * request.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }
}

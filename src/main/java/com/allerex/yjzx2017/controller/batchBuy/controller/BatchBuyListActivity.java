/*
 * Shows a paged, pull-to-refresh list of batch-buy goods. Each row opens a detail screen, and the
 * title-bar add button starts the goods-type picker. initData wires up the refresh layout and
 * adapter, then loads page 1. After that, onRefresh and onLoadMore call getListData with a mode
 * flag: 0 for the first load, 1 for load more, 2 for refresh. Its callback replaces or extends
 * dataList and updates the empty-state views. current_page, last_page and canLoadData are shared
 * state between the gesture callbacks and the network callback, and they decide which page is
 * requested next.
 */
package com.allerex.yjzx2017.controller.batchBuy.controller;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.batchBuy.adapter.BatchBuyListAdapter;
import com.allerex.yjzx2017.controller.batchBuy.bean.BatchBuyListBean;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellSelectGoodsTypeActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述: 批量购币的列表
 */
public class BatchBuyListActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    /**
     * These views are assigned from the layout returned by getLayoutId when the activity is bound,
     * so they must not be used before binding.
     */
    @BindView(R.id.community_my_focus_user_swipe_refresh)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ic_title_back)
    ImageView ivBack;
    @BindView(R.id.ic_title_add)
    ImageView ivAdd;
    @BindView(R.id.ic_title_name)
    TextView tvTitle;
    @BindView(R.id.community_my_focus_user_recycler)
    RecyclerView recycler;
    @BindView(R.id.community_my_focus_user_empty)
    TextView tvEmpty;
    @BindView(R.id.community_my_focus_user_no_more)
    TextView tvNoMore;

    /**
     * Stays false until the first request finishes, whether it succeeds, fails or finds no
     * network, so refresh and load-more gestures made before then request nothing.
     */
    private boolean canLoadData = false;
    /**
     * One-based page number. It is rolled back after a load more that fails or comes back empty,
     * so the next swipe asks for the same page again.
     */
    private int current_page = 1;
    /**
     * Read from the response only on the first load or a refresh. A load more never updates it.
     */
    private int last_page = 1;
    /**
     * Replaced outright on the first load or a refresh, and appended to on load more.
     */
    private List<BatchBuyListBean> dataList = new ArrayList<>();
    private BatchBuyListAdapter listAdapter;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
        // Starts the same goods-type picker with flag 1 that the manage screen's add button
        // starts.
        ivAdd.setOnClickListener(new ClickProxy(view -> {
            Intent intent = new Intent(mContext, BigSellSelectGoodsTypeActivity.class);
            intent.putExtra("flag", 1);
            mContext.startActivity(intent);
        }));
    }

    @Override
    protected void initData() {
        swipeRefreshLayout.setEnableRefresh(true);
        // Load more stays off until a non-empty page arrives, so an empty first result leaves only
        // pull-to-refresh available.
        swipeRefreshLayout.setEnableLoadMore(false);
        swipeRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        swipeRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        swipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        swipeRefreshLayout.setHeaderHeight(60f);
        swipeRefreshLayout.setFooterHeight(60f);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new BatchBuyListAdapter(mContext);
        // Tapping a row passes that row's id to the detail screen as the "id" extra.
        listAdapter.setOnItemClickListener((position, data) -> {
            Intent intent = new Intent(mContext, BatchBuyInfoActivity.class);
            intent.putExtra("id", data.id);
            mContext.startActivity(intent);
        });

        // Every branch of getListData dismisses this dialog, including success, error and no
        // network.
        loadingDialog.show();
        getListData(current_page, 0);
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("易金批量交易");
        ivAdd.setImageResource(R.mipmap.icon_batch_buy_list_add);
        ivAdd.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: with last_page 3, swipes at pages 1 and 2 request pages 2 and 3. A swipe at
        // page 3 only shows the bottom-reached toast and stops the footer animation.
        if (canLoadData) {
            if (current_page < last_page) {
                current_page++;
                getListData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                swipeRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh always restarts at page 1, and last_page is read again from that response.
        if (canLoadData) {
            current_page = 1;
            getListData(current_page, 2);
        }
    }

    /**
     * @param page     第几页
     * @param listFlag 0: 第一次加载
     *                 1: 加载更多
     *                 2: 刷新
     */
    private void getListData(final int page, final int listFlag) {
        // Without a network nothing is sent, and the failure path below runs instead of the
        // callback.
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(page));
            final String url = "https://api.shop.example/api2020/batch_mall_coin/goods/list";

            YJZXHttpUtils.getData(this, url, map, new NetCallback() {
                @Override
                public void onSuccess(String data) {
                    loadingDialog.dismiss();
                    // The gate is opened and both spinners are stopped before the body is parsed,
                    // so they also stop when the result code is rejected.
                    canLoadData = true;
                    onLoad();
                    // Both 200 and 201 count as success. Any other code leaves the list untouched
                    // and only rolls back a load-more page.
                    if ("200".equals(JsonUtils.getReturnResultCode(data)) || "201".equals(JsonUtils.getReturnResultCode(data))) {
                        List<BatchBuyListBean> list_dynamic = JsonUtils.stringToNormalListWithData(data, "list", BatchBuyListBean.class);
                        if (list_dynamic.size() != 0) {
                            tvEmpty.setVisibility(View.GONE);
                            tvNoMore.setVisibility(View.GONE);
                            recycler.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setEnableLoadMore(true);
                            switch (listFlag) {
                                case 0: //第一次加载 刷新
                                case 2: {
                                    last_page = JsonUtils.parseListPageAmount(data);
                                    dataList.clear();
                                    // dataList now refers to the freshly parsed list, and the
                                    // adapter is handed that list and attached again.
                                    dataList = list_dynamic;
                                    listAdapter.setData(dataList);
                                    recycler.setAdapter(listAdapter);
                                    listAdapter.notifyDataSetChanged();
                                    break;
                                }
                                case 1: {
                                    // Load more only appends to dataList and notifies. It does not
                                    // call setData again.
                                    dataList.addAll(list_dynamic);
                                    listAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        } else {
                            // An empty page on load more rolls the page back. On the first load or
                            // a refresh it clears the rows and shows the empty text.
                            if (listFlag == 1) {
                                current_page--;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    } else if (listFlag == 1) {
                        current_page--;
                    }
                }

                @Override
                public void onError(String ex, int status) {
                    loadingDialog.dismiss();
                    loadFail(listFlag);
                    canLoadData = true;
                    onLoad();
                    // Status 999 opens the login screen for a result with
                    // Constant.REQUESTCODE_LOGIN. Any other error shows the error text in a toast.
                    if (status == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(ex);
                    }
                }
            });
        } else {
            loadingDialog.dismiss();
            loadFail(listFlag);
            canLoadData = true;
            onLoad();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Shared failure handling: it undoes the page increment of a load more, then shows the empty
     * state if no rows are loaded.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    /**
     * Acts only when no rows are held, so rows that are already shown stay visible after a failed
     * refresh or load more.
     */
    private void setEmptyAdapter() {
        if (dataList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            tvNoMore.setVisibility(View.GONE);
            recycler.setVisibility(View.GONE);
        }
    }

    /**
     * Stops both the header and footer animations, whichever one was running.
     */
    private void onLoad() {
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_my_focus_user;
    }
}

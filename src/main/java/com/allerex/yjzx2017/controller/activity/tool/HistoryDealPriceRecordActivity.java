/*
 * Shows a paged list of bid records for the record whose id arrives in the "recordId" intent
 * extra. initData sets up the SmartRefreshLayout and fetches page 1. Pull-to-refresh and load-more
 * then call getListData with a flag: 0 for the first load, 1 to append the next page, 2 to
 * refresh. Each response closes the refresh and load animations through onLoad. It then replaces
 * or extends dataList, or shows the empty view through setEmptyAdapter. current_page, last_page,
 * canLoadData and dataList are shared by these callbacks, and dataList is the same list object the
 * adapter reads once a non-append load has succeeded.
 */
package com.allerex.yjzx2017.controller.activity.tool;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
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
 * 出价记录
 */
public class HistoryDealPriceRecordActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.community_my_focus_user_swipe_refresh)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.community_my_focus_user_recycler)
    RecyclerView recycler;
    @BindView(R.id.community_my_focus_user_empty)
    TextView tvEmpty;
    @BindView(R.id.community_my_focus_user_no_more)
    TextView tvNoMore;
    private HistoryDealPriceRecordAdapter listAdapter;
    /**
     * Stays false until the first response or failure, so pull and load-more gestures before then
     * do nothing; after that it is only ever set true again.
     */
    private boolean canLoadData = false;//控制上拉下拉方法多次调用
    private int current_page = 1; // 设置当前页
    /**
     * Read from the server only on a first load or refresh with results, never on append, so it
     * stays 1 until a non-empty first page arrives.
     */
    private int last_page = 1; // 设置总页数
    private String recordId;
    private List<HistoryDealPriceBean> dataList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_my_focus_user;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
    }

    @Override
    protected void initData() {
        recordId = getIntent().getStringExtra("recordId");
        swipeRefreshLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        //设置是否可以下拉刷新
        swipeRefreshLayout.setEnableRefresh(true);
        //设置是否可以加载更多
        swipeRefreshLayout.setEnableLoadMore(false);

        swipeRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        swipeRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));

        swipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        swipeRefreshLayout.setHeaderHeight(60);
        swipeRefreshLayout.setFooterHeight(60);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new HistoryDealPriceRecordAdapter(mContext);

        loadingDialog.show();
        getListData(current_page, 0);
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("出价记录");
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // Example: with current_page 2 and last_page 3, page 3 is requested with flag 1; once
            // at page 3, the toast shows instead and the footer is closed at once.
            if (current_page < last_page) {
                current_page += 1;
                getListData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                swipeRefreshLayout.finishLoadMore();
            }

        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // Refresh always restarts at page 1 with flag 2, which replaces the list and re-reads
            // last_page.
            current_page = 1;
            getListData(current_page, 2);
        }
    }


    /**
     * page is the page number sent to the server; listViewFlag (0 first load, 1 append, 2 refresh)
     * decides whether results are appended or replace the list, whether current_page is rolled
     * back on failure, and whether an empty result clears the list.
     */
    private void getListData(final int page, final int listViewFlag) {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("id", recordId);
            map.put("page", String.valueOf(page));
            YJZXHttpUtils.getData(this, "https://appapi.example/api2020/history/auction/bidrecordv2", map, new NetCallback() {
                @Override
                public void onSuccess(String json) {
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();
                    if ("200".equals(JsonUtils.getReturnResultCode(json))) {
                        List<HistoryDealPriceBean> list = JsonUtils.stringToNormalListWithData(json, "list", HistoryDealPriceBean.class);
                        if (list.size() != 0) {
                            tvEmpty.setVisibility(View.GONE);
                            tvNoMore.setVisibility(View.GONE);
                            recycler.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setEnableLoadMore(true);
                            // Appending goes straight into dataList, which the adapter shares by
                            // reference, so notifyDataSetChanged is enough to show the new rows.
                            if (listViewFlag == 1) {//上拉加载，直接往最后添加
                                dataList.addAll(list);
                                listAdapter.notifyDataSetChanged();
                            } else {//其他情况都从第一页开始装载
                                // The adapter receives the new list and is reattached, so from
                                // here on the activity and the adapter share one list object.
                                last_page = JsonUtils.parseListPageAmount(json);
                                dataList.clear();
                                dataList = list;
                                listAdapter.setDataList(dataList);
                                recycler.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                        } else {//返回了空数据
                            // current_page was already advanced in onLoadMore, so it is stepped
                            // back to let the next pull ask for the same page again.
                            if (listViewFlag == 1) {//上拉加载返回空数据时，页数减1
                                current_page = current_page - 1;
                            } else {//第一次加载或下拉刷新的时候，返回了空数据，就清空数据，直接显示没有数据的空布局
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    } else if (listViewFlag == 1) {//上拉加载返回非200时，页数减1
                        current_page = current_page - 1;
                    }
                }

                @Override
                public void onError(String errorMessage, int code) {
                    loadingDialog.dismiss();
                    loadFail(listViewFlag);
                    canLoadData = true;
                    onLoad();
                    // Code 999 opens LoginActivity for a result instead of showing the error text.
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(errorMessage);
                    }

                }
            });
        } else {
            // With no network the same cleanup runs as on error: the dialog closes, an append
            // rolls back its page and gestures are unlocked.
            loadingDialog.dismiss();
            loadFail(listViewFlag);
            canLoadData = true;
            onLoad();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Undoes the page advance from onLoadMore when an append fails; setEmptyAdapter only shows the
     * empty view if nothing has been loaded yet.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {//上拉加载失败时把页数减1
            current_page -= 1;
        }
        setEmptyAdapter();

    }

    //没有数据时显示空布局
    private void setEmptyAdapter() {
        if (dataList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            tvNoMore.setVisibility(View.GONE);
            recycler.setVisibility(View.GONE);
        }
    }

    //结束刷新和加载
    private void onLoad() {
        //加载完毕
        swipeRefreshLayout.finishRefresh();
        // Both are closed on every response, since either animation may be the one that started
        // the request.
        swipeRefreshLayout.finishLoadMore();
    }

}

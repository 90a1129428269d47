/*
 * Shows a paged list of send records fetched from the manage send list endpoint, with
 * pull-to-refresh and load-more, and opens WineSendActivity when an item is tapped. Loading starts
 * when the isLoad argument is true at initData, or when refreshData is called. A
 * WineRefreshStatusBean event of type 4 reloads page 1 when isLoad is set. Every load goes through
 * getData, whose type argument picks the mode: 0 is a first load, 1 appends the next page, and 2
 * is a pull refresh. canLoadData and requestSeq keep refresh gestures and overlapping responses
 * from corrupting the paging state.
 */
package com.allerex.yjzx2017.controller.wine.controller;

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
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.wine.adapter.WineSendAdapter;
import com.allerex.yjzx2017.controller.wine.bean.WineRefreshStatusBean;
import com.allerex.yjzx2017.controller.wine.bean.WineSendBean;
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

public class WineSendFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.big_sell_up_manager_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.big_sell_up_manager_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.big_sell_up_manager_ll_empty)
    LinearLayout llEmpty;

    /**
     * This starts false, so refresh and load-more gestures are ignored until the first request
     * completes. getData sets it to false whenever it sends a request. Every completion path sets
     * it back to true.
     */
    private boolean canLoadData = false;
    /**
     * Each request captures a new value. Callbacks whose captured value no longer matches return
     * at once. For example, if a refresh sends request 3 and an event then sends request 4, the
     * response to request 3 is dropped.
     */
    private int requestSeq = 0;
    /**
     * onLoadMore advances this before the request is sent. Failed or empty appends decrement it
     * again, so it always names the last page actually shown.
     */
    private int current_page = 1;
    /**
     * This is updated only from responses to page-1 loads (type 0 or 2), never from appends.
     */
    private int last_page = 1;
    private List<WineSendBean> dataList = new ArrayList<>();

    private WineSendAdapter listAdapter;
    public boolean isLoad = false;


    /**
     * isLoad is passed through arguments, which the framework restores with the fragment. onCreate
     * reads it back.
     */
    public static WineSendFragment getInstance(boolean isLoad) {
        WineSendFragment fragment = new WineSendFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLoad", isLoad);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isLoad = getArguments().getBoolean("isLoad", false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(WineRefreshStatusBean event) {
        // Only type 4 triggers a reload, and only after this fragment has started loading through
        // isLoad.
        if (event.type == 4 && isLoad) {
            current_page = 1;
            getData(1, 0);
        }
    }

    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until a non-empty page arrives; getData enables it then.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // The adapter is attached to the RecyclerView only when a page-1 load returns rows.
        listAdapter = new WineSendAdapter(mContext, 3);
        listAdapter.setOnItemClickListener((view, data) -> {
            Intent intent = new Intent(mContext, WineSendActivity.class);
            intent.putExtra("bean", data);
            mContext.startActivity(intent);
        });
        // isAdded prevents a load from starting before the fragment is attached.
        if (isLoad && this.isAdded()) {
            refreshData();
        }
    }

    public void refreshData() {
        if (this.isAdded()) {
            isLoad = true;
            // The dialog is shown only on this path. Each getData outcome dismisses it.
            loadingDialog.show();
            current_page = 1;
            getData(1, 0);
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_big_sell_up_manager_auction;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // Example: current_page 2 and last_page 3 request page 3. At page 3 of 3, a toast is
            // shown and the footer is closed instead.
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
            getData(1, 2);
        }
    }

    private void getData(int page, int type) {
        if (NetWork.isNetworkAvailable(mContext)) {
            canLoadData = false;
            // The pre-increment gives each request a unique value. The local copy is what the
            // callbacks compare against.
            final int seq = ++requestSeq;
            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(page));
            map.put("send_type", "2");
            YJZXHttpUtils.getData(getLifecycleActivity(), "https://appapi.shop.example/api2020/batch_mall/manage/send/list", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    // A stale response exits before it touches the dialog, canLoadData or the
                    // list.
                    if (seq != requestSeq) return;
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();
                    // Only the result code "200" counts as success. Any other code leaves the rows
                    // in place and, for an append, rolls back the page.
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        List<WineSendBean> list = JsonUtils.stringToNormalListWithData(result, "list", WineSendBean.class);
                        if (list.size() != 0) {
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            if (type == 1) {
                                dataList.addAll(list);
                            } else {
                                // last_page comes only from page-1 responses, so appends keep the
                                // page count from the latest refresh.
                                last_page = JsonUtils.parseListPageAmount(result);
                                dataList.clear();
                                // dataList is replaced by the new page's list, and the adapter is
                                // handed that list.
                                dataList = list;
                                listAdapter.setDataList(dataList);
                                recyclerView.setAdapter(listAdapter);
                            }
                            listAdapter.notifyDataSetChanged();
                        } else {
                            if (type == 1) {
                                // An empty appended page undoes the increment from onLoadMore, so
                                // the same page is requested next time.
                                current_page--;
                            } else {
                                dataList.clear();
                                // The list was just cleared, so the empty view is shown.
                                setEmptyAdapter();
                            }
                        }
                    } else if (type == 1) {
                        current_page--;
                    }
                }

                @Override
                public void onError(String message, int code) {
                    if (seq != requestSeq) return;
                    loadingDialog.dismiss();
                    // loadFail runs before canLoadData is restored, so the page rollback is
                    // finished before another gesture can act.
                    loadFail(type);
                    canLoadData = true;
                    onLoad();
                    // Code 999 opens LoginActivity instead of showing the message.
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(message);
                    }
                }
            });
        } else {
            // When offline, no request is sent and requestSeq is unchanged. The same failure
            // handling as onError runs, with no message shown.
            loadingDialog.dismiss();
            loadFail(type);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * Rolls back an append's page and shows the empty view only when no rows are loaded. Example:
     * a failed append of page 3 returns current_page to 2 and keeps the existing rows.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Both indicators are closed whichever one started the load. This stops a finished request
     * from leaving a spinner running.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }
}

/*
 * Lists items from a paged endpoint queried with send_type 1, and supports pull-to-refresh and
 * load-more. Loading starts in refreshData, which is called from initData when the isLoad argument
 * is true, or from the host activity when this page is selected. After that, a
 * WineRefreshStatusBean of type 4 reloads page 1. Every request goes through getData. Its type
 * argument (0 first load, 1 load more, 2 pull refresh) decides whether the results replace the
 * list or are appended to it. A sequence number drops callbacks from requests that a newer request
 * has replaced.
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

public class WineReadySendFragment extends BaseFragment implements OnRefreshLoadMoreListener{
    @BindView(R.id.big_sell_up_manager_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.big_sell_up_manager_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.big_sell_up_manager_ll_empty)
    LinearLayout llEmpty;

    private WineSendAdapter listAdapter;
    /**
     * Stays false until a request has finished, and is false again while one is in flight, so
     * refresh and load-more gestures made meanwhile are ignored.
     */
    private boolean canLoadData = false;
    /**
     * Raised before a load-more request and lowered again when that request fails or returns
     * nothing, so it always names the last page that loaded.
     */
    private int current_page = 1;
    private int last_page = 1;
    /**
     * Raised by each request that getData actually sends. Only the callback whose captured value
     * still equals this field is handled.
     */
    private int requestSeq = 0;
    private List<WineSendBean> dataList = new ArrayList<>();
    /**
     * Public because WineManageListActivity reads it to decide whether selecting this page should
     * start a first load.
     */
    public boolean isLoad = false;

    /**
     * Puts the flag into the arguments Bundle so that onCreate can read it back. This also works
     * when the fragment is recreated from its arguments.
     */
    public static WineReadySendFragment getInstance( boolean isLoad) {
        WineReadySendFragment fragment = new WineReadySendFragment();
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

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_big_sell_up_manager_auction;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(WineRefreshStatusBean event) {
        // Reloads only on type 4, and only if the page has already loaded. A page that has not
        // loaded will fetch page 1 on its first selection anyway.
        if(event.type == 4){
            if(isLoad) {
                // 刷新待发货
                current_page = 1;
                getData(1, 0);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until a request returns a non-empty list, which turns it on in
        // onSuccess.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60.0f);
        smartRefreshLayout.setFooterHeight(60.0f);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new WineSendAdapter(mContext,2);
        // Opens WineSendActivity and passes the clicked bean in the extra "bean".
        listAdapter.setOnItemClickListener((pos, bean) -> {
            // 跳转到发货页面
            Intent intent = new Intent(mContext,WineSendActivity.class);
            intent.putExtra("bean",bean);
            mContext.startActivity(intent);
        });
        // isAdded guards against starting a request before the fragment is attached.
        if(isLoad && isAdded()){
            refreshData();
        }
    }

    @Override
    protected void initListener() {

    }

    public void refreshData() {
        if(isAdded()){
            // The flag is set before the request goes out, so the activity's onPageSelected will
            // not call refreshData again.
            isLoad = true;
            loadingDialog.show();
            current_page = 1;
            getData(1, 0);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // Example: with current_page 2 and last_page 3, page 3 is requested. At 3 of 3, the
            // user sees a toast and the footer is closed without a request.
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

    private void getData(int page, final int type) {
        if (NetWork.isNetworkAvailable(mContext)) {
            // Blocks new gestures until this request's callback, or the no-network branch, sets
            // the flag back to true.
            canLoadData = false;
            // Example: a pull refresh takes seq 4, and a type 4 event then takes seq 5. The
            // response for 4 is dropped, and only the response for 5 closes the dialog and the
            // indicators.
            final int seq = ++requestSeq;
            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(page));
            map.put("send_type", "1");
            YJZXHttpUtils.getData(getLifecycleActivity(), "https://api.example/api2020/batch_mall/manage/send/list", map, new NetCallback() {
                @Override
                public void onSuccess(String json) {
                    if (seq != requestSeq) return;
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();
                    if ("200".equals(JsonUtils.getReturnResultCode(json))) {
                        List<WineSendBean> list = JsonUtils.stringToNormalListWithData(json, "list", WineSendBean.class);
                        // An empty page on load-more undoes the page increment and keeps the items
                        // already shown. An empty first load or refresh clears the list and shows
                        // the empty view.
                        if (list.size() == 0) {
                            if (type == 1) {
                                current_page--;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        } else {
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            if (type == 1) {
                                dataList.addAll(list);
                            } else {
                                // last_page is read only from page-1 responses, which are types 0
                                // and 2. Load-more responses leave it unchanged.
                                last_page = JsonUtils.parseListPageAmount(json);
                                dataList.clear();
                                // Page 1 replaces the list object itself, so the adapter is given
                                // the new list and attached again.
                                dataList = list;
                                listAdapter.setDataList(dataList);
                                recyclerView.setAdapter(listAdapter);
                            }
                            listAdapter.notifyDataSetChanged();
                        }
                    } else if (type == 1) {
                        current_page--;
                    }
                }

                @Override
                public void onError(String msg, int code) {
                    if (seq != requestSeq) return;
                    loadingDialog.dismiss();
                    loadFail(type);
                    canLoadData = true;
                    onLoad();
                    // Code 999 opens LoginActivity. Any other error shows the message as a toast.
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(msg);
                    }
                }
            });
        } else {
            // With no network, no request is sent and requestSeq is left unchanged. The same
            // cleanup as onError runs, but without a toast.
            loadingDialog.dismiss();
            loadFail(type);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * Undoes the page increment for load-more. The empty view appears only if the list has no
     * items.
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
     * Closes both indicators, because the caller does not track which gesture, if any, started the
     * request.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }
}

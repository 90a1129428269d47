/*
 * Shows a paged list of batch-buy send records (send_type 2) with pull-to-refresh and load-more,
 * and opens BatchBuySendActivity for a tapped row. Loading happens only when isLoad is true: from
 * initData, from refreshData, or from an EventBus event of type 4. Every request goes through
 * getData, which uses canLoadData to ignore refresh and load-more gestures while a request is out.
 * current_page and last_page track paging, and dataList backs the adapter. Load-more stays
 * disabled until a non-empty page arrives.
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
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.wine.controller.WineSendActivity;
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

public class BatchBuySendFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.big_sell_up_manager_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.big_sell_up_manager_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.big_sell_up_manager_ll_empty)
    LinearLayout llEmpty;
    private BatchBuySendAdapter listAdapter;
    /**
     * Starts false, so pull and load-more gestures do nothing until the first getData call
     * finishes; getData clears it while a request is out and sets it again on every outcome.
     */
    private boolean canLoadData = false;
    /**
     * Page to request, starting at 1; load-more raises it before the request, and every failed or
     * empty load-more lowers it again.
     */
    private int current_page = 1;
    /**
     * Highest page reported by the server, read only on a non-empty first load or refresh;
     * load-more stops once current_page reaches it.
     */
    private int last_page = 1;
    private List<BatchBuySendBean> dataList = new ArrayList<>();
    /**
     * Set from the arguments and by refreshData; both initData's first load and the EventBus
     * reload require it.
     */
    public boolean isLoad = false;

    /**
     * Keeps isLoad in the arguments so it survives re-creation of the fragment; onCreate reads it
     * back with false as the default.
     */
    public static BatchBuySendFragment getInstance(boolean isLoad) {
        BatchBuySendFragment fragment = new BatchBuySendFragment();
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
    public void messageEventBus(BatchBuyRefreshStatusBean event) {
        // Only type 4 events reload, and only once loading is enabled; the reload starts at page 1
        // with type 0 and does not check canLoadData.
        if (event.type == 4) {
            if (isLoad) {
                current_page = 1;
                getData(current_page, 0);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_big_sell_up_manager_auction;
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void initData() {
        super.initData();
        // Pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until getData receives a non-empty page.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new BatchBuySendAdapter(mContext, 3);
        // Tapping a row opens BatchBuySendActivity with the row's bean under the "bean" extra.
        listAdapter.setOnItemClickListener((pos, bean) -> {
            Intent intent = new Intent(mContext, BatchBuySendActivity.class);
            intent.putExtra("bean", bean);
            mContext.startActivity(intent);
        });
        // Both checks must pass: loading enabled and the fragment still attached.
        if (isLoad) {
            if (isAdded()) {
                refreshData();
            }
        }
    }

    public void refreshData() {
        // While the fragment is not added this does nothing; otherwise it enables loading and
        // reloads page 1 with the dialog shown.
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
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // Example: current_page 2 and last_page 3 request page 3; at page 3 of 3 it only shows
            // the end-of-list toast and closes the footer.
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
            // A pull always restarts from page 1, using type 2.
            current_page = 1;
            getData(current_page, 2);
        }
    }

    // type: 0 = first load, 1 = load more, 2 = pull to refresh
    private void getData(final int page, final int type) {
        if (NetWork.isNetworkAvailable(mContext)) {
            // Cleared before sending so gestures during the request are ignored; every branch
            // below sets it back to true.
            canLoadData = false;
            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(page));
            map.put("send_type", "2");
            YJZXHttpUtils.getData(getLifecycleActivity(), "https://api.shop.example/api2020/batch_mall_coin/manage/send/list", map, new NetCallback() {
                @Override
                public void onSuccess(String json) {
                    // The dialog, flag and header/footer animations are reset before the result
                    // code is checked, so a non-200 reply resets them too.
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();
                    if ("200".equals(JsonUtils.getReturnResultCode(json))) {
                        List<BatchBuySendBean> tempList = JsonUtils.stringToNormalListWithData(json, "list", BatchBuySendBean.class);
                        if (tempList.size() != 0) {
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            // A load-more page is appended; a first load or refresh replaces the
                            // list, reads last_page from the reply and attaches the adapter again.
                            if (type == 1) {
                                dataList.addAll(tempList);
                            } else {
                                last_page = JsonUtils.parseListPageAmount(json);
                                dataList.clear();
                                dataList = tempList;
                                listAdapter.setDataList(dataList);
                                recyclerView.setAdapter(listAdapter);
                            }
                            listAdapter.notifyDataSetChanged();
                        } else {
                            // An empty load-more page lowers current_page so the next attempt asks
                            // for the same page; an empty first load or refresh clears the list
                            // and shows the empty view.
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
                public void onError(String json, int code) {
                    loadingDialog.dismiss();
                    loadFail(type);
                    canLoadData = true;
                    onLoad();
                    // Code 999 opens the login screen instead of showing the message.
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(json);
                    }
                }
            });
        } else {
            // Without network no request is sent, but the same failure handling runs as for an
            // error reply.
            loadingDialog.dismiss();
            loadFail(type);
            canLoadData = true;
            onLoad();
        }
    }

    private void loadFail(int listViewFlag) {
        // Undoes the page step of a failed load-more.
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        // The empty view replaces the list only when no rows are loaded; rows that are already
        // shown stay visible.
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void onLoad() {
        // Both animations are ended, whichever gesture started the request.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }
}

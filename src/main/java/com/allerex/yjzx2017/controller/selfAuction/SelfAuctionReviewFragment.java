/*
 * Paged list fragment that fetches the user's items from a check endpoint and shows them through
 * SelfAuctionListAdapter in mode 2. Loading starts only when isLoad is true, set from the
 * arguments, by refreshData or by the matching EventBus event. refreshData, onRefresh and
 * onLoadMore all go through getData(page, type): type 0 is the first load, 1 is load-more and 2 is
 * pull-to-refresh. canLoadData blocks new gestures while a request is running, and current_page is
 * stepped back when a load-more fails or returns nothing. On success, three counts from the
 * response are passed to the host SelfAuctionManageActivity through refreshNum.
 */
package com.allerex.yjzx2017.controller.selfAuction;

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

public class SelfAuctionReviewFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.self_auction_manager_ll_top_content)
    LinearLayout llTopContent;
    @BindView(R.id.self_auction_manager_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.self_auction_manager_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.self_auction_manager_ll_empty)
    LinearLayout llEmpty;

    private SelfAuctionListAdapter listAdapter;
    /**
     * False until the first getData finishes or fails, so pull and load-more gestures before that,
     * or during a request, are ignored.
     */
    private boolean canLoadData = false;
    /**
     * current_page is the last page requested; last_page is the page count from the latest first
     * load or refresh. Both start at 1.
     */
    private int current_page = 1;
    private int last_page = 1;
    private List<SelfAuctionListBean> dataList = new ArrayList<>();
    /**
     * Set to true once this fragment has started loading; the event handler refreshes only
     * fragments for which it is true.
     */
    public boolean isLoad = false;

    /**
     * Keeps the flag in the fragment arguments, so onCreate can read it again when the fragment is
     * re-created.
     */
    public static SelfAuctionReviewFragment getInstance(boolean isLoad) {
        SelfAuctionReviewFragment fragment = new SelfAuctionReviewFragment();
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

    /**
     * Runs on the main thread; an event whose getIsSend() is 15 reloads page 1, but only in a
     * fragment that is already loading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BigSellSendStatusBean bean) {
        if (bean.getIsSend() == 15 && isLoad) {
            refreshData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_self_auction_ing;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initData() {
        super.initData();
        // Registration here is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        llTopContent.setVisibility(View.GONE);

        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until a non-empty page arrives and turns it on.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is created here but attached to the RecyclerView only when a first or
        // refreshed page comes back non-empty.
        listAdapter = new SelfAuctionListAdapter(mContext, 2);
        // isAdded keeps the load from starting before the fragment is attached to its activity.
        if (isLoad && isAdded()) {
            refreshData();
        }
    }


    /**
     * Starts a first load with the loading dialog, resets to page 1 and marks the fragment as
     * loaded, so later events can refresh it.
     */
    public void refreshData() {
        if (isAdded()) {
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
            // Example: with current_page 2 and last_page 3, page 3 is requested; at 3 of 3 a toast
            // is shown and the footer is closed without a request.
            if (current_page < last_page) {
                getData(++current_page, 1);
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

    private void getData(final int page, final int type) {
        if (NetWork.isNetworkAvailable(mContext)) {
            // Cleared before the request is sent, so repeated gestures cannot start overlapping
            // loads.
            canLoadData = false;
            HashMap<String, String> paramsA = new HashMap<>();
            paramsA.put("page", String.valueOf(page));
            YJZXHttpUtils.getData(getLifecycleActivity(), "https://appapi.auction.example/api2020/mall/manage/check", paramsA, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    // onLoad closes both the header and the footer, whichever gesture started the
                    // load.
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();
                    String resultCode = JsonUtils.getReturnResultCode(result);
                    if ("200".equals(resultCode)) {
                        List<SelfAuctionListBean> tempList = JsonUtils.stringToNormalListWithData(result, "list", SelfAuctionListBean.class);
                        // The counts arrive as strings; a parseInt failure is caught and printed,
                        // so the list below is still updated.
                        String mall_idle_count = JsonUtils.parseStringFromData2(result, "count", "mall_idle_count");
                        String mall_bargain_count = JsonUtils.parseStringFromData2(result, "count", "mall_bargain_count");
                        String mall_pass_count = JsonUtils.parseStringFromData2(result, "count", "mall_pass_count");

                        try {
                            if (getLifecycleActivity() != null) {
                                ((SelfAuctionManageActivity) getLifecycleActivity()).refreshNum(Integer.parseInt(mall_idle_count),
                                        Integer.parseInt(mall_bargain_count), Integer.parseInt(mall_pass_count));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Empty page: for load-more, undo the page increment; for a first load or
                        // refresh, drop old rows and show the empty view.
                        if (tempList.size() == 0) {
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
                                dataList.addAll(tempList);
                            } else {
                                // last_page is taken only from first-load and refresh responses;
                                // load-more keeps the earlier value.
                                last_page = JsonUtils.parseListPageAmount(result);
                                dataList.clear();
                                // dataList now refers to the same list the adapter holds, so a
                                // later addAll on load-more appends to the adapter's rows before
                                // notifyDataSetChanged.
                                dataList = tempList;
                                listAdapter.setDataList(dataList);
                                recyclerView.setAdapter(listAdapter);
                            }
                            listAdapter.notifyDataSetChanged();

                        }
                    } else if (type == 1) {
                        // A non-200 code on load-more undoes the page increment so the same page
                        // can be asked for again.
                        current_page--;
                    }
                }

                @Override
                public void onError(String errMsg, int statusCode) {
                    loadingDialog.dismiss();
                    loadFail(type);
                    canLoadData = true;
                    onLoad();
                    // Status 999 opens LoginActivity; any other error shows its message as a
                    // toast.
                    if (statusCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(errMsg);
                    }
                }
            });
        } else {
            // With no network, the same cleanup as the error path runs, with no toast and no
            // request.
            loadingDialog.dismiss();
            loadFail(type);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * Undoes the page increment for a failed load-more (flag 1), then shows the empty view if no
     * rows are loaded.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    /**
     * Changes visibility only when the list is empty; with rows present, the current views stay as
     * they are.
     */
    private void setEmptyAdapter() {
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Ends both refresh animations so neither indicator stays on screen after any result.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }
}

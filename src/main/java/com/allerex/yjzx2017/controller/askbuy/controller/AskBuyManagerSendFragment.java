/*
 * Shows a paged list of ask-buy entries fetched from a server list endpoint, with pull-to-refresh
 * and load-more through SmartRefreshLayout. refreshData, onRefresh and onLoadMore all call getData
 * with a page number and a flag (0 first load, 2 refresh, 1 load more). getData then either
 * appends the new page to dataList or replaces the list. current_page and last_page track paging,
 * and canLoadData blocks gestures while a request is in flight. initData must run before
 * refreshData, because it registers with EventBus and creates the adapter. A BigSellSendStatusBean
 * event with isSend 1 reloads page 1 once isLoad is set.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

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
import com.allerex.yjzx2017.controller.askbuy.adapter.AskBuyManagerPickAdapter;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyWaitPickBean;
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

public class AskBuyManagerSendFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.big_sell_up_manager_done_not_send_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.big_sell_up_manager_done_not_send_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.big_sell_up_manager_done_not_send_ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.big_sell_up_manager_done_ll_check_all)
    LinearLayout llCheckAll;

    /**
     * Starts false, so pull gestures do nothing until the first request finishes; getData clears
     * it before a request and every completion path sets it again.
     */
    private boolean canLoadData = false;
    private int current_page = 1;
    /**
     * Total page count from the server, read only on replacing loads (flags 0 and 2); load-more
     * continues only while current_page is below it.
     */
    private int last_page = 1;

    private AskBuyManagerPickAdapter listAdapter;
    private List<AskBuyWaitPickBean> dataList = new ArrayList<>();

    /**
     * Set only by refreshData, so the EventBus reload never runs before the first explicit load.
     */
    public boolean isLoad = false;

    public static AskBuyManagerSendFragment getInstance() {
        return new AskBuyManagerSendFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BigSellSendStatusBean bigSellSendStatusBean){
        // Reloads from page 1 with flag 0, replacing the current list rather than appending.
        if(bigSellSendStatusBean.getIsSend() == 1 && isLoad){
            current_page = 1;
            getData(current_page,0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_sell_up_manager_done_not_send;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        llCheckAll.setVisibility(View.GONE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays disabled until onSuccess receives a non-empty page.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);
        //recycler
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is attached to the RecyclerView later, in getData's replace branch, once
        // data has arrived.
        listAdapter = new AskBuyManagerPickAdapter(mContext,1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initData so the destroyed fragment receives no more
        // events.
        EventBus.getDefault().unregister(this);
    }

    /** 加载当前界面数据 */
    public void refreshData() {
        // Skips the load when the fragment is not attached, so mContext and the views are not
        // used.
        if (isAdded()) {
            isLoad = true;
            loadingDialog.show();
            current_page = 1;
            getData(current_page,0);
        }
    }

    //上拉加载
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // Example: with current_page 2 and last_page 3, page 3 is fetched and appended; at 3
            // of 3 a toast shows and the footer is closed here, because no request runs.
            if (current_page < last_page) {
                current_page++;
                getData(current_page,1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    //下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (canLoadData) {
            current_page = 1;
            getData(current_page,2);
        }
    }

    /**
     * 列表数据的获取 listViewFlag
     * 0：第一次加载
     * 1：上拉加载
     * 2：下拉刷新
     */
    private void getData(final int page, final int listViewFlag) {
        if (NetWork.isNetworkAvailable(mContext)) {
            canLoadData = false;
            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(page));
            YJZXHttpUtils.getData(getLifecycleActivity(), "https://api.shop.example/api2020/mall/manage/send_list/v2", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();
                    String data_Code = JsonUtils.getReturnResultCode(result);
                    if ("200".equals(data_Code)) {
                        List<AskBuyWaitPickBean> list = JsonUtils.stringToNormalListWithData(result, "list", AskBuyWaitPickBean.class);
                        if(list.size() != 0){
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            if(listViewFlag == 1){//上拉
                                dataList.addAll(list);
                                listAdapter.notifyDataSetChanged();
                            }else{
                                // Only replacing loads update the page count, so appended pages
                                // rely on the value from the last page-1 fetch.
                                last_page = JsonUtils.parseListPageAmount(result);
                                dataList.clear();
                                dataList = list;
                                listAdapter.setDataList(dataList);
                                recyclerView.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                        }else{
                            if(listViewFlag == 1){
                                // An empty appended page undoes the increment from onLoadMore, so
                                // the same page is requested next time.
                                current_page = current_page - 1;
                            }else{
                                dataList.clear();
                                // Shows the empty view, because the list was just cleared.
                                setEmptyAdapter();
                            }
                        }
                    }
                }

                @Override
                public void onError(String msg,int code) {
                    loadingDialog.dismiss();
                    loadFail(listViewFlag);
                    canLoadData = true;
                    onLoad();
                    // Code 999 opens the login screen instead of showing the error message.
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(msg);
                    }
                }
            });
        } else {
            // With no network no request is sent, but the same cleanup runs so the spinners stop
            // and gestures are allowed again.
            loadingDialog.dismiss();
            loadFail(listViewFlag);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * Undoes a load-more increment. The empty view appears only when the list has no rows, so rows
     * already shown stay visible after a failed request.
     */
    private void loadFail(int listViewFlag) {
        if(listViewFlag == 1){
            current_page --;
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
     * Called on every completion path so neither the header nor the footer animation keeps
     * running.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }
}

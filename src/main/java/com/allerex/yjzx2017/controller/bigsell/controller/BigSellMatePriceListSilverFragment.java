/*
 * Shows a paged, four-column grid of items that the server returns for the metal parameter 2, with
 * pull-to-refresh and load-more. initData sets up the refresh layout, grid and adapter, but loads
 * only once refreshData has already run. refreshData, the refresh gesture and the load-more
 * gesture all go through getData with a type code. Its callback alone changes the list, last_page
 * and the adapter, and it rolls current_page back with loadFail when a page does not load.
 * canLoadData blocks gestures while a request runs.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.controller.activity.tool.HistoryDealInfoActivity;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellMainContentTwoAdapter;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainNewBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.necer.base.view.GridSpacingItemDecoration;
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

public class BigSellMatePriceListSilverFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.big_sell_up_manager_done_not_send_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.big_sell_up_manager_done_not_send_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.big_sell_up_manager_done_not_send_ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.big_sell_up_manager_done_ll_check_all)
    LinearLayout llCheckAll;
    private BigSellMainContentTwoAdapter listAdapter;
    /**
     * False until the first request ends. getData clears it while a request runs and sets it again
     * on success, error or no network, so a gesture cannot start a second request meanwhile.
     */
    private boolean canLoadData = false;
    /**
     * Page last requested. It is raised before a load-more request and lowered when that page
     * fails, is empty or returns a non-200 code.
     */
    private int current_page = 1;
    /**
     * Page count taken from a non-empty page 1 response. Load-more stops once current_page reaches
     * it.
     */
    private int last_page = 1;
    /**
     * Items in the grid. A first load or refresh replaces it, and load-more appends to it. When it
     * is empty, setEmptyAdapter shows the empty view.
     */
    private List<BigSellMainNewBean> dataList = new ArrayList<>();

    public static BigSellMatePriceListSilverFragment getInstance() {
        return new BigSellMatePriceListSilverFragment();
    }

    /**
     * Starts false, so initData skips loading until refreshData has run once while the fragment
     * was added. From then on, each initData loads again.
     */
    public boolean isLoad=false;

    @Override
    public void initData() {
        super.initData();
        llCheckAll.setVisibility(View.GONE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until some response has returned items.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60f);
        smartRefreshLayout.setFooterHeight(60f);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(4, (int) CommonUtils.dp2px(10f), false);
        // The check keeps spacing from being added twice if initData runs again on the same
        // RecyclerView.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        listAdapter = new BigSellMainContentTwoAdapter(mContext);
        // deal_status 1 opens the history detail screen with record_id. Every other status opens
        // the item detail screen with id.
        listAdapter.setOnItemClickListener((position, data) -> {
            if (data.deal_status == 1) {
                Intent intent = new Intent(mContext, HistoryDealInfoActivity.class);
                intent.putExtra("id", data.record_id);
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, BigSellInfoActivity.class);
                intent.putExtra("id", data.id);
                mContext.startActivity(intent);
            }
        });
        if (isLoad){
            refreshData();
        }

    }

    public void refreshData(){
        // Runs only while the fragment is added. It marks isLoad, shows the dialog and does a
        // first load (type 0) of page 1, without checking canLoadData.
        if (isAdded()){
            isLoad=true;
            loadingDialog.show();
            current_page=1;
            getData(1,0);
        }

    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (!canLoadData) {
            return;
        }
        // For example, current_page 1 and last_page 2 requests page 2. Once they are equal, a
        // toast is shown and the footer is closed without a request.
        if (current_page < last_page) {
            current_page++;
            getData(current_page, 1);
        } else {
            ToastUtil.showToast("已经到底啦~");
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (!canLoadData) {
            return;
        }
        // Refresh restarts at page 1, and its result replaces the whole list.
        current_page = 1;
        getData(1, 2);
    }

    // type: 0 first load, 1 load more, 2 pull to refresh
    private void getData(final int page, final int type) {
        // Without a network the request is skipped, but the dialog, the page counter and both
        // indicators are reset as on an error.
        if (!NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.dismiss();
            loadFail(type);
            canLoadData = true;
            onLoad();
            return;
        }
        canLoadData = false;
        HashMap<String, String> params = new HashMap<>();
        params.put("metal", "2");
        params.put("page", String.valueOf(page));
        YJZXHttpUtils.getData(getLifecycleActivity(), "https://appapi.example/api2020/material/goods/list", params, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                // The indicators close before the result code is checked, so they also close on a
                // non-200 response.
                canLoadData = true;
                onLoad();
                if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                    List<BigSellMainNewBean> itemData = JsonUtils.stringToNormalListWithData(response, "list", BigSellMainNewBean.class);
                    // An empty load-more page rolls back current_page and keeps the items. An
                    // empty first load or refresh clears the list and shows the empty view.
                    if (itemData.size() == 0) {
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
                            dataList.addAll(itemData);
                            listAdapter.notifyDataSetChanged();
                        } else {
                            // Only a non-empty first load or refresh updates last_page.
                            last_page = JsonUtils.parseListPageAmount(response);
                            dataList.clear();
                            // The response list replaces dataList and goes to the adapter, which
                            // is attached to the RecyclerView here for the first time because
                            // initData does not attach it.
                            dataList = itemData;
                            listAdapter.setDataList(dataList);
                            recyclerView.setAdapter(listAdapter);
                            listAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (type == 1) {
                    current_page--;
                }
            }

            @Override
            public void onError(String erroe, int code) {
                loadingDialog.dismiss();
                loadFail(type);
                canLoadData = true;
                onLoad();
                // Code 999 opens the login screen; any other code shows the error text as a toast.
                if (code == 999) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.showToast(erroe);
                }
            }
        });

    }

    private void loadFail(int listViewFlag) {
        // Only type 1 raised the page before requesting it. For example, a failed page 3 leaves
        // current_page at 2.
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        // The empty view is shown only when the list is empty, so earlier results stay visible
        // after a failed request.
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Both the header and the footer are closed, since this runs after any kind of request.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_sell_up_manager_done_not_send;
    }
}

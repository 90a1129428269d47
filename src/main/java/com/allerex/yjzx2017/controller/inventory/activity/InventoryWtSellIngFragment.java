/*
 * Shows a paged list of auction items fetched from the server, with pull-to-refresh, load-more and
 * an empty-state layout. Each load goes through getData, which takes a page number and a load
 * type: 0 for a first or forced load, 2 for pull-to-refresh and 1 for load-more. A first load
 * starts from refreshData, from initData when isLoad is set, or from an EventBus status event. The
 * network callback closes the spinner and refresh indicators, then replaces or appends rows in
 * dataList and swaps between the list and the empty layout. canLoadData is shared across these
 * paths and stays false while a request is pending.
 */
package com.allerex.yjzx2017.controller.inventory.activity;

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
import com.allerex.yjzx2017.controller.activity.auction.AuctionDetailsActivity;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellManagerAuctionAdapter;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSendStatusBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellUpIngBean;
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

public class InventoryWtSellIngFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.inventory_wt_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.inventory_wt_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.inventory_wt_ll_empty)
    LinearLayout llEmpty;

    /**
     * Starts false, so a pull-to-refresh before the first response only closes the header. Set
     * true when a request ends, whether by success, error or no network.
     */
    private boolean canLoadData = false;
    private int current_page = 1;
    /**
     * Updated only from page-1 responses (load types 0 and 2); load-more stops once current_page
     * reaches it.
     */
    private int last_page = 1;
    private List<BigSellUpIngBean> dataList = new ArrayList<>();
    private BigSellManagerAuctionAdapter listAdapter;
    /**
     * Sent as special_id with every request; refreshData sets it.
     */
    private String specialId = "";
    /**
     * Gates the initial load in initData and reloads triggered by status events; refreshData sets
     * it to true.
     */
    public boolean isLoad = false;

    /**
     * isLoad goes into the arguments Bundle so it survives fragment recreation; onCreate reads it
     * back.
     */
    public static InventoryWtSellIngFragment getInstance(boolean isLoad) {
        InventoryWtSellIngFragment fragment = new InventoryWtSellIngFragment();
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
    public void messageEventBus(BigSellSendStatusBean event) {
        // Only status 5 reloads, and only once this fragment has been asked to load, restarting at
        // page 1 as a first load.
        if (event.getIsSend() == 5) {
            if (isLoad) {
                loadingDialog.show();
                current_page = 1;
                getData(current_page, 0);
            }
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inventory_recycler;
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more is switched on only after a non-empty page arrives in getData.
        smartRefreshLayout.setEnableLoadMore(false);  //初始状态下禁止加载更多
        smartRefreshLayout.setHeaderHeight(60.0f);
        smartRefreshLayout.setFooterHeight(60.0f);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new BigSellManagerAuctionAdapter(mContext);
        listAdapter.setOnItemClickListener((view, data) -> {
            // product_goods_id goes through Integer.parseInt, so a non-numeric id throws
            // NumberFormatException.
            AuctionDetailsActivity.actionStart(mContext, Integer.parseInt(data.product_goods_id));
        });

        // Without isLoad, nothing is fetched until refreshData is called.
        if (isLoad)
            refreshData("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so no events reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initListener() {

    }

    public void refreshData(String id){
        // Skips the request while the fragment is not attached to an activity.
        if (!isAdded()){
            return;
        }
        this.specialId = id;
        isLoad = true;
        loadingDialog.show();
        current_page = 1;
        getData(current_page, 0);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // For example, with current_page 2 and last_page 3 this requests page 3; a further
            // load-more at page 3 shows the end-of-list toast.
            if (current_page < last_page) {
                current_page += 1;
                getData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (canLoadData) {
            current_page = 1;
            getData(current_page, 2);
        } else {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * 获取代售中商品列表
     *
     * @param page     请求的页数
     * @param loadType 第一次进入页面：0; 下拉刷新数据：2; 上拉加载更多数据：1;
     */
    private void getData(final int page, final int loadType) {
        // Offline is handled like a failed request: it undoes a load-more increment, may show the
        // empty layout, and reopens loading.
        if (!NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.dismiss();
            loadFail(loadType);
            canLoadData = true;
            onLoad();
            return;
        }
        // Blocks any other refresh or load-more from starting a request until this callback runs.
        canLoadData = false;
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("special_id", specialId);
        YJZXHttpUtils.getData(this, "https://appapi.auction.example/api2020/sell/manage/list/auction", map, new NetCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                loadingDialog.dismiss();
                canLoadData = true;
                onLoad();
                String resultCode = JsonUtils.getReturnResultCode(responseInfo);
                // Any code other than "200" leaves the list as it is and undoes a load-more increment.
                if ("200".equals(resultCode)) {
                    List<BigSellUpIngBean> listTemp = JsonUtils.stringToNormalListWithData(responseInfo, "list", BigSellUpIngBean.class);
                    // A non-empty page shows the list; an empty page is handled in the else branch
                    // below.
                    if (listTemp.size() != 0) {
                        llEmpty.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        smartRefreshLayout.setEnableLoadMore(true);
                        if (loadType == 1) {
                            dataList.addAll(listTemp);
                            listAdapter.notifyDataSetChanged();
                        } else {
                            // last_page is read here only because load-more responses append rows
                            // without re-reading the page count.
                            last_page = JsonUtils.parseListPageAmount(responseInfo);
                            dataList.clear();
                            // dataList is replaced by the new page's list and the adapter is
                            // reattached to the RecyclerView.
                            dataList = listTemp;
                            listAdapter.setDataList(dataList);
                            recyclerView.setAdapter(listAdapter);
                            listAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (loadType == 1) {
                            // Undoes the increment from onLoadMore, so the next load-more asks for
                            // the same page again; for example, an empty page 3 sets current_page
                            // back to 2.
                            current_page -= 1;
                        } else {
                            // A first load or refresh with no rows clears the list and shows the
                            // empty layout.
                            dataList.clear();
                            setEmptyAdapter();
                        }
                    }
                } else if (loadType == 1) {
                    current_page -= 1;
                }
            }

            @Override
            public void onError(String msg, int code) {
                loadingDialog.dismiss();
                loadFail(loadType);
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
    }

    /**
     * 请求失败后页数和状态处理和布局处理
     *
     * @param listViewFlag 加载数据的标志位
     */
    private void loadFail(int listViewFlag) {
        // Only a load-more (flag 1) rolls the page back, since first loads and refreshes already
        // request page 1.
        if (listViewFlag == 1) {
            current_page -= 1;
        }
        setEmptyAdapter();
    }

    /**
     * 数据为空时显示空布局，隐藏列表
     */
    private void setEmptyAdapter() {
        // The empty layout replaces the list only when no rows are held; after a failed load-more
        // the existing rows stay visible.
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 结束上拉加载、下拉刷新
     */
    private void onLoad() {
        // Both are finished because the caller does not track which indicator is active.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }
}

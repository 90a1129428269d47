/*
 * Shows a paged list of shipped bulk-trade entries fetched from the server with bulk_type 4, with
 * pull-to-refresh and load-more handled by SmartRefreshLayout. Every fetch goes through getData,
 * whose listViewFlag picks the mode: 0 for a first or event-driven reload, 1 to append the next
 * page, 2 for a pull refresh. canLoadData is cleared while a request is pending and set again on
 * every outcome, so gestures arriving in between are ignored. Nothing loads until isLoad is true,
 * either from the getInstance argument or from refreshData. Tapping a row opens its shipping
 * details or its goods page.
 */
package com.allerex.yjzx2017.controller.bigtrade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.controller.bigtrade.adapter.BigTradeSendAdapter;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeRefreshStatusBean;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeSendBean;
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

public class BigTradeSendFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.account_goods_pay_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.account_goods_pay_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.account_goods_pay_ll_empty)
    LinearLayout llEmpty;//空布局

    private BigTradeSendAdapter listAdapter;
    /**
     * Starts false, so refresh and load-more gestures do nothing until a first request has
     * finished.
     */
    private boolean canLoadData = false;
    /**
     * One-based page counter, bumped before a load-more request and stepped back when that request
     * fails or returns nothing, so it matches the last page actually appended.
     */
    private int current_page = 1;//当前第几页
    /**
     * Total page count, reread from the response only on page-one loads (flags 0 and 2).
     */
    private int last_page = 1;//最后一页
    private List<BigTradeSendBean> dataList = new ArrayList<>();
    /**
     * Gates the first load in initData and the reloads triggered through EventBus.
     */
    public boolean isLoad = false;

    /**
     * 上拉加载更多
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // With current_page 2 and last_page 3 the page becomes 3 and is appended; with both at
            // 3 the toast shows and the footer is finished here, since no request will finish it.
            if (current_page < last_page) {
                // 如果当前页数 小于 最后一页 说明有下一页
                current_page++;
                getData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }

        }
    }

    /**
     * isLoad travels in the argument bundle so it survives fragment re-creation; onCreate reads it
     * back.
     */
    public static BigTradeSendFragment getInstance(boolean isLoad) {
        BigTradeSendFragment fragment = new BigTradeSendFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLoad", isLoad);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isLoad = getArguments().getBoolean("isLoad", false);
        }
    }

    // 使用EventBus主动推送消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BigTradeRefreshStatusBean event) {
        // Only type-1 events on a fragment already asked to load take effect; the reload replaces
        // the list through flag 0 without showing the loading dialog.
        if (event.type == 1 && isLoad) {
            current_page = 1;
            getData(current_page, 0);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // Flag 2 takes the same replace branch in getData as flag 0.
            current_page = 1;
            getData(current_page, 2);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_goods_pay;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initData() {
        super.initData();

        // A second register call on the same instance makes EventBus throw; this pairs with the
        // single unregister in onDestroy.
        EventBus.getDefault().register(this);

        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));

        // Load-more stays off until a request returns a non-empty page.
        smartRefreshLayout.setEnableLoadMore(false);

        smartRefreshLayout.setHeaderHeight(60f);
        smartRefreshLayout.setFooterHeight(60f);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new BigTradeSendAdapter(mContext, 2);
        listAdapter.setOnItemClickListener(new BigTradeSendAdapter.OnItemClickListener() {
            @Override
            public void clickItem(int position, BigTradeSendBean bean) {
                // 查看物流
                Intent intent = new Intent(mContext, BigTradeSendInfoActivity.class);
                intent.putExtra("entrust_id", bean.entrust_id);
                mContext.startActivity(intent);
            }

            @Override
            public void goGoodsInfo(int position, BigTradeSendBean bean) {
                // bulk_trading_type 1 sends type 1; any other value sends type 0, with the same id
                // either way.
                if (bean.bulk_trading_type == 1) {
                    Intent intent = new Intent(mContext, BigTradeInfoActivity.class);
                    intent.putExtra("id", bean.bulk_trading_id);
                    intent.putExtra("type", 1);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, BigTradeInfoActivity.class);
                    intent.putExtra("id", bean.bulk_trading_id);
                    intent.putExtra("type", 0);
                    mContext.startActivity(intent);
                }
            }
        });

        if (isLoad && isAdded()) {
            refreshData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Entry point for outside callers: marks the fragment as loading so later EventBus reloads are
     * honoured, shows the loading dialog and fetches page one with flag 0; does nothing while the
     * fragment is detached.
     */
    public void refreshData() {
        if (isAdded()) {
            isLoad = true;
            loadingDialog.show();
            current_page = 1;
            getData(1, 0);
        }
    }

    /**
     * 列表数据请求
     */
    private void getData(int requestPage, final int listViewFlag) {
        // Offline, no request is made and the else branch runs the same cleanup as onError.
        if (NetWork.isNetworkAvailable(mContext)) {
            canLoadData = false;
            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(requestPage));
            map.put("bulk_type", "4");
            YJZXHttpUtils.getData(getLifecycleActivity(), "https://appapi.shop.example/api2020/transaction/get_manage_index", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    canLoadData = true;
                    // Finishes both header and footer animations, whichever gesture started the
                    // request.
                    onLoad();

                    String code = JsonUtils.getReturnResultCode(result);
                    // Any code other than 200 leaves the list as it is; only a load-more rolls the
                    // page back.
                    if ("200".equals(code)) {
                        List<BigTradeSendBean> list = JsonUtils.stringToNormalListWithData(result, "list", BigTradeSendBean.class);
                        if (list.size() != 0) {
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);

                            // Flag 1 appends; flags 0 and 2 replace the list and reread the page
                            // count.
                            if (listViewFlag == 1) {
                                // 上拉加载
                                dataList.addAll(list);
                                listAdapter.notifyDataSetChanged();
                            } else {
                                // 下拉刷新
                                last_page = JsonUtils.parseListPageAmount(result);
                                dataList.clear();
                                dataList = list;
                                listAdapter.setDataList(dataList);
                                // initData never attaches the adapter, so the first replace is
                                // what puts it on the RecyclerView.
                                recyclerView.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty page on load-more steps the counter back; on a reload the
                            // list is cleared so setEmptyAdapter shows the empty view.
                            if (listViewFlag == 1) {
                                current_page--;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    } else if (listViewFlag == 1) {
                        current_page--;
                    }
                }

                @Override
                public void onError(String msg, int code) {
                    loadingDialog.dismiss();
                    loadFail(listViewFlag);
                    canLoadData = true;
                    onLoad();

                    // Error code 999 opens LoginActivity instead of showing the message.
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(msg);
                    }
                }
            });
        } else {
            loadingDialog.dismiss();
            loadFail(listViewFlag);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * Undoes the page bump of a failed load-more, then shows the empty view only if no rows are
     * loaded; an already filled list stays visible.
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
     *
     * 刷新数据、加载更多完成
     */
    private void onLoad() {
        // Safe to call when no animation is running, which is why every path calls both.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }
}

/*
 * Shows a paged list of bulk-trade entries from the server, with pull-to-refresh, load-more and an
 * empty-state label. initData sets up EventBus, the refresh layout and the adapter, then loads
 * page 1. Refresh, load-more and type-1 BigTradeRefreshStatusBean events all call getListData,
 * whose type argument decides how results are merged: 1 appends, while 0 and 2 replace.
 * current_page, last_page, canLoadData and dataList are shared across these callbacks. The publish
 * icon opens the add screen, and tapping an item opens the detail screen.
 */
package com.allerex.yjzx2017.controller.bigtrade.activity;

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
import com.allerex.yjzx2017.controller.bigtrade.adapter.BigTradeListAdapter;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeListBean;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeRefreshStatusBean;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BigTradeListActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivPublish;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private BigTradeListAdapter listAdapter;
    @BindView(R.id.community_my_focus_user_recycler)
    RecyclerView recycler;
    @BindView(R.id.community_my_focus_user_no_more)
    TextView tvNoMore;
    @BindView(R.id.community_my_focus_user_empty)
    TextView tvEmpty;
    @BindView(R.id.community_my_focus_user_swipe_refresh)
    SmartRefreshLayout swipeRefreshLayout;
    /**
     * Gates refresh and load-more until the first request finishes; set true after success, error
     * or no network, and never set back to false.
     */
    private boolean canLoadData = false;
    /**
     * Incremented before a load-more request and decremented again if that request errors or its
     * page comes back empty.
     */
    private int current_page = 1;
    /**
     * Re-read from the response only on replacing loads (type 0 or 2); appends keep the old value.
     */
    private int last_page = 1;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BigTradeRefreshStatusBean messageEvent) {
        // Only type 1 events reload, using type 0 so the list is replaced and last_page re-read;
        // the loading dialog is not shown for this path.
        if (messageEvent.type == 1) {
            current_page = 1;
            getListData(1, 0);
        }
    }

    /**
     * 设置状态栏颜色
     */
    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    /**
     * 初始化监听
     */
    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
        ivPublish.setOnClickListener(new ClickProxy(v -> {
            Intent intent = new Intent(mContext, BigTradeAddActivity.class);
            mContext.startActivity(intent);
        }));
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Paired with unregister in onDestroy so EventBus does not keep this activity after it is
        // destroyed.
        EventBus.getDefault().register(this);
        swipeRefreshLayout.setEnableRefresh(true);
        // Load-more stays off until a non-empty page arrives, so an empty first result never
        // offers paging.
        swipeRefreshLayout.setEnableLoadMore(false);
        swipeRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        swipeRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        swipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        swipeRefreshLayout.setHeaderHeight(60);
        swipeRefreshLayout.setFooterHeight(60);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is created here but only attached to the recycler after the first non-empty
        // replacing load.
        listAdapter = new BigTradeListAdapter(mContext);
        listAdapter.setOnItemClickListener((position, bean, type) -> {
            Intent intent = new Intent(mContext, BigTradeInfoActivity.class);
            intent.putExtra("id", bean.id);
            intent.putExtra("type", type);
            mContext.startActivity(intent);
        });
        // Every outcome of getListData dismisses this dialog: success, error and no network.
        loadingDialog.show();
        getListData(current_page, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化标题
     */
    @Override
    protected void initTitle() {
        tvTitle.setText("鼎盛大宗交易");
        ivPublish.setImageResource(R.mipmap.icon_big_trade_add_publish);
        ivPublish.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // Example with last_page 3: from page 1 it fetches 2, then 3; at 3 the check fails and
            // the end toast is shown.
            if (current_page < last_page) {
                getListData(++current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                // No request runs on this branch, so the footer animation has to be stopped here
                // directly.
                swipeRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // Resets to page 1 and uses type 2, so the result replaces the list and re-reads
            // last_page.
            current_page = 1;
            getListData(1, 2);
        }
    }

    private List<BigTradeListBean> dataList = new ArrayList<>();

    /**
     * Type 1 appends the page to dataList; any other type replaces dataList and re-reads
     * last_page. Without a network connection it goes straight to the failure path.
     */
    private void getListData(final int page, final int type) {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(page));
            YJZXHttpUtils.getData(this, "https://appapi.tradeapp.example/api2020/transaction/get_bulk_index", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    canLoadData = true;
                    // Indicators are stopped before the result code is checked, so they also end
                    // when the code is not 200, a case that otherwise leaves the views untouched.
                    onLoad();
                    String code = JsonUtils.getReturnResultCode(result);
                    if ("200".equals(code)) {
                        // Items are parsed from the "list" field of the response data.
                        List<BigTradeListBean> list = JsonUtils.stringToNormalListWithData(result, "list", BigTradeListBean.class);
                        if (list.size() != 0) {
                            tvEmpty.setVisibility(View.GONE);
                            tvNoMore.setVisibility(View.GONE);
                            recycler.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setEnableLoadMore(true);
                            if (type == 1) {
                                dataList.addAll(list);
                                listAdapter.notifyDataSetChanged();
                            } else {
                                last_page = JsonUtils.parseListPageAmount(result);
                                dataList.clear();
                                // The old list object is emptied and replaced by the new one; that
                                // list is handed to the adapter, so later appends modify what the
                                // adapter shows.
                                dataList = list;
                                listAdapter.setData(dataList);
                                recycler.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty load-more page undoes the page increment and leaves the
                            // list as is; an empty replacing load clears the data and shows the
                            // empty label.
                            if (type == 1) {
                                current_page--;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    }
                }

                @Override
                public void onError(String result, int code) {
                    loadingDialog.dismiss();
                    loadFail(type);
                    canLoadData = true;
                    onLoad();
                    // A 999 code opens the login screen for a result under
                    // Constant.REQUESTCODE_LOGIN; any other code shows the returned text as a
                    // toast.
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(result);
                    }
                }
            });
        } else {
            // Mirrors the onError path without any request being sent.
            loadingDialog.dismiss();
            loadFail(type);
            canLoadData = true;
            onLoad();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    private void loadFail(int listViewFlag) {
        // Only a failed load-more (type 1) rolls the page back; a failed refresh keeps
        // current_page at 1.
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        // Acts only when nothing is loaded, so a failed refresh leaves an existing list visible.
        if (dataList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            tvNoMore.setVisibility(View.GONE);
            recycler.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_my_focus_user;
    }

    private void onLoad() {
        // Both are finished because the caller does not know which animation was active.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
    }
}

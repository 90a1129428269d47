/*
 * Shows the user's purchase records as a paged list with pull-to-refresh and pull-up load more,
 * and opens the search screen from the title bar. initData sets up the refresh layout and requests
 * page 1. onRefresh and onLoadMore call getData with a flag (0 first load, 1 load more, 2
 * refresh), and the flag decides whether a response replaces or extends dataList. current_page,
 * last_page and canLoadData are shared between the gesture callbacks and the network callbacks.
 * canLoadData stays false until the first request succeeds or fails, so gestures made before then
 * are ignored, and every outcome ends in onLoad so the header or footer spinner stops.
 */
package com.allerex.yjzx2017.controller.order.controller;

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
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.order.adapter.OrderBuyHistoryItemAdapter;
import com.allerex.yjzx2017.controller.order.bean.OrderReadySendBean;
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
 * @Description :我的订单-购买记录界面
 */
public class OrderBuyHistoryActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.order_buy_history_recycler)
    RecyclerView recycler;
    @BindView(R.id.order_buy_history_empty)
    TextView tvEmpty;
    @BindView(R.id.order_buy_history_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.title_iv_back)
    ImageView ivBack;
    @BindView(R.id.title_tv_title)
    TextView tvTitle;
    @BindView(R.id.title_iv_right)
    ImageView ivSearch;

    /**
     * Rows currently shown: replaced by the parsed list on a first load or refresh, appended to on
     * load more.
     */
    private List<OrderReadySendBean> dataList = new ArrayList<>();
    private OrderBuyHistoryItemAdapter listAdapter;
    /**
     * Becomes true once the first request finishes either way; while it is false, onRefresh and
     * onLoadMore do nothing.
     */
    private boolean canLoadData = false;
    private int current_page = 1;//默认当前页
    /**
     * Page count from the server, read only from page-1 responses; load more stops once
     * current_page reaches it.
     */
    private int last_page=1;//总页数

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_buy_history;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    /**
     * 设置点击监听
     */
    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
        ivSearch.setOnClickListener(new ClickProxy(v -> {
            Intent intent = new Intent(mContext, OrderBuyHistorySearchActivity.class);
            mContext.startActivity(intent);
        }));

    }

    /**
     * 初始化实例
     */
    @Override
    protected void initData() {
        mContext = this;
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        smartRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        // Load more stays off until a non-empty page arrives, so an empty history never starts
        // paging.
        smartRefreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);
        listAdapter = new OrderBuyHistoryItemAdapter(mContext);
        //获取首页数据
        loadingDialog.show();
        // The first request uses flag 0, which replaces the list and reads last_page.
        getData(current_page, 0);
    }

    /**
     * 设置界面标题
     */
    @Override
    protected void initTitle() {
        tvTitle.setText("购买记录");
        ivSearch.setVisibility(View.VISIBLE);
        ivSearch.setImageResource(R.mipmap.icon_buy_history_search);
    }

    /**
     * 上拉加载更多数据
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        //判断是否在刷新数据
        if (canLoadData) {
            //判断是否是最后一页
            if (current_page < last_page) {
                // The page is advanced before the request, and every failure path with flag 1
                // steps it back. Example: on page 2 of 3 this asks for page 3; if that comes back
                // empty, non-200 or failed, current_page returns to 2 and the next pull asks for
                // page 3 again.
                current_page++;
                getData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * 下拉刷新数据
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // Refresh restarts from page 1 and, through flag 2, replaces the list and rereads
            // last_page.
            current_page = 1;
            getData(current_page, 2);
        }
    }

    /**
     * 获取服务器数据
     *
     * @param page         页数
     * @param dataListFlag (0一次加载或第一次加载  1加载更多  2刷新)
     */
    private void getData(final int page, final int dataListFlag) {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("page", String.valueOf(page));
            YJZXHttpUtils.getData(this, "https://api.store.example/api2020/order/record", paramsMap, new NetCallback() {
                @Override
                public void onSuccess(String object) {
                    loadingDialog.dismiss();
                    canLoadData = true;
                    // The spinners are stopped before parsing, so they end whatever the response
                    // holds.
                    onLoad();
                    //解析json，获取数据
                    String code = JsonUtils.getReturnResultCode(object);
                    if ("200".equals(code)) {
                        List<OrderReadySendBean> list = JsonUtils.stringToNormalListWithData(object,"list",OrderReadySendBean.class);
                        if (list.size()!= 0) {
                            recycler.setVisibility(View.VISIBLE);
                            tvEmpty.setVisibility(View.GONE);
                            smartRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
                            if (dataListFlag == 1) {
                                dataList.addAll(list);
                                listAdapter.notifyDataSetChanged();
                            } else {
                                // Only page-1 responses (flag 0 or 2) update last_page.
                                last_page = JsonUtils.parseListPageAmount(object);
                                dataList.clear();//清空之前的数据
                                // The parsed list becomes dataList and is handed to the adapter,
                                // which is then attached to the recycler. The recycler has no
                                // adapter until the first non-empty page reaches this branch.
                                dataList = list; //添加新数据
                                listAdapter.setDataList(dataList);
                                recycler.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty extra page undoes the increment; an empty first load or
                            // refresh empties the list and shows the empty text.
                            if (dataListFlag == 1) {
                                current_page--;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    } else if (dataListFlag == 1) {
                        current_page--;
                    }
                }

                @Override
                public void onError(String error, int code) {
                    loadingDialog.dismiss();
                    // loadFail runs before onLoad so that the page rollback and the empty view are
                    // settled first.
                    loadFail(dataListFlag);
                    canLoadData = true;
                    onLoad();
                    // 999: 登录失效，跳转登录
                    if (code==999){
                        Intent intent_login = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent_login, Constant.REQUESTCODE_LOGIN);
                    }else {
                        ToastUtil.showToast(error);
                    }
                }
            });
        } else {
            // With no network the same failure steps run, and no request is sent.
            loadingDialog.dismiss();
            loadFail(dataListFlag);
            canLoadData = true;
            onLoad();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * 连接服务器失败
     *
     * @param dataListFlag
     */
    private void loadFail(int dataListFlag) {
        // A failed load more keeps the rows already shown, because setEmptyAdapter only switches
        // to the empty text when dataList has no rows.
        if (dataListFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    /**
     * 设置空白数据UI
     */
    private void setEmptyAdapter() {
        // When rows are present nothing changes, so a failed refresh leaves the old rows visible.
        if (dataList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
        }
    }

    /**
     * 加载完成
     */
    private void onLoad() {
        // Both finish calls are made because the caller may be ending either a refresh or a load
        // more.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }
}

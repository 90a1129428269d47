/*
 * Shows a paged two-column grid of completed deals for one special, fetched from the
 * history-auction endpoint with the intent's "id" as special_id. initData builds the grid and
 * requests page 1. After that, pull-to-refresh and load-more call getListData with a type flag: 0
 * for the first load, 1 to append and 2 to refresh. Each response either replaces or extends
 * dataList, which the adapter shares. canLoadData, current_page and last_page are shared across
 * callbacks to gate gestures and keep paging consistent when a page is empty or fails.
 */
package com.allerex.yjzx2017.controller.activity.tool;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 历史成交 - 最新成交
 */
public class HistoryDealAuctionActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    /**
     * One layout handles both gestures; this activity is its refresh and load-more listener.
     */
    @BindView(R.id.community_my_focus_user_swipe_refresh)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.titleBack)
    ImageView ivBack;
    @BindView(R.id.titleName)
    TextView tvTitle;
    @BindView(R.id.community_my_focus_user_recycler)
    RecyclerView recycler;//成交列表
    @BindView(R.id.community_my_focus_user_empty)
    TextView tvEmpty;//空数据提示
    @BindView(R.id.community_my_focus_user_no_more)
    TextView tvNoMore;
    /**
     * Stays false until the first request finishes, successfully or not, so neither gesture can
     * start a second request while the first load is still running.
     */
    private boolean canLoadData = false;
    private int current_page = 1;
    /**
     * Only a first-load or refresh response sets this; appended pages never change it.
     */
    private int last_page = 1;//列表最大页数
    private HistoryDealNormalListAdapter listAdapter;//成交列表adapter
    /**
     * A refresh or first load replaces this with the parsed list, and the adapter gets the same
     * instance, so later addAll calls show up in the adapter.
     */
    private List<HistoryDealNormalBean> dataList = new ArrayList<>();
    private String id;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
    }

    @Override
    protected void initData() {

        // Forwarded unchanged as the special_id request parameter.
        id = getIntent().getStringExtra("id");
        swipeRefreshLayout.setEnableRefresh(true);
        // Load-more stays off until a non-empty page has arrived, so an empty list cannot page.
        swipeRefreshLayout.setEnableLoadMore(false);
        swipeRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        swipeRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        swipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        swipeRefreshLayout.setHeaderHeight(60);
        swipeRefreshLayout.setFooterHeight(60);
        //初始化成交列表
        recycler.setLayoutManager(new GridLayoutManager(mContext, 2));
        // The adapter is attached to the recycler only inside the first non-empty response, not
        // here.
        listAdapter = new HistoryDealNormalListAdapter(mContext);
        listAdapter.setOnItemClickListener(item -> {
            Util.productClick(mContext,item.trade_record_special_id,item.trade_record_product_id,1,item.trade_record_id,item.trade_record_sell_type);
        });
        //请求数据
        loadingDialog.show();
        // Type 0 means first load: it replaces the list and reads last_page.
        getListData(current_page, 0);
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("最新成交");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_my_focus_user;
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Example: with last_page 3 and current_page 2, the page goes to 3 and is appended. One
        // more pull finds 3 < 3 false and shows the end-of-list toast.
        if (canLoadData) {
            if (current_page < last_page) {
                current_page++;
                getListData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                swipeRefreshLayout.finishLoadMore();
            }
        }
    }

    //    下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (canLoadData) {
            // Type 2 replaces the list and re-reads last_page, so paging starts over from the
            // server's current totals.
            current_page = 1;
            getListData(current_page, 2);
        }
    }

    /**
     * type selects how a successful page is applied: 1 appends to dataList, any other value
     * replaces it. Every path ends both refresh indicators and sets canLoadData.
     */
    private void getListData(final int page, final int type) {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("special_id", id);
            map.put("page", String.valueOf(page));
            YJZXHttpUtils.getData(this, "https://appapi.allerex.com/api2020/history/auction", map, new NetCallback() {
                @Override
                public void onSuccess(String bean) {
                    loadingDialog.dismiss();
                    // Set before the code is checked, so even a non-200 reply unlocks the
                    // gestures.
                    canLoadData = true;
                    onLoad();
                    String code = JsonUtils.getReturnResultCode(bean);
                    if ("200".equals(code)) {
                        // Reads the array stored under "list" in the response data.
                        List<HistoryDealNormalBean> mBean = JsonUtils.stringToNormalListWithData(bean, "list", HistoryDealNormalBean.class);
                        if (mBean.size() != 0) {
                            tvEmpty.setVisibility(View.GONE);
                            recycler.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setEnableLoadMore(true);
                            if (type == 1) {
                                dataList.addAll(mBean);
                                listAdapter.notifyDataSetChanged();
                            } else {
                                last_page = JsonUtils.parseListPageAmount(bean);//最大页数
                                dataList.clear();
                                dataList = mBean;
                                listAdapter.setDataList(dataList);
                                recycler.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                        } else {//数据为空
                            // An empty appended page undoes the increment from onLoadMore, so the
                            // next pull asks for the same page again.
                            if (type == 1) {
                                current_page--;
                            } else {
                                //清空数据 且显示提示
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    }
                }

                @Override
                public void onError(String errorE, int errorCode) {
                    loadingDialog.dismiss();
                    // Done before the error is reported, so a failed append puts current_page back
                    // on the last page that loaded.
                    loadFail(type);
                    canLoadData = true;
                    onLoad();
                    // The 999 code opens the login screen for a result instead of showing a toast.
                    if (errorCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(errorE);
                    }
                }
            });
        } else {
            //网络未连接
            loadingDialog.dismiss();
            loadFail(type);
            canLoadData = true;
            onLoad();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Example: a load-more from page 1 raises current_page to 2. If that fails, current_page
     * returns to 1 and the rows already shown stay.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    /**
     * Shows the empty hint only when no rows are held. It never hides the hint; that happens on a
     * later non-empty success.
     */
    private void setEmptyAdapter() {
        if (dataList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            tvNoMore.setVisibility(View.GONE);
            recycler.setVisibility(View.GONE);
        }
    }

    /**
     * Stops both indicators because the caller does not track which gesture started the request.
     */
    private void onLoad() {
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
    }

}

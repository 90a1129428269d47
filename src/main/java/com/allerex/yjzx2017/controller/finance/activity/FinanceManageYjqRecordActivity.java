/*
 * Shows a paged list of record beans fetched from the server, with pull-down refresh and pull-up
 * paging driven by a SmartRefreshLayout. initData requests page 1 as a first load (type 0).
 * onRefresh requests page 1 again (type 2), and onLoadMore requests the next page (type 1).
 * getListData replaces the list for types 0 and 2, appends it for type 1, and falls back to
 * loadFail or setEmptyAdapter when a page is empty or the request fails. current_page, last_page
 * and canLoadData are shared by all three paths. canLoadData stays false until the first response,
 * so gestures made before then do nothing.
 */
package com.allerex.yjzx2017.controller.finance.activity;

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
import com.allerex.yjzx2017.controller.finance.adapter.FinanceManageYjqRecordAdapter;
import com.allerex.yjzx2017.controller.finance.bean.FinanceManageYjqRecordBean;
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

public class FinanceManageYjqRecordActivity extends BaseActivity
        implements OnRefreshLoadMoreListener {

    @BindView(R.id.community_my_focus_user_swipe_refresh)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.community_my_focus_user_recycler)
    RecyclerView recycler;
    @BindView(R.id.community_my_focus_user_empty)
    TextView tvEmpty;
    @BindView(R.id.community_my_focus_user_no_more)
    TextView tvNoMore;
    /**
     * Set true on every outcome of getListData (success, error or no network). Until then
     * onRefresh and onLoadMore ignore gestures.
     */
    private boolean canLoadData = false;
    /**
     * The page last requested. It is raised before a load-more request and lowered again when that
     * request fails or returns no rows, so it keeps pointing at the last page actually shown.
     */
    private int current_page = 1;
    /**
     * Total page count, read only from first-load and refresh responses; load-more responses never
     * update it.
     */
    private int last_page = 1;
    private FinanceManageYjqRecordAdapter listAdapter;
    /**
     * Rows shown by the adapter: replaced by the response list on first load and refresh, appended
     * to on load-more.
     */
    private List<FinanceManageYjqRecordBean> dataList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_my_focus_user;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
    }

    @Override
    protected void initData() {
        swipeRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        // Load-more stays off until a non-empty page arrives, which turns it on further down.
        swipeRefreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        swipeRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));//设置头布局
        swipeRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));//设置尾布局
        swipeRefreshLayout.setOnRefreshLoadMoreListener(this);//刷新监听
        swipeRefreshLayout.setHeaderHeight(60);//头部高度
        swipeRefreshLayout.setFooterHeight(60);//高度

        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is created here but attached to the RecyclerView only when the first
        // non-empty page arrives.
        listAdapter = new FinanceManageYjqRecordAdapter(mContext);
        // Every branch of getListData dismisses this dialog.
        loadingDialog.show();
        getListData(current_page, 0);
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("购买佣金券记录");
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: with last_page 3 and current_page 2, page 3 is requested. At current_page 3
        // only the toast appears, and finishLoadMore stops the footer spinner because no request
        // will.
        if (canLoadData) {
            if (current_page < last_page) {
                getListData(++current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                swipeRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // Resetting to page 1 makes later load-more requests count on from the refreshed first
            // page.
            current_page = 1;
            getListData(current_page, 2);
        }
    }

    //获取数据，0：首次加载；1：加载更多；2：刷新
    private void getListData(final int page, final int type) {
        // The no-network branch below mirrors onError: it dismisses the dialog, calls loadFail,
        // sets canLoadData and stops the spinners.
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(page));
            YJZXHttpUtils.getData(this, "https://api.example/api2020/user_financial/commission_log", map, new NetCallback() {
                @Override
                public void onSuccess(String message) {
                    loadingDialog.dismiss();
                    canLoadData = true;
                    // Stops both header and footer spinners, whichever gesture started the
                    // request.
                    onLoad();
                    // Only result codes 200 and 201 are handled. Any other code leaves the list as
                    // it was and shows no message.
                    if ("200".equals(JsonUtils.getReturnResultCode(message)) || "201".equals(JsonUtils.getReturnResultCode(message))) {
                        List<FinanceManageYjqRecordBean> list = JsonUtils.stringToNormalListWithData(message, "list", FinanceManageYjqRecordBean.class);
                        if (list.size() != 0) {
                            tvEmpty.setVisibility(View.GONE);
                            tvNoMore.setVisibility(View.GONE);
                            recycler.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setEnableLoadMore(true);
                            if (type == 1) {
                                dataList.addAll(list);
                                listAdapter.notifyDataSetChanged();
                            } else {
                                // The page total is read only when the list is rebuilt, so
                                // load-more relies on the value from the last first load or
                                // refresh.
                                last_page = JsonUtils.parseListPageAmount(message);
                                dataList.clear();
                                // dataList now refers to the response list, and the adapter
                                // receives the same list. Later load-more appends therefore go
                                // into the list the adapter holds.
                                dataList = list;
                                listAdapter.setData(dataList);
                                // Attaching here covers the first non-empty page; later rebuilds
                                // reattach the same adapter.
                                recycler.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty load-more page rolls the counter back, so the next pull-up
                            // asks for the same page again.
                            if (type == 1) {
                                current_page--;
                            } else {
                                // An empty first load or refresh clears the rows, and
                                // setEmptyAdapter then shows the empty text.
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    }
                }

                @Override
                public void onError(String message, int code) {
                    loadingDialog.dismiss();
                    loadFail(type);
                    canLoadData = true;
                    onLoad();
                    // Result code 999 opens LoginActivity for a result under
                    // Constant.REQUESTCODE_LOGIN; any other error code just shows the server
                    // message.
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(message);
                    }
                }
            });
        } else {
            loadingDialog.dismiss();
            loadFail(type);
            canLoadData = true;
            onLoad();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * listViewFlag is the request type. Example: a load-more from page 2 to 3 fails, so
     * current_page goes back to 2, and the empty view appears only if no rows are loaded.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        // With rows already present nothing changes, so a failed load-more or refresh keeps the
        // current list on screen.
        if (dataList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            tvNoMore.setVisibility(View.GONE);
            recycler.setVisibility(View.GONE);
        }
    }

    /**
     * Both calls are made because the caller does not track which gesture started the request.
     */
    private void onLoad() {
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
    }
}

/*
 * Shows a paged list of announcements fetched from the notice_lists endpoint, with pull-to-refresh
 * and load-more through SmartRefreshLayout. initData sets up the layout and requests page 1.
 * onRefresh and onLoadMore call getData with a type code: 0 for the first load, 1 to append and 2
 * to refresh. That code decides whether the results replace dataList or extend it. canLoadData
 * stays false until the first response or failure, so earlier gestures are ignored. current_page
 * is advanced before a load-more and rolled back when that load fails or returns nothing.
 */
package com.allerex.yjzx2017.necer;

import android.content.Context;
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
import com.allerex.yjzx2017.necer.adapter.AnnounceListAdapter;
import com.allerex.yjzx2017.necer.bean.HomeNewDataBean;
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

public class AnnounceListActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.community_user_focus_on_recycler)
    RecyclerView recycler;
    @BindView(R.id.community_user_focus_on_empty)
    TextView tvEmpty;
    @BindView(R.id.community_user_focus_on_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_car_pick_title)
    TextView tvTitle;
    @BindView(R.id.iv_car_pick_back)
    ImageView ivBack;

    private Context mContext;
    private AnnounceListAdapter announceListAdapter;
    /**
     * Gate for refresh and load-more gestures; it is set true by every completion path of getData.
     */
    private boolean canLoadData = false;
    /**
     * current_page is the last page requested. last_page is the page count the server reported on
     * a replacing load.
     */
    private int current_page = 1;
    private int last_page = 1;
    private List<HomeNewDataBean.Announcement> dataList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_use_focus_on;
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
        mContext = this;
        recycler.setLayoutManager(new LinearLayoutManager(this));
        smartRefreshLayout.setEnableRefresh(true);
        // Load-more stays off until a non-empty page arrives, which turns it on in onSuccess.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);

        announceListAdapter = new AnnounceListAdapter(mContext);

        loadingDialog.show();
        // Type 0 is the first load; it replaces the list like a refresh does.
        getData(current_page, 0);

    }

    @Override
    protected void initTitle() {
        tvTitle.setText(R.string.announcement_list_title);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // Example: with last_page 3 and current_page 2, page 3 is requested. At current_page 3
            // the end-of-list toast shows instead and the footer is stopped.
            if (current_page < last_page) {
                current_page = current_page + 1;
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
            // Resets paging so the refresh replaces the list with page 1.
            current_page = 1;
            getData(current_page, 2);
        }
    }

    /**
     * page is the page number sent to the server. type is 1 to append to dataList and 0 or 2 to
     * replace it.
     */
    private void getData(final int page, final int type) {

        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(page));
            YJZXHttpUtils.getData(this, "https://appapi.example/api2020/home/notice_lists", map, new NetCallback() {
                @Override
                public void onSuccess(String data) {
                    loadingDialog.dismiss();
                    // Set before the result code is checked, so even a non-200 reply re-enables
                    // the gestures.
                    canLoadData = true;
                    // Stops both the header and footer indicators whichever gesture started the
                    // request.
                    onLoad();
                    String returnCode = JsonUtils.getReturnResultCode(data);
                    if ("200".equals(returnCode)) {
                        List<HomeNewDataBean.Announcement> list = JsonUtils.stringToNormalListWithData(data, "data", HomeNewDataBean.Announcement.class);
                        if (list.size() != 0) {
                            recycler.setVisibility(View.VISIBLE);
                            tvEmpty.setVisibility(View.GONE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            // Appending keeps last_page unchanged; it is read only on replacing
                            // loads.
                            if (type == 1) {
                                dataList.addAll(list);
                                announceListAdapter.notifyDataSetChanged();
                            } else {
                                last_page = JsonUtils.parseListPageAmount(data);
                                dataList.clear();
                                // The old list is emptied and dataList then points at the freshly
                                // parsed list, which is handed to the adapter.
                                dataList = list;
                                announceListAdapter.setData(dataList);
                                recycler.setAdapter(announceListAdapter);
                                announceListAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (type == 1) {
                                // An empty appended page undoes the earlier increment so a later
                                // load-more retries the same page.
                                current_page = current_page - 1;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    } else if (type == 1) {
                        // A non-200 reply rolls back only an append. For a refresh or the first
                        // load, the existing list stays as it was.
                        current_page = current_page - 1;
                    }
                }

                @Override
                public void onError(String errorMsg, int errorNo) {
                    loadingDialog.dismiss();
                    // loadFail runs before the other steps so the page rollback happens even when
                    // the login screen opens next.
                    loadFail(type);
                    canLoadData = true;
                    onLoad();
                    if (errorNo == 999) {// 999：跳转登录
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else
                        ToastUtil.showToast(errorMsg);
                }
            });

        } else {
            // The offline path mirrors onError: it rolls back, unlocks the gestures and stops the
            // indicators, but shows the no-network message.
            loadingDialog.dismiss();
            loadFail(type);
            canLoadData = true;
            onLoad();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    // 接口请求失败时，回退页码并显示空视图
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        // The empty view appears only when nothing is loaded. A failed later page therefore keeps
        // the rows already shown.
        if (dataList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
        }
    }

    /**
     * Both calls are made because either the header or the footer may be active.
     */
    private void onLoad() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }
}

/*
 * Shows a paged list of system notices with pull-to-refresh and load-more. initData sets up the
 * refresh layout, shows the loading dialog and requests page 1. onRefresh reloads page 1, and
 * onLoadMore asks for the next page until last_page is reached. getData's callbacks share
 * current_page, last_page, dataList and canLoadData with these listeners. listViewFlag tells the
 * callback to append (1) or to replace the list (0 on first load, 2 on refresh).
 */
package com.allerex.yjzx2017.community.controller;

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
import com.allerex.yjzx2017.community.adapter.CommunityMessageSystemAdapter;
import com.allerex.yjzx2017.community.bean.CommunityMessageItemBean;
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

/**
 * 系统消息
 */
public class CommunityMessageSystemActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.layout_title_back_iv_back)
    ImageView ivBack;
    @BindView(R.id.layout_title_back_tv_tittle)
    TextView tvTitle;
    @BindView(R.id.community_user_focus_on_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.community_user_focus_on_recycler)
    RecyclerView recycler;
    @BindView(R.id.community_user_focus_on_empty)
    TextView tvEmpty;

    /**
     * Read from the "title" intent extra in initTitle.
     */
    private String title;
    private CommunityMessageSystemAdapter typeListAdapter;
    private Context mContext;
    //是否可以刷新和加载
    private boolean canLoadData = false;
    /**
     * Moved back by one when a load-more page fails or comes back empty, so the next swipe asks
     * for the same page again.
     */
    private int current_page = 1;//当前页，默认1；
    /**
     * Set only by replacing loads; load-more stops once current_page equals it. For example, with
     * last_page 3 and current_page 1, two swipes fetch pages 2 and 3, and the third shows the
     * end-of-list toast.
     */
    private int last_page = 1;//最后一页，默认为1；
    /**
     * Held by the adapter. Replacing loads swap in the response list, and load-more appends to it.
     */
    private List<CommunityMessageItemBean> dataList = new ArrayList<CommunityMessageItemBean>();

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
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
    }

    @Override
    protected void initData() {
        mContext = this;
        recycler.setLayoutManager(new LinearLayoutManager(this));
        smartRefreshLayout.setEnableRefresh(true); //开启或禁止下拉刷新
        // Load-more stays off until a page with at least one item arrives.
        smartRefreshLayout.setEnableLoadMore(false);
        MyRefreshHeader myRefreshHeader = new MyRefreshHeader(mContext);
        smartRefreshLayout.setRefreshHeader(myRefreshHeader);
        MyRefreshFooter myRefreshFooter = new MyRefreshFooter(mContext);
        smartRefreshLayout.setRefreshFooter(myRefreshFooter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);
        // The adapter is attached to the RecyclerView only after the first replacing load that
        // returns items.
        typeListAdapter = new CommunityMessageSystemAdapter(mContext);
        loadingDialog.show();
        // The first load uses flag 0, so it replaces the list and reads the page count, just like
        // a refresh.
        getData(current_page, 0);
    }

    @Override
    protected void initTitle() {
        title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Gestures made before the first request finishes are ignored.
        if (!canLoadData) {
            return;
        }
        // current_page is advanced before the request, so failures and empty pages must undo the
        // step.
        if (current_page < last_page) {
            current_page = current_page + 1;
            int listViewFlag = 1;  //上拉加载的listViewFlag为1；
            getData(current_page, listViewFlag);
        } else {
            ToastUtil.showToast("已经到底啦~");
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (!canLoadData) {
            return;
        }
        current_page = 1;
        // Flag 2 resets the list and re-reads last_page from the response.
        getData(current_page, 2);
    }

    /**
     * 网络获取系统消息数据
     */
    private void getData(final int current_page, final int listViewFlag) {
        // With no network nothing is sent; the dialog, flags and spinners are reset as they would
        // be on a failure.
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "sys");
            map.put("limit", "20");
            map.put("page", String.valueOf(current_page));
            // The query asks for "sys" notices, 20 per page, at the given page number.
            YJZXHttpUtils.getData(this, "https://community.app.example/api/notice/list", map, new NetCallback() {
                @Override
                public void onSuccess(String str) {
                    loadingDialog.dismiss();
                    // Any response enables the gestures, and onLoad stops whichever spinner is
                    // running.
                    canLoadData = true;
                    onLoad();
                    if ("200".equals(JsonUtils.getReturnResultCode(str))) {
                        List<CommunityMessageItemBean> list = JsonUtils.stringToNormalListWithData(str, "list", CommunityMessageItemBean.class);
                        // An empty page on load-more only rolls back the page number. On other
                        // loads the list is cleared and the empty text is shown.
                        if (list.size() == 0) {
                            //数据为空
                            if (listViewFlag == 1) {
                                CommunityMessageSystemActivity.this.current_page = CommunityMessageSystemActivity.this.current_page - 1;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        } else {
                            recycler.setVisibility(View.VISIBLE);
                            tvEmpty.setVisibility(View.GONE);
                            // Load-more becomes available once any page has returned items.
                            smartRefreshLayout.setEnableLoadMore(true);
                            if (listViewFlag == 1) {
                                dataList.addAll(list);
                                typeListAdapter.notifyDataSetChanged();
                            } else {
                                // The page count is read only on replacing loads; appended pages
                                // do not update it.
                                last_page = JsonUtils.parseListPageAmount(str);
                                dataList.clear();
                                // dataList now refers to the response list itself, so later
                                // load-more pages are appended to that list.
                                dataList = list;
                                // The adapter is given the new list and attached again on every
                                // replacing load.
                                typeListAdapter.setData(dataList);
                                recycler.setAdapter(typeListAdapter);
                                typeListAdapter.notifyDataSetChanged();//刷新数据
                            }
                        }
                    } else {
                        // A result code other than "200" is handled like a failed request.
                        loadFail(listViewFlag);
                        ToastUtil.showToast("加载失败");
                    }
                }

                @Override
                public void onError(String msg, int id) {
                    loadingDialog.dismiss();
                    loadFail(listViewFlag);
                    canLoadData = true;
                    onLoad();
                    // Error id 999 opens the login screen for a result instead of showing the
                    // message.
                    if (id == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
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
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Rolls back the page number only for load-more; replacing loads never changed it.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page = current_page - 1;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        // Keeps items that are already shown visible when a later load fails or comes back empty.
        if (dataList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
        }
    }

    /**
     * Finishes both refresh and load-more, because one callback serves both gestures.
     */
    private void onLoad() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }
}

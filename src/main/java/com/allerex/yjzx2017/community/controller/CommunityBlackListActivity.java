/*
 * Shows the blacklist as a paged list with pull-to-refresh and load-more. A tapped entry opens
 * that user's profile, and each entry can be removed from the list. getListData fetches one page,
 * and its listViewFlag decides how the result is used: 0 (first load or reload) and 2
 * (pull-to-refresh) replace the list, while 1 appends the next page. current_page, last_page,
 * dataList and canLoadData are shared by the gesture callbacks, the removal request and the
 * EventBus handler. initData registers with EventBus and onDestroy unregisters.
 */
package com.allerex.yjzx2017.community.controller;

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
import com.allerex.yjzx2017.community.adapter.CommunityBlackListAdapter;
import com.allerex.yjzx2017.community.bean.CommunityBlackList;
import com.allerex.yjzx2017.community.bean.CommuntyBlackRefreshBean;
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

/**
 * 黑名单列表
 */
public class CommunityBlackListActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.community_my_focus_user_swipe_refresh)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.community_my_focus_user_recycler)
    RecyclerView focusOnRecycler;
    @BindView(R.id.community_my_focus_user_empty)
    TextView tvEmpty;
    @BindView(R.id.community_my_focus_user_no_more)
    TextView tvNoMore;
    private CommunityBlackListAdapter listAdapter;
    /**
     * Stays false until the first getListData call finishes, whether it succeeds or fails. Refresh
     * and load-more gestures made before then are ignored.
     */
    private boolean canLoadData = false;
    /**
     * The page last requested. Load-more increments it before the request and rolls it back on an
     * empty, rejected or failed result, so the next load-more asks for the same page again.
     */
    private int current_page = 1;
    /**
     * Set only by replacing loads (flag 0 or 2); appended pages never change it.
     */
    private int last_page = 1;
    /**
     * A replacing load swaps in the new page's list object. An appended page is added to the
     * current list, and then the adapter is notified.
     */
    private List<CommunityBlackList> dataList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_my_focus_user;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(CommuntyBlackRefreshBean bean) {
        // Only refresh == 1 reloads from page 1 behind the loading dialog; any other value is
        // ignored.
        if (bean.refresh == 1) {
            loadingDialog.show();
            current_page = 1;
            getListData(1, 0);
        }
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
    }

    @Override
    protected void initData() {
        mContext = this;
        // Pairs with the unregister in onDestroy. Without it, messageEventBus never receives
        // events.
        EventBus.getDefault().register(this);

        swipeRefreshLayout.setEnableRefresh(true);
        // Load-more stays off until a page with items arrives; getListData enables it then.
        swipeRefreshLayout.setEnableLoadMore(false);
        swipeRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        swipeRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        swipeRefreshLayout.setOnRefreshLoadMoreListener(this); // 监听数据加载
        swipeRefreshLayout.setHeaderHeight(60);
        swipeRefreshLayout.setFooterHeight(60);

        focusOnRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new CommunityBlackListAdapter(mContext);
        listAdapter.setOnItemClickListener(new CommunityBlackListAdapter.OnItemClickListener() {
            @Override
            public void onClickContent(int position, CommunityBlackList listData) {
                Intent intent = new Intent(mContext, CommunityUserInfoActivity.class);
                intent.putExtra("flag", 1);
                // The profile is opened by the nested user object's id, whereas removal below
                // sends blacklist_user_id.
                intent.putExtra("userId", listData.black_list_user.id);
                mContext.startActivity(intent);
            }

            @Override
            public void outBlack(int position, CommunityBlackList listData) {
                deleteBlack(listData.blacklist_user_id);
            }
        });

        loadingDialog.show();
        // The first load uses flag 0, so its result replaces the list and sets last_page.
        getListData(current_page, 0);
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("黑名单");
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // Example: with last_page 3 and current_page 3, no request is made, the end-of-list
            // toast shows and the footer closes. With current_page 1, the page becomes 2 and is
            // fetched with flag 1 to append.
            if (current_page < last_page) {
                current_page++;
                getListData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                swipeRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (canLoadData) {
            current_page = 1;
            // Flag 2 replaces the list from page 1, just as the initial load does.
            getListData(current_page, 2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 删除黑名单
     */
    private void deleteBlack(String userId) {
        // Without a network only a toast is shown and no request is made.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("user_id", userId);
            YJZXHttpUtils.postData(this, "https://community.app.example/api/blacklist/delete", params, new NetCallback() {
                @Override
                public void onSuccess(String response) {
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(response));
                    // On success the list reloads from page 1 with flag 0, and the loading dialog
                    // stays up until that load dismisses it. On a rejected code the dialog is
                    // closed here.
                    if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                        current_page = 1;
                        getListData(current_page, 0);
                    } else {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onError(String msg, int code) {
                    loadingDialog.dismiss();
                    // Error code 999 opens LoginActivity for a result instead of toasting the
                    // message.
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(msg);
                    }
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * 获取黑名单
     */
    private void getListData(final int page, final int listViewFlag) {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("page", String.valueOf(page));

            YJZXHttpUtils.getData(this, "https://community.app.example/api/blacklist/index", params, new NetCallback() {
                @Override
                public void onSuccess(String response) {
                    // The dialog, the gate flag and the refresh indicators are reset before the
                    // code is checked, so they are cleared even when the response is rejected.
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();
                    // Both 200 and 201 are treated as a usable list response.
                    if ("200".equals(JsonUtils.getReturnResultCode(response)) ||
                            "201".equals(JsonUtils.getReturnResultCode(response))) {
                        List<CommunityBlackList> tempList =
                                JsonUtils.stringToNormalListWithData(response, "list", CommunityBlackList.class);
                        // For an empty page while appending, the counter is rolled back so the
                        // next load-more retries that page. For a replacing load, the list is
                        // cleared and the empty text is shown.
                        if (tempList.size() == 0) {
                            if (listViewFlag == 1) {
                                current_page--;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        } else {
                            tvEmpty.setVisibility(View.GONE);
                            tvNoMore.setVisibility(View.GONE);
                            focusOnRecycler.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setEnableLoadMore(true);
                            if (listViewFlag == 1) {
                                dataList.addAll(tempList);
                                listAdapter.notifyDataSetChanged();
                            } else {
                                // Only replacing loads read the page count, so load-more compares
                                // against the total from the latest reload.
                                last_page = JsonUtils.parseListPageAmount(response);
                                dataList.clear();
                                // The new list is handed to the adapter, and the adapter is
                                // reattached to the RecyclerView.
                                dataList = tempList;
                                listAdapter.setData(dataList);
                                focusOnRecycler.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if (listViewFlag == 1) {
                        current_page--;
                    }
                }

                @Override
                public void onError(String msg, int code) {
                    loadingDialog.dismiss();
                    // loadFail rolls back an appended page and shows the empty text only if no
                    // items are held.
                    loadFail(listViewFlag);
                    canLoadData = true;
                    onLoad();
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(msg);
                    }
                }
            });
        } else {
            // Without a network, the same cleanup as a request error runs, so the gate opens and
            // the indicators close.
            loadingDialog.dismiss();
            loadFail(listViewFlag);
            canLoadData = true;
            onLoad();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        // After a failed reload, existing items stay visible; the empty text replaces the list
        // only when dataList has no entries.
        if (dataList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            tvNoMore.setVisibility(View.GONE);
            focusOnRecycler.setVisibility(View.GONE);
        }
    }


    private void onLoad() {
        // Both the header and the footer are closed, because callers do not track which gesture
        // started the request.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
    }
}

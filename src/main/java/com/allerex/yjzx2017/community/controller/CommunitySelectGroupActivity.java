/*
 * Lets the user choose a community group from a paged list and returns that choice to the screen
 * that opened it. initData sets up the refresh layout and adapter and loads page 1.
 * Pull-to-refresh, load-more and EventBus refresh messages all call getData, which replaces the
 * list for types 0 and 2 and appends it for type 1 while tracking current_page and last_page.
 * Tapping a row returns its id and title with result code 11 and closes the activity.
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
import com.allerex.yjzx2017.community.adapter.CommunitySelectGroupAdapter;
import com.allerex.yjzx2017.community.bean.CommunityGroupBean;
import com.allerex.yjzx2017.community.bean.CommunityUserEventBean;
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

public class CommunitySelectGroupActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.community_user_focus_on_recycler)
    RecyclerView recycler;
    @BindView(R.id.community_user_focus_on_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.community_user_focus_on_empty)
    TextView tvEmpty;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Starts false and is set true by every reply, error and offline path. Pull gestures made
     * before the first response arrives are therefore ignored.
     */
    private boolean canLoadData = false;
    private int current_page = 1;
    /**
     * Holds the total page count from the latest replace load. It stays 1 until then, so load-more
     * cannot go past page 1 early.
     */
    private int last_page = 1;
    private CommunitySelectGroupAdapter groupAdapter;
    private List<CommunityGroupBean> dataList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_select_group;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);

        // mContext must be set before the layout manager, refresh header, footer and adapter are
        // built from it.
        mContext = this;
        recycler.setLayoutManager(new LinearLayoutManager(mContext));

        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);

        groupAdapter = new CommunitySelectGroupAdapter(mContext);
        // Sends the chosen group's id and title back under the keys "id" and "name" with result
        // code 11, then closes the activity.
        groupAdapter.setOnItemClickListener((i, bean) -> {
            Intent intent = new Intent();
            intent.putExtra("id", bean.id);
            intent.putExtra("name", bean.title);
            setResult(11, intent);
            finish();
        });
        loadingDialog.show();
        // The initial load uses type 0, which replaces the list and reads last_page.
        getData(current_page, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("选择版块");
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(CommunityUserEventBean event) {
        // Only refresh types 1 and 2 reload page 1 with the loading dialog shown, and other types
        // are ignored.
        if (event.getRefreshType() == 1 || event.getRefreshType() == 2) {
            loadingDialog.show();
            current_page = 1;
            getData(1, 0);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // Example: with current_page 1 and last_page 2, page 2 is requested and appended. The
            // next pull shows the end-of-list toast and only stops the footer animation.
            if (current_page < last_page) {
                current_page++;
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
            current_page = 1;
            // Type 2 replaces the list from page 1 without showing the loading dialog.
            getData(1, 2);
        }
    }

    /**
     * Requests one page of groups with 20 rows per page. Type 1 appends the result and any other
     * type replaces the list.
     */
    private void getData(final int page, final int type) {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("limit", "20");
            map.put("page", String.valueOf(page));
            YJZXHttpUtils.getData(this, "https://community.app.example/api/clique/list", map, new NetCallback() {
                @Override
                public void onSuccess(String message) {
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();
                    // Both result codes "200" and "201" are treated as success. Any other code
                    // leaves the list unchanged and steps a load-more page back.
                    if ("200".equals(JsonUtils.getReturnResultCode(message)) || "201".equals(JsonUtils.getReturnResultCode(message))) {
                        List list = JsonUtils.stringToNormalListWithData(message, "list", CommunityGroupBean.class);
                        if (list.size() != 0) {
                            recycler.setVisibility(View.VISIBLE);
                            tvEmpty.setVisibility(View.GONE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            if (type == 1) {
                                dataList.addAll(list);
                                groupAdapter.notifyDataSetChanged();
                            } else {
                                // Only replace loads update last_page, and appends rely on the
                                // value from the first page.
                                last_page = JsonUtils.parseListPageAmount(message);
                                dataList.clear();
                                dataList = list;
                                groupAdapter.setData(dataList);
                                recycler.setAdapter(groupAdapter);
                                groupAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty append page moves current_page back so the same page is
                            // asked for again, while an empty replace page clears the list and
                            // shows the empty text.
                            if (type == 1) {
                                current_page--;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    } else if (type == 1) {
                        current_page--;
                    }
                }

                @Override
                public void onError(String message, int code) {
                    loadingDialog.dismiss();
                    loadFail(type);
                    canLoadData = true;
                    onLoad();
                    // Error code 999 opens LoginActivity for a result. Every other error shows its
                    // message after the page step has been undone.
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(message);
                    }
                }
            });
        } else {
            // With no network no request is sent, so the page step is undone and gestures are
            // allowed again right away.
            loadingDialog.dismiss();
            loadFail(type);
            canLoadData = true;
            onLoad();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Only an append moves current_page back. Rows already loaded stay visible, because
     * setEmptyAdapter acts only on an empty list.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        if (dataList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
        }
    }

    /**
     * Stops both the refresh and the load-more animation, whichever one started the request.
     */
    private void onLoad() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

}

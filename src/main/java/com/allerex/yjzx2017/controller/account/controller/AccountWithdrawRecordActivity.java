/*
 * Lists the user's withdrawal records page by page, with pull-to-refresh and load-more.
 * getListData takes a mode: 0 for the first load, 1 to append the next page, 2 to refresh. It
 * shares current_page, last_page, dataList and canLoadData with the refresh callbacks. Gestures
 * are ignored until the first request finishes. Load-more is only switched on once a non-empty
 * page arrives. Tapping a record opens its withdrawal details by id.
 */
package com.allerex.yjzx2017.controller.account.controller;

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
import com.allerex.yjzx2017.controller.account.adapter.AccountWithdrawRecordAdapter;
import com.allerex.yjzx2017.controller.account.bean.AccountWithdrawRecordBean;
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
 * 账户余额 提现记录
 */
public class AccountWithdrawRecordActivity extends BaseActivity implements OnRefreshLoadMoreListener {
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

    private AccountWithdrawRecordBean clickBean;
    private int clickPos;
    private AccountWithdrawRecordAdapter listAdapter;
    /**
     * This stays false until the first request completes in any way, so refresh and load-more
     * cannot start a request before the initial load has ended.
     */
    private boolean canLoadData = false;
    /**
     * current_page is the page last requested. last_page is the page count reported by the server,
     * and it is updated only on the first load or a refresh.
     */
    private int current_page = 1;
    private int last_page = 1;
    /**
     * This list is replaced, not refilled, on the first load and on refresh. Pages fetched by
     * load-more are appended to it.
     */
    private List<AccountWithdrawRecordBean> dataList = new ArrayList<>();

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
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
    }

    @Override
    protected void initData() {
        swipeRefreshLayout.setEnableRefresh(true);
        // Load-more begins disabled and is turned on only after a non-empty page, so an empty list
        // cannot be scrolled to page 2.
        swipeRefreshLayout.setEnableLoadMore(false);
        swipeRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        swipeRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        swipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        swipeRefreshLayout.setHeaderHeight(60);
        swipeRefreshLayout.setFooterHeight(60);

        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new AccountWithdrawRecordAdapter(mContext);
        listAdapter.setOnItemClickListener((position, item) -> {
            Intent intent = new Intent(mContext, AccountWithdrawInfoActivity.class);
            intent.putExtra("id", item.id);
            mContext.startActivity(intent);
        });

        // The blocking dialog is used only for the initial load. Refresh and load-more show the
        // header and footer animations instead.
        loadingDialog.show();
        getListData(current_page, 0);
    }

    @Override
    protected void initTitle() {
        tvTitle.setText(R.string.withdraw_record);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // For example, with current_page 2 and last_page 3, page 3 is requested. With 3 and 3,
            // the end-of-list toast is shown and no request is made.
            if (current_page < last_page) {
                current_page = current_page + 1;
                getListData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                // No request is sent on this branch, so the footer has to be stopped here.
                swipeRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // A refresh always starts again from page 1 and uses mode 2, so the list is replaced
            // and last_page is read again.
            current_page = 1;
            getListData(current_page, 2);
        }
    }

    private void getListData(final int page, final int type) {
        // Being offline is handled like a failed request: a load-more page is rolled back, the
        // empty view is shown if there are no rows, gestures are unlocked and both animations are
        // stopped.
        if (!NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.dismiss();
            loadFail(type);
            canLoadData = true;
            onLoad();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        YJZXHttpUtils.getData(this, "https://api.app.example/api2020/withdrawals/list", map, new NetCallback() {
            @Override
            public void onSuccess(String str) {
                loadingDialog.dismiss();
                // Gestures are unlocked and animations stopped before the result code is checked,
                // so a rejected response still ends the loading state.
                canLoadData = true;
                onLoad();
                // Both "200" and "201" are treated as success. Any other code leaves the list
                // unchanged.
                if ("200".equals(JsonUtils.getReturnResultCode(str))
                        || "201".equals(JsonUtils.getReturnResultCode(str))) {
                    List<AccountWithdrawRecordBean> listInActivity = JsonUtils.stringToNormalListWithData(str, "list", AccountWithdrawRecordBean.class);
                    if (listInActivity.size() != 0) {
                        tvEmpty.setVisibility(View.GONE);
                        tvNoMore.setVisibility(View.GONE);
                        recycler.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setEnableLoadMore(true);
                        if (type == 1) {
                            //加载更多模式
                            dataList.addAll(listInActivity);
                            listAdapter.notifyDataSetChanged();
                        } else {
                            // The page count is read only from the first page or a refresh, and
                            // onLoadMore compares current_page against it.
                            last_page = JsonUtils.parseListPageAmount(str);
                            //第一页数据或下拉刷新模式
                            dataList.clear();
                            // The old rows are cleared, then dataList points at the freshly parsed
                            // list, which is given to the adapter and attached again.
                            dataList = listInActivity;
                            listAdapter.setData(dataList);
                            recycler.setAdapter(listAdapter);
                            listAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (type == 1) {
                            // An empty page on load-more steps current_page back, for example from
                            // 3 to 2, so the next load-more asks for page 3 again.
                            current_page = current_page - 1;
                        } else {
                            // An empty first page or refresh clears the rows and shows the empty
                            // view.
                            dataList.clear();
                            setEmptyAdapter();
                        }
                    }
                }
            }

            @Override
            public void onError(String str, int errorCode) {
                loadingDialog.dismiss();
                loadFail(type);
                canLoadData = true;
                onLoad();

                // Error code 999 sends the user to the login screen for a result. Every other
                // error only shows its message.
                if (errorCode == 999) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                } else {
                    ToastUtil.showToast(str);
                }
            }
        });
    }

    /**
     * Only mode 1 advanced current_page before the request, so only that mode is rolled back.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page = current_page - 1;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        // The empty view is shown only when there are no rows at all, so a failed load-more keeps
        // the rows already on screen.
        if (dataList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            tvNoMore.setVisibility(View.GONE);
            recycler.setVisibility(View.GONE);
        }
    }

    /**
     * Both animations are stopped whichever one is running, so one helper serves every mode.
     */
    private void onLoad() {
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
    }
}

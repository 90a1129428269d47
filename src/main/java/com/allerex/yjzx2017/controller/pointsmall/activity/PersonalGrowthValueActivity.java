/*
 * Shows a user's growth-value level and a paged list of growth-value records, with pull-to-refresh
 * and load-more. initData starts two independent requests: getInfoData fills in the level number,
 * and getPersonalGrowthValueDataFromNet loads page 1 of the list. They may finish in either order.
 * Later pages and refreshes go through the same list method, whose callback uses the shared
 * current_page, last_page and dataList to append rows, replace them or roll back a page, and shows
 * the empty card when none remain. createView builds a month-by-month section layout inside
 * scrollerLayout.
 */
package com.allerex.yjzx2017.controller.pointsmall.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.pointsmall.adapter.PersonalGrowthValueListItemAdapter;
import com.allerex.yjzx2017.controller.pointsmall.bean.GrowthValueInfoBean;
import com.allerex.yjzx2017.controller.pointsmall.bean.GrowthValueListBean;
import com.allerex.yjzx2017.controller.pointsmall.bean.PersonalGrowthListBean;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonalGrowthValueActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.personal_growth_value_iv_back)
    ImageView ivBack;
    @BindView(R.id.personal_growth_value_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.personal_growth_value_empty)
    CardView tvEmpty;
    @BindView(R.id.personal_growth_value_num)
    TextView tvNum;
    @BindView(R.id.growth_value_scroller)
    ConsecutiveScrollerLayout scrollerLayout;
    @BindView(R.id.personal_growth_value_recycler)
    RecyclerView recyclerView;
    private PersonalGrowthValueListItemAdapter itemAdapter;
    /**
     * Stays false until the first list response arrives, so refresh and load-more gestures before
     * it are ignored.
     */
    private boolean canLoadData = false;
    /**
     * Highest page whose rows are shown. Load-more raises it before its request, and an empty or
     * failed page lowers it back. For example, at 2 of 4 pages, a failed page-3 request leaves it
     * at 2.
     */
    private int current_page = 1;
    /**
     * Read from the "last_page" key only on a first load or refresh that returns rows. Until then
     * load-more can't go past page 1.
     */
    private int last_page = 1;
    private List<GrowthValueListBean> dataList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_growth_value;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(view -> finish());
    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        itemAdapter = new PersonalGrowthValueListItemAdapter(mContext);
        // The level request touches neither the loading dialog nor canLoadData, so the list
        // request alone controls them.
        getInfoData();
        getPersonalGrowthValueDataFromNet(current_page, 0);
        // The listener is attached after the first request has started. Gestures are still ignored
        // until canLoadData turns true.
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // Asks for the next page only while current_page < last_page. At the last page it
            // shows a toast and stops the footer, so with last_page 1 no load-more request is ever
            // sent.
            if (current_page < last_page) {
                current_page++;
                getPersonalGrowthValueDataFromNet(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // Unlike load-more, the page is set back to 1 before the request is sent rather than
            // when the reply arrives.
            current_page = 1;
            getPersonalGrowthValueDataFromNet(current_page, 2);
        }
    }

    private void getInfoData() {
        HashMap<String, String> getInfoParamas = new HashMap<>();
        // Sent with no parameters. The whole body is parsed with Gson, and tvNum is set only when
        // the body, the bean and its user are all non-null. The level then appears as its decimal
        // value, for example 3 becomes "3".
        YJZXHttpUtils.postData(this, "https://appapi.pointsmall.example/api/user/level", getInfoParamas, new NetCallback() {
            @Override
            public void onSuccess(String netData) {
                if (netData != null) {
                    Gson gson = new Gson();
                    GrowthValueInfoBean growthValueInfoBean = gson.fromJson(netData, GrowthValueInfoBean.class);
                    if (growthValueInfoBean != null) {
                        if (growthValueInfoBean.getUser() != null) {
                            tvNum.setText(String.valueOf(growthValueInfoBean.getUser().getLevel()));
                        }
                    }
                }
            }

            @Override
            public void onError(String errorMsg, int code) {
                // A failed level request only shows the message. Unlike the list request, it does
                // not check for code 999.
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    // type: 0 = first load, 1 = load more, 2 = refresh
    private void getPersonalGrowthValueDataFromNet(int page, int type) {
        // Every list request shows the dialog, including refresh and load-more, but only if it
        // isn't already showing.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        YJZXHttpUtils.postData(this, "https://appapi.pointsmall.example/api/growth/list", params, new NetCallback() {
            @Override
            public void onSuccess(String netData) {
                loadingDialog.dismiss();
                canLoadData = true;
                onLoad();
                String resultState = JsonUtils.getReturnResultCodeState(netData);
                // Only the state "50001" is read as list data. Any other state goes to loadFail,
                // as a network error would, but without a toast.
                if ("50001".equals(resultState)) {
                    List<GrowthValueListBean> list = JsonUtils.stringToNormalList(netData, "data", GrowthValueListBean.class);
                    if (list.size() != 0) {
                        // Makes the refresh layout visible again in case an earlier empty reply
                        // hid it through setEmptyAdapter.
                        refreshLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setEnableLoadMore(true);
                        if (type == 1) {
                            dataList.addAll(list);
                            itemAdapter.notifyDataSetChanged();
                        } else {
                            // On a first load or refresh the page count is read again and the rows
                            // are replaced. current_page is left alone because initData and
                            // onRefresh have already asked for page 1.
                            last_page = JsonUtils.getReturnKeyFromJsonInt(netData, "last_page");
                            dataList.clear();
                            dataList = list;
                            itemAdapter.setData(dataList);
                            recyclerView.setAdapter(itemAdapter);
                            itemAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (type == 1) {
                            // An empty later page undoes the increment from onLoadMore, so the
                            // next pull asks for the same page again.
                            current_page--;
                        } else {
                            // A first load or refresh with no rows drops the old rows and shows
                            // the empty card.
                            dataList.clear();
                            setEmptyAdapter();
                        }
                    }
                } else {
                    loadFail(type);
                    onLoad();
                }
            }

            @Override
            public void onError(String errorMsg, int code) {
                loadingDialog.dismiss();
                // Rolls back a load-more's page and shows the empty card only if no rows are held.
                // Code 999 then opens the login screen for a result; any other code shows the
                // message.
                loadFail(type);
                canLoadData = true;
                onLoad();
                // 999: login expired
                if (code == 999) {
                    Intent tokenIntent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(tokenIntent, Constant.REQUESTCODE_LOGIN);
                } else {
                    ToastUtil.showToast(errorMsg);
                }
            }
        });
    }

    /**
     * For each month entry, adds two children to scrollerLayout. The first is a title row with the
     * month and isSticky set, so it stays pinned while its section scrolls. The second is a
     * RecyclerView with its own adapter over that month's list. Both views are inflated with a
     * null parent, so their layout params are set by hand before addView. An empty list adds
     * nothing.
     */
    private void createView(List<PersonalGrowthListBean> list) {
        for (int i = 0; i < list.size(); i++) {
            View titleView = LayoutInflater.from(mContext).inflate(R.layout.include_growth_value_title, null);
            TextView tvTitle = titleView.findViewById(R.id.tv_month);
            tvTitle.setText(list.get(i).month);
            ConsecutiveScrollerLayout.LayoutParams params1 = new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.isSticky = true;
            titleView.setLayoutParams(params1);
            scrollerLayout.addView(titleView);

            ConsecutiveScrollerLayout.LayoutParams params2 = new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View rvView = LayoutInflater.from(mContext).inflate(R.layout.include_growth_value_recycler, null);
            RecyclerView rv = rvView.findViewById(R.id.include_growth_value_recycler);
            rv.setLayoutManager(new LinearLayoutManager(mContext));
            PersonalGrowthValueListItemAdapter mAdapter = new PersonalGrowthValueListItemAdapter(mContext);
            mAdapter.setData(list.get(i).list);
            rv.setAdapter(mAdapter);
            rvView.setLayoutParams(params2);
            scrollerLayout.addView(rvView);
        }
    }

    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        // Here the whole refresh layout is hidden when no rows are held, not only the list.
        if (dataList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on each list reply and stops whichever of the header and footer animations is running.
     */
    private void onLoad() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Starts the screen without extras; both the level and the list come from the network.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, PersonalGrowthValueActivity.class);
        context.startActivity(intent);
    }
}

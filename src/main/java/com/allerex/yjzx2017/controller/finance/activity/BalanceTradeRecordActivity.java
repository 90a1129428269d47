/*
 * Shows balance trade records as a paged list with pull-to-refresh and load-more, plus a right
 * drawer that filters the list by trade type. initData fetches the filter choices and the first
 * page. Every page request goes through getData, whose type argument decides how the reply is
 * applied: 0 for a first or filtered load, 1 for appending the next page, 2 for a pull-to-refresh.
 * current_page, last_page, trade_type and canLoadData are shared between the listeners and the
 * network callbacks, and a load-more reply is dropped when the page or filter has changed since it
 * was sent.
 */
package com.allerex.yjzx2017.controller.finance.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.account.controller.AccountWithdrawRecordActivity;
import com.allerex.yjzx2017.controller.finance.adapter.BalanceDrawerAdapter;
import com.allerex.yjzx2017.controller.finance.adapter.BalanceTradeRecordAdapter;
import com.allerex.yjzx2017.controller.finance.bean.BalanceTradeRecordBean;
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

public class BalanceTradeRecordActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.font_line)
    ImageView ivBack;
    @BindView(R.id.balance_trade_record_recycler)
    RecyclerView recycler;
    @BindView(R.id.font_title)
    TextView tvTitle;

    @BindView(R.id.balance_trade_record_empty)
    TextView tvEmpty;
    @BindView(R.id.balance_trade_record_refresh)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Stays false until the first getData reply or failure; until then onRefresh and onLoadMore do
     * nothing, so a gesture cannot start another request before the first load settles.
     */
    private boolean canLoadData = false;

    /**
     * Page last requested; raised before a load-more request and lowered again when that page
     * comes back empty or fails, so it tracks the last page actually shown.
     */
    private int current_page = 1;
    /**
     * Page count from the last replace-type reply (type 0 or 2); load-more stops once current_page
     * reaches it.
     */
    private int last_page = 1;
    private BalanceTradeRecordAdapter adapter;

    private List<BalanceTradeRecordBean> dataList = new ArrayList<>();

    //侧拉编辑
    @BindView(R.id.lv_right_drawer)
    LinearLayoutCompat lvRightDrawer;
    @BindView(R.id.right_drawer_recycler)
    RecyclerView drawerRecycler;
    @BindView(R.id.right_drawer_cancel)
    TextView tvCancel;
    /**
     * Sent as pay_type only when it is not -1, and captured per request so a late load-more reply
     * can be matched against the filter it was sent with.
     */
    private int trade_type = -1;//交易类型  -1全部
    private BalanceDrawerAdapter lvRightAdapter;

    /**
     * Drawer entries: the server's trade types with an entry of id -1 put first, so drawer
     * position 0 clears the filter.
     */
    private List<BalanceTradeRecordBean.TradeTypeBean> trade_types = new ArrayList<>();
    @BindView(R.id.title_tv_choice)
    TextView tvChoice;
    @BindView(R.id.balance_trade_record_looK_record)
    LinearLayout tvLookRecord;

    @Override
    public int getLayoutId() {
        return R.layout.activity_balance_trade_record;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
        tvChoice.setOnClickListener(view -> drawerLayout.openDrawer(lvRightDrawer));

        tvCancel.setOnClickListener(new ClickProxy(view -> drawerLayout.closeDrawer(lvRightDrawer)));

        tvLookRecord.setOnClickListener(new ClickProxy(v -> {
            //查看提现记录
            Intent intent =new Intent(mContext, AccountWithdrawRecordActivity.class);
            mContext.startActivity(intent);
        }));
    }

    @Override
    protected void initData() {

        tvChoice.setVisibility(View.VISIBLE);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        drawerRecycler.setLayoutManager(new LinearLayoutManager(mContext));


        smartRefreshLayout.setEnableRefresh(true);
        // Load-more stays off until a reply brings at least one row, so an empty list offers no
        // footer.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        //设置 Header 高度为 60dp
        smartRefreshLayout.setHeaderHeight(60);
        //设置 Footer 高度为 60dp
        smartRefreshLayout.setFooterHeight(60);


        adapter = new BalanceTradeRecordAdapter(mContext);
        recycler.setAdapter(adapter);
        recycler.setItemAnimator(new DefaultItemAnimator());

        lvRightAdapter = new BalanceDrawerAdapter(mContext);
        drawerRecycler.setAdapter(lvRightAdapter);
        // Choosing a filter highlights the entry, resets to page 1 and reloads with type 0, which
        // replaces the list and reads last_page again for the new filter.
        lvRightAdapter.setOnItemClickListener((pos, bean) -> {
            lvRightAdapter.setCurrentId(bean.id);
            lvRightAdapter.notifyDataSetChanged();
            current_page = 1;
            trade_type = trade_types.get(pos).id;
            drawerLayout.closeDrawer(lvRightDrawer);
            loadingDialog.show();
            getData(current_page, 0);
        });

        // The type list and the first page are requested one after the other; the loading dialog
        // is only dismissed by the getData callbacks.
        loadingDialog.show();
        getChoiceType();
        getData(current_page, 0);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Example: with current_page 2 and last_page 3 this requests page 3 as an append; at page
        // 3 it only shows the end-of-list toast and closes the footer.
        if (canLoadData) {
            if (current_page < last_page) {
                getData((++current_page), 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh starts again at page 1 with type 2, which replaces the list like the first load
        // but keeps the chosen filter.
        if (canLoadData) {
            current_page = 1;
            getData(current_page, 2);
        }
    }

    private void getChoiceType() {
        // Without a network the request is skipped without a message and the drawer keeps its
        // current list.
        if (!NetWork.isNetworkAvailable(mContext)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        YJZXHttpUtils.getData(this, "https://api.finance.example/api2020/user_financial/balance_records_where", map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                // Only a "200" result code replaces the drawer list; any other code leaves it as
                // it was.
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    trade_types = JsonUtils.stringToNormalListWithData(result, "info", BalanceTradeRecordBean.TradeTypeBean.class);
                    BalanceTradeRecordBean.TradeTypeBean tradeTypeBean = new BalanceTradeRecordBean.TradeTypeBean();
                    tradeTypeBean.id = -1;
                    tradeTypeBean.name = "全部";
                    trade_types.add(0, tradeTypeBean);

                    if (trade_types.size() == 0) {
                        return;
                    }
                    lvRightAdapter.setDataList(trade_types);
                    lvRightAdapter.setCurrentId(trade_type);
                    lvRightAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String error, int errorCode) {
                ToastUtil.showToast(error);
            }
        });
    }

    private void getData(final int page, final int type) {
        // Offline, the call settles the screen as a failed load: it dismisses the dialog, rolls
        // back an append's page, unlocks the gestures and closes the refresh indicators.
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

        if (trade_type != -1) {
            map.put("pay_type", trade_type + "");
        }

        // Snapshot of the filter used for this request, compared in the callbacks with the filter
        // at reply time.
        final int requestTradeType = trade_type;
        YJZXHttpUtils.getData(this, "https://api.finance.example/api2020/user_financial/balance_records", map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                // A load-more reply is ignored once the user has refreshed or changed filter: e.g.
                // page 3 was requested, then a filter pick set current_page to 1, so 3 != 1 and
                // the old rows are not appended. Replace-type replies are never dropped here.
                if (type == 1 && (page != current_page || requestTradeType != trade_type)) {
                    return;
                }
                loadingDialog.dismiss();
                canLoadData = true;
                onLoad();
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    List<BalanceTradeRecordBean> dataListModels = JsonUtils.stringToNormalListWithData(result, "list", BalanceTradeRecordBean.class);
                    if (dataListModels.size() != 0) {
                        recycler.setVisibility(View.VISIBLE);
                        tvEmpty.setVisibility(View.GONE);
                        smartRefreshLayout.setEnableLoadMore(true);
                        if (type == 1) {
                            // An append keeps last_page from the reply that first loaded the list.
                            dataList.addAll(dataListModels);
                        } else {
                            // Only replace-type replies read the page count; dataList then points
                            // at the reply's list and the adapter is reset to it.
                            last_page = JsonUtils.parseListPageAmount(result);
                            dataList.clear();
                            dataList = dataListModels;
                            adapter.setDataList(dataList);
                            recycler.setAdapter(adapter);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        if (type == 1) {
                            // An empty appended page rolls back the counter, so the next load-more
                            // asks for that same page again.
                            current_page--;
                        } else {
                            // An empty replace reply clears the rows and shows the empty text.
                            dataList.clear();
                            setEmptyAdapter();
                        }
                    }
                } else {
                    loadFail(type);
                }
            }

            @Override
            public void onError(String error, int errorCode) {
                if (type == 1 && (page != current_page || requestTradeType != trade_type)) {
                    return;
                }
                loadingDialog.dismiss();
                loadFail(type);
                canLoadData = true;
                onLoad();
                // Error code 999 opens the login screen for a result instead of showing the
                // message.
                if (errorCode == 999) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                } else {
                    ToastUtil.showToast(error);
                }
            }
        });
    }

    /**
     * listViewFlag is getData's type; only an append (1) rolls back current_page.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            --current_page;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        // The empty text appears only when no rows are held, so a failed refresh or append keeps
        // the rows already on screen.
        if (dataList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
        }
    }

    private void onLoad() {
        // Closes both indicators whichever one started the request.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("余额交易记录");
    }

    /**
     * Starts the screen with no extras, so it opens unfiltered on page 1.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, BalanceTradeRecordActivity.class);
        context.startActivity(intent);
    }
}

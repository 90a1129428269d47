/*
 * Shows a paged, pull-to-refresh list of bulk-trade items fetched from the server with bulk_type
 * 3. The user can check rows one by one or all at once, then open BigTradeSendActivity with the
 * chosen rows. initData wires the refresh layout, the adapter callbacks and EventBus, then loads
 * page 1 if isLoad is set. refreshData, a type-5 BigTradeRefreshStatusBean event, pull-down and
 * load-more all go through getData with mode 0, 0, 2 or 1, which owns current_page, last_page,
 * dataList and canLoadData. The checkAll flag and its icon are re-derived from the rows' isCheck
 * values after every row toggle and every non-empty load.
 */
package com.allerex.yjzx2017.controller.bigtrade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSendStatusBean;
import com.allerex.yjzx2017.controller.bigtrade.adapter.BigTradeSendAdapter;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeRefreshStatusBean;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeSendBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnRefreshLoadMoreListener so the SmartRefreshLayout, once initData registers this
 * fragment, calls onRefresh and onLoadMore here.
 */
public class BigTradeReadySendFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.big_sell_up_manager_done_not_send_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.big_sell_up_manager_done_not_send_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.big_sell_up_manager_done_not_send_ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.big_sell_up_manager_done_iv_check)
    ImageView ivCheckAll;
    @BindView(R.id.big_sell_up_manager_done_tv_check)
    TextView tvCheckAll;
    @BindView(R.id.big_sell_up_manager_done_tv_send)
    TextView tvSend;

    private BigTradeSendAdapter listAdapter;

    /**
     * False while a getData request is in flight and true once it finishes, so onRefresh and
     * onLoadMore do nothing while a request runs. It starts false, so no gesture can load anything
     * until a first getData call completes.
     */
    private boolean canLoadData = false;
    /**
     * Mirrors whether every row in dataList is checked; the select-all controls flip it, and row
     * toggles and loads recompute it.
     */
    private boolean checkAll = false;
    /**
     * Page last requested. onLoadMore pre-increments it; loadFail and an empty append roll it
     * back. last_page is only read from the response on replacing loads (modes 0 and 2). With
     * last_page 3 and current_page 3, load-more shows a toast instead of sending a request.
     */
    private int current_page = 1;
    private int last_page = 1;
    /**
     * Rows currently shown, whose isCheck flags are the selection state. A replacing load swaps in
     * the parsed list and hands it to the adapter, while an append adds to it in place.
     */
    private List<BigTradeSendBean> dataList = new ArrayList<>();

    /**
     * Whether this fragment fetches data. It is read from the arguments and set true by
     * refreshData; type-5 events are ignored while it is false.
     */
    public boolean isLoad = false;

    /**
     * The flag travels in the arguments bundle so it survives fragment re-creation; onCreate reads
     * it back, defaulting to false.
     */
    public static BigTradeReadySendFragment getInstance(boolean isLoad) {
        BigTradeReadySendFragment fragment = new BigTradeReadySendFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLoad", isLoad);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isLoad = getArguments().getBoolean("isLoad", false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_big_trade_ready_send;
    }


    /**
     * Runs on the main thread. Only a type-5 event reloads page 1 in mode 0, and only once the
     * fragment is loading; unlike refreshData, it shows no loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BigTradeRefreshStatusBean event) {
        if (event.type == 5 && isLoad) {
            current_page = 1;
            getData(current_page, 0);
        }
    }

    @Override
    protected void initListener() {
        // Does nothing with no rows. Otherwise it flips checkAll, swaps the icon and writes the
        // new value into every row's isCheck before redrawing the whole list.
        ivCheckAll.setOnClickListener(new ClickProxy(view -> {
            if (dataList.size() != 0) {
                if (checkAll) {
                    checkAll = false;
                    ivCheckAll.setImageResource(R.mipmap.icon_big_sell_manager_check_normal);
                } else {
                    checkAll = true;
                    ivCheckAll.setImageResource(R.mipmap.icon_big_sell_manager_check_press);
                }
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).isCheck = checkAll;
                }
                listAdapter.notifyDataSetChanged();
            }
        }));
        // Same handler as the icon, so the label and the icon behave as one select-all control.
        tvCheckAll.setOnClickListener(new ClickProxy(view -> {
            if (dataList.size() != 0) {
                if (checkAll) {
                    checkAll = false;
                    ivCheckAll.setImageResource(R.mipmap.icon_big_sell_manager_check_normal);
                } else {
                    checkAll = true;
                    ivCheckAll.setImageResource(R.mipmap.icon_big_sell_manager_check_press);
                }
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).isCheck = checkAll;
                }
                listAdapter.notifyDataSetChanged();
            }
        }));
        // Collects the checked rows in list order. With none checked it shows a prompt toast;
        // otherwise it passes them to BigTradeSendActivity as the "list" extra.
        tvSend.setOnClickListener(new ClickProxy(view -> {
            List<BigTradeSendBean> checkList = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).isCheck) {
                    checkList.add(dataList.get(i));
                }
            }
            if (checkList.size() == 0) {
                ToastUtil.showToast("请选择商品发货");
            } else {
                Intent intent = new Intent(mContext, BigTradeSendActivity.class);
                intent.putExtra("list", (Serializable) checkList);
                mContext.startActivity(intent);

            }
        }));

    }

    /**
     * Load-more stays disabled until the first non-empty result enables it. The first load only
     * runs when isLoad is set and the fragment is attached.
     */
    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60f);
        smartRefreshLayout.setFooterHeight(60f);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new BigTradeSendAdapter(mContext, 1);
        listAdapter.setOnItemClickListener(new BigTradeSendAdapter.OnItemClickListener() {
            @Override
            public void clickItem(int position, BigTradeSendBean bean) {
                // Toggles the tapped row, then scans every row to re-derive checkAll. For example,
                // with 3 rows and 2 checked, tapping the third makes all true and lights the
                // select-all icon; unchecking any row clears it.
                bean.isCheck = !bean.isCheck;
                listAdapter.notifyItemChanged(position);
                boolean checkAllBoolean = true;
                for (int i = 0; i < dataList.size(); i++) {
                    if (!dataList.get(i).isCheck) {
                        checkAllBoolean = false;
                    }
                }
                if (checkAllBoolean) {
                    checkAll = true;
                    ivCheckAll.setImageResource(R.mipmap.icon_big_sell_manager_check_press);
                } else {
                    checkAll = false;
                    ivCheckAll.setImageResource(R.mipmap.icon_big_sell_manager_check_normal);
                }
            }

            @Override
            public void goGoodsInfo(int position, BigTradeSendBean bean) {
                // Any bulk_trading_type other than 1 opens the info screen with type 0.
                if (bean.bulk_trading_type == 1) {
                    Intent intent = new Intent(mContext, BigTradeInfoActivity.class);
                    intent.putExtra("id", bean.bulk_trading_id);
                    intent.putExtra("type", 1);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, BigTradeInfoActivity.class);
                    intent.putExtra("id", bean.bulk_trading_id);
                    intent.putExtra("type", 0);
                    mContext.startActivity(intent);
                }
            }
        });
        // The per-row send button sends just that row, as a one-element list, whatever its isCheck
        // value.
        listAdapter.setOnSendClickListener((i, bean) -> {
            List<BigTradeSendBean> checkList = new ArrayList<>();
            checkList.add(bean);
            Intent intent = new Intent(mContext, BigTradeSendActivity.class);
            intent.putExtra("list", (Serializable) checkList);
            mContext.startActivity(intent);
        });
        if (isLoad && isAdded()) {
            refreshData();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);

    }

    /**
     * Does nothing when the fragment is not attached. It sets isLoad so later type-5 events also
     * reload. The loading dialog it shows is dismissed by getData's callbacks, or at once when
     * offline.
     */
    public void refreshData() {
        if (isAdded()) {
            isLoad = true;
            loadingDialog.show();
            current_page = 1;
            getData(current_page, 0);
        }
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // At the last page no request is sent, so the footer animation is ended here. Otherwise
        // the page is incremented before the call: with current 2 and last 3, page 3 is requested
        // in mode 1.
        if (canLoadData) {
            if (current_page < last_page) {
                getData(++current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // 刷新
        if (canLoadData) {
            // Pull-down always restarts from page 1 and replaces the rows (mode 2).
            current_page = 1;
            getData(current_page, 2);
        }

    }


    /**
     * Posts the id and shows the server's message. A "200" code then reloads the list from page 1
     * through refreshData.
     */
    private void postSend(String id) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("id", id);
            YJZXHttpUtils.postData(this, "https://appapi.vendor.example/api2020/deduction/cancel", map, new NetCallback() {
                @Override
                public void onSuccess(String message) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(message));
                    String code = JsonUtils.getReturnResultCode(message);
                    if ("200".equals(code)) {
                        refreshData();
                    }
                }

                @Override
                public void onError(String message, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(message);
                }
            });

        }
    }

    /**
     * 获取数据
     *
     * @param page
     * @param type 0 刷新，1 加载， 2 下拉刷新
     */
    private void getData(final int page, final int type) {
        // When offline no request is made: the dialog is dismissed, failure handling runs and
        // gestures are re-enabled at once.
        if (NetWork.isNetworkAvailable(mContext)) {
            canLoadData = false;
            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(page));
            map.put("bulk_type", "3");
            YJZXHttpUtils.getData(getLifecycleActivity(), "https://appapi.vendor.example/api2020/transaction/get_manage_index", map, new NetCallback() {
                @Override
                public void onSuccess(String message) {
                    // The dialog, canLoadData and the animations are settled before the result
                    // code is checked, so they end on server-side errors too.
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();
                    String code = JsonUtils.getReturnResultCode(message);
                    if ("200".equals(code)) {
                        List<BigTradeSendBean> lList = JsonUtils.stringToNormalListWithData(message, "list", BigTradeSendBean.class);
                        // On an empty page an append keeps the existing rows and rolls the page
                        // back. Any other load posts a count of 0 (isSend 7), clears the rows
                        // and shows the empty view.
                        if (lList.size() == 0) {
                            if (type == 1) {
                                --current_page;
                            } else {
                                BigSellSendStatusBean bean = new BigSellSendStatusBean();
                                bean.setIsSend(7);
                                bean.setNum(0);
                                EventBus.getDefault().post(bean);
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        } else {
                            // Posts the "total" count from the response, shows the list and
                            // enables load-more, which stays enabled afterwards.
                            BigSellSendStatusBean bean = new BigSellSendStatusBean();
                            bean.setIsSend(7);
                            bean.setNum(JsonUtils.parseIntFromData(message, "total"));
                            EventBus.getDefault().post(bean);
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            // Mode 1 appends to the existing rows; modes 0 and 2 replace them and
                            // refresh last_page.
                            if (type == 1) {
                                dataList.addAll(lList);
                                listAdapter.notifyDataSetChanged();
                            } else {
                                last_page = JsonUtils.parseListPageAmount(message);
                                dataList.clear();
                                dataList = lList;
                                listAdapter.setDataList(dataList);
                                recyclerView.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                            boolean checkAllBoolean = true;
                            for (int i = 0; i < dataList.size(); i++) {
                                if (!dataList.get(i).isCheck) {
                                    checkAllBoolean = false;
                                }
                            }
                            // The icon and the select-all flag reflect whether every row is checked.
                            checkAll = checkAllBoolean;
                            if (checkAllBoolean) {
                                ivCheckAll.setImageResource(R.mipmap.icon_big_sell_manager_check_press);
                            } else {
                                ivCheckAll.setImageResource(R.mipmap.icon_big_sell_manager_check_normal);
                            }
                        }
                    } else {
                        // A non-200 code counts as a failure: an append's page is rolled back and
                        // the server message is shown.
                        loadFail(type);
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(message));
                    }
                }

                @Override
                public void onError(String message, int code) {
                    loadingDialog.dismiss();
                    loadFail(type);
                    canLoadData = true;
                    onLoad();
                    // Error code 999 opens LoginActivity instead of showing the message.
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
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
        }
    }

    /**
     * Mode 1 undoes onLoadMore's pre-increment so a retry asks for the same page; for example,
     * current 3 falls back to 2. Existing rows stay visible, and the empty view appears only when
     * none remain.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            --current_page;
        }
        setEmptyAdapter();
    }

    /**
     * Acts only when dataList is empty: it swaps the list for the empty view and resets the
     * select-all icon to unchecked.
     */
    private void setEmptyAdapter() {
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            ivCheckAll.setImageResource(R.mipmap.icon_big_sell_manager_check_normal);
        }
    }

    /**
     * Ends both the footer and header animations, whichever gesture started the request.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

}

/*
 * Shows a paged list of bargaining chat sessions fetched from a server, with pull-to-refresh and
 * load-more through SmartRefreshLayout. getData sends the page number plus user_type and
 * bargain_type. Its callback merges or replaces dataList according to a type code: 0 is a first
 * load, 1 is load-more and 2 is a pull refresh. The canLoadData flag keeps the gestures from
 * starting a request while one is pending, and they fetch nothing until refreshData has run a
 * first request. Tapping a row clears its unread count and opens the chat screen. A later EventBus
 * message for that chat updates the row's last message.
 */
package com.allerex.yjzx2017.controller.bigtrade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.controller.bigtrade.adapter.BigTradeCounterListAdapter;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeCounterListBean;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeCounterMessageBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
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

/*
* 大宗交易还盘会话列表
* */
public class BigTradeCounter2Fragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.big_sell_up_manager_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.big_sell_up_manager_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.big_sell_up_manager_ll_empty)
    LinearLayout llEmpty;
    private BigTradeCounterListAdapter listAdapter;
    /**
     * getData clears this when a request starts, and every completion path sets it back to true.
     */
    private boolean canLoadData = false;
    /**
     * This is the last page requested. It is advanced before a load-more and rolled back if that
     * page fails or comes back empty.
     */
    private int current_page = 1;
    /**
     * Set from the server's page count on a replacing load. It caps load-more.
     */
    private int last_page = 1;
    private List<BigTradeCounterListBean> dataList = new ArrayList<>();
    public boolean isLoad = false;

    private BigTradeCounterListBean clickBean;//点击的那个item实体类
    private int clickPos;
    /**
     * Picks the user_type sent to the server and to the chat screen: 1 sends 1, and any other
     * value sends 2.
     */
    private int bType;

    public static BigTradeCounter2Fragment getInstance(boolean isLoad, int type) {
        BigTradeCounter2Fragment fragment = new BigTradeCounter2Fragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLoad", isLoad);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isLoad = getArguments().getBoolean("isLoad", false);
            // If there are no arguments at all, bType keeps its default of 0, which is treated
            // like any value other than 1.
            bType = getArguments().getInt("type", 1);
        }
    }

    /**
     * 单纯的EventBus回调方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BigTradeCounterMessageBean event) {
        // Only the most recently tapped row is updated, and only when the event's chat_id matches
        // it. Events for other chats are dropped.
        if (event != null && clickBean != null) {
            if (clickBean.chat_id.equals(event.chat_id)) {
                clickBean.chat_last_message = event;
                listAdapter.notifyItemChanged(clickPos);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until a page with at least one item arrives.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new BigTradeCounterListAdapter(mContext);
        listAdapter.setOnItemClickListener((pos, bean) -> {
            clickBean = bean;
            clickPos = pos;
            // The host must be a BigTradeCounterOffManageActivity, or this cast throws. The host
            // is told to refresh only when this row had unread messages.
            if (clickBean.unread_count > 0) {
                ((BigTradeCounterOffManageActivity) getLifecycleActivity()).refreshNum2();
            }
            // Zeroing the count locally and redrawing the row clears its unread state without
            // fetching the list again.
            clickBean.unread_count = 0;
            listAdapter.notifyItemChanged(clickPos);
            Intent intent = new Intent(mContext, BigTradeCounterOffActivity.class);
            intent.putExtra("chat_id", bean.chat_id);
            intent.putExtra("user_id", bean.to_user_id);
            intent.putExtra("id", bean.goods_id);
            if (bType == 1) {
                intent.putExtra("user_type", 1);
            } else {
                intent.putExtra("user_type", 2);
            }
            intent.putExtra("bargain_type", 2);
            mContext.startActivity(intent);
        });

        if (isLoad && isAdded()) {
            refreshData();
        }

    }

    public void refreshData(){
        if (isAdded()) {
            isLoad = true;
            // The dialog is shown only here, but every outcome of getData dismisses it.
            loadingDialog.show();
            current_page=1;
            // Type 0 replaces the list and reads last_page just as a refresh does, but
            // current_page is reset before the request rather than after it.
            getData(current_page, 0);
        }
    }
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_big_sell_up_manager_auction;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // For example, with current_page 2 and last_page 3, page 3 is requested. With both at 3,
        // only the end toast shows and the footer is closed.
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
        if (canLoadData) {
            // Page 1 is requested, but current_page is left alone until success, so a failed
            // refresh keeps the old position.
            getData(1, 2);
        }
    }

    private void getData(final int page, final int type) {
        if (NetWork.isNetworkAvailable(mContext)) {
            // Cleared before sending, so gestures are ignored until this call completes.
            canLoadData = false;
            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(page));
            if (bType == 1) {
                map.put("user_type", "1");
            } else {
                map.put("user_type", "2");
            }
            map.put("bargain_type", "2");

            YJZXHttpUtils.getData(getLifecycleActivity(), "https://appapi.market.example/api2020/chat/session", map, new NetCallback() {
                @Override
                public void onSuccess(String success) {
                    loadingDialog.dismiss();
                    canLoadData = true;
                    // Both indicators are closed on every reply, whichever gesture started the
                    // request.
                    onLoad();
                    if ("200".equals(JsonUtils.getReturnResultCode(success))) {
                        if (type == 2) {
                            current_page = 1;
                        }
                        List<BigTradeCounterListBean> list = JsonUtils.stringToNormalList(success, BigTradeCounterListBean.class);
                        // An empty load-more page undoes the page advance, for example 3 back to
                        // 2. An empty first load or refresh empties the list and shows the empty
                        // view.
                        if (list.size() == 0) {
                            if (type == 1) {
                                current_page--;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        } else {
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            if (type == 1) {
                                dataList.addAll(list);
                            } else {
                                // Only a replacing load reads the page count. Load-more keeps the
                                // last_page from the first page.
                                last_page = JsonUtils.parseListPageAmount(success);
                                dataList.clear();
                                dataList = list;
                                listAdapter.setData(dataList);
                                recyclerView.setAdapter(listAdapter);
                            }
                            listAdapter.notifyDataSetChanged();
                        }
                    } else if (type == 1) {
                        // A non-200 reply also undoes a load-more advance but leaves the list and
                        // views unchanged.
                        current_page--;
                    }
                }

                @Override
                public void onError(String msg, int error) {
                    loadingDialog.dismiss();
                    loadFail(type);
                    canLoadData = true;
                    onLoad();
                    if (error == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(msg);
                    }
                }
            });
        } else {
            // With no network, no request is sent. The same cleanup as on an error runs, so
            // gestures are re-enabled and a load-more advance is undone.
            loadingDialog.dismiss();
            loadFail(type);
            canLoadData = true;
            onLoad();
        }
    }

    private void loadFail(int listViewFlag) {
        // Only load-more advances the page before its request, so only it is rolled back.
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        // The empty view appears only when no items are held, so a failed refresh over existing
        // data keeps the old rows visible.
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

}

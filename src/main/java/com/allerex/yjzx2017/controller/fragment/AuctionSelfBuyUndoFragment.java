/*
 * Shows one paged list of the user's auction records, fetched from the making/record endpoint with
 * status "1" when showType is 0 and "2" otherwise. Pull-to-refresh, load-more, refreshData and an
 * EventBus reload all go through getData, whose type argument decides whether a page replaces the
 * list or is appended to it. canLoadData blocks new gestures while a request is in flight. Each
 * successful response also passes its current_ladder rule to the hosting AuctionSelfBuyActivity.
 * When showType is 1, each response posts a BigSellSendStatusBean with isSend 11 that carries the
 * item count. EventBus registration starts in initData and ends in onDestroy.
 */
package com.allerex.yjzx2017.controller.fragment;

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
import com.allerex.yjzx2017.bean.AuctionSelfBuyItemBean;
import com.allerex.yjzx2017.bean.AuctionSelfRuleBean;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.controller.activity.auction.AuctionSelfBuyActivity;
import com.allerex.yjzx2017.controller.adapter.AuctionSelfBuyAdapter;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSendStatusBean;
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

public class AuctionSelfBuyUndoFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    /**
     * Starts false, so gestures made before the first request finishes are ignored; getData clears
     * it when a request starts, and every completion path sets it true again.
     */
    private boolean canLoadData = false;

    /**
     * Page counters: last_page is read only from a replace response that has items, and load-more
     * stops once current_page reaches it, e.g. last_page 3 with current_page 3 shows the "bottom
     * reached" toast.
     */
    private int current_page = 1;
    private int last_page = 1;

    @BindView(R.id.account_goods_pay_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.account_goods_pay_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.account_goods_pay_ll_empty)
    LinearLayout llEmpty;

    private AuctionSelfBuyAdapter listAdapter;
    private List<AuctionSelfBuyItemBean> dataList = new ArrayList<>();
    /**
     * Selects the request status ("1" for 0, "2" for anything else); the value 1 also turns on the
     * item-count broadcast.
     */
    private int showType;

    /**
     * When the argument is true, initData loads at once; refreshData sets it true so callers can
     * tell the tab has loaded.
     */
    public boolean isLoad = false;

    /**
     * Arguments go into the Bundle so they are read back in onCreate; without arguments, showType
     * defaults to 0 and isLoad to false.
     */
    public static AuctionSelfBuyUndoFragment getInstance(int type, boolean isLoad) {
        AuctionSelfBuyUndoFragment fragment = new AuctionSelfBuyUndoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("isLoad", isLoad);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            showType = getArguments().getInt("type", 0);
            isLoad = getArguments().getBoolean("isLoad", false);
        }
    }

    /**
     * A BigSellSendStatusBean with isSend 9 reloads page 1 as a replace (type 0), without the
     * loading dialog and without checking canLoadData; all other isSend values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BigSellSendStatusBean event) {
        if (event.getIsSend() == 9) {
            current_page = 1;
            getData(1, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_goods_pay;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initData() {
        super.initData();
        // Paired with the unregister call in onDestroy; messageEventBus gets events only after
        // this point.
        EventBus.getDefault().register(this);

        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));

        // Load-more stays off until the first response with items turns it on.
        smartRefreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is built here but attached to the RecyclerView only when a replace response
        // brings items.
        listAdapter = new AuctionSelfBuyAdapter(mContext, showType);

        if (isLoad) {
            refreshData();
        }
    }


    /**
     * Returns silently when the fragment is not attached, because the request needs its context
     * and views; otherwise it resets to page 1 and replaces the list.
     */
    public void refreshData() {
        if (!isAdded()) {
            return;
        }
        isLoad = true;
        loadingDialog.show();
        current_page = 1;
        getData(1, 0);

    }

    /**
     * Asks for the next page with type 1 (append) only while current_page is below last_page;
     * otherwise it ends the footer animation itself, because no request will do it.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        if (!canLoadData) {
            return;
        }
        if (current_page < last_page) {
            current_page++;
            getData(current_page, 1);
        } else {
            ToastUtil.showToast("已经到底啦~");
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Pull-to-refresh asks for page 1 with type 2, which getData treats as a replace just like
     * type 0.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (!canLoadData) {
            return;
        }
        current_page = 1;
        getData(1, 2);
    }


    /**
     * type 1 appends and rolls current_page back on failure or an empty page; types 0 and 2 clear
     * the list and show the empty view when nothing comes back.
     */
    private void getData(int page, int type) {
        if (NetWork.isNetworkAvailable(mContext)) {
            canLoadData = false;

            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(page));
            if (showType == 0) {
                map.put("status", "1");
            } else {
                map.put("status", "2");
            }

            YJZXHttpUtils.getData(getLifecycleActivity(), "https://appapi.example/api2020/auction/making/record", map, new NetCallback() {
                @Override
                public void onSuccess(String message) {
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();
                    String result = JsonUtils.getReturnResultCode(message);
                    if ("200".equals(result)) { // 请求成功

                        // The cast assumes the host activity is AuctionSelfBuyActivity; any other
                        // host throws ClassCastException here.
                        AuctionSelfRuleBean.SelfRule data = JsonUtils.stringToBeanWithData(message, "current_ladder", AuctionSelfRuleBean.SelfRule.class);
                        if (data != null && getLifecycleActivity() != null) {
                            ((AuctionSelfBuyActivity) getLifecycleActivity()).showData(data);
                        }

                        List<AuctionSelfBuyItemBean> list = JsonUtils.stringToNormalListWithData(message, "list", AuctionSelfBuyItemBean.class);
                        // The posted count is the size of this page only, not a running total
                        // across appended pages.
                        if (showType == 1) {// 通知列表条数
                            BigSellSendStatusBean bean = new BigSellSendStatusBean();
                            bean.setIsSend(11);
                            bean.setNum(list.size());
                            EventBus.getDefault().post(bean);
                        }
                        if (list.size() != 0) {
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            if (type == 1) {
                                dataList.addAll(list);
                                listAdapter.notifyDataSetChanged();
                            } else {
                                // Only a replace reads the page total, so last_page is set by a
                                // page-1 response with items.
                                last_page = JsonUtils.parseListPageAmount(message);
                                dataList.clear();
                                // The old list is cleared first, then the field points to the new
                                // list, which is handed to the adapter and re-attached.
                                dataList = list;
                                listAdapter.setData(dataList);
                                recyclerView.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty appended page undoes the increment from onLoadMore, e.g.
                            // page 3 comes back empty and current_page returns to 2, so the next
                            // load-more asks for page 3 again.
                            if (type == 1) {
                                current_page--;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }

                    } else {

                        // For the count-broadcast tab, a non-200 reply reports 0 items so
                        // listeners do not keep a stale count.
                        if (showType == 1) {
                            BigSellSendStatusBean bean = new BigSellSendStatusBean();
                            bean.setIsSend(11);
                            bean.setNum(0);
                            EventBus.getDefault().post(bean);
                        }

                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(message));
                    }
                }

                // Error code 999 opens LoginActivity instead of showing the error text; any other
                // code shows a toast.
                @Override
                public void onError(String result, int code) {
                    loadingDialog.dismiss();
                    loadFail(type);
                    canLoadData = true;
                    onLoad();
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(result);
                    }

                }
            });
        } else {
            // With no network, no request is made; it runs the same cleanup as a failed request,
            // so the spinners stop and canLoadData is set true again.
            loadingDialog.dismiss();
            loadFail(type);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * The page rollback applies only to appends; the empty view appears only if the list is
     * already empty.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    /**
     * This only shows the empty view; it is hidden again in the success path when items arrive.
     */
    private void setEmptyAdapter() {
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Both animations are ended whichever gesture started the request, since finishing one that is
     * not running has no effect here.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

}

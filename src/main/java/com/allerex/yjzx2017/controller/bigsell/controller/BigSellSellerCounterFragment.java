/*
 * Shows a paged list that getData fills from the server: refreshData, pull to refresh and load
 * more all go through it, with a flag that decides whether the response replaces or extends
 * dataList. current_page, last_page and canLoadData are shared by these paths. The page number is
 * advanced before a load-more request and stepped back when that request brings nothing.
 * canLoadData keeps the gestures from starting a request while one is running. Row taps and the
 * agree and refuse buttons all open the offer's detail screen, while delete asks for confirmation,
 * posts the deletion and reloads.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.AppNetConfig;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellSellerCounterAdapter;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellCounterOfferBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSendStatusBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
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

/**
 * One page of BigSellSellerCounterManagerActivity: the counter offers buyers made on one of the
 * seller's goods, paged, with pull to refresh and load more. bargain_type 0 lists all of them,
 * 1 only those waiting for the seller. Agree and refuse are handled on
 * BigSellCounterOfferInfoActivity, which posts status 9; this page then reloads.
 */
public class BigSellSellerCounterFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout llEmpty;

    private BigSellSellerCounterAdapter listAdapter;
    /**
     * False until the first request finishes and again while any request runs; onRefresh and
     * onLoadMore do nothing while it is false, but refreshData does not check it.
     */
    private boolean canLoadData = false;
    /**
     * The last page requested; every reload resets it to 1.
     */
    private int current_page = 1;
    /**
     * Page count read from the last page-1 response; it is the limit for load more.
     */
    private int last_page = 1;
    /**
     * A first load or refresh replaces this with the response list, and load more appends to it;
     * the adapter is pointed at the new list each time it is replaced.
     */
    private List<BigSellCounterOfferBean> dataList = new ArrayList<>();
    /**
     * Whether this page has been loaded at least once. The manager activity reads it on page
     * selection so a page loads only the first time, and status-9 events reload only a page that
     * is already loaded.
     */
    public boolean isLoad = false;
    /**
     * 0 = all offers, 1 = offers waiting for confirmation; sent as bargain_type.
     */
    private int type;
    private String goodsId;

    /**
     * Values travel in the arguments Bundle, so onCreate reads them back and they survive the
     * fragment being recreated.
     */
    public static BigSellSellerCounterFragment getInstance(int type, String goodsId, boolean isLoad) {
        BigSellSellerCounterFragment fragment = new BigSellSellerCounterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("id", goodsId);
        bundle.putBoolean("isLoad", isLoad);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: type 0, goodsId null, isLoad false.
        if (getArguments() != null) {
            type = getArguments().getInt("type", 0);
            goodsId = getArguments().getString("id");
            isLoad = getArguments().getBoolean("isLoad", false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_big_sell_up_manager_auction;
    }

    @Override
    protected void initListener() {
        // initData uses these three fields, so this lookup must run before it, and getView()
        // returns the view only once it exists.
        smartRefreshLayout = getView().findViewById(R.id.big_sell_up_manager_smart_refresh);
        recyclerView = getView().findViewById(R.id.big_sell_up_manager_recycler);
        llEmpty = getView().findViewById(R.id.big_sell_up_manager_ll_empty);
    }

    /**
     * Status 9 follows an agreed or refused offer; a loaded page reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BigSellSendStatusBean event) {
        if (event.getIsSend() == 9 && isLoad) {
            refreshData();
        }
    }

    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load more stays off until a response brings a non-empty list, so an empty page offers
        // only pull to refresh.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts on the empty dataList and is handed the new list each time it is
        // replaced.
        listAdapter = new BigSellSellerCounterAdapter(mContext);
        listAdapter.setDataList(dataList);
        // Row tap, agree and refuse all go to the detail screen, where the offer is actually
        // answered; only delete is handled on this page.
        listAdapter.setOnItemClickListener(new BigSellSellerCounterAdapter.OnItemClickListener() {
            @Override
            public void clickItem(int position, BigSellCounterOfferBean bean) {
                openInfo(bean);
            }

            @Override
            public void agree(int position, BigSellCounterOfferBean bean) {
                openInfo(bean);
            }

            @Override
            public void refuse(int position, BigSellCounterOfferBean bean) {
                openInfo(bean);
            }

            @Override
            public void deleteItem(int position, BigSellCounterOfferBean bean) {
                showDeleteDialog(bean);
            }
        });
        // Only the page created with isLoad true loads here; the other waits for refreshData.
        // isAdded() prevents a request for a fragment that is no longer attached.
        if (isLoad && isAdded()) {
            refreshData();
        }
    }

    private void openInfo(BigSellCounterOfferBean bean) {
        Intent intent = new Intent(mContext, BigSellCounterOfferInfoActivity.class);
        intent.putExtra("id", goodsId);
        // The detail screen gets both the goods id and the chosen offer's bargain_id.
        intent.putExtra("bargain_id", bean.bargain_id);
        mContext.startActivity(intent);
    }

    public void refreshData() {
        if (isAdded()) {
            // The page is marked loaded before the request, so a later selection of it starts no
            // second first load, even if this one fails.
            isLoad = true;
            loadingDialog.show();
            current_page = 1;
            // getData handles flags 0 and 2 alike; only this path shows the loading dialog, while
            // pull to refresh shows the header instead.
            getData(current_page, 0);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initData, so events stop reaching the fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // Example: on page 2 of 3, current_page becomes 3 and page 3 is requested; on page 3
            // of 3 only the bottom toast shows and the footer closes.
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
            current_page = 1;
            getData(current_page, 2);
        }
    }

    /**
     * listViewFlag: 0 first load, 1 load more, 2 pull to refresh.
     */
    private void getData(final int page, final int listViewFlag) {
        // Offline, no request is sent, but the call ends like a failed one: the dialog closes, a
        // load-more page number is stepped back, the empty view shows if nothing is listed, and
        // the gestures are enabled again.
        if (!NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.dismiss();
            loadFail(listViewFlag);
            canLoadData = true;
            onLoad();
            return;
        }
        // Blocks the gestures until onSuccess or onError enables them again.
        canLoadData = false;
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("bargain_type", String.valueOf(type));
        map.put("product_goods_id", goodsId);
        YJZXHttpUtils.getData(getLifecycleActivity(), AppNetConfig.BIG_SELL_SELLER_COUNTER_LIST, map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                // Set before the result code is checked, so every outcome, including an error
                // code, frees the gestures.
                canLoadData = true;
                onLoad();
                if (!"200".equals(JsonUtils.getReturnResultCode(result))) {
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                    // onLoadMore already advanced the page, so a refused load-more request is
                    // undone. Example: if page 3 fails, current_page goes back to 2 and the next
                    // pull asks for page 3 again.
                    if (listViewFlag == 1) {
                        --current_page;
                    }
                    return;
                }
                // Only the waiting-offers page sets the tab badge, from data.total of each
                // response, so the badge follows every reload of that page.
                if (type == 1 && getLifecycleActivity() instanceof BigSellSellerCounterManagerActivity) {
                    ((BigSellSellerCounterManagerActivity) getLifecycleActivity())
                            .setConfirmNum(JsonUtils.parseIntFromData(result, "total"));
                }
                List<BigSellCounterOfferBean> list = JsonUtils.stringToNormalListWithData(result, "list", BigSellCounterOfferBean.class);
                if (list.size() != 0) {
                    llEmpty.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    smartRefreshLayout.setEnableLoadMore(true);
                    // Load more appends to the list. Flags 0 and 2 replace it and read last_page,
                    // so last_page changes only on a page-1 response.
                    if (listViewFlag == 1) {
                        dataList.addAll(list);
                    } else {
                        last_page = JsonUtils.parseListPageAmount(result);
                        dataList = list;
                        listAdapter.setDataList(dataList);
                        recyclerView.setAdapter(listAdapter);
                    }
                    listAdapter.notifyDataSetChanged();
                } else if (listViewFlag == 1) {
                    --current_page;
                } else {
                    // An empty first load or refresh clears the rows and shows the empty view.
                    dataList.clear();
                    listAdapter.notifyDataSetChanged();
                    setEmptyAdapter();
                }
            }

            @Override
            public void onError(String error, int errorCode) {
                loadingDialog.dismiss();
                loadFail(listViewFlag);
                canLoadData = true;
                onLoad();
                // Error code 999 sends the user to login instead of showing the message.
                if (errorCode == 999) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    ToastUtil.showToast(error);
                }
            }
        });
    }

    private void showDeleteDialog(BigSellCounterOfferBean bean) {
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_notice);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        Button btnCancel = dialog.findViewById(R.id.dialog_notice_cancle);
        Button btnConfirm = dialog.findViewById(R.id.dialog_notice_confirm);
        TextView tvContent = dialog.findViewById(R.id.dialog_notice_content);
        tvContent.setText("确认删除该还价记录吗？");
        // The dialog closes before the request is sent. Only confirm deletes; cancel and taps
        // outside just close the dialog.
        btnConfirm.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
            deleteData(bean.bargain_id);
        }));
        btnCancel.setOnClickListener(new ClickProxy(v -> dialog.cancel()));
        dialog.show();
    }

    private void deleteData(String bargainId) {
        // Offline, the delete is dropped with no message.
        if (!NetWork.isNetworkAvailable(mContext)) {
            return;
        }
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("bargain_id", bargainId);
        // The seller's side of the record (the buyer's list sends 1).
        params.put("user_type", "2");
        // The server's message shows for both outcomes; a success reloads from page 1, which also
        // updates the badge on the waiting page.
        YJZXHttpUtils.postData(getLifecycleActivity(), AppNetConfig.BIG_SELL_BUYER_COUNTER_DELETE, params, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    refreshData();
                }
            }

            @Override
            public void onError(String error, int code) {
                loadingDialog.dismiss();
                ToastUtil.showToast(error);
            }
        });
    }

    private void loadFail(int listViewFlag) {
        // The same step back as for a refused load more.
        if (listViewFlag == 1) {
            --current_page;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        // Rows already listed stay visible after a failure; the empty view only replaces an empty
        // list.
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void onLoad() {
        // Both the footer and the header are closed, whichever gesture (if any) started the
        // request.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }
}

/*
 * Shows one paged list of counter-offer records, chosen by the "type" argument, inside a
 * pull-to-refresh layout with a RecyclerView. initData registers the fragment on EventBus, wires
 * up the refresh layout and adapter, and loads page 1 only when isLoad is set; refreshData can
 * start that load later. getData either replaces or extends dataList depending on its flag and
 * keeps current_page and last_page in step. canLoadData stops pull gestures from overlapping a
 * request. Delete and cancel go through a confirmation dialog, and on success post a status event
 * with value 10, which makes each subscribed instance that has isLoad set reload page 1.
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

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellCounterOfferAllAdapter;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellCounterOfferBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSendStatusBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.order.controller.OrderManagerActivity;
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

public class BigSellCounterOfferAllFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.account_goods_pay_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.account_goods_pay_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.account_goods_pay_ll_empty)
    LinearLayout llEmpty;

    /**
     * False while a list request is in flight; onRefresh and onLoadMore do nothing until the
     * success, error or offline path sets it back to true.
     */
    private boolean canLoadData = false;
    /**
     * Page last requested; it is stepped back by one when a load-more returns nothing or fails, so
     * the next load-more asks for the same page again.
     */
    private int current_page = 1;
    /**
     * Read from the response only on full reloads (flags 0 and 2); onLoadMore stops advancing once
     * current_page reaches it.
     */
    private int last_page = 1;

    private BigSellCounterOfferAllAdapter listAdapter;
    private List<BigSellCounterOfferBean> dataList = new ArrayList<>();
    /**
     * Taken from the "type" argument: 0 and 1 are sent as the same bargain_type, and any other
     * value sends "2"; type 2 also reports each page's size by event.
     */
    private int showType;
    /**
     * Row whose cancel or delete button was pressed, read later by the dialog's confirm button.
     */
    private BigSellCounterOfferBean clickBean;
    private int clickPos;
    private Dialog noticeDialog; //提醒信息窗口
    /**
     * Gates both the first load in initData and event-driven reloads; refreshData sets it to true.
     */
    public boolean isLoad = false;

    /**
     * Stores type and isLoad in the arguments bundle, which onCreate reads back.
     */
    public static BigSellCounterOfferAllFragment getInstance(int type, boolean isLoad) {
        BigSellCounterOfferAllFragment bigSellCounterOfferAllFragment = new BigSellCounterOfferAllFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("isLoad", isLoad);
        bigSellCounterOfferAllFragment.setArguments(bundle);
        return bigSellCounterOfferAllFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, showType stays 0 and isLoad stays false.
        if (getArguments() != null) {
            showType = getArguments().getInt("type", 0);
            isLoad = getArguments().getBoolean("isLoad", false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BigSellSendStatusBean bigSellSendStatusBean) {
        // Value 10 is what deleteData and cancelData post on success; fragments that have not
        // loaded yet ignore it.
        if (bigSellSendStatusBean.getIsSend() == 10 && isLoad) {
            current_page = 1;
            getData(1, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        super.initData();

        // Registered before the first load so that a status event posted by any instance reaches
        // this one.
        EventBus.getDefault().register(this);

        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until a non-empty page arrives; getData turns it on.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new BigSellCounterOfferAllAdapter(mContext);
        // Row click opens the info screen with product_goods_id; cancel and delete remember the
        // row and ask for confirmation first.
        listAdapter.setOnItemClickListener(new BigSellCounterOfferAllAdapter.OnItemClickListener() {
            @Override
            public void clickItem(int position, BigSellCounterOfferBean data) {
                Intent intent = new Intent(mContext, BigSellInfoActivity.class);
                intent.putExtra("id", data.product_goods.product_goods_id);
                mContext.startActivity(intent);
            }

            @Override
            public void goPay(int position, BigSellCounterOfferBean data) {
                OrderManagerActivity.actionStart(mContext, 0, 0, 0);
            }

            @Override
            public void cancelItem(int position, BigSellCounterOfferBean data) {
                clickBean = data;
                clickPos = position;
                showNoticeDialog(2, "卖家正在确认中，您确定要取消还价吗？一天内只有3次取消机会！");
            }

            @Override
            public void deleteItem(int position, BigSellCounterOfferBean data) {
                clickBean = data;
                clickPos = position;
                showNoticeDialog(1, "您确定要删除此条还价记录吗？");
            }
        });
        // Fragments created without isLoad wait for refreshData.
        if (isLoad) {
            refreshData();
        }
    }

    /**
     * Skipped while the fragment is not added; otherwise marks it loaded, shows the loading dialog
     * and reloads page 1 with flag 0.
     */
    public void refreshData() {
        if (isAdded()) {
            isLoad = true;
            loadingDialog.show();
            current_page = 1;
            getData(1, 0);
        }
    }

    /**
     * Example: current_page 2 and last_page 3 request page 3 with flag 1; at current_page 3 a
     * toast is shown and the footer is closed instead.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (canLoadData) {
            if (current_page < last_page) {
                current_page += 1;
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
            // Flag 2 takes the same replace path in getData as flag 0.
            getData(1, 2);
        }
    }

    @Override
    protected void initListener() {
    }

    /**
     * Type 1 deletes and type 2 cancels the remembered row; a new bottom-styled, full-width dialog
     * is built on each call, and confirm closes it before sending the request.
     */
    private void showNoticeDialog(int type, String msg) {
        noticeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noticeDialog.setContentView(R.layout.dialog_notice);
        Window window = noticeDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        noticeDialog.setCanceledOnTouchOutside(true);
        Button dialog_btn_cancle = noticeDialog.findViewById(R.id.dialog_notice_cancle);
        Button dialog_btn_confirm = noticeDialog.findViewById(R.id.dialog_notice_confirm);
        TextView dialog_tv_content = noticeDialog.findViewById(R.id.dialog_notice_content);
        dialog_tv_content.setText(msg);
        dialog_btn_confirm.setOnClickListener(new ClickProxy(v -> {
            noticeDialog.cancel();
            if (type == 1) {
                deleteData(clickBean.bargain_id);
            } else if (type == 2) {
                cancelData(clickBean.bargain_id);
            }
        }));
        dialog_btn_cancle.setOnClickListener(new ClickProxy(v -> noticeDialog.cancel()));
        noticeDialog.show();
    }

    /**
     * Does nothing when offline; on code "200" it posts status 10, so the list reloads through
     * messageEventBus.
     */
    private void deleteData(String bargain_id) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("bargain_id", bargain_id);
            // Only the delete request sends user_type.
            params.put("user_type", "1");
            YJZXHttpUtils.postData(this, "https://appapi.shop.example/api2020/sell/delete_bargain", params, new NetCallback() {
                @Override
                public void onSuccess(String json) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(json));
                    if ("200".equals(JsonUtils.getReturnResultCode(json))) {
                        BigSellSendStatusBean bigSellSendStatusBean = new BigSellSendStatusBean();
                        bigSellSendStatusBean.setIsSend(10);
                        EventBus.getDefault().post(bigSellSendStatusBean);
                    }else {
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(json));
                    }
                }

                @Override
                public void onError(String error, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(error);
                }
            });
        }
    }

    /**
     * Same flow as deleteData against the cancel endpoint.
     */
    private void cancelData(String bargain_id) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("bargain_id", bargain_id);
            YJZXHttpUtils.postData(this, "https://appapi.shop.example/api2020/sell/cancel_bargain", params, new NetCallback() {
                @Override
                public void onSuccess(String json) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(json));
                    if ("200".equals(JsonUtils.getReturnResultCode(json))) {
                        BigSellSendStatusBean bigSellSendStatusBean = new BigSellSendStatusBean();
                        bigSellSendStatusBean.setIsSend(10);
                        EventBus.getDefault().post(bigSellSendStatusBean);
                    }else {
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(json));
                    }
                }

                @Override
                public void onError(String error, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(error);
                }
            });
        }
    }

    /**
     * listViewFlag 1 appends the next page; 0 (programmatic reload) and 2 (pull to refresh)
     * replace the whole list and refresh last_page.
     */
    private void getData(final int page, final int listViewFlag) {
        if (NetWork.isNetworkAvailable(mContext)) {
            // Blocks further pull gestures until this request finishes.
            canLoadData = false;
            HashMap<String, String> params = new HashMap<>();
            params.put("page", String.valueOf(page));
            if (showType == 0) {
                params.put("bargain_type", "0");
            } else if (showType == 1) {
                params.put("bargain_type", "1");
            } else {
                params.put("bargain_type", "2");
            }
            YJZXHttpUtils.getData(getLifecycleActivity(), "https://appapi.shop.example/api2020/sell/get_bargain_list", params, new NetCallback() {
                @Override
                public void onSuccess(String json) {
                    // Runs before the result code is checked, so the loading dialog and animations
                    // stop even when the code is not "200", which leaves the list unchanged.
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();
                    if ("200".equals(JsonUtils.getReturnResultCode(json))) {
                        List<BigSellCounterOfferBean> list = JsonUtils.stringToNormalListWithData(json, "list", BigSellCounterOfferBean.class);
                        // Type 2 posts status 12 with the number of records on this page, not the
                        // total.
                        if (showType == 2) {
                            BigSellSendStatusBean bigSellSendStatusBean = new BigSellSendStatusBean();
                            bigSellSendStatusBean.setIsSend(12);
                            bigSellSendStatusBean.setNum(list.size());
                            EventBus.getDefault().post(bigSellSendStatusBean);
                        }
                        if (list.size() != 0) {
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            // Appending leaves last_page as read by the last full reload.
                            if (listViewFlag == 1) {
                                dataList.addAll(list);
                                listAdapter.notifyDataSetChanged();
                            } else {
                                // The old rows are cleared, then dataList points at the parsed
                                // list, which is handed to the adapter, and the adapter is set on
                                // the RecyclerView again.
                                last_page = JsonUtils.parseListPageAmount(json);
                                dataList.clear();
                                dataList = list;
                                listAdapter.setDataList(dataList);
                                recyclerView.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty load-more page steps the counter back, e.g. an empty page 4
                            // leaves current_page at 3; an empty reload clears the rows and shows
                            // the empty view.
                            if (listViewFlag == 1) {
                                current_page -= 1;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    }
                }

                @Override
                public void onError(String error, int code) {
                    loadingDialog.dismiss();
                    // Rolls back a failed load-more before re-enabling gestures.
                    loadFail(listViewFlag);
                    canLoadData = true;
                    onLoad();
                    // Code 999 opens the login screen instead of showing the error.
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(error);
                    }
                }
            });
        } else {
            // Offline takes the same cleanup as an error but shows no message.
            loadingDialog.dismiss();
            loadFail(listViewFlag);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * A failed load-more only loses its page step; setEmptyAdapter keeps existing rows visible.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page -= 1;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        // Shows the empty view only when no rows remain; it is hidden again only by a non-empty
        // page in getData.
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Ends both animations whichever gesture started the request.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_goods_pay;
    }
}

/*
 * Shows a paged list fetched from the end_rating/index endpoint, with pull-to-refresh and
 * load-more, and lets the user accept or decline maintenance for an item. refreshData, onRefresh
 * and onLoadMore all call getData, whose listViewFlag chooses between appending a page (1) and
 * replacing the list (any other value). canLoadData is cleared while a request runs and set again
 * in every outcome, so gestures during a request are ignored. The care buttons store the tapped
 * item in clickBean, show a confirm dialog, then post a maintenance status and reload page 1 on
 * code "200".
 */
package com.allerex.yjzx2017.controller.user.controller;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.order.controller.OrderEntrustPreActivity;
import com.allerex.yjzx2017.controller.order.controller.OrderManagerActivity;
import com.allerex.yjzx2017.controller.user.adapter.YCGIngListAdapter;
import com.allerex.yjzx2017.controller.user.bean.YCGIngListBean;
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

public class YGCDoneFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.big_sell_up_manager_done_not_send_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.big_sell_up_manager_done_not_send_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.big_sell_up_manager_done_not_send_ll_empty)
    LinearLayout llEmpty;

    @BindView(R.id.big_sell_up_manager_done_ll_check_all)
    LinearLayout llCheckAll;

    @BindView(R.id.ycg_top_done_content)
    LinearLayout doneContent;
    @BindView(R.id.ycg_done_ll_send)
    LinearLayout llSend;

    @BindView(R.id.ycg_done_ll_entrust)
    LinearLayout llEntrust;


    /**
     * Starts false, so onRefresh and onLoadMore do nothing until the first getData has finished.
     */
    private boolean canLoadData = false;
    /**
     * Raised before a load-more request and lowered again when that request fails or returns
     * nothing.
     */
    private int current_page = 1;
    /**
     * Set only on replacing loads from the page count in the response; appended pages keep the
     * earlier value.
     */
    private int last_page = 1;
    /**
     * Replaced by the parsed list on each replacing load; appending loads add to whatever list the
     * adapter was last given.
     */
    private List<YCGIngListBean> dataList = new ArrayList<>();
    private YCGIngListAdapter listAdapter;

    /**
     * Read by noCareData and careData after the dialog is confirmed, so it must be set before
     * either dialog is shown.
     */
    private YCGIngListBean clickBean;


    public static YGCDoneFragment getInstance() {
        return new YGCDoneFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_sell_up_manager_done_not_send;
    }


    @Override
    protected void initListener() {
        llSend.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderManagerActivity.actionStart(mContext, 2, 0, 0);
            }
        }));

        llEntrust.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderEntrustPreActivity.class);
                mContext.startActivity(intent);
            }
        }));
    }

    @Override
    public void initData() {
        super.initData();

        doneContent.setVisibility(View.VISIBLE);
        llCheckAll.setVisibility(View.GONE);

        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Stays off until getData receives a non-empty page, so an empty screen cannot trigger
        // load-more.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60f);
        smartRefreshLayout.setFooterHeight(60f);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new YCGIngListAdapter(mContext);
        // Passes the item's id as the "id" extra, which YGCDoneListActivity sends as rating_id.
        listAdapter.setOnItemClickListener((position, item) -> {
            Intent intent = new Intent(mContext, YGCDoneListActivity.class);
            intent.putExtra("id", item.id);
            mContext.startActivity(intent);
        });

        // Both callbacks remember the item first, because the dialog's confirm handler reads
        // clickBean later.
        listAdapter.setOnItemCareListener(new YCGIngListAdapter.OnItemCareListener() {
            @Override
            public void clickNoCare(int position, YCGIngListBean item) {
                clickBean = item;
                showNoCareDialog();
            }

            @Override
            public void clickCare(int position, YCGIngListBean item) {
                clickBean = item;
                showCareDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 刷新页面数
     */
    public void refreshData() {
        // Does nothing when the fragment is not attached, since the load uses mContext and the
        // bound views.
        if (isAdded()) {
            isLoad = true;
            loadingDialog.show();
            current_page = 1;
            // Flag 0 takes the replacing branch in getData, so page 1 overwrites the current list.
            getData(1, 0);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: current_page 2 and last_page 3 requests page 3 with flag 1; at 3 and 3 a toast
        // shows instead.
        if (canLoadData) {
            if (current_page < last_page) {
                current_page++;
                getData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                // Ends the footer animation, because no request will run to end it.
                smartRefreshLayout.finishLoadMore();
            }
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // While a request is pending the header is not finished here; onLoad finishes it when that
        // request completes.
        if (canLoadData) {
            current_page = 1;
            // Flag 2 takes the same replacing branch as flag 0.
            getData(current_page, 2);
        }
    }


    /**
     * 确认不养护
     */
    private void showNoCareDialog() {
        // Both dialogs share one layout; their texts are set per use, and the confirm view's id
        // comes from com.aliyun.snap.R.
        Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_self_auction_counter);
        // Called after setContentView so the dialog stretches to the full screen width.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        TextView tvContent = dialog.findViewById(R.id.dialog_tv_content);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView tvScan = dialog.findViewById(com.aliyun.snap.R.id.tv_confirm);
        ((TextView) tvScan).setText("确认不养护");
        tvCancel.setText("再想想");
        tvContent.setText("您确定不对商品进行养护吗？经过养护，您的商品能维持更佳状态！");
        tvCancel.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        }));
        tvScan.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request starts, so it cannot be confirmed twice
                // while the call runs.
                dialog.cancel();
                noCareData();
            }
        }));
        dialog.show();
    }

    /**
     * 养护登记
     */
    private void showCareDialog() {
        Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_self_auction_counter);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        TextView tvContent = dialog.findViewById(R.id.dialog_tv_content);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView tvScan = dialog.findViewById(com.aliyun.snap.R.id.tv_confirm);
        ((TextView) tvScan).setText("确认");
        tvCancel.setText("再想想");
        tvContent.setText("是否确认进行养护？确认后，请您前往 “我的订单” 中的待支付页面，支付养护费！");
        tvCancel.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        }));
        tvScan.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                careData();
            }
        }));
        dialog.show();
    }


    /**
     * 确认不养护
     */
    private void noCareData() {
        // When offline the request is skipped and nothing is shown.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> netParams = new HashMap<>();
            netParams.put("rating_id", clickBean.id);
            // "2" is sent by the decline dialog; careData sends "3" for the same rating_id.
            netParams.put("maintenance_status", "2");
            YJZXHttpUtils.postData(YGCDoneFragment.this, "https://appapi.mall.example/api2020/ycg/confirm_maintenance", netParams, new NetCallback() {
                @Override
                public void onSuccess(String resultJson) {
                    loadingDialog.dismiss();
                    // The server's message is shown whatever the result code; only "200" reloads
                    // the list.
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(resultJson));
                    if ("200".equals(JsonUtils.getReturnResultCode(resultJson))) {
                        // Reloads page 1 so the item's new state is shown.
                        refreshData();
                    }
                }

                @Override
                public void onError(String msg, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(msg);
                }
            });
        }
    }

    /**
     * 养护登记
     */
    private void careData() {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> netParams = new HashMap<>();
            netParams.put("rating_id", clickBean.id);
            netParams.put("maintenance_status", "3");
            YJZXHttpUtils.postData(YGCDoneFragment.this, "https://appapi.mall.example/api2020/ycg/confirm_maintenance", netParams, new NetCallback() {
                @Override
                public void onSuccess(String resultJson) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(resultJson));
                    if ("200".equals(JsonUtils.getReturnResultCode(resultJson))) {
                        refreshData();
                        // After reloading, opens the order manager with arguments 0, 0, 0, where
                        // the dialog text tells the user to pay the fee.
                        OrderManagerActivity.actionStart(mContext, 0, 0, 0);
                    }

                }

                @Override
                public void onError(String msg, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(msg);
                }
            });
        }
    }


    /**
     * Loads one page; listViewFlag 1 appends it to dataList, while any other value replaces the
     * list and reads last_page.
     */
    private void getData(final int page, final int listViewFlag) {
        if (NetWork.isNetworkAvailable(mContext)) {
            // Cleared before the request; every callback and the offline branch set it back to
            // true.
            canLoadData = false;
            HashMap<String, String> netParams = new HashMap<>();
            netParams.put("page", String.valueOf(page));
            YJZXHttpUtils.getData(getLifecycleActivity(), "https://appapi.mall.example/api2020/ycg/end_rating/index", netParams, new NetCallback() {
                @Override
                public void onSuccess(String resultJson) {
                    loadingDialog.dismiss();
                    // Runs before the result code is checked, so the header and footer stop even
                    // when the code is not "200".
                    canLoadData = true;
                    onLoad();
                    if ("200".equals(JsonUtils.getReturnResultCode(resultJson))) {
                        List<YCGIngListBean> newDataList = JsonUtils.stringToNormalListWithData(resultJson, "list", YCGIngListBean.class);
                        if (newDataList.size() != 0) {
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // Load-more is switched on only once a page has items.
                            smartRefreshLayout.setEnableLoadMore(true);
                            if (listViewFlag == 1) {
                                dataList.addAll(newDataList);
                                listAdapter.notifyDataSetChanged();
                            } else {
                                last_page = JsonUtils.parseListPageAmount(resultJson);
                                // The old list is emptied and then swapped for the parsed one, and
                                // the adapter is attached again with the new list.
                                dataList.clear();
                                dataList = newDataList;
                                listAdapter.setDataList(dataList);
                                recyclerView.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Example: load-more raised current_page from 2 to 3 and page 3 came
                            // back empty, so it returns to 2.
                            if (listViewFlag == 1) {
                                current_page--;
                            } else {
                                // An empty replacing load clears the items and shows the empty
                                // view.
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }

                    } else if (listViewFlag == 1) {
                        current_page--;
                    }
                }

                @Override
                public void onError(String msg, int code) {
                    loadingDialog.dismiss();
                    loadFail(listViewFlag);
                    canLoadData = true;
                    onLoad();
                    // Code 999 opens LoginActivity; any other error shows its message.
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(msg);
                    }
                }
            });
        } else {
            // Offline is handled like a failed request, but without a toast.
            loadingDialog.dismiss();
            loadFail(listViewFlag);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * Rolls back a load-more page, then shows the empty view only when no items are held, so a
     * failed refresh keeps the items already shown.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Finishes both animations because the caller may have been either gesture or refreshData.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    public boolean isLoad = false;

}

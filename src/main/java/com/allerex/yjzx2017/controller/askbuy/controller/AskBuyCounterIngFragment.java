/*
 * Shows a paged list of AskBuyCounterBean rows loaded from the server. It supports
 * pull-to-refresh, load-more, a cancel action that asks for confirmation, and a notice for an item
 * that no longer exists. initData registers on EventBus, wires the refresh layout and adapter,
 * then calls refreshData, which resets to page 1 and calls getData. getData's callback either
 * replaces the list or appends a page, and it keeps current_page, last_page and canLoadData in
 * step for the refresh and load-more handlers. Results are also posted on EventBus as a row count,
 * and a successful cancel posts another event and reloads page 1.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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
import com.allerex.yjzx2017.controller.askbuy.adapter.AskBuyCounterManagerAdapter;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyCounterBean;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyStatusBean;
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
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnRefreshLoadMoreListener so the SmartRefreshLayout calls onRefresh and onLoadMore on
 * this fragment.
 */
public class AskBuyCounterIngFragment extends BaseFragment implements OnRefreshLoadMoreListener{

    @BindView(R.id.big_sell_up_manager_done_not_send_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.big_sell_up_manager_done_not_send_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.big_sell_up_manager_done_not_send_ll_empty)
    LinearLayout llEmpty;
    /**
     * Only touched by setEmptyAdapter, which resets its image when the list is empty.
     */
    @BindView(R.id.big_sell_up_manager_done_iv_check)
    ImageView ivCheckAll;
    @BindView(R.id.big_sell_up_manager_done_ll_check_all)
    LinearLayout llCheckAll;

    private AskBuyCounterManagerAdapter listAdapter;
    /**
     * Holds the row whose cancel button was last tapped; cancelItem reads its id after the dialog
     * is confirmed, so the adapter's onCancel must set it first.
     */
    private AskBuyCounterBean clickBean;
    /**
     * Starts false, is set false when a request is sent and true when it ends; onRefresh and
     * onLoadMore do nothing while it is false.
     */
    private boolean canLoadData = false;
    private int current_page = 1;     // 现在的页码
    /**
     * Updated only by a full (non load-more) load that returns rows, so until then load-more stops
     * after page 1.
     */
    private int last_page = 1;        //最后一页的页码
    /**
     * Backs the adapter: a full load swaps this reference for the parsed list, while a load-more
     * appends to it.
     */
    private List<AskBuyCounterBean> dataList = new ArrayList<>();

    /**
     * Returns a new fragment on each call, with no arguments set.
     */
    public static AskBuyCounterIngFragment getInstance() {
        return new AskBuyCounterIngFragment();
    }

    /**
     * Reloads page 1 as a full load, without the loading dialog, when an event with isSend 7
     * arrives. It does this only after refreshData has run once, so a fragment that has never
     * loaded does not fetch here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(AskBuyStatusBean intent) {
        if (intent.getIsSend() == 7 && isLoad){
            current_page = 1;
            getData(current_page,0);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initData() {
        super.initData();
        // Registered here and unregistered in onDestroy; messageEventBus receives nothing before
        // initData runs.
        EventBus.getDefault().register(this);

        // The select-all row stays hidden for this list.
        llCheckAll.setVisibility(View.GONE);

        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until getData gets back a non-empty page, so an empty list cannot
        // start onLoadMore.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        listAdapter = new AskBuyCounterManagerAdapter(mContext);
        // A delete reloads page 1; a cancel stores the row and then asks for confirmation; an
        // error shows the missing-item notice. The position arguments are not used.
        listAdapter.setOnItemClickListener(new AskBuyCounterManagerAdapter.OnItemClickListener() {
            @Override
            public void onDelete(int position) {
                refreshData();
            }

            @Override
            public void onCancel(int position, AskBuyCounterBean bean) {
                clickBean = bean;
                showCancelDialog();
            }

            @Override
            public void onError(int position) {
                showErrorDialog();
            }

        });
        // First load, with the loading dialog shown.
        refreshData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_sell_up_manager_done_not_send;
    }

    @Override
    public void onDestroy() {
        // Cancelling stops ticks that would otherwise reach views after the fragment is gone.
        if (listAdapter != null && listAdapter.getTimerList().size() != 0){
            for (int i = 0; i < listAdapter.getTimerList().size(); i++) {
                listAdapter.getTimerList().get(i).cancel();
            }
        }
        // Pairs with the register call in initData, so the destroyed fragment stops receiving
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Set by refreshData. The activity reads it when a page is selected, so it loads the page only
     * if it has not loaded yet, and messageEventBus reads it before reloading.
     */
    public boolean isLoad = false;
    /**
     * Fetches page 1 as type 0, which replaces the list. If the fragment is not attached, the
     * isAdded guard skips everything, including setting isLoad.
     */
    public void refreshData(){
        if (isAdded()){
            isLoad = true;
            loadingDialog.show();
            current_page = 1;
            getData(current_page,0);
        }
    }

    /**
     * Example: with current_page 2 and last_page 3, this requests page 3 as type 1; an empty,
     * failed or non-200 reply lowers current_page back to 2. Once current_page reaches last_page,
     * it shows a toast and ends the footer animation instead.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (canLoadData) {
            if (current_page < last_page) {
                current_page = current_page + 1;
                getData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * Type 2 is merged like type 0 in getData, but the loading dialog is not shown; onLoad ends
     * the header animation when the reply arrives.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (canLoadData) {
            current_page = 1;
            getData(current_page, 2);
        }
    }

    /**
     * 取消还价弹框
     */
    private void showCancelDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_notice);
        // requireNonNull throws at once if the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        Button btnCancle = dialog.findViewById(R.id.dialog_notice_cancle);
        Button btnConfirm = dialog.findViewById(R.id.dialog_notice_confirm);
        TextView tvContent = dialog.findViewById(R.id.dialog_notice_content);
        tvContent.setText("确认取消还价吗？");

        btnConfirm.setText("确定");
        btnCancle.setText("取消");

        // Confirm closes the dialog and then sends the cancel request for clickBean; the other
        // button only closes it.
        btnConfirm.setOnClickListener(new ClickProxy(view -> {
            dialog.cancel();
            cancelItem();
        }));
        btnCancle.setOnClickListener(new ClickProxy(view -> dialog.cancel()));
        dialog.show();
    }

    /**
     * 商品异常的弹框
     */
    private void showErrorDialog() {
        // A one-button notice with nothing to do but close it.
        Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_big_sell_hint);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        TextView tvContent = dialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvConfirm = dialog.findViewById(R.id.dialog_big_sell_hint_confirm);

        tvContent.setText("此商品已不存在！");
        tvConfirm.setText("我知道了");

        tvConfirm.setOnClickListener(new ClickProxy(view -> dialog.cancel()));
        dialog.show();
    }

    /**
     * 取消还价
     */
    private void cancelItem(){
        // With no network this returns silently: no dialog, no request, no toast.
        if (NetWork.isNetworkAvailable(mContext)){
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("bargain_id",clickBean.id);

            String url = "https://api.example/api2020/ask_buy/cancel_bargain";
            YJZXHttpUtils.postData(this, url, params, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    // The server's message is shown whatever the code. Only code "200" posts an
                    // isSend 8 event and reloads from page 1.
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                    if ("200".equals(JsonUtils.getReturnResultCode(result))){
                        AskBuyStatusBean bean = new AskBuyStatusBean();
                        bean.setIsSend(8);
                        EventBus.getDefault().post(bean);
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
     * The type argument picks how a reply is merged: 1 appends a load-more page, and any other
     * value (0 from refreshData and events, 2 from pull-to-refresh) replaces the list. Every path
     * ends by dismissing the loading dialog, setting canLoadData back to true and stopping both
     * animations.
     */
    private void  getData(final int page, final int type) {
        if (NetWork.isNetworkAvailable(mContext)) {
            canLoadData = false;
            HashMap<String, String> url_params = new HashMap<>();
            // The query always sends type 1; page is the 1-based page number.
            url_params.put("type", "1");
            url_params.put("page", String.valueOf(page));
            String url = "https://api.example/api2020/ask_buy/sellers_manage";
            YJZXHttpUtils.getData(getLifecycleActivity(), url, url_params, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();
                    // A code other than "200" leaves the list and last_page as they are. The
                    // spinners are stopped and a load-more page is rolled back.
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        List<AskBuyCounterBean> list = JsonUtils.stringToNormalListWithData(result, "list", AskBuyCounterBean.class);
                        if (list.size() != 0) {
                            AskBuyStatusBean bean = new AskBuyStatusBean();
                            bean.setIsSend(1);
                            // The reply's total is posted with isSend 1; the activity shows it as
                            // the first tab's badge when it is above zero.
                            bean.setNum(JsonUtils.parseIntFromData(result, "total"));
                            EventBus.getDefault().post(bean);

                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);

                            // Appending leaves last_page as it was, so later load-more calls
                            // compare against the count from the last full load.
                            if (type == 1) {
                                dataList.addAll(list);
                                listAdapter.notifyDataSetChanged();
                            } else {
                                // The page count is read only on a full load.
                                last_page = JsonUtils.parseListPageAmount(result);
                                dataList.clear();
                                // The adapter is given the new list and set again on the
                                // RecyclerView, so the rows show the parsed list.
                                dataList = list;
                                listAdapter.setDataList(dataList);
                                recyclerView.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (type == 1) {
                                // Undoes the increment from onLoadMore, so the next load-more asks
                                // for the same page again.
                                current_page--;
                            } else {
                                // An empty full load posts a count of 0, which hides the badge,
                                // clears the rows and shows the empty view.
                                AskBuyStatusBean bean = new AskBuyStatusBean();
                                bean.setIsSend(1);
                                bean.setNum(0);
                                EventBus.getDefault().post(bean);

                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    } else if (type == 1) {
                        current_page--;
                    }
                }

                @Override
                public void onError(String errorMessage, int code) {
                    loadingDialog.dismiss();
                    loadFail(type);
                    canLoadData = true;
                    onLoad();

                    // Code 999 opens LoginActivity instead of showing a toast.
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(errorMessage);
                    }
                }
            });
        }else {
            // Without network, no request is sent, but the same cleanup runs as on an error.
            loadingDialog.dismiss();
            loadFail(type);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * Lowers the page number only for a load-more (flag 1), then shows the empty view if no rows
     * are held, so rows already on screen stay visible after a failed refresh.
     */
    private void loadFail(int listViewFlag){
        if (listViewFlag == 1){
            current_page--;
        }
        setEmptyAdapter();
    }

    /**
     * Does nothing while dataList has rows; otherwise it swaps the list for the empty view and
     * sets the check image back to icon_big_sell_manager_check_normal.
     */
    private void setEmptyAdapter() {
        if (dataList.size() == 0){
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            ivCheckAll.setImageResource(R.mipmap.icon_big_sell_manager_check_normal);
        }
    }

    /**
     * Ends both animations, whichever gesture started the request.
     */
    private void onLoad(){
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }
}

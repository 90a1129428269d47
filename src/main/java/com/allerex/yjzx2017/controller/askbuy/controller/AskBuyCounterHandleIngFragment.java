/*
 * Shows the buyer's counter-offers on ask-buy requests as a paged, pull-to-refresh list and lets
 * the user refuse or accept each offer. getData fetches pages. It either replaces the list (page
 * one) or appends to it (load more), keeping current_page and last_page in step and rolling the
 * page back when a load-more request fails or returns nothing. Refuse and accept pass through
 * confirmation dialogs that act on clickBean, the row last tapped, then post an AskBuyStatusBean
 * over EventBus and reload page one. The fragment also reloads when an event with status 7
 * arrives, but only after its first load has begun, and it registers with EventBus in initData and
 * unregisters in onDestroy.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import com.allerex.yjzx2017.controller.askbuy.adapter.AskBuyCounterSellerAdapter;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyCounterBean;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyStatusBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.order.controller.OrderManagerActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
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
 * 求购订单
 */
public class AskBuyCounterHandleIngFragment extends BaseFragment implements OnRefreshLoadMoreListener{

    @BindView(R.id.big_sell_up_manager_done_not_send_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.big_sell_up_manager_done_not_send_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.big_sell_up_manager_done_not_send_ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.big_sell_up_manager_done_iv_check)
    ImageView ivCheckAll;
    @BindView(R.id.big_sell_up_manager_done_ll_check_all)
    LinearLayout llCheckAll;
    /**
     * Gets dataList on every full refresh, and its row callbacks fill clickBean and open the
     * dialogs.
     */
    private AskBuyCounterSellerAdapter listAdapter;
    /**
     * Set false while a page request is in flight and true again when it ends, so pull gestures
     * during a request are ignored; it starts false, so gestures before the first reply do
     * nothing.
     */
    private boolean canLoadData = false;  //防止多次进行上拉刷新或下拉加载的操作
    private int current_page = 1;   //当前页数
    /**
     * Updated only on a full refresh of page one, from the page count in that response.
     */
    private int last_page = 1;  //总页数
    /**
     * Rows on screen; swapped for a new list on a full refresh and appended to on load more.
     */
    private List<AskBuyCounterBean> dataList = new ArrayList<>();
    public static AskBuyCounterHandleIngFragment getInstance(){
        return new AskBuyCounterHandleIngFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_sell_up_manager_done_not_send;
    }

    @Override
    protected void initListener() {

    }
    /**
     * Set by refreshData and never cleared, so event-driven reloads in messageEventBus happen only
     * once the fragment has loaded at least once.
     */
    public boolean isLoad = false;
    /**
     * Runs on the main thread; status 7 reloads page one with flag 0, without the loading dialog
     * that refreshData shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(AskBuyStatusBean event) {
        if(event.getIsSend() == 7 &&isLoad){
            current_page = 1;
            getData(1,0);
        }
    }
    @Override
    public void initData() {
        super.initData();
        // Paired with the unregister in onDestroy, so messageEventBus stops receiving events once
        // the fragment is destroyed.
        EventBus.getDefault().register(this);
        llCheckAll.setVisibility(View.GONE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load more stays off until getData receives a non-empty page, so an empty list cannot be
        // pulled up.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        listAdapter = new AskBuyCounterSellerAdapter(mContext);
        // refuse and agree store the row in clickBean before opening a dialog, because cancelItem,
        // agreeItem and the agree message read clickBean later.
        listAdapter.setOnItemClickListener(new AskBuyCounterSellerAdapter.OnItemClickListener() {
            @Override
            public void refuse(int position,AskBuyCounterBean bean) {
                clickBean = bean;
                showCancelDialog();
            }

            @Override
            public void agree(int position,AskBuyCounterBean bean) {
                clickBean = bean;
                showAgreeDialog();
            }

            @Override
            public void onDelete(int position) {
                refreshData();
            }

            @Override
            public void onError(int position) {
                showErrorDialog();
            }
        });

        // First load; it also sets isLoad, which enables event-driven reloads.
        refreshData();
    }

    @Override
    public void onDestroy() {
        // Cancels each timer the adapter keeps, so none keeps running after the fragment is
        // destroyed.
        if(listAdapter != null && listAdapter.getTimerList().size() != 0){
            for(int i = 0;i < listAdapter.getTimerList().size();i++){
                listAdapter.getTimerList().get(i).cancel();
            }
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Full reload of page one behind the loading dialog; skipped when the fragment is not attached
     * (isAdded false).
     */
    public void refreshData() {
        if(!isAdded()) return;
        isLoad = true;
        loadingDialog.show();
        current_page = 1;
        getData(1, 0);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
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
            current_page = 1;
            getData(1, 2);
        }
    }

    private void showCancelDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_notice);
        // The same layout is used for every dialog here.
        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);

        Button btnCancel = dialog.findViewById(R.id.dialog_notice_cancle);
        Button btnConfrim = dialog.findViewById(R.id.dialog_notice_confirm);
        TextView tvContent = dialog.findViewById(R.id.dialog_notice_content);
        tvContent.setText("确认拒绝该还价吗？");
        btnConfrim.setText("确定");
        btnCancel.setText("取消");

        // The dialog closes first, then cancelItem refuses the offer held in clickBean.
        btnConfrim.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
            cancelItem();
        }));
        btnCancel.setOnClickListener(new ClickProxy(v -> dialog.cancel()));
        dialog.show();
    }

    /**
     * Shown when the adapter reports a row whose item no longer exists; its only button closes it.
     */
    private void showErrorDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_big_sell_hint);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);

        TextView tvContent = dialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvConfrim = dialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        tvContent.setText("此商品已不存在！");
        tvConfrim.setText("我知道了");

        tvConfrim.setOnClickListener(new ClickProxy(v -> dialog.cancel()));

        dialog.show();
    }
    private AskBuyCounterBean clickBean;
    private void showAgreeDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_notice);
        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);

        Button btnCancel = dialog.findViewById(R.id.dialog_notice_cancle);
        Button btnConfrim = dialog.findViewById(R.id.dialog_notice_confirm);
        TextView tvContent = dialog.findViewById(R.id.dialog_notice_content);
        // Reads clickBean.price, so clickBean must already be set by the agree callback.
        tvContent.setText("您是否已确认并同意以¥"+clickBean.price+"的价格购买此商品？");
        btnConfrim.setText("确定");
        btnCancel.setText("取消");

        btnConfrim.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
            // The pay password is asked for next; only on success is the returned key passed to
            // agreeItem, and fail leaves the offer untouched.
            Util.showNormalPassDialog(mContext, loadingDialog, 0, new Util.OnCheckPassListener() {
                @Override
                public void success(String key) {
                    agreeItem(key);
                }

                @Override
                public void fail() {

                }
            });

        }));
        btnCancel.setOnClickListener(new ClickProxy(v -> dialog.cancel()));
        dialog.show();
    }

    /**
     * 拒绝还价
     */
    private void cancelItem() {
        // Without a network it returns silently, with no dialog or toast.
        if(!NetWork.isNetworkAvailable(mContext)) return;
        loadingDialog.show();
        HashMap<String,String> params = new HashMap<>();
        params.put("bargain_id",clickBean.id);
        YJZXHttpUtils.postData(this, "https://appapi.shop.example/api2020/ask_buy/refuse_bargain", params, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                // The server message is toasted for every reply, but only code "200" posts status
                // 8 to other listeners and reloads page one.
                if("200".equals(JsonUtils.getReturnResultCode(result))){
                    AskBuyStatusBean bean = new AskBuyStatusBean();
                    bean.setIsSend(8);
                    EventBus.getDefault().post(bean);

                    refreshData();
                }
            }

            @Override
            public void onError(String errorMsg, int statusCode) {
                loadingDialog.dismiss();
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    /**
     * 还价交易成功，提示支付
     */
    private void showPayDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_big_sell_hint);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);

        TextView tvContent = dialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvConfrim = dialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        tvContent.setText("求购还价交易成功，请尽快支付货款！");
        tvConfrim.setText("立即支付");

        // Shown after an offer is accepted; the button opens the order manager and finishes the
        // host activity, which leaves this list.
        tvConfrim.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //跳转订单管理页面
                OrderManagerActivity.actionStart(mContext,0,0,0);
                if (getLifecycleActivity() != null){
                    getLifecycleActivity().finish();
                }
            }
        }));

        dialog.show();
    }

    /**
     * 同意还价
     */
    final void agreeItem(String key) {
        if(!NetWork.isNetworkAvailable(mContext)) return;
        loadingDialog.show();
        HashMap<String,String> params = new HashMap<>();
        params.put("bargain_id",clickBean.id);
        // The key comes from the password dialog in showAgreeDialog and is sent along with the
        // offer id.
        params.put("pay_password_key",key);
        YJZXHttpUtils.postData(this, "https://appapi.shop.example/api2020/ask_buy/agree_bargain", params, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                if("200".equals(JsonUtils.getReturnResultCode(result))){
                    // On success the pay prompt opens, listeners get status 8, and the list
                    // reloads from page one.
                    showPayDialog();
                    AskBuyStatusBean bean = new AskBuyStatusBean();
                    bean.setIsSend(8);
                    EventBus.getDefault().post(bean);

                    refreshData();
                }
            }

            @Override
            public void onError(String errorMsg, int statusCode) {
                loadingDialog.dismiss();
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    /**
     * 获取数据
     *
     * @param requestPage  请求页数
     * @param listViewFlag 上拉、下拉或者其他的界面刷新
     */
    private void getData(final int requestPage, final int listViewFlag) {
        // No network is handled like a failed request: a load more is rolled back, the empty view
        // appears if no rows remain, and gestures are re-enabled.
        if (!NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.dismiss();
            loadFail(listViewFlag);
            canLoadData = true;
            onLoad();
            return;
        }
        // Blocks further pull gestures until this request replies or fails.
        canLoadData = false;
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("page", String.valueOf(requestPage));
        YJZXHttpUtils.getData(getLifecycleActivity(), "https://appapi.shop.example/api2020/ask_buy/buyers_manage", params,
                new NetCallback() {
                    @Override
                    public void onSuccess(String result) {
                        loadingDialog.dismiss();
                        // Every reply re-enables gestures and stops both the header and footer
                        // animations, whatever its code.
                        canLoadData = true;
                        onLoad();
                        String returnCode = JsonUtils.getReturnResultCode(result);

                        if ("200".equals(returnCode)) {
                            List<AskBuyCounterBean> list = JsonUtils.
                                    stringToNormalListWithData(result, "list", AskBuyCounterBean.class);
                            // A non-empty page posts status 1 with the response total, shows the
                            // list and turns load more on.
                            if(list.size() != 0){
                                AskBuyStatusBean bean = new AskBuyStatusBean();
                                bean.setIsSend(1);
                                // Broadcasts the total count to other listeners. An empty
                                // refreshed page broadcasts 0.
                                bean.setNum(JsonUtils.parseIntFromData(result,"total"));
                                EventBus.getDefault().post(bean);

                                llEmpty.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                smartRefreshLayout.setEnableLoadMore(true);
                                if (listViewFlag == 1) { //上拉加载
                                    dataList.addAll(list);
                                    listAdapter.notifyDataSetChanged();
                                } else { //正常的界面刷新
                                    // Only full refreshes read the page count; during load more
                                    // last_page keeps its earlier value.
                                    last_page = JsonUtils.parseListPageAmount(result);
                                    // The old list is emptied, then dataList points at the new
                                    // page's list, which is handed to the adapter and attached
                                    // again.
                                    dataList.clear();
                                    dataList = list;
                                    listAdapter.setDataList(dataList);
                                    recyclerView.setAdapter(listAdapter);
                                    listAdapter.notifyDataSetChanged();
                                }
                            }else {
                                // An empty load-more page undoes the increment made in onLoadMore
                                // and leaves the rows on screen.
                                if (listViewFlag == 1) { //上拉加载 此时因为没有更多了
                                    current_page --;
                                } else { //正常的界面刷新
                                    AskBuyStatusBean bean = new AskBuyStatusBean();
                                    bean.setIsSend(1);
                                    bean.setNum(0);
                                    EventBus.getDefault().post(bean);

                                    dataList.clear();
                                    setEmptyAdapter();
                                }
                            }
                        } else if (listViewFlag == 1) { //上拉加载失败，页数回退
                            current_page--;
                        }
                    }

                    @Override
                    public void onError(String errorMsg, int statusCode) {
                        loadingDialog.dismiss();
                        loadFail(listViewFlag);
                        canLoadData = true;
                        onLoad();
                        //登录失效

                        if (statusCode == 999) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                        } else
                            ToastUtil.showToast(errorMsg);
                    }
                });
    }

    /**
     * 加载失败
     *
     * @param listViewFlag 上拉或者下拉的标志
     */
    private void loadFail(int listViewFlag) {
        // Undoes the ++current_page in onLoadMore, so the failed page is requested again next
        // time.
        if (listViewFlag == 1) //上拉
            current_page--;
        setEmptyAdapter();
    }

    /**
     * 设置空页面的显示
     */
    private void setEmptyAdapter() {
        //当刷新拿到第一页的数据为空时，显示Empty View
        if (dataList.size() == 0) {
            // Only when no rows remain; after a failed load more with rows on screen, the list
            // stays visible.
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void onLoad() {
        // Both animations are stopped, whichever gesture started the request.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

}

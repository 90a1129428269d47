/*
 * Shows the user's in-progress ask-to-buy listings as a paged list with pull-to-refresh and
 * load-more, and offers per-item actions in bottom dialogs. Every list load goes through getData,
 * whose listViewFlag says whether to replace or append rows; the paging fields current_page,
 * last_page and canLoadData are shared by all loads. Item and counter-offer taps store the tapped
 * row in clickBean, and the confirm dialogs read it later to build server requests. Successful
 * actions reload the list and may post an AskBuyStatusBean on EventBus, while messageEventBus
 * reloads when other screens post certain status values.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.controller.askbuy.adapter.AskBuySelfIngAdapter;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyListBean;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyStatusBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellManagerOperateBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.order.controller.OrderManagerActivity;
import com.allerex.yjzx2017.controller.selfAuction.SelfAuctionOperateAdapter;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.TopicTextUtils;
import com.allerex.yjzx2017.utils.Util;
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
 * -----------------------------
 * 我的求购管理  进行中的求购列表
 */
public class AskBuySelfManagerIngFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    /**
     * View IDs come from a big-sell management layout that this fragment reuses; the select-all
     * bar is hidden in initData because this list has no batch selection.
     */
    @BindView(R.id.big_sell_up_manager_done_ll_check_all)
    LinearLayout llCheckAll;
    @BindView(R.id.big_sell_up_manager_done_not_send_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.big_sell_up_manager_done_not_send_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.big_sell_up_manager_done_not_send_ll_empty)
    LinearLayout llEmpty;
    /**
     * Shown in initData; tapping it opens AskBuyAddActivity to create a new ask-to-buy entry.
     */
    @BindView(R.id.ask_buy_manager_add)
    TextView tvAdd;
    private AskBuySelfIngAdapter listAdapter;
    /**
     * False while a list request is in flight and before the first one returns, so refresh and
     * load-more gestures are ignored until a response or failure sets it back to true.
     */
    private boolean canLoadData = false;
    /**
     * Page last requested; load-more increments it first and the failure paths decrement it again
     * so a failed page can be retried.
     */
    private int current_page = 1;
    public static AskBuySelfManagerIngFragment getInstance() {
        return new AskBuySelfManagerIngFragment();
    }

    /**
     * Total page count, updated only from non-append responses that contain rows.
     */
    private int last_page = 1;
    /**
     * Rows held by the adapter; a fresh load swaps in the new response list and load-more appends
     * to it.
     */
    private List<AskBuyListBean> dataList = new ArrayList<>();
    private Dialog operateDialog;
    private Dialog noticeDialog;
    /**
     * Row the last dialog was opened for; every later confirm and request reads its id or bargain
     * fields, so it must be set before any dialog is shown.
     */
    private AskBuyListBean clickBean;
    /**
     * Read from vip_is_renew in the last successful list response; when it is 1 the item dialog
     * also offers the pin-to-top action.
     */
    private int isVip;

    /**
     * Reloads page one when another screen posts one of three isSend values. The value 3, which
     * this fragment posts itself after cancel or agree, is not among them, so its own events do
     * not trigger a second reload here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(AskBuyStatusBean bean) {
        if (bean.getIsSend() == 5 || bean.getIsSend() == 7 || bean.getIsSend() == 8) {
            // isLoad is only set by refreshData, so events that arrive before the first load has
            // been started are dropped.
            if (isLoad) {
                current_page = 1;
                getData(current_page, 0);
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_sell_up_manager_done_not_send;
    }

    @Override
    protected void initListener() {
        tvAdd.setOnClickListener(new ClickProxy(view -> {
            Intent intent = new Intent(mContext, AskBuyAddActivity.class);
            mContext.startActivity(intent);
        }));
    }

    /**
     * Registers for EventBus before the first load so status events are received while this view
     * exists; onDestroy unregisters. Load-more stays disabled until getData receives a non-empty
     * page.
     */
    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        llCheckAll.setVisibility(View.GONE);
        tvAdd.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new AskBuySelfIngAdapter(mContext);
        //item点击弹框
        listAdapter.setOnItemClickListener((position, clickBean) -> {
            this.clickBean = clickBean;
            showOperateDialog();
        });
        // Refuse and agree buttons on a row's counter-offer each set clickBean first, then open a
        // confirm dialog that ends in cancelItem or agreeItem.
        listAdapter.setOnCounterClickListener(new AskBuySelfIngAdapter.OnCounterClickListener() {
            @Override
            public void refuse(int position, AskBuyListBean bean) {
                clickBean = bean;
                showCancelDialog();
            }

            @Override
            public void agree(int position, AskBuyListBean bean) {
                clickBean = bean;
                showAgreeDialog();
            }
        });
        refreshData();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initData; unregistering before super.onDestroy stops
        // event deliveries to a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Does nothing while the fragment is not attached. Otherwise it marks the list as loaded and
     * fetches page one with flag 0, which replaces the whole list.
     */
    public void refreshData() {
        if (isAdded()) {
            this.isLoad = true;
            current_page = 1;
            getData(current_page, 0);
        }
    }
    public boolean isLoad = false;

    /**
     * Example: current_page 2 and last_page 3 request page 3 with flag 1, which appends. At
     * current_page 3 it shows the end-of-list toast and stops the footer animation, and nothing is
     * fetched.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (canLoadData) {
            if (current_page < last_page) {
                current_page++;
                getData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }
        }

    }

    /**
     * Pull-to-refresh uses flag 2, which getData treats like flag 0: page one replaces the rows
     * and last_page is reread.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (canLoadData) {
            current_page = 1;
            getData(current_page, 2);
        }
    }

    /**
     * 显示item点击弹框
     */
    private void showOperateDialog() {
        operateDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        operateDialog.setContentView(R.layout.dialog_big_sell_up_manager);
        operateDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        operateDialog.setCanceledOnTouchOutside(true);
        TextView tvCancel = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_cancel);
        TextView tvBg = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_bg);
        RecyclerView rvOperate = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_recycler);
        rvOperate.setLayoutManager(new GridLayoutManager(mContext, 4));
        SelfAuctionOperateAdapter adapter = new SelfAuctionOperateAdapter(mContext);
        List<BigSellManagerOperateBean> list = new ArrayList<>();
        list.add(new BigSellManagerOperateBean(1, "查看"));
        list.add(new BigSellManagerOperateBean(2, "改价"));
        if (clickBean.is_bargain == 1) {
            list.add(new BigSellManagerOperateBean(3, "还价管理"));
        }
        list.add(new BigSellManagerOperateBean(9, "取消求购"));

        if (isVip == 1) {
            list.add(new BigSellManagerOperateBean(10, "置顶推荐"));
        }
        adapter.setDataList(list);
        rvOperate.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(position -> {
            // The menu is closed before its action runs, so any confirm dialog opened next is not
            // stacked under it.
            operateDialog.cancel();
            switch (position) {
                case 1:
                    Intent intent = new Intent(mContext, AskBuyInfoActivity.class);
                    intent.putExtra("id", clickBean.id);
                    mContext.startActivity(intent);
                    break;
                case 2:
                    Intent intentChangePrice = new Intent(mContext, AskBuySelfChangePriceActivity.class);
                    // Passes the whole row object to the change-price screen, not just its id.
                    intentChangePrice.putExtra("bean", clickBean);
                    mContext.startActivity(intentChangePrice);
                    break;
                case 3:
                    Intent intentCounter = new Intent(mContext, AskBuyCounterHandleActivity.class);
                    mContext.startActivity(intentCounter);
                    break;
                case 9:
                    showNoticeDialog("确定取消求购此商品吗？");
                    break;
                case 10:
                    showTopDialog("确定置顶显示商品吗？");
                    break;
            }
        });
        // The background view and the cancel text both close the menu; setCanceledOnTouchOutside
        // has little effect because the window fills the screen.
        tvBg.setOnClickListener(new ClickProxy(v -> operateDialog.cancel()));
        tvCancel.setOnClickListener(new ClickProxy(v -> operateDialog.cancel()));
        operateDialog.show();
    }

    /**
     * -----------------------------
     * --------------拒绝还价按钮弹框
     */
    private void showCancelDialog() {
        Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_self_auction_counter);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        TextView tvContent = dialog.findViewById(R.id.dialog_tv_content);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView tvConfirm = dialog.findViewById(com.aliyun.snap.R.id.tv_confirm);
        tvConfirm.setText("确认");
        tvContent.setText("确认拒绝该还价吗？");
        tvCancel.setOnClickListener(new ClickProxy(v -> dialog.cancel()));
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
            cancelItem();
        }));
        dialog.show();
    }

    /**
     * -----------------------------
     * --------------同意还价按钮弹框
     */
    private void showAgreeDialog() {
        Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_self_auction_counter);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        TextView tvContent = dialog.findViewById(R.id.dialog_tv_content);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView tvConfirm = dialog.findViewById(com.aliyun.snap.R.id.tv_confirm);
        tvConfirm.setText("确认购买");
        tvContent.setText(TopicTextUtils.formatAskBuyCounter(mContext, clickBean.new_ask_buy_price));
        tvCancel.setOnClickListener(new ClickProxy(v -> dialog.cancel()));
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
            Util.showNormalPassDialog(mContext, loadingDialog, 0, new Util.OnCheckPassListener() {
                @Override
                public void success(String passWord) {
                    agreeItem(passWord);
                }

                @Override
                public void fail() {

                }
            });
        }));
        dialog.show();
    }

    /**
     * 拒绝还价 接口
     */
    private void cancelItem() {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("bargain_id", clickBean.new_ask_buy_price_bargain_id);
            YJZXHttpUtils.postData(this, "https://appapi.market.example/api2020/ask_buy/refuse_bargain", map, new NetCallback() {
                @Override
                public void onSuccess(String message) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(message));
                    if ("200".equals(JsonUtils.getReturnResultCode(message))) {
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
     * 还价交易成功后的支付提示弹框
     */
    private void showPayDialog() {
        Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_big_sell_hint);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        TextView tvContent = dialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvConfirm = dialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        tvContent.setText("求购还价交易成功，请尽快支付货款！");
        tvConfirm.setText("立即支付");
        tvConfirm.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderManagerActivity.actionStart(mContext, 0, 0, 0);
                if (getLifecycleActivity() != null) {
                    getLifecycleActivity().finish();
                }
            }
        }));
        dialog.show();
    }

    /**
     * 同意还价 接口
     */
    final void agreeItem(String payPassword) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("bargain_id", clickBean.new_ask_buy_price_bargain_id);
            map.put("pay_password_key", payPassword);
            YJZXHttpUtils.postData(this, "https://appapi.market.example/api2020/ask_buy/agree_bargain", map, new NetCallback() {
                @Override
                public void onSuccess(String message) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(message));
                    if ("200".equals(JsonUtils.getReturnResultCode(message))) {
                        //交易成功，请尽快支付货款
                        showPayDialog();
                        AskBuyStatusBean bean = new AskBuyStatusBean();
                        bean.setIsSend(3);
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
     * -----------------------------------
     * ---------------- 取消求购确认弹框
     * ----------------------------------
     */
    private void showNoticeDialog(String message) {
        Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_self_auction_counter);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        TextView tvContent = dialog.findViewById(R.id.dialog_tv_content);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView tvConfirm = dialog.findViewById(com.aliyun.snap.R.id.tv_confirm);
        tvConfirm.setText("确认");
        tvContent.setText(message);
        tvCancel.setOnClickListener(new ClickProxy(v -> dialog.cancel()));
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
            cancelData(clickBean.id);
        }));
        dialog.show();
    }

    /**
     * Same layout as the other confirm dialogs; confirming requests pin-to-top for clickBean's id
     * through topData.
     */
    private void showTopDialog(String message) {
        Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_self_auction_counter);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        TextView tvContent = dialog.findViewById(R.id.dialog_tv_content);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView tvConfirm = dialog.findViewById(com.aliyun.snap.R.id.tv_confirm);
        tvConfirm.setText("确认");
        tvContent.setText(message);
        tvCancel.setOnClickListener(new ClickProxy(v -> dialog.cancel()));
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
            topData(clickBean.id);
        }));
        dialog.show();
    }

    /**
     * Pin-to-top request: only the server message is toasted, and the list is not reloaded on
     * either result.
     */
    private void topData(String id) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("id", id);
            YJZXHttpUtils.postData(this, "https://appapi.market.example/api2020/ask_buy/recommend", map, new NetCallback() {
                @Override
                public void onSuccess(String message) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(message));
                    if ("200".equals(JsonUtils.getReturnResultCode(message))) {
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
     * Cancels the ask-to-buy entry by id. On a "200" result it reloads this list and then posts
     * isSend 3 for other screens.
     */
    private void cancelData(String id) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("ask_buy_id", id);
            YJZXHttpUtils.postData(this, "https://appapi.market.example/api2020/ask_buy/editBuyersAskBuyCancel", map, new NetCallback() {
                @Override
                public void onSuccess(String message) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(message));
                    if ("200".equals(JsonUtils.getReturnResultCode(message))) {
                        refreshData();
                        EventBus.getDefault().post(new AskBuyStatusBean(3));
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
     * listViewFlag 0 is a first load or reload, 1 is load-more (append), and 2 is pull-to-refresh.
     * 0 and 2 take the same paths: replace the rows, reread last_page, and show the empty view
     * when no rows come back. Only 1 appends and undoes the page increment on an empty result or
     * failure.
     */
    private void getData(final int page, final int listViewFlag) {
        if (NetWork.isNetworkAvailable(mContext)) {
            // Cleared before the request so a gesture cannot start a second request for the same
            // list while this one is pending.
            canLoadData = false;
            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(page));
            map.put("ask_buy_type", "1");
            YJZXHttpUtils.getData(getLifecycleActivity(), "https://appapi.market.example/api2020/ask_buy/getMyselfAskBuyInfo", map, new NetCallback() {
                @Override
                public void onSuccess(String message) {
                    // The loading dialog is dismissed on every outcome, even though this method
                    // never shows it, so one left open by another request is closed too.
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();
                    if ("200".equals(JsonUtils.getReturnResultCode(message))) {
                        List<AskBuyListBean> list = JsonUtils.stringToNormalListWithData(message, "list", AskBuyListBean.class);
                        isVip = JsonUtils.parseIntFromData(message, "vip_is_renew");
                        int num = JsonUtils.parseIntFromData(message, "ask_buy_buyers_confirm_numbers");
                        // The host activity must be an AskBuySelfManagerActivity, as the cast
                        // assumes; it receives the count from the response to show elsewhere on
                        // that screen.
                        if (getLifecycleActivity() != null) {
                            ((AskBuySelfManagerActivity) getLifecycleActivity()).refreshNum(num);
                        }

                        if (list.size() != 0) {
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            // Load-more appends to the list the adapter already holds, so
                            // notifying is enough and last_page is left unchanged.
                            if (listViewFlag == 1) {
                                dataList.addAll(list);
                                listAdapter.notifyDataSetChanged();
                            } else {
                                // Example: a fresh load reporting 3 pages sets last_page to 3, and
                                // onLoadMore then allows pages 2 and 3.
                                last_page = JsonUtils.parseListPageAmount(message);
                                dataList.clear();
                                // The response list becomes the new backing list and is handed to
                                // the adapter again, so the adapter and dataList stay the same
                                // object for later appends.
                                dataList = list;
                                listAdapter.setDataList(dataList);
                                recyclerView.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty load-more page rolls current_page back, and the rows
                            // already shown stay. An empty fresh load clears the rows and shows
                            // the empty view.
                            if (listViewFlag == 1) {
                                current_page--;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    } else if (listViewFlag == 1) {
                        current_page--;
                    }
                }

                @Override
                public void onError(String message, int code) {
                    loadingDialog.dismiss();
                    loadFail(listViewFlag);
                    canLoadData = true;
                    onLoad();
                    // Error code 999 opens LoginActivity instead of toasting the message.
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
            loadFail(listViewFlag);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * Undoes the page increment that onLoadMore made before the request, so the next load-more
     * asks for the same page again.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    /**
     * The empty view replaces the list only when no rows are held, so a failed refresh keeps the
     * rows already shown visible.
     */
    private void setEmptyAdapter() {
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Ends both the header and footer animations, since the caller does not track which gesture
     * started the request.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }


}

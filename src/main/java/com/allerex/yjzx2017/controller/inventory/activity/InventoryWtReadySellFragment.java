/*
 * Loads a paged list of the user's idle goods from the server, shows it, and lets the user select
 * items to withdraw together, open a dialog to list one item for auction or sale, or pay a storage
 * fee that blocks an item. Page loads start from refreshData, pull-to-refresh or load-more, all go
 * through getData, and fill dataList, which the adapter shares and whose beans carry the isCheck
 * selection flags. The send button reads those flags, confirms in showHintDialog, and
 * cancelAuction posts the joined ids and then reloads page one. Adapter callbacks store the tapped
 * bean in clickBean before the dialogs or getStorageFee read it. EventBus status events reload the
 * list, but only once isLoad is true.
 */
package com.allerex.yjzx2017.controller.inventory.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellReadySellAdapter;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellUpOperateAdapter;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellManagerOperateBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSendStatusBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellUpIngBean;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellUpToSellActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellUpTpAuctionActivity;
import com.allerex.yjzx2017.controller.finance.activity.PaymentActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.order.bean.OrderRefreshStatusBean;
import com.allerex.yjzx2017.controller.order.controller.OrderManagerActivity;
import com.allerex.yjzx2017.controller.order.controller.OrderPayActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SelectPopWindow;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.TopicTextUtils;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MediumTextView;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own refresh and load-more listener, so the gestures of the SmartRefreshLayout land
 * in onRefresh and onLoadMore below.
 */
public class InventoryWtReadySellFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.inventory_wt_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.inventory_wt_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.inventory_wt_ll_empty)
    LinearLayout llEmpty;

    @BindView(R.id.big_sell_ready_sell_check)
    LinearLayout llCheckLay;
    @BindView(2131366221)
    LinearLayout llCheck;
    @BindView(2131366220)
    ImageView ivCheck;
    @BindView(2131366224)
    MediumTextView tvSend;

    private BigSellReadySellAdapter listAdapter;

    /**
     * False while a list request is in flight and true once it ends, so onRefresh and onLoadMore
     * ignore gestures that would start a second overlapping request.
     */
    private boolean canLoadData = false;
    /**
     * Page last requested; load-more raises it before the request and loadFail or an empty result
     * lowers it again, so a failed page is retried next time.
     */
    private int current_page = 1;
    /**
     * Total page count, taken only from page-one responses and used as the upper bound in
     * onLoadMore.
     */
    private int last_page = 1;
    /**
     * Shared with the adapter by setDataList, so the isCheck flags set on these beans are what
     * both the row views and the send button read.
     */
    private List<BigSellUpIngBean> dataList = new ArrayList<>();
    private String specialId = "";

    /**
     * Set from the arguments and forced true by refreshData; the EventBus handlers refresh only
     * when it is true, so a fragment that never loaded ignores status events.
     */
    public boolean isLoad = false;
    /**
     * Tracks whether every selectable row is checked; it drives the select-all icon and flips on
     * each tap of the select-all control.
     */
    private boolean checkAll = false;

    private SelectPopWindow popWindow;
    private Dialog operateDialog;
    private Dialog noticeDialog;
    /**
     * The bean whose row was tapped last; showOperateDialog, showDelayedHintDialog and
     * getStorageFee all read it, so an adapter callback must set it before any of them runs.
     */
    private BigSellUpIngBean clickBean;

    /**
     * Factory that passes the isLoad flag through the argument bundle, so the value survives the
     * fragment being recreated; onCreate reads it back.
     */
    public static InventoryWtReadySellFragment getInstance(boolean isLoad) {
        InventoryWtReadySellFragment sampleFragment = new InventoryWtReadySellFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLoad", isLoad);
        sampleFragment.setArguments(bundle);
        return sampleFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments isLoad keeps its field default of false and the first load waits for
        // refreshData.
        if (getArguments() != null) {
            isLoad = getArguments().getBoolean("isLoad", false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BigSellSendStatusBean event) {
        // Only send-status values 2, 3 and 4 trigger a reload; other values, including the 5 this
        // class posts itself, are ignored here.
        if ((event.getIsSend() == 2 || event.getIsSend() == 3 || event.getIsSend() == 4) && isLoad) {
            refreshData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(OrderRefreshStatusBean event) {
        // Reloads for order-refresh statuses 1 and 5 only.
        if ((event.status == 1 || event.status == 5) && isLoad) {
            refreshData();
        }
    }

    @Override
    protected void initListener() {
        // ClickProxy wraps each handler, so every click on the select-all control, the send button
        // and the dialog buttons passes through it.
        llCheck.setOnClickListener(new ClickProxy(view -> {
            checkAll = !checkAll;
            int checkCount = 0;
            // Selecting all skips rows that still owe a storage fee (is_exceeds 1 and a fee above
            // zero) and counts the rest; for example 5 rows with 2 owing fees gives 3 checked and
            // a button label of 撤拍(3).
            if (checkAll) {
                for (BigSellUpIngBean bean : dataList) {
                    if (bean.storage_charges.is_exceeds == 1 && bean.storage_charges.storage_fee > 0) {
                        bean.isCheck = false;
                    } else {
                        bean.isCheck = true;
                        checkCount++;
                    }
                }
                // Nothing could be selected, either because the list is empty or because every row
                // owes a fee, so the toggle is undone and the icon stays unchecked.
                if (checkCount == 0) {
                    ToastUtil.showToast("暂无可撤拍商品");
                    checkAll = false;
                } else {
                    listAdapter.notifyItemRangeChanged(0, dataList.size());
                    ivCheck.setImageResource(R.mipmap.icon_big_sell_ready_sell_on);
                }
            } else {
                // Deselecting clears every row, fee-blocked ones included, and leaves checkCount
                // at 0 so the button falls back to its plain disabled-style label below.
                for (BigSellUpIngBean bean : dataList) {
                    bean.isCheck = false;
                }
                listAdapter.notifyItemRangeChanged(0, dataList.size());
                ivCheck.setImageResource(R.mipmap.icon_big_sell_ready_sell_un);
            }
            // The label and background depend only on the count, so the zero-count case covers
            // both a failed select-all and a deselect.
            if (checkCount == 0) {
                tvSend.setText("撤拍");
                tvSend.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_update_pass_cancel));
            } else {
                tvSend.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_update_pass_confirm));
                tvSend.setText("撤拍(" + checkCount + ")");
            }
        }));

        tvSend.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the checked beans in list order; fee-blocked rows never carry isCheck,
                // so they cannot reach the withdraw request.
                List<BigSellUpIngBean> pids = new ArrayList<>();
                for (BigSellUpIngBean bean : dataList) {
                    if (bean.isCheck) {
                        pids.add(bean);
                    }
                }
                if (pids.size() != 0) {
                    showHintDialog(pids);
                } else {
                    ToastUtil.showToast("请至少选择一个产品进行撤拍");
                }
            }
        }));
    }

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy, so the two @Subscribe handlers receive
        // events for the life of the fragment.
        EventBus.getDefault().register(this);
        llCheckLay.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until getData receives a non-empty page, so an empty or failed first
        // load cannot trigger paging.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        listAdapter = new BigSellReadySellAdapter(mContext);

        // A row that owes a storage fee gets the fee notice dialog instead of the operate dialog;
        // clickBean is set first because both dialogs read it.
        listAdapter.setOnFreeClickListener((index, product) -> {
            clickBean = product;
            if (product.storage_charges.is_exceeds == 1 && product.storage_charges.storage_fee > 0) {
                showDelayedHintDialog();
            } else {
                showOperateDialog();
            }
        });
        // The pay button goes straight to the fee request for the tapped bean, skipping the notice
        // dialog.
        listAdapter.setOnPayClickListener((index, product) -> {
            // 去支付仓储费
            clickBean = product;
            getStorageFee();
        });

        listAdapter.setOnItemClickListener((index, product) -> {
            if (product.storage_charges.is_exceeds == 1 && product.storage_charges.storage_fee > 0) {
                ToastUtil.showToast("请支付仓储费后在操作！");
            } else {
                // Toggles only the tapped row, then recounts the whole list so the button label
                // and the select-all icon always match the flags.
                product.isCheck = !product.isCheck;
                listAdapter.notifyItemChanged(index);
                // Starts true and becomes false at the first selectable row left unchecked;
                // fee-blocked rows are skipped, so they never stop the select-all icon from
                // showing checked.
                checkAll = true;
                int checkCount = 0;
                for (BigSellUpIngBean bean : dataList) {
                    if (bean.storage_charges.is_exceeds == 1 && bean.storage_charges.storage_fee > 0) {
                        continue;
                    }
                    if (!bean.isCheck) {
                        checkAll = false;
                    } else {
                        checkCount++;
                    }
                }
                if (checkCount == 0) {
                    tvSend.setText("撤拍");
                    tvSend.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_update_pass_cancel));
                } else {
                    tvSend.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_update_pass_confirm));
                    tvSend.setText("撤拍(" + checkCount + ")");
                }
                if (checkAll) {
                    ivCheck.setImageResource(R.mipmap.icon_big_sell_ready_sell_on);
                } else {
                    ivCheck.setImageResource(R.mipmap.icon_big_sell_ready_sell_un);
                }
            }
        });

        initPopupWindow();

        // Loads at once only when the fragment was created with isLoad true; otherwise the first
        // refreshData call does the first load.
        if (isLoad) {
            refreshData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inventory_recycler;
    }

    /**
     * Skips the request if the fragment is not attached; otherwise it marks the fragment as
     * loaded, shows the loading dialog and requests page one with flag 0, which replaces the list.
     */
    public void refreshData() {
        if (isAdded()) {
            isLoad = true;
            loadingDialog.show();
            current_page = 1;
            getData(current_page, 0);
        }
    }

    /**
     * Asks for confirmation before withdrawing; on confirm the selected ids are joined with
     * commas, so three beans become "id1,id2,id3", and passed to cancelAuction.
     */
    private void showHintDialog(List<BigSellUpIngBean> pids) {
        Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_new_hint);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);

        MediumTextView titleTv = dialog.findViewById(R.id.dialog_tv_title);
        TextView contentTv = dialog.findViewById(R.id.dialog_tv_content);
        MediumTextView cancelTv = dialog.findViewById(R.id.tv_cancel);
        MediumTextView confirmTv = dialog.findViewById(R.id.tv_confirm);

        titleTv.setText("撤拍提示");
        contentTv.setText(TopicTextUtils.formatTextColorByIndex("撤拍后您可到 我的订单-待发货 中去操作发货，确定撤拍吗？", 6, 15, ContextCompat.getColor(mContext, R.color.password_show_finger)));
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        cancelTv.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
        }));
        confirmTv.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < pids.size(); i++) {
                if (i == 0) {
                    builder.append(pids.get(i).product_goods_id);
                } else {
                    builder.append(",").append(pids.get(i).product_goods_id);
                }
            }

            cancelAuction(builder.toString());
        }));
        dialog.show();
    }

    /**
     * Shown after a successful withdraw; the confirm button opens the order screen through
     * OrderManagerActivity.actionStart, and the cancel button only closes the dialog.
     */
    private void showCancelSuccessDialog() {
        Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_new_hint);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);

        MediumTextView titleTv = dialog.findViewById(R.id.dialog_tv_title);
        TextView contentTv = dialog.findViewById(R.id.dialog_tv_content);
        MediumTextView cancelTv = dialog.findViewById(R.id.tv_cancel);
        MediumTextView confirmTv = dialog.findViewById(R.id.tv_confirm);

        titleTv.setText("撤拍成功");
        cancelTv.setText("暂不发货");
        confirmTv.setText("前往发货");
        contentTv.setText(TopicTextUtils.formatTextColorByIndex("您可前往 我的订单-待发货 去发货", 4, 13, ContextCompat.getColor(mContext, R.color.password_show_finger)));
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        cancelTv.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
        }));
        confirmTv.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
            OrderManagerActivity.actionStart(mContext, 2, 0, 0);
        }));
        dialog.show();
    }

    /**
     * Builds a full-screen dialog with a four-column grid holding two actions, type 8 labelled 上拍
     * and type 7 labelled 上大卖场; tapping either closes the dialog and opens the matching screen for
     * clickBean.
     */
    private void showOperateDialog() {
        operateDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        operateDialog.setContentView(R.layout.dialog_big_sell_up_manager);
        operateDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        operateDialog.setCanceledOnTouchOutside(true);

        TextView cancelTv = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_cancel);
        TextView llBackground = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_bg);
        RecyclerView recyclerView = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_recycler);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        recyclerView.setLayoutManager(layoutManager);
        BigSellUpOperateAdapter operateAdapter = new BigSellUpOperateAdapter(mContext);
        // Local list for the dialog's adapter; it shadows the fragment's dataList field and does
        // not touch the main list.
        List<BigSellManagerOperateBean> dataList = new ArrayList<>();
        dataList.add(new BigSellManagerOperateBean(8, "上拍"));
        dataList.add(new BigSellManagerOperateBean(7, "上大卖场"));
        operateAdapter.setDataList(dataList);
        recyclerView.setAdapter(operateAdapter);
        operateAdapter.notifyDataSetChanged();

        operateAdapter.setOnItemClickListener(type -> {
            operateDialog.cancel();
            switch (type) {
                case 7:
                    Intent intent1 = new Intent(mContext, BigSellUpToSellActivity.class);
                    // The sale screen gets more extras than the auction screen below, such as
                    // type, start price and bargain type, and a description built from the whole
                    // bean.
                    intent1.putExtra("type", clickBean.product_goods_autonomously_status);
                    intent1.putExtra("id", clickBean.product_goods_id);
                    intent1.putExtra("pic", clickBean.product_goods_picture_list);
                    intent1.putExtra("name", clickBean.product_goods_name);
                    intent1.putExtra("price", clickBean.product_goods_start_price);
                    intent1.putExtra("priceType", clickBean.product_goods_bargain_type);
                    intent1.putExtra("companyId", clickBean.product_goods_rating_type + "");
                    intent1.putExtra("score", clickBean.product_goods_rating_score + "");
                    intent1.putExtra("desc", Util.getDescription(mContext, clickBean));
                    mContext.startActivity(intent1);
                    break;
                case 8:
                    Intent intent2 = new Intent(mContext, BigSellUpTpAuctionActivity.class);
                    intent2.putExtra("id", clickBean.product_goods_id);
                    intent2.putExtra("pic", clickBean.product_goods_picture_list);
                    intent2.putExtra("name", clickBean.product_goods_name);
                    intent2.putExtra("companyId", clickBean.product_goods_rating_type + "");
                    intent2.putExtra("score", clickBean.product_goods_rating_score + "");
                    // The auction screen's description is built from the bean's description and
                    // box description fields instead of from the whole bean.
                    intent2.putExtra("desc", Util.getSelfDescription(mContext, clickBean.product_goods_description, clickBean.product_goods_box_description));
                    mContext.startActivity(intent2);
                    break;
                default:
                    break;
            }
        });

        llBackground.setOnClickListener(new ClickProxy(view -> operateDialog.cancel()));
        cancelTv.setOnClickListener(new ClickProxy(view -> operateDialog.cancel()));

        operateDialog.show();
    }

    private void initPopupWindow() {
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        int screenHeight = metrics.heightPixels;
        int allViewHeight = screenHeight / 2;
        popWindow = new SelectPopWindow(mContext);
        popWindow.setHeight(allViewHeight);
        popWindow.setAnimationStyle(R.style.popupAnimation);
    }

    /**
     * Shows the server-supplied payment remark of clickBean; confirming closes the notice and
     * starts the same fee request as the pay button.
     */
    private void showDelayedHintDialog() {
        noticeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noticeDialog.setContentView(R.layout.dialog_ready_sell_hint);
        noticeDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noticeDialog.setCanceledOnTouchOutside(true);

        ImageView closeIV = noticeDialog.findViewById(R.id.dialog_ready_sell_hint_close);
        TextView contentTv = noticeDialog.findViewById(R.id.dialog_ready_sell_hint_content);
        TextView confirmTv = noticeDialog.findViewById(R.id.dialog_ready_sell_hint_confirm);
        contentTv.setText(clickBean.storage_charges.storage_fee_pay_remark);

        confirmTv.setOnClickListener(new ClickProxy(v -> {
            noticeDialog.cancel();
            getStorageFee();
        }));

        closeIV.setOnClickListener(new ClickProxy(v -> {
            noticeDialog.cancel();
        }));

        noticeDialog.show();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // While a request is running, the gesture does nothing here and the footer is closed later
        // by onLoad when that request ends.
        if (canLoadData) {
            // For example, on page 2 of 3 this asks for page 3 with flag 1, which appends; on page
            // 3 of 3 it only shows the end-of-list toast and closes the footer.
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
        // Pull-to-refresh asks for page one with flag 2, which replaces the list like flag 0 but
        // without the loading dialog; if a request is already running the header is closed at
        // once.
        if (canLoadData) {
            current_page = 1;
            getData(current_page, 2);
        } else {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * Posts the comma-joined ids; on a 200 result it shows the success dialog and reloads page one
     * with flag 0, which also resets the send button label.
     */
    private void cancelAuction(String pid) {
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("product_ids", pid);

        YJZXHttpUtils.postData(this, "https://appapi.example/api2020/sell/manage/back_out", params, new NetCallback() {
            @Override
            public void onSuccess(String s) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(s))) {
                    showCancelSuccessDialog();
                    current_page = 1;
                    getData(current_page, 0);
                }
            }

            @Override
            public void onError(String s, int e) {
                loadingDialog.dismiss();
                ToastUtil.showToast(s);
            }
        });
    }

    /**
     * 获取仓储费用
     */
    private void getStorageFee() {
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        // The bean's product_goods_id is sent as the order id of the fee request.
        params.put("order_id", clickBean.product_goods_id);
        YJZXHttpUtils.postData(this, "https://appapi.example/api2020/order/entrust_storage/fee", params, new NetCallback() {
            @Override
            public void onSuccess(String s) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(s))) {
                    int type = JsonUtils.parseIntFromData(s, "type");
                    // A response type of 1 opens OrderPayActivity with the fee amount and order
                    // number taken from the response; any other type opens PaymentActivity with
                    // the fee from the local bean and a service price of 0. Both send order type
                    // 9.
                    if (type == 1) {
                        Intent intent = new Intent(mContext, OrderPayActivity.class);
                        intent.putExtra("money", JsonUtils.parseIntFromData(s, "storage_charges"));
                        intent.putExtra("orderType", 9);
                        intent.putExtra("orderNumber", JsonUtils.parseStringFromData(s, "order_number"));
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, PaymentActivity.class);
                        intent.putExtra("current_price", clickBean.storage_charges.storage_fee);
                        intent.putExtra("service_price", 0);
                        intent.putExtra("order_id", JsonUtils.parseStringFromData(s, "order_number"));
                        intent.putExtra("order_type", 9);
                        mContext.startActivity(intent);
                    }
                } else {
                    // Non-200 results show the server's message, while network errors show the
                    // error text from the callback.
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(s));
                }
            }

            @Override
            public void onError(String s, int e) {
                loadingDialog.dismiss();
                ToastUtil.showToast(s);
            }
        });
    }

    /**
     * 删除拍品
     */
    private void deleteData(String id) {
        if (!NetWork.isNetworkAvailable(mContext)) {
            return;
        }

        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);

        YJZXHttpUtils.postData(this, "https://appapi.example/api2020/sell/manage/mall/del", map, new NetCallback() {
            @Override
            public void onSuccess(String s) {
                loadingDialog.dismiss();
                ToastUtil.showToast(JsonUtils.getReturnResultMessage(s));
                if ("200".equals(JsonUtils.getReturnResultCode(s))) {
                    refreshData();
                }
            }

            @Override
            public void onError(String s, int e) {
                loadingDialog.dismiss();
                ToastUtil.showToast(s);
            }
        });
    }

    /**
     * 上架商品
     */
    private void upAuctionData(String id) {
        if (!NetWork.isNetworkAvailable(mContext)) {
            return;
        }
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("special_id", specialId);

        YJZXHttpUtils.postData(this, "https://appapi.example/api2020/sell/manage/auction/on", map, new NetCallback() {
            @Override
            public void onSuccess(String s) {
                loadingDialog.dismiss();
                ToastUtil.showToast(JsonUtils.getReturnResultMessage(s));
                if ("200".equals(JsonUtils.getReturnResultCode(s))) {
                    refreshData();
                    EventBus.getDefault().post(new BigSellSendStatusBean(5));
                }
            }

            @Override
            public void onError(String s, int e) {
                loadingDialog.dismiss();
                ToastUtil.showToast(s);
            }
        });
    }

    /**
     * 请求闲置商品列表数据
     */
    private void getData(final int page, final int listViewFlag) {
        // Offline, it fails the same way as a network error: it undoes a load-more page step,
        // shows the empty view if nothing is listed, and closes the refresh header and footer so
        // the gestures work again.
        if (!NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.dismiss();
            loadFail(listViewFlag);
            canLoadData = true;
            onLoad();
            return;
        }

        // Blocks further refresh and load-more gestures until one of the callbacks below sets it
        // back to true.
        canLoadData = false;

        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));

        YJZXHttpUtils.getData(this, "https://appapi.example/api2020/sell/manage/list/idle", params, new NetCallback() {
            @Override
            public void onSuccess(String s) {
                loadingDialog.dismiss();
                // The header and footer close before the result is checked, so they close on every
                // path, including non-200 codes.
                canLoadData = true;
                onLoad();
                if ("200".equals(JsonUtils.getReturnResultCode(s))) {
                    List<BigSellUpIngBean> newList = JsonUtils.stringToNormalListWithData(s, "list", BigSellUpIngBean.class);
                    // Any non-empty page resets select-all to off; on replacing loads, the send
                    // button also goes back to its zero-count label, because the new beans start
                    // unchecked.
                    if (newList.size() != 0) {
                        checkAll = false;
                        ivCheck.setImageResource(R.mipmap.icon_big_sell_ready_sell_un);
                        llEmpty.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        smartRefreshLayout.setEnableLoadMore(true);
                        if (listViewFlag == 1) {
                            dataList.addAll(newList);
                            listAdapter.notifyDataSetChanged();
                        } else {
                            tvSend.setText("撤拍");
                            tvSend.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_update_pass_cancel));
                            // Only replacing loads update last_page, so the page count stays at
                            // its page-one value while paging.
                            last_page = JsonUtils.parseListPageAmount(s);
                            dataList.clear();
                            // The field now points at the new list and setDataList hands that same
                            // list to the adapter, so the adapter and the fragment keep sharing
                            // one list.
                            dataList = newList;
                            listAdapter.setDataList(dataList);
                            recyclerView.setAdapter(listAdapter);
                            listAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty page while paging steps current_page back, so the same page is
                        // asked for on the next load-more; an empty replacing load clears the list
                        // and shows the empty view.
                        if (listViewFlag == 1) {
                            current_page = current_page - 1;
                        } else {
                            dataList.clear();
                            setEmptyAdapter();
                        }
                    }
                }
            }

            @Override
            public void onError(String s, int e) {
                loadingDialog.dismiss();
                loadFail(listViewFlag);
                canLoadData = true;
                onLoad();
                // Error code 999 opens LoginActivity instead of showing the error text.
                if (e == 999) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.showToast(s);
                }
            }
        });
    }


    /**
     * Undoes the page increment that onLoadMore made for a failed load-more, then shows the empty
     * view if nothing is listed; a list that already has rows stays visible.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page = current_page - 1;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        // Only an empty list switches to the empty view; a non-empty list is left showing, so a
        // failed refresh keeps the old rows visible.
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载完成
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }
}

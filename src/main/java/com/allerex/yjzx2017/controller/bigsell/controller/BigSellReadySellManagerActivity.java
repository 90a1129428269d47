/*
 * Shows the user's ready-to-sell items as a paged list with pull-to-refresh and load-more, and
 * lets them withdraw several at once or act on a single item. `initData` wires the refresh layout
 * and adapter, then `refreshData` calls `getData`, which replaces `dataList` on page 1 and appends
 * to it on later pages. A successful operation, or certain EventBus events, resets to page 1 and
 * fetches again. The adapter callbacks store the tapped item in `clickBean` before opening any
 * dialog or starting any request that reads it. Items with `is_exceeds == 1` and a positive
 * `storage_fee` cannot be selected and are sent to the storage-fee payment flow instead.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.app.Dialog;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.account.adapter.AccountEntrustBackTypeAdapter;
import com.allerex.yjzx2017.controller.account.bean.AccountEntrustTypeBean;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellReadySellAdapter;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellUpOperateAdapter;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellManagerOperateBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSendStatusBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellUpIngBean;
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
import com.allerex.yjzx2017.utils.SystemUtil;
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
 * Screen titled "待售中". It implements `OnRefreshLoadMoreListener` so the `SmartRefreshLayout` can
 * call back into `onRefresh` and `onLoadMore` once it is registered in `initData`.
 */
public class BigSellReadySellManagerActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.auction_manager_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.auction_manager_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.auction_manager_ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.big_sell_ready_sell_check)
    LinearLayout llCheckLay;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.ll_check)
    LinearLayout llCheck;
    @BindView(R.id.tv_send)
    MediumTextView tvSend;

    /**
     * Gates pull-to-refresh and load-more. `getData` sets it to false while a request is in flight
     * and back to true once a response, an error or the offline branch has been handled, so
     * gestures made during a request are ignored.
     */
    private boolean canLoadData = false;
    /**
     * Counter that tags each `getData` request so that only the newest one applies its result. For
     * example, a pull-refresh takes id 3 and an EventBus reload then takes id 4; when the response
     * for 3 arrives, 3 != 4 and it is dropped.
     */
    private int dataRequestId = 0;

    /**
     * `current_page` is the page most recently requested and is rolled back when a load-more
     * fails. `last_page` is updated only from page-1 (refresh) responses and is the limit
     * `onLoadMore` checks against.
     */
    private int current_page = 1, last_page = 1;
    /**
     * On refresh this field is reassigned to the parsed list and handed to the adapter again, so
     * the field and the adapter's list must be kept in step.
     */
    private List<BigSellUpIngBean> dataList = new ArrayList<>();
    /**
     * Built in `initPopupWindow` at half the screen height with the popup animation style.
     */
    private SelectPopWindow popWindow;
    private BigSellReadySellAdapter listAdapter;
    /**
     * Shared by `showDelayedHintDialog` and `showNoticeDialog`; each call replaces it, and the
     * click handlers cancel whichever dialog was created last.
     */
    private Dialog noticeDialog;
    private Dialog operateDialog;

    /**
     * Replaced wholesale by each successful `getSpecialData` response; the bottom sheet reads
     * entries from it by adapter position.
     */
    private List<AccountEntrustTypeBean> specialList = new ArrayList<AccountEntrustTypeBean>();
    private AccountEntrustBackTypeAdapter specialAdapter;

    /**
     * Item from the most recent free-click or pay-click. Every later dialog and request for a
     * single item (operations, storage fee, list on auction, delete) reads its id and fields from
     * here.
     */
    private BigSellUpIngBean clickBean;
    /**
     * Used only to build the confirmation text shown after a session is picked.
     */
    private String specialName;

    //是否全选
    private boolean checkAll = false;

    //专场id
    private String specialId = "";

    @Override
    protected void initStatusBar() {
        // Status-bar styling hook from `BaseActivity`; here it switches to a light status bar.
        SystemUtil.setLightStatusBar(this);
    }

    /**
     * EventBus操作类型通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BigSellSendStatusBean bean) {
        // Only statuses 2, 3 and 4 reload. The status 5 that `upAuctionData` posts from this
        // screen is ignored here, so that operation does not load the list twice.
        if (bean.getIsSend() == 2 || bean.getIsSend()==3||bean.getIsSend()==4) {
            // Type 0 means replace the list from page 1. Unlike `refreshData`, this path shows no
            // loading dialog.
            current_page = 1;
            getData(current_page, 0);
        }
    }

    /**
     * EventBus订单状态通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(OrderRefreshStatusBean bean) {
        // Order status 1 or 5 reloads page 1 so that changed items leave or re-enter the list.
        if (bean.status == 1 || bean.status == 5) {
            current_page = 1;
            getData(current_page, 0);
        }
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
        // Toggles select-all. `count` counts only the items that end up selected, and it drives
        // the withdraw button's label and background below.
        llCheck.setOnClickListener(new ClickProxy(v -> {
            checkAll = !checkAll;
            int count = 0;
            if (checkAll) {
                for (BigSellUpIngBean bean : dataList) {
                    // Items that still owe a storage fee are forced to unselected even under
                    // select-all; only the other items are counted and checked.
                    if (bean.storage_charges.is_exceeds == 1 && bean.storage_charges.storage_fee > 0) {
                        bean.isCheck = false;
                    } else {
                        count++;
                        bean.isCheck = true;
                    }
                }
                // If nothing is selectable, `checkAll` is reset to false so the next tap tries to
                // select all again instead of clearing.
                if (count == 0) {
                    ToastUtil.showToast("暂无可撤拍商品");
                    checkAll = false;
                } else {
                    // Redraws every row so that the checkbox state changed above becomes visible.
                    listAdapter.notifyItemRangeChanged(0, dataList.size());
                    ivCheck.setImageResource(R.mipmap.icon_big_sell_ready_sell_on);
                }
            }
            else {
                // Clearing selection leaves `count` at 0, so the button falls back to its plain
                // "撤拍" label and cancel-style background.
                for (BigSellUpIngBean bean : dataList) {
                    bean.isCheck = false;
                }
                listAdapter.notifyItemRangeChanged(0, dataList.size());
                ivCheck.setImageResource(R.mipmap.icon_big_sell_ready_sell_un);
            }
            // For example, with five items of which two owe a fee, select-all gives `count == 3`
            // and the button reads "撤拍(3)".
            if (count == 0) {
                tvSend.setText("撤拍");
                tvSend.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_update_pass_cancel));
            } else {
                tvSend.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_update_pass_confirm));
                tvSend.setText("撤拍(" + count + ")");
            }
        }));

        // Collects the checked items in list order and asks for confirmation before withdrawing
        // them.
        tvSend.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //撤拍
                List<BigSellUpIngBean> list = new ArrayList<>();
                for (BigSellUpIngBean bean : dataList) {
                    if (bean.isCheck) {
                        list.add(bean);
                    }
                }

                // An empty selection shows a toast and sends no request.
                if (list.size() == 0) {
                    ToastUtil.showToast("请至少选择一个产品进行撤拍");
                } else {
                    showHintDialog(list);
                }
            }
        }));
    }

    @Override
    protected void initData() {
        // Shows the select-all and withdraw bar that this screen uses within the layout.
        llCheckLay.setVisibility(View.VISIBLE);
        // Registers for the two `messageEventBus` subscribers; `onDestroy` unregisters.
        EventBus.getDefault().register(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more starts disabled and is turned on by the first non-empty page in `getData`.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        listAdapter = new BigSellReadySellAdapter(mContext);

        // Free-click path: an item that owes a fee gets the storage-fee hint (which leads to
        // `getStorageFee`); any other item gets the operations dialog.
        listAdapter.setOnFreeClickListener((pos, bean) -> {
            clickBean = bean;
            if (bean.storage_charges.is_exceeds == 1 && bean.storage_charges.storage_fee > 0) {
                showDelayedHintDialog();
            } else {
                showOperateDialog();
            }
        });
        // Pay-click goes straight to the fee request for the tapped item.
        listAdapter.setOnPayClickListener(new BigSellReadySellAdapter.OnPayClickListener() {
            @Override
            public void onPay(int position, BigSellUpIngBean bean) {
                clickBean = bean;
                getStorageFee();
            }
        });
        // Row tap toggles selection for items not owing a fee, then recounts the whole list to
        // update the button and the select-all icon.
        listAdapter.setOnItemClickListener((pos, bean) -> {
            if (bean.storage_charges.is_exceeds == 1 && bean.storage_charges.storage_fee > 0) {
                ToastUtil.showToast("请支付仓储费后在操作！");
            } else {
                bean.isCheck = !bean.isCheck;
                listAdapter.notifyItemChanged(pos);

                // `checkAll` starts true and any selectable but unchecked item clears it. For
                // example, A checked, B owing a fee, C unchecked gives `count == 1` and `checkAll
                // == false`.
                checkAll = true;
                int count = 0;
                for (BigSellUpIngBean b : dataList) {
                    if (b.storage_charges.is_exceeds == 1 && b.storage_charges.storage_fee > 0) {
                        //待付仓储费的商品不参与统计
                    } else {
                        if (b.isCheck) {
                            count++;
                        } else {
                            checkAll = false;
                        }
                    }
                }
                if (count == 0) {
                    tvSend.setText("撤拍");
                    tvSend.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_update_pass_cancel));
                } else {
                    tvSend.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_update_pass_confirm));
                    tvSend.setText("撤拍(" + count + ")");
                }

                if (checkAll) {
                    ivCheck.setImageResource(R.mipmap.icon_big_sell_ready_sell_on);
                } else {
                    ivCheck.setImageResource(R.mipmap.icon_big_sell_ready_sell_un);
                }
            }
        });

        // Sets up the popup before the first load.
        initPopupWindow();

        // Initial load of page 1 with the loading dialog shown.
        refreshData();
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("待售中");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_auction_manager_list;
    }

    @Override
    public void onDestroy() {
        // Unregisters before `super.onDestroy()` so no event is delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Confirmation for a batch withdraw; confirming sends every selected item's id in one request.
     */
    private void showHintDialog(final List<BigSellUpIngBean> list) {
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_new_hint);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        MediumTextView title = dialog.findViewById(R.id.dialog_tv_title);
        TextView content = dialog.findViewById(R.id.dialog_tv_content);
        MediumTextView cancel = dialog.findViewById(R.id.tv_cancel);
        MediumTextView confirm = dialog.findViewById(R.id.tv_confirm);
        title.setText("撤拍提示");
        content.setText(TopicTextUtils.formatTextColorByIndex("撤拍后您可到 我的订单-待发货 中去操作发货，确定撤拍吗？", 6, 15, ContextCompat.getColor(mContext, R.color.password_show_finger)));
        content.setMovementMethod(LinkMovementMethod.getInstance());
        cancel.setOnClickListener(new ClickProxy(v -> dialog.cancel()));
        // The dialog is closed before the request starts; `cancelAuction` shows its own loading
        // dialog.
        confirm.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
            StringBuilder builder = new StringBuilder();
            // Joins the ids with commas and no trailing comma. For example, ids 11, 12 and 13 give
            // "11,12,13".
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    builder.append(list.get(i).product_goods_id);
                } else {
                    builder.append(",");
                    builder.append(list.get(i).product_goods_id);
                }
            }
            cancelAuction(builder.toString());
        }));
        dialog.show();
    }

    /**
     * Shown after a successful withdraw; "前往发货" opens `OrderManagerActivity`, while the other
     * button only closes the dialog.
     */
    private void showCancelSuccessDialog() {
        Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_new_hint);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        MediumTextView title = dialog.findViewById(R.id.dialog_tv_title);
        TextView content = dialog.findViewById(R.id.dialog_tv_content);
        MediumTextView cancel = dialog.findViewById(R.id.tv_cancel);
        MediumTextView confirm = dialog.findViewById(R.id.tv_confirm);

        title.setText("撤拍成功");
        cancel.setText("暂不发货");
        confirm.setText("前往发货");
        content.setText(TopicTextUtils.formatTextColorByIndex("您可前往 我的订单-待发货 去发货", 4, 13, ContextCompat.getColor(mContext, R.color.password_show_finger)));
        content.setMovementMethod(LinkMovementMethod.getInstance());
        cancel.setOnClickListener(new ClickProxy(v -> dialog.cancel()));
        confirm.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
            OrderManagerActivity.actionStart(mContext, 2, 0, 0);
        }));
        dialog.show();
    }

    /**
     * Full-screen operations sheet for `clickBean`. Tapping the background view or the cancel view
     * closes it, and picking an option also closes it before acting.
     */
    private void showOperateDialog() {
        operateDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        operateDialog.setContentView(R.layout.dialog_big_sell_up_manager);
        operateDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        operateDialog.setCanceledOnTouchOutside(true);
        TextView cancel = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_cancel);
        TextView bg = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_bg);
        RecyclerView recyclerView = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_recycler);

        // Four columns, so both options sit in a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));

        BigSellUpOperateAdapter adapter = new BigSellUpOperateAdapter(mContext);
        List<BigSellManagerOperateBean> list = new ArrayList<>();
        // The codes 8 and 7 given here are the values `clickItem` receives, and they must match
        // the cases in the switch below.
        list.add(new BigSellManagerOperateBean(8, "上拍"));
        list.add(new BigSellManagerOperateBean(7, "上大卖场"));
        adapter.setDataList(list);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        adapter.setOnItemClickListener(new BigSellUpOperateAdapter.OnItemClickListener() {
            @Override
            public void clickItem(int status) {
                operateDialog.cancel();
                switch (status) {
                    case 7:
                        // Code 7 opens `BigSellUpToSellActivity` with the tapped item's type, id,
                        // pictures, name, start price, bargain type and a description from
                        // `Util.getDescription`.
                        Intent intent = new Intent(mContext, BigSellUpToSellActivity.class);
                        intent.putExtra("type", clickBean.product_goods_autonomously_status);
                        intent.putExtra("id", clickBean.product_goods_id);
                        intent.putExtra("pic", clickBean.product_goods_picture_list);
                        intent.putExtra("name",clickBean.product_goods_name);
                        intent.putExtra("price", clickBean.product_goods_start_price);
                        intent.putExtra("priceType", clickBean.product_goods_bargain_type);
                        intent.putExtra("desc", Util.getDescription(mContext, clickBean));
                        mContext.startActivity(intent);
                        break;
                    case 8:
                        // Code 8 first fetches the sessions the item can go to; the picker opens
                        // only if that request succeeds.
                        getSpecialData();
                        break;
                }
            }
        });

        bg.setOnClickListener(new ClickProxy(v -> operateDialog.cancel()));
        cancel.setOnClickListener(new ClickProxy(v -> operateDialog.cancel()));
        operateDialog.show();
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Shows the loading dialog here; `getData` dismisses it on every response path, including
        // offline.
        loadingDialog.show();
        current_page = 1;
        getData(current_page, 0);
    }

    /**
     * Sizes the popup to half the display height in pixels, for example 1920 px gives 960.
     */
    private void initPopupWindow() {
        int height = getResources().getDisplayMetrics().heightPixels;
        popWindow = new SelectPopWindow(mContext);
        popWindow.setHeight(height / 2);
        popWindow.setAnimationStyle(R.style.popupAnimation);
    }

    /**
     * Session picker. A new adapter is built on each call over the current `specialList`, so it
     * always shows the latest response.
     */
    private void showBottomPopupWindow() {
        final BottomSheetDialog dialog = new BottomSheetDialog(mContext, R.style.BottomSheetStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.wheel_view, null);
        RecyclerView recyclerView = view.findViewById(R.id.lv_area);

        dialog.setContentView(view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        specialAdapter = new AccountEntrustBackTypeAdapter(mContext, specialList);
        recyclerView.setAdapter(specialAdapter);

        // The parent of the inflated view is the bottom sheet container, which exists only after
        // `setContentView` above; this is why the behavior lookup must come after that call.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        // Measures the content at its natural size and uses that as the peek height, so the sheet
        // opens showing its full content rather than a default partial height.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        behavior.setPeekHeight(view.getMeasuredHeight());

        // Stores the chosen session's id and name, closes the sheet, then asks for confirmation
        // with type 1 (list on auction).
        specialAdapter.setOnItemClickListener((pos, data) -> {
            specialId = specialList.get(pos).special_id;
            specialName = specialList.get(pos).special_name;
            dialog.dismiss();
            showNoticeDialog(1, "“" + clickBean.product_goods_name + "”确认选择上拍到“" + specialName + "”吗？");
        });
        dialog.show();
    }

    /**
     * Hint for an item that owes a fee. It shows the server's remark, and confirming starts the
     * fee request for `clickBean`.
     */
    private void showDelayedHintDialog() {
        noticeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noticeDialog.setContentView(R.layout.dialog_ready_sell_hint);
        noticeDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noticeDialog.setCanceledOnTouchOutside(true);
        ImageView close = noticeDialog.findViewById(R.id.dialog_ready_sell_hint_close);
        TextView textView = noticeDialog.findViewById(R.id.dialog_ready_sell_hint_content);
        TextView confirm = noticeDialog.findViewById(R.id.dialog_ready_sell_hint_confirm);
        textView.setText(clickBean.storage_charges.storage_fee_pay_remark);
        confirm.setOnClickListener(new ClickProxy(v -> {
            noticeDialog.cancel();
            getStorageFee();
        }));
        close.setOnClickListener(new ClickProxy(v -> noticeDialog.cancel()));
        noticeDialog.show();
    }

    /**
     * 二次确认弹窗，type为1时上拍，为2时删除
     */
    private void showNoticeDialog(final int type, String text) {
        // Reassigns the shared `noticeDialog`, so the listeners below cancel this instance.
        noticeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noticeDialog.setContentView(R.layout.dialog_notice);
        noticeDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noticeDialog.setCanceledOnTouchOutside(true);
        Button dialog_cancel = noticeDialog.findViewById(R.id.dialog_notice_cancle);
        Button dialog_confirm = noticeDialog.findViewById(R.id.dialog_notice_confirm);
        TextView content = noticeDialog.findViewById(R.id.dialog_notice_content);
        content.setText(text);
        dialog_confirm.setOnClickListener(new ClickProxy(v -> {
            noticeDialog.cancel();
            // Any type other than 1 or 2 just closes the dialog.
            if (type == 1) {
                upAuctionData(clickBean.product_goods_id);
            } else if (type == 2) {
                deleteData(clickBean.product_goods_id);
            }
        }));
        dialog_cancel.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.cancel();
            }
        }));
        noticeDialog.show();
    }

    /**
     * Ignored while a request is pending. Once `current_page` reaches `last_page`, it shows
     * "已经到底啦~" and stops the footer animation instead of requesting.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        //加载更多
        if (canLoadData) {
            if (current_page < last_page) {
                // The page is advanced before the request; `getData` and `loadFail` step it back
                // if the page fails or comes back empty.
                current_page++;
                getData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //下拉刷新
        if (canLoadData) {
            // Type 2 follows the replace path in `getData`, the same as type 0, but without the
            // loading dialog.
            current_page = 1;
            getData(current_page, 2);
        }
    }

    /**
     * 获取专场列表数据
     */
    private void getSpecialData() {
        // Loads the sessions available for `clickBean`. On a 200 response it replaces
        // `specialList` and opens the picker; any other code or error shows nothing.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", clickBean.product_goods_id);
        YJZXHttpUtils.getData(this, "https://appapi.auction.example/api2020/sell/manage/valid/special", params, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                    specialList = JsonUtils.stringToNormalList(response, AccountEntrustTypeBean.class);
                    showBottomPopupWindow();
                }
            }

            @Override
            public void onError(String errorMessage, int errorCode) {

            }
        });
    }

    /**
     * Withdraws the comma-joined ids from `showHintDialog`. On success it shows the success dialog
     * and reloads page 1; an error is shown as a toast.
     */
    private void cancelAuction(String id) {
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("product_ids", id);
        YJZXHttpUtils.postData(this, "https://appapi.auction.example/api2020/sell/manage/back_out", params, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                    showCancelSuccessDialog();
                    current_page = 1;
                    getData(current_page, 0);
                }
            }

            @Override
            public void onError(String errorMessage, int errorCode) {
                loadingDialog.dismiss();
                ToastUtil.showToast(errorMessage);
            }
        });
    }

    /**
     * Requests the storage-fee order for `clickBean`, sending its goods id as `order_id`. A 200
     * response opens one of two payment screens; any other code shows the server message.
     */
    private void getStorageFee() {
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", clickBean.product_goods_id);
        YJZXHttpUtils.postData(this, "https://appapi.auction.example/api2020/order/entrust_storage/fee", params, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                    // When the server's `type` is 1, the amount comes from the response; otherwise
                    // `PaymentActivity` gets the fee held locally on `clickBean`. Both paths pass
                    // order type 9 and the returned order number.
                    if (JsonUtils.parseIntFromData(response, "type") == 1) {
                        Intent intent = new Intent(mContext, OrderPayActivity.class);
                        intent.putExtra("money", JsonUtils.parseIntFromData(response, "storage_charges"));
                        intent.putExtra("orderType", 9);
                        intent.putExtra("orderNumber", JsonUtils.parseStringFromData(response, "order_number"));
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, PaymentActivity.class);
                        intent.putExtra("current_price", clickBean.storage_charges.storage_fee);
                        intent.putExtra("service_price", 0);
                        intent.putExtra("order_id", JsonUtils.parseStringFromData(response, "order_number"));
                        intent.putExtra("order_type", 9);
                        mContext.startActivity(intent);
                    }
                } else {
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(response));
                }
            }

            @Override
            public void onError(String errorMessage, int errorCode) {
                loadingDialog.dismiss();
                ToastUtil.showToast(errorMessage);
            }
        });
    }

    /**
     * 删除数据
     */
    private void deleteData(String id) {
        // When offline, nothing happens and no message is shown.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("id", id);
            YJZXHttpUtils.postData(this, "https://appapi.auction.example/api2020/sell/manage/mall/del", params, new NetCallback() {
                @Override
                public void onSuccess(String response) {
                    loadingDialog.dismiss();
                    // The server message is shown whether or not the delete succeeded; only a 200
                    // reloads the list.
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(response));
                    if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                        refreshData();
                    }
                }

                @Override
                public void onError(String errorMessage, int errorCode) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(errorMessage);
                }
            });
        }
    }

    /**
     * 上拍
     */
    private void upAuctionData(String id) {
        // Lists `clickBean` on auction in the session that the picker stored in `specialId`. When
        // offline, nothing happens.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("id", id);
            params.put("special_id", specialId);
            YJZXHttpUtils.postData(this, "https://appapi.auction.example/api2020/sell/manage/auction/on", params, new NetCallback() {
                @Override
                public void onSuccess(String response) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(response));
                    if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                        refreshData();
                        // Notifies other subscribers. This screen's own subscriber ignores status
                        // 5, so `refreshData` above is the only reload here.
                        EventBus.getDefault().post(new BigSellSendStatusBean(5));
                    }
                }

                @Override
                public void onError(String errorMessage, int errorCode) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(errorMessage);
                }
            });
        }
    }

    /**
     * 获取数据
     *
     * @param page 页码
     * @param type 列表操作类型，1为加载更多
     */
    private void getData(final int page, final int type) {
        // Tags this call before the network check, so even an offline call makes responses from
        // any earlier request stale.
        final int requestId = ++dataRequestId;
        if (NetWork.isNetworkAvailable(mContext)) {
            canLoadData = false;
            HashMap<String, String> params = new HashMap<>();
            params.put("page", String.valueOf(page));
            YJZXHttpUtils.getData(this, "https://appapi.auction.example/api2020/sell/manage/list/idle", params, new NetCallback() {
                @Override
                public void onSuccess(String response) {
                    // A stale response returns before touching the loading dialog, `canLoadData`
                    // or the list, leaving them to the newest request.
                    if (requestId != dataRequestId) {
                        return;
                    }
                    loadingDialog.dismiss();
                    canLoadData = true;
                    // Stops both the header and footer animations, whichever one started this
                    // load.
                    onLoad();
                    if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                        List<BigSellUpIngBean> list = JsonUtils.stringToNormalListWithData(response, "list", BigSellUpIngBean.class);
                        // A non-empty page resets select-all, hides the empty view and enables
                        // load-more.
                        if (list.size() != 0) {
                            checkAll = false;
                            ivCheck.setImageResource(R.mipmap.icon_big_sell_ready_sell_un);
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            // Load-more appends the page as is. `last_page` and the withdraw
                            // button keep their values, and existing selections are preserved.
                            if (type == 1) {
                                //加载更多
                                dataList.addAll(list);
                                listAdapter.notifyDataSetChanged();
                            } else {
                                //刷新
                                tvSend.setText("撤拍");
                                tvSend.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_update_pass_cancel));
                                // The page count is read only on refresh, so `last_page` reflects
                                // the server at the last page-1 load.
                                last_page = JsonUtils.parseListPageAmount(response);
                                // The old list is cleared before the field points to the new one,
                                // and the adapter is reattached, so the RecyclerView rebuilds from
                                // the new list.
                                dataList.clear();
                                dataList = list;
                                listAdapter.setDataList(dataList);
                                recyclerView.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                        } else {
                            //没有数据
                            if (type == 1) {
                                // An empty later page rolls the page back. For example, a
                                // load-more that requested page 3 sets it back to 2, so the next
                                // pull asks for 3 again.
                                current_page--;
                            } else {
                                // An empty page 1 clears the list and selection state and shows
                                // the empty view.
                                dataList.clear();
                                checkAll = false;
                                ivCheck.setImageResource(R.mipmap.icon_big_sell_ready_sell_un);
                                tvSend.setText("撤拍");
                                tvSend.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_update_pass_cancel));
                                setEmptyAdapter();
                            }
                        }
                    } else if (type == 1) {
                        // A non-200 response on load-more rolls the page back; on refresh, the
                        // list on screen is left as it was.
                        current_page--;
                    }
                }

                @Override
                public void onError(String errorMessage, int errorCode) {
                    if (requestId != dataRequestId) {
                        return;
                    }
                    loadingDialog.dismiss();
                    loadFail(type);
                    canLoadData = true;
                    onLoad();
                    // Error code 999 opens `LoginActivity` instead of showing a toast.
                    if (errorCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(errorMessage);
                    }
                }
            });
        } else {
            // Offline follows the same cleanup as an error (dismiss, roll back, re-enable, stop
            // animations) but shows no message.
            loadingDialog.dismiss();
            loadFail(type);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * Undoes the page advance from a failed load-more and shows the empty view when no rows are
     * held.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    /**
     * 设置空的adapter
     */
    private void setEmptyAdapter() {
        // The empty view is shown only when the list is empty; existing rows stay visible after a
        // failed load. Only a non-empty page in `getData` makes the RecyclerView visible again.
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Finishing both is harmless when only one animation is running, so every response path can
     * call this without tracking which gesture started the load.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }
}

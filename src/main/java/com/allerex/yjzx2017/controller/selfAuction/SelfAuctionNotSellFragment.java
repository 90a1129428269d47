/*
 * Shows a paged, pull-to-refresh list of the user's idle self-auction goods, filtered by one of
 * three tabs whose index mainType is sent as the type parameter of every list request. getData is
 * the single loader: it fills dataList, which the adapter shares, updates the host activity's
 * counters, and keeps current_page, last_page and canLoadData consistent for onRefresh and
 * onLoadMore. Rows can be checked only in tab 1, one by one or all at once, to withdraw several
 * goods in one cancelAuction call; select-all skips rows with an unpaid overdue storage fee, and
 * tapping such a row only shows a toast. The per-row manage and pay buttons store the row in
 * clickBean, which the dialogs, getStorageFee and deleteData then read, so those must run after
 * one of the buttons has set it. Certain EventBus messages and successful delete or withdraw calls
 * reload page one.
 */
package com.allerex.yjzx2017.controller.selfAuction;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellManagerOperateBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSendStatusBean;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellAddGoodsActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellMatePriceAddActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellMatePriceAddSilverActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellUpToMateActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellUpToSellActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellUpTpAuctionActivity;
import com.allerex.yjzx2017.controller.finance.activity.PaymentActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.order.bean.OrderRefreshStatusBean;
import com.allerex.yjzx2017.controller.order.controller.OrderPayActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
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
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Expects to sit in SelfAuctionManageActivity for the tab counters to update; with another host
 * the cast in getData throws and is caught, leaving the counters untouched.
 */
public class SelfAuctionNotSellFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.self_auction_manager_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.self_auction_manager_ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.self_auction_manager_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Check-all icon, switched between its pressed and normal images whenever checkAll changes.
     */
    @BindView(R.id.self_auction_iv_check)
    ImageView ivCheck;
    @BindView(R.id.self_auction_manager_tv_choice_all)
    TextView tvAll;
    @BindView(R.id.self_auction_manager_tv_choice_self_sell)
    TextView tvSelfSell;
    @BindView(R.id.self_auction_manager_tv_choice_send_sell)
    TextView tvSendSell;
    @BindView(R.id.self_auction_tv_send)
    TextView tvSend;
    /**
     * Made visible in initData, so the tab row appears only once the fragment is set up.
     */
    @BindView(R.id.self_auction_manager_ll_top_content)
    LinearLayout llTopContent;
    /**
     * Check bar with the check-all control and the withdraw button, shown only while tab 1 is
     * selected.
     */
    @BindView(R.id.self_auction_not_sell_check)
    LinearLayout llCheckLay;
    @BindView(R.id.self_auction_not_check)
    LinearLayout llCheck;
    /**
     * Shown and hidden together with the check bar.
     */
    @BindView(R.id.self_auction_not_sell_check_alpha)
    ImageView ivCheckAlpha;

    /**
     * Cleared while a list request is in flight and set again when it ends, so pull-to-refresh and
     * load-more gestures are ignored until the previous request finishes; it starts false, so
     * gestures do nothing before the first load completes.
     */
    private boolean canLoadData = false;
    /**
     * Page last requested; load-more increments it before the request and rolls it back when that
     * page fails or comes back empty.
     */
    private int current_page = 1;
    /**
     * Page count reported by the server, read only from a non-empty reload of page one; load-more
     * stops once current_page reaches it.
     */
    private int last_page = 1;
    private SelfAuctionNotSellAdapter listAdapter;
    /**
     * After a reload this is the same list instance the adapter displays, so changing a bean's
     * isCheck here shows on screen after a notify call; each reload replaces it with the freshly
     * parsed list.
     */
    private List<SelfAuctionListBean> dataList = new ArrayList<>();
    /**
     * Lazy-load switch: until it is true, initData and the EventBus handlers do not fetch;
     * refreshData turns it on.
     */
    public boolean isLoad = false;
    /**
     * True only when every selectable row, one without an unpaid overdue fee, is checked; it
     * drives the check-all icon.
     */
    public boolean checkAll = false;
    /**
     * Row whose manage or pay button was tapped last; read later by the dialogs and requests,
     * after the user confirms.
     */
    private SelfAuctionListBean clickBean;
    /**
     * Kept as a field so the operation listeners, the backdrop and the cancel label all close the
     * same dialog they were built on.
     */
    private Dialog operateDialog;
    /**
     * Selected tab, 0, 1 or 2, sent unchanged as the type query value; only tab 1 enables row
     * checking.
     */
    private int mainType = 0;

    /**
     * Stores isLoad in the arguments bundle rather than only in a field, so onCreate can read it
     * again when the system recreates the fragment.
     */
    public static SelfAuctionNotSellFragment getInstance(boolean isLoad) {
        SelfAuctionNotSellFragment fragment = new SelfAuctionNotSellFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLoad", isLoad);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave isLoad false, so such an instance waits for refreshData.
        if (getArguments() != null) {
            isLoad = getArguments().getBoolean("isLoad", false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_self_auction_not_sell;
    }

    /**
     * Reloads page one only for send-status values 2, 3, 4, 12 and 15, and only once loading has
     * been enabled; every other value is ignored. Delivery is on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BigSellSendStatusBean msg) {
        if (msg.getIsSend() == 2 || msg.getIsSend() == 3 || msg.getIsSend() == 4
                || msg.getIsSend() == 12 || msg.getIsSend() == 15) {
            if (isLoad) {
                current_page = 1;
                getData(1, 0);
            }
        }
    }

    /**
     * Same page-one reload as the send-status handler, triggered by order statuses 1 and 5.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(OrderRefreshStatusBean msg) {
        if (msg.status == 1 || msg.status == 5) {
            if (isLoad) {
                current_page = 1;
                getData(1, 0);
            }
        }
    }

    @Override
    protected void initListener() {
        // The three tab listeners share one pattern: ignore a tap on the current tab, restyle all
        // three labels, toggle the check bar, switch the adapter's check mode, and reload page one
        // with the new mainType.
        tvAll.setOnClickListener(new ClickProxy(v -> {
            if (mainType != 0) {
                mainType = 0;
                tvAll.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_special_pop_cancel));
                tvSendSell.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_ing_tab_normal));
                tvSelfSell.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_ing_tab_normal));
                tvAll.setTextColor(ContextCompat.getColor(mContext, R.color.home_tab_text_color));
                tvSendSell.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                tvSelfSell.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                // Hiding the check bar and turning off the adapter's check mode keeps rows
                // unselectable outside tab 1.
                llCheckLay.setVisibility(View.GONE);
                ivCheckAlpha.setVisibility(View.GONE);
                listAdapter.setCheck(false);
                loadingDialog.show();
                // The page reset comes before getData so a later load-more continues from page 1
                // of the new tab instead of the old tab's page.
                current_page = 1;
                getData(1, 0);
            }
        }));

        tvSendSell.setOnClickListener(new ClickProxy(v -> {
            if (mainType != 1) {
                mainType = 1;
                tvAll.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_ing_tab_normal));
                tvSendSell.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_special_pop_cancel));
                tvSelfSell.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_ing_tab_normal));
                tvAll.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                tvSendSell.setTextColor(ContextCompat.getColor(mContext, R.color.home_tab_text_color));
                tvSelfSell.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                // Tab 1 is the only tab where rows can be checked for batch withdrawal.
                llCheckLay.setVisibility(View.VISIBLE);
                ivCheckAlpha.setVisibility(View.VISIBLE);
                listAdapter.setCheck(true);
                loadingDialog.show();
                current_page = 1;
                getData(1, 0);
            }
        }));

        tvSelfSell.setOnClickListener(new ClickProxy(v -> {
            if (mainType != 2) {
                mainType = 2;
                tvAll.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_ing_tab_normal));
                tvSendSell.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_ing_tab_normal));
                tvSelfSell.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_special_pop_cancel));
                tvAll.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                tvSendSell.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                tvSelfSell.setTextColor(ContextCompat.getColor(mContext, R.color.home_tab_text_color));
                llCheckLay.setVisibility(View.GONE);
                ivCheckAlpha.setVisibility(View.GONE);
                listAdapter.setCheck(false);
                loadingDialog.show();
                current_page = 1;
                getData(1, 0);
            }
        }));

        // Toggles select-all over the loaded rows. Rows with an unpaid overdue fee (is_exceeds 1
        // and storage_fee above 0) are set unchecked and not counted. Example: five rows with two
        // overdue give num 3 and the label shows 3; if all five are overdue, num stays 0, a toast
        // appears and checkAll flips back to false without redrawing the list.
        llCheck.setOnClickListener(new ClickProxy(v -> {
            checkAll = !checkAll;
            int num = 0;
            if (checkAll) {
                // 全选
                for (SelfAuctionListBean bean : dataList) {
                    // Overdue rows are forced unchecked even if they were checked before, so they
                    // never reach the withdraw list through select-all.
                    if (bean.storage_charges.is_exceeds == 1 && bean.storage_charges.storage_fee > 0) {
                        bean.isCheck = false;
                    } else {
                        bean.isCheck = true;
                        num++;
                    }

                }
                // num 0 means nothing is selectable, so select-all is undone at once.
                if (num == 0) {
                    ToastUtil.showToast("暂无可撤拍商品");
                    checkAll = false;
                } else {
                    listAdapter.notifyItemRangeChanged(0, dataList.size());
                    ivCheck.setImageResource(R.mipmap.icon_self_auction_choice_press);
                }

            } else {
                // 全不选
                for (SelfAuctionListBean bean : dataList) {
                    bean.isCheck = false;

                }
                listAdapter.notifyItemRangeChanged(0, dataList.size());
                ivCheck.setImageResource(R.mipmap.icon_self_auction_choice_normal);
            }

            // Deselecting leaves num at 0, so this resets the button to its plain label; otherwise
            // the count is shown in parentheses.
            if (num == 0) {
                tvSend.setText("撤拍");
                tvSend.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_ing_tab_normal));
            } else {
                tvSend.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_ing_tab_normal));
                tvSend.setText("撤拍(" + num + ")");

            }
        }));

        // Collects the checked rows from dataList in list order; with none, only a toast is shown,
        // otherwise the confirm dialog receives the list.
        tvSend.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<SelfAuctionListBean> seleList = new ArrayList<>();
                for (SelfAuctionListBean bean : dataList) {
                    if (bean.isCheck) {
                        seleList.add(bean);
                    }
                }
                if (seleList.size() == 0) {
                    ToastUtil.showToast("请至少选择一个产品进行撤拍");
                } else {
                    showHintDialog(seleList);
                }
            }
        }));

    }

    /**
     * Sets up the refresh layout, adapter and row callbacks once the views are bound; the adapter
     * is attached to the RecyclerView only in getData, after the first non-empty reload.
     */
    @Override
    public void initData() {
        super.initData();

        // EventBus rejects a second registration of the same subscriber, so this pairs with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        llTopContent.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until a page comes back non-empty, so an empty list offers only
        // pull-to-refresh.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new SelfAuctionNotSellAdapter(mContext);
        // Row taps toggle selection only in tab 1, and overdue rows only show a toast. After a
        // toggle, checkAll and num are recomputed over all selectable rows: with three selectable
        // rows of which two are checked, checkAll ends false and the label shows 2.
        listAdapter.setOnItemClickListener((pos, bean) -> {
            if (mainType == 1) {
                // mainType==1时，点击事件可用
                if (bean.storage_charges.is_exceeds == 1 && bean.storage_charges.storage_fee > 0) {
                    // 超期不可选中
                    ToastUtil.showToast("请先支付超期仓储费！");
                } else {
                    bean.isCheck = !bean.isCheck;
                    listAdapter.notifyItemChanged(pos);
                    checkAll = true;
                    int num = 0;
                    for (SelfAuctionListBean bean2 : dataList) {
                        // 遍历判断是否全选
                        if (bean2.storage_charges.is_exceeds == 1 && bean2.storage_charges.storage_fee > 0) {

                        } else {
                            if (!bean2.isCheck) {
                                checkAll = false;
                            } else {
                                num++;
                            }
                        }
                    }

                    if (num == 0) {
                        tvSend.setText("撤拍");
                    } else {
                        tvSend.setText("撤拍(" + num + ")");
                    }

                    if (checkAll) {
                        ivCheck.setImageResource(R.mipmap.icon_self_auction_choice_press);
                    } else {
                        ivCheck.setImageResource(R.mipmap.icon_self_auction_choice_normal);
                    }

                }

            }

        });
        // Pay and manage both record the row in clickBean first, because getStorageFee and the
        // dialogs read it instead of taking the row as an argument.
        listAdapter.setOnPayClickListener((pos, bean) -> {
            // 支付超期仓储费
            clickBean = bean;
            getStorageFee();
        });
        listAdapter.setOnManageClickListener((pos, bean) -> {
            // 操作管理
            clickBean = bean;
            // An unpaid overdue fee blocks the operations menu and offers payment instead.
            if (clickBean.storage_charges.is_exceeds == 1 && clickBean.storage_charges.storage_fee > 0) {
                // 超期仓储费未缴纳
                showDelayedHintDialog();
            } else {
                showOperateDialog();
            }

        });
        // Fetches at creation only for instances built with isLoad true; the others wait for
        // refreshData.
        if (isLoad && isAdded()) {
            refreshData();
        }
    }

    /**
     * Entry point for the host to start loading a lazily created tab; it also sets isLoad so later
     * EventBus messages trigger reloads. Does nothing while the fragment is not added.
     */
    public void refreshData() {
        if (isAdded()) {
            isLoad = true;
            loadingDialog.show();
            current_page = 1;
            getData(1, 0);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Generic confirm dialog; with flag 0, confirming deletes clickBean's product. Cancel, a tap
     * outside and confirm all close it first.
     */
    private void showNoticeDialog(int flag, String title) {
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_self_auction_counter);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);

        TextView dialogTvContent = dialog.findViewById(R.id.dialog_tv_content);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView tvOk = dialog.findViewById(R.id.tv_confirm);
        tvOk.setText("确认");
        dialogTvContent.setText(title);

        tvCancel.setOnClickListener(new ClickProxy(v -> dialog.cancel()));

        tvOk.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
            if (flag == 1) {

            } else if (flag == 0) {
                deleteData(clickBean.product_goods_id);
            }

        }));

        dialog.show();

    }

    /**
     * Confirms a withdrawal of the given rows, then joins their product_goods_id values with
     * commas, so ids 11, 12 and 13 become "11,12,13", and sends them in a single cancelAuction
     * call.
     */
    private void showHintDialog(List<SelfAuctionListBean> listSel) {
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_new_hint);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);

        MediumTextView dialogTvTitle = dialog.findViewById(R.id.dialog_tv_title);
        TextView dialogTvContent = dialog.findViewById(R.id.dialog_tv_content);
        MediumTextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        MediumTextView tvOk = dialog.findViewById(R.id.tv_confirm);

        dialogTvTitle.setText("撤拍提示");
        // Indexes 6 and 15 pick the span of the message drawn in the highlight colour, so they
        // must move with any change to the text.
        dialogTvContent.setText(TopicTextUtils.formatTextColorByIndex("撤拍后您可到 我的订单-待发货 中去操作发货，确定撤拍吗？",
                6, 15, ContextCompat.getColor(mContext, R.color.password_show_finger)));
        //这个是点击以后使TextView中的文字可以滚动
        dialogTvContent.setMovementMethod(LinkMovementMethod.getInstance());

        tvCancel.setOnClickListener(new ClickProxy(v -> dialog.cancel()));

        tvOk.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
            StringBuilder ids = new StringBuilder();
            // The first id is written without a separator; every later id gets a comma before it.
            for (int i = 0; i < listSel.size(); i++) {
                if (i == 0) {
                    ids.append(listSel.get(i).product_goods_id);
                } else {
                    ids.append(",");
                    ids.append(listSel.get(i).product_goods_id);
                }

            }
            cancelAuction(ids.toString());

        }));

        dialog.show();

    }

    /**
     * Shown instead of the operations menu when clickBean has an unpaid overdue fee; its text is
     * the server's fee remark, and confirming starts getStorageFee.
     */
    private void showDelayedHintDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_auc_error);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);

        ImageView ivClose = dialog.findViewById(R.id.iv_close);
        TextView tvOk = dialog.findViewById(R.id.tv_confirm);
        TextView tvContent = dialog.findViewById(R.id.tv_content);

        tvContent.setText(clickBean.storage_charges.storage_fee_pay_remark);
        tvOk.setText("立即支付");

        ivClose.setOnClickListener(new ClickProxy(v -> dialog.cancel()));

        tvOk.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
            getStorageFee();

        }));

        dialog.show();

    }

    /**
     * Builds the operations grid from clickBean's flags. Goods whose product_goods_attr is not 3
     * get code 5, plus code 6 when is_push_auction is 1; code 11 needs is_push_material 1; then
     * exactly one of code 7 (autonomously status 1) or code 8 (any other status) is added.
     * Example: attr 3, is_push_material 1 and status 0 give codes 11 and 8.
     */
    private void showOperateDialog() {
        operateDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        operateDialog.setContentView(R.layout.dialog_big_sell_up_manager);
        // Full-screen window so the backdrop view can catch taps outside the menu and close it.
        Objects.requireNonNull(operateDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        operateDialog.setCanceledOnTouchOutside(true);

        TextView dialogTvCancel = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_cancel);
        TextView dialogTvBg = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_bg);
        RecyclerView dialogRecycler = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_recycler);

        // Lays the operations out four per row.
        dialogRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));

        SelfAuctionOperateAdapter manageAdapter = new SelfAuctionOperateAdapter(mContext);
        List<BigSellManagerOperateBean> manageList = new ArrayList<>();

        if (clickBean.product_goods_attr != 3) {
            manageList.add(new BigSellManagerOperateBean(5, "上大卖场"));
            if (clickBean.is_push_auction == 1) {
                manageList.add(new BigSellManagerOperateBean(6, "上拍卖"));

            }

        }
        if (clickBean.is_push_material == 1) {
            manageList.add(new BigSellManagerOperateBean(11, "上料价币"));

        }
        if (clickBean.product_goods_autonomously_status == 1) {
            manageList.add(new BigSellManagerOperateBean(7, "删除"));

        } else {
            manageList.add(new BigSellManagerOperateBean(8, "撤拍发货"));

        }

        manageAdapter.setDataList(manageList);
        dialogRecycler.setAdapter(manageAdapter);
        manageAdapter.notifyDataSetChanged();

        // The cases match the codes assigned when the list was built, and the dialog is closed
        // before any branch runs.
        manageAdapter.setOnItemClickListener(pos -> {
            operateDialog.cancel();
            Intent intent;
            switch (pos) {
                case 5:
                    // Status 1 opens the add screen in edit mode for this goods id; other statuses
                    // open the listing screen with the row's details copied into extras.
                    if (clickBean.product_goods_autonomously_status == 1) {
                        intent = new Intent(mContext, BigSellAddGoodsActivity.class);
                        intent.putExtra("flag", 1);
                        intent.putExtra("goodsId", clickBean.product_goods_id);
                        mContext.startActivity(intent);

                    } else {
                        intent = new Intent(mContext, BigSellUpToSellActivity.class);
                        intent.putExtra("type", clickBean.product_goods_autonomously_status);
                        intent.putExtra("id", clickBean.product_goods_id);
                        intent.putExtra("pic", clickBean.product_goods_picture_list);
                        intent.putExtra("name", clickBean.product_goods_name);
                        intent.putExtra("price", clickBean.product_goods_start_price);
                        intent.putExtra("companyId", clickBean.product_goods_rating_type + "");
                        intent.putExtra("score", clickBean.product_goods_rating_score + "");
                        intent.putExtra("versionId", clickBean.product_goods_version_id);
                        intent.putExtra("tzId", clickBean.product_goods_characteristic_id);
                        intent.putExtra("plusType",  (clickBean.product_goods_rating_tag + ""));
                        intent.putExtra("desc", Util.getSelfDescription(mContext, clickBean.product_goods_description, clickBean.product_goods_box_description));
                        mContext.startActivity(intent);

                    }

                    break;
                case 6:
                    // Same split as code 5: status 1 edits through the self-auction add screen,
                    // other statuses open the auction listing screen with the row's details.
                    if (clickBean.product_goods_autonomously_status == 1) {
                        intent = new Intent(mContext, SelfAuctionAddActivity.class);
                        intent.putExtra("flag", 1);
                        intent.putExtra("goodsId", clickBean.product_goods_id);
                        mContext.startActivity(intent);

                    } else {
                        intent = new Intent(mContext, BigSellUpTpAuctionActivity.class);
                        intent.putExtra("id", clickBean.product_goods_id);
                        intent.putExtra("pic", clickBean.product_goods_picture_list);
                        intent.putExtra("name", clickBean.product_goods_name);
                        intent.putExtra("companyId", clickBean.product_goods_rating_type + "");
                        intent.putExtra("score", clickBean.product_goods_rating_score + "");
                        intent.putExtra("versionId", clickBean.product_goods_version_id);
                        intent.putExtra("tzId", clickBean.product_goods_characteristic_id);
                        intent.putExtra("plusType",  (clickBean.product_goods_rating_tag + ""));
                        intent.putExtra("desc", Util.getSelfDescription(mContext, clickBean.product_goods_description, clickBean.product_goods_box_description));
                        mContext.startActivity(intent);
                    }

                    break;
                case 7:
                    // 删除
                    showNoticeDialog(0, "确认要删除该商品吗？");
                    break;
                case 8:
                    // 撤拍发货
                    List<SelfAuctionListBean> listSel = new ArrayList<>();
                    // Withdraws just this row through the same confirmation and request as the
                    // batch button.
                    listSel.add(clickBean);
                    showHintDialog(listSel);

                    break;
                case 11:
                    if (clickBean.product_goods_autonomously_status == 1) {
                        // Within status 1, attr 3 picks the silver variant of the price screen;
                        // both variants receive the same extras.
                        if (clickBean.product_goods_attr == 3) {
                            intent = new Intent(mContext, BigSellMatePriceAddSilverActivity.class);

                        } else {
                            intent = new Intent(mContext, BigSellMatePriceAddActivity.class);
                        }
                        intent.putExtra("flag", 1);
                        intent.putExtra("goodsId", clickBean.product_goods_id);
                        mContext.startActivity(intent);

                    } else {
                        intent = new Intent(mContext, BigSellUpToMateActivity.class);
                        intent.putExtra("id", clickBean.product_goods_id);
                        intent.putExtra("pic", clickBean.product_goods_picture_list);
                        intent.putExtra("name", clickBean.product_goods_name);
                        intent.putExtra("companyId", clickBean.product_goods_rating_type);
                        intent.putExtra("score", clickBean.product_goods_rating_score);
                        intent.putExtra("versionId", clickBean.product_goods_version_id);
                        intent.putExtra("tzId", clickBean.product_goods_characteristic_id);
                        intent.putExtra("plusType",  (clickBean.product_goods_rating_tag + ""));
                        intent.putExtra("desc", Util.getSelfDescription(mContext, clickBean.product_goods_description, clickBean.product_goods_box_description));
                        mContext.startActivity(intent);
                    }
                    break;
            }
        });

        dialogTvBg.setOnClickListener(new ClickProxy(v -> operateDialog.cancel()));

        dialogTvCancel.setOnClickListener(new ClickProxy(v -> operateDialog.cancel()));

        operateDialog.show();

    }

    /**
     * Example: with last_page 3, current_page 2 becomes 3 and page 3 is fetched with flag 1; a
     * further pull at 3 only shows the end toast and closes the footer.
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
     * Pull-to-refresh reloads page one with flag 2, which, like flag 0, replaces the list instead
     * of appending to it.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (canLoadData) {
            current_page = 1;
            getData(current_page, 2);
        }
    }

    /**
     * Requests the fee order for clickBean. On code 200, type 1 opens OrderPayActivity with the
     * server's amount and order number; any other type opens PaymentActivity with the locally held
     * storage_fee and a zero service price. Both use order type 9. A non-200 reply or an error
     * only dismisses the loading dialog.
     */
    private void getStorageFee() {
        loadingDialog.show();
        HashMap<String, String> param = new HashMap<>();
        param.put("order_id", clickBean.product_goods_id);
        YJZXHttpUtils.postData(this, "https://appapi.shop.example/api2020/order/entrust_storage/fee"
                , param, new NetCallback() {

                    @Override
                    public void onSuccess(String response) {
                        loadingDialog.dismiss();
                        if ("200".equals(JsonUtils.getReturnResultCode(response))) {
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
                        }

                    }

                    @Override
                    public void onError(String msg, int errorCode) {
                        loadingDialog.dismiss();
                    }
                });

    }

    /**
     * Skipped entirely without network. The server message is toasted whatever the code; only code
     * 200 reloads page one.
     */
    private void deleteData(String id) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> param = new HashMap<>();
            param.put("id", id);
            YJZXHttpUtils.postData(this, "https://appapi.shop.example/api2020/sell/manage/mall/del"
                    , param, new NetCallback() {

                        @Override
                        public void onSuccess(String response) {
                            loadingDialog.dismiss();
                            ToastUtil.showToast(JsonUtils.getReturnResultMessage(response));
                            if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                                refreshData();
                            }
                        }

                        @Override
                        public void onError(String msg, int errorCode) {
                            loadingDialog.dismiss();
                            ToastUtil.showToast(msg);
                        }
                    });
        }
    }

    /**
     * pid is the comma-joined id list from showHintDialog. Success reloads page one, which also
     * resets the selection state; a non-200 reply closes the loading dialog without a message.
     */
    private void cancelAuction(String pid) {
        loadingDialog.show();
        HashMap<String, String> param = new HashMap<>();
        param.put("product_ids", pid);
        YJZXHttpUtils.postData(this, "https://appapi.shop.example/api2020/sell/manage/back_out"
                , param, new NetCallback() {
                    @Override
                    public void onSuccess(String response) {
                        loadingDialog.dismiss();
                        if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                            refreshData();
                        }
                    }

                    @Override
                    public void onError(String msg, int errorCode) {
                        loadingDialog.dismiss();
                        ToastUtil.showToast(msg);
                    }
                });
    }

    /**
     * listViewFlag 0 is a tab or first load, 1 a load-more that appends, 2 a pull-to-refresh; 0
     * and 2 replace the list, and only 1 keeps the selection. Every path ends by closing the
     * loading dialog and both refresh indicators and setting canLoadData back to true.
     */
    private void getData(int page, int listViewFlag) {
        if (NetWork.isNetworkAvailable(mContext)) {
            canLoadData = false;
            HashMap<String, String> params = new HashMap<>();
            params.put("page", String.valueOf(page));
            params.put("type", mainType + "");
            YJZXHttpUtils.getData(getLifecycleActivity(), "https://appapi.shop.example/api2020/" +
                            "mall/manage/idle"
                    , params, new NetCallback() {
                        @Override
                        public void onSuccess(String response) {
                            loadingDialog.dismiss();
                            canLoadData = true;
                            onLoad();
                            if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                                List<SelfAuctionListBean> list = JsonUtils.stringToNormalListWithData(
                                        response, "list", SelfAuctionListBean.class);
                                // Reloads reset select-all, because the parsed beans replace the
                                // checked ones; a load-more keeps the current selection.
                                if (listViewFlag != 1) {
                                    checkAll = false;
                                    ivCheck.setImageResource(R.mipmap.icon_self_auction_choice_normal);
                                    tvSend.setText("撤拍");
                                }

                                // Counters come from the count object and feed the host's
                                // refreshNum; a missing or non-numeric value, or a host of another
                                // class, throws and is caught, leaving the counters as they were.
                                String idleCount = JsonUtils.parseStringFromData2(response, "count", "mall_idle_count");
                                String bargainCount = JsonUtils.parseStringFromData2(response, "count", "mall_bargain_count");
                                String passCount = JsonUtils.parseStringFromData2(response, "count", "mall_pass_count");

                                try {
                                    if (getLifecycleActivity() != null) {
                                        ((SelfAuctionManageActivity) getLifecycleActivity()).refreshNum(Integer.parseInt(idleCount),
                                                Integer.parseInt(bargainCount), Integer.parseInt(passCount));
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // A non-empty page hides the empty view and enables load-more.
                                if (list.size() != 0) {
                                    llEmpty.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    smartRefreshLayout.setEnableLoadMore(true);
                                    // Load-more appends; a reload takes last_page from this
                                    // response and installs the parsed list as the adapter's data.
                                    if (listViewFlag == 1) {
                                        dataList.addAll(list);
                                    } else {
                                        last_page = JsonUtils.parseListPageAmount(response);
                                        dataList.clear();
                                        dataList = list;
                                        listAdapter.setDataList(dataList);
                                        recyclerView.setAdapter(listAdapter);
                                    }
                                    listAdapter.notifyDataSetChanged();

                                } else {
                                    // An empty load-more page rolls current_page back, so a page 3
                                    // that returns nothing leaves it at 2 and the next pull asks
                                    // for page 3 again.
                                    if (listViewFlag == 1) {
                                        current_page--;
                                    } else {
                                        // An empty reload clears the list and shows the empty
                                        // view.
                                        dataList.clear();
                                        setEmptyAdapter();
                                    }

                                }
                            } else if (listViewFlag == 1) {
                                // A non-200 load-more rolls the page back, as a failed one does.
                                current_page--;
                            }

                        }

                        @Override
                        public void onError(String msg, int errorCode) {
                            loadingDialog.dismiss();
                            loadFail(listViewFlag);
                            canLoadData = true;
                            onLoad();
                            // Error code 999 opens LoginActivity instead of showing a toast.
                            if (errorCode == 999) {
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                mContext.startActivity(intent);

                            } else {
                                ToastUtil.showToast(msg);
                            }

                        }
                    });
        } else {
            // Without network this behaves as a failed request but shows no toast.
            loadingDialog.dismiss();
            loadFail(listViewFlag);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * Undoes the page increment of a failed load-more, for example 3 back to 2, then shows the
     * empty view only if nothing is loaded, so a failed load-more keeps the existing rows on
     * screen.
     */
    private void loadFail(int pageFlag) {
        if (pageFlag == 1) {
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
     * Closes both the header and footer indicators, so every caller can use it without knowing
     * which gesture started the request.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

}

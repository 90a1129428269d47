/*
 * Shows a server-fed, paged list of the seller's goods for sale, with pull-to-refresh, load-more
 * and a bottom sheet of actions for a tapped item. refreshData, onRefresh and onLoadMore all go
 * through getData, whose callback replaces or extends dataList and switches between the list and
 * the empty view. A tap stores the item in clickBean and opens the action sheet. Its choices open
 * other screens, start a share, or confirm a take-down through downData, which on success reloads
 * the list and posts a status event. EventBus status events reload the list only after a first
 * load has happened, and initData must run before any load because it creates the adapter and
 * configures the views.
 */
package com.allerex.yjzx2017.controller.inventory.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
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
import com.allerex.yjzx2017.bean.ShareBean;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellUpManagerListAdapter;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellUpOperateAdapter;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellManagerOperateBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSendStatusBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellUpIngBean;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellAddGoodsActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellCounterOfferInfoActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellInfoActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellUpToSellActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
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
 * Acts as both the refresh/load-more listener and an EventBus subscriber, so it must stay
 * registered only between initData and onDestroy.
 */
public class InventoryWtSendSellFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.inventory_wt_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.inventory_wt_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.inventory_wt_ll_empty)
    LinearLayout llEmpty;

    /**
     * Created in initData; onDestroy cancels the timers it holds.
     */
    private BigSellUpManagerListAdapter listAdapter;
    /**
     * Item most recently tapped; every dialog and action reads it, so it must be set before
     * showOperateDialog and stays until the next tap.
     */
    private BigSellUpIngBean clickBean;

    //操作dialog
    private Dialog operateDialog;
    /**
     * Only showDownHintDialog uses this.
     */
    private Dialog hintDialog;
    /**
     * Shared by showNoticeDialog and showHintDialog; each call replaces the reference with a new
     * dialog.
     */
    private Dialog noticeDialog;

    /**
     * The isLoad argument is read back in onCreate and decides whether initData fetches the first
     * page at once.
     */
    public static InventoryWtSendSellFragment getInstance(boolean isLoad) {
        InventoryWtSendSellFragment lazyFragment = new InventoryWtSendSellFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLoad", isLoad);
        lazyFragment.setArguments(bundle);
        return lazyFragment;
    }


    /**
     * False while a list request is in flight, and before the first request finishes, so user pull
     * gestures are ignored until a response or failure sets it back to true; refreshData does not
     * check it.
     */
    private boolean canLoadData = false;
    /**
     * 1-based page last requested; load-more increments it before the request and failures roll it
     * back.
     */
    private int current_page = 1;
    /**
     * Total page count, read only from page-1 responses; e.g. with last_page 3, two load-mores
     * reach page 3 and a third only shows the bottom toast.
     */
    private int last_page = 1;
    /**
     * After a page-1 load this is the parsed list itself and the adapter's data; load-more appends
     * to it.
     */
    private List<BigSellUpIngBean> dataList = new ArrayList<>();
    /**
     * Set true by refreshData, so status events reload only a fragment that has already loaded.
     */
    public boolean isLoad = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isLoad = getArguments().getBoolean("isLoad", false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BigSellSendStatusBean event) {
        // Only these two status values trigger a reload; any other value, including the 2 this
        // fragment posts after a take-down, is ignored here.
        if (event.getIsSend() == 11 || event.getIsSend() == 4) {
            if (isLoad) {
                refreshData();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inventory_recycler;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initData() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Stays off until a non-empty response enables it in getData.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new BigSellUpManagerListAdapter(mContext, 0);
        listAdapter.setOnItemClickListener((position, bean) -> {
            clickBean = bean;
            showOperateDialog();
        });
        // An in-range position removes that row locally without a server call; any other position
        // reloads page 1, e.g. with 5 rows, position 5 triggers refreshData.
        listAdapter.setOnRefreshListener(position -> {
            if (position < dataList.size()) {
                dataList.remove(position);
                listAdapter.notifyDataSetChanged();
            } else {
                refreshData();
            }
        });

        if (isLoad) {
            refreshData();
        }
    }

    @Override
    public void onDestroy() {
        // Adapter timers would keep ticking after the fragment is gone.
        if (listAdapter != null && listAdapter.getTimerList().size() != 0) {
            // Cancels each timer the adapter holds.
            for (int i = 0; i < listAdapter.getTimerList().size(); i++) {
                listAdapter.getTimerList().get(i).cancel();
            }
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Does nothing when the fragment is not attached. Unlike a pull refresh it shows the loading
     * dialog and uses flag 0; getData treats every flag except 1 as a replacing load.
     */
    public void refreshData() {
        if (isAdded()) {
            isLoad = true;
            loadingDialog.show();
            current_page = 1;
            getData(1, 0);
        }
    }

    private void showOperateDialog() {
        // A new dialog is built on every tap, so the action list always reflects the current
        // clickBean.
        operateDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        operateDialog.setContentView(R.layout.dialog_big_sell_up_manager);
        Window window = operateDialog.getWindow();
        // With MATCH_PARENT the sheet covers the whole window and the background view can
        // catch taps.
        Objects.requireNonNull(window).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        operateDialog.setCanceledOnTouchOutside(true);

        //初始化控件
        TextView tv_cancel = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_cancel);
        TextView tv_bg = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_bg);
        RecyclerView recyclerView = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        BigSellUpOperateAdapter operateAdapter = new BigSellUpOperateAdapter(mContext);
        List<BigSellManagerOperateBean> operateList = new ArrayList<>();
        // Each entry pairs an action code with a label, and the click switch below branches on
        // these same codes (1–5, 9). Only items with status 1 get the edit action (2), and the
        // counter-offer action (5) appears only when the current price is non-zero.
        if (clickBean.product_goods_autonomously_status == 1) {
            operateList.add(new BigSellManagerOperateBean(1, "查看"));
            operateList.add(new BigSellManagerOperateBean(2, "编辑"));
            operateList.add(new BigSellManagerOperateBean(3, "分享"));
            operateList.add(new BigSellManagerOperateBean(4, "下架"));
            if (clickBean.product_goods_current_price != 0) {
                operateList.add(new BigSellManagerOperateBean(5, "还价管理"));
            }
            operateList.add(new BigSellManagerOperateBean(9, "修改价格"));
        } else {
            operateList.add(new BigSellManagerOperateBean(1, "查看"));
            operateList.add(new BigSellManagerOperateBean(3, "分享"));
            operateList.add(new BigSellManagerOperateBean(4, "下架"));
            if (clickBean.product_goods_current_price != 0) {
                operateList.add(new BigSellManagerOperateBean(5, "还价管理"));
            }
            operateList.add(new BigSellManagerOperateBean(9, "修改价格"));
        }
        operateAdapter.setDataList(operateList);
        recyclerView.setAdapter(operateAdapter);
        operateAdapter.notifyDataSetChanged();

        //事件处理
        operateAdapter.setOnItemClickListener(position -> {
            // Closes the sheet first so the next screen or dialog is not stacked under it.
            operateDialog.cancel();
            switch (position) {
                case 1:
                    Intent intent = new Intent(mContext, BigSellInfoActivity.class);
                    intent.putExtra("id", clickBean.product_goods_id);
                    mContext.startActivity(intent);
                    break;
                case 2:
                    // Editing opens only when the audit status is 6; otherwise the notice uses
                    // type 0, whose confirm button just closes it.
                    if (clickBean.product_goods_audit_status == 6) {
                        Intent intent1 = new Intent(mContext, BigSellAddGoodsActivity.class);
                        intent1.putExtra("flag", 1);
                        intent1.putExtra("goodsId", clickBean.product_goods_id);
                        mContext.startActivity(intent1);
                    } else {
                        showNoticeDialog(0, "您需要先将商品下架，才可以编辑商品信息！");
                    }
                    break;
                case 3:
                    // Share data is filled from the tapped item, with the price sent as a string.
                    ShareBean shareBean = new ShareBean();
                    shareBean.pic = clickBean.product_goods_picture_list;
                    shareBean.title = "大卖场出售中";
                    shareBean.id = clickBean.product_goods_id;
                    shareBean.price = clickBean.product_goods_start_price + "";
                    shareBean.quality = "";
                    shareBean.remark = Util.getDescription(mContext, clickBean);
                    String url = "https://www.shop.example/Mobile/detail/pid/" + clickBean.product_goods_id + ".html";
                    Util.goWxShareMini(mContext, 1, shareBean,
                            clickBean.product_goods_name, url, getChildFragmentManager(),
                            Util.getPlatActionListener(), null);
                    break;
                case 4:
                    // Type 1 makes the notice's confirm button call downData for clickBean.
                    showNoticeDialog(1, "确定将此商品下架吗？");
                    break;
                case 5:
                    Intent intent2 = new Intent(mContext, BigSellCounterOfferInfoActivity.class);
                    intent2.putExtra("id", clickBean.product_goods_id);
                    // The bargain id is the first entry's, and is sent only when the list has one.
                    if (clickBean.consignment_price.size() != 0) {
                        intent2.putExtra("bargain_id", clickBean.consignment_price.get(0).id);
                    }
                    mContext.startActivity(intent2);
                    break;
                case 9:
                    // A non-zero current price sends the user to the pending counter-offer prompt
                    // instead of the price screen; with price 0 the price screen opens with the
                    // item's details.
                    if (clickBean.product_goods_current_price != 0) {
                        showHintDialog();
                    } else {
                        Intent intent3 = new Intent(mContext, BigSellUpToSellActivity.class);
                        intent3.putExtra("flag", 1);
                        intent3.putExtra("type", clickBean.product_goods_autonomously_status);
                        intent3.putExtra("id", clickBean.product_goods_id);
                        intent3.putExtra("pic", clickBean.product_goods_picture_list);
                        intent3.putExtra("name", clickBean.product_goods_name);
                        intent3.putExtra("price", clickBean.product_goods_start_price);
                        intent3.putExtra("priceType", clickBean.product_goods_bargain_type);
                        intent3.putExtra("desc", Util.getDescription(mContext, clickBean));
                        mContext.startActivity(intent3);
                    }
                    break;
            }
        });

        tv_bg.setOnClickListener(new ClickProxy(v -> operateDialog.cancel()));
        tv_cancel.setOnClickListener(new ClickProxy(v -> operateDialog.cancel()));
        operateDialog.show();
    }


    //提示
    private void showDownHintDialog() {
        // Shown after a successful take-down; the message depends on the item's status, 1 or
        // anything else.
        hintDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        hintDialog.setContentView(R.layout.dialog_big_sell_hint);
        hintDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintDialog.setCanceledOnTouchOutside(true);

        //初始化控件
        TextView tv_content = hintDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tv_confirm = hintDialog.findViewById(R.id.dialog_big_sell_hint_confirm);

        if (clickBean.product_goods_autonomously_status == 1) {
            tv_content.setText("下架成功，您可到已下架中重新上架！");
        } else {
            tv_content.setText("下架成功，您可到待售中重新上架！");
        }
        tv_confirm.setText("我知道了");
        tv_confirm.setOnClickListener(new ClickProxy(v -> hintDialog.cancel()));

        hintDialog.show();
    }

    //通用提示
    private void showNoticeDialog(int ftype, String msg) {
        // Only ftype 1 gives the confirm button an action beyond closing; any other value makes
        // both buttons just dismiss.
        noticeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noticeDialog.setContentView(R.layout.dialog_notice);
        Window window = noticeDialog.getWindow();
        Objects.requireNonNull(window).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noticeDialog.setCanceledOnTouchOutside(true);

        //初始化控件
        Button btn_cancle = noticeDialog.findViewById(R.id.dialog_notice_cancle);
        Button btn_confirm = noticeDialog.findViewById(R.id.dialog_notice_confirm);
        TextView tv_content = noticeDialog.findViewById(R.id.dialog_notice_content);
        tv_content.setText(msg);

        btn_confirm.setOnClickListener(new ClickProxy(v -> {
            noticeDialog.cancel();
            if (ftype == 1) {
                downData(clickBean.product_goods_id);
            }
        }));

        btn_cancle.setOnClickListener(new ClickProxy(v -> noticeDialog.cancel()));
        noticeDialog.show();
    }

    //通用提示
    private void showHintDialog() {
        // Reuses the notice layout; confirm opens the counter-offer screen with the same extras as
        // action 5.
        noticeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noticeDialog.setContentView(R.layout.dialog_notice);
        Window window = noticeDialog.getWindow();
        Objects.requireNonNull(window).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noticeDialog.setCanceledOnTouchOutside(true);

        //初始化控件
        Button btn_cancle = noticeDialog.findViewById(R.id.dialog_notice_cancle);
        Button btn_confirm = noticeDialog.findViewById(R.id.dialog_notice_confirm);
        TextView tv_content = noticeDialog.findViewById(R.id.dialog_notice_content);
        tv_content.setText("您还有待处理的还价订单，暂不可修改价格");
        btn_confirm.setText("去处理");

        btn_confirm.setOnClickListener(new ClickProxy(v -> {
            noticeDialog.cancel();
            Intent intent1 = new Intent(mContext, BigSellCounterOfferInfoActivity.class);
            intent1.putExtra("id", clickBean.product_goods_id);
            if (clickBean.consignment_price.size() != 0) {
                intent1.putExtra("bargain_id", clickBean.consignment_price.get(0).id);
            }
            mContext.startActivity(intent1);
        }));

        btn_cancle.setOnClickListener(new ClickProxy(v -> noticeDialog.cancel()));
        noticeDialog.show();
    }

    //上拉下拉
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // While a request is in flight nothing happens here.
        if (canLoadData) {
            // Example: at page 2 of 3 this requests page 3 with flag 1 (append).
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
        // Flag 2 replaces the list like refreshData but shows no loading dialog; while a request
        // is in flight the spinner is closed at once.
        if (canLoadData) {
            current_page = 1;
            getData(1, 2);
        } else {
            smartRefreshLayout.finishRefresh();
        }
    }

    //下架
    private void downData(String id) {
        // Offline, the take-down is dropped without any message.
        if (!NetWork.isNetworkAvailable(mContext)) {
            return;
        }
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        YJZXHttpUtils.postData(this, "https://appapi.shop.example/api2020/sell/manage/mall/off", map, new NetCallback() {
            @Override
            public void onSuccess(String string) {
                loadingDialog.dismiss();
                // Only result code "200" counts as success; any other code shows the server's
                // message.
                if ("200".equals(JsonUtils.getReturnResultCode(string))) {
                    showDownHintDialog();
                    refreshData();
                    // Tells other subscribers the item changed status; this fragment ignores value
                    // 2.
                    EventBus.getDefault().post(new BigSellSendStatusBean(2));
                } else {
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(string));
                }
            }

            @Override
            public void onError(String s, int e) {
                loadingDialog.dismiss();
                ToastUtil.showToast(s);
            }
        });
    }

    //获取数据
    private void getData(final int page, final int listViewFlag) {
        // Offline path still sets canLoadData, closes the spinners and rolls back a load-more
        // page, so the next gesture can retry.
        if (!NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.dismiss();
            loadFail(listViewFlag);
            canLoadData = true;
            onLoad();
            return;
        }
        // Blocks further pull gestures until this request finishes.
        canLoadData = false;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("page", String.valueOf(page));
        YJZXHttpUtils.getData(this, "https://appapi.shop.example/api2020/sell/manage/mall/index", map, new NetCallback() {
            @Override
            public void onSuccess(String string) {
                loadingDialog.dismiss();
                canLoadData = true;
                onLoad();
                if ("200".equals(JsonUtils.getReturnResultCode(string))) {
                    List<BigSellUpIngBean> list = JsonUtils.stringToNormalListWithData(string,
                            "list", BigSellUpIngBean.class);
                    if (list.size() != 0) {
                        llEmpty.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                        smartRefreshLayout.setEnableLoadMore(true);
                        if (listViewFlag == 1) {
                            dataList.addAll(list);
                        } else {
                            // Page count is taken only from replacing loads, so appended pages
                            // never change it.
                            last_page = JsonUtils.parseListPageAmount(string);
                            // Empties the previous list, which is the adapter's current data,
                            // before the parsed list takes its place.
                            dataList.clear();
                            dataList = list;
                            listAdapter.setDataList(dataList);
                            recyclerView.setAdapter(listAdapter);
                        }
                        listAdapter.notifyDataSetChanged();
                    } else {
                        // An empty appended page undoes the increment, e.g. page 3 requested and
                        // empty puts current_page back to 2.
                        if (listViewFlag == 1) {
                            current_page = current_page - 1;
                        } else {
                            // An empty replacing load clears the rows and shows the empty view.
                            dataList.clear();
                            setEmptyAdapter();
                        }
                    }
                } else {
                    loadFail(listViewFlag);
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(string));
                }
            }

            @Override
            public void onError(String s, int e) {
                loadingDialog.dismiss();
                loadFail(listViewFlag);
                canLoadData = true;
                onLoad();
                // Error code 999 opens the login screen instead of showing the message.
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
     * Called on every failure; a failed load-more page is rolled back, e.g. 3 back to 2.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page = current_page - 1;
        }
        setEmptyAdapter();
    }

    //显示空缺页面
    private void setEmptyAdapter() {
        // Rows already shown stay visible after a failure; the empty view appears only when no
        // rows are left.
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    //刷新完成
    private void onLoad() {
        // Closes both spinners, since the caller does not track which one started the request.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

}

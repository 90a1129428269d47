/*
 * Shows the seller's paged list of on-shelf mall goods, fetched from a server by page number, with
 * pull-to-refresh, load-more and an empty view. getData does all loading: refreshData, the
 * EventBus handler and pull-to-refresh fetch page 1 and replace the list, while load-more appends
 * the next page. canLoadData blocks new gestures until the current request answers. Tapping a row
 * stores it in clickBean and opens an operations sheet for viewing, editing, sharing, taking down,
 * counter-offer management or price change; taking down goes through a confirm dialog, a server
 * post, a reload and a status event. onDestroy cancels the list adapter's timers and releases the
 * EventBus subscription.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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
 * description: 大卖场上架中
 */
public class BigSellUpIngFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.big_sell_up_manager_ll_top_content)
    LinearLayout llTopContent;
    @BindView(R.id.big_sell_up_manager_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.big_sell_up_manager_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.big_sell_up_manager_ll_empty)
    LinearLayout llEmpty;

    /**
     * current_page is the page last requested or shown, and last_page is the page count from the
     * latest non-empty replacing load, which bounds load-more; both start at 1, so load-more stops
     * after one page until such a response sets last_page.
     */
    private int current_page = 1, last_page = 1;
    // 是否允许加载数据
    private boolean canLoadData = false;
    private Dialog operateDialog, hintDialog, noticeDialog;
    private BigSellUpManagerListAdapter listAdapter;
    /**
     * After a replacing load this is the same list object given to the adapter, so appends by
     * load-more and removals by the row refresh listener reach the adapter with just a notify.
     */
    private List<BigSellUpIngBean> dataList = new ArrayList<>();
    /**
     * The row last tapped; every dialog and operation reads it, so it is set before
     * showOperateDialog runs and is replaced by the next tap.
     */
    private BigSellUpIngBean clickBean;
    /**
     * When true, initData loads at once and the status event triggers a reload; it is set from the
     * arguments in onCreate and by refreshData.
     */
    public boolean isLoad = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_big_sell_up_manager_auction;
    }

    /**
     * The flag travels in the arguments bundle and is read back in onCreate, before initData uses
     * it.
     */
    public static BigSellUpIngFragment getInstance(boolean isLoad) {
        BigSellUpIngFragment fragment = new BigSellUpIngFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLoad", isLoad);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isLoad = getArguments().getBoolean("isLoad", false);
        }
    }

    /**
     * Only an event with status 11 reloads, and only once the fragment is marked for loading; it
     * fetches page 1 as a replacing load without showing the loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BigSellSendStatusBean event) {
        if (event.getIsSend() == 11) {
            if (isLoad) {
                current_page = 1;
                getData(1, 0);
            }
        }
    }

    /**
     * Runs on the bound views: it registers for events, sets up the refresh layout with load-more
     * off until a non-empty page arrives, and wires the adapter callbacks.
     */
    @Override
    public void initData() {
        super.initData();

        // 注册事件接收
        EventBus.getDefault().register(this);

        llTopContent.setVisibility(View.GONE);

        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new BigSellUpManagerListAdapter(mContext, 0);
        listAdapter.setOnItemClickListener((position, clickBean) -> {
            this.clickBean = clickBean;
            showOperateDialog();
        });
        // The adapter reports a position to drop; an index inside the list removes that row
        // locally, while an index at or past the end falls back to a full reload from page 1.
        listAdapter.setOnRefreshListener(position -> {
            if (position < dataList.size()) {
                dataList.remove(position);
                listAdapter.notifyDataSetChanged();
            } else {
                refreshData();
            }
        });

        if (isLoad && isAdded()) {
            refreshData();
        }
    }

    /**
     * Sets isLoad so later status events also reload, shows the loading dialog and fetches page 1
     * with type 0, which replaces the list; it does nothing while the fragment is not attached.
     */
    public void refreshData() {
        if(!isAdded()) return;
        isLoad = true;
        loadingDialog.show();
        current_page = 1;
        getData(1, 0);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onDestroy() {
        // 销毁所有计时器
        if (listAdapter != null && listAdapter.getTimerList().size() != 0) {
            for (int i = 0; i < listAdapter.getTimerList().size(); i++) {
                listAdapter.getTimerList().get(i).cancel();
            }
        }

        // Matches the registration in initData, so events stop reaching the destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 功能操作
     */
    private void showOperateDialog() {
        // A new dialog is built on each tap, so the operation list always reflects the current
        // clickBean.
        operateDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        operateDialog.setContentView(R.layout.dialog_big_sell_up_manager);
        Objects.requireNonNull(operateDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        operateDialog.setCanceledOnTouchOutside(true);
        TextView dialog_big_sell_up_manager_cancel = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_cancel);
        TextView dialog_big_sell_up_manager_bg = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_bg);
        RecyclerView dialog_big_sell_up_manager_recycler = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_recycler);

        // 操作列表
        dialog_big_sell_up_manager_recycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        BigSellUpOperateAdapter adapter = new BigSellUpOperateAdapter(mContext);
        List<BigSellManagerOperateBean> list = new ArrayList<>();
        // Both branches offer the same codes except edit (2), which appears only when
        // autonomously_status is 1, and differ in order; counter-offer management (5) is added
        // only when current_price is nonzero.
        if (clickBean.product_goods_autonomously_status == 1) {
            // 展示查看 编辑 下架  若有还价 还价管理
            list.add(new BigSellManagerOperateBean(1, "查看"));
            list.add(new BigSellManagerOperateBean(2, "编辑"));
            list.add(new BigSellManagerOperateBean(3, "分享"));
            list.add(new BigSellManagerOperateBean(4, "下架"));
            if (clickBean.product_goods_current_price != 0) {
                list.add(new BigSellManagerOperateBean(5, "还价管理"));
            }
            list.add(new BigSellManagerOperateBean(9, "修改价格"));
        } else {
            // 展示查看  下架 若有还价 还价管理
            list.add(new BigSellManagerOperateBean(1, "查看"));
            if (clickBean.product_goods_current_price != 0) {
                list.add(new BigSellManagerOperateBean(5, "还价管理"));
            }
            list.add(new BigSellManagerOperateBean(3, "分享"));
            list.add(new BigSellManagerOperateBean(4, "下架"));
            list.add(new BigSellManagerOperateBean(9, "修改价格"));
        }
        adapter.setDataList(list);
        dialog_big_sell_up_manager_recycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // 监听点击
        adapter.setOnItemClickListener(flag -> {
            operateDialog.cancel();
            switch (flag) {
                case 1:
                    Intent goodsInfoIntent = new Intent(mContext, BigSellInfoActivity.class);
                    goodsInfoIntent.putExtra("id", clickBean.product_goods_id);
                    mContext.startActivity(goodsInfoIntent);
                    break;
                case 2:
                    // The add-goods screen opens in edit mode only when audit status is 6;
                    // otherwise a type 0 notice is shown, whose confirm button just closes it.
                    if (clickBean.product_goods_audit_status == 6) {
                        Intent addIntent = new Intent(mContext, BigSellAddGoodsActivity.class);
                        addIntent.putExtra("flag", 1);
                        addIntent.putExtra("goodsId", clickBean.product_goods_id);
                        mContext.startActivity(addIntent);
                    } else {
                        showNoticeDialog(0, "您需要先将商品下架，才可以编辑商品信息！");
                    }
                    break;
                case 3:
                    ShareBean shareBean = new ShareBean();
                    shareBean.id = clickBean.product_goods_id;
                    shareBean.pic = clickBean.product_goods_picture_list;
                    shareBean.title = "大卖场出售中";
                    // The shared price is the start price as text, and the remark is the same
                    // Util.getDescription text passed to the change-price screen.
                    shareBean.price = clickBean.product_goods_start_price + "";
                    shareBean.quality = "";
                    shareBean.remark = Util.getDescription(mContext, clickBean);
                    Util.goWxShareMini(mContext, 1, shareBean, clickBean.product_goods_name, "https://www.shop.example/Mobile/detail/pid/" + clickBean.product_goods_id + ".html", getChildFragmentManager(), Util.getPlatActionListener(), null);
                    break;
                case 4:
                    showNoticeDialog(1, "确定将此商品下架吗？");
                    break;
                case 5:
                    Intent intent = new Intent(mContext, BigSellCounterOfferInfoActivity.class);
                    intent.putExtra("id", clickBean.product_goods_id);
                    // Only the first counter-offer's id is passed, and only when that list is
                    // non-empty.
                    if (clickBean.consignment_price.size() != 0)
                        intent.putExtra("bargain_id", clickBean.consignment_price.get(0).id);
                    mContext.startActivity(intent);
                    break;
                case 9:
                    // 检查是否存在非终结状态的还价
                    if (clickBean.product_goods_current_price != 0) {
                        showHintDialog();
                        return;
                    }
                    // The change-price screen gets flag 1, the autonomously status as type, and
                    // the goods' id, pictures, name, start price, bargain type and description.
                    Intent upGoodsPriceIntent = new Intent(mContext, BigSellUpToSellActivity.class);
                    upGoodsPriceIntent.putExtra("flag", 1);
                    upGoodsPriceIntent.putExtra("type", clickBean.product_goods_autonomously_status);
                    upGoodsPriceIntent.putExtra("id", clickBean.product_goods_id);
                    upGoodsPriceIntent.putExtra("pic", clickBean.product_goods_picture_list);
                    upGoodsPriceIntent.putExtra("name", clickBean.product_goods_name);
                    upGoodsPriceIntent.putExtra("price", clickBean.product_goods_start_price);
                    upGoodsPriceIntent.putExtra("priceType", clickBean.product_goods_bargain_type);
                    upGoodsPriceIntent.putExtra("desc", Util.getDescription(mContext, clickBean));
                    mContext.startActivity(upGoodsPriceIntent);
                    break;
            }
        });
        // Tapping the background or the cancel text both close the sheet.
        dialog_big_sell_up_manager_bg.setOnClickListener(new ClickProxy((v) -> operateDialog.cancel()));
        dialog_big_sell_up_manager_cancel.setOnClickListener(new ClickProxy((v) -> operateDialog.cancel()));
        operateDialog.show();
    }

    /**
     * 展示下架时的提示
     */
    private void showDownHintDialog() {
        // Shown after a successful take-down, with one of two messages chosen by
        // autonomously_status.
        hintDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        hintDialog.setContentView(R.layout.dialog_big_sell_hint);
        hintDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintDialog.setCanceledOnTouchOutside(true);
        TextView dialog_big_sell_hint_content = hintDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView dialog_big_sell_hint_confirm = hintDialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        if (clickBean.product_goods_autonomously_status == 1) {
            dialog_big_sell_hint_content.setText("下架成功，您可到卖场自售管理-已下架重新上架！");
        } else {
            dialog_big_sell_hint_content.setText("下架成功，您可到待售中重新上架！");
        }
        dialog_big_sell_hint_confirm.setText("我知道了");
        dialog_big_sell_hint_confirm.setOnClickListener(new ClickProxy((v) -> hintDialog.cancel()));
        hintDialog.show();
    }

    /**
     * 展示操作
     */
    private void showNoticeDialog(int type, String message) {
        // Type 1 makes confirm take down clickBean's goods; any other type only closes the dialog
        // after showing the given message.
        noticeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noticeDialog.setContentView(R.layout.dialog_notice);
        Objects.requireNonNull(noticeDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noticeDialog.setCanceledOnTouchOutside(true);
        Button cancel = noticeDialog.findViewById(R.id.dialog_notice_cancle);
        Button confirm = noticeDialog.findViewById(R.id.dialog_notice_confirm);
        TextView content = noticeDialog.findViewById(R.id.dialog_notice_content);
        content.setText(message);
        confirm.setOnClickListener(new ClickProxy((v) -> {
            noticeDialog.cancel();
            // 执行下架操作
            if (type == 1) {
                downData(clickBean.product_goods_id);
            }
        }));
        cancel.setOnClickListener(new ClickProxy((v) -> noticeDialog.cancel()));
        noticeDialog.show();
    }

    /**
     * 提示存在待处理的还价
     */
    private void showHintDialog() {
        // Reuses the noticeDialog field and layout but relabels confirm so it opens counter-offer
        // management for clickBean, passing the first counter-offer id when there is one.
        noticeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noticeDialog.setContentView(R.layout.dialog_notice);
        Objects.requireNonNull(noticeDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noticeDialog.setCanceledOnTouchOutside(true);
        Button cancel = noticeDialog.findViewById(R.id.dialog_notice_cancle);
        Button confirm = noticeDialog.findViewById(R.id.dialog_notice_confirm);
        TextView content = noticeDialog.findViewById(R.id.dialog_notice_content);
        content.setText("您还有待处理的还价订单，暂不可修改价格");
        confirm.setText("去处理");
        confirm.setOnClickListener(new ClickProxy((v) -> {
            noticeDialog.cancel();
            // 跳转到还价管理
            Intent intent = new Intent(mContext, BigSellCounterOfferInfoActivity.class);
            intent.putExtra("id", clickBean.product_goods_id);
            if (clickBean.consignment_price.size() != 0)
                intent.putExtra("bargain_id", clickBean.consignment_price.get(0).id);
            mContext.startActivity(intent);
        }));
        cancel.setOnClickListener(new ClickProxy((v) -> noticeDialog.cancel()));
        noticeDialog.show();
    }

    /**
     * Ignored while a request is in flight or before the first response. Example: with
     * current_page 2 and last_page 3 it requests page 3 with type 1; at current_page 3 it only
     * shows the end-of-list toast and stops the footer.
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
     * Ignored under the same condition as load-more; otherwise reloads page 1 with type 2, which
     * replaces the list the same way type 0 does.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (canLoadData) {
            current_page = 1;
            getData(1, 2);
        }
    }

    // 下架操作
    private void downData(String id) {
        // With no network nothing is sent and no message shown. A 200 result shows the take-down
        // hint, reloads page 1 and posts status 2 for other subscribers; this fragment's own
        // handler ignores it since only 11 reloads. Other results toast the server message.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("id", id);
            YJZXHttpUtils.postData(this, "https://api.shop.example/api2020/sell/manage/mall/off", params, new NetCallback() {
                @Override
                public void onSuccess(String s) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(s))) {
                        showDownHintDialog();

                        // 刷新数据
                        refreshData();

                        // 通知下架成功
                        EventBus.getDefault().post(new BigSellSendStatusBean(2));
                    } else {
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(s));
                    }
                }

                @Override
                public void onError(String s, int i) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(s);
                }
            });
        }
    }

    // 获取数据
    private void getData(final int page, final int type) {
        // Type 0 and 2 replace the list and type 1 appends. canLoadData is cleared so gestures are
        // ignored until a callback or the offline branch sets it back.
        if (NetWork.isNetworkAvailable(mContext)) {
            canLoadData = false;
            HashMap<String, String> params = new HashMap<>();
            params.put("page", String.valueOf(page));
            params.put("status", "1");
            YJZXHttpUtils.getData(getLifecycleActivity(), "https://api.shop.example/api2020/sell/manage/mall/auto", params, new NetCallback() {

                @Override
                public void onSuccess(String s) {
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();
                    // A non-200 result only ends the indicators and the loading dialog and steps
                    // back a load-more page. The list stays as it was and no message is shown.
                    if ("200".equals(JsonUtils.getReturnResultCode(s))) {
                        List<BigSellUpIngBean> list = JsonUtils.stringToNormalListWithData(s, "list", BigSellUpIngBean.class);
                        if (list.size() != 0) {
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // A non-empty page turns on load-more, which the layout starts with
                            // disabled.
                            smartRefreshLayout.setEnableLoadMore(true);
                            // Appending keeps last_page; only replacing loads refresh it from the
                            // response and hand the new list to the adapter.
                            if (type == 1) {
                                dataList.addAll(list);
                            } else {
                                last_page = JsonUtils.parseListPageAmount(s);
                                dataList.clear();
                                dataList = list;
                                listAdapter.setDataList(dataList);
                                recyclerView.setAdapter(listAdapter);
                            }
                            listAdapter.notifyDataSetChanged();
                        } else {
                            // An empty load-more page steps current_page back so the same page is
                            // requested next time; an empty replacing load clears the rows and
                            // shows the empty view.
                            if (type == 1) {
                                current_page--;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    } else if (type == 1) {
                        current_page--;
                    }
                }

                @Override
                public void onError(String s, int i) {
                    loadingDialog.dismiss();
                    loadFail(type);
                    canLoadData = true;
                    onLoad();
                    // In every error the indicators stop and a failed load-more steps back one
                    // page; code 999 opens the login screen instead of a toast.
                    if (i == 999) {
                        //没有登陆/登录失效等问题，跳转到登陆页面
                        Intent it = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(it);
                    } else {
                        ToastUtil.showToast(s);
                    }
                }
            });
        } else {
            // Offline gets the same cleanup as an error, but with no message.
            loadingDialog.dismiss();
            loadFail(type);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * Only a load-more (flag 1) rolls back the page counter, since onLoadMore raised it before the
     * request; the empty view appears only if no rows remain.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    /**
     * A non-empty list stays visible, so a failed reload keeps the old rows; the empty view is
     * hidden again only in getData when a non-empty page arrives.
     */
    private void setEmptyAdapter() {
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Called after every response, so whichever gesture started the load has its animation
     * stopped.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }
}

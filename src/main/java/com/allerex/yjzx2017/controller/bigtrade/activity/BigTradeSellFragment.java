/*
 * Lists the user's batch-sell listings (bulk_type "2") in a paged, pull-to-refresh list and runs
 * per-item actions through bottom dialogs. getData fetches one page and either replaces or appends
 * to dataList depending on operationFlag, while current_page, last_page and canLoadData keep the
 * refresh layout's gestures in step with requests in flight. refreshData also fetches the fee
 * config, whose splitPrice, rate1 and rate2 are handed to the price dialog. Delisting goes from
 * the operate dialog through a confirmation notice to downData, which posts
 * BigTradeRefreshStatusBean(3); this fragment's own subscriber then reloads page 1. No loading
 * happens until isLoad is true, either from the arguments or after refreshData.
 */
package com.allerex.yjzx2017.controller.bigtrade.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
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
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellUpOperateAdapter;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellManagerOperateBean;
import com.allerex.yjzx2017.controller.bigtrade.adapter.BigTradeConfirmPriceAdapter;
import com.allerex.yjzx2017.controller.bigtrade.adapter.BigTradeSellAdapter;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeAddPriceBean;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeFeeBean;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeRefreshStatusBean;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeSellBean;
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
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class BigTradeSellFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.big_sell_up_manager_ll_top_content)
    LinearLayout llTopContent;
    @BindView(R.id.big_sell_up_manager_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.big_sell_up_manager_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.big_sell_up_manager_ll_empty)
    LinearLayout llEmpty;

    /**
     * Cleared while a getData request is in flight and set again when it ends, so onRefresh and
     * onLoadMore ignore gestures in between; because it starts false, gestures do nothing before
     * the first getData completes.
     */
    private boolean canLoadData = false;
    /**
     * Advanced by onLoadMore before the request and stepped back when that page fails, returns
     * empty or returns a non-200 code.
     */
    private int current_page = 1;//页码（默认1）
    /**
     * Updated only by non-append loads (flags 0 and 2); onLoadMore stops once current_page reaches
     * it.
     */
    private int last_page = 1;//last_page分页
    private List<BigTradeSellBean> dataList = new ArrayList<>();
    private BigTradeSellAdapter listAdapter;

    private BigTradeSellBean clickBean;
    /**
     * Gates both the event subscriber and the auto-load in initData; refreshData sets it to true
     * so that later refresh events are honored.
     */
    public boolean isLoad = false;
    /**
     * Each holds the most recently built dialog of its kind; the confirm and cancel lambdas close
     * the dialog through these fields.
     */
    private Dialog operateDialog, hintDialog, dialog, noticeDialog;
    /**
     * Last parsed fee config; stays null when the response lacks it or fails.
     */
    private BigTradeFeeBean feeBean;
    //超过该值时使用费率2（默认2000）
    private int splitPrice;
    //费率1（默认0.05）
    private float rate1;
    //费率2（默认0.038）
    private float rate2;

    /**
     * Stores isLoad in the arguments rather than a field, so onCreate can read it back when the
     * system recreates the fragment.
     */
    public static BigTradeSellFragment getInstance(boolean isLoad) {
        BigTradeSellFragment fragment = new BigTradeSellFragment();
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
     * Reloads page 1 as an initial load (flag 0, no loading dialog) for event types 1, 2, 3, 4 and
     * 6, but only once this fragment has loaded; downData posts type 3, so a delist here also
     * reloads this list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BigTradeRefreshStatusBean event) {
        if ((event.type == 1 || event.type == 2 || event.type == 3 || event.type == 4 || event.type == 6) && isLoad) {
            current_page = 1;
            getData(1, 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_big_sell_up_manager_auction;
    }

    /**
     * Registers on EventBus here, paired with unregister in onDestroy; load-more starts disabled
     * and is enabled only once getData receives a non-empty page.
     */
    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        llTopContent.setVisibility(View.GONE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        //加载更多是否可用
        smartRefreshLayout.setEnableLoadMore(false);
        //设置 Header 高度
        smartRefreshLayout.setHeaderHeight(60);
        //设置 Footer 高度
        smartRefreshLayout.setFooterHeight(60);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new BigTradeSellAdapter(mContext, 0);
        listAdapter.setOnItemClickListener(new BigTradeSellAdapter.OnItemClickListener() {
            @Override
            public void clickItem(int position, BigTradeSellBean bean) {
                clickBean = bean;
                showOperateDialog();
            }

            // Copies each number_config entry into a BigTradeAddPriceBean, sell_numbers into num
            // and sell_price into price, keeping their order for the price dialog.
            @Override
            public void clickPrice(int position, BigTradeSellBean bean) {
                List<BigTradeAddPriceBean> priceBeanList = new ArrayList<>();
                for (int i = 0; i < bean.number_config.size(); i++) {
                    BigTradeAddPriceBean data = new BigTradeAddPriceBean();
                    data.num = bean.number_config.get(i).sell_numbers;
                    data.price = bean.number_config.get(i).sell_price;
                    priceBeanList.add(data);
                }
                showPriceDialog(priceBeanList);
            }
        });
        // A position inside the list removes that row locally without a request; a position at or
        // past the end reloads everything; for example, with 3 rows, position 1 drops the second
        // row while position 3 calls refreshData.
        listAdapter.setOnRefreshListener(position -> {
            if (position < dataList.size()) {
                dataList.remove(position);
                listAdapter.notifyDataSetChanged();
            } else {
                refreshData();
            }
        });
        // When the item already has an ask (is_have_ask 1), only a type-0 notice is shown, whose
        // confirm does nothing beyond closing; otherwise BigTradeBuyActivity opens with the item's
        // company, goods, version, characteristic, picture and score.
        listAdapter.setOnPublishListener((position, bean) -> {
            if (bean.is_have_ask == 1) {
                showNoticeDialog(0, "此商品求购信息已上架，已上架的求购商品请前往“求购中”去管理商品！");
            } else {
                Intent intent = new Intent(mContext, BigTradeBuyActivity.class);
                intent.putExtra("companyId", bean.bulk_rating_company);
                intent.putExtra("goodsId", bean.bulk_coinbank_id);
                intent.putExtra("goodsName", bean.bulk_product_source_name);
                intent.putExtra("versionId", bean.bulk_version_id);
                intent.putExtra("versionName", bean.bulk_version_name);
                intent.putExtra("tzId", bean.bulk_characteristic_id);
                intent.putExtra("tzName", bean.bulk_characteristic_name);
                intent.putExtra("pic", bean.back_pattern);
                intent.putExtra("score", bean.bulk_rating_score);
                mContext.startActivity(intent);
            }
        });
        // isAdded guards against starting requests and dialogs while the fragment isn't attached;
        // refreshData checks the same.
        if (isLoad && isAdded()) {
            refreshData();
        }
    }

    /**
     * Starts the fee request and the page-1 request side by side; the loading dialog shown here is
     * dismissed only by getData's callbacks, not by getFee's.
     */
    public void refreshData(){
        if (isAdded()) {
            getFee();
            isLoad = true;
            loadingDialog.show();
            current_page=1;
            getData(1,0);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the countdown timers the adapter started, so none keeps ticking after the fragment
        // is gone.
        if (listAdapter != null && listAdapter.getTimerList().size() != 0){
            for (int i = 0; i < listAdapter.getTimerList().size(); i++){
                listAdapter.getTimerList().get(i).cancel();
            }
        }
        // Pairs with the register call in initData so that no events reach the fragment after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Acts on clickBean, which clickItem sets just before calling this; the switch handles the
     * values 1 to 4, the same ids given to the four operation beans, and the dialog is cancelled
     * before any action runs.
     */
    private void showOperateDialog() {
        operateDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        operateDialog.setContentView(R.layout.dialog_big_sell_up_manager);
        Window window = operateDialog.getWindow();
        Objects.requireNonNull(window).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        operateDialog.setCanceledOnTouchOutside(true);

        TextView tvCancel = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_cancel);
        TextView tvBg = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_bg);
        RecyclerView recycler = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_recycler);
        recycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        BigSellUpOperateAdapter adapter = new BigSellUpOperateAdapter(mContext);
        List<BigSellManagerOperateBean> dataList = new ArrayList<>();
        dataList.add(new BigSellManagerOperateBean(1, "查看"));
        dataList.add(new BigSellManagerOperateBean(2, "编辑"));
        dataList.add(new BigSellManagerOperateBean(3, "分享"));
        dataList.add(new BigSellManagerOperateBean(4, "下架"));
        adapter.setDataList(dataList);
        recycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(position -> {
            operateDialog.cancel();
            switch (position) {
                case 1:
                    Intent intent = new Intent(mContext, BigTradeInfoActivity.class);
                    intent.putExtra("id", clickBean.bulk_trading_id);
                    mContext.startActivity(intent);
                    break;
                // Editing only shows a type-0 notice, so confirming just closes it.
                case 2:
                    showNoticeDialog(0, "您需要先将商品下架，才可以编辑商品信息！");
                    break;
                // The shared price is the sell_price of the first number_config entry.
                case 3:
                    ShareBean shareBean = new ShareBean();
                    shareBean.id = clickBean.bulk_trading_id;
                    shareBean.pic = clickBean.back_pattern;
                    shareBean.title = "批量出售中";
                    shareBean.quality = clickBean.bulk_condition;
                    shareBean.price = String.valueOf(clickBean.number_config.get(0).sell_price);
                    Util.goWxShareMini(mContext, 7, shareBean, clickBean.bulk_product_name,"https://www.market.example/Mobile/detail/pid/"+ clickBean.bulk_trading_id +".html", getChildFragmentManager(), Util.getPlatActionListener(), null);
                    break;
                // Type 1 makes the notice's confirm call downData; only the wording depends on
                // whether the item also has an ask.
                case 4:
                    if (clickBean.is_have_ask == 1) {
                        showNoticeDialog(1, "您还有此商品的求购信息，下架后系统会同步下架求购信息，确定要下架该商品吗？");
                    } else {
                        showNoticeDialog(1, "确定将此商品下架吗？");
                    }
                    break;
            }
        });
        tvBg.setOnClickListener(new ClickProxy(v -> operateDialog.cancel()));
        tvCancel.setOnClickListener(new ClickProxy(v -> operateDialog.cancel()));
        operateDialog.show();
    }

    /**
     * Shown after a successful delist; its single button only closes it.
     */
    private void showDownHintDialog() {
        hintDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        hintDialog.setContentView(R.layout.dialog_big_sell_hint);
        Window window = hintDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintDialog.setCanceledOnTouchOutside(true);

        TextView tvContent = hintDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvConfirm = hintDialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        tvContent.setText("下架成功，您可到已下架中重新上架！");
        tvConfirm.setText("我知道了");
        tvConfirm.setOnClickListener(new ClickProxy(v -> hintDialog.cancel()));
        hintDialog.show();
    }

    /**
     * With type 1, confirm closes the dialog and delists clickBean by its bulk_trading_id; any
     * other type only closes it. Cancel always only closes.
     */
    private void showNoticeDialog(int type, String str) {
        noticeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noticeDialog.setContentView(R.layout.dialog_notice);
        Window window = noticeDialog.getWindow();
        Objects.requireNonNull(window).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noticeDialog.setCanceledOnTouchOutside(true);

        Button btnCancel = noticeDialog.findViewById(R.id.dialog_notice_cancle);
        Button btnConfirm = noticeDialog.findViewById(R.id.dialog_notice_confirm);
        TextView tvContent = noticeDialog.findViewById(R.id.dialog_notice_content);
        tvContent.setText(str);

        btnConfirm.setOnClickListener(new ClickProxy(v -> {
            noticeDialog.cancel();
            if (type == 1)
                downData(clickBean.bulk_trading_id);
        }));
        btnCancel.setOnClickListener(new ClickProxy(view -> noticeDialog.cancel()));
        noticeDialog.show();
    }

    /**
     * Fetches the next page as an append (flag 1) while pages remain; for example, current_page 2
     * and last_page 3 requests page 3, while at 3 of 3 it toasts and finishes the footer so it
     * stops spinning.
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
     * A refresh resets to page 1 and uses flag 2, which replaces the list like an initial load but
     * without the loading dialog.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (canLoadData) {
            current_page = 1;
            getData(1, 2);
        }
    }

    @Override
    protected void initListener() {

    }

    /**
     * Sends bulk_id to the status-change endpoint; on "200" it shows the delist hint and posts
     * refresh event 3, and otherwise it toasts the server message. Without a network it sends
     * nothing and shows no dialog.
     */
    private void downData(String id){
        if (NetWork.isNetworkAvailable(mContext)) {
           loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("bulk_id", id);
            YJZXHttpUtils.postData(this, "https://api.market.example/api2020/transaction/change_bulk_status", params, new NetCallback() {
                @Override
                public void onSuccess(String json) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(json))) {
                        showDownHintDialog();
                        EventBus.getDefault().post(new BigTradeRefreshStatusBean(3));
                    } else {
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(json));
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
     * Works on a new list, so the caller's list is left as it was, and inserts an empty bean at
     * index 0 ahead of the real rows; the fee values passed in are whatever getFee has set so far,
     * which stay at the Java defaults of 0 until it completes.
     */
    private void showPriceDialog(List<BigTradeAddPriceBean> price){
        dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_big_trade_confirm_price);
        Window window = dialog.getWindow();
        Objects.requireNonNull(window).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(true);

        TextView tvBg = dialog.findViewById(R.id.dialog_info_tv_bg);
        ImageView ivClose = dialog.findViewById(R.id.dialog_close);
        RecyclerView rvPrice = dialog.findViewById(R.id.confirm_price_recycler);
        rvPrice.setLayoutManager(new LinearLayoutManager(mContext));
        BigTradeConfirmPriceAdapter adapter = new BigTradeConfirmPriceAdapter(mContext);
        adapter.setType(1);
        adapter.setExtra(splitPrice, rate1, rate2);
        List<BigTradeAddPriceBean> beanList = new ArrayList<>();
        beanList.addAll(price);
        beanList.add(0, new BigTradeAddPriceBean());
        adapter.setData(beanList);
        rvPrice.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        tvBg.setOnClickListener(new ClickProxy(v -> dialog.cancel()));
        ivClose.setOnClickListener(new ClickProxy(v -> dialog.cancel()));
        dialog.show();
    }

    /**
     * Reads sell_service_fee_rate as a JSON object: key "0" gives rate1, and any other key becomes
     * splitPrice with its value as rate2, so {"0":"0.05","2000":"0.038"} yields rate1 0.05,
     * splitPrice 2000 and rate2 0.038.
     */
    private void getFee(){
        YJZXHttpUtils.getData(this, "https://api.market.example/api2020/transaction/get_fee_config", new HashMap<>(), new NetCallback() {
            @Override
            public void onSuccess(String json) {
                if ("200".equals(JsonUtils.getReturnResultCode(json))) {
                    feeBean = JsonUtils.stringToBean(json, "data", BigTradeFeeBean.class);
                    if (feeBean != null) {
                        try {
                            JSONObject object = new JSONObject(feeBean.bulk_mall_fee_config.sell_service_fee_rate);
                            Iterator<String> iterator = object.keys();
                            // If there are several non-"0" keys, the last one iterated sets both
                            // splitPrice and rate2.
                            while (iterator.hasNext()){
                                String key = iterator.next();
                                if ("0".equals(key)){
                                    rate1 = Float.parseFloat(object.getString(key));
                                }else {
                                    splitPrice=Integer.parseInt(key);
                                    rate2=Float.parseFloat(object.getString(key));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else{
                        splitPrice=2000;
                        rate1=0.05f;
                        rate2=0.038f;
                    }
                } else {
                    splitPrice=2000;
                    rate1=0.05f;
                    rate2=0.038f;
                }
            }

            @Override
            public void onError(String msg, int code) {
                splitPrice=2000;
                rate1=0.05f;
                rate2=0.038f;
                ToastUtil.showToast(msg);
            }
        });
    }

    private void checkAsk(String id) {
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("bulk_id", id);
        YJZXHttpUtils.getData(this, "https://api.market.example/api2020/transaction/check_bulk_ask", params, new NetCallback() {
            @Override
            public void onSuccess(String json) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(json))) {

                }
            }
            @Override
            public void onError(String msg, int code) {
                loadingDialog.dismiss();
                ToastUtil.showToast(msg);
            }
        });
    }

    /**
     * listViewFlag is the page number sent to the server; operationFlag is 0 for an initial load,
     * 1 for load-more and 2 for refresh, and decides whether results append or replace.
     */
    private void getData(final int listViewFlag, int operationFlag) {
        if (NetWork.isNetworkAvailable(mContext)) {
            canLoadData = false;
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("page", String.valueOf(listViewFlag));
            paramsMap.put("bulk_type", "2");
            YJZXHttpUtils.getData(getLifecycleActivity(), "https://api.market.example/api2020/transaction/get_manage_index", paramsMap, new NetCallback() {
                @Override
                public void onSuccess(String json) {
                    // Dismisses the dialog, re-enables gestures and stops the header and footer
                    // before the body is inspected, so they reset whatever the response code.
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();
                    //operationFlag:(0:初次检索 1:加载更多 2:刷新)
                    if ("200".equals(JsonUtils.getReturnResultCode(json))) {
                        List<BigTradeSellBean> dataListTemp = JsonUtils.stringToNormalListWithData(json, "list", BigTradeSellBean.class);
                        if (dataListTemp.size() != 0) {
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            // Appending leaves last_page unchanged; replacing re-reads last_page,
                            // swaps in the new list and reattaches the adapter.
                            if (operationFlag == 1) {
                                dataList.addAll(dataListTemp);
                            } else {
                                last_page = JsonUtils.parseListPageAmount(json);
                                dataList.clear();
                                dataList = dataListTemp;
                                listAdapter.setDataList(dataList);
                                recyclerView.setAdapter(listAdapter);
                            }
                            listAdapter.notifyDataSetChanged();
                        } else {//若没有返回数据
                            if (operationFlag == 1) {
                                current_page--;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    } else if (operationFlag == 1) {
                        current_page--;
                    }
                }

                // Rolls back a load-more page and shows the empty view if there are no rows; code
                // 999 opens LoginActivity instead of showing a toast.
                @Override
                public void onError(String msg, int code) {
                    loadingDialog.dismiss();
                    loadFail(operationFlag);
                    canLoadData = true;
                    onLoad();
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(msg);
                    }
                }
            });
        } else {
            loadingDialog.dismiss();
            loadFail(operationFlag);
            canLoadData = true;
            onLoad();
        }
    }


    //接口调用失败时调用
    private void loadFail(int listViewFlag) {
        // Stepping back keeps current_page on the last page that actually loaded, so retrying asks
        // for the failed page again.
        if (listViewFlag == 1) {//若加载更多失败，把页码减1
            current_page--;
        }
        setEmptyAdapter();
    }

    //无数据时显示空视图
    private void setEmptyAdapter() {
        // Only switches to the empty view when there are no rows and never switches back;
        // getData's non-empty branch restores the list.
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Finishes both animations, since either the header or the footer may have started the
     * request.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }
}

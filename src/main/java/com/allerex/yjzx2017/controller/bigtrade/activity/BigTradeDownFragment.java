/*
 * A fragment that lists the user's bulk-trade entries page by page (every request sends bulk_type
 * 5) and lets the user view, edit, delete or list each entry, and inspect its price tiers. getData
 * is the single loader: refreshData, pull-to-refresh, load-more and event-bus messages all pass
 * through it, and a listViewFlag decides whether the rows are appended or replaced. The
 * canLoadData flag is cleared while a request is in flight, so swipe gestures are ignored until
 * the callback finishes. getFee runs alongside each full reload and fills the rate fields that
 * showPriceDialog later hands to the price adapter. A successful listing in upData posts a type 6
 * refresh event, which comes back through messageEventBus and reloads page 1.
 */
package com.allerex.yjzx2017.controller.bigtrade.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellUpOperateAdapter;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellManagerOperateBean;
import com.allerex.yjzx2017.controller.bigtrade.adapter.BigTradeConfirmPriceAdapter;
import com.allerex.yjzx2017.controller.bigtrade.adapter.BigTradeSellAdapter;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeAddPriceBean;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeFeeBean;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeRefreshStatusBean;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeSellBean;
import com.allerex.yjzx2017.controller.finance.activity.BailRechargeActivity;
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
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements the refresh/load-more listener itself, so swipe gestures on the SmartRefreshLayout go
 * straight to onRefresh and onLoadMore below.
 */
public class BigTradeDownFragment extends BaseFragment implements OnRefreshLoadMoreListener{

    @BindView(R.id.big_sell_up_manager_ll_top_content)
    LinearLayout llTopContent;
    @BindView(R.id.big_sell_up_manager_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.big_sell_up_manager_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.big_sell_up_manager_ll_empty)
    LinearLayout llEmpty;

    //是否可以加载数据
    private boolean canLoadData = false;
    /**
     * The page last requested. It is reset to 1 on every full reload, raised by onLoadMore, and
     * lowered again when a load-more page fails or comes back empty.
     */
    private int current_page = 1;
    /**
     * Set only from full-load responses (listViewFlag 0 or 2). onLoadMore therefore compares
     * against the page count from the latest first page.
     */
    private int last_page = 1;
    /**
     * On a full load this reference is replaced by the parsed response list and then given to the
     * adapter. Row removals in the adapter's refresh listener act on the same list the adapter
     * shows.
     */
    private List<BigTradeSellBean> dataList = new ArrayList<>();
    private BigTradeSellAdapter listAdapter;
    /**
     * Set by clickItem before the operate dialog opens. The operate, notice and bail-check
     * handlers all read it, so a later tap overwrites the entry they act on.
     */
    private BigTradeSellBean clickBean;
    private Dialog noticeDialog;
    private Dialog operateDialog;
    /**
     * Shared by showPriceDialog and showRechargeDialog, and each call replaces the reference.
     */
    private Dialog dialog;
    /**
     * Sell fee rate read from the "0" key of the sell fee config, or 0.05 when getFee falls back
     * to defaults.
     */
    private float rate1;
    /**
     * Sell fee rate read from the non-zero key of the sell fee config, or 0.038 by default.
     */
    private float rate2;
    /**
     * Price threshold taken from the non-zero key itself, or 2000 by default. Together with rate1
     * and rate2 it is passed to the price adapter for sell entries.
     */
    private int splitPrice;
    /**
     * Only its buy service fee rate is used, in showPriceDialog. It stays null until getFee
     * succeeds with a parseable body.
     */
    private BigTradeFeeBean feeBean;

    /**
     * While false, event-bus refreshes are ignored and initData does not load. It becomes true
     * from the arguments or once refreshData runs.
     */
    public boolean isLoad = false;

    /**
     * Stores the flag in the arguments Bundle, so it survives fragment recreation. onCreate reads
     * it back.
     */
    public static BigTradeDownFragment getInstance(boolean isLoad){
        BigTradeDownFragment fragment = new BigTradeDownFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLoad",isLoad);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, isLoad keeps its default of false.
        if (getArguments()!=null){
            isLoad = getArguments().getBoolean("isLoad",false);
        }
    }

    /**
     * Runs on the main thread. Only event types 1, 2, 3 and 6 reload page 1, and only once this
     * fragment is loading. Type 6 is posted by upData here, so a successful listing refreshes this
     * same list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BigTradeRefreshStatusBean event){
        if(event.type == 1 || event.type == 2 || event.type == 3 || event.type == 6){
            if (isLoad){
                // Resetting the page makes the next load-more continue from page 2 rather than
                // from an old position.
                current_page = 1;
                getData(1, 0);
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_big_sell_up_manager_auction;
    }

    @Override
    protected void initListener() {
    }


    @Override
    public void initData() {
        super.initData();
        // Registered here and unregistered in onDestroy, so the subscription spans the fragment's
        // whole lifetime.
        EventBus.getDefault().register(this);
        llTopContent.setVisibility(View.GONE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until getData receives a non-empty page.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new BigTradeSellAdapter(mContext, 2);
        listAdapter.setOnItemClickListener(new BigTradeSellAdapter.OnItemClickListener() {
            @Override
            public void clickItem(int position, BigTradeSellBean bean) {
                clickBean = bean;
                showOperateDialog();
            }

            // Builds one price row per number_config entry. Trading type 1 uses the ask numbers
            // and prices, and any other type uses the sell ones. For example, two config entries
            // give a list of two beans.
            @Override
            public void clickPrice(int position, BigTradeSellBean bean) {
                List<BigTradeAddPriceBean> list = new ArrayList<>();
                for(int i = 0; i < bean.number_config.size();i++){
                    BigTradeAddPriceBean priceBean = new BigTradeAddPriceBean();
                    if(bean.bulk_trading_type == 1){
                        priceBean.num = bean.number_config.get(i).ask_numbers;
                        priceBean.price = bean.number_config.get(i).ask_price;
                    }else {
                        priceBean.num = bean.number_config.get(i).sell_numbers;
                        priceBean.price = bean.number_config.get(i).sell_price;
                    }
                    list.add(priceBean);
                }
                // The raw trading type is passed on, and showPriceDialog treats 2 as sell and
                // anything else as buy.
                showPriceDialog(bean.bulk_trading_type,list);
            }
        });

        // A position inside the list removes that row locally with no network call. Any position
        // at or past the end triggers a full reload instead.
        listAdapter.setOnRefreshListener(position -> {
            if (position < dataList.size()) {
                dataList.remove(position);
                listAdapter.notifyDataSetChanged();
            } else {
                refreshData();
            }
        });

        // The initial load happens only when the flag is set and the fragment is attached.
        // Otherwise loading waits for refreshData or an event.
        if (isLoad && isAdded()){
            refreshData();
        }
    }

    /**
     * Starts the fee config and page 1 requests together and marks the fragment as loading, so
     * later events trigger reloads. It does nothing while the fragment is not added.
     */
    public void refreshData(){
        if (isAdded()){
            getFee();
            isLoad = true;
            loadingDialog.show();
            current_page = 1;
            // Flag 0 means a full load. getData treats 0 and 2 (pull-to-refresh) the same, and
            // only 1 appends.
            getData(1,0);
        }

    }

    @Override
    public void onDestroy() {
        // Cancels every timer the adapter holds, so none fires after the fragment is gone.
        if (listAdapter != null && listAdapter.getTimerList().size() != 0) {
            for (int i = 0; i < listAdapter.getTimerList().size(); i++){
                listAdapter.getTimerList().get(i).cancel();
            }
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * Builds a new full-screen bottom dialog on each call and stores it in the shared dialog
     * field.
     */
    private void showPriceDialog(int type, List<BigTradeAddPriceBean> price) {
        dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_big_trade_confirm_price);
        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(true);
        TextView tv_title = dialog.findViewById(R.id.confirm_price_tv_title);
        TextView tv_bg = dialog.findViewById(R.id.dialog_info_tv_bg);
        ImageView iv_close = dialog.findViewById(R.id.dialog_close);
        RecyclerView priceRecycler = dialog.findViewById(R.id.confirm_price_recycler);
        priceRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        BigTradeConfirmPriceAdapter priceAdapter = new BigTradeConfirmPriceAdapter(mContext);
        // Type 2 shows sell prices with the two-tier rates from getFee. Any other type shows buy
        // prices with the buy fee rate from feeBean, once getFee has filled it in.
        if (type == 2){
            priceAdapter.setType(1);
            priceAdapter.setExtra(splitPrice,rate1,rate2);
        }else {
            tv_title.setText("求购价格信息");
            priceAdapter.setType(2);
            if (feeBean != null) {
                priceAdapter.setBuyFee(feeBean.bulk_mall_fee_config.buy_service_fee_rate);
            }
        }
        List<BigTradeAddPriceBean> list = new ArrayList<>();
        // The tier list is copied, so inserting the extra row below leaves the caller's list
        // unchanged.
        list.addAll(price);
        // An empty bean goes in at index 0, so the adapter gets one more row than there are tiers.
        // For example, 3 tiers become 4 rows.
        list.add(0,new BigTradeAddPriceBean());
        priceAdapter.setData(list);
        priceRecycler.setAdapter(priceAdapter);
        priceAdapter.notifyDataSetChanged();

        // The background and the close icon both cancel the dialog. Each click goes through
        // ClickProxy.
        tv_bg.setOnClickListener(new ClickProxy(v -> dialog.cancel()));
        iv_close.setOnClickListener(new ClickProxy(v -> dialog.cancel()));
        dialog.show();
    }

    /**
     * Shows four actions in a 4-column grid. The switch below matches the ids given to each bean
     * (1, 2, 6, 7), so a new action needs both a new id and a matching case.
     */
    private void showOperateDialog() {
        operateDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        operateDialog.setContentView(R.layout.dialog_big_sell_up_manager);
        Objects.requireNonNull(operateDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        operateDialog.setCanceledOnTouchOutside(true);
        TextView tv_cancel = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_cancel);
        TextView tv_bg = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_bg);
        RecyclerView operateRecycler = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_recycler);
        operateRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        BigSellUpOperateAdapter operateAdapter = new BigSellUpOperateAdapter(mContext);
        List<BigSellManagerOperateBean> list = new ArrayList<>();
        list.add(new BigSellManagerOperateBean(1, "查看"));
        list.add(new BigSellManagerOperateBean(2, "编辑"));
        list.add(new BigSellManagerOperateBean(6, "删除"));
        list.add(new BigSellManagerOperateBean(7, "上架"));
        operateAdapter.setDataList(list);
        operateRecycler.setAdapter(operateAdapter);
        operateAdapter.notifyDataSetChanged();

        //查看/编辑/删除/上架
        operateAdapter.setOnItemClickListener(position -> {
            // The action sheet closes before any action runs, including the ones that open a
            // confirmation dialog.
            operateDialog.cancel();
            switch (position) {

                // Opens the info screen with type 1 for trading type 1, and with type 0 for every
                // other type.
                case 1: {
                    //查看
                    if (clickBean.bulk_trading_type == 1) {
                        Intent intent = new Intent(mContext, BigTradeInfoActivity.class);
                        intent.putExtra("id", clickBean.bulk_trading_id);
                        intent.putExtra("type", 1);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, BigTradeInfoActivity.class);
                        intent.putExtra("id", clickBean.bulk_trading_id);
                        intent.putExtra("type", 0);
                        mContext.startActivity(intent);
                    }
                    break;
                }

                // Trading type 1 opens the buy editor and other types open the add editor. Both
                // get flag 1 plus the entry's fields.
                case 2: {
                    //编辑
                    Intent intent;
                    if (clickBean.bulk_trading_type == 1) {
                        intent = new Intent(mContext, BigTradeBuyActivity.class);
                    } else {
                        intent = new Intent(mContext, BigTradeAddActivity.class);
                    }
                    intent.putExtra("flag", 1);
                    intent.putExtra("bulk_id", clickBean.bulk_trading_id);
                    intent.putExtra("goodsId", clickBean.bulk_coinbank_id);
                    intent.putExtra("goodsName", clickBean.bulk_product_source_name);
                    // Sends the quantity still open rather than the original total. For example,
                    // 100 goods with 30 dealt sends 70.
                    intent.putExtra("bulk_goods_numbers", clickBean.bulk_goods_numbers - clickBean.bulk_numbers_deals);
                    intent.putExtra("bulk_is_overall", clickBean.bulk_is_overall);
                    intent.putExtra("companyId", clickBean.bulk_rating_company);
                    intent.putExtra("score", clickBean.bulk_rating_score);
                    intent.putExtra("pic",clickBean.back_pattern);
                    intent.putExtra("versionId", clickBean.bulk_version_id);
                    intent.putExtra("versionName", clickBean.bulk_version_name);
                    intent.putExtra("tzId", clickBean.bulk_characteristic_id);
                    intent.putExtra("tzName", clickBean.bulk_characteristic_name);
                    mContext.startActivity(intent);
                    break;
                }

                // Deletion waits for confirmation in the notice dialog, using type 2.
                case 6: {
                    //删除弹框
                    showNoticeDialog(2, "确定将此商品删除吗？");
                    break;
                }
                // Listing waits for confirmation in the notice dialog, using type 1.
                case 7: {
                    //上架
                    showNoticeDialog(1, "确定将此商品上架吗？");
                    break;
                }
            }
        });
        tv_bg.setOnClickListener(new ClickProxy(v -> operateDialog.cancel()));
        tv_cancel.setOnClickListener(new ClickProxy(v -> operateDialog.cancel()));

        operateDialog.show();
    }

    /**
     * @param type:1是弹框上架，2是弹框删除
     */
    private void showNoticeDialog(int type, String text) {
        // A new dialog is built for every confirmation, and the field keeps only the latest one.
        noticeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noticeDialog.setContentView(R.layout.dialog_notice);
        Objects.requireNonNull(noticeDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noticeDialog.setCanceledOnTouchOutside(true);
        Button btn_dialogNoticeCancle = noticeDialog.findViewById(R.id.dialog_notice_cancle);
        Button btn_dialogNoticeConfirm = noticeDialog.findViewById(R.id.dialog_notice_confirm);
        TextView tv_dialogNoticeContent = noticeDialog.findViewById(R.id.dialog_notice_content);
        tv_dialogNoticeContent.setText(text);

        // For a listing, trading type 1 entries are listed directly. Every other type first goes
        // through getCheckInfo, which calls upData only on a 200 response. For type 2 the entry is
        // deleted.
        btn_dialogNoticeConfirm.setOnClickListener(new ClickProxy(v -> {
            noticeDialog.cancel();
            if (type == 1) {
                if (clickBean.bulk_trading_type == 1) {
                    loadingDialog.show();
                    upData(clickBean.bulk_trading_id);
                }else {
                    getCheckInfo();
                }
            } else if (type == 2) {
                deleteData(clickBean.bulk_trading_id);
            }
        }));

        btn_dialogNoticeCancle.setOnClickListener(new ClickProxy(v -> noticeDialog.cancel()));
        noticeDialog.show();
    }

    /**
     * Ignored while a request is pending. For example, with current_page 2 and last_page 3, page 3
     * is requested and appended. Once the last page is reached, a toast is shown and the footer is
     * closed.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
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
     * Restarts from page 1 with flag 2, replacing the list. It is ignored while another request is
     * pending.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (canLoadData) {
            current_page = 1;
            getData(current_page, 2);
        }
    }

    /**
     * Reuses the notice layout with relabelled buttons. Confirming opens the bail recharge screen,
     * and cancelling simply closes the dialog.
     */
    private void showRechargeDialog() {
        dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_notice);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
        Button btn_dialogNoticeCancle = dialog.findViewById(R.id.dialog_notice_cancle);
        TextView tv_dialogNoticeContent = dialog.findViewById(R.id.dialog_notice_content);
        Button btn_dialogNoticeConfirm = dialog.findViewById(R.id.dialog_notice_confirm);

        tv_dialogNoticeContent.setText("保证金不足，发布大宗交易商品，保证金帐户余额不能低于10000元！");
        btn_dialogNoticeConfirm.setText("充保证金");
        btn_dialogNoticeCancle.setText("稍后上架");

        btn_dialogNoticeConfirm.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
            mContext.startActivity(new Intent(mContext, BailRechargeActivity.class));
        }));

        btn_dialogNoticeCancle.setOnClickListener(new ClickProxy(v -> dialog.cancel()));
        dialog.show();
    }

    /**
     * Checks the user's bail before listing. On a 200 response it goes on to upData, which
     * dismisses the loading dialog shown here.
     */
    private void getCheckInfo() {
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        YJZXHttpUtils.getDataErrorMessage(getLifecycleActivity(), "https://appapi.shop.example/api2020/transaction/check_bail", map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                String code = JsonUtils.getReturnResultCode(result);
                if ("200".equals(code)) {
                       upData(clickBean.bulk_trading_id);
                }
            }

            @Override
            public void onError(String errorMessage, int statusCode) {
                loadingDialog.dismiss();
                // Status 999 sends the user to login. Other errors show the recharge dialog only
                // when check_type is "check_bail".
                if (statusCode == 999) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                } else {
                    String check_type = JsonUtils.parseStringFromData(errorMessage, "check_type");
                    if ("check_bail".equals(check_type)) {
                        showRechargeDialog();
                    }
                }
            }
        });
    }

    /**
     * Reads sell_service_fee_rate as a JSON object keyed by price threshold. For example,
     * {"0":"0.05","2000":"0.038"} gives rate1 0.05, splitPrice 2000 and rate2 0.038. With more
     * than one non-zero key, the last one iterated wins.
     */
    private void getFee(){
        HashMap<String,String> map = new HashMap<>();
        YJZXHttpUtils.getData(this, "https://appapi.shop.example/api2020/transaction/get_fee_config", map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                String code = JsonUtils.getReturnResultCode(result);
                if ("200".equals(code)) {
                    // A non-200 code leaves the rates as they were.
                    feeBean = JsonUtils.stringToBean(result,"data",BigTradeFeeBean.class);
                    if (feeBean != null){
                        try {
                            JSONObject object = new JSONObject(feeBean.bulk_mall_fee_config.sell_service_fee_rate);
                            Iterator ite = object.keys();
                            while (ite.hasNext()) {
                                String key = (String) ite.next();
                                if("0".equals(key)){
                                    rate1 = Float.parseFloat(object.getString(key));
                                }else {
                                    splitPrice = Integer.parseInt(key);
                                    rate2 = Float.parseFloat(object.getString(key));
                                }
                            }
                        } catch (Exception e) {
                            // If parsing fails partway, any rate already assigned keeps its new
                            // value and the rest keep their old ones.
                            e.printStackTrace();
                        }
                    }else {
                        // With no data object, the same defaults as the error path are used.
                        splitPrice = 2000;
                        rate1 = 0.05f;
                        rate2 = 0.038f;
                    }
                }
            }

            @Override
            public void onError(String errorMessage, int statusCode) {
                // On a request error the defaults are set and the error is shown.
                splitPrice = 2000;
                rate1 = 0.05f;
                rate2 = 0.038f;
                ToastUtil.showToast(errorMessage);
            }
        });
    }
    /**
     * Posts bulk_id and always toasts the server message. On 200 it posts a type 6 event, which
     * reloads this list through messageEventBus.
     */
    private void upData(String id) {
        // Without a network nothing is sent, and a loading dialog shown by the caller is
        // dismissed.
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("bulk_id", id);
            YJZXHttpUtils.postData(this, "https://appapi.shop.example/api2020/transaction/bulk_trading_up", params, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    String code = JsonUtils.getReturnResultCode(result);
                    String msg = JsonUtils.getReturnResultMessage(result);
                    ToastUtil.showToast(msg);
                    if ("200".equals(code)) {
                        EventBus.getDefault().post(new BigTradeRefreshStatusBean(6));
                    }
                }

                @Override
                public void onError(String errorMessage, int statusCode) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(errorMessage);
                }
            });
        } else {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shows loading only when online. On 200 it calls refreshData, which reloads both the fee
     * config and page 1, and on any other code the server message is shown.
     */
    private void deleteData(String id) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("bulk_id", id);
            YJZXHttpUtils.postData(this, "https://appapi.shop.example/api2020/transaction/delete_bulk", params, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    String code = JsonUtils.getReturnResultCode(result);
                    String msg = JsonUtils.getReturnResultMessage(result);
                    ToastUtil.showToast(msg);
                    if ("200".equals(code)) {
                        refreshData();
                    } else {
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                    }
                }

                @Override
                public void onError(String errorMessage, int statusCode) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(errorMessage);
                }
            });
        }
    }

    /**
     * Flag 1 appends a load-more page, while 0 and 2 replace the whole list. Without a network,
     * the failure handling runs at once and no request is made.
     */
    private void getData(int page, final int listViewFlag) {
        if (!NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.dismiss();
            loadFail(listViewFlag);
            canLoadData = true;
            onLoad();
        } else {
            // Blocks onRefresh and onLoadMore until this request's callback runs.
            canLoadData = false;
            HashMap<String, String> params = new HashMap<>();
            params.put("page", String.valueOf(page));
            params.put("bulk_type", "5");
            YJZXHttpUtils.getData(getLifecycleActivity(), "https://appapi.shop.example/api2020/transaction/get_manage_index", params, new NetCallback() {

                @Override
                public void onSuccess(String result) {
                    // The loading dialog and the header/footer are finished before the code is
                    // checked, so they stop even on a non-200 reply.
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();
                    String code = JsonUtils.getReturnResultCode(result);
                    if ("200".equals(code)) {
                        List<BigTradeSellBean> list = JsonUtils.stringToNormalListWithData(result, "list", BigTradeSellBean.class);
                        if (list.size() != 0) {
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            // Load-more appends and keeps last_page from the first page.
                            if (listViewFlag == 1) {
                                dataList.addAll(list);
                            } else {
                                // A full load takes the page count, swaps in the new list and
                                // reattaches the adapter.
                                last_page = JsonUtils.parseListPageAmount(result);
                                dataList.clear();
                                dataList = list;
                                listAdapter.setDataList(dataList);
                                recyclerView.setAdapter(listAdapter);
                            }
                            listAdapter.notifyDataSetChanged();
                        } else {
                            // An empty load-more page rolls the counter back, so the next attempt
                            // asks for the same page. For example, an empty page 3 sets
                            // current_page back to 2. An empty full load clears the list and shows
                            // the empty view.
                            if (listViewFlag == 1) {
                                current_page--;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    }
                }

                @Override
                public void onError(String errorMessage, int statusCode) {
                    loadingDialog.dismiss();
                    loadFail(listViewFlag);
                    canLoadData = true;
                    onLoad();
                    // Status 999 opens the login screen, and any other error is shown as a toast.
                    if (statusCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(errorMessage);
                    }
                }
            });
        }

    }

    /**
     * Rolls back the page counter only for load-more. The empty view appears only if no rows
     * remain, so a failed load-more keeps existing rows visible.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    /**
     * Shows the empty view only when the list has no rows. The recycler is made visible again by
     * getData once a non-empty page arrives.
     */
    private void setEmptyAdapter() {
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Finishes both the load-more and refresh animations, because callers do not track which
     * gesture started the request.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }
}

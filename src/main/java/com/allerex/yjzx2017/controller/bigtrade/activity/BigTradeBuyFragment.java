/*
 * Shows the user's bulk purchase-request listings, requested with bulk_type 1, in a paged
 * pull-to-refresh list, with a per-item action menu and a price-tier dialog. Loading starts only
 * once isLoad is true, either from the factory argument at initData or when refreshData is called.
 * getData then fetches a page and either appends it (flag 1) or replaces the list (flags 0 and 2),
 * while current_page and last_page track paging. canLoadData blocks the refresh and load-more
 * gestures while a page request is pending. Taking a listing down posts a type 3 refresh event,
 * which this fragment also receives and reloads on; the price dialog needs feeBean, which getFee
 * fills in.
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
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BigTradeBuyFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.big_sell_up_manager_ll_top_content)
    LinearLayout llTopContent;
    @BindView(R.id.big_sell_up_manager_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.big_sell_up_manager_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.big_sell_up_manager_ll_empty)
    LinearLayout llEmpty;

    /**
     * Cleared when a page request starts and set again on its success, error and offline paths, so
     * pull gestures are ignored while a request is outstanding.
     */
    private boolean canLoadData = false;
    private int current_page = 1;//当前属于对应列表第几页
    /**
     * Updated only from first-page responses (flags 0 and 2), so it stays 1 until a non-empty
     * first page arrives; onLoadMore compares current_page against it.
     */
    private int last_page = 1;//每个界面的总页数（与current_page对应）

    /**
     * Backing list given to the adapter; each first-page load replaces this instance with the
     * parsed list and re-sets it on the adapter.
     */
    private List<BigTradeSellBean> dataList = new ArrayList<>();
    private BigTradeSellAdapter listAdapter;
    /**
     * Null until a getFee request succeeds; clickPrice will not open the price dialog while it is
     * null.
     */
    private BigTradeFeeBean feeBean;

    private Dialog operateDialog;
    /**
     * The listing whose action menu was last opened; the menu actions and the take-down
     * confirmation read it.
     */
    private BigTradeSellBean clickBean;
    private Dialog hintDialog;
    private Dialog noticeDialog;
    private Dialog dialog;
    /**
     * Whether this tab has been activated; event-driven reloads are skipped until it is true.
     */
    public boolean isLoad = false;


    /**
     * Puts isLoad into the arguments Bundle, so the flag survives the framework recreating the
     * fragment; onCreate reads it back with false as the default.
     */
    public static BigTradeBuyFragment getInstance(boolean isLoad) {
        BigTradeBuyFragment fragment = new BigTradeBuyFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLoad", isLoad);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.isLoad = getArguments().getBoolean("isLoad", false);
        }
    }

    /**
     * Runs on the main thread and reloads page 1 with flag 0 for event types 2, 3, 4 and 6,
     * including the type 3 that downData posts, but only after this tab has loaded; other types
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BigTradeRefreshStatusBean event) {
        if (event.type == 2 ||
                event.type == 3 ||
                event.type == 4 ||
                event.type == 6
        ) {
            if (isLoad) {
                current_page = 1;
                getData(current_page, 0);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Paired with the unregister call in onDestroy; EventBus throws if the same subscriber is
        // registered twice.
        EventBus.getDefault().register(this);
        llTopContent.setVisibility(View.GONE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until a non-empty page arrives, so an empty list cannot start
        // paging.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        listAdapter = new BigTradeSellAdapter(mContext, 1);
        listAdapter.setOnItemClickListener(new BigTradeSellAdapter.OnItemClickListener() {
            @Override
            public void clickItem(int pos, BigTradeSellBean buyBean) {
                // Remembers the tapped listing for the menu action chosen next.
                clickBean = buyBean;
                showOperateDialog();
            }

            @Override
            public void clickPrice(int pos, BigTradeSellBean buyBean) {
                // Without fee data the tap only starts a fee request, and the user has to tap
                // again after it succeeds to see the dialog.
                if (feeBean == null) {
                    getFee();
                    return;
                }
                // Copies each quantity tier's ask_numbers and ask_price into a dialog row in
                // server order; two tiers give two rows, plus the extra row showPriceDialog
                // inserts.
                List<BigTradeAddPriceBean> list = new ArrayList<>();
                for (int i = 0; i < buyBean.number_config.size(); i++) {
                    BigTradeAddPriceBean bean = new BigTradeAddPriceBean();
                    bean.num = buyBean.number_config.get(i).ask_numbers;
                    bean.price = buyBean.number_config.get(i).ask_price;
                    list.add(bean);
                }
                showPriceDialog(list);
            }
        });

        // An index inside the list removes that row locally, so position 2 of 5 leaves 4 rows; any
        // position at or past the end reloads everything from page 1.
        listAdapter.setOnRefreshListener(position -> {
            if (position < dataList.size()) {
                dataList.remove(position);
                listAdapter.notifyDataSetChanged();
            } else {
                //刷新数据
                refreshData();
            }
        });

        // Initial load happens only for a tab created with isLoad true that is still attached;
        // other tabs wait for refreshData.
        if (isLoad) {
            if (isAdded()) {
                refreshData();
            }
        }
    }

    /**
     * Activates and reloads this tab: starts a fee request, marks the tab loaded so events trigger
     * reloads, shows the loading dialog and requests page 1 to replace the list. Does nothing when
     * the fragment is not attached.
     */
    public void refreshData() {
        if (isAdded()) {
            getFee();
            isLoad = true;
            loadingDialog.show();
            current_page = 1;
            getData(current_page, 0);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels each timer the adapter holds before the fragment is destroyed.
        if (listAdapter != null) {
            if (listAdapter.getTimerList().size() != 0) {
                for (int i = 0; i < listAdapter.getTimerList().size(); i++) {
                    listAdapter.getTimerList().get(i).cancel();
                }
            }
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Builds a full-screen bottom dialog of price tiers. feeBean must be non-null, because the buy
     * service fee rate is read from it.
     */
    private void showPriceDialog(List<BigTradeAddPriceBean> price) {
        dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_big_trade_confirm_price);
        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(true);
        final TextView title = dialog.findViewById(R.id.confirm_price_tv_title);
        TextView bg = dialog.findViewById(R.id.dialog_info_tv_bg);
        ImageView cancel = dialog.findViewById(R.id.dialog_close);
        RecyclerView recyclerView = dialog.findViewById(R.id.confirm_price_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        title.setText("求购价格信息");
        BigTradeConfirmPriceAdapter adapter = new BigTradeConfirmPriceAdapter(mContext);
        adapter.setType(2);
        adapter.setBuyFee(feeBean.bulk_mall_fee_config.buy_service_fee_rate);
        // Copies the tiers and inserts an empty bean at index 0 as the adapter's first row, so N
        // tiers become N+1 rows; the caller's list is left unchanged.
        List<BigTradeAddPriceBean> listTemp = new ArrayList<>(price);
        listTemp.add(0, new BigTradeAddPriceBean());
        adapter.setData(listTemp);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The backdrop and the close icon both dismiss the dialog.
        bg.setOnClickListener(new ClickProxy(v -> dialog.cancel()));
        cancel.setOnClickListener(new ClickProxy(v -> dialog.cancel()));
        dialog.show();
    }

    /**
     * Shows a four-column grid of actions for clickBean; the switch below handles values 1 to 4,
     * matching the ids given to the four entries.
     */
    private void showOperateDialog() {
        operateDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        operateDialog.setContentView(R.layout.dialog_big_sell_up_manager);
        Objects.requireNonNull(operateDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        operateDialog.setCanceledOnTouchOutside(true);
        TextView tvCancel = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_cancel);
        TextView tvBg = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_bg);
        RecyclerView recycler = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_recycler);
        recycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        BigSellUpOperateAdapter operateAdapter = new BigSellUpOperateAdapter(mContext);
        List<BigSellManagerOperateBean> list = new ArrayList<>();
        list.add(new BigSellManagerOperateBean(1, "查看"));
        list.add(new BigSellManagerOperateBean(2, "编辑"));
        list.add(new BigSellManagerOperateBean(3, "分享"));
        list.add(new BigSellManagerOperateBean(4, "下架"));
        operateAdapter.setDataList(list);
        recycler.setAdapter(operateAdapter);
        operateAdapter.notifyDataSetChanged();

        operateAdapter.setOnItemClickListener(position -> {
            // The menu closes before any action runs.
            operateDialog.cancel();
            switch (position) {
                case 1:
                    Intent intent = new Intent(mContext, BigTradeInfoActivity.class);
                    // Opens the detail screen for this listing, passing type 1.
                    intent.putExtra("id", clickBean.bulk_trading_id);
                    intent.putExtra("type", 1);
                    mContext.startActivity(intent);
                    break;
                case 2:
                    // Type 0 makes the notice informational, so its confirm button only closes it.
                    showNoticeDialog(0, "您需要先将商品下架，才可以编辑商品信息！");
                    break;
                case 3:
                    ShareBean shareBean = new ShareBean();
                    shareBean.id = clickBean.bulk_trading_id;
                    shareBean.pic = clickBean.back_pattern;
                    shareBean.title = "批量求购中";
                    shareBean.quality = clickBean.bulk_condition;
                    // The shared price is the ask_price of the last quantity tier; with three
                    // tiers, index 2 is used.
                    int lastPosition = clickBean.number_config.size() - 1;
                    shareBean.price = String.valueOf(clickBean.number_config.get(lastPosition).ask_price);
                    Util.goWxShareMini(mContext, 8, shareBean, clickBean.bulk_product_name, "https://www.market.example/Mobile/detail/pid/" + clickBean.bulk_trading_id + ".html", getChildFragmentManager(), Util.getPlatActionListener(), null);
                    break;
                case 4:
                    // Type 1 makes the notice's confirm button call downData for clickBean.
                    showNoticeDialog(1, "确定将此商品下架吗？");
                    break;
            }
        });

        tvBg.setOnClickListener(new ClickProxy(v -> operateDialog.cancel()));
        tvCancel.setOnClickListener(new ClickProxy(v -> operateDialog.cancel()));
        operateDialog.show();
    }

    /**
     * Reports a successful take-down; its single button closes it.
     */
    private void showDownHintDialog() {
        hintDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        hintDialog.setContentView(R.layout.dialog_big_sell_hint);
        hintDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintDialog.setCanceledOnTouchOutside(true);
        TextView tvContent = hintDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvConfirm = hintDialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        tvContent.setText("下架成功，您可到已下架重新上架！");
        tvConfirm.setText("我知道了");
        tvConfirm.setOnClickListener(new ClickProxy(v -> hintDialog.cancel()));
        hintDialog.show();
    }

    /**
     * Shared confirm dialog: cancel only closes it, while confirm closes it and, for type 1, takes
     * clickBean's listing down. Other type values just close.
     */
    private void showNoticeDialog(int type, String info) {
        noticeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noticeDialog.setContentView(R.layout.dialog_notice);
        Objects.requireNonNull(noticeDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noticeDialog.setCanceledOnTouchOutside(true);
        Button btCancle = noticeDialog.findViewById(R.id.dialog_notice_cancle);
        Button btComplete = noticeDialog.findViewById(R.id.dialog_notice_confirm);
        TextView tvContent = noticeDialog.findViewById(R.id.dialog_notice_content);
        tvContent.setText(info);
        btComplete.setOnClickListener(new ClickProxy(v -> {
            noticeDialog.cancel();
            if (type == 1) {
                downData(clickBean.bulk_trading_id);
            }
        }));
        btCancle.setOnClickListener(new ClickProxy(v -> noticeDialog.cancel()));
        noticeDialog.show();
    }

    /**
     * Sends an empty parameter map and stores the data object in feeBean on result code 200; other
     * codes leave feeBean unchanged with no message, and transport errors show a toast.
     */
    private void getFee() {
        HashMap<String, String> params = new HashMap<>();
        YJZXHttpUtils.getData(this, "https://appapi.market.example/api2020/transaction/get_fee_config", params, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    feeBean = JsonUtils.stringToBean(result, "data", BigTradeFeeBean.class);
                }
            }

            @Override
            public void onError(String ex, int code) {
                ToastUtil.showToast(ex);
            }
        });
    }

    /**
     * 分页模块接口的统一的处理
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // With current_page 2 and last_page 3, this requests page 3 to append; at 3 of 3 it shows
        // an end-of-list toast and stops the footer. While a request is pending, the footer is
        // left running until that response calls onLoad.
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

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Restarts at page 1 with flag 2, which replaces the list like flag 0 but shows no loading
        // dialog.
        if (canLoadData) {
            current_page = 1;
            getData(current_page, 2);
        }
    }

    /**
     * Posts the listing id to change its status and does nothing when offline. Code 200 shows the
     * hint dialog and posts a type 3 event that reloads this fragment through messageEventBus;
     * other codes show the server's message.
     */
    private void downData(String id) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("bulk_id", id);

            YJZXHttpUtils.postData(this, "https://appapi.market.example/api2020/transaction/change_bulk_status", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        showDownHintDialog();
                        EventBus.getDefault().post(new BigTradeRefreshStatusBean(3));
                    } else {
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                    }
                }

                @Override
                public void onError(String ex, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(ex);
                }
            });
        }
    }


    /**
     * 解析并加载 对应的 界面数据
     *
     * @param listViewFlag 类型标识
     */
    private void getData(final int requestPage, final int listViewFlag) {
        // requestPage is 1-based; listViewFlag 1 appends the page, and any other value replaces
        // the list.
        if (NetWork.isNetworkAvailable(mContext)) {
            // Blocks the pull gestures until this request reports back.
            canLoadData = false;
            //请求网络并返回数据
            HashMap<String, String> params = new HashMap<>();
            params.put("page", String.valueOf(requestPage));
            params.put("bulk_type", "1");

            // Passes getLifecycleActivity as the request owner, whereas getFee and downData pass
            // the fragment itself.
            YJZXHttpUtils.getData(this.getLifecycleActivity(), "https://appapi.market.example/api2020/transaction/get_manage_index", params, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    // The gesture lock is released and both pull indicators are finished before
                    // parsing, whatever the result code.
                    canLoadData = true;
                    onLoad();
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        List<BigTradeSellBean> dataAll;
                        dataAll = JsonUtils.stringToNormalListWithData(result, "list", BigTradeSellBean.class);
                        // A non-empty page hides the empty view, shows the list and enables
                        // load-more.
                        if (dataAll.size() != 0) {
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            if (listViewFlag == 1) {
                                dataList.addAll(dataAll);
                            } else {
                                // Only first-page responses update the page count; appended pages
                                // keep the earlier last_page.
                                last_page = JsonUtils.parseListPageAmount(result);
                                dataList.clear();
                                // The parsed list becomes the backing list, and the adapter is
                                // re-set so it sees the new instance.
                                dataList = dataAll;
                                listAdapter.setDataList(dataList);
                                recyclerView.setAdapter(listAdapter);
                            }
                            listAdapter.notifyDataSetChanged();
                        } else {
                            // An empty appended page undoes the increment from onLoadMore, so page
                            // 3 goes back to 2; an empty first page clears the rows and shows the
                            // empty view.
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
                public void onError(String ex, int errorCode) {
                    loadingDialog.dismiss();
                    loadFail(listViewFlag);
                    canLoadData = true;
                    onLoad();
                    // Error code 999 opens the login screen instead of showing the error text.
                    if (errorCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(ex);
                    }
                }
            });

        } else {
            // Offline is handled like a failed request: a load-more rolls back its page, the
            // gesture lock is released and the indicators stop.
            loadingDialog.dismiss();
            loadFail(listViewFlag);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * For flag 1 it rolls back the page increment made by onLoadMore, then shows the empty view
     * only if no rows are held, so existing rows stay visible.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    //设置空界面
    private void setEmptyAdapter() {
        // A failed reload keeps the previous rows on screen, because the empty view appears only
        // when the list is empty.
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Stops both header and footer animations; getData calls this on each completion path.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        // The same layout holds a top bar, which initData hides for this list.
        return R.layout.fragment_big_sell_up_manager_auction;
    }
}

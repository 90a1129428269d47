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
 * This pages through the buyers_manage list with request type "0", and lets the user refuse or
 * agree to one counter-offer at a time.
 */
public class AskBuyCounterHandleAllFragment extends BaseFragment implements OnRefreshLoadMoreListener {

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

    private boolean canLoadData = false;
    private int current_page = 1;
    private int last_page = 1;
    private List<AskBuyCounterBean> dataList = new ArrayList<>();
    private AskBuyCounterSellerAdapter listAdapter;
    public boolean isLoad = false;

    public static AskBuyCounterHandleAllFragment getInstance() {
        return new AskBuyCounterHandleAllFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_sell_up_manager_done_not_send;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(AskBuyStatusBean event) {
        // Only status 8 triggers a reload here, and only after refreshData has run once. The 7
        // this fragment posts after refuse or agree does not come back into this reload.
        if (event.getIsSend() == 8) {
            if (isLoad) {
                this.current_page = 1;
                getData(current_page, 0);
            }
        }

    }

    @Override
    protected void initListener() {


    }

    @Override
    public void initData() {
        super.initData();
        // This pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        llCheckAll.setVisibility(View.GONE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until a response returns at least one row.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60f);
        smartRefreshLayout.setFooterHeight(60f);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new AskBuyCounterSellerAdapter(mContext);
        listAdapter.setOnItemClickListener(new AskBuyCounterSellerAdapter.OnItemClickListener() {
            @Override
            public void refuse(int position, AskBuyCounterBean bean) {
                // The clicked row is kept in clickBean because the dialog, the password check and
                // the request all read it later.
                clickBean = bean;
                showCancelDialog();
            }

            @Override
            public void agree(int position, AskBuyCounterBean bean) {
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
        refreshData();
    }

    @Override
    public void onDestroy() {
        // The row countdown timers live in the adapter. They are cancelled here so none keep
        // ticking after the fragment is gone.
        if (listAdapter != null && listAdapter.getTimerList().size() != 0) {
            for (int i = 0; i < listAdapter.getTimerList().size(); i++) {
                listAdapter.getTimerList().get(i).cancel();
            }
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void refreshData() {
        // The load is skipped when the fragment is not attached. Otherwise the loading dialog
        // shown here is dismissed by every outcome of getData.
        if (isAdded()) {
            isLoad = true;
            this.loadingDialog.show();
            this.current_page = 1;
            getData(current_page, 0);
        }

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // current_page never passes last_page. At the last page only a toast is shown and the
            // footer is closed.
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
    public void onRefresh(RefreshLayout refreshLayout) {
        if (canLoadData) {
            current_page = 1;
            getData(current_page, 2);
        }
    }

    private AskBuyCounterBean clickBean;
    private void showCancelDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_notice);
        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        Button btnCancle = dialog.findViewById(R.id.dialog_notice_cancle);
        Button btnConfirm = dialog.findViewById(R.id.dialog_notice_confirm);
        TextView tvContent = dialog.findViewById(R.id.dialog_notice_content);
        String message = "确认拒绝该还价吗？";
        tvContent.setText(message);
        btnConfirm.setText("确定");
        btnCancle.setText("取消");
        btnConfirm.setOnClickListener(new ClickProxy(view -> {
            dialog.cancel();
            cancelItem();
        }));
        btnCancle.setOnClickListener(new ClickProxy(view -> dialog.cancel()));
        dialog.show();
    }

    private void showAgreeDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_notice);
        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        Button btnCancle = dialog.findViewById(R.id.dialog_notice_cancle);
        Button btnConfirm = dialog.findViewById(R.id.dialog_notice_confirm);
        TextView tvContent = dialog.findViewById(R.id.dialog_notice_content);
        // price comes from the row chosen in agree().
        String message = "您是否已确认并同意以¥" + clickBean.price + "的价格购买此商品？";
        tvContent.setText(message);
        btnConfirm.setText("确定");
        btnCancle.setText("取消");
        btnConfirm.setOnClickListener(new ClickProxy(view -> {
            dialog.cancel();
            // Agreeing needs the pay password. The request is sent only from success, with the
            // returned key, and fail() does nothing.
            Util.showNormalPassDialog(mContext, loadingDialog, 0, new Util.OnCheckPassListener() {
                @Override
                public void success(String pass) {
                    agreeItem(pass);
                }

                @Override
                public void fail() {

                }
            });
        }));
        btnCancle.setOnClickListener(new ClickProxy(view -> dialog.cancel()));
        dialog.show();
    }
    /**
     * This refuses the offer held in clickBean. Without network nothing is sent and no message is
     * shown.
     */
    private void cancelItem() {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("bargain_id", clickBean.id);
            YJZXHttpUtils.postData(this, "https://appapi.market.example/api2020/ask_buy/refuse_bargain", map, new NetCallback() {
                @Override
                public void onSuccess(String jsonResult) {
                    loadingDialog.dismiss();

                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(jsonResult));
                    // On "200", status 7 is posted to other subscribers and the list reloads from
                    // page 1.
                    if ("200".equals(JsonUtils.getReturnResultCode(jsonResult))) {
                        AskBuyStatusBean askBuyStatusBean = new AskBuyStatusBean();
                        askBuyStatusBean.setIsSend(7);
                        EventBus.getDefault().post(askBuyStatusBean);
                       refreshData();
                    }
                }

                @Override
                public void onError(String error, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(error);
                }
            });
        }
    }


    /**
     * This is shown after a successful agree. Confirming opens the order manager and finishes the
     * host activity.
     */
    private void showPayDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_big_sell_hint);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        TextView tvContent = dialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvConfirm = dialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        String message = "求购还价交易成功，请尽快支付货款！";
        tvContent.setText(message);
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

    private void showErrorDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_big_sell_hint);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        TextView tvContent = dialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvConfirm = dialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        String message = "此商品已不存在！";
        tvContent.setText(message);
        tvConfirm.setText("我知道了");
        tvConfirm.setOnClickListener(new ClickProxy(view -> dialog.cancel()));
        dialog.show();
    }
    //操作 同意
    final void agreeItem(String pass_key) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("bargain_id", clickBean.id);
            map.put("pay_password_key", pass_key);
            YJZXHttpUtils.postData(this, "https://appapi.market.example/api2020/ask_buy/agree_bargain", map, new NetCallback() {
                @Override
                public void onSuccess(String jsonResult) {
                    loadingDialog.dismiss();

                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(jsonResult));
                    if ("200".equals(JsonUtils.getReturnResultCode(jsonResult))) {
                        showPayDialog();
                        AskBuyStatusBean askBuyStatusBean = new AskBuyStatusBean();
                        askBuyStatusBean.setIsSend(7);
                        EventBus.getDefault().post(askBuyStatusBean);
                        refreshData();
                    }
                }

                @Override
                public void onError(String error, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(error);
                }
            });
        }
    }

    //刷新列表添加数据
    private void getData(final int page, final int type) {

        if (NetWork.isNetworkAvailable(mContext)) {
            // This is cleared here and set back on every completion path, including no network, so
            // refresh and load-more gestures are ignored while a request is in flight.
            canLoadData = false;
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "0");
            map.put("page", String.valueOf(page));
            YJZXHttpUtils.getData(getLifecycleActivity(), "https://appapi.market.example/api2020/ask_buy/buyers_manage", map, new NetCallback() {
                @Override
                public void onSuccess(String jsonResult) {
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();
                    if ("200".equals(JsonUtils.getReturnResultCode(jsonResult))) {
                        List<AskBuyCounterBean> beanList = JsonUtils.stringToNormalListWithData(jsonResult, "list", AskBuyCounterBean.class);
                        if (beanList.size() != 0) {
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            if (type == 1) {
                                dataList.addAll(beanList);
                                listAdapter.notifyDataSetChanged();
                            } else {
                                // last_page is read only from a replacing response that has rows.
                                // Appended pages and empty responses keep the old value.
                                last_page = JsonUtils.parseListPageAmount(jsonResult);
                                dataList.clear();
                                // The field now refers to the parsed list, and that same list is
                                // handed to the adapter, so later load-more appends into dataList
                                // reach the adapter.
                                dataList = beanList;
                                listAdapter.setDataList(dataList);
                                // The adapter is attached on the first replacing response with
                                // rows, not in initData.
                                recyclerView.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (type == 1) {
                                // An empty load-more page rolls the counter back, so the next
                                // load-more asks for the same page again instead of skipping past
                                // it.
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
                public void onError(String error, int code) {
                    loadingDialog.dismiss();
                    loadFail(type);
                    canLoadData = true;
                    onLoad();
                    // Code 999 opens the login screen instead of showing the error text.
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(error);
                    }
                }
            });
        } else {
            loadingDialog.dismiss();
            loadFail(type);
            canLoadData = true;
            onLoad();
        }
    }

    private void loadFail(int listViewFlag) {
        // 1 marks a load-more request
        if (listViewFlag == 1) {
            // This undoes the increment made in onLoadMore, so a failed page is requested again
            // next time.
            current_page--;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        // The list is hidden only when nothing is held, so a failed refresh or load-more keeps
        // rows already shown.
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Both header and footer are closed, whichever gesture started the request.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }
}

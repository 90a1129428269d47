/*
 * Shows a paged, pull-to-refresh list of deduction orders requested with status "1", and lets the
 * user cancel, pay or open each one. initData wires the refresh layout and the adapter callbacks,
 * then calls refreshData, which asks getData for page 1. Pull gestures reach getData through
 * onRefresh and onLoadMore with an action code: 0 for a full reload, 1 to append the next page and
 * 2 for a pull refresh. current_page, last_page, canLoadData and dataList are shared by these
 * paths and by the network callbacks that run when each request returns. Cancelling posts the
 * order id and reloads on a "200" result.
 */
package com.allerex.yjzx2017.controller.account.controller;

import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.allerex.yjzx2017.controller.account.adapter.AccountGoodsPayAdapter;
import com.allerex.yjzx2017.controller.account.bean.AccountGoodsPayBean;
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
import java.util.List;
import java.util.Map;

public class AccountGoodsPayReadyFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.account_goods_pay_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.account_goods_pay_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.account_goods_pay_ll_empty)
    LinearLayout llEmpty;
    /**
     * False while a list request is in flight and before the first one returns, so refresh and
     * load-more gestures are ignored until getData's callback or its no-network branch sets it
     * true again; refreshData does not check it.
     */
    private boolean canLoadData = false;
    /**
     * Page most recently requested: onLoadMore advances it before the request, and getData or
     * loadFail steps it back when an append finds nothing or fails, so it points at the last page
     * actually shown.
     */
    private int current_page = 1;
    /**
     * Total page count, read only by a replacing load that returned rows; appends never update it,
     * so until such a reload load-more just shows the end-of-list toast.
     */
    private int last_page = 1;
    private List<AccountGoodsPayBean> dataList = new ArrayList<>();
    private AccountGoodsPayAdapter listAdapter;
    private Dialog deleteDialog;
    /**
     * Request code for the detail screen, which onActivityResult matches to reload after that
     * screen reports a deletion.
     */
    private final int RESULT_LOAD_INFO = 1020;

    public static AccountGoodsPayReadyFragment getInstance() {
        return new AccountGoodsPayReadyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_goods_pay;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initData() {
        super.initData();
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until a response brings at least one row, so an empty list cannot be
        // paged.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new AccountGoodsPayAdapter(mContext, 0);
        listAdapter.setOnItemClickListener(new AccountGoodsPayAdapter.OnItemClickListener() {
            @Override
            public void onCancel(int position, AccountGoodsPayBean bean) {
                // Only opens the confirmation dialog; the cancel request is sent after the user
                // confirms.
                showDeleteDialog(bean.id);
            }

            // Hands the amount and order number to the host's pay dialog; the cast needs this
            // fragment to be hosted by AccountGoodsPayActivity, otherwise a ClassCastException is
            // thrown.
            @Override
            public void onPay(int position, AccountGoodsPayBean bean) {
                ((AccountGoodsPayActivity) getLifecycleActivity()).showPayDialog(bean.supplement_amount,bean.order_sn);
            }

            @Override
            public void onClick(int position, AccountGoodsPayBean bean) {
                Intent intent = new Intent(mContext, AccountGoodsPayInfoActivity.class);
                intent.putExtra("id",bean.id);
                // Started for a result so onActivityResult can reload the list when the detail
                // screen returns isDelete.
                startActivityForResult(intent,RESULT_LOAD_INFO);
            }

            @Override
            public void onRefresh(int position) {
                // Removes only the local row without asking the server; when the last row goes,
                // the empty view replaces the list.
                dataList.remove(position);
                listAdapter.notifyDataSetChanged();
                if (dataList.size() == 0){
                    llEmpty.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
        refreshData();
    }

    public void refreshData() {
        // Does nothing while the fragment is not attached to an activity.
        if (isAdded()) {
            loadingDialog.show();
            current_page = 1;
            // Action 0 replaces the whole list and re-reads last_page, like a pull refresh but
            // with the loading dialog shown first.
            getData(1, 0);
        }
    }

    private void showDeleteDialog(String id) {
        // A new dialog is built on every call and stored in deleteDialog, so the click handlers
        // below close the one just shown.
        deleteDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        deleteDialog.setContentView(R.layout.dialog_notice);
        deleteDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        deleteDialog.setCanceledOnTouchOutside(true);
        Button cancle = deleteDialog.findViewById(R.id.dialog_notice_cancle);
        Button confirm = deleteDialog.findViewById(R.id.dialog_notice_confirm);
        TextView tvContent = deleteDialog.findViewById(R.id.dialog_notice_content);
        confirm.setText(R.string.delete);
        tvContent.setText("确认取消该抵扣单？");
        confirm.setText(R.string.confirm_text);
        // Confirm closes the dialog before sending the cancel request for this id.
        confirm.setOnClickListener(new ClickProxy(   view -> {
            deleteDialog.cancel();
            deleteData(id);
        }));
        cancle.setOnClickListener(new ClickProxy(   view -> deleteDialog.cancel()));
        deleteDialog.show();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // Example: with current_page 2 and last_page 3 the page becomes 3 and is fetched for
            // appending; at current_page 3 the toast is shown and the footer is closed without a
            // request.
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
        if (canLoadData) {
            // Paging is reset before the request; if it fails, the old rows stay because loadFail
            // only shows the empty view when no rows are held.
            current_page = 1;
            getData(1, 2);
        }
    }

    @Override
    public void onDestroy() {
        if (listAdapter!=null){
            // Cancels each timer the adapter has collected so none keeps firing after the fragment
            // and its views are gone.
            if (listAdapter.getTimerList().size() != 0){
                for (int i = 0; i < listAdapter.getTimerList().size(); i++) {
                    listAdapter.getTimerList().get(i).cancel();
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; only an isDelete extra set to true triggers a reload from
        // page 1.
        if (requestCode == RESULT_LOAD_INFO){
            if (data!=null){
                if (data.getBooleanExtra("isDelete",false)){
                    loadingDialog.show();
                    current_page = 1;
                    getData(1, 0);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 取消抵扣单
     */
    private void deleteData(String id) {
        // With no network nothing happens: no request is sent and no message is shown.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> postParams = new HashMap<>();
            postParams.put("id",id);
            YJZXHttpUtils.postData(this, "https://appapi.shop.example/api2020/deduction/cancel", postParams, new
                    NetCallback() {
                        @Override
                        public void onSuccess(String result) {
                            loadingDialog.dismiss();
                            // The server message is shown whatever the result code; only "200"
                            // triggers a full reload through refreshData.
                            ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                            String resultCode = JsonUtils.getReturnResultCode(result);
                            if ("200".equals(resultCode)) {
                                refreshData();
                            }
                        }

                        @Override
                        public void onError(String errorInfo, int errorResultCode) {
                            loadingDialog.dismiss();
                            ToastUtil.showToast(errorInfo);
                        }
                    });
        }
    }

    /**
     * listViewFlag is the page number sent to the server, and action decides what the response
     * does: 1 appends to dataList and rolls current_page back on an empty, failed or non-"200"
     * reply, while any other value replaces the list, updates last_page and shows the empty view
     * when no rows come back.
     */
    private void getData(final int listViewFlag, int action) {
        if (NetWork.isNetworkAvailable(mContext)) {
            canLoadData = false;
            HashMap<String, String> postParams = new HashMap<>();
            postParams.put("page", String.valueOf(listViewFlag));
            postParams.put("status", "1");
            YJZXHttpUtils.getData(getLifecycleActivity(), "https://appapi.shop.example/api2020/deduction/list", postParams, new
                    NetCallback() {
                        @Override
                        public void onSuccess(String result) {
                            loadingDialog.dismiss();
                            // Set before the result is parsed, so gestures are accepted again even
                            // when the reply leaves the list unchanged.
                            canLoadData = true;
                            onLoad();
                            String resultCode = JsonUtils.getReturnResultCode(result);
                            if ("200".equals(resultCode)) {
                                List<AccountGoodsPayBean> tmpList = JsonUtils.stringToNormalListWithData(result,
                                        "list", AccountGoodsPayBean.class);
                                if (tmpList.size() != 0){
                                    llEmpty.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    smartRefreshLayout.setEnableLoadMore(true);
                                    if (action == 1){
                                        dataList.addAll(tmpList);
                                        listAdapter.notifyDataSetChanged();
                                    }else {
                                        // Only a replacing load reads the page count, so last_page
                                        // reflects the latest page-1 response.
                                        last_page = JsonUtils.parseListPageAmount(result);
                                        dataList.clear();
                                        // dataList is replaced by the parsed list, which is then
                                        // given to the adapter and re-attached to the
                                        // RecyclerView.
                                        dataList = tmpList;
                                        listAdapter.setData(dataList);
                                        recyclerView.setAdapter(listAdapter);
                                        listAdapter.notifyDataSetChanged();
                                    }
                                }else {
                                    if (action == 1){
                                        // Example: an append of page 4 that returns no rows puts
                                        // current_page back to 3, so the next load-more asks for
                                        // page 4 again.
                                        current_page = current_page-1;
                                    }else {
                                        // A replacing load with no rows clears the list so
                                        // setEmptyAdapter shows the empty view.
                                        dataList.clear();
                                        setEmptyAdapter();
                                    }
                                }
                            } else if (action == 1) {
                                current_page = current_page-1;
                            }
                        }

                        @Override
                        public void onError(String errorInfo, int errorResultCode) {
                            loadingDialog.dismiss();
                            loadFail(action);
                            canLoadData = true;
                            onLoad();
                            // Error code 999 opens LoginActivity instead of showing the message.
                            if (errorResultCode == 999) {
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                mContext.startActivity(intent);
                            } else {
                                ToastUtil.showToast(errorInfo);
                            }
                        }
                    });
        } else {
            // Without network the same cleanup as onError runs, minus the toast: dialog closed,
            // append rolled back, gestures re-enabled, indicators closed.
            loadingDialog.dismiss();
            loadFail(action);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * Receives the action code, not a page: an append (1) gives back the page it advanced, and the
     * empty view appears only if no rows are held.
     */
    private void loadFail(int listViewFlag) {
        if (1 == listViewFlag) {
            current_page--;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        if (dataList.size() == 0){
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Closes both the header and footer indicators, whichever gesture started the request.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }
}

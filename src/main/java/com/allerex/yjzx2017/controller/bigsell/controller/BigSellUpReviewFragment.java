/*
 * Shows a paged server list of BigSellUpIngBean items in a RecyclerView, with pull-to-refresh and
 * load-more through a SmartRefreshLayout. initData sets up the refresh layout and adapter, then
 * loads page 1 right away only if the isLoad argument from getInstance was true; otherwise a
 * caller must invoke refreshData. getData is the one loader: it either replaces or extends
 * dataList, tracks current_page and last_page, and uses canLoadData to ignore pull and load-more
 * gestures while a request is pending. Tapping an item stores it in clickBean and opens a bottom
 * dialog whose single action opens BigSellInfoActivity for that item.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellUpManagerListAdapter;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellUpOperateAdapter;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellManagerOperateBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellUpIngBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MediumTextView;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能描述:审核中
 */
public class BigSellUpReviewFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    /**
     * These three views are assigned by BigSellUpReviewFragment_ViewBinding and set back to null
     * by its unbind, which is why the network callbacks check smartRefreshLayout for null before
     * touching views.
     */
    @BindView(R.id.account_goods_pay_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.account_goods_pay_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.account_goods_pay_ll_empty)
    LinearLayout llEmpty;

    private BigSellUpManagerListAdapter listAdapter;
    /**
     * Starts false and is set false again when each getData request starts, then true when it
     * returns, so onRefresh and onLoadMore do nothing before the first response or while a request
     * is pending; refreshData does not check it.
     */
    private boolean canLoadData = false;
    /**
     * Pages count from 1; last_page is only read from a response to a page-1 request (flag 0 or
     * 2), never from a load-more response.
     */
    private int current_page = 1;
    private int last_page = 1;

    /**
     * Replaced by the parsed list on each non-empty page-1 response and appended to on load-more;
     * the adapter is handed the new list whenever it is replaced.
     */
    private List<BigSellUpIngBean> dataList = new ArrayList<>();
    /**
     * Read from the arguments in onCreate; when true, initData loads page 1 immediately.
     */
    public boolean isLoad = false;

    /**
     * Puts the flag in the arguments Bundle so it survives fragment recreation; onCreate reads it
     * back with a default of false.
     */
    public static BigSellUpReviewFragment getInstance(boolean isLoad) {
        BigSellUpReviewFragment fragment = new BigSellUpReviewFragment();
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
        // Load-more stays disabled until a non-empty page arrives in getData.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is created here but only attached to recyclerView in getData, once the first
        // non-empty page-1 response arrives.
        listAdapter = new BigSellUpManagerListAdapter(mContext, 3);
        // The bean is stored before the dialog opens because the dialog's click handlers read
        // clickBean rather than taking the bean as a parameter.
        listAdapter.setOnItemClickListener((position, bean) -> {
            clickBean = bean;
            showOperateDialog();
        });

        if (isLoad) {
            refreshData();
        }
    }

    /**
     * Returns without effect if the fragment is not attached; otherwise it shows the loading
     * dialog and requests page 1 with flag 0. It bypasses canLoadData, so it can force a reload
     * from outside or after deleteData succeeds.
     */
    public void refreshData() {
        if (!isAdded()) {
            return;
        }
        isLoad = true;
        loadingDialog.show();
        getData(1, 0);
    }

    private Dialog operateDialog;
    private BigSellUpIngBean clickBean;

    /**
     * Builds a new full-screen dialog on every call. The operation grid holds one entry, so the
     * click handler ignores the position and always opens BigSellInfoActivity with
     * clickBean.product_goods_id as "id".
     */
    private void showOperateDialog() {
        operateDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        operateDialog.setContentView(R.layout.dialog_big_sell_up_manager);

        operateDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        operateDialog.setCanceledOnTouchOutside(true);
        TextView cancel = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_cancel);
        TextView bg = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_bg);
        RecyclerView operateRecycler = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_recycler);
        operateRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        BigSellUpOperateAdapter adapter = new BigSellUpOperateAdapter(mContext);
        List<BigSellManagerOperateBean> operateBeans = new ArrayList<>();
        operateBeans.add(new BigSellManagerOperateBean(1, "查看"));
        adapter.setDataList(operateBeans);
        operateRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        adapter.setOnItemClickListener(position -> {
            operateDialog.cancel();
            Intent intent = new Intent(mContext, BigSellInfoActivity.class);
            intent.putExtra("id", clickBean.product_goods_id);
            mContext.startActivity(intent);
        });

        // The backdrop view and the cancel text both close the dialog, in addition to a touch
        // outside it.
        bg.setOnClickListener(new ClickProxy(v -> {
            operateDialog.cancel();
        }));
        cancel.setOnClickListener(new ClickProxy(v -> {
            operateDialog.cancel();
        }));
        operateDialog.show();
    }

    /**
     * A title-only confirmation: the content text is hidden, and confirming closes the dialog and
     * passes clickBean.product_goods_id to deleteData, so clickBean must already be set.
     */
    private void showHintDialog() {
        Dialog hintDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        hintDialog.setContentView(R.layout.dialog_new_hint);
        hintDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hintDialog.setCanceledOnTouchOutside(true);
        MediumTextView dialogTvTitle = hintDialog.findViewById(R.id.dialog_tv_title);
        TextView tvContent = hintDialog.findViewById(R.id.dialog_tv_content);
        MediumTextView tvCancel = hintDialog.findViewById(R.id.tv_cancel);
        MediumTextView tvConfirm = hintDialog.findViewById(com.aliyun.snap.R.id.tv_confirm);

        tvContent.setVisibility(View.GONE);
        dialogTvTitle.setText("确定取消出售吗？");

        tvCancel.setOnClickListener(new ClickProxy(v -> {
            hintDialog.cancel();
        }));
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            hintDialog.cancel();
            deleteData(clickBean.product_goods_id);
        }));
        hintDialog.show();
    }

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

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (canLoadData) {
            getData(1, 2);
        }
    }

    /**
     * Does nothing when no network is available. The server message is toasted whatever the result
     * code, and only code "200" reloads the list from page 1.
     */
    private void deleteData(String id) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("id", id);
            YJZXHttpUtils.postData(this, "https://appapi.mall.example/api2020/sell/manage/list/mall", params, new NetCallback() {
                @Override
                public void onSuccess(String json) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(json));
                    if ("200".equals(JsonUtils.getReturnResultCode(json))) {
                        refreshData();
                    }
                }

                @Override
                public void onError(String message, int requestCode) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(message);
                }
            });
        }
    }

    /**
     * listViewFlag: 0 首次加载, 1 加载更多, 2 下拉刷新
     */
    private void getData(final int page, final int listViewFlag) {
        // Flag 0 is the first load, 1 is load-more and 2 is pull-to-refresh. Without a network,
        // the else branch does the same cleanup as onError but shows no toast.
        if (NetWork.isNetworkAvailable(mContext)) {
            canLoadData = false;
            HashMap<String, String> params = new HashMap<>();
            params.put("page", String.valueOf(page));
            params.put("status", "0");
            YJZXHttpUtils.getData(getLifecycleActivity(), "https://appapi.mall.example/api2020/sell/manage/mall/auto", params, new NetCallback() {
                @Override
                public void onSuccess(String json) {
                    loadingDialog.dismiss();
                    canLoadData = true;
                    // A null view here means the fragment's views were unbound while the request
                    // was pending, so the callback stops after dismissing the dialog and
                    // re-enabling requests.
                    if (smartRefreshLayout == null) {
                        return;
                    }
                    // Runs before the code check, so the header and footer stop even when the
                    // response code is not "200". For other codes the list and the views stay
                    // unchanged, and a load-more page is stepped back.
                    onLoad();
                    if ("200".equals(JsonUtils.getReturnResultCode(json))) {
                        List<BigSellUpIngBean> tempBeans = JsonUtils.stringToNormalListWithData(json, "list", BigSellUpIngBean.class);
                        if (tempBeans.size() != 0) {
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            // Load-more appends to the current list and keeps last_page; page-1
                            // loads replace the list, reset current_page and take last_page from
                            // the response.
                            if (listViewFlag == 1) {
                                dataList.addAll(tempBeans);
                                listAdapter.notifyDataSetChanged();
                            } else {
                                // Example: a page-1 response reporting 3 pages sets last_page to
                                // 3, so two further load-more requests (pages 2 and 3) are
                                // allowed.
                                last_page = JsonUtils.parseListPageAmount(json);
                                current_page = page;
                                dataList.clear();
                                dataList = tempBeans;
                                listAdapter.setDataList(dataList);
                                recyclerView.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty load-more page undoes the increment made in onLoadMore; an
                            // empty page-1 result clears the list and shows the empty view.
                            if (listViewFlag == 1) {
                                current_page--;
                            } else {
                                current_page = page;
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    } else if (listViewFlag == 1) {
                        current_page--;
                    }
                }

                @Override
                public void onError(String message, int requestCode) {
                    loadingDialog.dismiss();
                    if (smartRefreshLayout == null) {
                        canLoadData = true;
                        return;
                    }
                    loadFail(listViewFlag);
                    canLoadData = true;
                    onLoad();
                    // Request code 999 opens LoginActivity instead of showing the error message.
                    if (requestCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(message);
                    }
                }
            });
        } else {
            loadingDialog.dismiss();
            loadFail(listViewFlag);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * Undoes the load-more page increment, then shows the empty view only if nothing has been
     * loaded, so rows already on screen stay visible after a failed request.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    /**
     * Only switches to the empty view when dataList is empty; it never switches back, which
     * getData does itself on a non-empty page.
     */
    private void setEmptyAdapter() {
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Stops both indicators because callers do not track whether a refresh or a load-more started
     * the request.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

}

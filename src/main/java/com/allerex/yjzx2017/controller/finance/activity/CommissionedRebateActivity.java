/*
 * Shows the commission rebate records as a paged list with pull-to-refresh and load-more through
 * SwipeToLoadLayout. Every request goes through getCommissioneRebateDataFromNet, which posts
 * current_page; processCommissionRebateData parses the reply with Gson and branches on its state
 * code. The isLoadMore flag, set by the refresh and load-more listeners, decides whether a
 * successful page is appended to commissionedRebateBeanData or replaces it with a new adapter.
 * State codes 1001 to 1005 offer a way to the login screen, other codes show the server message,
 * and a network error swaps the list for a retry panel.
 */
package com.allerex.yjzx2017.controller.finance.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.finance.adapter.CommissionedRebateAdapter;
import com.allerex.yjzx2017.controller.finance.bean.CommissionedRebateBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.utils.refresh.LoadMoreFooterView;
import com.allerex.yjzx2017.utils.refresh.RefreshHeaderView;

import java.util.HashMap;
import java.util.List;

/**
 * 委托返款记录页面
 */

public class CommissionedRebateActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {

    //顶部区域
    @BindView(R.id.iv_back_light)
    ImageView ivBackLight;
    @BindView(R.id.tv_title_light)
    TextView tvTitleLight;
    @BindView(R.id.tv_setting_light)
    TextView tvSettingLight;
    //顶部区域

    @BindView(R.id.tv_empty_concern)
    TextView tvEmptyConcern;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.ll_empty_concern)
    LinearLayout llEmptyConcern;

    @BindView(R.id.swipe_load_more_footer)
    LoadMoreFooterView swipeLoadMoreFooter;
    @BindView(R.id.swipe_refresh_header)
    RefreshHeaderView swipeRefreshHeader;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.rv_commission_rebate)
    RecyclerView rvCommissionRebate;
    @BindView(R.id.id_btn_retry)
    Button idBtnRetry;
    @BindView(R.id.errorStateRelativeLayout)
    RelativeLayout errorStateRelativeLayout;
    @BindView(R.id.errorStateContentTextView)
    TextView errorStateContentTextView;


    /**
     * Rows shown by the adapter; replaced by the reply's list on a refresh and appended to in
     * place on load-more.
     */
    List<CommissionedRebateBean.DataBean> commissionedRebateBeanData;
    /**
     * Page count from the latest successful reply; onLoadMore compares current_page with it to
     * decide whether another page exists.
     */
    private int last_page;

    private CommissionedRebateAdapter adapter;

    /**
     * True while the pending request is a load-more; it keeps its last value, so the retry button
     * repeats the last kind of load.
     */
    private boolean isLoadMore;

    private int current_page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_commissioned_rebate;
    }

    @Override
    protected void initListener() {
        ivBackLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        idBtnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCommissioneRebateDataFromNet();
            }
        });
    }

    @Override
    protected void initData() {
        // The first page is requested before the swipe listeners are attached; isLoadMore starts
        // false, so that reply replaces the list.
        getCommissioneRebateDataFromNet();
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
    }

    private void getCommissioneRebateDataFromNet() {
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("page", current_page + "");
        YJZXHttpUtils.postData(this, "https://api.finance.example/api/pay/entrustrefund", map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                // A null body is skipped and only the dialog is closed, leaving the screen as it
                // was.
                if (result != null) {
                    processCommissionRebateData(result);
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onError(String result, int errorCode) {
                loadingDialog.dismiss();
                // A network error hides both the list and the empty view and shows the retry
                // panel, leaving current_page as it was so retry asks for the same page.
                llEmptyConcern.setVisibility(View.GONE);
                errorStateRelativeLayout.setVisibility(View.VISIBLE);
                swipeToLoadLayout.setVisibility(View.GONE);
                ToastUtil.showToast(result);
            }
        });
    }

    private void processCommissionRebateData(String result) {
        // Gson maps the whole body into the bean; the state code in it, not the HTTP outcome,
        // picks the branch below.
        CommissionedRebateBean commissionedRebateBean = new Gson().fromJson(result, CommissionedRebateBean.class);

        switch (commissionedRebateBean.getState_code()) {
            case 50001://成功返回数据
                // last_page is read from every successful reply, whether or not it carries rows.
                last_page = commissionedRebateBean.getLast_page();
                if (commissionedRebateBean.getData() != null && commissionedRebateBean.getData().size() > 0) {
                    llEmptyConcern.setVisibility(View.GONE);
                    errorStateRelativeLayout.setVisibility(View.GONE);
                    swipeToLoadLayout.setVisibility(View.VISIBLE);
                    if (isLoadMore) {
                        List<CommissionedRebateBean.DataBean> data = commissionedRebateBean.getData();
                        commissionedRebateBeanData.addAll(data);
                        // Notifies only the new rows: e.g. 10 rows shown plus 5 received gives
                        // size 15, so insertion starts at 15 - 5 = 10 with a count of 5.
                        adapter.notifyItemRangeInserted(commissionedRebateBeanData.size() - data.size(), data.size());
                        swipeToLoadLayout.setLoadingMore(false);
                    } else {
                        // A replace builds a new adapter around the reply's list rather than
                        // notifying the old one.
                        commissionedRebateBeanData = commissionedRebateBean.getData();
                        setAdapter();
                        swipeToLoadLayout.setRefreshing(false);
                    }
                    loadingDialog.dismiss();
                } else if (isLoadMore) {
                    // An appended reply without rows keeps the rows already shown.
                    swipeToLoadLayout.setLoadingMore(false);
                    loadingDialog.dismiss();
                } else {
                    // A replace reply without rows hides the list and shows the empty view.
                    llEmptyConcern.setVisibility(View.VISIBLE);
                    errorStateRelativeLayout.setVisibility(View.GONE);
                    swipeToLoadLayout.setVisibility(View.GONE);
                    swipeToLoadLayout.setRefreshing(false);
                    loadingDialog.dismiss();
                }
                break;
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005://跳转到登录页面
                // A failed append rolls back the page counter so the next load-more requests the
                // same page; a failed refresh only stops the spinner.
                if (isLoadMore) {
                    current_page--;
                    swipeToLoadLayout.setLoadingMore(false);
                } else {
                    swipeToLoadLayout.setRefreshing(false);
                }
                // Only the confirm button opens the login screen; the cancel button just closes
                // the dialog.
                new MaterialDialog.Builder(this)
                        .title("提示信息")
                        .content(commissionedRebateBean.getMessage())
                        .positiveText("确认")
                        .canceledOnTouchOutside(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                LoginActivity.actionStart(CommissionedRebateActivity.this);
                            }
                        })
                        .negativeText("取消")
                        .show();
                break;
            default:
                // Same rollback as the login case, but the dialog offers only a confirm button and
                // no navigation.
                if (isLoadMore) {
                    current_page--;
                    swipeToLoadLayout.setLoadingMore(false);
                } else {
                    swipeToLoadLayout.setRefreshing(false);
                }
                new MaterialDialog.Builder(this)
                        .title("提示信息")
                        .content(commissionedRebateBean.getMessage())
                        .positiveText("确认")
                        .canceledOnTouchOutside(false)
                        .show();
                break;

        }
    }

    private void setAdapter() {
        // Called on each replace, so the list gets a new adapter, item animator and vertical
        // layout manager every time.
        adapter = new CommissionedRebateAdapter(this, commissionedRebateBeanData);
        rvCommissionRebate.setAdapter(adapter);
        rvCommissionRebate.setItemAnimator(new DefaultItemAnimator());
        rvCommissionRebate.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initTitle() {
        tvTitleLight.setText("委托返款记录");
    }

    /**
     * Starts the screen with no extras; paging always begins at page 1.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, CommissionedRebateActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1 and marks the request as a replace, so its reply resets the
        // list.
        current_page = 1;
        getCommissioneRebateDataFromNet();
        isLoadMore = false;

    }

    @Override
    public void onLoadMore() {
        // The flag is set even when no request follows. Example: current_page 1 and last_page 3
        // request page 2; at page 3 only the end-of-list toast shows and the footer closes.
        isLoadMore = true;
        if (current_page < last_page) {
            current_page++;
            getCommissioneRebateDataFromNet();
        } else {
            ToastUtil.showToast("已经到底啦~");
            swipeToLoadLayout.setLoadingMore(false);
        }
    }
}

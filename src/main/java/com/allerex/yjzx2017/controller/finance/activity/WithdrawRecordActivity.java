/*
 * Shows the user's withdrawal records as a paged list that supports pull-to-refresh and load-more.
 * initData starts the first request for page 1. onRefresh and onLoadMore adjust current_page and
 * isLoadMore, then call getWithdrawRecordFromNet, which posts the page number and hands the body
 * to processWithdrawRecordData. That method parses the JSON with Gson, branches on the state code,
 * and either replaces or extends withdrawRecordBeanData depending on isLoadMore. It also switches
 * between the list, the empty view and the error view. last_page from the latest successful
 * response limits how far load-more can go.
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
import com.allerex.yjzx2017.controller.finance.adapter.WithdrawRecordAdapter;
import com.allerex.yjzx2017.controller.finance.bean.WithdrawRecordBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.utils.refresh.LoadMoreFooterView;
import com.allerex.yjzx2017.utils.refresh.RefreshHeaderView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 余额：提现记录
 */
public class WithdrawRecordActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.tv_title_light)
    TextView tvTitleLight;
    @BindView(R.id.iv_back_light)
    ImageView ivBackLight;
    @BindView(R.id.tv_setting_light)
    TextView tvSettingLight;
    @BindView(R.id.swipe_refresh_header)
    RefreshHeaderView swipeRefreshHeader;
    @BindView(R.id.rv_withdraw_record)
    RecyclerView rvWithdrawRecord;
    @BindView(R.id.swipe_load_more_footer)
    LoadMoreFooterView swipeLoadMoreFooter;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty_concern)
    TextView tvEmptyConcern;
    @BindView(R.id.ll_empty_concern)
    LinearLayout llEmptyConcern;
    @BindView(R.id.errorStateContentTextView)
    TextView errorStateContentTextView;
    @BindView(R.id.id_btn_retry)
    Button idBtnRetry;
    @BindView(R.id.errorStateRelativeLayout)
    RelativeLayout errorStateRelativeLayout;
    /**
     * Highest page number reported by the last successful response; it stays 0 until one arrives,
     * so onLoadMore sends no request before then.
     */
    private int last_page;
    /**
     * Rows currently listed; a refresh or first load replaces this reference with the parsed list,
     * and each load-more page is appended to that same list object.
     */
    List<WithdrawRecordBean.DataBean> withdrawRecordBeanData;
    private WithdrawRecordAdapter adapter;
    /**
     * True when the latest request came from onLoadMore; processWithdrawRecordData reads it to
     * choose between appending rows and rebuilding the adapter.
     */
    private boolean isLoadMore;
    /**
     * Page sent with the request, starting at 1; onRefresh resets it to 1 and onLoadMore advances
     * it by one.
     */
    private int current_page = 1;
    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw_record;
    }

    @Override
    protected void initListener() {
        ivBackLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Retry reissues the request for whatever page current_page holds, without changing
        // isLoadMore.
        idBtnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWithdrawRecordFromNet();
            }
        });
    }

    @Override
    protected void initData() {
        // The first request runs with isLoadMore still false and current_page at 1, so its result
        // builds the adapter.
        getWithdrawRecordFromNet();
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
    }

    private void getWithdrawRecordFromNet() {

        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        // The page number is sent as a decimal string among the form parameters.
        params.put("page",current_page+"");
        YJZXHttpUtils.postData(this, "https://appapi.shop.example/api/pay/refundlist", params, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                // A null body only dismisses the loading dialog, leaving the list, empty and error
                // views as they were.
                if (result != null) {
                    processWithdrawRecordData(result);
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onError(String errorMsg, int state) {
                // A request error hides the list and the empty view and shows the error view,
                // whose retry button refetches the same page.
                loadingDialog.dismiss();
                llEmptyConcern.setVisibility(View.GONE);
                errorStateRelativeLayout.setVisibility(View.VISIBLE);
                swipeToLoadLayout.setVisibility(View.GONE);
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    private void processWithdrawRecordData(String result) {
        Gson gson = new Gson();
        WithdrawRecordBean recordBean = gson.fromJson(result, WithdrawRecordBean.class);
        int stateCode = recordBean.getState_code();
        // 50001 is the success code; 1001 to 1005 show a dialog offering login or leaving; any
        // other code shows the server message in a plain dialog.
        switch (stateCode) {
            case 50001://成功

                // last_page is stored even when the page has no rows, so it still updates the
                // bound that onLoadMore checks.
                last_page = recordBean.getLast_page();
                if(recordBean.getData() != null && recordBean.getData().size() > 0){
                    llEmptyConcern.setVisibility(View.GONE);
                    errorStateRelativeLayout.setVisibility(View.GONE);
                    swipeToLoadLayout.setVisibility(View.VISIBLE);

                    // Appending needs withdrawRecordBeanData and adapter from an earlier refresh
                    // or first load, so one of those must have succeeded first.
                    if (isLoadMore){
                        List<WithdrawRecordBean.DataBean> data = recordBean.getData();
                        withdrawRecordBeanData.addAll(data);
                        // The insert starts where the old rows ended: with 10 rows shown and 10
                        // added, the size becomes 20 and rows 10 to 19 are announced as inserted.
                        adapter.notifyItemRangeInserted(withdrawRecordBeanData.size() - data.size(),data.size());
                        swipeToLoadLayout.setLoadingMore(false);
                    }else {
                        // A refresh or first load replaces the list reference, and setAdapter
                        // builds a new adapter around it.
                        withdrawRecordBeanData = recordBean.getData();
                        setAdapter();
                        swipeToLoadLayout.setRefreshing(false);
                    }
                    loadingDialog.dismiss();
                }else if (isLoadMore) {
                    // An empty page from a load more keeps the rows already shown.
                    swipeToLoadLayout.setLoadingMore(false);
                    loadingDialog.dismiss();
                }else {
                    // An empty page from a first load or refresh hides the list and shows the
                    // empty view.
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
            case 1005:
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                // A failed load-more steps the page back, so the next attempt asks for the same
                // page again: moving from page 2 to 3 and failing returns current_page to 2.
                if (isLoadMore){
                    current_page--;
                }
                // The positive button opens the login screen and the negative button closes this
                // activity; tapping outside does not dismiss the dialog.
                new MaterialDialog.Builder(this)
                        .title("提示信息")
                        .content(recordBean.getMessage())
                        .positiveText("确认")
                        .canceledOnTouchOutside(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {//立即登录
                                LoginActivity.actionStart(WithdrawRecordActivity.this);

                            }
                        })
                        .negativeText("取消")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                finish();
                            }
                        })
                        .show();
                break;
            default:
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                // Same page rollback as above, but this dialog only shows the message and offers
                // no login or exit.
                if (isLoadMore){
                    current_page--;
                }
                new MaterialDialog.Builder(this)
                        .title("提示信息")
                        .content(recordBean.getMessage())
                        .positiveText("确认")
                        .canceledOnTouchOutside(false)
                        .show();
                break;
        }

    }

    private void setAdapter() {
        // A new adapter, item animator and vertical layout manager are installed on every refresh
        // or first load.
        adapter = new WithdrawRecordAdapter(this,withdrawRecordBeanData);
        rvWithdrawRecord.setAdapter(adapter);
        rvWithdrawRecord.setItemAnimator(new DefaultItemAnimator());
        rvWithdrawRecord.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
    }

    @Override
    protected void initTitle() {
        tvTitleLight.setText("退款记录");
    }


    /**
     * Starts this activity from any context with an intent that carries no extras.
     */
    public static void actionStart(Context mContext) {
        Intent intent = new Intent(mContext, WithdrawRecordActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        // isLoadMore is set before the bound check, so it is true even when no request is sent.
        isLoadMore = true;
        // A request goes out only while pages remain: with current_page 3 and last_page 3, no
        // request is sent and the footer stops loading after a toast.
        if(current_page < last_page){
            ++current_page;
            getWithdrawRecordFromNet();
        }else {
            ToastUtil.showToast("已经到底啦~");
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onRefresh() {
        // Refresh always returns to page 1; isLoadMore is cleared after the request is issued, and
        // processWithdrawRecordData reads that flag to decide to rebuild the list.
        current_page = 1;
        getWithdrawRecordFromNet();
        isLoadMore = false;
    }

}

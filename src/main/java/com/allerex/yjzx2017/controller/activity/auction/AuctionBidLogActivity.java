/*
 * Shows a paged list of bid records for one item, whose id arrives as the "pid" intent extra.
 * initData requests page 1, and pull-to-refresh and the retry button request page 1 again and
 * replace the list. Pull-up load-more requests the next page and appends it. Every successful
 * response goes through processPopWindowData, which chooses between the list, the empty view and
 * the error view. That choice depends on the shared fields current_page, last_page and isLoadMore.
 */
package com.allerex.yjzx2017.controller.activity.auction;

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

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.PopWindowBean;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.adapter.PopBidLogRecyclerViewAdapter;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.utils.refresh.LoadMoreFooterView;
import com.allerex.yjzx2017.utils.refresh.RefreshHeaderView;

import java.util.HashMap;
import java.util.List;

public class AuctionBidLogActivity extends BaseActivity implements OnLoadMoreListener,OnRefreshListener {
    @BindView(R.id.tv_title_light)
    TextView tvTitleLight;
    @BindView(R.id.iv_back_light)
    ImageView ivBackLight;
    @BindView(R.id.tv_setting_light)
    TextView tvSettingLight;
    @BindView(R.id.view_line_light)
    View viewLineLight;
    @BindView(R.id.swipe_refresh_header)
    RefreshHeaderView swipeRefreshHeader;
    @BindView(R.id.recyclerView_bidLog)
    RecyclerView recyclerViewBidLog;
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
     * This is the same list the adapter draws from after setAdapter, so appending to it and
     * notifying the adapter shows new rows without building a new adapter.
     */
    private List<PopWindowBean.DataBean> popWindowBeanData;
    /**
     * Page most recently requested, starting at 1; last_page is taken from each response and
     * bounds onLoadMore.
     */
    private int current_page = 1;
    private int last_page;
    private int pid;
    private PopBidLogRecyclerViewAdapter adapter;
    /**
     * Read by processPopWindowData to decide whether a response is appended (true) or replaces the
     * list (false).
     */
    private boolean isLoadMore;


    @Override
    public int getLayoutId() {
        return R.layout.activity_auction_bid_log;

    }

    @Override
    protected void initListener() {
        idBtnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts from page 1 in replace mode, whichever kind of request failed.
                current_page = 1;
                isLoadMore = false;
                getPopWindowDataFromNet(pid, current_page);
            }
        });
        ivBackLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        // getIntExtra returns -1 when the extra is missing, and that value is sent to the server
        // unchanged.
        pid = intent.getIntExtra("pid", -1);
        //去网络请求数据
        getPopWindowDataFromNet(pid, current_page);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initTitle() {
        tvTitleLight.setText("出价记录");
        viewLineLight.setVisibility(View.GONE);
    }

    private void getPopWindowDataFromNet(int pid, int current_page) {

        // The dialog is dismissed in onError and in both branches of processPopWindowData.
        loadingDialog.show();
        HashMap<String, String> tempMap = new HashMap<>();
        // Both values travel as strings; for example, pid 7 and page 2 become "7" and "2".
        tempMap.put("pid", pid + "");
        tempMap.put("page", current_page + "");
        YJZXHttpUtils.postData(this, "https://appapi.auction.example/api/auction/getallbidlog", tempMap, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                processPopWindowData(result);
            }

            @Override
            public void onError(String errorMsg, int errorCode) {
                ToastUtil.showToast(errorMsg);
                // On a failure the list and the empty view are hidden, and the error block with
                // its retry button is shown.
                llEmptyConcern.setVisibility(View.GONE);
                errorStateRelativeLayout.setVisibility(View.VISIBLE);
                swipeToLoadLayout.setVisibility(View.GONE);
                loadingDialog.dismiss();

            }
        });

    }

    private void processPopWindowData(String result) {
        PopWindowBean popWindowBean = new Gson().fromJson(result, PopWindowBean.class);
        // last_page is stored before the data check, so even an empty response updates the bound
        // that onLoadMore compares against.
        last_page = popWindowBean.getLast_page();
        if (popWindowBean.getData() != null && popWindowBean.getData().size() > 0) {
            //设置adapter
            llEmptyConcern.setVisibility(View.GONE);
            errorStateRelativeLayout.setVisibility(View.GONE);
            swipeToLoadLayout.setVisibility(View.VISIBLE);
            if (isLoadMore) {
                //追加本页数据
                List<PopWindowBean.DataBean> moreBeanData = popWindowBean.getData();
                popWindowBeanData.addAll(moreBeanData);
                // The inserted range starts at the old size: with 20 rows and a page of 10, the
                // size becomes 30 and rows 20 to 29 are announced.
                adapter.notifyItemRangeInserted(popWindowBeanData.size() - moreBeanData.size(), moreBeanData.size());
                swipeToLoadLayout.setLoadingMore(false);
            } else {
                // In replace mode the parsed list itself becomes the backing list and a new
                // adapter wraps it, so later appends go into this list.
                popWindowBeanData = popWindowBean.getData();
                setAdapter(popWindowBeanData);
                swipeToLoadLayout.setRefreshing(false);
            }
            loadingDialog.dismiss();
        } else {
            //服务器返回了数据，但是没有相关数据
            llEmptyConcern.setVisibility(View.VISIBLE);
            errorStateRelativeLayout.setVisibility(View.GONE);
            swipeToLoadLayout.setVisibility(View.GONE);
            loadingDialog.dismiss();
        }

    }

    private void setAdapter(List<PopWindowBean.DataBean> popWindowBeanData) {


        // Builds a new adapter, animator and vertical layout manager each time; this runs only for
        // replace-mode responses.
        adapter = new PopBidLogRecyclerViewAdapter(this, popWindowBeanData);
        recyclerViewBidLog.setAdapter(adapter);
        recyclerViewBidLog.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewBidLog.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onLoadMore() {
        isLoadMore = true;
        // For example, with current_page 2 and last_page 3, page 3 is requested. Once current_page
        // reaches 3, a toast is shown and the footer spinner is stopped instead.
        if (current_page < last_page) {
            current_page++;
            getPopWindowDataFromNet(pid, current_page);
        } else {
            ToastUtil.showToast("已经到底啦~");
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onRefresh() {
        // Reloads from page 1 and turns off append mode, so the response replaces the list.
        current_page = 1;
        getPopWindowDataFromNet(pid, current_page);
        isLoadMore = false;
    }
}

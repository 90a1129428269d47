/*
 * Shows a paged list of orders waiting to be submitted for YCG rating, and submits one chosen
 * order. initData sets up the refresh layout and the adapter, then refreshData loads page 1.
 * getData fetches a page and, by its listViewFlag (0 first load, 1 load more, 2 pull refresh),
 * either appends to dataList or replaces it, and shows the empty view when no rows remain. Tapping
 * an item stores it in clickBean and opens a confirm dialog whose confirm button calls postData,
 * which sends that order's key. On success postData posts an event, reloads the list and asks the
 * host activity to change page.
 */
package com.allerex.yjzx2017.controller.user.controller;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.allerex.yjzx2017.controller.activity.webview.WebViewActivity;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSendStatusBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.order.bean.OrderReadySendBean;
import com.allerex.yjzx2017.controller.user.adapter.YGCListAdapter;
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

import org.greenrobot.eventbus.EventBus;

public class YGCReadyFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.big_sell_up_manager_done_not_send_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.big_sell_up_manager_done_not_send_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.big_sell_up_manager_done_not_send_ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.big_sell_up_manager_done_iv_check)
    ImageView ivCheckAll;
    @BindView(R.id.big_sell_up_manager_done_tv_check)
    TextView tvCheckAll;
    @BindView(R.id.big_sell_up_manager_done_tv_send)
    TextView tvSend;
    @BindView(R.id.big_sell_up_manager_done_ll_check_all)
    LinearLayout llCheckAll;
    @BindView(R.id.ycg_tv_content)
    TextView tvYCGContent;
    @BindView(R.id.ycg_top_content)
    LinearLayout llYCGContent;

    /**
     * Starts false and turns true only when a getData request ends (success, error or no network),
     * so swipes before the first response are ignored.
     */
    private boolean canLoadData = false;
    private boolean checkAll = false;
    /**
     * current_page is the last page requested; last_page is the server's page count, read only on
     * replacing loads.
     */
    private int current_page = 1;
    private int last_page = 1;
    /**
     * Rows the adapter shows; each bean's checked flag holds its selection. A replacing load swaps
     * in the parsed list object itself.
     */
    private List<OrderReadySendBean> dataList = new ArrayList<>();
    private YGCListAdapter listAdapter;

    public static YGCReadyFragment getInstance() {
        return new YGCReadyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_sell_up_manager_done_not_send;
    }

    public boolean isLoad = false;

    @Override
    protected void initListener() {
        // Toggles select-all, ignored when the list is empty. It flips checkAll, switches the icon
        // and the label (the label shows the row count when all rows are selected, e.g. five rows
        // gives a count of 5 in parentheses), then writes the flag into every bean and redraws.
        ivCheckAll.setOnClickListener(new ClickProxy(v -> {
            if (dataList.size() == 0) {
                return;
            }
            if (checkAll) {
                checkAll = false;
                ivCheckAll.setImageResource(R.mipmap.icon_self_auction_choice_normal);
                tvSend.setText("提交评鉴");
            } else {
                checkAll = true;
                ivCheckAll.setImageResource(R.mipmap.icon_self_auction_choice_press);
                tvSend.setText("提交评鉴（" + dataList.size() + "）");
            }
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).checked = checkAll;
            }
            listAdapter.notifyDataSetChanged();
        }));
        // Same toggle as the icon handler, sharing one checkAll state, so a change to one handler
        // should be mirrored here.
        tvCheckAll.setOnClickListener(new ClickProxy(v -> {
            if (dataList.size() == 0) {
                return;
            }
            if (checkAll) {
                checkAll = false;
                ivCheckAll.setImageResource(R.mipmap.icon_self_auction_choice_normal);
                tvSend.setText("提交评鉴");
            } else {
                checkAll = true;
                ivCheckAll.setImageResource(R.mipmap.icon_self_auction_choice_press);
                tvSend.setText("提交评鉴（" + dataList.size() + "）");
            }
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).checked = checkAll;
            }
            listAdapter.notifyDataSetChanged();
        }));
        // Collects the checked rows only to require at least one; postData itself submits
        // clickBean's key, not this list.
        tvSend.setOnClickListener(new ClickProxy(v -> {
            List<OrderReadySendBean> list = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).checked) {
                    list.add(dataList.get(i));
                }
            }
            if (list.size() == 0) {
                ToastUtil.showToast("请选择商品提交");
            } else {
                postData();
            }
        }));
        // Opens the YCG explanation page in a web view.
        llYCGContent.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.actionStart(mContext, "https://appapi.example/api2020/activity/ycg.html", "YCG");
            }
        }));
    }

    @Override
    public void initData() {
        super.initData();
        // Hides the select-all bar and shows the YCG notice row at the start; getData hides the
        // notice again when the response carries no warning.
        llCheckAll.setVisibility(View.GONE);
        llYCGContent.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until a page arrives with rows, so an empty first result offers only
        // pull-to-refresh.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        tvSend.setText("提交评鉴");
        // The adapter is attached to the RecyclerView only later, in getData, when a replacing
        // load returns rows.
        listAdapter = new YGCListAdapter(mContext,0);
        // Records the tapped bean before showing the dialog, because postData reads clickBean once
        // the user confirms.
        listAdapter.setOnItemClickListener((position, bean) -> {
            clickBean = bean;
            showHintDialog();
        });
        refreshData();

    }

    private OrderReadySendBean clickBean;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs only while the fragment is attached. It resets to page 1 and requests it with flag 0
     * under the loading dialog, which getData's callbacks dismiss.
     */
    public void refreshData() {
        if (isAdded()) {
            isLoad = true;
            loadingDialog.show();
            current_page = 1;
            getData(1, 0);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Ignored while a request is in flight. With current_page 2 and last_page 3 it requests
        // page 3 to append; at current_page 3 it only shows the end-of-list toast and closes the
        // footer.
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
        // Reloads page 1 with flag 2, which replaces the list like the first load but shows no
        // loading dialog.
        if (canLoadData) {
            current_page = 1;
            getData(current_page, 2);
        }
    }

    /*提交评鉴确认弹框*/
    private void showHintDialog() {
        // Bottom-styled dialog spanning the screen width; a touch outside cancels it.
        Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_self_auction_counter);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);

        TextView tvContent = dialog.findViewById(R.id.dialog_tv_content);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView tvConfirm = dialog.findViewById(com.aliyun.snap.R.id.tv_confirm);
        tvConfirm.setText("确定提交");
        tvCancel.setText("再想想");
        tvContent.setText("评鉴期间商品无法发货及售卖，是否确认参与 YCG 交易评鉴？");
        tvCancel.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
        }));
        // Closes the dialog before submitting, so it is gone when the loading dialog appears.
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
            postData();
        }));
        dialog.show();
    }

    /*提交评鉴*/
    private void postData() {
        // Without a network nothing is sent and no message appears.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            // Sends only the key of the order last tapped in the list.
            map.put("order_keys", clickBean.order_key);
            YJZXHttpUtils.postData(this, "https://appapi.example/api2020/ycg/put_rating", map, new NetCallback() {
                @Override
                public void onSuccess(String data) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(data));
                    String code = JsonUtils.getReturnResultCode(data);
                    // Only code "200" counts as success; the server's message is shown as a toast
                    // either way. On success the event with value 1 goes to EventBus subscribers,
                    // the list reloads from page 1, and the host's changeIndex runs, so the
                    // fragment must be hosted by YGCMainActivity.
                    if ("200".equals(code)) {
                        EventBus.getDefault().post(new BigSellSendStatusBean(1));
                        refreshData();
                        YGCMainActivity activity = (YGCMainActivity) getLifecycleActivity();
                        activity.changeIndex();
                    }

                }

                @Override
                public void onError(String message, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(message);
                }
            });
        }
    }

    /**
     * listViewFlag selects the merge: 1 appends to dataList, while 0 and 2 replace it and refresh
     * last_page. The page number is sent as text.
     */
    private void getData(final int current_page, final int listViewFlag) {
        if (NetWork.isNetworkAvailable(mContext)) {
            // Cleared here and set again in each callback and in the offline branch, so refresh
            // and load-more gestures wait for this request.
            canLoadData = false;
            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(current_page));
            YJZXHttpUtils.getData(getLifecycleActivity(),"https://appapi.example/api2020/ycg/wait_rating/index", map, new NetCallback() {
                @Override
                public void onSuccess(String data) {
                    loadingDialog.dismiss();
                    canLoadData = true;
                    // Stops both the header and footer animations whatever the result.
                    onLoad();
                    String returnResultCode = JsonUtils.getReturnResultCode(data);
                    if ("200".equals(returnResultCode)) {
                        List<OrderReadySendBean> list = JsonUtils.stringToNormalListWithData(data, "list", OrderReadySendBean.class);
                        // A non-empty warning is shown in the notice row; an empty one hides the
                        // row.
                        String warning = JsonUtils.parseStringFromData(data, "warning");
                        if (!TextUtils.isEmpty(warning)) {
                            llYCGContent.setVisibility(View.VISIBLE);
                            tvYCGContent.setText(warning);
                        }else {
                            llYCGContent.setVisibility(View.GONE);
                        }
                        // An empty page during load-more steps current_page back, so the same page
                        // can be requested again; e.g. asking for page 4 and getting no rows
                        // leaves current_page at 3. During a replacing load the list is cleared
                        // and the empty view shown.
                        if (list.size() == 0) {
                            if (listViewFlag == 1) {
                                YGCReadyFragment.this.current_page--;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        } else {
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            if (listViewFlag == 1) {
                                dataList.addAll(list);
                                listAdapter.notifyDataSetChanged();
                            } else {
                                // Read only on replacing loads, so appended pages keep the count
                                // that came with page 1.
                                last_page = JsonUtils.parseListPageAmount(data);
                                dataList.clear();
                                dataList = list;
                                listAdapter.setDataList(dataList);
                                recyclerView.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                            // After any non-empty load the select-all icon shows pressed only when
                            // every row in dataList is checked; appending unchecked rows sets it
                            // back to normal. checkAll is not changed here.
                            boolean checked = true;
                            for (int i = 0; i < dataList.size(); i++) {
                                if (!dataList.get(i).checked) {
                                    checked = false;
                                }
                            }
                            if (checked) {
                                ivCheckAll.setImageResource(R.mipmap.icon_self_auction_choice_press);
                            } else {
                                ivCheckAll.setImageResource(R.mipmap.icon_self_auction_choice_normal);
                            }
                        }
                    } else {
                        // A non-200 code goes through loadFail, which rolls back a load-more page,
                        // and then shows the server's message.
                        loadFail(listViewFlag);
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(data));
                    }
                }

                @Override
                public void onError(String message, int code) {
                    loadingDialog.dismiss();
                    loadFail(listViewFlag);
                    canLoadData = true;
                    onLoad();
                    // Code 999 opens the login screen instead of showing a toast.
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(message);
                    }
                }
            });
        } else {
            // The offline path mirrors the error path without a toast, so the refresh animations
            // still stop.
            loadingDialog.dismiss();
            loadFail(listViewFlag);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * Undoes the page increment made by onLoadMore, only for flag 1, then shows the empty view if
     * no rows remain.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    /**
     * Does nothing when rows are present, so a failed load-more keeps the existing list on screen.
     */
    private void setEmptyAdapter() {
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            ivCheckAll.setImageResource(R.mipmap.icon_self_auction_choice_normal);
        }
    }

    /**
     * Ends both the refresh and load-more animations; it runs after every request, whatever the
     * outcome.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

}

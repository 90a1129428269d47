/*
 * Shows a paged list of re-entrust records and lets the user withdraw one. initData sets up the
 * refresh layout and adapter, then refreshData loads page 1. Pull-to-refresh calls getData with
 * flag 2 and load-more calls it with flag 1, while canLoadData ignores gestures while a request is
 * in flight. Tapping a row stores it in clickBean and opens a confirm dialog whose confirm button
 * posts that record's again_id and reloads page 1 on code "200". A result code of 999 from either
 * request opens LoginActivity.
 */
package com.allerex.yjzx2017.controller.entrust;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.entrust.adapter.EntrustAgainAdapter;
import com.allerex.yjzx2017.controller.entrust.bean.EntrustAgainBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MediumTextView;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EntrustBackListActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.community_my_focus_user_swipe_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.community_my_focus_user_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.community_my_focus_user_empty)
    TextView tvEmpty;

    @BindView(R.id.community_my_focus_user_no_more)
    TextView tvNoMore;

    private EntrustAgainAdapter listAdapter;
    private EntrustAgainBean clickBean;
    /**
     * False until the first response arrives, and reset to false whenever getData starts a
     * request. Every completion path sets it back to true, so overlapping refresh and load-more
     * requests are not sent.
     */
    private boolean canLoadData = false;
    /**
     * current_page is the last page requested. It is rolled back when a load-more fails or returns
     * nothing, so a retry asks for the same page again.
     */
    private int current_page = 1;
    /**
     * last_page is read only from replacing loads (flags 0 and 2), so it reflects the latest
     * first-page response.
     */
    private int last_page = 1;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, EntrustBackListActivity.class);
        context.startActivity(intent);
    }

    private List<EntrustAgainBean> dataList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_my_focus_user;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
    }

    @Override
    protected void initData() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until a load returns a non-empty list (see getData), so an empty
        // history cannot be paged.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new EntrustAgainAdapter(mContext);
        // The tapped record is kept in a field because postData runs later, from the dialog's
        // confirm button.
        listAdapter.setOnItemClickListener((position, entrustAgainBean) -> {
            clickBean = entrustAgainBean;
            showHintDialog();
        });
        refreshData();
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("再委托记录");
    }

    public void refreshData() {
        // Every path through getData dismisses this dialog, whether the response succeeds, fails
        // or the device is offline.
        loadingDialog.show();
        current_page = 1;
        // Flag 0 marks the initial or post-withdraw load, and getData treats it like a refresh:
        // the list is replaced, not appended.
        getData(1, 0);
    }

    private void showHintDialog() {
        Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_new_hint);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        MediumTextView tvDialogTitle = dialog.findViewById(R.id.dialog_tv_title);
        TextView tvDialogContent = dialog.findViewById(R.id.dialog_tv_content);
        MediumTextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        MediumTextView tvConfirm = dialog.findViewById(R.id.tv_confirm);
        tvDialogContent.setVisibility(View.GONE);
        tvDialogTitle.setText("确定撤销再委托吗？");
        tvCancel.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
        }));
        // The dialog closes before the request is sent, so the loading dialog shown by postData is
        // not covered by it.
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
            postData();
        }));
        dialog.show();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (canLoadData){
            // For example, with current_page 2 and last_page 3, page 3 is requested. At page 3,
            // the toast says the end is reached and the footer animation stops.
            if (current_page < last_page){
                current_page ++;
                getData(current_page,1);
            }else {
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (canLoadData) {
            current_page = 1;
            getData(current_page, 2);
        }
    }

    private void postData() {
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        // clickBean is set by the item listener before the dialog opens, so it holds the record
        // the user confirmed.
        map.put("id", clickBean.again_id);
        YJZXHttpUtils.postData(this, "https://appapi.shop.example/api2020/again/entrust/history", map, new NetCallback() {
            @Override
            public void onSuccess(String data) {
                loadingDialog.dismiss();
                ToastUtil.showToast(JsonUtils.getReturnResultMessage(data));
                // The server message is toasted whatever the code is. The list is reloaded only on
                // success, so a failed withdraw leaves the rows as they were.
                if ("200".equals(JsonUtils.getReturnResultCode(data))) {
                    refreshData();
                }
            }

            @Override
            public void onError(String message, int resultCode) {
                loadingDialog.dismiss();
                if (resultCode == 999){
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }else {
                    ToastUtil.showToast(message);
                }
            }
        });
    }

    /**
     * listViewFlag 1 appends the page to dataList. Flags 0 and 2 replace the list and also refresh
     * last_page.
     */
    private void getData(int theCurrent_page, final int listViewFlag) {
        if (NetWork.isNetworkAvailable(mContext)) {
            canLoadData = false;
            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(theCurrent_page));
            YJZXHttpUtils.getData(this, "https://appapi.shop.example/api2020/again/entrust/history", map, new NetCallback() {
                @Override
                public void onSuccess(String data) {
                    loadingDialog.dismiss();
                    canLoadData = true;
                    // onLoad stops both the header and footer animations, whichever one started
                    // this request.
                    onLoad();
                    if ("200".equals(JsonUtils.getReturnResultCode(data))) {
                        List<EntrustAgainBean> list = JsonUtils.stringToNormalListWithData(data, "list", EntrustAgainBean.class);
                        if (list.size() != 0) {
                            tvEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            if (listViewFlag == 1) {
                                dataList.addAll(list);
                                listAdapter.notifyDataSetChanged();
                            } else {
                                last_page = JsonUtils.parseListPageAmount(data);
                                dataList.clear();
                                // dataList now points at the freshly parsed list, and the adapter
                                // is handed that same list and re-attached to the RecyclerView.
                                dataList = list;
                                listAdapter.setDataList(dataList);
                                recyclerView.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                        } else if (listViewFlag == 1) {
                            current_page--;
                        } else {
                            // An empty first page clears the rows and shows the empty text.
                            dataList.clear();
                            setEmptyAdapter();
                        }
                    } else {
                        // A non-200 code is handled like a network error: the page is rolled back
                        // for load-more, and the server's message is shown.
                        loadFail(listViewFlag);
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(data));
                    }
                }

                @Override
                public void onError(String message, int resultCode) {
                    loadingDialog.dismiss();
                    loadFail(listViewFlag);
                    canLoadData = true;
                    onLoad();
                    if (resultCode == 999){
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }else {
                        ToastUtil.showToast(message);
                    }
                }
            });
        } else {
            // Offline, no request is sent. The same failure handling runs, so the spinner stops
            // and gestures are accepted again.
            loadingDialog.dismiss();
            loadFail(listViewFlag);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * 加载出错
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        // The empty text replaces the list only when there are no rows, so a failed refresh or
        // load-more keeps the rows already loaded.
        if (dataList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }
}

/*
 * Shows one paged list of feedback notices, filtered by a status fixed at construction, inside a
 * pull-to-refresh layout. getData is the single loader. The first load, refreshData, the auth
 * event, pull-down, pull-up and a successful delete all call it with a page and a mode: 0 replaces
 * the list behind the loading dialog, 1 appends, and 2 replaces on pull-down. Its callbacks keep
 * current_page, last_page, dataList and the empty view in step. Tapping a row marks it read and
 * opens the detail screen. Deleting asks for confirmation, then reloads page 1.
 */
package com.allerex.yjzx2017.controller.notice.controller;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.allerex.yjzx2017.bean.AuthStatusBean;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.notice.adapter.NoticeFeedbackListAdapter;
import com.allerex.yjzx2017.controller.notice.bean.NoticeFeedBackBean;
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
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoticeFeedbackFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    /**
     * When false, initData skips the first fetch and auth events are ignored; refreshData sets it
     * to true.
     */
    public boolean isLoad = false;
    /**
     * Stays false until the first getData attempt ends, whether by success, error or no network,
     * so pull gestures before that do nothing.
     */
    private  boolean canLoadData=false;
    @BindView(R.id.big_sell_up_manager_done_not_send_recycler)
    RecyclerView recycler;
    @BindView(R.id.big_sell_up_manager_done_not_send_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.big_sell_up_manager_done_not_send_ll_empty)
    LinearLayout llEmpty;
    // 列表类型：0对应status=1，1对应status=2
    private int flag;
    /**
     * Highest page requested for the rows shown. It is rolled back by one when an append fails or returns an empty page,
     * so the next pull-up asks for the same page again.
     */
    private int current_page = 1;
    /**
     * Set from the response only by non-append loads that return rows; onLoadMore compares
     * current_page against it.
     */
    private int last_page = 1;
    /**
     * Non-append loads replace this reference with the fetched list rather than refilling it.
     */
    private List<NoticeFeedBackBean> dataList = new ArrayList<>();
    private NoticeFeedbackListAdapter typeListAdapter;
    /**
     * Id of the row waiting for delete confirmation, set by the adapter's delete callback and sent
     * by deleteItem().
     */
    private String currentId;
    @BindView(R.id.big_sell_up_manager_done_ll_check_all)
    LinearLayout llCheckAll;

    /**
     * The status is stored as "flag": 0 queries status "1", 1 queries status "2", and any other
     * value sends no status parameter.
     */
    public static NoticeFeedbackFragment getInstance(int status, boolean isLoad) {
        NoticeFeedbackFragment fragment = new NoticeFeedbackFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", status);
        bundle.putBoolean("isLoad", isLoad);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_sell_up_manager_done_not_send;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, flag stays 0 and isLoad stays false.
        if (getArguments() != null) {
            flag = getArguments().getInt("flag");
            isLoad = getArguments().getBoolean("isLoad", false);
        }
    }

    /**
     * Auth status 1 reloads page 1 in replace mode, but only for a fragment whose isLoad is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(AuthStatusBean event) {
        if (event.getAuthStatus() == 1) {
            if (isLoad) {
                loadingDialog.show();
                getData(1, 0);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        llCheckAll.setVisibility(View.GONE);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        smartRefreshLayout.setEnableRefresh(true);
        // Pull-up stays disabled until a load returns at least one row; getData enables it.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);
        typeListAdapter = new NoticeFeedbackListAdapter(mContext);
        typeListAdapter.setOnItemClickListener(new NoticeFeedbackListAdapter.OnItemClickListener() {
            @Override
            public void clickItem(int position, NoticeFeedBackBean bean) {
                // Only a row with user_read 1 calls the host's setDoneNum, which needs the host to
                // be a NoticeFeedBackActivity. Setting the row to 2 right after stops a second tap
                // from calling it again.
                if (bean.user_read == 1) {
                    if (getLifecycleActivity() != null) {
                        ((NoticeFeedBackActivity) getLifecycleActivity()).setDoneNum();
                    }
                }
                bean.user_read = 2;
                typeListAdapter.notifyItemChanged(position);
                Intent intent = new Intent(mContext, NoticeFeedbackInfoActivity.class);
                intent.putExtra("id", bean.id);
                mContext.startActivity(intent);
            }

            @Override
            public void deleteItem(int position, NoticeFeedBackBean bean) {
                currentId = bean.id;
                showDeleteDialog();
            }
        });
        // current_page is still 1 here, so the first load is page 1 in replace mode.
        if (isLoad) {
            loadingDialog.show();
            getData(current_page, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Does nothing when the fragment is not attached; setting isLoad also lets later auth events
     * reload.
     */
    public void refreshData() {
        if(isAdded()){
            isLoad = true;
            loadingDialog.show();
            getData(1, 0);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // Example: with current_page 2 and last_page 3, page 3 is requested in append mode; at
            // 3 of 3 a toast is shown and the footer is closed.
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
        if(canLoadData){
            // Mode 2 replaces the list and resets current_page like mode 0, but without showing
            // the loading dialog.
            getData(1, 2);
        }
    }

    private Dialog noticeDialog;

    /**
     * Builds a new dialog on each call; confirm closes it and then deletes currentId.
     */
    private void showDeleteDialog() {
        noticeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noticeDialog.setContentView(R.layout.dialog_notice);
        Objects.requireNonNull(noticeDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noticeDialog.setCanceledOnTouchOutside(true);

        Button cancel = noticeDialog.findViewById(R.id.dialog_notice_cancle);
        Button confirm = noticeDialog.findViewById(R.id.dialog_notice_confirm);
        TextView content = noticeDialog.findViewById(R.id.dialog_notice_content);
        content.setText("确认删除该消息吗？");
        confirm.setText("确定");
        cancel.setText("取消");
        confirm.setOnClickListener(new ClickProxy(view -> {
            noticeDialog.cancel();
            deleteItem();
        }));
        cancel.setOnClickListener(new ClickProxy(view -> noticeDialog.cancel()));
        noticeDialog.show();
    }

    private void deleteItem() {
        // Without network nothing happens and no message is shown.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("id", currentId);
            YJZXHttpUtils.postData(this, "https://api.example/api2020/feedback/delete", hashMap, new NetCallback() {
                @Override
                public void onSuccess(String response) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(response));
                    // The server message is toasted whatever the code; only "200" reloads page 1.
                    if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                        loadingDialog.show();
                        getData(1, 0);
                    }
                }

                @Override
                public void onError(String errorMessage, int errorCode) {
                    loadingDialog.dismiss();
                    // Error code 999 opens the login screen for a result; any other error is shown
                    // as a toast.
                    if (errorCode == 999) {
                        //需要重新登录
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(errorMessage);
                    }
                }
            });
        }
    }

    /**
     *
     * @param page 请求那一页的信息
     * @param listViewFlag 标记listView将要刷新的是哪一块区域
     */
    private void getData(final int page, final int listViewFlag) {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> hashMap = new HashMap<>();
            if (flag == 0) {
                hashMap.put("status", "1");
            } else if (flag == 1) {
                hashMap.put("status", "2");
            }
            hashMap.put("page", String.valueOf(page));
            YJZXHttpUtils.getData(this, "https://api.example/api2020/feedback/index", hashMap, new NetCallback() {
                @Override
                public void onSuccess(String response) {
                    loadingDialog.dismiss();
                    // Both pull indicators are closed and gestures are enabled before the response
                    // is inspected.
                    canLoadData=true;
                    onLoad();
                    String status_code = JsonUtils.getReturnResultCode(response);
                    if ("200".equals(status_code)) {
                        // Append mode already advanced current_page in onLoadMore; the other modes
                        // set it to the requested page.
                        if (listViewFlag != 1) {
                            current_page = page;
                        }
                        List<NoticeFeedBackBean> list = JsonUtils.stringToNormalListWithData(response, "list", NoticeFeedBackBean.class);
                        if (list.size() != 0) {
                            llEmpty.setVisibility(View.GONE);
                            recycler.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            if (listViewFlag == 1) {
                                dataList.addAll(list);
                                typeListAdapter.notifyDataSetChanged();
                            } else {
                                // last_page is only refreshed by replace loads; appended pages
                                // keep the earlier value.
                                last_page = JsonUtils.parseListPageAmount(response);
                                dataList.clear();
                                // The adapter is re-attached to the new list so the view shows
                                // from the first row.
                                dataList = list;
                                typeListAdapter.setDataList(dataList);
                                recycler.setAdapter(typeListAdapter);
                                typeListAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty appended page rolls current_page back so the same page is
                            // asked for again. An empty replace load clears the rows and shows the
                            // empty view.
                            if (listViewFlag == 1) {
                                current_page--;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    } else {
                        // A non-200 code is treated like an error. Example: a failed append of
                        // page 3 rolls current_page back to 2.
                        loadFail(listViewFlag);
                        onLoad();
                    }
                }

                @Override
                public void onError(String errorMessage, int errorCode) {
                    loadingDialog.dismiss();
                    loadFail(listViewFlag);
                    canLoadData=true;
                    onLoad();
                    if (errorCode == 999) {
                        //需要重新登录
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(errorMessage);
                    }
                }
            });
        } else {
            // Without network, the same cleanup as the error path runs, and a no-network toast is
            // shown.
            loadingDialog.dismiss();
            loadFail(listViewFlag);
            canLoadData=true;
            onLoad();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Only append mode rolls the page back; replace failures keep current_page as it was.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    /**
     * Shows the empty view only when there are no rows, so a failed load keeps rows already on
     * screen; getData hides it again when rows arrive.
     */
    private void setEmptyAdapter() {
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
        }
    }

    /**
     * Ends both indicators whichever gesture started the load.
     */
    private void onLoad() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }
}

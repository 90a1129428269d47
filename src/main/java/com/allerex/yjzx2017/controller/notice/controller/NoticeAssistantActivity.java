/*
 * Shows a paged list of assistant notices, with pull-to-refresh, load-more, single-item delete and
 * a mark-all action. Every list load goes through getData, whose flag decides how the page is
 * applied: 1 appends to dataList, and any other value replaces it and re-reads last_page.
 * current_page is advanced before a load-more request and rolled back by loadFail or by an empty
 * page, so it tracks the last page that was shown. After a successful delete, or when an
 * AuthStatusBean with status 1 arrives on EventBus, the list reloads from page 1 behind the
 * loading dialog.
 */
package com.allerex.yjzx2017.controller.notice.controller;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.allerex.yjzx2017.bean.AuthStatusBean;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.notice.adapter.NoticeAssistantAdapter;
import com.allerex.yjzx2017.controller.notice.bean.NoticeAssistantBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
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

public class NoticeAssistantActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.notice_assistant_iv_back)
    ImageView ivBack;
    @BindView(R.id.notice_assistant_tv_clear)
    TextView tvClear;
    @BindView(R.id.notice_assistant_recycler)
    RecyclerView recycler;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.notice_assistant_refresh)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Stays false until the first getData call ends in success, failure or no network; refresh and
     * load-more gestures made before that are ignored.
     */
    private boolean canLoadData = false;
    //当前页码
    private int current_page = 1;
    //数据总页码
    private int last_page = 1;

    //数据集合
    private List<NoticeAssistantBean> dataList = new ArrayList<>();
    /**
     * Created in initData, but attached to the recycler only when a replacing load returns items.
     */
    private NoticeAssistantAdapter listAdapter;

    private Dialog noticeDialog;
    /**
     * Id of the item whose delete button was tapped; deleteItem reads it once the user confirms
     * the dialog.
     */
    private String currentId;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_assistant;
    }

    /**
     * Runs on the main thread. The detail screen posts status 1 after a delete, so this reloads
     * from page 1 with flag 0 and the removed item drops out. Other statuses are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(AuthStatusBean bean) {
        if (bean.getAuthStatus() == 1) {
            loadingDialog.show();
            current_page = 1;
            getData(1, 0);
        }
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));

        // The mark-all dialog is offered only when the list has items.
        tvClear.setOnClickListener(new ClickProxy(view -> {
            if (dataList.size() != 0) {
                showHintDialog();
            }
        }));
    }

    @Override
    protected void initData() {
        // Pairs with the unregister in onDestroy; while registered, a delete made on the detail
        // screen reloads this list.
        EventBus.getDefault().register(this);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));

        smartRefreshLayout.setEnableRefresh(true);
        // Load-more starts disabled and is switched on once getData receives a non-empty page.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);

        //列表点击事件
        listAdapter = new NoticeAssistantAdapter(mContext);
        listAdapter.setOnItemClickListener(new NoticeAssistantAdapter.OnItemClickListener() {
            @Override
            public void clickItem(int position, NoticeAssistantBean bean) {
                // Sets status to 1 locally and redraws the row before opening the detail screen;
                // no request is sent from here.
                bean.status = 1;
                listAdapter.notifyItemChanged(position);

                Intent intent = new Intent(mContext, NoticeAssistantInfoActivity.class);
                // The detail screen reads this "id" extra to fetch the notice.
                intent.putExtra("id", bean.id);
                mContext.startActivity(intent);
            }

            @Override
            public void deleteItem(int position, NoticeAssistantBean bean) {
                // Kept in a field because the confirm callback runs later and deleteItem takes no
                // arguments.
                currentId = bean.id;
                showDeleteDialog();
            }
        });

        loadingDialog.show();
        // Flag 0 makes the result replace the list and set last_page.
        getData(current_page, 0);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Builds a new bottom-styled dialog from dialog_notice on each call; confirming closes it and
     * calls readAll, while cancelling or touching outside only closes it.
     */
    private void showHintDialog() {
        noticeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noticeDialog.setContentView(R.layout.dialog_notice);
        Window window = noticeDialog.getWindow();
        Objects.requireNonNull(window).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noticeDialog.setCanceledOnTouchOutside(true);

        Button btn_cancel = noticeDialog.findViewById(R.id.dialog_notice_cancle);
        Button btn_confirm = noticeDialog.findViewById(R.id.dialog_notice_confirm);
        TextView tv_content = noticeDialog.findViewById(R.id.dialog_notice_content);

        tv_content.setText("将所有消息标为已读？");
        btn_confirm.setText("确定");
        btn_cancel.setText("取消");

        btn_confirm.setOnClickListener(new ClickProxy(view -> {
            noticeDialog.cancel();
            readAll();
        }));

        btn_cancel.setOnClickListener(new ClickProxy(view -> {
            noticeDialog.cancel();
        }));
        noticeDialog.show();
    }

    /**
     * Uses the same dialog layout as showHintDialog, but confirming deletes the item whose id is
     * in currentId.
     */
    private void showDeleteDialog() {
        noticeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noticeDialog.setContentView(R.layout.dialog_notice);
        Window window = noticeDialog.getWindow();
        Objects.requireNonNull(window).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noticeDialog.setCanceledOnTouchOutside(true);

        Button btn_cancel = noticeDialog.findViewById(R.id.dialog_notice_cancle);
        Button btn_confirm = noticeDialog.findViewById(R.id.dialog_notice_confirm);
        TextView tv_content = noticeDialog.findViewById(R.id.dialog_notice_content);

        tv_content.setText("确认删除该消息吗？");
        btn_confirm.setText("确定");
        btn_cancel.setText("取消");

        btn_confirm.setOnClickListener(new ClickProxy(view -> {
            noticeDialog.cancel();
            deleteItem();
        }));

        btn_cancel.setOnClickListener(new ClickProxy(view -> {
            noticeDialog.cancel();
        }));
        noticeDialog.show();
    }

    /**
     * Example: with current_page 2 and last_page 3, current_page becomes 3 and page 3 is requested
     * with flag 1. At 3 of 3, the toast shows and the footer is closed without a request.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (canLoadData) {
            if (current_page < last_page) {
                current_page += 1;
                getData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * Pull-to-refresh resets to page 1 with flag 2, which getData treats like a first load: the
     * list is replaced and last_page is re-read.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (canLoadData) {
            current_page = 1;
            getData(current_page, 2);
        }
    }

    /**
     * Sends type 1 to the read endpoint. On a 200 result each loaded item gets status 1 locally
     * and the rows are redrawn. Without a network the confirm does nothing.
     */
    private void readAll() {
        if (!NetWork.isNetworkAvailable(mContext)) {
            return;
        }

        loadingDialog.show();

        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");

        YJZXHttpUtils.postData(this, "https://api.notice.example/api2020/message/read", map, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).status = 1;
                        listAdapter.notifyItemRangeChanged(0, dataList.size());
                    }
                }
            }

            @Override
            public void onError(String error, int code) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Deletes the notice in currentId. The server message is toasted whatever the result code, and
     * only a 200 result reloads the list from page 1, so paging starts over instead of just
     * removing one row.
     */
    private void deleteItem() {
        if (!NetWork.isNetworkAvailable(mContext)) {
            return;
        }

        loadingDialog.show();

        HashMap<String, String> map = new HashMap<>();
        map.put("id", currentId);

        YJZXHttpUtils.postData(this, "https://api.notice.example/api2020/message/delete", map, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                ToastUtil.showToast(JsonUtils.getReturnResultMessage(response));
                if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                    current_page = 1;
                    // Shown again because it was dismissed above; the reload's callback dismisses
                    // it.
                    loadingDialog.show();
                    getData(current_page, 0);
                }
            }

            @Override
            public void onError(String error, int code) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Flag 1 means load-more, 0 a reload behind the loading dialog and 2 pull-to-refresh; only 1
     * is handled differently. Each of the three paths dismisses the loading dialog, sets
     * canLoadData and closes the refresh header and footer.
     */
    private void getData(final int page, final int listViewFlag) {
        if (!NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.dismiss();
            loadFail(listViewFlag);
            canLoadData = true;
            onLoad();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));

        YJZXHttpUtils.getData(this, "https://api.notice.example/api2020/message/index", map, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                canLoadData = true;
                onLoad();
                // A non-200 code leaves the list and the page counters unchanged.
                if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                    List<NoticeAssistantBean> currentDataList = JsonUtils.stringToNormalListWithData(response, "list", NoticeAssistantBean.class);
                    if (currentDataList.size() != 0) {
                        recycler.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                        smartRefreshLayout.setEnableLoadMore(true);

                        // Only the append branch skips reading last_page, so later pages never
                        // change the total.
                        if (listViewFlag == 1) {//继续加载
                            dataList.addAll(currentDataList);
                            listAdapter.notifyDataSetChanged();
                        } else { //首次刷新加载
                            // Only replacing loads set last_page; pages fetched by load-more do
                            // not change it.
                            last_page = JsonUtils.parseListPageAmount(response);
                            dataList.clear();
                            dataList = currentDataList;
                            // The list is replaced and the adapter is reattached, so the view
                            // restarts from the new first page.
                            listAdapter.setDataList(dataList);
                            recycler.setAdapter(listAdapter);
                            listAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (listViewFlag == 1) { //继续加载后没有更多数据了
                            // An empty extra page undoes the increment from onLoadMore, e.g. page
                            // 3 goes back to 2.
                            current_page -= 1;
                        } else { //首次刷新加载
                            // An empty first page clears the list, so setEmptyAdapter shows the
                            // empty view.
                            dataList.clear();
                            setEmptyAdapter();
                        }
                    }
                }
            }

            @Override
            public void onError(String error, int code) {
                loadingDialog.dismiss();
                loadFail(listViewFlag);
                canLoadData = true;
                onLoad();

                // Code 999 opens the login screen for a result instead of toasting the error.
                if (code == 999) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                } else {
                    ToastUtil.showToast(error);
                }
            }
        });
    }

    /**
     * Rolls current_page back after a failed load-more so the same page is requested next time; an
     * already filled list stays visible, because the empty view appears only when nothing is
     * loaded.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) { //继续加载失败
            current_page -= 1;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
        }
    }

    /**
     * Closes both header and footer because the caller may have started from either gesture or
     * from neither.
     */
    private void onLoad() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }
}

/*
 * Lists counter-offer entries page by page, with pull-to-refresh, load-more and cancellation.
 * getData fetches one page and uses a type code (0 reload, 1 load more, 2 pull refresh) to either
 * replace dataList or append to it. current_page, last_page and canLoadData track paging and block
 * gestures while a request runs. Adapter callbacks send cancel, delete and error actions back
 * here. A confirmed cancel posts status 7 over EventBus, and an incoming status 8 reloads page 1
 * once the list has loaded. initData registers with EventBus; onDestroy unregisters and cancels
 * the adapter's timers.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.allerex.yjzx2017.controller.askbuy.adapter.AskBuyCounterManagerAdapter;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyCounterBean;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyStatusBean;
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
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AskBuyCounterAllFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.big_sell_up_manager_done_not_send_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.big_sell_up_manager_done_not_send_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.big_sell_up_manager_done_not_send_ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.big_sell_up_manager_done_iv_check)
    ImageView ivCheckAll;
    @BindView(R.id.big_sell_up_manager_done_ll_check_all)
    LinearLayout llCheckAll;
    /**
     * Created in initData; onDestroy reads its timer list.
     */
    private AskBuyCounterManagerAdapter listAdapter;
    /**
     * False while a getData request is pending, so onRefresh and onLoadMore ignore gestures until
     * a response or failure sets it back to true.
     */
    private boolean canLoadData = false;
    /**
     * One-based page index. Load-more advances it before the request and rolls it back when that
     * page fails or comes back empty.
     */
    private int current_page = 1;
    /**
     * Total page count, read only from responses that are not load-more. It starts at 1, so
     * load-more reports the bottom until a first page has given its count.
     */
    private int last_page = 1;
    /**
     * 所有商品数据
     */
    private List<AskBuyCounterBean> dataList = new ArrayList<>();
    /**
     * Becomes true on the first refreshData call; status events are ignored before that.
     */
    public boolean isLoad = false;
    /**
     * Set when the adapter reports a cancel, then read by cancelItem after the user confirms.
     */
    private AskBuyCounterBean clickBean;

    /**
     * Returns a fresh instance with no arguments on each call.
     */
    public static AskBuyCounterAllFragment getInstance(){
        return new AskBuyCounterAllFragment();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_sell_up_manager_done_not_send;
    }

    /**
     * Reloads page 1 when status 8 arrives after the first load. Status 7, which cancelItem posts,
     * does not match here, so this fragment's own cancel reloads only through its direct
     * refreshData call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(AskBuyStatusBean event) {
        if (event.getIsSend() == 8&&isLoad) {
            current_page = 1;
            getData(current_page, 0);
        }
    }
    @Override
    protected void initListener() {
    }

    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        // The check-all row from the shared layout is hidden in this list.
        llCheckAll.setVisibility(View.GONE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until a page returns items, so an empty list cannot be paged.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new AskBuyCounterManagerAdapter(mContext);
        // Cancel records the bean and asks for confirmation; delete reloads from page 1; error
        // shows the item-missing hint.
        listAdapter.setOnItemClickListener(new AskBuyCounterManagerAdapter.OnItemClickListener() {
            @Override
            public void onCancel(int position, AskBuyCounterBean bean) {
                clickBean = bean;
                showCancelDialog();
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
        // Initial load, which also sets isLoad.
        refreshData();
    }
    @Override
    public void onDestroy() {
        // Each timer is cancelled so countdowns stop after the fragment is gone.
        if (listAdapter != null && listAdapter.getTimerList().size() != 0) {
            for (int i = 0; i < listAdapter.getTimerList().size(); i++) {
                listAdapter.getTimerList().get(i).cancel();
            }
        }
        // Matches the register call in initData.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Does nothing unless the fragment is attached.
        if (isAdded()) {
            isLoad = true;
            // getData dismisses this dialog on every outcome: success, error or no network.
            loadingDialog.show();
            current_page = 1;
            getData(current_page, 0);
        }
    }

    /**
     * 上拉加载接口
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // With current_page 2 and last_page 3, page 3 is requested as type 1. With current_page 3,
        // the bottom toast shows and the footer animation is ended here, because no request will
        // end it.
        if (canLoadData) {
            if (current_page < last_page) {
                current_page++;
                getData(current_page, 1);
            } else if (current_page >= last_page) {
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * 下拉刷新接口
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull refresh restarts from page 1 as type 2 and, unlike refreshData, shows no loading
        // dialog.
        if (canLoadData) {
            current_page = 1;
            getData(current_page, 2);
        }
    }

    private void showCancelDialog() {
        // A bottom-styled dialog stretched to full width. Confirm closes it before the cancel
        // request is sent.
        Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_notice);
        Window window = dialog.getWindow();
        // requireNonNull turns a missing window into an immediate exception.
        Objects.requireNonNull(window).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        Button buttonCancel = dialog.findViewById(R.id.dialog_notice_cancle);
        Button buttonConfirm = dialog.findViewById(R.id.dialog_notice_confirm);
        TextView tvContent = dialog.findViewById(R.id.dialog_notice_content);
        tvContent.setText("确认取消还价吗？");
        buttonConfirm.setText("确定");
        buttonCancel.setText("取消");
        buttonConfirm.setOnClickListener(new ClickProxy(view -> {
            dialog.cancel();
            cancelItem();
        }));
        buttonCancel.setOnClickListener(new ClickProxy(view -> {
            dialog.cancel();
        }));
        dialog.show();
    }

    private void showErrorDialog() {
        // Same bottom style with a single acknowledge button, shown when the adapter reports an
        // error for an item.
        Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_big_sell_hint);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        TextView tvContent = dialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvConfirm = dialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        tvContent.setText("此商品已不存在！");
        tvConfirm.setText("我知道了");
        tvConfirm.setOnClickListener(new ClickProxy(view -> {
            dialog.cancel();
        }));
        dialog.show();
    }

    /**
     * 取消还价
     */
    private void cancelItem() {
        // Offline, nothing is sent and no message is shown.
        if(NetWork.isNetworkAvailable(mContext)){
            loadingDialog.show();
            HashMap<String,String> map = new HashMap<>();
            // Relies on clickBean having been set by onCancel before the dialog opened.
            map.put("bargain_id",clickBean.id);
            YJZXHttpUtils.postData(this, "https://appapi.market.example/api2020/ask_buy/cancel_bargain", map, new NetCallback() {
                @Override
                public void onSuccess(String data) {
                    loadingDialog.dismiss();
                    // The server's message is shown whatever the result code; only code "200"
                    // updates the list.
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(data));
                    if("200".equals(JsonUtils.getReturnResultCode(data))){
                        AskBuyStatusBean bean = new AskBuyStatusBean();
                        // Status 7 informs other EventBus subscribers of the cancel; this fragment
                        // reloads directly instead.
                        bean.setIsSend(7);
                        EventBus.getDefault().post(bean);
                        refreshData();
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
     * 获取列表数据
     *
     * @param page
     * @param type 获取数据后的页面刷新操作类型（下拉刷新，上拉加载，静默加载）
     */
    private void getData(int page, final int type) {
        if (NetWork.isNetworkAvailable(mContext)) {
            // Cleared before the request, so overlapping refresh or load-more gestures are ignored
            // until a callback re-enables them.
            canLoadData = false;
            HashMap<String, String> map = new HashMap<>();
            // Every page request sends type "0" along with the page number.
            map.put("type","0");
            map.put("page", String.valueOf(page));
            YJZXHttpUtils.getData(getLifecycleActivity(), "https://appapi.market.example/api2020/ask_buy/sellers_manage", map, new NetCallback() {
                @Override
                public void onSuccess(String data) {
                    loadingDialog.dismiss();
                    // Gestures are re-enabled and both animations ended before the result code is
                    // checked, so non-200 replies also end the refresh state.
                    canLoadData = true;
                    onLoad();
                    if ("200".equals(JsonUtils.getReturnResultCode(data))) {
                        List<AskBuyCounterBean> list = JsonUtils.stringToNormalListWithData(data, "list", AskBuyCounterBean.class);
                        if (list.size() != 0) {
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            // Load-more appends to the existing list; any other type replaces it
                            // and reads the page count from this response.
                            if (type == 1) {
                                dataList.addAll(list);
                                listAdapter.notifyDataSetChanged();
                            } else {
                                last_page = JsonUtils.parseListPageAmount(data);
                                dataList.clear();
                                // The adapter is given the new list object and reattached to the
                                // recycler.
                                dataList = list;
                                listAdapter.setDataList(dataList);
                                recyclerView.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty load-more page undoes the page increment; an empty reload
                            // or refresh clears the data and shows the empty view.
                            if (type == 1) {
                                current_page--;
                            } else {
                                // 当页 获取的数据为0时 清空页面
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    } else if (type == 1) {
                        current_page--;
                    }
                }

                @Override
                public void onError(String message, int code) {
                    loadingDialog.dismiss();
                    loadFail(type);
                    canLoadData = true;
                    onLoad();
                    // Code 999 opens LoginActivity instead of showing a toast.
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(message);
                    }
                }
            });
        } else {
            // Offline is handled like a failed request: the dialog is dismissed, the page is
            // rolled back for load-more, and gestures are re-enabled.
            loadingDialog.dismiss();
            loadFail(type);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * 网络失败时的操作
     *
     * @param listViewFlag
     */
    private void loadFail(int listViewFlag) {
        // 数据加载失败时的操作
        if (listViewFlag == 1) {
            // Undoes the increment from onLoadMore, so the same page is requested again next time.
            current_page--;
        }
        setEmptyAdapter();
    }

    /**
     * 在没有数据时 显示空页面
     */
    private void setEmptyAdapter() {
        // A failed load-more keeps loaded items visible; the empty view appears only when nothing
        // is held.
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载完成后调用
     */
    private void onLoad() {
        // Ends both animations because the caller may be either a refresh or a load-more.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

}

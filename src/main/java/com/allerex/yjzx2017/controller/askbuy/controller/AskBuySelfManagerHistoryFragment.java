/*
 * Shows the user's own ask-buy listings of type 2 as a paged list with pull-to-refresh and
 * load-more, and lets each row be opened, edited or deleted. refreshData, the swipe callbacks, the
 * event-bus handler and a successful delete all lead into getData, which requests one page and
 * either replaces dataList or appends to it depending on a mode flag. current_page, last_page and
 * canLoadData are shared state. canLoadData stays false until a request finishes, so gestures are
 * ignored before the first load and while a request is running. The event handler reloads only
 * after refreshData has set isLoad.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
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
import com.allerex.yjzx2017.controller.activity.tool.HistoryDealInfoActivity;
import com.allerex.yjzx2017.controller.askbuy.adapter.AskBuySelfManagerAdapter;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyListBean;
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

public class AskBuySelfManagerHistoryFragment extends BaseFragment implements OnRefreshLoadMoreListener {


    @BindView(R.id.big_sell_up_manager_done_not_send_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.big_sell_up_manager_done_not_send_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.big_sell_up_manager_done_not_send_ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.big_sell_up_manager_done_ll_check_all)
    LinearLayout llCheckAll;

    private Dialog noticeDialog;

    /**
     * Starts false, so swipe gestures do nothing until the first getData call completes and sets
     * it true.
     */
    private boolean canLoadData = false;
    private int current_page = 1;
    /**
     * Updated only from the response of a replacing load (mode 0 or 2). Load-more compares
     * current_page against it to decide whether another page exists.
     */
    private int last_page = 1;
    private List<AskBuyListBean> dataList = new ArrayList<>();
    private AskBuySelfManagerAdapter listAdapter;
    /**
     * Remembers the row whose delete or edit button was pressed, because the confirmation dialog
     * reads clickBean.id later.
     */
    private AskBuyListBean clickBean;

    public static AskBuySelfManagerHistoryFragment getInstance() {
        return new AskBuySelfManagerHistoryFragment();
    }

    /**
     * Runs on the main thread because it touches views. Only a status bean with isSend 3 triggers
     * a reload, and only once refreshData has marked the fragment loaded, so earlier events are
     * dropped. The reload fetches page 1 in replace mode without showing the loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(AskBuyStatusBean bean) {
        if (bean.getIsSend() == 3) {
            if (isLoad) {
                current_page = 1;
                getData(1, 0);
            }
        }
    }

    /**
     * Set only by refreshData, and checked by the event-bus handler before it reloads.
     */
    public boolean isLoad = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_sell_up_manager_done_not_send;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initData() {
        super.initData();
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        llCheckAll.setVisibility(View.GONE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until getData receives a non-empty page, so an empty list shows no
        // footer.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60f);
        smartRefreshLayout.setFooterHeight(60f);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        listAdapter = new AskBuySelfManagerAdapter(mContext);
        listAdapter.setOnItemClickListener((position, bean) -> {
            // A row with a trade record id that is neither empty nor "0" opens the deal details
            // for that record. Any other row opens the listing itself by its own id.
            if (!TextUtils.isEmpty(bean.trade_record_id) && !bean.trade_record_id.equals("0")) {
                Intent intent = new Intent(mContext, HistoryDealInfoActivity.class);
                intent.putExtra("id", bean.trade_record_id);
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, AskBuyInfoActivity.class);
                intent.putExtra("id", bean.id);
                mContext.startActivity(intent);
            }
        });
        listAdapter.setOnItemDeleteListener(new AskBuySelfManagerAdapter.OnItemDeleteListener() {
            @Override
            public void deleteItem(int position, AskBuyListBean bean) {
                clickBean = bean;
                // The delete waits for the user to confirm in the dialog, and clickBean carries
                // the target row to it.
                showNoticeDialog("确定删除该求购信息吗？");
            }

            @Override
            public void editItem(int position, AskBuyListBean bean) {
                clickBean = bean;
                Intent intent = new Intent(mContext, AskBuyAddActivity.class);
                intent.putExtra("id", bean.id);
                intent.putExtra("flag", 2);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Entry point for the first and later full reloads. It does nothing while the fragment is not
     * attached, so an early call loses the request. Otherwise it marks the fragment as loaded,
     * shows the loading dialog and fetches page 1 in replace mode.
     */
    public void refreshData() {
        if (isAdded()) {
            isLoad = true;
            loadingDialog.show();
            current_page = 1;
            getData(current_page, 0);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Ignored while a request is running. Example: with last_page 3 and current_page 2, the
        // page becomes 3 and is fetched. At current_page 3, a toast is shown and the footer closes
        // without a request.
        if (canLoadData) {
            if (current_page < last_page) {
                ++current_page;
                getData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-down always restarts at page 1 in mode 2, which replaces the list like a full
        // reload but shows no loading dialog.
        if (canLoadData) {
            current_page = 1;
            getData(1, 2);
        }
    }

    private void showNoticeDialog(String message) {
        // A new dialog is built on every call. Its confirm button deletes clickBean, and its
        // cancel button only closes it.
        noticeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noticeDialog.setContentView(R.layout.dialog_notice);
        Objects.requireNonNull(noticeDialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        noticeDialog.setCanceledOnTouchOutside(true);
        Button dialogNoticeCancle = noticeDialog.findViewById(R.id.dialog_notice_cancle);
        Button dialogNoticeConfirm = noticeDialog.findViewById(R.id.dialog_notice_confirm);
        TextView tvTitle = noticeDialog.findViewById(R.id.dialog_notice_content);
        tvTitle.setText(message);
        dialogNoticeConfirm.setOnClickListener(new ClickProxy(v -> {
            noticeDialog.cancel();
            deleteData(clickBean.id);
        }));
        dialogNoticeCancle.setOnClickListener(new ClickProxy(v -> {
            noticeDialog.cancel();
        }));
        noticeDialog.show();
    }

    private void deleteData(String id) {
        // Without a network connection nothing happens and no message is shown.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("ask_buy_id", id);

            YJZXHttpUtils.postData(this, "https://api.example/api2020/ask_buy/delete_ask_buy", parameters, new NetCallback() {
                @Override
                public void onSuccess(String value) {
                    loadingDialog.dismiss();
                    // The server's message is shown whether or not the delete succeeded. Only code
                    // "200" reloads the list from page 1.
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(value));
                    String code = JsonUtils.getReturnResultCode(value);
                    if ("200".equals(code)) {
                        refreshData();
                    }
                }

                @Override
                public void onError(String errorMsg, int ErrorCode) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(errorMsg);
                }
            });
        }
    }

    /**
     * @param page         页码
     * @param listViewFlag 0重新加载 1上拉加载更多 2下拉刷新
     */
    private void getData(final int page, final int listViewFlag) {
        if (NetWork.isNetworkAvailable(mContext)) {
            // Cleared before the request, so refresh and load-more gestures are ignored until one
            // of the callbacks sets it back to true.
            canLoadData = false;

            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(page));
            map.put("ask_buy_type", "2");

            YJZXHttpUtils.getData(getLifecycleActivity(), "https://api.example/api2020/ask_buy/getMyselfAskBuyInfo", map, new NetCallback() {
                @Override
                public void onSuccess(String value) {
                    loadingDialog.dismiss();
                    canLoadData = true;
                    // Finishes both the header and footer animations, whichever gesture started
                    // the request.
                    onLoad();
                    String code = JsonUtils.getReturnResultCode(value);
                    if ("200".equals(code)) {
                        List<AskBuyListBean> list = JsonUtils.stringToNormalListWithData(value, "list", AskBuyListBean.class);
                        if (list.size() != 0) {
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);

                            smartRefreshLayout.setEnableLoadMore(true);
                            // Mode 1 appends the next page to the existing list. Modes 0 and 2
                            // take last_page from this response, make the new list the adapter's
                            // data and re-attach the adapter.
                            if (listViewFlag == 1) {
                                dataList.addAll(list);
                                listAdapter.notifyDataSetChanged();
                            } else {
                                last_page = JsonUtils.parseListPageAmount(value);
                                dataList.clear();
                                dataList = list;
                                listAdapter.setDataList(dataList);
                                recyclerView.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (listViewFlag == 1) {
                                // An empty appended page undoes the increment from onLoadMore.
                                // Example: a request for page 3 that returns nothing leaves
                                // current_page at 2, so the next pull-up asks for page 3 again.
                                --current_page;
                            } else {
                                // An empty first page clears the list and switches to the empty
                                // view.
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    } else if (listViewFlag == 1) {
                        --current_page;
                    }
                }

                @Override
                public void onError(String errorMsg, int ErrorCode) {
                    loadingDialog.dismiss();
                    loadFail(listViewFlag);
                    canLoadData = true;
                    onLoad();
                    // Error code 999 opens the login screen instead of showing the message.
                    if (ErrorCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(errorMsg);
                    }
                }
            });
        } else {
            // With no network this does the same cleanup as a failed request, but shows no toast.
            loadingDialog.dismiss();
            loadFail(listViewFlag);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * Rolls back the page advanced by load-more so a retry requests the same page, then shows the
     * empty view if nothing is loaded.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            --current_page;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
            // Switches to the empty view only when the list has no rows. If rows from an earlier
            // load are still shown, the views are left as they are.
            if (dataList.size() == 0) {
                llEmpty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
    }

    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }
}

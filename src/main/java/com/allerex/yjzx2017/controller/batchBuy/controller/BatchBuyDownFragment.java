/*
 * Shows a paged list of batch-buy items requested with status "2", with pull-to-refresh, load-more
 * and a per-item operations dialog. initData sets up the refresh layout and adapter, and
 * refreshData or getData then load page 1. Tapping an item stores it in clickBean and opens the
 * operations dialog, whose choices either open an activity or go through a confirmation dialog to
 * upData or deleteData. current_page, last_page, canLoadData and dataList are shared by every load
 * path. EventBus refresh events of types 2, 3 and 5 reload page 1 once isLoad is set, and a
 * successful upData posts type 5 itself.
 */
package com.allerex.yjzx2017.controller.batchBuy.controller;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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
import com.allerex.yjzx2017.controller.batchBuy.adapter.BatchBuyManageOperateAdapter;
import com.allerex.yjzx2017.controller.batchBuy.adapter.batchBuySellAdapter;
import com.allerex.yjzx2017.controller.batchBuy.bean.BatchBuyInfoBean;
import com.allerex.yjzx2017.controller.batchBuy.bean.BatchBuyRefreshStatusBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellManagerOperateBean;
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
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BatchBuyDownFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    /**
     * Cleared while a getData request is running and set again when it finishes, so refresh and
     * load-more gestures are ignored until then, including before the first request.
     */
    private boolean canLoadData = false;
    /**
     * current_page is the last page requested; last_page is read from the response only on loads
     * that replace the list.
     */
    private int current_page = 1, last_page = 1;

    private List<BatchBuyInfoBean> dataList = new ArrayList<>();

    private batchBuySellAdapter listAdapter;
    /**
     * Set from the arguments or by refreshData; until it is true, refresh events from EventBus are
     * ignored.
     */
    public boolean isLoad = false;
    private Dialog operateDialog;
    private Dialog noticeDialog;

    /**
     * Item whose operations dialog was opened last; the dialog handlers read its id after the
     * dialog is gone.
     */
    private BatchBuyInfoBean clickBean;


    /**
     * The flag is kept in the arguments Bundle so that onCreate can read it back, also after the
     * fragment is recreated.
     */
    public static BatchBuyDownFragment getInstance(boolean isLoad) {
        BatchBuyDownFragment fragment = new BatchBuyDownFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLoad", isLoad);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.big_sell_up_manager_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.big_sell_up_manager_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.big_sell_up_manager_ll_empty)
    LinearLayout llEmpty;

    @Override
    protected void initListener() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_big_sell_up_manager_auction;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isLoad = getArguments().getBoolean("isLoad", false);
        }
    }

    /**
     * Runs on the main thread; types 2, 3 and 5 fall through to the same page-1 reload, and any
     * other type does nothing. No loading dialog is shown here, unlike refreshData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BatchBuyRefreshStatusBean bean) {
        switch (bean.type) {
            case 2:
            case 3:
            case 5:
                if (isLoad) {
                    current_page = 1;
                    getData(1, 0);
                }
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Stays off until a load returns at least one item, which getData then enables.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60f);
        smartRefreshLayout.setFooterHeight(60f);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // The adapter is only attached to recyclerView in getData, when a list-replacing load
        // returns items.
        listAdapter = new batchBuySellAdapter(mContext, 1);
        listAdapter.setOnItemClickListener((i, clickBean) -> {
            this.clickBean = clickBean;
            showOperateDialog();
        });
        // Only loads now if the fragment was created with the flag; otherwise refreshData must be
        // called later.
        if (isLoad && isAdded()) {
            refreshData();
        }

    }

    /**
     * Public entry point; it also sets isLoad so later refresh events reload this list. The
     * loading dialog shown here is dismissed in every getData callback path.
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
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A new dialog and adapter are built on each tap, and the previous dialog reference is
     * overwritten.
     */
    private void showOperateDialog() {
        operateDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        operateDialog.setContentView(R.layout.dialog_big_sell_up_manager);

        // The window fills the screen, so bgView can cover the area around the panel and cancel on
        // tap.
        Objects.requireNonNull(operateDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        operateDialog.setCanceledOnTouchOutside(true);

        TextView cancelView = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_cancel);
        TextView bgView = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_bg);
        RecyclerView dialogRecycler = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_recycler);

        dialogRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        BatchBuyManageOperateAdapter adapter = new BatchBuyManageOperateAdapter(mContext);

        List<BigSellManagerOperateBean> list = new ArrayList<>();
        list.add(new BigSellManagerOperateBean(1, "查看"));
        list.add(new BigSellManagerOperateBean(2, "编辑"));
        list.add(new BigSellManagerOperateBean(6, "删除"));
        list.add(new BigSellManagerOperateBean(5, "上架"));

        adapter.setDataList(list);
        dialogRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The switch handles the values 1, 2, 5 and 6, which match the codes given to the items
        // above; any other value just closes the dialog.
        adapter.setOnItemClickListener(i -> {
            operateDialog.cancel();
            switch (i) {
                case 1:
                    Intent intent = new Intent(mContext, BatchBuyInfoActivity.class);
                    intent.putExtra("id", clickBean.id);
                    mContext.startActivity(intent);
                    break;
                case 2:
                    Intent intent2 = new Intent(mContext, BatchBuyAddActivity.class);
                    // The flag 1 extra and the goodsId extra are passed together to the add
                    // activity.
                    intent2.putExtra("flag", 1);
                    intent2.putExtra("goodsId", clickBean.id);
                    mContext.startActivity(intent2);
                    break;
                case 5:
                    showNoticeDialog(1, "确定将此商品上架吗？", "商品上架");
                    break;
                case 6:
                    showNoticeDialog(2, "确定将此商品删除吗？", "商品删除");
                    break;
            }

        });

        bgView.setOnClickListener(new ClickProxy(v -> operateDialog.cancel()));
        cancelView.setOnClickListener(new ClickProxy(v -> operateDialog.cancel()));

        operateDialog.show();
    }

    /**
     * type 1 confirms via upData and type 2 via deleteData; any other type only closes the dialog.
     */
    private void showNoticeDialog(int type, String message, String title) {
        noticeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noticeDialog.setContentView(R.layout.dialog_new_notice);
        Objects.requireNonNull(noticeDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noticeDialog.setCanceledOnTouchOutside(true);
        MediumTextView cancelView = noticeDialog.findViewById(R.id.tv_cancel);
        MediumTextView confirmView = noticeDialog.findViewById(R.id.tv_confirm);

        TextView contentView = noticeDialog.findViewById(R.id.tv_content);
        MediumTextView titleView = noticeDialog.findViewById(R.id.tv_title);

        titleView.setText(title);
        contentView.setText(message);


        confirmView.setOnClickListener(new ClickProxy(v -> {
            noticeDialog.cancel();
            if (type == 1) {
                // upData does not show the loading dialog itself, so it is shown here; deleteData
                // shows its own.
                loadingDialog.show();
                upData(clickBean.id);
            } else if (type == 2) {
                deleteData(clickBean.id);
            }
        }));


        cancelView.setOnClickListener(new ClickProxy(v -> noticeDialog.cancel()));
        noticeDialog.show();
    }

    /**
     * Example: with current_page 2 and last_page 3, page 3 is requested in append mode (flag 1);
     * at 3 of 3 a toast is shown and the footer is stopped instead.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (canLoadData) {
            if (current_page < last_page) {
                getData(++current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // The page is reset and flag 2 makes the result replace the list.
            current_page = 1;
            getData(1, 2);
        }
    }


    /**
     * On success it does not reload directly; it posts a type 5 event, which messageEventBus
     * handles and other subscribers may also receive. Without a network it only dismisses the
     * loading dialog.
     */
    private void upData(String id) {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("id", id);
            YJZXHttpUtils.postData(this, "https://appapi.shop.example/api2020/batch_mall_coin/manage/mall/on", map, new NetCallback() {
                @Override
                public void onSuccess(String response) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(response));
                    if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                        EventBus.getDefault().post(new BatchBuyRefreshStatusBean(5));
                    }
                }

                @Override
                public void onError(String errorMsg, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(errorMsg);
                }
            });
        } else {
            loadingDialog.dismiss();
        }
    }


    /**
     * On result code "200" the list is reloaded through refreshData; with no network nothing
     * happens and no dialog is shown.
     */
    private void deleteData(String id) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("id", id);
            YJZXHttpUtils.postData(this, "https://appapi.shop.example/api2020/batch_mall_coin/manage/mall/del", map, new NetCallback() {
                @Override
                public void onSuccess(String response) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(response));
                    if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                        refreshData();
                    } else {
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(response));
                    }
                }

                @Override
                public void onError(String errorMsg, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(errorMsg);
                }
            });
        }
    }

    /**
     * listViewFlag 0 is used for initial and event loads, 1 for append and 2 for pull-to-refresh;
     * any value other than 1 replaces the list. A failed or empty append undoes the increment,
     * e.g. current_page goes 2 to 3 in onLoadMore and back to 2, so the next swipe asks for page 3
     * again.
     */
    private void getData(final int page, final int listViewFlag) {
        if (NetWork.isNetworkAvailable(mContext)) {
            // Blocks overlapping gestures while this request is running.
            canLoadData = false;
            HashMap<String, String> h = new HashMap<>();
            h.put("page", String.valueOf(page));
            h.put("status", "2");//2:下架
            YJZXHttpUtils.getData(getLifecycleActivity(), "https://appapi.shop.example/api2020/batch_mall_coin/manage/index", h, new NetCallback() {
                @Override
                public void onSuccess(String response) {
                    loadingDialog.dismiss();
                    canLoadData = true;
                    // Stops the header and the footer together, whichever one started the load.
                    onLoad();
                    if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                        List<BatchBuyInfoBean> list = JsonUtils.stringToNormalListWithData(response, "list", BatchBuyInfoBean.class);
                        if (list.size() != 0) {
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            if (listViewFlag == 1) {
                                dataList.addAll(list);
                            } else {
                                // The page count is taken only from replacing loads; appends keep
                                // the earlier value.
                                last_page = JsonUtils.parseListPageAmount(response);
                                dataList.clear();
                                // The field now refers to the parsed list, which is handed to the
                                // adapter and attached again.
                                dataList = list;
                                listAdapter.setDataList(dataList);
                                recyclerView.setAdapter(listAdapter);
                            }
                            listAdapter.notifyDataSetChanged();
                        } else {
                            if (listViewFlag == 1) {
                                current_page--;
                            } else {
                                // An empty replacing load clears the rows and shows the empty
                                // view.
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    } else if (listViewFlag == 1) {
                        // A non-200 code on an append undoes the page step; on a replacing load
                        // the current rows stay.
                        current_page--;
                    }
                }

                @Override
                public void onError(final String errorMsg, final int code) {
                    loadingDialog.dismiss();
                    loadFail(listViewFlag);
                    canLoadData = true;
                    onLoad();
                    // Error code 999 opens the login screen instead of showing the message.
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(errorMsg);
                    }
                }
            });
        } else {
            // The offline path does the same cleanup as an error, but without a toast.
            loadingDialog.dismiss();
            loadFail(listViewFlag);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * 请求失败
     */
    private void loadFail(int listViewFlag) {
        // The append rollback is done before the empty check; the empty view appears only if no
        // rows are held, so a failed refresh keeps the existing list visible.
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    /**
     * 设置空的适配器
     */
    private void setEmptyAdapter() {
        // Only switches to the empty view; it never switches back, since getData does that when
        // items arrive.
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 停止刷新
     */
    private void onLoad() {
        // Safe to call whichever gesture was active; both animations are finished.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

}

/*
 * Shows a paged list of the user's batch listings fetched with status "1", and lets the user open
 * an item, be told to delist it before editing, or delist it. getData drives every load, and its
 * listViewFlag picks the mode: 0 for a first load or an event reload, 1 to append the next page, 2
 * for pull-to-refresh. canLoadData is false while a list request is in flight, so refresh and
 * load-more gestures do nothing until a callback sets it back. EventBus refresh events of types 1,
 * 2, 3 and 5 reload page 1, but only once isLoad is set. A successful delist posts type 2, which
 * this fragment receives itself, so its list reloads.
 */
package com.allerex.yjzx2017.controller.batchBuy.controller;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.allerex.yjzx2017.bean.ShareBean;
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
import com.allerex.yjzx2017.utils.Util;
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

//批量专区求购管理 出售
public class BatchBuySellFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.big_sell_up_manager_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.big_sell_up_manager_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.big_sell_up_manager_ll_empty)
    LinearLayout llEmpty;

    /**
     * Row tap stores the tapped row in clickBean, and the dialogs below act on that row.
     */
    private batchBuySellAdapter listAdapter;
    private Dialog operateDialog, hintDialog, noticeDialog;
    private BatchBuyInfoBean clickBean;

    /**
     * Starts false, so gestures are ignored until the first request finishes.
     */
    private boolean canLoadData = false;
    /**
     * Page paging state: current_page is moved forward before an append request and stepped back
     * if that page brings nothing; last_page comes only from page-1 responses.
     */
    private int current_page = 1;
    private int last_page = 1;
    /**
     * Replaced by the fetched list on a page-1 load and appended to on load-more.
     */
    private List<BatchBuyInfoBean> dataList = new ArrayList<>();
    /**
     * Can be set by getInstance's argument or by refreshData; until it is true, refresh events are
     * ignored.
     */
    public boolean isLoad = false;

    public static BatchBuySellFragment getInstance(boolean isLoad) {
        BatchBuySellFragment fragment = new BatchBuySellFragment();
        Bundle args = new Bundle();
        args.putBoolean("isLoad", isLoad);
        fragment.setArguments(args);
        return fragment;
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BatchBuyRefreshStatusBean event) {
        // Type 4 and any other type are ignored here, so a shipment elsewhere does not reload this
        // list.
        if ((event.type == 1 || event.type == 2 || event.type == 3 || event.type == 5) && isLoad) {
            current_page = 1;
            getData(1, 0);
        }
        //type 2 下架  4 发货
    }

    @Override
    protected void initListener() {
    }

    public void initData() {
        super.initData();
        // Paired with the unregister in onDestroy; initData must run only once per instance, or
        // EventBus would reject a second registration.
        EventBus.getDefault().register(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until a page-1 response with at least one row turns it on.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60f);
        smartRefreshLayout.setFooterHeight(60f);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new batchBuySellAdapter(mContext, 0);
        listAdapter.setOnItemClickListener((position, item) -> {
            clickBean = item;
            showOperateDialog();
        });

        // Fragments created with isLoad false wait for refreshData before fetching anything.
        if (isLoad && isAdded()) {
            refreshData();
        }
    }


    /**
     * Sets isLoad so later refresh events reload this list, then shows the shared loading dialog,
     * which getData's callbacks dismiss.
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
        // Unregisters before super.onDestroy so no event reaches a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void showOperateDialog() {
        operateDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        operateDialog.setContentView(R.layout.dialog_big_sell_up_manager);
        Window window = operateDialog.getWindow();
        // Throws a NullPointerException here if the dialog has no window, instead of failing later
        // in setLayout.
        Objects.requireNonNull(window);
        // The dialog fills the screen so its background view can catch taps that close it.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        operateDialog.setCanceledOnTouchOutside(true);
        TextView tvCancel = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_cancel);
        TextView tvBg = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_bg);
        RecyclerView operateRecycler = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_recycler);
        operateRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        BatchBuyManageOperateAdapter adapter = new BatchBuyManageOperateAdapter(mContext);
        List<BigSellManagerOperateBean> list = new ArrayList<>();
        // The ids 1, 2 and 4 given here are the values the click switch below handles.
        list.add(new BigSellManagerOperateBean(1, "查看"));
        list.add(new BigSellManagerOperateBean(2, "编辑"));
        list.add(new BigSellManagerOperateBean(4, "下架"));
        adapter.setDataList(list);
        operateRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener((position -> {
            operateDialog.cancel();
            switch (position) {
                case 1:
                    Intent intent = new Intent(mContext, BatchBuyInfoActivity.class);
                    intent.putExtra("id", clickBean.id);
                    mContext.startActivity(intent);
                    break;
                case 2:
                    // Flag 0 makes the notice purely informational: confirming only closes it.
                    showNoticeDialog(0, "您需要先将商品下架，才可以编辑商品信息！", "商品信息编辑");
                    break;
                case 3:
                    ShareBean bean = new ShareBean();
                    bean.id = clickBean.id;
                    bean.pic = clickBean.images;
                    bean.title = "批量出售中";
                    bean.quality = clickBean.description;
                    bean.price = String.valueOf(clickBean.price);

                    Util.goWxShareMini(mContext, 10, bean, clickBean.title, "https://www.shop.example/Mobile/detail/pid/" + clickBean.id + ".html", getChildFragmentManager(), Util.getPlatActionListener(), null);
                    break;
                case 4:
                    // Flag 1 makes the confirm button delist clickBean.
                    showNoticeDialog(1, "确定将此商品下架吗？", "商品下架");
                    break;
            }
        }));


        // Both the background and the cancel text only close the dialog.
        tvBg.setOnClickListener(new ClickProxy((View.OnClickListener) view -> operateDialog.cancel()));
        tvCancel.setOnClickListener(new ClickProxy(view -> operateDialog.cancel()));

        operateDialog.show();
    }

    private void showDownHintDialog() {
        hintDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        hintDialog.setContentView(R.layout.dialog_big_sell_hint);
        // Unlike the other dialogs, the window is used without a null check.
        hintDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintDialog.setCanceledOnTouchOutside(true);
        TextView tvContent = hintDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvRestore = hintDialog.findViewById(R.id.dialog_big_sell_hint_confirm);

        tvContent.setText("下架成功，您可到已下架中重新上架！");
        tvRestore.setText("我知道了");
        tvRestore.setOnClickListener(new ClickProxy(v -> hintDialog.cancel()));
        hintDialog.show();
    }


    /**
     * The content and title are shown as given; only flag 1 triggers a network call on confirm.
     */
    private void showNoticeDialog(int flag, String content, String title) {
        noticeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noticeDialog.setContentView(R.layout.dialog_new_notice);
        Window window = noticeDialog.getWindow();
        Objects.requireNonNull(window);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noticeDialog.setCanceledOnTouchOutside(true);
        MediumTextView cancel = noticeDialog.findViewById(R.id.tv_cancel);
        MediumTextView confirm = noticeDialog.findViewById(R.id.tv_confirm);
        TextView tvContent = noticeDialog.findViewById(R.id.tv_content);
        MediumTextView tvTitle = noticeDialog.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        tvContent.setText(content);
        confirm.setOnClickListener(new ClickProxy(view -> {
            noticeDialog.cancel();
            if (flag == 1) {
                // Uses clickBean as it is when confirm is tapped, which is the row last tapped in
                // the list.
                downData(clickBean.id);
            }
        }));

        cancel.setOnClickListener(new ClickProxy(view -> {
            noticeDialog.cancel();
        }));
        noticeDialog.show();

    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // While a request runs, the gesture does nothing; that request's onLoad ends this spinner
        // too.
        if (canLoadData) {
            // With last_page 3, pages 1 and 2 fetch pages 2 and 3; at page 3 the end toast shows
            // and the footer is closed at once.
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
        // A refresh always restarts from page 1 with flag 2, which replaces the list instead of
        // appending.
        if (canLoadData) {
            current_page = 1;
            getData(current_page, 2);
        }
    }


    /**
     * Offline, nothing happens and no message is shown.
     */
    private void downData(String id) {

        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> httpParams = new HashMap<>();
            httpParams.put("id", id);
            YJZXHttpUtils.postData(this, "https://appapi.shop.example/api2020/batch_mall_coin/manage/mall/off", httpParams, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        showDownHintDialog();
                        // Type 2 comes back to messageEventBus, which reloads page 1 so the
                        // delisted row disappears.
                        EventBus.getDefault().post(new BatchBuyRefreshStatusBean(2));
                    } else {
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                    }
                }

                @Override
                public void onError(String err, int httpStatusCode) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(err);
                }
            });
        }
    }

/*——————————————————————————————————————————————————————数据—————————————————————————————————————————————————————*/

    private void getData(final int page, final int listViewFlag) {
        if (NetWork.isNetworkAvailable(mContext)) {
            // Blocks further gestures until one of the callbacks below re-enables them.
            canLoadData = false;
            HashMap<String, String> httpParams = new HashMap<>();
            httpParams.put("page", String.valueOf(page));
            httpParams.put("status", "1");
            YJZXHttpUtils.getData(getLifecycleActivity(), "https://appapi.shop.example/api2020/batch_mall_coin/manage/index", httpParams, new NetCallback() {

                @Override
                public void onSuccess(String result) {
                    // Both spinners end and gestures are re-enabled before the result is checked.
                    // A non-200 code only steps back an appended page and shows no message.
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();

                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        List<BatchBuyInfoBean> list = JsonUtils.stringToNormalListWithData(result, "list", BatchBuyInfoBean.class);
                        // An empty page is handled apart from a failure: it shows no message
                        // either way.
                        if (list.size() != 0) {
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            // An appended page keeps last_page unchanged and only grows dataList.
                            if (listViewFlag == 1) {
                                dataList.addAll(list);
                            } else {
                                // Only page-1 loads read the page count, so a load-more compares
                                // against the count from the last full reload.
                                last_page = JsonUtils.parseListPageAmount(result);
                                dataList.clear();
                                // dataList now points to the fetched list, and the adapter is
                                // given that list and reattached.
                                dataList = list;
                                listAdapter.setDataList(dataList);
                                recyclerView.setAdapter(listAdapter);
                            }
                            listAdapter.notifyDataSetChanged();
                        } else {
                            if (listViewFlag == 1) {
                                // An empty appended page undoes the increment from onLoadMore, so
                                // the next load-more asks for the same page again.
                                current_page--;
                            } else {
                                dataList.clear();
                                // A page-1 load with no rows empties the list and shows the empty
                                // view.
                                setEmptyAdapter();
                            }
                        }
                    } else if (listViewFlag == 1) {
                        // A non-200 code on an appended page steps current_page back; on a page-1
                        // load, the old rows stay.
                        current_page--;
                    }
                }

                @Override
                public void onError(String err, int httpStatusCode) {
                    loadingDialog.dismiss();
                    // Steps back an appended page and shows the empty view if nothing is loaded.
                    loadFail(listViewFlag);
                    canLoadData = true;
                    onLoad();

                    // Status 999 opens the login screen instead of showing the error text.
                    if (httpStatusCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(err);
                    }
                }
            });
        } else {
            // Offline follows the failure path, but shows no message.
            loadingDialog.dismiss();
            loadFail(listViewFlag);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * With current_page 3 and flag 1, the page goes back to 2, so the next load-more fetches page
     * 3 again.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        // Rows already shown stay visible after a failed refresh; the empty view appears only when
        // dataList holds nothing.
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void onLoad() {
        // Ends both the footer and header animations, whichever gesture started the request.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

}

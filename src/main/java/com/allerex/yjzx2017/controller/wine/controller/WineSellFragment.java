/*
 * Shows a paged list of WineInfoBean items requested with status "1", refreshed by
 * pull-to-refresh, load-more and EventBus events, and gives each item a bottom menu to view, edit,
 * share or take it down. initData wires the refresh layout and adapter, registers with EventBus
 * and, when isLoad is set, calls refreshData, which goes through getData. getData is the single
 * loader: listViewFlag says whether a page replaces the list (0 or 2) or is appended (1), and
 * canLoadData blocks gestures while a request runs. Taking an item down runs operate dialog,
 * notice dialog, downData, then a type 2 event that reloads this list.
 */
package com.allerex.yjzx2017.controller.wine.controller;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellUpOperateAdapter;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellManagerOperateBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.wine.adapter.WineSellAdapter;
import com.allerex.yjzx2017.controller.wine.bean.WineInfoBean;
import com.allerex.yjzx2017.controller.wine.bean.WineRefreshStatusBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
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

public class WineSellFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.big_sell_up_manager_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.big_sell_up_manager_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.big_sell_up_manager_ll_empty)
    LinearLayout llEmpty;

    private WineSellAdapter listAdapter;
    /**
     * False while a request is in flight and before the first response, so onRefresh and
     * onLoadMore ignore gestures then; every response path of getData sets it back to true.
     */
    private boolean canLoadData = false;
    /**
     * Page last requested; it is rolled back by one when a load-more page fails, returns a non-200
     * code or comes back empty.
     */
    private int current_page = 1;
    /**
     * Updated only from first-page responses (flags 0 and 2), so load-more stops once current_page
     * reaches it.
     */
    private int last_page = 1;
    /**
     * Replaced by the response list on first-page loads and appended to on load-more; the
     * adapter's refresh callback removes rows from it by position.
     */
    private List<WineInfoBean> dataList = new ArrayList<>();
    private Dialog operateDialog;
    private Dialog hintDialog;
    private Dialog noticeDialog;
    /**
     * Set from the arguments and by refreshData; event-driven reloads happen only when true, so a
     * fragment created with false stays idle until refreshData is called.
     */
    public boolean isLoad = false;
    /**
     * Item whose menu was opened last; every menu and notice action reads its id, images, price
     * and texts.
     */
    private WineInfoBean clickBean;

    /**
     * Stores isLoad in the arguments bundle so onCreate can read it back, including when the
     * system recreates the fragment.
     */
    public static WineSellFragment getInstance(boolean isLoad) {
        WineSellFragment fragment = new WineSellFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLoad", isLoad);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isLoad = getArguments().getBoolean("isLoad", false);
        }
    }

    /**
     * Reloads page 1 with flag 0, without showing the loading dialog, for event types 1, 2, 3 and
     * 5 only; type 4, posted by WineSendActivity, is ignored. Type 2 comes from downData, so a
     * take-down reloads this list when isLoad is true.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void messageEventBus(WineRefreshStatusBean bean){
        if ((bean.type == 1 || bean.type == 2 || bean.type == 3 || bean.type == 5) && isLoad) {
            current_page = 1;
            getData(current_page, 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_big_sell_up_manager_auction;
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void initData() {
        super.initData();
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until getData receives a non-empty page.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new WineSellAdapter(mContext, 0);
        // Remembers the tapped item before opening the menu, because the menu actions have no
        // other reference to it.
        listAdapter.setOnItemClickListener((position, clickBean) -> {
            this.clickBean = clickBean;
            showOperateDialog();
        });
        // A position inside the list removes only that row locally; any other position reloads
        // everything from page 1.
        listAdapter.setOnRefreshListener(position -> {
            if (position < dataList.size()){
                dataList.remove(position);
                listAdapter.notifyDataSetChanged();
            }else {
                refreshData();
            }
        });
        if (isLoad && isAdded()) {
            refreshData();
        }
    }

    /**
     * Full reload entry point: marks the fragment as loaded so later refresh events also reload
     * it, shows the loading dialog that getData's callbacks dismiss, and requests page 1 with flag
     * 0. Does nothing while the fragment is not attached.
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
    public void onDestroy() {
        // Cancels each timer held by the adapter so none keeps firing after the fragment is
        // destroyed.
        if (listAdapter != null) {
            if (listAdapter.getTimerList().size() != 0) {
                for (int i = 0; i < listAdapter.getTimerList().size(); i++) {
                    listAdapter.getTimerList().get(i).cancel();
                }
            }
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Builds a new full-screen bottom dialog on each call, with four options in a 4-column grid;
     * the ids 1 to 4 given to BigSellManagerOperateBean are the values the click listener switches
     * on.
     */
    private void showOperateDialog() {
        operateDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        operateDialog.setContentView(R.layout.dialog_big_sell_up_manager);
        Objects.requireNonNull(operateDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        operateDialog.setCanceledOnTouchOutside(true);
        TextView tvCancel = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_cancel);
        TextView tvBg = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_bg);
        RecyclerView newRecycler = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_recycler);
        newRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        BigSellUpOperateAdapter adapter = new BigSellUpOperateAdapter(mContext);
        List<BigSellManagerOperateBean> list = new ArrayList<>();
        list.add(new BigSellManagerOperateBean(1, "查看"));
        list.add(new BigSellManagerOperateBean(2, "编辑"));
        list.add(new BigSellManagerOperateBean(3, "分享"));
        list.add(new BigSellManagerOperateBean(4, "下架"));

        adapter.setDataList(list);
        newRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Receives the option id used in the switch and closes the menu before acting on it.
        adapter.setOnItemClickListener(position -> {
            operateDialog.cancel();
            switch (position) {
                case 1:
                    Intent intent1 = new Intent(mContext, WineInfoActivity.class);
                    intent1.putExtra("id",clickBean.id);
                    mContext.startActivity(intent1);
                    break;
                case 2:
                    // Notice type 0 only shows the message; confirming does nothing further.
                    showNoticeDialog(0,"您需要先将商品下架，才可以编辑商品信息！");
                    break;
                case 3:
                    ShareBean shareBean = new ShareBean();
                    shareBean.id = clickBean.id;
                    // Only the first image becomes the share picture; with an empty image list pic
                    // is left unset.
                    if (clickBean.images.size() != 0) {
                        shareBean.pic = clickBean.images.get(0).img;
                    }
                    shareBean.title = "批量出售中";
                    shareBean.quality = clickBean.description;
                    shareBean.price = String.valueOf(clickBean.price);
                    Util.goWxShareMini(mContext, 10, shareBean, clickBean.title, "https://www.shop.example/Mobile/detail/pid/" + clickBean.id + ".html", getChildFragmentManager(), Util.getPlatActionListener(), null);
                    break;
                case 4:
                    showNoticeDialog(1, "确定将此商品下架吗？");
                    break;
                default:
                    break;
            }
        });
        // Tapping the background or the cancel text both just close the menu.
        tvBg.setOnClickListener(new ClickProxy(v -> {
            operateDialog.cancel();
        }));
        tvCancel.setOnClickListener(new ClickProxy(v -> {
            operateDialog.cancel();
        }));
        operateDialog.show();
    }

    /**
     * Shown only after a successful take-down in downData.
     */
    private void showDownHintDialog() {
        hintDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        hintDialog.setContentView(R.layout.dialog_big_sell_hint);
        hintDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintDialog.setCanceledOnTouchOutside(true);
        TextView tvContent = hintDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvConfirm = hintDialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        tvContent.setText("下架成功，您可到已下架中重新上架！");
        tvConfirm.setText("我知道了");
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            hintDialog.cancel();
        }));
        hintDialog.show();
    }

    /**
     * Builds a new confirmation dialog each time; on confirm only type 1 calls downData with
     * clickBean's id, and any other type just closes it.
     */
    private void showNoticeDialog(int type, String content) {
        noticeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noticeDialog.setContentView(R.layout.dialog_notice);
        Objects.requireNonNull(noticeDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noticeDialog.setCanceledOnTouchOutside(true);
        Button btnCancel = noticeDialog.findViewById(R.id.dialog_notice_cancle);
        Button btnConfirm = noticeDialog.findViewById(R.id.dialog_notice_confirm);
        TextView tvContent = noticeDialog.findViewById(R.id.dialog_notice_content);
        tvContent.setText(content);
        btnConfirm.setOnClickListener(new ClickProxy(v -> {
            noticeDialog.cancel();
            if (type == 1){
                downData(clickBean.id);
            }
        }));
        btnCancel.setOnClickListener(new ClickProxy(v -> noticeDialog.cancel()));
        noticeDialog.show();
    }

    /**
     * Moves on only while current_page is below last_page: with current_page 2 and last_page 3 it
     * requests page 3 with flag 1; at the last page it shows a toast and stops the footer itself,
     * since no request will stop it.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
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
     * Restarts from page 1 with flag 2, which replaces the list just as flag 0 does.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (canLoadData) {
            current_page = 1;
            getData(current_page, 2);
        }
    }

    /**
     * Posts the item id; code "200" shows the hint dialog and posts a type 2 event, which this
     * fragment handles by reloading page 1 when isLoad is set. Without network nothing is sent and
     * no message is shown.
     */
    private void downData(String id) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> paramsValue = new HashMap<>();
            paramsValue.put("id", id);
            YJZXHttpUtils.postData(this, "https://appapi.shop.example/api2020/batch_mall/manage/mall/off", paramsValue, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        showDownHintDialog();
                        EventBus.getDefault().post(new WineRefreshStatusBean(2));
                    } else {
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                    }
                }

                @Override
                public void onError(String error, int errorCode) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(error);
                }
            });
        }
    }

    /**
     * Requests one page. Flag 1 appends it; 0 and 2 replace the list, reset last_page from the
     * response and rebind the adapter. Every callback path dismisses the loading dialog, sets
     * canLoadData back to true and stops both refresh animations.
     */
    private void getData(int page, int listViewFlag) {
        if (NetWork.isNetworkAvailable(mContext)) {
            canLoadData = false;
            HashMap<String, String> paramsValue = new HashMap<>();
            paramsValue.put("page", String.valueOf(page));
            paramsValue.put("status", "1");
            YJZXHttpUtils.getData(getLifecycleActivity(), "https://appapi.shop.example/api2020/batch_mall/manage/index", paramsValue, new NetCallback() {
                @Override
                public void onSuccess(String resultString) {
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();
                    if ("200".equals(JsonUtils.getReturnResultCode(resultString))) {
                        List<WineInfoBean> tempList = JsonUtils.stringToNormalListWithData(resultString, "list", WineInfoBean.class);
                        // A non-empty page hides the empty view and enables load-more.
                        if (tempList.size() != 0) {
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            if (listViewFlag == 1) {
                                dataList.addAll(tempList);
                            } else {
                                // The page count is read only on replace loads.
                                last_page = JsonUtils.parseListPageAmount(resultString);
                                dataList.clear();
                                dataList = tempList;
                                listAdapter.setDataList(dataList);
                                recyclerView.setAdapter(listAdapter);
                            }
                            listAdapter.notifyDataSetChanged();
                        } else {
                            // On an empty load-more page the counter is rolled back, so requesting
                            // page 3 and getting nothing leaves current_page at 2; on a replace
                            // load the list is cleared and the empty view shown.
                            if (listViewFlag == 1) {
                                current_page -= 1;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    } else if (listViewFlag == 1) {
                        current_page -= 1;
                    }
                }

                @Override
                public void onError(String error, int errorCode) {
                    loadingDialog.dismiss();
                    loadFail(listViewFlag);
                    canLoadData = true;
                    onLoad();
                    // Error code 999 opens LoginActivity instead of showing the error text.
                    if (errorCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(error);
                    }
                }
            });
        } else {
            // Without network the same cleanup as the error path runs, so the animations and
            // canLoadData are not left stuck.
            loadingDialog.dismiss();
            loadFail(listViewFlag);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * Undoes the page increment of a failed load-more and shows the empty view when the list has
     * nothing.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page -= 1;
        }
        setEmptyAdapter();
    }

    /**
     * Only switches to the empty view; switching back happens in getData when a non-empty page
     * arrives.
     */
    private void setEmptyAdapter() {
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

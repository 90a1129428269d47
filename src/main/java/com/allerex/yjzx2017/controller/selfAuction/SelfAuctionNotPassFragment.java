/*
 * Shows a paged list of self-auction items fetched from a server "pass" endpoint, with
 * pull-to-refresh and load-more from a SmartRefreshLayout. Tapping an item's action opens one of
 * three confirmation dialogs, which take the item down via one of two POST endpoints, while the
 * counter "agree" action opens an edit or relist activity chosen by the item's special id and
 * status. Paging state (current_page, last_page), the canLoadData gate and the last tapped item
 * (clickBean) are shared between the listeners and the network callbacks. initData must run first:
 * it registers with EventBus and wires the adapter, and loading starts only once isLoad is true
 * and the fragment is attached. A successful take-down reloads page 1 and posts a status event for
 * other screens.
 */
package com.allerex.yjzx2017.controller.selfAuction;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSendStatusBean;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellAddGoodsActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellMatePriceAddActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellMatePriceAddSilverActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellUpToMateActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellUpToSellActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellUpTpAuctionActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own refresh and load-more listener, so both gestures land in onRefresh and
 * onLoadMore below.
 */
public class SelfAuctionNotPassFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.self_auction_manager_ll_top_content)
    LinearLayout llTopContent;
    @BindView(R.id.self_auction_manager_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.self_auction_manager_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.self_auction_manager_ll_empty)
    LinearLayout llEmpty;
    private SelfAuctionListAdapter listAdapter;
    /**
     * False while a list request is in flight, and also before the first request completes;
     * onRefresh and onLoadMore do nothing while it is false.
     */
    private boolean canLoadData = false;
    /**
     * current_page is the page last requested; last_page comes from the server and is only updated
     * when page 1 is loaded.
     */
    private int current_page = 1;
    private int last_page = 1;
    /**
     * Replaced, not copied, on a page-1 load (see getData), so the adapter and this field always
     * point at the same list.
     */
    private List<SelfAuctionListBean> dataList = new ArrayList<>();

    /**
     * True once loading is wanted, either from the factory argument or after any refreshData call;
     * status events refresh the list only while it is true.
     */
    public boolean isLoad = false;

    /**
     * The flag goes into the arguments Bundle rather than a field, so Android restores it when it
     * recreates the fragment; onCreate reads it back.
     */
    public static SelfAuctionNotPassFragment getInstance(boolean isLoad) {
        SelfAuctionNotPassFragment fragment = new SelfAuctionNotPassFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLoad", isLoad);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Defaults to false when the key is absent.
            isLoad = getArguments().getBoolean("isLoad", false);
        }
    }

    /**
     * Delivered on the main thread, so it can touch views. Only status codes 5, 9 and 11 trigger a
     * reload, and only after loading has been enabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BigSellSendStatusBean event) {
        if (event.getIsSend() == 5 || event.getIsSend() == 9 || event.getIsSend() == 11) {
            if (isLoad) {
                refreshData();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_self_auction_ing;
    }

    @Override
    public void initData() {
        super.initData();
        // Paired with the unregister in onDestroy; without it this fragment would keep receiving
        // events after it is gone.
        EventBus.getDefault().register(this);

        llTopContent.setVisibility(View.GONE);

        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until the first non-empty page arrives, where getData turns it on.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60f);
        smartRefreshLayout.setFooterHeight(60f);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        listAdapter = new SelfAuctionListAdapter(mContext, 3);
        // Stores the bean in clickBean because the dialog confirm callbacks read it later. Special
        // id -14 goes to the dialog that calls downMateData; every other item reaches downData
        // through either the delete or the notice dialog.
        listAdapter.setOnItemClickListener((position, clickBean) -> {
            SelfAuctionNotPassFragment.this.clickBean = clickBean;
            if (clickBean.product_goods_special_id == -14) {
                showMateDownDialog("确认要下架该商品吗？");
            } else {
                if (clickBean.product_goods_autonomously_status == 1) {
                    showDeleteDialog("确认要下架该商品吗?");
                } else {
                    showNoticeDialog("确认要下架该商品吗？");
                }
            }
        });
        listAdapter.setOnCounterClickListener(new SelfAuctionListAdapter.OnCounterClickListener() {
            @Override
            public void agree(int position, SelfAuctionListBean bean) {
                clickBean = bean;
                if (bean.product_goods_autonomously_status == 1) {
                    Intent intent;
                    if (bean.product_goods_special_id == -1) {
                        intent = new Intent(mContext, BigSellAddGoodsActivity.class);
                    } else if (bean.product_goods_special_id == -14) {
                        // Within special id -14, attr 3 selects the silver variant of the
                        // price-add screen.
                        if (bean.product_goods_attr == 3) {
                            intent = new Intent(mContext, BigSellMatePriceAddSilverActivity.class);
                        } else {
                            intent = new Intent(mContext, BigSellMatePriceAddActivity.class);
                        }
                    } else {
                        intent = new Intent(mContext, SelfAuctionAddActivity.class);
                    }
                    intent.putExtra("flag", 1);
                    intent.putExtra("goodsId", clickBean.product_goods_id);
                    mContext.startActivity(intent);
                } else {
                    Intent intent;
                    if (bean.product_goods_special_id == -1) {
                        intent = new Intent(mContext, BigSellUpToSellActivity.class);
                        intent.putExtra("id", clickBean.product_goods_id);
                        intent.putExtra("pic", clickBean.product_goods_picture_list);
                        intent.putExtra("name", clickBean.product_goods_name);
                        intent.putExtra("price", clickBean.product_goods_start_price);
                        intent.putExtra("priceType", clickBean.product_goods_bargain_type);
                        // Rating type and score are sent as strings in this branch and the auction
                        // branch, but as raw values in the -14 branch, so each receiving activity
                        // reads a different extra type.
                        intent.putExtra("companyId", clickBean.product_goods_rating_type + "");
                        intent.putExtra("score", clickBean.product_goods_rating_score + "");
                    } else if (bean.product_goods_special_id == -14) {
                        intent = new Intent(mContext, BigSellUpToMateActivity.class);
                        intent.putExtra("id", clickBean.product_goods_id);
                        intent.putExtra("pic", clickBean.product_goods_picture_list);
                        intent.putExtra("name", clickBean.product_goods_name);
                        intent.putExtra("companyId", clickBean.product_goods_rating_type);
                        intent.putExtra("score", clickBean.product_goods_rating_score);
                    } else {
                        intent = new Intent(mContext, BigSellUpTpAuctionActivity.class);
                        intent.putExtra("id", clickBean.product_goods_id);
                        intent.putExtra("pic", clickBean.product_goods_picture_list);
                        intent.putExtra("name", clickBean.product_goods_name);
                        intent.putExtra("companyId", clickBean.product_goods_rating_type + "");
                        intent.putExtra("score", clickBean.product_goods_rating_score + "");
                    }
                    // These extras are added for all three relist screens after the
                    // branch-specific ones.
                    intent.putExtra("versionId", clickBean.product_goods_version_id);
                    intent.putExtra("tzId", clickBean.product_goods_characteristic_id);
                    intent.putExtra("plusType", clickBean.product_goods_rating_tag + "");
                    intent.putExtra("desc", Util.getSelfDescription(mContext,
                            clickBean.product_goods_description, clickBean.product_goods_box_description));

                    mContext.startActivity(intent);
                }
            }

            @Override
            public void refuse(int position, SelfAuctionListBean bean) {
            }
        });
        // Loads at once only when the fragment was created with isLoad true; otherwise the first
        // load waits for refreshData.
        if (isLoad && isAdded()) {
            refreshData();
        }
    }

    /**
     * Ignored when the fragment is not attached. Sets isLoad, so later status events also refresh.
     * It shows the loading dialog and fetches page 1 with type 0, which getData treats like a pull
     * refresh.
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
    protected void initListener() {

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Last item whose action was tapped. It is null until the first tap, and the dialogs read it
     * when Confirm is pressed, not when they open.
     */
    private SelfAuctionListBean clickBean;

    /**
     * Bottom dialog with Cancel and Confirm. Confirm closes it and takes clickBean down through
     * downData.
     */
    private void showNoticeDialog(String msg) {
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_self_auction_counter);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        TextView tvContnet = dialog.findViewById(R.id.dialog_tv_content);
        TextView tvCancle = dialog.findViewById(R.id.tv_cancel);
        TextView tvAgree = dialog.findViewById(com.aliyun.snap.R.id.tv_confirm);
        tvAgree.setText("确认");
        tvContnet.setText(msg);

        tvCancle.setOnClickListener(new ClickProxy(v -> dialog.cancel()));

        tvAgree.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
            downData(clickBean.product_goods_id);
        }));
        dialog.show();
    }

    /**
     * Same dialog layout, but Confirm goes to downMateData, the take-down endpoint for special id
     * -14 items.
     */
    private void showMateDownDialog(String msg) {
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_self_auction_counter);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        TextView tvContnet = dialog.findViewById(R.id.dialog_tv_content);
        TextView tvCancle = dialog.findViewById(R.id.tv_cancel);
        TextView tvAgree = dialog.findViewById(com.aliyun.snap.R.id.tv_confirm);
        tvAgree.setText("确认");
        tvContnet.setText(msg);

        tvCancle.setOnClickListener(new ClickProxy(v -> dialog.cancel()));

        tvAgree.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
            downMateData(clickBean.product_goods_id);
        }));
        dialog.show();
    }

    /**
     * Same behaviour as showNoticeDialog; it is chosen for items whose status is 1.
     */
    private void showDeleteDialog(String msg) {
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_self_auction_counter);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        TextView tvContnet = dialog.findViewById(R.id.dialog_tv_content);
        TextView tvCancle = dialog.findViewById(R.id.tv_cancel);
        TextView tvAgree = dialog.findViewById(com.aliyun.snap.R.id.tv_confirm);
        tvAgree.setText("确认");
        tvContnet.setText(msg);

        tvCancle.setOnClickListener(new ClickProxy(v -> dialog.cancel()));

        tvAgree.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
            downData(clickBean.product_goods_id);
        }));
        dialog.show();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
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
        if (canLoadData) {
            current_page = 1;
            getData(1, 2);
        }
    }

    /**
     * Posts the item id. The server message is toasted whatever the result code, but only code
     * "200" reloads the list. With no network nothing happens and no message is shown.
     */
    private void downData(String id) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("id", id);
            YJZXHttpUtils.postData(this, "https://appapi.example/api2020/mall/manage/pass_off", map, new NetCallback() {
                @Override
                public void onSuccess(String json) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(json));
                    if ("200".equals(JsonUtils.getReturnResultCode(json))) {
                        refreshData();
                        // Status 2 is not one of 5, 9 or 11, so this fragment's own handler
                        // ignores the event it posts.
                        EventBus.getDefault().post(new BigSellSendStatusBean(2));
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
     * Same flow as downData, sent to the take-down endpoint used for special id -14 items.
     */
    private void downMateData(String id) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("id", id);
            YJZXHttpUtils.postData(this, "https://appapi.example/api2020/material/manage/mall/off", map, new NetCallback() {
                @Override
                public void onSuccess(String json) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(json));
                    if ("200".equals(JsonUtils.getReturnResultCode(json))) {
                        refreshData();
                        EventBus.getDefault().post(new BigSellSendStatusBean(2));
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
     * type 0 is refreshData, 1 is load-more and 2 is pull-to-refresh. Only type 1 appends; the
     * others replace the list and reread last_page.
     */
    private void getData(final int page, final int type) {
        if (NetWork.isNetworkAvailable(mContext)) {
            canLoadData = false;
            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(page));
            YJZXHttpUtils.getData(getLifecycleActivity(), "https://appapi.example/api2020/mall/manage/pass", map, new NetCallback() {
                @Override
                public void onSuccess(String json) {
                    loadingDialog.dismiss();
                    // Re-enabled before the result code is checked, so a non-200 reply still
                    // unlocks the gestures and stops both indicators.
                    canLoadData = true;
                    onLoad();
                    if ("200".equals(JsonUtils.getReturnResultCode(json))) {
                        List<SelfAuctionListBean> list = JsonUtils.stringToNormalListWithData(json, "list", SelfAuctionListBean.class);
                        String count1 = JsonUtils.parseStringFromData2(json, "count", "mall_idle_count");
                        String count2 = JsonUtils.parseStringFromData2(json, "count", "mall_bargain_count");
                        String count3 = JsonUtils.parseStringFromData2(json, "count", "mall_pass_count");
                        // The three counts go to the host activity's tab counters. A missing or
                        // non-numeric count, or a host of another class, throws inside the try and
                        // is only logged.
                        try {
                            if (getLifecycleActivity() != null) {
                                ((SelfAuctionManageActivity) getLifecycleActivity()).refreshNum(Integer.parseInt(count1), Integer.parseInt(count2), Integer.parseInt(count3));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // An empty load-more page steps current_page back, so the next pull asks
                        // for the same page again. An empty page 1 clears the list and shows the
                        // empty view.
                        if (list.size() == 0) {
                            if (type == 1) {
                                current_page--;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        } else {
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            // Appending keeps last_page as it was set by the last page-1 load.
                            if (type == 1) {
                                dataList.addAll(list);
                            } else {
                                last_page = JsonUtils.parseListPageAmount(json);
                                dataList.clear();
                                // The server list becomes dataList and is handed to the adapter.
                                // The adapter is reattached so the list scrolls back to the top.
                                dataList = list;
                                listAdapter.setDataList(dataList);
                                recyclerView.setAdapter(listAdapter);
                            }
                            listAdapter.notifyDataSetChanged();
                        }
                    } else if (type == 1) {
                        current_page--;
                    }
                }

                @Override
                public void onError(String errorMsg, int code) {
                    loadingDialog.dismiss();
                    loadFail(type);
                    canLoadData = true;
                    onLoad();

                    //code 为 999 时跳转至登录页面
                    if (code == 999) {
                        Intent i = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(i);
                    } else {
                        ToastUtil.showToast(errorMsg);
                    }
                }
            });
        } else {
            // Without network it does the same cleanup as onError but shows no toast.
            loadingDialog.dismiss();
            loadFail(type);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * Rolls back the page only for load-more. The empty view appears only if nothing is shown, so
     * rows already loaded stay visible after a failure.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    /**
     * Does nothing when rows exist, and never hides the empty view; getData hides it when a
     * non-empty page arrives.
     */
    private void setEmptyAdapter() {
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Stops both header and footer indicators, whichever gesture started the request.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }
}

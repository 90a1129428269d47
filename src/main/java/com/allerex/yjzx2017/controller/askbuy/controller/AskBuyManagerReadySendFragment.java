/*
 * Shows a paged list of AccountEntrustInfoBean records from the notsend endpoint. The user can
 * check records one by one or all at once, and the checked ones open AskBuySendNewActivity.
 * initData wires the refresh layout, the adapter and EventBus, then refreshData fetches page 1.
 * Swipe gestures and incoming BigSellSendStatusBean events also lead into getData. Its callbacks,
 * guarded by requestCount, rewrite the shared dataList, the paging counters, checkAll and the send
 * label, and post an AskBuyStatusBean carrying the record total.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.content.Intent;
import android.view.View;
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
import com.allerex.yjzx2017.controller.account.bean.AccountEntrustInfoBean;
import com.allerex.yjzx2017.controller.askbuy.adapter.AskBuyReadSendAdapter;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyStatusBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSendStatusBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AskBuyManagerReadySendFragment extends BaseFragment implements OnRefreshLoadMoreListener {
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
    /**
     * Starts false, so onRefresh and onLoadMore do nothing until the first response or failure
     * arrives; getData clears it again for each network request.
     */
    private boolean canLoadData = false;
    private boolean checkAll = false;
    /**
     * Page being shown or requested. onLoadMore raises it before the request, and a failed or
     * empty append lowers it again, so the next load-more asks for the same page.
     */
    private int current_page = 1;
    /**
     * Only replacing loads (type 0 or 2) set this, from the response's page amount; appends never
     * change it.
     */
    private int last_page = 1;
    /**
     * Each network request takes the next number. A callback whose number is no longer the latest
     * returns at once. For example, a refresh starts request 3 while request 2 is pending; when 2
     * answers, 2 != 3 and it is dropped.
     */
    private int requestCount = 0;
    private List<AccountEntrustInfoBean> dataList = new ArrayList<>();
    private AskBuyReadSendAdapter listAdapter;
    /**
     * Becomes true the first time refreshData passes its isAdded check. Until then a send-status
     * event does not trigger a reload.
     */
    public boolean isLoad = false;
    public static AskBuyManagerReadySendFragment getInstance() {
        return new AskBuyManagerReadySendFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_sell_up_manager_done_not_send;
    }


    /**
     * Runs on the main thread for each BigSellSendStatusBean posted. Only isSend == 1 reloads page
     * 1 as a replacing load, and unlike refreshData it shows no loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BigSellSendStatusBean message) {
        if (message.getIsSend() == 1) {
            if (isLoad){
                current_page = 1;
                getData(current_page, 0);
            }
        }
    }

    @Override
    protected void initListener() {
        // Flips checkAll and copies it into every record's isCheck. When selecting, the label
        // count is the whole list size, e.g. 7 records gives "发货（7）". An empty list is ignored, so
        // checkAll cannot turn on with nothing to send.
        ivCheckAll.setOnClickListener(new ClickProxy(v -> {
            if (dataList.size() == 0) return;
            if (checkAll){
                checkAll = false;
                ivCheckAll.setImageResource(R.mipmap.icon_self_auction_choice_normal);
                tvSend.setText("发货");
            }else {
                checkAll = true;
                ivCheckAll.setImageResource(R.mipmap.icon_self_auction_choice_press);
                tvSend.setText("发货（" + dataList.size() + "）");
            }
            for (int i=0; i<dataList.size(); i++){
                dataList.get(i).isCheck = checkAll;
            }
            listAdapter.notifyDataSetChanged();
        }));
        // Same toggle as the icon, so tapping the icon or its caption behaves identically.
        tvCheckAll.setOnClickListener(new ClickProxy(v -> {
            if (dataList.size() == 0) return;
            if (checkAll){
                checkAll = false;
                ivCheckAll.setImageResource(R.mipmap.icon_self_auction_choice_normal);
                tvSend.setText("发货");
            }else {
                checkAll = true;
                ivCheckAll.setImageResource(R.mipmap.icon_self_auction_choice_press);
                tvSend.setText("发货（" + dataList.size() + "）");
            }
            for (int i=0; i<dataList.size(); i++){
                dataList.get(i).isCheck = checkAll;
            }
            listAdapter.notifyDataSetChanged();
        }));
        // Every record, checked or not, first gets its trade_record and special id copied into
        // product_goods. Only the checked records are then passed on.
        tvSend.setOnClickListener(new ClickProxy(v -> {
            List<AccountEntrustInfoBean> list = new ArrayList<>();
            for (int i=0; i<dataList.size(); i++){
                dataList.get(i).product_goods.trade_record = dataList.get(i).trade_record;
                dataList.get(i).product_goods.product_goods_special_id = dataList.get(i).entrust_record_special_id;
                dataList.get(i).product_goods.trade_record.trade_record_id = dataList.get(i).trade_record.trade_record_id;
                if (dataList.get(i).isCheck) list.add(dataList.get(i));
            }
            // With nothing checked, only a toast is shown and no screen opens.
            if (list.size() == 0){
                ToastUtil.showToast("请选择商品发货");
            }else {
                Intent intent = new Intent(mContext, AskBuySendNewActivity.class);
                // The cast compiles because list is an ArrayList, which implements Serializable.
                intent.putExtra("list", (Serializable) list);
                mContext.startActivity(intent);
            }
        }));
    }

    @Override
    public void initData() {
        super.initData();
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until a response brings a non-empty page.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        listAdapter = new AskBuyReadSendAdapter(mContext, 0);
        // Toggles the tapped record, then recounts the whole list. checkAll is true only when
        // every record is checked. For example, 3 records with 2 checked give the normal icon and
        // "发货（2）"; unchecking both gives plain "发货".
        listAdapter.setOnItemClickListener((i, bean) -> {
            bean.isCheck = !bean.isCheck;
            listAdapter.notifyItemChanged(i);
            boolean eachCheck = true;
            for (int a = 0; a< dataList.size(); a++){
                if (!dataList.get(a).isCheck){
                    eachCheck = false;
                }
            }
            int totalNum = 0;
            for (int a = 0; a < dataList.size(); a++){
                if (dataList.get(a).isCheck){
                    totalNum ++;
                }
            }
            if (eachCheck) {
                checkAll = true;
                ivCheckAll.setImageResource(R.mipmap.icon_self_auction_choice_press);
            }else {
                checkAll = false;
                ivCheckAll.setImageResource(R.mipmap.icon_self_auction_choice_normal);
            }
            if (totalNum == 0){
                tvSend.setText("发货");
            }else {
                tvSend.setText("发货（" + totalNum + "）");
            }
        });

        refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns early while the fragment is detached. Otherwise it shows the dialog and starts a
     * replacing load of page 1; only the callback of the latest request dismisses it.
     */
    public void refreshData() {
        if (!isAdded()) return;
        isLoad = true;
        loadingDialog.show();
        current_page = 1;
        getData(current_page, 0);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (!canLoadData) return;
        if (current_page < last_page){
            current_page++;
            getData(current_page, 1);
        }else {
            ToastUtil.showToast("已经到底啦~");
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (!canLoadData) return;
        getData(1, 2);
    }

    //0   默认判断 1 上啦  2 下拉刷新
    private void getData(int page, final int type) {
        // When offline, no request is numbered and the failure path runs at once.
        if (NetWork.isNetworkAvailable(mContext)){
            // Cleared before the request. Every outcome of the latest request sets it back.
            canLoadData = false;
            // Captured per call, so each callback compares against its own request's number.
            final int requestNo = ++requestCount;
            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(page));
            YJZXHttpUtils.getData(getLifecycleActivity(), "https://appapi.mall.example/api2020/mall/manage/notsend",
                    map, new NetCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if (requestNo != requestCount) return;
                            loadingDialog.dismiss();
                            canLoadData = true;
                            onLoad();
                            // On a non-200 code, an append undoes its page increase; replacing
                            // loads keep the current list unchanged. No message is shown in either
                            // case.
                            if (!"200".equals(JsonUtils.getReturnResultCode(result))) {
                                if (type == 1) current_page--;
                                return;
                            }
                            // Replacing loads adopt the requested page; appends already raised
                            // current_page in onLoadMore.
                            if (type != 1) current_page = page;
                            List<AccountEntrustInfoBean> beanList =
                                    JsonUtils.stringToNormalListWithData(result, "list",
                                            AccountEntrustInfoBean.class);
                            // A non-empty page reports the server's total through EventBus, shows
                            // the list and enables load-more.
                            if (beanList.size() != 0) {
                                AskBuyStatusBean statusBean = new AskBuyStatusBean();
                                statusBean.setIsSend(1);
                                statusBean.setNum(JsonUtils.parseIntFromData(result, "total"));
                                EventBus.getDefault().post(statusBean);
                                llEmpty.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                smartRefreshLayout.setEnableLoadMore(true);
                                if (type == 1){
                                    dataList.addAll(beanList);
                                    listAdapter.notifyDataSetChanged();
                                }else {
                                    // The old list is cleared and replaced by the parsed list
                                    // object. The adapter receives the new reference and is
                                    // reattached to the RecyclerView.
                                    last_page = JsonUtils.parseListPageAmount(result);
                                    dataList.clear();
                                    dataList = beanList;
                                    listAdapter.setDataList(dataList);
                                    recyclerView.setAdapter(listAdapter);
                                    listAdapter.notifyDataSetChanged();
                                }
                                // The icon, checkAll and the send label are recomputed here.
                                boolean eachCheck = true;
                                int totalNum = 0;
                                // One pass yields both the all-checked flag and the count. For
                                // example, 10 checked records plus 10 appended unchecked ones give
                                // checkAll false and "发货（10）".
                                for (int a = 0; a< dataList.size(); a++){
                                    if (!dataList.get(a).isCheck){
                                        eachCheck = false;
                                    } else {
                                        totalNum++;
                                    }
                                }
                                checkAll = eachCheck;
                                tvSend.setText(totalNum == 0 ? "发货" : "发货（" + totalNum + "）");
                                if (eachCheck) {
                                    ivCheckAll.setImageResource(R.mipmap.icon_self_auction_choice_press);
                                }else {
                                    ivCheckAll.setImageResource(R.mipmap.icon_self_auction_choice_normal);
                                }
                            }else {
                                // An empty append only rolls back the page and keeps the list. An
                                // empty replacing load posts a total of 0, clears the list and
                                // selection, and shows the empty view.
                                if (type == 1) {
                                    current_page--;
                                }else {
                                    AskBuyStatusBean statusBean = new AskBuyStatusBean();
                                    statusBean.setIsSend(1);
                                    statusBean.setNum(0);
                                    EventBus.getDefault().post(statusBean);
                                    dataList.clear();
                                    checkAll = false;
                                    tvSend.setText("发货");
                                    setEmptyAdapter();
                                }
                            }
                        }

                        @Override
                        public void onError(String errorMsg, int errorNo) {
                            // A superseded request's error is ignored, just like its success.
                            if (requestNo != requestCount) return;
                            loadingDialog.dismiss();
                            loadFail(type);
                            canLoadData = true;
                            onLoad();
                            // errorNo 999 opens LoginActivity instead of showing the error text.
                            if (errorNo == 999) {
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                mContext.startActivity(intent);
                            } else {
                                ToastUtil.showToast(errorMsg);
                            }
                        }
                    });
        }else {
            // Offline runs the same reset as an error, but shows no message.
            loadingDialog.dismiss();
            loadFail(type);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * Only an append (flag 1) rolls back the page it had claimed.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        // With records still present, nothing changes, so a failed refresh keeps the old list
        // visible.
        if (dataList.size() == 0){
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            ivCheckAll.setImageResource(R.mipmap.icon_self_auction_choice_normal);
        }
    }

    private void onLoad() {
        // Both animations are stopped whatever gesture started the request, and stopping one that
        // is not running is harmless to the caller here.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }
}

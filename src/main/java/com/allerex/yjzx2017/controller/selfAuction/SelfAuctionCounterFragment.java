/*
 * Shows the seller's counter offers as a paged list fetched from the server, and lets the seller
 * agree to an offer after entering a payment password, or refuse it. initData wires the refresh
 * layout and adapter, then, when isLoad is set, calls refreshData, which loads page 1 through
 * getData. getData's listViewFlag decides whether a page replaces the list or is appended to it.
 * When a page fails or comes back empty during load-more, the page counter is rolled back. A
 * successful agree or refuse posts a BigSellSendStatusBean with isSend 9, and this fragment's own
 * subscriber receives it and reloads page 1. canLoadData keeps pull gestures from starting a
 * second request while one is in flight.
 */
package com.allerex.yjzx2017.controller.selfAuction;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellCounterOfferBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSendStatusBean;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellInfoActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.TopicTextUtils;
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

public class SelfAuctionCounterFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.self_auction_manager_ll_top_content)
    LinearLayout llTopContent;
    @BindView(R.id.self_auction_manager_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.self_auction_manager_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.self_auction_manager_ll_empty)
    LinearLayout llEmpty;
    /**
     * Set false when a request starts and true when it ends, whatever the result; it starts false,
     * so gestures do nothing until the first load finishes.
     */
    private boolean canLoadData = false;
    /**
     * Load-more increments this before its request; an empty, failed or non-200 page sets it back.
     */
    private int current_page = 1;
    /**
     * Taken from the response only on first loads and refreshes, never on appended pages.
     */
    private int last_page = 1;
    private SelfAuctionCounterAdapter listAdapter;
    private List<BigSellCounterOfferBean> dataList = new ArrayList<>();
    /**
     * Read from the arguments and set true by refreshData; event-driven reloads happen only while
     * it is true.
     */
    public boolean isLoad = false;

    /**
     * The flag is passed as an argument so that onCreate can read it back.
     */
    public static SelfAuctionCounterFragment getInstance(boolean isLoad){
        SelfAuctionCounterFragment fragment = new SelfAuctionCounterFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLoad",isLoad);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as when the fragment is created directly, isLoad stays false.
        if (getArguments() != null){
            isLoad = getArguments().getBoolean("isLoad",false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BigSellSendStatusBean message) {
        // Only isSend values 4, 5 and 9 trigger a reload; 9 is posted by this fragment's own agree
        // and refuse calls. Unlike refreshData, this reload does not show the loading dialog.
        if ((message.getIsSend() == 4 || message.getIsSend() == 5 || message.getIsSend() == 9) && isLoad){
            //重新加载数据
            current_page = 1;
            getData(current_page, 0);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);

        llTopContent.setVisibility(View.GONE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until a non-empty page arrives.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new SelfAuctionCounterAdapter(mContext);
        listAdapter.setOnCounterClickListener(new SelfAuctionCounterAdapter.OnCounterClickListener() {
            @Override
            public void refuse(int position, BigSellCounterOfferBean bean) {
                // The bean is stored because the dialog's confirm button reads clickBean later,
                // when it is pressed; 1 selects refuse mode and 0 selects agree mode.
                clickBean = bean;
                showCounterPriceDialog(bean.bargain_price + "", 1);
            }

            @Override
            public void agree(int position, BigSellCounterOfferBean bean) {
                clickBean = bean;
                showCounterPriceDialog(bean.bargain_price + "", 0);
            }

            @Override
            public void look(BigSellCounterOfferBean bean) {
                // Only rows whose special id is -1 open the detail screen, and tapping any other
                // row does nothing.
                if (bean.product_goods.product_goods_special_id == -1){
                    Intent intent = new Intent(mContext, BigSellInfoActivity.class);
                    intent.putExtra("id",bean.product_goods.product_goods_id);
                    mContext.startActivity(intent);
                }
            }
        });
        // isAdded is checked again inside refreshData, so an early call does nothing.
        if (isLoad && isAdded()){
            refreshData();
        }
    }

    public void refreshData(){
        // The loading dialog shown here is dismissed in every getData outcome.
        if (isAdded()){
            isLoad = true;
            loadingDialog.show();
            current_page = 1;
            getData(current_page, 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_self_auction_ing;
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
     * Holds the last row whose agree or refuse was tapped, and the confirm handler in
     * showCounterPriceDialog acts on it.
     */
    BigSellCounterOfferBean clickBean;
    /**
     * Despite its name, position is a mode: 0 builds the agree dialog and any other value builds
     * the refuse dialog.
     */
    private void showCounterPriceDialog(String price, int position) {
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_self_auction_counter);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);//自定义大小
        dialog.setCanceledOnTouchOutside(true);//点击外部消失dialog
        TextView tvContent = dialog.findViewById(R.id.dialog_tv_content);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView tvConfirm = dialog.findViewById(com.aliyun.snap.R.id.tv_confirm);
        if (position == 0){
            tvConfirm.setText("确认出售");
            tvContent.setText(TopicTextUtils.formatSelfCounterPriceAgree(mContext, price));
        }else{
            tvConfirm.setText("确认拒绝");
            tvContent.setText(TopicTextUtils.formatSelfCounterPriceRefuse(mContext, price));
        }

        tvCancel.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
        }));

        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
            // Agreeing requires a payment password, which is passed on to agreeData; if the
            // password check fails, nothing is sent. Refusing posts straight away.
            if (position == 0){
                Util.showNormalPassDialog(mContext, loadingDialog, 0, new Util.OnCheckPassListener() {
                    @Override
                    public void success(String pass) {
                        agreeData(clickBean.bargain_id, pass);
                    }

                    @Override
                    public void fail() {

                    }
                });
            }else {
                refuseData(clickBean.bargain_id);
            }
        }));

        dialog.show();//显示对话框
    }

    @Override
    public void onLoadMore(final RefreshLayout refreshLayout) {
        if (canLoadData) {
            // With last_page 3, pages 1 and 2 load the next page, while page 3 shows the
            // end-of-list toast and stops the footer.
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
    public void onRefresh(final RefreshLayout refreshLayout) {
        if (canLoadData) {
            // A refresh goes back to page 1 with flag 2, which replaces the list and rereads
            // last_page.
            current_page = 1;
            getData(current_page, 2);
        }
    }

    private void refuseData(String id){
        // When offline, nothing is sent and no message is shown.
        if (NetWork.isNetworkAvailable(mContext)){
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("bargain_id", id);
            YJZXHttpUtils.postData(SelfAuctionCounterFragment.this, "https://appapi.example/api2020/sell/refuse_bargain", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                    // Only code "200" posts the isSend 9 event, which reloads the list; any other
                    // code just shows the server's message.
                    if ("200".equals(JsonUtils.getReturnResultCode(result))){
                        BigSellSendStatusBean bean = new BigSellSendStatusBean();
                        bean.setIsSend(9);
                        EventBus.getDefault().post(bean);
                    }
                }

                @Override
                public void onError(String msg, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(msg);
                }
            });
        }
    }

    final void agreeData(String id, String passWord){
        if (NetWork.isNetworkAvailable(mContext)){
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("bargain_id", id);
            // The password from the check dialog goes out with the bargain id in the same request.
            map.put("pay_password_key", passWord);
            YJZXHttpUtils.postData(SelfAuctionCounterFragment.this, "https://appapi.example/api2020/sell/agree_bargain", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                    if ("200".equals(JsonUtils.getReturnResultCode(result))){
                        BigSellSendStatusBean bean = new BigSellSendStatusBean();
                        bean.setIsSend(9);
                        EventBus.getDefault().post(bean);
                    }
                }

                @Override
                public void onError(String msg, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(msg);
                }
            });
        }
    }

    /**
     * 获取自主拍卖我卖出的数据
     * @param page
     * @param listViewFlag 0首次数据加载  1下一页  2刷新
     */
    private void getData(final int page, final int listViewFlag) {
        if (NetWork.isNetworkAvailable(mContext)) {
            // Blocks refresh and load-more gestures until one of the callbacks below sets this
            // back to true.
            canLoadData = false;
            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(page));
            // Fixes the bargain type to 1 for this list.
            map.put("bargain_type", "1");
            YJZXHttpUtils.getData(getLifecycleActivity(), "https://appapi.example/api2020/sell/get_seller_bargain_list", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    // The dialog and the refresh indicators are stopped before the response is
                    // parsed, so they settle whatever the response holds.
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();

                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        List<BigSellCounterOfferBean> list = JsonUtils.stringToNormalListWithData(result,
                                "list", BigSellCounterOfferBean.class);
                        String mall_idle_count = JsonUtils.parseStringFromData2(result, "count", "mall_idle_count");
                        String mall_bargain_count = JsonUtils.parseStringFromData2(result, "count", "mall_bargain_count");
                        String mall_pass_count = JsonUtils.parseStringFromData2(result, "count", "mall_pass_count");
                        // A missing or non-numeric count, or a host of another type, is caught
                        // here, so the list below still updates.
                        try {
                            if (getLifecycleActivity() != null) {
                                ((SelfAuctionManageActivity)getLifecycleActivity()).refreshNum(
                                        Integer.parseInt(mall_idle_count),
                                        Integer.parseInt(mall_bargain_count),
                                        Integer.parseInt(mall_pass_count));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (list.size() != 0){
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            // Flag 1 appends the next page to the rows already shown.
                            if (listViewFlag == 1) {
                                dataList.addAll(list);
                                listAdapter.notifyDataSetChanged();
                            } else {
                                // Flags 0 and 2 replace the whole list, hand the new list to the
                                // adapter and reset the adapter on the recycler.
                                last_page = JsonUtils.parseListPageAmount(result);
                                dataList.clear();
                                dataList = list;
                                listAdapter.setDataList(dataList);
                                recyclerView.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                        }else {
                            if (listViewFlag == 1) {
                                // An empty next page undoes the increment, so page 3 coming back
                                // empty leaves current_page at 2.
                                current_page--;
                            }else{
                                // An empty first load or refresh clears the rows and shows the
                                // empty view.
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    }else{
                        // A non-200 load-more rolls current_page back, as a failed one does.
                        if (listViewFlag == 1) {
                            current_page--;
                        }
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                    }
                }

                @Override
                public void onError(String msg, int code) {
                    loadingDialog.dismiss();
                    loadFail(listViewFlag);
                    canLoadData = true;
                    onLoad();
                    // Code 999 opens the login screen in place of the error toast.
                    if(code==999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(msg);
                    }
                }
            });
        }else{
            // Offline is handled like a failed request, except that no request is sent.
            loadingDialog.dismiss();
            loadFail(listViewFlag);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * Rolls back a load-more increment. The empty view appears only when no rows are listed, so
     * rows already shown stay visible.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        // Only shows the empty view; nothing here shows the recycler again, which happens when a
        // later non-empty page arrives.
        if (dataList.size() == 0){
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
    /**
     * Both indicators are stopped because either gesture, or neither, may have started the
     * request.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

}

/*
 * Shows a paged delivery list fetched from the express list endpoint through YJZXHttpUtils.
 * initData sets up the pull-to-refresh container and loads page 1. Pull-down refresh, pull-up
 * load-more and an EventBus AskBuyStatusBean event all go through getListData, and its load type
 * decides whether results replace or extend dataList. current_page, last_page, canLoadData and
 * dataList are shared between the gesture listeners and the network callbacks. Every response path
 * ends the refresh animations through onLoad.
 */
package com.allerex.yjzx2017.controller.delivery.activity;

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
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyStatusBean;
import com.allerex.yjzx2017.controller.delivery.adapter.MyDeliveryAdapter;
import com.allerex.yjzx2017.controller.delivery.bean.DeliveryListBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyDeliveryActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.iv_title_back)
    ImageView ivBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.delivery_my_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.list_refresh)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.list_empty)
    LinearLayout llEmpty;

    /**
     * Stays false until the first response, error or offline check finishes. Refresh and load-more
     * gestures made before then are ignored, so they cannot start a request that overlaps the
     * first-page load.
     */
    private boolean canLoadData = false;//允许加载标志位
    //分页相关
    private int current_page = 1;
    /**
     * Total page count reported by the server. Only a page-1 load (type 0 or 2) updates it, so
     * load-more compares against the count from the latest full reload.
     */
    private int last_page = 1;

    /**
     * Backing list for the adapter. A first-page load replaces it with the parsed list, while
     * load-more appends to it.
     */
    private List<DeliveryListBean> dataList = new ArrayList<>();
    private MyDeliveryAdapter deliveryAdapter;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(AskBuyStatusBean event) {
        // An event whose isSend is 1 resets to page 1 and reloads as a normal load, replacing
        // whatever pages are currently shown.
        if (event.getIsSend() == 1) {
            loadingDialog.show();
            current_page = 1;
            getListData(1, 0);
        }
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> {
            finish();
        }));
    }


    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so events reach this activity from setup
        // until it is destroyed.
        EventBus.getDefault().register(this);

        //刷新控件设置
        smartRefreshLayout.setEnableRefresh(true);
        // Load-more stays off until a non-empty page arrives, so an empty list cannot be pulled
        // up.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setHeaderHeight(60);//显示下拉高度
        smartRefreshLayout.setFooterHeight(60);//显示上拉高度

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        deliveryAdapter = new MyDeliveryAdapter(mContext);

        loadingDialog.show();
        //获取数据
        getListData(current_page, 0);
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("我的快递");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_delivery_my;
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // Example with last_page 3: starting on page 1, pulls advance to page 2 and then 3. On
            // page 3 the toast is shown and the footer animation is ended here, because no request
            // will end it.
            if (current_page < last_page) {
                current_page++;
                //获取数据
                getListData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // Refresh always restarts from page 1 with load type 2, which replaces the list on
            // success.
            current_page = 1;
            //获取数据
            getListData(current_page, 2);
        }
    }

    /**
     * 获取列表数据
     *
     * @param page     页码
     * @param loadType 加载类型  0正常加载  1：加载更多  2：下拉refresh
     */
    private void getListData(int page, int loadType) {
        // With no connection, the same cleanup as a failed request runs. Load-more rolls its page
        // back, the empty view appears if nothing is shown, the flag reopens and the animations
        // stop.
        if ((NetWork.isNetworkAvailable(mContext))) {
            HashMap<String, String> params = new HashMap<>();
            params.put("page", page + "");

            YJZXHttpUtils.getData(MyDeliveryActivity.this, "https://appapi.example/api2020/express/delivery/myself_express",
                    params, new NetCallback() {
                        @Override
                        public void onSuccess(String result) {
                            loadingDialog.dismiss();
                            //请求成功之后允许加载标志位置为true
                            canLoadData = true;
                            // Animations are ended before the result code is checked. They
                            // therefore stop even when the code is neither 200 nor 201 and nothing
                            // else changes.
                            onLoad();
                            if ("200".equals(JsonUtils.getReturnResultCode(result)) || "201".equals(JsonUtils.getReturnResultCode(result))) {
                                // Parses the array under the "list" key into DeliveryListBean
                                // items.
                                List<DeliveryListBean> list = JsonUtils.stringToNormalListWithData(result, "list", DeliveryListBean.class);
                                if (list.size() != 0) {
                                    llEmpty.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    smartRefreshLayout.setEnableLoadMore(true);
                                    if(loadType == 1){
                                        dataList.addAll(list);
                                        deliveryAdapter.notifyDataSetChanged();
                                    }else{
                                        last_page = JsonUtils.parseListPageAmount(result);
                                        dataList.clear();
                                        dataList=list;
                                        deliveryAdapter.setDataList(dataList);
                                        // The adapter is attached only here, so the RecyclerView
                                        // has no adapter until a first-page load returns items.
                                        recyclerView.setAdapter(deliveryAdapter);
                                        deliveryAdapter.notifyDataSetChanged();
                                    }

                                } else {
                                    if (loadType == 1) {
                                        // An empty load-more page undoes the increment from
                                        // onLoadMore, so the next pull asks for the same page
                                        // again.
                                        current_page--;
                                    }else{
                                        // An empty first page clears the old items, so
                                        // setEmptyAdapter, which checks the list size, shows the
                                        // empty layout.
                                        dataList.clear();
                                        setEmptyAdapter();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(String result, int code) {
                            loadingDialog.dismiss();
                            loadFail(loadType);

                            //请求结束之后允许加载标志位置为true
                            canLoadData = true;
                            onLoad();

                            // Code 999 opens the login screen for a result instead of showing the
                            // error text as a toast.
                            if (code == 999) {
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                            } else {
                                ToastUtil.showToast(result);
                            }
                        }
                    });
        } else {
            loadingDialog.dismiss();
            loadFail(loadType);

            //无网络时也允许再次加载
            canLoadData = true;
            onLoad();

            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Type 1 means a load-more failed, so the page number advanced by onLoadMore is rolled back.
     * Other types already set the page to 1 and leave it there.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }



    //数据为空时，显示空布局
    private void setEmptyAdapter() {
        // Existing items stay visible after a failed request. The empty layout replaces the list
        // only when nothing has been loaded.
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void onLoad() {
        // Both animations are ended whichever gesture started the request, because the callers do
        // not track which one is running.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }
}

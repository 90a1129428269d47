/*
 * Shows a paged coupon list filtered by a status code fetched from a coupon list endpoint.
 * getInstance packs the status and an auto-load flag into arguments, onCreate reads them back, and
 * initData sets up the refresh layout and adapter, loading at once only when the flag is set;
 * otherwise refreshData must be called later. First load, pull-to-refresh and load-more all go
 * through getData, while current_page and last_page track paging and dataList holds the shown
 * coupons.
 */
package com.allerex.yjzx2017.controller.finance.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.allerex.yjzx2017.controller.finance.adapter.PaymentCouponsAdapter;
import com.allerex.yjzx2017.controller.finance.bean.PaymentCouponsBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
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

//优惠券列表
public class CouponFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.account_goods_pay_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.account_goods_pay_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.account_goods_pay_ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.account_goods_pay_iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.account_goods_pay_tv_empty)
    TextView tvEmpty;


    private PaymentCouponsAdapter listAdapter;

    /**
     * Starts false, so swipe gestures before the first request settles do nothing; getData clears
     * it while a request is out, and the success, error and no-network paths all set it again.
     */
    private boolean canLoadData = false;
    /**
     * Pages start at 1; last_page comes from a first or refreshed page and bounds load-more.
     */
    private int current_page = 1, last_page = 1;
    private int couponType;

    /**
     * Replaced by the response list on a first load or refresh and appended to on load-more; its
     * size decides whether the empty view shows.
     */
    private List<PaymentCouponsBean> dataList = new ArrayList<>();
    public boolean isLoad = false;


    /**
     * Arguments are restored when the system recreates the fragment, which constructor parameters
     * would not be.
     */
    public static CouponFragment getInstance(int couponType, boolean isLoad) {
        CouponFragment fragment = new CouponFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", couponType);
        bundle.putBoolean("isLoad", isLoad);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            couponType = getArguments().getInt("type", 1);
            isLoad = getArguments().getBoolean("isLoad", false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_goods_pay;
    }

    @Override
    public void initData() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until a response brings at least one coupon, so an empty list offers
        // only pull-to-refresh.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new PaymentCouponsAdapter(mContext);
        // Status 1, 2 and 3 map to adapter types 2, 3 and 4; any other couponType leaves setType
        // uncalled.
        if (couponType == 1)
            listAdapter.setType(2);
        else if (couponType == 2)
            listAdapter.setType(3);
        else if (couponType == 3)
            listAdapter.setType(4);
        ivEmpty.setImageResource(R.mipmap.icon_coupons_empty);
        tvEmpty.setText("无相关的优惠券");
        // Without the flag nothing is fetched here, and gestures stay ignored until refreshData
        // runs.
        if (isLoad) {
            refreshData();
        }
    }

    @Override
    protected void initListener() {

    }

    public void refreshData() {
        // Skips the request when the fragment is not attached, since the callbacks use its views
        // and context.
        if (isAdded()) {
            isLoad = true;
            loadingDialog.show();
            current_page = 1;
            getData(1, 0);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // With last_page 3, pages go 1, 2, 3, and a further pull shows the bottom toast
            // instead of asking for page 4.
            if (current_page < last_page) {
                current_page += 1;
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
            getData(current_page, 2);
        }
    }

    // type: 0 首次加载, 1 加载更多, 2 下拉刷新
    private void getData(final int page, final int type) {
        // Sends the page and couponType as status, clearing canLoadData so gestures are ignored
        // while this request is out.
        if (NetWork.isNetworkAvailable(mContext)) {
            canLoadData = false;
            HashMap map = new HashMap<>();
            map.put("page", String.valueOf(page));
            map.put("status", "" + couponType);
            YJZXHttpUtils.getData(getLifecycleActivity(), "https://api.coupons.example/api2020/coupon/list", map, new NetCallback() {
                @Override
                public void onSuccess(String info) {
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();
                    if ("200".equals(JsonUtils.getReturnResultCode(info))) {
                        // This local list shadows the field, which is why the field is reached
                        // through CouponFragment.this.
                        List<PaymentCouponsBean> dataList = JsonUtils.stringToNormalListWithData(info, "list", PaymentCouponsBean.class);
                        if (dataList.size() == 0) {
                            // An empty load-more page undoes the increment from onLoadMore, e.g. 3
                            // back to 2, so the next pull asks for page 3 again; an empty first or
                            // refreshed page clears the list and shows the empty view.
                            if (type == 1) {
                                current_page--;
                            } else {
                                CouponFragment.this.dataList.clear();
                                setEmptyAdapter();
                            }
                        } else {
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            if (type == 1) {
                                CouponFragment.this.dataList.addAll(dataList);
                                listAdapter.notifyDataSetChanged();
                            } else {
                                // last_page is read only from first or refreshed pages, and the
                                // adapter is reattached with the new list.
                                last_page = JsonUtils.parseListPageAmount(info);
                                CouponFragment.this.dataList.clear();
                                CouponFragment.this.dataList = dataList;
                                listAdapter.setData(CouponFragment.this.dataList);
                                recyclerView.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if (type == 1) {
                        // A non-200 result rolls back a load-more page but leaves the shown list
                        // as it was.
                        current_page--;
                    }
                }

                @Override
                public void onError(String error_info, int code) {
                    loadingDialog.dismiss();
                    loadFail(type);
                    canLoadData = true;
                    onLoad();
                    // Code 999 opens the login screen instead of showing the error text.
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(error_info);
                    }
                }
            });
        } else {
            // No network is handled like a failed request, but without a toast.
            loadingDialog.dismiss();
            loadFail(type);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * Rolls back the page only for load-more, then shows the empty view if nothing is loaded.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1)
            current_page--;
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Stops both header and footer animations, whichever gesture started the request.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }
}

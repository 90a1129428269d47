/*
 * Shows a points-shop screen: a paged two-column grid of items fetched from a list endpoint, plus
 * a three-column coupon grid and an image banner taken from the first response. initData sets up
 * the refresh layout and both grids, shows the loading dialog and requests page 1 with flag 0.
 * Later pull-to-refresh requests page 1 again with flag 2, and pull-up requests the next page with
 * flag 1. Both gestures are gated by canLoadData, which turns true once the first request ends in
 * any way. current_page, last_page and dataList are shared between the gesture handlers and the
 * network callback.
 */
package com.allerex.yjzx2017.necer.shopmall;

import android.content.Intent;
import android.graphics.Outline;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.activity.webview.WebViewSearchActivity;
import com.allerex.yjzx2017.controller.finance.bean.PaymentCouponsBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.necer.HomeNewFragment;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.necer.base.view.GridSpacingItemDecoration;
import com.allerex.yjzx2017.necer.bean.HomeNewDataBean;
import com.allerex.yjzx2017.necer.shopmall.adapter.ShopMallCouAdapter;
import com.allerex.yjzx2017.necer.shopmall.adapter.ShopMallListAdapter;
import com.allerex.yjzx2017.necer.shopmall.bean.ShopMallInfoBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopMallListActivity extends BaseActivity implements OnRefreshLoadMoreListener {


    @BindView(R.id.shop_mall_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.shop_mall_banner)
    Banner banner;
    @BindView(R.id.shop_mall_ll_cou)
    LinearLayoutCompat llCou;
    @BindView(R.id.shop_mall_cou_recycler)
    RecyclerView couRecycler;
    @BindView(R.id.shop_mall_goods_recycler)
    RecyclerView goodsRecycler;
    @BindView(R.id.shop_mall_ll_empty)
    LinearLayout llEmpty;
    /**
     * Stays false until the first request finishes by success, error or no network; until then
     * onRefresh and onLoadMore do nothing, so a gesture cannot start a second request during the
     * first load.
     */
    private boolean canLoadData = false;
    /**
     * Page last requested; it is rolled back by one when a load-more page fails or comes back
     * empty.
     */
    private int current_page = 1;
    /**
     * Read from the response only on first load and refresh, not on load more; it caps onLoadMore.
     */
    private int last_page = 1;


    /**
     * Load more appends to this list, while first load and refresh replace it with the newly
     * parsed list, which then becomes the adapter's data.
     */
    private List<ShopMallInfoBean> dataList = new ArrayList<>();
    private ShopMallListAdapter listAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_mall;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {

        ivBack.setOnClickListener(new ClickProxy(v -> finish()));

        // With no stored "user_token" (empty or null) the login screen opens; otherwise a web page
        // for exchanging coupons opens.
        llCou.setOnClickListener(new ClickProxy(v -> {
            String token = PreferenceUtils.getString(mContext, "user_token");
            if (TextUtils.isEmpty(token)) {
                LoginActivity.actionStart(mContext);
            } else {
                WebViewSearchActivity.actionStart(mContext, "https://appapi.mall.example/api2020/activity/exchange_coupon", "兑换代金券");
            }
        }));
    }


    @Override
    protected void initData() {
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        // Load more stays off until a successful response returns at least one item, which turns
        // it on in getListData.
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        refreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        refreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setHeaderHeight(60);
        refreshLayout.setFooterHeight(60);


        couRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(3, (int) CommonUtils.dp2px(6), false);
        // The decoration is added only when the recycler has none, so spacing is not doubled if
        // this runs again on the same view.
        if (couRecycler.getItemDecorationCount() == 0) {
            couRecycler.addItemDecoration(itemDecoration);
        }
        goodsRecycler.setLayoutManager(new GridLayoutManager(mContext, 2));
        GridSpacingItemDecoration itemDecorationList = new GridSpacingItemDecoration(2, (int) CommonUtils.dp2px(10), false);
        // Same guard as the coupon grid, here with two columns and a wider gap.
        if (goodsRecycler.getItemDecorationCount() == 0) {
            goodsRecycler.addItemDecoration(itemDecorationList);
        }

        // The adapter is created here but attached to goodsRecycler only when the first non-empty
        // page arrives.
        listAdapter = new ShopMallListAdapter(mContext);
        loadingDialog.show();
        // Flag 0 also fills the coupon grid and banner; every branch of getListData dismisses this
        // dialog.
        getListData(current_page, 0);

    }

    @Override
    protected void initTitle() {
        tvTitle.setText("积分商场");
    }


    /**
     * Hides the banner for an empty list; otherwise sizes it from the first image, rounds its
     * corners and auto-plays every image URL with 3000 ms per slide. A click passes the position
     * and the whole list to Util.BannerClick.
     */
    private void showBanner(List<HomeNewDataBean.BannerList> bannerList) {
        if (bannerList.size() == 0) {
            banner.setVisibility(View.GONE);
            return;
        }


        // The provider only defines the rounded shape with radius 8; setClipToOutline(true) below
        // is what actually clips the corners.
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 8);
            }
        });

        String imgUrl = bannerList.get(0).pic_url;
        // The height is derived from the first image only, and the other slides share it.
        GlideUtils.setBannerHeight(mContext, imgUrl, banner, 32);
        banner.setClipToOutline(true);
        banner.setVisibility(View.VISIBLE);
        //设置图片加载器
        banner.setImageLoader(new HomeNewFragment.GlideImageLoaderHome());
        //设置图片集合
        List<String> images = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); i++) {
            images.add(bannerList.get(i).pic_url);
        }
        banner.setImages(images);
        // 指示器样式与位置
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        banner.setOnBannerListener(position -> Util.BannerClick(mContext, position, bannerList));
        //开始轮播
        banner.start();
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // Example: with current_page 2 and last_page 3, page 3 is requested with flag 1; at
            // current_page 3 the toast shows and the footer closes at once.
            if (current_page < last_page) {
                current_page = current_page + 1;
                getListData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (canLoadData) {
            // Refresh restarts at page 1 with flag 2, which replaces the list and rereads
            // last_page but leaves the coupons and banner as they are.
            current_page = 1;
            getListData(current_page, 2);
        }
    }

    /**
     * Sends page as the "page" parameter; listViewFlag 0 is the first load (also coupons and
     * banner), 1 is load more (append) and 2 is refresh (replace). Each outcome sets canLoadData
     * and closes the header and footer through onLoad.
     */
    private void getListData(final int page, final int listViewFlag) {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> data = new HashMap<>();
            data.put("page", String.valueOf(page));
            YJZXHttpUtils.getData(this, "https://appapi.mall.example/api2020/beans/shop/list", data, new NetCallback() {
                @Override
                public void onSuccess(String jsonData) {
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();

                    String resultCode = JsonUtils.getReturnResultCode(jsonData);
                    // For result codes other than "200" nothing else happens after the indicators
                    // close, so the grid and empty view stay as they were.
                    if ("200".equals(resultCode)) {
                        List<ShopMallInfoBean> list = JsonUtils.stringToNormalListWithData(jsonData, "list", ShopMallInfoBean.class);

                        if (listViewFlag == 0) {
                            // The coupon list and banner are parsed only on the first load, and a
                            // new coupon adapter is built for them.
                            List listCou = JsonUtils.stringToNormalListWithData(jsonData, "couponList", PaymentCouponsBean.class);
                            ShopMallCouAdapter couAdapter = new ShopMallCouAdapter(mContext);
                            couAdapter.setData(listCou);
                            couRecycler.setAdapter(couAdapter);
                            couAdapter.notifyDataSetChanged();
                            List<HomeNewDataBean.BannerList> listBanner = JsonUtils.stringToNormalListWithData(jsonData, "banner", HomeNewDataBean.BannerList.class);
                            showBanner(listBanner);
                        }
                        if (list.size() != 0) {
                            llEmpty.setVisibility(View.GONE);
                            goodsRecycler.setVisibility(View.VISIBLE);
                            // Load more becomes available once any page has returned items.
                            refreshLayout.setEnableLoadMore(true);
                            if (listViewFlag == 1) {
                                dataList.addAll(list);
                            } else {
                                // Example: a response reporting 4 pages lets load more go up to
                                // page 4.
                                last_page = JsonUtils.parseListPageAmount(jsonData);
                                dataList.clear();
                                // After the clear, dataList points to the parsed list handed to
                                // the adapter, so later load-more appends go into the list the
                                // adapter shows.
                                dataList = list;
                                listAdapter.setData(dataList);
                                goodsRecycler.setAdapter(listAdapter);
                            }
                            listAdapter.notifyDataSetChanged();
                        } else {
                            if (listViewFlag == 1) {
                                // An empty load-more page rolls the counter back, e.g. from 3 to
                                // 2, so the same page is asked for next time.
                                current_page = current_page - 1;
                            } else {
                                // An empty first load or refresh clears the items and shows the
                                // empty view.
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    }

                }

                @Override
                public void onError(String error, int errorCode) {
                    loadingDialog.dismiss();
                    loadFail(listViewFlag);
                    canLoadData = true;
                    onLoad();
                    // Error code 999 opens LoginActivity for a result with
                    // Constant.REQUESTCODE_LOGIN instead of showing the error text.
                    if (errorCode == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(error);
                    }
                }
            });
        } else {
            // Without a network the same cleanup as an error runs, followed by a toast from the
            // net_no_work string.
            loadingDialog.dismiss();
            loadFail(listViewFlag);
            canLoadData = true;
            onLoad();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }


    /**
     * For load more, the page that never arrived is taken back off current_page; then the empty
     * view shows only if no items are held, so an earlier list stays visible.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page = current_page - 1;
        }
        setEmptyAdapter();
    }

    /**
     * Only shows the empty view; it is hidden again only when a non-empty page arrives.
     */
    private void setEmptyAdapter() {
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            goodsRecycler.setVisibility(View.GONE);
        }
    }


    /**
     * Both indicators are closed because the caller may have been either a refresh or a load more.
     */
    private void onLoad() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }


}

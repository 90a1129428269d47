/*
 * Shows the member's bean balance, an optional review remark, a two-column grid of mall items and
 * up to three exchangeable coupons in a three-column grid. initData sets up the refresh layout and
 * both grids, shows the loading dialog and starts two independent requests. getInfoData fills the
 * balance, the hint and the item grid, and stores the parsed bean that the detail link reads
 * later. getCouponData fills or hides the coupon card. Pull-to-refresh repeats only getInfoData,
 * and each adapter is attached to its RecyclerView only once its data arrives.
 */
package com.allerex.yjzx2017.controller.pointsmall.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.activity.webview.WebViewSearchActivity;
import com.allerex.yjzx2017.controller.finance.bean.PaymentCouponsBean;
import com.allerex.yjzx2017.controller.pointsmall.adapter.PersonalScoreCouponAdapter;
import com.allerex.yjzx2017.controller.pointsmall.adapter.PersonalScoreMallAdapter;
import com.allerex.yjzx2017.controller.pointsmall.bean.GoldBeanCenterBean;
import com.allerex.yjzx2017.controller.pointsmall.bean.PersonalScoreShopBean;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.necer.base.view.GridSpacingItemDecoration;
import com.allerex.yjzx2017.necer.shopmall.ShopMallListActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个人中心我的易金豆
 */
public class PersonalScoreActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.title_name)
    TextView tvTitle;
    @BindView(R.id.img_back)
    ImageView ivBack;
    @BindView(R.id.personal_score_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.personal_score_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.personal_score_tv_num)
    TextView tvNum;
    @BindView(R.id.personal_score_tv_detail)
    TextView tvDetail;
    @BindView(R.id.personal_score_tv_rule)
    TextView tvRule;
    @BindView(R.id.personal_score_tv_go_mall)
    TextView tvGoMall;
    @BindView(R.id.personal_score_ll_hint)
    RelativeLayout llHint;
    @BindView(R.id.personal_score_tv_hint)
    TextView tvHint;
    @BindView(R.id.personal_score_card_coupon)
    CardView couponCard;
    @BindView(R.id.personal_score_look_more)
    TextView tvLookCoupon;
    @BindView(R.id.personal_score_coupon_recycler)
    RecyclerView couponRecycler;

    /**
     * Replaced outright by the list carried in each successful info response, so after a load it
     * is that response's own list instance.
     */
    private List<PersonalScoreShopBean> dataList = new ArrayList<>();
    /**
     * Last successfully parsed info response; it stays null until the first one arrives, so
     * tapping the detail link before then does nothing.
     */
    private GoldBeanCenterBean bean;
    private PersonalScoreMallAdapter listAdapter;
    private PersonalScoreCouponAdapter couponAdapter;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    /**
     * Starts this screen with no extras, since the page fetches everything it shows by itself.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, PersonalScoreActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(v -> finish());

        // The balance string is read from bean at click time, so it reflects the most recent
        // successful load, not the first one.
        tvDetail.setOnClickListener(new ClickProxy(v -> {//易金豆列表
            if (bean != null) {
                PersonalGoldBeanRecordList.actionStart(mContext, bean.member_beans);
            }
        }));
        tvRule.setOnClickListener(new ClickProxy(v -> {//用户服务协议
            WebViewSearchActivity.actionStart(mContext, "https://www.portal.example/Mobile/singlepage/type/10", "服务协议");
        }));

        tvLookCoupon.setOnClickListener(new ClickProxy(v -> {//易金豆兑换代金券
            WebViewSearchActivity.actionStart(mContext, "https://appapi.portal.example/api2020/activity/exchange_coupon", "兑换代金券");
        }));
        tvGoMall.setOnClickListener(new ClickProxy(v -> {
            startActivity(new Intent(mContext, ShopMallListActivity.class));
        }));
    }

    @Override
    protected void initData() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more is turned off, which is why onLoadMore has no body and only pull-to-refresh
        // triggers a reload.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);

        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(layoutManager);
        // The decoration is given the same span count of 2 as the layout manager, with 10dp gaps
        // between items.
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(2, (int) CommonUtils.dp2px(10), false);
        recyclerView.addItemDecoration(decoration);
        // Both adapters are created here but are only set on their RecyclerViews inside the
        // success callbacks, so an empty or failed load leaves a grid without an adapter.
        listAdapter = new PersonalScoreMallAdapter(mContext);

        GridLayoutManager couponManager = new GridLayoutManager(mContext, 3);
        couponRecycler.setLayoutManager(couponManager);
        GridSpacingItemDecoration couponDecoration = new GridSpacingItemDecoration(3, (int) CommonUtils.dp2px(3), false);
        couponRecycler.addItemDecoration(couponDecoration);
        couponAdapter = new PersonalScoreCouponAdapter(mContext);

        // One dialog covers both requests, and whichever callback dismisses it first closes it for
        // both: info success, info failure or coupon failure. A successful coupon load never
        // dismisses it.
        loadingDialog.show();
        getInfoData();
        getCouponData();
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("易金豆");
    }

    /**
     * Refresh reloads only the balance, hint and item list; the coupon card keeps whatever the
     * start-up request gave it.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getInfoData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    /**
     * 易金豆兑换代金券列表
     */
    private void getCouponData() {
        HashMap<String, String> params = new HashMap<>();
        YJZXHttpUtils.getData(this, "https://appapi.portal.example/api2020/activity/get_exchange_coupon", params, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                // Any result code other than "200" leaves the coupon card exactly as it was.
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    List<PaymentCouponsBean> list = JsonUtils.stringToNormalListWithData(result, "list", PaymentCouponsBean.class);
                    if (list.size() == 0) {
                        couponCard.setVisibility(View.GONE);
                    } else {
                        List<PaymentCouponsBean> fList = new ArrayList<>();
                        // Caps the display at three coupons, one row of the three-column grid. For
                        // example, five returned coupons show the first three, and two returned
                        // coupons show both.
                        if (list.size() > 3) {
                            for (int i = 0; i < 3; i++) {
                                fList.add(list.get(i));
                            }
                        } else {
                            // With three or fewer coupons the parsed list itself is handed to the
                            // adapter, not a copy.
                            fList = list;
                        }
                        couponCard.setVisibility(View.VISIBLE);
                        couponAdapter.setData(fList);
                        couponRecycler.setAdapter(couponAdapter);
                        couponAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(String result, int errorCode) {
                // Dismisses the shared dialog in case the info request has not done so yet, and
                // hides the card so a failed load shows no coupon section.
                loadingDialog.dismiss();
                couponCard.setVisibility(View.GONE);
            }
        });
    }

    private void getInfoData() {
        HashMap<String, String> params = new HashMap<>();
        YJZXHttpUtils.getData(this, "https://appapi.portal.example/api2020/personal/member_beans_center", params, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                // The dialog and the refresh animations are ended before the result code is
                // checked, so a non-200 reply still stops the loading state but leaves the
                // screen's contents unchanged.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    bean = JsonUtils.stringToBeanByData(result, GoldBeanCenterBean.class);
                    if (bean != null) {
                        tvNum.setText(bean.member_beans);//中心易金豆数
                        // The hint row appears only when check_remark is non-empty, and an empty
                        // or null remark hides it again, removing a hint left from an earlier
                        // load.
                        if (!TextUtils.isEmpty(bean.check_remark)) {
                            llHint.setVisibility(View.VISIBLE);
                            tvHint.setText(bean.check_remark);
                        } else {
                            llHint.setVisibility(View.GONE);
                        }

                        // The previous list is cleared before bean.list takes its place, and
                        // setAdapter runs on every successful load, re-attaching the same adapter.
                        dataList.clear();
                        dataList = bean.list;
                        listAdapter.setData(dataList);
                        recyclerView.setAdapter(listAdapter);
                        listAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(String result, int errorCode) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                smartRefreshLayout.finishRefresh();
                // The error text is shown as a toast, and the current balance and list stay on
                // screen.
                ToastUtil.showToast(result);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_score;
    }
}

/*
 * Shows three coupon lists as pages of one ViewPager, with a tab row of three clickable areas
 * above it. initData builds the three CouponFragment pages, attaches them through an adapter and
 * only then registers a page listener. Tab clicks and swipes both end in onPageSelected, which
 * restyles the tabs and asks the newly visible fragment to refresh if it has not loaded yet.
 * currentIndex is the shared record of the selected page, written both by the click handlers and
 * by the listener.
 */
package com.allerex.yjzx2017.controller.finance.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.community.adapter.MyFragmentPagerAdapter;
import com.allerex.yjzx2017.controller.finance.fragment.CouponFragment;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.SystemUtil;

import java.util.ArrayList;

/**
 *   描述:          优惠券页
 */
public class MyCouponActivity extends BaseActivity{
    @BindView(R.id.tv_title_light)
    TextView tvTitleLight;
    @BindView(R.id.iv_back_light)
    ImageView ivBackLight;
    @BindView(R.id.my_coupons_ll_use)
    LinearLayout llUse;
    @BindView(R.id.my_coupons_iv_use)
    ImageView ivUse;
    @BindView(R.id.my_coupons_tv_use)
    TextView tvUse;
    @BindView(R.id.my_coupons_ll_use_done)
    LinearLayout llUseDone;
    @BindView(R.id.my_coupons_iv_use_done)
    ImageView ivUseDone;
    @BindView(R.id.my_coupons_tv_use_done)
    TextView tvUseDone;
    @BindView(R.id.my_coupons_ll_overdue)
    LinearLayout llOverdue;
    @BindView(R.id.my_coupons_iv_overdue)
    ImageView ivOverdue;
    @BindView(R.id.my_coupons_tv_overdue)
    TextView tvOverdue;
    @BindView(R.id.vp_coin_library_pager)
    ViewPager vpCoinLibraryPager;
    /**
     * Index of the selected page, 0 to 2, in the same order as fragments; it starts at 0, so the
     * pager opens on useFragment.
     */
    private int currentIndex;
    private ArrayList<BaseFragment> fragments;
    /**
     * Kept as fields so onPageSelected can read isLoad and call refreshData on whichever page
     * becomes visible.
     */
    private CouponFragment useFragment, useDoneFragment, overdueFragment;

    @Override
    protected void initListener() {
        ivBackLight.setOnClickListener(view -> finish());
        llUse.setOnClickListener(new ClickProxy(view -> {
            // A click on the tab already shown does nothing. Otherwise setCurrentItem moves the
            // pager, and the onPageSelected call that follows applies the tab colors and
            // indicator.
            if (currentIndex != 0) {
                currentIndex = 0;
                vpCoinLibraryPager.setCurrentItem(currentIndex);
            }
        }));
        llUseDone.setOnClickListener(new ClickProxy(view -> {
            if (currentIndex != 1) {
                currentIndex = 1;
                vpCoinLibraryPager.setCurrentItem(currentIndex);
            }
        }));
        llOverdue.setOnClickListener(new ClickProxy(view -> {
            if (currentIndex != 2) {
                currentIndex = 2;
                vpCoinLibraryPager.setCurrentItem(currentIndex);
            }
        }));
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initData() {
        // Must run before the adapter is built, because the adapter receives the fragments list
        // created there.
        initFragments();
        MyFragmentPagerAdapter adapter =
                new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        vpCoinLibraryPager.setAdapter(adapter);
        // With exactly three pages, a limit of 3 keeps every page alive, so switching tabs does
        // not recreate fragments.
        vpCoinLibraryPager.setOffscreenPageLimit(3);//页面缓存数量
        adapter.notifyDataSetChanged();
        // The listener is registered after this call, so onPageSelected does not run for the
        // starting page and no refreshData is issued here for it.
        vpCoinLibraryPager.setCurrentItem(currentIndex);
        vpCoinLibraryPager.addOnPageChangeListener(new MyOnPageChangeListener());
    }


    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Example: swiping from page 0 to page 2 sets currentIndex to 2. It colors tvUse and
            // tvUseDone with colorSMSLight and tvOverdue with colorText, shows only ivOverdue, and
            // refreshes overdueFragment while its isLoad is still false. Any other position only
            // updates currentIndex.
            currentIndex = position;
            if (currentIndex==0) {
                tvUse.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvUseDone.setTextColor(ContextCompat.getColor(mContext,R.color.colorSMSLight));
                tvOverdue.setTextColor(ContextCompat.getColor(mContext,R.color.colorSMSLight));
                ivUse.setVisibility(View.VISIBLE);
                ivUseDone.setVisibility(View.GONE);
                ivOverdue.setVisibility(View.GONE);
                if (!useFragment.isLoad){useFragment.refreshData();}
            }else if (currentIndex==1) {
                tvUse.setTextColor(ContextCompat.getColor(mContext,R.color.colorSMSLight));
                tvUseDone.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvOverdue.setTextColor(ContextCompat.getColor(mContext,R.color.colorSMSLight));
                ivUse.setVisibility(View.GONE);
                ivUseDone.setVisibility(View.VISIBLE);
                ivOverdue.setVisibility(View.GONE);
                if (!useDoneFragment.isLoad){useDoneFragment.refreshData();}
            }else if (currentIndex==2) {
                tvUse.setTextColor(ContextCompat.getColor(mContext,R.color.colorSMSLight));
                tvUseDone.setTextColor(ContextCompat.getColor(mContext,R.color.colorSMSLight));
                tvOverdue.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                ivUse.setVisibility(View.GONE);
                ivUseDone.setVisibility(View.GONE);
                ivOverdue.setVisibility(View.VISIBLE);
                if (!overdueFragment.isLoad){overdueFragment.refreshData();}
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private void initFragments() {
        // The list is rebuilt on each call, but the null checks reuse fragments that already
        // exist, so a repeat call keeps the same instances in the same order. The first argument
        // of getInstance runs 1 to 3 for pages 0 to 2. Only the first page passes true as the
        // second argument.
        fragments = new ArrayList<>();
        if (useFragment==null) {
            useFragment = CouponFragment.getInstance(1,true);
        }
        if (useDoneFragment ==null) {
            useDoneFragment = CouponFragment.getInstance(2,false);
        }
        if (overdueFragment ==null) {
            overdueFragment = CouponFragment.getInstance(3,false);
        }
        fragments.add(useFragment);
        fragments.add(useDoneFragment);
        fragments.add(overdueFragment);
    }

    @Override
    protected void initTitle() {
        tvTitleLight.setText("我的优惠券");
    }

    /**
     * Takes no extras, so a new activity opens on its first tab.
     */
    public static void actionStart(Context context){
        context.startActivity(new Intent(context,MyCouponActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_coupon;
    }
}

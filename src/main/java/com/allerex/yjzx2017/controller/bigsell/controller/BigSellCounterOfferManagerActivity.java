/*
 * Hosts three counter-offer list pages in a ViewPager and keeps the tab underlines and a count
 * badge in step. initData registers for EventBus, creates three BigSellCounterOfferAllFragment
 * pages and sets them on the pager in the order pay, in progress, all. Tapping a tab header moves
 * the pager, and MyOnPageChangeListener moves the underline and loads a page's data the first time
 * that page is shown. BigSellSendStatusBean events with isSend 12 set the badge on the pay tab,
 * and the registration in initData is paired with unregistration in onDestroy.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.community.adapter.MyFragmentPagerAdapter;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSendStatusBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.SystemUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BigSellCounterOfferManagerActivity extends BaseActivity {

    @BindView(R.id.big_sell_counter_offer_manager_ll_pay)
    RelativeLayout llPay;
    @BindView(R.id.big_sell_counter_offer_manager_tv_pay_num)
    TextView tvPayNum;
    @BindView(R.id.big_sell_counter_offer_manager_ll_all)
    RelativeLayout llAll;
    @BindView(R.id.big_sell_counter_offer_manager_ll_ing)
    RelativeLayout llIng;
    @BindView(R.id.big_sell_counter_offer_manager_viewpager)
    ViewPager viewPager;
    @BindView(R.id.big_sell_counter_offer_manager_ll_pay_line)
    TextView tvPayLine;
    @BindView(R.id.big_sell_counter_offer_manager_ll_all_line)
    TextView tvAllLine;
    @BindView(R.id.big_sell_counter_offer_manager_ll_ing_line)
    TextView tvIngLine;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Pager index: 0 is pay, 1 is in progress, 2 is all. The tab clicks and onPageSelected both
     * write it.
     */
    public int currIndex = 0;//当前页
    /**
     * Fragment types don't match pager positions: payFragment is built with type 2 and true but
     * sits at index 0, while allFragment is built with type 0 and sits at index 2.
     */
    private BigSellCounterOfferAllFragment payFragment, allFragment, ingFragment;
    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();

    /**
     * event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BigSellSendStatusBean infoBean) {

        // Only isSend 12 is handled here, so the 9 posted by the info page leaves the badge
        // untouched. A count of 3 shows "3", while 0 or less hides the badge.
        if (infoBean.getIsSend() == 12) {
            if (infoBean.getNum() > 0) {
                tvPayNum.setVisibility(View.VISIBLE);
                tvPayNum.setText(String.valueOf(infoBean.getNum()));
            } else {
                tvPayNum.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData; without it EventBus would keep delivering events
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_sell_counter_offer_manager;
    }


    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }


    @Override
    protected void initListener() {

        //返回键
        ivBack.setOnClickListener(new ClickProxy( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));

        llAll.setOnClickListener(new ClickProxy( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the tab already shown does nothing. Otherwise the pager change triggers
                // onPageSelected, which moves the underline.
                if (currIndex != 2) {
                    currIndex = 2;
                    viewPager.setCurrentItem(2);
                }
            }
        }));

        llIng.setOnClickListener(new ClickProxy( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currIndex != 1) {
                    currIndex = 1;
                    viewPager.setCurrentItem(1);
                }
            }
        }));

        llPay.setOnClickListener(new ClickProxy( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currIndex != 0) {
                    currIndex = 0;
                    viewPager.setCurrentItem(0);
                }
            }
        }));
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);

        // Each fragment is created only if its field is still null.
        if (allFragment == null) {
            allFragment = BigSellCounterOfferAllFragment.getInstance(0,false);
        }
        if (ingFragment == null) {
            ingFragment = BigSellCounterOfferAllFragment.getInstance(1,false);
        }
        if (payFragment == null) {
            payFragment = BigSellCounterOfferAllFragment.getInstance(2, true);
        }
        // The order of this list fixes the pager positions, and it must match the indices used by
        // the click handlers and by onPageSelected.
        fragmentList.add(payFragment);
        fragmentList.add(ingFragment);
        fragmentList.add(allFragment);

        MyFragmentPagerAdapter mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);

        viewPager.setAdapter(mAdapter);
        // With a limit of 3 and only three pages, every page stays attached, so switching tabs
        // never recreates one.
        viewPager.setOffscreenPageLimit(3);
        mAdapter.notifyDataSetChanged();

        // currIndex is 0 here, so the pay page opens first. The listener is added afterwards and
        // isn't told about this first page, so the first underline comes from the layout.
        viewPager.setCurrentItem(currIndex);

        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());

    }

    /**
     * 顶部栏
     */
    @Override
    protected void initTitle() {
        tvTitle.setText("我的还价");
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            // Swipes also reach this method, so currIndex stays right whether the page changed by
            // tab or by swipe.
            currIndex = position;

            if (currIndex == 0) {

                tvAllLine.setVisibility(View.INVISIBLE);
                tvIngLine.setVisibility(View.INVISIBLE);
                tvPayLine.setVisibility(View.VISIBLE);

                // refreshData runs only while the fragment's isLoad is false, so a page whose
                // isLoad is already true is not refreshed again on return.
                if (!payFragment.isLoad) {
                    payFragment.refreshData();
                }

            } else if (currIndex == 1) {

                tvAllLine.setVisibility(View.INVISIBLE);
                tvIngLine.setVisibility(View.VISIBLE);
                tvPayLine.setVisibility(View.INVISIBLE);

                if (!ingFragment.isLoad) {
                    ingFragment.refreshData();
                }
            } else if (currIndex == 2) {

                tvAllLine.setVisibility(View.VISIBLE);
                tvIngLine.setVisibility(View.INVISIBLE);
                tvPayLine.setVisibility(View.INVISIBLE);

                if (!allFragment.isLoad) {
                    allFragment.refreshData();
                }

            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}

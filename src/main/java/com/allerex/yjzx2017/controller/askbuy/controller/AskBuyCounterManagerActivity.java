/*
 * Hosts two pages in a ViewPager: AskBuyCounterIngFragment at index 0 and AskBuyCounterAllFragment
 * at index 1. Two tab headers switch between them. A tab click sets currIndex and the page; the
 * page-change listener then restyles the tabs and asks the selected fragment to load if its isLoad
 * flag is still false. The activity also listens on EventBus for isSend 1 events and shows their
 * count as a badge on the first tab.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.community.adapter.MyFragmentPagerAdapter;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyStatusBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.SystemUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AskBuyCounterManagerActivity extends BaseActivity {

    @BindView(R.id.common_back)
    ImageView ivBack;
    @BindView(R.id.common_title)
    TextView tvTitle;
    @BindView(R.id.ask_buy_manager_rel_ing)
    RelativeLayout relIng;
    @BindView(R.id.ask_buy_manager_tv_ing)
    TextView tvIng;
    @BindView(R.id.ask_buy_manager_tv_ing_line)
    TextView tvIngLine;
    @BindView(R.id.ask_buy_manager_tv_ing_num)
    TextView tvIngNum;
    @BindView(R.id.ask_buy_manager_rel_all)
    RelativeLayout relAll;
    @BindView(R.id.ask_buy_manager_tv_all)
    TextView tvAll;
    @BindView(R.id.ask_buy_manager_tv_all_line)
    TextView tvAllLine;
    @BindView(R.id.ask_buy_manager_viewpager)
    ViewPager viewPager;

    private AskBuyCounterIngFragment ingFragment;
    private AskBuyCounterAllFragment allFragment;
    public int currIndex = 0;
    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();

    /**
     * Only isSend 1 is handled. A count above zero is shown as text on the badge; zero or less
     * hides the badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(AskBuyStatusBean intent) {
        if (intent.getIsSend() == 1){
            if (intent.getNum()>0){
                tvIngNum.setVisibility(View.VISIBLE);
                tvIngNum.setText(String.valueOf(intent.getNum()));
            }else {
                tvIngNum.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, pairing with the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initStatusBar() {
        // 修改状态栏字体颜色为黑色
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
        // Tapping the tab already shown does nothing. Otherwise setCurrentItem starts
        // onPageSelected, which sets currIndex again and restyles both tabs.
        relIng.setOnClickListener(new ClickProxy(view -> {
            if (currIndex != 0){
                currIndex = 0;
                viewPager.setCurrentItem(currIndex);
            }
        }));
        relAll.setOnClickListener(new ClickProxy(view -> {
            if (currIndex != 1){
                currIndex = 1;
                viewPager.setCurrentItem(currIndex);
            }
        }));
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);

        // The null checks keep existing fragments if initData runs again on this instance.
        if (ingFragment == null){
            ingFragment = AskBuyCounterIngFragment.getInstance();
        }
        if (allFragment == null){
            allFragment = AskBuyCounterAllFragment.getInstance();
        }

        fragmentList.add(ingFragment);
        fragmentList.add(allFragment);
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // With an offscreen limit of 2, both pages stay alive when the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        adapter.notifyDataSetChanged();

        viewPager.setCurrentItem(currIndex);
        // The listener is added after setCurrentItem, so page 0's first load comes from the
        // fragment's own initData, not from onPageSelected.
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("我的求购还价");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ask_buy_counter_manage;
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {

            currIndex = arg0;
            if (currIndex == 0) {
                tvIngLine.setVisibility(View.VISIBLE);
                tvAllLine.setVisibility(View.INVISIBLE);
                tvIng.setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color));
                tvAll.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));

                // isLoad stays false until refreshData runs while the fragment is attached, so
                // this loads each page at most once.
                if (!ingFragment.isLoad){
                    ingFragment.refreshData();
                }
            } else if (currIndex == 1) {
                tvIng.setTextColor(ContextCompat.getColor(mContext,  R.color.colorText));
                tvAll.setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color));
                tvIngLine.setVisibility(View.INVISIBLE);
                tvAllLine.setVisibility(View.VISIBLE);

                if (!allFragment.isLoad){
                    allFragment.refreshData();
                }
            }
        }
    }
}

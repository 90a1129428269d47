/*
 * Hosts three fragment tabs (ready, in progress, done) in a ViewPager with a custom tab strip. A
 * tap on a tab or a swipe changes the pager page, and MyOnPageChangeListener then records
 * currIndex, toggles each tab's underline and selected/plain labels, and asks that tab's fragment
 * for its first load if it has not loaded yet. An EventBus event and changeIndex can both jump to
 * the in-progress tab. EventBus registration happens in initData and is undone in onDestroy.
 */
package com.allerex.yjzx2017.controller.user.controller;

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
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyStatusBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.Util;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YGCMainActivity extends BaseActivity {

    @BindView(R.id.main_iv_back)
    ImageView ivBack;
    @BindView(R.id.main_tv_title)
    TextView tvTitle;
    @BindView(R.id.main_iv_service)
    ImageView ivCustomerService;

    @BindView(R.id.ygc_main_viewpager)
    ViewPager viewPager;

    @BindView(R.id.ygc_main_rel_ready)
    RelativeLayout relReady;
    @BindView(R.id.ygc_main_rel_ing)
    RelativeLayout relIng;
    @BindView(R.id.ygc_main_rel_done)
    RelativeLayout relDone;

    @BindView(R.id.ygc_main_tv_ready_check)
    TextView tvReadyCheck;
    @BindView(R.id.ygc_main_tv_ready)
    TextView tvReady;

    @BindView(R.id.ygc_main_tv_ready_line)
    TextView tvReadyLine;
    @BindView(R.id.ygc_main_tv_ing_line)
    TextView tvIngLine;
    @BindView(R.id.ygc_main_tv_done_line)
    TextView tvDoneLine;

    @BindView(R.id.ygc_main_tv_ing_check)
    TextView tvIngCheck;
    @BindView(R.id.ygc_main_tv_ing)
    TextView tvIng;

    @BindView(R.id.ygc_main_tv_done_check)
    TextView tvDoneCheck;
    @BindView(R.id.ygc_main_tv_done)
    TextView tvDone;

    /**
     * Index of the selected tab (0 ready, 1 in progress, 2 done); it matches the order of
     * fragmentList.
     */
    public int currIndex = 0;

    private YGCReadyFragment readySendFragment;
    private YGCIngFragment pickFragment;
    private YGCDoneFragment sendFragment;

    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();

    /**
     * An AskBuyStatusBean with isSend 2 moves to the in-progress tab; onPageSelected then updates
     * the strip and loads that tab if needed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(AskBuyStatusBean bean) {
        if (bean.getIsSend() == 2) {
            currIndex = 1;
            viewPager.setCurrentItem(currIndex);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {

        ivBack.setOnClickListener(new ClickProxy(view -> finish()));

        ivCustomerService.setOnClickListener(new ClickProxy(view -> {
            Util.openCustomerService(mContext);
        }));

        relReady.setOnClickListener(new ClickProxy(view -> {
            // Skips a redundant setCurrentItem when the tab is already selected; onPageSelected
            // sets currIndex again anyway.
            if (currIndex != 0) {
                currIndex = 0;
                viewPager.setCurrentItem(0);
            }
        }));

        relDone.setOnClickListener(new ClickProxy(view -> {
            if (currIndex != 2) {
                currIndex = 2;
                viewPager.setCurrentItem(2);
            }
        }));

        relIng.setOnClickListener(new ClickProxy(view -> {
            if (currIndex != 1) {
                currIndex = 1;
                viewPager.setCurrentItem(1);
            }
        }));

    }

    @Override
    protected void initData() {

        EventBus.getDefault().register(this);

        ivCustomerService.setImageResource(R.mipmap.icon_big_sell_customer_service);
        ivCustomerService.setVisibility(View.VISIBLE);

        // The null checks keep fragments created earlier, but fragmentList is still appended to on
        // each call, so initData is expected to run once.
        if (readySendFragment == null) {
            readySendFragment = YGCReadyFragment.getInstance();
        }

        if (pickFragment == null) {
            pickFragment = YGCIngFragment.getInstance();
        }

        if (sendFragment == null) {
            sendFragment = YGCDoneFragment.getInstance();
        }

        // The order added here defines the page indices that currIndex and onPageSelected rely on.
        fragmentList.add(readySendFragment);
        fragmentList.add(pickFragment);
        fragmentList.add(sendFragment);

        MyFragmentPagerAdapter mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(mAdapter);
        // A limit of 3 keeps all three fragments attached, so their isLoad flags and loaded lists
        // survive tab switches.
        viewPager.setOffscreenPageLimit(3);
        mAdapter.notifyDataSetChanged();

        // The listener is added after this call, so this first selection does not go through
        // onPageSelected and triggers no tab load by itself.
        viewPager.setCurrentItem(currIndex);

        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * Same effect as tapping the in-progress tab.
     */
    public void changeIndex() {
        currIndex = 1;
        viewPager.setCurrentItem(1);
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int cIndex) {
            // For each index, only that tab's underline and checked label are shown and the other
            // tabs show their plain labels; then that tab's fragment gets refreshData if its
            // isLoad flag is still false.
            currIndex = cIndex;

            if (currIndex == 0) {
                tvReadyLine.setVisibility(View.VISIBLE);
                tvDoneLine.setVisibility(View.INVISIBLE);
                tvIngLine.setVisibility(View.INVISIBLE);

                tvReadyCheck.setVisibility(View.VISIBLE);
                tvReady.setVisibility(View.GONE);
                tvDoneCheck.setVisibility(View.GONE);
                tvDone.setVisibility(View.VISIBLE);
                tvIngCheck.setVisibility(View.GONE);
                tvIng.setVisibility(View.VISIBLE);

                // isLoad becomes true inside refreshData, so each tab fetches only on its first
                // selection; later updates come from pull-to-refresh or events.
                if (!readySendFragment.isLoad) {
                    readySendFragment.refreshData();
                }

            } else if (currIndex == 1) {

                tvReadyLine.setVisibility(View.INVISIBLE);
                tvDoneLine.setVisibility(View.INVISIBLE);
                tvIngLine.setVisibility(View.VISIBLE);

                tvReadyCheck.setVisibility(View.GONE);
                tvReady.setVisibility(View.VISIBLE);
                tvDoneCheck.setVisibility(View.GONE);
                tvDone.setVisibility(View.VISIBLE);
                tvIngCheck.setVisibility(View.VISIBLE);
                tvIng.setVisibility(View.GONE);

                if (!pickFragment.isLoad) {
                    pickFragment.refreshData();
                }

            } else if (currIndex == 2) {

                tvReadyLine.setVisibility(View.INVISIBLE);
                tvDoneLine.setVisibility(View.VISIBLE);
                tvIngLine.setVisibility(View.INVISIBLE);

                tvReadyCheck.setVisibility(View.GONE);
                tvReady.setVisibility(View.VISIBLE);
                tvDoneCheck.setVisibility(View.VISIBLE);
                tvDone.setVisibility(View.GONE);
                tvIngCheck.setVisibility(View.GONE);
                tvIng.setVisibility(View.VISIBLE);

                if (!sendFragment.isLoad) {
                    sendFragment.refreshData();
                }

            }

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    @Override
    protected void initTitle() {
        // Screen title shown in the shared top bar.
        tvTitle.setText("YCG交易评鉴");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ygc_main;
    }
}

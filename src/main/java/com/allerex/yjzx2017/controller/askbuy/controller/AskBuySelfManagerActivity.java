/*
 * Hosts the user's ask-buy lists as two ViewPager pages: an in-progress fragment at index 0 and a
 * history fragment at index 1. Tab headers and swipes both change the page. currIndex tracks the
 * selected page. onPageSelected swaps the header views and, if the shown fragment has not loaded
 * yet (isLoad false), tells it to refresh. The add icon opens AskBuyAddActivity.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.community.adapter.MyFragmentPagerAdapter;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.SystemUtil;

import java.util.ArrayList;

/**
 * 我的求购
 */
public class AskBuySelfManagerActivity extends BaseActivity {
    @BindView(R.id.ic_title_tv_title)
    TextView tvTitle;
    @BindView(R.id.ic_title_iv_back)
    ImageView ivBack;
    @BindView(R.id.ic_title_iv_add)
    ImageView ivAdd;
    @BindView(R.id.ask_buy_self_manager_rel_ing)
    LinearLayout relIng;
    @BindView(R.id.ask_buy_self_manager_tv_ing)
    TextView tvIng;
    @BindView(R.id.ask_buy_self_manager_tv_ing_check)
    TextView tvIngCheck;
    @BindView(R.id.ask_buy_self_manager_tv_ing_line)
    TextView tvIngLine;
    @BindView(R.id.ask_buy_self_manager_rel_history)
    LinearLayout relHistory;
    @BindView(R.id.ask_buy_self_manager_tv_history)
    TextView tvHistory;
    @BindView(R.id.ask_buy_self_manager_tv_history_check)
    TextView tvHistoryCheck;
    @BindView(R.id.ask_buy_self_manager_tv_history_line)
    TextView tvHistoryLine;
    @BindView(R.id.ask_buy_self_manager_viewpager)
    ViewPager viewPager;
    private AskBuySelfManagerIngFragment ingFragment;
    private AskBuySelfManagerHistoryFragment historyFragment;
    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();
    /**
     * 0 is the in-progress page and 1 is the history page, matching the order of fragmentList.
     */
    public int currIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ask_buy_self_manager;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
        // 提交求购
        ivAdd.setOnClickListener(new ClickProxy(v -> {
            Intent intent = new Intent(mContext, AskBuyAddActivity.class);
            mContext.startActivity(intent);
        }));
        relIng.setOnClickListener(new ClickProxy(v -> {
            // Skips a redundant page change; onPageSelected then updates currIndex and the headers
            // again.
            if (currIndex != 0) {
                currIndex = 0;
                viewPager.setCurrentItem(currIndex);
            }
        }));
        relHistory.setOnClickListener(new ClickProxy(v -> {
            if (currIndex != 1) {
                currIndex = 1;
                viewPager.setCurrentItem(currIndex);
            }
        }));
    }

    @Override
    protected void initData() {
        ivAdd.setImageResource(R.mipmap.icon_ask_buy_add);
        ivAdd.setVisibility(View.VISIBLE);
        if (ingFragment == null) {
            ingFragment = AskBuySelfManagerIngFragment.getInstance();
        }
        if (historyFragment == null) {
            historyFragment = AskBuySelfManagerHistoryFragment.getInstance();
        }
        // This add order fixes the page indexes that currIndex and onPageSelected rely on.
        fragmentList.add(ingFragment);
        fragmentList.add(historyFragment);
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // A limit of 3 is above the two pages, so both fragments stay alive while the user swipes
        // between them.
        viewPager.setOffscreenPageLimit(3);
        adapter.notifyDataSetChanged();
        // The page listener is added only after this call, so onPageSelected does not run for the
        // starting page; the headers keep their layout state until the first selection.
        viewPager.setCurrentItem(currIndex);
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("我的求购");
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageSelected(int arg0) {
            currIndex = arg0;

            // The selected tab shows its checked text and underline and hides its plain text; the
            // other tab does the reverse, with its underline set to INVISIBLE so it still takes up
            // space.
            if (currIndex == 0) {
                tvIngCheck.setVisibility(View.VISIBLE);
                tvIng.setVisibility(View.GONE);
                tvIngLine.setVisibility(View.VISIBLE);
                tvHistory.setVisibility(View.VISIBLE);
                tvHistoryCheck.setVisibility(View.GONE);
                tvHistoryLine.setVisibility(View.INVISIBLE);
                // Refreshes only a fragment that has not loaded yet, so returning to a loaded page
                // does not fetch it again.
                if (!ingFragment.isLoad) {
                    ingFragment.refreshData();
                }
            } else if (currIndex == 1) {
                tvIngCheck.setVisibility(View.GONE);
                tvIng.setVisibility(View.VISIBLE);
                tvIngLine.setVisibility(View.INVISIBLE);
                tvHistory.setVisibility(View.GONE);
                tvHistoryCheck.setVisibility(View.VISIBLE);
                tvHistoryLine.setVisibility(View.VISIBLE);
                if (!historyFragment.isLoad) {
                    historyFragment.refreshData();
                }
            }
        }
    }


    public void refreshNum(int num0) {

    }


}

/*
 * Shows two pages of AuctionSelfBuyUndoFragment, built with indices 0 and 1, in a ViewPager. Two
 * header tabs switch between the pages, and the right-hand title text opens a web page. currIndex
 * holds the selected page: tab clicks set it and move the pager, and the page-change listener sets
 * it again, recolours both tab labels and asks the newly selected fragment to refresh while its
 * isLoad flag is false. showData fills the summary text views from an AuctionSelfRuleBean.SelfRule
 * and is public, so it can be called from outside this class.
 */
package com.allerex.yjzx2017.controller.activity.auction;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.AuctionSelfRuleBean;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.community.adapter.MyFragmentPagerAdapter;
import com.allerex.yjzx2017.controller.activity.webview.WebViewSearchActivity;
import com.allerex.yjzx2017.controller.fragment.AuctionSelfBuyUndoFragment;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.SystemUtil;

import java.util.ArrayList;

public class AuctionSelfBuyActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.auction_self_buy_tv_stage)
    TextView tvStage;
    @BindView(R.id.auction_self_buy_tv_count)
    TextView tvCount;
    @BindView(R.id.auction_self_buy_tv_next_count)
    TextView tvNextCount;
    @BindView(R.id.auction_self_buy_tv_money)
    TextView tvMoney;
    @BindView(R.id.auction_self_buy_tv_deduction_money)
    TextView tvDeductionMoney;
    @BindView(R.id.auction_self_buy_tv_can_deduction_money)
    TextView tvCanDeductionMoney;

    @BindView(R.id.auction_self_buy_rel_undo)
    RelativeLayout relUndo;
    @BindView(R.id.auction_self_buy_tv_undo)
    TextView tvUndo;
    @BindView(R.id.auction_self_buy_rel_done)
    RelativeLayout relDone;
    @BindView(R.id.auction_self_buy_tv_done)
    TextView tvDone;
    @BindView(R.id.auction_self_buy_viewpager)
    ViewPager viewPager;

    /**
     * Index of the selected page, 0 for the first fragment and 1 for the second; both the tab
     * click handlers and the page-change listener write it.
     */
    public int currIndex = 0; //当前页卡编号
    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();

    private AuctionSelfBuyUndoFragment undoFragment, doneFragment;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy((View v) -> finish()));
        relUndo.setOnClickListener(new ClickProxy((View v) -> {
            // The guard skips setCurrentItem when the page is already shown, so tapping the active
            // tab does nothing.
            if (currIndex != 0) {
                currIndex = 0;
                viewPager.setCurrentItem(currIndex);
            }
        }));
        relDone.setOnClickListener(new ClickProxy((View v) -> {
            if (currIndex != 1) {
                currIndex = 1;
                viewPager.setCurrentItem(currIndex);
            }
        }));
        tvRight.setOnClickListener(new ClickProxy((View v) -> {
            WebViewSearchActivity.actionStart(mContext, "https://www.shop.example/Mobile/singlepage/type/8", "");
        }));

    }

    @Override
    protected void initData() {
        // The null checks reuse fragments that already exist and only create them when absent.
        if (undoFragment == null) {
            undoFragment = AuctionSelfBuyUndoFragment.getInstance(0, true);
        }
        if (doneFragment == null) {
            doneFragment = AuctionSelfBuyUndoFragment.getInstance(1, false);
        }
        fragmentList.add(undoFragment);
        fragmentList.add(doneFragment);
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(myFragmentPagerAdapter);
        // A limit of 2 keeps both pages alive off screen, so swiping does not destroy and rebuild
        // either fragment.
        viewPager.setOffscreenPageLimit(2);
        myFragmentPagerAdapter.notifyDataSetChanged();
        // The listener is attached only after this call, so selecting the starting page here does
        // not trigger the refresh in onPageSelected.
        viewPager.setCurrentItem(currIndex);

        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());

    }

    public void showData(AuctionSelfRuleBean.SelfRule data) {
        tvStage.setText(data.ladder_info);
        // The count is turned into text first; TextView.setText(int) would treat a bare int as a
        // string resource id.
        tvCount.setText(String.valueOf(data.buy_back_count));
        tvNextCount.setText(String.valueOf(data.to_next_count));
        // Each amount gets a fullwidth yuan sign prefix, e.g. a fallback_amount of 12.5 shows as
        // "￥12.5"; a null reference would show as "￥null".
        tvMoney.setText("\uffe5" + data.fallback_amount);
        tvDeductionMoney.setText("\uffe5" + data.buy_back_amount);
        tvCanDeductionMoney.setText("\uffe5" + data.can_offset_amount);

    }

    @Override
    protected void initTitle() {
        tvTitle.setText("自拍回费用明细");
        tvRight.setText("收费规则");
        tvRight.setTextColor(ContextCompat.getColor(mContext,R.color.home_auction_week_color));
        tvRight.setVisibility(View.VISIBLE);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_acution_self_buy;
    }


    /**
     * Runs on every page change, whether it comes from a swipe or from setCurrentItem in the tab
     * handlers.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            currIndex = position;
            if (currIndex == 0) {
                tvUndo.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvDone.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                // Refreshes only while isLoad is false, so switching back and forth between tabs
                // reloads a page only until it has loaded once.
                if (!undoFragment.isLoad) undoFragment.refreshData();
            } else if (currIndex == 1) {
                tvUndo.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                tvDone.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                if (!doneFragment.isLoad) doneFragment.refreshData();
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

    }
}

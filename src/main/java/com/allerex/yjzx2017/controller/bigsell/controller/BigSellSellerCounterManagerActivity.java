/*
 * Builds two BigSellSellerCounterFragment pages for the goods id in a ViewPager and keeps
 * currIndex and the tab underlines in step with the shown page. Only the waiting page loads at
 * once; the other loads the first time it is selected, as decided by its isLoad flag. Tab clicks
 * and swipes both end in onPageSelected, and the waiting page sends its response total back
 * through setConfirmNum.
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
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.SystemUtil;

import java.util.ArrayList;

/**
 * Seller side of the counter offers on one of the seller's goods (extra "id", the
 * product_goods_id): page 0 lists all offers, page 1 the offers waiting for the seller, whose
 * count shows as a badge on its tab. Opens on page 1, since callers send the seller here to
 * handle offers.
 */
public class BigSellSellerCounterManagerActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.big_sell_seller_counter_manager_ll_all)
    RelativeLayout llAll;
    @BindView(R.id.big_sell_seller_counter_manager_ll_all_line)
    TextView tvAllLine;
    @BindView(R.id.big_sell_seller_counter_manager_ll_confirm)
    RelativeLayout llConfirm;
    @BindView(R.id.big_sell_seller_counter_manager_ll_confirm_line)
    TextView tvConfirmLine;
    @BindView(R.id.big_sell_seller_counter_manager_ll_confirm_num)
    TextView tvConfirmNum;
    @BindView(R.id.big_sell_seller_counter_manager_viewpager)
    ViewPager viewPager;

    /**
     * Index of the shown page, 1 at start; the tab handlers compare against it to ignore a click
     * on the tab already shown.
     */
    public int currIndex = 1;
    private BigSellSellerCounterFragment allFragment, confirmFragment;
    private final ArrayList<BaseFragment> fragmentList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_sell_seller_counter_manager;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("还价管理");
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
        llAll.setOnClickListener(new ClickProxy(v -> {
            if (currIndex != 0) {
                currIndex = 0;
                viewPager.setCurrentItem(0);
            }
        }));
        llConfirm.setOnClickListener(new ClickProxy(v -> {
            if (currIndex != 1) {
                currIndex = 1;
                viewPager.setCurrentItem(1);
            }
        }));
    }

    @Override
    protected void initData() {
        String goodsId = getIntent().getStringExtra("id");
        allFragment = BigSellSellerCounterFragment.getInstance(0, goodsId, false);
        // Only the waiting page is created with isLoad true, so it loads in its own initData; the
        // all page loads on its first selection.
        confirmFragment = BigSellSellerCounterFragment.getInstance(1, goodsId, true);
        fragmentList.add(allFragment);
        fragmentList.add(confirmFragment);

        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps both pages alive, so each keeps its rows and isLoad flag across
        // switches.
        viewPager.setOffscreenPageLimit(2);
        adapter.notifyDataSetChanged();
        // The page is set before the listener is added, so this first selection does not pass
        // through onPageSelected.
        viewPager.setCurrentItem(currIndex);
        showLine();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currIndex = position;
                showLine();
                BigSellSellerCounterFragment fragment = position == 0 ? allFragment : confirmFragment;
                // refreshData sets isLoad, so this load happens at most once per page.
                if (!fragment.isLoad) {
                    fragment.refreshData();
                }
            }
        });
    }

    private void showLine() {
        tvAllLine.setVisibility(currIndex == 0 ? View.VISIBLE : View.INVISIBLE);
        tvConfirmLine.setVisibility(currIndex == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Badge of the "to confirm" tab; above 99 it shows "99+", 0 hides it.
     */
    public void setConfirmNum(int num) {
        // Example: 120 shows "99+" and 5 shows "5"; a negative value hides the badge, just as 0
        // does.
        if (num > 0) {
            tvConfirmNum.setVisibility(View.VISIBLE);
            tvConfirmNum.setText(num > 99 ? "99+" : String.valueOf(num));
        } else {
            tvConfirmNum.setVisibility(View.GONE);
        }
    }
}

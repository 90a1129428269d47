/*
 * Runs a three-page screen whose pages are an auction, a big-sell and a baike fragment, switched
 * either by tapping the three tab rows or through the ViewPager. The public currIndex is the
 * shared cursor: initData seeds it from the "index" intent extra, tab clicks and onPageSelected
 * update it, and the tvManager handler reads it to choose which page's manage flag to toggle. Tab
 * styling (bold text and a visible underline card for the current tab) is applied by initData for
 * the starting page and by onPageSelected after that. refreshNum writes per-page counts into the
 * tab labels.
 */
package com.allerex.yjzx2017.controller.focus.activity;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.community.adapter.MyFragmentPagerAdapter;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.view.NoScrollViewPager;

import java.util.ArrayList;

public class MyFocusActivity extends BaseActivity {


    @BindView(R.id.my_focus_tv_viewpager)
    NoScrollViewPager viewPager;
    @BindView(R.id.my_focus_ll_auction)
    LinearLayout llAuction;
    @BindView(R.id.my_focus_tv_auction)
    TextView tvAuction;
    @BindView(R.id.my_focus_ll_big_sell)
    LinearLayout llBigSell;
    @BindView(R.id.my_focus_tv_big_sell)
    TextView tvBigSell;
    @BindView(R.id.my_focus_tv_auction_line)
    CardView tvAuctionLine;
    @BindView(R.id.my_focus_tv_big_sell_line)
    CardView tvBigSellLine;
    @BindView(R.id.my_focus_ll_baike)
    LinearLayout llBaike;
    @BindView(R.id.my_focus_tv_baike)
    TextView tvBaike;
    @BindView(R.id.my_focus_tv_baike_line)
    CardView tvBaikeLine;
    @BindView(R.id.tv_manager)
    TextView tvManager;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Index of the shown page, 0 to 2, matching the order fragments are added to fragmentList; the
     * tvManager handler relies on it, so every page change must update it.
     */
    public int currIndex = 0;// 当前页面的编号
    /**
     * Backing list for the pager adapter; its order (auction, big sell, baike) fixes which page
     * number each fragment gets.
     */
    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();
    private MyFocusAuctionFragment auctionFragment;
    private MyFocusBigSellFragment bigSellFragment;
    private MyFocusBaikeFragment baikeFragment;
    /**
     * One manage flag per page, so toggling on one page leaves the other pages' state untouched;
     * onPageSelected reads the matching flag to restore the manager label.
     */
    private boolean isAuctionManage;
    private boolean isSellManage;
    private boolean isBaikeManage;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
        // A tab moves the pager only when a different page is tapped; setCurrentItem then fires
        // onPageSelected, which restyles the tabs and refreshes the label.
        llAuction.setOnClickListener(new ClickProxy(view -> {
            if (currIndex != 0) {
                currIndex = 0;
                viewPager.setCurrentItem(0);
            }
        }));

        llBigSell.setOnClickListener(new ClickProxy(view -> {
            if (currIndex != 1) {
                currIndex = 1;
                viewPager.setCurrentItem(1);
            }
        }));

        llBaike.setOnClickListener(new ClickProxy(view -> {
            if (currIndex != 2) {
                currIndex = 2;
                viewPager.setCurrentItem(2);
            }
        }));

        // Toggles the flag of the current page only, e.g. on page 1 with isSellManage false a tap
        // sets it true, shows 完成 and calls bigSellFragment.checkManage(true); a second tap goes
        // back to 管理 and false. If currIndex is outside 0 to 2, no branch matches and the tap does
        // nothing.
        tvManager.setOnClickListener(new ClickProxy(view -> {
            if (currIndex == 0) {
                if (isAuctionManage) {
                    isAuctionManage = false;
                    tvManager.setText("管理");
                } else {
                    isAuctionManage = true;
                    tvManager.setText("完成");
                }
                auctionFragment.checkManage(isAuctionManage);
            } else if (currIndex == 1) {
                if (isSellManage) {
                    isSellManage = false;
                    tvManager.setText("管理");
                } else {
                    isSellManage = true;
                    tvManager.setText("完成");
                }
                bigSellFragment.checkManage(isSellManage);
            } else if (currIndex == 2) {
                if (isBaikeManage) {
                    isBaikeManage = false;
                    tvManager.setText("管理");
                } else {
                    isBaikeManage = true;
                    tvManager.setText("完成");
                }
                baikeFragment.checkManage(isBaikeManage);
            }
        }));

    }

    @Override
    protected void initData() {
        // Starting page comes from the "index" extra, defaulting to 0; a value outside 0 to 2
        // matches none of the branches below, so no tab is highlighted.
        currIndex = getIntent().getIntExtra("index", 0);
        // The current tab gets bold text and a visible underline card; the other two get a null
        // typeface and INVISIBLE lines, which still keep their space in the layout.
        if (currIndex == 0) {
            tvAuction.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
            tvBigSell.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
            tvBaike.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
            tvAuction.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvBigSell.setTypeface(null);
            tvBaike.setTypeface(null);
            tvAuctionLine.setVisibility(View.VISIBLE);
            tvBigSellLine.setVisibility(View.INVISIBLE);
            tvBaikeLine.setVisibility(View.INVISIBLE);
        } else if (currIndex == 1) {
            tvAuction.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
            tvBigSell.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
            tvBaike.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
            tvAuction.setTypeface(null);
            tvBigSell.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvBaike.setTypeface(null);
            tvAuctionLine.setVisibility(View.INVISIBLE);
            tvBigSellLine.setVisibility(View.VISIBLE);
            tvBaikeLine.setVisibility(View.INVISIBLE);
        } else if (currIndex == 2) {
            tvAuction.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
            tvBigSell.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
            tvBaike.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
            tvAuction.setTypeface(null);
            tvBigSell.setTypeface(null);
            tvBaike.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvAuctionLine.setVisibility(View.INVISIBLE);
            tvBigSellLine.setVisibility(View.INVISIBLE);
            tvBaikeLine.setVisibility(View.VISIBLE);
        }

        // Only the fragment for the starting page gets true as its first getInstance argument; the
        // null checks keep a fragment that already exists.
        if (auctionFragment == null) {
            if (currIndex == 0) {
                auctionFragment = MyFocusAuctionFragment.getInstance(true, 0);
            } else {
                auctionFragment = MyFocusAuctionFragment.getInstance(false, 0);
            }
        }

        if (bigSellFragment == null) {
            if (currIndex == 1) {
                bigSellFragment = MyFocusBigSellFragment.getInstance(true, 0);
            } else {
                bigSellFragment = MyFocusBigSellFragment.getInstance(false, 0);
            }
        }

        if (baikeFragment == null) {
            if (currIndex == 2) {
                baikeFragment = MyFocusBaikeFragment.getInstance(true);
            } else {
                baikeFragment = MyFocusBaikeFragment.getInstance(false);
            }
        }
        fragmentList.add(auctionFragment);
        fragmentList.add(bigSellFragment);
        fragmentList.add(baikeFragment);
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // A limit of 3 covers every other page from any of the three, so all page fragments stay
        // alive when off screen.
        viewPager.setOffscreenPageLimit(3);
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(currIndex);
        // Registered after the initial setCurrentItem, so onPageSelected does not run for the
        // starting page; that is why initData styles the tabs itself.
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * The layout must contain every id bound to the fields above.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_focus;
    }

    /**
     * 解析viewPager滑动的事件
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Runs on each later page change, from a tab click or the pager itself. It records the new
         * index and restyles the tabs. It calls refreshData on the newly shown fragment only while
         * that fragment's isLoad is false. It then sets the manager label from that page's own
         * flag, e.g. moving to page 2 with isBaikeManage true shows 完成.
         */
        @Override
        public void onPageSelected(int position) {
            currIndex = position;
            if (currIndex == 0) {
                tvAuction.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvBigSell.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvBaike.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvAuction.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvBigSell.setTypeface(null);
                tvBaike.setTypeface(null);
                tvAuctionLine.setVisibility(View.VISIBLE);
                tvBigSellLine.setVisibility(View.INVISIBLE);
                tvBaikeLine.setVisibility(View.INVISIBLE);
                if (!auctionFragment.isLoad) {
                    auctionFragment.refreshData();
                }

                if (!isAuctionManage) {
                    tvManager.setText("管理");
                } else {
                    tvManager.setText("完成");
                }
            } else if (currIndex == 1) {
                tvAuction.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvBigSell.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvBaike.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvAuction.setTypeface(null);
                tvBigSell.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvBaike.setTypeface(null);
                tvAuctionLine.setVisibility(View.INVISIBLE);
                tvBigSellLine.setVisibility(View.VISIBLE);
                tvBaikeLine.setVisibility(View.INVISIBLE);
                if (!bigSellFragment.isLoad) {
                    bigSellFragment.refreshData();
                }

                if (!isSellManage) {
                    tvManager.setText("管理");
                } else {
                    tvManager.setText("完成");
                }
            } else if (currIndex == 2) {
                tvAuction.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvBigSell.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvBaike.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvAuction.setTypeface(null);
                tvBigSell.setTypeface(null);
                tvBaike.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvAuctionLine.setVisibility(View.INVISIBLE);
                tvBigSellLine.setVisibility(View.INVISIBLE);
                tvBaikeLine.setVisibility(View.VISIBLE);
                if (!baikeFragment.isLoad) {
                    baikeFragment.refreshData();
                }

                if (!isBaikeManage) {
                    tvManager.setText("管理");
                } else {
                    tvManager.setText("完成");
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Rewrites the three tab labels with counts, e.g. refreshNum(3, 0, 12) gives 拍卖(3), 大卖场(0) and
     * 百科(12); the numbers are shown exactly as passed.
     */
    public void refreshNum(int auctionCount, int sellCount, int baikeCount) {
        tvAuction.setText("拍卖(" + auctionCount + ")");
        tvBigSell.setText("大卖场(" + sellCount + ")");
        tvBaike.setText("百科(" + baikeCount + ")");
    }

}

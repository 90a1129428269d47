/*
 * Hosts the user's auction screen: three list fragments (ongoing, done, not received) sit in a
 * ViewPager, and three tab headers above it switch pages. Tab clicks and swipes both end in
 * MyOnPageChangeListener.onPageSelected, which records currIndex, restyles the tabs and
 * underlines, and asks the selected fragment to load if it has not loaded yet. Only the ongoing
 * fragment is created with its load flag true, so it fetches data as soon as it initializes and
 * the other two wait until they are first shown. currIndex is the shared state between the click
 * handlers and the listener.
 */
package com.allerex.yjzx2017.controller.myauction.controller;

import android.graphics.Typeface;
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
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.SystemUtil;

import java.util.ArrayList;

/**
 * 我的拍卖页面
 */
public class MyAuctionActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.my_auction_rel_ing)
    RelativeLayout relIng;
    @BindView(R.id.my_auction_tv_ing)
    TextView tvIng;
    @BindView(R.id.my_auction_tv_ing_line)
    TextView tvIngLine;
    @BindView(R.id.my_auction_rel_done)
    RelativeLayout relDone;
    @BindView(R.id.my_auction_tv_done)
    TextView tvDone;
    @BindView(R.id.my_auction_tv_done_line)
    TextView tvDoneLine;
    @BindView(R.id.my_auction_rel_not_get)
    RelativeLayout relNotGet;
    @BindView(R.id.my_auction_tv_not_get)
    TextView tvNotGet;
    @BindView(R.id.my_auction_tv_not_get_line)
    TextView tvNotGetLine;

    @BindView(R.id.my_auction_viewpager)
    ViewPager viewPager;

    private MyAuctionIngFragment ingFragment;
    private MyAuctionDoneFragment doneFragment;
    private MyAuctionNotGetFragment notGetFragment;

    private ArrayList<BaseFragment> fragmentList = new ArrayList<BaseFragment>();// 容器
    /**
     * Index of the selected page, 0 to 2; written by tab clicks and by onPageSelected so both stay
     * in step.
     */
    public int currIndex = 0;// 当前页卡编号

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_auction;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }));

        // The guard skips setCurrentItem when the tab is already selected; otherwise
        // setCurrentItem fires onPageSelected, which applies the styling.
        relIng.setOnClickListener(new ClickProxy(view -> {
            if(currIndex != 0){
                currIndex = 0;
                viewPager.setCurrentItem(0);
            }
        }));
        relDone.setOnClickListener(new ClickProxy(view -> {
            if(currIndex != 1){
                currIndex = 1;
                viewPager.setCurrentItem(1);
            }
        }));
        relNotGet.setOnClickListener(new ClickProxy(view -> {
            if(currIndex != 2){
                currIndex = 2;
                viewPager.setCurrentItem(2);
            }
        }));
    }

    @Override
    protected void initData() {
        // Read from the launching intent with a default of 1 when absent, and passed unchanged to
        // the ongoing fragment.
        int index = getIntent().getIntExtra("index", 1);

        // The null checks keep any fragment instances this activity already holds instead of
        // creating new ones.
        if (ingFragment == null) {
            ingFragment = MyAuctionIngFragment.getInstance(true,index);
        }
        if (doneFragment == null) {
            doneFragment = MyAuctionDoneFragment.getInstance(false);
        }
        if (notGetFragment == null) {
            notGetFragment = MyAuctionNotGetFragment.getInstance(false);
        }

        fragmentList.add(ingFragment);
        fragmentList.add(doneFragment);
        fragmentList.add(notGetFragment);
        MyFragmentPagerAdapter myPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(myPagerAdapter);
        // A limit of 3 is more than the two neighbours any page can have, so all three fragments
        // stay alive and keep their loaded lists and isLoad flags while the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        myPagerAdapter.notifyDataSetChanged();

        // The listener is attached only after this call, so no onPageSelected fires for the first
        // page; its initial tab styling must come from the layout.
        viewPager.setCurrentItem(currIndex);
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("我的拍卖");
    }



    //页卡切换监听器
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        /**
         * Each branch highlights one tab (accent color, bold, visible underline) and greys the
         * other two, so adding a page means extending all three branches.
         */
        @Override
        public void onPageSelected(int position) {
            currIndex = position;
            if (currIndex == 0) {
                tvIngLine.setVisibility(View.VISIBLE);
                tvDoneLine.setVisibility(View.INVISIBLE);
                tvNotGetLine.setVisibility(View.INVISIBLE);

                tvIng.setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color));
                tvIng.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvDone.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                tvDone.setTypeface(null);
                tvNotGet.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                tvNotGet.setTypeface(null);

                // Lazy first load: for the done page, refreshData sets isLoad itself, so this runs
                // only on the first visit and later reloads come from pull-to-refresh.
                if(!ingFragment.isLoad){
                    ingFragment.refreshData();
                }
            } else if (currIndex == 1) {
                tvIng.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                tvIng.setTypeface(null);
                tvDone.setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color));
                tvDone.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvNotGet.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                tvNotGet.setTypeface(null);

                tvIngLine.setVisibility(View.INVISIBLE);
                tvDoneLine.setVisibility(View.VISIBLE);
                tvNotGetLine.setVisibility(View.INVISIBLE);

                if(!doneFragment.isLoad){
                    doneFragment.refreshData();
                }
            } else if (currIndex == 2) {

                tvIng.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                tvIng.setTypeface(null);
                tvDone.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                tvDone.setTypeface(null);
                tvNotGet.setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color));
                tvNotGet.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                tvIngLine.setVisibility(View.INVISIBLE);
                tvDoneLine.setVisibility(View.INVISIBLE);
                tvNotGetLine.setVisibility(View.VISIBLE);

                if(!notGetFragment.isLoad){
                    notGetFragment.refreshData();
                }
            }
        }
    }
}

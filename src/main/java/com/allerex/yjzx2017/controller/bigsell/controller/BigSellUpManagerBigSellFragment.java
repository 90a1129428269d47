/*
 * Hosts the selling-management screen as six tabs, a horizontal RecyclerView strip of labels above
 * a ViewPager of six child list fragments, and keeps the two in step. initData builds the tab
 * list, the child fragments and the pager in the same index order 0 to 5, so a position means the
 * same tab everywhere. A tap on a label moves the pager, and a page change re-highlights the label
 * and asks that child to refreshData while its isLoad flag is false. An EventBus subscriber
 * updates the count on the second tab; it is registered in initData and released in onDestroy.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellManagerTypeAdapter;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSelectTypeBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSendStatusBean;
import com.allerex.yjzx2017.necer.adapter.FragmentAdapter2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BigSellUpManagerBigSellFragment extends BaseFragment {
    //是否已经加载
    public boolean isLoad = false;
    @BindView(R.id.big_sell_up_manager_tab_recycler)
    RecyclerView tabRecycler;
    private BigSellManagerTypeAdapter typeAdapter;


    /**
     * Index of the tab to open first, read from the arguments in onCreate; expected to be 0 to 5
     * so it matches a tab id and a pager page.
     */
    private int type;

    //ViewPager
    @BindView(R.id.big_sell_up_manager_big_sell_viewPager)
    ViewPager viewPager;


    /**
     * Index of the selected tab and page; set from type in initData, then by tab taps and page
     * changes, and read by both listeners.
     */
    public int currIndex = 0;
    private BigSellUpIngFragment ingFragment;
    private BigSellUpDoneNotSendFragment doneFragment;
    private BigSellUpDoneSendFragment sendFragment;
    private BigSellUpReviewFragment reviewFragment;
    private BigSellUpNotPassFragment notPassFragment;
    private BigSellUpDownFragment downFragment;

    /**
     * Child pages in pager order; position n here must be the same tab as tabList position n and
     * case n in onPageSelected.
     */
    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();

    /**
     * Tab labels whose ids are the strings "0" to "5", equal to their positions, which lets
     * onPageSelected pass tabList.get(position).id as the selected id.
     */
    private List<BigSellSelectTypeBean> tabList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_big_sell_up_manager_big_sell;
    }

    @Override
    protected void initListener() {

    }

    /**
     * Packs both values into the arguments Bundle rather than fields, so onCreate can read them
     * back when the system recreates the fragment; for example getInstance(false, 1) opens on the
     * second tab.
     */
    public static BigSellUpManagerBigSellFragment getInstance(boolean isLoad, int type) {
        BigSellUpManagerBigSellFragment fragment = new BigSellUpManagerBigSellFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLoad", isLoad);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments isLoad stays false and type stays 0, so the first tab is opened.
        if (getArguments() != null) {
            isLoad = getArguments().getBoolean("isLoad", false);
            type = getArguments().getInt("type");
        }
    }

    //刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BigSellSendStatusBean event) {
        //刷新  待发货
        if (event.getIsSend() == 7) {
            // Index 1 is the 待发货 tab; only its count is replaced and only that row is redrawn.
            // This relies on initData having already filled tabList.
            tabList.get(1).count = event.getNum();
            typeAdapter.notifyItemChanged(1);
        }
    }



    @Override
    public void onDestroy() {
        // Pairs with the register call in initData; without it the bus would keep this fragment
        // and still call messageEventBus after it is destroyed.
        super.onDestroy();
        //反注册事件
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        // Registration happens here rather than in onCreate; the matching unregister is in
        // onDestroy.
        super.initData();
        //注册事件
        EventBus.getDefault().register(this);

        tabRecycler.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Horizontal orientation turns the six labels into one scrollable strip.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        tabRecycler.setLayoutManager(layoutManager);
        typeAdapter = new BigSellManagerTypeAdapter(mContext);

        tabList.add(new BigSellSelectTypeBean("0", "出售中", 0));
        tabList.add(new BigSellSelectTypeBean("1", "待发货", 0));
        tabList.add(new BigSellSelectTypeBean("2", "已发货", 0));
        tabList.add(new BigSellSelectTypeBean("3", "审核中", 0));

        tabList.add(new BigSellSelectTypeBean("4", "审核未通过", 0));
        tabList.add(new BigSellSelectTypeBean("5", "已下架", 0));



        // The starting tab is chosen once from the arguments: with type 3 the label with id "3" is
        // highlighted and the pager later opens on page 3.
        currIndex = type;
        typeAdapter.setCurrentId(String.valueOf(currIndex));
        typeAdapter.setDataList(tabList);
        tabRecycler.setAdapter(typeAdapter);
        typeAdapter.notifyDataSetChanged();
        // A tap highlights the tapped label and moves the pager; when the page actually changes,
        // onPageSelected repeats the highlight and may trigger that child's load.
        typeAdapter.setOnItemClickListener((position, item) -> {
            typeAdapter.setCurrentId(item.id);
            typeAdapter.notifyDataSetChanged();
            currIndex = position;
            viewPager.setCurrentItem(currIndex);
        });

        // Each child gets true only if it is the page opened first; with currIndex 3 only
        // reviewFragment gets true and the other five get false.
        ingFragment = BigSellUpIngFragment.getInstance(currIndex == 0);
        doneFragment = BigSellUpDoneNotSendFragment.getInstance(currIndex == 1);
        sendFragment = BigSellUpDoneSendFragment.getInstance(currIndex == 2);
        reviewFragment = BigSellUpReviewFragment.getInstance(currIndex == 3);
        notPassFragment = BigSellUpNotPassFragment.getInstance(currIndex == 4);
        downFragment = BigSellUpDownFragment.getInstance(currIndex == 5);
        fragmentList.add(ingFragment);
        fragmentList.add(doneFragment);
        fragmentList.add(sendFragment);
        fragmentList.add(reviewFragment);
        fragmentList.add(notPassFragment);
        fragmentList.add(downFragment);
        // Inside this class the name resolves to the nested subclass below, which hands both
        // arguments to the parent adapter unchanged.
        FragmentAdapter2 viewPagerAdapter = new FragmentAdapter2(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(viewPagerAdapter);
        // A limit of 6 covers the five other pages, so the pager keeps every child alive instead
        // of destroying and re-creating pages as the user swipes.
        viewPager.setOffscreenPageLimit(6);
        viewPagerAdapter.notifyDataSetChanged();
        // The listener is added only after this call, so opening on the start page does not run
        // onPageSelected; the start page depends on the true passed to its getInstance.
        viewPager.setCurrentItem(currIndex);
        MyOnPageChangeListener pageChangeListener = new MyOnPageChangeListener();
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Marks this screen loaded and reloads only the first child, whichever tab is showing.
     */
    public void changeLoad() {
        isLoad = true;
        if (ingFragment != null) {
            ingFragment.refreshData();
        }
    }


    /** Kept under its old name for the screens that still refer to it here. */
    public static class FragmentAdapter2 extends com.allerex.yjzx2017.necer.adapter.FragmentAdapter2 {
        /**
         * Passes the manager and page list straight to the parent adapter.
         */
        public FragmentAdapter2(androidx.fragment.app.FragmentManager fm, List<? extends androidx.fragment.app.Fragment> fragmentList) {
            super(fm, fragmentList);
        }
    }

    /**
     * Keeps the tab strip in step with swipes and loads each page's data lazily.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            currIndex = position;
            // Tab ids equal positions, so the id at the new position is the one to highlight; the
            // strip is then scrolled so that label comes into view.
            typeAdapter.setCurrentId(tabList.get(currIndex).id);
            typeAdapter.notifyDataSetChanged();
            tabRecycler.scrollToPosition(currIndex);
            tabRecycler.smoothScrollToPosition(currIndex);
            switch (currIndex) {
                case 0:
                    // refreshData runs only while the child's isLoad flag is false, so a page that
                    // has not loaded yet loads on its first visit; a new tab needs its own case
                    // here.
                    if (!ingFragment.isLoad) {
                        ingFragment.refreshData();
                    }
                    break;
                case 1:
                    if (!doneFragment.isLoad) {
                        doneFragment.refreshData();
                    }
                    break;
                case 2:
                    if (!sendFragment.isLoad) {
                        sendFragment.refreshData();
                    }
                    break;
                case 3:
                    if (!reviewFragment.isLoad) {
                        reviewFragment.refreshData();
                    }
                    break;
                case 4:
                    if (!notPassFragment.isLoad) {
                        notPassFragment.refreshData();
                    }
                    break;
                case 5:
                    if (!downFragment.isLoad) {
                        downFragment.refreshData();
                    }
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}

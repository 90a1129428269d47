/*
 * Runs a tabbed screen for managing bulk trade listings, with a horizontal tab strip above a
 * ViewPager of five fragments. initData builds the tab list and the fragment list in the same
 * order, so tab position and page position always refer to the same entry. A tab click moves the
 * pager, and a page change selects the matching tab and loads that page's fragment if it has not
 * loaded yet. The activity registers for EventBus in initData and unregisters in onDestroy; events
 * can update the count badge on the third tab.
 */
package com.allerex.yjzx2017.controller.bigtrade.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSelectTypeBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSendStatusBean;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellUpManagerBigSellFragment;
import com.allerex.yjzx2017.controller.bigtrade.adapter.BigTradeManageTypeAdapter;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 标    题：大宗商品管理
 */
public class BigTradeManageActivity extends BaseActivity {
    @BindView(R.id.big_sell_up_manager_tab_recycler)
    RecyclerView tabRecycler;
    @BindView(R.id.big_sell_up_manager_big_sell_viewPager)
    ViewPager viewPager;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    /**
     * Marks the selected tab by its id string, not by position, so every selection change must
     * pass tabList.get(position).id.
     */
    private BigTradeManageTypeAdapter typeAdapter;//出售中、求购中、待发货、已发货、已下架
    /**
     * Indexes both tabList and the pager pages, so it must stay within 0..4.
     */
    public int currIndex = 0;//当前tab的index
    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();
    private List<BigSellSelectTypeBean> tabList = new ArrayList<>();
    private BigTradeSellFragment sellFragment;
    private BigTradeBuyFragment buyFragment;
    private BigTradeReadySendFragment readySendFragment;
    private BigTradeSendFragment sendFragment;
    private BigTradeDownFragment downFragment;
    /**
     * Starting badge count for the third tab, read from the "num" intent extra.
     */
    private int num;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_big_sell_up_manager_big_sell;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BigSellSendStatusBean bean) {
        // Only a status code of 7 is handled; any other bean is ignored. The number is written
        // into the third tab (index 2), and only that item is redrawn.
        if (bean.getIsSend() == 7) {
            tabList.get(2).count = bean.getNum();
            typeAdapter.notifyItemChanged(2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
        ivAdd.setOnClickListener(new ClickProxy(v -> {
            Intent intent = new Intent(mContext, BigTradeAddActivity.class);
            mContext.startActivity(intent);
        }));
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        //出售中、求购中、待发货、已发货、已下架
        tabRecycler.setVisibility(View.VISIBLE);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabRecycler.setLayoutManager(manager);
        typeAdapter = new BigTradeManageTypeAdapter(mContext);

        // Must be between 0 and 4, because tabList.get(currIndex) below throws for any other
        // value, including a bad "index" extra.
        currIndex = getIntent().getIntExtra("index", 0);
        num = getIntent().getIntExtra("num", 0);
        tabList.add(new BigSellSelectTypeBean("0", "出售中", 0));
        tabList.add(new BigSellSelectTypeBean("1", "求购中", 0));
        tabList.add(new BigSellSelectTypeBean("2", "待发货", num));
        tabList.add(new BigSellSelectTypeBean("3", "已发货", 0));
        // The id here is "5" but the position is 4, so ids and positions differ for the last tab.
        // For example, selecting page 4 sets current id "5".
        tabList.add(new BigSellSelectTypeBean("5", "已下架", 0));

        typeAdapter.setCurrentId(tabList.get(currIndex).id);
        typeAdapter.setDataList(tabList);
        tabRecycler.setAdapter(typeAdapter);
        typeAdapter.notifyDataSetChanged();
        // The click only updates the tab and calls setCurrentItem; the pager's page-change
        // listener then does the lazy loading for the new page.
        typeAdapter.setOnItemClickListener((position, bean) -> {
            typeAdapter.setCurrentId(bean.id);
            typeAdapter.notifyDataSetChanged();
            currIndex = position;
            viewPager.setCurrentItem(position);
        });

        if (sellFragment == null) {
            // Each fragment is told whether it is the tab the screen opens on. For example, an
            // index extra of 2 passes true only to the third fragment.
            sellFragment = BigTradeSellFragment.getInstance(currIndex == 0);
        }
        if (buyFragment == null) {
            buyFragment = BigTradeBuyFragment.getInstance(currIndex == 1);
        }

        if (readySendFragment == null) {
            readySendFragment = BigTradeReadySendFragment.getInstance(currIndex == 2);
        }

        if (sendFragment == null) {
            sendFragment = BigTradeSendFragment.getInstance(currIndex == 3);
        }

        if (downFragment == null) {
            downFragment = BigTradeDownFragment.getInstance(currIndex == 4);
        }

        // This order must match tabList, since both are indexed by the same position.
        fragmentList.add(sellFragment);
        fragmentList.add(buyFragment);
        fragmentList.add(readySendFragment);
        fragmentList.add(sendFragment);
        fragmentList.add(downFragment);

        BigSellUpManagerBigSellFragment.FragmentAdapter2 adapter = new BigSellUpManagerBigSellFragment.FragmentAdapter2(getSupportFragmentManager(),
                fragmentList);
        viewPager.setAdapter(adapter);
        // With five pages, a limit of 5 keeps every fragment alive, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(5);
        adapter.notifyDataSetChanged();
        // Shows the requested start page. The listener is attached afterwards, so this first
        // selection does not trigger refreshData through onPageSelected.
        viewPager.setCurrentItem(currIndex);
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("大宗交易商品");

        ivAdd.setImageResource(R.mipmap.icon_big_trade_add_publish);
        ivAdd.setVisibility(View.VISIBLE);
    }

    /**
     * 滑动监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            currIndex = position;
            // Keeps the tab highlight in step with swipes as well as tab clicks.
            typeAdapter.setCurrentId(tabList.get(currIndex).id);
            typeAdapter.notifyDataSetChanged();
            tabRecycler.scrollToPosition(currIndex);
            tabRecycler.smoothScrollToPosition(currIndex);
            switch (currIndex) {
                case 0:
                    // refreshData runs only while the fragment's isLoad flag is false, so a page
                    // already loaded is not fetched again on later visits. No case exists beyond
                    // 4, which matches the five pages.
                    if (!sellFragment.isLoad) {
                        sellFragment.refreshData();
                    }
                    break;
                case 1:
                    if (!buyFragment.isLoad) {
                        buyFragment.refreshData();
                    }
                    break;
                case 2:
                    if (!readySendFragment.isLoad) {
                        readySendFragment.refreshData();
                    }
                    break;
                case 3:
                    if (!sendFragment.isLoad) {
                        sendFragment.refreshData();
                    }
                    break;
                case 4:
                    if (!downFragment.isLoad) {
                        downFragment.refreshData();
                    }
                    break;
            }
        }
    }
}

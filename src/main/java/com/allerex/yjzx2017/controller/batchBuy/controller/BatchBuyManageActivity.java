/*
 * Runs a four-tab manager for batch sales, showing a horizontal tab strip over a ViewPager with
 * one fragment per tab. Tab clicks and page swipes both set currIndex and keep the strip's
 * highlighted id and the pager's page in step. The starting tab and the pending count on the
 * second tab come from the "index" and "num" intent extras. An EventBus subscription, registered
 * in initData and removed in onDestroy, updates that count while the screen is open. On selection,
 * a fragment whose isLoad is false is told to refresh.
 */
package com.allerex.yjzx2017.controller.batchBuy.controller;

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
import com.allerex.yjzx2017.controller.batchBuy.adapter.BatchBuyManageTypeAdapter;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSelectTypeBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSendStatusBean;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellSelectGoodsTypeActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellUpManagerBigSellFragment;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BatchBuyManageActivity extends BaseActivity {
    @BindView(R.id.ic_title_back)
    ImageView ivBack;
    @BindView(R.id.ic_title_name)
    TextView tvTitle;
    @BindView(R.id.ic_title_add)
    ImageView ivAdd;
    @BindView(R.id.big_sell_up_manager_tab_recycler)
    RecyclerView tabRecycler;
    @BindView(R.id.big_sell_up_manager_big_sell_viewPager)
    ViewPager viewPager;
    /**
     * Position of the selected tab, from 0 to 3. It is written by tab clicks, by page changes and
     * by the "index" extra.
     */
    public int currIndex = 0;
    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();
    private BatchBuySellFragment sellFragment;
    private BatchBuyReadySendFragment readySendFragment;
    private BatchBuySendFragment sendFragment;
    private BatchBuyDownFragment downFragment;
    /**
     * Initial count shown on the second tab, read from the "num" intent extra with a default of 0.
     */
    private int num;

    private BatchBuyManageTypeAdapter typeAdapter;
    private List<BigSellSelectTypeBean> tabList = new ArrayList<>();

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }


    /**
     * Reacts only to events whose getIsSend() returns 7, which copy getNum() into the count of tab
     * 1 and redraw just that tab. tabList must already hold four entries, so events are only
     * handled after initData has filled it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) //在主线程
    public void messageEventBus(BigSellSendStatusBean bean) {
        if (bean.getIsSend() == 7){
            tabList.get(1).count = bean.getNum();
            typeAdapter.notifyItemChanged(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register call at the start of initData, so the bus
        // stops delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
        ivAdd.setOnClickListener(new ClickProxy(view -> {
            Intent intent = new Intent(mContext, BigSellSelectGoodsTypeActivity.class);
            intent.putExtra("flag", 1);
            mContext.startActivity(intent);
        }));
    }


    @Override
    protected void initData() {
        //注册EventBus
        EventBus.getDefault().register(this);
        // Registration comes before the tabs are built. An event posted in between would try to
        // index tabList while it is still empty.
        tabRecycler.setVisibility(View.VISIBLE);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabRecycler.setLayoutManager(manager);
        typeAdapter = new BatchBuyManageTypeAdapter(mContext);

        // Both extras default to 0, so with no extras the first tab is selected and the second tab
        // shows a count of 0.
        currIndex = getIntent().getIntExtra("index", 0);
        num = getIntent().getIntExtra("num", 0);
        // Each tab's id is its position as a string, and onPageSelected relies on that when it
        // maps a page back to a tab id.
        tabList.add(new BigSellSelectTypeBean("0", "出售中", 0));
        tabList.add(new BigSellSelectTypeBean("1", "待发货", num));
        tabList.add(new BigSellSelectTypeBean("2", "已发货", 0));
        tabList.add(new BigSellSelectTypeBean("3", "已下架", 0));
        typeAdapter.setCurrentId(String.valueOf(currIndex));
        typeAdapter.setDataList(tabList);
        tabRecycler.setAdapter(typeAdapter);
        typeAdapter.notifyDataSetChanged();
        // Choosing a tab moves the pager. When the page actually changes, onPageSelected then runs
        // too and may trigger that fragment's refresh.
        typeAdapter.setOnItemClickListener((position, data) -> {
            typeAdapter.setCurrentId(data.id);
            typeAdapter.notifyDataSetChanged();
            currIndex = position;
            viewPager.setCurrentItem(position);
        });

        // Only the fragment at the starting index gets getInstance(true). The other three get
        // false.
        if (sellFragment == null) {
            if (currIndex == 0) {
                sellFragment = BatchBuySellFragment.getInstance(true);
            } else {
                sellFragment = BatchBuySellFragment.getInstance(false);
            }
        }
        if (readySendFragment == null) {
            if (currIndex == 1) {
                readySendFragment = BatchBuyReadySendFragment.getInstance(true);
            } else {
                readySendFragment = BatchBuyReadySendFragment.getInstance(false);
            }
        }
        if (sendFragment == null) {
            if (currIndex == 2) {
                sendFragment = BatchBuySendFragment.getInstance(true);
            } else {
                sendFragment = BatchBuySendFragment.getInstance(false);
            }
        }
        if (downFragment == null) {
            if (currIndex == 3) {
                downFragment = BatchBuyDownFragment.getInstance(true);
            } else {
                downFragment = BatchBuyDownFragment.getInstance(false);
            }
        }
        // The order added here must match the tab order in tabList, because the same position
        // indexes both lists.
        fragmentList.add(sellFragment);
        fragmentList.add(readySendFragment);
        fragmentList.add(sendFragment);
        fragmentList.add(downFragment);
        BigSellUpManagerBigSellFragment.FragmentAdapter2 adapter = new BigSellUpManagerBigSellFragment.FragmentAdapter2(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // A limit of 4 with only four pages keeps every fragment alive, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(4);
        adapter.notifyDataSetChanged();
        // The page is set before the change listener is attached, so the starting page does not go
        // through onPageSelected.
        viewPager.setCurrentItem(currIndex);
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());

    }


    @Override
    protected void initTitle() {
        tvTitle.setText("批量出售管理");
        ivAdd.setImageResource(R.mipmap.icon_batch_buy_list_add);
        ivAdd.setVisibility(View.VISIBLE);

    }

    /**
     * Keeps the tab strip in step with swipes and starts a refresh for any fragment that is not
     * yet loaded.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            currIndex = i;
            // tabList.get(i).id equals String.valueOf(i), so the highlighted tab matches the page.
            typeAdapter.setCurrentId(tabList.get(currIndex).id);
            typeAdapter.notifyDataSetChanged();
            // A jump followed by a smooth scroll brings the selected tab into view inside the
            // horizontal strip.
            tabRecycler.scrollToPosition(currIndex);
            tabRecycler.smoothScrollToPosition(currIndex);
            switch (currIndex) {
                case 0: {
                    // A fragment is refreshed only when its isLoad flag is false, so returning to
                    // a loaded tab sends no new request.
                    if (!sellFragment.isLoad) {
                        sellFragment.refreshData();
                    }
                    break;
                }
                case 1: {
                    if (!readySendFragment.isLoad) {
                        readySendFragment.refreshData();
                    }
                    break;
                }
                case 2: {
                    if (!sendFragment.isLoad) {
                        sendFragment.refreshData();
                    }
                    break;
                }
                case 3: {
                    if (!downFragment.isLoad) {
                        downFragment.refreshData();
                    }
                    break;
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_batch_buy_manage;
    }
}

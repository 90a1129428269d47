/*
 * Shows four list pages (fragments) in a ViewPager, with a horizontal tab strip that is kept in
 * step with the pager. initData reads the starting tab from the Intent extra "index" and a count
 * for tab 1 from "num". It then builds the tab beans and fragments, and only the fragment at the
 * starting index gets its load flag set to true. Tab clicks move the pager, and page changes move
 * the tab highlight and start a first load on pages that have not loaded yet. While registered,
 * from initData until onDestroy, an EventBus subscription updates the badge count of tab 1.
 */
package com.allerex.yjzx2017.controller.wine.controller;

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

public class WineManageListActivity extends BaseActivity {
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
     * Count from the Intent extra "num", shown on tab 1 when the activity opens.
     */
    private int num;

    /**
     * Selected page. It is used as both the pager position and the tab id, because the tab ids "0"
     * to "3" match the positions.
     */
    public int currIndex = 0;
    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();
    private List<BigSellSelectTypeBean> tabList =  new ArrayList<>();
    private BigTradeManageTypeAdapter typeAdapter;

    private WineSellFragment sellFragment;
    private WineReadySendFragment readySendFragment;
    private WineSendFragment sendFragment;
    private WineDownFragment downFragment;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_big_sell_up_manager_big_sell;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BigSellSendStatusBean event) {
        // Only events whose isSend is 7 change anything, and they only rewrite the count of tab 1.
        // notifyItemChanged(1) rebinds just that row, not the whole strip.
        if(event.getIsSend() == 7){
            tabList.get(1).count = event.getNum();
            typeAdapter.notifyItemChanged(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so that a destroyed activity gets no more
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
        // Opens WineAddActivity from the context field inherited from the base activity.
        ivAdd.setOnClickListener(new ClickProxy(v -> {
            Intent intent = new Intent(mContext, WineAddActivity.class);
            mContext.startActivity(intent);
        }));
    }

    /**
     * Keeps the tab highlight in step with swipes, and loads each page the first time it is shown.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currIndex = position;
            // Looks up the tab bean's id and does not use the position directly. Because the ids
            // equal the positions, both give the same highlight.
            typeAdapter.setCurrentId(tabList.get(currIndex).id);
            typeAdapter.notifyDataSetChanged();
            // The instant scroll followed by the smooth scroll brings the selected tab into view
            // in the strip.
            tabRecycler.scrollToPosition(currIndex);
            tabRecycler.smoothScrollToPosition(currIndex);
            // A page loads here only while its isLoad is false. refreshData sets the flag to true,
            // so later visits do not reload it. Example: the activity opens on index 2, and the
            // user swipes to 1. readySendFragment.isLoad is still false, so refreshData runs once.
            switch (currIndex) {
                case 0:
                    if(!sellFragment.isLoad){
                        sellFragment.refreshData();
                    }
                    break;
                case 1:
                    if(!readySendFragment.isLoad){
                        readySendFragment.refreshData();
                    }
                    break;
                case 2:
                    if(!sendFragment.isLoad){
                        sendFragment.refreshData();
                    }
                    break;
                case 3:
                    if(!downFragment.isLoad){
                        downFragment.refreshData();
                    }
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        tabRecycler.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabRecycler.setLayoutManager(layoutManager);
        typeAdapter = new BigTradeManageTypeAdapter(mContext);
        currIndex = getIntent().getIntExtra("index",0);
        num = getIntent().getIntExtra("num",0);

        // The tab order here must match fragmentList and the switch cases in onPageSelected. Only
        // tab 1 starts with a count, taken from num.
        tabList.add(new BigSellSelectTypeBean("0","出售中",0));
        tabList.add(new BigSellSelectTypeBean("1","待发货",num));
        tabList.add(new BigSellSelectTypeBean("2","已发货",0));
        tabList.add(new BigSellSelectTypeBean("3","已下架",0));
        // Highlights the starting tab. String.valueOf turns the index into the same id string that
        // the beans carry.
        typeAdapter.setCurrentId(String.valueOf(currIndex));
        typeAdapter.setDataList(tabList);
        tabRecycler.setAdapter(typeAdapter);
        typeAdapter.notifyDataSetChanged();

        // After setting the highlight, setCurrentItem also fires onPageSelected when the page
        // really changes. That call repeats the highlight and runs the first-load check.
        typeAdapter.setOnItemClickListener((pos, bean) -> {
            typeAdapter.setCurrentId(bean.id);
            typeAdapter.notifyDataSetChanged();
            currIndex = pos;
            viewPager.setCurrentItem(pos);
        });

        // The fragment at currIndex gets true, so it loads itself in its own initData. The others
        // wait until onPageSelected reaches them.
        if (sellFragment == null) {
            if(currIndex == 0){
                sellFragment = WineSellFragment.getInstance(true);
            }else {
                sellFragment = WineSellFragment.getInstance(false);
            }
        }
        if(readySendFragment == null){
            if(currIndex == 1){
                readySendFragment = WineReadySendFragment.getInstance(true);
            }else {
                readySendFragment = WineReadySendFragment.getInstance(false);
            }
        }
        if(sendFragment== null){
            if(currIndex == 2){
                sendFragment = WineSendFragment.getInstance(true);
            }else {
                sendFragment = WineSendFragment.getInstance(false);
            }
        }
        if(downFragment== null){
            if(currIndex == 3){
                downFragment = WineDownFragment.getInstance(true);
            }else {
                downFragment = WineDownFragment.getInstance(false);
            }
        }

        // The insertion order fixes each fragment's pager position, which must match the tabs and
        // the switch cases.
        fragmentList.add(sellFragment);
        fragmentList.add(readySendFragment);
        fragmentList.add(sendFragment);
        fragmentList.add(downFragment);

        BigSellUpManagerBigSellFragment.FragmentAdapter2 fragmentAdapter = new BigSellUpManagerBigSellFragment.FragmentAdapter2(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentAdapter);
        // The limit of 5 is more than the four pages, so every fragment stays alive across swipes
        // and keeps its isLoad flag and its data.
        viewPager.setOffscreenPageLimit(5);
        fragmentAdapter.notifyDataSetChanged();
        // The page change listener is added only after this call, so the starting page does not
        // pass through onPageSelected. It relies on the true flag that was given to its fragment.
        viewPager.setCurrentItem(currIndex);
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("上传商品管理");
        ivAdd.setImageResource(R.mipmap.icon_wine_manage_add);
        ivAdd.setVisibility(View.VISIBLE);
    }
}

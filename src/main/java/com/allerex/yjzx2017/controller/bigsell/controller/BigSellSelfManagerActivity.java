/*
 * Manages a six-page screen of self-sell listings, with a horizontal tab strip above a ViewPager
 * that are kept in step both ways. Tapping a tab moves the pager, and selecting a page highlights
 * and scrolls to its tab. initData builds tabList and fragmentList in the same order, so tab
 * position, page position and the switch in onPageSelected all use indexes 0 to 5. Badge counts on
 * tabs 1, 4 and 5 come from a count request at start-up and from BigSellSendStatusBean events.
 * Those events arrive on the main thread through EventBus while the activity is registered, from
 * initData to onDestroy. An "index" extra picks the starting page.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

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
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellManagerTypeAdapter;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSelectTypeBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSendStatusBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BigSellSelfManagerActivity extends BaseActivity{

    private BigSellUpIngFragment ingFragment;
    private BigSellUpDoneNotSendFragment doneFragment;
    private BigSellUpDoneSendFragment sendFragment;
    private BigSellUpReviewFragment reviewFragment;
    private BigSellUpNotPassFragment notPassFragment;
    private BigSellUpDownFragment downFragment;
    @BindView(R.id.big_sell_up_manager_big_sell_viewPager)
    ViewPager viewPager;
    /**
     * Current page index: it starts from the "index" extra and is updated by tab taps and page
     * selection.
     */
    public int currIndex = 0;
    /**
     * Its order must match tabList, because position n in the pager is shown under tab n.
     */
    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();
    @BindView(R.id.big_sell_up_manager_tab_recycler)
    RecyclerView tabRecycler;
    private List<BigSellSelectTypeBean> tabList = new ArrayList<>();
    private BigSellManagerTypeAdapter typeAdapter;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.title_tv_right_publish)
    TextView tvGo;
    @BindView(R.id.tv_title)
    TextView tvTitle;





    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    /**
     * Maps the event type to a tab badge: 7 updates tab 1, 12 tab 4 and 13 tab 5, and any other
     * value is ignored. For example, isSend 12 with num 3 sets tab 4's count to 3 and redraws only
     * that item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BigSellSendStatusBean event) {
        if (event.getIsSend() == 7) {
            tabList.get(1).count = event.getNum();
            typeAdapter.notifyItemChanged(1);
        } else if (event.getIsSend() == 12 ){
            tabList.get(4).count = event.getNum();
            typeAdapter.notifyItemChanged(4);
        } else if (event.getIsSend() == 13 ){
            tabList.get(5).count = event.getNum();
            typeAdapter.notifyItemChanged(5);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to, and holding on to, the finished
        // activity.
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
        tvGo.setOnClickListener(new ClickProxy(v -> {
            // Opens the goods-type selection without extras and leaves this screen on the back
            // stack, so it can be returned to.
            Intent intent = new Intent(mContext,BigSellSelectGoodsTypeActivity.class);
            mContext.startActivity(intent);
        }));
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        tabRecycler.setVisibility(View.VISIBLE);
        LinearLayoutManager  manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabRecycler.setLayoutManager(manager);
        typeAdapter = new BigSellManagerTypeAdapter(mContext);
        // Each id is the tab's position as a string, so setCurrentId(String.valueOf(currIndex))
        // and setCurrentId(bean.id) both mark the tab at that position.
        tabList.add(new BigSellSelectTypeBean("0","自售中",0));
        tabList.add(new BigSellSelectTypeBean("1","待发货",0));
        tabList.add(new BigSellSelectTypeBean("2","已发货",0));
        tabList.add(new BigSellSelectTypeBean("3","审核中",0));
        tabList.add(new BigSellSelectTypeBean("4","审核未通过",0));
        tabList.add(new BigSellSelectTypeBean("5","已下架",0));
        // Defaults to page 0 when no "index" extra is given.
        currIndex = getIntent().getIntExtra("index",0);
        typeAdapter.setCurrentId(String.valueOf(currIndex));
        typeAdapter.setDataList(tabList);
        tabRecycler.setAdapter(typeAdapter);
        typeAdapter.notifyDataSetChanged();
        // A tap highlights the tab and moves the pager; if the page actually changes,
        // onPageSelected then runs and may trigger that fragment's load.
        typeAdapter.setOnItemClickListener((position, bean) -> {
            typeAdapter.setCurrentId(bean.id);
            typeAdapter.notifyDataSetChanged();
            currIndex = position;
            viewPager.setCurrentItem(position);
        });
        // Each fragment receives true from getInstance only when its position equals the starting
        // index; for example, with index 3 only reviewFragment gets true.
        if (ingFragment == null) {
            if (currIndex ==0){
                ingFragment = BigSellUpIngFragment.getInstance(true);
            }else {
                ingFragment = BigSellUpIngFragment.getInstance(false);
            }
        }
        if (doneFragment == null) {
            if (currIndex ==1){
                doneFragment = BigSellUpDoneNotSendFragment.getInstance(true);
            }else {
                doneFragment = BigSellUpDoneNotSendFragment.getInstance(false);
            }
        }
        if (sendFragment == null) {
            if (currIndex ==2){
                sendFragment = BigSellUpDoneSendFragment.getInstance(true);
            }else {
                sendFragment = BigSellUpDoneSendFragment.getInstance(false);
            }
        }
        if (reviewFragment == null) {
            if (currIndex ==3){
                reviewFragment = BigSellUpReviewFragment.getInstance(true);
            }else {
                reviewFragment = BigSellUpReviewFragment.getInstance(false);
            }
        }
        if (notPassFragment == null) {
            if (currIndex ==4){
                notPassFragment = BigSellUpNotPassFragment.getInstance(true);
            }else {
                notPassFragment = BigSellUpNotPassFragment.getInstance(false);
            }
        }
        if (downFragment == null) {
            if (currIndex ==5){
                downFragment = BigSellUpDownFragment.getInstance(true);
            }else {
                downFragment = BigSellUpDownFragment.getInstance(false);
            }
        }
        // The order of these adds fixes the page positions and must stay aligned with tabList and
        // the switch in onPageSelected.
        fragmentList.add(ingFragment);
        fragmentList.add(doneFragment);
        fragmentList.add(sendFragment);
        fragmentList.add(reviewFragment);
        fragmentList.add(notPassFragment);
        fragmentList.add(downFragment);
        BigSellUpManagerBigSellFragment.FragmentAdapter2 adapter = new BigSellUpManagerBigSellFragment.FragmentAdapter2(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // A limit of 6 exceeds the five other pages, so all six fragments stay attached once
        // created and keep their isLoad state across swipes.
        viewPager.setOffscreenPageLimit(6);
        adapter.notifyDataSetChanged();
        // The listener is attached only after this call, so jumping to the starting page does not
        // run onPageSelected or its refreshData.
        viewPager.setCurrentItem(currIndex);
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        getData();
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("卖场自售管理");
        tvGo.setVisibility(View.VISIBLE);
        tvGo.setText("发布自售");
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * 将一级菜单切换到手动滑动的新界面
         */
        @Override
        public void onPageSelected(int position) {
            currIndex = position;
            // The tab highlight is taken from the id stored at the selected position, which keeps
            // the strip and the pager in agreement.
            typeAdapter.setCurrentId(tabList.get(currIndex).id);
            typeAdapter.notifyDataSetChanged();
            tabRecycler.scrollToPosition(currIndex);
            tabRecycler.smoothScrollToPosition(currIndex);
            // refreshData is called only while the fragment's isLoad is false, so a page that has
            // already loaded is not fetched again when revisited.
            switch (currIndex) {
                case 0:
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
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_big_sell_up_manager_big_sell;
    }
    private void getData() {
        // Without a network no request is made, and the badges keep their current counts, 0 at
        // start-up.
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> params = new HashMap<>();
            String url = "https://api.shop.example/api2020/sell/manage/count";
            YJZXHttpUtils.getData(this, url, params, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    String code = JsonUtils.getReturnResultCode(result);
                    // Counts are applied only when the result code is "200"; any other code leaves
                    // the badges unchanged without a message, while onError shows the error text
                    // as a toast.
                    if ("200".equals(code)) {
                        // Response fields map to tabs as follows: not-sent goes to 1, rejected to
                        // 4 and off-shelf to 5, matching the event mapping in messageEventBus.
                        int mall_not_send_count = JsonUtils.parseIntFromData(result, "mall_not_send_count");
                        int mall_reject_count = JsonUtils.parseIntFromData(result, "mall_reject_count");
                        int mall_off_count = JsonUtils.parseIntFromData(result, "mall_off_count");
                        tabList.get(1).count = mall_not_send_count;
                        typeAdapter.notifyItemChanged(1);
                        tabList.get(4).count = mall_reject_count;
                        typeAdapter.notifyItemChanged(4);
                        tabList.get(5).count = mall_off_count;
                        typeAdapter.notifyItemChanged(5);
                    }
                }

                @Override
                public void onError(String result, int errorCode) {
                    ToastUtil.showToast(result);
                }
            });

        }
    }

}

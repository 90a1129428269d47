/*
 * Runs a five-tab screen for managing items for sale, with a horizontal RecyclerView of tab labels
 * above a ViewPager of five fragments, kept in step through currIndex. initData builds the tab
 * list and reads the starting tab from the "index" intent extra. It creates each fragment, passing
 * true only to the one at the starting position, and then fetches badge counts from the network.
 * Tapping a tab moves the pager, and a swipe highlights the matching tab and asks that page's
 * fragment to refresh when its isLoad flag is false. The EventBus registration made in initData is
 * released in onDestroy.
 */
package com.allerex.yjzx2017.controller.selfAuction;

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
import com.allerex.yjzx2017.controller.activity.MainSellActivity;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSelectTypeBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSendStatusBean;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellUpManagerBigSellFragment;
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

public class SelfAuctionManageActivity extends BaseActivity {
    @BindView(R.id.img_back_yjzx)
    ImageView ivBack;
    @BindView(R.id.tv_title_yjzx)
    TextView tvTitle;
    @BindView(R.id.img_right_yjzx)
    ImageView ivAdd;
    @BindView(R.id.self_auction_manager_tab_recycler)
    RecyclerView tabRecycler;
    @BindView(R.id.self_auction_manager_viewPager)
    ViewPager viewPager;

    private SelfAuctionManageTypeAdapter typeAdapter;
    /**
     * Selected position, 0 to 4; it indexes both tabList and fragmentList, so both lists must keep
     * the same order.
     */
    public int currIndex = 0;// 当前页卡编号

    private SelfAuctionIngFragment ingFragment;
    private SelfAuctionCounterFragment counterFragment;
    private SelfAuctionReviewFragment reviewFragment;
    private SelfAuctionNotPassFragment notPassFragment;
    private SelfAuctionNotSellFragment notSellFragment;
    /**
     * Pages in position order: ingFragment, notSellFragment, counterFragment, reviewFragment,
     * notPassFragment, matching tab ids "0" to "4".
     */
    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();
    /**
     * The adapter stores this same list object, so writing a bean's count here and then notifying
     * the adapter redraws that tab's badge.
     */
    private List<BigSellSelectTypeBean> tabList = new ArrayList<>();

    @Override
    protected void initStatusBar() {
        //设置黑色字体方式
        SystemUtil.setLightStatusBar(SelfAuctionManageActivity.this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_self_auction_manage;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData; without it EventBus would keep a reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
        ivAdd.setOnClickListener(new ClickProxy(view -> {
            Intent intent = new Intent(mContext, MainSellActivity.class);
            mContext.startActivity(intent);
        }));
    }

    @Override
    protected void initData() {
        // From here until onDestroy, each posted BigSellSendStatusBean reaches messageEventBus on
        // the main thread.
        EventBus.getDefault().register(this);
        tabRecycler.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabRecycler.setLayoutManager(layoutManager);
        typeAdapter = new SelfAuctionManageTypeAdapter(mContext);

        // Each id equals its position, which lets onPageSelected turn a page position into a tab
        // id with tabList.get(currIndex).id. Counts start at 0, so no badge shows until getData or
        // refreshNum sets one.
        tabList.add(new BigSellSelectTypeBean("0", "出售中", 0));
        tabList.add(new BigSellSelectTypeBean("1", "未上架", 0));
        tabList.add(new BigSellSelectTypeBean("2", "还价中", 0));
        tabList.add(new BigSellSelectTypeBean("3", "审核中", 0));
        tabList.add(new BigSellSelectTypeBean("4", "未通过", 0));
        //获取启动时传递过来的index
        currIndex = getIntent().getIntExtra("index", 0);

        // The adapter must have currentId before it binds any item, because onBindViewHolder calls
        // currentId.equals. For example, extra index 2 becomes "2" and highlights the third tab.
        typeAdapter.setCurrentId(currIndex + "");
        typeAdapter.setDataList(tabList);
        tabRecycler.setAdapter(typeAdapter);
        typeAdapter.notifyDataSetChanged();
        // Fires only for a tab other than the selected one. setCurrentItem then also triggers
        // onPageSelected on the listener added below, which repeats the highlight and may refresh
        // the page.
        typeAdapter.setOnItemClickListener((position, bean) -> {
            typeAdapter.setCurrentId(bean.id);
            typeAdapter.notifyDataSetChanged();
            currIndex = position;
            viewPager.setCurrentItem(position);
        });

        // The flag is true only for the fragment at the starting position. For example, index 3
        // gives true to reviewFragment alone. The null checks keep any instance that already
        // exists.
        if (ingFragment == null) {
            if (currIndex == 0) {
                ingFragment = SelfAuctionIngFragment.getInstance(true);
            } else {
                ingFragment = SelfAuctionIngFragment.getInstance(false);
            }
        }

        if (notSellFragment == null) {
            if (currIndex == 1) {
                notSellFragment = SelfAuctionNotSellFragment.getInstance(true);
            } else {
                notSellFragment = SelfAuctionNotSellFragment.getInstance(false);
            }
        }

        if (counterFragment == null) {
            if (currIndex == 2) {
                counterFragment = SelfAuctionCounterFragment.getInstance(true);
            } else {
                counterFragment = SelfAuctionCounterFragment.getInstance(false);
            }
        }

        if (reviewFragment == null) {
            if (currIndex == 3) {
                reviewFragment = SelfAuctionReviewFragment.getInstance(true);
            } else {
                reviewFragment = SelfAuctionReviewFragment.getInstance(false);
            }
        }

        if (notPassFragment == null) {
            if (currIndex == 4) {
                notPassFragment = SelfAuctionNotPassFragment.getInstance(true);
            } else {
                notPassFragment = SelfAuctionNotPassFragment.getInstance(false);
            }
        }

        // The order of these adds fixes each fragment's page position.
        fragmentList.add(ingFragment);
        fragmentList.add(notSellFragment);
        fragmentList.add(counterFragment);
        fragmentList.add(reviewFragment);
        fragmentList.add(notPassFragment);

        // FragmentAdapter2 from BigSellUpManagerBigSellFragment serves the pages from
        // fragmentList.
        BigSellUpManagerBigSellFragment.FragmentAdapter2 viewpagerAdapter = new
                BigSellUpManagerBigSellFragment.FragmentAdapter2(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(viewpagerAdapter);
        // A limit of 5 pages on each side covers all five pages, so every fragment stays attached
        // once it is created.
        viewPager.setOffscreenPageLimit(5);
        viewpagerAdapter.notifyDataSetChanged();
        // The listener is added after this call, so the starting page does not go through
        // onPageSelected and relies on the flag given at creation instead.
        viewPager.setCurrentItem(currIndex);
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());

        //第一次进入这个界面,更新各个数字
        getData();

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BigSellSendStatusBean event) {
    }


    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // The swiped-to position becomes the selected tab, and the strip scrolls so that tab
            // is in view.
            currIndex = arg0;
            typeAdapter.setCurrentId(tabList.get(currIndex).id);
            typeAdapter.notifyDataSetChanged();

            tabRecycler.scrollToPosition(currIndex);
            tabRecycler.smoothScrollToPosition(currIndex);
            // A page loads only when its isLoad flag is false, so returning to a page that has
            // already loaded does not fetch it again.
            switch (currIndex) {
                case 0:
                    if (!ingFragment.isLoad) {
                        ingFragment.refreshData();
                    }
                    break;
                case 1:
                    if (!notSellFragment.isLoad) {
                        notSellFragment.refreshData();
                    }
                    break;
                case 2:
                    if (!counterFragment.isLoad) {
                        counterFragment.refreshData();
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
            }
        }
    }

    /**
     * Writes the badges at positions 1, 2 and 4 and rebinds the whole strip; positions 0 and 3
     * keep their counts.
     */
    public void refreshNum(int notSendCount, int counterCount, int rejectCount) {
        tabList.get(1).count = notSendCount;
        tabList.get(2).count = counterCount;
        tabList.get(4).count = rejectCount;
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("商品出售管理");
        ivAdd.setImageResource(R.mipmap.icon_mate_list_add);
        ivAdd.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when no network is available, which leaves the badges at their current counts.
     * On result code "200" it updates only positions 1 and 4 and rebinds just those two items. Any
     * error message is shown as a toast.
     */
    private void getData() {
        if (NetWork.isNetworkAvailable(mContext)) {
            YJZXHttpUtils.getData(this, "https://appapi.example/api2020/sell/manage/count",
                    new HashMap<String, String>(), new NetCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                                int notSendCount = JsonUtils.parseIntFromData(result, "mall_not_send_count");//未上架
                                int rejectCount = JsonUtils.parseIntFromData(result, "mall_reject_count");//未通过
                                int offCount = JsonUtils.parseIntFromData(result, "mall_off_count");//已下架
                                tabList.get(1).count = notSendCount;
                                typeAdapter.notifyItemChanged(1);
                                tabList.get(4).count = rejectCount;
                                typeAdapter.notifyItemChanged(4);
                            }
                        }

                        @Override
                        public void onError(String erroMsg, int code) {
                            ToastUtil.showToast(erroMsg);
                        }

                    });

        }
    }
}

/*
 * Runs the counter-offer handling screen as two ViewPager pages: page 0 holds the pending fragment
 * and page 1 the all fragment, reached by swiping or by tapping the two tab headers. The tab click
 * handlers, onPageSelected and the EventBus handler all share currIndex. onPageSelected restyles
 * the headers and calls a fragment's refreshData when its isLoad flag is false. The screen
 * subscribes to EventBus in initData and unsubscribes in onDestroy. AskBuyStatusBean events
 * delivered on the main thread either update the pending count badge or jump to page 1.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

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
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyStatusBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.SystemUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 还价管理
 */
public class AskBuyCounterHandleActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ask_buy_manager_rel_ing)
    RelativeLayout relIng;
    @BindView(R.id.ask_buy_manager_tv_ing)
    TextView tvIng;
    @BindView(R.id.ask_buy_manager_tv_ing_line)
    TextView tvIngLine;
    @BindView(R.id.ask_buy_manager_tv_ing_num)
    TextView tvIngNum;
    @BindView(R.id.ask_buy_manager_rel_all)
    RelativeLayout relAll;
    @BindView(R.id.ask_buy_manager_tv_all)
    TextView tvAll;
    @BindView(R.id.ask_buy_manager_tv_all_line)
    TextView tvAllLine;
    @BindView(R.id.ask_buy_manager_viewpager)
    ViewPager viewPager;

    /**
     * Index of the page shown: 0 is pending, 1 is all. It matches the order in which initData
     * fills fragmentList.
     */
    public int currIndex = 0;   // 当前页
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            currIndex = position;
            // Page 0 gets the highlight colour and a visible underline, and page 1 is greyed. The
            // else branch mirrors this for page 1.
            if (currIndex == 0) {
                tvIngLine.setVisibility(View.VISIBLE);
                tvAllLine.setVisibility(View.INVISIBLE);
                tvIng.setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color));
                tvAll.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                // Loading is lazy. refreshData runs on selection only while isLoad is false, so
                // going back to a page already loaded does not fetch its data again.
                if (!ingFragment.isLoad) {
                    ingFragment.refreshData();
                }
            } else if (currIndex == 1) {
                tvIng.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvAll.setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color));
                tvIngLine.setVisibility(View.INVISIBLE);
                tvAllLine.setVisibility(View.VISIBLE);
                if (!allFragment.isLoad) {
                    allFragment.refreshData();
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
    private AskBuyCounterHandleIngFragment ingFragment;       // 待办中
    private AskBuyCounterHandleAllFragment allFragment;        // 全部

    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();


    /**
     * 还价通知，改变颜色、数字
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(AskBuyStatusBean statusBean) {
        // isSend 1 carries a count: 3 shows the badge as "3", while 0 or a negative count hides it
        // with GONE. Any isSend value other than 1 or 2 is ignored.
        if (statusBean.getIsSend() == 1) { // 数字消息
            if (statusBean.getNum() > 0) {
                tvIngNum.setVisibility(View.VISIBLE);
                tvIngNum.setText(String.valueOf(statusBean.getNum()));
            } else {
                tvIngNum.setVisibility(View.GONE);
            }
        } else if (statusBean.getIsSend() == 2) {    // 状态消息
            // currIndex is set along with the pager, and if the page changes, setCurrentItem fires
            // onPageSelected, which restyles the headers.
            currIndex = 1;
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so the destroyed activity stops getting
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
        relIng.setOnClickListener(new ClickProxy(view -> {
            // A tap on the tab already shown does nothing. Otherwise setCurrentItem fires
            // onPageSelected, which handles the styling and loading.
            if (currIndex != 0) {
                currIndex = 0;
                viewPager.setCurrentItem(0);
            }
        }));
        relAll.setOnClickListener(new ClickProxy(view -> {
            if (currIndex != 1) {
                currIndex = 1;
                viewPager.setCurrentItem(1);
            }
        }));
    }

    @Override
    protected void initData() {
        // Registering here means messageEventBus can run once initData has started, and it touches
        // view fields.
        EventBus.getDefault().register(this);

        // The null checks keep fragment instances that are already assigned and only create
        // missing ones.
        if (ingFragment == null) {
            ingFragment = AskBuyCounterHandleIngFragment.getInstance();
        }
        if (allFragment == null) {
            allFragment = AskBuyCounterHandleAllFragment.getInstance();
        }

        // List order fixes the page indexes: the pending fragment at 0 and the all fragment at 1,
        // as onPageSelected expects.
        fragmentList.add(ingFragment);
        fragmentList.add(allFragment);

        MyFragmentPagerAdapter pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 covers both pages, so the pager keeps both fragments alive rather than
        // destroying one when off screen.
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter.notifyDataSetChanged();

        // Runs before the listener is added, so this first selection does not trigger
        // onPageSelected's restyling or lazy refresh.
        viewPager.setCurrentItem(currIndex);
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());

    }

    @Override
    protected void initTitle() {
        tvTitle.setText("还价审理");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ask_buy_counter_handle;
    }
}

/*
 * Hosts three order tabs in a ViewPager and keeps a header strip of three clickable tabs in step
 * with the page shown. Page 0 holds the ready-send fragment, page 1 the ready-pick fragment and
 * page 2 the send fragment, so the send tab points at page 2 and the pick tab at page 1. currIndex
 * mirrors the selected page and is written by tab clicks, by onPageSelected and by
 * AskBuyStatusBean messages received over EventBus between initData and onDestroy. When a page is
 * selected and its fragment's isLoad flag is still false, that fragment is asked to load through
 * refreshData.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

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
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyStatusBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.Util;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AskBuyManagerActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_mid_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivCustomerService;

    @BindView(R.id.ask_buy_manager_rel_ready_send)
    RelativeLayout relReadySend;
    @BindView(R.id.ask_buy_manager_tv_ready_send)
    TextView tvReadySend;
    @BindView(R.id.ask_buy_manager_tv_ready_send_check)
    TextView tvReadySendCheck;
    @BindView(R.id.ask_buy_manager_tv_ready_send_line)
    TextView tvReadySendLine;
    @BindView(R.id.ask_buy_manager_tv_ready_send_num)
    TextView tvReadySendNum;

    @BindView(R.id.ask_buy_manager_rel_send)
    RelativeLayout relSend;
    @BindView(R.id.ask_buy_manager_tv_send_check)
    TextView tvSendCheck;
    @BindView(R.id.ask_buy_manager_tv_send)
    TextView tvSend;
    @BindView(R.id.ask_buy_manager_tv_send_line)
    TextView tvSendLine;

    @BindView(R.id.ask_buy_manager_rel_pick)
    RelativeLayout relPick;
    @BindView(R.id.ask_buy_manager_tv_pick_check)
    TextView tvPickCheck;
    @BindView(R.id.ask_buy_manager_tv_pick)
    TextView tvPick;
    @BindView(R.id.ask_buy_manager_tv_pick_line)
    TextView tvPickLine;

    @BindView(R.id.ask_buy_manager_viewpager)
    ViewPager viewPager;

    private AskBuyManagerReadySendFragment readySendFragment;
    private AskBuyManagerReadyPickFragment pickFragment;
    private AskBuyManagerSendFragment sendFragment;
    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();

    /**
     * Index of the selected page: 0 ready-send, 1 pick, 2 send. Setting it alone does not move the
     * pager; every writer here also calls setCurrentItem.
     */
    public int currIndex = 0;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> {
            finish();
        }));

        ivCustomerService.setOnClickListener(new ClickProxy(v -> {
            Util.openCustomerService(mContext);
        }));

        // Each tab moves the pager only when it is not already on that page. The header visuals
        // and the data load come from onPageSelected, not from these handlers.
        relReadySend.setOnClickListener(new ClickProxy(v -> {
            if (currIndex != 0){
                currIndex = 0;
                viewPager.setCurrentItem(0);
            }
        }));
        relSend.setOnClickListener(new ClickProxy(v -> {
            if (currIndex != 2){
                currIndex = 2;
                viewPager.setCurrentItem(2);
            }
        }));
        relPick.setOnClickListener(new ClickProxy(v -> {
            if (currIndex != 1){
                currIndex = 1;
                viewPager.setCurrentItem(1);
            }
        }));

    }

    /**
     * Runs on the main thread for each posted AskBuyStatusBean. isSend 1 carries a count for the
     * ready-send badge: num 3 shows "3", while 0 or a negative hides the badge. isSend 2 jumps to
     * the pick page. Any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(AskBuyStatusBean bean) {
        if (bean.getIsSend() == 1){
            if (bean.getNum() > 0){
                tvReadySendNum.setVisibility(View.VISIBLE);
                tvReadySendNum.setText(String.valueOf(bean.getNum()));
            }else {
                tvReadySendNum.setVisibility(View.GONE);
            }
        }else if (bean.getIsSend() == 2){
            currIndex = 1;
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void initData() {
        // Pairs with the unregister in onDestroy. Events posted before this point are not
        // delivered to this activity.
        EventBus.getDefault().register(this);

        ivCustomerService.setImageResource(R.mipmap.icon_big_sell_customer_service);
        ivCustomerService.setVisibility(View.VISIBLE);

        if (readySendFragment == null)
            readySendFragment = AskBuyManagerReadySendFragment.getInstance();
        if (pickFragment == null)
            pickFragment = AskBuyManagerReadyPickFragment.getInstance();
        if (sendFragment == null)
            sendFragment = AskBuyManagerSendFragment.getInstance();

        // The order of this list fixes the page indexes used everywhere else: ready-send 0, pick
        // 1, send 2.
        fragmentList.add(readySendFragment);
        fragmentList.add(pickFragment);
        fragmentList.add(sendFragment);
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // A limit of 3 covers more than the two neighbours any page can have. All three fragments
        // therefore stay alive and keep their loaded lists and isLoad flags while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(3);
        adapter.notifyDataSetChanged();

        // The listener is attached only after this call, so onPageSelected does not run for the
        // starting page. This class makes no refreshData call for that page, and the header's
        // first look comes from the layout.
        viewPager.setCurrentItem(currIndex);
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("发货管理");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ask_buy_manager;
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Only the selected tab shows its underline and its checked label. The other underlines
         * become INVISIBLE so the header keeps its size, and the label pairs swap with GONE. A
         * fragment is asked to load only while its isLoad is false, so returning to a tab later
         * does not reload it.
         */
        public void onPageSelected(int arg0) {
            currIndex = arg0;
            if (currIndex == 0){
                tvReadySendLine.setVisibility(View.VISIBLE);
                tvSendLine.setVisibility(View.INVISIBLE);
                tvPickLine.setVisibility(View.INVISIBLE);

                tvReadySendCheck.setVisibility(View.VISIBLE);
                tvReadySend.setVisibility(View.GONE);
                tvSendCheck.setVisibility(View.GONE);
                tvSend.setVisibility(View.VISIBLE);
                tvPickCheck.setVisibility(View.GONE);
                tvPick.setVisibility(View.VISIBLE);

                if (!readySendFragment.isLoad){
                    readySendFragment.refreshData();
                }

            }else if (currIndex == 1){
                tvReadySendLine.setVisibility(View.INVISIBLE);
                tvSendLine.setVisibility(View.INVISIBLE);
                tvPickLine.setVisibility(View.VISIBLE);

                tvReadySendCheck.setVisibility(View.GONE);
                tvReadySend.setVisibility(View.VISIBLE);
                tvSendCheck.setVisibility(View.GONE);
                tvSend.setVisibility(View.VISIBLE);
                tvPickCheck.setVisibility(View.VISIBLE);
                tvPick.setVisibility(View.GONE);

                if (!pickFragment.isLoad){
                    pickFragment.refreshData();
                }
            }else if (currIndex == 2){
                tvReadySendLine.setVisibility(View.INVISIBLE);
                tvSendLine.setVisibility(View.VISIBLE);
                tvPickLine.setVisibility(View.INVISIBLE);

                tvReadySendCheck.setVisibility(View.GONE);
                tvReadySend.setVisibility(View.VISIBLE);
                tvSendCheck.setVisibility(View.VISIBLE);
                tvSend.setVisibility(View.GONE);
                tvPickCheck.setVisibility(View.GONE);
                tvPick.setVisibility(View.VISIBLE);

                if (!sendFragment.isLoad){
                    sendFragment.refreshData();
                }
            }
        }
    }

}

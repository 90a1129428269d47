/*
 * Shows the goods deduction orders as two swipeable pages, a ready-to-pay list and a paid list,
 * each held by its own fragment. Tapping a tab label moves the ViewPager, and the page listener
 * keeps currIndex and the label colours in step with it; the paid list loads the first time its
 * page is selected. showPayDialog opens OrderPayActivity and sets isPay. The next onResume after
 * that switches to the paid page and refreshes both lists.
 */
package com.allerex.yjzx2017.controller.account.controller;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.community.adapter.MyFragmentPagerAdapter;
import com.allerex.yjzx2017.controller.order.controller.OrderPayActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.SystemUtil;

import java.util.ArrayList;

public class AccountGoodsPayActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.account_goods_pay_tv_ready_pay)
    TextView tvReadyPay;
    @BindView(R.id.account_goods_pay_tv_pay_done)
    TextView tvPayDone;
    @BindView(R.id.account_goods_pay_viewPager)
    ViewPager viewPager;

    private AccountGoodsPayDoneFragment doneFragment;
    private AccountGoodsPayReadyFragment readyFragment;
    /**
     * Page index: 0 is the ready-to-pay page and 1 the paid page; the tab clicks and
     * onPageSelected keep it equal to the pager's page.
     */
    public int currIndex = 0;// 当前页
    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();
    /**
     * Set only by showPayDialog and cleared by onResume, so only one resume after each payment
     * launch triggers the refresh.
     */
    private boolean isPay = false;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
        tvReadyPay.setOnClickListener(new ClickProxy(view -> {
            // Clicking the tab that is already current does nothing; otherwise setCurrentItem
            // makes the pager call onPageSelected, which recolours the labels.
            if (currIndex != 0) {
                currIndex = 0;
                viewPager.setCurrentItem(0);
            }
        }));
        tvPayDone.setOnClickListener(new ClickProxy(view -> {
            if (currIndex != 1) {
                currIndex = 1;
                viewPager.setCurrentItem(1);
            }
        }));
    }

    @Override
    protected void initData() {
        // Fragments are created only when the fields are still null, so existing instances are
        // reused.
        if (readyFragment == null) {
            readyFragment = AccountGoodsPayReadyFragment.getInstance();
        }
        if (doneFragment == null) {
            doneFragment = AccountGoodsPayDoneFragment.getInstance();
        }
        fragmentList.add(readyFragment);
        fragmentList.add(doneFragment);
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps both pages alive, so switching tabs does not destroy and rebuild
        // either fragment's list.
        viewPager.setOffscreenPageLimit(2);
        adapter.notifyDataSetChanged();

        // currIndex is 0 at this point, and the listener is attached only afterwards, so this
        // first selection does not run onPageSelected and the labels keep their layout colours.
        viewPager.setCurrentItem(currIndex);
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
    }

    @Override
    protected void initTitle() {
        tvTitle.setText(R.string.goods_deduction_order);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_goods_pay;
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // 滑动时调用

        }

        // ID == arg0 的那个page被选中时调用
        @Override
        public void onPageSelected(int arg0) {
            // Example: swiping to page 1 greys the ready label, highlights the paid label, and
            // loads the paid list unless the fragment's isLoad is already true.
            currIndex = arg0;
            if (currIndex == 0) {
                tvReadyPay.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvPayDone.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
            } else if (currIndex == 1) {
                tvReadyPay.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                tvPayDone.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));

                if (!doneFragment.isLoad) {
                    doneFragment.refreshData();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isPay is cleared here, so only the first resume after a payment jumps to page 1 and
        // reloads both lists.
        if (isPay) {
            isPay = false;
            // Setting currIndex before moving the pager keeps it correct even if page 1 is already
            // showing, in which case onPageSelected is not called.
            currIndex = 1;
            viewPager.setCurrentItem(1);
            if (readyFragment != null) {
                readyFragment.refreshData();
            }
            if(doneFragment != null){
                doneFragment.refreshData();
            }
        }
    }

    /**
     * Sets isPay before launching, so the onResume that runs on return from OrderPayActivity
     * refreshes the lists; the payment page gets the amount, order type 5 and the order number as
     * extras.
     */
    public void showPayDialog(int money, String order_sn) {
        isPay = true;
        Intent intent = new Intent(mContext, OrderPayActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("orderType", 5);
        intent.putExtra("orderNumber", order_sn);
        mContext.startActivity(intent);
    }
}

/*
 * Hosts two fragment pages in a ViewPager under the title bar, with two tab headers above them.
 * initData takes a list of AccountEntrustInfoBean from the "list" extra and hands that same list
 * to both AskBuySendSfFragment and AskBuySendSelfFragment. Tapping relSf or relSelf moves the
 * pager; MyOnPageChangeListener then records the page in currIndex and swaps which header label,
 * check label and underline are shown.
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
import com.allerex.yjzx2017.controller.account.bean.AccountEntrustInfoBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class AskBuySendNewActivity extends BaseActivity {
    @BindView(R.id.ask_buy_send_rel_sf)
    RelativeLayout relSf;
    @BindView(R.id.ask_buy_send_tv_sf)
    TextView tvSf;
    @BindView(R.id.ask_buy_send_tv_sf_check)
    TextView tvSfCheck;
    @BindView(R.id.ask_buy_send_tv_sf_line)
    TextView tvSfLine;
    @BindView(R.id.ask_buy_send_rel_self)
    RelativeLayout relSelf;
    @BindView(R.id.ask_buy_send_tv_self_check)
    TextView tvSelfCheck;
    @BindView(R.id.ask_buy_send_tv_self)
    TextView tvSelf;
    @BindView(R.id.ask_buy_send_tv_self_line)
    TextView tvSelfLine;
    @BindView(R.id.iv_include_back)
    ImageView ivBack;
    @BindView(R.id.tv_include_title)
    TextView tvTitle;
    @BindView(R.id.iv_include_customer_service)
    ImageView ivCustomerService;
    @BindView(R.id.ask_buy_send_viewpager)
    ViewPager viewPager;

    /**
     * Index of the selected page, 0 for the Sf page and 1 for the Self page; updated by header
     * taps and by page swipes.
     */
    public int currIndex = 0;
    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();
    private AskBuySendSfFragment sfFragment;
    private AskBuySendSelfFragment selfFragment;
    private List<AccountEntrustInfoBean> dataList = new ArrayList<>();

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
        ivCustomerService.setOnClickListener(new ClickProxy(view -> Util.openCustomerService(mContext)));
        relSf.setOnClickListener(new ClickProxy(view -> {
            // The guard skips setCurrentItem when that page is already selected.
            if (currIndex != 0) {
                currIndex = 0;
                viewPager.setCurrentItem(0);
            }
        }));

        relSelf.setOnClickListener(new ClickProxy(view -> {
            if (currIndex != 1) {
                currIndex = 1;
                viewPager.setCurrentItem(1);
            }
        }));
    }

    @Override
    protected void initData() {
        // Unchecked cast of the serialized extra; if the extra is absent, null is passed on to
        // both fragments.
        dataList = (List<AccountEntrustInfoBean>) getIntent().getSerializableExtra("list");
        ivCustomerService.setImageResource(R.mipmap.icon_big_sell_customer_service);
        ivCustomerService.setVisibility(View.VISIBLE);

        // Each fragment is created only while its field is still null.
        if (sfFragment == null) {
            sfFragment = AskBuySendSfFragment.getInstance(dataList);
        }
        if (selfFragment == null) {
            selfFragment = AskBuySendSelfFragment.getInstance(dataList);
        }
        // List order sets page order: the Sf fragment is page 0 and the Self fragment page 1,
        // matching the indexes the header handlers use.
        fragmentList.add(sfFragment);
        fragmentList.add(selfFragment);

        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // With two pages, a limit of 2 keeps both fragments attached whichever page is showing.
        viewPager.setOffscreenPageLimit(2);
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(currIndex);
        // The listener is added after the initial setCurrentItem, so the header state for the
        // first page comes from the layout, not from onPageSelected.
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("发货管理");
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currIndex = position;
            if (currIndex == 0) {
                tvSfLine.setVisibility(View.VISIBLE);
                tvSelfLine.setVisibility(View.INVISIBLE);

                tvSfCheck.setVisibility(View.VISIBLE);
                tvSf.setVisibility(View.GONE);
                tvSelfCheck.setVisibility(View.GONE);
                tvSelf.setVisibility(View.VISIBLE);

            } else if (currIndex == 1) {
                tvSfLine.setVisibility(View.INVISIBLE);
                tvSelfLine.setVisibility(View.VISIBLE);

                tvSfCheck.setVisibility(View.GONE);
                tvSf.setVisibility(View.VISIBLE);
                tvSelfCheck.setVisibility(View.VISIBLE);
                tvSelf.setVisibility(View.GONE);

            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ask_buy_send_new;
    }
}

/*
 * Builds a two-page screen that switches between the user's consigned items and purchases in a
 * ViewPager, with a header button that opens self-auction management. The two tab labels and a
 * swipe both move the pager, and currIndex keeps track of the page for both. The page listener
 * restyles the tabs and asks a fragment to refresh only if it has not loaded yet. Every time the
 * screen resumes, getNumber fetches the counts and writes them into the two tab labels.
 */
package com.allerex.yjzx2017.controller.inventory.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.UserInfoBean;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellUpManagerBigSellFragment;
import com.allerex.yjzx2017.controller.selfAuction.SelfAuctionManageActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MyInventoryActivity extends BaseActivity {

    @BindView(R.id.title_back_img)
    ImageView ivBack;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.title_tv_right_publish)
    TextView tvManage;
    @BindView(R.id.inventory_my_wt)
    TextView tvWt;
    @BindView(R.id.inventory_my_wt_line)
    CardView wtLine;
    @BindView(R.id.inventory_my_buy)
    TextView tvBuy;
    @BindView(R.id.inventory_my_buy_line)
    CardView buyLine;
    @BindView(R.id.inventory_viewpager)
    ViewPager viewPager;
    /**
     * Selected page index: 0 is the sell page and 1 is the buy page. Tab clicks and onPageSelected
     * write it, and initData reads it to choose the first page and each fragment's flag.
     */
    public int currIndex = 0;
    private InventorySellFragment sellFragment;
    private InventoryBuyFragment buyFragment;
    /**
     * The order of this list sets the page order, so index 0 must be the sell fragment and index 1
     * the buy fragment to match currIndex.
     */
    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_inventory;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("我的库存");
        // Restyles the shared header's right-hand text view as a bordered button before it is made
        // visible.
        tvManage.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_inventory_buy_select));
        tvManage.setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color));
        tvManage.setVisibility(View.VISIBLE);
        tvManage.setText("自售管理");
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> {
            finish();
        }));
        tvManage.setOnClickListener(new ClickProxy(view -> {
            Intent intent = new Intent(mContext, SelfAuctionManageActivity.class);
            mContext.startActivity(intent);
        }));
        tvWt.setOnClickListener(new ClickProxy(view -> {
            // Skips setCurrentItem when this page is already shown, so tapping the active tab does
            // nothing.
            if (currIndex != 0) {
                currIndex = 0;
                viewPager.setCurrentItem(0);
            }
        }));
        tvBuy.setOnClickListener(new ClickProxy(view -> {
            if (currIndex != 1) {
                currIndex = 1;
                viewPager.setCurrentItem(1);
            }
        }));
    }

    @Override
    protected void initData() {
        // The first argument is true only for the fragment on the page currIndex selects. With the
        // default index 0, the sell fragment gets true and the buy fragment gets false; both get 0
        // as the second argument.
        if (sellFragment == null) {
            if (currIndex == 0) {
                sellFragment = InventorySellFragment.getInstance(true, 0);
            } else {
                sellFragment = InventorySellFragment.getInstance(false, 0);
            }
        }
        if (buyFragment == null) {
            if (currIndex == 1) {
                buyFragment = InventoryBuyFragment.getInstance(true, 0);
            } else {
                buyFragment = InventoryBuyFragment.getInstance(false, 0);
            }
        }
        fragmentList.add(sellFragment);
        fragmentList.add(buyFragment);
        BigSellUpManagerBigSellFragment.FragmentAdapter2 adapter2 = new BigSellUpManagerBigSellFragment.FragmentAdapter2(
                getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter2);
        // ViewPager keeps up to this many pages on each side of the current one, so with two pages
        // neither fragment is destroyed on a swipe.
        viewPager.setOffscreenPageLimit(2);
        adapter2.notifyDataSetChanged();
        // The listener is added after this call, so this first selection does not run
        // onPageSelected. The first page's tab styling therefore comes from the layout.
        viewPager.setCurrentItem(currIndex);
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Storing the index here keeps the tab-click guards correct after a swipe.
            currIndex = arg0;
            switch (currIndex) {
                case 0:
                    // The selected tab gets colorText at 15sp, the other gets colorGray at 14sp,
                    // and only the selected tab's underline card stays visible.
                    tvWt.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                    tvWt.setTextSize(15);

                    tvBuy.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                    tvBuy.setTextSize(14);
                    wtLine.setVisibility(View.VISIBLE);
                    buyLine.setVisibility(View.GONE);
                    // The fragment's isLoad flag stops a swipe back to an already loaded page from
                    // fetching its data again.
                    if (!sellFragment.isLoad){
                        sellFragment.refreshData();
                    }

                    break;
                case 1:
                    tvWt.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                    tvWt.setTextSize(14);

                    tvBuy.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                    tvBuy.setTextSize(15);

                    wtLine.setVisibility(View.GONE);
                    buyLine.setVisibility(View.VISIBLE);
                    if (!buyFragment.isLoad){
                        buyFragment.refreshData();
                    }

                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the counts update after the user comes back from another
        // screen.
        getNumber();
    }



    /**
     * Sends a GET with no parameters. On result code "200" it parses "data" as TipNumber, and the
     * consign tab shows idle + mall + auction counts, e.g. 2 + 3 + 1 gives "我的寄售(6)". Any other
     * code, or a null bean, leaves the labels unchanged.
     */
    private void getNumber() {
        String url = "https://appapi.auction.example/api2020/user/center/number";
        HashMap<String, String> map = new HashMap<>();
        YJZXHttpUtils.getData(this, url, map, new NetCallback() {
            @Override
            public void onSuccess(String s) {
                String mCode = JsonUtils.getReturnResultCode(s);
                if ("200".equals(mCode)) {
                    UserInfoBean.TipNumber userInfoBean = JsonUtils.stringToBean(s, "data", UserInfoBean.TipNumber.class);
                    if (userInfoBean != null) {
                        int number = userInfoBean.idle_count + userInfoBean.mall_count + userInfoBean.auction_count;
                        tvWt.setText("我的寄售"+"("+number+")");
                        tvBuy.setText("我的购买"+"("+ userInfoBean.wait_pick_up_goods +")");
                    }
                }
            }

            // Failures are ignored, so the labels keep whatever text they had before.
            @Override
            public void onError(String msg, int code) {

            }
        });
    }
}

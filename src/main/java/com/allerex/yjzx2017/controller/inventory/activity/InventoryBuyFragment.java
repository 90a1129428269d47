/*
 * Shows two child lists in a ViewPager: an OrderReadySendFragment at position 0 and an
 * InventoryBuyAgainFragment at position 1. Two text tabs sit above the pages, switch between them
 * and mark the one shown. getInstance puts a load flag and a start index into the arguments.
 * onCreate copies them into isLoad and currIndex, and initData, which needs the bound views,
 * builds the children, adapter and page listener. currIndex is shared by the tab clicks and
 * MyOnPageChangeListener, which restyles the tabs and refreshes a child while that child's own
 * isLoad is false.
 */
package com.allerex.yjzx2017.controller.inventory.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellUpManagerBigSellFragment;
import com.allerex.yjzx2017.controller.order.controller.OrderReadySendFragment;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;

public class InventoryBuyFragment extends BaseFragment {
    @BindView(R.id.inventory_buy_tv_ready_send)
    TextView tvReadySend;
    @BindView(R.id.inventory_buy_tv_again)
    TextView tvAgain;
    @BindView(R.id.inventory_buy_viewpager)
    ViewPager viewPager;
    /**
     * Page shown: 0 for the ready-send list and 1 for the again list; the tab clicks and
     * onPageSelected write it, and initData reads it to choose the starting page.
     */
    public int currIndex = 0;
    private ArrayList<BaseFragment> fragmentList =new ArrayList<>();
    private OrderReadySendFragment readySellFragment;
    private InventoryBuyAgainFragment againFragment;
    public boolean isLoad = false;

    /**
     * Stores both values under "isLoad" and "index" for onCreate; e.g. getInstance(true, 1) opens
     * on the again page, and only that child is created with true.
     */
    public static InventoryBuyFragment getInstance(boolean isLoad, int index) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLoad", isLoad);
        bundle.putInt("index", index);
        InventoryBuyFragment fragment = new InventoryBuyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the fields stay false and 0, so the first page opens and every child
        // is created with false.
        if(getArguments() != null) {
            isLoad = getArguments().getBoolean("isLoad", false);
            currIndex = getArguments().getInt("index", 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inventory_buy;
    }

    @Override
    protected void initListener() {
        tvReadySend.setOnClickListener(new ClickProxy(v -> {
            // A tap on the tab already shown does nothing; currIndex is set before the page
            // change.
            if(currIndex != 0){
                currIndex = 0;
                viewPager.setCurrentItem(0);
            }
        }));

        tvAgain.setOnClickListener(new ClickProxy(v -> {
            if(currIndex != 1){
                currIndex = 1;
                viewPager.setCurrentItem(1);
            }
        }));
    }

    @Override
    public void initData() {
        // Children are created only while null, so a later call keeps the same instances; a child
        // gets true only when isLoad is set and it sits at currIndex.
        if(readySellFragment == null) {
            if (isLoad && currIndex == 0) {
                readySellFragment = OrderReadySendFragment.getInstance(true, false);
            }else{
                readySellFragment = OrderReadySendFragment.getInstance(false, false);
            }
        }
        if (againFragment == null) {
            if (isLoad && currIndex == 1) {
                againFragment = InventoryBuyAgainFragment.getInstance(true);
            }else{
                againFragment = InventoryBuyAgainFragment.getInstance(false);
            }
        }
        //设置适配器
        fragmentList.add(readySellFragment);
        fragmentList.add(againFragment);

        // The order of fragmentList fixes positions 0 and 1, which the tabs and the listener rely
        // on.
        BigSellUpManagerBigSellFragment.FragmentAdapter2 fragmentAdapter = new BigSellUpManagerBigSellFragment.FragmentAdapter2(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentAdapter);
        // A limit of 3 covers both pages, so ViewPager keeps both children alive instead of
        // destroying the one not shown.
        viewPager.setOffscreenPageLimit(3);

        fragmentAdapter.notifyDataSetChanged();//刷新一下
        // The listener is added before this call, so it fires for a starting page other than 0
        // and styles the tabs for it. That page itself loads as set up above.
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        viewPager.setCurrentItem(currIndex);

    }

    /**
     * Does nothing when the fragment is not added; otherwise it sets isLoad and reloads only the
     * first child, whichever page is shown.
     */
    public void refreshData() {
        if (isAdded()) {
            isLoad = true;
            if (readySellFragment != null) {
                readySellFragment.refreshData();
            }
        }
    }


    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageSelected(int position) {
            currIndex = position;
            if(currIndex == 0){
                //设置标签颜色的切换
                tvReadySend.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvAgain.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));

                tvReadySend.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_my_coin_import_select));
                tvAgain.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_account_dialog_left_button));

                // The child is refreshed only while its isLoad is false; once its flag is set,
                // returning to the page leaves its data alone.
                if(!readySellFragment.isLoad){
                    readySellFragment.refreshData();
                }
            }else if(currIndex == 1){
                //设置标签颜色的切换
                tvReadySend.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                tvAgain.setTextColor(ContextCompat.getColor(mContext, R.color.white));

                tvReadySend.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_account_dialog_left_button));
                tvAgain.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_my_coin_import_select));

                if(!againFragment.isLoad){
                    againFragment.refreshData();
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}

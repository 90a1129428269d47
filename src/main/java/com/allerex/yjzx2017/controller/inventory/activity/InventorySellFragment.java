/*
 * Shows three child lists in a ViewPager (ready-sell, selling and send-sell) under three text
 * tabs, with a chooser row that is visible only on the middle page. getInstance puts a load flag
 * and a start index into the arguments, and onCreate copies them into isLoad and currIndex.
 * initData then builds the children, adapter, page listener and popup. currIndex is shared by the
 * tab clicks and MyOnPageChangeListener, which restyles the tabs and refreshes a child while that
 * child's own isLoad is false. Tapping the chooser row fetches the item list once and then offers
 * it in a bottom sheet; picking an item reloads the middle list with that item's id.
 */
package com.allerex.yjzx2017.controller.inventory.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.controller.account.adapter.AccountEntrustBackTypeAdapter;
import com.allerex.yjzx2017.controller.account.bean.AccountEntrustTypeBean;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellUpManagerBigSellFragment;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SelectPopWindow;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InventorySellFragment extends BaseFragment {
    @BindView(R.id.inventory_wt_tv_ready_sell)
    TextView tvReadySell;
    @BindView(R.id.inventory_wt_tv_sell_ing)
    TextView tvSellIng;
    @BindView(R.id.inventory_wt_tv_send_sell)
    TextView tvSendSell;
    @BindView(R.id.inventory_wt_ll_choice_group)
    LinearLayout llChoice;
    @BindView(R.id.inventory_wt_tv_choice_group)
    TextView tvChoice;
    @BindView(R.id.inventory_wt_viewpager)
    ViewPager viewPager;
    /**
     * Page shown: 0 ready-sell, 1 selling, 2 send-sell; the tab clicks and onPageSelected write
     * it, and initData reads it to choose the starting page.
     */
    public int currIndex = 0;
    private ArrayList<BaseFragment> fragmentList =new ArrayList<>();
    private SelectPopWindow popWindow;
    /**
     * Items offered in the bottom sheet. The list stays empty until getSpecialData gets the "200"
     * code, and the llChoice click tests its size to choose between showing the sheet and
     * fetching.
     */
    private List<AccountEntrustTypeBean> specialList = new ArrayList<>();
    private AccountEntrustBackTypeAdapter specialAdapter;
    /**
     * Id and name of the last item picked: the id goes to sellIngFragment and the name is shown in
     * tvChoice.
     */
    private String specialId;
    private String specialName;
    private InventoryWtReadySellFragment readySellFragment;
    private InventoryWtSellIngFragment sellIngFragment;
    private InventoryWtSendSellFragment sendSellFragment;
    public boolean isLoad = false;

    /**
     * Stores both values under "isLoad" and "index" for onCreate; e.g. getInstance(true, 2) opens
     * on the send-sell page, and only that child is created with true.
     */
    public static InventorySellFragment getInstance(boolean isLoad, int index) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLoad", isLoad);
        bundle.putInt("index", index);
        InventorySellFragment fragment = new InventorySellFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null) {
            isLoad = getArguments().getBoolean("isLoad", false);
            currIndex = getArguments().getInt("index", 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inventory_wt;
    }

    @Override
    protected void initListener() {
        // Each tab does nothing when its page is already shown; currIndex is set before the page
        // change.
        tvReadySell.setOnClickListener(new ClickProxy(v -> {
            if(currIndex != 0){
                currIndex = 0;
                viewPager.setCurrentItem(0);
            }
        }));

        tvSellIng.setOnClickListener(new ClickProxy(v -> {
            if(currIndex != 1){
                currIndex = 1;
                viewPager.setCurrentItem(1);
            }
        }));

        tvSendSell.setOnClickListener(new ClickProxy(v -> {
            if(currIndex != 2){
                currIndex = 2;
                viewPager.setCurrentItem(2);
            }
        }));

        llChoice.setOnClickListener(new ClickProxy(v -> {
            // 已有期号数据则直接弹框，否则先请求接口
            if(specialList.size() != 0){
                showBottomSelectedSpecial();
            }else{
                getSpecialData();
            }
        }));
    }

    @Override
    public void initData() {
        // Children are created only while null, so a later call keeps the same instances; a child
        // gets true only when isLoad is set and it sits at currIndex.
        if(readySellFragment == null){
            if (isLoad && currIndex == 0) {
                readySellFragment = InventoryWtReadySellFragment.getInstance(true);
            }else{
                readySellFragment = InventoryWtReadySellFragment.getInstance(false);
            }
        }
        if(sellIngFragment== null){
            if (isLoad && currIndex == 1) {
                sellIngFragment = InventoryWtSellIngFragment.getInstance(true);
            }else{
                sellIngFragment = InventoryWtSellIngFragment.getInstance(false);
            }
        }
        if(sendSellFragment== null){
            if (isLoad && currIndex == 2) {
                sendSellFragment = InventoryWtSendSellFragment.getInstance(true);
            }else{
                sendSellFragment = InventoryWtSendSellFragment.getInstance(false);
            }
        }

        //设置适配器
        fragmentList.add(readySellFragment);
        fragmentList.add(sellIngFragment);
        fragmentList.add(sendSellFragment);

        BigSellUpManagerBigSellFragment.FragmentAdapter2 adapter = new BigSellUpManagerBigSellFragment.FragmentAdapter2(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // A limit of 3 covers all three pages, so ViewPager keeps every child alive.
        viewPager.setOffscreenPageLimit(3);

        adapter.notifyDataSetChanged();//刷新一下
        // The listener is attached first, so it runs for a starting page other than 0 and sets
        // llChoice visibility and tab colours for it. That page itself loads as set up above.
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        viewPager.setCurrentItem(currIndex);
        // 初始化底部弹框
        initPopupWindow();
    }

    /**
     * Does nothing when the fragment is not added; otherwise it sets isLoad and reloads only the
     * ready-sell child.
     */
    public void refreshData() {
        if (isAdded()) {
            isLoad = true;
            if (readySellFragment != null) {
                readySellFragment.refreshData();
            }
        }
    }

    private void initPopupWindow() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        popWindow = new SelectPopWindow(mContext);
        // Half the screen height in pixels, using integer division: a 1920-pixel screen gives 960,
        // and 1921 also gives 960.
        popWindow.setHeight(screenHeight / 2);
        popWindow.setAnimationStyle(R.style.popupAnimation);
    }

    // 弹出底部弹框
    private void showBottomSelectedSpecial() {
        // The dialog and adapter are built anew on each call, so the sheet always lists the
        // current specialList.
        final Dialog dialog = new BottomSheetDialog(mContext, R.style.BottomSheetStyle);
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.wheel_view, null);
        RecyclerView recyclerView = view1.findViewById(R.id.lv_area);
        dialog.setContentView(view1);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        specialAdapter = new AccountEntrustBackTypeAdapter(mContext, specialList);
        recyclerView.setAdapter(specialAdapter);
        // After setContentView, the content's parent is the sheet container that carries the
        // BottomSheetBehavior, so this lookup must follow that call.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view1.getParent());
        // measure(0, 0) passes unspecified specs, so the view reports the height it wants; using
        // that as the peek height opens the sheet at the content's full height.
        view1.measure(0, 0);
        behavior.setPeekHeight(view1.getMeasuredHeight());

        specialAdapter.setOnItemClickListener((position, view) -> {
            // 关闭弹窗之后，按所选期号刷新列表
            specialId = specialList.get(position).special_id;
            specialName = specialList.get(position).special_name;
            dialog.dismiss();
            tvChoice.setText(specialName);
            // The middle list reloads with the chosen id even when another page is shown.
            if(sellIngFragment != null)
                sellIngFragment.refreshData(specialId);
        });
        dialog.show();
    }

    /**
     * 获取期号数据
     */
    private void getSpecialData() {
        // With no network it returns without a loading dialog or any message, so the tap has no
        // visible effect.
        if(!NetWork.isNetworkAvailable(mContext)){
            return;
        }

        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        YJZXHttpUtils.getData(this, "https://appapi.example/api2020/sell/manage/auction/special", map, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                // Only the code "200" replaces specialList and opens the sheet. Any other code
                // just closes the loading dialog, and an empty list means the next tap fetches
                // again.
                if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                    specialList = JsonUtils.stringToNormalList(response, AccountEntrustTypeBean.class);
                    showBottomSelectedSpecial();
                }
            }

            @Override
            public void onError(String error, int code) {
                loadingDialog.dismiss();
            }
        });
    }


    /**
     * Keeps currIndex in step with swipes as well as tab taps, and gives the white text and
     * selected background to the current tab only.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageSelected(int position) {
            currIndex = position;
            if(currIndex == 0){
                //设置标签颜色的切换
                tvReadySell.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvSellIng.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                tvSendSell.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));

                tvReadySell.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_my_coin_import_select));
                tvSellIng.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_account_dialog_left_button));
                tvSendSell.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_account_dialog_left_button));

                // 该页没有期号选择
                llChoice.setVisibility(View.GONE);

                if(!readySellFragment.isLoad){
                    readySellFragment.refreshData();
                }
            }else if(currIndex == 1){
                //设置标签颜色的切换
                tvReadySell.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                tvSellIng.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvSendSell.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));

                tvReadySell.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_account_dialog_left_button));
                tvSellIng.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_my_coin_import_select));
                tvSendSell.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_account_dialog_left_button));

                // The chooser row is shown only on the selling page and hidden on the other two.
                llChoice.setVisibility(View.VISIBLE);

                if(!sellIngFragment.isLoad){
                    // Passes an empty string rather than the stored specialId.
                    sellIngFragment.refreshData("");
                }
            }else if(currIndex == 2){
                //设置标签颜色的切换
                tvReadySell.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                tvSellIng.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                tvSendSell.setTextColor(ContextCompat.getColor(mContext, R.color.white));

                tvReadySell.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_account_dialog_left_button));
                tvSellIng.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_account_dialog_left_button));
                tvSendSell.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_my_coin_import_select));

                llChoice.setVisibility(View.GONE);

                if(!sendSellFragment.isLoad){
                    sendSellFragment.refreshData();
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

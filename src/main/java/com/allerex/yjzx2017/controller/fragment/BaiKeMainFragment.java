/*
 * Shows a coin catalogue browsable by four filters: year, category, material and series.
 * getCoinChoiceList loads the filter options and a default year, then calls getCoinList, which
 * fetches coin groups and renders each non-empty group as a sticky title above a four-column grid
 * inside a ConsecutiveScrollerLayout. Each filter bar opens a PopupWindow through showChoicePop
 * with a five-column grid of choices. A pick writes the shared filter strings, clears filters that
 * conflict with it and reloads the list. startAnim and stopAnim swap a shimmer skeleton in and out
 * around each list load, and currentIndex records which popup is open.
 */
package com.allerex.yjzx2017.controller.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.controller.baike.adapter.BaiKeCoinListAdapter;
import com.allerex.yjzx2017.controller.baike.bean.BaiKeChoiceItemBean;
import com.allerex.yjzx2017.controller.baike.bean.BaiKeChoiceListBean;
import com.allerex.yjzx2017.controller.baike.bean.BaiKeCoinListBean;
import com.allerex.yjzx2017.controller.baike.controller.BaiKeNewInfoActivity;
import com.allerex.yjzx2017.controller.mycoin.adapter.MyCoinListChoiceAdapter;
import com.allerex.yjzx2017.controller.search.activity.SearchMainActivity;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.necer.base.view.GridSpacingItemDecoration;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.videocut.ScreenUtils;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaiKeMainFragment extends BaseFragment {
    @BindView(2131367281)
    ImageView ivBack;
    @BindView(2131367293)
    TextView tvTitle;

    @BindView(R.id.baiKe_main_tv_search)
    TextView tvSearch;
    @BindView(R.id.baiKe_main_tv_choice_year)
    TextView tvChoiceYear;
    @BindView(R.id.baiKe_main_iv_choice_year)
    ImageView ivChoiceYear;
    @BindView(R.id.baiKe_main_ll_choice_year)
    LinearLayout llChoiceYear;
    @BindView(R.id.baiKe_main_tv_choice_category)
    TextView tvChoiceCategory;
    @BindView(R.id.baiKe_main_iv_choice_category)
    ImageView ivChoiceCategory;
    @BindView(R.id.baiKe_main_ll_choice_category)
    LinearLayout llChoiceCategory;
    @BindView(R.id.baiKe_main_tv_choice_material)
    TextView tvChoiceMaterial;
    @BindView(R.id.baiKe_main_iv_choice_material)
    ImageView ivChoiceMaterial;
    @BindView(R.id.baiKe_main_ll_choice_material)
    LinearLayout llChoiceMaterial;
    @BindView(R.id.baiKe_main_tv_choice_system)
    TextView tvChoiceSystem;
    @BindView(R.id.baiKe_main_iv_choice_system)
    ImageView ivChoiceSystem;
    @BindView(R.id.baiKe_main_ll_choice_system)
    LinearLayout llChoiceSystem;

    @BindView(R.id.baiKe_main_ll_tab)
    LinearLayout llTabNew;
    @BindView(R.id.baiKe_main_scroller)
    ConsecutiveScrollerLayout scrollerLayout;
    @BindView(R.id.baiKe_main_appBar)
    AppBarLayout appBarLayout;

    /**
     * Skeleton container shown in place of scrollerLayout while a list request runs; the five
     * shimmer layouts below animate inside it.
     */
    @BindView(R.id.baike_sketch_layout)
    NestedScrollView sketchLayout;
    @BindView(R.id.shimmer4)
    ShimmerLayout shimmer4;
    @BindView(R.id.shimmer5)
    ShimmerLayout shimmer5;
    @BindView(R.id.shimmer6)
    ShimmerLayout shimmer6;
    @BindView(R.id.shimmer7)
    ShimmerLayout shimmer7;
    @BindView(R.id.shimmer8)
    ShimmerLayout shimmer8;

    /**
     * Holds the most recent filter popup; showChoicePop dismisses it before building a new one,
     * and the popup's own callbacks dismiss it as well.
     */
    private PopupWindow popupWindow;
    private View popView;

    /**
     * Null until the options request succeeds, so a filter-bar click then fetches options first
     * instead of opening a popup.
     */
    private BaiKeChoiceListBean choiceBean;

    /**
     * Filter values sent as request parameters by getCoinList. category holds a cate_id, while
     * year, material and system hold display names. An empty value leaves its bar grey after a
     * popup closes. year stays null until getCoinChoiceList assigns it.
     */
    private String year,category="",material="",system="";

    /**
     * Coin groups from the last successful list response. Each group's name becomes a sticky title
     * and its list fills a grid; the whole list is replaced on each response.
     */
    private List<BaiKeCoinListBean> dataList = new ArrayList<>();

    /**
     * Option lists shared with the popup adapter. isCheck flags are set when a popup opens or an
     * item is picked, and cleared by that popup's dismiss listener.
     */
    private List<BaiKeChoiceItemBean> yearList = new ArrayList<>();
    private List<BaiKeChoiceItemBean> categoryList = new ArrayList<>();
    private List<BaiKeChoiceItemBean> materialList = new ArrayList<>();
    private List<BaiKeChoiceItemBean> systemList = new ArrayList<>();

    /**
     * 0 means no popup is open. Each popup's dismiss listener resets it to 0, and showChoicePop
     * ignores a request for the index that is already open.
     */
    private int currentIndex = 0;//1 年份 2类别 3材质 4系列



    @Override
    protected int getLayoutId() {
        return R.layout.activity_baike_main;
    }

    @Override
    protected void initListener() {
        // Replaces the AppBarLayout behavior's drag callback with one that allows dragging in
        // every state; skipped when no behavior is attached.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        if (null != behavior) {
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(AppBarLayout appBarLayout) {
                    return true;
                }
            });
        }

        ivBack.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hosting activity is finished only while the fragment is still attached to
                // one.
                if(getLifecycleActivity()!=null){
                    getLifecycleActivity().finish();
                }
            }
        }));

        tvSearch.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SearchMainActivity.class);
                mContext.startActivity(intent);
            }
        }));

        // When options are loaded and the year list is non-empty, scrolls the filter row into view
        // and opens popup 1; an empty list shows a toast instead. When options are not loaded yet,
        // shows the loading dialog and requests them with index 1, so the popup opens once they
        // arrive.
        llChoiceYear.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            public void onClick(View view) {
                if(choiceBean!=null){
                    if(yearList.size()!=0){
                        scrollerLayout.scrollToChild(llChoiceYear);
                        showChoicePop(1);
                    }else{
                        ToastUtil.showToast("暂无相关筛选项");
                    }
                }else{
                    loadingDialog.show();
                    // 请求筛选数据
                    getCoinChoiceList(1);
                }
            }
        }));

        // Same flow as the year bar, using the category list and index 2; scrolling targets the
        // year bar, as in the other three bars.
        llChoiceCategory.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(choiceBean!=null){
                    if(categoryList.size()!=0){
                        scrollerLayout.scrollToChild(llChoiceYear);
                        showChoicePop(2);
                    }else{
                        ToastUtil.showToast("暂无相关筛选项");
                    }
                }else{
                    loadingDialog.show();
                    // 请求筛选数据
                    getCoinChoiceList(2);
                }
            }
        }));

        // Same flow for the material list with index 3.
        llChoiceMaterial.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(choiceBean!=null){
                    if(materialList.size()!=0){
                        scrollerLayout.scrollToChild(llChoiceYear);
                        showChoicePop(3);
                    }else{
                        ToastUtil.showToast("暂无相关筛选项");
                    }
                }else{
                    loadingDialog.show();
                    // 请求筛选数据
                    getCoinChoiceList(3);
                }
            }
        }));

        // Same flow for the series list with index 4.
        llChoiceSystem.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            public void onClick(View view) {
                if(choiceBean!=null){
                    if(systemList.size()!=0){
                        scrollerLayout.scrollToChild(llChoiceYear);
                        showChoicePop(4);
                    }else{
                        ToastUtil.showToast("暂无相关筛选项");
                    }
                }else{
                    loadingDialog.show();
                    // 请求筛选数据
                    getCoinChoiceList(4);
                }
            }
        }));

    }

    @Override
    public void initData() {
        super.initData();
        // Requests options with index 0, so no popup opens; the success path sets the default year
        // and starts the first list load.
        tvTitle.setText("钱币百科");

        // 请求数据
        getCoinChoiceList(0);
    }

    /**
     * 筛选弹出框
     */
    private void showChoicePop(int index) {
        // A repeated call for the open index does nothing. Otherwise the previous popup is
        // dismissed, and its listener restores that bar's colours and clears its check flags.
        if(currentIndex!=index){
            if(popupWindow!=null){
                popupWindow.dismiss();
            }
            currentIndex = index;
            switch (index){
                case 1:
                    // Pre-checks the entry whose name equals year so the adapter highlights it.
                    // For example, year "2021年" matches the item built from 2021. When year is
                    // empty after a series pick, nothing is checked, because this list has no "全部"
                    // entry.
                    for(int i=0;i<yearList.size();i++){
                        if(yearList.get(i).cate_name.equals(year)){
                            yearList.get(i).isCheck = true;
                            break;
                        }
                    }

                    // While the popup is open, the bar uses the selected colour and an up arrow;
                    // the dismiss listener sets them back.
                    tvChoiceYear.setTextColor(ContextCompat.getColor(mContext,R.color.baike_choice_select_color));
                    ivChoiceYear.setImageResource(R.mipmap.icon_baike_choice_arrow_up_new);
                    break;
                case 2:
                    // Category is matched by cate_id. An empty value checks index 0, the "全部"
                    // entry inserted by getCoinChoiceList. The click handlers open this popup only
                    // when the list is non-empty.
                    if(!TextUtils.isEmpty(category)){
                        for(int i=0;i<categoryList.size();i++){
                            if(categoryList.get(i).cate_id.equals(category)){
                                categoryList.get(i).isCheck = true;
                                break;
                            }
                        }
                    }else{
                        categoryList.get(0).isCheck = true;
                    }

                    tvChoiceCategory.setTextColor(ContextCompat.getColor(mContext,R.color.baike_choice_select_color));
                    ivChoiceCategory.setImageResource(R.mipmap.icon_baike_choice_arrow_up_new);

                    break;
                case 3:
                    // Material is matched by name; an empty value checks the leading "全部" entry.
                    if(!TextUtils.isEmpty(material)){
                        for(int i=0;i<materialList.size();i++){
                            if(materialList.get(i).cate_name.equals(material)){
                                materialList.get(i).isCheck = true;
                                break;
                            }
                        }
                    }else{
                        materialList.get(0).isCheck = true;
                    }

                    tvChoiceMaterial.setTextColor(ContextCompat.getColor(mContext,R.color.baike_choice_select_color));
                    ivChoiceMaterial.setImageResource(R.mipmap.icon_baike_choice_arrow_up_new);

                    break;
                case 4:
                    // Series is matched by name; an empty value checks the leading "全部" entry.
                    if(!TextUtils.isEmpty(system)){
                        for(int i=0;i<systemList.size();i++){
                            if(systemList.get(i).cate_name.equals(system)){
                                systemList.get(i).isCheck = true;
                                break;
                            }
                        }
                    }else{
                        systemList.get(0).isCheck = true;
                    }

                    tvChoiceSystem.setTextColor(ContextCompat.getColor(mContext,R.color.baike_choice_select_color));
                    ivChoiceSystem.setImageResource(R.mipmap.icon_baike_choice_arrow_up_new);
                    break;
            }

            // The popup view is inflated again on each open, so no adapter or listener carries
            // over from an earlier popup.
            popView = getLayoutInflater().inflate(R.layout.popview_baike_new_choice, null);
            RecyclerView recyclerView = popView.findViewById(R.id.popview_baiKe_choice_recycler);
            TextView bgView = popView.findViewById(R.id.popview_baiKe_choice_bg);

            // The last argument makes the popup focusable. The transparent background together
            // with setOutsideTouchable lets an outside tap dismiss it, and disabling clipping lets
            // it extend past the screen edges.
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setClippingEnabled(false);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
            // The RecyclerView was just inflated, so this check finds no decoration and adds the
            // 10dp spacing once.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, (int) CommonUtils.dp2px(10), false));
            }
            // The adapter receives the same list objects held in the fields, so isCheck changes
            // made here and in the pick callback show in the grid.
            MyCoinListChoiceAdapter adapter = new MyCoinListChoiceAdapter(mContext);
            switch (currentIndex){
                case 1:
                    adapter.setData(yearList);
                    break;
                case 2:
                    adapter.setData(categoryList);
                    break;
                case 3:
                    adapter.setData(materialList);
                    break;
                case 4:
                    adapter.setData(systemList);
                    break;
            }

            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            // A pick marks the item checked, writes the filter for the open index and relabels its
            // bar, then dismisses the popup and reloads. Year, category and material picks reset
            // series. A series pick resets the other three, so choosing series "X" sends years,
            // master_classify_id and metal as "" and series as "X".
            adapter.setOnItemClickListener((currentView, bean) -> {

                bean.isCheck = true;

                switch (currentIndex){
                    case 1:
                        year = bean.cate_name;
                        tvChoiceYear.setText(bean.cate_name);

                        system = "";
                        tvChoiceSystem.setText(R.string.set_of_system);
                        tvChoiceSystem.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                        ivChoiceSystem.setImageResource(R.mipmap.icon_baike_choice_arrow_normal);
                        break;
                    case 2:
                        // The "-1" id marks the "全部" entry: choosing it clears the filter and
                        // restores the bar's default label instead of showing the item's name.
                        if("-1".equals(bean.cate_id)){
                            category = "";
                            tvChoiceCategory.setText(R.string.category);
                        }else{
                            category = bean.cate_id;
                            tvChoiceCategory.setText(bean.cate_name);
                        }

                        system = "";
                        tvChoiceSystem.setText(R.string.set_of_system);
                        tvChoiceSystem.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                        ivChoiceSystem.setImageResource(R.mipmap.icon_baike_choice_arrow_normal);
                        break;
                    case 3:
                        if("-1".equals(bean.cate_id)){
                            material = "";
                            tvChoiceMaterial.setText(R.string.material);
                        }else{
                            material = bean.cate_name;
                            tvChoiceMaterial.setText(bean.cate_name);
                        }

                        system = "";
                        tvChoiceSystem.setText(R.string.set_of_system);
                        tvChoiceSystem.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                        ivChoiceSystem.setImageResource(R.mipmap.icon_baike_choice_arrow_normal);
                        break;
                    case 4:
                        if("-1".equals(bean.cate_id)){
                            system = "";
                            tvChoiceSystem.setText(R.string.set_of_system);
                        }else{
                            system = bean.cate_name;
                            tvChoiceSystem.setText(bean.cate_name);
                        }
                        // year becomes "", so the year bar turns grey when the popup closes, and
                        // the next year popup pre-checks nothing.
                        year = "";
                        tvChoiceYear.setText("年份");
                        category = "";
                        tvChoiceCategory.setText(R.string.category);
                        material = "";
                        tvChoiceMaterial.setText(R.string.material);
                        tvChoiceYear.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                        ivChoiceYear.setImageResource(R.mipmap.icon_baike_choice_arrow_normal);
                        tvChoiceCategory.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                        ivChoiceCategory.setImageResource(R.mipmap.icon_baike_choice_arrow_normal);
                        tvChoiceMaterial.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                        ivChoiceMaterial.setImageResource(R.mipmap.icon_baike_choice_arrow_normal);

                        break;
                }

                // Dismissing runs the dismiss listener set below, which resets currentIndex and
                // recolours this bar. The skeleton then shows while getCoinList requests data with
                // the new filters.
                popupWindow.dismiss();

                startAnim();
                getCoinList();
            });

            // The background view inside the popup layout closes the popup when tapped.
            bgView.setOnClickListener(new ClickProxy(view -> {
                popupWindow.dismiss();
            }));

            // getLocationOnScreen fills x then y. The popup is placed at x 0 and y = bar top + bar
            // height + 10dp. For example, a bar at y 300px with height 120px at density 3 gives
            // 300 + 120 + 30 = 450px.
            int[] location = new int[2];

            switch (currentIndex){
                case 1:
                    llChoiceYear.getLocationOnScreen(location);
                    int height1 = llChoiceYear.getHeight();

                    popupWindow.showAtLocation(llChoiceYear, Gravity.NO_GRAVITY,0, location[1] + height1 + ScreenUtils.dipConvertPx(mContext, 10));
                    // Resetting currentIndex lets this bar open again. The bar shows the selected
                    // colour with a down arrow when a year is set, or grey otherwise. All check
                    // flags are cleared, so the next open pre-checks only the current value.
                    popupWindow.setOnDismissListener(() -> {
                        currentIndex = 0;

                        if(TextUtils.isEmpty(year)){
                            tvChoiceYear.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                            ivChoiceYear.setImageResource(R.mipmap.icon_baike_choice_arrow_normal);
                        }else{
                            tvChoiceYear.setTextColor(ContextCompat.getColor(mContext, R.color.baike_choice_select_color));
                            ivChoiceYear.setImageResource(R.mipmap.icon_baike_choice_arrow_down_new);
                        }

                        for(int i=0;i<yearList.size();i++){
                            yearList.get(i).isCheck = false;
                        }

                    });
                    break;
                case 2:
                    llChoiceCategory.getLocationOnScreen(location);
                    int height2 = llChoiceCategory.getHeight();

                    popupWindow.showAtLocation(llChoiceCategory, Gravity.NO_GRAVITY,0, location[1] + height2 + ScreenUtils.dipConvertPx(mContext, 10));
                    // Same dismiss handling as the year popup, keyed on category.
                    popupWindow.setOnDismissListener(() -> {
                        currentIndex = 0;

                        if(TextUtils.isEmpty(category)){
                            tvChoiceCategory.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                            ivChoiceCategory.setImageResource(R.mipmap.icon_baike_choice_arrow_normal);
                        }else{
                            tvChoiceCategory.setTextColor(ContextCompat.getColor(mContext, R.color.baike_choice_select_color));
                            ivChoiceCategory.setImageResource(R.mipmap.icon_baike_choice_arrow_down_new);
                        }

                        for(int i=0;i<categoryList.size();i++){
                            categoryList.get(i).isCheck = false;
                        }

                    });
                    break;
                case 3:
                    llChoiceMaterial.getLocationOnScreen(location);
                    int height3 = llChoiceMaterial.getHeight();

                    popupWindow.showAtLocation(llChoiceMaterial, Gravity.NO_GRAVITY,0, location[1] + height3 + ScreenUtils.dipConvertPx(mContext, 10));
                    // Same dismiss handling, keyed on material.
                    popupWindow.setOnDismissListener(() -> {
                        currentIndex = 0;

                        if(TextUtils.isEmpty(material)){
                            tvChoiceMaterial.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                            ivChoiceMaterial.setImageResource(R.mipmap.icon_baike_choice_arrow_normal);
                        }else{
                            tvChoiceMaterial.setTextColor(ContextCompat.getColor(mContext, R.color.baike_choice_select_color));
                            ivChoiceMaterial.setImageResource(R.mipmap.icon_baike_choice_arrow_down_new);
                        }

                        for(int i=0;i<materialList.size();i++){
                            materialList.get(i).isCheck = false;
                        }
                    });
                    break;
                case 4:
                    llChoiceSystem.getLocationOnScreen(location);
                    int height4 = llChoiceSystem.getHeight();

                    popupWindow.showAtLocation(llChoiceSystem, Gravity.NO_GRAVITY,0, location[1] + height4 + ScreenUtils.dipConvertPx(mContext, 10));
                    // Same dismiss handling, keyed on series.
                    popupWindow.setOnDismissListener(() -> {
                        currentIndex = 0;

                        if(TextUtils.isEmpty(system)){
                            tvChoiceSystem.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                            ivChoiceSystem.setImageResource(R.mipmap.icon_baike_choice_arrow_normal);
                        }else{
                            tvChoiceSystem.setTextColor(ContextCompat.getColor(mContext, R.color.baike_choice_select_color));
                            ivChoiceSystem.setImageResource(R.mipmap.icon_baike_choice_arrow_down_new);
                        }

                        for(int i=0;i<systemList.size();i++){
                            systemList.get(i).isCheck = false;
                        }

                    });
                    break;
            }
        }
    }

    /**
     * Rebuilds the scroller's children from dataList: a 10dp divider, then a sticky title and grid
     * for each group that has coins, then a 30dp bottom spacer. Groups with an empty list get
     * neither title nor grid. Ends by hiding the skeleton.
     */
    private void createView(){
        scrollerLayout.removeAllViews();
        // 顶部分隔条
        TextView tvCustom = new TextView(mContext);
        tvCustom.setBackgroundColor(ContextCompat.getColor(mContext,R.color.community_line_color));
        ConsecutiveScrollerLayout.LayoutParams customParams = new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dipConvertPx(mContext,10));
        tvCustom.setLayoutParams(customParams);
        scrollerLayout.addView(tvCustom);

        // 创建子导航栏
        Drawable drawable = ContextCompat.getDrawable(mContext,R.mipmap.icon_baike_category_title);
        // setCompoundDrawables draws a drawable using its own bounds, so the intrinsic size is set
        // here. One drawable instance is shared by every title.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        for(int i=0;i<dataList.size();i++){
            if(dataList.get(i).list.size()!=0){
                LinearLayout llItem = new LinearLayout(mContext);
                ConsecutiveScrollerLayout.LayoutParams itemParams = new ConsecutiveScrollerLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                llItem.setOrientation(LinearLayout.VERTICAL);
                // Side padding is 16dp; top and bottom padding are 30 raw pixels, not dp.
                llItem.setPadding(ScreenUtils.dipConvertPx(mContext,16),30,ScreenUtils.dipConvertPx(mContext,16),30);
                // isSticky makes ConsecutiveScrollerLayout pin this title at the top while its
                // group's grid scrolls beneath it.
                itemParams.isSticky = true;
                llItem.setLayoutParams(itemParams);

                TextView tv = new TextView(mContext);
                ConsecutiveScrollerLayout.LayoutParams tvParams = new ConsecutiveScrollerLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tv.setText(dataList.get(i).name);
                tv.setTextSize(17);
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tv.setCompoundDrawables(drawable,null,null,null);
                tv.setCompoundDrawablePadding(20);
                tv.setLayoutParams(tvParams);
                llItem.addView(tv);
                scrollerLayout.addView(llItem);

                // Each group's grid is a new RecyclerView with four columns and 4dp spacing; both
                // branches below apply the same 16dp side padding.
                RecyclerView recyclerView = new RecyclerView(mContext);
                ConsecutiveScrollerLayout.LayoutParams params = new ConsecutiveScrollerLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                if(i==0){
                    recyclerView.setPadding(ScreenUtils.dipConvertPx(mContext,16),0,ScreenUtils.dipConvertPx(mContext,16),0);
                }else{
                    recyclerView.setPadding(ScreenUtils.dipConvertPx(mContext,16),0,ScreenUtils.dipConvertPx(mContext,16),0);
                }
                recyclerView.setLayoutParams(params);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext,4));
                GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(4, (int) CommonUtils.dp2px(4), false);
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(decoration);
                }

                // The grid does not run nested scrolling with its parent, and
                // ConsecutiveScrollerLayout scrolls the titles and grids as one column.
                recyclerView.setNestedScrollingEnabled(false);
                BaiKeCoinListAdapter adapter = new BaiKeCoinListAdapter(mContext);
                adapter.setData(dataList.get(i).list);

                // Opens the detail screen, passing the tapped coin's id under the extra key "id".
                adapter.setOnItemClickListener((position, bean) -> {
                    Intent intent = new Intent(mContext, BaiKeNewInfoActivity.class);
                    intent.putExtra("id", bean.id);

                    mContext.startActivity(intent);
                });

                recyclerView.setAdapter(adapter);
                scrollerLayout.addView(recyclerView);
            }
        }

        TextView tvCustom1 = new TextView(mContext);
        ConsecutiveScrollerLayout.LayoutParams customParams1 = new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dipConvertPx(mContext,30));
        tvCustom1.setLayoutParams(customParams1);
        scrollerLayout.addView(tvCustom1);
        // Paints white whichever title is pinned or fixed, so it has a solid background over
        // scrolled content; either view may be null.
        scrollerLayout.setOnStickyChangeListener((stickyView, fixedView) -> {
            if(fixedView!=null){
                fixedView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
            }
            if(stickyView!=null){
                stickyView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
            }
        });

        stopAnim();
    }

    /**
     * Replaces all content with a placeholder: a 100dp spacer, a centred empty-data image, a 20dp
     * spacer and centred "暂无数据" text. It then hides the skeleton. getCoinList uses it for a
     * non-200 code, an empty data list, groups that all lack coins, and errors.
     */
    private void createEmptyView(){
        scrollerLayout.removeAllViews();
        // 创建空白占位
        TextView tvCustom = new TextView(mContext);
        ConsecutiveScrollerLayout.LayoutParams customParams = new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dipConvertPx(mContext,100));
        tvCustom.setLayoutParams(customParams);
        scrollerLayout.addView(tvCustom);
        // 布局
        ImageView image = new ImageView(mContext);
        image.setImageResource(R.mipmap.icon_home_empty_data);
        ConsecutiveScrollerLayout.LayoutParams imageParams = new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        imageParams.align = ConsecutiveScrollerLayout.LayoutParams.Align.CENTER;
        image.setLayoutParams(imageParams);
        scrollerLayout.addView(image);

        // 文字
        TextView tvCustom1 = new TextView(mContext);
        ConsecutiveScrollerLayout.LayoutParams customParams1 = new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dipConvertPx(mContext,20));
        tvCustom1.setLayoutParams(customParams1);
        scrollerLayout.addView(tvCustom1);

        TextView tv = new TextView(mContext);
        ConsecutiveScrollerLayout.LayoutParams tvParams = new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setText("暂无数据");
        tv.setTextSize(16);
        tv.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
        tvParams.align = ConsecutiveScrollerLayout.LayoutParams.Align.CENTER;
        tv.setLayoutParams(tvParams);
        scrollerLayout.addView(tv);

        stopAnim();
    }


    private void getCoinList(){
        // Without a network, only the skeleton is hidden, and the previous content stays in the
        // scroller.
        if(!NetWork.isNetworkAvailable(mContext)){
            stopAnim();
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        // All four filter values are sent on each request, including empty ones.
        map.put("years",year);
        map.put("master_classify_id",category);
        map.put("metal",material);
        map.put("series",system);

        YJZXHttpUtils.getData(this, "https://appapi.example/api2020/coinbank/list", map, new NetCallback() {
            @Override
            public void onSuccess(String message) {
                // Only a "200" result code is parsed. For example, groups holding 0 and 3 coins
                // make hasData true, so createView runs and renders just the second group.
                String code = JsonUtils.getReturnResultCode(message);
                if ("200".equals(code)) {
                    dataList = JsonUtils.stringToNormalList(message,"data", BaiKeCoinListBean.class);

                    if(dataList.size()!=0){
                        boolean hasData = false;
                        for(int i=0;i<dataList.size();i++){
                            if(dataList.get(i).list.size()!=0){
                                hasData = true;
                            }
                        }

                        if(hasData){
                            createView();
                        }else{
                            createEmptyView();
                        }

                    }else{
                        createEmptyView();
                    }


                }else{
                    createEmptyView();
                }
            }

            @Override
            public void onError(String error, int code) {
                // On error the loading dialog is dismissed, the message is shown as a toast, and
                // the empty placeholder replaces any previous list.
                loadingDialog.dismiss();
                ToastUtil.showToast(error);
                createEmptyView();
            }
        });
    }

    /**
     * Hides the list and starts the five shimmer animations. stopAnim is its counterpart, run by
     * createView, createEmptyView and the offline path in getCoinList.
     */
    private void startAnim(){
        scrollerLayout.setVisibility(View.GONE);
        sketchLayout.setVisibility(View.VISIBLE);
        shimmer4.startShimmerAnimation();
        shimmer5.startShimmerAnimation();
        shimmer6.startShimmerAnimation();
        shimmer7.startShimmerAnimation();
        shimmer8.startShimmerAnimation();
    }

    private void stopAnim(){
        scrollerLayout.setVisibility(View.VISIBLE);
        sketchLayout.setVisibility(View.GONE);
        shimmer4.stopShimmerAnimation();
        shimmer5.stopShimmerAnimation();
        shimmer6.stopShimmerAnimation();
        shimmer7.stopShimmerAnimation();
        shimmer8.stopShimmerAnimation();
    }



    /**
     * The parameter shadows the field: it names the popup to open after options arrive, and 0
     * opens none. Without a network, the dialog is dismissed and choiceBean stays unchanged, so
     * while it is still null a later bar click requests the options again.
     */
    private void getCoinChoiceList(int currentIndex) {
        if(!NetWork.isNetworkAvailable(mContext)){
            loadingDialog.dismiss();
            return;
        }

        HashMap<String, String> map = new HashMap<>();

        // The options request sends no parameters.
        YJZXHttpUtils.getData(this, "https://appapi.example/api2020/coinbank/screen", map, new NetCallback() {
            @Override
            public void onSuccess(String message) {
                // The dialog is dismissed before the result code is checked, so the non-200 branch
                // also closes it.
                loadingDialog.dismiss();
                String code = JsonUtils.getReturnResultCode(message);
                if ("200".equals(code)) {
                    choiceBean = JsonUtils.stringToBean(message,"data", BaiKeChoiceListBean.class);
                    if(choiceBean!=null){
                        // The default year comes from current_year, or Util.nowYear when that is
                        // empty. The "年" suffix makes it match the yearList names built below:
                        // current_year "2022" gives "2022年", which showChoicePop(1) then
                        // pre-checks.
                        if(!TextUtils.isEmpty(choiceBean.current_year)){
                            year = choiceBean.current_year+"年";
                        }else{
                            year = Util.nowYear() + "年";
                        }
                        tvChoiceYear.setText(year);
                        // The list request starts with the default year, the other filters as they
                        // stand, and an empty series. It runs before the option lists below are
                        // rebuilt.
                        startAnim();
                        getCoinList();

                        yearList.clear();
                        // Iterates from the end, so yearList reverses the server order: [2019,
                        // 2020, 2021] becomes "2021年", "2020年", "2019年".
                        for(int i=choiceBean.year.size()-1;i>=0;i--){
                            BaiKeChoiceItemBean bean = new BaiKeChoiceItemBean();
                            bean.cate_name = choiceBean.year.get(i)+"年";
                            yearList.add(bean);
                        }

                        // categoryList becomes the parsed category list itself, with a "全部" entry
                        // with id "-1" inserted at its head. Material and series are cleared and
                        // rebuilt with the same head followed by name-only items.
                        categoryList = choiceBean.category;
                        categoryList.add(0,new BaiKeChoiceItemBean("-1","全部"));
                        materialList.clear();
                        systemList.clear();
                        materialList.add(0,new BaiKeChoiceItemBean("-1","全部"));
                        systemList.add(0,new BaiKeChoiceItemBean("-1","全部"));

                        for(int i=0;i<choiceBean.metal.size();i++){
                            BaiKeChoiceItemBean bean = new BaiKeChoiceItemBean();
                            bean.cate_name = choiceBean.metal.get(i);
                            materialList.add(bean);
                        }

                        for(int i=0;i<choiceBean.series.size();i++){
                            BaiKeChoiceItemBean bean = new BaiKeChoiceItemBean();
                            bean.cate_name = choiceBean.series.get(i);
                            systemList.add(bean);
                        }

                        // Opens the popup whose bar triggered this load. From now on choiceBean is
                        // non-null, so later clicks open popups directly.
                        switch (currentIndex){
                            case 1:
                                showChoicePop(1);
                                break;
                            case 2:
                                showChoicePop(2);
                                break;
                            case 3:
                                showChoicePop(3);
                                break;
                            case 4:
                                showChoicePop(4);
                                break;
                        }

                    }
                }else{
                    // A non-200 result still loads the list with the current year. choiceBean
                    // keeps its previous value, so it stays null on a first load, and bar clicks
                    // then request options again.
                    year = Util.nowYear() + "年";
                    tvChoiceYear.setText(year);
                    startAnim();
                    getCoinList();
                }
            }

            @Override
            public void onError(String error, int code) {
                // No list request is made on this path, and choiceBean keeps its previous value.
                loadingDialog.dismiss();
                ToastUtil.showToast(error);
            }
        });
    }
}

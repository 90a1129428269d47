/*
 * Lets the user pick one goods item from a server-filtered catalog and hands it back to the screen
 * that started this activity as its result. Filter options for years, categories and metals are
 * fetched by getCoinChoiceList and cached in choiceBean and three option lists. Tapping a filter
 * tab opens showChoicePop, and picking an option there updates year, category or material and
 * calls getCoinList. getCoinList sends the three filter values, then rebuilds the scroll area with
 * createView (sticky group headers over 4-column grids) or with createEmptyView. startAnim and
 * stopAnim swap a shimmer skeleton and the real list around each load, and currentIndex records
 * which filter popup is open.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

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
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.baike.bean.BaiKeChoiceItemBean;
import com.allerex.yjzx2017.controller.baike.bean.BaiKeChoiceListBean;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellAddGoodsSearchAdapter;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMatePriceSelectListBean;
import com.allerex.yjzx2017.controller.mycoin.adapter.MyCoinListChoiceAdapter;
import com.allerex.yjzx2017.necer.CoinSearchActivity;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.necer.base.view.GridSpacingItemDecoration;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.videocut.ScreenUtils;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择品种
 */
public class BigSellMatePriceAddSelectGoodActivity extends BaseActivity {
    /**
     * Views bound from the layout returned by getLayoutId; each ll/tv/iv triple forms one filter
     * tab (year, category, material), whose text and arrow icon are restyled as popups open and
     * close.
     */
    @BindView(R.id.baiKe_main_appBar)
    AppBarLayout appBarLayout;
    @BindView(R.id.baiKe_main_ll_tab)
    LinearLayout llTabNew;
    @BindView(R.id.baiKe_main_iv_choice_year)
    ImageView ivChoiceYear;
    @BindView(R.id.baiKe_main_tv_choice_year)
    TextView tvChoiceYear;
    @BindView(R.id.baiKe_main_iv_choice_category)
    ImageView ivChoiceCategory;
    @BindView(R.id.baiKe_main_tv_choice_category)
    TextView tvChoiceCategory;
    @BindView(R.id.baiKe_main_iv_choice_material)
    ImageView ivChoiceMaterial;
    @BindView(R.id.baiKe_main_tv_choice_material)
    TextView tvChoiceMaterial;
    @BindView(R.id.baiKe_main_scroller)
    ConsecutiveScrollerLayout scrollerLayout;
    @BindView(R.id.baiKe_main_ll_choice_year)
    LinearLayout llChoiceYear;
    @BindView(R.id.baiKe_main_ll_choice_category)
    LinearLayout llChoiceCategory;
    @BindView(R.id.baiKe_main_ll_choice_material)
    LinearLayout llChoiceMaterial;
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
    @BindView(R.id.baike_sketch_layout)
    NestedScrollView sketchLayout;
    @BindView(R.id.baiKe_main_tv_search)
    TextView tvSearch;
    @BindView(R.id.baiKe_main_iv_back)
    ImageView ivBack;
    @BindView(R.id.baiKe_main_tv_title)
    TextView tvTitle;
    /**
     * Public static reference to the running activity, set in initData and cleared in onDestroy,
     * so it is null whenever no instance is alive.
     */
    public static BigSellMatePriceAddSelectGoodActivity instance;

    /**
     * Holds the popup currently on screen so that opening another filter can dismiss it first;
     * popView is re-inflated for every popup.
     */
    private PopupWindow popupWindow;
    private View popView;
    /**
     * Stays null until a filter fetch succeeds; the tab click handlers use this to decide whether
     * to fetch options before opening a popup.
     */
    private BaiKeChoiceListBean choiceBean;
    /**
     * Holds the cate_id of the chosen category, sent as master_classify_id; an empty string means
     * all categories.
     */
    private String category = "";
    /**
     * Holds the chosen year's display name, including the 年 suffix added in getCoinChoiceList, and
     * is null until a year is picked; yearList has no "all" entry.
     */
    private String year;
    /**
     * Holds the cate_name of the chosen metal, sent as metal; an empty string means all metals.
     */
    private String material = "";
    /**
     * Replaced as a whole by each successful list response; each entry is a named group whose list
     * holds that group's goods.
     */
    private List<BigSellMatePriceSelectListBean> dataList = new ArrayList<>();
    private List<BaiKeChoiceItemBean> yearList = new ArrayList<>();
    private List<BaiKeChoiceItemBean> categoryList = new ArrayList<>();
    private List<BaiKeChoiceItemBean> materialList = new ArrayList<>();
    /**
     * 0 means no filter popup is open; 1, 2 and 3 mean the year, category or material popup is
     * showing.
     */
    private int currentIndex = 0;
    /**
     * flag and classify_ids are read from the starting intent and passed unchanged to the search
     * screen.
     */
    private int flag;
    private String classify_ids;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_sell_mate_price_select_good;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {
        //允许拖动
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        // A drag callback that always returns true lets the user drag the app bar itself, not only
        // move it by scrolling the content below.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        if (behavior != null) {
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(AppBarLayout appBarLayout) {
                    return true;
                }
            });
        }
        //返回
        ivBack.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        //搜索
        tvSearch.setOnClickListener(new ClickProxy(v -> {
            // The search screen receives the same flag and classify_ids this screen was started
            // with.
            Intent intent = new Intent(mContext, CoinSearchActivity.class);
            intent.putExtra("flag", flag);
            intent.putExtra("classify_ids", classify_ids);
            mContext.startActivity(intent);
        }));

        //年代
        llChoiceYear.setOnClickListener(new ClickProxy(v -> {
            // Lazy-load flow: if the options are not loaded yet, show the loading dialog and fetch
            // with index 1 so the callback opens the year popup; otherwise open it at once, or
            // toast that no filter options exist when the year list is empty.
            if (choiceBean == null) {
                loadingDialog.show();
                getCoinChoiceList(1);
            } else {
                if (yearList.size() != 0) {
                    scrollerLayout.scrollToChild(llChoiceYear);
                    showChoicePop(1);
                } else {
                    ToastUtil.showToast("暂无相关筛选项");
                }
            }
        }));
        //分类
        llChoiceCategory.setOnClickListener(new ClickProxy(v -> {
            // Same load-then-open flow as the year tab, with index 2 for the category popup.
            if (choiceBean == null) {
                loadingDialog.show();
                getCoinChoiceList(2);
            } else {
                if (categoryList.size() != 0) {
                    scrollerLayout.scrollToChild(llChoiceYear);
                    showChoicePop(2);
                } else {
                    ToastUtil.showToast("暂无相关筛选项");
                }
            }
        }));
        //材质
        llChoiceMaterial.setOnClickListener(new ClickProxy(v -> {
            // Same load-then-open flow as the year tab, with index 3 for the material popup.
            if (choiceBean == null) {
                loadingDialog.show();
                getCoinChoiceList(3);
            } else {
                if (materialList.size() != 0) {
                    scrollerLayout.scrollToChild(llChoiceYear);
                    showChoicePop(3);
                } else {
                    ToastUtil.showToast("暂无相关筛选项");
                }
            }
        }));
    }

    @Override
    public void initData() {
        instance = this;
        // Extras are read first, because the search button forwards them.
        flag = getIntent().getIntExtra("flag", 0);
        classify_ids = getIntent().getStringExtra("classify_ids");
        tvTitle.setText("选择料价币");

        //获取筛选
        getCoinChoiceList(0);
        createEmptyView();
    }

    @Override
    protected void onDestroy() {
        // The static reference is cleared before super.onDestroy so it never outlives the
        // activity.
        instance = null;
        super.onDestroy();
    }

    /**
     * 筛选pop菜单
     *
     * @param index
     */
    private void showChoicePop(final int index) {

        // Stops the same popup from being rebuilt while currentIndex still marks it open; each
        // dismiss listener resets currentIndex to 0 so the tab can be opened again.
        if (currentIndex == index) {
            return;
        }

        // Dismissing the old popup runs its dismiss listener, which sets currentIndex to 0 and
        // clears that list's isCheck flags, so currentIndex must be assigned only after this call.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        currentIndex = index;
        switch (currentIndex) {
            //年代
            case 1:
                // Marks the currently chosen year so the adapter can show it selected; the match
                // is on cate_name because year stores the display name, and while year is null no
                // entry matches.
                for (int j = 0; j < yearList.size(); j++) {
                    if (yearList.get(j).cate_name.equals(year)) {
                        yearList.get(j).isCheck = true;
                        break;
                    }
                }
                tvChoiceYear.setTextColor(ContextCompat.getColor(mContext, R.color.baike_choice_select_color));
                ivChoiceYear.setImageResource(R.mipmap.icon_baike_choice_arrow_up_new);
                break;
            //分类
            case 2:
                // Categories match on cate_id; with nothing chosen, entry 0 (the "全部" item that
                // getCoinChoiceList inserts) is marked instead.
                if (!TextUtils.isEmpty(category)) {
                    for (int j = 0; j < categoryList.size(); j++) {
                        if (categoryList.get(j).cate_id.equals(category)) {
                            categoryList.get(j).isCheck = true;
                            break;
                        }
                    }
                } else {
                    categoryList.get(0).isCheck = true;
                }
                tvChoiceCategory.setTextColor(ContextCompat.getColor(mContext, R.color.baike_choice_select_color));
                ivChoiceCategory.setImageResource(R.mipmap.icon_baike_choice_arrow_up_new);
                break;
            //材质
            case 3:
                // Materials match on cate_name, with the same fallback to the leading "全部" entry
                // when none is chosen.
                if (!TextUtils.isEmpty(material)) {
                    for (int j = 0; j < materialList.size(); j++) {
                        if (materialList.get(j).cate_name.equals(material)) {
                            materialList.get(j).isCheck = true;
                            break;
                        }
                    }
                } else {
                    materialList.get(0).isCheck = true;
                }
                tvChoiceMaterial.setTextColor(ContextCompat.getColor(mContext, R.color.baike_choice_select_color));
                ivChoiceMaterial.setImageResource(R.mipmap.icon_baike_choice_arrow_up_new);
                break;
        }
        // A new view, RecyclerView and adapter are built on every call, and the final constructor
        // argument makes the popup focusable.
        popView = getLayoutInflater().inflate(R.layout.popview_baike_new_choice, null);
        RecyclerView recyclerView = popView.findViewById(R.id.popview_baiKe_choice_recycler);
        TextView tvBg = popView.findViewById(R.id.popview_baiKe_choice_bg);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The transparent background together with outside-touchable lets a tap outside close the
        // popup; disabling clipping lets it be placed at the raw screen coordinates computed
        // below.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
        if (recyclerView.getItemDecorationCount() == 0) {
            GridSpacingItemDecoration spacingItemDecoration = new GridSpacingItemDecoration(5, (int) CommonUtils.dp2px(10), false);
            recyclerView.addItemDecoration(spacingItemDecoration);
        }
        // The adapter gets the live option list, so the isCheck flags set above appear as the
        // selection and are shared with the dismiss listener that clears them.
        MyCoinListChoiceAdapter adapter = new MyCoinListChoiceAdapter(mContext);
        switch (currentIndex) {
            case 1:
                adapter.setData(yearList);
                break;
            case 2:
                adapter.setData(categoryList);
                break;
            case 3:
                adapter.setData(materialList);
                break;
        }
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // On a pick, the switch stores the new filter value and updates the tab label before the
        // popup is closed.
        adapter.setOnItemClickListener((position, bean) -> {
            bean.isCheck = true;
            //选择分类
            switch (currentIndex) {
                case 1:
                    year = bean.cate_name;
                    tvChoiceYear.setText(year);
                    break;
                case 2:
                    // The "-1" cate_id marks the inserted "全部" entry: picking it resets category
                    // to an empty string and restores the default tab label, while any other entry
                    // stores its cate_id and shows its name.
                    if ("-1".equals(bean.cate_id)) {
                        category = "";
                        tvChoiceCategory.setText(R.string.category);
                    } else {
                        category = bean.cate_id;
                        tvChoiceCategory.setText(bean.cate_name);
                    }
                    break;
                case 3:
                    // Same "-1" handling for materials, except that a real pick stores cate_name,
                    // because the server filters metal by name.
                    if ("-1".equals(bean.cate_id)) {
                        material = "";
                        tvChoiceMaterial.setText(R.string.material);
                    } else {
                        material = bean.cate_name;
                        tvChoiceMaterial.setText(bean.cate_name);
                    }
                    break;
            }

            // Dismissing first lets the listener restyle the tab from the new value and clear the
            // check flags; the skeleton is then shown while getCoinList loads the filtered list.
            popupWindow.dismiss();
            startAnim();
            getCoinList();
        });
        // A tap on the popup's background view closes it without changing any filter.
        tvBg.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        }));
        // The popup hangs just below the tapped tab at x 0: for example, a tab whose top is at
        // 300px and whose height is 120px gives y = 300 + 120 + 30 = 450 when 10dp converts to
        // 30px.
        int[] location = new int[2];
        switch (currentIndex) {
            case 1:
                llChoiceYear.getLocationOnScreen(location);
                popupWindow.showAtLocation(llChoiceYear, Gravity.NO_GRAVITY, 0, location[1] + llChoiceYear.getHeight() + ScreenUtils.dipConvertPx(mContext, 10));

                // Set after showing for each case: resets currentIndex, shows the tab gray with
                // the normal arrow when no year is chosen (otherwise highlighted with the down
                // arrow), and clears every isCheck flag so the next open starts clean.
                popupWindow.setOnDismissListener(() -> {
                    currentIndex = 0;
                    if (TextUtils.isEmpty(year)) {
                        tvChoiceYear.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                        ivChoiceYear.setImageResource(R.mipmap.icon_baike_choice_arrow_normal);
                    } else {
                        tvChoiceYear.setTextColor(ContextCompat.getColor(mContext, R.color.baike_choice_select_color));
                        ivChoiceYear.setImageResource(R.mipmap.icon_baike_choice_arrow_down_new);
                    }
                    for (int i = 0; i < yearList.size(); i++) {
                        yearList.get(i).isCheck = false;
                    }
                });

                break;
            case 2:
                llChoiceCategory.getLocationOnScreen(location);
                popupWindow.showAtLocation(llChoiceCategory, Gravity.NO_GRAVITY, 0, location[1] + llChoiceCategory.getHeight() + ScreenUtils.dipConvertPx(mContext, 10));
                // Same dismiss handling for the category tab, with an empty category meaning
                // nothing chosen.
                popupWindow.setOnDismissListener(() -> {
                    currentIndex = 0;
                    if (TextUtils.isEmpty(category)) {
                        tvChoiceCategory.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                        ivChoiceCategory.setImageResource(R.mipmap.icon_baike_choice_arrow_normal);
                    } else {
                        tvChoiceCategory.setTextColor(ContextCompat.getColor(mContext, R.color.baike_choice_select_color));
                        ivChoiceCategory.setImageResource(R.mipmap.icon_baike_choice_arrow_down_new);
                    }
                    for (int i = 0; i < categoryList.size(); i++) {
                        categoryList.get(i).isCheck = false;
                    }
                });
                break;
            case 3:
                llChoiceMaterial.getLocationOnScreen(location);
                popupWindow.showAtLocation(llChoiceMaterial, Gravity.NO_GRAVITY, 0, location[1] + llChoiceMaterial.getHeight() + ScreenUtils.dipConvertPx(mContext, 10));
                // Same dismiss handling for the material tab, with an empty material meaning
                // nothing chosen.
                popupWindow.setOnDismissListener(() -> {
                    currentIndex = 0;
                    if (TextUtils.isEmpty(material)) {
                        tvChoiceMaterial.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                        ivChoiceMaterial.setImageResource(R.mipmap.icon_baike_choice_arrow_normal);
                    } else {
                        tvChoiceMaterial.setTextColor(ContextCompat.getColor(mContext, R.color.baike_choice_select_color));
                        ivChoiceMaterial.setImageResource(R.mipmap.icon_baike_choice_arrow_down_new);
                    }
                    for (int i = 0; i < materialList.size(); i++) {
                        materialList.get(i).isCheck = false;
                    }
                });
                break;
        }
    }

    /**
     * 滚动界面
     */
    private void createView() {
        // The list is rebuilt from scratch on each load, starting with a 10dp divider strip at the
        // top.
        scrollerLayout.removeAllViews();
        TextView textView = new TextView(mContext);
        textView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.community_line_color));
        textView.setLayoutParams(new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dipConvertPx(mContext, 10)));
        scrollerLayout.addView(textView);
        // One drawable is shared by every group header; setBounds is required because
        // setCompoundDrawables draws using the drawable's existing bounds.
        Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_baike_category_title);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        for (int i = 0; i < dataList.size(); i++) {

            // Groups with an empty goods list are skipped entirely, so they get neither a header
            // nor a grid.
            if (dataList.get(i).list.size() != 0) {
                LinearLayout linearLayout = new LinearLayout(mContext);
                ConsecutiveScrollerLayout.LayoutParams params1 = new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT, ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setPadding(ScreenUtils.dipConvertPx(mContext, 16), 30, ScreenUtils.dipConvertPx(mContext, 16), 30);
                // The header is sticky, so it stays pinned at the top while its group's grid
                // scrolls beneath it.
                params1.isSticky = true;
                linearLayout.setLayoutParams(params1);
                TextView textView0 = new TextView(mContext);
                ConsecutiveScrollerLayout.LayoutParams params0 = new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT, ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT);
                textView0.setText(dataList.get(i).name);
                textView0.setTextSize(17);
                textView0.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                textView0.setCompoundDrawables(drawable, null, null, null);
                textView0.setCompoundDrawablePadding(20);
                textView0.setLayoutParams(params0);
                linearLayout.addView(textView0);
                scrollerLayout.addView(linearLayout);
                RecyclerView recyclerView = new RecyclerView(mContext);
                ConsecutiveScrollerLayout.LayoutParams params = new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT, ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT);
                if (i == 0) {
                    recyclerView.setPadding(ScreenUtils.dipConvertPx(mContext, 16), 0, ScreenUtils.dipConvertPx(mContext, 16), 0);
                } else {
                    recyclerView.setPadding(ScreenUtils.dipConvertPx(mContext, 16), 0, ScreenUtils.dipConvertPx(mContext, 16), 0);
                }
                recyclerView.setLayoutParams(params);
                // Each group gets its own 4-column grid with 4dp spacing between items.
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
                GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(4, (int) CommonUtils.dp2px(4), false);
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(gridSpacingItemDecoration);
                }
                // Nested scrolling is off so the outer ConsecutiveScrollerLayout drives all
                // scrolling across the headers and grids.
                recyclerView.setNestedScrollingEnabled(false);
                BigSellAddGoodsSearchAdapter adapter = new BigSellAddGoodsSearchAdapter(mContext);
                adapter.setDataList(dataList.get(i).list);
                // Picking a goods item puts it in the result under "bean" with result code 11 and
                // closes this screen, delivering it to whoever started this activity for a result.
                adapter.setOnItemClickListener((position, bean) -> {
                    //回传至原activity
                    Intent intent = new Intent();
                    intent.putExtra("bean", bean);
                    setResult(11, intent);
                    finish();
                });
                recyclerView.setAdapter(adapter);
                scrollerLayout.addView(recyclerView);
            }
        }

        // A 30dp spacer keeps the last grid from ending flush with the bottom edge.
        TextView textView5 = new TextView(mContext);
        ConsecutiveScrollerLayout.LayoutParams params5 = new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dipConvertPx(mContext, 30));
        textView5.setLayoutParams(params5);
        scrollerLayout.addView(textView5);

        // Headers have no background of their own, so both views passed on a sticky change are
        // painted white to keep a pinned header from showing the grid through it.
        scrollerLayout.setOnStickyChangeListener((view1, view2) -> {

            if (view2 != null) {
                view2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            }

            if (view1 != null) {
                view1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            }
        });

        // Ends the skeleton shown by startAnim now that real content is in place.
        stopAnim();
    }

    /**
     * 创建空白界面
     */
    private void createEmptyView() {
        // Placeholder layout: a 100dp spacer, a centered empty-state image, a 20dp spacer and
        // centered "暂无数据" text; it ends with stopAnim, so it also ends a load that produced
        // nothing.
        scrollerLayout.removeAllViews();
        TextView tvTop = new TextView(mContext);
        ConsecutiveScrollerLayout.LayoutParams paramsTop = new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dipConvertPx(mContext, 100));
        tvTop.setLayoutParams(paramsTop);
        scrollerLayout.addView(tvTop);
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(R.mipmap.icon_home_empty_data);
        ConsecutiveScrollerLayout.LayoutParams params = new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT, ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT);
        params.align = ConsecutiveScrollerLayout.LayoutParams.Align.CENTER;
        imageView.setLayoutParams(params);
        scrollerLayout.addView(imageView);

        TextView tvEmpty2 = new TextView(mContext);
        ConsecutiveScrollerLayout.LayoutParams paramsEmpty2 = new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dipConvertPx(mContext, 20));
        tvEmpty2.setLayoutParams(paramsEmpty2);
        scrollerLayout.addView(tvEmpty2);

        TextView tvEmpty = new TextView(mContext);
        ConsecutiveScrollerLayout.LayoutParams paramsEmpty = new ConsecutiveScrollerLayout.LayoutParams(ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT, ConsecutiveScrollerLayout.LayoutParams.WRAP_CONTENT);
        tvEmpty.setText("暂无数据");
        tvEmpty.setTextSize(16);
        tvEmpty.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
        paramsEmpty.align = ConsecutiveScrollerLayout.LayoutParams.Align.CENTER;
        tvEmpty.setLayoutParams(paramsEmpty);
        scrollerLayout.addView(tvEmpty);
        stopAnim();
    }

    /**
     * 获取列表
     */
    private void getCoinList() {
        // Sends nothing while no network is available, and only hides the skeleton again.
        if (NetWork.isNetworkAvailable(mContext)) {
            String url = "https://appapi.example/api2020/material/search/list";
            HashMap<String, String> map = new HashMap<>();
            // The three current filter values are sent together; year is null until one is picked,
            // and an empty category or material means no filter on that field.
            map.put("years", year);
            map.put("master_classify_id", category);
            map.put("metal", material);
            YJZXHttpUtils.getData(this, url, map, new NetCallback() {
                @Override
                public void onSuccess(String returnMsg) {
                    // createView runs only when the code is "200" and at least one group has
                    // goods; for example, two groups that both have empty lists lead to the empty
                    // view, as does any other code.
                    String returnCode = JsonUtils.getReturnResultCode(returnMsg);
                    if ("200".equals(returnCode)) {
                        dataList = JsonUtils.stringToNormalList(returnMsg, "data", BigSellMatePriceSelectListBean.class);
                        if (dataList.size() != 0) {
                            boolean isHasValue = false;
                            // isHasValue becomes true as soon as any one group's list is
                            // non-empty.
                            for (int i = 0; i < dataList.size(); i++) {
                                if (dataList.get(i).list.size() != 0) {
                                    isHasValue = true;
                                }
                            }
                            if (isHasValue) {
                                createView();
                            } else {
                                createEmptyView();
                            }
                        } else {
                            createEmptyView();
                        }
                    } else {
                        createEmptyView();
                    }
                }

                @Override
                public void onError(String error, int method) {
                    // On a failed request the loading dialog is closed, the error is toasted and
                    // the empty view replaces the list.
                    loadingDialog.dismiss();
                    ToastUtil.showToast(error);
                    createEmptyView();
                }
            });
        } else {
            // Offline, the skeleton is only hidden, and whatever content was built before stays in
            // place.
            stopAnim();
        }
    }

    /**
     * 开始动画
     */
    private void startAnim() {
        // Hides the real list and starts all five shimmer placeholders; each call is ended by
        // stopAnim, which createView and createEmptyView both call.
        scrollerLayout.setVisibility(View.GONE);
        sketchLayout.setVisibility(View.VISIBLE);
        shimmer4.startShimmerAnimation();
        shimmer5.startShimmerAnimation();
        shimmer6.startShimmerAnimation();
        shimmer7.startShimmerAnimation();
        shimmer8.startShimmerAnimation();
    }

    /**
     * 停止动画
     */
    private void stopAnim() {
        // Reverses startAnim: shows the list again and stops every shimmer.
        scrollerLayout.setVisibility(View.VISIBLE);
        sketchLayout.setVisibility(View.GONE);
        shimmer4.stopShimmerAnimation();
        shimmer5.stopShimmerAnimation();
        shimmer6.stopShimmerAnimation();
        shimmer7.stopShimmerAnimation();
        shimmer8.stopShimmerAnimation();
    }

    /**
     * 获取筛选
     */
    private void getCoinChoiceList(int index) {
        // index says what to do once options arrive: 0 only loads them, while 1 to 3 open the
        // year, category or material popup.
        if (NetWork.isNetworkAvailable(mContext)) {
            String url = "https://appapi.example/api2020/material/search/where";
            HashMap<String, String> map = new HashMap<>();
            YJZXHttpUtils.getData(this, url, map, new NetCallback() {
                @Override
                public void onSuccess(String returnMsg) {
                    String returnCode = JsonUtils.getReturnResultCode(returnMsg);
                    // The loading dialog is closed before the response code is checked, so it also
                    // closes on a non-200 answer.
                    loadingDialog.dismiss();
                    if ("200".equals(returnCode)) {
                        choiceBean = JsonUtils.stringToBean(returnMsg, "data", BaiKeChoiceListBean.class);
                        if (choiceBean != null) {
                            // Year and material lists are cleared so a reload does not duplicate
                            // entries; categoryList is replaced rather than cleared.
                            yearList.clear();
                            materialList.clear();
                            //年代处理
                            for (int i = choiceBean.year.size() - 1; i >= 0; i--) {
                                BaiKeChoiceItemBean baiKeChoiceItemBean = new BaiKeChoiceItemBean();
                                baiKeChoiceItemBean.cate_name = choiceBean.year.get(i) + "年";
                                yearList.add(baiKeChoiceItemBean);
                            }
                            // categoryList is the parsed category list itself, with a "全部" entry
                            // (cate_id "-1") put at index 0; materialList gets the same entry
                            // first, then each metal name in server order.
                            categoryList = choiceBean.category;
                            categoryList.add(0, new BaiKeChoiceItemBean("-1", "全部"));
                            materialList.add(0, new BaiKeChoiceItemBean("-1", "全部"));
                            for (int i = 0; i < choiceBean.metal.size(); i++) {
                                BaiKeChoiceItemBean baiKeChoiceItemBean = new BaiKeChoiceItemBean();
                                baiKeChoiceItemBean.cate_name = choiceBean.metal.get(i);
                                materialList.add(baiKeChoiceItemBean);
                            }
                            // With the lists ready, opens the popup that the tapped tab asked for.
                            switch (index) {
                                case 0:
                                    break;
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
                    }
                }

                @Override
                public void onError(String error, int method) {
                    // On error choiceBean keeps its old value, so if it is still null the next tab
                    // tap starts another fetch.
                    loadingDialog.dismiss();
                    ToastUtil.showToast(error);
                }
            });
        } else {
            // Offline, only the loading dialog is closed and no popup opens.
            loadingDialog.dismiss();
        }
    }
}

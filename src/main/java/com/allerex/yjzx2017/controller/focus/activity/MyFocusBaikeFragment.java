/*
 * Shows the user's followed encyclopedia entries as a paged list that can be filtered by year,
 * category and material, with a manage mode for unfollowing several entries at once. initData
 * registers for events, sets up the refresh layout and adapter, fetches the filter options in the
 * background and loads page 1 when isLoad is set. getData sends the page number and the three
 * filter values, then replaces or appends rows depending on its type argument. Selection lives
 * both in each bean's isCheck flag and in selectIds, and checkAll() brings the footer in line with
 * them. Unfollowing runs through showHintDialog, then deleteData, then refreshData.
 */
package com.allerex.yjzx2017.controller.focus.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.controller.baike.bean.BaiKeChoiceItemBean;
import com.allerex.yjzx2017.controller.baike.bean.BaiKeChoiceListBean;
import com.allerex.yjzx2017.controller.baike.bean.BaiKeRefreshBean;
import com.allerex.yjzx2017.controller.baike.controller.BaiKeNewInfoActivity;
import com.allerex.yjzx2017.controller.focus.adapter.MyFocusBaikeAdapter;
import com.allerex.yjzx2017.controller.focus.bean.MyFocusBaiKeBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.mycoin.adapter.MyCoinListChoiceAdapter;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.necer.base.view.GridSpacingItemDecoration;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MediumTextView;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;
import com.allerex.yjzx2017.view.videocut.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnRefreshLoadMoreListener so the SmartRefreshLayout calls onRefresh and onLoadMore.
 * The fields annotated with BindView are ButterKnife bindings to ids in the layout returned by
 * getLayoutId.
 */
public class MyFocusBaikeFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.my_focus_ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.my_focus_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.my_focus_recycler)
    RecyclerView recyclerView;
    /**
     * Footer bar for manage mode, with the select-all icon and label and the two unfollow buttons.
     * checkManage shows it only while manage mode is on.
     */
    @BindView(R.id.my_focus_auction_ll_check)
    LinearLayout llCheck;
    @BindView(R.id.my_focus_auction_iv_check)
    ImageView ivCheck;
    @BindView(R.id.my_focus_auction_tv_check)
    MediumTextView tvCheck;
    @BindView(R.id.my_focus_auction_tv_cancel_all)
    MediumTextView tvCancelAll;
    @BindView(R.id.my_focus_auction_tv_cancel)
    MediumTextView tvCancel;

    /**
     * Row holding the three filter tabs. Its bottom padding is removed while a filter popup is
     * open and set back to 8dp when the popup is dismissed.
     */
    @BindView(R.id.my_focus_baiKe_ll_tab)
    LinearLayout llTab;
    @BindView(R.id.my_focus_baiKe_tv_choice_year)
    TextView tvChoiceYear;
    @BindView(R.id.my_focus_baiKe_iv_choice_year)
    ImageView ivChoiceYear;
    @BindView(R.id.my_focus_baiKe_tv_choice_category)
    TextView tvChoiceCategory;
    @BindView(R.id.my_focus_baiKe_iv_choice_category)
    ImageView ivChoiceCategory;
    @BindView(R.id.my_focus_baiKe_tv_choice_material)
    TextView tvChoiceMaterial;
    @BindView(R.id.my_focus_baiKe_iv_choice_material)
    ImageView ivChoiceMaterial;
    @BindView(R.id.my_focus_baiKe_ll_choice_year)
    LinearLayout llChoiceYear;
    @BindView(R.id.my_focus_baiKe_ll_choice_category)
    LinearLayout llChoiceCategory;
    @BindView(R.id.my_focus_baiKe_ll_choice_material)
    LinearLayout llChoiceMaterial;

    /**
     * False while a getData request is in flight and set back to true by every outcome. onRefresh
     * and onLoadMore ignore gestures until then, so page requests never overlap.
     */
    private boolean canLoadData = false;
    /**
     * Page most recently requested. It is incremented before a load-more request and decremented
     * again if that request fails or returns an empty page, so the next load-more retries the same
     * page.
     */
    private int current_page = 1;
    /**
     * Total page count. It is read from the response only on replacing loads (type 0 or 2), not on
     * appends.
     */
    private int last_page = 1;

    /**
     * Rows currently shown. A replacing load swaps in the response list and hands it to the
     * adapter through setDataList, and a load-more appends to it.
     */
    private List<MyFocusBaiKeBean> dataList = new ArrayList<>();
    private MyFocusBaikeAdapter listAdapter;

    /**
     * Read from the fragment arguments. When true, initData loads the first page straight away;
     * refreshData also sets it to true once a load has been started.
     */
    public boolean isLoad = false;
    /**
     * While true, tapping an item toggles its selection instead of opening the detail screen.
     */
    public boolean isManage = false;//是否是管理

    /**
     * coinbank_id of every checked item. It is kept across reloads so returning rows are checked
     * again, and it is cleared when manage mode ends or an unfollow succeeds.
     */
    private List<String> selectIds = new ArrayList<>();//选中的ID
    /**
     * True only when checkAll() found at least one selection and every loaded row checked. The
     * select-all controls read it to decide whether to check everything or clear everything.
     */
    private boolean checkAll = false;

    /**
     * Position and id of the item last tapped or asked to be deleted. deleteData type 0 sends
     * clickId as the only id to cancel.
     */
    private int clickPos;
    private String clickId;
    private Dialog hintDialog;

    /**
     * Filter options returned by the server. It stays null until the first successful fetch, and
     * the tab listeners use that to decide whether to fetch the options before opening a popup.
     */
    private BaiKeChoiceListBean choiceBean;
    /**
     * Current filter values sent by getData. year and material hold an option's cate_name (for
     * years, the server year with 年 appended). category holds cate_id. Reset sets each back to an
     * empty string.
     */
    private String year = "", category = "", material = "";
    private View popView;
    private PopupWindow popupWindow;

    /**
     * Option lists shown in the popups. Each item's isCheck marks the pending choice while a popup
     * is open, and the popup's dismiss listener clears all of them.
     */
    private List<BaiKeChoiceItemBean> yearList = new ArrayList<>();
    private List<BaiKeChoiceItemBean> categoryList = new ArrayList<>();
    private List<BaiKeChoiceItemBean> materialList = new ArrayList<>();
    /**
     * Also guards showChoicePop: tapping the tab whose popup is already open does nothing, because
     * the popup is only rebuilt when the type differs.
     */
    private int currentIndex = 0;//当前popWindow选择索引 0--空 1--年份 2--分类 3--材质

    /**
     * Stores isLoad in the arguments Bundle so the value survives fragment recreation; onCreate
     * reads it back.
     */
    public static MyFocusBaikeFragment getInstance(boolean isLoad) {
        MyFocusBaikeFragment fragment = new MyFocusBaikeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLoad", isLoad);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Delivered on the main thread. Only status 2 triggers a reload from page 1; other statuses
     * are ignored. The subscription is registered in initData and removed in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(BaiKeRefreshBean event) {
        if (event.status == 2) {
            refreshData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key leaves isLoad false, so the list waits until refreshData is called.
        if (getArguments() != null) {
            isLoad = getArguments().getBoolean("isLoad", false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_focus_baike;
    }

    @Override
    protected void initListener() {
        // Toggles select-all. If everything is already checked, every row's flag and selectIds are
        // cleared. Otherwise every loaded row is checked and its id is added, skipping ids already
        // present so none is duplicated. For example, with 3 rows and 1 already selected,
        // selectIds ends at size 3. checkAll() then updates the icon and footer.
        ivCheck.setOnClickListener(new ClickProxy(v -> {
            if (checkAll) {
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).isCheck = false;
                    selectIds.clear();
                }
            } else {
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).isCheck = true;
                    if (!selectIds.contains(dataList.get(i).coinbank_id)) {
                        selectIds.add(dataList.get(i).coinbank_id);
                    }
                }
            }
            listAdapter.notifyDataSetChanged();
            checkAll();
        }));

        // Same toggle as the icon, so tapping the label next to it behaves identically.
        tvCheck.setOnClickListener(new ClickProxy(v -> {
            if (checkAll) {
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).isCheck = false;
                    selectIds.clear();
                }
            } else {
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).isCheck = true;
                    if (!selectIds.contains(dataList.get(i).coinbank_id)) {
                        selectIds.add(dataList.get(i).coinbank_id);
                    }
                }
            }
            listAdapter.notifyDataSetChanged();
            checkAll();
        }));


        // Batch unfollow needs at least one selection. The confirm dialog shows the count, and
        // type 1 makes deleteData send every selected id.
        tvCancel.setOnClickListener(new ClickProxy(v -> {
            if (selectIds.size() == 0) {
                ToastUtil.showToast("请选择要取消关注的商品");
            } else {
                showHintDialog("确认要取消关注这" + selectIds.size() + "个百科吗？", 1);
            }
        }));

        // Unfollow-all is offered only when rows are loaded. Dialog type 2 makes deleteData send
        // is_all instead of ids.
        tvCancelAll.setOnClickListener(new ClickProxy(v -> {
            if (dataList.size() != 0) {
                showHintDialog("确定取消关注所有百科吗？", 2);
            } else {
                ToastUtil.showToast("您还没有关注的百科哦~");
            }
        }));

        // If the options have not been fetched yet, a loading dialog is shown and the fetch is
        // started with this tab's type, so its success callback opens the popup. Otherwise the
        // popup opens directly, or a toast appears when this option list is empty. The other two
        // tabs follow the same pattern with types 2 and 3.
        llChoiceYear.setOnClickListener(new ClickProxy(v -> {
            if (choiceBean == null) {
                loadingDialog.show();
                getCoinChoiceList(1);
            } else {
                if (yearList.size() != 0) {
                    showChoicePop(1);
                } else {
                    ToastUtil.showToast("暂无相关筛选项");
                }
            }
        }));

        llChoiceCategory.setOnClickListener(new ClickProxy(v -> {
            if (choiceBean == null) {
                loadingDialog.show();
                getCoinChoiceList(2);
            } else {
                if (categoryList.size() != 0) {
                    showChoicePop(2);
                } else {
                    ToastUtil.showToast("暂无相关筛选项");
                }
            }
        }));

        llChoiceMaterial.setOnClickListener(new ClickProxy(v -> {
            if (choiceBean == null) {
                loadingDialog.show();
                getCoinChoiceList(3);
            } else {
                if (materialList.size() != 0) {
                    showChoicePop(3);
                } else {
                    ToastUtil.showToast("暂无相关筛选项");
                }
            }
        }));
    }

    @Override
    public void initData() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays off until getData receives a non-empty page.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new MyFocusBaikeAdapter(mContext);
        // In manage mode a tap flips the bean's flag and its membership in selectIds, then redraws
        // only that row. Otherwise it records the item and opens BaiKeNewInfoActivity with
        // coinbank_id as the "id" extra.
        listAdapter.setOnItemClickListener(new MyFocusBaikeAdapter.OnItemClickListener() {
            @Override
            public void clickItem(int position, MyFocusBaiKeBean bean) {
                if (isManage) {
                    if (bean.isCheck) {
                        bean.isCheck = false;
                        selectIds.remove(bean.coinbank_id);
                    } else {
                        bean.isCheck = true;
                        selectIds.add(bean.coinbank_id);
                    }
                    listAdapter.notifyItemChanged(position);
                    checkAll();
                } else {
                    clickPos = position;
                    clickId = bean.coinbank_id;
                    Intent intent = new Intent(mContext, BaiKeNewInfoActivity.class);
                    intent.putExtra("id", bean.coinbank_id);
                    mContext.startActivity(intent);
                }
            }

            @Override
            public void deleteItem(int position, MyFocusBaiKeBean bean) {
                clickPos = position;
                clickId = bean.coinbank_id;
                showHintDialog("确认要取消关注此百科吗？", 0);
            }
        });
        // Background prefetch of the filter options. Type 0 leaves the loading dialog alone and
        // opens no popup.
        getCoinChoiceList(0);
        if (isLoad) {
            refreshData();
        }
    }

    /**
     * Does nothing when the fragment is not added, so events or callbacks arriving while detached
     * start no request. Otherwise it resets to page 1 and loads with type 0, which replaces the
     * list and shows the loading dialog. Called from initData, from the event subscriber and after
     * a successful unfollow.
     */
    public void refreshData() {
        if (isAdded()) {
            isLoad = true;
            loadingDialog.show();
            current_page = 1;
            getData(current_page, 0);
        }
    }

    //弹窗选择
    private void showChoicePop(int type) {
        // Dismissing an open popup runs its dismiss listener, which restyles that tab and clears
        // its option flags before this tab is marked current.
        if (currentIndex != type) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            currentIndex = type;
            // Removes the tab row's bottom padding while a popup is open; the dismiss listener
            // restores it.
            llTab.setPadding(0, ScreenUtils.dipConvertPx(mContext, 8), 0, 0);
            // Pre-checks the option that matches the current filter so the popup opens with it
            // highlighted. Year and material are matched by cate_name and category by cate_id,
            // mirroring how each value is stored. Only the first match is checked.
            if (currentIndex == 1) {
                for (int i = 0; i < yearList.size(); i++) {
                    if (yearList.get(i).cate_name.equals(year)) {
                        yearList.get(i).isCheck = true;
                        break;
                    }
                }
                llChoiceYear.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_my_focus_baike_select));
                tvChoiceYear.setTextColor(ContextCompat.getColor(mContext, R.color.password_show_finger));
                ivChoiceYear.setImageResource(R.mipmap.icon_baike_focus_select_arrow_up);
            } else if (currentIndex == 2) {
                for (int i = 0; i < categoryList.size(); i++) {
                    if (categoryList.get(i).cate_id.equals(category)) {
                        categoryList.get(i).isCheck = true;
                        break;
                    }
                }
                llChoiceCategory.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_my_focus_baike_select));
                tvChoiceCategory.setTextColor(ContextCompat.getColor(mContext, R.color.password_show_finger));
                ivChoiceCategory.setImageResource(R.mipmap.icon_baike_focus_select_arrow_up);
            } else if (currentIndex == 3) {
                for (int i = 0; i < materialList.size(); i++) {
                    if (materialList.get(i).cate_name.equals(material)) {
                        materialList.get(i).isCheck = true;
                        break;
                    }
                }
                llChoiceMaterial.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_my_focus_baike_select));
                tvChoiceMaterial.setTextColor(ContextCompat.getColor(mContext, R.color.password_show_finger));
                ivChoiceMaterial.setImageResource(R.mipmap.icon_baike_focus_select_arrow_up);
            }

            // A new popup view is inflated on every opening. The fourth constructor argument makes
            // the window focusable, and outside touches are allowed to dismiss it.
            popView = getLayoutInflater().inflate(R.layout.popview_my_coin_list, null);
            RecyclerView popRecycler = popView.findViewById(R.id.popview_baiKe_choice_recycler);
            TextView tvBg = popView.findViewById(R.id.popview_baiKe_choice_bg);
            TextView tvCancel = popView.findViewById(R.id.popview_baiKe_choice_tv_cancel);
            TextView tvConfirm = popView.findViewById(R.id.popview_baiKe_choice_tv_confirm);
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setOutsideTouchable(true);
            // With clipping disabled, the popup may be placed partly outside the screen bounds.
            popupWindow.setClippingEnabled(false);

            // Three-column option grid. The spacing decoration is added only if none exists.
            popRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
            if (popRecycler.getItemDecorationCount() == 0) {
                popRecycler.addItemDecoration(new GridSpacingItemDecoration(3, (int) CommonUtils.dp2px(10), false));
            }

            MyCoinListChoiceAdapter adapter = new MyCoinListChoiceAdapter(mContext);
            ViewGroup.LayoutParams layoutParams = popRecycler.getLayoutParams();
            // Recycler height is fixed per list: 170dp for years and categories, 140dp for
            // materials. In every case the left button becomes a reset button.
            switch (currentIndex) {
                case 1:
                    layoutParams.height = ScreenUtils.dipConvertPx(mContext, 170);
                    popRecycler.setLayoutParams(layoutParams);
                    tvCancel.setText(R.string.reset);
                    adapter.setData(yearList);
                    break;
                case 2:
                    layoutParams.height = ScreenUtils.dipConvertPx(mContext, 170);
                    popRecycler.setLayoutParams(layoutParams);
                    tvCancel.setText(R.string.reset);
                    adapter.setData(categoryList);
                    break;
                case 3:
                    layoutParams.height = ScreenUtils.dipConvertPx(mContext, 140);
                    popRecycler.setLayoutParams(layoutParams);
                    tvCancel.setText(R.string.reset);
                    adapter.setData(materialList);
                    break;
            }
            popRecycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Single choice within the open popup: all flags in the current list are cleared, then
            // the tapped bean is checked. Nothing is applied until confirm.
            adapter.setOnItemClickListener((p, bean) -> {
                switch (currentIndex) {
                    case 1:
                        for (int i = 0; i < yearList.size(); i++) {
                            yearList.get(i).isCheck = false;
                        }
                        break;
                    case 2:
                        for (int i = 0; i < categoryList.size(); i++) {
                            categoryList.get(i).isCheck = false;
                        }
                        break;
                    case 3:
                        for (int i = 0; i < materialList.size(); i++) {
                            materialList.get(i).isCheck = false;
                        }
                        break;
                }
                bean.isCheck = true;
                adapter.notifyDataSetChanged();
            });

            // Copies the first checked option into the filter field and tab label, then reloads
            // page 1. It uses the captured type rather than currentIndex because dismissing resets
            // currentIndex to 0. If nothing is checked, the filter keeps its old value but the
            // reload still runs.
            tvConfirm.setOnClickListener(new ClickProxy(v -> {
                if (type == 1) {
                    for (int i = 0; i < yearList.size(); i++) {
                        if (yearList.get(i).isCheck) {
                            year = yearList.get(i).cate_name;
                            tvChoiceYear.setText(year);
                            break;
                        }
                    }
                } else if (type == 2) {
                    for (int i = 0; i < categoryList.size(); i++) {
                        if (categoryList.get(i).isCheck) {
                            category = categoryList.get(i).cate_id;
                            tvChoiceCategory.setText(categoryList.get(i).cate_name);
                            break;
                        }
                    }
                } else if (type == 3) {
                    for (int i = 0; i < materialList.size(); i++) {
                        if (materialList.get(i).isCheck) {
                            material = materialList.get(i).cate_name;
                            tvChoiceMaterial.setText(materialList.get(i).cate_name);
                            break;
                        }
                    }
                }
                popupWindow.dismiss();
                current_page = 1;
                loadingDialog.show();
                getData(current_page, 0);
            }));

            // Tapping the dimmed area closes the popup without changing any filter.
            tvBg.setOnClickListener(new ClickProxy(v -> popupWindow.dismiss()));

            // Reset empties this tab's filter, restores the default label, closes the popup and
            // reloads page 1 unfiltered on that field.
            tvCancel.setOnClickListener(new ClickProxy(v -> {
                switch (type) {
                    case 1:
                        year = "";
                        tvChoiceYear.setText("年份");
                        popupWindow.dismiss();
                        current_page = 1;
                        loadingDialog.show();
                        getData(current_page, 0);
                        break;
                    case 2:
                        category = "";
                        tvChoiceCategory.setText(R.string.category);
                        popupWindow.dismiss();
                        current_page = 1;
                        loadingDialog.show();
                        getData(current_page, 0);
                        break;
                    case 3:
                        material = "";
                        tvChoiceMaterial.setText(R.string.material);
                        popupWindow.dismiss();
                        current_page = 1;
                        loadingDialog.show();
                        getData(current_page, 0);
                        break;
                }
            }));

            // The popup's top edge is placed 10dp below the bottom of the tapped tab, using the
            // tab's screen y. With x 0 and MATCH_PARENT width it spans the screen. For example, a
            // tab at y=300px, 120px tall, at density 3 gives a popup top of 300+120+30=450px.
            int[] location = new int[2];
            switch (currentIndex) {
                case 1:
                    llChoiceYear.getLocationOnScreen(location);
                    popupWindow.showAtLocation(llChoiceYear, Gravity.NO_GRAVITY, 0,
                            location[1] + llChoiceYear.getHeight() + ScreenUtils.dipConvertPx(mContext, 10));
                    // Resets currentIndex so the tab can open again and restores the padding and
                    // background. The tab keeps its highlight colour only when its filter is
                    // non-empty. Clearing the option flags stops a pending, unconfirmed choice
                    // from showing at the next opening, which is re-seeded from the filter value
                    // instead.
                    popupWindow.setOnDismissListener(() -> {
                        currentIndex = 0;
                        llTab.setPadding(0, ScreenUtils.dipConvertPx(mContext, 8), 0, ScreenUtils.dipConvertPx(mContext, 8));
                        llChoiceYear.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_my_coin_choice_normal));
                        if (!TextUtils.isEmpty(year)) {
                            tvChoiceYear.setTextColor(ContextCompat.getColor(mContext, R.color.password_show_finger));
                            ivChoiceYear.setImageResource(R.mipmap.icon_baike_focus_select_color);
                        } else {
                            tvChoiceYear.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                            ivChoiceYear.setImageResource(R.mipmap.icon_my_coin_expand);
                        }
                        for (int i = 0; i < yearList.size(); i++) {
                            yearList.get(i).isCheck = false;
                        }
                    });
                    break;
                case 2:
                    llChoiceCategory.getLocationOnScreen(location);
                    popupWindow.showAtLocation(llChoiceCategory, Gravity.NO_GRAVITY, 0,
                            location[1] + llChoiceCategory.getHeight() + ScreenUtils.dipConvertPx(mContext, 10));
                    popupWindow.setOnDismissListener(() -> {
                        currentIndex = 0;
                        llTab.setPadding(0, ScreenUtils.dipConvertPx(mContext, 8), 0, ScreenUtils.dipConvertPx(mContext, 8));
                        llChoiceCategory.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_my_coin_choice_normal));
                        if (!TextUtils.isEmpty(category)) {
                            tvChoiceCategory.setTextColor(ContextCompat.getColor(mContext, R.color.password_show_finger));
                            ivChoiceCategory.setImageResource(R.mipmap.icon_baike_focus_select_color);
                        } else {
                            tvChoiceCategory.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                            ivChoiceCategory.setImageResource(R.mipmap.icon_my_coin_expand);
                        }
                        for (int i = 0; i < categoryList.size(); i++) {
                            categoryList.get(i).isCheck = false;
                        }
                    });
                    break;
                case 3:
                    llChoiceMaterial.getLocationOnScreen(location);
                    popupWindow.showAtLocation(llChoiceMaterial, Gravity.NO_GRAVITY, 0,
                            location[1] + llChoiceMaterial.getHeight() + ScreenUtils.dipConvertPx(mContext, 10));
                    popupWindow.setOnDismissListener(() -> {
                        currentIndex = 0;
                        llTab.setPadding(0, ScreenUtils.dipConvertPx(mContext, 8), 0, ScreenUtils.dipConvertPx(mContext, 8));
                        llChoiceMaterial.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_my_coin_choice_normal));
                        if (!TextUtils.isEmpty(material)) {
                            tvChoiceMaterial.setTextColor(ContextCompat.getColor(mContext, R.color.password_show_finger));
                            ivChoiceMaterial.setImageResource(R.mipmap.icon_baike_focus_select_color);
                        } else {
                            tvChoiceMaterial.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                            ivChoiceMaterial.setImageResource(R.mipmap.icon_my_coin_expand);
                        }
                        for (int i = 0; i < materialList.size(); i++) {
                            materialList.get(i).isCheck = false;
                        }

                    });
                    break;
            }
        }
    }

    /**
     * The result is true only when selectIds is non-empty and every loaded row is checked; an
     * empty selection always yields false, even for an empty list. The unfollow button shows the
     * selection count, for example 取消关注（3） for three ids, and switches background between its
     * active and idle shapes.
     */
    private void checkAll() {
        boolean isCheckAll = false;
        if (selectIds.size() != 0) {
            isCheckAll = true;
            for (int j = 0; j < dataList.size(); j++) {
                if (!dataList.get(j).isCheck) {
                    isCheckAll = false;
                    break;
                }
            }
            tvCancel.setText("取消关注（" + selectIds.size() + "）");
            tvCancel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_balance_withdraw));
        } else {
            tvCancel.setText("取消关注");
            tvCancel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_my_focus_cancel));
        }

        if (isCheckAll) {
            checkAll = true;
            ivCheck.setImageResource(R.mipmap.icon_user_check);
        } else {
            checkAll = false;
            ivCheck.setImageResource(R.mipmap.pay_iv_check_normal);
        }
    }

    //获取百科筛选列表
    private void getCoinChoiceList(int type) {
        if (NetWork.isNetworkAvailable(mContext)) {
            String url = "https://appapi.coinsite.example/api2020/coinbank/screen";
            HashMap<String, String> map = new HashMap<>();
            YJZXHttpUtils.getData(this, url, map, new NetCallback() {
                @Override
                public void onSuccess(String resultJson) {
                    if (type != 0) loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(resultJson))) {
                        choiceBean = JsonUtils.stringToBean(resultJson, "data", BaiKeChoiceListBean.class);
                        if (choiceBean != null) {
                            yearList.clear();
                            materialList.clear();
                            // Years are added in reverse server order with 年 appended to each; for
                            // example, a server list A, B becomes B年, A年. The year and material
                            // lists are cleared first so a repeated fetch does not duplicate
                            // options.
                            for (int i = choiceBean.year.size() - 1; i >= 0; i--) {
                                BaiKeChoiceItemBean yearBean = new BaiKeChoiceItemBean();
                                yearBean.cate_name = choiceBean.year.get(i) + "年";
                                yearList.add(yearBean);
                            }
                            // categoryList takes the server's list object itself, so option flags
                            // are set directly on the parsed beans.
                            categoryList = choiceBean.category;
                            for (int i = 0; i < choiceBean.metal.size(); i++) {
                                BaiKeChoiceItemBean materialBean = new BaiKeChoiceItemBean();
                                materialBean.cate_name = choiceBean.metal.get(i);
                                materialList.add(materialBean);
                            }
                            switch (type) {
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
                public void onError(String errorMsg, int status) {
                    if (type != 0) loadingDialog.dismiss();
                    ToastUtil.showToast(errorMsg);
                }
            });
        } else {
            // With no network the loading dialog is closed and no message is shown.
            loadingDialog.dismiss();
        }
    }

    /**
     * Entering manage mode shows the footer. Leaving it clears every row's flag, selectIds, the
     * select-all state and the unfollow button styling. In both cases the adapter is told the new
     * mode and fully redrawn.
     */
    public void checkManage(boolean isCheck) {
        isManage = isCheck;
        listAdapter.setCheck(isCheck);
        if (isCheck) {
            llCheck.setVisibility(View.VISIBLE);
        } else {
            llCheck.setVisibility(View.GONE);
            ivCheck.setImageResource(R.mipmap.icon_pay_check_normal);
            checkAll = false;
            selectIds.clear();
            for (int j = 0; j < dataList.size(); j++) {
                dataList.get(j).isCheck = false;
            }
            tvCancel.setText("取消关注");
            tvCancel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_my_focus_cancel));
        }
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Removes the subscription added in initData, so events stop arriving after destruction.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds a new bottom-style dialog on each call. Confirm closes it and passes type to
     * deleteData: 0 sends clickId, 1 sends the selected ids, any other value sends is_all.
     */
    private void showHintDialog(String content, int type) {
        hintDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        hintDialog.setContentView(R.layout.dialog_new_notice);
        hintDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintDialog.setCanceledOnTouchOutside(true);

        TextView tvContent = hintDialog.findViewById(R.id.tv_content);
        MediumTextView tvTitle = hintDialog.findViewById(R.id.tv_title);
        MediumTextView tvCancel = hintDialog.findViewById(R.id.tv_cancel);
        MediumTextView tvConfirm = hintDialog.findViewById(R.id.tv_confirm);

        tvTitle.setText("提示");
        tvContent.setText(content);
        tvConfirm.setText("取消关注");
        tvCancel.setText("暂不取消");

        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            hintDialog.cancel();
            deleteData(type);
        }));
        tvCancel.setOnClickListener(new ClickProxy(v -> hintDialog.cancel()));
        hintDialog.show();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        if (canLoadData) {
            if (current_page < last_page) {
                current_page++;
                getData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (canLoadData) {
            current_page = 1;
            getData(current_page, 2);
        }
    }

    /**
     * 取消关注
     */
    private void deleteData(int type) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            String url = "https://appapi.coinsite.example/api2020/user_follow/cancel";
            HashMap<String, String> map = new HashMap<>();
            if (type == 0) {
                map.put("cancel_ids", clickId);
            } else if (type == 1) {
                // Joins the ids with commas and no trailing separator; for example, a, b, c
                // becomes "a,b,c".
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < selectIds.size(); i++) {
                    if (i == 0) {
                        builder.append(selectIds.get(i));
                    } else {
                        builder.append(",");
                        builder.append(selectIds.get(i));
                    }
                }
                map.put("cancel_ids", builder.toString());
            } else {
                map.put("is_all", "1");
            }
            map.put("follow_type", "3");
            YJZXHttpUtils.postData(this, url, map, new NetCallback() {
                @Override
                public void onSuccess(String resultJson) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(resultJson));
                    if ("200".equals(JsonUtils.getReturnResultCode(resultJson))) {
                        selectIds.clear();
                        refreshData();
                    }
                }

                @Override
                public void onError(String errorMsg, int status) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(errorMsg);
                }
            });
        }
    }

    /**
     * 百科列表
     *
     * @param page
     */
    private void getData(int page, final int type) {
        if (NetWork.isNetworkAvailable(mContext)) {
            canLoadData = false;
            String url = "https://appapi.coinsite.example/api2020/user_follow/coinbank";
            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(page));
            map.put("years", year);
            map.put("master_classify_id", category);
            map.put("metal", material);
            YJZXHttpUtils.getData(this, url, map, new NetCallback() {
                @Override
                public void onSuccess(String resultJson) {
                    // Every outcome closes the dialog, re-enables gestures and stops both refresh
                    // animations before the response is examined.
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();
                    if ("200".equals(JsonUtils.getReturnResultCode(resultJson))) {
                        List<MyFocusBaiKeBean> listData = JsonUtils.stringToNormalListWithData(resultJson, "list", MyFocusBaiKeBean.class);
                        // Follow counts for all three tabs are passed to the host activity. The
                        // cast requires the fragment to be hosted by MyFocusActivity.
                        int auctionNumbers = JsonUtils.parseIntFromData(resultJson, "auction_attention_numbers");
                        int sellNumbers = JsonUtils.parseIntFromData(resultJson, "sell_attention_numbers");
                        int baikeNumbers = JsonUtils.parseIntFromData(resultJson, "coinbank_attention_numbers");
                        if (getLifecycleActivity() != null) {
                            ((MyFocusActivity) getLifecycleActivity()).refreshNum(auctionNumbers, sellNumbers, baikeNumbers);
                        }
                        if (listData.size() != 0) {
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            // Appending keeps last_page. Replacing reads the new page count, swaps
                            // the list reference, re-attaches the adapter and scrolls to the top.
                            if (type == 1) {
                                dataList.addAll(listData);
                            } else {
                                last_page = JsonUtils.parseListPageAmount(resultJson);
                                dataList.clear();
                                dataList = listData;
                                listAdapter.setDataList(dataList);
                                recyclerView.setAdapter(listAdapter);
                                recyclerView.scrollToPosition(0);
                            }

                            // Re-applies the selection by id so rows chosen before a reload, or
                            // arriving on an appended page, show as checked.
                            if (selectIds.size() != 0) {
                                for (int i = 0; i < dataList.size(); i++) {
                                    if (selectIds.contains(dataList.get(i).coinbank_id)) {
                                        dataList.get(i).isCheck = true;
                                    }
                                }
                            }
                            checkAll();
                            listAdapter.notifyDataSetChanged();
                        } else {
                            // For an empty appended page, current_page steps back so the next
                            // load-more asks for the same page again. For an empty replacing load,
                            // the rows are cleared and the empty view is shown.
                            if (type == 1) {
                                current_page--;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                                checkAll();
                            }
                        }
                    } else {
                        // A non-200 code is treated like a failed request.
                        loadFail(type);
                    }
                }

                @Override
                public void onError(String errorMsg, int status) {
                    loadingDialog.dismiss();
                    loadFail(type);
                    canLoadData = true;
                    onLoad();
                    // Status 999 opens LoginActivity instead of showing the error text.
                    if (status == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(errorMsg);
                    }
                }
            });
        } else {
            // Offline: the same cleanup as a failure, and no request is sent.
            loadingDialog.dismiss();
            loadFail(type);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * Undoes the page increment only for appends. The empty view appears only if no rows are
     * loaded, so a failed refresh keeps the old rows visible.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    /**
     * Only ever shows the empty state; getData hides it again when rows arrive.
     */
    private void setEmptyAdapter() {
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Called after every getData outcome so whichever gesture started the request stops its
     * animation.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }
}

/*
 * Shows a paged list of ask-buy entries that can be filtered by year, condition, metal and sort
 * through four tabs, each of which opens a grid popup of options. The filter options are fetched
 * once, on the first tab click, by getList. The four selected values are then sent with every
 * getCoinList request. getCoinList serves three kinds of request, told apart by its type argument:
 * first or filtered loads, load-more pages and pull-to-refresh. An entry passed in the launching
 * intent is pinned above the first page until the user pages or refreshes. The SmartRefreshLayout
 * callbacks and the EventBus subscription both route back into getCoinList, and canLoadData keeps
 * them idle until the first response arrives.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.askbuy.adapter.AskBuyNewAdapter;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyChoiceListBean;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyMainBean;
import com.allerex.yjzx2017.controller.baike.bean.BaiKeChoiceItemBean;
import com.allerex.yjzx2017.controller.mycoin.adapter.MyCoinListChoiceAdapter;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.necer.base.view.GridSpacingItemDecoration;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;
import com.allerex.yjzx2017.view.videocut.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AskBuyMainActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    /**
     * Views bound by ButterKnife from activity_ask_buy_main. Each of the four filter tabs is a
     * LinearLayout click target with a label TextView and an arrow ImageView, and all three change
     * together when a popup opens or closes.
     */
    @BindView(R.id.ask_buy_title)
    LinearLayout llTitle;
    @BindView(R.id.ask_buy_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.ask_buy_main_iv_choice_year)
    ImageView ivChoiceYear;
    @BindView(R.id.ask_buy_main_iv_choice_quality)
    ImageView ivChoiceQuality;
    @BindView(R.id.ask_buy_main_iv_choice_material)
    ImageView ivChoiceMaterial;
    @BindView(R.id.ask_buy_main_iv_choice_sort)
    ImageView ivChoiceSort;
    @BindView(R.id.ask_buy_main_tv_choice_year)
    TextView tvChoiceYear;
    @BindView(R.id.ask_buy_main_tv_choice_quality)
    TextView tvChoiceQuality;
    @BindView(R.id.ask_buy_main_tv_choice_material)
    TextView tvChoiceMaterial;
    @BindView(R.id.ask_buy_main_tv_choice_sort)
    TextView tvChoiceSort;
    @BindView(R.id.ask_buy_main_ll_choice_year)
    LinearLayout llChoiceYear;
    @BindView(R.id.ask_buy_main_ll_choice_quality)
    LinearLayout llChoiceQuality;
    @BindView(R.id.ask_buy_main_ll_choice_material)
    LinearLayout llChoiceMaterial;
    @BindView(R.id.ask_buy_main_ll_choice_sort)
    LinearLayout llChoiceSort;
    @BindView(R.id.ask_buy_main_empty)
    TextView tvEmpty;
    @BindView(R.id.ask_buy_recycler_line)
    TextView tvLine;
    @BindView(R.id.ask_buy_main_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ask_buy_main_ll_tab)
    LinearLayout llTab;
    @BindView(R.id.title_tv_title)
    TextView tvTitle;
    @BindView(R.id.title_iv_back)
    ImageView ivBack;
    @BindView(R.id.title_iv_add)
    ImageView ivAdd;

    /**
     * Stays null until getList succeeds. The tab click handlers test it to decide between fetching
     * options and opening a popup right away.
     */
    private AskBuyChoiceListBean choiceBean;
    /**
     * Entry from the "bean" intent extra, pinned at row 0 of the first page. onRefresh and the
     * first onLoadMore set it to null, so it is not pinned again.
     */
    private AskBuyMainBean bean;
    /**
     * The current filter values, where an empty string means no filter. year and material hold
     * option names, while quality and sort hold option ids; this matches what the popup click
     * handler stores.
     */
    private String year = "";
    private String quality = "";
    private String material = "";
    private String sort = "";
    /**
     * Option lists that getList fills once, each with a catch-all entry at index 0. The isCheck
     * flags on their items are set while a popup is open and cleared again when it closes.
     */
    private List<BaiKeChoiceItemBean> yearList = new ArrayList<>();
    private List<BaiKeChoiceItemBean> qualityList = new ArrayList<>();
    private List<BaiKeChoiceItemBean> materialList = new ArrayList<>();
    private List<BaiKeChoiceItemBean> sortList = new ArrayList<>();
    private int currentIndex = 0; //0:未选择 1:年份 2:品相 3:材质 4:排序

    private AskBuyNewAdapter mainAdapter;
    private List<AskBuyMainBean> dataList = new ArrayList<>();
    /**
     * Stays false until the first list response or failure, so that refresh and load-more gestures
     * made before then are ignored.
     */
    private boolean canLoadData = false;
    /**
     * current_page is the last page requested. last_page comes from the response to a page-1 load
     * and caps onLoadMore.
     */
    private int current_page = 1;
    private int last_page = 1;
    private int clickPos = 0;
    private int firstType = 0;//0为第一次进入接口，1为其他

    /**
     * Only one filter popup exists at a time; showChoicePop dismisses the old one before it builds
     * the next.
     */
    private View popView;
    private PopupWindow popupWindow;
    /**
     * Static handle set in initData and cleared in onDestroy.
     */
    public static AskBuyMainActivity instance;

    /**
     * Any AskBuyMainBean posted on the default EventBus reloads page 1 as a type-0 request, which
     * replaces the list. No loading dialog is shown for this reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(AskBuyMainBean event) {
        current_page = 1;
        getCoinList(current_page, 0);
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ask_buy_main;
    }

    @Override
    protected void initListener() {
        // ClickProxy wraps each click handler in this file.
        ivBack.setOnClickListener(new ClickProxy(v -> {
            finish();
        }));
        ivAdd.setOnClickListener(new ClickProxy(v -> {
            Intent intent = new Intent(mContext, AskBuyAddActivity.class);
            mContext.startActivity(intent);
        }));

        //年份
        llChoiceYear.setOnClickListener(new ClickProxy(v -> {
            if (choiceBean != null) {
                if (yearList.size() != 0) {
                    showChoicePop(1);
                } else {
                    ToastUtil.showToast("暂无相关筛选项");
                }
            } else {
                loadingDialog.show();
                getList(1);
            }
        }));
        //品相
        llChoiceQuality.setOnClickListener(new ClickProxy(v -> {
            if (choiceBean != null) {
                if (qualityList.size() != 0) {
                    showChoicePop(2);
                } else {
                    ToastUtil.showToast("暂无相关筛选项");
                }
            } else {
                loadingDialog.show();
                getList(2);
            }
        }));
        //材质
        llChoiceMaterial.setOnClickListener(new ClickProxy(v -> {
            if (choiceBean != null) {
                if (materialList.size() != 0) {
                    showChoicePop(3);
                } else {
                    ToastUtil.showToast("暂无相关筛选项");
                }
            } else {
                loadingDialog.show();
                getList(3);
            }
        }));
        //排序
        llChoiceSort.setOnClickListener(new ClickProxy(v -> {
            if (choiceBean != null) {
                if (materialList.size() != 0) {
                    showChoicePop(4);
                } else {
                    ToastUtil.showToast("暂无相关筛选项");
                }
            } else {
                loadingDialog.show();
                getList(4);
            }
        }));
    }

    @Override
    protected void initData() {
        // Registers for EventBus here and unregisters in onDestroy, so events reach only a live
        // activity.
        instance = this;
        EventBus.getDefault().register(this);
        bean = (AskBuyMainBean) getIntent().getSerializableExtra("bean");

        ivAdd.setImageResource(R.mipmap.icon_ask_buy_main_add);
        ivAdd.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Load-more stays disabled until getCoinList receives a non-empty list.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);
        LinearLayoutManager lgm = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(lgm);
        mainAdapter = new AskBuyNewAdapter(mContext);
        // The adapter starts with the empty dataList; getCoinList later swaps in the list from the
        // response.
        mainAdapter.setData(dataList);
        recyclerView.setAdapter(mainAdapter);
        mainAdapter.notifyDataSetChanged();
        mainAdapter.setOnItemClickListener(new AskBuyNewAdapter.OnItemClickListener() {
            @Override
            public void onClickContent(int position, AskBuyMainBean bean) {
                Intent intent = new Intent(mContext, AskBuyInfoActivity.class);
                intent.putExtra("id", bean.id);
                mContext.startActivity(intent);
            }
        });
        // The first load uses type 0, which replaces the list, sets last_page and records the
        // newest row's time.
        loadingDialog.show();
        current_page = 1;
        getCoinList(current_page, 0);
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("大宗求购");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        instance = null;
    }

    //显示筛选页面
    private void showChoicePop(int type) {
        //只有点击的不是当前选择的筛选项时才弹出
        if (currentIndex != type) {
            // Dismissing the old popup first runs its dismiss listener, which resets currentIndex
            // to 0 and restyles its tab; the next line then sets the new type.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            currentIndex = type;
            if (type == 1) {
                // Marks the year option whose name equals year. With no year chosen, the loop
                // marks an item only if its name is also empty.
                for (int i = 0; i < yearList.size(); i++) {
                    if (yearList.get(i).cate_name.equals(year)) {
                        yearList.get(i).isCheck = true;
                        break;
                    }
                }
                tvChoiceYear.setTextColor(ContextCompat.getColor(mContext, R.color.baike_choice_select_color));
                ivChoiceYear.setImageResource(R.mipmap.icon_baike_choice_arrow_up_new);
            } else if (type == 2) {
                // With no quality chosen, index 0 is marked; that is the catch-all entry added by
                // getList.
                if (!TextUtils.isEmpty(quality)) {
                    for (int i = 0; i < qualityList.size(); i++) {
                        if (qualityList.get(i).cate_id.equals(quality)) {
                            qualityList.get(i).isCheck = true;
                            break;
                        }
                    }
                } else {
                    qualityList.get(0).isCheck = true;
                }
                tvChoiceQuality.setTextColor(ContextCompat.getColor(mContext, R.color.baike_choice_select_color));
                ivChoiceQuality.setImageResource(R.mipmap.icon_baike_choice_arrow_up_new);
            } else if (type == 3) {
                if (!TextUtils.isEmpty(material)) {
                    for (int i = 0; i < materialList.size(); i++) {
                        if (materialList.get(i).cate_name.equals(material)) {
                            materialList.get(i).isCheck = true;
                            break;
                        }
                    }
                } else {
                    materialList.get(0).isCheck = true;
                }
                tvChoiceMaterial.setTextColor(ContextCompat.getColor(mContext, R.color.baike_choice_select_color));
                ivChoiceMaterial.setImageResource(R.mipmap.icon_baike_choice_arrow_up_new);
            } else if (type == 4) {
                if (!TextUtils.isEmpty(sort)) {
                    for (int i = 0; i < sortList.size(); i++) {
                        if (sortList.get(i).cate_id.equals(sort)) {
                            sortList.get(i).isCheck = true;
                            break;
                        }
                    }
                } else {
                    sortList.get(0).isCheck = true;
                }
                tvChoiceSort.setTextColor(ContextCompat.getColor(mContext, R.color.baike_choice_select_color));
                ivChoiceSort.setImageResource(R.mipmap.icon_baike_choice_arrow_up_new);
            }
            // A fresh layout is inflated on each open, so the RecyclerView and its adapter never
            // carry state between popups.
            popView = getLayoutInflater().inflate(R.layout.popview_baike_new_choice, null);
            RecyclerView rv = popView.findViewById(R.id.popview_baiKe_choice_recycler);
            TextView tvBg = popView.findViewById(R.id.popview_baiKe_choice_bg);
            // Passing true makes the popup focusable. Together with the transparent background and
            // outside touch, this lets a tap outside close it.
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            // 设置PopupWindow外部区域是否可触摸
            popupWindow.setOutsideTouchable(true);
            popupWindow.setClippingEnabled(false);
            // Five-column grid with 10dp spacing between cells.
            GridLayoutManager gm = new GridLayoutManager(mContext, 5);
            rv.setLayoutManager(gm);
            if (rv.getItemDecorationCount() == 0) {
                rv.addItemDecoration(new GridSpacingItemDecoration(5, (int) CommonUtils.dp2px(10), false));
            }
            MyCoinListChoiceAdapter adapter = new MyCoinListChoiceAdapter(mContext);
            switch (currentIndex) {
                case 1:
                    adapter.setData(yearList);
                    break;
                case 2:
                    adapter.setData(qualityList);
                    break;
                case 3:
                    adapter.setData(materialList);
                    break;
                case 4:
                    adapter.setData(sortList);
                    break;
            }
            rv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // The year tab compares the option's name, while the other tabs compare its id to
            // "-1", to detect the catch-all entry; choosing it empties the filter and restores the
            // tab's default label. Any choice dismisses the popup and reloads from page 1 with all
            // four filters.
            adapter.setOnItemClickListener((position, m) -> {
                m.isCheck = true;
                switch (currentIndex) {
                    case 1:
                        if ("全部".equals(m.cate_name)) {
                            year = "";
                            tvChoiceYear.setText("年份");
                        } else {
                            year = m.cate_name;
                            tvChoiceYear.setText(m.cate_name);
                        }
                        break;
                    case 2:
                        if ("-1".equals(m.cate_id)) {
                            quality = "";
                            tvChoiceQuality.setText("品相");
                        } else {
                            quality = m.cate_id;
                            tvChoiceQuality.setText(m.cate_name);
                        }
                        break;
                    case 3:
                        if ("-1".equals(m.cate_id)) {
                            material = "";
                            tvChoiceMaterial.setText(R.string.material);
                        } else {
                            material = m.cate_name;
                            tvChoiceMaterial.setText(m.cate_name);
                        }
                        break;
                    case 4:
                        if ("-1".equals(m.cate_id)) {
                            sort = "";
                            tvChoiceSort.setText("排序");
                        } else {
                            sort = m.cate_id;
                            tvChoiceSort.setText(m.cate_name);
                        }
                        break;
                }
                popupWindow.dismiss();
                loadingDialog.show();
                current_page = 1;
                getCoinList(current_page, 0);
            });
            // popview_baiKe_choice_bg acts as a tap-to-close area inside the popup.
            tvBg.setOnClickListener(new ClickProxy(v -> popupWindow.dismiss()));
            // Popup y = tab's top on screen + tab height + 10dp, with x = 0 across the full width.
            // For example, a tab at y=300px, 120px tall, with 10dp = 30px, puts the popup at
            // 450px.
            int[] location = new int[2];
            switch (currentIndex) {
                //年份
                case 1:
                    llChoiceYear.getLocationOnScreen(location);
                    popupWindow.showAtLocation(llChoiceYear, Gravity.NO_GRAVITY, 0, location[1] + llChoiceYear.getHeight() + ScreenUtils.dipConvertPx(mContext, 10));
                    // On close, currentIndex returns to 0 so that any tab can open again. The tab
                    // stays highlighted with a down arrow only while its filter holds a value. All
                    // isCheck flags are cleared so the next open re-marks from the stored value.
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
                //品相
                case 2:
                    llChoiceQuality.getLocationOnScreen(location);
                    popupWindow.showAtLocation(llChoiceQuality, Gravity.NO_GRAVITY, 0, location[1] + llChoiceQuality.getHeight() + ScreenUtils.dipConvertPx(mContext, 10));
                    popupWindow.setOnDismissListener(() -> {
                        currentIndex = 0;
                        if (TextUtils.isEmpty(quality)) {
                            tvChoiceQuality.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                            ivChoiceQuality.setImageResource(R.mipmap.icon_baike_choice_arrow_normal);
                        } else {
                            tvChoiceQuality.setTextColor(ContextCompat.getColor(mContext, R.color.baike_choice_select_color));
                            ivChoiceQuality.setImageResource(R.mipmap.icon_baike_choice_arrow_down_new);
                        }
                        for (int i = 0; i < qualityList.size(); i++) {
                            qualityList.get(i).isCheck = false;
                        }
                    });
                    break;
                //材质
                case 3:
                    llChoiceMaterial.getLocationOnScreen(location);
                    popupWindow.showAtLocation(llChoiceMaterial, Gravity.NO_GRAVITY, 0, location[1] + llChoiceMaterial.getHeight() + ScreenUtils.dipConvertPx(mContext, 10));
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
                //排序
                case 4:
                    llChoiceSort.getLocationOnScreen(location);
                    popupWindow.showAtLocation(llChoiceSort, Gravity.NO_GRAVITY, 0, location[1] + llChoiceSort.getHeight() + ScreenUtils.dipConvertPx(mContext, 10));
                    popupWindow.setOnDismissListener(() -> {
                        currentIndex = 0;
                        if (TextUtils.isEmpty(sort)) {
                            tvChoiceSort.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                            ivChoiceSort.setImageResource(R.mipmap.icon_baike_choice_arrow_normal);
                        } else {
                            tvChoiceSort.setTextColor(ContextCompat.getColor(mContext, R.color.baike_choice_select_color));
                            ivChoiceSort.setImageResource(R.mipmap.icon_baike_choice_arrow_down_new);
                        }
                        for (int i = 0; i < sortList.size(); i++) {
                            sortList.get(i).isCheck = false;
                        }
                    });
                    break;
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Does nothing until the first response has set canLoadData.
        if (canLoadData) {
            if (bean != null && dataList.size() != 0) {
                // Drops the first row when it is the bean that getCoinList placed there. Clearing
                // bean afterwards stops later pages and reloads from re-inserting it.
                if (dataList.get(0) == bean) {
                    dataList.remove(0);
                    mainAdapter.notifyDataSetChanged();
                }
                bean = null;
            }

            // For example, with current_page 2 and last_page 3, page 3 is requested as type 1
            // (append). At page 3, the toast shows and the footer stops.
            if (current_page < last_page) {
                current_page++;
                getCoinList(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clears the pinned entry so that the refreshed first page shows only server rows. Type 2
        // replaces the list just as type 0 does.
        if (canLoadData) {
            bean = null;
            current_page = 1;
            getCoinList(current_page, 2);
        }
    }

    /**
     * Fetches the filter options and builds the four option lists. It then opens the popup for
     * type (1 to 4), the tab that triggered the fetch.
     */
    private void getList(int type) {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            String url = "https://appapi.shop.example/api2020/ask_buy/getScreenWhere";
            // Nothing is sent in the map; the endpoint returns every option set under "info".
            YJZXHttpUtils.getData(this, url, map, new NetCallback() {
                @Override
                public void onSuccess(String message) {
                    loadingDialog.dismiss();
                    String eventCode = JsonUtils.getReturnResultCode(message);
                    if ("200".equals(eventCode)) {
                        choiceBean = JsonUtils.stringToBeanWithData(message, "info", AskBuyChoiceListBean.class);
                        if (choiceBean != null) {
                            // Walks the server's years from last to first and appends "年" to each.
                            // For example, [2019, 2020] becomes "2020年", "2019年" before the
                            // catch-all entry goes in front.
                            for (int i = choiceBean.year.size() - 1; i >= 0; i--) {
                                BaiKeChoiceItemBean b = new BaiKeChoiceItemBean();
                                b.cate_name = (choiceBean.year.get(i) + "年");
                                yearList.add(b);
                            }

                            // Quality and sort options keep both the name to display and the id
                            // that is sent as the filter value; metal options carry only a name.
                            for (int i = 0; i < choiceBean.condition.size(); i++) {
                                BaiKeChoiceItemBean b = new BaiKeChoiceItemBean();
                                b.cate_name = choiceBean.condition.get(i).condition_name;
                                b.cate_id = choiceBean.condition.get(i).id;
                                qualityList.add(b);
                            }

                            for (int i = 0; i < choiceBean.metal.size(); i++) {
                                BaiKeChoiceItemBean b = new BaiKeChoiceItemBean();
                                b.cate_name = choiceBean.metal.get(i);
                                materialList.add(b);
                            }

                            for (int i = 0; i < choiceBean.sort_v2.size(); i++) {
                                BaiKeChoiceItemBean b = new BaiKeChoiceItemBean();
                                b.cate_name = choiceBean.sort_v2.get(i).sort_name;
                                b.cate_id = choiceBean.sort_v2.get(i).id;
                                sortList.add(b);
                            }

                            // A catch-all entry is prepended to each list after the loops, so
                            // index 0 is always that entry. showChoicePop relies on this when
                            // nothing is selected.
                            yearList.add(0, new BaiKeChoiceItemBean("-1", "全部"));
                            qualityList.add(0, new BaiKeChoiceItemBean("-1", "全部"));
                            materialList.add(0, new BaiKeChoiceItemBean("-1", "全部"));
                            sortList.add(0, new BaiKeChoiceItemBean("-1", "全部"));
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
                public void onError(String message, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(message);
                }
            });
        }
    }

    //获取列表数据
    private void getCoinList(final int page, final int type) {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            String url = "https://appapi.shop.example/api2020/ask_buy/index_v2";
            // 请求参数去掉"年"，筛选值本身保持不变以便回显选中项
            String yearParam = year;
            if (!TextUtils.isEmpty(yearParam) && yearParam.contains("年")) {
                yearParam = yearParam.substring(0, yearParam.length() - 1);
            }

            // Empty filter values are sent as empty strings rather than left out.
            map.put("year", yearParam);
            map.put("condition", quality);
            map.put("metal", material);
            map.put("sort", sort);
            map.put("page", String.valueOf(page));
            YJZXHttpUtils.getData(this, url, map, new NetCallback() {
                @Override
                public void onSuccess(String message) {
                    loadingDialog.dismiss();
                    // Stops the refresh or load-more animation before the result is parsed,
                    // whatever the result code.
                    canLoadData = true;
                    onLoad();
                    String eventCode = JsonUtils.getReturnResultCode(message);
                    if ("200".equals(eventCode)) {
                        List<AskBuyMainBean> list = JsonUtils.stringToNormalListWithData(message, "list", AskBuyMainBean.class);

                        // Pins bean unless the server's first row has the same id. For example,
                        // bean.id "7" with a first row of "9" inserts bean at 0, while a first row
                        // of "7" leaves the list unchanged. Since onLoadMore clears bean first,
                        // appended pages never get it.
                        if (bean != null && (list.size() == 0 || !list.get(0).id.equals(bean.id))) {
                            list.add(0, bean);
                        }

                        if (list.size() != 0) {
                            // Only the first non-empty response saves its top row's updated_at
                            // under "firstAskBuyTime". Filters, refreshes and events after that do
                            // not overwrite it.
                            if (firstType == 0) {
                                firstType = 1;
                                //记录最新一条的时间
                                PreferenceUtils.putString(mContext, "firstAskBuyTime", list.get(0).updated_at);
                            }
                            tvEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            llTitle.setVisibility(View.VISIBLE);
                            tvLine.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            if (type == 1) {
                                dataList.addAll(list);
                                mainAdapter.notifyDataSetChanged();
                            } else {
                                // last_page is read only from replacing loads, so it reflects the
                                // filters used for page 1.
                                last_page = JsonUtils.parseListPageAmount(message);
                                dataList.clear();
                                // dataList now points at the response list. Re-setting and
                                // re-attaching the adapter makes it render this new list, and
                                // later appends go into it.
                                dataList = list;
                                mainAdapter.setData(dataList);
                                recyclerView.setAdapter(mainAdapter);
                                mainAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty load-more page steps current_page back. The next gesture
                            // then requests the same page number again.
                            if (type == 1) {
                                current_page--;
                            } else {
                                // An empty first page clears the rows so that setEmptyAdapter
                                // shows the empty state.
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    } else if (type == 1) {
                        current_page--;
                    }
                }

                @Override
                public void onError(String message, int code) {
                    loadingDialog.dismiss();
                    loadFail(type);
                    canLoadData = true;
                    onLoad();
                }
            });
        } else {
            // Having no network counts as a failed load, so the spinner, page counter and
            // animations end the same way as on error.
            loadingDialog.dismiss();
            loadFail(type);
            canLoadData = true;
            onLoad();
        }
    }

    /**
     * Undoes the page increment from onLoadMore when an append fails; the rows shown stay intact.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    //空数据处理
    private void setEmptyAdapter() {
        // Shows the empty view only when no rows remain. A failed load-more over 20 existing rows,
        // for example, leaves the list visible.
        if (dataList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            llTitle.setVisibility(View.GONE);
            tvLine.setVisibility(View.GONE);
        }
    }

    /**
     * Ends both header and footer animations, because the caller does not track which gesture
     * started the request.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }
}

/*
 * Shows a two-column, paged list of trade records for one coin, fetched from the trade list
 * endpoint and sorted by price or by end time. A quality filter row is shown only when firstType
 * is 1, and it also displays per-quality counts. initData reads the launch extras and builds the
 * list, refresh layout and adapter, then makes the first request. The sort toggles, quality chips,
 * pull-to-refresh and load-more all go through getListData. That method reads the shared sort,
 * filter and page fields and either replaces dataList or appends to it. The page counters are
 * adjusted in its callbacks.
 */
package com.allerex.yjzx2017.controller.baike.controller;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.baike.adapter.BaiKeCoinLookMoreListAdapter;
import com.allerex.yjzx2017.controller.baike.bean.BaiKeChoiceItemBean;
import com.allerex.yjzx2017.controller.baike.bean.BaiKeCoinLookMoreListBean;
import com.allerex.yjzx2017.controller.baike.bean.BaiKeCoinLookMoreNumBean;
import com.allerex.yjzx2017.controller.camera.ScreenUtils;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MediumTextView;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @description: 币百数据库 详情页中查看更多(成交记录)
 */

public class BaiKeCoinLookMoreActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    /**
     * Price and time headers act as two sort toggles. Each click highlights one header and resets
     * the other to plain text with the empty icon.
     */
    @BindView(R.id.baiKe_coin_look_more_iv_back)
    ImageView ivBack;
    @BindView(R.id.baiKe_coin_look_more_tv_title)
    TextView tvTitle;
    @BindView(R.id.baiKe_coin_look_more_tv_price)
    MediumTextView tvPrice;
    @BindView(R.id.baiKe_coin_look_more_tv_time)
    MediumTextView tvTime;
    @BindView(R.id.baiKe_coin_look_more_iv_price)
    ImageView ivPrice;
    @BindView(R.id.baiKe_coin_look_more_iv_time)
    ImageView ivTime;
    @BindView(R.id.baiKe_coin_look_more_ll_price)
    LinearLayout llPrice;
    @BindView(R.id.baiKe_coin_look_more_ll_time)
    LinearLayout llTime;
    @BindView(R.id.baiKe_coin_look_more_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.baiKe_coin_look_more_recycler)
    RecyclerView recyclerView;
    /**
     * Filter row. initData makes it visible only when firstType is 1; otherwise its visibility is
     * left as set in the layout.
     */
    @BindView(R.id.baiKe_coin_look_more_ll_choice)
    LinearLayout llChoice;
    /**
     * Four quality chips, each with a label and a count view. The handlers and initData give the
     * selected-background and highlight colour to one chip at a time.
     */
    @BindView(R.id.baiKe_coin_look_more_tv_70)
    TextView tvChoice70;
    @BindView(R.id.baiKe_coin_look_more_tv_69)
    TextView tvChoice69;
    @BindView(R.id.baiKe_coin_look_more_tv_mix)
    TextView tvChoiceMix;
    @BindView(R.id.baiKe_coin_look_more_tv_other)
    TextView tvChoiceOther;
    @BindView(R.id.baiKe_coin_look_more_tv_70_count)
    TextView tvChoice70Count;
    @BindView(R.id.baiKe_coin_look_more_tv_69_count)
    TextView tvChoice69Count;
    @BindView(R.id.baiKe_coin_look_more_tv_mix_count)
    TextView tvChoiceMixCount;
    @BindView(R.id.baiKe_coin_look_more_tv_other_count)
    TextView tvChoiceOtherCount;
    @BindView(R.id.baiKe_coin_look_more_ll_70)
    LinearLayout llChoice70;
    @BindView(R.id.baiKe_coin_look_more_ll_69)
    LinearLayout llChoice69;
    /**
     * Mixed-quality chip. initData makes it visible only when the is_group extra is 1.
     */
    @BindView(R.id.baiKe_coin_look_more_ll_mix)
    LinearLayout llChoiceMix;
    @BindView(R.id.baiKe_coin_look_more_ll_other)
    LinearLayout llChoiceOther;
    @BindView(R.id.baiKe_coin_look_more_empty)
    TextView tvEmpty;//空显示页面

    /**
     * Used in the request only as coinbank_name, and only when coinId is empty. A missing extra
     * becomes "" so the map never holds null.
     */
    private String title = "";//币名
    private String coinId;//币ID
    /**
     * Takes the values 0, 2 or 1. 0 means inactive with the empty icon, 2 shows the down arrow and
     * 1 the up arrow. It is always sent as price_type, including "0".
     */
    private int priceSort = 0; //传给服务器的价格字段
    /**
     * Starts at 2, so the first request uses the time sort with the down-arrow state. When it is
     * 0, end_time_type is left out of the request.
     */
    private int timeSort = 2;//时间
    /**
     * Selected chip: 1 is the 70 chip, 2 the 69 chip, 3 the mix chip and 4 the other chip. It is
     * sent as new_condition only when firstType is 1.
     */
    private int choice = 1; //传给服务器的币质
    /**
     * From the "type" extra. It is sent as condition in place of new_condition whenever firstType
     * is not 1.
     */
    private int choiceType;//币质
    private int firstType;//1是数据库过来滴 0是币质过来滴
    /**
     * Read from extras only on the firstType 1 path. It only decides whether the mix chip is
     * shown.
     */
    private int is_group = 0;//是否是成套的
    /**
     * Sent unchanged as is_myself on every request.
     */
    private int mySelf = 0;//是不是自己的
    /**
     * Stays false until the first request finishes, whether it succeeds or fails. Until then,
     * onRefresh and onLoadMore do nothing.
     */
    private boolean canLoadData = false;
    /**
     * Last requested page. onLoadMore raises it before the request, and the failure and empty-page
     * paths lower it again for load-more calls.
     */
    private int current_page = 1;
    /**
     * Taken from the response only on non-append loads (types 0 and 2). It bounds onLoadMore.
     */
    private int last_page = 1;

    /**
     * Non-append loads replace this reference with the parsed list. Load-more appends to it.
     * setEmptyAdapter checks its size.
     */
    private List<BaiKeCoinLookMoreListBean> dataList = new ArrayList<>();//数据集合
    private BaiKeCoinLookMoreListAdapter listAdapter;
    /**
     * Both ids default to "0" when the extra is missing. They are therefore non-empty and sent as
     * version_id and characteristic_id unless the extra itself was an empty string.
     */
    private String currentBBId = "";// 币版
    private String currentTzId = "";// 特征

    private List<BaiKeChoiceItemBean> choiceList = new ArrayList<>();

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
        // Cycles 0 → 2 → 1 → 2 → 1. Repeated price clicks never return to 0; only a time click
        // clears it. For example, the first click gives 2 (down), the second 1 (up) and the third
        // 2 again.
        llPrice.setOnClickListener(new ClickProxy(view -> {
            if (priceSort == 0){
                priceSort = 2;
                tvPrice.setTextColor(ContextCompat.getColor(mContext,R.color.home_auction_week_color));
                ivPrice.setImageResource(R.mipmap.icon_baike_look_more_choice_down);
            }else if (priceSort == 2){
                priceSort = 1;
                tvPrice.setTextColor(ContextCompat.getColor(mContext,R.color.home_auction_week_color));
                ivPrice.setImageResource(R.mipmap.icon_baike_look_more_choice_up);
            }else if (priceSort == 1){
                priceSort = 2;
                tvPrice.setTextColor(ContextCompat.getColor(mContext,R.color.home_auction_week_color));
                ivPrice.setImageResource(R.mipmap.icon_baike_look_more_choice_down);
            }
            // Turns the time sort off so the next request carries no end_time_type. Only
            // price_type orders the list.
            timeSort = 0;
            tvTime.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
            ivTime.setImageResource(R.mipmap.icon_baike_look_more_choice_empty);
            //发请求 请求数据
            loadingDialog.show();
            // Starts over at page 1 with type 0. The list is then replaced and last_page re-read
            // instead of appending to the old order.
            current_page = 1;
            getListData(1,0);
        }));
        // Same cycle as the price toggle, 0 → 2 → 1 → 2. It also resets priceSort to 0 and
        // restores the plain price styling.
        llTime.setOnClickListener(new ClickProxy(view -> {
            if (timeSort == 0){
                timeSort = 2;
                tvTime.setTextColor(ContextCompat.getColor(mContext,R.color.home_auction_week_color));
                ivTime.setImageResource(R.mipmap.icon_baike_look_more_choice_down);
            }else if (timeSort == 2){
                timeSort = 1;
                tvTime.setTextColor(ContextCompat.getColor(mContext,R.color.home_auction_week_color));
                ivTime.setImageResource(R.mipmap.icon_baike_look_more_choice_up);
            }else if (timeSort == 1){
                timeSort = 2;
                tvTime.setTextColor(ContextCompat.getColor(mContext,R.color.home_auction_week_color));
                ivTime.setImageResource(R.mipmap.icon_baike_look_more_choice_down);
            }
            // priceSort 0 is still sent, as price_type "0", next to end_time_type.
            priceSort = 0;
            tvPrice.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
            ivPrice.setImageResource(R.mipmap.icon_baike_look_more_choice_empty);
            //发请求 请求数据
            loadingDialog.show();
            current_page = 1;
            getListData(1,0);
        }));
        
        // Does nothing when the chip is already selected. Otherwise it restyles all four chips and
        // their counts so that only this one is highlighted, then reloads from page 1.
        llChoice70.setOnClickListener(new ClickProxy(view -> {
            //选中
            if (choice != 1){
                choice = 1;
                llChoice70.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_look_more_choice_select));
                llChoice69.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_look_more_choice_normal));
                llChoiceMix.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_look_more_choice_normal));
                llChoiceOther.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_look_more_choice_normal));
                tvChoice70.setTextColor(ContextCompat.getColor(mContext,R.color.home_auction_week_color));
                tvChoice69.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoiceMix.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoiceOther.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoice70Count.setTextColor(ContextCompat.getColor(mContext,R.color.home_auction_week_color));
                tvChoice69Count.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoiceMixCount.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoiceOtherCount.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                loadingDialog.show();
                current_page = 1;
                getListData(1,0);
            }
        }));
        // Same pattern as the 70 chip, with choice 2.
        llChoice69.setOnClickListener(new ClickProxy(view -> {
            if (choice != 2){
                choice = 2;
                llChoice70.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_look_more_choice_normal));
                llChoice69.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_look_more_choice_select));
                llChoiceMix.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_look_more_choice_normal));
                llChoiceOther.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_look_more_choice_normal));
                tvChoice70.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoice69.setTextColor(ContextCompat.getColor(mContext,R.color.home_auction_week_color));
                tvChoiceMix.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoiceOther.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoice70Count.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoice69Count.setTextColor(ContextCompat.getColor(mContext,R.color.home_auction_week_color));
                tvChoiceMixCount.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoiceOtherCount.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                loadingDialog.show();
                current_page = 1;
                getListData(1,0);
            }
        }));
        // Same pattern, with choice 3. The mix chip can only be tapped when is_group made it
        // visible.
        llChoiceMix.setOnClickListener(new ClickProxy(view -> {
            if (choice != 3){
                choice = 3;
                llChoice70.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_look_more_choice_normal));
                llChoice69.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_look_more_choice_normal));
                llChoiceMix.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_look_more_choice_select));
                llChoiceOther.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_look_more_choice_normal));
                tvChoice70.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoice69.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoiceMix.setTextColor(ContextCompat.getColor(mContext,R.color.home_auction_week_color));
                tvChoiceOther.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoice70Count.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoice69Count.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoiceMixCount.setTextColor(ContextCompat.getColor(mContext,R.color.home_auction_week_color));
                tvChoiceOtherCount.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                loadingDialog.show();
                current_page = 1;
                getListData(1,0);
            }
        }));
        // Same pattern, with choice 4.
        llChoiceOther.setOnClickListener(new ClickProxy(view -> {
            if (choice != 4){
                choice = 4;
                llChoice70.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_look_more_choice_normal));
                llChoice69.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_look_more_choice_normal));
                llChoiceMix.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_look_more_choice_normal));
                llChoiceOther.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_look_more_choice_select));
                tvChoice70.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoice69.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoiceMix.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoiceOther.setTextColor(ContextCompat.getColor(mContext,R.color.home_auction_week_color));
                tvChoice70Count.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoice69Count.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoiceMixCount.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoiceOtherCount.setTextColor(ContextCompat.getColor(mContext,R.color.home_auction_week_color));
                loadingDialog.show();
                current_page = 1;
                getListData(1,0);
            }
        }));
    }

    @Override
    protected void initData() {
        // Reads every launch extra. A missing int extra falls back to the default shown, and a
        // missing string extra is null.
        title = getIntent().getStringExtra("title");
        coinId = getIntent().getStringExtra("coinId");
        choiceType = getIntent().getIntExtra("type",0);
        firstType = getIntent().getIntExtra("firstType",0);
        mySelf = getIntent().getIntExtra("mySelf",0);
        currentBBId = getIntent().getStringExtra("versionId");
        currentTzId = getIntent().getStringExtra("tzId");

        // Null guards, so the request builder and the empty checks never see null for these three
        // fields.
        if (currentBBId == null)currentBBId = "0";
        if (title == null)title = "";
        if (currentTzId == null)currentTzId = "0";

        // Only on this path are the filter row shown, choice taken from new_condition_check
        // (default 1) and the initial chip highlighted. On the other path, choice stays at 1 and
        // is never sent.
        if (firstType == 1){
            choice = getIntent().getIntExtra("new_condition_check",1);
            is_group = getIntent().getIntExtra("is_group",0);
            llChoice.setVisibility(View.VISIBLE);
            if (is_group == 1){
                llChoiceMix.setVisibility(View.VISIBLE);
            }
            // Applies the same styling as the matching click handler but sends no request. The
            // single load happens at the end of initData. A choice outside 1–4 leaves every chip
            // unstyled.
            if (choice == 1){
                llChoice70.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_look_more_choice_select));
                llChoice69.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_look_more_choice_normal));
                llChoiceMix.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_look_more_choice_normal));
                llChoiceOther.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_look_more_choice_normal));
                tvChoice70.setTextColor(ContextCompat.getColor(mContext,R.color.home_auction_week_color));
                tvChoice69.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoiceMix.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoiceOther.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoice70Count.setTextColor(ContextCompat.getColor(mContext,R.color.home_auction_week_color));
                tvChoice69Count.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoiceMixCount.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoiceOtherCount.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
            }else if (choice == 2){
                llChoice70.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_look_more_choice_normal));
                llChoice69.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_look_more_choice_select));
                llChoiceMix.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_look_more_choice_normal));
                llChoiceOther.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_look_more_choice_normal));
                tvChoice70.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoice69.setTextColor(ContextCompat.getColor(mContext,R.color.home_auction_week_color));
                tvChoiceMix.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoiceOther.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoice70Count.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoice69Count.setTextColor(ContextCompat.getColor(mContext,R.color.home_auction_week_color));
                tvChoiceMixCount.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoiceOtherCount.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
            }else if (choice == 3){
                llChoice70.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_look_more_choice_normal));
                llChoice69.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_look_more_choice_normal));
                llChoiceMix.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_look_more_choice_select));
                llChoiceOther.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_look_more_choice_normal));
                tvChoice70.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoice69.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoiceMix.setTextColor(ContextCompat.getColor(mContext,R.color.home_auction_week_color));
                tvChoiceOther.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoice70Count.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoice69Count.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoiceMixCount.setTextColor(ContextCompat.getColor(mContext,R.color.home_auction_week_color));
                tvChoiceOtherCount.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
            }else if (choice == 4){
                llChoice70.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_look_more_choice_normal));
                llChoice69.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_look_more_choice_normal));
                llChoiceMix.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_look_more_choice_normal));
                llChoiceOther.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_look_more_choice_select));
                tvChoice70.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoice69.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoiceMix.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoiceOther.setTextColor(ContextCompat.getColor(mContext,R.color.home_auction_week_color));
                tvChoice70Count.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoice69Count.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoiceMixCount.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
                tvChoiceOtherCount.setTextColor(ContextCompat.getColor(mContext,R.color.home_auction_week_color));
            }
        }

        // Fixed heading text. The title extra is used only as the coinbank_name fallback.
        tvTitle.setText("成交记录");

        smartRefreshLayout.setEnableRefresh(true);//启用下拉刷新
        // Load-more starts off and is switched on by the first non-empty page in getListData. A
        // first request that returns no rows leaves it off.
        smartRefreshLayout.setEnableLoadMore(false);//禁止上拉加载
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // The activity itself handles both gestures through onRefresh and onLoadMore.
        smartRefreshLayout.setFooterHeight(60f);

        // Two columns. The decoration is added only when none exists yet, so spacing (10dp
        // converted to pixels, edges excluded) is never stacked.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        if (recyclerView.getItemDecorationCount() == 0){
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, ScreenUtils
                    .dp2px(BaiKeCoinLookMoreActivity.this, 10), false));
        }
        // Created here, but it is attached to the RecyclerView only when a non-empty replace-type
        // response arrives.
        listAdapter = new BaiKeCoinLookMoreListAdapter(mContext);
        // Passes the tapped bean's specialId, pid, tid and sell_type, with the constant 1, to
        // Util.productClick.
        listAdapter.setOnItemClickListener((position, bean) -> {
            Util.productClick(mContext,bean.specialId,bean.pid,1,bean.tid,bean.sell_type);
        });

        choiceList.add(new BaiKeChoiceItemBean("1","NGC70"));
        choiceList.add(new BaiKeChoiceItemBean("2","NGC69"));
        choiceList.add(new BaiKeChoiceItemBean("3","NGC68"));
        choiceList.add(new BaiKeChoiceItemBean("4","其它"));
        choiceList.add(new BaiKeChoiceItemBean("5","加星/特标"));

        // Initial load: page 1 with type 0, behind the loading dialog.
        loadingDialog.show();
        getListData(current_page,0);
    }

    /**
     * Load-more gesture. It is ignored until canLoadData is set. With last_page 3, pages 2 and 3
     * are fetched; at page 3 it shows the "已经到底啦~" toast and closes the footer.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (canLoadData){
            if (current_page < last_page){
                current_page++;
                getListData(current_page,1);
            }else {
                //没有更多数据啦:已经到底啦
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * Pull-to-refresh. It resets to page 1 with type 2, which replaces the list and re-reads
     * last_page like type 0, but without the loading dialog.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (canLoadData){
            current_page = 1;
            getListData(current_page,2);
        }
    }

    /**
     * Builds and posts one page request. type 0 is a first load or a sort/filter change, 1 is
     * load-more (append) and 2 is pull-refresh. Each outcome (success, error or no network)
     * dismisses the dialog, sets canLoadData and closes both refresh indicators.
     */
    private void getListData(final int page,final int type){
        if (NetWork.isNetworkAvailable(mContext)){
            HashMap<String,String> map = new HashMap<>();
            // Prefers the coin id. Only when it is empty is the coin name sent instead.
            if (!TextUtils.isEmpty(coinId)&&coinId != null){
                map.put("coinbank_id",coinId);
            }else {
                map.put("coinbank_name", title);
            }
            if (!TextUtils.isEmpty(currentBBId)) {
                map.put("version_id",currentBBId);
            }
            if (!TextUtils.isEmpty(currentTzId)) {
                map.put("characteristic_id",currentTzId);
            }
            // end_time_type is omitted when the time sort is off. price_type is always included.
            if (timeSort != 0){
                map.put("end_time_type",String.valueOf(timeSort));
            }
            map.put("price_type",String.valueOf(priceSort));

            map.put("page",String.valueOf(page));
            map.put("is_myself",String.valueOf(mySelf));
            // The filter key depends on the entry path. Exactly one of new_condition or condition
            // is sent.
            if (firstType == 1){
                map.put("new_condition",String.valueOf(choice));
            }else {
                map.put("condition",String.valueOf(choiceType));
            }
            YJZXHttpUtils.postData(this, "https://api.example/api2020/coinbank/getTradeMoreList", map, new NetCallback() {
                @Override
                public void onSuccess(String message) {
                    // The dialog and spinners are closed before the result code is checked. A
                    // non-200 code leaves the list and counts as they were, undoes a load-more
                    // page increment and shows the server message.
                    loadingDialog.dismiss();
                    // Set on success too, so gestures work even when the first response carries an
                    // error code.
                    canLoadData = true;
                    onLoad();
                    if ("200".equals(JsonUtils.getReturnResultCode(message))) {
                        //先取出上面的统计的数字
                        BaiKeCoinLookMoreNumBean choiceNum = JsonUtils.stringToBeanWithData(message,"info", BaiKeCoinLookMoreNumBean.class);
                        if (choiceNum != null){
                            tvChoice70Count.setText("("+choiceNum.ngc_seventy+")");
                            tvChoice69Count.setText("("+choiceNum.ngc_sixty+")");
                            tvChoiceMixCount.setText("("+choiceNum.ngc_mixture+")");
                            tvChoiceOtherCount.setText("("+choiceNum.other+")");
                        }

                        List<BaiKeCoinLookMoreListBean> newDataList = JsonUtils.stringToNormalListWithData(message, "list", BaiKeCoinLookMoreListBean.class);
                        // A non-empty page shows the list, hides the empty view and enables
                        // load-more.
                        if (newDataList.size() != 0){

                            tvEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);

                            // Load-more appends and keeps last_page as it was. Any other type
                            // replaces the list.
                            if (type == 1){
                                dataList.addAll(newDataList);
                                listAdapter.notifyDataSetChanged();
                            }else {
                                // Page total is refreshed only here. Load-more pages therefore
                                // keep the bound from the last replace.
                                last_page = JsonUtils.parseListPageAmount(message);
                                dataList.clear();
                                // Empties the old list before the field points at the new one. The
                                // adapter is given the new list and reattached to the RecyclerView
                                // on every replace.
                                dataList = newDataList;
                                listAdapter.setData(dataList);
                                recyclerView.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }

                        }else {
                            // An empty load-more page undoes the increment, so the next gesture
                            // asks for the same page again.
                            if (type == 1){
                                current_page--;
                            }else {
                                // An empty replace clears the rows and, because dataList is now
                                // empty, shows the empty view.
                                dataList.clear();
                                setEmptyAdapter();
                            }

                        }
                    }else {
                        loadFail(type);
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(message));
                    }
                }

                @Override
                public void onError(String message, int code) {
                    // Transport or server error. It rolls back a load-more page and shows the
                    // empty view only when no rows are held.
                    loadingDialog.dismiss();
                    loadFail(type);
                    canLoadData = true;
                    onLoad();
                    // Code 999 opens the login screen for a result with REQUESTCODE_LOGIN instead
                    // of showing the message.
                    if (code == 999){
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    }else {
                        ToastUtil.showToast(message);
                    }

                }
            });
        }else {
            // No network: no request is made, the same rollback applies and a toast is shown.
            loadingDialog.dismiss();
            loadFail(type);
            canLoadData = true;
            onLoad();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * For load-more (flag 1), undoes the page increment so a retry asks for that page again. For
     * all types, it falls through to the empty-view check.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1){
            current_page--;
        }
        setEmptyAdapter();
    }

    /**
     * Only switches to the empty view when no rows are held. A failed request over existing rows
     * leaves them on screen. It never hides the empty view again; a later non-empty page does
     * that.
     */
    private void setEmptyAdapter() {
        if (dataList.size() == 0){
            tvEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Closes both indicators whichever gesture started the request. Calls made for types 0 or 1
     * also close the refresh header.
     */
    private void onLoad() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_baike_coin_look_more;
    }

}

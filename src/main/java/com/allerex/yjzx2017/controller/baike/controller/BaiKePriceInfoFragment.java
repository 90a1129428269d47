/*
 * Shows the price and deal-record view for one coin bank entry. setInfoData stores the detail
 * bean, the chosen version and characteristic ids and a description text, then showView builds the
 * version and characteristic grids, links the line and bar charts, fills the certificate strip and
 * requests dynamic data. getLineChartData parses the reply into chartLine, historyPrice and
 * marketPro and stores them back on the selected entry of detailBean as a cache, which later
 * switches reuse when that entry's isLoad flag is set. showHistoryData fills the counts and
 * summary, creates the three record sub-fragments once and selects a page. From then on
 * MyOnPageChangeListener, currIndex and showLineList keep the tabs, the price block and the
 * charted series in step with the selected page.
 */
package com.allerex.yjzx2017.controller.baike.controller;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.donkingliang.consecutivescroller.ConsecutiveViewPager;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.community.adapter.MyFragmentPagerAdapter;
import com.allerex.yjzx2017.controller.activity.auction.PhotoViewActivity;
import com.allerex.yjzx2017.controller.baike.adapter.BaiKeInfoTypeAdapter;
import com.allerex.yjzx2017.controller.baike.adapter.BaiKeInfoTypeItemAdapter;
import com.allerex.yjzx2017.controller.baike.bean.BaiKeInfoTypeBean;
import com.allerex.yjzx2017.controller.baike.bean.BaiKeLineBean;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.necer.base.view.GridSpacingItemDecoration;
import com.allerex.yjzx2017.necer.bean.ChartLine;
import com.allerex.yjzx2017.necer.bean.CoinBankDetail;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MediumTextView;
import com.allerex.yjzx2017.view.chart.BarCHartNewManager;
import com.allerex.yjzx2017.view.chart.LineChartNewManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class BaiKePriceInfoFragment extends BaseFragment {

    /**
     * Toggle between all records and the user's own records. initData hides it when no user token
     * is stored, and showHistoryData sets its visibility from the sum of the five myself_count
     * values.
     */
    @BindView(R.id.price_info_tv_my_buy)
    ImageView tvMyBuy;

    /**
     * Record tabs: three grade pages, an "other" tab and a tag ("plus") tab. Each tab has a label,
     * an indicator icon that onPageSelected shows only on the selected grade page, and a count
     * wrapped in parentheses.
     */
    @BindView(R.id.baike_info_tv_record_tab_70)
    TextView tvRecordTab70;
    @BindView(R.id.baike_info_iv_record_tab_70)
    ImageView ivRecordTab70;
    @BindView(R.id.baike_info_tv_record_tab_70_num)
    TextView tvRecordTab70Num;
    @BindView(R.id.baike_info_tv_record_tab_69)
    TextView tvRecordTab69;
    @BindView(R.id.baike_info_iv_record_tab_69)
    ImageView ivRecordTab69;
    @BindView(R.id.baike_info_tv_record_tab_69_num)
    TextView tvRecordTab69Num;
    @BindView(R.id.baike_info_tv_record_tab_68)
    TextView tvRecordTab68;
    @BindView(R.id.baike_info_iv_record_tab_68)
    ImageView ivRecordTab68;
    @BindView(R.id.baike_info_tv_record_tab_68_num)
    TextView tvRecordTab68Num;
    @BindView(R.id.baike_info_tv_record_tab_other)
    TextView tvRecordTabOther;
    @BindView(R.id.baike_info_iv_record_tab_other)
    ImageView ivRecordTabOther;
    @BindView(R.id.baike_info_tv_record_tab_other_num)
    TextView tvRecordTabOtherNum;
    @BindView(R.id.baike_info_tv_record_tab_plus)
    TextView tvRecordTabPlus;
    @BindView(R.id.baike_info_iv_record_tab_plus)
    ImageView ivRecordTabPlus;
    @BindView(R.id.baike_info_tv_record_tab_plus_num)
    TextView tvRecordTabPlusNum;
    /**
     * Clickable containers of the record tabs. The three grade containers select pages 0, 1 and 2;
     * the other two open a separate list screen instead of a page.
     */
    @BindView(R.id.baike_info_ll_record_tab_70)
    RelativeLayout llRecordTab70;
    @BindView(R.id.baike_info_ll_record_tab_69)
    RelativeLayout llRecordTab69;
    @BindView(R.id.baike_info_ll_record_tab_68)
    RelativeLayout llRecordTab68;
    @BindView(R.id.baike_info_ll_record_tab_other)
    RelativeLayout llRecordTabOther;
    @BindView(R.id.baike_info_ll_record_tab_plus)
    RelativeLayout llRecordTabPlus;
    /**
     * Holds the three record fragments in the order 70, 69, 68. Page index 0, 1, 2 therefore
     * matches currIndex and the keys "1", "2", "3" in showLineList.
     */
    @BindView(R.id.baike_info_history_deal_record_view)
    ConsecutiveViewPager recordViewPager;

    /**
     * Summary block. tvTopNum1 and tvTopNum3 show the year-before-last and last-year counts for 70
     * and 69, with this year's count in the matching blue view. The other numbers and the two
     * rates are copied from marketPro.
     */
    @BindView(R.id.top_num1_blue)
    MediumTextView tvTopNum1Blue;
    @BindView(R.id.top_num1)
    MediumTextView tvTopNum1;
    @BindView(R.id.top_num2_inc)
    TextView tvTopNum2Inc;
    @BindView(R.id.top_num2)
    MediumTextView tvTopNum2;
    @BindView(R.id.top_rate)
    TextView tvTopRate;
    @BindView(R.id.top_num3_blue)
    MediumTextView tvTopNum3Blue;
    @BindView(R.id.top_num3)
    MediumTextView tvTopNum3;

    @BindView(R.id.top_num4_inc)
    TextView tvTopNum4Inc;
    @BindView(R.id.top_num4)
    MediumTextView tvTopNum4;
    @BindView(R.id.top_rate1)
    TextView tvTopRate1;
    /**
     * Containers of the increase values; showHistoryData hides each one when its increase is 0.
     */
    @BindView(R.id.ll_top_num2_inc)
    LinearLayout llTopNum2;
    @BindView(R.id.ll_top_num4_inc)
    LinearLayout llTopNum4;
    /**
     * Tapping either hint row opens showHintDialog with a fixed explanation text.
     */
    @BindView(R.id.baike_price_info_ll_num_hint)
    LinearLayout llNumHint;
    @BindView(R.id.baike_price_info_ll_rate_hint)
    LinearLayout llRateHint;

    /**
     * Latest, high and low price views, shared by all three pages. onPageSelected fills them from
     * the selected grade, or shows the empty views when that grade's count is "0".
     */
    @BindView(R.id.baike_info_new_empty)
    TextView tvNewEmpty;
    @BindView(R.id.baike_info_new_price)
    MediumTextView tvNewPrice;
    @BindView(R.id.baike_info_new_tv_rate)
    TextView tvNewRate;
    @BindView(R.id.baike_info_new_ll_rate)
    LinearLayout llNewRate;
    @BindView(R.id.baike_info_new_time)
    TextView tvNewTime;
    @BindView(R.id.baike_info_high_empty)
    TextView tvHighEmpty;
    @BindView(R.id.baike_info_high_price)
    MediumTextView tvHighPrice;
    @BindView(R.id.baike_info_high_time)
    TextView tvHighTime;
    @BindView(R.id.baike_info_low_empty)
    TextView tvLowEmpty;
    @BindView(R.id.baike_info_low_price)
    MediumTextView tvLowPrice;
    @BindView(R.id.baike_info_low_time)
    TextView tvLowTime;
    /**
     * Shows the rating-count update time and is hidden when ngc_last_time is empty.
     */
    @BindView(R.id.baike_info_tv_ngc_time)
    TextView tvNgcTime;

    /**
     * Second set of grade tabs above the price block. Each tab has two labels with the same text,
     * a plain one and a selected one, and onPageSelected shows just one of them.
     */
    @BindView(R.id.baike_info_history_price_ll_tab70)
    RelativeLayout llHistoryPriceTab70;
    @BindView(R.id.baike_info_history_price_tab70)
    TextView tvHistoryPriceTab70;
    @BindView(R.id.baike_info_history_price_tab70_text_select)
    TextView tvHistoryPriceTab70Text;
    @BindView(R.id.baike_info_history_price_tab70_select)
    ImageView ivHistoryPriceTab70;
    @BindView(R.id.baike_info_history_price_ll_tab69)
    RelativeLayout llHistoryPriceTab69;
    @BindView(R.id.baike_info_history_price_tab69)
    TextView tvHistoryPriceTab69;
    @BindView(R.id.baike_info_history_price_tab69_text_select)
    TextView tvHistoryPriceTab69Text;
    @BindView(R.id.baike_info_history_price_tab69_select)
    ImageView ivHistoryPriceTab69;
    @BindView(R.id.baike_info_history_price_ll_tab68)
    RelativeLayout llHistoryPriceTab68;
    @BindView(R.id.baike_info_history_price_tab68)
    TextView tvHistoryPriceTab68;
    @BindView(R.id.baike_info_history_price_tab68_text_select)
    TextView tvHistoryPriceTab68Text;
    @BindView(R.id.baike_info_history_price_tab68_select)
    ImageView ivHistoryPriceTab68;

    /**
     * Chart legend entries. Tapping one adds or removes that grade's key in showLineList and
     * redraws the chart, so more than one series can be shown until the next page change.
     */
    @BindView(R.id.baike_info_ll_line70_label)
    LinearLayout llLabel70;
    @BindView(R.id.baike_info_tv_line70_label)
    TextView tvLabel70;
    @BindView(R.id.baike_info_tv_line70_label_color)
    TextView tvLabel70Color;
    @BindView(R.id.baike_info_ll_line69_label)
    LinearLayout llLabel69;
    @BindView(R.id.baike_info_tv_line69_label)
    TextView tvLabel69;
    @BindView(R.id.baike_info_tv_line69_label_color)
    TextView tvLabel69Color;
    @BindView(R.id.baike_info_ll_line68_label)
    LinearLayout llLabel68;
    @BindView(R.id.baike_info_tv_line68_label)
    TextView tvLabel68;
    @BindView(R.id.baike_info_tv_line68_label_color)
    TextView tvLabel68Color;

    /**
     * Period buttons come in pairs: the plain view can be tapped and the "click" view marks the
     * active period. Each period handler shows exactly one view of each pair.
     */
    @BindView(R.id.lineChart)
    LineChart lineChart;
    @BindView(R.id.baike_info_tv_week)
    TextView tvWeek;
    @BindView(R.id.baike_info_tv_month)
    TextView tvMonth;
    @BindView(R.id.baike_info_tv_year)
    TextView tvYear;
    @BindView(R.id.baike_info_tv_week_click)
    TextView tvWeekClick;
    @BindView(R.id.baike_info_tv_month_click)
    TextView tvMonthClick;
    @BindView(R.id.baike_info_tv_year_click)
    TextView tvYearClick;
    /**
     * Bar chart of the third value in each data row, drawn from the same x labels as the line
     * chart.
     */
    @BindView(R.id.barChart)
    BarChart barChart;

    /**
     * Version grid (bb) and characteristic grid (tz), both four columns wide. ivBbFlex is shown by
     * showBbFlex only while one of the grids is visible.
     */
    @BindView(R.id.baike_info_bb_recycler)
    RecyclerView bbRecycler;
    @BindView(R.id.baike_info_bb_text)
    TextView bbText;
    @BindView(R.id.baike_info_tz_recycler)
    RecyclerView tzRecycler;
    @BindView(R.id.baike_info_tz_text)
    TextView tzText;
    @BindView(R.id.iv_info_bb_flex)
    ImageView ivBbFlex;

    /**
     * Certificate strip, shown only when the certificate has a back_pattern image.
     */
    @BindView(R.id.baike_info_ll_zs)
    LinearLayout llZs;
    @BindView(R.id.baike_info_iv_zs)
    ImageView ivZs;
    @BindView(R.id.baike_info_tv_zs)
    TextView tvZs;


    /**
     * Set by setInfoData. Its coinbank_level_filtrate entries also cache fetched data, per
     * characteristic when a version has characteristics and per version when it has none.
     */
    private CoinBankDetail detailBean;
    /**
     * Both managers are created anew on each showView and draw whatever initLineChartData hands
     * them.
     */
    private LineChartNewManager lineChartManager;
    private BarCHartNewManager barChartManager;

    /**
     * Data for the current selection. It is replaced on each successful fetch or cache hit and
     * read by showHistoryData, the page listener and the my-buy toggle.
     */
    private CoinBankDetail.NGC historyPrice;
    private CoinBankDetail.MarketPro marketPro;
    /**
     * Holds week, month and year series. The chart handlers do nothing until it is loaded, and
     * currentLineType picks which series to draw.
     */
    private BaiKeLineBean chartLine;
    /**
     * True while a version or characteristic switch waits for its data. The item handlers ignore
     * further switches until the reply, an error, no network or a cache hit sets it back to false.
     */
    private boolean isLoad = false;

    /**
     * Read from each successful reply and used only on the first showHistoryData when description
     * is empty. 1 picks page 1, 2 picks page 2, 3 picks page 0, and 4 opens the list screen with
     * type 4.
     */
    private int score_pick = 0;
    /**
     * Given to setInfoData. On the first showHistoryData its text decides which grade page is
     * selected first.
     */
    private String description;

    /**
     * Arguments stay empty; all data arrives later through setInfoData.
     */
    public static BaiKePriceInfoFragment getInstance() {
        BaiKePriceInfoFragment fragment = new BaiKePriceInfoFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baike_price_info;
    }

    /**
     * Every listener is wrapped in ClickProxy. Handlers that need loaded data check chartLine,
     * historyPrice or detailBean first, because the views are live before the first reply.
     */
    @Override
    protected void initListener() {
        // Acts only on a change of page. Once showHistoryData has registered the ViewPager
        // listener, the page change restyles the tabs, refills the prices and redraws the chart.
        llHistoryPriceTab70.setOnClickListener(new ClickProxy(view -> {
            if (currIndex != 0) {
                currIndex = 0;
                recordViewPager.setCurrentItem(0);
            }
        }));
        // Toggles key "1" (the 70 series), greys or colours the legend, then redraws the series of
        // the current period. The three legend handlers differ only in key and colour.
        llLabel70.setOnClickListener(new ClickProxy(view -> {
            if (showLineList.contains("1")) {
                showLineList.remove("1");
                tvLabel70.setTextColor(ContextCompat.getColor(mContext, R.color.baike_chart_text_hint_color));
                tvLabel70Color.setBackgroundColor(ContextCompat.getColor(mContext, R.color.baike_chart_text_hint_color));
            } else {
                showLineList.add("1");
                tvLabel70.setTextColor(ContextCompat.getColor(mContext, R.color.baike_high_color));
                tvLabel70Color.setBackgroundColor(ContextCompat.getColor(mContext, R.color.baiKe_coin_info_new_line_color1));
            }
            if (chartLine != null) {
                if (currentLineType == 1) {
                    initLineChartData(chartLine.week);
                } else if (currentLineType == 2) {
                    initLineChartData(chartLine.month);
                } else {
                    initLineChartData(chartLine.year);
                }
            }
        }));
        // Same as the 70 tab, for page 1.
        llHistoryPriceTab69.setOnClickListener(new ClickProxy(view -> {
            if (currIndex != 1) {
                currIndex = 1;
                recordViewPager.setCurrentItem(1);
            }
        }));
        // Same as the 70 legend, for key "2" and the 69 colour.
        llLabel69.setOnClickListener(new ClickProxy(view -> {
            if (showLineList.contains("2")) {
                showLineList.remove("2");
                tvLabel69.setTextColor(ContextCompat.getColor(mContext, R.color.baike_chart_text_hint_color));
                tvLabel69Color.setBackgroundColor(ContextCompat.getColor(mContext, R.color.baike_chart_text_hint_color));
            } else {
                showLineList.add("2");
                tvLabel69.setTextColor(ContextCompat.getColor(mContext, R.color.baike_high_color));
                tvLabel69Color.setBackgroundColor(ContextCompat.getColor(mContext, R.color.baiKe_coin_info_line_color2));
            }
            if (chartLine != null) {
                if (currentLineType == 1) {
                    initLineChartData(chartLine.week);
                } else if (currentLineType == 2) {
                    initLineChartData(chartLine.month);
                } else {
                    initLineChartData(chartLine.year);
                }
            }
        }));
        // Same as the 70 tab, for page 2.
        llHistoryPriceTab68.setOnClickListener(new ClickProxy(view -> {
            if (currIndex != 2) {
                currIndex = 2;
                recordViewPager.setCurrentItem(2);
            }
        }));
        // Same as the 70 legend, for key "3" and the 68 colour.
        llLabel68.setOnClickListener(new ClickProxy(view -> {
            if (showLineList.contains("3")) {
                showLineList.remove("3");
                tvLabel68.setTextColor(ContextCompat.getColor(mContext, R.color.baike_chart_text_hint_color));
                tvLabel68Color.setBackgroundColor(ContextCompat.getColor(mContext, R.color.baike_chart_text_hint_color));
            } else {
                showLineList.add("3");
                tvLabel68.setTextColor(ContextCompat.getColor(mContext, R.color.baike_high_color));
                tvLabel68Color.setBackgroundColor(ContextCompat.getColor(mContext, R.color.baiKe_coin_info_new_line_color3));
            }
            if (chartLine != null) {
                if (currentLineType == 1) {
                    initLineChartData(chartLine.week);
                } else if (currentLineType == 2) {
                    initLineChartData(chartLine.month);
                } else {
                    initLineChartData(chartLine.year);
                }
            }
        }));
        llNumHint.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHintDialog("截止前年总量+去年总量+今年增量");
            }
        }));
        llRateHint.setOnClickListener(new ClickProxy(view -> showHintDialog("市场活跃度=示例交易频次量/NGC评级量")));
        // currentLineType is 1 for week, 2 for month and 3 for year. Each button redraws with that
        // series and swaps the paired views so that only the active period shows its selected
        // view.
        tvWeek.setOnClickListener(new ClickProxy(view -> {
            if (chartLine != null) {
                currentLineType = 1;
                initLineChartData(chartLine.week);
                tvWeek.setVisibility(View.GONE);
                tvMonthClick.setVisibility(View.GONE);
                tvYearClick.setVisibility(View.GONE);
                tvWeekClick.setVisibility(View.VISIBLE);
                tvMonth.setVisibility(View.VISIBLE);
                tvYear.setVisibility(View.VISIBLE);
            }
        }));
        tvMonth.setOnClickListener(new ClickProxy(view -> {
            if (chartLine != null) {
                currentLineType = 2;
                initLineChartData(chartLine.month);
                tvMonth.setVisibility(View.GONE);
                tvWeekClick.setVisibility(View.GONE);
                tvYearClick.setVisibility(View.GONE);
                tvMonthClick.setVisibility(View.VISIBLE);
                tvWeek.setVisibility(View.VISIBLE);
                tvYear.setVisibility(View.VISIBLE);
            }
        }));
        tvYear.setOnClickListener(new ClickProxy(view -> {
            if (chartLine != null) {
                currentLineType = 3;
                initLineChartData(chartLine.year);
                tvYear.setVisibility(View.GONE);
                tvWeekClick.setVisibility(View.GONE);
                tvMonthClick.setVisibility(View.GONE);
                tvYearClick.setVisibility(View.VISIBLE);
                tvWeek.setVisibility(View.VISIBLE);
                tvMonth.setVisibility(View.VISIBLE);
            }
        }));

        // The record tabs repeat the price-tab behaviour. Both sets drive the same ViewPager, so
        // the page listener keeps them in sync.
        llRecordTab70.setOnClickListener(new ClickProxy(view -> {
            if (currIndex != 0) {
                currIndex = 0;
                recordViewPager.setCurrentItem(0);
            }
        }));
        llRecordTab69.setOnClickListener(new ClickProxy(view -> {
            if (currIndex != 1) {
                currIndex = 1;
                recordViewPager.setCurrentItem(1);
            }
        }));
        llRecordTab68.setOnClickListener(new ClickProxy(view -> {
            if (currIndex != 2) {
                currIndex = 2;
                recordViewPager.setCurrentItem(2);
            }
        }));
        // Switches the record counts between all records and the user's own records, then has each
        // record fragment reload with the new filter. Nothing happens until historyPrice has
        // loaded.
        tvMyBuy.setOnClickListener(new ClickProxy(view -> {
            if (historyPrice == null) {
                return;
            }
            // mySelf 1 shows myself_count in every tab and 0 shows count. Example: counts (12) and
            // own counts (2) switch the 70 tab from "(12)" to "(2)".
            if (mySelf == 1) {
                mySelf = 0;
                tvMyBuy.setImageResource(R.mipmap.icon_baike_info_my_buy_normal);
                tvRecordTab70Num.setText("(" + historyPrice.ngc.ngc_70.other.count + ")");
                tvRecordTab69Num.setText("(" + historyPrice.ngc.ngc_69.other.count + ")");
                tvRecordTab68Num.setText("(" + historyPrice.ngc.ngc_68.other.count + ")");
                tvRecordTabOtherNum.setText("(" + historyPrice.other.other.count + ")");
                tvRecordTabPlusNum.setText("(" + historyPrice.tag.other.count + ")");
            } else {
                mySelf = 1;
                tvMyBuy.setImageResource(R.mipmap.icon_baike_info_my_buy_select);
                tvRecordTab70Num.setText("(" + historyPrice.ngc.ngc_70.other.myself_count + ")");
                tvRecordTab69Num.setText("(" + historyPrice.ngc.ngc_69.other.myself_count + ")");
                tvRecordTab68Num.setText("(" + historyPrice.ngc.ngc_68.other.myself_count + ")");
                tvRecordTabOtherNum.setText("(" + historyPrice.other.other.myself_count + ")");
                tvRecordTabPlusNum.setText("(" + historyPrice.tag.other.myself_count + ")");
            }
            // Each record fragment gets its isLoad flag cleared and the new filter before the page
            // is reselected, so it reloads.
            if (NGC70Fragment != null) {
                NGC70Fragment.isLoad = false;
                NGC70Fragment.setSelf(mySelf);
            }
            if (NGC69Fragment != null) {
                NGC69Fragment.isLoad = false;
                NGC69Fragment.setSelf(mySelf);
            }
            if (NGC68Fragment != null) {
                NGC68Fragment.isLoad = false;
                NGC68Fragment.setSelf(mySelf);
            }
            // ViewPager does not notify listeners when setCurrentItem targets the page already
            // shown, so onPageSelected is called directly to refresh the selected fragment.
            recordViewPager.setCurrentItem(currIndex);
            onPageChangeListener.onPageSelected(currIndex);
        }));
        // Opens the list screen with type 4, carrying the current version, characteristic and
        // mySelf filter.
        llRecordTabOther.setOnClickListener(new ClickProxy(view -> {
            if (detailBean != null) {
                Intent intent = new Intent(mContext, BaiKeCoinLookMoreActivity.class);
                intent.putExtra("title", detailBean.product_name);
                intent.putExtra("coinId", detailBean.id);
                intent.putExtra("versionId", currentBBId);
                intent.putExtra("tzId", currentTzId);
                intent.putExtra("type", 4);
                intent.putExtra("mySelf", mySelf);
                mContext.startActivity(intent);
            }
        }));
        // Opens the list screen with type 5. It also passes the tag's first-issue and condition
        // flags and the group flag, which it reads from historyPrice.
        llRecordTabPlus.setOnClickListener(new ClickProxy(view -> {
            if (detailBean != null) {
                Intent intent = new Intent(mContext, BaiKeCoinLookMoreActivity.class);
                intent.putExtra("title", detailBean.product_name);
                intent.putExtra("coinId", detailBean.id);
                intent.putExtra("versionId", currentBBId);
                intent.putExtra("tzId", currentTzId);
                intent.putExtra("firstType", historyPrice.tag.other.is_first_issue);
                intent.putExtra("new_condition_check", historyPrice.tag.other.new_condition_check);
                intent.putExtra("is_group", detailBean.is_group);
                intent.putExtra("type", 5);
                intent.putExtra("mySelf", mySelf);
                mContext.startActivity(intent);
            }
        }));
    }

    /**
     * Without a stored user token the my-buy toggle is hidden from the start.
     */
    @Override
    public void initData() {
        super.initData();
        if (TextUtils.isEmpty(PreferenceUtils.getString(mContext, "user_token"))) {
            tvMyBuy.setVisibility(View.GONE);
        }
    }

    public CoinBankDetail getDetailBean() {
        return detailBean;
    }

    /**
     * Empty means not chosen, and showView then picks the first entry. A version id of "0" hides
     * the version grid. currentTzId is set back to "" when the chosen version has no
     * characteristics, so the request leaves out characteristic_id.
     */
    private String currentBBId = "", currentTzId = "";

    /**
     * Must run after the views are bound, because showView writes to them straight away.
     */
    public void setInfoData(CoinBankDetail bean, String description, String bbId, String tzId) {
        detailBean = bean;
        currentBBId = bbId;
        currentTzId = tzId;
        this.description = description;
        showView();
    }

    /**
     * Index into coinbank_level_filtrate for currentBBId. It is reset to 0 in showView and names
     * the entry that getLineChartData caches into.
     */
    private int currentBBPos = 0;

    public int getCurrentBBPos() {
        return currentBBPos;
    }

    /**
     * Index into the selected version's characteristic_index for currentTzId.
     */
    private int currentTzPos = 0;

    public int getCurrentTzPos() {
        return currentTzPos;
    }

    /**
     * Filled from coinbank_level_filtrate in showView and exposed through its getter.
     */
    private List<BaiKeInfoTypeBean> coinbank_level = new ArrayList<>();

    public List<BaiKeInfoTypeBean> getCoinbank_level() {
        return coinbank_level;
    }

    /**
     * Empty until the first showHistoryData. An empty list marks the first run, which picks the
     * initial page and builds the pager adapter.
     */
    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();
    /**
     * Selected page index. It starts at 1 (the 69 page) unless showHistoryData or a tab changes
     * it.
     */
    public int currIndex = 1;

    /**
     * Keys of the series to draw: "1" for 70, "2" for 69, "3" for 68. The order of keys does not
     * matter, because initLineChartData always checks them in the order 70, 69, 68.
     */
    private List<String> showLineList = new ArrayList<>();

    /**
     * Builds the selection grids from detailBean and then starts the first request. Positions are
     * resolved from the given ids before any request, so that the reply is cached on the right
     * entry.
     */
    private void showView() {
        // Only a non-empty update time is shown.
        if (!TextUtils.isEmpty(detailBean.ngc_last_time)) {
            tvNgcTime.setVisibility(View.VISIBLE);
            tvNgcTime.setText("NGC评级量更新于" + detailBean.ngc_last_time);
        } else {
            tvNgcTime.setVisibility(View.GONE);
        }

        // The spacing decoration is added only when none is present, so calling showView again
        // does not stack extra spacing.
        bbRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        if (bbRecycler.getItemDecorationCount() == 0) {
            bbRecycler.addItemDecoration(new GridSpacingItemDecoration(4, (int) CommonUtils.dp2px(7), false));
        }
        tzRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        if (tzRecycler.getItemDecorationCount() == 0) {
            tzRecycler.addItemDecoration(new GridSpacingItemDecoration(4, (int) CommonUtils.dp2px(7), false));
        }
        currentBBPos = 0;
        currentTzPos = 0;
        if (detailBean.coinbank_level_filtrate.size() != 0) {
            bbText.setVisibility(View.VISIBLE);
            bbRecycler.setVisibility(View.VISIBLE);
            coinbank_level.addAll(detailBean.coinbank_level_filtrate);
            // With no id given the first version is chosen. Otherwise the loop finds its index,
            // and the last match wins. If nothing matches, the position stays 0 while currentBBId
            // keeps the given id.
            if (TextUtils.isEmpty(currentBBId)) {
                currentBBId = detailBean.coinbank_level_filtrate.get(0).version_id;
            } else {
                for (int i = 0; i < detailBean.coinbank_level_filtrate.size(); i++) {
                    if (currentBBId.equals(detailBean.coinbank_level_filtrate.get(i).version_id)) {
                        currentBBPos = i;
                    }
                }
            }
            // Created even when the chosen version has no characteristics, because the version
            // click handler may fill it later.
            BaiKeInfoTypeItemAdapter itemAdapter = new BaiKeInfoTypeItemAdapter(mContext);
            // Example: the chosen version has characteristic ids ["x","y"] and currentTzId is "y",
            // so currentTzPos becomes 1 and the adapter marks "y".
            if (detailBean.coinbank_level_filtrate.get(currentBBPos).characteristic_index.size() != 0) {
                tzText.setVisibility(View.VISIBLE);
                tzRecycler.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(currentTzId)) {
                    currentTzId = detailBean.coinbank_level_filtrate.get(currentBBPos).characteristic_index.get(0).characteristic_id;
                } else {
                    for (int i = 0; i < detailBean.coinbank_level_filtrate.get(currentBBPos).characteristic_index.size(); i++) {
                        if (currentTzId.equals(detailBean.coinbank_level_filtrate.get(currentBBPos).characteristic_index.get(i).characteristic_id)) {
                            currentTzPos = i;
                        }
                    }
                }
                itemAdapter.setData(detailBean.coinbank_level_filtrate.get(currentBBPos).characteristic_index);
                itemAdapter.setCurrentId(currentTzId);
                tzRecycler.setAdapter(itemAdapter);
                itemAdapter.notifyDataSetChanged();
            } else {
                tzText.setVisibility(View.GONE);
                tzRecycler.setVisibility(View.GONE);
            }
            // An is_other entry opens the list screen with characteristic "0". Any other entry
            // acts only if it is not already selected and no load is in flight.
            itemAdapter.setOnItemClickListener((pos, bean) -> {
                if (bean.is_other == 1) {
                    if (detailBean != null) {
                        Intent intent = new Intent(mContext, BaiKeCoinLookMoreActivity.class);
                        intent.putExtra("title", detailBean.product_name);
                        intent.putExtra("coinId", detailBean.id);
                        intent.putExtra("versionId", currentBBId);
                        intent.putExtra("tzId", "0");
                        intent.putExtra("type", 0);
                        mContext.startActivity(intent);
                    }
                } else if (!currentTzId.equals(bean.characteristic_id) && !isLoad) {
                    // Own-record mode is turned off because the new data is shown with all-record
                    // counts.
                    mySelf = 0;
                    tvMyBuy.setImageResource(R.mipmap.icon_baike_info_my_buy_normal);
                    loadingDialog.show();
                    isLoad = true;
                    currentTzPos = pos;
                    currentTzId = bean.characteristic_id;
                    itemAdapter.setCurrentId(currentTzId);
                    itemAdapter.notifyDataSetChanged();
                    // Cache hit: the entry's stored data is shown without a request, and the
                    // dialog and flag are cleared here.
                    if (detailBean.coinbank_level_filtrate.get(currentBBPos).characteristic_index.get(currentTzPos).isLoad) {
                        chartLine = detailBean.coinbank_level_filtrate.get(currentBBPos).characteristic_index.get(currentTzPos).chartLine;
                        historyPrice = detailBean.coinbank_level_filtrate.get(currentBBPos).characteristic_index.get(currentTzPos).historyPrice;
                        marketPro = detailBean.coinbank_level_filtrate.get(currentBBPos).characteristic_index.get(currentTzPos).marketPro;
                        if (chartLine != null) {
                            if (currentLineType == 1) {
                                initLineChartData(chartLine.week);
                            } else if (currentLineType == 2) {
                                initLineChartData(chartLine.month);
                            } else {
                                initLineChartData(chartLine.year);
                            }
                        }
                        if (historyPrice != null) {
                            showHistoryData();
                        }
                        loadingDialog.dismiss();
                        isLoad = false;
                    } else {
                        // Cache miss: the positions are already updated, so the reply is cached on
                        // this entry.
                        getLineChartData();
                    }
                }
            });
            // Version id "0" hides the version grid but leaves the characteristic grid visible.
            if ("0".equals(currentBBId)) {
                bbRecycler.setVisibility(View.GONE);
                bbText.setVisibility(View.GONE);
                tzText.setVisibility(View.VISIBLE);
                tzRecycler.setVisibility(View.VISIBLE);
            } else {
                bbText.setVisibility(View.VISIBLE);
                bbRecycler.setVisibility(View.VISIBLE);
                BaiKeInfoTypeAdapter adapter2 = new BaiKeInfoTypeAdapter(mContext);
                adapter2.setData(detailBean.coinbank_level_filtrate);
                adapter2.setCurrentId(currentBBId);
                bbRecycler.setAdapter(adapter2);
                adapter2.notifyDataSetChanged();
                // is_other opens the list screen with version "0" and characteristic "0". Any
                // other version acts only if it differs from the current one and no load is in
                // flight.
                adapter2.setOnItemClickListener((pos, bean) -> {
                    if (bean.is_other == 1) {
                        if (detailBean != null) {
                            Intent intent = new Intent(mContext, BaiKeCoinLookMoreActivity.class);
                            intent.putExtra("title", detailBean.product_name);
                            intent.putExtra("coinId", detailBean.id);
                            intent.putExtra("versionId", "0");
                            intent.putExtra("tzId", "0");
                            intent.putExtra("type", 0);
                            mContext.startActivity(intent);
                        }
                    } else if (!currentBBId.equals(bean.version_id) && !isLoad) {
                        mySelf = 0;
                        tvMyBuy.setImageResource(R.mipmap.icon_baike_info_my_buy_normal);
                        loadingDialog.show();
                        isLoad = true;
                        currentBBPos = pos;
                        currentBBId = bean.version_id;
                        adapter2.setCurrentId(currentBBId);
                        adapter2.notifyDataSetChanged();
                        // A version with characteristics selects its first one, and the cache is
                        // checked on that characteristic.
                        if (bean.characteristic_index.size() != 0) {
                            tzText.setVisibility(View.VISIBLE);
                            tzRecycler.setVisibility(View.VISIBLE);
                            currentTzId = bean.characteristic_index.get(0).characteristic_id;
                            currentTzPos = 0;
                            itemAdapter.setData(bean.characteristic_index);
                            tzRecycler.setAdapter(itemAdapter);
                            itemAdapter.setCurrentId(currentTzId);
                            itemAdapter.notifyDataSetChanged();
                            if (detailBean.coinbank_level_filtrate.get(currentBBPos).characteristic_index.get(currentTzPos).isLoad) {
                                chartLine = detailBean.coinbank_level_filtrate.get(currentBBPos).characteristic_index.get(currentTzPos).chartLine;
                                historyPrice = detailBean.coinbank_level_filtrate.get(currentBBPos).characteristic_index.get(currentTzPos).historyPrice;
                                marketPro = detailBean.coinbank_level_filtrate.get(currentBBPos).characteristic_index.get(currentTzPos).marketPro;
                                if (chartLine != null) {
                                    if (currentLineType == 1) {
                                        initLineChartData(chartLine.week);
                                    } else if (currentLineType == 2) {
                                        initLineChartData(chartLine.month);
                                    } else {
                                        initLineChartData(chartLine.year);
                                    }
                                }
                                if (historyPrice != null) {
                                    showHistoryData();
                                }
                                isLoad = false;
                                loadingDialog.dismiss();
                            } else {
                                getLineChartData();
                            }
                        } else {
                            // A version without characteristics clears currentTzId and uses the
                            // cache on the version entry itself, as getLineChartData does.
                            currentTzId = "";
                            tzText.setVisibility(View.GONE);
                            tzRecycler.setVisibility(View.GONE);
                            if (detailBean.coinbank_level_filtrate.get(currentBBPos).isLoad) {
                                chartLine = detailBean.coinbank_level_filtrate.get(currentBBPos).chartLine;
                                historyPrice = detailBean.coinbank_level_filtrate.get(currentBBPos).historyPrice;
                                marketPro = detailBean.coinbank_level_filtrate.get(currentBBPos).marketPro;
                                if (chartLine != null) {
                                    if (currentLineType == 1) {
                                        initLineChartData(chartLine.week);
                                    } else if (currentLineType == 2) {
                                        initLineChartData(chartLine.month);
                                    } else {
                                        initLineChartData(chartLine.year);
                                    }
                                }
                                if (historyPrice != null) {
                                    showHistoryData();
                                }
                                loadingDialog.dismiss();
                                isLoad = false;
                            } else {
                                getLineChartData();
                            }
                        }
                    }
                });
            }
        } else {
            bbText.setVisibility(View.GONE);
            bbRecycler.setVisibility(View.GONE);
            tzText.setVisibility(View.GONE);
            tzRecycler.setVisibility(View.GONE);
        }

        // The managers are rebuilt before the request so the reply draws into fresh managers.
        lineChartManager = new LineChartNewManager(lineChart, mContext);
        barChartManager = new BarCHartNewManager(barChart, mContext);
        getLineChartData();

        // Links a tapped line point to the bar chart. The x value is shifted by 0.2, 0.5 or 0.8
        // for data sets 0, 1 and 2, and any other index keeps x. Example: x 3 in data set 1
        // highlights the bar at x 3.5. The data set index follows the order of shown series, so
        // index 0 is not always the 70 series.
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, Highlight highlight) {
                float highlightX = entry.getX();
                if (highlight.getDataSetIndex() == 0) {
                    highlightX = entry.getX() + 0.2f;
                } else if (highlight.getDataSetIndex() == 1) {
                    highlightX = entry.getX() + 0.5f;
                } else if (highlight.getDataSetIndex() == 2) {
                    highlightX = entry.getX() + 0.8f;
                }
                barChart.highlightValues(new Highlight[]{new Highlight(highlightX, Float.NaN, highlight.getDataSetIndex())});
            }

            @Override
            public void onNothingSelected() {

            }
        });

        // Links a tapped bar to the line chart by truncating its x value. Example: a bar at 3.5
        // highlights line point 3 in the same data set index.
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, Highlight highlight) {
                int highlightIndex = (int) entry.getX();
                lineChart.highlightValues(new Highlight[]{new Highlight(highlightIndex, Float.NaN, highlight.getDataSetIndex())});
            }

            @Override
            public void onNothingSelected() {

            }
        });

        // A price that is empty or "0" shows the no-deal text. A price with a grade shows the
        // grade and graderank before the price.
        if (!TextUtils.isEmpty(detailBean.certificate.back_pattern)) {
            llZs.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(detailBean.certificate.current_price) && !"0".equals(detailBean.certificate.current_price)) {
                if (!TextUtils.isEmpty(detailBean.certificate.grade)) {
                    tvZs.setText("最新成交价"
                            + " ——"
                            + "（"
                            + detailBean.certificate.grade
                            + " "
                            + detailBean.certificate.graderank
                            + ")" + "："
                            + " ¥" + detailBean.certificate.current_price);
                } else {
                    tvZs.setText("最新成交价" + " —— " + "¥" + detailBean.certificate.current_price);
                }
            } else {
                tvZs.setText("暂无有效成交");
            }
            GlideUtils.loadImage(mContext, detailBean.certificate.back_pattern, ivZs);
            // With certificate_history set, the tap opens the list screen with version and
            // characteristic "0". Otherwise it opens the back_pattern image full screen.
            llZs.setOnClickListener(new ClickProxy(view -> {
                if (detailBean.certificate_history) {
                    Intent intent = new Intent(mContext, BaiKeCoinLookMoreActivity.class);
                    intent.putExtra("title", detailBean.certificate.product_name);
                    intent.putExtra("versionId", "0");
                    intent.putExtra("tzId", "0");
                    mContext.startActivity(intent);
                } else {
                    PhotoViewActivity.actionStart(mContext, detailBean.certificate.back_pattern);
                }
            }));
        } else {
            llZs.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the icon only while a grid is visible. It never hides the icon; hideBbFlex does that.
     */
    public void showBbFlex() {
        if (bbRecycler.getVisibility() == View.VISIBLE || tzRecycler.getVisibility() == View.VISIBLE) {
            ivBbFlex.setVisibility(View.VISIBLE);
        }
    }

    public void hideBbFlex() {
        ivBbFlex.setVisibility(View.GONE);
    }

    /**
     * Period drawn by default: 2 (month).
     */
    private int currentLineType = 2;

    /**
     * Opens a bottom-styled dialog, full width and wrapping its content, that closes on the
     * confirm button or on an outside tap.
     */
    private void showHintDialog(String hint) {
        Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_big_sell_hint);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        TextView tv_content = dialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tv_confirm = dialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        tv_content.setText(hint);
        tv_confirm.setText("我知道了");
        tv_confirm.setOnClickListener(new ClickProxy(view -> {
            dialog.cancel();
        }));
        dialog.show();
    }

    /**
     * 修改成交记录 ViewPager 的高度
     */
    public void setViewPagerHeight(int height) {
        if (recordViewPager != null) {
            ViewGroup.LayoutParams layoutParams = recordViewPager.getLayoutParams();
            layoutParams.height = height;
            recordViewPager.setLayoutParams(layoutParams);
        }
    }

    /**
     * Requests the dynamic data for detailBean.id. The version and characteristic ids are added
     * only when non-empty. The loading dialog and isLoad are cleared on every outcome, including
     * no network, where the current data stays unchanged.
     */
    private void getLineChartData() {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("coinbank_id", detailBean.id);
            if (!TextUtils.isEmpty(currentBBId)) {
                map.put("version_id", currentBBId);
            }
            if (!TextUtils.isEmpty(currentTzId)) {
                map.put("characteristic_id", currentTzId);
            }
            YJZXHttpUtils.getData(this, "https://appapi.example/api2020/coinbank/get_dynamic_data", map, new NetCallback() {
                @Override
                public void onSuccess(String t) {
                    // The dialog is dismissed and isLoad cleared for every successful HTTP reply,
                    // whatever the result code. Only code "200" applies the data.
                    loadingDialog.dismiss();
                    isLoad = false;
                    String result_code = JsonUtils.getReturnResultCode(t);
                    if ("200".equals(result_code)) {
                        // New data always starts in all-record mode, to match the counts that
                        // showHistoryData writes.
                        mySelf = 0;
                        tvMyBuy.setImageResource(R.mipmap.icon_baike_info_my_buy_normal);
                        chartLine = JsonUtils.stringToBeanWithData(t, "line_data", BaiKeLineBean.class);
                        historyPrice = JsonUtils.stringToBeanWithData(t, "history_data", CoinBankDetail.NGC.class);
                        marketPro = JsonUtils.stringToBeanWithData(t, "market_proportion", CoinBankDetail.MarketPro.class);
                        score_pick = JsonUtils.parseIntFromData(t, "score_pick");
                        // Caches the reply on the characteristic entry when the version has
                        // characteristics, or else on the version entry. This is the same rule the
                        // click handlers use when they read the cache.
                        if (detailBean.coinbank_level_filtrate.size() != 0) {
                            if (detailBean.coinbank_level_filtrate.get(currentBBPos).characteristic_index.size() != 0) {
                                detailBean.coinbank_level_filtrate.get(currentBBPos).characteristic_index.get(currentTzPos).isLoad = true;
                                detailBean.coinbank_level_filtrate.get(currentBBPos).characteristic_index.get(currentTzPos).chartLine = chartLine;
                                detailBean.coinbank_level_filtrate.get(currentBBPos).characteristic_index.get(currentTzPos).historyPrice = historyPrice;
                                detailBean.coinbank_level_filtrate.get(currentBBPos).characteristic_index.get(currentTzPos).marketPro = marketPro;
                            } else {
                                detailBean.coinbank_level_filtrate.get(currentBBPos).isLoad = true;
                                detailBean.coinbank_level_filtrate.get(currentBBPos).chartLine = chartLine;
                                detailBean.coinbank_level_filtrate.get(currentBBPos).historyPrice = historyPrice;
                                detailBean.coinbank_level_filtrate.get(currentBBPos).marketPro = marketPro;
                            }
                        }
                        // showHistoryData runs first. Its page selection resets showLineList, so
                        // the chart drawn below shows the selected page's series.
                        if (historyPrice != null) {
                            showHistoryData();
                        }
                        if (chartLine != null) {
                            if (currentLineType == 1) {
                                initLineChartData(chartLine.week);
                            } else if (currentLineType == 2) {
                                initLineChartData(chartLine.month);
                            } else {
                                initLineChartData(chartLine.year);
                            }
                        }
                        isLoad = false;
                    }
                }

                // A failed request shows the message, dismisses the dialog and clears isLoad.
                @Override
                public void onError(String e, int code) {
                    ToastUtil.showToast(e);
                    loadingDialog.dismiss();
                    isLoad = false;
                }
            });
        } else {
            loadingDialog.dismiss();
            isLoad = false;
        }
    }

    /**
     * Fills all count and summary views from historyPrice and marketPro, both of which must be
     * loaded. It then creates or updates the record fragments and selects a page.
     */
    private void showHistoryData() {
        tvRecordTab70Num.setText("(" + historyPrice.ngc.ngc_70.other.count + ")");
        tvRecordTab69Num.setText("(" + historyPrice.ngc.ngc_69.other.count + ")");
        tvRecordTab68Num.setText("(" + historyPrice.ngc.ngc_68.other.count + ")");
        tvRecordTabOtherNum.setText("(" + historyPrice.other.other.count + ")");

        // The toggle shows when any of the five own-record counts is non-zero, even if initData
        // hid it earlier.
        if (historyPrice.ngc.ngc_70.other.myself_count + historyPrice.ngc.ngc_69.other.myself_count + historyPrice.ngc.ngc_68.other.myself_count + historyPrice.other.other.myself_count + historyPrice.tag.other.myself_count == 0) {
            tvMyBuy.setVisibility(View.GONE);
        } else {
            tvMyBuy.setVisibility(View.VISIBLE);
        }

        // The plus tab is hidden when all_count is the string "0". For a first-issue tag the icon
        // is hidden and every tab label and count is set to 11 sp.
        if ("0".equals(historyPrice.tag.other.all_count)) {
            llRecordTabPlus.setVisibility(View.GONE);
        } else {
            llRecordTabPlus.setVisibility(View.VISIBLE);
            if (historyPrice.tag.other.is_first_issue == 1) {
                ivRecordTabPlus.setVisibility(View.GONE);
                tvRecordTab70.setTextSize(11);
                tvRecordTab69.setTextSize(11);
                tvRecordTab68.setTextSize(11);
                tvRecordTabOther.setTextSize(11);
                tvRecordTabPlus.setTextSize(11);
                tvRecordTab70Num.setTextSize(11);
                tvRecordTab69Num.setTextSize(11);
                tvRecordTab68Num.setTextSize(11);
                tvRecordTabOtherNum.setTextSize(11);
                tvRecordTabPlusNum.setTextSize(11);
            } else {
                ivRecordTabPlus.setVisibility(View.VISIBLE);
            }
        }
        // Title and count are set even when the plus tab is hidden.
        tvRecordTabPlus.setText(historyPrice.tag.other.title);
        tvRecordTabPlusNum.setText("(" + historyPrice.tag.other.count + ")");

        // Both labels of each price tab get the same text, so switching visibility in
        // onPageSelected changes only the style.
        tvHistoryPriceTab70.setText("NGC70" + "  (" + historyPrice.ngc.ngc_70.other.count + ")");
        tvHistoryPriceTab69.setText("NGC69" + "  (" + historyPrice.ngc.ngc_69.other.count + ")");
        tvHistoryPriceTab68.setText("NGC68" + "  (" + historyPrice.ngc.ngc_68.other.count + ")");
        tvHistoryPriceTab70Text.setText("NGC70" + "  (" + historyPrice.ngc.ngc_70.other.count + ")");
        tvHistoryPriceTab69Text.setText("NGC69" + "  (" + historyPrice.ngc.ngc_69.other.count + ")");
        tvHistoryPriceTab68Text.setText("NGC68" + "  (" + historyPrice.ngc.ngc_68.other.count + ")");

        // All three counts zero shows "0" with no blue part. Otherwise it shows "a+b+" followed by
        // this year's count in blue. Example: 12, 5 and 3 show "12+5+" and a blue "3".
        if (historyPrice.ngc.ngc_70.other.year_before_last_count == 0 && historyPrice.ngc.ngc_70.other.last_year_count == 0 && historyPrice.ngc.ngc_70.other.this_year_count == 0) {
            tvTopNum1.setText("0");
            tvTopNum1Blue.setVisibility(View.GONE);
        } else {
            tvTopNum1.setText(historyPrice.ngc.ngc_70.other.year_before_last_count + "+" + historyPrice.ngc.ngc_70.other.last_year_count + "+");
            tvTopNum1Blue.setVisibility(View.VISIBLE);
            tvTopNum1Blue.setText(String.valueOf(historyPrice.ngc.ngc_70.other.this_year_count));
        }
        if (historyPrice.ngc.ngc_69.other.year_before_last_count == 0 && historyPrice.ngc.ngc_69.other.last_year_count == 0 && historyPrice.ngc.ngc_69.other.this_year_count == 0) {
            tvTopNum3.setText("0");
            tvTopNum3Blue.setVisibility(View.GONE);
        } else {
            tvTopNum3.setText(historyPrice.ngc.ngc_69.other.year_before_last_count + "+" + historyPrice.ngc.ngc_69.other.last_year_count + "+");
            tvTopNum3Blue.setVisibility(View.VISIBLE);
            tvTopNum3Blue.setText(String.valueOf(historyPrice.ngc.ngc_69.other.this_year_count));
        }

        // An increase of 0 hides its row; the opt text and the rates are always written.
        if (marketPro.ngc_seventy_inc != 0) {
            llTopNum2.setVisibility(View.VISIBLE);
            tvTopNum2Inc.setText(String.valueOf(marketPro.ngc_seventy_inc));
        } else {
            llTopNum2.setVisibility(View.GONE);
        }
        tvTopNum2.setText(marketPro.ngc_seventy_opt);
        if (marketPro.ngc_sixty_nine_inc != 0) {
            llTopNum4.setVisibility(View.VISIBLE);
            tvTopNum4Inc.setText(String.valueOf(marketPro.ngc_sixty_nine_inc));
        } else {
            llTopNum4.setVisibility(View.GONE);
        }
        tvTopNum4.setText(marketPro.ngc_sixty_nine_opt);
        tvTopRate.setText(marketPro.ngc_proportion_seventy);
        tvTopRate1.setText(marketPro.ngc_proportion_sixty_nine);

        // Fragments are created once, as types 1, 2 and 3. Later calls clear each fragment's
        // isLoad and pass the current version, characteristic and mySelf so they reload.
        if (NGC70Fragment == null) {
            NGC70Fragment = BaiKeHistoryRecordFragment.getInstance(1, detailBean.id, currentBBId, currentTzId);
        } else {
            NGC70Fragment.isLoad = false;
            NGC70Fragment.setVersion(currentBBId, currentTzId, mySelf);
        }
        if (NGC69Fragment == null) {
            NGC69Fragment = BaiKeHistoryRecordFragment.getInstance(2, detailBean.id, currentBBId, currentTzId);
        } else {
            NGC69Fragment.isLoad = false;
            NGC69Fragment.setVersion(currentBBId, currentTzId, mySelf);
        }
        if (NGC68Fragment == null) {
            NGC68Fragment = BaiKeHistoryRecordFragment.getInstance(3, detailBean.id, currentBBId, currentTzId);
        } else {
            NGC68Fragment.isLoad = false;
            NGC68Fragment.setVersion(currentBBId, currentTzId, mySelf);
        }

        // Runs only on the first call. A page counts as having data when its high price is neither
        // empty nor "0". A description containing "NGC" is checked for "70", then "69", "68",
        // "OTHER", and each case prefers its own page before the fallbacks. Example: "NGC69" with
        // no 69 price but a 70 price selects page 0. When no page has data, currIndex keeps its
        // value, except in the OTHER case, which falls back to page 2.
        if (fragmentList.size() == 0) {
            if (!TextUtils.isEmpty(description)) {
                if (description.contains("NGC")) {
                    if (description.contains("70")) {
                        if (!TextUtils.isEmpty(historyPrice.ngc.ngc_70.high.price) && !"0".equals(historyPrice.ngc.ngc_70.high.price)) {
                            currIndex = 0;
                        } else if (!TextUtils.isEmpty(historyPrice.ngc.ngc_69.high.price) && !"0".equals(historyPrice.ngc.ngc_69.high.price)) {
                            currIndex = 1;
                        } else if (!TextUtils.isEmpty(historyPrice.ngc.ngc_68.high.price) && !"0".equals(historyPrice.ngc.ngc_68.high.price)) {
                            currIndex = 2;
                        }
                    } else if (description.contains("69")) {
                        if (!TextUtils.isEmpty(historyPrice.ngc.ngc_69.high.price) && !"0".equals(historyPrice.ngc.ngc_69.high.price)) {
                            currIndex = 1;
                        } else if (!TextUtils.isEmpty(historyPrice.ngc.ngc_70.high.price) && !"0".equals(historyPrice.ngc.ngc_70.high.price)) {
                            currIndex = 0;
                        } else if (!TextUtils.isEmpty(historyPrice.ngc.ngc_68.high.price) && !"0".equals(historyPrice.ngc.ngc_68.high.price)) {
                            currIndex = 2;
                        }
                    } else if (description.contains("68")) {
                        if (!TextUtils.isEmpty(historyPrice.ngc.ngc_68.high.price) && !"0".equals(historyPrice.ngc.ngc_68.high.price)) {
                            currIndex = 2;
                        } else if (!TextUtils.isEmpty(historyPrice.ngc.ngc_69.high.price) && !"0".equals(historyPrice.ngc.ngc_69.high.price)) {
                            currIndex = 1;
                        } else if (!TextUtils.isEmpty(historyPrice.ngc.ngc_70.high.price) && !"0".equals(historyPrice.ngc.ngc_70.high.price)) {
                            currIndex = 0;
                        }
                    } else if (description.contains("OTHER")) {
                        if (!TextUtils.isEmpty(historyPrice.ngc.ngc_69.high.price) && !"0".equals(historyPrice.ngc.ngc_69.high.price)) {
                            currIndex = 1;
                        } else if (!TextUtils.isEmpty(historyPrice.ngc.ngc_70.high.price) && !"0".equals(historyPrice.ngc.ngc_70.high.price)) {
                            currIndex = 0;
                        } else {
                            currIndex = 2;
                        }
                    } else {
                        if (!TextUtils.isEmpty(historyPrice.ngc.ngc_69.high.price) && !"0".equals(historyPrice.ngc.ngc_69.high.price)) {
                            currIndex = 1;
                        } else if (!TextUtils.isEmpty(historyPrice.ngc.ngc_70.high.price) && !"0".equals(historyPrice.ngc.ngc_70.high.price)) {
                            currIndex = 0;
                        } else if (!TextUtils.isEmpty(historyPrice.ngc.ngc_68.high.price) && !"0".equals(historyPrice.ngc.ngc_68.high.price)) {
                            currIndex = 2;
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(historyPrice.ngc.ngc_69.high.price) && !"0".equals(historyPrice.ngc.ngc_69.high.price)) {
                        currIndex = 1;
                    } else if (!TextUtils.isEmpty(historyPrice.ngc.ngc_70.high.price) && !"0".equals(historyPrice.ngc.ngc_70.high.price)) {
                        currIndex = 0;
                    } else if (!TextUtils.isEmpty(historyPrice.ngc.ngc_68.high.price) && !"0".equals(historyPrice.ngc.ngc_68.high.price)) {
                        currIndex = 2;
                    }
                }
            } else {
                // With an empty description, score_pick chooses the page. A value outside 1 to 4
                // leaves currIndex as it was.
                if (score_pick == 1) {
                    currIndex = 1;
                } else if (score_pick == 2) {
                    currIndex = 2;
                } else if (score_pick == 3) {
                    currIndex = 0;
                } else if (score_pick == 4) {
                    Intent intent = new Intent(mContext, BaiKeCoinLookMoreActivity.class);
                    intent.putExtra("title", detailBean.product_name);
                    intent.putExtra("coinId", detailBean.id);
                    intent.putExtra("versionId", currentBBId);
                    intent.putExtra("tzId", currentTzId);
                    intent.putExtra("type", 4);
                    mContext.startActivity(intent);
                }
            }
            // Seeds showLineList with the chosen page's series; onPageSelected below sets it the
            // same way.
            if (currIndex == 0) {
                showLineList.add("1");
            } else if (currIndex == 1) {
                showLineList.add("2");
            } else if (currIndex == 2) {
                showLineList.add("3");
            }
        }
        // A new listener is made on each call. The ViewPager keeps the first one it was given, and
        // the later ones are used only for direct calls. All instances act the same, because they
        // read only the outer fields.
        onPageChangeListener = new MyOnPageChangeListener();
        // The adapter is built once. An offscreen limit of 3 keeps all three record pages alive.
        if (fragmentList.size() == 0) {
            fragmentList.add(NGC70Fragment);
            fragmentList.add(NGC69Fragment);
            fragmentList.add(NGC68Fragment);
            MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
            recordViewPager.setAdapter(adapter);
            recordViewPager.setOffscreenPageLimit(3);
            adapter.notifyDataSetChanged();
            recordViewPager.addOnPageChangeListener(onPageChangeListener);
        }
        // Calls onPageSelected directly as well, because setCurrentItem on the page already shown
        // does not notify the listener.
        recordViewPager.setCurrentItem(currIndex);
        onPageChangeListener.onPageSelected(currIndex);
    }

    /**
     * 1 shows the user's own records and 0 shows all. It is reset to 0 on every new data load.
     */
    private int mySelf = 0;

    private MyOnPageChangeListener onPageChangeListener;

    /**
     * Syncs everything that depends on the selected page. The three branches differ only in the
     * grade they read and style.
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // For each page the branch styles both tab sets and the legend, fills the price block
            // from that grade, refreshes that grade's fragment and redraws the chart.
            currIndex = position;
            if (currIndex == 0) {
                // Resets the charted series to this page's grade alone, dropping any legend
                // toggles made before.
                showLineList.clear();
                showLineList.add("1");
                llRecordTab70.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_new_select));
                llRecordTab69.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_new_normal));
                llRecordTab68.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_new_normal));
                llRecordTabOther.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_new_normal));
                tvRecordTab70.setTextColor(ContextCompat.getColor(mContext, R.color.baike_new_tab_select_color));
                tvRecordTab69.setTextColor(ContextCompat.getColor(mContext, R.color.baike_new_line_color));
                tvRecordTab68.setTextColor(ContextCompat.getColor(mContext, R.color.baike_new_line_color));
                tvRecordTabOther.setTextColor(ContextCompat.getColor(mContext, R.color.baike_new_line_color));
                tvRecordTab70Num.setTextColor(ContextCompat.getColor(mContext, R.color.baike_new_tab_select_color));
                tvRecordTab69Num.setTextColor(ContextCompat.getColor(mContext, R.color.baike_new_line_color));
                tvRecordTab68Num.setTextColor(ContextCompat.getColor(mContext, R.color.baike_new_line_color));
                tvRecordTabOtherNum.setTextColor(ContextCompat.getColor(mContext, R.color.baike_new_line_color));
                tvRecordTab70.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvRecordTab69.setTypeface(null);
                tvRecordTab68.setTypeface(null);
                tvRecordTabOther.setTypeface(null);
                tvRecordTab70Num.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvRecordTab69Num.setTypeface(null);
                tvRecordTab68Num.setTypeface(null);
                tvRecordTabOtherNum.setTypeface(null);

                llHistoryPriceTab70.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_new_select));
                llHistoryPriceTab69.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_new_normal));
                llHistoryPriceTab68.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_new_normal));
                tvHistoryPriceTab70.setVisibility(View.GONE);
                tvHistoryPriceTab70Text.setVisibility(View.VISIBLE);
                tvHistoryPriceTab69.setVisibility(View.VISIBLE);
                tvHistoryPriceTab69Text.setVisibility(View.GONE);
                tvHistoryPriceTab68.setVisibility(View.VISIBLE);
                tvHistoryPriceTab68Text.setVisibility(View.GONE);
                ivRecordTab70.setVisibility(View.VISIBLE);
                ivRecordTab69.setVisibility(View.GONE);
                ivRecordTab68.setVisibility(View.GONE);
                ivRecordTabOther.setVisibility(View.GONE);
                ivHistoryPriceTab70.setVisibility(View.VISIBLE);
                ivHistoryPriceTab69.setVisibility(View.GONE);
                ivHistoryPriceTab68.setVisibility(View.GONE);

                tvLabel70.setTextColor(ContextCompat.getColor(mContext, R.color.baike_high_color));
                tvLabel69.setTextColor(ContextCompat.getColor(mContext, R.color.baike_chart_text_hint_color));
                tvLabel68.setTextColor(ContextCompat.getColor(mContext, R.color.baike_chart_text_hint_color));
                tvLabel70Color.setBackgroundColor(ContextCompat.getColor(mContext, R.color.baiKe_coin_info_new_line_color1));
                tvLabel69Color.setBackgroundColor(ContextCompat.getColor(mContext, R.color.baike_chart_text_hint_color));
                tvLabel68Color.setBackgroundColor(ContextCompat.getColor(mContext, R.color.baike_chart_text_hint_color));
                // A count of "0" shows the empty views in place of prices and times.
                if (historyPrice != null) {
                    if ("0".equals(historyPrice.ngc.ngc_70.other.count)) {
                        tvHighEmpty.setVisibility(View.VISIBLE);
                        tvNewEmpty.setVisibility(View.VISIBLE);
                        tvLowEmpty.setVisibility(View.VISIBLE);
                        tvHighPrice.setVisibility(View.GONE);
                        tvNewPrice.setVisibility(View.GONE);
                        tvLowPrice.setVisibility(View.GONE);
                        llNewRate.setVisibility(View.GONE);
                        tvHighTime.setVisibility(View.GONE);
                        tvNewTime.setVisibility(View.GONE);
                        tvLowTime.setVisibility(View.GONE);
                    } else {
                        tvHighEmpty.setVisibility(View.GONE);
                        tvNewEmpty.setVisibility(View.GONE);
                        tvLowEmpty.setVisibility(View.GONE);
                        tvHighPrice.setVisibility(View.VISIBLE);
                        tvNewPrice.setVisibility(View.VISIBLE);
                        tvLowPrice.setVisibility(View.VISIBLE);
                        llNewRate.setVisibility(View.VISIBLE);
                        tvHighTime.setVisibility(View.VISIBLE);
                        tvNewTime.setVisibility(View.VISIBLE);
                        tvLowTime.setVisibility(View.VISIBLE);
                        tvHighPrice.setText("¥" + historyPrice.ngc.ngc_70.high.price);
                        tvHighTime.setText(historyPrice.ngc.ngc_70.high.time);
                        tvNewPrice.setText("¥" + historyPrice.ngc.ngc_70.latest.price);
                        tvNewTime.setText(historyPrice.ngc.ngc_70.latest.time);
                        tvLowPrice.setText("¥" + historyPrice.ngc.ngc_70.low.price);
                        tvLowTime.setText(historyPrice.ngc.ngc_70.low.time);

                        // A positive gain colours the price with the increase colour and
                        // background. Zero uses the neutral colour and hides the rate. A negative
                        // gain uses green with the down background.
                        tvNewRate.setText(historyPrice.ngc.ngc_70.other.gains_str);
                        if (historyPrice.ngc.ngc_70.other.gains > 0) {
                            tvNewPrice.setTextColor(ContextCompat.getColor(mContext, R.color.baiKe_increase_color));
                            llNewRate.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_search_result_item_increase));
                        } else if (historyPrice.ngc.ngc_70.other.gains == 0) {
                            tvNewPrice.setTextColor(ContextCompat.getColor(mContext, R.color.baike_high_color));
                            llNewRate.setVisibility(View.GONE);
                        } else {
                            tvNewPrice.setTextColor(ContextCompat.getColor(mContext, R.color.green_color));
                            llNewRate.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_search_result_item_down));
                        }
                    }
                }

                // The record fragment gets the pager so it can refresh its own records.
                NGC70Fragment.refreshData(recordViewPager);
            } else if (currIndex == 1) {
                // Same steps as page 0, reading the 69 grade.
                showLineList.clear();
                showLineList.add("2");
                llRecordTab70.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_new_normal));
                llRecordTab69.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_new_select));
                llRecordTab68.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_new_normal));
                llRecordTabOther.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_new_normal));
                tvRecordTab70.setTextColor(ContextCompat.getColor(mContext, R.color.baike_new_line_color));
                tvRecordTab69.setTextColor(ContextCompat.getColor(mContext, R.color.baike_new_tab_select_color));
                tvRecordTab68.setTextColor(ContextCompat.getColor(mContext, R.color.baike_new_line_color));
                tvRecordTabOther.setTextColor(ContextCompat.getColor(mContext, R.color.baike_new_line_color));
                tvRecordTab70Num.setTextColor(ContextCompat.getColor(mContext, R.color.baike_new_line_color));
                tvRecordTab69Num.setTextColor(ContextCompat.getColor(mContext, R.color.baike_new_tab_select_color));
                tvRecordTab68Num.setTextColor(ContextCompat.getColor(mContext, R.color.baike_new_line_color));
                tvRecordTabOtherNum.setTextColor(ContextCompat.getColor(mContext, R.color.baike_new_line_color));
                tvRecordTab70.setTypeface(null);
                tvRecordTab69.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvRecordTab68.setTypeface(null);
                tvRecordTabOther.setTypeface(null);
                tvRecordTab70Num.setTypeface(null);
                tvRecordTab69Num.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvRecordTab68Num.setTypeface(null);
                tvRecordTabOtherNum.setTypeface(null);

                llHistoryPriceTab70.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_new_normal));
                llHistoryPriceTab69.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_new_select));
                llHistoryPriceTab68.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_new_normal));
                tvHistoryPriceTab70.setVisibility(View.VISIBLE);
                tvHistoryPriceTab70Text.setVisibility(View.GONE);
                tvHistoryPriceTab69.setVisibility(View.GONE);
                tvHistoryPriceTab69Text.setVisibility(View.VISIBLE);
                tvHistoryPriceTab68.setVisibility(View.VISIBLE);
                tvHistoryPriceTab68Text.setVisibility(View.GONE);
                ivRecordTab70.setVisibility(View.GONE);
                ivRecordTab69.setVisibility(View.VISIBLE);
                ivRecordTab68.setVisibility(View.GONE);
                ivRecordTabOther.setVisibility(View.GONE);
                ivHistoryPriceTab70.setVisibility(View.GONE);
                ivHistoryPriceTab69.setVisibility(View.VISIBLE);
                ivHistoryPriceTab68.setVisibility(View.GONE);

                tvLabel70.setTextColor(ContextCompat.getColor(mContext, R.color.baike_chart_text_hint_color));
                tvLabel69.setTextColor(ContextCompat.getColor(mContext, R.color.baike_high_color));
                tvLabel68.setTextColor(ContextCompat.getColor(mContext, R.color.baike_chart_text_hint_color));
                tvLabel70Color.setBackgroundColor(ContextCompat.getColor(mContext, R.color.baike_chart_text_hint_color));
                tvLabel69Color.setBackgroundColor(ContextCompat.getColor(mContext, R.color.baiKe_coin_info_line_color2));
                tvLabel68Color.setBackgroundColor(ContextCompat.getColor(mContext, R.color.baike_chart_text_hint_color));
                if (historyPrice != null) {
                    // Same empty rule as page 0, applied to the 69 count.
                    if ("0".equals(historyPrice.ngc.ngc_69.other.count)) {
                        tvHighEmpty.setVisibility(View.VISIBLE);
                        tvNewEmpty.setVisibility(View.VISIBLE);
                        tvLowEmpty.setVisibility(View.VISIBLE);
                        tvHighPrice.setVisibility(View.GONE);
                        tvNewPrice.setVisibility(View.GONE);
                        tvLowPrice.setVisibility(View.GONE);
                        llNewRate.setVisibility(View.GONE);
                        tvHighTime.setVisibility(View.GONE);
                        tvNewTime.setVisibility(View.GONE);
                        tvLowTime.setVisibility(View.GONE);
                    } else {
                        tvHighEmpty.setVisibility(View.GONE);
                        tvNewEmpty.setVisibility(View.GONE);
                        tvLowEmpty.setVisibility(View.GONE);
                        tvHighPrice.setVisibility(View.VISIBLE);
                        tvNewPrice.setVisibility(View.VISIBLE);
                        tvLowPrice.setVisibility(View.VISIBLE);
                        llNewRate.setVisibility(View.VISIBLE);
                        tvHighTime.setVisibility(View.VISIBLE);
                        tvNewTime.setVisibility(View.VISIBLE);
                        tvLowTime.setVisibility(View.VISIBLE);
                        tvHighPrice.setText("¥" + historyPrice.ngc.ngc_69.high.price);
                        tvHighTime.setText(historyPrice.ngc.ngc_69.high.time);
                        tvNewPrice.setText("¥" + historyPrice.ngc.ngc_69.latest.price);
                        tvNewTime.setText(historyPrice.ngc.ngc_69.latest.time);
                        tvLowPrice.setText("¥" + historyPrice.ngc.ngc_69.low.price);
                        tvLowTime.setText(historyPrice.ngc.ngc_69.low.time);

                        tvNewRate.setText(historyPrice.ngc.ngc_69.other.gains_str);
                        if (historyPrice.ngc.ngc_69.other.gains > 0) {
                            tvNewPrice.setTextColor(ContextCompat.getColor(mContext, R.color.baiKe_increase_color));
                            llNewRate.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_search_result_item_increase));
                        } else if (historyPrice.ngc.ngc_69.other.gains == 0) {
                            tvNewPrice.setTextColor(ContextCompat.getColor(mContext, R.color.baike_high_color));
                            llNewRate.setVisibility(View.GONE);
                        } else {
                            tvNewPrice.setTextColor(ContextCompat.getColor(mContext, R.color.green_color));
                            llNewRate.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_search_result_item_down));
                        }
                    }
                }

                NGC69Fragment.refreshData(recordViewPager);
            } else if (currIndex == 2) {
                // Same steps as page 0, reading the 68 grade.
                showLineList.clear();
                showLineList.add("3");
                llRecordTab70.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_new_normal));
                llRecordTab69.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_new_normal));
                llRecordTab68.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_new_select));
                llRecordTabOther.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_new_normal));
                tvRecordTab70.setTextColor(ContextCompat.getColor(mContext, R.color.baike_new_line_color));
                tvRecordTab69.setTextColor(ContextCompat.getColor(mContext, R.color.baike_new_line_color));
                tvRecordTab68.setTextColor(ContextCompat.getColor(mContext, R.color.baike_new_tab_select_color));
                tvRecordTabOther.setTextColor(ContextCompat.getColor(mContext, R.color.baike_new_line_color));
                tvRecordTab70Num.setTextColor(ContextCompat.getColor(mContext, R.color.baike_new_line_color));
                tvRecordTab69Num.setTextColor(ContextCompat.getColor(mContext, R.color.baike_new_line_color));
                tvRecordTab68Num.setTextColor(ContextCompat.getColor(mContext, R.color.baike_new_tab_select_color));
                tvRecordTabOtherNum.setTextColor(ContextCompat.getColor(mContext, R.color.baike_new_line_color));
                tvRecordTab70.setTypeface(null);
                tvRecordTab69.setTypeface(null);
                tvRecordTab68.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvRecordTabOther.setTypeface(null);
                tvRecordTab70Num.setTypeface(null);
                tvRecordTab69Num.setTypeface(null);
                tvRecordTab68Num.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvRecordTabOtherNum.setTypeface(null);

                llHistoryPriceTab70.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_new_normal));
                llHistoryPriceTab69.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_new_normal));
                llHistoryPriceTab68.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_new_select));
                tvHistoryPriceTab70.setVisibility(View.VISIBLE);
                tvHistoryPriceTab70Text.setVisibility(View.GONE);
                tvHistoryPriceTab69.setVisibility(View.VISIBLE);
                tvHistoryPriceTab69Text.setVisibility(View.GONE);
                tvHistoryPriceTab68.setVisibility(View.GONE);
                tvHistoryPriceTab68Text.setVisibility(View.VISIBLE);
                ivRecordTab70.setVisibility(View.GONE);
                ivRecordTab69.setVisibility(View.GONE);
                ivRecordTab68.setVisibility(View.VISIBLE);
                ivRecordTabOther.setVisibility(View.GONE);
                ivHistoryPriceTab70.setVisibility(View.GONE);
                ivHistoryPriceTab69.setVisibility(View.GONE);
                ivHistoryPriceTab68.setVisibility(View.VISIBLE);

                tvLabel70.setTextColor(ContextCompat.getColor(mContext, R.color.baike_chart_text_hint_color));
                tvLabel69.setTextColor(ContextCompat.getColor(mContext, R.color.baike_chart_text_hint_color));
                tvLabel68.setTextColor(ContextCompat.getColor(mContext, R.color.baike_high_color));
                tvLabel70Color.setBackgroundColor(ContextCompat.getColor(mContext, R.color.baike_chart_text_hint_color));
                tvLabel69Color.setBackgroundColor(ContextCompat.getColor(mContext, R.color.baike_chart_text_hint_color));
                tvLabel68Color.setBackgroundColor(ContextCompat.getColor(mContext, R.color.baiKe_coin_info_new_line_color3));
                if (historyPrice != null) {
                    // Same empty rule as page 0, applied to the 68 count.
                    if ("0".equals(historyPrice.ngc.ngc_68.other.count)) {
                        tvHighEmpty.setVisibility(View.VISIBLE);
                        tvNewEmpty.setVisibility(View.VISIBLE);
                        tvLowEmpty.setVisibility(View.VISIBLE);
                        tvHighPrice.setVisibility(View.GONE);
                        tvNewPrice.setVisibility(View.GONE);
                        tvLowPrice.setVisibility(View.GONE);
                        llNewRate.setVisibility(View.GONE);
                        tvHighTime.setVisibility(View.GONE);
                        tvNewTime.setVisibility(View.GONE);
                        tvLowTime.setVisibility(View.GONE);
                    } else {
                        tvHighEmpty.setVisibility(View.GONE);
                        tvNewEmpty.setVisibility(View.GONE);
                        tvLowEmpty.setVisibility(View.GONE);
                        tvHighPrice.setVisibility(View.VISIBLE);
                        tvNewPrice.setVisibility(View.VISIBLE);
                        tvLowPrice.setVisibility(View.VISIBLE);
                        llNewRate.setVisibility(View.VISIBLE);
                        tvHighTime.setVisibility(View.VISIBLE);
                        tvNewTime.setVisibility(View.VISIBLE);
                        tvLowTime.setVisibility(View.VISIBLE);
                        tvHighPrice.setText("¥" + historyPrice.ngc.ngc_68.high.price);
                        tvHighTime.setText(historyPrice.ngc.ngc_68.high.time);
                        tvNewPrice.setText("¥" + historyPrice.ngc.ngc_68.latest.price);
                        tvNewTime.setText(historyPrice.ngc.ngc_68.latest.time);
                        tvLowPrice.setText("¥" + historyPrice.ngc.ngc_68.low.price);
                        tvLowTime.setText(historyPrice.ngc.ngc_68.low.time);

                        tvNewRate.setText(historyPrice.ngc.ngc_68.other.gains_str);
                        if (historyPrice.ngc.ngc_68.other.gains > 0) {
                            tvNewPrice.setTextColor(ContextCompat.getColor(mContext, R.color.baiKe_increase_color));
                            llNewRate.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_search_result_item_increase));
                        } else if (historyPrice.ngc.ngc_68.other.gains == 0) {
                            tvNewPrice.setTextColor(ContextCompat.getColor(mContext, R.color.baike_high_color));
                            llNewRate.setVisibility(View.GONE);
                        } else {
                            tvNewPrice.setTextColor(ContextCompat.getColor(mContext, R.color.green_color));
                            llNewRate.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_search_result_item_down));
                        }
                    }
                }

                NGC68Fragment.refreshData(recordViewPager);
            }
            // Redraws the current period with the series set above; nothing is drawn before
            // chartLine loads.
            if (chartLine != null) {
                if (currentLineType == 1) {
                    initLineChartData(chartLine.week);
                } else if (currentLineType == 2) {
                    initLineChartData(chartLine.month);
                } else {
                    initLineChartData(chartLine.year);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Created once in showHistoryData; the page listener and the my-buy toggle use them only after
     * that.
     */
    private BaiKeHistoryRecordFragment NGC70Fragment, NGC69Fragment, NGC68Fragment;

    /**
     * Builds the chart inputs from the grades in showLineList, checked in the order 70, 69, 68.
     * Each row is [x label, line value, bar value]. Example: the row ["01-05","1200","3"] adds
     * label "01-05", line value 1200 and bar value 3. Each shown series adds its colour, its name
     * and two named entries to yAllData.
     */
    private void initLineChartData(ChartLine chartLine) {
        try {
            List<String> xData = new ArrayList<>();
            ArrayList<List<String>> yData69 = chartLine.ngc69.yData;
            ArrayList<List<String>> yData70 = chartLine.ngc70.yData;
            ArrayList<List<String>> yData68 = chartLine.ngc68.yData;
            LinkedHashMap<String, List<Float>> yAllData = new LinkedHashMap<>();
            List<List<Float>> yData = new ArrayList<>();
            List<List<Float>> yBarData = new ArrayList<>();
            List<Integer> color = new ArrayList<>();
            List<String> valueTypeList = new ArrayList<>();
            // 1.获取数据源
            if (showLineList.contains("1")) {
                List<Float> yData1 = new ArrayList<>();
                List<Float> yBarData1 = new ArrayList<>();
                for (int i = 0; i < yData70.size(); i++) {
                    // 1.添加x轴值
                    xData.add(yData70.get(i).get(0));
                    // 2.添加具体数值
                    yData1.add(Float.valueOf(yData70.get(i).get(1)));
                    yBarData1.add(Float.valueOf(yData70.get(i).get(2)));
                }
                // 3.添加到集合中,每次画一条线
                yData.add(yData1);
                yBarData.add(yBarData1);
                yAllData.put("NGC70", yData1);
                yAllData.put("NGC70成交", yBarData1);
                color.add(ContextCompat.getColor(mContext, R.color.baiKe_coin_info_new_line_color1));
                valueTypeList.add(mContext.getString(R.string.NGC70));
            }
            // X labels come only from the first shown series. Later series add values but no
            // labels, so their rows are taken to line up with the first series.
            boolean isfirst69 = xData.size() == 0;
            if (showLineList.contains("2")) {
                List<Float> yData2 = new ArrayList<>();
                List<Float> yBarData2 = new ArrayList<>();
                for (int i = 0; i < yData69.size(); i++) {
                    // 1.添加x轴值
                    if (isfirst69) {
                        xData.add(yData69.get(i).get(0));
                    }
                    // 2.添加具体数值
                    yData2.add(Float.valueOf(yData69.get(i).get(1)));
                    yBarData2.add(Float.valueOf(yData69.get(i).get(2)));
                }
                // 3.添加到集合中,每次画一条线
                yData.add(yData2);
                yBarData.add(yBarData2);
                yAllData.put("NGC69", yData2);
                yAllData.put("NGC69成交", yBarData2);
                color.add(ContextCompat.getColor(mContext, R.color.baiKe_coin_info_line_color2));
                valueTypeList.add(mContext.getString(R.string.NGC69));
            }
            // Same rule for the 68 series: it supplies labels only when neither earlier series was
            // shown.
            boolean isfirst68 = xData.size() == 0;
            if (showLineList.contains("3")) {
                List<Float> yData3 = new ArrayList<>();
                List<Float> yBarData3 = new ArrayList<>();
                for (int i = 0; i < yData68.size(); i++) {
                    // 1.添加x轴值
                    if (isfirst68) {
                        xData.add(yData68.get(i).get(0));
                    }
                    // 2.添加具体数值
                    yData3.add(Float.valueOf(yData68.get(i).get(1)));
                    yBarData3.add(Float.valueOf(yData68.get(i).get(2)));
                }
                // 3.添加到集合中,每次画一条线
                yData.add(yData3);
                yBarData.add(yBarData3);
                yAllData.put("NGC68", yData3);
                yAllData.put("NGC68成交", yBarData3);
                color.add(ContextCompat.getColor(mContext, R.color.baiKe_coin_info_new_line_color3));
                valueTypeList.add(mContext.getString(R.string.NGC68));
            }
            // 2.展示图表
            if (xData.size() != 0) {
                lineChartManager.showLineChart(xData, yData, yAllData, valueTypeList, color, currentLineType);
                barChartManager.showBarChart(xData, yBarData, valueTypeList, color, currentLineType);
            } else {
                lineChart.clear();
                lineChart.invalidate();
                barChart.clear();
                barChart.invalidate();
            }
        } catch (Exception e) {
            lineChart.clear();
            lineChart.invalidate();
            barChart.clear();
            barChart.invalidate();
            e.printStackTrace();
        }
    }


}

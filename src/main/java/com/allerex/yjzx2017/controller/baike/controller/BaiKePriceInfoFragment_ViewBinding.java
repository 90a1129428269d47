/*
 * Binds the views of a BaiKePriceInfoFragment's inflated layout to that fragment's fields, and
 * later clears them again. The constructor looks up each view by resource id under the given root
 * view, casts it to the field's type and writes it straight into the fragment. unbind sets those
 * same fields and the stored target back to null. The constructor has to run after the layout
 * exists, and unbind works only once per binding, because the null target is what marks the
 * bindings as cleared.
 */
package com.allerex.yjzx2017.controller.baike.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.consecutivescroller.ConsecutiveViewPager;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.MediumTextView;

/**
 * Implements ButterKnife's Unbinder, so the fragment can keep this object and release every bound
 * view with a single unbind call. It has no other state besides the target reference.
 */
public class BaiKePriceInfoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. It is non-null from construction until the first
   * unbind, and unbind checks this to reject a second call.
   */
  private BaiKePriceInfoFragment target;

  /**
   * The source must be the root of the fragment's inflated layout and must contain every id below.
   * A missing id, or a view of the wrong class, makes ButterKnife throw, and the quoted "field
   * '...'" text names the failing field in that message. Nothing is rolled back when this happens,
   * so fields assigned before the failing lookup stay set on the fragment.
   */
  public BaiKePriceInfoFragment_ViewBinding(BaiKePriceInfoFragment target, View source) {
    this.target = target;

    // The two lists are looked up first. Each lookup is independent of the others, so the order of
    // these lines has no effect on the result.
    target.bbRecycler = Utils.findRequiredViewAsType(source, R.id.baike_info_bb_recycler, "field 'bbRecycler'", RecyclerView.class);
    target.tzRecycler = Utils.findRequiredViewAsType(source, R.id.baike_info_tz_recycler, "field 'tzRecycler'", RecyclerView.class);
    target.ivBbFlex = Utils.findRequiredViewAsType(source, R.id.iv_info_bb_flex, "field 'ivBbFlex'", ImageView.class);
    // These top figures are cast to MediumTextView, so the layout must declare that exact view
    // class, or a subclass, at these ids. The ...Inc texts and the rate texts are plain TextViews,
    // and the ll... rows are LinearLayouts.
    target.tvTopNum1 = Utils.findRequiredViewAsType(source, R.id.top_num1, "field 'tvTopNum1'", MediumTextView.class);
    target.tvTopNum1Blue = Utils.findRequiredViewAsType(source, R.id.top_num1_blue, "field 'tvTopNum1Blue'", MediumTextView.class);
    target.tvTopNum2 = Utils.findRequiredViewAsType(source, R.id.top_num2, "field 'tvTopNum2'", MediumTextView.class);
    target.tvTopNum2Inc = Utils.findRequiredViewAsType(source, R.id.top_num2_inc, "field 'tvTopNum2Inc'", TextView.class);
    target.llTopNum2 = Utils.findRequiredViewAsType(source, R.id.ll_top_num2_inc, "field 'llTopNum2'", LinearLayout.class);
    target.tvTopNum3 = Utils.findRequiredViewAsType(source, R.id.top_num3, "field 'tvTopNum3'", MediumTextView.class);
    target.tvTopNum3Blue = Utils.findRequiredViewAsType(source, R.id.top_num3_blue, "field 'tvTopNum3Blue'", MediumTextView.class);
    target.tvTopNum4 = Utils.findRequiredViewAsType(source, R.id.top_num4, "field 'tvTopNum4'", MediumTextView.class);
    target.tvTopNum4Inc = Utils.findRequiredViewAsType(source, R.id.top_num4_inc, "field 'tvTopNum4Inc'", TextView.class);
    target.llTopNum4 = Utils.findRequiredViewAsType(source, R.id.ll_top_num4_inc, "field 'llTopNum4'", LinearLayout.class);
    target.tvTopRate = Utils.findRequiredViewAsType(source, R.id.top_rate, "field 'tvTopRate'", TextView.class);
    target.tvTopRate1 = Utils.findRequiredViewAsType(source, R.id.top_rate1, "field 'tvTopRate1'", TextView.class);
    // The history price tabs 70, 69 and 68 each bind the same four views: a RelativeLayout
    // container, a TextView, a second "text_select" TextView and a "select" ImageView. Keeping
    // each group together lets the fragment treat the three tabs alike.
    target.llHistoryPriceTab70 = Utils.findRequiredViewAsType(source, R.id.baike_info_history_price_ll_tab70, "field 'llHistoryPriceTab70'", RelativeLayout.class);
    target.tvHistoryPriceTab70 = Utils.findRequiredViewAsType(source, R.id.baike_info_history_price_tab70, "field 'tvHistoryPriceTab70'", TextView.class);
    target.tvHistoryPriceTab70Text = Utils.findRequiredViewAsType(source, R.id.baike_info_history_price_tab70_text_select, "field 'tvHistoryPriceTab70Text'", TextView.class);
    target.ivHistoryPriceTab70 = Utils.findRequiredViewAsType(source, R.id.baike_info_history_price_tab70_select, "field 'ivHistoryPriceTab70'", ImageView.class);
    target.llHistoryPriceTab69 = Utils.findRequiredViewAsType(source, R.id.baike_info_history_price_ll_tab69, "field 'llHistoryPriceTab69'", RelativeLayout.class);
    target.tvHistoryPriceTab69 = Utils.findRequiredViewAsType(source, R.id.baike_info_history_price_tab69, "field 'tvHistoryPriceTab69'", TextView.class);
    target.tvHistoryPriceTab69Text = Utils.findRequiredViewAsType(source, R.id.baike_info_history_price_tab69_text_select, "field 'tvHistoryPriceTab69Text'", TextView.class);
    target.ivHistoryPriceTab69 = Utils.findRequiredViewAsType(source, R.id.baike_info_history_price_tab69_select, "field 'ivHistoryPriceTab69'", ImageView.class);
    target.llHistoryPriceTab68 = Utils.findRequiredViewAsType(source, R.id.baike_info_history_price_ll_tab68, "field 'llHistoryPriceTab68'", RelativeLayout.class);
    target.tvHistoryPriceTab68 = Utils.findRequiredViewAsType(source, R.id.baike_info_history_price_tab68, "field 'tvHistoryPriceTab68'", TextView.class);
    target.tvHistoryPriceTab68Text = Utils.findRequiredViewAsType(source, R.id.baike_info_history_price_tab68_text_select, "field 'tvHistoryPriceTab68Text'", TextView.class);
    target.ivHistoryPriceTab68 = Utils.findRequiredViewAsType(source, R.id.baike_info_history_price_tab68_select, "field 'ivHistoryPriceTab68'", ImageView.class);
    // The high, newest and low price blocks each bind a price (MediumTextView), an "empty" text
    // and a time text. Only the newest-price block also has a rate row (llNewRate with tvNewRate).
    target.tvHighPrice = Utils.findRequiredViewAsType(source, R.id.baike_info_high_price, "field 'tvHighPrice'", MediumTextView.class);
    target.tvHighEmpty = Utils.findRequiredViewAsType(source, R.id.baike_info_high_empty, "field 'tvHighEmpty'", TextView.class);
    target.tvHighTime = Utils.findRequiredViewAsType(source, R.id.baike_info_high_time, "field 'tvHighTime'", TextView.class);
    target.tvNewPrice = Utils.findRequiredViewAsType(source, R.id.baike_info_new_price, "field 'tvNewPrice'", MediumTextView.class);
    target.tvNewEmpty = Utils.findRequiredViewAsType(source, R.id.baike_info_new_empty, "field 'tvNewEmpty'", TextView.class);
    target.llNewRate = Utils.findRequiredViewAsType(source, R.id.baike_info_new_ll_rate, "field 'llNewRate'", LinearLayout.class);
    target.tvNewRate = Utils.findRequiredViewAsType(source, R.id.baike_info_new_tv_rate, "field 'tvNewRate'", TextView.class);
    target.tvNewTime = Utils.findRequiredViewAsType(source, R.id.baike_info_new_time, "field 'tvNewTime'", TextView.class);
    target.tvLowPrice = Utils.findRequiredViewAsType(source, R.id.baike_info_low_price, "field 'tvLowPrice'", MediumTextView.class);
    target.tvLowTime = Utils.findRequiredViewAsType(source, R.id.baike_info_low_time, "field 'tvLowTime'", TextView.class);
    target.tvLowEmpty = Utils.findRequiredViewAsType(source, R.id.baike_info_low_empty, "field 'tvLowEmpty'", TextView.class);
    // The deal record tabs 70, 69, 68 and "other" each bind a RelativeLayout container, a label,
    // an icon and a count text.
    target.llRecordTab70 = Utils.findRequiredViewAsType(source, R.id.baike_info_ll_record_tab_70, "field 'llRecordTab70'", RelativeLayout.class);
    target.tvRecordTab70 = Utils.findRequiredViewAsType(source, R.id.baike_info_tv_record_tab_70, "field 'tvRecordTab70'", TextView.class);
    target.ivRecordTab70 = Utils.findRequiredViewAsType(source, R.id.baike_info_iv_record_tab_70, "field 'ivRecordTab70'", ImageView.class);
    target.tvRecordTab70Num = Utils.findRequiredViewAsType(source, R.id.baike_info_tv_record_tab_70_num, "field 'tvRecordTab70Num'", TextView.class);
    target.llRecordTab69 = Utils.findRequiredViewAsType(source, R.id.baike_info_ll_record_tab_69, "field 'llRecordTab69'", RelativeLayout.class);
    target.tvRecordTab69 = Utils.findRequiredViewAsType(source, R.id.baike_info_tv_record_tab_69, "field 'tvRecordTab69'", TextView.class);
    target.ivRecordTab69 = Utils.findRequiredViewAsType(source, R.id.baike_info_iv_record_tab_69, "field 'ivRecordTab69'", ImageView.class);
    target.tvRecordTab69Num = Utils.findRequiredViewAsType(source, R.id.baike_info_tv_record_tab_69_num, "field 'tvRecordTab69Num'", TextView.class);
    target.llRecordTab68 = Utils.findRequiredViewAsType(source, R.id.baike_info_ll_record_tab_68, "field 'llRecordTab68'", RelativeLayout.class);
    target.tvRecordTab68 = Utils.findRequiredViewAsType(source, R.id.baike_info_tv_record_tab_68, "field 'tvRecordTab68'", TextView.class);
    target.ivRecordTab68 = Utils.findRequiredViewAsType(source, R.id.baike_info_iv_record_tab_68, "field 'ivRecordTab68'", ImageView.class);
    target.tvRecordTab68Num = Utils.findRequiredViewAsType(source, R.id.baike_info_tv_record_tab_68_num, "field 'tvRecordTab68Num'", TextView.class);
    target.llRecordTabOther = Utils.findRequiredViewAsType(source, R.id.baike_info_ll_record_tab_other, "field 'llRecordTabOther'", RelativeLayout.class);
    target.tvRecordTabOther = Utils.findRequiredViewAsType(source, R.id.baike_info_tv_record_tab_other, "field 'tvRecordTabOther'", TextView.class);
    target.ivRecordTabOther = Utils.findRequiredViewAsType(source, R.id.baike_info_iv_record_tab_other, "field 'ivRecordTabOther'", ImageView.class);
    target.tvRecordTabOtherNum = Utils.findRequiredViewAsType(source, R.id.baike_info_tv_record_tab_other_num, "field 'tvRecordTabOtherNum'", TextView.class);
    // The "plus" record tab's container is bound here, but its label, icon and count come after
    // the three line-label rows. Because the lookups do not depend on each other, this split order
    // still gives the same result.
    target.llRecordTabPlus = Utils.findRequiredViewAsType(source, R.id.baike_info_ll_record_tab_plus, "field 'llRecordTabPlus'", RelativeLayout.class);
    target.llLabel70 = Utils.findRequiredViewAsType(source, R.id.baike_info_ll_line70_label, "field 'llLabel70'", LinearLayout.class);
    target.llLabel69 = Utils.findRequiredViewAsType(source, R.id.baike_info_ll_line69_label, "field 'llLabel69'", LinearLayout.class);
    target.llLabel68 = Utils.findRequiredViewAsType(source, R.id.baike_info_ll_line68_label, "field 'llLabel68'", LinearLayout.class);
    target.tvRecordTabPlus = Utils.findRequiredViewAsType(source, R.id.baike_info_tv_record_tab_plus, "field 'tvRecordTabPlus'", TextView.class);
    target.ivRecordTabPlus = Utils.findRequiredViewAsType(source, R.id.baike_info_iv_record_tab_plus, "field 'ivRecordTabPlus'", ImageView.class);
    target.tvRecordTabPlusNum = Utils.findRequiredViewAsType(source, R.id.baike_info_tv_record_tab_plus_num, "field 'tvRecordTabPlusNum'", TextView.class);
    target.tvLabel70Color = Utils.findRequiredViewAsType(source, R.id.baike_info_tv_line70_label_color, "field 'tvLabel70Color'", TextView.class);
    target.tvLabel69Color = Utils.findRequiredViewAsType(source, R.id.baike_info_tv_line69_label_color, "field 'tvLabel69Color'", TextView.class);
    target.tvLabel68Color = Utils.findRequiredViewAsType(source, R.id.baike_info_tv_line68_label_color, "field 'tvLabel68Color'", TextView.class);
    target.tvLabel70 = Utils.findRequiredViewAsType(source, R.id.baike_info_tv_line70_label, "field 'tvLabel70'", TextView.class);
    target.tvLabel69 = Utils.findRequiredViewAsType(source, R.id.baike_info_tv_line69_label, "field 'tvLabel69'", TextView.class);
    target.tvLabel68 = Utils.findRequiredViewAsType(source, R.id.baike_info_tv_line68_label, "field 'tvLabel68'", TextView.class);
    // lineChart and barChart are MPAndroidChart views, looked up by the plain ids lineChart and
    // barChart rather than the baike_info_ prefix the other views use.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'barChart'", BarChart.class);
    // The week, month and year ranges each bind two TextViews: a plain one and a "click" one.
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.baike_info_tv_week, "field 'tvWeek'", TextView.class);
    target.tvWeekClick = Utils.findRequiredViewAsType(source, R.id.baike_info_tv_week_click, "field 'tvWeekClick'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.baike_info_tv_month, "field 'tvMonth'", TextView.class);
    target.tvMonthClick = Utils.findRequiredViewAsType(source, R.id.baike_info_tv_month_click, "field 'tvMonthClick'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.baike_info_tv_year, "field 'tvYear'", TextView.class);
    target.tvYearClick = Utils.findRequiredViewAsType(source, R.id.baike_info_tv_year_click, "field 'tvYearClick'", TextView.class);
    target.tvNgcTime = Utils.findRequiredViewAsType(source, R.id.baike_info_tv_ngc_time, "field 'tvNgcTime'", TextView.class);
    // The two hint rows are the only views here whose ids carry the baike_price_info_ prefix.
    // Renaming them in the layout means changing these ids as well.
    target.llNumHint = Utils.findRequiredViewAsType(source, R.id.baike_price_info_ll_num_hint, "field 'llNumHint'", LinearLayout.class);
    target.llRateHint = Utils.findRequiredViewAsType(source, R.id.baike_price_info_ll_rate_hint, "field 'llRateHint'", LinearLayout.class);
    target.bbText = Utils.findRequiredViewAsType(source, R.id.baike_info_bb_text, "field 'bbText'", TextView.class);
    target.tzText = Utils.findRequiredViewAsType(source, R.id.baike_info_tz_text, "field 'tzText'", TextView.class);
    target.llZs = Utils.findRequiredViewAsType(source, R.id.baike_info_ll_zs, "field 'llZs'", LinearLayout.class);
    target.ivZs = Utils.findRequiredViewAsType(source, R.id.baike_info_iv_zs, "field 'ivZs'", ImageView.class);
    target.tvZs = Utils.findRequiredViewAsType(source, R.id.baike_info_tv_zs, "field 'tvZs'", TextView.class);
    // Despite its tv prefix, tvMyBuy is looked up and cast as an ImageView, so the fragment field
    // and the view at price_info_tv_my_buy must both agree with that type.
    target.tvMyBuy = Utils.findRequiredViewAsType(source, R.id.price_info_tv_my_buy, "field 'tvMyBuy'", ImageView.class);
    // recordViewPager is the last binding, a ConsecutiveViewPager from the consecutivescroller
    // library. If any earlier lookup throws, this field is never assigned.
    target.recordViewPager = Utils.findRequiredViewAsType(source, R.id.baike_info_history_deal_record_view, "field 'recordViewPager'", ConsecutiveViewPager.class);
  }

  /**
   * Called by the fragment when its views go away. Afterwards every field this binding set is
   * null, and reading one of them from the fragment gives null rather than a stale view.
   */
  @Override
  public void unbind() {
    // A local copy is taken so that the field can be cleared before the view fields are reset.
    BaiKePriceInfoFragment target = this.target;
    // A second call, or a call after the target has already been cleared, fails here before any
    // field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means any later unbind call hits the check above, and this binding
    // stops referring to the fragment.
    this.target = null;

    // Each field set in the constructor is nulled in the same order, so the fragment holds no
    // views once its layout is gone. A field added to the constructor needs a matching line in
    // this list.
    target.bbRecycler = null;
    target.tzRecycler = null;
    target.ivBbFlex = null;
    target.tvTopNum1 = null;
    target.tvTopNum1Blue = null;
    target.tvTopNum2 = null;
    target.tvTopNum2Inc = null;
    target.llTopNum2 = null;
    target.tvTopNum3 = null;
    target.tvTopNum3Blue = null;
    target.tvTopNum4 = null;
    target.tvTopNum4Inc = null;
    target.llTopNum4 = null;
    target.tvTopRate = null;
    target.tvTopRate1 = null;
    target.llHistoryPriceTab70 = null;
    target.tvHistoryPriceTab70 = null;
    target.tvHistoryPriceTab70Text = null;
    target.ivHistoryPriceTab70 = null;
    target.llHistoryPriceTab69 = null;
    target.tvHistoryPriceTab69 = null;
    target.tvHistoryPriceTab69Text = null;
    target.ivHistoryPriceTab69 = null;
    target.llHistoryPriceTab68 = null;
    target.tvHistoryPriceTab68 = null;
    target.tvHistoryPriceTab68Text = null;
    target.ivHistoryPriceTab68 = null;
    target.tvHighPrice = null;
    target.tvHighEmpty = null;
    target.tvHighTime = null;
    target.tvNewPrice = null;
    target.tvNewEmpty = null;
    target.llNewRate = null;
    target.tvNewRate = null;
    target.tvNewTime = null;
    target.tvLowPrice = null;
    target.tvLowTime = null;
    target.tvLowEmpty = null;
    // The record tab groups are cleared in the same grouping used when they were bound.
    target.llRecordTab70 = null;
    target.tvRecordTab70 = null;
    target.ivRecordTab70 = null;
    target.tvRecordTab70Num = null;
    target.llRecordTab69 = null;
    target.tvRecordTab69 = null;
    target.ivRecordTab69 = null;
    target.tvRecordTab69Num = null;
    target.llRecordTab68 = null;
    target.tvRecordTab68 = null;
    target.ivRecordTab68 = null;
    target.tvRecordTab68Num = null;
    target.llRecordTabOther = null;
    target.tvRecordTabOther = null;
    target.ivRecordTabOther = null;
    target.tvRecordTabOtherNum = null;
    target.llRecordTabPlus = null;
    target.llLabel70 = null;
    target.llLabel69 = null;
    target.llLabel68 = null;
    target.tvRecordTabPlus = null;
    target.ivRecordTabPlus = null;
    target.tvRecordTabPlusNum = null;
    target.tvLabel70Color = null;
    target.tvLabel69Color = null;
    target.tvLabel68Color = null;
    target.tvLabel70 = null;
    target.tvLabel69 = null;
    target.tvLabel68 = null;
    // The two chart views are released together with the others. Any chart setup the fragment did
    // is not touched here, only the field references.
    target.lineChart = null;
    target.barChart = null;
    target.tvWeek = null;
    target.tvWeekClick = null;
    target.tvMonth = null;
    target.tvMonthClick = null;
    target.tvYear = null;
    target.tvYearClick = null;
    target.tvNgcTime = null;
    target.llNumHint = null;
    target.llRateHint = null;
    target.bbText = null;
    target.tzText = null;
    target.llZs = null;
    target.ivZs = null;
    target.tvZs = null;
    target.tvMyBuy = null;
    // This clears the last field, matching the last lookup in the constructor, which completes the
    // unbind.
    target.recordViewPager = null;
  }
}

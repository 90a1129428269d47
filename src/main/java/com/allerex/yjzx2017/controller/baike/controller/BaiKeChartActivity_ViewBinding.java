/*
 * Connects BaiKeChartActivity to its chart. A constructor looks up the view with id
 * baike_chart_stick_chart under the given root, or under the window's decor view, and stores it in
 * mChart. unbind sets mChart back to null.
 */
package com.allerex.yjzx2017.controller.baike.controller;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CandleStickChart;
import com.allerex.yjzx2017.R;

public class BaiKeChartActivity_ViewBinding implements Unbinder {
  private BaiKeChartActivity target;

  public BaiKeChartActivity_ViewBinding(BaiKeChartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaiKeChartActivity_ViewBinding(BaiKeChartActivity target, View source) {
    this.target = target;

    target.mChart = Utils.findRequiredViewAsType(source, R.id.baike_chart_stick_chart, "field 'mChart'", CandleStickChart.class);
  }

  @Override
  public void unbind() {
    BaiKeChartActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChart = null;
  }
}

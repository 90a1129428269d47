/*
 * Connects each @BindView field of BigTradeCounterInfoActivity to its view by id and clears the
 * fields again. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches a given root. unbind nulls the target reference and every bound field,
 * and a second call throws IllegalStateException.
 */
package com.allerex.yjzx2017.controller.bigtrade.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BigTradeCounterInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private BigTradeCounterInfoActivity target;

  public BigTradeCounterInfoActivity_ViewBinding(BigTradeCounterInfoActivity target) {
    // The decor view is the window's root, so every id in the activity layout can be found from it
    // once the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public BigTradeCounterInfoActivity_ViewBinding(BigTradeCounterInfoActivity target, View source) {
    this.target = target;

    // Each lookup must find a view of the stated type. Otherwise it throws, and the quoted field
    // name identifies which binding failed. A layout change to any id or view type here must match
    // the field in the activity.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.title_tv_right_publish, "field 'tvClose'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.info_tv_name, "field 'tvName'", TextView.class);
    target.llCountDown = Utils.findRequiredViewAsType(source, R.id.info_ll_count_down, "field 'llCountDown'", LinearLayoutCompat.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.info_tv_count_down, "field 'tvCountDown'", TextView.class);
    target.llDelayed = Utils.findRequiredViewAsType(source, R.id.info_ll_delayed, "field 'llDelayed'", LinearLayoutCompat.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.info_tv_desc, "field 'tvDesc'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.info_iv_pic, "field 'ivPic'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.info_tv_num, "field 'tvNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.info_tv_price, "field 'tvPrice'", TextView.class);
    target.tvPriceText = Utils.findRequiredViewAsType(source, R.id.info_tv_price_text, "field 'tvPriceText'", TextView.class);
    target.tvDelayed = Utils.findRequiredViewAsType(source, R.id.info_tv_delayed, "field 'tvDelayed'", TextView.class);
    target.llFee = Utils.findRequiredViewAsType(source, R.id.info_ll_fee, "field 'llFee'", LinearLayoutCompat.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.info_tv_fee, "field 'tvFee'", TextView.class);
    target.tvFeeLine = Utils.findRequiredViewAsType(source, R.id.info_tv_fee_line, "field 'tvFeeLine'", TextView.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.info_ll_pay, "field 'llPay'", LinearLayout.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.info_tv_pay, "field 'tvPay'", TextView.class);
    target.tvGo = Utils.findRequiredViewAsType(source, R.id.info_tv_go, "field 'tvGo'", TextView.class);
  }

  @Override
  public void unbind() {
    // The reference is copied to a local so that the target field can be cleared before the views
    // are released.
    BigTradeCounterInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view lets the activity's layout be collected, but any later use of these
    // fields after unbind throws NullPointerException.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvClose = null;
    target.tvName = null;
    target.llCountDown = null;
    target.tvCountDown = null;
    target.llDelayed = null;
    target.tvDesc = null;
    target.ivPic = null;
    target.tvNum = null;
    target.tvPrice = null;
    target.tvPriceText = null;
    target.tvDelayed = null;
    target.llFee = null;
    target.tvFee = null;
    target.tvFeeLine = null;
    target.llPay = null;
    target.tvPay = null;
    target.tvGo = null;
  }
}

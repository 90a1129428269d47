/*
 * Binds the activity's views by resource id into its fields and clears them again, in the
 * ButterKnife Unbinder form. The one-argument constructor uses the window's decor view as the
 * search root; the two-argument one looks up each id in the given root and casts it to the field's
 * type, with findRequiredViewAsType failing when a required view is absent or of another type.
 * unbind nulls its target reference first, so a second call throws IllegalStateException, and then
 * nulls every bound field so the views are no longer held through the activity.
 */
package com.allerex.yjzx2017.controller.bigtrade.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BigTradeBuyNextActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private BigTradeBuyNextActivity target;

  public BigTradeBuyNextActivity_ViewBinding(BigTradeBuyNextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BigTradeBuyNextActivity_ViewBinding(BigTradeBuyNextActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv_center, "field 'tvTitle'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.title_tv_left_text, "field 'tvBack'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.title_iv_back, "field 'ivBack'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.big_trade_add_next_tv_goods_name, "field 'tvName'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.big_trade_add_next_tv_rating_company, "field 'tvCompany'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.big_trade_add_next_tv_rating_score, "field 'tvScore'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.big_trade_add_next_tv_num, "field 'tvNum'", TextView.class);
    target.tvLatePrice = Utils.findRequiredViewAsType(source, R.id.big_trade_buy_next_tv_late_price, "field 'tvLatePrice'", TextView.class);
    target.tvLatePriceLine = Utils.findRequiredViewAsType(source, R.id.big_trade_add_next_tv_line, "field 'tvLatePriceLine'", TextView.class);
    target.llLatePrice = Utils.findRequiredViewAsType(source, R.id.big_trade_add_next_ll_late_price, "field 'llLatePrice'", LinearLayout.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.big_trade_add_next_tv_setting, "field 'tvSetting'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.big_trade_add_next_tv_confirm, "field 'tvConfirm'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.add_next_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BigTradeBuyNextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same 13 fields assigned in the constructor, so any later use of them in the
    // activity sees null.
    target.tvTitle = null;
    target.tvBack = null;
    target.ivBack = null;
    target.tvName = null;
    target.tvCompany = null;
    target.tvScore = null;
    target.tvNum = null;
    target.tvLatePrice = null;
    target.tvLatePriceLine = null;
    target.llLatePrice = null;
    target.tvSetting = null;
    target.tvConfirm = null;
    target.recyclerView = null;
  }
}

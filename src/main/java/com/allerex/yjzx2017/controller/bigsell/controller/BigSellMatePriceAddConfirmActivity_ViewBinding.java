/*
 * Looks up the confirmation screen's views by resource id under one root view and stores them in
 * the fields of BigSellMatePriceAddConfirmActivity, then clears those fields again in unbind. The
 * activity's fields are the only shared state: the constructor fills eighteen of them and unbind
 * nulls the same eighteen. Create the binding once, after the layout is in place, and call unbind
 * at most once, because a second call throws.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BigSellMatePriceAddConfirmActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are written. It becomes null in unbind, and that null is how a
   * repeated unbind is detected.
   */
  private BigSellMatePriceAddConfirmActivity target;

  /**
   * Searches the window's decor view, so the activity's content view must already be set.
   * Otherwise the first lookup finds nothing and throws.
   */
  public BigSellMatePriceAddConfirmActivity_ViewBinding(BigSellMatePriceAddConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException naming the quoted field when the id is missing under
   * source or the view is of another class. A layout edit that drops or retypes one of these ids
   * therefore fails here, when binding. A throw partway through leaves the fields before it
   * already assigned.
   */
  public BigSellMatePriceAddConfirmActivity_ViewBinding(BigSellMatePriceAddConfirmActivity target,
      View source) {
    this.target = target;

    // toolbar_left and toolbar_title are bound the same way in every binding in this document, so
    // each layout these bindings serve must contain both ids.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.mate_price_confirm_iv_pic, "field 'ivPic'", ImageView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.mate_price_confirm_tv_rate, "field 'tvRate'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.mate_price_confirm_tv_weight, "field 'tvWeight'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.mate_price_confirm_tv_num, "field 'tvNum'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.mate_price_confirm_tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.mate_price_confirm_tv_desc, "field 'tvDesc'", TextView.class);
    target.tvPriceText = Utils.findRequiredViewAsType(source, R.id.mate_price_confirm_tv_price_text, "field 'tvPriceText'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.mate_price_confirm_tv_price, "field 'tvPrice'", TextView.class);
    target.tvMinPrice = Utils.findRequiredViewAsType(source, R.id.mate_price_confirm_tv_min_price, "field 'tvMinPrice'", TextView.class);
    target.tvPriceHint = Utils.findRequiredViewAsType(source, R.id.mate_price_confirm_tv_price_hint, "field 'tvPriceHint'", TextView.class);
    target.llMinPrice = Utils.findRequiredViewAsType(source, R.id.mate_price_confirm_ll_min_price, "field 'llMinPrice'", LinearLayout.class);
    target.tvLr = Utils.findRequiredViewAsType(source, R.id.mate_price_confirm_tv_lr, "field 'tvLr'", TextView.class);
    target.tvEdu = Utils.findRequiredViewAsType(source, R.id.mate_price_confirm_tv_edu, "field 'tvEdu'", TextView.class);
    target.tvServiceFee = Utils.findRequiredViewAsType(source, R.id.mate_price_confirm_tv_service_fee, "field 'tvServiceFee'", TextView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.mate_price_confirm_tv_rule, "field 'tvRule'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.mate_price_confirm_tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads the target and clears it before touching any field, so a second call reaches the null
    // check instead of clearing the fields again.
    BigSellMatePriceAddConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference lets the views be garbage collected while the activity object still
    // exists. The activity must not use these fields after unbind.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivPic = null;
    target.tvRate = null;
    target.tvWeight = null;
    target.tvNum = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvPriceText = null;
    target.tvPrice = null;
    target.tvMinPrice = null;
    target.tvPriceHint = null;
    target.llMinPrice = null;
    target.tvLr = null;
    target.tvEdu = null;
    target.tvServiceFee = null;
    target.tvRule = null;
    target.tvConfirm = null;
  }
}

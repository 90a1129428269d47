/*
 * Binds the views of AskBuyAddConfirmActivity's layout to its fields, and clears them again later.
 * A constructor looks up each view by resource id under a root view and assigns it to the matching
 * field on the activity. unbind later sets every one of those fields back to null. Construction
 * must come after the activity's content view is set, since every lookup runs at once, and unbind
 * may run only once per binding.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class AskBuyAddConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private AskBuyAddConfirmActivity target;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's window
   * hierarchy can be found.
   */
  public AskBuyAddConfirmActivity_ViewBinding(AskBuyAddConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AskBuyAddConfirmActivity_ViewBinding(AskBuyAddConfirmActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent from the source
    // hierarchy or the view is not of the given class. A layout change therefore breaks this
    // screen at bind time, not later through a null or miscast field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_confirm_tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_confirm_tv_price, "field 'tvPrice'", TextView.class);
    target.tvQuality = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_confirm_tv_quality, "field 'tvQuality'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_confirm_tv_score, "field 'tvScore'", TextView.class);
    target.tvCertification = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_confirm_tv_certificate, "field 'tvCertification'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_confirm_tv_time, "field 'tvTime'", TextView.class);
    target.tvEdu = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_confirm_tv_edu, "field 'tvEdu'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_confirm_tv_back, "field 'tvBack'", TextView.class);
    target.tvServiceFee = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_confirm_tv_service_price, "field 'tvServiceFee'", TextView.class);
    target.llFj = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_confirm_ll_fj, "field 'llFj'", LinearLayout.class);
    target.tvFj = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_confirm_tv_fj, "field 'tvFj'", TextView.class);
    target.relFeeDel = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_confirm_rel_service_price_del, "field 'relFeeDel'", RelativeLayout.class);
    target.tvFeeDel = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_confirm_tv_service_price_del, "field 'tvFeeDel'", TextView.class);
    target.tvFeeDelLine = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_confirm_tv_service_price_del_line, "field 'tvFeeDelLine'", TextView.class);
    target.tvRealPrice = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_confirm_tv_real_price, "field 'tvRealPrice'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_confirm_tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    AskBuyAddConfirmActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding stops holding the
    // activity.
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvQuality = null;
    target.tvScore = null;
    target.tvCertification = null;
    target.tvTime = null;
    target.tvEdu = null;
    target.tvBack = null;
    target.tvServiceFee = null;
    target.llFj = null;
    target.tvFj = null;
    target.relFeeDel = null;
    target.tvFeeDel = null;
    target.tvFeeDelLine = null;
    target.tvRealPrice = null;
    target.tvConfirm = null;
  }
}

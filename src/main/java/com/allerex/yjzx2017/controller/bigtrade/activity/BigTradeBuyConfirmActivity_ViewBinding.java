/*
 * Binds the views of BigTradeBuyConfirmActivity by their layout ids and releases them again in
 * unbind. Each annotated field receives the view whose id it names, cast to the field's type.
 * unbind clears every field and the stored target, and may only be called once per binding.
 */
package com.allerex.yjzx2017.controller.bigtrade.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.MediumTextView;

public class BigTradeBuyConfirmActivity_ViewBinding implements Unbinder {
  private BigTradeBuyConfirmActivity target;

  /**
   * Binds against the activity's window decor view, so setContentView must already have run.
   */
  @UiThread
  public BigTradeBuyConfirmActivity_ViewBinding(BigTradeBuyConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception if the id is missing or the view has another type, and the
   * quoted field name appears in that message.
   */
  @UiThread
  public BigTradeBuyConfirmActivity_ViewBinding(BigTradeBuyConfirmActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.big_trade_confirm_iv_pic, "field 'ivPic'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.big_trade_confirm_tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.big_trade_confirm_tv_desc, "field 'tvDesc'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.big_trade_confirm_tv_num, "field 'tvNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.big_trade_confirm_tv_price, "field 'tvPrice'", MediumTextView.class);
    target.ivPriceHint = Utils.findRequiredViewAsType(source, R.id.big_trade_confirm_iv_price_hint, "field 'ivPriceHint'", ImageView.class);
    target.tvLr = Utils.findRequiredViewAsType(source, R.id.big_trade_confirm_tv_lr, "field 'tvLr'", MediumTextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.big_trade_confirm_tv_fee, "field 'tvFee'", MediumTextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.big_trade_confirm_tv_confirm, "field 'tvConfirm'", TextView.class);
    target.llLr = Utils.findRequiredViewAsType(source, R.id.big_trade_confirm_ll_lr, "field 'llLr'", LinearLayout.class);
    target.tvLrLine = Utils.findRequiredViewAsType(source, R.id.big_trade_confirm_tv_lr_line, "field 'tvLrLine'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.big_trade_confirm_iv_check, "field 'ivCheck'", ImageView.class);
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.big_trade_confirm_tv_check, "field 'tvCheck'", TextView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.big_trade_confirm_tv_rule, "field 'tvRule'", TextView.class);
  }

  /**
   * Subclasses overriding this must call super so that the fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    BigTradeBuyConfirmActivity target = this.target;
    // A second call finds target already null and throws, which makes double unbinding visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so the binding no longer references the activity.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivPic = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvNum = null;
    target.tvPrice = null;
    target.ivPriceHint = null;
    target.tvLr = null;
    target.tvFee = null;
    target.tvConfirm = null;
    target.llLr = null;
    target.tvLrLine = null;
    target.ivCheck = null;
    target.tvCheck = null;
    target.tvRule = null;
  }
}

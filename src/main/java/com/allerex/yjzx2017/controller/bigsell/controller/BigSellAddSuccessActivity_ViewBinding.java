/*
 * Butter Knife binding for BigSellAddSuccessActivity. The constructors look up the five annotated
 * views in a root view, by default the window's decor view, and assign them to the activity's
 * fields; unbind clears them again.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BigSellAddSuccessActivity_ViewBinding implements Unbinder {
  private BigSellAddSuccessActivity target;

  public BigSellAddSuccessActivity_ViewBinding(BigSellAddSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BigSellAddSuccessActivity_ViewBinding(BigSellAddSuccessActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout lacking one of these ids fails at bind time.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'ivBack'", ImageView.class);
    target.ivReview = Utils.findRequiredViewAsType(source, R.id.big_sell_add_success_iv_review, "field 'ivReview'", ImageView.class);
    target.tvReview = Utils.findRequiredViewAsType(source, R.id.big_sell_add_success_tv_review, "field 'tvReview'", TextView.class);
    target.tvReviewContent = Utils.findRequiredViewAsType(source, R.id.big_sell_add_success_tv_review_content, "field 'tvReviewContent'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.big_sell_add_success_tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    BigSellAddSuccessActivity target = this.target;
    // A second unbind call throws here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivReview = null;
    target.tvReview = null;
    target.tvReviewContent = null;
    target.tvConfirm = null;
  }
}

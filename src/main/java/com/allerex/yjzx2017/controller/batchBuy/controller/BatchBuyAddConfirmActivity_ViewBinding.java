/*
 * Connects each @BindView field of BatchBuyAddConfirmActivity to its view. A constructor looks up
 * every id in a source view and casts it to the field's type, and unbind sets the same fields back
 * to null. The one-argument constructor uses the activity window's decor view as the source, so it
 * must run after the content view is set.
 */
package com.allerex.yjzx2017.controller.batchBuy.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.MediumTextView;

public class BatchBuyAddConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which clears it to mark the bindings as released.
   */
  private BatchBuyAddConfirmActivity target;

  public BatchBuyAddConfirmActivity_ViewBinding(BatchBuyAddConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BatchBuyAddConfirmActivity_ViewBinding(BatchBuyAddConfirmActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the id is missing or the view has
    // another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv_center, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.title_iv_back, "field 'ivBack'", ImageView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_confirm_iv_pic, "field 'ivPic'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_confirm_tv_name, "field 'tvName'", MediumTextView.class);
    target.tvQk = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_confirm_tv_qk, "field 'tvQk'", MediumTextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_confirm_tv_score, "field 'tvScore'", MediumTextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_confirm_tv_remark, "field 'tvRemark'", MediumTextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_confirm_tv_num, "field 'tvNum'", MediumTextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_confirm_tv_price, "field 'tvPrice'", MediumTextView.class);
    target.tvPriceFee = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_confirm_tv_price_fee, "field 'tvPriceFee'", MediumTextView.class);
    target.tvEdu = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_confirm_tv_edu, "field 'tvEdu'", MediumTextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_confirm_tv_confirm, "field 'tvConfirm'", MediumTextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_confirm_iv_check, "field 'ivCheck'", ImageView.class);
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_confirm_tv_check, "field 'tvCheck'", TextView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_confirm_tv_rule, "field 'tvRule'", TextView.class);
  }

  @Override
  public void unbind() {
    BatchBuyAddConfirmActivity target = this.target;
    // A second unbind call throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the activity's references to the view tree after unbinding.
    target.tvTitle = null;
    target.ivBack = null;
    target.ivPic = null;
    target.tvName = null;
    target.tvQk = null;
    target.tvScore = null;
    target.tvRemark = null;
    target.tvNum = null;
    target.tvPrice = null;
    target.tvPriceFee = null;
    target.tvEdu = null;
    target.tvConfirm = null;
    target.ivCheck = null;
    target.tvCheck = null;
    target.tvRule = null;
  }
}

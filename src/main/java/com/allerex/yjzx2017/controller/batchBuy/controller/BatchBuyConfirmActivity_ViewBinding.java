/*
 * Binds each annotated view field of BatchBuyConfirmActivity to the view with the matching id, and
 * clears those fields again on unbind. The one-argument constructor searches the activity's window
 * decor view, while the two-argument form searches any given root view. Each lookup uses
 * ButterKnife's required lookup, which fails with an error naming the field when the id is absent
 * or the view is not of the stated type. unbind can run only once: it drops the target reference
 * first, and a second call throws IllegalStateException.
 */
package com.allerex.yjzx2017.controller.batchBuy.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.MediumTextView;

public class BatchBuyConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it also serves as the marker that detects a repeated
   * unbind.
   */
  private BatchBuyConfirmActivity target;

  public BatchBuyConfirmActivity_ViewBinding(BatchBuyConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BatchBuyConfirmActivity_ViewBinding(BatchBuyConfirmActivity target, View source) {
    this.target = target;

    // Each lookup is independent and fills exactly one field, so their order carries no meaning.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.batch_buy_confirm_iv_pic, "field 'ivPic'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.batch_buy_confirm_tv_name, "field 'tvName'", MediumTextView.class);
    target.tvQk = Utils.findRequiredViewAsType(source, R.id.batch_buy_confirm_tv_qk, "field 'tvQk'", MediumTextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.batch_buy_confirm_tv_score, "field 'tvScore'", MediumTextView.class);
    target.tvSinglePrice = Utils.findRequiredViewAsType(source, R.id.batch_buy_confirm_tv_single_price, "field 'tvSinglePrice'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.batch_buy_confirm_tv_delete, "field 'tvDelete'", TextView.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.batch_buy_confirm_et_num, "field 'etNum'", EditText.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.batch_buy_confirm_tv_add, "field 'tvAdd'", TextView.class);
    target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.batch_buy_confirm_tv_all_price, "field 'tvAllPrice'", MediumTextView.class);
    target.tvFeePrice = Utils.findRequiredViewAsType(source, R.id.batch_buy_confirm_tv_fee_price, "field 'tvFeePrice'", MediumTextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.batch_buy_confirm_tv_total_price, "field 'tvTotalPrice'", MediumTextView.class);
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.batch_buy_confirm_tv_pay_price, "field 'tvPayPrice'", MediumTextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.batch_buy_confirm_tv_confirm, "field 'tvConfirm'", MediumTextView.class);
  }

  @Override
  public void unbind() {
    BatchBuyConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields are reset, so any later unbind call hits the check above and
    // throws.
    this.target = null;

    // Drops the activity's references to every bound view; reading these fields after unbind
    // yields null.
    target.tvTitle = null;
    target.ivBack = null;
    target.ivPic = null;
    target.tvName = null;
    target.tvQk = null;
    target.tvScore = null;
    target.tvSinglePrice = null;
    target.tvDelete = null;
    target.etNum = null;
    target.tvAdd = null;
    target.tvAllPrice = null;
    target.tvFeePrice = null;
    target.tvTotalPrice = null;
    target.tvPayPrice = null;
    target.tvConfirm = null;
  }
}

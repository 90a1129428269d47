/*
 * Binds the twelve view fields of PaymentCouponsActivity to views looked up by id, and sets the
 * same twelve fields back to null on unbind. Each lookup is required, so a missing view stops the
 * binding.
 */
package com.allerex.yjzx2017.controller.finance.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class PaymentCouponsActivity_ViewBinding implements Unbinder {
  private PaymentCouponsActivity target;

  public PaymentCouponsActivity_ViewBinding(PaymentCouponsActivity target) {
    // Looks views up under the window's decor view, so the content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentCouponsActivity_ViewBinding(PaymentCouponsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name appears in that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back_light, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_light, "field 'tvTitle'", TextView.class);
    target.llUse = Utils.findRequiredViewAsType(source, R.id.payment_coupons_ll_use, "field 'llUse'", LinearLayout.class);
    target.ivUse = Utils.findRequiredViewAsType(source, R.id.payment_coupons_iv_use, "field 'ivUse'", ImageView.class);
    target.llNotUse = Utils.findRequiredViewAsType(source, R.id.payment_coupons_ll_not_use, "field 'llNotUse'", LinearLayout.class);
    target.ivNotUse = Utils.findRequiredViewAsType(source, R.id.payment_coupons_iv_not_use, "field 'ivNotUse'", ImageView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.payment_coupons_ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.payment_coupons_confirm, "field 'tvConfirm'", TextView.class);
    target.tvUse = Utils.findRequiredViewAsType(source, R.id.payment_coupons_tv_use, "field 'tvUse'", TextView.class);
    target.tvNotUse = Utils.findRequiredViewAsType(source, R.id.payment_coupons_tv_not_use, "field 'tvNotUse'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.payment_coupons_recycler, "field 'recyclerView'", RecyclerView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.payment_coupons_nested, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    PaymentCouponsActivity target = this.target;
    // unbind may run only once per binding; a second call throws because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding itself no longer holds the activity.
    this.target = null;

    // Nulling each field drops the activity's references to its views after unbind.
    target.ivBack = null;
    target.tvTitle = null;
    target.llUse = null;
    target.ivUse = null;
    target.llNotUse = null;
    target.ivNotUse = null;
    target.llEmpty = null;
    target.tvConfirm = null;
    target.tvUse = null;
    target.tvNotUse = null;
    target.recyclerView = null;
    target.nestedScrollView = null;
  }
}

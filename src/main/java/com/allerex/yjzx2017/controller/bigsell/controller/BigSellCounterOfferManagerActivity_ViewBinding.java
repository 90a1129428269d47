/*
 * Connects ten views of the counter-offer manager layout to fields of
 * BigSellCounterOfferManagerActivity, and later clears them. The constructor looks up each view by
 * resource id under a root view and writes it into the activity. unbind nulls the same ten fields
 * so that the activity stops holding them. The two methods must cover the same set of fields.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BigSellCounterOfferManagerActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled. unbind sets this to null, and that is how a second unbind
   * call is detected.
   */
  private BigSellCounterOfferManagerActivity target;

  @UiThread
  public BigSellCounterOfferManagerActivity_ViewBinding(
      BigSellCounterOfferManagerActivity target) {
    // The window's decor view is used as the root, so the activity's layout must already be on its
    // window or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigSellCounterOfferManagerActivity_ViewBinding(BigSellCounterOfferManagerActivity target,
      View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws IllegalStateException, naming the field in its
    // message, when the id is not found under source or the view has another type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.big_sell_counter_offer_manager_ll_all, "field 'llAll'", RelativeLayout.class);
    target.tvAllLine = Utils.findRequiredViewAsType(source, R.id.big_sell_counter_offer_manager_ll_all_line, "field 'tvAllLine'", TextView.class);
    target.llIng = Utils.findRequiredViewAsType(source, R.id.big_sell_counter_offer_manager_ll_ing, "field 'llIng'", RelativeLayout.class);
    target.tvIngLine = Utils.findRequiredViewAsType(source, R.id.big_sell_counter_offer_manager_ll_ing_line, "field 'tvIngLine'", TextView.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.big_sell_counter_offer_manager_ll_pay, "field 'llPay'", RelativeLayout.class);
    target.tvPayLine = Utils.findRequiredViewAsType(source, R.id.big_sell_counter_offer_manager_ll_pay_line, "field 'tvPayLine'", TextView.class);
    target.tvPayNum = Utils.findRequiredViewAsType(source, R.id.big_sell_counter_offer_manager_tv_pay_num, "field 'tvPayNum'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.big_sell_counter_offer_manager_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigSellCounterOfferManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This reference is dropped before any field is cleared, so a later unbind throws instead of
    // nulling the fields twice.
    this.target = null;

    // These are the same fields the constructor set, in the same order, so no bound view stays
    // reachable through the activity.
    target.ivBack = null;
    target.tvTitle = null;
    target.llAll = null;
    target.tvAllLine = null;
    target.llIng = null;
    target.tvIngLine = null;
    target.llPay = null;
    target.tvPayLine = null;
    target.tvPayNum = null;
    target.viewPager = null;
  }
}

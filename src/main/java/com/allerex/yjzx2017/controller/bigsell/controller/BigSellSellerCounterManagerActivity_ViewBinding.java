/*
 * Binds BigSellSellerCounterManagerActivity's view fields to views in its layout and releases them
 * later. The constructor looks up each view by id under source and casts it to the field's type.
 * It stores the activity so that unbind can later set those same eight fields back to null. Views
 * are resolved only under source, so the ids must exist in the layout that source holds.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BigSellSellerCounterManagerActivity_ViewBinding implements Unbinder {
  private BigSellSellerCounterManagerActivity target;

  public BigSellSellerCounterManagerActivity_ViewBinding(
      BigSellSellerCounterManagerActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set;
    // otherwise the required lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  public BigSellSellerCounterManagerActivity_ViewBinding(
      BigSellSellerCounterManagerActivity target, View source) {
    this.target = target;

    // Butter Knife's required lookup fails at once if the id is missing or the view is of another
    // type, and puts the quoted field description in the error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.big_sell_seller_counter_manager_ll_all, "field 'llAll'", RelativeLayout.class);
    target.tvAllLine = Utils.findRequiredViewAsType(source, R.id.big_sell_seller_counter_manager_ll_all_line, "field 'tvAllLine'", TextView.class);
    target.llConfirm = Utils.findRequiredViewAsType(source, R.id.big_sell_seller_counter_manager_ll_confirm, "field 'llConfirm'", RelativeLayout.class);
    target.tvConfirmLine = Utils.findRequiredViewAsType(source, R.id.big_sell_seller_counter_manager_ll_confirm_line, "field 'tvConfirmLine'", TextView.class);
    target.tvConfirmNum = Utils.findRequiredViewAsType(source, R.id.big_sell_seller_counter_manager_ll_confirm_num, "field 'tvConfirmNum'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.big_sell_seller_counter_manager_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BigSellSellerCounterManagerActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the old view tree once it is unbound.
    target.ivBack = null;
    target.tvTitle = null;
    target.llAll = null;
    target.tvAllLine = null;
    target.llConfirm = null;
    target.tvConfirmLine = null;
    target.tvConfirmNum = null;
    target.viewPager = null;
  }
}

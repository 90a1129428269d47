/*
 * Fills BigSellSelfManagerActivity's five view fields from its layout and sets them back to null
 * on unbind. The one-argument constructor searches the activity's decor view, so the layout must
 * already be set. Each lookup throws, naming the field, when the id is missing or the view is not
 * of the stated type.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BigSellSelfManagerActivity_ViewBinding implements Unbinder {
  private BigSellSelfManagerActivity target;

  public BigSellSelfManagerActivity_ViewBinding(BigSellSelfManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BigSellSelfManagerActivity_ViewBinding(BigSellSelfManagerActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvGo = Utils.findRequiredViewAsType(source, R.id.title_tv_right_publish, "field 'tvGo'", TextView.class);
    target.tabRecycler = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_tab_recycler, "field 'tabRecycler'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_big_sell_viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BigSellSelfManagerActivity target = this.target;
    // Guards against a second unbind: the target is cleared first, so a repeat call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's bound views are null, so nothing may use the tab strip or pager
    // afterwards.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvGo = null;
    target.tabRecycler = null;
    target.viewPager = null;
  }
}

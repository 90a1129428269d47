/*
 * Fills the five @BindView fields of WineManageListActivity with views looked up by resource id,
 * using ButterKnife's required lookup. The one-argument constructor searches the window's decor
 * view. The two-argument constructor searches any root that is passed in.
 */
package com.allerex.yjzx2017.controller.wine.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class WineManageListActivity_ViewBinding implements Unbinder {
  private WineManageListActivity target;

  public WineManageListActivity_ViewBinding(WineManageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WineManageListActivity_ViewBinding(WineManageListActivity target, View source) {
    this.target = target;

    // Each string names the field being bound, so a missing view or a view of the wrong type can
    // be reported against that field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.tabRecycler = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_tab_recycler, "field 'tabRecycler'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_big_sell_viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    WineManageListActivity target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind throws
    // IllegalStateException instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivAdd = null;
    target.tabRecycler = null;
    target.viewPager = null;
  }
}

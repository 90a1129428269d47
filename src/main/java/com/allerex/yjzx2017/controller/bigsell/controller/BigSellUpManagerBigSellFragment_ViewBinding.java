/*
 * Connects BigSellUpManagerBigSellFragment to its layout: the constructor looks up the tab
 * RecyclerView and the ViewPager in the given root view and stores them in the fragment's fields,
 * and unbind clears them again. unbind may run only once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BigSellUpManagerBigSellFragment_ViewBinding implements Unbinder {
  private BigSellUpManagerBigSellFragment target;

  public BigSellUpManagerBigSellFragment_ViewBinding(BigSellUpManagerBigSellFragment target,
      View source) {
    this.target = target;

    target.tabRecycler = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_tab_recycler, "field 'tabRecycler'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_big_sell_viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BigSellUpManagerBigSellFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabRecycler = null;
    target.viewPager = null;
  }
}

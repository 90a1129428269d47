/*
 * Connects the layout's views to InventoryBuyFragment. The constructor finds the two tabs and the
 * ViewPager in source by id and stores them in the fragment's fields. Butter Knife's
 * findRequiredViewAsType throws if a view is missing or has the wrong type. unbind clears those
 * fields and works only once.
 */
package com.allerex.yjzx2017.controller.inventory.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class InventoryBuyFragment_ViewBinding implements Unbinder {
  private InventoryBuyFragment target;

  public InventoryBuyFragment_ViewBinding(InventoryBuyFragment target, View source) {
    this.target = target;

    target.tvReadySend = Utils.findRequiredViewAsType(source, R.id.inventory_buy_tv_ready_send, "field 'tvReadySend'", TextView.class);
    target.tvAgain = Utils.findRequiredViewAsType(source, R.id.inventory_buy_tv_again, "field 'tvAgain'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.inventory_buy_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    InventoryBuyFragment target = this.target;
    // A second unbind fails here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReadySend = null;
    target.tvAgain = null;
    target.viewPager = null;
  }
}

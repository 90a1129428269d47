/*
 * Connects the layout's views to InventorySellFragment. The constructor finds the three tabs, the
 * chooser row, its text and the ViewPager in source by id and stores them in the fragment's
 * fields. Butter Knife's findRequiredViewAsType throws if a view is missing or has the wrong type,
 * so a layout without any one of these ids fails at binding. unbind clears the same six fields and
 * works only once.
 */
package com.allerex.yjzx2017.controller.inventory.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class InventorySellFragment_ViewBinding implements Unbinder {
  private InventorySellFragment target;

  public InventorySellFragment_ViewBinding(InventorySellFragment target, View source) {
    this.target = target;

    target.tvReadySell = Utils.findRequiredViewAsType(source, R.id.inventory_wt_tv_ready_sell, "field 'tvReadySell'", TextView.class);
    target.tvSellIng = Utils.findRequiredViewAsType(source, R.id.inventory_wt_tv_sell_ing, "field 'tvSellIng'", TextView.class);
    target.tvSendSell = Utils.findRequiredViewAsType(source, R.id.inventory_wt_tv_send_sell, "field 'tvSendSell'", TextView.class);
    target.llChoice = Utils.findRequiredViewAsType(source, R.id.inventory_wt_ll_choice_group, "field 'llChoice'", LinearLayout.class);
    target.tvChoice = Utils.findRequiredViewAsType(source, R.id.inventory_wt_tv_choice_group, "field 'tvChoice'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.inventory_wt_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    InventorySellFragment target = this.target;
    // target is set to null on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReadySell = null;
    target.tvSellIng = null;
    target.tvSendSell = null;
    target.llChoice = null;
    target.tvChoice = null;
    target.viewPager = null;
  }
}

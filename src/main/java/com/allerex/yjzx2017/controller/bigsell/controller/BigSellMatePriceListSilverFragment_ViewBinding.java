/*
 * Connects the silver list fragment's four view fields to views in the inflated layout by id, and
 * clears them again. The constructor looks up each view in source and casts it to the field type,
 * throwing an exception that names the field when the view is missing or has the wrong type.
 * unbind sets all four fields back to null and drops target, so a second unbind throws.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class BigSellMatePriceListSilverFragment_ViewBinding implements Unbinder {
  private BigSellMatePriceListSilverFragment target;

  @UiThread
  public BigSellMatePriceListSilverFragment_ViewBinding(BigSellMatePriceListSilverFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_recycler, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.llCheckAll = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_ll_check_all, "field 'llCheckAll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BigSellMatePriceListSilverFragment target = this.target;
    // Because target is cleared on the first call, a null target here means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llEmpty = null;
    target.llCheckAll = null;
  }
}

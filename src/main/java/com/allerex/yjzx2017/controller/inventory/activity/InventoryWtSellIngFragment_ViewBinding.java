/*
 * Binds the fragment's three view fields to views in its layout, looking each up by id, and clears
 * them again on unbind. Utils.findRequiredViewAsType throws if a view is missing or has the wrong
 * type, so a layout without these ids fails when binding.
 */
package com.allerex.yjzx2017.controller.inventory.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class InventoryWtSellIngFragment_ViewBinding implements Unbinder {
  private InventoryWtSellIngFragment target;

  public InventoryWtSellIngFragment_ViewBinding(InventoryWtSellIngFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.inventory_wt_recycler, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.inventory_wt_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.inventory_wt_ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InventoryWtSellIngFragment target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llEmpty = null;
  }
}

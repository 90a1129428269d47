/*
 * Connects the layout's views to InventoryWtReadySellFragment. The constructor finds the list, its
 * SmartRefreshLayout, an empty-state layout, a check bar with its row and image, and a send button
 * in source by id, and stores them in the fragment's fields. Butter Knife's findRequiredViewAsType
 * throws if a view is missing or has the wrong type. unbind nulls the seven fields and works only
 * once.
 */
package com.allerex.yjzx2017.controller.inventory.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.MediumTextView;

public class InventoryWtReadySellFragment_ViewBinding implements Unbinder {
  private InventoryWtReadySellFragment target;

  public InventoryWtReadySellFragment_ViewBinding(InventoryWtReadySellFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.inventory_wt_recycler, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.inventory_wt_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.inventory_wt_ll_empty, "field 'llEmpty'", LinearLayout.class);
    // This id and the three below it lack the inventory_wt prefix, so the layout used must contain
    // them under exactly these names.
    target.llCheckLay = Utils.findRequiredViewAsType(source, R.id.big_sell_ready_sell_check, "field 'llCheckLay'", LinearLayout.class);
    target.llCheck = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'llCheck'", LinearLayout.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", MediumTextView.class);
  }

  @Override
  public void unbind() {
    InventoryWtReadySellFragment target = this.target;
    // The first unbind sets target to null, so a repeated call stops here before touching any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llEmpty = null;
    target.llCheckLay = null;
    target.llCheck = null;
    target.ivCheck = null;
    target.tvSend = null;
  }
}

/*
 * Binds the fragment's recycler, refresh layout and empty view from the given root view, and
 * unbind clears them; a second unbind throws because target is already null.
 */
package com.allerex.yjzx2017.controller.batchBuy.controller;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class BatchBuySendFragment_ViewBinding implements Unbinder {
  private BatchBuySendFragment target;

  public BatchBuySendFragment_ViewBinding(BatchBuySendFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another class, naming
    // the field in the error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_recycler, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BatchBuySendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llEmpty = null;
  }
}

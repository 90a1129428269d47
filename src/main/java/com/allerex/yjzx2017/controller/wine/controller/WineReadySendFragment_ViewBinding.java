/*
 * Fills the three @BindView fields of WineReadySendFragment (recycler, refresh layout and empty
 * view) from the fragment's root view by resource id, using ButterKnife's required lookup. unbind
 * nulls these fields again. Unlike the activity binding, there is only the constructor that takes
 * a source view.
 */
package com.allerex.yjzx2017.controller.wine.controller;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class WineReadySendFragment_ViewBinding implements Unbinder {
  private WineReadySendFragment target;

  public WineReadySendFragment_ViewBinding(WineReadySendFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_recycler, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WineReadySendFragment target = this.target;
    // Clearing the target first makes a second unbind throw IllegalStateException instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llEmpty = null;
  }
}

/*
 * Binds BigTradeBuyFragment's four views by id from the inflated layout and clears them again on
 * unbind; each lookup fails if its view is missing or of the wrong type.
 */
package com.allerex.yjzx2017.controller.bigtrade.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class BigTradeBuyFragment_ViewBinding implements Unbinder {
  private BigTradeBuyFragment target;

  public BigTradeBuyFragment_ViewBinding(BigTradeBuyFragment target, View source) {
    this.target = target;

    target.llTopContent = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_ll_top_content, "field 'llTopContent'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_recycler, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BigTradeBuyFragment target = this.target;
    // A second unbind throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the fragment's references to the view tree.
    target.llTopContent = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llEmpty = null;
  }
}

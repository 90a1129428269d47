/*
 * Binds the four @BindView fields of BigTradeSellFragment to views found by id under the given
 * root, and clears them on unbind.
 */
package com.allerex.yjzx2017.controller.bigtrade.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class BigTradeSellFragment_ViewBinding implements Unbinder {
  private BigTradeSellFragment target;

  /**
   * findRequiredViewAsType fails when a view is missing or has a different type; the quoted field
   * name is used in that error.
   */
  public BigTradeSellFragment_ViewBinding(BigTradeSellFragment target, View source) {
    this.target = target;

    target.llTopContent = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_ll_top_content, "field 'llTopContent'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_recycler, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BigTradeSellFragment target = this.target;
    // Target is cleared first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTopContent = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llEmpty = null;
  }
}

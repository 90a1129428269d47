/*
 * Binds the three list-screen views of BigTradeCounter2Fragment from an inflated view, then clears
 * them when unbind is called.
 */
package com.allerex.yjzx2017.controller.bigtrade.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class BigTradeCounter2Fragment_ViewBinding implements Unbinder {
  private BigTradeCounter2Fragment target;

  public BigTradeCounter2Fragment_ViewBinding(BigTradeCounter2Fragment target, View source) {
    this.target = target;

    // Each lookup is required. A missing id, or a view of another type, makes
    // findRequiredViewAsType throw with the quoted field name in its message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_recycler, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BigTradeCounter2Fragment target = this.target;
    // A binding can be cleared only once, because the first unbind sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding the views after unbind.
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llEmpty = null;
  }
}

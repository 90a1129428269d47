/*
 * Looks up the four views of the fragment's layout by ID under a given root view, assigns them to
 * the fragment's fields, and clears them again on unbind. Each lookup uses ButterKnife's
 * Utils.findRequiredViewAsType, which fails with a message naming the field if the ID is absent or
 * the view has a different type.
 */
package com.allerex.yjzx2017.controller.bigtrade.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class BigTradeDownFragment_ViewBinding implements Unbinder {
  private BigTradeDownFragment target;

  public BigTradeDownFragment_ViewBinding(BigTradeDownFragment target, View source) {
    this.target = target;

    target.llTopContent = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_ll_top_content, "field 'llTopContent'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_recycler, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BigTradeDownFragment target = this.target;
    // A second unbind call throws, because target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTopContent = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llEmpty = null;
  }
}

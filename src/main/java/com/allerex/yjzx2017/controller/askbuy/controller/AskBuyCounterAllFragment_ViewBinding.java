/*
 * Binds AskBuyCounterAllFragment's refresh layout, recycler, empty view and check-all row to its
 * fields from a root view the caller passes in. unbind nulls them again. The fields must be bound
 * before initData uses them, and unbind runs only once.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class AskBuyCounterAllFragment_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind, which marks the binding as released.
   */
  private AskBuyCounterAllFragment target;

  /**
   * The caller supplies the inflated root view to search.
   */
  public AskBuyCounterAllFragment_ViewBinding(AskBuyCounterAllFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_recycler, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.ivCheckAll = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_iv_check, "field 'ivCheckAll'", ImageView.class);
    target.llCheckAll = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_ll_check_all, "field 'llCheckAll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AskBuyCounterAllFragment target = this.target;
    // A second unbind throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llEmpty = null;
    target.ivCheckAll = null;
    target.llCheckAll = null;
  }
}

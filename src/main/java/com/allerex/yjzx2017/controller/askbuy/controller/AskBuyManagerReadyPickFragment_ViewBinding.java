/*
 * Fills four view fields of an AskBuyManagerReadyPickFragment from a layout, then clears them on
 * unbind. The constructor looks up each id under the given source view.
 * Utils.findRequiredViewAsType throws if an id is absent or the view has another type, and the
 * quoted field name goes into that message.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class AskBuyManagerReadyPickFragment_ViewBinding implements Unbinder {
  /**
   * Set only from construction until unbind. unbind sets it to null, which lets a repeat call be
   * detected and rejected with an IllegalStateException.
   */
  private AskBuyManagerReadyPickFragment target;

  public AskBuyManagerReadyPickFragment_ViewBinding(AskBuyManagerReadyPickFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_recycler, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.llCheckAll = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_ll_check_all, "field 'llCheckAll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AskBuyManagerReadyPickFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llEmpty = null;
    target.llCheckAll = null;
  }
}

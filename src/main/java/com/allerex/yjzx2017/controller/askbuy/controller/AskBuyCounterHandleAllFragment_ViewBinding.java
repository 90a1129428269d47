package com.allerex.yjzx2017.controller.askbuy.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

/**
 * This binds the fragment's five views by id. Each lookup fails at bind time if the view is
 * missing or has another type.
 */
public class AskBuyCounterHandleAllFragment_ViewBinding implements Unbinder {
  private AskBuyCounterHandleAllFragment target;

  public AskBuyCounterHandleAllFragment_ViewBinding(AskBuyCounterHandleAllFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_recycler, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.ivCheckAll = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_iv_check, "field 'ivCheckAll'", ImageView.class);
    target.llCheckAll = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_ll_check_all, "field 'llCheckAll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AskBuyCounterHandleAllFragment target = this.target;
    // unbind may run only once. A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the fragment's references to the view tree.
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llEmpty = null;
    target.ivCheckAll = null;
    target.llCheckAll = null;
  }
}

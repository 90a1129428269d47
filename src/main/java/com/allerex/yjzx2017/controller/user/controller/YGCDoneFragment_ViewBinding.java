/*
 * Binds the list, refresh layout, empty view and four container views of a YGCDoneFragment by
 * resource id, and nulls them in unbind. Its only constructor takes the root view explicitly,
 * since a fragment has no window to search. Utils.findRequiredViewAsType throws when an id is
 * absent or has another view type, so every one of these ids must exist in the fragment's layout.
 */
package com.allerex.yjzx2017.controller.user.controller;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class YGCDoneFragment_ViewBinding implements Unbinder {
  private YGCDoneFragment target;

  /**
   * The source must be the fragment's inflated root view; the lookups search only below it.
   */
  public YGCDoneFragment_ViewBinding(YGCDoneFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_recycler, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.llCheckAll = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_ll_check_all, "field 'llCheckAll'", LinearLayout.class);
    target.doneContent = Utils.findRequiredViewAsType(source, R.id.ycg_top_done_content, "field 'doneContent'", LinearLayout.class);
    target.llSend = Utils.findRequiredViewAsType(source, R.id.ycg_done_ll_send, "field 'llSend'", LinearLayout.class);
    target.llEntrust = Utils.findRequiredViewAsType(source, R.id.ycg_done_ll_entrust, "field 'llEntrust'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    YGCDoneFragment target = this.target;
    // Unbinding twice throws rather than clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment reference is dropped first, so this binding no longer holds the fragment after
    // unbind.
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llEmpty = null;
    target.llCheckAll = null;
    target.doneContent = null;
    target.llSend = null;
    target.llEntrust = null;
  }
}

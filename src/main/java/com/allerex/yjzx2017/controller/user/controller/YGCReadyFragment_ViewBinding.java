/*
 * Binds nine views of the fragment's layout into the fragment's fields, and clears them on unbind.
 * There is only the two-argument constructor, so the caller must pass the inflated root view to
 * search. Each lookup throws if its id is missing or the view is of another class. unbind may run
 * only once, because the target is null after the first call.
 */
package com.allerex.yjzx2017.controller.user.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class YGCReadyFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  private YGCReadyFragment target;

  public YGCReadyFragment_ViewBinding(YGCReadyFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_recycler, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.ivCheckAll = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_iv_check, "field 'ivCheckAll'", ImageView.class);
    target.tvCheckAll = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_tv_check, "field 'tvCheckAll'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_tv_send, "field 'tvSend'", TextView.class);
    target.llCheckAll = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_ll_check_all, "field 'llCheckAll'", LinearLayout.class);
    target.tvYCGContent = Utils.findRequiredViewAsType(source, R.id.ycg_tv_content, "field 'tvYCGContent'", TextView.class);
    target.llYCGContent = Utils.findRequiredViewAsType(source, R.id.ycg_top_content, "field 'llYCGContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Works from a local copy so the field can be cleared first; a second call finds null and
    // throws.
    YGCReadyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the bound fields drops the fragment's references to its views once the bindings are
    // released.
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llEmpty = null;
    target.ivCheckAll = null;
    target.tvCheckAll = null;
    target.tvSend = null;
    target.llCheckAll = null;
    target.tvYCGContent = null;
    target.llYCGContent = null;
  }
}

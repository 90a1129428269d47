/*
 * Binds the six annotated views of BigTradeReadySendFragment from an inflated layout and clears
 * them again. The constructor looks each view up by id in source and casts it to its field's type;
 * Butter Knife throws if a required view is missing. unbind nulls the fields and the target, so a
 * second call throws.
 */
package com.allerex.yjzx2017.controller.bigtrade.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class BigTradeReadySendFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private BigTradeReadySendFragment target;

  public BigTradeReadySendFragment_ViewBinding(BigTradeReadySendFragment target, View source) {
    this.target = target;

    // Each string names the field in the error Butter Knife raises when that id is absent or of
    // the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_recycler, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.ivCheckAll = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_iv_check, "field 'ivCheckAll'", ImageView.class);
    target.tvCheckAll = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_tv_check, "field 'tvCheckAll'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_tv_send, "field 'tvSend'", TextView.class);
  }

  @Override
  public void unbind() {
    BigTradeReadySendFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llEmpty = null;
    target.ivCheckAll = null;
    target.tvCheckAll = null;
    target.tvSend = null;
  }
}

/*
 * Fills seven view fields of an AskBuyManagerReadySendFragment from a layout and clears them on
 * unbind. These include the select-all icon, its caption and the send label that the fragment's
 * click handlers use. Each id is looked up under the source view with
 * Utils.findRequiredViewAsType. That call throws, naming the quoted field, if the id is absent or
 * the view has another type, so a layout missing any one of them fails at bind time.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class AskBuyManagerReadySendFragment_ViewBinding implements Unbinder {
  private AskBuyManagerReadySendFragment target;

  public AskBuyManagerReadySendFragment_ViewBinding(AskBuyManagerReadySendFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_recycler, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.ivCheckAll = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_iv_check, "field 'ivCheckAll'", ImageView.class);
    target.tvCheckAll = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_tv_check, "field 'tvCheckAll'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_tv_send, "field 'tvSend'", TextView.class);
    target.llCheckAll = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_ll_check_all, "field 'llCheckAll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AskBuyManagerReadySendFragment target = this.target;
    // The target field is null after the first unbind, so a second call throws here instead of
    // clearing fields again. All seven fields are set to null so the fragment holds no views after
    // its layout is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llEmpty = null;
    target.ivCheckAll = null;
    target.tvCheckAll = null;
    target.tvSend = null;
    target.llCheckAll = null;
  }
}

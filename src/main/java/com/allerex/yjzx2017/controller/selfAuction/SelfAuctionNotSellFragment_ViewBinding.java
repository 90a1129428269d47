/*
 * Wires a SelfAuctionNotSellFragment's view fields to views in its inflated layout through
 * ButterKnife's Unbinder contract. The constructor looks up each id in the source view, casts it
 * to the field's type and assigns it to the target. unbind then clears the same fields so the
 * fragment no longer holds views. Bindings can be cleared once; a second unbind throws.
 */
package com.allerex.yjzx2017.controller.selfAuction;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class SelfAuctionNotSellFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null to mark them cleared.
   */
  private SelfAuctionNotSellFragment target;

  public SelfAuctionNotSellFragment_ViewBinding(SelfAuctionNotSellFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails with an error that names the quoted field if the
    // id is missing from the layout or the view has a different type.
    target.llTopContent = Utils.findRequiredViewAsType(source, R.id.self_auction_manager_ll_top_content, "field 'llTopContent'", LinearLayout.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.self_auction_manager_tv_choice_all, "field 'tvAll'", TextView.class);
    target.tvSendSell = Utils.findRequiredViewAsType(source, R.id.self_auction_manager_tv_choice_send_sell, "field 'tvSendSell'", TextView.class);
    target.tvSelfSell = Utils.findRequiredViewAsType(source, R.id.self_auction_manager_tv_choice_self_sell, "field 'tvSelfSell'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.self_auction_manager_recycler, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.self_auction_manager_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.self_auction_manager_ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.llCheckLay = Utils.findRequiredViewAsType(source, R.id.self_auction_not_sell_check, "field 'llCheckLay'", LinearLayout.class);
    target.ivCheckAlpha = Utils.findRequiredViewAsType(source, R.id.self_auction_not_sell_check_alpha, "field 'ivCheckAlpha'", ImageView.class);
    target.llCheck = Utils.findRequiredViewAsType(source, R.id.self_auction_not_check, "field 'llCheck'", LinearLayout.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.self_auction_iv_check, "field 'ivCheck'", ImageView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.self_auction_tv_send, "field 'tvSend'", TextView.class);
  }

  @Override
  public void unbind() {
    SelfAuctionNotSellFragment target = this.target;
    // Guards against a second unbind, which would otherwise act on a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the fragment reference before clearing its fields, so this binding no longer keeps the
    // fragment reachable.
    this.target = null;

    // Setting each field to null releases the views so they can be collected after the fragment's
    // view is gone.
    target.llTopContent = null;
    target.tvAll = null;
    target.tvSendSell = null;
    target.tvSelfSell = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llEmpty = null;
    target.llCheckLay = null;
    target.ivCheckAlpha = null;
    target.llCheck = null;
    target.ivCheck = null;
    target.tvSend = null;
  }
}

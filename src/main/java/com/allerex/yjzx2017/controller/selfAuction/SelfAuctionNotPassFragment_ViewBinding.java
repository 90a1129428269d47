/*
 * Binds the fragment's four view fields to their layout ids, failing at once if a view is missing
 * or of the wrong type, and clears them again on unbind.
 */
package com.allerex.yjzx2017.controller.selfAuction;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class SelfAuctionNotPassFragment_ViewBinding implements Unbinder {
  private SelfAuctionNotPassFragment target;

  public SelfAuctionNotPassFragment_ViewBinding(SelfAuctionNotPassFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the error raised when the view is missing.
    target.llTopContent = Utils.findRequiredViewAsType(source, R.id.self_auction_manager_ll_top_content, "field 'llTopContent'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.self_auction_manager_recycler, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.self_auction_manager_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.self_auction_manager_ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelfAuctionNotPassFragment target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTopContent = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llEmpty = null;
  }
}

/*
 * Wires four views of the fragment's layout into its fields, looking each one up by id in the
 * given source view and casting it to the declared type, and clears those fields again in unbind.
 */
package com.allerex.yjzx2017.controller.selfAuction;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class SelfAuctionReviewFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared, so a second unbind
   * throws instead of passing silently.
   */
  private SelfAuctionReviewFragment target;

  public SelfAuctionReviewFragment_ViewBinding(SelfAuctionReviewFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type fails here at bind time
    // rather than later when the field is used.
    target.llTopContent = Utils.findRequiredViewAsType(source, R.id.self_auction_manager_ll_top_content, "field 'llTopContent'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.self_auction_manager_recycler, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.self_auction_manager_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.self_auction_manager_ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelfAuctionReviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTopContent = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llEmpty = null;
  }
}

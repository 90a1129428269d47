/*
 * Looks up the fragment's four annotated views in the inflated layout and assigns them to its
 * fields, then clears those fields on unbind. findRequiredViewAsType fails at bind time if an id
 * is missing or has the wrong type.
 */
package com.allerex.yjzx2017.controller.selfAuction;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class SelfAuctionCounterFragment_ViewBinding implements Unbinder {
  private SelfAuctionCounterFragment target;

  public SelfAuctionCounterFragment_ViewBinding(SelfAuctionCounterFragment target, View source) {
    this.target = target;

    // The quoted field names appear in the error raised when a view cannot be found.
    target.llTopContent = Utils.findRequiredViewAsType(source, R.id.self_auction_manager_ll_top_content, "field 'llTopContent'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.self_auction_manager_recycler, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.self_auction_manager_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.self_auction_manager_ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelfAuctionCounterFragment target = this.target;
    // A second unbind throws, because target is set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTopContent = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llEmpty = null;
  }
}

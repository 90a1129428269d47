/*
 * Binds each view field of HistoryDealAuctionActivity by id from the given root view and sets them
 * back to null on unbind.
 */
package com.allerex.yjzx2017.controller.activity.tool;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class HistoryDealAuctionActivity_ViewBinding implements Unbinder {
  private HistoryDealAuctionActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  public HistoryDealAuctionActivity_ViewBinding(HistoryDealAuctionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HistoryDealAuctionActivity_ViewBinding(HistoryDealAuctionActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist with the given type, and the quoted field name is used
    // in its error message.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.community_my_focus_user_swipe_refresh, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.titleBack, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'tvTitle'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.community_my_focus_user_recycler, "field 'recycler'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.community_my_focus_user_empty, "field 'tvEmpty'", TextView.class);
    target.tvNoMore = Utils.findRequiredViewAsType(source, R.id.community_my_focus_user_no_more, "field 'tvNoMore'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryDealAuctionActivity target = this.target;
    // A second unbind fails at once instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before its fields are cleared, so this binding keeps no link to the
    // activity.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.recycler = null;
    target.tvEmpty = null;
    target.tvNoMore = null;
  }
}

/*
 * Binds the six views of the blacklist screen, including the refresh layout and the list, to
 * CommunityBlackListActivity's fields, and nulls them on unbind. The activity's setup and callback
 * methods read these fields, so binding must happen before they run.
 */
package com.allerex.yjzx2017.community.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class CommunityBlackListActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind, which lets a repeated call be detected.
   */
  private CommunityBlackListActivity target;

  public CommunityBlackListActivity_ViewBinding(CommunityBlackListActivity target) {
    // Uses the decor view as the search root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public CommunityBlackListActivity_ViewBinding(CommunityBlackListActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, with the quoted field name
    // in the message.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.community_my_focus_user_swipe_refresh, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.focusOnRecycler = Utils.findRequiredViewAsType(source, R.id.community_my_focus_user_recycler, "field 'focusOnRecycler'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.community_my_focus_user_empty, "field 'tvEmpty'", TextView.class);
    target.tvNoMore = Utils.findRequiredViewAsType(source, R.id.community_my_focus_user_no_more, "field 'tvNoMore'", TextView.class);
  }

  @Override
  public void unbind() {
    CommunityBlackListActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields releases the activity's hold on its views.
    target.swipeRefreshLayout = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.focusOnRecycler = null;
    target.tvEmpty = null;
    target.tvNoMore = null;
  }
}

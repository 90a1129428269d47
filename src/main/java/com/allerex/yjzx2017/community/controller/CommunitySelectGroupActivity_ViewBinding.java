/*
 * Fills CommunitySelectGroupActivity's view fields from a view tree and empties them again. The
 * constructor looks up each id under its root and casts the view. unbind sets the same fields back
 * to null, so the two lists must change together when a field is added or removed.
 */
package com.allerex.yjzx2017.community.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Puts the 5 views CommunitySelectGroupActivity looks up by id into its fields.
 */
public class CommunitySelectGroupActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind. Null afterwards marks the binding as
   * spent.
   */
  private CommunitySelectGroupActivity target;

  public CommunitySelectGroupActivity_ViewBinding(CommunitySelectGroupActivity target) {
    // The window's decor view is the root that is searched, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CommunitySelectGroupActivity_ViewBinding(CommunitySelectGroupActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.community_user_focus_on_recycler, "field 'recycler'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.community_user_focus_on_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.community_user_focus_on_empty, "field 'tvEmpty'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommunitySelectGroupActivity target = this.target;
    // A second unbind fails loudly instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.smartRefreshLayout = null;
    target.tvEmpty = null;
    target.tvTitle = null;
    target.ivBack = null;
  }
}

/*
 * Connects the fragment's four bound view fields to views in the given layout and disconnects them
 * again. The constructor looks up each view by id and fails if a view is missing or has the wrong
 * type. unbind sets the fields to null and works only once.
 */
package com.allerex.yjzx2017.community.controller;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class CommunitySearchFocusFragment_ViewBinding implements Unbinder {
  private CommunitySearchFocusFragment target;

  @UiThread
  public CommunitySearchFocusFragment_ViewBinding(CommunitySearchFocusFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.community_search_post_recycler, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.community_search_post_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.community_search_post_empty, "field 'tvEmpty'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.community_search_post_nested, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    CommunitySearchFocusFragment target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvEmpty = null;
    target.nestedScrollView = null;
  }
}

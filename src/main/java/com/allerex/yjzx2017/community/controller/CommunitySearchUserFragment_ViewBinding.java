/*
 * Attaches the recycler, refresh layout and empty-text views of the search screen layout to a
 * CommunitySearchUserFragment. The constructor requires each id under the given root view, and
 * unbind sets the fields to null. A binding object can be unbound only once.
 */
package com.allerex.yjzx2017.community.controller;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class CommunitySearchUserFragment_ViewBinding implements Unbinder {
  private CommunitySearchUserFragment target;

  public CommunitySearchUserFragment_ViewBinding(CommunitySearchUserFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if its view is missing or has a different type, so the fragment's layout
    // must contain all three.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.community_search_post_recycler, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.community_search_post_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.community_search_post_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    CommunitySearchUserFragment target = this.target;
    // target is nulled right after this check, so a second call always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvEmpty = null;
  }
}

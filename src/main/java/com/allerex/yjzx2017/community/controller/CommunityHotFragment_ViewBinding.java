/*
 * Connects CommunityHotFragment's recycler, refresh layout and empty-state container to the views
 * with matching ids under the given root view, and clears those fields on unbind.
 * findRequiredViewAsType fails if a view is missing or of the wrong type. unbind nulls its own
 * target before clearing the fields, so a second call throws IllegalStateException.
 */
package com.allerex.yjzx2017.community.controller;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class CommunityHotFragment_ViewBinding implements Unbinder {
  private CommunityHotFragment target;

  public CommunityHotFragment_ViewBinding(CommunityHotFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.community_focus_recycler, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.community_focus_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.community_focus_ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommunityHotFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llEmpty = null;
  }
}

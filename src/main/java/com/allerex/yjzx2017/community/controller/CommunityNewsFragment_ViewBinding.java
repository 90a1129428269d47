/*
 * Binds the three views of the community list layout to CommunityNewsFragment's fields when the
 * constructor runs. unbind clears them again so the fragment holds no view references after its
 * view is gone. The fragment must declare recyclerView, smartRefreshLayout and llEmpty with at
 * least package access.
 */
package com.allerex.yjzx2017.community.controller;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class CommunityNewsFragment_ViewBinding implements Unbinder {
  private CommunityNewsFragment target;

  public CommunityNewsFragment_ViewBinding(CommunityNewsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.community_focus_recycler, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.community_focus_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.community_focus_ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommunityNewsFragment target = this.target;
    // target was nulled by the first unbind, so a second call throws here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llEmpty = null;
  }
}

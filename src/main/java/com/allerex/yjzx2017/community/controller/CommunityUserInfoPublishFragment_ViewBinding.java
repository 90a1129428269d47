/*
 * Looks up the four views of CommunityUserInfoPublishFragment in the inflated layout, stores them
 * in its fields, and clears those fields on unbind.
 */
package com.allerex.yjzx2017.community.controller;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class CommunityUserInfoPublishFragment_ViewBinding implements Unbinder {
  private CommunityUserInfoPublishFragment target;

  /**
   * Each lookup fails at once if the id is missing or the view has another type, and the error
   * message names the field.
   */
  public CommunityUserInfoPublishFragment_ViewBinding(CommunityUserInfoPublishFragment target,
      View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.community_user_info_publish_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.community_user_info_publish_nested, "field 'nestedScrollView'", NestedScrollView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.community_user_info_publish_rv, "field 'recyclerView'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.community_user_info_publish_no_data, "field 'tvNoData'", TextView.class);
  }

  /**
   * A second unbind throws; clearing the fields keeps the fragment from holding on to the views
   * after they are gone.
   */
  @Override
  public void unbind() {
    CommunityUserInfoPublishFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.nestedScrollView = null;
    target.recyclerView = null;
    target.tvNoData = null;
  }
}

/*
 * Binds the title, back button, list, empty view and refresh layout of CommunityUserFansActivity
 * to its @BindView fields, and unbind sets each of those five fields back to null.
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

public class CommunityUserFansActivity_ViewBinding implements Unbinder {
  private CommunityUserFansActivity target;

  public CommunityUserFansActivity_ViewBinding(CommunityUserFansActivity target) {
    // Looks views up under the window's decor view, so the activity's layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CommunityUserFansActivity_ViewBinding(CommunityUserFansActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.title_iv_back, "field 'ivBack'", ImageView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.community_user_focus_on_recycler, "field 'recycler'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.community_user_focus_on_empty, "field 'tvEmpty'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.community_user_focus_on_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CommunityUserFansActivity target = this.target;
    // A second unbind throws. After the first one, the activity holds no references to these
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.recycler = null;
    target.tvEmpty = null;
    target.smartRefreshLayout = null;
  }
}

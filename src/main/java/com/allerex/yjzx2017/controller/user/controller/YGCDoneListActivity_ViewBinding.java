/*
 * Binds the back button, title, list and refresh layout of a YGCDoneListActivity to its fields by
 * resource id, and clears them in unbind. It looks up the same four ids as
 * MyRewardActivity_ViewBinding, since both activities use the same layout. A missing id or wrong
 * view type makes the lookup throw at bind time.
 */
package com.allerex.yjzx2017.controller.user.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class YGCDoneListActivity_ViewBinding implements Unbinder {
  private YGCDoneListActivity target;

  /**
   * Searches from the window's decor view, which covers the activity's whole content.
   */
  public YGCDoneListActivity_ViewBinding(YGCDoneListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YGCDoneListActivity_ViewBinding(YGCDoneListActivity target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.community_my_focus_user_swipe_refresh, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.community_my_focus_user_recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    YGCDoneListActivity target = this.target;
    // A second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.recycler = null;
  }
}

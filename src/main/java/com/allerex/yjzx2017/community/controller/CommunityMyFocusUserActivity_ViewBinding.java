/*
 * Looks up the activity's seven annotated views by resource id and puts them in its fields, then
 * clears those fields on unbind. findRequiredViewAsType fails when a view is missing or has the
 * wrong type, and its message names the field.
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

public class CommunityMyFocusUserActivity_ViewBinding implements Unbinder {
  private CommunityMyFocusUserActivity target;

  /**
   * With no view given, it searches the activity window's decor view, so the layout has to be set
   * already.
   */
  public CommunityMyFocusUserActivity_ViewBinding(CommunityMyFocusUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommunityMyFocusUserActivity_ViewBinding(CommunityMyFocusUserActivity target,
      View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.community_my_focus_user_swipe_refresh, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvTitle'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvConfirm'", TextView.class);
    target.focusOnRecycler = Utils.findRequiredViewAsType(source, R.id.community_my_focus_user_recycler, "field 'focusOnRecycler'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.community_my_focus_user_empty, "field 'tvEmpty'", TextView.class);
    target.tvNoMore = Utils.findRequiredViewAsType(source, R.id.community_my_focus_user_no_more, "field 'tvNoMore'", TextView.class);
  }

  /**
   * Clears target first, so a second call throws instead of clearing the fields again. After this,
   * the activity's view fields are null.
   */
  @Override
  public void unbind() {
    CommunityMyFocusUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvConfirm = null;
    target.focusOnRecycler = null;
    target.tvEmpty = null;
    target.tvNoMore = null;
  }
}

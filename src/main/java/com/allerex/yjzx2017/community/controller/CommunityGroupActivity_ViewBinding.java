/*
 * Binds CommunityGroupActivity's eight view fields to views found under a root view, and sets them
 * back to null on unbind.
 */
package com.allerex.yjzx2017.community.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sobot.chat.R;
import com.allerex.yjzx2017.view.MediumTextView;

public class CommunityGroupActivity_ViewBinding implements Unbinder {
  private CommunityGroupActivity target;

  /**
   * Uses the activity window's decor view as the search root, so every id is looked up across the
   * whole window.
   */
  public CommunityGroupActivity_ViewBinding(CommunityGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommunityGroupActivity_ViewBinding(CommunityGroupActivity target, View source) {
    this.target = target;

    // ivBack's id comes from the imported com.sobot.chat.R and the rest from the app's R; each
    // lookup throws if the view is absent or of another type, naming the field in the message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, com.allerex.yjzx2017.R.id.community_group_tv_num, "field 'tvNum'", TextView.class);
    target.ivTop = Utils.findRequiredViewAsType(source, com.allerex.yjzx2017.R.id.community_group_iv_top, "field 'ivTop'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.allerex.yjzx2017.R.id.community_group_tv_title, "field 'tvTitle'", MediumTextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, com.allerex.yjzx2017.R.id.community_group_tv_desc, "field 'tvDesc'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, com.allerex.yjzx2017.R.id.community_group_refresh, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.groupRecycler = Utils.findRequiredViewAsType(source, com.allerex.yjzx2017.R.id.community_group_recycler, "field 'groupRecycler'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, com.allerex.yjzx2017.R.id.community_group_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    CommunityGroupActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws; clearing the fields drops
    // this binding's references to the activity and its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvNum = null;
    target.ivTop = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.swipeRefreshLayout = null;
    target.groupRecycler = null;
    target.tvEmpty = null;
  }
}

/*
 * Fills CommunityTopicInfoActivity's view fields from its layout and clears them on unbind.
 * Binding runs once, in the constructor: each lookup searches the given root for an id and casts
 * the view to the field's type. unbind nulls exactly the fields that were set, in the same order,
 * so the activity keeps no references to its views once it is torn down.
 */
package com.allerex.yjzx2017.community.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Puts the 19 views CommunityTopicInfoActivity looks up by id into its fields.
 */
public class CommunityTopicInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind call, so it also serves as the
   * already-unbound flag.
   */
  private CommunityTopicInfoActivity target;

  public CommunityTopicInfoActivity_ViewBinding(CommunityTopicInfoActivity target) {
    // Searches from the window's decor view, which covers the whole activity, so the content view
    // must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Use this form when the views live under a root other than the window. Every id below must
   * exist under source.
   */
  public CommunityTopicInfoActivity_ViewBinding(CommunityTopicInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another class. The
    // quoted field name is what that error message reports.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.community_topic_info_new_nested, "field 'nestedScrollView'", NestedScrollView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.community_topic_info_new_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.community_topic_info_new_recycler, "field 'recycler'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.community_topic_info_new_empty, "field 'tvEmpty'", TextView.class);
    // The app bar and collapsing toolbar are bound as their Material types. Changing either tag in
    // the layout means changing the field type and the class argument here together.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.community_topic_info_new_appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.community_topic_info_new_collapsing, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.community_topic_info_new_bg, "field 'ivTopBg'", ImageView.class);
    target.ivHeaderBg = Utils.findRequiredViewAsType(source, R.id.community_topic_info_new_iv_header_bg, "field 'ivHeaderBg'", ImageView.class);
    target.ivJoin = Utils.findRequiredViewAsType(source, R.id.community_topic_info_new_iv_join, "field 'ivJoin'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.community_topic_info_new_tv_topic_num, "field 'tvNum'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.community_topic_info_new_tv_topic_name, "field 'tvName'", TextView.class);
    target.ivNumPic1 = Utils.findRequiredViewAsType(source, R.id.community_topic_info_new_tv_topic_num_pic1, "field 'ivNumPic1'", ImageView.class);
    target.ivNumPic2 = Utils.findRequiredViewAsType(source, R.id.community_topic_info_new_tv_topic_num_pic2, "field 'ivNumPic2'", ImageView.class);
    target.ivNamePic1 = Utils.findRequiredViewAsType(source, R.id.community_topic_info_new_tv_topic_name_pic1, "field 'ivNamePic1'", ImageView.class);
    target.ivNamePic2 = Utils.findRequiredViewAsType(source, R.id.community_topic_info_new_tv_topic_name_pic2, "field 'ivNamePic2'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.community_topic_info_new_iv_back, "field 'ivBack'", ImageView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.community_topic_info_new_tv_topic_remark, "field 'tvRemark'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.community_topic_info_new_tv_title, "field 'tvTitle'", TextView.class);
    target.tvTopLine = Utils.findRequiredViewAsType(source, R.id.community_topic_info_new_tv_top_line, "field 'tvTopLine'", TextView.class);
  }

  @Override
  public void unbind() {
    CommunityTopicInfoActivity target = this.target;
    // Throws on a second call, so a stale binder cannot clear fields that a newer binding has
    // filled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binder also drops its own reference to the activity.
    this.target = null;

    target.nestedScrollView = null;
    target.smartRefreshLayout = null;
    target.recycler = null;
    target.tvEmpty = null;
    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.ivTopBg = null;
    target.ivHeaderBg = null;
    target.ivJoin = null;
    target.tvNum = null;
    target.tvName = null;
    target.ivNumPic1 = null;
    target.ivNumPic2 = null;
    target.ivNamePic1 = null;
    target.ivNamePic2 = null;
    target.ivBack = null;
    target.tvRemark = null;
    target.tvTitle = null;
    target.tvTopLine = null;
  }
}

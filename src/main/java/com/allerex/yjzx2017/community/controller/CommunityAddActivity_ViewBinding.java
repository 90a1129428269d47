/*
 * Finds the five option views of CommunityAddActivity's layout by id and assigns them to its
 * @BindView fields, failing at bind time if any id is missing or has the wrong class; unbind()
 * nulls them again and can be called only once.
 */
package com.allerex.yjzx2017.community.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class CommunityAddActivity_ViewBinding implements Unbinder {
  private CommunityAddActivity target;

  /**
   * Searches the activity's decor view, so the layout must be set before this binding is created.
   */
  public CommunityAddActivity_ViewBinding(CommunityAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommunityAddActivity_ViewBinding(CommunityAddActivity target, View source) {
    // Fields are assigned directly from this class, so in the activity they must stay non-private
    // and in this package.
    this.target = target;

    target.relClose = Utils.findRequiredViewAsType(source, R.id.community_add_rel_close, "field 'relClose'", RelativeLayout.class);
    target.llVote = Utils.findRequiredViewAsType(source, R.id.community_add_ll_vote, "field 'llVote'", LinearLayout.class);
    target.ivArticle = Utils.findRequiredViewAsType(source, R.id.community_add_iv_article, "field 'ivArticle'", ImageView.class);
    target.ivPost = Utils.findRequiredViewAsType(source, R.id.community_add_iv_post, "field 'ivPost'", ImageView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.community_add_iv_video, "field 'ivVideo'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommunityAddActivity target = this.target;
    // Guards against a repeated unbind(); target is cleared first, so a second call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relClose = null;
    target.llVote = null;
    target.ivArticle = null;
    target.ivPost = null;
    target.ivVideo = null;
  }
}

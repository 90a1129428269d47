/*
 * Fills the activity's four view fields from a root view and clears them again on unbind. Each
 * lookup uses findRequiredViewAsType, so a missing view or a view of the wrong type fails when the
 * binding is made.
 */
package com.allerex.yjzx2017.community.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.allerex.yjzx2017.R;

public class CommunityLookUserHeadActivity_ViewBinding implements Unbinder {
  private CommunityLookUserHeadActivity target;

  public CommunityLookUserHeadActivity_ViewBinding(CommunityLookUserHeadActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public CommunityLookUserHeadActivity_ViewBinding(CommunityLookUserHeadActivity target,
      View source) {
    this.target = target;

    target.photoView = Utils.findRequiredViewAsType(source, R.id.community_look_user_head_photo_view, "field 'photoView'", PhotoView.class);
    target.tvOperate = Utils.findRequiredViewAsType(source, R.id.community_look_user_head_tv_operate, "field 'tvOperate'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.community_look_user_head_iv_back, "field 'ivBack'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.community_look_user_head_loading, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CommunityLookUserHeadActivity target = this.target;
    // A second unbind throws because target was cleared to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.tvOperate = null;
    target.ivBack = null;
    target.progressBar = null;
  }
}

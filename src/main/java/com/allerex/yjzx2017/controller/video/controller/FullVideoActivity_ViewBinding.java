package com.allerex.yjzx2017.controller.video.controller;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

import org.salient.artplayer.VideoView;

/**
 * Puts the 2 views FullVideoActivity looks up by id into its fields.
 */
public class FullVideoActivity_ViewBinding implements Unbinder {
  private FullVideoActivity target;

  public FullVideoActivity_ViewBinding(FullVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FullVideoActivity_ViewBinding(FullVideoActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", VideoView.class);
  }

  @Override
  public void unbind() {
    FullVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.videoPlayer = null;
  }
}

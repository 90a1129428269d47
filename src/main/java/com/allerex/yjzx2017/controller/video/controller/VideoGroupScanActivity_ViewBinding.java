package com.allerex.yjzx2017.controller.video.controller;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

/**
 * Puts the view VideoGroupScanActivity looks up by id into its fields.
 */
public class VideoGroupScanActivity_ViewBinding implements Unbinder {
  private VideoGroupScanActivity target;

  public VideoGroupScanActivity_ViewBinding(VideoGroupScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoGroupScanActivity_ViewBinding(VideoGroupScanActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoGroupScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
  }
}

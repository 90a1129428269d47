/*
 * Connects ChooseVideoActivity's @BindView fields to views in its layout. The constructor finds
 * each view by id and casts it to the field's type, and unbind later sets those fields back to
 * null.
 */
package com.allerex.yjzx2017.controller.video.controller;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.MediumTextView;

public class ChooseVideoActivity_ViewBinding implements Unbinder {
  private ChooseVideoActivity target;

  /**
   * Uses the window's decor view as the root, so any view in the activity's content can be found.
   */
  public ChooseVideoActivity_ViewBinding(ChooseVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseVideoActivity_ViewBinding(ChooseVideoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // the view has the wrong type, so a layout change surfaces here at bind time.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.choose_video_viewpager, "field 'mViewPager'", ViewPager.class);
    target.llImage = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'llImage'", LinearLayout.class);
    target.tvImage = Utils.findRequiredViewAsType(source, R.id.tv_image, "field 'tvImage'", MediumTextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", CardView.class);
    target.llCamera = Utils.findRequiredViewAsType(source, R.id.ll_camera, "field 'llCamera'", LinearLayout.class);
    target.tvCamera = Utils.findRequiredViewAsType(source, R.id.tv_camera, "field 'tvCamera'", MediumTextView.class);
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'ivCamera'", CardView.class);
  }

  @Override
  public void unbind() {
    ChooseVideoActivity target = this.target;
    // A second unbind call throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.llImage = null;
    target.tvImage = null;
    target.ivImage = null;
    target.llCamera = null;
    target.tvCamera = null;
    target.ivCamera = null;
  }
}

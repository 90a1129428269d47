/*
 * Butter Knife binding that looks up CameraNewActivity's pager, two tab rows, their text views and
 * their indicator images by id and assigns them to its fields. unbind nulls every field it
 * assigned.
 */
package com.allerex.yjzx2017.controller.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.MediumTextView;
import com.allerex.yjzx2017.view.NoScrollViewPager;

public class CameraNewActivity_ViewBinding implements Unbinder {
  private CameraNewActivity target;

  public CameraNewActivity_ViewBinding(CameraNewActivity target) {
    // Delegates with the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public CameraNewActivity_ViewBinding(CameraNewActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view has a
    // different type, so layout ids and field types must match.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.camera_new_viewpager, "field 'mViewPager'", NoScrollViewPager.class);
    target.llImage = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'llImage'", LinearLayout.class);
    target.tvImage = Utils.findRequiredViewAsType(source, R.id.tv_image, "field 'tvImage'", MediumTextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.llCamera = Utils.findRequiredViewAsType(source, R.id.ll_camera, "field 'llCamera'", LinearLayout.class);
    target.tvCamera = Utils.findRequiredViewAsType(source, R.id.tv_camera, "field 'tvCamera'", MediumTextView.class);
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
  }

  @Override
  public void unbind() {
    CameraNewActivity target = this.target;
    // Throws on a second unbind because target is cleared right after this check, making unbind
    // usable only once per binding.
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

/*
 * Butter Knife binding that fills CameraAutoActivity's two preview views from a source view and
 * nulls them again on unbind.
 */
package com.allerex.yjzx2017.controller.camera;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class CameraAutoActivity_ViewBinding implements Unbinder {
  private CameraAutoActivity target;

  public CameraAutoActivity_ViewBinding(CameraAutoActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public CameraAutoActivity_ViewBinding(CameraAutoActivity target, View source) {
    this.target = target;

    target.ivPreview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'ivPreview'", ImageView.class);
    target.ivPreview2 = Utils.findRequiredViewAsType(source, R.id.iv_preview2, "field 'ivPreview2'", ImageView.class);
  }

  @Override
  public void unbind() {
    CameraAutoActivity target = this.target;
    // A second unbind throws, because the first one clears target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPreview = null;
    target.ivPreview2 = null;
  }
}

/*
 * ButterKnife-style binder that looks up the five views of the photo preview screen by id, assigns
 * them to the activity's fields, and nulls those fields again on unbind.
 */
package com.allerex.yjzx2017.controller.camera;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.allerex.yjzx2017.R;

public class CameraTakeShowActivity_ViewBinding implements Unbinder {
  private CameraTakeShowActivity target;

  public CameraTakeShowActivity_ViewBinding(CameraTakeShowActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public CameraTakeShowActivity_ViewBinding(CameraTakeShowActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given type,
    // naming the field in the message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.image_photo_new, "field 'photoView'", PhotoView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.camera_take_content, "field 'frameLayout'", FrameLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.camera_take_tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.camera_take_tv_save, "field 'tvSave'", TextView.class);
  }

  @Override
  public void unbind() {
    CameraTakeShowActivity target = this.target;
    // Unbinding is allowed once; target is nulled on the next line, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.photoView = null;
    target.frameLayout = null;
    target.tvCancel = null;
    target.tvSave = null;
  }
}

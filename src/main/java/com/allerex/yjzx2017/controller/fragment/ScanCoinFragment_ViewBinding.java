/*
 * Binds the fragment's three views by id when constructed, writing straight into the fragment's
 * package-visible fields, and releases them again in unbind.
 */
package com.allerex.yjzx2017.controller.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.necer.camera.CustomCameraNewView;

public class ScanCoinFragment_ViewBinding implements Unbinder {
  private ScanCoinFragment target;

  public ScanCoinFragment_ViewBinding(ScanCoinFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent from the
    // layout or the view has a different type.
    target.ivTakePhoto = Utils.findRequiredViewAsType(source, R.id.camera_search_iv_take_photo, "field 'ivTakePhoto'", ImageView.class);
    target.ivAlbum = Utils.findRequiredViewAsType(source, R.id.camera_search_iv_album, "field 'ivAlbum'", ImageView.class);
    target.customCameraView = Utils.findRequiredViewAsType(source, R.id.custom_camera_view, "field 'customCameraView'", CustomCameraNewView.class);
  }

  @Override
  public void unbind() {
    ScanCoinFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its view references once it is unbound.
    target.ivTakePhoto = null;
    target.ivAlbum = null;
    target.customCameraView = null;
  }
}

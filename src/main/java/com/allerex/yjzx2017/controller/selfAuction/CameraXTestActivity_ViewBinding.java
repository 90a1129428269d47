/*
 * Connects CameraXTestActivity's previewView and capture fields to views by id, and clears them
 * again on unbind.
 */
package com.allerex.yjzx2017.controller.selfAuction;

import android.view.View;
import android.widget.Button;

import androidx.camera.view.PreviewView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class CameraXTestActivity_ViewBinding implements Unbinder {
  private CameraXTestActivity target;

  /**
   * Uses the window's decor view as the root searched for both ids, so the activity's content must
   * already be set.
   */
  public CameraXTestActivity_ViewBinding(CameraXTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraXTestActivity_ViewBinding(CameraXTestActivity target, View source) {
    this.target = target;

    target.previewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'previewView'", PreviewView.class);
    target.capture = Utils.findRequiredViewAsType(source, R.id.capture, "field 'capture'", Button.class);
  }

  @Override
  public void unbind() {
    CameraXTestActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.previewView = null;
    target.capture = null;
  }
}

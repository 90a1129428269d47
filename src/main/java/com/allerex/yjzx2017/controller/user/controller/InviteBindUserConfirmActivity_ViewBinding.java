/*
 * Binds the five views of InviteBindUserConfirmActivity by id into its fields and nulls them again
 * on unbind. When only the activity is passed, the root is its window's decor view.
 */
package com.allerex.yjzx2017.controller.user.controller;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.MediumTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class InviteBindUserConfirmActivity_ViewBinding implements Unbinder {
  private InviteBindUserConfirmActivity target;

  @UiThread
  public InviteBindUserConfirmActivity_ViewBinding(InviteBindUserConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteBindUserConfirmActivity_ViewBinding(InviteBindUserConfirmActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is not found under source or the view is not of the
    // stated class, so layout and field types must agree. For example, ci_photo must be a
    // CircleImageView.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivBack'", ImageView.class);
    target.ciPhoto = Utils.findRequiredViewAsType(source, R.id.ci_photo, "field 'ciPhoto'", CircleImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", MediumTextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", MediumTextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", MediumTextView.class);
  }

  @Override
  public void unbind() {
    InviteBindUserConfirmActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ciPhoto = null;
    target.tvPhone = null;
    target.tvConfirm = null;
    target.tvCancel = null;
  }
}

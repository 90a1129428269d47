/*
 * Connects ResetPasswordActivity's annotated view fields to the views in its layout, then releases
 * them. The constructor looks up each id under a root view and casts it to the field's type.
 * unbind nulls the same fields and may run only once per binding.
 */
package com.allerex.yjzx2017.controller.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.LimitEditText;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target, View source) {
    this.target = target;

    // A required lookup fails with the quoted field name in its message when the id is missing or
    // has the wrong type.
    target.tvTitleLight = Utils.findRequiredViewAsType(source, R.id.int_title_light, "field 'tvTitleLight'", TextView.class);
    target.ivBackLight = Utils.findRequiredViewAsType(source, R.id.int_back_light, "field 'ivBackLight'", ImageView.class);
    target.tvSettingLight = Utils.findRequiredViewAsType(source, R.id.tv_setting_light, "field 'tvSettingLight'", TextView.class);
    target.etNewpassword = Utils.findRequiredViewAsType(source, R.id.et_newpassword, "field 'etNewpassword'", LimitEditText.class);
    target.etNewpasswordSure = Utils.findRequiredViewAsType(source, R.id.et_newpassword_sure, "field 'etNewpasswordSure'", LimitEditText.class);
    target.btnComplete = Utils.findRequiredViewAsType(source, R.id.btn_complete, "field 'btnComplete'", Button.class);
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // A second unbind throws instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleLight = null;
    target.ivBackLight = null;
    target.tvSettingLight = null;
    target.etNewpassword = null;
    target.etNewpasswordSure = null;
    target.btnComplete = null;
  }
}

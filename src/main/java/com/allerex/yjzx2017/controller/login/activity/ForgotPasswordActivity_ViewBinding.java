/*
 * Connects ForgotPasswordActivity's seven view fields to the views with matching ids and clears
 * them again in unbind. The one-argument constructor searches the window's decor view, the
 * two-argument one any given root, and each lookup fails with the quoted field name when the id is
 * absent or has another view class. unbind nulls target before the fields, so a second call throws
 * instead of clearing twice.
 */
package com.allerex.yjzx2017.controller.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    // The decor view covers the whole window, so the content view must already be set for the ids
    // to be found.
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source) {
    this.target = target;

    target.ivBackLight = Utils.findRequiredViewAsType(source, R.id.more_back_light, "field 'ivBackLight'", ImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.forgot_password_et_login_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.forgot_password_et_login_code, "field 'etCode'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.forgot_password_tv_title, "field 'tvTitle'", TextView.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.forgot_password_tv_get_code, "field 'tvGetCode'", TextView.class);
    target.etPass = Utils.findRequiredViewAsType(source, R.id.forgot_password_et_login_pass, "field 'etPass'", EditText.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.forgot_password_tv_login, "field 'tvLogin'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target cleared first, any later unbind call reaches the exception above.
    this.target = null;

    target.ivBackLight = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvTitle = null;
    target.tvGetCode = null;
    target.etPass = null;
    target.tvLogin = null;
  }
}

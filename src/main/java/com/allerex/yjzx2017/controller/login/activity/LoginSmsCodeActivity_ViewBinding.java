/*
 * Binds the views of LoginSmsCodeActivity for Butter Knife. The constructor looks up five views by
 * id in source, which defaults to the window's decor view, and stores them in the activity's
 * package-private fields. unbind() clears those fields and drops the target, so a second unbind
 * throws IllegalStateException.
 */
package com.allerex.yjzx2017.controller.login.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

import me.leefeng.libverify.VerificationView;

public class LoginSmsCodeActivity_ViewBinding implements Unbinder {
  private LoginSmsCodeActivity target;

  @UiThread
  public LoginSmsCodeActivity_ViewBinding(LoginSmsCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginSmsCodeActivity_ViewBinding(LoginSmsCodeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and quotes
    // the field description in its error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.login_sms_code_login, "field 'tvLogin'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.login_sms_code_time, "field 'tvTime'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.login_sms_code_phone, "field 'tvPhone'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.login_sms_code_et_verfication, "field 'etCode'", VerificationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginSmsCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvLogin = null;
    target.tvTime = null;
    target.tvPhone = null;
    target.etCode = null;
  }
}

/*
 * Connects LoginActivity's twenty-one view fields to views found by id under a root view and sets
 * all of them back to null in unbind. Built with only the activity, it uses that activity's window
 * decor view as the root, so the content view has to be set first. Each lookup uses
 * findRequiredViewAsType, which fails with the quoted field name when the id is missing or the
 * view has another class; tvLoginFinger and tvLoginFingerOther are expected to be MediumTextView
 * rather than a plain TextView.
 */
package com.allerex.yjzx2017.controller.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.MediumTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Searching from the decor view means every id below must be present somewhere in the activity's
   * current layout, or construction fails.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are bound in the order listed; the first missing or mistyped view throws and leaves the
   * fields after it unassigned.
   */
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.tvTitleLight = Utils.findRequiredViewAsType(source, R.id.more_title_light, "field 'tvTitleLight'", TextView.class);
    target.ivBackLight = Utils.findRequiredViewAsType(source, R.id.more_back_light, "field 'ivBackLight'", ImageView.class);
    target.etLoginName = Utils.findRequiredViewAsType(source, R.id.et_login_name, "field 'etLoginName'", EditText.class);
    target.etPassword1 = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etPassword1'", EditText.class);
    target.llLoginPassword = Utils.findRequiredViewAsType(source, R.id.ll_login_password, "field 'llLoginPassword'", LinearLayout.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.tvForgotPassword = Utils.findRequiredViewAsType(source, R.id.tv_forgot_password, "field 'tvForgotPassword'", TextView.class);
    target.tvNameLogin = Utils.findRequiredViewAsType(source, R.id.login_tv_name_login, "field 'tvNameLogin'", TextView.class);
    target.llLoginPhone = Utils.findRequiredViewAsType(source, R.id.ll_login_phone, "field 'llLoginPhone'", LinearLayout.class);
    target.tvGetSmsCode = Utils.findRequiredViewAsType(source, R.id.login_tv_get_sms_code, "field 'tvGetSmsCode'", TextView.class);
    target.llLoginBottom = Utils.findRequiredViewAsType(source, R.id.ll_login_bottom, "field 'llLoginBottom'", LinearLayout.class);
    target.llLoginFinger = Utils.findRequiredViewAsType(source, R.id.ll_login_finger, "field 'llLoginFinger'", LinearLayout.class);
    // The expected class is MediumTextView, so a plain TextView under this id fails the lookup
    // even though the id exists.
    target.tvLoginFinger = Utils.findRequiredViewAsType(source, R.id.tv_login_finger, "field 'tvLoginFinger'", MediumTextView.class);
    target.tvLoginFingerOther = Utils.findRequiredViewAsType(source, R.id.tv_login_finger_other, "field 'tvLoginFingerOther'", MediumTextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.login_new_iv_check, "field 'ivCheck'", ImageView.class);
    target.tvAccountOther = Utils.findRequiredViewAsType(source, R.id.tv_login_account_other, "field 'tvAccountOther'", TextView.class);
    target.tvSmsOther = Utils.findRequiredViewAsType(source, R.id.tv_login_sms_other, "field 'tvSmsOther'", TextView.class);
    target.tvWxLogin = Utils.findRequiredViewAsType(source, R.id.login_tv_wx_login, "field 'tvWxLogin'", TextView.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.login_new_tv_agreement, "field 'tvAgreement'", TextView.class);
    target.tvPrivate = Utils.findRequiredViewAsType(source, R.id.login_new_tv_private, "field 'tvPrivate'", TextView.class);
    target.tvOneLogin = Utils.findRequiredViewAsType(source, R.id.login_tv_one_login, "field 'tvOneLogin'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable while target is cleared, so each field can still
    // be nulled; a second call finds target null and throws.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleLight = null;
    target.ivBackLight = null;
    target.etLoginName = null;
    target.etPassword1 = null;
    target.llLoginPassword = null;
    target.etPhoneNumber = null;
    target.tvForgotPassword = null;
    target.tvNameLogin = null;
    target.llLoginPhone = null;
    target.tvGetSmsCode = null;
    target.llLoginBottom = null;
    target.llLoginFinger = null;
    target.tvLoginFinger = null;
    target.tvLoginFingerOther = null;
    target.ivCheck = null;
    target.tvAccountOther = null;
    target.tvSmsOther = null;
    target.tvWxLogin = null;
    target.tvAgreement = null;
    target.tvPrivate = null;
    target.tvOneLogin = null;
  }
}

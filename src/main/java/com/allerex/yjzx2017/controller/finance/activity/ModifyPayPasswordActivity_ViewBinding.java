/*
 * Connects the view fields of ModifyPayPasswordActivity to views in its layout by resource id, and
 * later releases them. The constructor looks up every field from one root view, and each lookup
 * fails at once if the id is missing or the view has another class. unbind drops the stored target
 * before nulling the fields, so each binding can be released only once.
 */
package com.allerex.yjzx2017.controller.finance.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.VerificationCodeView;
import com.allerex.yjzx2017.view.VerificationView;

public class ModifyPayPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPayPasswordActivity target;

  /**
   * Uses the window's decor view as the root, so each id is searched across the whole activity
   * layout, title bar included.
   */
  public ModifyPayPasswordActivity_ViewBinding(ModifyPayPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPayPasswordActivity_ViewBinding(ModifyPayPasswordActivity target, View source) {
    this.target = target;

    // The quoted field name is used only to build the error message when this view cannot be found
    // or cast.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back_light, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_light, "field 'tvTitle'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.modify_pay_pass_next, "field 'tvNext'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.modify_pay_pass_confirm, "field 'tvConfirm'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.modify_pay_pass_code_time, "field 'tvTime'", TextView.class);
    target.tvTimeLine = Utils.findRequiredViewAsType(source, R.id.modify_pay_pass_code_time_line, "field 'tvTimeLine'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.modify_pay_pass_tv_phone, "field 'tvPhone'", TextView.class);
    // The code input and the password input use the app's own view classes, so the layout must
    // declare those exact classes here.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.modify_pay_pass_et_code, "field 'etCode'", VerificationCodeView.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_sms_code, "field 'llCode'", LinearLayout.class);
    target.llPayPass = Utils.findRequiredViewAsType(source, R.id.ll_pay_password, "field 'llPayPass'", LinearLayout.class);
    target.etPass = Utils.findRequiredViewAsType(source, R.id.modify_pay_pass_et_pass, "field 'etPass'", VerificationView.class);
    target.ivEye = Utils.findRequiredViewAsType(source, R.id.iv_change_pass, "field 'ivEye'", ImageView.class);
  }

  @Override
  public void unbind() {
    ModifyPayPasswordActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a call that fails partway still counts as unbound.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvNext = null;
    target.tvConfirm = null;
    target.tvTime = null;
    target.tvTimeLine = null;
    target.tvPhone = null;
    target.etCode = null;
    target.llCode = null;
    target.llPayPass = null;
    target.etPass = null;
    target.ivEye = null;
  }
}

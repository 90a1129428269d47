/*
 * Assigns BindAccountActivity's bound fields by looking up required views by id, and sets them to
 * null on unbind. The captcha widgets are not bound here, because the activity finds them itself
 * in each dialog view it inflates.
 */
package com.allerex.yjzx2017.controller.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BindAccountActivity_ViewBinding implements Unbinder {
  private BindAccountActivity target;

  public BindAccountActivity_ViewBinding(BindAccountActivity target) {
    // The decor view is the search root, so ids anywhere in the activity layout resolve.
    this(target, target.getWindow().getDecorView());
  }

  public BindAccountActivity_ViewBinding(BindAccountActivity target, View source) {
    this.target = target;

    target.tvTitleLight = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitleLight'", TextView.class);
    target.ivBackLight = Utils.findRequiredViewAsType(source, R.id.title_back_img, "field 'ivBackLight'", ImageView.class);
    target.tvGetSmsCode = Utils.findRequiredViewAsType(source, R.id.login_tv_get_sms_code, "field 'tvGetSmsCode'", TextView.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.bind_account_tv_agreement, "field 'tvAgreement'", TextView.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
  }

  @Override
  public void unbind() {
    BindAccountActivity target = this.target;
    // Calling unbind twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleLight = null;
    target.ivBackLight = null;
    target.tvGetSmsCode = null;
    target.tvAgreement = null;
    target.etPhoneNumber = null;
  }
}

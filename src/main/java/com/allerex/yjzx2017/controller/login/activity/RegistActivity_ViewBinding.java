/*
 * Binds the registration screen's twelve widget fields to the views found by their ids, and clears
 * them again later. The one-argument constructor searches under the activity window's decor view.
 * The two-argument one searches under any root it is given. Each lookup fails at once if the id is
 * missing or the view is of a different type. unbind may run only once, and after it the activity
 * holds no references to these views.
 */
package com.allerex.yjzx2017.controller.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class RegistActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, so null means the bindings are already cleared.
     */
    private RegistActivity target;

    public RegistActivity_ViewBinding(RegistActivity target) {
        // Searching from the decor view lets ids anywhere in the activity's window be found,
        // including the title bar, so the window's content must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public RegistActivity_ViewBinding(RegistActivity target, View source) {
        this.target = target;

        // The quoted string names the field in the error thrown when the view is missing or is not
        // a TextView; each line below follows the same pattern.
        target.tvTitleLight = Utils.findRequiredViewAsType(source, R.id.tv_title_light, "field 'tvTitleLight'", TextView.class);
        target.ivBackLight = Utils.findRequiredViewAsType(source, R.id.iv_back_light, "field 'ivBackLight'", ImageView.class);
        target.tvSettingLight = Utils.findRequiredViewAsType(source, R.id.tv_setting_light, "field 'tvSettingLight'", TextView.class);
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phoneNumber, "field 'etPhoneNumber'", EditText.class);
        target.etRegistCode = Utils.findRequiredViewAsType(source, R.id.et_regist_code, "field 'etRegistCode'", EditText.class);
        target.etRegistNickname = Utils.findRequiredViewAsType(source, R.id.et_regist_nickname, "field 'etRegistNickname'", EditText.class);
        target.etSMSVerification = Utils.findRequiredViewAsType(source, R.id.et_SMS_verification, "field 'etSMSVerification'", EditText.class);
        target.btnCaptcha = Utils.findRequiredViewAsType(source, R.id.btn_captcha, "field 'btnCaptcha'", Button.class);
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.tvRegisterAgreement = Utils.findRequiredViewAsType(source, R.id.tv_register_agreement, "field 'tvRegisterAgreement'", TextView.class);
        target.etRegistPassword = Utils.findRequiredViewAsType(source, R.id.et_regist_password, "field 'etRegistPassword'", EditText.class);
        target.btnRegist = Utils.findRequiredViewAsType(source, R.id.btn_regist, "field 'btnRegist'", Button.class);
    }

    @Override
    public void unbind() {
        RegistActivity target = this.target;
        // The first unbind nulled target, so a second call stops here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that the binding itself no longer refers to the activity.
        this.target = null;

        target.tvTitleLight = null;
        target.ivBackLight = null;
        target.tvSettingLight = null;
        target.etPhoneNumber = null;
        target.etRegistCode = null;
        target.etRegistNickname = null;
        target.etSMSVerification = null;
        target.btnCaptcha = null;
        target.checkbox = null;
        target.tvRegisterAgreement = null;
        target.etRegistPassword = null;
        target.btnRegist = null;
    }
}

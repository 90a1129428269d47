/*
 * Binds five views from ModifyEmailActivity's layout onto its fields and clears them again,
 * following the Butter Knife Unbinder pattern. The one-argument constructor searches under the
 * activity's window decor view, so views are found only after the layout has been set. The
 * two-argument constructor does the lookups, and unbind nulls every field it set.
 */
package com.allerex.yjzx2017.controller.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class ModifyEmailActivity_ViewBinding implements Unbinder {

    private ModifyEmailActivity target;

    public ModifyEmailActivity_ViewBinding(ModifyEmailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ModifyEmailActivity_ViewBinding(ModifyEmailActivity target, View source) {
        this.target = target;


        // Each lookup throws, naming the field, if the id is absent or the view has a different
        // type, so a layout mismatch fails here rather than later.
        target.tvTitleLight = Utils.findRequiredViewAsType(source, R.id.tv_title_light, "field 'tvTitleLight'", TextView.class);
        target.ivBackLight = Utils.findRequiredViewAsType(source, R.id.iv_back_light, "field 'ivBackLight'", ImageView.class);
        target.tvSettingLight = Utils.findRequiredViewAsType(source, R.id.tv_setting_light, "field 'tvSettingLight'", TextView.class);
        target.etEmailNumber = Utils.findRequiredViewAsType(source, R.id.et_email_number, "field 'etEmailNumber'", EditText.class);
        target.btnEmialConfirm = Utils.findRequiredViewAsType(source, R.id.btn_emial_confirm, "field 'btnEmialConfirm'", Button.class);


    }

    @Override
    public void unbind() {
        ModifyEmailActivity target = this.target;
        // The target is dropped on the first unbind, so a second call throws instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.tvTitleLight = null;
        target.ivBackLight = null;
        target.tvSettingLight = null;
        target.etEmailNumber = null;
        target.btnEmialConfirm = null;


    }
}

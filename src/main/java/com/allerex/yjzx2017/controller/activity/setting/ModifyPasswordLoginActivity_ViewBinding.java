/*
 * Binds the nine views of ModifyPasswordLoginActivity's layout onto the activity's package-private
 * fields and clears them on unbind. The one-argument constructor searches the window's decor view,
 * so it finds the views only once the layout has been set. The two-argument constructor does each
 * typed lookup, which throws with the field name if an id is missing or has a different view type.
 * unbind drops the target first, so a second call throws, and then nulls each field.
 */
package com.allerex.yjzx2017.controller.activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class ModifyPasswordLoginActivity_ViewBinding implements Unbinder {

    private ModifyPasswordLoginActivity target;

    public ModifyPasswordLoginActivity_ViewBinding(ModifyPasswordLoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ModifyPasswordLoginActivity_ViewBinding(ModifyPasswordLoginActivity target, View source) {
        this.target = target;


        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
        // The fields are assigned in a different order from their declarations, but each lookup is
        // independent, so the order has no effect.
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etPassword'", EditText.class);
        target.ivEye = Utils.findRequiredViewAsType(source, R.id.look_eye, "field 'ivEye'", ImageView.class);
        target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
        target.cardGetCode = Utils.findRequiredViewAsType(source, R.id.card_get_code, "field 'cardGetCode'", CardView.class);


    }

    @Override
    public void unbind() {
        ModifyPasswordLoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.ivBack = null;
        target.tvTitle = null;
        target.tvConfirm = null;
        target.tvPhoneNumber = null;
        target.etCode = null;
        target.etPassword = null;
        target.ivEye = null;
        target.tvGetCode = null;
        target.cardGetCode = null;


    }
}

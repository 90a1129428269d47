/*
 * Connects BankCheckActivity's annotated view fields to its layout. The constructor finds each
 * required view by id under the given root, checks its type and assigns it directly into the
 * activity's package-private fields. unbind then releases the activity and nulls every field, so
 * the views are not held after teardown.
 */
package com.allerex.yjzx2017.controller.bank;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.MediumTextView;
import com.allerex.yjzx2017.view.VerificationView;

public class BankCheckActivity_ViewBinding implements Unbinder {
    private BankCheckActivity target;

    /**
     * Searches the window's decor view, so it needs the activity's content view to be set first.
     */
    public BankCheckActivity_ViewBinding(BankCheckActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BankCheckActivity_ViewBinding(BankCheckActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.bar_tv_title_light, "field 'tvTitle'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.bar_iv_back_light, "field 'ivBack'", ImageView.class);
        // Custom view types are checked too: if the layout holds a different class under the id,
        // the lookup throws and names the field.
        target.tvText = Utils.findRequiredViewAsType(source, R.id.bank_check_tv_title, "field 'tvText'", MediumTextView.class);
        target.etPass = Utils.findRequiredViewAsType(source, R.id.bank_check_et_pass, "field 'etPass'", EditText.class);
        target.etVer = Utils.findRequiredViewAsType(source, R.id.bank_check_et_verfication, "field 'etVer'", VerificationView.class);
        target.ivChange = Utils.findRequiredViewAsType(source, R.id.iv_change, "field 'ivChange'", ImageView.class);
        target.llForgetPass = Utils.findRequiredViewAsType(source, R.id.tv_find_pass, "field 'llForgetPass'", TextView.class);
        target.llFinger = Utils.findRequiredViewAsType(source, R.id.ll_use_finger, "field 'llFinger'", LinearLayout.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.bank_check_tv_next, "field 'tvNext'", MediumTextView.class);
        target.ivLine = Utils.findRequiredViewAsType(source, R.id.bank_check_iv_pass_line, "field 'ivLine'", ImageView.class);
    }

    /**
     * Valid once per binding.
     */
    @Override
    public void unbind() {
        BankCheckActivity target = this.target;
        // A repeated call throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields, so the binding no longer keeps the
        // activity.
        this.target = null;

        target.tvTitle = null;
        target.ivBack = null;
        target.tvText = null;
        target.etPass = null;
        target.etVer = null;
        target.ivChange = null;
        target.llForgetPass = null;
        target.llFinger = null;
        target.tvNext = null;
        target.ivLine = null;
    }
}

/*
 * Butter Knife binding for OpenFingerActivity. It fills the activity's four view fields from its
 * layout, and unbind clears them again.
 */
package com.allerex.yjzx2017.controller.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aliyun.snap.R;
import com.allerex.yjzx2017.view.MediumTextView;

public class OpenFingerActivity_ViewBinding implements Unbinder {

    private OpenFingerActivity target;

    public OpenFingerActivity_ViewBinding(OpenFingerActivity target) {
        // Uses the window's decor view as the search root, so the views must already be in the
        // layout set by the activity.
        this(target, target.getWindow().getDecorView());
    }

    public OpenFingerActivity_ViewBinding(OpenFingerActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if a view is missing or of another type, so a layout
        // change that drops one of these ids fails here at bind time.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", MediumTextView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", MediumTextView.class);
    }

    @Override
    public void unbind() {
        OpenFingerActivity target = this.target;
        // The target is nulled after the first call, so a second unbind throws instead of silently
        // clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvHint = null;
        target.tvConfirm = null;
    }
}

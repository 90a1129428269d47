/*
 * Looks up the toolbar, the logout button, the radio group and the six reason buttons of
 * LogoutActivity by id, and assigns each to its field. unbind sets all of these fields back to
 * null and can run only once.
 */
package com.allerex.yjzx2017.controller.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.toobar.CommonToolbar;

public class LogoutActivity_ViewBinding implements Unbinder {
    private LogoutActivity target;

    public LogoutActivity_ViewBinding(LogoutActivity target) {
        // Searches from the window's decor view, so the layout must already be set on the activity
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public LogoutActivity_ViewBinding(LogoutActivity target, View source) {
        this.target = target;

        // Every lookup is required: if an id is missing from the layout or the view has another
        // type, binding fails with an error that names the field.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolbar.class);
        target.btnLogout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'btnLogout'", Button.class);
        // The radio group is bound before its buttons. The buttons are separate fields, and the
        // activity itself reads only the group's checked id.
        target.rgLogout = Utils.findRequiredViewAsType(source, R.id.rg_logout, "field 'rgLogout'", RadioGroup.class);
        target.rbReason1 = Utils.findRequiredViewAsType(source, R.id.rb_reason_1, "field 'rbReason1'", RadioButton.class);
        target.rbReason2 = Utils.findRequiredViewAsType(source, R.id.rb_reason_2, "field 'rbReason2'", RadioButton.class);
        target.rbReason3 = Utils.findRequiredViewAsType(source, R.id.rb_reason_3, "field 'rbReason3'", RadioButton.class);
        target.rbReason4 = Utils.findRequiredViewAsType(source, R.id.rb_reason_4, "field 'rbReason4'", RadioButton.class);
        target.rbReason5 = Utils.findRequiredViewAsType(source, R.id.rb_reason_5, "field 'rbReason5'", RadioButton.class);
        target.rbReason6 = Utils.findRequiredViewAsType(source, R.id.rb_reason_6, "field 'rbReason6'", RadioButton.class);
    }

    @Override
    public void unbind() {
        LogoutActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All nine bound fields are nulled, so the activity must not touch its views after
        // unbinding.
        target.toolbar = null;
        target.btnLogout = null;
        target.rgLogout = null;
        target.rbReason1 = null;
        target.rbReason2 = null;
        target.rbReason3 = null;
        target.rbReason4 = null;
        target.rbReason5 = null;
        target.rbReason6 = null;
    }
}

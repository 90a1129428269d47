/*
 * Binds the single CommonToolbar of NotifySettingHintActivity by id and releases it on unbind.
 */
package com.allerex.yjzx2017.controller.activity.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.toobar.CommonToolbar;

/**
 * Binds the toolbar of the notification-settings help screen.
 */
public class NotifySettingHintActivity_ViewBinding implements Unbinder {
    private NotifySettingHintActivity target;

    public NotifySettingHintActivity_ViewBinding(NotifySettingHintActivity target) {
        // Looks the toolbar up under the window's decor view, so the activity's layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public NotifySettingHintActivity_ViewBinding(NotifySettingHintActivity target, View source) {
        this.target = target;

        // Throws if the layout has no toolbar id or the view there is not a CommonToolbar.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolbar.class);
    }

    @Override
    public void unbind() {
        NotifySettingHintActivity target = this.target;
        // A second unbind throws instead of clearing the field again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}

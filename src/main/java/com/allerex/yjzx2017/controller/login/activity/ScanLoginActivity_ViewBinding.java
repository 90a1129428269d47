/*
 * Finds the scan-login screen's title bar views and its confirm and cancel labels by id and
 * assigns them to the activity's fields; unbind nulls them again. Each lookup throws if the id is
 * missing or the view has another type, and unbind may run only once.
 */
package com.allerex.yjzx2017.controller.login.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class ScanLoginActivity_ViewBinding implements Unbinder {
    private ScanLoginActivity target;

    public ScanLoginActivity_ViewBinding(ScanLoginActivity target) {
        // Searches the whole window through its decor view, so the layout must be set first.
        this(target, target.getWindow().getDecorView());
    }

    public ScanLoginActivity_ViewBinding(ScanLoginActivity target, View source) {
        this.target = target;

        target.tvTitleLight = Utils.findRequiredViewAsType(source, R.id.tv_title_light, "field 'tvTitleLight'", TextView.class);
        target.ivBackLight = Utils.findRequiredViewAsType(source, R.id.iv_back_light, "field 'ivBackLight'", ImageView.class);
        target.tvSettingLight = Utils.findRequiredViewAsType(source, R.id.tv_setting_light, "field 'tvSettingLight'", TextView.class);
        target.tvScanLoginConfirm = Utils.findRequiredViewAsType(source, R.id.tv_scan_login_confirm, "field 'tvScanLoginConfirm'", TextView.class);
        target.tvScanLoginCancel = Utils.findRequiredViewAsType(source, R.id.tv_scan_login_cancel, "field 'tvScanLoginCancel'", TextView.class);
    }

    @Override
    public void unbind() {
        ScanLoginActivity target = this.target;
        // target is nulled just below, so a repeated unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleLight = null;
        target.ivBackLight = null;
        target.tvSettingLight = null;
        target.tvScanLoginConfirm = null;
        target.tvScanLoginCancel = null;
    }
}

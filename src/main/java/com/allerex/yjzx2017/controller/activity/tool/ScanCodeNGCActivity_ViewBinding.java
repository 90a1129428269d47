/*
 * Binds the scan screen's container frame and its three icon views into ScanCodeNGCActivity's
 * fields, searching the decor view when no source is given, and clears them in unbind. A missing
 * or mistyped view fails at construction, and a second unbind throws because the target is nulled
 * first.
 */
package com.allerex.yjzx2017.controller.activity.tool;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class ScanCodeNGCActivity_ViewBinding implements Unbinder {
    private ScanCodeNGCActivity target;

    public ScanCodeNGCActivity_ViewBinding(ScanCodeNGCActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ScanCodeNGCActivity_ViewBinding(ScanCodeNGCActivity target, View source) {
        this.target = target;

        // This frame is the container that initData later fills with the capture fragment, by the
        // same id.
        target.flMyContainerNGC = Utils.findRequiredViewAsType(source, R.id.fl_my_container_ngc, "field 'flMyContainerNGC'", FrameLayout.class);
        target.ivBackNGC = Utils.findRequiredViewAsType(source, R.id.iv_back_ngc, "field 'ivBackNGC'", ImageView.class);
        target.ivCategoryNGC = Utils.findRequiredViewAsType(source, R.id.iv_category_ngc, "field 'ivCategoryNGC'", ImageView.class);
        target.ivLightNGC = Utils.findRequiredViewAsType(source, R.id.iv_light_ngc, "field 'ivLightNGC'", ImageView.class);
    }

    @Override
    public void unbind() {
        ScanCodeNGCActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.flMyContainerNGC = null;
        target.ivBackNGC = null;
        target.ivCategoryNGC = null;
        target.ivLightNGC = null;
    }
}

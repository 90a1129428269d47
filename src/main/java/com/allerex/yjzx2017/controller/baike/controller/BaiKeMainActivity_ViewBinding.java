/*
 * Binds BaiKeMainActivity's frameLayout field to the baiKe_fl view, either inside a given root or
 * inside the activity's window decor view, and clears it on unbind.
 */
package com.allerex.yjzx2017.controller.baike.controller;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BaiKeMainActivity_ViewBinding implements Unbinder {
    private BaiKeMainActivity target;

    public BaiKeMainActivity_ViewBinding(BaiKeMainActivity target) {
        // Uses the window's decor view as the search root, so the content layout must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public BaiKeMainActivity_ViewBinding(BaiKeMainActivity target, View source) {
        this.target = target;

        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.baiKe_fl, "field 'frameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        BaiKeMainActivity target = this.target;
        // A second unbind throws because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frameLayout = null;
    }
}

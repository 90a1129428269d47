/*
 * Finds the four views of BitmapCreateActivity by resource id, stores them in its fields and
 * clears them again on unbind. The one-argument constructor searches the activity window's decor
 * view, and unbind may run only once.
 */
package com.allerex.yjzx2017.controller.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BitmapCreateActivity_ViewBinding implements Unbinder {

    private BitmapCreateActivity target;

    public BitmapCreateActivity_ViewBinding(BitmapCreateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BitmapCreateActivity_ViewBinding(BitmapCreateActivity target, View source) {
        this.target = target;

        // Each lookup throws at once if the id is missing from the layout or the view is of
        // another class, so layout ids and field types must stay in step.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'ivBack'", ImageView.class);
        target.llCreate = Utils.findRequiredViewAsType(source, R.id.ll_create, "field 'llCreate'", LinearLayout.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'ivImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        BitmapCreateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind fail at the check above instead of nulling
        // the fields again.
        this.target = null;

        target.tvTitle = null;
        target.ivBack = null;
        target.llCreate = null;
        target.ivImage = null;
    }
}

/*
 * Looks up the five views of AddressManagmentActivity by id, assigns them to its fields, and sets
 * them back to null on unbind.
 */
package com.allerex.yjzx2017.controller.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.SlideRecyclerView;

public class AddressManagmentActivity_ViewBinding implements Unbinder {
    private AddressManagmentActivity target;

    public AddressManagmentActivity_ViewBinding(AddressManagmentActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public AddressManagmentActivity_ViewBinding(AddressManagmentActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type stops binding with an
        // error naming the field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
        target.recyclerViewAddress = Utils.findRequiredViewAsType(source, R.id.recyclerView_address, "field 'recyclerViewAddress'", SlideRecyclerView.class);
        target.llEmptyConcern = Utils.findRequiredViewAsType(source, R.id.ll_empty_concern, "field 'llEmptyConcern'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AddressManagmentActivity target = this.target;
        // Clearing target first means a second unbind call fails here instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivBack = null;
        target.tvAdd = null;
        target.recyclerViewAddress = null;
        target.llEmptyConcern = null;
    }
}

/*
 * Connects the views of an AskBuySendSfFragment's layout to its fields, and later disconnects
 * them. The constructor looks up each view by resource id inside the given root view and stores it
 * in the matching field of the fragment. unbind clears those same fields and the binding's own
 * reference to the fragment. unbind must come after construction and may run only once.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class AskBuySendSfFragment_ViewBinding implements Unbinder {
    private AskBuySendSfFragment target;

    public AskBuySendSfFragment_ViewBinding(AskBuySendSfFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view found is not
        // of the given class. The quoted field text is used to name the field in that error.
        target.tvChoiceAddress = Utils.findRequiredViewAsType(source, R.id.tv_choice_address, "field 'tvChoiceAddress'", TextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.delivery_address_tv_name, "field 'tvUserName'", TextView.class);
        target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.delivery_address_tv_address, "field 'tvUserAddress'", TextView.class);
        target.llAddress = Utils.findRequiredViewAsType(source, R.id.delivery_ll_address, "field 'llAddress'", LinearLayout.class);
        target.llAddressContent = Utils.findRequiredViewAsType(source, R.id.delivery_ll_address_content, "field 'llAddressContent'", LinearLayout.class);
        target.llTime = Utils.findRequiredViewAsType(source, R.id.delivery_add_ll_time, "field 'llTime'", LinearLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.delivery_add_tv_time, "field 'tvTime'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.send_sf_recycler, "field 'recyclerView'", RecyclerView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, com.aliyun.snap.R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.send_tv_name, "field 'tvName'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.send_tv_address, "field 'tvAddress'", TextView.class);
        target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
    }

    @Override
    public void unbind() {
        AskBuySendSfFragment target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing, so
        // a double unbind shows up at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its own hold on the fragment first, and then every bound view field is
        // nulled in the same order it was set.
        this.target = null;

        target.tvChoiceAddress = null;
        target.tvUserName = null;
        target.tvUserAddress = null;
        target.llAddress = null;
        target.llAddressContent = null;
        target.llTime = null;
        target.tvTime = null;
        target.recyclerView = null;
        target.tvConfirm = null;
        target.tvName = null;
        target.tvAddress = null;
        target.tvRule = null;
    }
}

/*
 * Finds the twelve views of the add-receiver screen by resource id and assigns each to the
 * activity field of the same name, matching that activity's @BindView ids. unbind sets the same
 * fields back to null. All lookups happen at construction, so the layout must already be set.
 * unbind works once per instance; after it, the activity's view fields are null.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BigSellAddReceiverActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled. unbind sets it to null so a repeated unbind can be detected.
     */
    private BigSellAddReceiverActivity target;

    /**
     * Uses the window's decor view as the root, so ids are found anywhere in the window content.
     */
    public BigSellAddReceiverActivity_ViewBinding(BigSellAddReceiverActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * ButterKnife's required lookup throws when an id is missing from source or the view is not of
     * the given class, and its error names the quoted field.
     */
    public BigSellAddReceiverActivity_ViewBinding(BigSellAddReceiverActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.big_sell_add_receiver_tv_name, "field 'tvName'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.big_sell_add_receiver_et_name, "field 'etName'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.big_sell_add_receiver_et_phone, "field 'etPhone'", EditText.class);
        target.llArea = Utils.findRequiredViewAsType(source, R.id.big_sell_add_receiver_ll_area, "field 'llArea'", LinearLayout.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.big_sell_add_receiver_tv_area, "field 'tvArea'", TextView.class);
        target.tvAreaLine = Utils.findRequiredViewAsType(source, R.id.big_sell_add_receiver_tv_area_line, "field 'tvAreaLine'", TextView.class);
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.big_sell_add_receiver_et_address, "field 'etAddress'", EditText.class);
        target.llCheck = Utils.findRequiredViewAsType(source, R.id.big_sell_add_receiver_ll_check, "field 'llCheck'", LinearLayout.class);
        target.ivCheck = Utils.findRequiredViewAsType(source, R.id.big_sell_add_receiver_iv_check, "field 'ivCheck'", ImageView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.big_sell_add_receiver_tv_confirm, "field 'tvConfirm'", TextView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local so the fields can still be cleared after this.target is reset.
        BigSellAddReceiverActivity target = this.target;
        // A second unbind fails here because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these references lets the views be garbage-collected even if this binding stays
        // reachable.
        target.ivBack = null;
        target.tvTitle = null;
        target.tvName = null;
        target.etName = null;
        target.etPhone = null;
        target.llArea = null;
        target.tvArea = null;
        target.tvAreaLine = null;
        target.etAddress = null;
        target.llCheck = null;
        target.ivCheck = null;
        target.tvConfirm = null;
    }
}

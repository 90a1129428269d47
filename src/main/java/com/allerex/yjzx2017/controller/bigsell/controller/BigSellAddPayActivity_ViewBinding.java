/*
 * Finds twelve views of the add-pay screen by resource id and stores each one in the activity
 * field of the same name. unbind later sets those same fields back to null. All lookups happen in
 * the constructor, so the activity's layout must already be in place when the binding is created.
 * unbind works once per instance; after it, the activity's view fields are null.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BigSellAddPayActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields get filled. unbind sets it to null, which is how a second unbind
     * call is detected.
     */
    private BigSellAddPayActivity target;

    /**
     * Searches from the window's decor view, so every id is looked up across the whole window
     * content.
     */
    public BigSellAddPayActivity_ViewBinding(BigSellAddPayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup must find a view of the given class. ButterKnife's required lookup throws when
     * the id is missing from source or the view has another type, and its error names the quoted
     * field.
     */
    public BigSellAddPayActivity_ViewBinding(BigSellAddPayActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.big_sell_add_pay_iv_pic, "field 'ivPic'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.big_sell_add_pay_tv_name, "field 'tvName'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.big_sell_add_pay_tv_desc, "field 'tvDesc'", TextView.class);
        target.etPrice = Utils.findRequiredViewAsType(source, R.id.big_sell_add_pay_et_price, "field 'etPrice'", EditText.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.big_sell_add_pay_tv_money, "field 'tvMoney'", TextView.class);
        target.tvEdu = Utils.findRequiredViewAsType(source, R.id.big_sell_add_pay_tv_edu, "field 'tvEdu'", TextView.class);
        target.tvServiceHint = Utils.findRequiredViewAsType(source, R.id.big_sell_add_pay_tv_service_hint, "field 'tvServiceHint'", TextView.class);
        target.tvServiceFee = Utils.findRequiredViewAsType(source, R.id.big_sell_add_pay_tv_service_fee, "field 'tvServiceFee'", TextView.class);
        target.tvRule = Utils.findRequiredViewAsType(source, R.id.big_sell_add_pay_tv_rule, "field 'tvRule'", TextView.class);
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.big_sell_add_pay_tv_back, "field 'tvBack'", TextView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.big_sell_add_pay_tv_confirm, "field 'tvConfirm'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local before the field is cleared, so the views can still be released
        // through it.
        BigSellAddPayActivity target = this.target;
        // A second unbind fails here because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the screen's views be garbage-collected even if this
        // binding object stays reachable.
        target.ivBack = null;
        target.ivPic = null;
        target.tvName = null;
        target.tvDesc = null;
        target.etPrice = null;
        target.tvMoney = null;
        target.tvEdu = null;
        target.tvServiceHint = null;
        target.tvServiceFee = null;
        target.tvRule = null;
        target.tvBack = null;
        target.tvConfirm = null;
    }
}

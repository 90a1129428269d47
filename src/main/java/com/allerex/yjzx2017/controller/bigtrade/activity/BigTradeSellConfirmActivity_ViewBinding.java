/*
 * Connects an activity's view fields to the widgets in its layout, and later clears those fields.
 * A constructor looks up each widget by resource id under a root view and stores it directly into
 * the activity's fields. Unbind sets the same fields to null so the activity no longer holds the
 * views. Binding must happen before the fields are used, and unbind may run only once per binding.
 */
package com.allerex.yjzx2017.controller.bigtrade.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.MediumTextView;

public class BigTradeSellConfirmActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the activity; unbind sets it to null, which marks the binding as
     * cleared.
     */
    private BigTradeSellConfirmActivity target;

    /**
     * Uses the window's decor view as the root, so any widget in the activity's whole view tree
     * can be found; the activity's content must already be set when this runs.
     */
    public BigTradeSellConfirmActivity_ViewBinding(BigTradeSellConfirmActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BigTradeSellConfirmActivity_ViewBinding(BigTradeSellConfirmActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception quoting the field text if the id is missing under the
        // root or the view is not of the given class, so the layout must contain all of these ids
        // with matching widget types.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.title_iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'tvTitle'", TextView.class);
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.big_trade_confirm_iv_pic, "field 'ivPic'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.big_trade_confirm_tv_name, "field 'tvName'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.big_trade_confirm_tv_desc, "field 'tvDesc'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.big_trade_confirm_tv_num, "field 'tvNum'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.big_trade_confirm_tv_price, "field 'tvPrice'", MediumTextView.class);
        target.ivPriceHint = Utils.findRequiredViewAsType(source, R.id.big_trade_confirm_iv_price_hint, "field 'ivPriceHint'", ImageView.class);
        target.tvDjPrice = Utils.findRequiredViewAsType(source, R.id.big_trade_confirm_tv_dj_price, "field 'tvDjPrice'", MediumTextView.class);
        target.tvLr = Utils.findRequiredViewAsType(source, R.id.big_trade_confirm_tv_lr, "field 'tvLr'", MediumTextView.class);
        target.tvFee = Utils.findRequiredViewAsType(source, R.id.big_trade_confirm_tv_fee, "field 'tvFee'", MediumTextView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.big_trade_confirm_tv_confirm, "field 'tvConfirm'", TextView.class);
        target.llLr = Utils.findRequiredViewAsType(source, R.id.big_trade_confirm_ll_lr, "field 'llLr'", LinearLayout.class);
        target.tvLrLine = Utils.findRequiredViewAsType(source, R.id.big_trade_confirm_tv_lr_line, "field 'tvLrLine'", TextView.class);
        target.ivCheck = Utils.findRequiredViewAsType(source, R.id.big_trade_confirm_iv_check, "field 'ivCheck'", ImageView.class);
        target.tvCheck = Utils.findRequiredViewAsType(source, R.id.big_trade_confirm_tv_check, "field 'tvCheck'", TextView.class);
        target.tvRule = Utils.findRequiredViewAsType(source, R.id.big_trade_confirm_tv_rule, "field 'tvRule'", TextView.class);
    }

    @Override
    public void unbind() {
        // The field is copied to a local and then set to null, so a second call finds null and
        // throws instead of clearing again.
        BigTradeSellConfirmActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the same fields the constructor bound; a field added there needs a matching line
        // here.
        target.ivBack = null;
        target.tvTitle = null;
        target.ivPic = null;
        target.tvName = null;
        target.tvDesc = null;
        target.tvNum = null;
        target.tvPrice = null;
        target.ivPriceHint = null;
        target.tvDjPrice = null;
        target.tvLr = null;
        target.tvFee = null;
        target.tvConfirm = null;
        target.llLr = null;
        target.tvLrLine = null;
        target.ivCheck = null;
        target.tvCheck = null;
        target.tvRule = null;
    }
}

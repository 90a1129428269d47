/*
 * Connects the ask-buy change-price activity's annotated fields to views in a layout root. The
 * constructor looks up each view by id, checks its type and stores it in the matching field.
 * unbind clears the target and all of these fields, and it can succeed only once.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class AskBuySelfChangePriceActivity_ViewBinding implements Unbinder {
    private AskBuySelfChangePriceActivity target;

    /**
     * Uses the activity window's decor view as the root to search.
     */
    public AskBuySelfChangePriceActivity_ViewBinding(AskBuySelfChangePriceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AskBuySelfChangePriceActivity_ViewBinding(AskBuySelfChangePriceActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field in the message, when the id is missing
        // or the view has a different type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ic_title_tv_title, "field 'tvTitle'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ic_title_iv_back, "field 'ivBack'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.ask_buy_change_price_tv_name, "field 'tvName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.ask_buy_change_price_tv_price, "field 'tvPrice'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.ask_buy_change_price_tv_score, "field 'tvScore'", TextView.class);
        target.tvQuality = Utils.findRequiredViewAsType(source, R.id.ask_buy_change_price_tv_quality, "field 'tvQuality'", TextView.class);
        target.tvCertify = Utils.findRequiredViewAsType(source, R.id.ask_buy_change_price_tv_certify, "field 'tvCertify'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.ask_buy_change_price_tv_time, "field 'tvTime'", TextView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.ask_buy_change_price_tv_confirm, "field 'tvConfirm'", TextView.class);
        target.tvEdu = Utils.findRequiredViewAsType(source, R.id.ask_buy_change_price_tv_edu, "field 'tvEdu'", TextView.class);
        target.etPrice = Utils.findRequiredViewAsType(source, R.id.ask_buy_change_price_et_price, "field 'etPrice'", EditText.class);
        target.llRemark = Utils.findRequiredViewAsType(source, R.id.ask_buy_change_price_ll_remark, "field 'llRemark'", LinearLayout.class);
        target.tvFj = Utils.findRequiredViewAsType(source, R.id.ask_buy_change_price_tv_fj, "field 'tvFj'", TextView.class);
    }

    @Override
    public void unbind() {
        AskBuySelfChangePriceActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivBack = null;
        target.tvName = null;
        target.tvPrice = null;
        target.tvScore = null;
        target.tvQuality = null;
        target.tvCertify = null;
        target.tvTime = null;
        target.tvConfirm = null;
        target.tvEdu = null;
        target.etPrice = null;
        target.llRemark = null;
        target.tvFj = null;
    }
}

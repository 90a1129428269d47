/*
 * Connects the view fields of BigSellCounterOfferInfoActivity to the views in its layout, and
 * clears them again. The one-argument constructor uses the activity's window decor view as the
 * root. The two-argument constructor looks up each id under source and casts it to the field's
 * type; Utils.findRequiredViewAsType fails when a view is absent or has another type. unbind drops
 * the target and nulls all fourteen fields, and a second call throws IllegalStateException.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BigSellCounterOfferInfoActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields get filled; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private BigSellCounterOfferInfoActivity target;

    public BigSellCounterOfferInfoActivity_ViewBinding(BigSellCounterOfferInfoActivity target) {
        // Binding against the decor view means the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public BigSellCounterOfferInfoActivity_ViewBinding(BigSellCounterOfferInfoActivity target, View source) {
        this.target = target;

        // The description string names the field in the error raised when its id is missing.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.big_sell_counter_offer_info_tv_price, "field 'tvPrice'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.big_sell_counter_offer_info_tv_time, "field 'tvTime'", TextView.class);
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.big_sell_counter_offer_info_iv_pic, "field 'ivPic'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.big_sell_counter_offer_info_tv_name, "field 'tvName'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.big_sell_counter_offer_info_tv_desc, "field 'tvDesc'", TextView.class);
        target.tvPrePrice = Utils.findRequiredViewAsType(source, R.id.big_sell_counter_offer_info_tv_pre_price, "field 'tvPrePrice'", TextView.class);
        target.tvCounterTime = Utils.findRequiredViewAsType(source, R.id.big_sell_counter_offer_info_tv_counter_time, "field 'tvCounterTime'", TextView.class);
        target.tvCounterPrice = Utils.findRequiredViewAsType(source, R.id.big_sell_counter_offer_info_tv_counter_price, "field 'tvCounterPrice'", TextView.class);
        target.tvMyTime = Utils.findRequiredViewAsType(source, R.id.big_sell_counter_offer_info_tv_my_time, "field 'tvMyTime'", TextView.class);
        target.tvSellPrice = Utils.findRequiredViewAsType(source, R.id.big_sell_counter_offer_info_tv_sell_price, "field 'tvSellPrice'", TextView.class);
        target.tvRefuse = Utils.findRequiredViewAsType(source, R.id.big_sell_counter_offer_info_tv_refuse, "field 'tvRefuse'", TextView.class);
        target.tvAgree = Utils.findRequiredViewAsType(source, R.id.big_sell_counter_offer_info_tv_agree, "field 'tvAgree'", TextView.class);
    }

    @Override
    public void unbind() {
        BigSellCounterOfferInfoActivity target = this.target;
        // The target is read and cleared before the fields are nulled, so a second unbind fails at
        // this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field lets the views be released while the activity object itself
        // lives on.
        target.tvTitle = null;
        target.ivBack = null;
        target.tvPrice = null;
        target.tvTime = null;
        target.ivPic = null;
        target.tvName = null;
        target.tvDesc = null;
        target.tvPrePrice = null;
        target.tvCounterTime = null;
        target.tvCounterPrice = null;
        target.tvMyTime = null;
        target.tvSellPrice = null;
        target.tvRefuse = null;
        target.tvAgree = null;
    }
}

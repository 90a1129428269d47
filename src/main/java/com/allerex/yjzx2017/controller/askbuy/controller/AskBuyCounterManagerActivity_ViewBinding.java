/*
 * Finds the activity's ten bound views and assigns them to its fields, then sets them back to null
 * on unbind. Each lookup uses Utils.findRequiredViewAsType, which throws if an id is missing from
 * the layout or the view is not the stated class; the message names the field that failed.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class AskBuyCounterManagerActivity_ViewBinding implements Unbinder {
    private AskBuyCounterManagerActivity target;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be
     * set, or every lookup fails.
     */
    public AskBuyCounterManagerActivity_ViewBinding(AskBuyCounterManagerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source may be any view that contains all ten ids; each field is assigned in order, and the
     * first missing view stops the rest.
     */
    public AskBuyCounterManagerActivity_ViewBinding(AskBuyCounterManagerActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.common_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'tvTitle'", TextView.class);
        target.relIng = Utils.findRequiredViewAsType(source, R.id.ask_buy_manager_rel_ing, "field 'relIng'", RelativeLayout.class);
        target.tvIng = Utils.findRequiredViewAsType(source, R.id.ask_buy_manager_tv_ing, "field 'tvIng'", TextView.class);
        target.tvIngLine = Utils.findRequiredViewAsType(source, R.id.ask_buy_manager_tv_ing_line, "field 'tvIngLine'", TextView.class);
        target.tvIngNum = Utils.findRequiredViewAsType(source, R.id.ask_buy_manager_tv_ing_num, "field 'tvIngNum'", TextView.class);
        target.relAll = Utils.findRequiredViewAsType(source, R.id.ask_buy_manager_rel_all, "field 'relAll'", RelativeLayout.class);
        target.tvAll = Utils.findRequiredViewAsType(source, R.id.ask_buy_manager_tv_all, "field 'tvAll'", TextView.class);
        target.tvAllLine = Utils.findRequiredViewAsType(source, R.id.ask_buy_manager_tv_all_line, "field 'tvAllLine'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.ask_buy_manager_viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        AskBuyCounterManagerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a second unbind call throws
        // IllegalStateException instead of running again.
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.relIng = null;
        target.tvIng = null;
        target.tvIngLine = null;
        target.tvIngNum = null;
        target.relAll = null;
        target.tvAll = null;
        target.tvAllLine = null;
        target.viewPager = null;
    }
}

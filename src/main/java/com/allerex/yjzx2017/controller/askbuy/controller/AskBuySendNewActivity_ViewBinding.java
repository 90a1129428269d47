/*
 * Binds the twelve views of AskBuySendNewActivity and clears them on unbind. The one-argument
 * constructor looks them up in the activity window's decor view, the two-argument one in any root
 * it is given. Each lookup throws when an id is missing or maps to another view type, so the
 * activity's layout must hold all twelve ids.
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

public class AskBuySendNewActivity_ViewBinding implements Unbinder {
    private AskBuySendNewActivity target;

    /**
     * Relies on the content view already being set, since the lookups search the decor view.
     */
    public AskBuySendNewActivity_ViewBinding(AskBuySendNewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AskBuySendNewActivity_ViewBinding(AskBuySendNewActivity target, View source) {
        this.target = target;

        // The quoted field names are used only in the messages of lookup failures.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_include_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvTitle'", TextView.class);
        target.ivCustomerService = Utils.findRequiredViewAsType(source, R.id.iv_include_customer_service, "field 'ivCustomerService'", ImageView.class);
        target.relSf = Utils.findRequiredViewAsType(source, R.id.ask_buy_send_rel_sf, "field 'relSf'", RelativeLayout.class);
        target.tvSf = Utils.findRequiredViewAsType(source, R.id.ask_buy_send_tv_sf, "field 'tvSf'", TextView.class);
        target.tvSfCheck = Utils.findRequiredViewAsType(source, R.id.ask_buy_send_tv_sf_check, "field 'tvSfCheck'", TextView.class);
        target.tvSfLine = Utils.findRequiredViewAsType(source, R.id.ask_buy_send_tv_sf_line, "field 'tvSfLine'", TextView.class);
        target.relSelf = Utils.findRequiredViewAsType(source, R.id.ask_buy_send_rel_self, "field 'relSelf'", RelativeLayout.class);
        target.tvSelfCheck = Utils.findRequiredViewAsType(source, R.id.ask_buy_send_tv_self_check, "field 'tvSelfCheck'", TextView.class);
        target.tvSelf = Utils.findRequiredViewAsType(source, R.id.ask_buy_send_tv_self, "field 'tvSelf'", TextView.class);
        target.tvSelfLine = Utils.findRequiredViewAsType(source, R.id.ask_buy_send_tv_self_line, "field 'tvSelfLine'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.ask_buy_send_viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        AskBuySendNewActivity target = this.target;
        // Clearing target before the fields means a repeated unbind throws instead of nulling
        // twice; afterwards the activity's view fields, viewPager included, are null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.ivCustomerService = null;
        target.relSf = null;
        target.tvSf = null;
        target.tvSfCheck = null;
        target.tvSfLine = null;
        target.relSelf = null;
        target.tvSelfCheck = null;
        target.tvSelf = null;
        target.tvSelfLine = null;
        target.viewPager = null;
    }
}

/*
 * Binds the fourteen views of AskBuySellActivity to its package-visible fields and clears them on
 * unbind. The one-argument constructor searches the activity window's decor view, while the
 * two-argument one searches any root it is given. Each lookup throws if the id is absent or the
 * view is of another type, so the layout must contain all fourteen ids.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class AskBuySellActivity_ViewBinding implements Unbinder {
    private AskBuySellActivity target;

    /**
     * Delegates with the window's decor view, so it can only find the views once the activity's
     * content view has been set.
     */
    public AskBuySellActivity_ViewBinding(AskBuySellActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AskBuySellActivity_ViewBinding(AskBuySellActivity target, View source) {
        this.target = target;

        // The quoted field names appear only in the exception messages raised when a lookup fails.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvTitle'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_include_back, "field 'ivBack'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.ask_buy_sell_tv_name, "field 'tvName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.ask_buy_sell_tv_price, "field 'tvPrice'", TextView.class);
        target.tvQuality = Utils.findRequiredViewAsType(source, R.id.ask_buy_sell_tv_quality, "field 'tvQuality'", TextView.class);
        target.tvCertify = Utils.findRequiredViewAsType(source, R.id.ask_buy_sell_tv_certify, "field 'tvCertify'", TextView.class);
        target.tvProfits = Utils.findRequiredViewAsType(source, R.id.ask_buy_sell_tv_profits, "field 'tvProfits'", TextView.class);
        target.tvServiceFee = Utils.findRequiredViewAsType(source, R.id.ask_buy_sell_tv_service_fee, "field 'tvServiceFee'", TextView.class);
        target.tvEdu = Utils.findRequiredViewAsType(source, R.id.ask_buy_sell_tv_edu, "field 'tvEdu'", TextView.class);
        target.tvQ = Utils.findRequiredViewAsType(source, R.id.ask_buy_sell_tv_q, "field 'tvQ'", TextView.class);
        target.llRemark = Utils.findRequiredViewAsType(source, R.id.ask_buy_sell_ll_remark, "field 'llRemark'", LinearLayout.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.ask_buy_sell_tv_remark, "field 'tvRemark'", TextView.class);
        target.tvFj = Utils.findRequiredViewAsType(source, R.id.ask_buy_sell_tv_fj, "field 'tvFj'", TextView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.ask_buy_sell_tv_confirm, "field 'tvConfirm'", TextView.class);
    }

    @Override
    public void unbind() {
        AskBuySellActivity target = this.target;
        // A second unbind throws because the first cleared the target; after unbind the activity's
        // view fields are null, and any later use of them fails with a NullPointerException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivBack = null;
        target.tvName = null;
        target.tvPrice = null;
        target.tvQuality = null;
        target.tvCertify = null;
        target.tvProfits = null;
        target.tvServiceFee = null;
        target.tvEdu = null;
        target.tvQ = null;
        target.llRemark = null;
        target.tvRemark = null;
        target.tvFj = null;
        target.tvConfirm = null;
    }
}

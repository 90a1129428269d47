/*
 * Binds the five view fields of RechargeActivity to views looked up by id, and sets them back to
 * null on unbind. Every lookup is required, so a missing view or a view of the wrong type throws.
 */
package com.allerex.yjzx2017.controller.finance.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class RechargeActivity_ViewBinding implements Unbinder {
    private RechargeActivity target;

    public RechargeActivity_ViewBinding(RechargeActivity target) {
        // Looks views up under the window's decor view, so the layout must be set first.
        this(target, target.getWindow().getDecorView());
    }

    public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
        this.target = target;

        target.etRecharge = Utils.findRequiredViewAsType(source, R.id.et_recharge, "field 'etRecharge'", EditText.class);
        target.btnRecharge = Utils.findRequiredViewAsType(source, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
        target.tvTitleLight = Utils.findRequiredViewAsType(source, R.id.tv_title_light, "field 'tvTitleLight'", TextView.class);
        target.ivBackLight = Utils.findRequiredViewAsType(source, R.id.iv_back_light, "field 'ivBackLight'", ImageView.class);
        target.tvRechargeMoney = Utils.findRequiredViewAsType(source, R.id.tv_recharge_money, "field 'tvRechargeMoney'", TextView.class);
    }

    @Override
    public void unbind() {
        RechargeActivity target = this.target;
        // A second unbind throws, because target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be freed once bindings are cleared.
        target.etRecharge = null;
        target.btnRecharge = null;
        target.tvTitleLight = null;
        target.ivBackLight = null;
        target.tvRechargeMoney = null;
    }
}

/*
 * Fills DetailCommissionedRebateActivity's four view fields from a source view and clears them on
 * unbind. The one-argument constructor searches the activity's decor view, and each lookup throws,
 * naming the field, if the id is missing or the view has another type. unbind works once: it nulls
 * the stored target first, so a repeat call throws.
 */
package com.allerex.yjzx2017.controller.finance.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class DetailCommissionedRebateActivity_ViewBinding implements Unbinder {
    private DetailCommissionedRebateActivity target;

    public DetailCommissionedRebateActivity_ViewBinding(DetailCommissionedRebateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DetailCommissionedRebateActivity_ViewBinding(DetailCommissionedRebateActivity target, View source) {
        this.target = target;

        target.tvTitleLight = Utils.findRequiredViewAsType(source, R.id.tv_title_light, "field 'tvTitleLight'", TextView.class);
        target.ivBackLight = Utils.findRequiredViewAsType(source, R.id.iv_back_light, "field 'ivBackLight'", ImageView.class);
        target.tvSettingLight = Utils.findRequiredViewAsType(source, R.id.tv_setting_light, "field 'tvSettingLight'", TextView.class);
        target.rvDetailCommissionRebate = Utils.findRequiredViewAsType(source, R.id.rv_detail_commission_rebate, "field 'rvDetailCommissionRebate'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DetailCommissionedRebateActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the activity's hold on its views after teardown.
        target.tvTitleLight = null;
        target.ivBackLight = null;
        target.tvSettingLight = null;
        target.rvDetailCommissionRebate = null;
    }
}

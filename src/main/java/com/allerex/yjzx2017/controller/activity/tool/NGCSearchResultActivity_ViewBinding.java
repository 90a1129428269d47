/*
 * Connects the NGC search result activity's thirteen view fields to the views in its layout, and
 * later releases them. Construction looks up each id under a source view and stores the typed view
 * straight into the activity's package-visible field, while unbind drops the activity reference
 * and nulls those same fields. The binding must be built after the activity's content is set, and
 * unbind may run only once.
 */
package com.allerex.yjzx2017.controller.activity.tool;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class NGCSearchResultActivity_ViewBinding implements Unbinder {
    private NGCSearchResultActivity target;

    /**
     * Uses the window's decor view as the root, so every id is searched across the whole activity
     * content.
     */
    public NGCSearchResultActivity_ViewBinding(NGCSearchResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if the id is absent or the view is not of the given class; the quoted
     * field name only labels that error.
     */
    public NGCSearchResultActivity_ViewBinding(NGCSearchResultActivity target, View source) {
        this.target = target;

        target.tvTitleLight = Utils.findRequiredViewAsType(source, R.id.tv_title_light, "field 'tvTitleLight'", TextView.class);
        target.ivBackLight = Utils.findRequiredViewAsType(source, R.id.iv_back_light, "field 'ivBackLight'", ImageView.class);
        target.tvSettingLight = Utils.findRequiredViewAsType(source, R.id.tv_setting_light, "field 'tvSettingLight'", TextView.class);
        target.tvResultNum = Utils.findRequiredViewAsType(source, R.id.tv_result_num, "field 'tvResultNum'", TextView.class);
        target.tvResultDesc = Utils.findRequiredViewAsType(source, R.id.tv_result_desc, "field 'tvResultDesc'", TextView.class);
        target.tvResultGrade = Utils.findRequiredViewAsType(source, R.id.tv_result_grade, "field 'tvResultGrade'", TextView.class);
        target.ivNgcResultFirst = Utils.findRequiredViewAsType(source, R.id.iv_ngc_result_first, "field 'ivNgcResultFirst'", ImageView.class);
        target.ivNgcResultSecond = Utils.findRequiredViewAsType(source, R.id.iv_ngc_result_second, "field 'ivNgcResultSecond'", ImageView.class);
        target.tvNgcTotal = Utils.findRequiredViewAsType(source, R.id.tv_ngc_total, "field 'tvNgcTotal'", TextView.class);
        target.tvNgcTotalDesc = Utils.findRequiredViewAsType(source, R.id.tv_ngc_total_desc, "field 'tvNgcTotalDesc'", TextView.class);
        // The field tvBetterNum is filled from the id tv_ngc_better_num, so renaming either side
        // must keep this pair in step.
        target.tvBetterNum = Utils.findRequiredViewAsType(source, R.id.tv_ngc_better_num, "field 'tvBetterNum'", TextView.class);
        target.goGw = Utils.findRequiredViewAsType(source, R.id.go_gw, "field 'goGw'", TextView.class);
        target.llNgcEntrust = Utils.findRequiredViewAsType(source, R.id.ll_ngc_entrust, "field 'llNgcEntrust'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        NGCSearchResultActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are cleared, so this object no longer holds
        // the activity.
        this.target = null;

        target.tvTitleLight = null;
        target.ivBackLight = null;
        target.tvSettingLight = null;
        target.tvResultNum = null;
        target.tvResultDesc = null;
        target.tvResultGrade = null;
        target.ivNgcResultFirst = null;
        target.ivNgcResultSecond = null;
        target.tvNgcTotal = null;
        target.tvNgcTotalDesc = null;
        target.tvBetterNum = null;
        target.goGw = null;
        target.llNgcEntrust = null;
    }
}

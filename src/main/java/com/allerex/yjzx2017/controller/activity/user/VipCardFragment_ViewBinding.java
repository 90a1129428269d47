/*
 * Connects VipCardFragment's annotated view fields to views found by id under a source view, and
 * clears them again. The constructor looks up each id with Utils.findRequiredViewAsType, which
 * fails when a view is missing or of another type; the field description string names the culprit.
 * unbind nulls the same fields and drops the target reference, so one instance serves exactly one
 * binding and a second unbind throws.
 */
package com.allerex.yjzx2017.controller.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class VipCardFragment_ViewBinding implements Unbinder {
    private VipCardFragment target;

    /**
     * source is the inflated root of the card layout. Every listed id must exist there with the
     * listed type before the fragment's listeners and refreshData use the fields.
     */
    public VipCardFragment_ViewBinding(VipCardFragment target, View source) {
        this.target = target;

        // The quoted field name is only used in the failure message, so it must match the field
        // for errors to read correctly.
        target.cardView = Utils.findRequiredViewAsType(source, R.id.vip_center_card_card, "field 'cardView'", CardView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.vip_center_card_tv_level, "field 'tvLevel'", TextView.class);
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.vip_card_iv_bg, "field 'ivBg'", ImageView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.vip_card_iv_icon, "field 'ivIcon'", ImageView.class);
        target.cardCurrent = Utils.findRequiredViewAsType(source, R.id.vip_center_card_current, "field 'cardCurrent'", CardView.class);
        target.cardGoCurrent = Utils.findRequiredViewAsType(source, R.id.vip_center_card_go_current, "field 'cardGoCurrent'", CardView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.vip_card_progress, "field 'progressBar'", ProgressBar.class);
        target.tvCurrentValue = Utils.findRequiredViewAsType(source, R.id.vip_card_current_value, "field 'tvCurrentValue'", TextView.class);
        target.tvNextLevelNum = Utils.findRequiredViewAsType(source, R.id.vip_card_tv_next_level_num, "field 'tvNextLevelNum'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.vip_card_tv_date, "field 'tvDate'", TextView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.vip_card_tv_hint, "field 'tvHint'", TextView.class);
        target.tvGuardText = Utils.findRequiredViewAsType(source, R.id.vip_card_tv_guard_text, "field 'tvGuardText'", TextView.class);
        target.ivQ = Utils.findRequiredViewAsType(source, R.id.vip_card_iv_q, "field 'ivQ'", ImageView.class);
        target.llHint = Utils.findRequiredViewAsType(source, R.id.vip_card_ll_hint, "field 'llHint'", LinearLayout.class);
        target.llCurrent = Utils.findRequiredViewAsType(source, R.id.vip_card_ll_current, "field 'llCurrent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VipCardFragment target = this.target;
        // Guards against a double unbind: target is nulled right after, so a repeat call reaches
        // this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping each view reference lets the card's view tree be released while the fragment
        // object itself stays alive.
        target.cardView = null;
        target.tvLevel = null;
        target.ivBg = null;
        target.ivIcon = null;
        target.cardCurrent = null;
        target.cardGoCurrent = null;
        target.progressBar = null;
        target.tvCurrentValue = null;
        target.tvNextLevelNum = null;
        target.tvDate = null;
        target.tvHint = null;
        target.tvGuardText = null;
        target.ivQ = null;
        target.llHint = null;
        target.llCurrent = null;
    }
}

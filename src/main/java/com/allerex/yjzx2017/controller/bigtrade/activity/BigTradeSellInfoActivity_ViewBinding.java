/*
 * Connects the views in BigTradeSellInfoActivity's layout to the activity's fields, and later
 * clears those fields. The two-argument constructor looks up each id under a root view and assigns
 * the result to the matching field of the target. The one-argument form uses the activity window's
 * decor view as that root, so it has to run after the content view is set. unbind() nulls the same
 * fields and can succeed only once, because it clears the stored target first.
 */
package com.allerex.yjzx2017.controller.bigtrade.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BigTradeSellInfoActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields get filled in. It becomes null once unbind() has run, which is how
     * a second unbind() call is detected.
     */
    private BigTradeSellInfoActivity target;

    /**
     * The search root is the window's decor view, so the activity's layout must already be set or
     * every lookup below fails.
     */
    public BigTradeSellInfoActivity_ViewBinding(BigTradeSellInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if no view with that id exists under source, or if the view is not of the
     * given class. The quoted field text is used only in that error message. A failure part way
     * through leaves the fields assigned before it in place.
     */
    public BigTradeSellInfoActivity_ViewBinding(BigTradeSellInfoActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvClose = Utils.findRequiredViewAsType(source, R.id.title_tv_right_publish, "field 'tvClose'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.info_tv_name, "field 'tvName'", TextView.class);
        // The countdown, delayed and fee rows are bound as LinearLayoutCompat, while the pay and
        // edu rows use plain LinearLayout. Each class must match what the layout inflates for that
        // id.
        target.llCountDown = Utils.findRequiredViewAsType(source, R.id.info_ll_count_down, "field 'llCountDown'", LinearLayoutCompat.class);
        target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.info_tv_count_down, "field 'tvCountDown'", TextView.class);
        target.llDelayed = Utils.findRequiredViewAsType(source, R.id.info_ll_delayed, "field 'llDelayed'", LinearLayoutCompat.class);
        target.tvDelayed = Utils.findRequiredViewAsType(source, R.id.info_tv_delayed, "field 'tvDelayed'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.info_tv_desc, "field 'tvDesc'", TextView.class);
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.info_iv_pic, "field 'ivPic'", ImageView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.big_trade_sell_info_tv_num, "field 'tvNum'", TextView.class);
        target.llPay = Utils.findRequiredViewAsType(source, R.id.info_ll_pay, "field 'llPay'", LinearLayout.class);
        target.tvFeeLine = Utils.findRequiredViewAsType(source, R.id.info_tv_fee_line, "field 'tvFeeLine'", TextView.class);
        target.tvEduLine = Utils.findRequiredViewAsType(source, R.id.info_tv_edu_line, "field 'tvEduLine'", TextView.class);
        target.llEdu = Utils.findRequiredViewAsType(source, R.id.info_ll_edu, "field 'llEdu'", LinearLayout.class);
        target.tvDjPrice = Utils.findRequiredViewAsType(source, R.id.big_trade_sell_info_tv_dj_price, "field 'tvDjPrice'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.big_trade_sell_info_tv_price, "field 'tvPrice'", TextView.class);
        target.tvPriceText = Utils.findRequiredViewAsType(source, R.id.big_trade_sell_info_tv_price_text, "field 'tvPriceText'", TextView.class);
        target.tvLr = Utils.findRequiredViewAsType(source, R.id.info_tv_lr, "field 'tvLr'", TextView.class);
        target.tvFee = Utils.findRequiredViewAsType(source, R.id.info_tv_fee, "field 'tvFee'", TextView.class);
        target.llFee = Utils.findRequiredViewAsType(source, R.id.info_ll_fee, "field 'llFee'", LinearLayoutCompat.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.big_trade_sell_info_tv_hint, "field 'tvHint'", TextView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.big_trade_sell_info_tv_confirm, "field 'tvConfirm'", TextView.class);
        target.tvLrText = Utils.findRequiredViewAsType(source, R.id.info_tv_lr_text, "field 'tvLrText'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before the field is cleared, so the nulling below still
        // reaches the activity.
        BigTradeSellInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity no longer holds the view tree through these fields.
        target.ivBack = null;
        target.tvTitle = null;
        target.tvClose = null;
        target.tvName = null;
        target.llCountDown = null;
        target.tvCountDown = null;
        target.llDelayed = null;
        target.tvDelayed = null;
        target.tvDesc = null;
        target.ivPic = null;
        target.tvNum = null;
        target.llPay = null;
        target.tvFeeLine = null;
        target.tvEduLine = null;
        target.llEdu = null;
        target.tvDjPrice = null;
        target.tvPrice = null;
        target.tvPriceText = null;
        target.tvLr = null;
        target.tvFee = null;
        target.llFee = null;
        target.tvHint = null;
        target.tvConfirm = null;
        target.tvLrText = null;
    }
}

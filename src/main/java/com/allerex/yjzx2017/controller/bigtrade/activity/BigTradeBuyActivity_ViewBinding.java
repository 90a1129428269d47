/*
 * Fills each view field of BigTradeBuyActivity by looking up its id under a root view, and sets
 * all of them back to null on unbind. The one-argument constructor uses the window's decor view as
 * that root. Every lookup is required, so a missing id or a view of the wrong type fails during
 * construction rather than later when the field is used.
 */
package com.allerex.yjzx2017.controller.bigtrade.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BigTradeBuyActivity_ViewBinding implements Unbinder {
    private BigTradeBuyActivity target;

    public BigTradeBuyActivity_ViewBinding(BigTradeBuyActivity target) {
        // Using the decor view means the activity's content view must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public BigTradeBuyActivity_ViewBinding(BigTradeBuyActivity target, View source) {
        this.target = target;

        // The description string names the field in the exception thrown when the id is missing or
        // the view's type does not match.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.big_trade_add_tv_goods_name, "field 'tvName'", TextView.class);
        target.llBb = Utils.findRequiredViewAsType(source, R.id.big_trade_add_goods_ll_bb, "field 'llBb'", LinearLayout.class);
        target.tvBb = Utils.findRequiredViewAsType(source, R.id.big_trade_add_goods_tv_bb, "field 'tvBb'", TextView.class);
        target.tvBbLine = Utils.findRequiredViewAsType(source, R.id.big_trade_add_goods_tv_bb_line, "field 'tvBbLine'", TextView.class);
        target.llTz = Utils.findRequiredViewAsType(source, R.id.big_trade_add_goods_ll_tz, "field 'llTz'", LinearLayout.class);
        target.tvTz = Utils.findRequiredViewAsType(source, R.id.big_trade_add_goods_tv_tz, "field 'tvTz'", TextView.class);
        target.tvTzLine = Utils.findRequiredViewAsType(source, R.id.big_trade_add_goods_tv_tz_line, "field 'tvTzLine'", TextView.class);
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.big_trade_add_tv_rating_company, "field 'tvCompany'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.big_trade_add_tv_rating_score, "field 'tvScore'", TextView.class);
        target.etNum = Utils.findRequiredViewAsType(source, R.id.big_trade_add_et_num, "field 'etNum'", EditText.class);
        target.llLs = Utils.findRequiredViewAsType(source, R.id.big_trade_add_ll_ls, "field 'llLs'", LinearLayout.class);
        target.ivLs = Utils.findRequiredViewAsType(source, R.id.big_trade_add_iv_ls, "field 'ivLs'", ImageView.class);
        target.llPl = Utils.findRequiredViewAsType(source, R.id.big_trade_add_ll_pl, "field 'llPl'", LinearLayout.class);
        target.ivPl = Utils.findRequiredViewAsType(source, R.id.big_trade_add_iv_pl, "field 'ivPl'", ImageView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.big_trade_add_tv_confirm, "field 'tvConfirm'", TextView.class);
    }

    @Override
    public void unbind() {
        BigTradeBuyActivity target = this.target;
        // unbind may run only once, because target is nulled below and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field drops the activity's references to the views. Any use of a field
        // after unbind therefore meets null.
        target.tvTitle = null;
        target.ivBack = null;
        target.tvName = null;
        target.llBb = null;
        target.tvBb = null;
        target.tvBbLine = null;
        target.llTz = null;
        target.tvTz = null;
        target.tvTzLine = null;
        target.tvCompany = null;
        target.tvScore = null;
        target.etNum = null;
        target.llLs = null;
        target.ivLs = null;
        target.llPl = null;
        target.ivPl = null;
        target.tvConfirm = null;
    }
}

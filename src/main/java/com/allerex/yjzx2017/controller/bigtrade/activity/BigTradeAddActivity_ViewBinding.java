/*
 * Connects the views of the bulk-sale entry screen to the matching fields of BigTradeAddActivity,
 * and later releases them. The one-argument constructor uses the window's decor view as the search
 * root and passes it to the two-argument constructor. That constructor looks up each view by
 * resource id with Utils.findRequiredViewAsType, which throws if a view is absent or has the wrong
 * type. unbind takes the stored activity, clears its own reference, then nulls every field it set,
 * so it can run only once per binding.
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

public class BigTradeAddActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; set to null by unbind, which is how a second unbind call
   * is detected.
   */
  private BigTradeAddActivity target;

  public BigTradeAddActivity_ViewBinding(BigTradeAddActivity target) {
    // The decor view covers the whole window, so the title bar views such as title_tv_text are
    // found as well as the form content.
    this(target, target.getWindow().getDecorView());
  }

  public BigTradeAddActivity_ViewBinding(BigTradeAddActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception message when a lookup fails, so it must
    // stay in step with the real field name.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv_text, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.title_iv_left, "field 'ivBack'", ImageView.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.big_trade_add_ll_goods_name, "field 'llName'", LinearLayout.class);
    target.llBb = Utils.findRequiredViewAsType(source, R.id.big_trade_add_goods_ll_bb, "field 'llBb'", LinearLayout.class);
    target.tvBb = Utils.findRequiredViewAsType(source, R.id.big_trade_add_goods_tv_bb, "field 'tvBb'", TextView.class);
    target.tvBbLine = Utils.findRequiredViewAsType(source, R.id.big_trade_add_goods_tv_bb_line, "field 'tvBbLine'", TextView.class);
    target.llTz = Utils.findRequiredViewAsType(source, R.id.big_trade_add_goods_ll_tz, "field 'llTz'", LinearLayout.class);
    target.tvTz = Utils.findRequiredViewAsType(source, R.id.big_trade_add_goods_tv_tz, "field 'tvTz'", TextView.class);
    target.tvTzLine = Utils.findRequiredViewAsType(source, R.id.big_trade_add_goods_tv_tz_line, "field 'tvTzLine'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.big_trade_add_tv_goods_name, "field 'tvName'", TextView.class);
    target.llCompany = Utils.findRequiredViewAsType(source, R.id.big_trade_add_ll_rating_company, "field 'llCompany'", LinearLayout.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.big_trade_add_tv_rating_company, "field 'tvCompany'", TextView.class);
    target.llScore = Utils.findRequiredViewAsType(source, R.id.big_trade_add_ll_rating_score, "field 'llScore'", LinearLayout.class);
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
    BigTradeAddActivity target = this.target;
    // A second unbind on the same binding fails here rather than silently nulling fields that may
    // since have been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // activity even if a later line throws.
    this.target = null;

    // Nulling each view field releases the activity's references to its views once the binding is
    // no longer needed.
    target.tvTitle = null;
    target.ivBack = null;
    target.llName = null;
    target.llBb = null;
    target.tvBb = null;
    target.tvBbLine = null;
    target.llTz = null;
    target.tvTz = null;
    target.tvTzLine = null;
    target.tvName = null;
    target.llCompany = null;
    target.tvCompany = null;
    target.llScore = null;
    target.tvScore = null;
    target.etNum = null;
    target.llLs = null;
    target.ivLs = null;
    target.llPl = null;
    target.ivPl = null;
    target.tvConfirm = null;
  }
}

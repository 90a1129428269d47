/*
 * Connects the views of BigTradeAddNextActivity, including its RecyclerView of price tiers, to the
 * activity's fields, and later releases them. The one-argument constructor searches the window's
 * decor view; the two-argument constructor resolves each id with Utils.findRequiredViewAsType,
 * which throws if a view is absent or has the wrong type. unbind clears the stored activity first
 * and then nulls every field, so calling it a second time throws IllegalStateException.
 */
package com.allerex.yjzx2017.controller.bigtrade.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BigTradeAddNextActivity_ViewBinding implements Unbinder {
  private BigTradeAddNextActivity target;

  public BigTradeAddNextActivity_ViewBinding(BigTradeAddNextActivity target) {
    // The decor view is the search root so the title bar ids such as title_tv_left_text are found
    // with the content views.
    this(target, target.getWindow().getDecorView());
  }

  public BigTradeAddNextActivity_ViewBinding(BigTradeAddNextActivity target, View source) {
    this.target = target;

    // The quoted field name appears only in the failure message and must match the real field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv_text, "field 'tvTitle'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.title_tv_left_text, "field 'tvBack'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.title_iv_left, "field 'ivBack'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.big_trade_add_next_tv_goods_name, "field 'tvName'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.big_trade_add_next_tv_rating_company, "field 'tvCompany'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.big_trade_add_next_tv_rating_score, "field 'tvScore'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.big_trade_add_next_tv_num, "field 'tvNum'", TextView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.big_trade_add_next_tv_setting, "field 'tvSetting'", TextView.class);
    target.tvLatePrice = Utils.findRequiredViewAsType(source, R.id.big_trade_add_next_tv_late_price, "field 'tvLatePrice'", TextView.class);
    target.tvLatePriceLine = Utils.findRequiredViewAsType(source, R.id.big_trade_add_next_tv_line, "field 'tvLatePriceLine'", TextView.class);
    target.llLatePrice = Utils.findRequiredViewAsType(source, R.id.big_trade_add_next_ll_late_price, "field 'llLatePrice'", LinearLayout.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.big_trade_add_next_tv_confirm, "field 'tvConfirm'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.add_next_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BigTradeAddNextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding stops holding the activity.
    this.target = null;

    // Nulling the view fields releases the activity's references to the views.
    target.tvTitle = null;
    target.tvBack = null;
    target.ivBack = null;
    target.tvName = null;
    target.tvCompany = null;
    target.tvScore = null;
    target.tvNum = null;
    target.tvSetting = null;
    target.tvLatePrice = null;
    target.tvLatePriceLine = null;
    target.llLatePrice = null;
    target.tvConfirm = null;
    target.recyclerView = null;
  }
}

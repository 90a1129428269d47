/*
 * Butter Knife binding for BailRechargeActivity. Its constructor finds each view it needs in the
 * screen layout and assigns it to the matching activity field, and unbind clears those fields
 * again. The two constructors differ only in the root view they search.
 */
package com.allerex.yjzx2017.controller.finance.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BailRechargeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null so that a second unbind can be detected.
   */
  private BailRechargeActivity target;

  public BailRechargeActivity_ViewBinding(BailRechargeActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public BailRechargeActivity_ViewBinding(BailRechargeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_department_150ONLY_title_tv, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.title_department_150ONLY_title_iv_back, "field 'ivBack'", ImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.bail_recharge_tv_money, "field 'tvMoney'", TextView.class);
    target.tvEdu = Utils.findRequiredViewAsType(source, R.id.bail_recharge_tv_edu, "field 'tvEdu'", TextView.class);
    target.tvCanUse = Utils.findRequiredViewAsType(source, R.id.bail_recharge_tv_can_use, "field 'tvCanUse'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.bail_recharge_tv_rate, "field 'tvRate'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.bail_recharge_recycler, "field 'recyclerView'", RecyclerView.class);
    target.llRecharge = Utils.findRequiredViewAsType(source, R.id.bail_recharge_ll_recharge, "field 'llRecharge'", LinearLayout.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.bail_recharge_tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvWithdraw = Utils.findRequiredViewAsType(source, R.id.bail_recharge_tv_withdraw, "field 'tvWithdraw'", TextView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.bail_recharge_tv_rule, "field 'tvRule'", TextView.class);
  }

  @Override
  public void unbind() {
    BailRechargeActivity target = this.target;
    // A second unbind fails at once instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field leaves the activity holding no view references after unbind.
    target.tvTitle = null;
    target.ivBack = null;
    target.tvMoney = null;
    target.tvEdu = null;
    target.tvCanUse = null;
    target.tvRate = null;
    target.recyclerView = null;
    target.llRecharge = null;
    target.tvPayMoney = null;
    target.tvWithdraw = null;
    target.tvRule = null;
  }
}

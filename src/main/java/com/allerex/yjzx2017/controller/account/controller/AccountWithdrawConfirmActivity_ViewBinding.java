/*
 * Looks up each view of the withdrawal confirmation screen by resource id and assigns it to the
 * matching field of an AccountWithdrawConfirmActivity, then nulls those fields in unbind. The
 * one-argument constructor searches the activity window's decor view, and unbind works only once
 * per binding.
 */
package com.allerex.yjzx2017.controller.account.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class AccountWithdrawConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards means the bindings are already cleared.
   */
  private AccountWithdrawConfirmActivity target;

  public AccountWithdrawConfirmActivity_ViewBinding(AccountWithdrawConfirmActivity target) {
    // The decor view is the search root, so the confirmation layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public AccountWithdrawConfirmActivity_ViewBinding(AccountWithdrawConfirmActivity target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong type raises an error naming the quoted field, so the
    // layout must contain every id listed here, including the two hint icons.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.baiKe_iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.baiKe_tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.account_withdraw_confirm_tv_name, "field 'tvName'", TextView.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.account_withdraw_confirm_tv_card_no, "field 'tvCardNo'", TextView.class);
    target.tvMoneyWithdraw = Utils.findRequiredViewAsType(source, R.id.account_withdraw_confirm_tv_money_withdraw, "field 'tvMoneyWithdraw'", TextView.class);
    target.llPayMoney = Utils.findRequiredViewAsType(source, R.id.account_withdraw_confirm_ll_pay_money, "field 'llPayMoney'", LinearLayout.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.account_withdraw_confirm_tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvPayMoneyLine = Utils.findRequiredViewAsType(source, R.id.account_withdraw_confirm_tv_pay_money_line, "field 'tvPayMoneyLine'", TextView.class);
    target.tvIncomeMoneyText = Utils.findRequiredViewAsType(source, R.id.account_withdraw_confirm_tv_real_income_money_text, "field 'tvIncomeMoneyText'", TextView.class);
    target.tvIncomeMoney = Utils.findRequiredViewAsType(source, R.id.account_withdraw_confirm_tv_real_income_money, "field 'tvIncomeMoney'", TextView.class);
    target.ivPayMoney = Utils.findRequiredViewAsType(source, R.id.account_withdraw_confirm_iv_pay_money, "field 'ivPayMoney'", ImageView.class);
    target.ivIncomeMoney = Utils.findRequiredViewAsType(source, R.id.account_withdraw_confirm_iv_real_income_money, "field 'ivIncomeMoney'", ImageView.class);
    target.tvPost = Utils.findRequiredViewAsType(source, R.id.account_withdraw_confirm_tv_post, "field 'tvPost'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountWithdrawConfirmActivity target = this.target;
    // Calling unbind twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before its fields are cleared, so this binding no longer keeps the
    // activity reachable.
    this.target = null;

    // Every bound view is released so the activity holds no stale views after unbinding; using one
    // afterwards would see null.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvCardNo = null;
    target.tvMoneyWithdraw = null;
    target.llPayMoney = null;
    target.tvPayMoney = null;
    target.tvPayMoneyLine = null;
    target.tvIncomeMoneyText = null;
    target.tvIncomeMoney = null;
    target.ivPayMoney = null;
    target.ivIncomeMoney = null;
    target.tvPost = null;
  }
}

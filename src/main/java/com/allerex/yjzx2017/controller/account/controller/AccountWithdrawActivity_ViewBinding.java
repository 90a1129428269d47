/*
 * Looks up each view of the withdraw screen by resource id inside a source view and stores it in
 * the matching field of an AccountWithdrawActivity, then nulls those fields again in unbind. The
 * one-argument constructor searches the activity window's decor view. A binding can be unbound
 * only once, because unbind drops its target reference and throws if called again.
 */
package com.allerex.yjzx2017.controller.account.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class AccountWithdrawActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; a null value marks the binding as already cleared.
   */
  private AccountWithdrawActivity target;

  public AccountWithdrawActivity_ViewBinding(AccountWithdrawActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // in place before this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public AccountWithdrawActivity_ViewBinding(AccountWithdrawActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type raises an error, and the
    // quoted string names the field in that error's message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.baiKe_iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.baiKe_tv_title, "field 'tvTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.account_withdraw_tv_money, "field 'tvMoney'", TextView.class);
    target.tvBindCard = Utils.findRequiredViewAsType(source, R.id.account_withdraw_tv_bind_card, "field 'tvBindCard'", TextView.class);
    target.llCardInfo = Utils.findRequiredViewAsType(source, R.id.account_withdraw_ll_card_info, "field 'llCardInfo'", LinearLayout.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.account_withdraw_tv_card_no, "field 'tvCardNo'", TextView.class);
    target.tvCardLimit = Utils.findRequiredViewAsType(source, R.id.account_withdraw_tv_card_limit, "field 'tvCardLimit'", TextView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.account_withdraw_tv_card_name, "field 'tvCardName'", TextView.class);
    target.tvCardBank = Utils.findRequiredViewAsType(source, R.id.account_withdraw_tv_card_bank, "field 'tvCardBank'", TextView.class);
    target.tvChangeCard = Utils.findRequiredViewAsType(source, R.id.account_withdraw_tv_change_card, "field 'tvChangeCard'", TextView.class);
    target.tvWithdraw = Utils.findRequiredViewAsType(source, R.id.account_withdraw_tv_withdraw, "field 'tvWithdraw'", TextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.account_withdraw_tv_empty, "field 'tvEmpty'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.account_withdraw_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AccountWithdrawActivity target = this.target;
    // A second unbind fails loudly here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer keeps the
    // activity reachable.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvMoney = null;
    target.tvBindCard = null;
    target.llCardInfo = null;
    target.tvCardNo = null;
    target.tvCardLimit = null;
    target.tvCardName = null;
    target.tvCardBank = null;
    target.tvChangeCard = null;
    target.tvWithdraw = null;
    target.tvEmpty = null;
    target.recyclerView = null;
  }
}

/*
 * Connects the withdrawal success layout's back arrow, title, card number, amount and done button
 * to AccountWithdrawSuccessActivity's fields by id, and clears them in unbind. A missing or
 * wrongly typed view stops binding at once.
 */
package com.allerex.yjzx2017.controller.account.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class AccountWithdrawSuccessActivity_ViewBinding implements Unbinder {
    private AccountWithdrawSuccessActivity target;

    public AccountWithdrawSuccessActivity_ViewBinding(AccountWithdrawSuccessActivity target) {
        // With no root given, the window's decor view is searched for every id.
        this(target, target.getWindow().getDecorView());
    }

    public AccountWithdrawSuccessActivity_ViewBinding(AccountWithdrawSuccessActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.account_withdraw_success_tv_card_no, "field 'tvCardNo'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.account_withdraw_success_tv_money, "field 'tvMoney'", TextView.class);
        // The done button must be bound here, because initListener attaches its click handler.
        target.tvDone = Utils.findRequiredViewAsType(source, R.id.account_withdraw_success_tv_done, "field 'tvDone'", TextView.class);
    }

    @Override
    public void unbind() {
        AccountWithdrawSuccessActivity target = this.target;
        // A repeated unbind is refused once the target has been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views so the finished activity holds none of them.
        target.ivBack = null;
        target.tvTitle = null;
        target.tvCardNo = null;
        target.tvMoney = null;
        target.tvDone = null;
    }
}

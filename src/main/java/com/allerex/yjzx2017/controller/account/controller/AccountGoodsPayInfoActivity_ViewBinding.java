/*
 * Connects the detail activity's twenty view fields to views in its layout and clears them again.
 * The one-argument constructor searches the activity window's decor view, so the activity's layout
 * must already be set; the two-argument form searches whatever root it is given. Each id is looked
 * up as required and cast to the field's declared type. unbind drops the activity reference and
 * nulls every field, and a second call throws IllegalStateException.
 */
package com.allerex.yjzx2017.controller.account.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class AccountGoodsPayInfoActivity_ViewBinding implements Unbinder {
  private AccountGoodsPayInfoActivity target;

  public AccountGoodsPayInfoActivity_ViewBinding(AccountGoodsPayInfoActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public AccountGoodsPayInfoActivity_ViewBinding(AccountGoodsPayInfoActivity target,
      View source) {
    // The activity is kept so unbind can clear the same fields later.
    this.target = target;

    // A missing id or a view of another class fails at this point, naming the field in the error,
    // instead of leaving a null field to fail later.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.toplayoutimg_iv, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toplayouttitle_tv, "field 'tvTitle'", TextView.class);
    target.tvTopReady = Utils.findRequiredViewAsType(source, R.id.account_goods_pay_info_tv_top_ready, "field 'tvTopReady'", TextView.class);
    target.tvTopDone = Utils.findRequiredViewAsType(source, R.id.account_goods_pay_info_tv_top_done, "field 'tvTopDone'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.account_goods_pay_info_tv_type, "field 'tvType'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.account_goods_pay_info_tv_money, "field 'tvMoney'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.account_goods_pay_info_order_id, "field 'tvOrderId'", TextView.class);
    target.tvTimeText = Utils.findRequiredViewAsType(source, R.id.account_goods_pay_info_time_text, "field 'tvTimeText'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.account_goods_pay_info_time, "field 'tvTime'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.account_goods_pay_info_tv_income, "field 'tvIncome'", TextView.class);
    target.tvIncomeLine = Utils.findRequiredViewAsType(source, R.id.account_goods_pay_info_tv_income_line, "field 'tvIncomeLine'", TextView.class);
    // The two lists are bound as RecyclerView, matching the activity's use of setLayoutManager and
    // setAdapter on them.
    target.incomeRecycler = Utils.findRequiredViewAsType(source, R.id.account_goods_pay_info_income_recycler, "field 'incomeRecycler'", RecyclerView.class);
    target.tvPayout = Utils.findRequiredViewAsType(source, R.id.account_goods_pay_info_tv_payout, "field 'tvPayout'", TextView.class);
    target.tvPayoutLine = Utils.findRequiredViewAsType(source, R.id.account_goods_pay_info_tv_payout_line, "field 'tvPayoutLine'", TextView.class);
    target.payoutRecycler = Utils.findRequiredViewAsType(source, R.id.account_goods_pay_info_payout_recycler, "field 'payoutRecycler'", RecyclerView.class);
    target.tvReadyPayAll = Utils.findRequiredViewAsType(source, R.id.account_goods_pay_info_ready_pay_all, "field 'tvReadyPayAll'", TextView.class);
    target.tvReadyPay = Utils.findRequiredViewAsType(source, R.id.account_goods_pay_info_ready_pay, "field 'tvReadyPay'", TextView.class);
    target.tvReadyPayAllText = Utils.findRequiredViewAsType(source, R.id.account_goods_pay_info_ready_pay_all_text, "field 'tvReadyPayAllText'", TextView.class);
    target.tvReadyPayText = Utils.findRequiredViewAsType(source, R.id.account_goods_pay_info_ready_pay_text, "field 'tvReadyPayText'", TextView.class);
    // tvPost is the pay button whose click handler the activity sets in initListener.
    target.tvPost = Utils.findRequiredViewAsType(source, R.id.account_goods_pay_info_tv_post, "field 'tvPost'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountGoodsPayInfoActivity target = this.target;
    // A second unbind, or one after the target was dropped, stops here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so the binding no longer holds the activity.
    this.target = null;

    // Every bound field is nulled so the views can be released with the activity; any later access
    // to them throws NullPointerException.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvTopReady = null;
    target.tvTopDone = null;
    target.tvType = null;
    target.tvMoney = null;
    target.tvOrderId = null;
    target.tvTimeText = null;
    target.tvTime = null;
    target.tvIncome = null;
    target.tvIncomeLine = null;
    target.incomeRecycler = null;
    target.tvPayout = null;
    target.tvPayoutLine = null;
    target.payoutRecycler = null;
    target.tvReadyPayAll = null;
    target.tvReadyPay = null;
    target.tvReadyPayAllText = null;
    target.tvReadyPayText = null;
    target.tvPost = null;
  }
}

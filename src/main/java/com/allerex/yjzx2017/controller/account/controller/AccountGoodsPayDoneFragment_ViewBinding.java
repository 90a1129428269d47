/*
 * Connects the fragment's three view fields to views in its inflated layout and clears them again.
 * The constructor looks up each id under source, typed to the field's class; unbind nulls the
 * fields and may run only once, since a second call throws IllegalStateException.
 */
package com.allerex.yjzx2017.controller.account.controller;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class AccountGoodsPayDoneFragment_ViewBinding implements Unbinder {
  private AccountGoodsPayDoneFragment target;

  public AccountGoodsPayDoneFragment_ViewBinding(AccountGoodsPayDoneFragment target,
      View source) {
    this.target = target;

    // Each lookup is required, so a layout missing one of these ids fails here instead of leaving
    // the field null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.account_goods_pay_recycler, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.account_goods_pay_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.account_goods_pay_ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AccountGoodsPayDoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llEmpty = null;
  }
}

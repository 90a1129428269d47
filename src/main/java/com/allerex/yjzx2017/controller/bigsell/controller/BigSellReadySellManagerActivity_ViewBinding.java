/*
 * Binds the nine view fields of BigSellReadySellManagerActivity by id: the header back button and
 * title, the list with its refresh layout and empty view, and a check row with a send button.
 * unbind sets all nine fields to null again. Every lookup is required and typed, so a missing id
 * or a widget of the wrong class fails when binding, with the field name in the message.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.MediumTextView;

public class BigSellReadySellManagerActivity_ViewBinding implements Unbinder {
  private BigSellReadySellManagerActivity target;

  public BigSellReadySellManagerActivity_ViewBinding(BigSellReadySellManagerActivity target) {
    // The decor view is the root searched when no other view is given.
    this(target, target.getWindow().getDecorView());
  }

  public BigSellReadySellManagerActivity_ViewBinding(BigSellReadySellManagerActivity target,
      View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.auction_manager_recycler, "field 'recyclerView'", RecyclerView.class);
    // The field's type is SmartRefreshLayout, so the auction_manager_smart_refresh view must be
    // that class or a subclass.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.auction_manager_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.auction_manager_ll_empty, "field 'llEmpty'", LinearLayout.class);
    // llCheckLay is the whole big_sell_ready_sell_check area. llCheck and ivCheck below are the
    // ll_check and iv_check views.
    target.llCheckLay = Utils.findRequiredViewAsType(source, R.id.big_sell_ready_sell_check, "field 'llCheckLay'", LinearLayout.class);
    target.llCheck = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'llCheck'", LinearLayout.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    // tvSend must be the app's MediumTextView, not a plain TextView.
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", MediumTextView.class);
  }

  @Override
  public void unbind() {
    BigSellReadySellManagerActivity target = this.target;
    // target is nulled before the fields, so a repeated call fails here and does not clear
    // anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llEmpty = null;
    target.llCheckLay = null;
    target.llCheck = null;
    target.ivCheck = null;
    target.tvSend = null;
  }
}

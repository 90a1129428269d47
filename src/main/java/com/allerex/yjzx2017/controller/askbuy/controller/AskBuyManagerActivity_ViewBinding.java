/*
 * Connects the activity's annotated view fields to the views of its layout and releases them
 * again. The one-argument constructor searches the activity window's decor view. The two-argument
 * one searches the given root, so that root must already hold the inflated content. unbind clears
 * the same fields and may succeed only once per binding.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class AskBuyManagerActivity_ViewBinding implements Unbinder {
  private AskBuyManagerActivity target;

  public AskBuyManagerActivity_ViewBinding(AskBuyManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup finds the view by id and casts it to the field's type. The quoted field name goes
   * into the failure message when the id is absent or the view has another type, so one missing
   * view aborts the whole binding.
   */
  public AskBuyManagerActivity_ViewBinding(AskBuyManagerActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_mid_title, "field 'tvTitle'", TextView.class);
    target.ivCustomerService = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivCustomerService'", ImageView.class);
    target.relReadySend = Utils.findRequiredViewAsType(source, R.id.ask_buy_manager_rel_ready_send, "field 'relReadySend'", RelativeLayout.class);
    target.tvReadySend = Utils.findRequiredViewAsType(source, R.id.ask_buy_manager_tv_ready_send, "field 'tvReadySend'", TextView.class);
    target.tvReadySendCheck = Utils.findRequiredViewAsType(source, R.id.ask_buy_manager_tv_ready_send_check, "field 'tvReadySendCheck'", TextView.class);
    target.tvReadySendLine = Utils.findRequiredViewAsType(source, R.id.ask_buy_manager_tv_ready_send_line, "field 'tvReadySendLine'", TextView.class);
    target.tvReadySendNum = Utils.findRequiredViewAsType(source, R.id.ask_buy_manager_tv_ready_send_num, "field 'tvReadySendNum'", TextView.class);
    target.relSend = Utils.findRequiredViewAsType(source, R.id.ask_buy_manager_rel_send, "field 'relSend'", RelativeLayout.class);
    target.tvSendCheck = Utils.findRequiredViewAsType(source, R.id.ask_buy_manager_tv_send_check, "field 'tvSendCheck'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.ask_buy_manager_tv_send, "field 'tvSend'", TextView.class);
    target.tvSendLine = Utils.findRequiredViewAsType(source, R.id.ask_buy_manager_tv_send_line, "field 'tvSendLine'", TextView.class);
    target.relPick = Utils.findRequiredViewAsType(source, R.id.ask_buy_manager_rel_pick, "field 'relPick'", RelativeLayout.class);
    target.tvPickCheck = Utils.findRequiredViewAsType(source, R.id.ask_buy_manager_tv_pick_check, "field 'tvPickCheck'", TextView.class);
    target.tvPick = Utils.findRequiredViewAsType(source, R.id.ask_buy_manager_tv_pick, "field 'tvPick'", TextView.class);
    target.tvPickLine = Utils.findRequiredViewAsType(source, R.id.ask_buy_manager_tv_pick_line, "field 'tvPickLine'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.ask_buy_manager_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AskBuyManagerActivity target = this.target;
    // The target reference is cleared before the fields are nulled, so a second unbind throws
    // instead of repeating the work. After this, every view field of the activity is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivCustomerService = null;
    target.relReadySend = null;
    target.tvReadySend = null;
    target.tvReadySendCheck = null;
    target.tvReadySendLine = null;
    target.tvReadySendNum = null;
    target.relSend = null;
    target.tvSendCheck = null;
    target.tvSend = null;
    target.tvSendLine = null;
    target.relPick = null;
    target.tvPickCheck = null;
    target.tvPick = null;
    target.tvPickLine = null;
    target.viewPager = null;
  }
}

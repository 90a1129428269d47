/*
 * Copies views from the activity's layout into the activity's view fields, and later clears them
 * again. The constructor looks up each view by resource id and casts it to the field's type. A
 * missing id or a wrong type makes the lookup fail at bind time rather than later. unbind first
 * drops its own reference to the activity and then nulls every field, so it can run only once.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class AskBuySelfManagerActivity_ViewBinding implements Unbinder {
  private AskBuySelfManagerActivity target;

  /**
   * Binds against the activity's window decor view, so the activity's content view has to be set
   * before this runs or the required lookups fail.
   */
  public AskBuySelfManagerActivity_ViewBinding(AskBuySelfManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Stores the target first so unbind can reach it later. The quoted field description in each
   * lookup is the text used in the error when that view is absent or of another type.
   */
  public AskBuySelfManagerActivity_ViewBinding(AskBuySelfManagerActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.view_toolbar_menu_iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.view_toolbar_menu_tv_title, "field 'tvTitle'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.view_toolbar_menu_iv_add, "field 'ivAdd'", ImageView.class);
    target.relIng = Utils.findRequiredViewAsType(source, R.id.ask_buy_self_manager_rel_ing, "field 'relIng'", LinearLayout.class);
    target.tvIngLine = Utils.findRequiredViewAsType(source, R.id.ask_buy_self_manager_tv_ing_line, "field 'tvIngLine'", TextView.class);
    target.tvIng = Utils.findRequiredViewAsType(source, R.id.ask_buy_self_manager_tv_ing, "field 'tvIng'", TextView.class);
    target.tvIngCheck = Utils.findRequiredViewAsType(source, R.id.ask_buy_self_manager_tv_ing_check, "field 'tvIngCheck'", TextView.class);
    target.relHistory = Utils.findRequiredViewAsType(source, R.id.ask_buy_self_manager_rel_history, "field 'relHistory'", LinearLayout.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.ask_buy_self_manager_tv_history, "field 'tvHistory'", TextView.class);
    target.tvHistoryCheck = Utils.findRequiredViewAsType(source, R.id.ask_buy_self_manager_tv_history_check, "field 'tvHistoryCheck'", TextView.class);
    target.tvHistoryLine = Utils.findRequiredViewAsType(source, R.id.ask_buy_self_manager_tv_history_line, "field 'tvHistoryLine'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.ask_buy_self_manager_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // The activity is copied to a local before the field is cleared, so its views can still be
    // nulled after the binding forgets it.
    AskBuySelfManagerActivity target = this.target;
    // A null target means unbind already ran, so a second call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the view references held by the activity object.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivAdd = null;
    target.relIng = null;
    target.tvIngLine = null;
    target.tvIng = null;
    target.tvIngCheck = null;
    target.relHistory = null;
    target.tvHistory = null;
    target.tvHistoryCheck = null;
    target.tvHistoryLine = null;
    target.viewPager = null;
  }
}

/*
 * Connects the @BindView fields of AccountGoodsPayActivity to views found by resource id, and
 * clears them again on unbind. Binding happens once in a constructor, and unbind may be called
 * only once.
 */
package com.allerex.yjzx2017.controller.account.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class AccountGoodsPayActivity_ViewBinding implements Unbinder {
  private AccountGoodsPayActivity target;

  /**
   * Searches from the window's decor view, so the ids resolve anywhere in the activity layout.
   */
  public AccountGoodsPayActivity_ViewBinding(AccountGoodsPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType fails with an error naming the field when the id is missing or has the
   * wrong view type, including the ViewPager.
   */
  public AccountGoodsPayActivity_ViewBinding(AccountGoodsPayActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvReadyPay = Utils.findRequiredViewAsType(source, R.id.account_goods_pay_tv_ready_pay, "field 'tvReadyPay'", TextView.class);
    target.tvPayDone = Utils.findRequiredViewAsType(source, R.id.account_goods_pay_tv_pay_done, "field 'tvPayDone'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.account_goods_pay_viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AccountGoodsPayActivity target = this.target;
    // Throws on a second call, since the first one sets target to null before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvReadyPay = null;
    target.tvPayDone = null;
    target.viewPager = null;
  }
}

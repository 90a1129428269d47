/*
 * Connects the order screen's view fields to their views in a layout and clears them again later.
 * The one-argument constructor looks the views up in the activity window's decor view, and the
 * two-argument one looks them up under a given root. Each lookup uses findRequiredViewAsType,
 * which fails if a required id is missing or has the wrong type. unbind sets every bound field to
 * null and can be called only once.
 */
package com.allerex.yjzx2017.controller.wine.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.MediumTextView;

public class WineBuyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private WineBuyActivity target;

  public WineBuyActivity_ViewBinding(WineBuyActivity target) {
    // Uses the whole window, so this form is only valid once the activity's content view has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public WineBuyActivity_ViewBinding(WineBuyActivity target, View source) {
    this.target = target;

    // The string arguments name the field for the error message if the view is not found or has
    // the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvEmptyAddress = Utils.findRequiredViewAsType(source, R.id.wine_buy_tv_empty_address, "field 'tvEmptyAddress'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.wine_buy_ll_address_content, "field 'llAddress'", LinearLayoutCompat.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.wine_buy_address_tv_name, "field 'tvAddressName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.wine_buy_address_tv_address, "field 'tvAddress'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.wine_buy_iv_pic, "field 'ivPic'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.wine_buy_tv_name, "field 'tvName'", MediumTextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.wine_buy_tv_price, "field 'tvPrice'", MediumTextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.wine_buy_tv_money, "field 'tvMoney'", TextView.class);
    target.tvServiceFee = Utils.findRequiredViewAsType(source, R.id.wine_buy_tv_service_fee, "field 'tvServiceFee'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.wine_buy_iv_delete, "field 'ivDelete'", ImageView.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.wine_buy_et_num, "field 'etNum'", EditText.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.wine_buy_iv_add, "field 'ivAdd'", ImageView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.wine_buy_tv_pay, "field 'tvPay'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.wine_buy_tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    WineBuyActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields drops the activity's references to the views once the bindings are
    // released.
    target.tvTitle = null;
    target.ivBack = null;
    target.tvEmptyAddress = null;
    target.llAddress = null;
    target.tvAddressName = null;
    target.tvAddress = null;
    target.ivPic = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvMoney = null;
    target.tvServiceFee = null;
    target.ivDelete = null;
    target.etNum = null;
    target.ivAdd = null;
    target.tvPay = null;
    target.tvConfirm = null;
  }
}

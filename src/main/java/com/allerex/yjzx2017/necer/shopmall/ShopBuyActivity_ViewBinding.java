/*
 * Connects ShopBuyActivity's annotated view fields to views under a root view. The constructor
 * looks up each id, checks the view's class and assigns it to the activity's field, and unbind
 * sets every field back to null. Binding must happen before any listener or data code touches
 * these fields.
 */
package com.allerex.yjzx2017.necer.shopmall;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.MediumTextView;

public class ShopBuyActivity_ViewBinding implements Unbinder {
  private ShopBuyActivity target;

  /**
   * Uses the activity window's decor view as the root, so the activity's layout must already be
   * set or the lookups fail.
   */
  public ShopBuyActivity_ViewBinding(ShopBuyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopBuyActivity_ViewBinding(ShopBuyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different class; the
    // quoted field name identifies which binding failed.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.shop_mall_buy_iv_pic, "field 'ivPic'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.shop_mall_buy_tv_name, "field 'tvName'", MediumTextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.shop_mall_buy_tv_price, "field 'tvPrice'", MediumTextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.shop_mall_buy_tv_delete, "field 'tvDelete'", TextView.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.shop_mall_buy_et_num, "field 'etNum'", EditText.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.shop_mall_buy_tv_add, "field 'tvAdd'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.shop_mall_buy_price, "field 'tvMoney'", MediumTextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.shop_mall_buy_type, "field 'tvType'", MediumTextView.class);
    target.tvMoneyText = Utils.findRequiredViewAsType(source, R.id.shop_mall_buy_price_text, "field 'tvMoneyText'", MediumTextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.shop_mall_buy_tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.shop_mall_buy_tv_hint, "field 'tvHint'", TextView.class);
    target.tvCanBeanText = Utils.findRequiredViewAsType(source, R.id.shop_mall_buy_bean_text, "field 'tvCanBeanText'", TextView.class);
    target.tvCanBean = Utils.findRequiredViewAsType(source, R.id.shop_mall_buy_bean, "field 'tvCanBean'", TextView.class);
    target.llBean = Utils.findRequiredViewAsType(source, R.id.shop_mall_buy_ll_bean, "field 'llBean'", LinearLayout.class);
    target.tvBean = Utils.findRequiredViewAsType(source, R.id.shop_mall_buy_tv_bean_num, "field 'tvBean'", MediumTextView.class);
    target.llBalance = Utils.findRequiredViewAsType(source, R.id.shop_mall_buy_ll_balance, "field 'llBalance'", LinearLayout.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.shop_mall_buy_tv_balance_num, "field 'tvBalance'", MediumTextView.class);
    target.llBalanceCz = Utils.findRequiredViewAsType(source, R.id.shop_mall_buy_ll_balance_cz, "field 'llBalanceCz'", LinearLayout.class);
  }

  /**
   * Clears the target first, so a second unbind call hits the guard and throws instead of clearing
   * the fields again.
   */
  @Override
  public void unbind() {
    ShopBuyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.ivPic = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvDelete = null;
    target.etNum = null;
    target.tvAdd = null;
    target.tvMoney = null;
    target.tvType = null;
    target.tvMoneyText = null;
    target.tvConfirm = null;
    target.tvHint = null;
    target.tvCanBeanText = null;
    target.tvCanBean = null;
    target.llBean = null;
    target.tvBean = null;
    target.llBalance = null;
    target.tvBalance = null;
    target.llBalanceCz = null;
  }
}

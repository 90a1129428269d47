/*
 * Binds the views of DirectSaleDetailActivity's layout onto that activity's fields, and clears
 * them again. The one-argument constructor searches the activity's whole window. The two-argument
 * constructor looks up each id under the given root and assigns the view to the matching field.
 * unbind releases the activity and nulls every field the constructor set, and it may run only once
 * per binding.
 */
package com.allerex.yjzx2017.controller.direct.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sobot.chat.R;
import com.allerex.yjzx2017.view.NumAddSubView;
import com.youth.banner.Banner;

/**
 * Each instance is tied to one activity from construction until unbind; a null target marks a
 * binding that has been cleared.
 */
public class DirectSaleDetailActivity_ViewBinding implements Unbinder {
  private DirectSaleDetailActivity target;

  public DirectSaleDetailActivity_ViewBinding(DirectSaleDetailActivity target) {
    // The decor view is the root of the window, so any id inflated into the activity's content can
    // be found under it.
    this(target, target.getWindow().getDecorView());
  }

  public DirectSaleDetailActivity_ViewBinding(DirectSaleDetailActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent or the view has another
    // type, naming the field in the message. tvTitle and ivBack take their ids from the imported R
    // class, while the lines after them use the app's own R.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, com.allerex.yjzx2017.R.id.tv_setting, "field 'tvSetting'", TextView.class);
    target.ivScan = Utils.findRequiredViewAsType(source, com.allerex.yjzx2017.R.id.iv_scan, "field 'ivScan'", ImageView.class);
    // findRequiredView does no type check, so viewLine accepts any kind of View.
    target.viewLine = Utils.findRequiredView(source, com.allerex.yjzx2017.R.id.view_line, "field 'viewLine'");
    target.bannerDirect = Utils.findRequiredViewAsType(source, com.allerex.yjzx2017.R.id.bannerDirect, "field 'bannerDirect'", Banner.class);
    target.tvSaleCurrentPrice = Utils.findRequiredViewAsType(source, com.allerex.yjzx2017.R.id.tv_sale_current_price, "field 'tvSaleCurrentPrice'", TextView.class);
    target.tvSaleTotalPrice = Utils.findRequiredViewAsType(source, com.allerex.yjzx2017.R.id.tv_sale_total_price, "field 'tvSaleTotalPrice'", TextView.class);
    target.numAddSubViewSale = Utils.findRequiredViewAsType(source, com.allerex.yjzx2017.R.id.numAddSubView_sale, "field 'numAddSubViewSale'", NumAddSubView.class);
    target.tvDirectDetailBuy = Utils.findRequiredViewAsType(source, com.allerex.yjzx2017.R.id.tv_direct_detail_buy, "field 'tvDirectDetailBuy'", TextView.class);
    target.tvDirectName = Utils.findRequiredViewAsType(source, com.allerex.yjzx2017.R.id.tv_direct_name, "field 'tvDirectName'", TextView.class);
    target.tvDirectDescription = Utils.findRequiredViewAsType(source, com.allerex.yjzx2017.R.id.tv_direct_description, "field 'tvDirectDescription'", TextView.class);
    target.tvDirectMath = Utils.findRequiredViewAsType(source, com.allerex.yjzx2017.R.id.tv_direct_math, "field 'tvDirectMath'", TextView.class);
    target.tvSaleRule = Utils.findRequiredViewAsType(source, com.allerex.yjzx2017.R.id.tv_sale_rule, "field 'tvSaleRule'", TextView.class);
    target.llSaleRule = Utils.findRequiredViewAsType(source, com.allerex.yjzx2017.R.id.ll_sale_rule, "field 'llSaleRule'", LinearLayout.class);
    target.llDirectSale = Utils.findRequiredViewAsType(source, com.allerex.yjzx2017.R.id.ll_direct_sale, "field 'llDirectSale'", LinearLayout.class);
    target.llModifyPrice = Utils.findRequiredViewAsType(source, com.allerex.yjzx2017.R.id.ll_modify_price, "field 'llModifyPrice'", LinearLayout.class);
    target.tvModifyPrice = Utils.findRequiredViewAsType(source, com.allerex.yjzx2017.R.id.tv_modify_price, "field 'tvModifyPrice'", TextView.class);
    target.etModifyPriceNum = Utils.findRequiredViewAsType(source, com.allerex.yjzx2017.R.id.et_modify_price_num, "field 'etModifyPriceNum'", EditText.class);
  }

  @Override
  public void unbind() {
    DirectSaleDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so the view tree is no
    // longer held through these fields.
    target.tvTitle = null;
    target.ivBack = null;
    target.tvSetting = null;
    target.ivScan = null;
    target.viewLine = null;
    target.bannerDirect = null;
    target.tvSaleCurrentPrice = null;
    target.tvSaleTotalPrice = null;
    target.numAddSubViewSale = null;
    target.tvDirectDetailBuy = null;
    target.tvDirectName = null;
    target.tvDirectDescription = null;
    target.tvDirectMath = null;
    target.tvSaleRule = null;
    target.llSaleRule = null;
    target.llDirectSale = null;
    target.llModifyPrice = null;
    target.tvModifyPrice = null;
    target.etModifyPriceNum = null;
  }
}

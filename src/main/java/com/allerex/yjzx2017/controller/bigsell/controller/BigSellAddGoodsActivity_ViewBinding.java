/*
 * Binds the views of the add-goods screen into the matching fields of a BigSellAddGoodsActivity,
 * then lets them be released again. The constructor looks up each view id under one root view,
 * checks that it has the expected type, and stores it in a field of the target. unbind() sets
 * every one of those fields back to null. A binding can be unbound only once, and after that the
 * activity's view fields must not be used.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

/**
 * Keeps the target only between construction and unbind(), so the binding holds on to the activity
 * no longer than needed.
 */
public class BigSellAddGoodsActivity_ViewBinding implements Unbinder {
  /**
   * A non-null value means the bindings are live; null means unbind() has already run.
   */
  private BigSellAddGoodsActivity target;

  /**
   * Uses the window's decor view as the search root, so ids are found anywhere in the activity
   * window. The activity's window must already exist when this constructor is called.
   */
  public BigSellAddGoodsActivity_ViewBinding(BigSellAddGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup goes through ButterKnife's findRequiredViewAsType. A missing id or a view of the
   * wrong class fails immediately, and the quoted field description says which field caused it.
   */
  public BigSellAddGoodsActivity_ViewBinding(BigSellAddGoodsActivity target, View source) {
    this.target = target;

    // Every id must be present under source, including those with the include_top_ and
    // add_goods_price_ prefixes, even though they do not follow this screen's big_sell_add_goods_
    // naming.
    target.llName = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_ll_goods_name, "field 'llName'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.include_top_tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.include_top_iv_back, "field 'ivBack'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_tv_goods_name, "field 'tvName'", TextView.class);
    target.ivNameArrow = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_iv_goods_name_arrow, "field 'ivNameArrow'", ImageView.class);
    target.ivTypeArrow = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_iv_goods_type_arrow, "field 'ivTypeArrow'", ImageView.class);
    target.llBb = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_ll_bb, "field 'llBb'", LinearLayout.class);
    target.tvBb = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_tv_bb, "field 'tvBb'", TextView.class);
    target.tvBbLine = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_tv_bb_line, "field 'tvBbLine'", TextView.class);
    target.llTz = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_ll_tz, "field 'llTz'", LinearLayout.class);
    target.tvTz = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_tv_tz, "field 'tvTz'", TextView.class);
    target.tvTzLine = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_tv_tz_line, "field 'tvTzLine'", TextView.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_ll_type, "field 'llType'", LinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_tv_goods_type, "field 'tvType'", TextView.class);
    target.llCompany = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_ll_company, "field 'llCompany'", LinearLayout.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_tv_goods_company, "field 'tvCompany'", TextView.class);
    target.llPlus = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_ll_plus, "field 'llPlus'", LinearLayout.class);
    target.llPlusNo = Utils.findRequiredViewAsType(source, R.id.add_goods_price_ll_plus_no, "field 'llPlusNo'", LinearLayout.class);
    target.ivPlusNo = Utils.findRequiredViewAsType(source, R.id.add_goods_price_iv_plus_no, "field 'ivPlusNo'", ImageView.class);
    target.llPlusYes = Utils.findRequiredViewAsType(source, R.id.add_goods_price_ll_plus_yes, "field 'llPlusYes'", LinearLayout.class);
    target.ivPlusYes = Utils.findRequiredViewAsType(source, R.id.add_goods_price_iv_plus_yes, "field 'ivPlusYes'", ImageView.class);
    target.tvPlusLine = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_tv_plus_line, "field 'tvPlusLine'", TextView.class);
    target.tvPlusQ = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_tv_plus_q, "field 'tvPlusQ'", TextView.class);
    target.llScore = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_ll_score, "field 'llScore'", LinearLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_tv_goods_score, "field 'tvScore'", TextView.class);
    target.etNo = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_et_goods_no, "field 'etNo'", EditText.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_et_goods_desc, "field 'etDesc'", EditText.class);
    target.tvDescNum = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_tv_desc_num, "field 'tvDescNum'", TextView.class);
    target.llOne = Utils.findRequiredViewAsType(source, R.id.add_goods_price_ll_one, "field 'llOne'", LinearLayout.class);
    target.llConsignment = Utils.findRequiredViewAsType(source, R.id.add_goods_price_ll_consignment, "field 'llConsignment'", LinearLayout.class);
    target.ivConsignment = Utils.findRequiredViewAsType(source, R.id.add_goods_price_iv_consignment, "field 'ivConsignment'", ImageView.class);
    target.ivOne = Utils.findRequiredViewAsType(source, R.id.add_goods_price_iv_one, "field 'ivOne'", ImageView.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_et_sell_price, "field 'etPrice'", EditText.class);
    target.tvPriceLine = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_tv_sell_price_line, "field 'tvPriceLine'", TextView.class);
    target.tvLatestPrice = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_tv_latest_price, "field 'tvLatestPrice'", TextView.class);
    target.llLatestPrice = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_ll_latest_price, "field 'llLatestPrice'", LinearLayout.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_tv_confirm, "field 'tvConfirm'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.big_sell_add_ll_time, "field 'llTime'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.big_sell_add_tv_time, "field 'tvTime'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_tv_num, "field 'tvNum'", TextView.class);
    target.tvPriceHint = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_tv_price_hint, "field 'tvPriceHint'", TextView.class);
    target.ivNumDelete = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_iv_delete, "field 'ivNumDelete'", ImageView.class);
    target.ivNumAdd = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_iv_add, "field 'ivNumAdd'", ImageView.class);
    target.etNum1 = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_et_num1, "field 'etNum1'", EditText.class);
    // The image list is bound as a plain RecyclerView; its layout manager and adapter are set up
    // by the activity, not here.
    target.imageRecycler = Utils.findRequiredViewAsType(source, R.id.big_sell_add_image_recycler, "field 'imageRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local first, so the fields can still be cleared after the binding has
    // dropped its own reference.
    BigSellAddGoodsActivity target = this.target;
    // A second call throws rather than doing nothing, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the binding's reference before clearing the fields, so the binding no longer keeps the
    // activity reachable.
    this.target = null;

    // Clears the same 45 fields that the constructor set. Activity code that touches these views
    // after unbind() will get null.
    target.llName = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.tvName = null;
    target.ivNameArrow = null;
    target.ivTypeArrow = null;
    target.llBb = null;
    target.tvBb = null;
    target.tvBbLine = null;
    target.llTz = null;
    target.tvTz = null;
    target.tvTzLine = null;
    target.llType = null;
    target.tvType = null;
    target.llCompany = null;
    target.tvCompany = null;
    target.llPlus = null;
    target.llPlusNo = null;
    target.ivPlusNo = null;
    target.llPlusYes = null;
    target.ivPlusYes = null;
    target.tvPlusLine = null;
    target.tvPlusQ = null;
    target.llScore = null;
    target.tvScore = null;
    target.etNo = null;
    target.etDesc = null;
    target.tvDescNum = null;
    target.llOne = null;
    target.llConsignment = null;
    target.ivConsignment = null;
    target.ivOne = null;
    target.etPrice = null;
    target.tvPriceLine = null;
    target.tvLatestPrice = null;
    target.llLatestPrice = null;
    target.tvConfirm = null;
    target.llTime = null;
    target.tvTime = null;
    target.tvNum = null;
    target.tvPriceHint = null;
    target.ivNumDelete = null;
    target.ivNumAdd = null;
    target.etNum1 = null;
    target.imageRecycler = null;
  }
}

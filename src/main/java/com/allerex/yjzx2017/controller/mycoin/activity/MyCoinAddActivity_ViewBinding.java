/*
 * Wires the views of MyCoinAddActivity's screen into that activity's fields, and later clears them
 * again. The constructor looks up each view by resource id under one root view and casts it to the
 * field's declared type, so the activity can use the fields directly once binding returns. unbind
 * reverses this by setting every field it assigned back to null. The binding must be created after
 * the activity's content view is in place, and each binding can be unbound only once.
 */
package com.allerex.yjzx2017.controller.mycoin.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class MyCoinAddActivity_ViewBinding implements Unbinder {
  /**
   * Points to the bound activity until unbind runs; a null value here means the bindings were
   * already cleared.
   */
  private MyCoinAddActivity target;

  /**
   * Searches the activity's whole window, since the decor view is the root of the window's view
   * tree and so contains the content view. If this runs before the content view is set, the ids
   * cannot be found and the first lookup throws.
   */
  public MyCoinAddActivity_ViewBinding(MyCoinAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is a required one. Butterknife's findRequiredViewAsType throws
   * IllegalStateException when the id is not found under source or the view is not of the given
   * class, and it uses the quoted field text in that error message. A failure stops the
   * constructor partway, so fields after the failing one stay unassigned.
   */
  public MyCoinAddActivity_ViewBinding(MyCoinAddActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.my_coin_add_ll_name, "field 'llName'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.my_coin_add_tv_name, "field 'tvName'", TextView.class);
    target.llBb = Utils.findRequiredViewAsType(source, R.id.my_coin_add_ll_bb, "field 'llBb'", LinearLayout.class);
    target.tvBb = Utils.findRequiredViewAsType(source, R.id.my_coin_add_tv_bb, "field 'tvBb'", TextView.class);
    target.tvBbLine = Utils.findRequiredViewAsType(source, R.id.my_coin_add_tv_bb_line, "field 'tvBbLine'", TextView.class);
    target.llTz = Utils.findRequiredViewAsType(source, R.id.my_coin_add_ll_tz, "field 'llTz'", LinearLayout.class);
    target.tvTz = Utils.findRequiredViewAsType(source, R.id.my_coin_add_tv_tz, "field 'tvTz'", TextView.class);
    target.tvTzLine = Utils.findRequiredViewAsType(source, R.id.my_coin_add_tv_tz_line, "field 'tvTzLine'", TextView.class);
    target.llMaterial = Utils.findRequiredViewAsType(source, R.id.my_coin_add_ll_material, "field 'llMaterial'", LinearLayout.class);
    target.tvMaterial = Utils.findRequiredViewAsType(source, R.id.my_coin_add_tv_material, "field 'tvMaterial'", TextView.class);
    target.llQuality = Utils.findRequiredViewAsType(source, R.id.my_coin_add_ll_quality, "field 'llQuality'", LinearLayout.class);
    target.tvQuality = Utils.findRequiredViewAsType(source, R.id.my_coin_add_tv_quality, "field 'tvQuality'", TextView.class);
    target.llCompany = Utils.findRequiredViewAsType(source, R.id.my_coin_add_ll_company, "field 'llCompany'", LinearLayout.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.my_coin_add_tv_company, "field 'tvCompany'", TextView.class);
    target.tvCompanyLine = Utils.findRequiredViewAsType(source, R.id.my_coin_add_tv_company_line, "field 'tvCompanyLine'", TextView.class);
    target.llPlus = Utils.findRequiredViewAsType(source, R.id.my_coin_add_ll_plus, "field 'llPlus'", LinearLayout.class);
    // These four ids carry a different prefix from their neighbours, yet they must still resolve
    // under the same source view, or construction fails here.
    target.llPlusNo = Utils.findRequiredViewAsType(source, R.id.add_goods_price_ll_plus_no, "field 'llPlusNo'", LinearLayout.class);
    target.ivPlusNo = Utils.findRequiredViewAsType(source, R.id.add_goods_price_iv_plus_no, "field 'ivPlusNo'", ImageView.class);
    target.llPlusYes = Utils.findRequiredViewAsType(source, R.id.add_goods_price_ll_plus_yes, "field 'llPlusYes'", LinearLayout.class);
    target.ivPlusYes = Utils.findRequiredViewAsType(source, R.id.add_goods_price_iv_plus_yes, "field 'ivPlusYes'", ImageView.class);
    target.tvPlusLine = Utils.findRequiredViewAsType(source, R.id.my_coin_add_tv_plus_line, "field 'tvPlusLine'", TextView.class);
    target.llScore = Utils.findRequiredViewAsType(source, R.id.my_coin_add_ll_score, "field 'llScore'", LinearLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.my_coin_add_tv_score, "field 'tvScore'", TextView.class);
    target.tvScoreLine = Utils.findRequiredViewAsType(source, R.id.my_coin_add_tv_score_line, "field 'tvScoreLine'", TextView.class);
    target.llNo = Utils.findRequiredViewAsType(source, R.id.my_coin_add_ll_no, "field 'llNo'", LinearLayout.class);
    target.etNo = Utils.findRequiredViewAsType(source, R.id.my_coin_add_et_no, "field 'etNo'", EditText.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.my_coin_add_no_iv_scan, "field 'ivScan'", ImageView.class);
    target.tvNoLine = Utils.findRequiredViewAsType(source, R.id.my_coin_add_tv_no_line, "field 'tvNoLine'", TextView.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.my_coin_add_et_price, "field 'etPrice'", EditText.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.my_coin_add_et_number, "field 'etNumber'", EditText.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.my_coin_add_ll_time, "field 'llTime'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.my_coin_add_tv_time, "field 'tvTime'", TextView.class);
    // The RecyclerView cast needs the view in the layout to be the androidx RecyclerView class,
    // not some other list view.
    target.imageRecycler = Utils.findRequiredViewAsType(source, R.id.my_coin_add_image_recycler, "field 'imageRecycler'", RecyclerView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.my_coin_add_tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  /**
   * Drops the activity's references to its views, so none of them can still be reached through the
   * activity after the screen is torn down.
   */
  @Override
  public void unbind() {
    MyCoinAddActivity target = this.target;
    // A second call finds target already null and throws, so calling unbind twice on the same
    // binding is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first means the binding also drops its own link to the activity,
    // even though the fields are cleared afterwards.
    this.target = null;

    // Each field assigned in the constructor is nulled here. A field added to one list must also
    // be added to the other, or its view stays referenced after unbind.
    target.tvTitle = null;
    target.ivBack = null;
    target.llName = null;
    target.tvName = null;
    target.llBb = null;
    target.tvBb = null;
    target.tvBbLine = null;
    target.llTz = null;
    target.tvTz = null;
    target.tvTzLine = null;
    target.llMaterial = null;
    target.tvMaterial = null;
    target.llQuality = null;
    target.tvQuality = null;
    target.llCompany = null;
    target.tvCompany = null;
    target.tvCompanyLine = null;
    target.llPlus = null;
    target.llPlusNo = null;
    target.ivPlusNo = null;
    target.llPlusYes = null;
    target.ivPlusYes = null;
    target.tvPlusLine = null;
    target.llScore = null;
    target.tvScore = null;
    target.tvScoreLine = null;
    target.llNo = null;
    target.etNo = null;
    target.ivScan = null;
    target.tvNoLine = null;
    target.etPrice = null;
    target.etNumber = null;
    target.llTime = null;
    target.tvTime = null;
    target.imageRecycler = null;
    target.tvConfirm = null;
  }
}

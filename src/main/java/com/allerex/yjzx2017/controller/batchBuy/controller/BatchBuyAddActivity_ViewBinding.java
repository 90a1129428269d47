/*
 * Connects the view fields of BatchBuyAddActivity to the views in its layout. The constructor
 * looks up each view by resource id inside a source view, casts it to the declared type, and
 * stores it on the activity. unbind later sets those same fields back to null. Lookups must run
 * after the layout is in place, and unbind works only once: a second call throws
 * IllegalStateException. Any field read after unbind is null.
 */
package com.allerex.yjzx2017.controller.batchBuy.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BatchBuyAddActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while the bindings are live; unbind sets it to null to mark them cleared.
   */
  private BatchBuyAddActivity target;

  /**
   * Searches the whole window through its decor view, so the activity's content view must already
   * be set, or the required lookups find nothing and throw.
   */
  public BatchBuyAddActivity_ViewBinding(BatchBuyAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws if the id is missing from source or the view is not of
   * the given class. The quoted field text only shows up in that error message. The fields are
   * assigned from this class, so none of them can be private on the activity.
   */
  public BatchBuyAddActivity_ViewBinding(BatchBuyAddActivity target, View source) {
    this.target = target;

    target.llName = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_ll_goods_name, "field 'llName'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_tv_goods_name, "field 'tvName'", TextView.class);
    target.ivNameArrow = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_iv_goods_name_arrow, "field 'ivNameArrow'", ImageView.class);
    target.ivTypeArrow = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_iv_goods_type_arrow, "field 'ivTypeArrow'", ImageView.class);
    target.llBb = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_ll_bb, "field 'llBb'", LinearLayout.class);
    target.tvBb = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_tv_bb, "field 'tvBb'", TextView.class);
    target.tvBbLine = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_tv_bb_line, "field 'tvBbLine'", TextView.class);
    target.llTz = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_ll_tz, "field 'llTz'", LinearLayout.class);
    target.tvTz = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_tv_tz, "field 'tvTz'", TextView.class);
    target.tvTzLine = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_tv_tz_line, "field 'tvTzLine'", TextView.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_ll_type, "field 'llType'", LinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_tv_goods_type, "field 'tvType'", TextView.class);
    target.llQk = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_ll_qk, "field 'llQk'", LinearLayout.class);
    target.tvQk = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_tv_qk, "field 'tvQk'", TextView.class);
    target.tvCompanyLine = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_tv_company_line, "field 'tvCompanyLine'", TextView.class);
    target.llCompany = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_ll_company, "field 'llCompany'", LinearLayout.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_tv_goods_company, "field 'tvCompany'", TextView.class);
    target.llScore = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_ll_score, "field 'llScore'", LinearLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_tv_goods_score, "field 'tvScore'", TextView.class);
    target.tvScoreLine = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_tv_score_line, "field 'tvScoreLine'", TextView.class);
    target.tvLatestPrice = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_tv_latest_price, "field 'tvLatestPrice'", TextView.class);
    target.tvNumHint = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_tv_num_hint, "field 'tvNumHint'", TextView.class);
    // The three EditText fields, for number, price and description, are taken as EditText so the
    // activity can read and change their text.
    target.etNum = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_et_num, "field 'etNum'", EditText.class);
    target.llNum = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_ll_num, "field 'llNum'", LinearLayout.class);
    // Four separate TextViews, each bound by its own id; they are not part of a list.
    target.tvNum1 = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_tv_num1, "field 'tvNum1'", TextView.class);
    target.tvNum2 = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_tv_num2, "field 'tvNum2'", TextView.class);
    target.tvNum3 = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_tv_num3, "field 'tvNum3'", TextView.class);
    target.tvNum4 = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_tv_num4, "field 'tvNum4'", TextView.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_et_price, "field 'etPrice'", EditText.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_et_desc, "field 'etDesc'", EditText.class);
    target.tvDescNum = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_tv_desc_num, "field 'tvDescNum'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and clearing the field before the loop of nulls is what makes a repeat
    // call fail fast instead of running twice.
    BatchBuyAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's hold on the views; code that touches these fields
    // after this point gets a NullPointerException.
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
    target.llQk = null;
    target.tvQk = null;
    target.tvCompanyLine = null;
    target.llCompany = null;
    target.tvCompany = null;
    target.llScore = null;
    target.tvScore = null;
    target.tvScoreLine = null;
    target.tvLatestPrice = null;
    target.tvNumHint = null;
    target.etNum = null;
    target.llNum = null;
    target.tvNum1 = null;
    target.tvNum2 = null;
    target.tvNum3 = null;
    target.tvNum4 = null;
    target.etPrice = null;
    target.etDesc = null;
    target.tvDescNum = null;
    target.tvConfirm = null;
  }
}

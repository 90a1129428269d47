/*
 * Binds the views of the counter-offer posting screen into the fields of AskBuyCounterPostActivity
 * and releases them again. The one-argument constructor passes the window's decor view to the
 * two-argument one. That constructor looks up each id under the root view, casts it and stores it
 * in a field. unbind sets the target to null first and then sets every field to null. The calls
 * must run in order: bind once, then unbind once, because a second unbind throws.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class AskBuyCounterPostActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, so a null value means the
   * binding has already been cleared.
   */
  private AskBuyCounterPostActivity target;

  /**
   * The decor view covers the whole window, so the shared title-bar ids such as tv_title and
   * ivAction are found along with the content ids.
   */
  public AskBuyCounterPostActivity_ViewBinding(AskBuyCounterPostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing under source or the view cannot be cast to the given
   * class. The lookups run in sequence, so a failure leaves the fields bound before it already
   * set.
   */
  public AskBuyCounterPostActivity_ViewBinding(AskBuyCounterPostActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the lookup fails.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The back button uses the shared ivAction id, not a screen-specific one.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivAction, "field 'ivBack'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.ask_buy_counter_tv_name, "field 'tvName'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.ask_buy_counter_iv_pic, "field 'ivPic'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.ask_buy_counter_tv_price, "field 'tvPrice'", TextView.class);
    target.llPriceMax = Utils.findRequiredViewAsType(source, R.id.ask_buy_counter_ll_max_price, "field 'llPriceMax'", LinearLayout.class);
    target.tvFj = Utils.findRequiredViewAsType(source, R.id.ask_buy_counter_tv_fj, "field 'tvFj'", TextView.class);
    target.tvPriceMax = Utils.findRequiredViewAsType(source, R.id.ask_buy_counter_tv_price_max, "field 'tvPriceMax'", TextView.class);
    target.tvQuality = Utils.findRequiredViewAsType(source, R.id.ask_buy_counter_tv_quality, "field 'tvQuality'", TextView.class);
    target.tvCertify = Utils.findRequiredViewAsType(source, R.id.ask_buy_counter_tv_certify, "field 'tvCertify'", TextView.class);
    target.tvProfits = Utils.findRequiredViewAsType(source, R.id.ask_buy_counter_tv_profits, "field 'tvProfits'", TextView.class);
    target.tvProfitsLine = Utils.findRequiredViewAsType(source, R.id.ask_buy_counter_tv_profits_line, "field 'tvProfitsLine'", TextView.class);
    target.llProfits = Utils.findRequiredViewAsType(source, R.id.ask_buy_counter_ll_profits, "field 'llProfits'", LinearLayout.class);
    target.tvServiceFee = Utils.findRequiredViewAsType(source, R.id.ask_buy_counter_tv_service_fee, "field 'tvServiceFee'", TextView.class);
    target.llServiceFee = Utils.findRequiredViewAsType(source, R.id.ask_buy_counter_ll_service_fee, "field 'llServiceFee'", LinearLayout.class);
    target.tvEduText = Utils.findRequiredViewAsType(source, R.id.ask_buy_counter_tv_edu_text, "field 'tvEduText'", TextView.class);
    target.tvEdu = Utils.findRequiredViewAsType(source, R.id.ask_buy_counter_tv_edu, "field 'tvEdu'", TextView.class);
    target.tvQ = Utils.findRequiredViewAsType(source, R.id.ask_buy_counter_tv_q, "field 'tvQ'", TextView.class);
    target.llPriceQ = Utils.findRequiredViewAsType(source, R.id.ask_buy_counter_ll_price_q, "field 'llPriceQ'", LinearLayout.class);
    target.tvPriceQ = Utils.findRequiredViewAsType(source, R.id.ask_buy_counter_tv_price_q, "field 'tvPriceQ'", TextView.class);
    // etPrice is the only EditText here, so the layout view with this id must be an EditText or a
    // subclass of one.
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.ask_buy_counter_add_et_price, "field 'etPrice'", EditText.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.ask_buy_counter_tv_remark, "field 'tvRemark'", TextView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.ask_buy_counter_tv_rule, "field 'tvRule'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.ask_buy_counter_tv_confirm, "field 'tvConfirm'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ask_buy_counter_post_ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local variable so the member can be cleared before the fields are
    // set to null through the local.
    AskBuyCounterPostActivity target = this.target;
    // A second call finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every bound field to null drops the activity's references to the views; a field
    // added to the constructor also needs a line here.
    target.tvTitle = null;
    target.ivBack = null;
    target.tvName = null;
    target.ivPic = null;
    target.tvPrice = null;
    target.llPriceMax = null;
    target.tvFj = null;
    target.tvPriceMax = null;
    target.tvQuality = null;
    target.tvCertify = null;
    target.tvProfits = null;
    target.tvProfitsLine = null;
    target.llProfits = null;
    target.tvServiceFee = null;
    target.llServiceFee = null;
    target.tvEduText = null;
    target.tvEdu = null;
    target.tvQ = null;
    target.llPriceQ = null;
    target.tvPriceQ = null;
    target.etPrice = null;
    target.tvRemark = null;
    target.tvRule = null;
    target.tvConfirm = null;
    target.llContent = null;
  }
}

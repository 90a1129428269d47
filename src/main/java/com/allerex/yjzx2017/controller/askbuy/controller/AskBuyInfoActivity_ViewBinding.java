/*
 * Binds the views of the ask-buy detail screen into the fields of AskBuyInfoActivity and releases
 * them again. The one-argument constructor passes the window's decor view to the two-argument one.
 * That constructor looks up each id, casts it to the declared class and stores it. unbind sets the
 * target to null and then sets every field to null. The calls must run once each in that order,
 * because a second unbind throws.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.MediumTextView;

public class AskBuyInfoActivity_ViewBinding implements Unbinder {
  private AskBuyInfoActivity target;

  /**
   * The decor view is used as the root so the title-bar ids ivAction and ivAction1 are reachable.
   */
  public AskBuyInfoActivity_ViewBinding(AskBuyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AskBuyInfoActivity_ViewBinding(AskBuyInfoActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivAction, "field 'ivBack'", ImageView.class);
    // ivAction1 is the second title-bar action slot; here it is bound as ivShare, while other
    // screens bind the same id to other fields.
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivAction1, "field 'ivShare'", ImageView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.ask_buy_info_iv_pic, "field 'ivPic'", ImageView.class);
    target.tvPicHint = Utils.findRequiredViewAsType(source, R.id.ask_buy_info_tv_pic_hint, "field 'tvPicHint'", TextView.class);
    // tvName and tvPrice are cast to MediumTextView, so the layout must use that class or a
    // subclass for these ids.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.ask_buy_info_tv_name, "field 'tvName'", MediumTextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.ask_buy_info_tv_price, "field 'tvPrice'", MediumTextView.class);
    // tvRelationPrice is cast to ImageView, so the view with this id must be an ImageView even
    // though the other tv fields are TextViews.
    target.tvRelationPrice = Utils.findRequiredViewAsType(source, R.id.ask_buy_info_tv_relation_price, "field 'tvRelationPrice'", ImageView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.ask_buy_info_tv_rate, "field 'tvRate'", TextView.class);
    target.tvCertify = Utils.findRequiredViewAsType(source, R.id.ask_buy_info_tv_certify, "field 'tvCertify'", TextView.class);
    target.tvFj = Utils.findRequiredViewAsType(source, R.id.ask_buy_info_tv_fj, "field 'tvFj'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.ask_buy_info_tv_remark, "field 'tvRemark'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.ask_buy_info_tv_date, "field 'tvDate'", TextView.class);
    target.llFocus = Utils.findRequiredViewAsType(source, R.id.ask_buy_info_ll_focus, "field 'llFocus'", LinearLayout.class);
    target.ivFocus = Utils.findRequiredViewAsType(source, R.id.ask_buy_info_iv_focus, "field 'ivFocus'", ImageView.class);
    target.tvFocus = Utils.findRequiredViewAsType(source, R.id.ask_buy_info_tv_focus, "field 'tvFocus'", TextView.class);
    target.llCounter = Utils.findRequiredViewAsType(source, R.id.ask_buy_info_ll_counter, "field 'llCounter'", LinearLayout.class);
    // These two ids lack the ask_buy_info prefix, so they must still exist somewhere under the
    // window's root for this lookup to succeed.
    target.tvCounterPrice = Utils.findRequiredViewAsType(source, R.id.tv_new_counter_price, "field 'tvCounterPrice'", TextView.class);
    target.tvCounterPriceText = Utils.findRequiredViewAsType(source, R.id.tv_new_counter_price_text, "field 'tvCounterPriceText'", TextView.class);
    target.tvSell = Utils.findRequiredViewAsType(source, R.id.ask_buy_info_tv_sell, "field 'tvSell'", TextView.class);
    // tvCounterEmpty takes the ask_buy_info_tv_counter id; field and id names differ, so search by
    // id when tracing it.
    target.tvCounterEmpty = Utils.findRequiredViewAsType(source, R.id.ask_buy_info_tv_counter, "field 'tvCounterEmpty'", TextView.class);
    target.llSelfLook = Utils.findRequiredViewAsType(source, R.id.ask_buy_info_ll_self_look, "field 'llSelfLook'", LinearLayout.class);
    target.tvSelfLook = Utils.findRequiredViewAsType(source, R.id.ask_buy_info_tv_self_look, "field 'tvSelfLook'", TextView.class);
    target.llSell = Utils.findRequiredViewAsType(source, R.id.ask_buy_info_ll_sell, "field 'llSell'", LinearLayout.class);
    target.tvPriceBottom = Utils.findRequiredViewAsType(source, R.id.ask_buy_info_tv_price_bottom, "field 'tvPriceBottom'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.ask_buy_info_tv_score, "field 'tvScore'", TextView.class);
    target.tvLatePrice = Utils.findRequiredViewAsType(source, R.id.ask_buy_info_tv_late_price, "field 'tvLatePrice'", TextView.class);
    target.ivManager = Utils.findRequiredViewAsType(source, R.id.ask_buy_info_manager, "field 'ivManager'", ImageView.class);
    // llRemark is cast to LinearLayoutCompat, not to the platform LinearLayout used by the other
    // ll fields.
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.ask_buy_info_ll_remark, "field 'llRemark'", LinearLayoutCompat.class);
  }

  @Override
  public void unbind() {
    AskBuyInfoActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound above is set to null here; the two lists must be kept in step when views
    // are added or removed.
    target.tvTitle = null;
    target.ivBack = null;
    target.ivShare = null;
    target.ivPic = null;
    target.tvPicHint = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvRelationPrice = null;
    target.tvRate = null;
    target.tvCertify = null;
    target.tvFj = null;
    target.tvRemark = null;
    target.tvDate = null;
    target.llFocus = null;
    target.ivFocus = null;
    target.tvFocus = null;
    target.llCounter = null;
    target.tvCounterPrice = null;
    target.tvCounterPriceText = null;
    target.tvSell = null;
    target.tvCounterEmpty = null;
    target.llSelfLook = null;
    target.tvSelfLook = null;
    target.llSell = null;
    target.tvPriceBottom = null;
    target.tvScore = null;
    target.tvLatePrice = null;
    target.ivManager = null;
    target.llRemark = null;
  }
}

/*
 * Connects each view field of SelfAuctionConfirmActivity to its view by resource id, and clears
 * every one of those fields again on unbind.
 */
package com.allerex.yjzx2017.controller.selfAuction;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class SelfAuctionConfirmActivity_ViewBinding implements Unbinder {
  private SelfAuctionConfirmActivity target;

  /**
   * Uses the activity window's decor view as the root for all lookups.
   */
  public SelfAuctionConfirmActivity_ViewBinding(SelfAuctionConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup requires a view with that id and type under source. It fails with a message naming
   * the field, so a layout missing any of these ids cannot be bound.
   */
  public SelfAuctionConfirmActivity_ViewBinding(SelfAuctionConfirmActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.self_auction_confirm_iv_pic, "field 'ivPic'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.self_auction_confirm_tv_name, "field 'tvName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.self_auction_confirm_tv_num, "field 'tvNum'", TextView.class);
    target.tvRating = Utils.findRequiredViewAsType(source, R.id.self_auction_confirm_tv_rating, "field 'tvRating'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.self_auction_confirm_tv_score, "field 'tvScore'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.self_auction_confirm_tv_desc, "field 'tvDesc'", TextView.class);
    target.tvSession = Utils.findRequiredViewAsType(source, R.id.self_auction_confirm_tv_session, "field 'tvSession'", TextView.class);
    target.tvPriceText = Utils.findRequiredViewAsType(source, R.id.self_auction_confirm_tv_price_text, "field 'tvPriceText'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.self_auction_confirm_tv_price, "field 'tvPrice'", TextView.class);
    target.tvEduText = Utils.findRequiredViewAsType(source, R.id.self_auction_confirm_tv_edu_text, "field 'tvEduText'", TextView.class);
    target.tvEdu = Utils.findRequiredViewAsType(source, R.id.self_auction_confirm_tv_edu, "field 'tvEdu'", TextView.class);
    target.cardEdu = Utils.findRequiredViewAsType(source, R.id.self_auction_confirm_card_edu, "field 'cardEdu'", CardView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.self_auction_confirm_tv_rule, "field 'tvRule'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.batch_buy_add_confirm_tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  /**
   * Can be called only once per binding: the target is dropped first, so a second call finds it
   * null and throws. Every view field is set to null so the activity no longer holds its views.
   */
  @Override
  public void unbind() {
    SelfAuctionConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.ivPic = null;
    target.tvName = null;
    target.tvNum = null;
    target.tvRating = null;
    target.tvScore = null;
    target.tvDesc = null;
    target.tvSession = null;
    target.tvPriceText = null;
    target.tvPrice = null;
    target.tvEduText = null;
    target.tvEdu = null;
    target.cardEdu = null;
    target.tvRule = null;
    target.tvConfirm = null;
  }
}

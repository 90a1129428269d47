/*
 * Connects the many view fields of HistoryDealInfoActivity to their ids in its layout and releases
 * them again. The constructor looks up each view with a required-type check, so a missing id or
 * wrong view class fails right away with the field named in the message. unbind can run only once:
 * it drops the target first and then sets every field it bound back to null.
 */
package com.allerex.yjzx2017.controller.activity.tool;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.MediumTextView;
import com.youth.banner.Banner;

public class HistoryDealInfoActivity_ViewBinding implements Unbinder {
  private HistoryDealInfoActivity target;

  /**
   * Uses the activity window's decor view as the root, so the content view must be set before
   * binding.
   */
  public HistoryDealInfoActivity_ViewBinding(HistoryDealInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A root view can be passed in to bind against a hierarchy other than the window's decor view.
   */
  public HistoryDealInfoActivity_ViewBinding(HistoryDealInfoActivity target, View source) {
    this.target = target;

    // These three come from the shared title bar: back, title and the right-hand icon bound as
    // ivShare.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.titleBack, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'tvTitle'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.rightIv, "field 'ivShare'", ImageView.class);
    // The banner and its placeholder image both bind here; the activity decides which one to show.
    target.banner = Utils.findRequiredViewAsType(source, R.id.deal_info_banner, "field 'banner'", Banner.class);
    target.ivBannerEmpty = Utils.findRequiredViewAsType(source, R.id.deal_info_banner_empty, "field 'ivBannerEmpty'", ImageView.class);
    // These are the plain text fields for check, price, name, description, deal number, number,
    // time, gold, total price, price hint and relation price.
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.deal_info_tv_check, "field 'tvCheck'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.deal_info_tv_price, "field 'tvPrice'", TextView.class);
    // This field is bound as the project's MediumTextView, so its layout view must be of that
    // class.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.deal_info_tv_name, "field 'tvName'", MediumTextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.deal_info_tv_desc, "field 'tvDesc'", TextView.class);
    target.tvDealNum = Utils.findRequiredViewAsType(source, R.id.deal_info_tv_deal_number, "field 'tvDealNum'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.deal_info_tv_number, "field 'tvNumber'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.deal_info_tv_time, "field 'tvTime'", TextView.class);
    target.tvGold = Utils.findRequiredViewAsType(source, R.id.deal_info_tv_gold, "field 'tvGold'", TextView.class);
    target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.deal_info_tv_all_price, "field 'tvAllPrice'", TextView.class);
    target.tvPicHint = Utils.findRequiredViewAsType(source, R.id.deal_info_price_hint, "field 'tvPicHint'", TextView.class);
    target.tvRelationPrice = Utils.findRequiredViewAsType(source, R.id.deal_info_tv_relation_price, "field 'tvRelationPrice'", TextView.class);
    // Each of these eight LinearLayouts is a separate process section, bound here so the activity
    // can show the one that matches the deal.
    target.llAuctionProcess = Utils.findRequiredViewAsType(source, R.id.deal_info_ll_auction_process, "field 'llAuctionProcess'", LinearLayout.class);
    target.llSellProcess = Utils.findRequiredViewAsType(source, R.id.deal_info_ll_big_sell_process, "field 'llSellProcess'", LinearLayout.class);
    target.llMatePriceProcess = Utils.findRequiredViewAsType(source, R.id.deal_info_ll_mate_price_process, "field 'llMatePriceProcess'", LinearLayout.class);
    target.llAskBuyProcess = Utils.findRequiredViewAsType(source, R.id.deal_info_ll_ask_buy_process, "field 'llAskBuyProcess'", LinearLayout.class);
    target.llRgProcess = Utils.findRequiredViewAsType(source, R.id.deal_info_ll_rg_process, "field 'llRgProcess'", LinearLayout.class);
    target.llBigTradeProcess1 = Utils.findRequiredViewAsType(source, R.id.deal_info_ll_big_trade_process1, "field 'llBigTradeProcess1'", LinearLayout.class);
    target.llBigTradeProcess2 = Utils.findRequiredViewAsType(source, R.id.deal_info_ll_big_trade_process2, "field 'llBigTradeProcess2'", LinearLayout.class);
    target.llBatchBuyProcess = Utils.findRequiredViewAsType(source, R.id.deal_info_ll_batch_buy_process, "field 'llBatchBuyProcess'", LinearLayout.class);
    // The auction hint text sits next to the process sections.
    target.tvAuctionHint = Utils.findRequiredViewAsType(source, R.id.deal_info_tv_auction_hint, "field 'tvAuctionHint'", TextView.class);
    // The price record card, its label and the record list are bound together as one record area.
    target.cardRecord = Utils.findRequiredViewAsType(source, R.id.deal_info_card_price_record, "field 'cardRecord'", CardView.class);
    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.deal_info_tv_price_record, "field 'tvRecord'", TextView.class);
    // tvGl is bound as an ImageView, so its layout view must be an ImageView, not a TextView.
    target.tvGl = Utils.findRequiredViewAsType(source, R.id.deal_info_tv_gl, "field 'tvGl'", ImageView.class);
    // These are the deal-type icon and the success flag image.
    target.ivDealType = Utils.findRequiredViewAsType(source, R.id.deal_info_iv_deal_type, "field 'ivDealType'", ImageView.class);
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.deal_info_success_flag, "field 'ivFlag'", ImageView.class);
    target.recordRecycler = Utils.findRequiredViewAsType(source, R.id.deal_info_record_recycler, "field 'recordRecycler'", RecyclerView.class);
    // The wine card and its year, ds and weight text fields come from wine_ ids in the layout.
    target.wineCard = Utils.findRequiredViewAsType(source, R.id.deal_info_wine_card, "field 'wineCard'", CardView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.wine_tv_year, "field 'tvYear'", TextView.class);
    target.tvDs = Utils.findRequiredViewAsType(source, R.id.wine_tv_ds, "field 'tvDs'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.wine_tv_weight, "field 'tvWeight'", TextView.class);
    // The ask-buy card and its quality, certify and remark fields come from ask_buy_ ids.
    target.askBuyCard = Utils.findRequiredViewAsType(source, R.id.deal_info_ask_buy_card, "field 'askBuyCard'", CardView.class);
    target.tvQuality = Utils.findRequiredViewAsType(source, R.id.ask_buy_tv_quality, "field 'tvQuality'", TextView.class);
    target.tvCertify = Utils.findRequiredViewAsType(source, R.id.ask_buy_tv_certify, "field 'tvCertify'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.ask_buy_tv_remark, "field 'tvRemark'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryDealInfoActivity target = this.target;
    // A second unbind fails at once with an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding holds no link to the activity after
    // this call.
    this.target = null;

    // Every field set in the constructor is set back to null here, in the same order; a new bound
    // field needs a line in both places.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivShare = null;
    target.banner = null;
    target.ivBannerEmpty = null;
    target.tvCheck = null;
    target.tvPrice = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvDealNum = null;
    target.tvNumber = null;
    target.tvTime = null;
    target.tvGold = null;
    target.tvAllPrice = null;
    target.tvPicHint = null;
    target.tvRelationPrice = null;
    target.llAuctionProcess = null;
    target.llSellProcess = null;
    target.llMatePriceProcess = null;
    target.llAskBuyProcess = null;
    target.llRgProcess = null;
    target.llBigTradeProcess1 = null;
    target.llBigTradeProcess2 = null;
    target.llBatchBuyProcess = null;
    target.tvAuctionHint = null;
    target.cardRecord = null;
    target.tvRecord = null;
    target.tvGl = null;
    target.ivDealType = null;
    target.ivFlag = null;
    target.recordRecycler = null;
    target.wineCard = null;
    target.tvYear = null;
    target.tvDs = null;
    target.tvWeight = null;
    target.askBuyCard = null;
    target.tvQuality = null;
    target.tvCertify = null;
    target.tvRemark = null;
  }
}

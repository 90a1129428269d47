/*
 * Binds the detail screen's 28 views to the activity's fields and nulls the same 28 on unbind.
 * These views are the toolbar, the product header, the buy and sell tabs with their underline
 * cards, two lists, counters, action buttons and empty panels. The one-argument constructor
 * searches from the window's decor view, so the activity's layout must already be set or the
 * required lookups fail. The two-argument form accepts any root that contains these IDs. Binding
 * stops at the first missing or mistyped view, and the error names the field.
 */
package com.allerex.yjzx2017.controller.bigtrade.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.MediumTextView;

public class BigTradeInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses the null value to detect a repeated
   * call.
   */
  private BigTradeInfoActivity target;

  public BigTradeInfoActivity_ViewBinding(BigTradeInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BigTradeInfoActivity_ViewBinding(BigTradeInfoActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.info_iv_image, "field 'ivImage'", ImageView.class);
    target.ivImageHint = Utils.findRequiredViewAsType(source, R.id.info_iv_image_hint, "field 'ivImageHint'", ImageView.class);
    target.ivManager = Utils.findRequiredViewAsType(source, R.id.big_trade_info_manager, "field 'ivManager'", ImageView.class);
    // tvName, and later the two counters and the buy-now and sell-now buttons, are looked up as
    // the app's MediumTextView, so the layout must declare that class for those IDs.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.info_tv_name, "field 'tvName'", MediumTextView.class);
    target.tvQuality = Utils.findRequiredViewAsType(source, R.id.info_tv_quality, "field 'tvQuality'", TextView.class);
    target.tvNewPrice = Utils.findRequiredViewAsType(source, R.id.info_tv_new_price, "field 'tvNewPrice'", TextView.class);
    target.llNewPrice = Utils.findRequiredViewAsType(source, R.id.info_ll_new_price, "field 'llNewPrice'", LinearLayout.class);
    // The tab headers are bound as LinearLayoutCompat and their underline views as CardView; if
    // the layout changes either type, the lookup fails at bind time.
    target.llBuyLabel = Utils.findRequiredViewAsType(source, R.id.info_ll_buy_label, "field 'llBuyLabel'", LinearLayoutCompat.class);
    target.tvBuyLabel = Utils.findRequiredViewAsType(source, R.id.info_tv_buy_label, "field 'tvBuyLabel'", TextView.class);
    target.tvBuyLabelLine = Utils.findRequiredViewAsType(source, R.id.info_tv_buy_label_line, "field 'tvBuyLabelLine'", CardView.class);
    target.llSellLabel = Utils.findRequiredViewAsType(source, R.id.info_ll_sell_label, "field 'llSellLabel'", LinearLayoutCompat.class);
    target.tvSellLabel = Utils.findRequiredViewAsType(source, R.id.info_tv_sell_label, "field 'tvSellLabel'", TextView.class);
    target.tvSellLabelLine = Utils.findRequiredViewAsType(source, R.id.info_tv_sell_label_line, "field 'tvSellLabelLine'", CardView.class);
    target.llBuyContent = Utils.findRequiredViewAsType(source, R.id.info_ll_buy_content, "field 'llBuyContent'", LinearLayoutCompat.class);
    // Two separate RecyclerViews are bound here, one under the buy price ID and one under the
    // goods info ID.
    target.priceRecycler = Utils.findRequiredViewAsType(source, R.id.info_buy_price_recycler, "field 'priceRecycler'", RecyclerView.class);
    target.infoRecycler = Utils.findRequiredViewAsType(source, R.id.info_goods_info_recycler, "field 'infoRecycler'", RecyclerView.class);
    target.tvBuyCounter = Utils.findRequiredViewAsType(source, R.id.info_tv_buy_counter, "field 'tvBuyCounter'", MediumTextView.class);
    target.tvBuyNow = Utils.findRequiredViewAsType(source, R.id.info_tv_buy_now, "field 'tvBuyNow'", MediumTextView.class);
    target.tvSellCounter = Utils.findRequiredViewAsType(source, R.id.info_tv_sell_counter, "field 'tvSellCounter'", MediumTextView.class);
    target.tvSellNow = Utils.findRequiredViewAsType(source, R.id.info_tv_sell_now, "field 'tvSellNow'", MediumTextView.class);
    // The buy and sell empty panels are bound separately, and only the buy one has an extra add
    // button bound (tvBuyEmptyAdd).
    target.llBuyEmpty = Utils.findRequiredViewAsType(source, R.id.info_buy_empty, "field 'llBuyEmpty'", LinearLayout.class);
    target.tvBuyEmptyAdd = Utils.findRequiredViewAsType(source, R.id.info_buy_empty_add, "field 'tvBuyEmptyAdd'", TextView.class);
    target.llSellEmpty = Utils.findRequiredViewAsType(source, R.id.info_sell_empty, "field 'llSellEmpty'", LinearLayout.class);
    target.tvTitleText = Utils.findRequiredViewAsType(source, R.id.info_tv_title_text, "field 'tvTitleText'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.info_ll_title, "field 'llTitle'", LinearLayoutCompat.class);
  }

  @Override
  public void unbind() {
    BigTradeInfoActivity target = this.target;
    // this.target is cleared before the fields, so any later call hits this check instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the view tree once the bindings are
    // released.
    target.ivBack = null;
    target.ivShare = null;
    target.tvTitle = null;
    target.ivImage = null;
    target.ivImageHint = null;
    target.ivManager = null;
    target.tvName = null;
    target.tvQuality = null;
    target.tvNewPrice = null;
    target.llNewPrice = null;
    target.llBuyLabel = null;
    target.tvBuyLabel = null;
    target.tvBuyLabelLine = null;
    target.llSellLabel = null;
    target.tvSellLabel = null;
    target.tvSellLabelLine = null;
    target.llBuyContent = null;
    target.priceRecycler = null;
    target.infoRecycler = null;
    target.tvBuyCounter = null;
    target.tvBuyNow = null;
    target.tvSellCounter = null;
    target.tvSellNow = null;
    target.llBuyEmpty = null;
    target.tvBuyEmptyAdd = null;
    target.llSellEmpty = null;
    target.tvTitleText = null;
    target.llTitle = null;
  }
}

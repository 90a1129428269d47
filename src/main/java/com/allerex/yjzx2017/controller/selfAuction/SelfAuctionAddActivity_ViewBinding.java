/*
 * Assigns each view field of SelfAuctionAddActivity from the layout by resource id, and unbind
 * sets every one of those fields back to null. The one-argument constructor searches the window's
 * decor view, while the two-argument form searches any given root. Either way, each lookup must
 * find its view and match its declared class. unbind may run once per binding object.
 */
package com.allerex.yjzx2017.controller.selfAuction;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class SelfAuctionAddActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so it knows which activity's fields to clear; null afterwards marks the
   * binding as spent.
   */
  private SelfAuctionAddActivity target;

  /**
   * Delegates with the decor view, so the activity's content view must already be set before this
   * runs.
   */
  public SelfAuctionAddActivity_ViewBinding(SelfAuctionAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Here source can be any root that contains all the listed ids, not only the decor view.
   */
  public SelfAuctionAddActivity_ViewBinding(SelfAuctionAddActivity target, View source) {
    this.target = target;

    // Each lookup searches source for the id, checks it against the given class and uses the
    // quoted field name in the error raised when the view is missing. Lookups run in order, so a
    // failure leaves the later fields unassigned.
    target.llName = Utils.findRequiredViewAsType(source, R.id.self_auction_add_ll_goods_name, "field 'llName'", LinearLayout.class);
    target.llNameSelect = Utils.findRequiredViewAsType(source, R.id.self_auction_add_ll_goods_name_select, "field 'llNameSelect'", LinearLayout.class);
    // tvTitle and ivBack use ids without the self_auction_add prefix, but they must still be found
    // under the same source root.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.self_auction_add_tv_goods_name, "field 'tvName'", TextView.class);
    target.llBbContent = Utils.findRequiredViewAsType(source, R.id.self_auction_add_ll_bb_content, "field 'llBbContent'", LinearLayout.class);
    target.llCompanyContent = Utils.findRequiredViewAsType(source, R.id.self_auction_add_ll_company_content, "field 'llCompanyContent'", LinearLayout.class);
    target.llBb = Utils.findRequiredViewAsType(source, R.id.self_auction_add_ll_bb, "field 'llBb'", LinearLayout.class);
    target.tvBb = Utils.findRequiredViewAsType(source, R.id.self_auction_add_tv_bb, "field 'tvBb'", TextView.class);
    target.tvBbLine = Utils.findRequiredViewAsType(source, R.id.self_auction_add_tv_bb_line, "field 'tvBbLine'", TextView.class);
    target.llTz = Utils.findRequiredViewAsType(source, R.id.self_auction_add_ll_tz, "field 'llTz'", LinearLayout.class);
    target.tvTz = Utils.findRequiredViewAsType(source, R.id.self_auction_add_tv_tz, "field 'tvTz'", TextView.class);
    target.tvTzLine = Utils.findRequiredViewAsType(source, R.id.self_auction_add_tv_tz_line, "field 'tvTzLine'", TextView.class);
    target.llCompany = Utils.findRequiredViewAsType(source, R.id.self_auction_add_ll_company, "field 'llCompany'", LinearLayout.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.self_auction_add_tv_goods_company, "field 'tvCompany'", TextView.class);
    target.llPlus = Utils.findRequiredViewAsType(source, R.id.self_auction_add_ll_plus, "field 'llPlus'", LinearLayout.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.self_auction_add_ll_no, "field 'llCode'", LinearLayout.class);
    // tvPlusNo and tvPlusYes, like tvNoBottom and tvHaveBottom further down, come from
    // add_goods_price ids rather than self_auction_add ones, so that part of the layout must sit
    // inside the same root.
    target.tvPlusNo = Utils.findRequiredViewAsType(source, R.id.add_goods_price_tv_plus_no, "field 'tvPlusNo'", TextView.class);
    target.tvPlusYes = Utils.findRequiredViewAsType(source, R.id.add_goods_price_tv_plus_yes, "field 'tvPlusYes'", TextView.class);
    target.tvPlusLine = Utils.findRequiredViewAsType(source, R.id.self_auction_add_tv_plus_line, "field 'tvPlusLine'", TextView.class);
    target.tvCodeLine = Utils.findRequiredViewAsType(source, R.id.self_auction_add_tv_code_line, "field 'tvCodeLine'", TextView.class);
    target.llScore = Utils.findRequiredViewAsType(source, R.id.self_auction_add_ll_score, "field 'llScore'", LinearLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.self_auction_add_tv_goods_score, "field 'tvScore'", TextView.class);
    // etDesc is bound as an EditText. If the layout declares another widget class at this id, the
    // type check fails here rather than later in the activity.
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.self_auction_add_et_goods_desc, "field 'etDesc'", EditText.class);
    target.tvDescNum = Utils.findRequiredViewAsType(source, R.id.self_auction_add_tv_desc_num, "field 'tvDescNum'", TextView.class);
    target.llSpecial = Utils.findRequiredViewAsType(source, R.id.self_auction_add_ll_special, "field 'llSpecial'", LinearLayout.class);
    target.tvSellHint = Utils.findRequiredViewAsType(source, R.id.self_auction_add_tv_sell_hint, "field 'tvSellHint'", TextView.class);
    target.tvNoBottom = Utils.findRequiredViewAsType(source, R.id.add_goods_price_tv_no_bottom, "field 'tvNoBottom'", TextView.class);
    target.tvHaveBottom = Utils.findRequiredViewAsType(source, R.id.add_goods_price_tv_have_bottom, "field 'tvHaveBottom'", TextView.class);
    target.tvMinPrice = Utils.findRequiredViewAsType(source, R.id.self_auction_add_tv_min_price, "field 'tvMinPrice'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.self_auction_add_tv_sell_price, "field 'tvPrice'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.self_auction_add_tv_confirm, "field 'tvConfirm'", TextView.class);
    // An id referenced here but absent from the resources fails when the code is built. One that
    // exists but is missing from the inflated tree fails here when the app runs.
    target.tvNumText = Utils.findRequiredViewAsType(source, R.id.self_auction_add_tv_num_text, "field 'tvNumText'", TextView.class);
    target.llNum = Utils.findRequiredViewAsType(source, R.id.self_auction_add_ll_num, "field 'llNum'", LinearLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.self_auction_add_tv_num, "field 'tvNum'", TextView.class);
    // llSession with tvSession and llPrice with tvPriceLine follow the same container-plus-text
    // pattern. Each must exist under source even if the activity later hides it, since hidden
    // views are still found by id.
    target.llSession = Utils.findRequiredViewAsType(source, R.id.self_auction_add_ll_session, "field 'llSession'", LinearLayout.class);
    target.tvSession = Utils.findRequiredViewAsType(source, R.id.self_auction_add_tv_session, "field 'tvSession'", TextView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.self_auction_add_ll_price, "field 'llPrice'", LinearLayout.class);
    target.tvPriceLine = Utils.findRequiredViewAsType(source, R.id.self_auction_add_tv_price_line, "field 'tvPriceLine'", TextView.class);
    // Only the views are bound here for imageRecycler and codeRecycler; no adapter or layout
    // manager is set.
    target.imageRecycler = Utils.findRequiredViewAsType(source, R.id.self_auction_add_image_recycler, "field 'imageRecycler'", RecyclerView.class);
    target.tvRecyclerLine = Utils.findRequiredViewAsType(source, R.id.self_auction_add_tv_no_content_line, "field 'tvRecyclerLine'", TextView.class);
    target.codeRecycler = Utils.findRequiredViewAsType(source, R.id.self_auction_add_no_recycler, "field 'codeRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelfAuctionAddActivity target = this.target;
    // Copies target into a local so that the null check and the clearing below work on the same
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call fails at the check above.
    this.target = null;

    // Every field bound in the constructor is nulled here in the same order. A field added to one
    // list must be added to the other.
    target.llName = null;
    target.llNameSelect = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.tvName = null;
    target.llBbContent = null;
    target.llCompanyContent = null;
    target.llBb = null;
    target.tvBb = null;
    target.tvBbLine = null;
    target.llTz = null;
    target.tvTz = null;
    target.tvTzLine = null;
    target.llCompany = null;
    target.tvCompany = null;
    target.llPlus = null;
    target.llCode = null;
    target.tvPlusNo = null;
    target.tvPlusYes = null;
    target.tvPlusLine = null;
    target.tvCodeLine = null;
    target.llScore = null;
    target.tvScore = null;
    // After unbind, activity code that still uses these fields, such as reading etDesc's text,
    // gets a NullPointerException.
    target.etDesc = null;
    target.tvDescNum = null;
    target.llSpecial = null;
    target.tvSellHint = null;
    target.tvNoBottom = null;
    target.tvHaveBottom = null;
    target.tvMinPrice = null;
    target.tvPrice = null;
    target.tvConfirm = null;
    target.tvNumText = null;
    target.llNum = null;
    target.tvNum = null;
    target.llSession = null;
    target.tvSession = null;
    target.llPrice = null;
    target.tvPriceLine = null;
    target.imageRecycler = null;
    target.tvRecyclerLine = null;
    // codeRecycler is the last bound field; once it is nulled, the activity holds no references to
    // any of these views.
    target.codeRecycler = null;
  }
}

/*
 * Wires the views of a BaiKeNewInfoActivity layout into that activity's fields and later releases
 * them. A constructor looks up each view by resource id under a root view, checks its type and
 * assigns it to the matching field. unbind then clears every one of those fields and drops the
 * stored activity. The two sides share state only through those fields, so binding must happen
 * before the activity reads them, and unbind can succeed only once, after which all the fields are
 * null.
 */
package com.allerex.yjzx2017.controller.baike.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.willy.ratingbar.BaseRatingBar;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.ImageTextView;
import com.youth.banner.Banner;

public class BaiKeNewInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is kept until unbind so that call knows which fields to
   * clear, and set to null there to mark the binding as released.
   */
  private BaiKeNewInfoActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set, or the first required lookup fails.
   */
  public BaiKeNewInfoActivity_ViewBinding(BaiKeNewInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any given root view. Each lookup is required, so a layout that lacks one of
   * these ids, or holds it with a different view type, fails here with an exception whose message
   * carries the quoted field description instead of leaving the field null.
   */
  public BaiKeNewInfoActivity_ViewBinding(BaiKeNewInfoActivity target, View source) {
    this.target = target;

    // The lookups are independent of each other, so their order only decides which missing or
    // mistyped view gets reported first.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_info_iv_back, "field 'ivBack'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_info_iv_share, "field 'ivShare'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.baiKe_info_appBar, "field 'appBarLayout'", AppBarLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_info_banner, "field 'banner'", Banner.class);
    target.llTabLay = Utils.findRequiredViewAsType(source, R.id.ll_tab_lay, "field 'llTabLay'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_info_tv_name, "field 'tvName'", TextView.class);
    // The price, detail, trade and comment groups each bind the same four pieces: a RelativeLayout
    // container, a TextView, a second TextView from the matching _select id and a CardView from
    // the _line id. A new group of this kind needs all four ids in the layout and four matching
    // fields.
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.baike_info_ll_price, "field 'llPrice'", RelativeLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.baike_info_tv_price, "field 'tvPrice'", TextView.class);
    target.tvPriceSelect = Utils.findRequiredViewAsType(source, R.id.baike_info_tv_price_select, "field 'tvPriceSelect'", TextView.class);
    target.tvPriceLine = Utils.findRequiredViewAsType(source, R.id.baike_info_tv_price_line, "field 'tvPriceLine'", CardView.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.baike_info_ll_detail, "field 'llDetail'", RelativeLayout.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.baike_info_tv_detail, "field 'tvDetail'", TextView.class);
    target.tvDetailSelect = Utils.findRequiredViewAsType(source, R.id.baike_info_tv_detail_select, "field 'tvDetailSelect'", TextView.class);
    target.tvDetailLine = Utils.findRequiredViewAsType(source, R.id.baike_info_tv_detail_line, "field 'tvDetailLine'", CardView.class);
    target.llTrade = Utils.findRequiredViewAsType(source, R.id.baike_info_ll_trade, "field 'llTrade'", RelativeLayout.class);
    target.tvTrade = Utils.findRequiredViewAsType(source, R.id.baike_info_tv_trade, "field 'tvTrade'", TextView.class);
    target.tvTradeSelect = Utils.findRequiredViewAsType(source, R.id.baike_info_tv_trade_select, "field 'tvTradeSelect'", TextView.class);
    target.tvTradeLine = Utils.findRequiredViewAsType(source, R.id.baike_info_tv_trade_line, "field 'tvTradeLine'", CardView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.baike_info_ll_comment, "field 'llComment'", RelativeLayout.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.baike_info_tv_comment, "field 'tvComment'", TextView.class);
    target.tvCommentSelect = Utils.findRequiredViewAsType(source, R.id.baike_info_tv_comment_select, "field 'tvCommentSelect'", TextView.class);
    target.tvCommentLine = Utils.findRequiredViewAsType(source, R.id.baike_info_tv_comment_line, "field 'tvCommentLine'", CardView.class);
    // The field is typed as the app's own ImageTextView, so the layout must declare that class for
    // this id and not a plain TextView.
    target.tvInput = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_info_tv_input, "field 'tvInput'", ImageTextView.class);
    target.llFocus = Utils.findRequiredViewAsType(source, R.id.baiKe_info_ll_focus, "field 'llFocus'", LinearLayout.class);
    target.ivFocus = Utils.findRequiredViewAsType(source, R.id.baiKe_info_iv_focus, "field 'ivFocus'", ImageView.class);
    target.tvFocus = Utils.findRequiredViewAsType(source, R.id.baiKe_info_tv_focus, "field 'tvFocus'", TextView.class);
    target.tvTradeNum = Utils.findRequiredViewAsType(source, R.id.baike_info_tv_trade_num, "field 'tvTradeNum'", TextView.class);
    target.tvScoreNum = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_info_tv_score_num, "field 'tvScoreNum'", TextView.class);
    // The rating block binds one BaseRatingBar, the score and people-count TextViews, and five
    // ProgressBars from ids numbered 1 to 5. Each field name follows its id suffix, so
    // progressBar1 is whatever the layout places at progress_bar1.
    target.allRatingBar = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_info_rating_bar_all, "field 'allRatingBar'", BaseRatingBar.class);
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_info_progress_bar1, "field 'progressBar1'", ProgressBar.class);
    target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_info_progress_bar2, "field 'progressBar2'", ProgressBar.class);
    target.progressBar3 = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_info_progress_bar3, "field 'progressBar3'", ProgressBar.class);
    target.progressBar4 = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_info_progress_bar4, "field 'progressBar4'", ProgressBar.class);
    target.progressBar5 = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_info_progress_bar5, "field 'progressBar5'", ProgressBar.class);
    target.tvScorePeopleNum = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_info_tv_score_people_num, "field 'tvScorePeopleNum'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.baike_info_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared while the views are still reachable through
    // the local.
    BaiKeNewInfoActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so any later unbind call sees null and hits the check
    // above.
    this.target = null;

    // Resets every field assigned in the constructor, in the same order. A field added to the
    // constructor must also be nulled here, or the activity keeps holding that view after unbind.
    target.ivBack = null;
    target.ivShare = null;
    target.appBarLayout = null;
    target.banner = null;
    target.llTabLay = null;
    target.tvName = null;
    target.llPrice = null;
    target.tvPrice = null;
    target.tvPriceSelect = null;
    target.tvPriceLine = null;
    target.llDetail = null;
    target.tvDetail = null;
    target.tvDetailSelect = null;
    target.tvDetailLine = null;
    target.llTrade = null;
    target.tvTrade = null;
    target.tvTradeSelect = null;
    target.tvTradeLine = null;
    target.llComment = null;
    target.tvComment = null;
    target.tvCommentSelect = null;
    target.tvCommentLine = null;
    target.tvInput = null;
    target.llFocus = null;
    target.ivFocus = null;
    target.tvFocus = null;
    target.tvTradeNum = null;
    target.tvScoreNum = null;
    target.allRatingBar = null;
    target.progressBar1 = null;
    target.progressBar2 = null;
    target.progressBar3 = null;
    target.progressBar4 = null;
    target.progressBar5 = null;
    target.tvScorePeopleNum = null;
    target.viewPager = null;
  }
}

/*
 * Connects BaiKeCoinLookMoreActivity to its views. The constructor finds each view by id under the
 * given root, or under the window's decor view, checks its type and assigns it to the matching
 * field; unbind clears them all again. The activity can only read these fields between binding and
 * unbinding. The views form a header with back icon and title, price and time rows each with text
 * and icon, a refresh layout around a list with an empty-state text, and a choice panel.
 */
package com.allerex.yjzx2017.controller.baike.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.MediumTextView;

public class BaiKeCoinLookMoreActivity_ViewBinding implements Unbinder {
  private BaiKeCoinLookMoreActivity target;

  public BaiKeCoinLookMoreActivity_ViewBinding(BaiKeCoinLookMoreActivity target) {
    // The decor view spans the whole window, so these lookups fail until the activity's content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public BaiKeCoinLookMoreActivity_ViewBinding(BaiKeCoinLookMoreActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view is
    // not of the given class; the quoted field name appears in that message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_look_more_iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_look_more_tv_title, "field 'tvTitle'", TextView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_look_more_ll_price, "field 'llPrice'", LinearLayout.class);
    target.ivPrice = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_look_more_iv_price, "field 'ivPrice'", ImageView.class);
    // tvPrice and tvTime must be MediumTextView views, not plain TextView, or the type check
    // fails.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_look_more_tv_price, "field 'tvPrice'", MediumTextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_look_more_ll_time, "field 'llTime'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_look_more_tv_time, "field 'tvTime'", MediumTextView.class);
    target.ivTime = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_look_more_iv_time, "field 'ivTime'", ImageView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_look_more_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_look_more_recycler, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_look_more_empty, "field 'tvEmpty'", TextView.class);
    target.llChoice = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_look_more_ll_choice, "field 'llChoice'", LinearLayout.class);
    // The choice panel has four rows, 70, 69, mix and other, and each is bound as a row layout, a
    // label text and a count text.
    target.llChoice70 = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_look_more_ll_70, "field 'llChoice70'", LinearLayout.class);
    target.tvChoice70 = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_look_more_tv_70, "field 'tvChoice70'", TextView.class);
    target.tvChoice70Count = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_look_more_tv_70_count, "field 'tvChoice70Count'", TextView.class);
    target.llChoice69 = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_look_more_ll_69, "field 'llChoice69'", LinearLayout.class);
    target.tvChoice69 = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_look_more_tv_69, "field 'tvChoice69'", TextView.class);
    target.tvChoice69Count = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_look_more_tv_69_count, "field 'tvChoice69Count'", TextView.class);
    target.llChoiceMix = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_look_more_ll_mix, "field 'llChoiceMix'", LinearLayout.class);
    target.tvChoiceMix = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_look_more_tv_mix, "field 'tvChoiceMix'", TextView.class);
    target.tvChoiceMixCount = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_look_more_tv_mix_count, "field 'tvChoiceMixCount'", TextView.class);
    target.llChoiceOther = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_look_more_ll_other, "field 'llChoiceOther'", LinearLayout.class);
    target.tvChoiceOther = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_look_more_tv_other, "field 'tvChoiceOther'", TextView.class);
    target.tvChoiceOtherCount = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_look_more_tv_other_count, "field 'tvChoiceOtherCount'", TextView.class);
  }

  @Override
  public void unbind() {
    BaiKeCoinLookMoreActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity no longer holds references to
    // these views.
    target.ivBack = null;
    target.tvTitle = null;
    target.llPrice = null;
    target.ivPrice = null;
    target.tvPrice = null;
    target.llTime = null;
    target.tvTime = null;
    target.ivTime = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.tvEmpty = null;
    target.llChoice = null;
    target.llChoice70 = null;
    target.tvChoice70 = null;
    target.tvChoice70Count = null;
    target.llChoice69 = null;
    target.tvChoice69 = null;
    target.tvChoice69Count = null;
    target.llChoiceMix = null;
    target.tvChoiceMix = null;
    target.tvChoiceMixCount = null;
    target.llChoiceOther = null;
    target.tvChoiceOther = null;
    target.tvChoiceOtherCount = null;
  }
}

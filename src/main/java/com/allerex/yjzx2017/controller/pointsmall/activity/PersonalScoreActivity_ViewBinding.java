/*
 * Binds the activity's view fields to views found by id under a root view, and releases them
 * again. The one-argument constructor uses the window's decor view as the root, so the activity's
 * layout must already be set or the lookups fail. Each lookup throws if the id is missing or the
 * view has another type, and names the field in its message. unbind nulls all thirteen fields so
 * the activity no longer holds its views.
 */
package com.allerex.yjzx2017.controller.pointsmall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class PersonalScoreActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null marks the bindings as already cleared.
   */
  private PersonalScoreActivity target;

  public PersonalScoreActivity_ViewBinding(PersonalScoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalScoreActivity_ViewBinding(PersonalScoreActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'ivBack'", ImageView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.personal_score_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.personal_score_recycler, "field 'recyclerView'", RecyclerView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.personal_score_tv_num, "field 'tvNum'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.personal_score_tv_detail, "field 'tvDetail'", TextView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.personal_score_tv_rule, "field 'tvRule'", TextView.class);
    target.tvGoMall = Utils.findRequiredViewAsType(source, R.id.personal_score_tv_go_mall, "field 'tvGoMall'", TextView.class);
    target.llHint = Utils.findRequiredViewAsType(source, R.id.personal_score_ll_hint, "field 'llHint'", RelativeLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.personal_score_tv_hint, "field 'tvHint'", TextView.class);
    target.couponCard = Utils.findRequiredViewAsType(source, R.id.personal_score_card_coupon, "field 'couponCard'", CardView.class);
    target.tvLookCoupon = Utils.findRequiredViewAsType(source, R.id.personal_score_look_more, "field 'tvLookCoupon'", TextView.class);
    target.couponRecycler = Utils.findRequiredViewAsType(source, R.id.personal_score_coupon_recycler, "field 'couponRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PersonalScoreActivity target = this.target;
    // A second unbind call fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call hits the check above.
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.tvNum = null;
    target.tvDetail = null;
    target.tvRule = null;
    target.tvGoMall = null;
    target.llHint = null;
    target.tvHint = null;
    target.couponCard = null;
    target.tvLookCoupon = null;
    target.couponRecycler = null;
  }
}

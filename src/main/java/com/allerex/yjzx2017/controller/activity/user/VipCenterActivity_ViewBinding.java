/*
 * Connects a VipCenterActivity's view fields to the views in its layout, and later clears them.
 * The one-argument constructor looks views up from the activity window's decor view; the
 * two-argument one looks them up from any root it is given. Each lookup is required and typed, so
 * a missing id or a wrong view class fails at binding time rather than later. unbind may run once,
 * and it sets all thirteen bound fields back to null.
 */
package com.allerex.yjzx2017.controller.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.MediumTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class VipCenterActivity_ViewBinding implements Unbinder {

  /**
   * The activity whose fields are filled. unbind sets it to null to mark the binding as cleared.
   */
  private VipCenterActivity target;

  public VipCenterActivity_ViewBinding(VipCenterActivity target) {
    // Uses the decor view as the root, so the activity's content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public VipCenterActivity_ViewBinding(VipCenterActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class. The quoted
    // field name appears in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_vip_rule, "field 'tvRule'", TextView.class);
    target.ciPhoto = Utils.findRequiredViewAsType(source, R.id.ci_photo, "field 'ciPhoto'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", MediumTextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.llLookInfo = Utils.findRequiredViewAsType(source, R.id.ll_look_info, "field 'llLookInfo'", LinearLayout.class);
    target.tvLookMore = Utils.findRequiredViewAsType(source, R.id.vip_center_tv_look_more, "field 'tvLookMore'", TextView.class);
    target.tvEquityNumber = Utils.findRequiredViewAsType(source, R.id.vip_center_equity_number, "field 'tvEquityNumber'", TextView.class);
    target.tvUseBean = Utils.findRequiredViewAsType(source, R.id.vip_center_tv_can_use_bean, "field 'tvUseBean'", TextView.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.vp_show_industry_list, "field 'mViewpager'", ViewPager.class);
    target.equityRecycler = Utils.findRequiredViewAsType(source, R.id.vip_center_equity_recycler, "field 'equityRecycler'", RecyclerView.class);
    target.welfareRecycler = Utils.findRequiredViewAsType(source, R.id.welfare_recycler, "field 'welfareRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VipCenterActivity target = this.target;
    // A second call to unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.tvRule = null;
    target.ciPhoto = null;
    target.tvName = null;
    target.ivLogo = null;
    target.llLookInfo = null;
    target.tvLookMore = null;
    target.tvEquityNumber = null;
    target.tvUseBean = null;
    target.mViewpager = null;
    target.equityRecycler = null;
    target.welfareRecycler = null;
  }
}

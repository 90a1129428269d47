/*
 * Connects the views of a CommunityNewFragment's layout to that fragment's fields and later clears
 * them. The constructor looks up each view in the source tree by resource id, checks its type and
 * stores it in the matching fragment field. unbind() sets those same fields back to null, so the
 * fragment keeps no references to views that have been destroyed. The only state is the target
 * reference: it is set at construction and cleared by the first unbind(), and any later unbind()
 * call fails.
 */
package com.allerex.yjzx2017.community.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.MediumTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommunityNewFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null means this binding has already been cleared.
   */
  private CommunityNewFragment target;

  /**
   * source must be the inflated root that holds every id below. Lookups run in the order written,
   * so the first missing or wrongly typed view throws and stops the constructor, leaving the
   * fields after it unassigned.
   */
  public CommunityNewFragment_ViewBinding(CommunityNewFragment target, View source) {
    this.target = target;

    // The quoted description is only used in the exception message when a lookup fails, to name
    // the fragment field that could not be bound.
    target.relTopMessage = Utils.findRequiredViewAsType(source, R.id.community_new_top_message, "field 'relTopMessage'", RelativeLayout.class);
    target.tvTopMessage = Utils.findRequiredViewAsType(source, R.id.community_new_top_message_red, "field 'tvTopMessage'", TextView.class);
    target.ciAvatar = Utils.findRequiredViewAsType(source, R.id.community_new_top_avatar, "field 'ciAvatar'", CircleImageView.class);
    target.llFocus = Utils.findRequiredViewAsType(source, R.id.community_new_top_ll_focus, "field 'llFocus'", LinearLayout.class);
    // The main tab labels are bound as MediumTextView while their "1" companions are plain
    // TextView, so the class given here must match the view declared in the layout or the cast
    // check throws.
    target.tvFocus = Utils.findRequiredViewAsType(source, R.id.community_new_top_tv_focus, "field 'tvFocus'", MediumTextView.class);
    target.tvFocus1 = Utils.findRequiredViewAsType(source, R.id.community_new_top_tv_focus1, "field 'tvFocus1'", TextView.class);
    target.ivFocus = Utils.findRequiredViewAsType(source, R.id.community_new_top_iv_focus, "field 'ivFocus'", ImageView.class);
    target.llNew = Utils.findRequiredViewAsType(source, R.id.community_new_top_ll_new, "field 'llNew'", LinearLayout.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.community_new_top_tv_new, "field 'tvNew'", MediumTextView.class);
    target.tvNew1 = Utils.findRequiredViewAsType(source, R.id.community_new_top_tv_new1, "field 'tvNew1'", TextView.class);
    target.ivNew = Utils.findRequiredViewAsType(source, R.id.community_new_top_iv_new, "field 'ivNew'", ImageView.class);
    target.llHot = Utils.findRequiredViewAsType(source, R.id.community_new_top_ll_hot, "field 'llHot'", LinearLayout.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.community_new_top_tv_hot, "field 'tvHot'", MediumTextView.class);
    target.tvHot1 = Utils.findRequiredViewAsType(source, R.id.community_new_top_tv_hot1, "field 'tvHot1'", TextView.class);
    target.ivHot = Utils.findRequiredViewAsType(source, R.id.community_new_top_iv_hot, "field 'ivHot'", ImageView.class);
    target.llRecommend = Utils.findRequiredViewAsType(source, R.id.community_new_top_ll_recommend, "field 'llRecommend'", LinearLayout.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.community_new_top_tv_recommend, "field 'tvRecommend'", MediumTextView.class);
    target.tvRecommend1 = Utils.findRequiredViewAsType(source, R.id.community_new_top_tv_recommend1, "field 'tvRecommend1'", TextView.class);
    target.ivRecommend = Utils.findRequiredViewAsType(source, R.id.community_new_top_iv_recommend, "field 'ivRecommend'", ImageView.class);
    target.llVideo = Utils.findRequiredViewAsType(source, R.id.community_new_top_ll_video, "field 'llVideo'", LinearLayout.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.community_new_top_tv_video, "field 'tvVideo'", MediumTextView.class);
    target.tvVideo1 = Utils.findRequiredViewAsType(source, R.id.community_new_top_tv_video1, "field 'tvVideo1'", TextView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.community_new_top_iv_video, "field 'ivVideo'", ImageView.class);
    target.relSearch = Utils.findRequiredViewAsType(source, R.id.community_top_rel_search, "field 'relSearch'", RelativeLayout.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.home_top_iv_add, "field 'ivAdd'", ImageView.class);
    target.tvUserNameLine = Utils.findRequiredViewAsType(source, R.id.community_new_tv_user_name_line, "field 'tvUserNameLine'", TextView.class);
    // Unlike the others, this id comes from another package's R class, so that resource has to be
    // merged into the layout that source was inflated from.
    target.tvConfirm = Utils.findRequiredViewAsType(source, com.aliyun.snap.R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_user_name_num, "field 'tvNum'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.llUserName = Utils.findRequiredViewAsType(source, R.id.community_new_ll_user_name, "field 'llUserName'", LinearLayout.class);
    // Bound last, so a failure on any earlier id leaves the fragment without its pager.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.community_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local first because the field is cleared before the views are
    // released.
    CommunityNewFragment target = this.target;
    // A second unbind() throws instead of doing nothing, so the caller must pair each binding with
    // exactly one unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first means a failure further down still leaves this binding marked as
    // cleared.
    this.target = null;

    // Each field assigned in the constructor is nulled here, in the same order; a new binding
    // added above needs a matching line below.
    target.relTopMessage = null;
    target.tvTopMessage = null;
    target.ciAvatar = null;
    target.llFocus = null;
    target.tvFocus = null;
    target.tvFocus1 = null;
    target.ivFocus = null;
    target.llNew = null;
    target.tvNew = null;
    target.tvNew1 = null;
    target.ivNew = null;
    target.llHot = null;
    target.tvHot = null;
    target.tvHot1 = null;
    target.ivHot = null;
    target.llRecommend = null;
    target.tvRecommend = null;
    target.tvRecommend1 = null;
    target.ivRecommend = null;
    target.llVideo = null;
    target.tvVideo = null;
    target.tvVideo1 = null;
    target.ivVideo = null;
    target.relSearch = null;
    target.ivAdd = null;
    target.tvUserNameLine = null;
    target.tvConfirm = null;
    target.tvNum = null;
    target.etName = null;
    target.llUserName = null;
    target.mViewPager = null;
  }
}

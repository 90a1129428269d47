/*
 * Fills the view fields of CommunityUserInfoActivity from its layout and sets them back to null in
 * unbind. The constructor looks up each id under the given root and casts it, so every listed id
 * must exist there with a matching view type. unbind may be called only once: it drops the
 * activity reference first and then clears every field the constructor set.
 */
package com.allerex.yjzx2017.community.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.MediumTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommunityUserInfoActivity_ViewBinding implements Unbinder {
  private CommunityUserInfoActivity target;

  public CommunityUserInfoActivity_ViewBinding(CommunityUserInfoActivity target) {
    // Uses the activity window's decor view as the search root, so it must run after the content
    // view is set; the two-argument form accepts any other root.
    this(target, target.getWindow().getDecorView());
  }

  public CommunityUserInfoActivity_ViewBinding(CommunityUserInfoActivity target, View source) {
    // The target is stored first so that unbind can later find and clear it.
    this.target = target;

    // Top bar and collapsing header: the back icon, title, AppBarLayout and
    // CollapsingToolbarLayout must have exactly these types in the layout.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.community_user_info_iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.community_user_info_tv_title, "field 'tvTitle'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.community_user_info_appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.community_user_info_collapsing, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    // Profile header views. ciPhoto must be a CircleImageView and tvName a MediumTextView, or the
    // lookup throws.
    target.ciPhoto = Utils.findRequiredViewAsType(source, R.id.community_user_info_ci_photo, "field 'ciPhoto'", CircleImageView.class);
    target.tvTopLine = Utils.findRequiredViewAsType(source, R.id.community_user_info_tv_top_line, "field 'tvTopLine'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.community_user_info_iv_edit, "field 'ivEdit'", ImageView.class);
    target.llAuthDesc = Utils.findRequiredViewAsType(source, R.id.community_user_info_ll_auth_desc, "field 'llAuthDesc'", LinearLayout.class);
    // ivVip is the only field looked up by an id without the community_user_info_ prefix, so it
    // takes the first view with user_iv_vip found under the root.
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.user_iv_vip, "field 'ivVip'", ImageView.class);
    target.tvNameFlex = Utils.findRequiredViewAsType(source, R.id.community_user_info_tv_name_flex, "field 'tvNameFlex'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.community_user_info_tv_name, "field 'tvName'", MediumTextView.class);
    target.tvAuthDesc = Utils.findRequiredViewAsType(source, R.id.community_user_info_tv_auth_desc, "field 'tvAuthDesc'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.community_user_info_tv_desc, "field 'tvDesc'", TextView.class);
    // The focus and fans counters each pair a LinearLayout with a MediumTextView, and tvAssistGet
    // is a MediumTextView as well.
    target.llFocus = Utils.findRequiredViewAsType(source, R.id.community_user_info_ll_focus, "field 'llFocus'", LinearLayout.class);
    target.tvFocus = Utils.findRequiredViewAsType(source, R.id.community_user_info_tv_focus, "field 'tvFocus'", MediumTextView.class);
    target.llFans = Utils.findRequiredViewAsType(source, R.id.community_user_info_ll_fans, "field 'llFans'", LinearLayout.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.community_user_info_tv_fans, "field 'tvFans'", MediumTextView.class);
    target.tvAssistGet = Utils.findRequiredViewAsType(source, R.id.community_user_info_tv_assist_get, "field 'tvAssistGet'", MediumTextView.class);
    target.tvFocusOn = Utils.findRequiredViewAsType(source, R.id.community_user_info_tv_focus_on, "field 'tvFocusOn'", TextView.class);
    target.tvFocusDone = Utils.findRequiredViewAsType(source, R.id.community_user_info_tv_focus_done, "field 'tvFocusDone'", TextView.class);
    target.tvFocusEx = Utils.findRequiredViewAsType(source, R.id.community_user_info_tv_focus_ex, "field 'tvFocusEx'", TextView.class);
    // The four tab rows (publish, save, assist and drafts) each bind a LinearLayout, a
    // MediumTextView and a TextView whose id ends in _line, in that order.
    target.llPublish = Utils.findRequiredViewAsType(source, R.id.community_user_info_ll_publish, "field 'llPublish'", LinearLayout.class);
    target.tvPublish = Utils.findRequiredViewAsType(source, R.id.community_user_info_tv_publish, "field 'tvPublish'", MediumTextView.class);
    target.tvPublishLine = Utils.findRequiredViewAsType(source, R.id.community_user_info_tv_publish_line, "field 'tvPublishLine'", TextView.class);
    target.llSave = Utils.findRequiredViewAsType(source, R.id.community_user_info_ll_save, "field 'llSave'", LinearLayout.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.community_user_info_tv_save, "field 'tvSave'", MediumTextView.class);
    target.tvSaveLine = Utils.findRequiredViewAsType(source, R.id.community_user_info_tv_save_line, "field 'tvSaveLine'", TextView.class);
    target.llAssist = Utils.findRequiredViewAsType(source, R.id.community_user_info_ll_assist, "field 'llAssist'", LinearLayout.class);
    target.tvAssist = Utils.findRequiredViewAsType(source, R.id.community_user_info_tv_assist, "field 'tvAssist'", MediumTextView.class);
    target.tvAssistLine = Utils.findRequiredViewAsType(source, R.id.community_user_info_tv_assist_line, "field 'tvAssistLine'", TextView.class);
    target.llDrafts = Utils.findRequiredViewAsType(source, R.id.community_user_info_ll_drafts, "field 'llDrafts'", LinearLayout.class);
    target.tvDrafts = Utils.findRequiredViewAsType(source, R.id.community_user_info_tv_drafts, "field 'tvDrafts'", MediumTextView.class);
    target.tvDraftsLine = Utils.findRequiredViewAsType(source, R.id.community_user_info_tv_drafts_line, "field 'tvDraftsLine'", TextView.class);
    target.ivChat = Utils.findRequiredViewAsType(source, R.id.community_user_info_iv_chat, "field 'ivChat'", ImageView.class);
    target.ivOperate = Utils.findRequiredViewAsType(source, R.id.community_user_info_iv_operate, "field 'ivOperate'", ImageView.class);
    // tvNum1 to tvNum4 map to the post_num1 to post_num4 ids, so the number in each field matches
    // the number in its id.
    target.tvNum1 = Utils.findRequiredViewAsType(source, R.id.community_user_info_tv_post_num1, "field 'tvNum1'", MediumTextView.class);
    target.tvNum2 = Utils.findRequiredViewAsType(source, R.id.community_user_info_tv_post_num2, "field 'tvNum2'", MediumTextView.class);
    target.tvNum3 = Utils.findRequiredViewAsType(source, R.id.community_user_info_tv_post_num3, "field 'tvNum3'", MediumTextView.class);
    target.tvNum4 = Utils.findRequiredViewAsType(source, R.id.community_user_info_tv_post_num4, "field 'tvNum4'", MediumTextView.class);
    // The ViewPager is the last lookup. A failure on any earlier id stops the constructor before
    // reaching it, so later fields stay unset.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.community_user_info_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CommunityUserInfoActivity target = this.target;
    // Throws on a second call, because the first call sets target to null before clearing the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the order they were bound, so afterwards the activity holds none of
    // these views.
    target.ivBack = null;
    target.tvTitle = null;
    target.appBarLayout = null;
    target.toolbarLayout = null;
    target.ciPhoto = null;
    target.tvTopLine = null;
    target.ivEdit = null;
    target.llAuthDesc = null;
    target.ivVip = null;
    target.tvNameFlex = null;
    target.tvName = null;
    target.tvAuthDesc = null;
    target.tvDesc = null;
    target.llFocus = null;
    target.tvFocus = null;
    target.llFans = null;
    target.tvFans = null;
    target.tvAssistGet = null;
    target.tvFocusOn = null;
    target.tvFocusDone = null;
    target.tvFocusEx = null;
    target.llPublish = null;
    target.tvPublish = null;
    target.tvPublishLine = null;
    target.llSave = null;
    target.tvSave = null;
    target.tvSaveLine = null;
    target.llAssist = null;
    target.tvAssist = null;
    target.tvAssistLine = null;
    target.llDrafts = null;
    target.tvDrafts = null;
    target.tvDraftsLine = null;
    target.ivChat = null;
    target.ivOperate = null;
    target.tvNum1 = null;
    target.tvNum2 = null;
    target.tvNum3 = null;
    target.tvNum4 = null;
    target.viewPager = null;
  }
}

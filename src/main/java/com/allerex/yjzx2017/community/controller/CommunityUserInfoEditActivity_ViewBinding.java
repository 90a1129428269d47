/*
 * Looks up each view field of CommunityUserInfoEditActivity by its layout ID and assigns it, and
 * clears all of them again on unbind.
 */
package com.allerex.yjzx2017.community.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Keeps the target only until unbind, which sets it to null.
 */
public class CommunityUserInfoEditActivity_ViewBinding implements Unbinder {
  private CommunityUserInfoEditActivity target;

  /**
   * Searches the activity's whole window, using the decor view as the root.
   */
  public CommunityUserInfoEditActivity_ViewBinding(CommunityUserInfoEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails through Utils with the quoted field name if the ID is absent or the view has
   * another type, so a layout change that drops or retypes one of these IDs stops binding at that
   * field.
   */
  public CommunityUserInfoEditActivity_ViewBinding(CommunityUserInfoEditActivity target,
      View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.llPhoto = Utils.findRequiredViewAsType(source, R.id.community_user_info_edit_ll_photo, "field 'llPhoto'", LinearLayout.class);
    target.ciPhoto = Utils.findRequiredViewAsType(source, R.id.community_user_info_edit_ci_photo, "field 'ciPhoto'", CircleImageView.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.community_user_info_edit_ll_name, "field 'llName'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.community_user_info_edit_tv_name, "field 'tvName'", TextView.class);
    target.llDesc = Utils.findRequiredViewAsType(source, R.id.community_user_info_edit_ll_desc, "field 'llDesc'", LinearLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.community_user_info_edit_tv_desc, "field 'tvDesc'", TextView.class);
    target.llSex = Utils.findRequiredViewAsType(source, R.id.community_user_info_edit_ll_sex, "field 'llSex'", LinearLayout.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.community_user_info_edit_tv_sex, "field 'tvSex'", TextView.class);
    target.llBirthday = Utils.findRequiredViewAsType(source, R.id.community_user_info_edit_ll_birthday, "field 'llBirthday'", LinearLayout.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.community_user_info_edit_tv_birthday, "field 'tvBirthday'", TextView.class);
    target.llArea = Utils.findRequiredViewAsType(source, R.id.community_user_info_edit_ll_area, "field 'llArea'", LinearLayout.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.community_user_info_edit_tv_area, "field 'tvArea'", TextView.class);
  }

  @Override
  public void unbind() {
    CommunityUserInfoEditActivity target = this.target;
    // A second unbind throws, because the first one has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released with the activity's window; code that uses
    // them after unbind will get null.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvConfirm = null;
    target.llPhoto = null;
    target.ciPhoto = null;
    target.llName = null;
    target.tvName = null;
    target.llDesc = null;
    target.tvDesc = null;
    target.llSex = null;
    target.tvSex = null;
    target.llBirthday = null;
    target.tvBirthday = null;
    target.llArea = null;
    target.tvArea = null;
  }
}

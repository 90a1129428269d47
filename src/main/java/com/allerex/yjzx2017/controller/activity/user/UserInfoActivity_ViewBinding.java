/*
 * Connects the 21 view fields of UserInfoActivity to views found by id and releases them on
 * unbind. These cover the title bar, avatar, account id and its copy button, certification,
 * nickname, growth value, phone, bean count and invite rows. Construction performs every lookup up
 * front, so all fields are non-null once it returns. unbind is one-shot and nulls exactly the same
 * set of fields.
 */
package com.allerex.yjzx2017.controller.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; nulling it is what marks the binding as cleared.
   */
  private UserInfoActivity target;

  /**
   * Searches from the decor view, so the layout from getLayoutId must already be inflated into the
   * window.
   */
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup throws, naming the field, if the id is absent under source or the view has a
   * different class. A layout that omits or retypes any of these rows therefore breaks here rather
   * than at first use in the activity.
   */
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.bar_tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.bar_iv_back, "field 'ivBack'", ImageView.class);
    target.llPhoto = Utils.findRequiredViewAsType(source, R.id.user_info_ll_photo, "field 'llPhoto'", LinearLayout.class);
    // Requested as CircleImageView because the activity loads the avatar into it through
    // GlideUtils.
    target.ciPhoto = Utils.findRequiredViewAsType(source, R.id.user_info_ci_photo, "field 'ciPhoto'", CircleImageView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.user_info_tv_id, "field 'tvId'", TextView.class);
    target.tvIdCopy = Utils.findRequiredViewAsType(source, R.id.user_info_tv_id_copy, "field 'tvIdCopy'", TextView.class);
    target.llCertify = Utils.findRequiredViewAsType(source, R.id.user_info_ll_certify, "field 'llCertify'", LinearLayout.class);
    target.tvCertifyStatus = Utils.findRequiredViewAsType(source, R.id.user_info_tv_certify_status, "field 'tvCertifyStatus'", TextView.class);
    target.ivCertifyHint = Utils.findRequiredViewAsType(source, R.id.user_info_iv_hint, "field 'ivCertifyHint'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.user_info_tv_name, "field 'tvNickName'", TextView.class);
    target.llNickName = Utils.findRequiredViewAsType(source, R.id.user_info_ll_name, "field 'llNickName'", LinearLayout.class);
    target.tvGrowNum = Utils.findRequiredViewAsType(source, R.id.user_info_tv_grow_num, "field 'tvGrowNum'", TextView.class);
    target.llGrowNum = Utils.findRequiredViewAsType(source, R.id.user_info_ll_grow_num, "field 'llGrowNum'", LinearLayout.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.user_info_tv_phone, "field 'tvPhoneNumber'", TextView.class);
    target.llPhoneNumber = Utils.findRequiredViewAsType(source, R.id.user_info_ll_phone, "field 'llPhoneNumber'", LinearLayout.class);
    target.llYjd = Utils.findRequiredViewAsType(source, R.id.user_info_ll_yjd, "field 'llYjd'", LinearLayout.class);
    target.tvYjd = Utils.findRequiredViewAsType(source, R.id.user_info_tv_yjd, "field 'tvYjd'", TextView.class);
    target.tvInviteLine = Utils.findRequiredViewAsType(source, R.id.user_info_tv_invite_line, "field 'tvInviteLine'", TextView.class);
    target.tvInvite = Utils.findRequiredViewAsType(source, R.id.user_info_tv_invite, "field 'tvInvite'", TextView.class);
    target.ivInvite = Utils.findRequiredViewAsType(source, R.id.user_info_iv_invite, "field 'ivInvite'", ImageView.class);
    target.llInvite = Utils.findRequiredViewAsType(source, R.id.user_info_ll_invite, "field 'llInvite'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The reference is cleared before the fields are, so a second call throws "Bindings already
    // cleared." instead of nulling fields twice.
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops each view reference so the activity stops holding the view tree; using any of these
    // fields after this point gives null.
    target.tvTitle = null;
    target.ivBack = null;
    target.llPhoto = null;
    target.ciPhoto = null;
    target.tvId = null;
    target.tvIdCopy = null;
    target.llCertify = null;
    target.tvCertifyStatus = null;
    target.ivCertifyHint = null;
    target.tvNickName = null;
    target.llNickName = null;
    target.tvGrowNum = null;
    target.llGrowNum = null;
    target.tvPhoneNumber = null;
    target.llPhoneNumber = null;
    target.llYjd = null;
    target.tvYjd = null;
    target.tvInviteLine = null;
    target.tvInvite = null;
    target.ivInvite = null;
    target.llInvite = null;
  }
}

/*
 * Binds the settings screen's views to SettingActivity's fields and later releases them. The
 * constructor assigns thirty-four fields, each by a required id lookup cast to the field's class,
 * so the layout must contain all thirty-four ids. The unbind method nulls exactly those
 * thirty-four fields, and a cleared binding cannot be reused.
 */
package com.allerex.yjzx2017.controller.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Stays set from construction until unbind; a null value marks a binding that has already been
   * cleared.
   */
  private SettingActivity target;

  /**
   * Uses the window's decor view as the search root, so this works only after the activity's
   * layout has been set.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any view that holds all the ids can serve as the root; every lookup below is searched from it.
   */
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view cannot be cast, so removing a view from
    // the layout breaks this constructor.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.int_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.int_title, "field 'tvTitle'", TextView.class);
    target.llNickManagement = Utils.findRequiredViewAsType(source, R.id.ll_nick_management, "field 'llNickManagement'", LinearLayout.class);
    target.llAddressManagement = Utils.findRequiredViewAsType(source, R.id.ll_address_management, "field 'llAddressManagement'", LinearLayout.class);
    target.llBankManagement = Utils.findRequiredViewAsType(source, R.id.ll_bank_management, "field 'llBankManagement'", LinearLayout.class);
    target.llPasswordManagementLogin = Utils.findRequiredViewAsType(source, R.id.ll_password_management_login, "field 'llPasswordManagementLogin'", LinearLayout.class);
    target.llPasswordManagementPay = Utils.findRequiredViewAsType(source, R.id.ll_password_management_pay, "field 'llPasswordManagementPay'", LinearLayout.class);
    target.llSettingAboutUs = Utils.findRequiredViewAsType(source, R.id.ll_setting_about_us, "field 'llSettingAboutUs'", LinearLayout.class);
    // btnLogout is looked up as a TextView, so the layout element for btn_logout must be a
    // TextView or a subclass of it.
    target.btnLogout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'btnLogout'", TextView.class);
    target.tvSettingCleanSize = Utils.findRequiredViewAsType(source, R.id.tv_setting_clean_size, "field 'tvSettingCleanSize'", TextView.class);
    target.llSettingClean = Utils.findRequiredViewAsType(source, R.id.ll_setting_clean, "field 'llSettingClean'", LinearLayout.class);
    target.llIdentityManage = Utils.findRequiredViewAsType(source, R.id.ll_identity_manage, "field 'llIdentityManage'", LinearLayout.class);
    // The field name does not match its id, ll_setting_logout, so renaming either one means
    // changing this pairing as well.
    target.llIdentityLogout = Utils.findRequiredViewAsType(source, R.id.ll_setting_logout, "field 'llIdentityLogout'", LinearLayout.class);
    target.tvIdentityStatus = Utils.findRequiredViewAsType(source, R.id.tv_identity_status, "field 'tvIdentityStatus'", TextView.class);
    target.tvCallPhone = Utils.findRequiredViewAsType(source, R.id.tv_call_phone, "field 'tvCallPhone'", TextView.class);
    target.llSettingScore = Utils.findRequiredViewAsType(source, R.id.ll_setting_score, "field 'llSettingScore'", LinearLayout.class);
    target.llNotifySetting = Utils.findRequiredViewAsType(source, R.id.ll_setting_notify_setting, "field 'llNotifySetting'", LinearLayout.class);
    target.ivNotifySetting = Utils.findRequiredViewAsType(source, R.id.iv_setting_notify_setting, "field 'ivNotifySetting'", ImageView.class);
    // The ids here and below carry a setting_ prefix that their field names lack, so a search by
    // field name alone will not find them in the layout.
    target.ivRelationType = Utils.findRequiredViewAsType(source, R.id.setting_iv_relation_type, "field 'ivRelationType'", ImageView.class);
    target.ivVip2SqType = Utils.findRequiredViewAsType(source, R.id.setting_iv_vip2Sq_type, "field 'ivVip2SqType'", ImageView.class);
    // The two finger rows each bind a container, a line view and a text view, and all six views
    // are required.
    target.llFinger = Utils.findRequiredViewAsType(source, R.id.setting_ll_finger, "field 'llFinger'", LinearLayout.class);
    target.tvFingerLine = Utils.findRequiredViewAsType(source, R.id.setting_tv_finger_line, "field 'tvFingerLine'", TextView.class);
    target.tvFinger = Utils.findRequiredViewAsType(source, R.id.setting_tv_finger, "field 'tvFinger'", TextView.class);
    target.llFingerLogin = Utils.findRequiredViewAsType(source, R.id.setting_ll_finger_login, "field 'llFingerLogin'", LinearLayout.class);
    target.tvFingerLoginLine = Utils.findRequiredViewAsType(source, R.id.setting_tv_finger_login_line, "field 'tvFingerLoginLine'", TextView.class);
    target.tvFingerLogin = Utils.findRequiredViewAsType(source, R.id.setting_tv_finger_login, "field 'tvFingerLogin'", TextView.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.llBlackList = Utils.findRequiredViewAsType(source, R.id.ll_black_list, "field 'llBlackList'", LinearLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.setting_tv_version, "field 'tvVersion'", TextView.class);
    // ciPhoto must be a CircleImageView from the circleimageview library, not a plain ImageView,
    // for this cast to pass.
    target.ciPhoto = Utils.findRequiredViewAsType(source, R.id.setting_ci_photo, "field 'ciPhoto'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.setting_tv_name, "field 'tvName'", TextView.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.setting_ll_user, "field 'llUser'", LinearLayout.class);
    // The WeChat binding row and its status text are the last lookups; a missing id here still
    // fails the whole constructor.
    target.llWxBind = Utils.findRequiredViewAsType(source, R.id.ll_wx_bind, "field 'llWxBind'", LinearLayout.class);
    target.tvWxBind = Utils.findRequiredViewAsType(source, R.id.tv_wx_bind, "field 'tvWxBind'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared first, so a repeated call fails the
    // null check above.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled in the same order, so the activity stops
    // holding the views once binding ends.
    target.ivBack = null;
    target.tvTitle = null;
    target.llNickManagement = null;
    target.llAddressManagement = null;
    target.llBankManagement = null;
    target.llPasswordManagementLogin = null;
    target.llPasswordManagementPay = null;
    target.llSettingAboutUs = null;
    target.btnLogout = null;
    target.tvSettingCleanSize = null;
    target.llSettingClean = null;
    target.llIdentityManage = null;
    target.llIdentityLogout = null;
    target.tvIdentityStatus = null;
    target.tvCallPhone = null;
    target.llSettingScore = null;
    target.llNotifySetting = null;
    target.ivNotifySetting = null;
    target.ivRelationType = null;
    target.ivVip2SqType = null;
    target.llFinger = null;
    target.tvFingerLine = null;
    target.tvFinger = null;
    target.llFingerLogin = null;
    target.tvFingerLoginLine = null;
    target.tvFingerLogin = null;
    target.llPhone = null;
    target.llBlackList = null;
    target.tvVersion = null;
    target.ciPhoto = null;
    target.tvName = null;
    target.llUser = null;
    target.llWxBind = null;
    target.tvWxBind = null;
  }
}

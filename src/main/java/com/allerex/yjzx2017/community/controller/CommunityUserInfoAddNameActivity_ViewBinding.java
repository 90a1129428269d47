/*
 * Connects each view of CommunityUserInfoAddNameActivity to its field by looking up resource IDs
 * under a root view, and unbind sets those fields back to null. The two-argument constructor does
 * the lookups, and the one-argument form passes the activity's window decor view as the root. Each
 * lookup uses the same ID as the matching @BindView annotation, so the two lists must stay in
 * step. unbind works once per binding.
 */
package com.allerex.yjzx2017.community.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class CommunityUserInfoAddNameActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private CommunityUserInfoAddNameActivity target;

    public CommunityUserInfoAddNameActivity_ViewBinding(
            CommunityUserInfoAddNameActivity target) {
        // Searches the whole window, so every bound ID must exist somewhere in the activity's
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public CommunityUserInfoAddNameActivity_ViewBinding(
            CommunityUserInfoAddNameActivity target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType fails if the view is missing or has another type.
        // The quoted field name appears in that error.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.tx_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tvTitle'", TextView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tx_r, "field 'tvConfirm'", TextView.class);
        target.llName = Utils.findRequiredViewAsType(source, R.id.community_user_info_add_name_ll_name, "field 'llName'", LinearLayout.class);
        target.llDesc = Utils.findRequiredViewAsType(source, R.id.community_user_info_add_name_ll_desc, "field 'llDesc'", LinearLayout.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.community_user_info_add_name_et_name, "field 'etName'", EditText.class);
        target.tvNameText = Utils.findRequiredViewAsType(source, R.id.community_user_info_add_name_tv_name_text_hint, "field 'tvNameText'", TextView.class);
        target.ivNameClear = Utils.findRequiredViewAsType(source, R.id.community_user_info_add_name_iv_name_clear, "field 'ivNameClear'", ImageView.class);
        target.etDesc = Utils.findRequiredViewAsType(source, R.id.community_user_info_add_name_et_desc, "field 'etDesc'", EditText.class);
        target.tvDescText = Utils.findRequiredViewAsType(source, R.id.community_user_info_add_name_tv_desc_text_hint, "field 'tvDescText'", TextView.class);
        target.ivDescClear = Utils.findRequiredViewAsType(source, R.id.community_user_info_add_name_iv_desc_clear, "field 'ivDescClear'", ImageView.class);
    }

    @Override
    public void unbind() {
        CommunityUserInfoAddNameActivity target = this.target;
        // A second unbind throws here rather than clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field drops the activity's references to its views. After this the
        // activity must not touch them.
        target.ivBack = null;
        target.tvTitle = null;
        target.tvConfirm = null;
        target.llName = null;
        target.llDesc = null;
        target.etName = null;
        target.tvNameText = null;
        target.ivNameClear = null;
        target.etDesc = null;
        target.tvDescText = null;
        target.ivDescClear = null;
    }
}

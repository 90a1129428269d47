/*
 * ButterKnife-style binder that looks up the fourteen views of the pickup booking screen by id,
 * assigns them to the activity's fields, and nulls them on unbind.
 */
package com.allerex.yjzx2017.controller.delivery.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class DeliveryAddActivity_ViewBinding implements Unbinder {
  private DeliveryAddActivity target;

  public DeliveryAddActivity_ViewBinding(DeliveryAddActivity target) {
    // With no root given, the window's decor view is searched, so the layout must already be
    // inflated into the window.
    this(target, target.getWindow().getDecorView());
  }

  public DeliveryAddActivity_ViewBinding(DeliveryAddActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, naming
    // the field, so a layout change that drops any of these ids fails here at startup.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvTitle'", TextView.class);
    target.ivMyDelivery = Utils.findRequiredViewAsType(source, R.id.iv_my_wine_right, "field 'ivMyDelivery'", ImageView.class);
    target.tvChoiceAddress = Utils.findRequiredViewAsType(source, R.id.tv_choice_address, "field 'tvChoiceAddress'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.delivery_address_tv_name, "field 'tvUserName'", TextView.class);
    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.delivery_address_tv_address, "field 'tvUserAddress'", TextView.class);
    target.tvSaveName = Utils.findRequiredViewAsType(source, R.id.tv_save_name, "field 'tvSaveName'", TextView.class);
    target.tvSaveAddress = Utils.findRequiredViewAsType(source, R.id.tv_save_address, "field 'tvSaveAddress'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.delivery_ll_address, "field 'llAddress'", LinearLayout.class);
    target.llAddressContent = Utils.findRequiredViewAsType(source, R.id.delivery_ll_address_content, "field 'llAddressContent'", LinearLayout.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.delivery_add_ll_time, "field 'llTime'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.delivery_add_tv_time, "field 'tvTime'", TextView.class);
    // This id comes from the com.aliyun.snap R class, matching the activity's annotation, so the
    // layout must contain a view with that library id.
    target.tvConfirm = Utils.findRequiredViewAsType(source, com.aliyun.snap.R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
  }

  @Override
  public void unbind() {
    DeliveryAddActivity target = this.target;
    // Unbinding is allowed once; target is nulled next, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields are nulled; click listeners already set on these views are not removed.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivMyDelivery = null;
    target.tvChoiceAddress = null;
    target.tvUserName = null;
    target.tvUserAddress = null;
    target.tvSaveName = null;
    target.tvSaveAddress = null;
    target.llAddress = null;
    target.llAddressContent = null;
    target.llTime = null;
    target.tvTime = null;
    target.tvConfirm = null;
    target.tvRule = null;
  }
}

/*
 * Wires the order-confirm-delivery activity's view fields to views in its layout, and clears them
 * again. Either constructor looks up each listed id under a root view, casts the view to the
 * field's type and assigns it straight onto the activity's fields, so those fields cannot be
 * private. unbind reverses this by nulling every field and works only once per binding.
 */
package com.allerex.yjzx2017.controller.order.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class OrderConfirmDeliveryActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity. Setting it to null on the first unbind marks the
   * binding as spent.
   */
  private OrderConfirmDeliveryActivity target;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity's content
   * view is set, or the lookups fail.
   */
  public OrderConfirmDeliveryActivity_ViewBinding(OrderConfirmDeliveryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root view, for when the views are searched under something other than the
   * whole window.
   */
  public OrderConfirmDeliveryActivity_ViewBinding(OrderConfirmDeliveryActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class.
    // The quoted field name only appears in that error message. Because the exception propagates,
    // one absent view leaves every field after it unbound.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_light, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back_light, "field 'ivBack'", ImageView.class);
    target.tvEmptyAddress = Utils.findRequiredViewAsType(source, R.id.delivery_tv_empty_address, "field 'tvEmptyAddress'", TextView.class);
    target.llAddressContent = Utils.findRequiredViewAsType(source, R.id.delivery_ll_address_content, "field 'llAddressContent'", LinearLayout.class);
    target.llSelectAddress = Utils.findRequiredViewAsType(source, R.id.ll_select_address, "field 'llSelectAddress'", LinearLayout.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.delivery_address_tv_name, "field 'tvAddressName'", TextView.class);
    target.tvNormal = Utils.findRequiredViewAsType(source, R.id.delivery_address_tv_normal, "field 'tvNormal'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.delivery_address_tv_address, "field 'tvAddress'", TextView.class);
    target.tvSelfHint = Utils.findRequiredViewAsType(source, R.id.tv_self_hint, "field 'tvSelfHint'", TextView.class);
    target.cardSelfHint = Utils.findRequiredViewAsType(source, R.id.card_self_hint, "field 'cardSelfHint'", CardView.class);
    target.llExpress = Utils.findRequiredViewAsType(source, R.id.ll_express, "field 'llExpress'", LinearLayout.class);
    target.tvSelf = Utils.findRequiredViewAsType(source, R.id.delivery_tv_self, "field 'tvSelf'", TextView.class);
    target.tvAir = Utils.findRequiredViewAsType(source, R.id.delivery_tv_air, "field 'tvAir'", TextView.class);
    target.tvLand = Utils.findRequiredViewAsType(source, R.id.delivery_tv_land, "field 'tvLand'", TextView.class);
    target.etSupportValue = Utils.findRequiredViewAsType(source, R.id.et_support_value, "field 'etSupportValue'", EditText.class);
    target.tvValueHint = Utils.findRequiredViewAsType(source, R.id.tv_keep_value_hint, "field 'tvValueHint'", TextView.class);
    target.tvValueText = Utils.findRequiredViewAsType(source, R.id.tv_keep_value_text, "field 'tvValueText'", TextView.class);
    target.llDelivery = Utils.findRequiredViewAsType(source, R.id.ll_delivery, "field 'llDelivery'", LinearLayout.class);
    target.tvPickType = Utils.findRequiredViewAsType(source, R.id.tv_pick_type, "field 'tvPickType'", TextView.class);
    target.tvPickAddress = Utils.findRequiredViewAsType(source, R.id.tv_pick_address, "field 'tvPickAddress'", TextView.class);
    target.tvPickContact = Utils.findRequiredViewAsType(source, R.id.tv_pick_contact, "field 'tvPickContact'", TextView.class);
    target.tvPickDate = Utils.findRequiredViewAsType(source, R.id.tv_pick_consignor_date, "field 'tvPickDate'", TextView.class);
    target.llDeliveryUser = Utils.findRequiredViewAsType(source, R.id.ll_delivery_user, "field 'llDeliveryUser'", LinearLayout.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.etUserCardNo = Utils.findRequiredViewAsType(source, R.id.et_user_card_no, "field 'etUserCardNo'", EditText.class);
    target.etUserPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'etUserPhone'", EditText.class);
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'etRemarks'", EditText.class);
    target.etExpressRemarks = Utils.findRequiredViewAsType(source, R.id.et_express_remarks, "field 'etExpressRemarks'", EditText.class);
    // Only the view itself is bound here. Its adapter and layout manager must be set by the
    // activity.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderConfirmDeliveryActivity target = this.target;
    // A second call fails here instead of quietly working on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes the check above trip on any later call.
    this.target = null;

    // Once these are null, any activity code that touches the fields after unbind gets a
    // NullPointerException.
    target.tvTitle = null;
    target.ivBack = null;
    target.tvEmptyAddress = null;
    target.llAddressContent = null;
    target.llSelectAddress = null;
    target.tvAddressName = null;
    target.tvNormal = null;
    target.tvAddress = null;
    target.tvSelfHint = null;
    target.cardSelfHint = null;
    target.llExpress = null;
    target.tvSelf = null;
    target.tvAir = null;
    target.tvLand = null;
    target.etSupportValue = null;
    target.tvValueHint = null;
    target.tvValueText = null;
    target.llDelivery = null;
    target.tvPickType = null;
    target.tvPickAddress = null;
    target.tvPickContact = null;
    target.tvPickDate = null;
    target.llDeliveryUser = null;
    target.etUserName = null;
    target.etUserCardNo = null;
    target.etUserPhone = null;
    target.etRemarks = null;
    target.etExpressRemarks = null;
    target.recyclerView = null;
    target.tvConfirm = null;
  }
}

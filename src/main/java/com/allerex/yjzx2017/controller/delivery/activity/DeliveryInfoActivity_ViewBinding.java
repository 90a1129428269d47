/*
 * Connects DeliveryInfoActivity's view fields to the views of its layout, and disconnects them
 * again, through ButterKnife's Unbinder contract. The constructor looks up each view by resource
 * ID and assigns it to the matching field. unbind later nulls every one of those fields, so the
 * activity no longer keeps those views reachable. Binding must run before the activity touches
 * these fields, and each binding can be unbound only once.
 */
package com.allerex.yjzx2017.controller.delivery.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class DeliveryInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, and that null is how a second
   * unbind call is detected.
   */
  private DeliveryInfoActivity target;

  public DeliveryInfoActivity_ViewBinding(DeliveryInfoActivity target) {
    // Binds against the window's decor view, so every ID is searched across the whole activity
    // window and not only the content layout.
    this(target, target.getWindow().getDecorView());
  }

  public DeliveryInfoActivity_ViewBinding(DeliveryInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the ID is absent or the view is
    // not of the given class. A layout change that drops or retypes one of these views therefore
    // fails at binding time instead of later, when the field is used.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);

    target.ivStatus=Utils.findRequiredViewAsType(source,R.id.imageView2,"field 'ivStatus'",ImageView.class);
    target.tvStatusText=Utils.findRequiredViewAsType(source,R.id.tv_status_text,"field 'tvStatusText'", TextView.class);
    target.tvStatusHint=Utils.findRequiredViewAsType(source,R.id.tv_status_text_hint,"field 'tvStatusHint'", TextView.class);
    target.tvUserName= Utils.findRequiredViewAsType(source, R.id.delivery_address_tv_name, "field 'tvUserName'", TextView.class);
    target.tvUserAddress= Utils.findRequiredViewAsType(source, R.id.delivery_address_tv_address, "field 'tvUserAddress'", TextView.class);
    target.tvSaveName= Utils.findRequiredViewAsType(source, R.id.tv_save_name, "field 'tvSaveName'", TextView.class);
    target.tvSaveAddress= Utils.findRequiredViewAsType(source, R.id.tv_save_address, "field 'tvSaveAddress'", TextView.class);
    target.tvTime= Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvNoText = Utils.findRequiredViewAsType(source, R.id.tv_no_text, "field 'tvNoText'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.ivCopy = Utils.findRequiredViewAsType(source, R.id.iv_copy, "field 'ivCopy'", ImageView.class);
    target.tvConfirm= Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvCustomerCall= Utils.findRequiredViewAsType(source, R.id.tv_contact_customer_service, "field 'tvCustomerCall'",TextView.class);
    target.tvLookDelivery=Utils.findRequiredViewAsType(source,R.id.tv_look_delivery,"field 'tvLookDelivery'",TextView.class);
    // The delivery-info container is bound as a LinearLayout, so the layout must declare that
    // exact view type at this ID.
    target.llLookDelivery=Utils.findRequiredViewAsType(source,R.id.ll_delivery_info,"field 'llLookDelivery'",LinearLayout.class);
  }

  @Override
  public void unbind() {
    DeliveryInfoActivity target = this.target;
    // The stored target is read and cleared before any field is touched, so a repeated unbind
    // throws here and never runs the nulling a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once the screen is torn
    // down.
    target.ivBack = null;
    target.tvTitle = null;

    target.ivStatus=null;
    target.tvStatusText=null;
    target.tvStatusHint=null;
    target.tvUserName= null;
    target.tvUserAddress=null;
    target.tvSaveName=null;
    target.tvSaveAddress=null;
    target.tvTime=null;
    target.tvNoText=null;
    target.tvNo=null;
    target.ivCopy=null;
    target.tvConfirm=null;
    target.tvCustomerCall=null;
    target.tvLookDelivery=null;
    target.llLookDelivery=null;
  }
}

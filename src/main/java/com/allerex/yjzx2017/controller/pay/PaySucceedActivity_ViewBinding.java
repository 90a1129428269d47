/*
 * Binds the six view fields of the payment result activity: title, back icon, item name, amount
 * and the two action texts. It nulls them again on unbind and throws if unbind is called twice.
 */
package com.allerex.yjzx2017.controller.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class PaySucceedActivity_ViewBinding implements Unbinder {
  private PaySucceedActivity target;

  public PaySucceedActivity_ViewBinding(PaySucceedActivity target) {
    // Searches the whole decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PaySucceedActivity_ViewBinding(PaySucceedActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong class, and names the field
    // in the error message.
    target.tvTitleLight = Utils.findRequiredViewAsType(source, R.id.tv_title_light, "field 'tvTitleLight'", TextView.class);
    target.ivBackLight = Utils.findRequiredViewAsType(source, R.id.iv_back_light, "field 'ivBackLight'", ImageView.class);
    target.tvPaySucceedName = Utils.findRequiredViewAsType(source, R.id.tv_pay_succeed_name, "field 'tvPaySucceedName'", TextView.class);
    target.tvPaySucceedPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_succeed_money, "field 'tvPaySucceedPrice'", TextView.class);
    target.tvLook = Utils.findRequiredViewAsType(source, R.id.tv_pay_succeed_look, "field 'tvLook'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_pay_succeed_back, "field 'tvBack'", TextView.class);
  }

  @Override
  public void unbind() {
    PaySucceedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeat call hits the check above.
    this.target = null;

    target.tvTitleLight = null;
    target.ivBackLight = null;
    target.tvPaySucceedName = null;
    target.tvPaySucceedPrice = null;
    target.tvLook = null;
    target.tvBack = null;
  }
}

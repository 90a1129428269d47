/*
 * Wires RedPacketSendActivity's nine view fields for ButterKnife. A constructor looks up each id
 * under the window's decor view, or under a given root, and assigns it to the matching field, and
 * unbind sets them all back to null. Binding must happen after the layout is set, and unbind may
 * run only once per binding.
 */
package com.allerex.yjzx2017.controller.redpacket.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class RedPacketSendActivity_ViewBinding implements Unbinder {
    private RedPacketSendActivity target;

    public RedPacketSendActivity_ViewBinding(RedPacketSendActivity target) {
        // The one-argument form uses the activity's whole decor view as the root, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public RedPacketSendActivity_ViewBinding(RedPacketSendActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with a message naming the field when an id is missing or
        // holds another view type, so the layout and the field types must agree.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.send_tv_type, "field 'tvType'", TextView.class);
        target.etNumber = Utils.findRequiredViewAsType(source, R.id.send_et_number, "field 'etNumber'", EditText.class);
        target.tvMoneyText = Utils.findRequiredViewAsType(source, R.id.send_tv_money_text, "field 'tvMoneyText'", TextView.class);
        target.etMoney = Utils.findRequiredViewAsType(source, R.id.send_et_money, "field 'etMoney'", EditText.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.send_et_remark, "field 'etRemark'", EditText.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.send_tv_price, "field 'tvPrice'", TextView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.send_tv_confirm, "field 'tvConfirm'", TextView.class);

    }

    @Override
    public void unbind() {
        RedPacketSendActivity target = this.target;
        // A second unbind is refused, not ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later call trips the check above.
        this.target = null;

        target.tvTitle = null;
        target.ivBack = null;
        target.tvType = null;
        target.etNumber = null;
        target.tvMoneyText = null;
        target.etMoney = null;
        target.etRemark = null;
        target.tvPrice = null;
        target.tvConfirm = null;

    }
}

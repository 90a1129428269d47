/*
 * Binds RedPacketShareActivity's five view fields by id for ButterKnife, and unbind sets them all
 * back to null. A second call to unbind throws.
 */
package com.allerex.yjzx2017.controller.redpacket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class RedPacketShareActivity_ViewBinding implements Unbinder {
    private RedPacketShareActivity target;

    public RedPacketShareActivity_ViewBinding(RedPacketShareActivity target) {
        // The one-argument form searches the whole decor view, so it needs the content view
        // already set.
        this(target, target.getWindow().getDecorView());
    }

    public RedPacketShareActivity_ViewBinding(RedPacketShareActivity target, View source) {
        this.target = target;

        // Each lookup throws with the field's name when the id is missing or holds another view
        // type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.share_tv_money, "field 'tvMoney'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.share_tv_remark, "field 'tvRemark'", TextView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.share_iv_share, "field 'ivShare'", ImageView.class);

    }

    @Override
    public void unbind() {
        RedPacketShareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivBack = null;
        target.tvMoney = null;
        target.tvRemark = null;
        target.ivShare = null;

    }
}

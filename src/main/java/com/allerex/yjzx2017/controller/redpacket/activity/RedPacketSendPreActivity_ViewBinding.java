/*
 * Binds RedPacketSendPreActivity's back icon, preset list, custom-entry row and Next button for
 * ButterKnife, and unbind sets all four back to null.
 */
package com.allerex.yjzx2017.controller.redpacket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sobot.chat.R;
import com.allerex.yjzx2017.view.MediumTextView;

public class RedPacketSendPreActivity_ViewBinding implements Unbinder {
    private RedPacketSendPreActivity target;

    public RedPacketSendPreActivity_ViewBinding(RedPacketSendPreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RedPacketSendPreActivity_ViewBinding(RedPacketSendPreActivity target, View source) {
        this.target = target;

        // The back icon's id comes from the R class imported here and the other three from the
        // app's own R, so each id must exist in the layout under the R used to find it.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back,"field 'ivBack'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source,com.allerex.yjzx2017.R.id.send_pre_recycler, "field 'recyclerView'", RecyclerView.class);
        target.llDo = Utils.findRequiredViewAsType(source,com.allerex.yjzx2017.R.id.send_pre_do,"field 'llDo'", LinearLayout.class);
        target.tvNext = Utils.findRequiredViewAsType(source,com.allerex.yjzx2017.R.id.send_tv_next,"field 'tvNext'", MediumTextView.class);

    }

    @Override
    public void unbind() {
        RedPacketSendPreActivity target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.recyclerView = null;
        target.llDo = null;
        target.tvNext = null;
    }
}

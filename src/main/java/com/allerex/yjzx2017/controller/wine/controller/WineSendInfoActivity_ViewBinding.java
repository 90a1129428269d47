/*
 * Connects the views of a WineSendInfoActivity layout to its fields and releases them again. It
 * can search either under the activity window's decor view or under a given root view. unbind
 * nulls all eleven fields once.
 */
package com.allerex.yjzx2017.controller.wine.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class WineSendInfoActivity_ViewBinding implements Unbinder {
    /**
     * The activity is kept here until unbind. A null value marks the bindings as cleared, so a
     * second unbind is caught.
     */
    private WineSendInfoActivity target;

    public WineSendInfoActivity_ViewBinding(WineSendInfoActivity target) {
        // The window's decor view is the search root, so every bound id must be present in the
        // activity's content when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public WineSendInfoActivity_ViewBinding(WineSendInfoActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type. The quoted field
        // name is used in that message.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back_img, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_name_tv, "field 'tvTitle'", TextView.class);
        target.ivChat = Utils.findRequiredViewAsType(source, R.id.toolbar_image_btn, "field 'ivChat'", ImageView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.big_sell_send_info_tv_status, "field 'tvStatus'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.big_sell_send_info_tv_time, "field 'tvTime'", TextView.class);
        target.tvNo = Utils.findRequiredViewAsType(source, R.id.big_sell_send_info_tv_no, "field 'tvNo'", TextView.class);
        target.tvCopy = Utils.findRequiredViewAsType(source, R.id.big_sell_send_info_tv_copy, "field 'tvCopy'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.big_sell_send_info_tv_remark, "field 'tvRemark'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.big_sell_send_info_tv_address, "field 'tvAddress'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.big_sell_send_info_tv_num, "field 'tvNum'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.big_sell_send_info_recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        WineSendInfoActivity target = this.target;
        // A repeated unbind throws rather than being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the activity is not held from here once
        // unbinding starts.
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.ivChat = null;
        target.tvStatus = null;
        target.tvTime = null;
        target.tvNo = null;
        target.tvCopy = null;
        target.tvRemark = null;
        target.tvAddress = null;
        target.tvNum = null;
        target.recyclerView = null;
    }
}

/*
 * Connects the views of a WineSendActivity layout to the activity's fields, and later releases
 * them. The one-argument constructor searches under the activity window's decor view. The
 * two-argument constructor searches under any root view it is given. unbind then nulls all eleven
 * fields once, so the activity stops holding the views.
 */
package com.allerex.yjzx2017.controller.wine.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class WineSendActivity_ViewBinding implements Unbinder {
    /**
     * This holds the bound activity until unbind runs. A null value marks the bindings as already
     * cleared.
     */
    private WineSendActivity target;

    public WineSendActivity_ViewBinding(WineSendActivity target) {
        // The activity's whole window is used as the search root, so every id must be somewhere in
        // its current content.
        this(target, target.getWindow().getDecorView());
    }

    public WineSendActivity_ViewBinding(WineSendActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted text names the field in that error.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back_img, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_name_tv, "field 'tvTitle'", TextView.class);
        target.ivChat = Utils.findRequiredViewAsType(source, R.id.toolbar_image_btn, "field 'ivChat'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_send_tv_name, "field 'tvName'", TextView.class);
        target.tvCopy = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_send_tv_copy, "field 'tvCopy'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_send_tv_address, "field 'tvAddress'", TextView.class);
        target.etNo = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_send_et_no, "field 'etNo'", EditText.class);
        target.llRemark = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_send_ll_remark, "field 'llRemark'", LinearLayout.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_send_tv_num, "field 'tvNum'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_send_recycler, "field 'recyclerView'", RecyclerView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_send_tv_confirm, "field 'tvConfirm'", TextView.class);
    }

    @Override
    public void unbind() {
        WineSendActivity target = this.target;
        // A second unbind call fails loudly here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are nulled, so any later call reaches the check
        // above.
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.ivChat = null;
        target.tvName = null;
        target.tvCopy = null;
        target.tvAddress = null;
        target.etNo = null;
        target.llRemark = null;
        target.tvNum = null;
        target.recyclerView = null;
        target.tvConfirm = null;
    }
}

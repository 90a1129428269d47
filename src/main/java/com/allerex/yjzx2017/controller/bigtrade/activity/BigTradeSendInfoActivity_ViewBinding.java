/*
 * Looks up the thirteen views of BigTradeSendInfoActivity by id, stores them in its fields and
 * clears them in unbind. The one-argument constructor uses the activity window's decor view as the
 * root, so the content view must already be set; the two-argument form searches any given root.
 * Each lookup goes through Utils.findRequiredViewAsType, which throws when an id is absent or the
 * view has another type, naming the field in its message. After unbind every bound field is null,
 * so the activity must not touch them afterwards.
 */
package com.allerex.yjzx2017.controller.bigtrade.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BigTradeSendInfoActivity_ViewBinding implements Unbinder {
    private BigTradeSendInfoActivity target;

    @UiThread
    public BigTradeSendInfoActivity_ViewBinding(BigTradeSendInfoActivity target) {
        // The decor view holds whatever setContentView installed, so required lookups throw if
        // this runs before that.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BigTradeSendInfoActivity_ViewBinding(BigTradeSendInfoActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.common_title_iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.common_title_tv_title, "field 'tvTitle'", TextView.class);
        target.ivChat = Utils.findRequiredViewAsType(source, R.id.common_title_iv_chat, "field 'ivChat'", ImageView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.big_sell_send_info_tv_status, "field 'tvStatus'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.big_sell_send_info_tv_time, "field 'tvTime'", TextView.class);
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.big_sell_send_info_tv_company, "field 'tvCompany'", TextView.class);
        target.tvNo = Utils.findRequiredViewAsType(source, R.id.big_sell_send_info_tv_no, "field 'tvNo'", TextView.class);
        target.tvCopy = Utils.findRequiredViewAsType(source, R.id.big_sell_send_info_tv_copy, "field 'tvCopy'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.big_sell_send_info_tv_remark, "field 'tvRemark'", TextView.class);
        target.llEdit = Utils.findRequiredViewAsType(source, R.id.big_sell_send_info_ll_edit, "field 'llEdit'", LinearLayout.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.big_sell_send_info_tv_address, "field 'tvAddress'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.big_sell_send_info_tv_num, "field 'tvNum'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.big_sell_send_info_recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BigTradeSendInfoActivity target = this.target;
        // A repeat unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields are cleared so that the check above catches every
        // later call.
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.ivChat = null;
        target.tvStatus = null;
        target.tvTime = null;
        target.tvCompany = null;
        target.tvNo = null;
        target.tvCopy = null;
        target.tvRemark = null;
        target.llEdit = null;
        target.tvAddress = null;
        target.tvNum = null;
        target.recyclerView = null;
    }
}

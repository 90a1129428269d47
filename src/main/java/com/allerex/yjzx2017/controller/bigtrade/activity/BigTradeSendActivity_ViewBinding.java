/*
 * Binds BigTradeSendActivity's @BindView fields to their views, and clears them again. The
 * two-argument constructor finds each id under the given root and assigns the view to the target's
 * field. The one-argument form uses the window's decor view, so the content view must be set
 * first. unbind() nulls the same eleven fields and throws if called a second time.
 */
package com.allerex.yjzx2017.controller.bigtrade.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BigTradeSendActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind(). A null value here marks the bindings as already released.
     */
    private BigTradeSendActivity target;

    public BigTradeSendActivity_ViewBinding(BigTradeSendActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if the id is absent or the view has another class, so the layout must
     * contain all eleven ids with matching types.
     */
    public BigTradeSendActivity_ViewBinding(BigTradeSendActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The tv_title_publish id is bound as an ImageView, matching the field's declared type in
        // the activity.
        target.ivChat = Utils.findRequiredViewAsType(source, R.id.tv_title_publish, "field 'ivChat'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_send_tv_name, "field 'tvName'", TextView.class);
        target.tvCopy = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_send_tv_copy, "field 'tvCopy'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_send_tv_address, "field 'tvAddress'", TextView.class);
        target.etNo = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_send_et_no, "field 'etNo'", EditText.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_send_et_remark, "field 'etRemark'", EditText.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_send_tv_num, "field 'tvNum'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_send_recycler, "field 'recyclerView'", RecyclerView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_send_tv_confirm, "field 'tvConfirm'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local so its fields can still be cleared after this.target is
        // set to null.
        BigTradeSendActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to these views.
        target.ivBack = null;
        target.tvTitle = null;
        target.ivChat = null;
        target.tvName = null;
        target.tvCopy = null;
        target.tvAddress = null;
        target.etNo = null;
        target.etRemark = null;
        target.tvNum = null;
        target.recyclerView = null;
        target.tvConfirm = null;
    }
}

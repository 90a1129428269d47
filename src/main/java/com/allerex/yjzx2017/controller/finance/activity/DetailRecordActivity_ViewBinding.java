/*
 * Fills DetailRecordActivity's eight view fields from a source view and releases them in unbind.
 * The one-argument constructor searches the activity window's decor view, so the content view must
 * already be set. Every lookup is required: a missing id, or a view of another class, throws an
 * exception naming the quoted field. unbind may run once; it clears target before nulling the
 * fields, and a second call throws.
 */
package com.allerex.yjzx2017.controller.finance.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.MediumTextView;

public class DetailRecordActivity_ViewBinding implements Unbinder {
    private DetailRecordActivity target;

    public DetailRecordActivity_ViewBinding(DetailRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DetailRecordActivity_ViewBinding(DetailRecordActivity target, View source) {
        this.target = target;

        target.tvTitleLight = Utils.findRequiredViewAsType(source, 2131367293, "field 'tvTitleLight'", TextView.class);
        target.ivBackLight = Utils.findRequiredViewAsType(source, 2131367281, "field 'ivBackLight'", ImageView.class);
        // The view at this id must be a MediumTextView; a plain TextView there fails the type
        // check.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_detail_record_header_name, "field 'tvName'", MediumTextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_detail_record_header_type, "field 'tvType'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_detail_record_header_time, "field 'tvTime'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_detail_record_header_money, "field 'tvMoney'", TextView.class);
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_detail_record_account, "field 'tvAccount'", TextView.class);
        target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_detail_record_bank, "field 'tvBank'", TextView.class);
    }

    @Override
    public void unbind() {
        DetailRecordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitleLight = null;
        target.ivBackLight = null;
        target.tvName = null;
        target.tvType = null;
        target.tvTime = null;
        target.tvMoney = null;
        target.tvAccount = null;
        target.tvBank = null;
    }
}

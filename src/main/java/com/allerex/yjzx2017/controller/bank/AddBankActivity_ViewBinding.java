/*
 * Connects AddBankActivity's annotated view fields to the views in its layout. The constructor
 * looks up each required view by id under the given root and assigns it straight into the
 * activity's package-private fields. unbind drops the activity reference and nulls each field, so
 * the views can be released.
 */
package com.allerex.yjzx2017.controller.bank;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class AddBankActivity_ViewBinding implements Unbinder {
    private AddBankActivity target;

    /**
     * Uses the window's decor view as the search root, so it must run after the activity's layout
     * has been set.
     */
    public AddBankActivity_ViewBinding(AddBankActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddBankActivity_ViewBinding(AddBankActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is missing or
        // the view has another type, so the layout and the field types must agree.
        target.tvTitleLight = Utils.findRequiredViewAsType(source, R.id.bar_tv_title_light, "field 'tvTitleLight'", TextView.class);
        target.ivBackLight = Utils.findRequiredViewAsType(source, R.id.bar_iv_back_light, "field 'ivBackLight'", ImageView.class);
        target.etBankName = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'etBankName'", EditText.class);
        target.etBankCardName = Utils.findRequiredViewAsType(source, R.id.et_bank_card_name, "field 'etBankCardName'", EditText.class);
        target.llSetDefault = Utils.findRequiredViewAsType(source, R.id.add_bank_ll_set_default, "field 'llSetDefault'", LinearLayout.class);
        target.ivCheck = Utils.findRequiredViewAsType(source, R.id.add_bank_iv_set_default, "field 'ivCheck'", ImageView.class);
        target.llSelectArea = Utils.findRequiredViewAsType(source, R.id.bank_ll_select_area, "field 'llSelectArea'", LinearLayout.class);
        target.tvSelectArea = Utils.findRequiredViewAsType(source, R.id.bank_tv_select_area, "field 'tvSelectArea'", TextView.class);
        target.etBankBranch = Utils.findRequiredViewAsType(source, R.id.et_bank_branch, "field 'etBankBranch'", EditText.class);
        target.etBankCardNum = Utils.findRequiredViewAsType(source, R.id.et_bank_card_num, "field 'etBankCardNum'", EditText.class);
        target.btnSaveBank = Utils.findRequiredViewAsType(source, R.id.btn_save_bank, "field 'btnSaveBank'", TextView.class);
    }

    /**
     * Must be called at most once per binding.
     */
    @Override
    public void unbind() {
        AddBankActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first keeps this binding from holding the activity.
        this.target = null;

        target.tvTitleLight = null;
        target.ivBackLight = null;
        target.etBankName = null;
        target.etBankCardName = null;
        target.llSetDefault = null;
        target.ivCheck = null;
        target.llSelectArea = null;
        target.tvSelectArea = null;
        target.etBankBranch = null;
        target.etBankCardNum = null;
        target.btnSaveBank = null;
    }
}

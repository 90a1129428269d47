/*
 * Looks up each of the add form's widgets in a view tree by resource id and stores it in the
 * matching field of a WineAddActivity, then clears those fields again on unbind. Every lookup
 * happens in the constructor, so the activity's layout must already be in place when a binding is
 * created. Unbind can run only once per binding object, and afterwards the activity holds no
 * references to those views.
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

public class WineAddActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets it to null, which is how a second unbind
     * is detected.
     */
    private WineAddActivity target;

    /**
     * Uses the window's decor view as the search root, so each id below is looked up across the
     * whole activity window.
     */
    public WineAddActivity_ViewBinding(WineAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if the id is absent under source or the view found is not of the stated
     * class, and the quoted field name is what that error reports. ivBack is an ImageView found
     * under the id tv_back, and tvNumLine is a TextView found under wine_add_ll_num_line.
     */
    public WineAddActivity_ViewBinding(WineAddActivity target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'ivBack'", ImageView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.wine_add_et_name, "field 'etName'", EditText.class);
        target.etYear = Utils.findRequiredViewAsType(source, R.id.wine_add_et_year, "field 'etYear'", EditText.class);
        target.etDs = Utils.findRequiredViewAsType(source, R.id.wine_add_et_ds, "field 'etDs'", EditText.class);
        target.etWeight = Utils.findRequiredViewAsType(source, R.id.wine_add_et_weight, "field 'etWeight'", EditText.class);
        target.etDesc = Utils.findRequiredViewAsType(source, R.id.wine_add_et_goods_desc, "field 'etDesc'", EditText.class);
        target.tvDescNum = Utils.findRequiredViewAsType(source, R.id.wine_add_tv_desc_num, "field 'tvDescNum'", TextView.class);
        target.etPrice = Utils.findRequiredViewAsType(source, R.id.wine_add_et_price, "field 'etPrice'", EditText.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.wine_add_tv_confirm, "field 'tvConfirm'", TextView.class);
        target.tvNum1 = Utils.findRequiredViewAsType(source, R.id.wine_add_tv_num1, "field 'tvNum1'", TextView.class);
        target.tvNum2 = Utils.findRequiredViewAsType(source, R.id.wine_add_tv_num2, "field 'tvNum2'", TextView.class);
        target.tvNum3 = Utils.findRequiredViewAsType(source, R.id.wine_add_tv_num3, "field 'tvNum3'", TextView.class);
        target.tvNum4 = Utils.findRequiredViewAsType(source, R.id.wine_add_tv_num4, "field 'tvNum4'", TextView.class);
        target.tvNumHint = Utils.findRequiredViewAsType(source, R.id.wine_add_tv_num_hint, "field 'tvNumHint'", TextView.class);
        target.llNum1 = Utils.findRequiredViewAsType(source, R.id.wine_add_ll_num1, "field 'llNum1'", LinearLayout.class);
        target.llNum2 = Utils.findRequiredViewAsType(source, R.id.wine_add_ll_num2, "field 'llNum2'", LinearLayout.class);
        target.tvNumLine = Utils.findRequiredViewAsType(source, R.id.wine_add_ll_num_line, "field 'tvNumLine'", TextView.class);
        target.etNum = Utils.findRequiredViewAsType(source, R.id.wine_add_et_num, "field 'etNum'", EditText.class);
        target.imageRecycler = Utils.findRequiredViewAsType(source, R.id.wine_add_image_recycler, "field 'imageRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Reads the target and clears it before touching any field, so a repeated call finds null
        // and throws instead of nulling fields again.
        WineAddActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference keeps the activity from holding on to its old view tree
        // after unbind.
        target.tvTitle = null;
        target.ivBack = null;
        target.etName = null;
        target.etYear = null;
        target.etDs = null;
        target.etWeight = null;
        target.etDesc = null;
        target.tvDescNum = null;
        target.etPrice = null;
        target.tvConfirm = null;
        target.tvNum1 = null;
        target.tvNum2 = null;
        target.tvNum3 = null;
        target.tvNum4 = null;
        target.tvNumHint = null;
        target.llNum1 = null;
        target.llNum2 = null;
        target.tvNumLine = null;
        target.etNum = null;
        target.imageRecycler = null;
    }
}

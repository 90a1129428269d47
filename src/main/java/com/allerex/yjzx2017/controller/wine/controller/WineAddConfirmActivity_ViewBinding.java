/*
 * Finds the confirmation screen's widgets by id in a view tree and assigns them to the fields of a
 * WineAddConfirmActivity; unbind sets those fields back to null. All lookups happen in the
 * constructor, so the activity's layout must be in place by then, and unbind can be called only
 * once.
 */
package com.allerex.yjzx2017.controller.wine.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.MediumTextView;

public class WineAddConfirmActivity_ViewBinding implements Unbinder {
    private WineAddConfirmActivity target;

    /**
     * Searching from the decor view covers the whole window, including the title bar ids tv_back
     * and tv_title.
     */
    public WineAddConfirmActivity_ViewBinding(WineAddConfirmActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any id that is missing or belongs to a view of another class throws, naming the field in the
     * message. tvName and tvNumHintText must be MediumTextView instances in the layout.
     */
    public WineAddConfirmActivity_ViewBinding(WineAddConfirmActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.wine_add_confirm_iv_pic, "field 'ivPic'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.wine_add_confirm_tv_name, "field 'tvName'", MediumTextView.class);
        target.tvYear = Utils.findRequiredViewAsType(source, R.id.wine_add_confirm_tv_year, "field 'tvYear'", TextView.class);
        target.tvDs = Utils.findRequiredViewAsType(source, R.id.wine_add_confirm_tv_ds, "field 'tvDs'", TextView.class);
        target.tvWeight = Utils.findRequiredViewAsType(source, R.id.wine_add_confirm_tv_weight, "field 'tvWeight'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.wine_add_confirm_tv_desc, "field 'tvDesc'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.wine_add_confirm_tv_num, "field 'tvNum'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.wine_add_confirm_tv_price, "field 'tvPrice'", TextView.class);
        target.tvServiceFee = Utils.findRequiredViewAsType(source, R.id.wine_add_confirm_tv_service_fee, "field 'tvServiceFee'", TextView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.wine_add_confirm_tv_confirm, "field 'tvConfirm'", TextView.class);
        target.tvNumHintText = Utils.findRequiredViewAsType(source, R.id.tv_num_hint_text, "field 'tvNumHintText'", MediumTextView.class);
    }

    @Override
    public void unbind() {
        WineAddConfirmActivity target = this.target;
        // A cleared target means unbind already ran, so a second call throws rather than silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity keeps no references to the views found in the constructor.
        target.ivBack = null;
        target.tvTitle = null;
        target.ivPic = null;
        target.tvName = null;
        target.tvYear = null;
        target.tvDs = null;
        target.tvWeight = null;
        target.tvDesc = null;
        target.tvNum = null;
        target.tvPrice = null;
        target.tvServiceFee = null;
        target.tvConfirm = null;
        target.tvNumHintText = null;
    }
}

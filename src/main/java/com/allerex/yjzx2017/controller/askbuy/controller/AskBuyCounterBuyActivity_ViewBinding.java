/*
 * View binding in Butter Knife's form: the constructor looks up each view by id in the given root
 * and assigns it to the matching field of the activity, and unbind sets all of those fields back
 * to null. findRequiredViewAsType throws if a view is missing or has the wrong type, so the layout
 * must contain every id listed.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class AskBuyCounterBuyActivity_ViewBinding implements Unbinder {

    /**
     * Held until unbind, which uses a null value to detect a second call.
     */
    private AskBuyCounterBuyActivity target;

    public AskBuyCounterBuyActivity_ViewBinding(AskBuyCounterBuyActivity target){
        // With no explicit root, views are looked up from the activity window's decor view, so the
        // layout must already be set.
        this(target,target.getWindow().getDecorView());
    }

    public AskBuyCounterBuyActivity_ViewBinding(AskBuyCounterBuyActivity target, View source) {
        this.target=target;

        // The string names the field for Butter Knife's error message when the lookup fails.
        target.ivBack= Utils.findRequiredViewAsType(source,R.id.iv_back,"field 'ivBack'",ImageView.class);
        target.tvTitle=Utils.findRequiredViewAsType(source,R.id.txt_title,"field 'tvTitle'",TextView.class);
        target.tvName= Utils.findRequiredViewAsType(source,R.id.ask_buy_more_buy,"field 'tvName'",TextView.class);
        target.tvQuality=Utils.findRequiredViewAsType(source,R.id.ask_buy_more_quality,"field 'tvQuality'",TextView.class);
        target.tvBox=Utils.findRequiredViewAsType(source,R.id.ask_buy_more_certify,"field 'tvBox'",TextView.class);
        target.etPrice=Utils.findRequiredViewAsType(source,R.id.ask_buy_counter_et_price,"field 'etPrice'",EditText.class);
        target.tvPriceHint=Utils.findRequiredViewAsType(source,R.id.ask_buy_counter_tv_price_hint,"field 'tvPriceHint'",TextView.class);
        target.llTime=Utils.findRequiredViewAsType(source,R.id.ask_buy_counter_ll_time,"field 'llTime'",LinearLayout.class);
        target.tvTime=Utils.findRequiredViewAsType(source,R.id.ask_buy_counter_tv_time,"field 'tvTime'",TextView.class);
        target.tvConfirm=Utils.findRequiredViewAsType(source,R.id.ask_buy_counter_tv_confirm,"field 'tvConfirm'",TextView.class);
        target.etRemark=Utils.findRequiredViewAsType(source,R.id.ask_buy_counter_et_remark,"field 'etRemark'",EditText.class);
        target.tvRemarkNum=Utils.findRequiredViewAsType(source,R.id.ask_buy_counter_et_remark_num,"field 'tvRemarkNum'",TextView.class);
        target.llOne=Utils.findRequiredViewAsType(source,R.id.ask_buy_add_ll_one,"field 'llOne'",LinearLayout.class);
        target.ivOne=Utils.findRequiredViewAsType(source,R.id.ask_buy_add_iv_one,"field 'ivOne'",ImageView.class);
        target.llTwo=Utils.findRequiredViewAsType(source,R.id.ask_buy_add_ll_two,"field 'llTwo'",LinearLayout.class);
        target.ivTwo=Utils.findRequiredViewAsType(source,R.id.ask_buy_add_iv_two,"field 'ivTwo'",ImageView.class);
        target.llContent=Utils.findRequiredViewAsType(source,R.id.ask_buy_counter_buy_content,"field 'llContent'",LinearLayoutCompat.class);
    }

    @Override
    public void unbind() {
        AskBuyCounterBuyActivity target=this.target;
        // A second unbind call throws instead of silently doing nothing.
        if(target==null) throw new IllegalStateException("Bindings already cleared.");

        // The reference is cleared before the fields are nulled, so a later call fails at the
        // check above.
        this.target=null;

        // Nulls each bound view so the activity no longer holds them after unbinding.
        target.ivBack=null;
        target.tvTitle=null;
        target.tvName=null;
        target.tvQuality=null;
        target.tvBox=null;
        target.etPrice=null;
        target.tvPriceHint=null;
        target.llTime=null;
        target.tvTime=null;
        target.tvConfirm=null;
        target.etRemark=null;
        target.tvRemarkNum=null;
        target.llOne=null;
        target.ivOne=null;
        target.llTwo=null;
        target.ivTwo=null;
        target.llContent=null;
    }
}

/*
 * Connects the view fields of AuctionSelfBuyActivity to views in its inflated layout. The
 * constructor looks up each id under a root view and assigns the result to the matching field, so
 * the layout must already be set when it runs. unbind nulls the same fields and the stored target,
 * and the binding can be undone only once.
 */
package com.allerex.yjzx2017.controller.activity.auction;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class AuctionSelfBuyActivity_ViewBinding implements Unbinder {
    private AuctionSelfBuyActivity target;

    public AuctionSelfBuyActivity_ViewBinding(AuctionSelfBuyActivity target) {
        // Uses the window's decor view as the root, so the lookups search the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public AuctionSelfBuyActivity_ViewBinding(AuctionSelfBuyActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is not found or the view is not of the given
        // class; the quoted string names the field in that error message.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.tvStage = Utils.findRequiredViewAsType(source, R.id.auction_self_buy_tv_stage, "field 'tvStage'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.auction_self_buy_tv_count, "field 'tvCount'", TextView.class);
        target.tvNextCount = Utils.findRequiredViewAsType(source, R.id.auction_self_buy_tv_next_count, "field 'tvNextCount'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.auction_self_buy_tv_money, "field 'tvMoney'", TextView.class);
        target.tvDeductionMoney = Utils.findRequiredViewAsType(source, R.id.auction_self_buy_tv_deduction_money, "field 'tvDeductionMoney'", TextView.class);
        target.tvCanDeductionMoney = Utils.findRequiredViewAsType(source, R.id.auction_self_buy_tv_can_deduction_money, "field 'tvCanDeductionMoney'", TextView.class);

        target.relUndo = Utils.findRequiredViewAsType(source, R.id.auction_self_buy_rel_undo, "field 'relUndo'", RelativeLayout.class);
        target.tvUndo = Utils.findRequiredViewAsType(source, R.id.auction_self_buy_tv_undo, "field 'tvUndo'", TextView.class);
        target.relDone = Utils.findRequiredViewAsType(source, R.id.auction_self_buy_rel_done, "field 'relDone'", RelativeLayout.class);
        target.tvDone = Utils.findRequiredViewAsType(source, R.id.auction_self_buy_tv_done, "field 'tvDone'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.auction_self_buy_viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        AuctionSelfBuyActivity target = this.target;
        // A second call to unbind fails here because target was already cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target and every field stops the activity and this binding from
        // holding on to views after unbinding.
        this.target = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.tvStage = null;
        target.tvCount = null;
        target.tvNextCount = null;
        target.tvMoney = null;
        target.tvDeductionMoney = null;
        target.tvCanDeductionMoney = null;

        target.relUndo = null;
        target.tvUndo = null;
        target.relDone = null;
        target.tvDone = null;
        target.viewPager = null;
    }
}

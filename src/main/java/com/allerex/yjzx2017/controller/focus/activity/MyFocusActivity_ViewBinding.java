/*
 * Connects MyFocusActivity's view fields to the views in its layout and later releases them. Each
 * constructor looks up every bound id under a root view and stores the typed result in the
 * matching activity field; unbind clears those fields and allows only one call.
 */
package com.allerex.yjzx2017.controller.focus.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.NoScrollViewPager;

public class MyFocusActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private MyFocusActivity target;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set or the required lookups fail.
     */
    public MyFocusActivity_ViewBinding(MyFocusActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyFocusActivity_ViewBinding(MyFocusActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is not found or the view is not of the given
        // class; the quoted field name is used in that error message.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvManager = Utils.findRequiredViewAsType(source, R.id.tv_manager, "field 'tvManager'", TextView.class);
        target.llAuction = Utils.findRequiredViewAsType(source, R.id.my_focus_ll_auction, "field 'llAuction'", LinearLayout.class);
        target.tvAuction = Utils.findRequiredViewAsType(source, R.id.my_focus_tv_auction, "field 'tvAuction'", TextView.class);
        target.tvAuctionLine = Utils.findRequiredViewAsType(source, R.id.my_focus_tv_auction_line, "field 'tvAuctionLine'", CardView.class);
        target.llBigSell = Utils.findRequiredViewAsType(source, R.id.my_focus_ll_big_sell, "field 'llBigSell'", LinearLayout.class);
        target.tvBigSell = Utils.findRequiredViewAsType(source, R.id.my_focus_tv_big_sell, "field 'tvBigSell'", TextView.class);
        target.llBaike = Utils.findRequiredViewAsType(source, R.id.my_focus_ll_baike, "field 'llBaike'", LinearLayout.class);
        target.tvBaike = Utils.findRequiredViewAsType(source, R.id.my_focus_tv_baike, "field 'tvBaike'", TextView.class);
        target.tvBaikeLine = Utils.findRequiredViewAsType(source, R.id.my_focus_tv_baike_line, "field 'tvBaikeLine'", CardView.class);
        target.tvBigSellLine = Utils.findRequiredViewAsType(source, R.id.my_focus_tv_big_sell_line, "field 'tvBigSellLine'", CardView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.my_focus_tv_viewpager, "field 'viewPager'", NoScrollViewPager.class);
    }

    @Override
    public void unbind() {
        MyFocusActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second unbind throws instead of running
        // again; nulling the fields drops the activity's references to its views.
        this.target = null;

        target.ivBack = null;
        target.tvManager = null;
        target.llAuction = null;
        target.tvAuction = null;
        target.tvAuctionLine = null;
        target.llBigSell = null;
        target.tvBigSell = null;
        target.llBaike = null;
        target.tvBaike = null;
        target.tvBaikeLine = null;
        target.tvBigSellLine = null;
        target.viewPager = null;
    }
}

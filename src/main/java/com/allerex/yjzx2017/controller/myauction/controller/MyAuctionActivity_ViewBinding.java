/*
 * Butter Knife Unbinder for MyAuctionActivity: the constructor looks up each bound view by id in
 * the source view and assigns it to the matching activity field, and unbind clears those fields
 * again. findRequiredViewAsType throws when an id is missing from the layout or the view has a
 * different type, so the layout and the field types must agree. unbind may be called once; a
 * second call throws.
 */
package com.allerex.yjzx2017.controller.myauction.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class MyAuctionActivity_ViewBinding implements Unbinder {
    private MyAuctionActivity target;

    /**
     * Uses the window's decor view as the search root, so every view in the activity's layout can
     * be found.
     */
    public MyAuctionActivity_ViewBinding(MyAuctionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The quoted field names are used only in the exception message when a lookup fails.
     */
    public MyAuctionActivity_ViewBinding(MyAuctionActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'ivBack'", ImageView.class);
        target.tvTitle =Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);

        target.relIng = Utils.findRequiredViewAsType(source,  R.id.my_auction_rel_ing, "field 'relIng'", RelativeLayout.class);
        target.tvIng = Utils.findRequiredViewAsType(source,  R.id.my_auction_tv_ing, "field 'tvIng'", TextView.class);
        target.tvIngLine = Utils.findRequiredViewAsType(source,   R.id.my_auction_tv_ing_line, "field 'tvIngLine'", TextView.class);
        target.relDone = Utils.findRequiredViewAsType(source,  R.id.my_auction_rel_done, "field 'relDone'", RelativeLayout.class);
        target.tvDone = Utils.findRequiredViewAsType(source,   R.id.my_auction_tv_done, "field 'tvDone'", TextView.class);
        target.tvDoneLine = Utils.findRequiredViewAsType(source,  R.id.my_auction_tv_done_line, "field 'tvDoneLine'", TextView.class);
        target.relNotGet = Utils.findRequiredViewAsType(source,   R.id.my_auction_rel_not_get, "field 'relNotGet'", RelativeLayout.class);
        target.tvNotGet = Utils.findRequiredViewAsType(source,  R.id.my_auction_tv_not_get, "field 'tvNotGet'", TextView.class);
        target.tvNotGetLine = Utils.findRequiredViewAsType(source,   R.id.my_auction_tv_not_get_line, "field 'tvNotGetLine'", TextView.class);

        target.viewPager = Utils.findRequiredViewAsType(source,  R.id.my_auction_viewpager, "field 'viewPager'", ViewPager.class);

    }

    @Override
    public void unbind() {
        MyAuctionActivity target = this.target;
        // target is null only after an earlier unbind, so a repeated call fails loudly instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to its views once the bindings
        // are released.
        target.ivBack = null;
        target.tvTitle = null;

        target.relIng = null;
        target.tvIng = null;
        target.tvIngLine = null;
        target.relDone = null;
        target.tvDone = null;
        target.tvDoneLine = null;
        target.relNotGet = null;
        target.tvNotGet = null;
        target.tvNotGetLine = null;

        target.viewPager = null;
    }
}

/*
 * Finds the eight views MainSellActivity uses, by resource id, assigns them to its fields and
 * clears them on unbind. Without a source view it searches the activity window's decor view, and
 * unbind can run only once before it throws.
 */
package com.allerex.yjzx2017.controller.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class MainSellActivity_ViewBinding implements Unbinder {

    private MainSellActivity target;

    public MainSellActivity_ViewBinding(MainSellActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MainSellActivity_ViewBinding(MainSellActivity target, View source) {
        this.target = target;
        // Each required lookup throws if the id is absent or the view has another class;
        // cardSendSell must be a CardView, ivTitle an ImageView and the rest LinearLayouts.
        target.llAuction = Utils.findRequiredViewAsType(source, R.id.main_sell_ll_auction, "field 'llAuction'", LinearLayout.class);
        target.llSell = Utils.findRequiredViewAsType(source, R.id.main_sell_ll_sell, "field 'llSell'", LinearLayout.class);
        target.llAskBuy = Utils.findRequiredViewAsType(source, R.id.main_sell_ll_ask_buy, "field 'llAskBuy'", LinearLayout.class);
        target.llMatePrice = Utils.findRequiredViewAsType(source, R.id.main_sell_ll_mate_price, "field 'llMatePrice'", LinearLayout.class);
        target.cardSendSell = Utils.findRequiredViewAsType(source, R.id.main_sell_card_go_auction, "field 'cardSendSell'", CardView.class);
        target.llCommunity = Utils.findRequiredViewAsType(source, R.id.main_sell_ll_community, "field 'llCommunity'", LinearLayout.class);
        target.llClose = Utils.findRequiredViewAsType(source, R.id.main_sell_ll_close, "field 'llClose'", LinearLayout.class);
        target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    }

    @Override
    public void unbind() {
        MainSellActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means the check above rejects any repeated call; afterwards every
        // bound field of the activity reads null.
        this.target = null;
        target.llAuction = null;
        target.llSell = null;
        target.llAskBuy = null;
        target.llMatePrice = null;
        target.cardSendSell = null;
        target.llCommunity = null;
        target.llClose = null;
        target.ivTitle = null;
    }
}

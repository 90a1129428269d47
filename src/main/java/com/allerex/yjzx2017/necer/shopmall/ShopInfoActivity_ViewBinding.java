/*
 * Binds ShopInfoActivity's annotated view fields to the views with the matching ids, and clears
 * those fields again on unbind. The single-argument constructor binds against the activity's
 * window decor view, the two-argument constructor does the lookups against a given root, and
 * unbind may run only once per binding.
 */
package com.allerex.yjzx2017.necer.shopmall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.MediumTextView;

public class ShopInfoActivity_ViewBinding implements Unbinder {
    private ShopInfoActivity target;

    /**
     * Searches the whole window, so any view id in the activity's layout can be found.
     */
    public ShopInfoActivity_ViewBinding(ShopInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShopInfoActivity_ViewBinding(ShopInfoActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view is of another class; the quoted
        // field name is used only for that error message.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
        target.tvBannerNum = Utils.findRequiredViewAsType(source, R.id.shop_info_tv_banner_num, "field 'tvBannerNum'", MediumTextView.class);
        target.tvBannerNum1 = Utils.findRequiredViewAsType(source, R.id.shop_info_tv_banner_num1, "field 'tvBannerNum1'", TextView.class);
        target.tvImgNum = Utils.findRequiredViewAsType(source, R.id.info_tv_img_num, "field 'tvImgNum'", MediumTextView.class);
        target.imgRecycler = Utils.findRequiredViewAsType(source, R.id.shop_info_img_recycler, "field 'imgRecycler'", RecyclerView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.shop_info_tv_price, "field 'tvPrice'", MediumTextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.shop_info_tv_title, "field 'tvTitle'", MediumTextView.class);
        target.relZd = Utils.findRequiredViewAsType(source, R.id.shop_info_rel_zd, "field 'relZd'", RelativeLayout.class);
        target.tvZd = Utils.findRequiredViewAsType(source, R.id.shop_info_tv_zd, "field 'tvZd'", TextView.class);
        target.tvZdLine = Utils.findRequiredViewAsType(source, R.id.shop_info_tv_zd_line, "field 'tvZdLine'", TextView.class);
        target.tvSellNum = Utils.findRequiredViewAsType(source, R.id.shop_info_tv_sell_num, "field 'tvSellNum'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.shop_info_tv_desc, "field 'tvDesc'", MediumTextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.shop_info_tv_type, "field 'tvType'", MediumTextView.class);
        target.llLimit = Utils.findRequiredViewAsType(source, R.id.shop_info_ll_limit, "field 'llLimit'", LinearLayout.class);
        target.tvLimit = Utils.findRequiredViewAsType(source, R.id.shop_info_tv_limit, "field 'tvLimit'", MediumTextView.class);
        target.tvLimitLine = Utils.findRequiredViewAsType(source, R.id.shop_info_tv_limit_line, "field 'tvLimitLine'", TextView.class);
        target.cashCard = Utils.findRequiredViewAsType(source, R.id.shop_info_card_cash, "field 'cashCard'", CardView.class);
        target.tvCash = Utils.findRequiredViewAsType(source, R.id.shop_info_tv_cash, "field 'tvCash'", MediumTextView.class);
        target.tvCashFlex = Utils.findRequiredViewAsType(source, R.id.shop_info_cash_flex, "field 'tvCashFlex'", TextView.class);
        target.yjdCard = Utils.findRequiredViewAsType(source, R.id.shop_info_card_yjd, "field 'yjdCard'", CardView.class);
        target.tvYjd = Utils.findRequiredViewAsType(source, R.id.shop_info_tv_yjd, "field 'tvYjd'", MediumTextView.class);
        target.endCard = Utils.findRequiredViewAsType(source, R.id.shop_info_card_end, "field 'endCard'", CardView.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.shop_info_img_cover, "field 'ivCover'", ImageView.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.shop_info_banner_img, "field 'mViewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        // A second call throws because target has already been set to null.
        ShopInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each field lets the views be released; the activity's null checks on tvBannerNum
        // and imgRecycler guard against callbacks arriving after this point.
        target.ivBack = null;
        target.tvTopTitle = null;
        target.tvBannerNum = null;
        target.tvBannerNum1 = null;
        target.tvImgNum = null;
        target.imgRecycler = null;
        target.tvPrice = null;
        target.tvTitle = null;
        target.relZd = null;
        target.tvZd = null;
        target.tvZdLine = null;
        target.tvSellNum = null;
        target.tvDesc = null;
        target.tvType = null;
        target.llLimit = null;
        target.tvLimit = null;
        target.tvLimitLine = null;
        target.cashCard = null;
        target.tvCash = null;
        target.tvCashFlex = null;
        target.yjdCard = null;
        target.tvYjd = null;
        target.endCard = null;
        target.ivCover = null;
        target.mViewpager = null;
    }
}

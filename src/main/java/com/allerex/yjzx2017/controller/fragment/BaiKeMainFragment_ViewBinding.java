/*
 * Butter Knife style binder for BaiKeMainFragment. The constructor looks up each required view in
 * the inflated layout by id and stores it in the fragment's matching field. unbind then clears
 * every field it set and drops the binder's own reference, so the fragment stops holding views.
 * Call the two in that order, once each: a second unbind throws.
 */
package com.allerex.yjzx2017.controller.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.allerex.yjzx2017.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * 百科首页
 */
public class BaiKeMainFragment_ViewBinding implements Unbinder {
    private BaiKeMainFragment target;

    public BaiKeMainFragment_ViewBinding(BaiKeMainFragment target, View source) {
        this.target = target;

        // The back arrow and title ids lack the baiKe_main prefix, so this layout must keep
        // exactly these ids for the lookup to succeed.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.official_share_iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.money_start_tv_title, "field 'tvTitle'", TextView.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.baiKe_main_tv_search, "field 'tvSearch'", TextView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.baiKe_main_appBar, "field 'appBarLayout'", AppBarLayout.class);

        // Each filter (year, category, material, system) binds the same triple: a container, its
        // label and its arrow icon, and unbind clears them in the same groups.
        target.llChoiceYear = Utils.findRequiredViewAsType(source, R.id.baiKe_main_ll_choice_year, "field 'llChoiceYear'", LinearLayout.class);
        target.tvChoiceYear = Utils.findRequiredViewAsType(source, R.id.baiKe_main_tv_choice_year, "field 'tvChoiceYear'", TextView.class);
        target.ivChoiceYear = Utils.findRequiredViewAsType(source, R.id.baiKe_main_iv_choice_year, "field 'ivChoiceYear'", ImageView.class);

        target.llChoiceCategory = Utils.findRequiredViewAsType(source, R.id.baiKe_main_ll_choice_category, "field 'llChoiceCategory'", LinearLayout.class);
        target.tvChoiceCategory = Utils.findRequiredViewAsType(source, R.id.baiKe_main_tv_choice_category, "field 'tvChoiceCategory'", TextView.class);
        target.ivChoiceCategory = Utils.findRequiredViewAsType(source, R.id.baiKe_main_iv_choice_category, "field 'ivChoiceCategory'", ImageView.class);

        target.llChoiceMaterial = Utils.findRequiredViewAsType(source, R.id.baiKe_main_ll_choice_material, "field 'llChoiceMaterial'", LinearLayout.class);
        target.tvChoiceMaterial = Utils.findRequiredViewAsType(source, R.id.baiKe_main_tv_choice_material, "field 'tvChoiceMaterial'", TextView.class);
        target.ivChoiceMaterial = Utils.findRequiredViewAsType(source, R.id.baiKe_main_iv_choice_material, "field 'ivChoiceMaterial'", ImageView.class);

        target.llChoiceSystem = Utils.findRequiredViewAsType(source, R.id.baiKe_main_ll_choice_system, "field 'llChoiceSystem'", LinearLayout.class);
        target.tvChoiceSystem = Utils.findRequiredViewAsType(source, R.id.baiKe_main_tv_choice_system, "field 'tvChoiceSystem'", TextView.class);
        target.ivChoiceSystem = Utils.findRequiredViewAsType(source, R.id.baiKe_main_iv_choice_system, "field 'ivChoiceSystem'", ImageView.class);

        // The tab strip is bound to the field llTabNew although its id is baiKe_main_ll_tab.
        target.llTabNew = Utils.findRequiredViewAsType(source, R.id.baiKe_main_ll_tab, "field 'llTabNew'", LinearLayout.class);
        target.scrollerLayout = Utils.findRequiredViewAsType(source, R.id.baiKe_main_scroller, "field 'scrollerLayout'", ConsecutiveScrollerLayout.class);

        // The NestedScrollView and the five ShimmerLayout views shimmer4 to shimmer8 are all
        // required, so removing any of them from the layout makes binding throw.
        target.sketchLayout = Utils.findRequiredViewAsType(source, R.id.baike_sketch_layout, "field 'sketchLayout'", NestedScrollView.class);
        target.shimmer4 = Utils.findRequiredViewAsType(source, R.id.shimmer4, "field 'shimmer4'", ShimmerLayout.class);
        target.shimmer5 = Utils.findRequiredViewAsType(source, R.id.shimmer5, "field 'shimmer5'", ShimmerLayout.class);
        target.shimmer6 = Utils.findRequiredViewAsType(source, R.id.shimmer6, "field 'shimmer6'", ShimmerLayout.class);
        target.shimmer7 = Utils.findRequiredViewAsType(source, R.id.shimmer7, "field 'shimmer7'", ShimmerLayout.class);
        target.shimmer8 = Utils.findRequiredViewAsType(source, R.id.shimmer8, "field 'shimmer8'", ShimmerLayout.class);

    }

    /**
     * Every field the constructor set is nulled here; a view added to the constructor needs a
     * matching line here too, or the fragment keeps holding it after unbind.
     */
    @Override
    public void unbind() {
        BaiKeMainFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvSearch = null;
        target.appBarLayout = null;

        target.llChoiceYear = null;
        target.tvChoiceYear = null;
        target.ivChoiceYear = null;

        target.llChoiceCategory = null;
        target.tvChoiceCategory = null;
        target.ivChoiceCategory = null;

        target.llChoiceMaterial = null;
        target.tvChoiceMaterial = null;
        target.ivChoiceMaterial = null;

        target.llChoiceSystem = null;
        target.tvChoiceSystem = null;
        target.ivChoiceSystem = null;

        target.llTabNew = null;
        target.scrollerLayout = null;

        target.sketchLayout = null;
        target.shimmer4 = null;
        target.shimmer5 = null;
        target.shimmer6 = null;
        target.shimmer7 = null;
        target.shimmer8 = null;
    }
}

/*
 * Attaches a HomeNewFragment to the views of an inflated layout, and later detaches it. The
 * constructor looks up each view id in the given root view and stores the result in a matching
 * field of the fragment. unbind sets those same fields back to null. The binding keeps the one
 * fragment it filled in its own field, and unbind uses that field both to reach the fragment and
 * to notice a repeated call. It implements ButterKnife's Unbinder, so whoever holds the returned
 * object can release the views without knowing this class. The fragment's view fields are
 * therefore valid only between construction and unbind.
 */
package com.allerex.yjzx2017.necer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.SuperSwipeRefreshLayout;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * One instance serves one fragment and one inflated view tree. After unbind it cannot be reused,
 * so a recreated view needs a new binding object.
 */
public class HomeNewFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields were filled. It is set by the constructor and cleared by
   * unbind, so a null value means this binding has already been released.
   */
  private HomeNewFragment target;

  /**
   * source must be the root of the inflated layout, because each lookup searches only its view
   * tree by id. The lookups run in order with no catch. If an id is missing, or its view is not of
   * the requested class, ButterKnife's Utils throws. The fields assigned before the failure stay
   * set, and the rest stay untouched.
   */
  public HomeNewFragment_ViewBinding(HomeNewFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the lookup fails. For example,
    // if home_new_swipe is absent from the layout, the exception names 'swipeRefreshLayout'. The
    // view found must be a SuperSwipeRefreshLayout or a subclass of it.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_new_swipe, "field 'swipeRefreshLayout'", SuperSwipeRefreshLayout.class);
    target.relTopMessage = Utils.findRequiredViewAsType(source, R.id.home_top_rel_message, "field 'relTopMessage'", RelativeLayout.class);
    target.ivTopMessage = Utils.findRequiredViewAsType(source, R.id.home_top_iv_message, "field 'ivTopMessage'", ImageView.class);
    target.tvTopMessageRed = Utils.findRequiredViewAsType(source, R.id.home_tv_top_message_red, "field 'tvTopMessageRed'", TextView.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.home_top_iv_scan, "field 'ivScan'", ImageView.class);
    target.tvTopSearch = Utils.findRequiredViewAsType(source, R.id.home_top_tv_search, "field 'tvTopSearch'", TextView.class);
    target.ivCustomerService = Utils.findRequiredViewAsType(source, R.id.home_top_iv_customer_service, "field 'ivCustomerService'", ImageView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.home_new_coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.home_new_appBar, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbarBg = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_bg, "field 'toolbarBg'", TextView.class);
    // banner and activityBanner below both use the Banner class but are bound to two separate ids,
    // so the layout must contain both views.
    target.banner = Utils.findRequiredViewAsType(source, R.id.home_new_banner, "field 'banner'", Banner.class);
    target.tabRecycler = Utils.findRequiredViewAsType(source, R.id.home_new_top_table_recycler, "field 'tabRecycler'", RecyclerView.class);
    // The class argument fixes the type the fragment sees. vfAnnounce is looked up as a plain
    // TextView, so the layout view at that id must be a TextView or a subclass.
    target.vfAnnounce = Utils.findRequiredViewAsType(source, R.id.home_new_vf_announcement, "field 'vfAnnounce'", TextView.class);
    target.tvAnnounceMore = Utils.findRequiredViewAsType(source, R.id.home_new_tv_announcement_more, "field 'tvAnnounceMore'", TextView.class);
    target.tvBannerEmpty = Utils.findRequiredViewAsType(source, R.id.home_new_banner_empty, "field 'tvBannerEmpty'", TextView.class);
    target.activityBanner = Utils.findRequiredViewAsType(source, R.id.home_new_activity_banner, "field 'activityBanner'", Banner.class);
    target.topImage1 = Utils.findRequiredViewAsType(source, R.id.home_new_top_image1, "field 'topImage1'", ImageView.class);
    target.topImage2 = Utils.findRequiredViewAsType(source, R.id.home_new_top_image2, "field 'topImage2'", ImageView.class);
    target.topImage3 = Utils.findRequiredViewAsType(source, R.id.home_new_top_image3, "field 'topImage3'", ImageView.class);
    target.llTopImage = Utils.findRequiredViewAsType(source, R.id.home_new_top_ll_image, "field 'llTopImage'", LinearLayout.class);
    target.ivActiveIcon = Utils.findRequiredViewAsType(source, R.id.home_new_active_icon, "field 'ivActiveIcon'", ImageView.class);
    target.coinRecycler = Utils.findRequiredViewAsType(source, R.id.home_new_coin_recycler, "field 'coinRecycler'", RecyclerView.class);
    target.coinContentRecycler = Utils.findRequiredViewAsType(source, R.id.home_new_coin_recycler_content, "field 'coinContentRecycler'", RecyclerView.class);
    // Here the requested class is the androidx LinearLayoutCompat, not
    // android.widget.LinearLayout. Changing the layout tag to the other class would make this cast
    // check fail at runtime.
    target.llNew = Utils.findRequiredViewAsType(source, R.id.home_new_ll_new, "field 'llNew'", LinearLayoutCompat.class);
    target.ciNewPhoto = Utils.findRequiredViewAsType(source, R.id.home_new_ci_new_photo, "field 'ciNewPhoto'", CircleImageView.class);
    target.tvNewName = Utils.findRequiredViewAsType(source, R.id.home_new_tv_new_name, "field 'tvNewName'", TextView.class);
    target.tvNewContent = Utils.findRequiredViewAsType(source, R.id.home_new_tv_new_content, "field 'tvNewContent'", TextView.class);
    target.ivNewMore = Utils.findRequiredViewAsType(source, R.id.home_new_iv_new_more, "field 'ivNewMore'", ImageView.class);
    target.ivHotMore = Utils.findRequiredViewAsType(source, R.id.home_new_iv_hot_more, "field 'ivHotMore'", ImageView.class);
    target.hotRecycler = Utils.findRequiredViewAsType(source, R.id.home_new_hot_recycler, "field 'hotRecycler'", RecyclerView.class);
    target.ivJhMore = Utils.findRequiredViewAsType(source, R.id.home_new_iv_jh_more, "field 'ivJhMore'", ImageView.class);
    target.jhRecycler = Utils.findRequiredViewAsType(source, R.id.home_new_jh_recycler, "field 'jhRecycler'", RecyclerView.class);
    target.llRecommendContent = Utils.findRequiredViewAsType(source, R.id.home_new_ll_recommend_content, "field 'llRecommendContent'", LinearLayout.class);
    target.bigSellTitleRecycler = Utils.findRequiredViewAsType(source, R.id.home_new_big_sell_title_recycler, "field 'bigSellTitleRecycler'", RecyclerView.class);
    target.llAskBuy = Utils.findRequiredViewAsType(source, R.id.home_new_ll_ask_buy_content, "field 'llAskBuy'", RelativeLayout.class);
    target.askBuyRecycler = Utils.findRequiredViewAsType(source, R.id.home_new_ask_buy_content_recycler, "field 'askBuyRecycler'", RecyclerView.class);
    target.llAskBuyLookMore = Utils.findRequiredViewAsType(source, R.id.ask_buy_look_more, "field 'llAskBuyLookMore'", TextView.class);
    target.recommendRecycler = Utils.findRequiredViewAsType(source, R.id.home_new_recommend_recycler, "field 'recommendRecycler'", RecyclerView.class);
    target.tvLookMore = Utils.findRequiredViewAsType(source, R.id.home_new_big_sell_look_more, "field 'tvLookMore'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.home_new_content_no, "field 'llContent'", LinearLayout.class);
    target.relBigSellContent = Utils.findRequiredViewAsType(source, R.id.home_new_rel_big_sell_content, "field 'relBigSellContent'", RelativeLayout.class);
    target.llBigSellContent = Utils.findRequiredViewAsType(source, R.id.home_new_ll_big_sell_content, "field 'llBigSellContent'", LinearLayout.class);
    target.llPic = Utils.findRequiredViewAsType(source, R.id.home_new_ll_pic, "field 'llPic'", LinearLayout.class);
    target.pic1 = Utils.findRequiredViewAsType(source, R.id.home_new_iv_pic1, "field 'pic1'", ImageView.class);
    target.pic2 = Utils.findRequiredViewAsType(source, R.id.home_new_iv_pic2, "field 'pic2'", ImageView.class);
    target.tvpic2 = Utils.findRequiredViewAsType(source, R.id.home_new_tv_pic2, "field 'tvpic2'", TextView.class);
    target.pic3 = Utils.findRequiredViewAsType(source, R.id.home_new_iv_pic3, "field 'pic3'", ImageView.class);
    target.tvpic3 = Utils.findRequiredViewAsType(source, R.id.home_new_tv_pic3, "field 'tvpic3'", TextView.class);
    // mViewpager is looked up by id like every other field here; no adapter or listener is set on
    // any view in this class.
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.home_new_view_pager, "field 'mViewpager'", ViewPager.class);

    // The views from here to the end of the constructor are the scroll container and seventeen
    // ShimmerLayout views, shimmer1 through shimmer17. Each one is required, so removing any of
    // them from the layout makes the binding throw.
    target.sketchLayout = Utils.findRequiredViewAsType(source, R.id.home_sketch_layout, "field 'sketchLayout'", NestedScrollView.class);
    target.shimmer1 = Utils.findRequiredViewAsType(source, R.id.shimmer1, "field 'shimmer1'", ShimmerLayout.class);
    target.shimmer2 = Utils.findRequiredViewAsType(source, R.id.shimmer2, "field 'shimmer2'", ShimmerLayout.class);
    target.shimmer3 = Utils.findRequiredViewAsType(source, R.id.shimmer3, "field 'shimmer3'", ShimmerLayout.class);
    target.shimmer4 = Utils.findRequiredViewAsType(source, R.id.shimmer4, "field 'shimmer4'", ShimmerLayout.class);
    target.shimmer5 = Utils.findRequiredViewAsType(source, R.id.shimmer5, "field 'shimmer5'", ShimmerLayout.class);
    target.shimmer6 = Utils.findRequiredViewAsType(source, R.id.shimmer6, "field 'shimmer6'", ShimmerLayout.class);
    target.shimmer7 = Utils.findRequiredViewAsType(source, R.id.shimmer7, "field 'shimmer7'", ShimmerLayout.class);
    target.shimmer8 = Utils.findRequiredViewAsType(source, R.id.shimmer8, "field 'shimmer8'", ShimmerLayout.class);
    target.shimmer9 = Utils.findRequiredViewAsType(source, R.id.shimmer9, "field 'shimmer9'", ShimmerLayout.class);
    target.shimmer10 = Utils.findRequiredViewAsType(source, R.id.shimmer10, "field 'shimmer10'", ShimmerLayout.class);
    target.shimmer11 = Utils.findRequiredViewAsType(source, R.id.shimmer11, "field 'shimmer11'", ShimmerLayout.class);
    target.shimmer12 = Utils.findRequiredViewAsType(source, R.id.shimmer12, "field 'shimmer12'", ShimmerLayout.class);
    target.shimmer13 = Utils.findRequiredViewAsType(source, R.id.shimmer13, "field 'shimmer13'", ShimmerLayout.class);
    target.shimmer14 = Utils.findRequiredViewAsType(source, R.id.shimmer14, "field 'shimmer14'", ShimmerLayout.class);
    target.shimmer15 = Utils.findRequiredViewAsType(source, R.id.shimmer15, "field 'shimmer15'", ShimmerLayout.class);
    target.shimmer16 = Utils.findRequiredViewAsType(source, R.id.shimmer16, "field 'shimmer16'", ShimmerLayout.class);
    target.shimmer17 = Utils.findRequiredViewAsType(source, R.id.shimmer17, "field 'shimmer17'", ShimmerLayout.class);
  }

  /**
   * Every field set in the constructor is set back to null here, in the same order. A field added
   * to the constructor needs a matching line here, or the fragment keeps a reference to that view
   * after unbind.
   */
  @Override
  public void unbind() {
    // The target is read into a local first, so the null check and the clearing below act on the
    // same reference.
    HomeNewFragment target = this.target;
    // A second call finds the field already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are released, so even a call made during the clearing
    // below is treated as a repeat.
    this.target = null;

    // After this point the fragment must not use any of these fields until a new binding is made,
    // since each one reads as null.
    target.swipeRefreshLayout = null;
    target.relTopMessage = null;
    target.ivTopMessage = null;
    target.tvTopMessageRed = null;
    target.ivScan = null;
    target.tvTopSearch = null;
    target.ivCustomerService = null;
    target.coordinatorLayout = null;
    target.appBarLayout = null;
    target.toolbarBg = null;
    target.banner = null;
    target.tabRecycler = null;
    target.vfAnnounce = null;
    target.tvAnnounceMore = null;
    target.tvBannerEmpty = null;
    target.activityBanner = null;
    target.topImage1 = null;
    target.topImage2 = null;
    target.topImage3 = null;
    target.llTopImage = null;
    target.ivActiveIcon = null;
    target.coinRecycler = null;
    target.coinContentRecycler = null;
    target.llNew = null;
    target.ciNewPhoto = null;
    target.tvNewName = null;
    target.tvNewContent = null;
    target.ivNewMore = null;
    target.ivHotMore = null;
    target.hotRecycler = null;
    target.ivJhMore = null;
    target.jhRecycler = null;
    target.llRecommendContent = null;
    target.bigSellTitleRecycler = null;
    target.llAskBuy = null;
    target.askBuyRecycler = null;
    target.llAskBuyLookMore = null;
    target.recommendRecycler = null;
    target.tvLookMore = null;
    target.llContent = null;
    target.relBigSellContent = null;
    target.llBigSellContent = null;
    target.llPic = null;
    target.pic1 = null;
    target.pic2 = null;
    target.tvpic2 = null;
    target.pic3 = null;
    target.tvpic3 = null;
    target.mViewpager = null;
    // The scroll container and all seventeen shimmer fields are cleared last, matching their order
    // in the constructor.
    target.sketchLayout = null;
    target.shimmer1 = null;
    target.shimmer2 = null;
    target.shimmer3 = null;
    target.shimmer4 = null;
    target.shimmer5 = null;
    target.shimmer6 = null;
    target.shimmer7 = null;
    target.shimmer8 = null;
    target.shimmer9 = null;
    target.shimmer10 = null;
    target.shimmer11 = null;
    target.shimmer12 = null;
    target.shimmer13 = null;
    target.shimmer14 = null;
    target.shimmer15 = null;
    target.shimmer16 = null;
    target.shimmer17 = null;
  }
}

/*
 * Wires the views of an auction details screen into fields of AuctionDetailsActivity and later
 * clears them, following the butterknife Unbinder contract. A constructor looks up each view by
 * its resource id under a source view, checks its class and assigns it to the matching activity
 * field. unbind sets every one of those fields back to null. The object keeps the activity in
 * target between the two steps, so the order is: construct once after the layout is in place, then
 * call unbind at most once, since a second call throws.
 */
package com.allerex.yjzx2017.controller.activity.auction;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.joanzapata.iconify.widget.IconTextView;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.ImageTextView;
import com.allerex.yjzx2017.view.MyListView;
import com.allerex.yjzx2017.view.SuperSwipeRefreshLayout;
import com.allerex.yjzx2017.view.text.TagTextView;
import com.youth.banner.Banner;

/**
 * Holds no views itself, because all bound references live in fields of the activity. The activity
 * must declare each field named here with a type that the found view can be assigned to.
 */
public class AuctionDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it is non-null from construction until unbind, and its null value
     * afterwards is how unbind detects a repeated call.
     */
    private AuctionDetailsActivity target;

    /**
     * Uses the window's decor view as the search root, so every id is looked up across the whole
     * window. Call it only after the activity's content view has been set, otherwise the required
     * lookups find nothing and the constructor throws.
     */
    public AuctionDetailsActivity_ViewBinding(AuctionDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each line below finds one view by id under source and casts it to the given class. The
     * quoted string names the field, so a missing id or a view of the wrong class fails with an
     * exception that says which field. The lookups run in order and stop at the first failure,
     * leaving earlier fields assigned and later ones untouched.
     */
    public AuctionDetailsActivity_ViewBinding(AuctionDetailsActivity target, View source) {
        this.target = target;

        // The resource id, not the field name, decides which view is bound. Here iv_back_search
        // fills ivAuctionBack and the next line fills ivAuctionShare from iv_scan, so renaming a
        // field leaves the lookup unchanged but changing an id in the layout does not.
        target.ivAuctionBack = Utils.findRequiredViewAsType(source, R.id.iv_back_search, "field 'ivAuctionBack'", ImageView.class);
        target.ivAuctionShare = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivAuctionShare'", ImageView.class);
        target.ivAuctionBoutique = Utils.findRequiredViewAsType(source, R.id.iv_auction_boutique, "field 'ivAuctionBoutique'", ImageView.class);
        // tv_time_day through tv_time_ms are bound as five separate TextViews, with
        // tv_auction_delay_hint looked up between the day and hour lines. The order of these lines
        // only affects which missing id is reported first, not the result.
        target.tvTimeDay = Utils.findRequiredViewAsType(source, R.id.tv_time_day, "field 'tvTimeDay'", TextView.class);
        target.tvDelayHint = Utils.findRequiredViewAsType(source, R.id.tv_auction_delay_hint, "field 'tvDelayHint'", TextView.class);
        target.tvTimeHour = Utils.findRequiredViewAsType(source, R.id.tv_time_hour, "field 'tvTimeHour'", TextView.class);
        target.tvTimeMin = Utils.findRequiredViewAsType(source, R.id.tv_time_min, "field 'tvTimeMin'", TextView.class);
        target.tvTimeSs = Utils.findRequiredViewAsType(source, R.id.tv_time_ss, "field 'tvTimeSs'", TextView.class);
        target.tvTimeMs = Utils.findRequiredViewAsType(source, R.id.tv_time_ms, "field 'tvTimeMs'", TextView.class);
        target.tvDelayedTime = Utils.findRequiredViewAsType(source, R.id.tv_delayed_time, "field 'tvDelayedTime'", TextView.class);
        // tvName is cast to the app's TagTextView, so the view with id tv_name must be that class
        // or a subclass, or the class check fails.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TagTextView.class);
        target.tvAuctionDescription = Utils.findRequiredViewAsType(source, R.id.tv_auction_description, "field 'tvAuctionDescription'", TextView.class);
        target.tvAuctionPrice = Utils.findRequiredViewAsType(source, R.id.tv_auction_price, "field 'tvAuctionPrice'", TextView.class);
        target.tvAuctionCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_auction_current_price, "field 'tvAuctionCurrentPrice'", TextView.class);
        target.tvAuctionOfferStatus = Utils.findRequiredViewAsType(source, R.id.tv_auction_offer_status, "field 'tvAuctionOfferStatus'", TextView.class);
        target.tvAuctionEnd = Utils.findRequiredViewAsType(source, R.id.tv_auction_end, "field 'tvAuctionEnd'", TextView.class);
        // The layout id here is ll_edu_hit while the field is llEduHint; the id must stay exactly
        // as spelled in the layout.
        target.llEduHint = Utils.findRequiredViewAsType(source, R.id.ll_edu_hit, "field 'llEduHint'", LinearLayout.class);
        target.llAuctionCurrentPrice = Utils.findRequiredViewAsType(source, R.id.ll_auction_current_price, "field 'llAuctionCurrentPrice'", LinearLayout.class);
        target.llAuctionPreview = Utils.findRequiredViewAsType(source, R.id.ll_auction_preview, "field 'llAuctionPreview'", LinearLayout.class);
        target.llAuctionBidLog = Utils.findRequiredViewAsType(source, R.id.ll_auction_bid_log, "field 'llAuctionBidLog'", LinearLayout.class);
        target.tvAuctionDealPrice = Utils.findRequiredViewAsType(source, R.id.tv_auction_deal_price, "field 'tvAuctionDealPrice'", TextView.class);
        target.tvAuctionCommission = Utils.findRequiredViewAsType(source, R.id.tv_auction_commission, "field 'tvAuctionCommission'", TextView.class);
        target.tvAuctionStep = Utils.findRequiredViewAsType(source, R.id.tv_auction_step, "field 'tvAuctionStep'", TextView.class);
        target.tvAuctionTime = Utils.findRequiredViewAsType(source, R.id.tv_auction_time, "field 'tvAuctionTime'", TextView.class);
        target.llAuctionTime = Utils.findRequiredViewAsType(source, R.id.ll_auction_time, "field 'llAuctionTime'", LinearLayout.class);
        target.tvAuctionAucing = Utils.findRequiredViewAsType(source, R.id.tv_auction_aucing, "field 'tvAuctionAucing'", TextView.class);
        target.tvAuctionEdu = Utils.findRequiredViewAsType(source, R.id.tv_auction_edu, "field 'tvAuctionEdu'", TextView.class);
        target.tvAuctionPreviewTime = Utils.findRequiredViewAsType(source, R.id.tv_auction_preview_time, "field 'tvAuctionPreviewTime'", TextView.class);
        target.llAuctionIng = Utils.findRequiredViewAsType(source, R.id.ll_auction_ing, "field 'llAuctionIng'", LinearLayout.class);
        target.tvAuctionPreviewPrice = Utils.findRequiredViewAsType(source, R.id.tv_auction_preview_price, "field 'tvAuctionPreviewPrice'", TextView.class);
        target.tvAuctionPreviewStep = Utils.findRequiredViewAsType(source, R.id.tv_auction_preview_step, "field 'tvAuctionPreviewStep'", TextView.class);
        target.llAuctionPreviewItem = Utils.findRequiredViewAsType(source, R.id.ll_auction_preview_item, "field 'llAuctionPreviewItem'", LinearLayout.class);
        // The price input is an EditText, and the two controls after the hint image are
        // IconTextViews from the iconify library, so their layout entries must use that widget
        // class.
        target.etInputPrice = Utils.findRequiredViewAsType(source, R.id.et_input_price, "field 'etInputPrice'", EditText.class);
        target.ivInputHint = Utils.findRequiredViewAsType(source, R.id.iv_auction_input_hint, "field 'ivInputHint'", ImageView.class);
        target.itvAuctionSub = Utils.findRequiredViewAsType(source, R.id.itv_auction_sub, "field 'itvAuctionSub'", IconTextView.class);
        target.itvAuctionAdd = Utils.findRequiredViewAsType(source, R.id.itv_auction_add, "field 'itvAuctionAdd'", IconTextView.class);
        target.tvBidAgency = Utils.findRequiredViewAsType(source, R.id.tv_bid_agency, "field 'tvBidAgency'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.tvAuctionBidLog = Utils.findRequiredViewAsType(source, R.id.tv_auction_bid_log, "field 'tvAuctionBidLog'", TextView.class);
        target.rlAuctionBidMore = Utils.findRequiredViewAsType(source, R.id.rl_auction_bid_more, "field 'rlAuctionBidMore'", RelativeLayout.class);
        target.mlvAuctionDetails = Utils.findRequiredViewAsType(source, R.id.mlv_auction_details, "field 'mlvAuctionDetails'", MyListView.class);
        target.tvCurrentPage = Utils.findRequiredViewAsType(source, R.id.tv_current_page, "field 'tvCurrentPage'", TextView.class);
        // Despite their ll prefixes, these three fields are filled from ids starting with itv and
        // cast to ImageTextView, so the layout must declare that class for each id.
        target.llPreDetail = Utils.findRequiredViewAsType(source, R.id.itv_pre_detail, "field 'llPreDetail'", ImageTextView.class);
        target.llNextDetail = Utils.findRequiredViewAsType(source, R.id.itv_next_detail, "field 'llNextDetail'", ImageTextView.class);
        target.llNowAucDetail = Utils.findRequiredViewAsType(source, R.id.itv_auction_now_auc, "field 'llNowAucDetail'", ImageTextView.class);
        target.llAuctionDetails = Utils.findRequiredViewAsType(source, R.id.ll_auction_details, "field 'llAuctionDetails'", LinearLayout.class);
        // The scroll container, the coordinator and the app bar bound further down are all
        // required, so a layout that drops any of them cannot be used with this binding.
        target.nsvAuctionDetails = Utils.findRequiredViewAsType(source, R.id.nsv_auction_details, "field 'nsvAuctionDetails'", NestedScrollView.class);
        target.coordinatorDetails = Utils.findRequiredViewAsType(source, R.id.coordinator_details, "field 'coordinatorDetails'", CoordinatorLayout.class);
        // The progress bar and the error text, retry button and error container that follow are
        // looked up in the same source as the content, so the error views must be part of this
        // layout.
        target.pbSocketConnect = Utils.findRequiredViewAsType(source, R.id.pb_socket_connect, "field 'pbSocketConnect'", ProgressBar.class);
        target.errorStateContentTextView = Utils.findRequiredViewAsType(source, R.id.errorStateContentTextView, "field 'errorStateContentTextView'", TextView.class);
        target.idBtnRetry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'idBtnRetry'", Button.class);
        target.errorStateRelativeLayout = Utils.findRequiredViewAsType(source, R.id.error_state_relative_layout, "field 'errorStateRelativeLayout'", RelativeLayout.class);
        // The field named banner is filled from banner_auction_details and cast to the Banner
        // widget from com.youth.banner.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner_auction_details, "field 'banner'", Banner.class);
        target.llAuctionAddReduce = Utils.findRequiredViewAsType(source, R.id.ll_auction_add_reduce, "field 'llAuctionAddReduce'", LinearLayout.class);
        target.tvAuctionCirculationPreview = Utils.findRequiredViewAsType(source, R.id.tv_auction_circulation_preview, "field 'tvAuctionCirculationPreview'", TextView.class);
        target.tvAuctionCastingPreview = Utils.findRequiredViewAsType(source, R.id.tv_auction_casting_preview, "field 'tvAuctionCastingPreview'", TextView.class);
        target.tvAuctionNumber = Utils.findRequiredViewAsType(source, R.id.tv_auction_number, "field 'tvAuctionNumber'", TextView.class);
        target.tvAuctionEndTime = Utils.findRequiredViewAsType(source, R.id.tv_auction_end_time, "field 'tvAuctionEndTime'", TextView.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        target.appbarAuctionDetails = Utils.findRequiredViewAsType(source, R.id.appbar_auction_details, "field 'appbarAuctionDetails'", AppBarLayout.class);
        // Unlike the other lines, this uses findRequiredView with no class, so any View is
        // accepted and no cast check happens; the id still has to exist.
        target.viewAuctionDetailsHeaderBg = Utils.findRequiredView(source, R.id.view_auction_details_header_bg, "field 'viewAuctionDetailsHeaderBg'");
        target.tvAuctionDetailsNumber = Utils.findRequiredViewAsType(source, R.id.tv_auction_details_number, "field 'tvAuctionDetailsNumber'", TextView.class);
        target.llAuctionDetailsBtn = Utils.findRequiredViewAsType(source, R.id.ll_auction_details_btn, "field 'llAuctionDetailsBtn'", LinearLayout.class);
        target.ivAuctionFollow = Utils.findRequiredViewAsType(source, R.id.iv_auction_follow, "field 'ivAuctionFollow'", ImageView.class);
        target.ivAuctionRemind = Utils.findRequiredViewAsType(source, R.id.iv_auction_remind, "field 'ivAuctionRemind'", ImageView.class);
        target.tvAuctionRemind = Utils.findRequiredViewAsType(source, R.id.tv_auction_remind, "field 'tvAuctionRemind'", TextView.class);
        target.ivAuctionGuanlian = Utils.findRequiredViewAsType(source, R.id.iv_auction_guanlian, "field 'ivAuctionGuanlian'", ImageView.class);
        target.tvAuctionGuanlian = Utils.findRequiredViewAsType(source, R.id.tv_auction_guanlian, "field 'tvAuctionGuanlian'", TextView.class);
        target.llAuctionRemind = Utils.findRequiredViewAsType(source, R.id.ll_auction_remind, "field 'llAuctionRemind'", LinearLayout.class);
        target.llAuctionRelation = Utils.findRequiredViewAsType(source, R.id.ll_auction_relation, "field 'llAuctionRelation'", LinearLayout.class);
        target.llAuctionAgency = Utils.findRequiredViewAsType(source, R.id.ll_auction_agency, "field 'llAuctionAgency'", LinearLayout.class);
        target.llAuctionFollow = Utils.findRequiredViewAsType(source, R.id.ll_auction_follow, "field 'llAuctionFollow'", LinearLayout.class);
        target.llAuctionCheck = Utils.findRequiredViewAsType(source, R.id.ll_auction_check, "field 'llAuctionCheck'", LinearLayout.class);
        target.llAuctionXiangguan = Utils.findRequiredViewAsType(source, R.id.ll_auction_xiangguan, "field 'llAuctionXiangguan'", LinearLayout.class);
        // The id mDetailShareIv feeds the field ivProcess; the names do not match, so trace this
        // image in the layout by its id.
        target.ivProcess = Utils.findRequiredViewAsType(source, R.id.mDetailShareIv, "field 'ivProcess'", ImageView.class);
        target.tvProcessTitle = Utils.findRequiredViewAsType(source, R.id.auction_tv_process_title, "field 'tvProcessTitle'", TextView.class);
        // The pull-to-refresh wrapper must be the app's SuperSwipeRefreshLayout; any other class
        // under this id fails the cast.
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SuperSwipeRefreshLayout.class);
        target.tvSellerHint = Utils.findRequiredViewAsType(source, R.id.tv_auction_seller_hint, "field 'tvSellerHint'", TextView.class);
        target.llSellerHint = Utils.findRequiredViewAsType(source, R.id.ll_seller_hint, "field 'llSellerHint'", LinearLayout.class);
        target.tvSelfAuctionRule = Utils.findRequiredViewAsType(source, R.id.seller_auction_self_tv_rule, "field 'tvSelfAuctionRule'", TextView.class);
        // selfRecycler is an androidx RecyclerView; no adapter or layout manager is set here, so
        // the activity has to supply both before it shows items.
        target.selfRecycler = Utils.findRequiredViewAsType(source, R.id.seller_auction_self_recycler, "field 'selfRecycler'", RecyclerView.class);
        target.ivMyFocus = Utils.findRequiredViewAsType(source, R.id.auction_details_iv_my_focus, "field 'ivMyFocus'", ImageView.class);
        // Last lookup; once the constructor returns, every field above holds a non-null view of
        // the checked class.
        target.ivEduHint = Utils.findRequiredViewAsType(source, R.id.auction_iv_edu_hint, "field 'ivEduHint'", ImageView.class);
    }

    /**
     * Releases the activity's view references, so these fields no longer keep the view tree
     * reachable.
     */
    @Override
    public void unbind() {
        // Copied to a local so the fields can still be cleared after this.target is reset to null.
        AuctionDetailsActivity target = this.target;
        // A second call finds target null and throws with this message.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later call trips the null check above, while
        // clearing continues on the local copy.
        this.target = null;

        // Each binding is nulled in the same order it was assigned. After this, activity code that
        // reads any of these fields, for example in a delayed callback, gets null.
        target.ivAuctionBack = null;
        target.ivAuctionShare = null;
        target.ivAuctionBoutique = null;
        target.tvTimeDay = null;
        target.tvDelayHint = null;
        target.tvTimeHour = null;
        target.tvTimeMin = null;
        target.tvTimeSs = null;
        target.tvTimeMs = null;
        target.tvDelayedTime = null;
        target.tvName = null;
        target.tvAuctionDescription = null;
        target.tvAuctionPrice = null;
        target.tvAuctionCurrentPrice = null;
        target.tvAuctionOfferStatus = null;
        target.tvAuctionEnd = null;
        target.llEduHint = null;
        target.llAuctionCurrentPrice = null;
        target.llAuctionPreview = null;
        target.llAuctionBidLog = null;
        target.tvAuctionDealPrice = null;
        target.tvAuctionCommission = null;
        target.tvAuctionStep = null;
        target.tvAuctionTime = null;
        target.llAuctionTime = null;
        target.tvAuctionAucing = null;
        target.tvAuctionEdu = null;
        target.tvAuctionPreviewTime = null;
        target.llAuctionIng = null;
        target.tvAuctionPreviewPrice = null;
        target.tvAuctionPreviewStep = null;
        target.llAuctionPreviewItem = null;
        target.etInputPrice = null;
        target.ivInputHint = null;
        target.itvAuctionSub = null;
        target.itvAuctionAdd = null;
        target.tvBidAgency = null;
        target.tvCancel = null;
        target.tvAuctionBidLog = null;
        target.rlAuctionBidMore = null;
        target.mlvAuctionDetails = null;
        target.tvCurrentPage = null;
        target.llPreDetail = null;
        target.llNextDetail = null;
        target.llNowAucDetail = null;
        target.llAuctionDetails = null;
        target.nsvAuctionDetails = null;
        target.coordinatorDetails = null;
        target.pbSocketConnect = null;
        target.errorStateContentTextView = null;
        target.idBtnRetry = null;
        target.errorStateRelativeLayout = null;
        target.banner = null;
        target.llAuctionAddReduce = null;
        target.tvAuctionCirculationPreview = null;
        target.tvAuctionCastingPreview = null;
        target.tvAuctionNumber = null;
        target.tvAuctionEndTime = null;
        target.ivSearch = null;
        target.appbarAuctionDetails = null;
        // viewAuctionDetailsHeaderBg was bound as a plain View and is cleared the same way as the
        // typed fields.
        target.viewAuctionDetailsHeaderBg = null;
        target.tvAuctionDetailsNumber = null;
        target.llAuctionDetailsBtn = null;
        target.ivAuctionFollow = null;
        target.ivAuctionRemind = null;
        target.tvAuctionRemind = null;
        target.ivAuctionGuanlian = null;
        target.tvAuctionGuanlian = null;
        target.llAuctionRemind = null;
        target.llAuctionRelation = null;
        target.llAuctionAgency = null;
        target.llAuctionFollow = null;
        target.llAuctionCheck = null;
        target.llAuctionXiangguan = null;
        target.ivProcess = null;
        target.tvProcessTitle = null;
        target.mSwipeRefreshLayout = null;
        target.tvSellerHint = null;
        target.llSellerHint = null;
        target.tvSelfAuctionRule = null;
        target.selfRecycler = null;
        target.ivMyFocus = null;
        // No views are detached or changed here; only the activity's references to them are
        // dropped.
        target.ivEduHint = null;
    }
}

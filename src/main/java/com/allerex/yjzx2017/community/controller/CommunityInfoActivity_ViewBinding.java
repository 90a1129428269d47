/*
 * Finds each view the community detail screen uses inside a root view by resource id and stores it
 * in the matching field of a CommunityInfoActivity, then clears those fields again on request. The
 * one-argument constructor takes the activity window's decor view as the root and passes it to the
 * two-argument constructor, which does every lookup in one pass. unbind is the counterpart: it
 * runs after construction, at most once, and nulls the same set of fields. Between the two calls
 * the binder keeps the activity in its only field, and unbind also uses that field to catch a
 * second call.
 */
package com.allerex.yjzx2017.community.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.ImageTextView;
import com.allerex.yjzx2017.view.MediumTextView;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * Callers can hold this through the Unbinder interface and release all views with one call. A new
 * view field on the activity needs both a lookup line in the constructor and a null line in
 * unbind, or the two lists drift apart.
 */
public class CommunityInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, so its value shows whether the bindings are live.
     */
    private CommunityInfoActivity target;

    /**
     * The decor view is the top of the window's view tree, so every id inflated by setContentView
     * can be found below it. Call this only after the content view is set; otherwise the first
     * required lookup finds nothing and throws.
     */
    public CommunityInfoActivity_ViewBinding(CommunityInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Takes any root view, so the same lookups can run against another tree. The target is stored
     * before the lookups; if one of them throws, construction fails and no binder reaches the
     * caller.
     */
    public CommunityInfoActivity_ViewBinding(CommunityInfoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType searches source for the id and casts the result to the given
        // class. It throws IllegalStateException, naming the quoted field, when the view is absent
        // or of another type. So every id below must exist in the layout, including views of
        // sections the screen does not show.
        target.llContentShow = Utils.findRequiredViewAsType(source, R.id.community_info_ll_show, "field 'llContentShow'", LinearLayout.class);
        target.relCommonTitle = Utils.findRequiredViewAsType(source, R.id.rel_common_title, "field 'relCommonTitle'", RelativeLayout.class);
        // The shimmer container and its seven shimmer layouts are separate fields, so each
        // placeholder animation can be started or stopped on its own.
        target.llShimmer = Utils.findRequiredViewAsType(source, R.id.sketch_layout_community_shimmer, "field 'llShimmer'", LinearLayout.class);
        target.shimmer1 = Utils.findRequiredViewAsType(source, R.id.shimmer1, "field 'shimmer1'", ShimmerLayout.class);
        target.shimmer2 = Utils.findRequiredViewAsType(source, R.id.shimmer2, "field 'shimmer2'", ShimmerLayout.class);
        target.shimmer3 = Utils.findRequiredViewAsType(source, R.id.shimmer3, "field 'shimmer3'", ShimmerLayout.class);
        target.shimmer4 = Utils.findRequiredViewAsType(source, R.id.shimmer4, "field 'shimmer4'", ShimmerLayout.class);
        target.shimmer5 = Utils.findRequiredViewAsType(source, R.id.shimmer5, "field 'shimmer5'", ShimmerLayout.class);
        target.shimmer6 = Utils.findRequiredViewAsType(source, R.id.shimmer6, "field 'shimmer6'", ShimmerLayout.class);
        target.shimmer7 = Utils.findRequiredViewAsType(source, R.id.shimmer7, "field 'shimmer7'", ShimmerLayout.class);
        // The refresh layout and the scroll view are bound like any other view, so both must be
        // present in the layout as the declared classes.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.community_info_swipe_refresh, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.community_info_nested_scroll, "field 'nestedScrollView'", NestedScrollView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivOperate = Utils.findRequiredViewAsType(source, R.id.iv_operate, "field 'ivOperate'", ImageView.class);
        target.llUser = Utils.findRequiredViewAsType(source, R.id.community_info_ll_user, "field 'llUser'", LinearLayout.class);
        target.ciPhoto = Utils.findRequiredViewAsType(source, R.id.community_info_ci_photo, "field 'ciPhoto'", CircleImageView.class);
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.community_info_iv_vip, "field 'ivVip'", ImageView.class);
        target.ivLevel = Utils.findRequiredViewAsType(source, R.id.community_info_iv_level, "field 'ivLevel'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.community_info_tv_name, "field 'tvName'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.community_info_tv_desc, "field 'tvDesc'", TextView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.community_info_ll_content, "field 'llContent'", LinearLayout.class);
        target.tvFocusOn = Utils.findRequiredViewAsType(source, R.id.community_info_tv_focus_on, "field 'tvFocusOn'", TextView.class);

        // Views of the article section. The title is cast to the custom MediumTextView, so the
        // layout must use that exact class here.
        target.llArticleContent = Utils.findRequiredViewAsType(source, R.id.community_info_ll_article_content, "field 'llArticleContent'", LinearLayout.class);
        target.tvArticleTitle = Utils.findRequiredViewAsType(source, R.id.community_info_tv_article_title, "field 'tvArticleTitle'", MediumTextView.class);
        target.articleContentRecycler = Utils.findRequiredViewAsType(source, R.id.community_info_article_content_recycler, "field 'articleContentRecycler'", RecyclerView.class);

        // Views of the post section. Its text, time and count fields are bound here together with
        // the image views that follow.
        target.llPostContent = Utils.findRequiredViewAsType(source, R.id.community_info_ll_post_content, "field 'llPostContent'", LinearLayout.class);
        target.tvPostContent = Utils.findRequiredViewAsType(source, R.id.community_info_tv_post_content, "field 'tvPostContent'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.community_info_tv_time, "field 'tvTime'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.community_info_tv_num, "field 'tvNum'", TextView.class);
        // Both a single-image block and an image recycler are bound. Each must exist in the
        // layout, whichever of them is shown.
        target.llPostImageType1 = Utils.findRequiredViewAsType(source, R.id.community_info_ll_post_img_type1, "field 'llPostImageType1'", LinearLayout.class);
        target.ivType1Image1 = Utils.findRequiredViewAsType(source, R.id.community_info_iv_post_type1_img1, "field 'ivType1Image1'", ImageView.class);
        target.ivType1Image1Flex = Utils.findRequiredViewAsType(source, R.id.community_info_iv_post_type1_img1_flex, "field 'ivType1Image1Flex'", ImageView.class);
        target.imageRecycler = Utils.findRequiredViewAsType(source, R.id.community_info_image_recycler, "field 'imageRecycler'", RecyclerView.class);
        target.tvImageFlex = Utils.findRequiredViewAsType(source, R.id.community_info_image_flex, "field 'tvImageFlex'", TextView.class);
        // The comment list and its reply count. The sort controls below are bound next to them.
        target.commentRecycler = Utils.findRequiredViewAsType(source, R.id.community_info_comment, "field 'commentRecycler'", RecyclerView.class);
        target.tvReplyNum = Utils.findRequiredViewAsType(source, R.id.community_info_reply_num, "field 'tvReplyNum'", TextView.class);
        target.llSort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'llSort'", LinearLayout.class);
        target.tvSortLine = Utils.findRequiredViewAsType(source, R.id.tv_sort_line, "field 'tvSortLine'", TextView.class);
        target.tvSortNormal = Utils.findRequiredViewAsType(source, R.id.community_info_tv_sort_normal, "field 'tvSortNormal'", TextView.class);
        target.llSortNew = Utils.findRequiredViewAsType(source, R.id.community_info_ll_sort_new, "field 'llSortNew'", LinearLayout.class);
        target.tvSortNew = Utils.findRequiredViewAsType(source, R.id.community_info_tv_sort_new, "field 'tvSortNew'", TextView.class);
        target.ivSortNew = Utils.findRequiredViewAsType(source, R.id.community_info_iv_sort_new, "field 'ivSortNew'", ImageView.class);
        // The empty-state and no-more text views are plain required lookups too, so they must
        // exist even when comments are present.
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.community_info_tv_empty, "field 'tvEmpty'", TextView.class);
        target.tvNoMore = Utils.findRequiredViewAsType(source, R.id.community_info_tv_no_more, "field 'tvNoMore'", TextView.class);
        // The cast class ImageTextView must match the element class in the layout, or the lookup
        // throws.
        target.itvInput = Utils.findRequiredViewAsType(source, R.id.community_info_itv_input, "field 'itvInput'", ImageTextView.class);
        // The assist, save and reply groups each bind a container plus its icon and label as
        // separate fields.
        target.llAssist = Utils.findRequiredViewAsType(source, R.id.community_info_ll_assist, "field 'llAssist'", LinearLayout.class);
        target.ivAssist = Utils.findRequiredViewAsType(source, R.id.community_info_iv_assist, "field 'ivAssist'", ImageView.class);
        target.tvAssist = Utils.findRequiredViewAsType(source, R.id.community_info_tv_assist, "field 'tvAssist'", TextView.class);
        target.llSave = Utils.findRequiredViewAsType(source, R.id.community_info_ll_save, "field 'llSave'", LinearLayout.class);
        target.ivSave = Utils.findRequiredViewAsType(source, R.id.community_info_iv_save, "field 'ivSave'", ImageView.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.community_info_tv_save, "field 'tvSave'", TextView.class);
        target.llReply = Utils.findRequiredViewAsType(source, R.id.community_info_ll_reply, "field 'llReply'", LinearLayout.class);
        target.tvReply = Utils.findRequiredViewAsType(source, R.id.community_info_tv_reply, "field 'tvReply'", TextView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.community_info_ll_bottom, "field 'llBottom'", LinearLayout.class);
        // Bound as a TextView like the other text fields; the lookup throws if the layout element
        // is not one.
        target.tvDataDelete = Utils.findRequiredViewAsType(source, R.id.community_info_data_delete, "field 'tvDataDelete'", TextView.class);

        // Views of the vote section. All of them are required, like every other lookup in this
        // constructor.
        target.llVote = Utils.findRequiredViewAsType(source, R.id.community_info_vote_content, "field 'llVote'", LinearLayout.class);
        target.tvVoteContent = Utils.findRequiredViewAsType(source, R.id.community_info_tv_vote_content, "field 'tvVoteContent'", TextView.class);
        target.tvVoteContentTitle = Utils.findRequiredViewAsType(source, R.id.community_vote_content_tv_title, "field 'tvVoteContentTitle'", TextView.class);
        target.tvVoteContentJoinNum = Utils.findRequiredViewAsType(source, R.id.community_vote_content_tv_join_num, "field 'tvVoteContentJoinNum'", TextView.class);
        target.tvVoteContentTime = Utils.findRequiredViewAsType(source, R.id.community_vote_content_tv_time, "field 'tvVoteContentTime'", TextView.class);
        target.relVoteContentShare = Utils.findRequiredViewAsType(source, R.id.community_vote_content_rel_share, "field 'relVoteContentShare'", RelativeLayout.class);
        target.tvVoteContentType = Utils.findRequiredViewAsType(source, R.id.community_vote_content_tv_type, "field 'tvVoteContentType'", TextView.class);
        target.tvVoteHint = Utils.findRequiredViewAsType(source, R.id.community_vote_content_tv_vote_hint, "field 'tvVoteHint'", TextView.class);
        // Despite the rel prefix, this field is looked up as a TextView, so the activity field
        // must be declared with a type that accepts a TextView.
        target.relVoteContentVoteEnd = Utils.findRequiredViewAsType(source, R.id.community_vote_content_tv_vote_end_hint, "field 'relVoteContentVoteEnd'", TextView.class);
        target.relVoteContentVote = Utils.findRequiredViewAsType(source, R.id.community_vote_content_rel_vote, "field 'relVoteContentVote'", RelativeLayout.class);
        target.voteRecycler = Utils.findRequiredViewAsType(source, R.id.community_vote_content_recycler, "field 'voteRecycler'", RecyclerView.class);
        // TagFlowLayout comes from the flow-layout library and is cast to that class; its
        // container is bound on the next line.
        target.tag = Utils.findRequiredViewAsType(source, R.id.community_info_tag, "field 'tag'", TagFlowLayout.class);
        target.llTag = Utils.findRequiredViewAsType(source, R.id.community_info_ll_tag, "field 'llTag'", LinearLayout.class);
        // The web entry container and its text view.
        target.llWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'llWeb'", LinearLayout.class);
        target.tvWebShow = Utils.findRequiredViewAsType(source, R.id.tv_web_show, "field 'tvWebShow'", TextView.class);

        //百科
        target.llBaikeContent = Utils.findRequiredViewAsType(source, R.id.community_info_baike_content, "field 'llBaikeContent'", LinearLayout.class);
        // The container, info row, title and image below the existing section comment are bound
        // the same way.
        target.llBaikeInfo = Utils.findRequiredViewAsType(source, R.id.community_info_ll_baike_info, "field 'llBaikeInfo'", LinearLayout.class);
        target.tvBaikeTitle = Utils.findRequiredViewAsType(source, R.id.community_info_tv_baike_title, "field 'tvBaikeTitle'", TextView.class);
        target.ivBaikeImg = Utils.findRequiredViewAsType(source, R.id.community_info_iv_baike_img, "field 'ivBaikeImg'", ImageView.class);
    }

    /**
     * Releases the views found in the constructor. Call it when the activity no longer needs them.
     */
    @Override
    public void unbind() {
        // Takes a local copy so the field can be cleared before the view fields are nulled.
        CommunityInfoActivity target = this.target;
        // A second call finds the field already null and fails at once, so the view fields are
        // never nulled twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the field first means the binder no longer refers to the activity, even while
        // the nulling below runs.
        this.target = null;

        // From here on the activity holds no reference to these views. Any later access through
        // these fields meets null, so code running after unbind must not touch them.
        target.llContentShow = null;
        target.relCommonTitle = null;
        target.llShimmer = null;
        target.shimmer1 = null;
        target.shimmer2 = null;
        target.shimmer3 = null;
        target.shimmer4 = null;
        target.shimmer5 = null;
        target.shimmer6 = null;
        target.shimmer7 = null;
        target.swipeRefreshLayout = null;
        target.nestedScrollView = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.ivOperate = null;
        target.llUser = null;
        target.ciPhoto = null;
        target.ivVip = null;
        target.ivLevel = null;
        target.tvName = null;
        target.tvDesc = null;
        target.llContent = null;
        target.tvFocusOn = null;

        // Article section fields, nulled in the same grouping the constructor binds them.
        target.llArticleContent = null;
        target.tvArticleTitle = null;
        target.articleContentRecycler = null;

        // Post, comment, sort and bottom action fields.
        target.llPostContent = null;
        target.tvPostContent = null;
        target.tvTime = null;
        target.tvNum = null;
        target.llPostImageType1 = null;
        target.ivType1Image1 = null;
        target.ivType1Image1Flex = null;
        target.imageRecycler = null;
        target.tvImageFlex = null;
        target.commentRecycler = null;
        target.tvReplyNum = null;
        target.llSort = null;
        target.tvSortLine = null;
        target.tvSortNormal = null;
        target.llSortNew = null;
        target.tvSortNew = null;
        target.ivSortNew = null;
        target.tvEmpty = null;
        target.tvNoMore = null;
        target.itvInput = null;
        target.llAssist = null;
        target.ivAssist = null;
        target.tvAssist = null;
        target.llSave = null;
        target.ivSave = null;
        target.tvSave = null;
        target.llReply = null;
        target.tvReply = null;
        target.llBottom = null;
        target.tvDataDelete = null;

        // Vote section fields.
        target.llVote = null;
        target.tvVoteContent = null;
        target.tvVoteContentTitle = null;
        target.tvVoteContentJoinNum = null;
        target.tvVoteContentTime = null;
        target.relVoteContentShare = null;
        target.tvVoteContentType = null;
        target.tvVoteHint = null;
        target.relVoteContentVoteEnd = null;
        target.relVoteContentVote = null;
        target.voteRecycler = null;

        // Tag and web fields.
        target.tag = null;
        target.llTag = null;
        target.llWeb = null;
        target.tvWebShow = null;

        // Section fields matching the last group of constructor lookups. Keep this list in step
        // with that group whenever a view is added or removed.
        target.llBaikeContent = null;
        target.llBaikeInfo = null;
        target.tvBaikeTitle = null;
        target.ivBaikeImg = null;
    }
}

/*
 * Binds a feed of community posts to a RecyclerView, with an optional header row of one to three
 * banner images and an announcement line above the posts. The owner fills the adapter through
 * setters (setData, setBannerList, setNoticeBean, setHasHeader, setVideo) that only store values
 * and then notifies it itself. onBindViewHolder reads that shared state; when hasHeader is true,
 * every post sits one adapter position below its index in dataList. Each post row switches its
 * middle section on post_type (plain post, article or vote), loads media through initImage, and
 * nests small adapters for images, vote options and comments. Taps go to the OnItemClickListener
 * or start activities directly, and revertOperate rolls one row's praise or favorite state back.
 */
package com.allerex.yjzx2017.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.community.bean.CommentBean;
import com.allerex.yjzx2017.community.bean.CommunityBannerListBean;
import com.allerex.yjzx2017.community.bean.CommunityListBean;
import com.allerex.yjzx2017.community.bean.CommunityTopicListBean;
import com.allerex.yjzx2017.community.bean.CommunityVoteItemBean;
import com.allerex.yjzx2017.community.bean.FileBean;
import com.allerex.yjzx2017.community.controller.CommunityInfoActivity;
import com.allerex.yjzx2017.community.controller.CommunityTopicInfoActivity;
import com.allerex.yjzx2017.community.controller.CommunityUserInfoActivity;
import com.allerex.yjzx2017.controller.activity.auction.PhotoViewActivity;
import com.allerex.yjzx2017.controller.baike.controller.BaiKeNewInfoActivity;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.necer.base.view.GridSpacingItemDecoration;
import com.allerex.yjzx2017.necer.bean.HomeNewDataBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.TopicTextUtils;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.view.MediumTextView;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.allerex.yjzx2017.view.videocut.ScreenUtils;
import com.zhy.view.flowlayout.FlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A single adapter serves three row layouts, so holders are typed as the base
 * RecyclerView.ViewHolder and cast in onBindViewHolder after the type is worked out again from the
 * position.
 */
public class CommunityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //头布局
    private final int HEADER_TYPE = 1;
    /**
     * Normal post row, bound by the ViewHolder class; getItemViewType returns it for every
     * position except a header at 0.
     */
    private final int NORMAL_TYPE = 2;
    /**
     * Top row, bound by TopViewHolder; onCreateViewHolder falls back to this layout for any view
     * type that is neither header nor normal.
     */
    private final int TOP_TYPE = 3;
    private Context mContext;
    /**
     * Posts in display order. Once setData runs, this is the caller's own list, not a copy, so
     * changes the caller makes show up at the next bind. It starts empty so getItemCount returns 0
     * before any data arrives.
     */
    private List<CommunityListBean> dataList = new ArrayList<>();
    /**
     * Header banners. Only sizes 1, 2 and 3 have a layout in onBindViewHolder; size 0 hides every
     * banner view.
     */
    private List<HomeNewDataBean.BannerList> bannerList = new ArrayList<>();
    //公告
    private CommunityBannerListBean noticeBean;
    /**
     * Created once from the constructor's context and reused for every row inflated in
     * onCreateViewHolder.
     */
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener;
    /**
     * When true, adapter position 0 is the header and post i is shown at position i + 1. Every
     * lookup into dataList and every notify call must apply this offset.
     */
    private boolean hasHeader = false;
    /**
     * Set once in the constructor. Values 0 and 1 show the tvFlex spacer under the last row, and
     * initImage copies the value onto each bound video post.
     */
    private int flag;
    /**
     * Read only while binding the header, and only when at least one banner exists, to show or
     * hide the video title strip.
     */
    private boolean isVideo = false;

    /**
     * Keeps the context both for inflating rows and for starting activities from click handlers,
     * so it must be able to start activities.
     */
    public CommunityListAdapter(Context context, int flag) {
        mContext = context;
        this.flag = flag;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference without notifying; the header picks it up the next time it is
     * bound. Passing null would fail at the header's size check.
     */
    public void setBannerList(List<HomeNewDataBean.BannerList> bannerList) {
        this.bannerList = bannerList;
    }

    /**
     * Only affects the header's video title, and only after the header is bound again.
     */
    public void setVideo(boolean video) {
        isVideo = video;
    }

    /**
     * A null bean hides the announcement block at the next header bind; a non-null one shows its
     * title and links.
     */
    public void setNoticeBean(CommunityBannerListBean bean) {
        this.noticeBean = bean;
    }

    /**
     * Stores the list without notifying. The caller must call notifyDataSetChanged or a ranged
     * notify, or the RecyclerView will keep using stale counts.
     */
    public void setData(List<CommunityListBean> list) {
        this.dataList = list;
    }

    /**
     * Every row click handler calls this listener without a null check, so it must be set before
     * the user can tap any row.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Changes getItemCount and shifts every post position by one, so the owner has to refresh the
     * whole list after calling it.
     */
    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public boolean isHasHeader() {
        return hasHeader;
    }

    /**
     * Undoes a praise (isPraise) or favorite that did not go through: type 1 was the praise or
     * favorite, any other type its removal. The row is found by post id.
     */
    public void revertOperate(String id, boolean isPraise, int type) {
        // Linear scan by post id. Ids are compared with the caller's id as the receiver, so a post
        // with a null id is skipped, but a null id argument throws.
        for (int i = 0; i < dataList.size(); i++) {
            CommunityListBean bean = dataList.get(i);
            if (id.equals(bean.id)) {
                if (isPraise) {
                    // Example: a praise request (type 1) that failed on a post showing praise 1
                    // and praise_num 5 resets it to praise 0 and praise_num 4. A failed un-praise
                    // (type 2) sets praise back to 1 and adds 1.
                    bean.praise = type == 1 ? 0 : 1;
                    bean.praise_num += type == 1 ? -1 : 1;
                } else {
                    bean.favorite = type == 1 ? 0 : 1;
                    bean.favorite_num += type == 1 ? -1 : 1;
                }
                // Converts the list index to an adapter position; with a header, post 0 is
                // refreshed at position 1.
                notifyItemChanged(hasHeader ? i + 1 : i);
                // Only the first post with a matching id is rolled back.
                break;
            }
        }
    }

    /**
     * Depends only on hasHeader and the position: position 0 is the header when hasHeader is true,
     * and every other position is a normal post.
     */
    public int getItemViewType(int position) {
        if (!hasHeader) {
            return NORMAL_TYPE;
        }
        if (position == 0) {
            return HEADER_TYPE;
        } else {
            return NORMAL_TYPE;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HEADER_TYPE) {
            // Inflated against the parent without attaching, so the RecyclerView adds the view
            // itself and the layout params come from the parent.
            return new HeaderView(mLayoutInflater.inflate(R.layout.fragment_community_list_header_item, parent, false));
        } else if (viewType == NORMAL_TYPE) {

            return new ViewHolder(mLayoutInflater.inflate(R.layout.fragment_community_list_item, parent, false));
        } else {
            // Reached for TOP_TYPE or for any other value that matches neither constant.
            return new TopViewHolder(mLayoutInflater.inflate(R.layout.fragment_community_list_top_item, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {

        // The holder is cast according to this recomputed type, so it must agree with the type
        // that created the holder.
        int viewType = getItemViewType(position);
        if (viewType == HEADER_TYPE) {
            HeaderView holder = (HeaderView) holder1;
            // The banner count picks the layout: one full-width image, a two-image row, or a
            // three-image row. Each shown image opens its banner through Util.BannerClick with its
            // own index.
            if (bannerList.size() != 0) {
                if (isVideo) {
                    holder.llVideoTitle.setVisibility(View.VISIBLE);
                } else {
                    holder.llVideoTitle.setVisibility(View.GONE);
                }
                if (bannerList.size() == 1) {
                    holder.ivImg1.setVisibility(View.VISIBLE);
                    holder.llType2.setVisibility(View.GONE);
                    holder.llType3.setVisibility(View.GONE);
                    // The single banner is sized to the screen width minus 22dp. On a 1080px-wide
                    // screen at density 3, that is 1080 - 66 = 1014px.
                    GlideUtils.setImageHeightLay(mContext, bannerList.get(0).pic_url, holder.ivImg1, ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dipConvertPx(mContext, 22));
                    holder.ivImg1.setOnClickListener(new ClickProxy((view) -> {
                        // Passes the index together with the whole list, so the click uses the
                        // banner at that index of the list stored at bind time.
                        Util.BannerClick(mContext, 0, bannerList);
                    }));
                } else if (bannerList.size() == 2) {
                    holder.ivImg1.setVisibility(View.GONE);
                    holder.llType2.setVisibility(View.VISIBLE);
                    holder.llType3.setVisibility(View.GONE);
                    GlideUtils.loadImage(mContext, bannerList.get(0).pic_url, holder.ivImg2);
                    GlideUtils.loadImage(mContext, bannerList.get(1).pic_url, holder.ivImg3);
                    holder.ivImg2.setOnClickListener(new ClickProxy((view) -> {
                        Util.BannerClick(mContext, 0, bannerList);
                    }));
                    holder.ivImg3.setOnClickListener(new ClickProxy((view) -> {
                        Util.BannerClick(mContext, 1, bannerList);
                    }));
                } else if (bannerList.size() == 3) {
                    holder.ivImg1.setVisibility(View.GONE);
                    holder.llType2.setVisibility(View.GONE);
                    holder.llType3.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(mContext, bannerList.get(0).pic_url, holder.ivImg4);
                    GlideUtils.loadImage(mContext, bannerList.get(1).pic_url, holder.ivImg5);
                    GlideUtils.loadImage(mContext, bannerList.get(2).pic_url, holder.ivImg6);
                    holder.ivImg4.setOnClickListener(new ClickProxy((view) -> {
                        Util.BannerClick(mContext, 0, bannerList);
                    }));
                    holder.ivImg5.setOnClickListener(new ClickProxy((view) -> {
                        Util.BannerClick(mContext, 1, bannerList);
                    }));
                    holder.ivImg6.setOnClickListener(new ClickProxy((view) -> {
                        Util.BannerClick(mContext, 2, bannerList);
                    }));
                }
            } else {
                // With no banners, every banner view and the video title strip are hidden, so a
                // recycled header does not keep old images.
                holder.ivImg1.setVisibility(View.GONE);
                holder.llType2.setVisibility(View.GONE);
                holder.llType3.setVisibility(View.GONE);
                holder.llVideoTitle.setVisibility(View.GONE);
            }
            // The announcement line, its tag background and its row background are shown and
            // hidden together.
            if (noticeBean != null) {
                holder.llAnnouncement.setVisibility(View.VISIBLE);
                holder.tvTagBg.setVisibility(View.VISIBLE);
                holder.tvAnnouncementBg.setVisibility(View.VISIBLE);
                holder.tvAnnouncementTitle.setText(noticeBean.title);
                holder.tvAnnouncementTitle.setOnClickListener(new ClickProxy((view1) -> {
                    // Builds a bean that carries only an id, noticeBean.info, so
                    // CommunityInfoActivity can open the announcement post as if it were a list
                    // item.
                    CommunityListBean bean = new CommunityListBean();
                    bean.id = noticeBean.info;
                    Intent intent = new Intent(mContext, CommunityInfoActivity.class);
                    intent.putExtra("bean", bean);
                    mContext.startActivity(intent);
                }));

                holder.tvAnnouncementMore.setOnClickListener(new ClickProxy((view1) -> {
                    Intent intent = new Intent(mContext, CommunityTopicInfoActivity.class);
                    // Opens the topic page for the fixed topic "公告", the same screen a topic chip
                    // opens with its own name.
                    intent.putExtra("topicName", "公告");
                    mContext.startActivity(intent);
                }));
            } else {
                holder.llAnnouncement.setVisibility(View.GONE);
                holder.tvAnnouncementBg.setVisibility(View.GONE);
                holder.tvTagBg.setVisibility(View.GONE);
            }

        } else if (viewType == TOP_TYPE) {

            // Top row: shows the author name, title or content, and comment count, and a divider
            // under the last top post.
            CommunityListBean bean;
            //是否为最后一个置顶Item，是则显示分割线
            boolean isLastTop = false;

            if (hasHeader) {
                bean = dataList.get(position - 1);
                int index = position;
                // With a header, the current post is at position - 1, so the post after it is at
                // index position. That next post being non-recommended (is_recommend 0) marks this
                // row as the last of the top run.
                if (dataList.get(index) != null) {

                    if (dataList.get(index).is_recommend == 0) {
                        isLastTop = true;

                    }
                }

            } else {
                bean = dataList.get(position);
                // Without a header the next post is at position + 1, and the bound check keeps the
                // last post of the list from reading past the end.
                if (position < dataList.size() - 1) {
                    int index = position + 1;

                    if (dataList.get(index) != null) {
                        if (dataList.get(index).is_recommend == 0) {
                            isLastTop = true;
                        }
                    }
                }

            }
            TopViewHolder holder = (TopViewHolder) holder1;
            holder.tvName.setText(bean.user.name);
            // Verified authors (is_auth 1) get the auth name color; others get the plain community
            // name color.
            if (bean.user.is_auth ==1) {
                holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.community_user_name_auth_color));
            } else {
                holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.community_user_name_color));
            }
            // For plain posts (type 1), the content is linkified by TopicTextUtils. Tapping a
            // marked name opens that user's page by name, with flag 1 and an empty userId. Other
            // types show the title as plain text.
            if (bean.post_type == 1) {

                if (!TextUtils.isEmpty(bean.content)) {
                    holder.tvTitle.setOnClickListener(new ClickProxy((view) ->
                            onItemClickListener.lookInfo(bean, position)
                    ));
                    holder.tvTitle.setText(TopicTextUtils.formatTopicText(mContext, bean.content,
                            topicName -> {

                                Intent intent = new Intent(mContext, CommunityUserInfoActivity.class);
                                intent.putExtra("flag", 1);
                                intent.putExtra("userName", topicName);
                                intent.putExtra("userId", "");
                                mContext.startActivity(intent);
                            }));
                    // LinkMovementMethod is needed so the clickable spans from formatTopicText
                    // react to taps.
                    holder.tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    holder.tvTitle.setText("");
                }
            } else {
                holder.tvTitle.setText(bean.title);
            }

            // The count is shown as a number followed by "评论".
            holder.tvComment.setText(bean.comment_num + "评论");
            if (isLastTop) {
                holder.tvLine.setVisibility(View.VISIBLE);
            } else {
                holder.tvLine.setVisibility(View.GONE);
            }
            // A tap anywhere else on the row opens details through lookInfo, with the adapter
            // position rather than the list index.
            holder.itemView.setOnClickListener(new ClickProxy((view) ->
                    onItemClickListener.lookInfo(bean, position)
            ));
        } else {
            // Normal post row. The post is fetched with the header offset, then every view is set
            // or hidden on each bind so a recycled row never shows another post's state.
            CommunityListBean bean;
            if (hasHeader) {
                bean = dataList.get(position - 1);
            } else {
                bean = dataList.get(position);
            }

            ViewHolder holder = (ViewHolder) holder1;
            //处理Flex
            if ((flag == 0 || flag == 1) && position == getItemCount() - 1) {
                holder.tvFlex.setVisibility(View.VISIBLE);
            } else {
                holder.tvFlex.setVisibility(View.GONE);
            }
            //加载头像
            GlideUtils.loadImage(mContext, bean.user.head_image, holder.ciPhoto);

            //处理精选和火爆星
            if (bean.is_essence == 1 || bean.is_hot == 1) {

                // Both badges share one ImageView. Hot is set first and essence second, so a post
                // that is both essence and hot shows the essence icon.
                holder.ivEssence.setVisibility(View.VISIBLE);
                if (bean.is_hot == 1) {
                    holder.ivEssence.setImageResource(R.mipmap.icon_community_hot_falg);
                }
                if (bean.is_essence == 1) {
                    holder.ivEssence.setImageResource(R.mipmap.icon_community_essence);
                }
            } else {
                holder.ivEssence.setVisibility(View.GONE);
            }
            //用户名
            holder.tvName.setText(bean.user.name);
            //处理等级
            if (bean.user.level_is_show == 1) {
                // The level icon is loaded only when level_is_show is 1; otherwise the view is
                // hidden and bean.user.level is not read.
                holder.ivLevel.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(mContext, bean.user.level.level_center_icon, holder.ivLevel);
            } else {
                holder.ivLevel.setVisibility(View.GONE);
            }
            //处理简介.
            if (bean.user.is_auth == 1) {
                // Verified users show auth_name under their name and use the auth color; others
                // show sign_name. In both cases the line is hidden when the text is empty.
                holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.community_user_name_auth_color));
                if (!TextUtils.isEmpty(bean.user.auth_name)) {
                    holder.tvDesc.setVisibility(View.VISIBLE);
                    holder.tvDesc.setText(bean.user.auth_name);
                } else {
                    holder.tvDesc.setVisibility(View.GONE);
                }
            } else {
                holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                if (!TextUtils.isEmpty(bean.user.sign_name)) {
                    holder.tvDesc.setVisibility(View.VISIBLE);
                    holder.tvDesc.setText(bean.user.sign_name);
                } else {
                    holder.tvDesc.setVisibility(View.GONE);
                }
            }
            //设置Vip
            if (bean.user.vip.member_vip == 1) {
                // The VIP badge is loaded from member_vip_avatar_gif and shown only when
                // member_vip is 1.
                holder.ivVip.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(mContext, bean.user.vip.member_vip_avatar_gif, holder.ivVip);
            } else {
                holder.ivVip.setVisibility(View.GONE);
            }
            if (bean.user.follow == 1) {
                // The focus button is shown only when user.follow is 1, and its tap goes to the
                // listener's focus callback.
                holder.tvFocusOn.setVisibility(View.VISIBLE);
                holder.tvFocusOn.setText(R.string.community_tv_focus_on);
                holder.tvFocusOn.setOnClickListener(new ClickProxy((view) ->
                        onItemClickListener.focus(bean, position)
                ));
            } else {
                holder.tvFocusOn.setVisibility(View.GONE);
            }
            // The user block, both content blocks and the row itself each get their own handler.
            // The user block opens the profile and the others open details.
            holder.llUser.setOnClickListener(new ClickProxy((view) ->
                    onItemClickListener.lookUserInfo(bean, position)
            ));
            holder.llArticleContent.setOnClickListener(new ClickProxy((view) ->
                    onItemClickListener.lookInfo(bean, position)
            ));
            holder.llPostContent.setOnClickListener(new ClickProxy((view) ->
                    onItemClickListener.lookInfo(bean, position)
            ));
            holder.itemView.setOnClickListener(new ClickProxy((view) ->
                    onItemClickListener.lookInfo(bean, position)
            ));

            //处理内容 post_type: 1 普通，2/3/5 文章，4 投票
            if (bean.post_type == 1) {

                // Plain post: the post block is shown and the article and vote blocks are hidden;
                // media are then laid out by initImage from bean.resources.
                holder.llArticleContent.setVisibility(View.GONE);
                holder.llPostContent.setVisibility(View.VISIBLE);
                holder.llVote.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(bean.content)) {
                    if (bean.content.length() > 80) {
                        // Truncation writes back into the bean. A 100-character post becomes its
                        // first 80 characters plus "... 全文" (86 characters). On a later bind,
                        // length 86 > 80 cuts back to the same 80 characters, so the text stays
                        // the same.
                        bean.content = bean.content.substring(0, 80) + "... " + "全文";
                    }
                    holder.tvPostContent.setOnClickListener(new ClickProxy((view) ->
                            onItemClickListener.lookInfo(bean, position)
                    ));
                    // Topic markup in the content becomes clickable. Tapping a marked name opens
                    // the user page the same way as the top row.
                    holder.tvPostContent.setText(TopicTextUtils.formatTopicText(mContext,
                            bean.content, topicName -> {

                                Intent intent = new Intent(mContext, CommunityUserInfoActivity.class);
                                intent.putExtra("flag", 1);
                                intent.putExtra("userName", topicName);
                                intent.putExtra("userId", "");
                                mContext.startActivity(intent);
                            }));
                    holder.tvPostContent.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    holder.tvPostContent.setText("");
                }
                //加载图片Type = 2代表视频
                initImage(mContext, holder, bean.resources, bean, position);

            } else if (bean.post_type == 2 || bean.post_type == 3 || bean.post_type == 5) {

                // Article types 2, 3 and 5 share the article block: a linkified title, an optional
                // cover and one line of text.
                holder.llArticleContent.setVisibility(View.VISIBLE);
                holder.llPostContent.setVisibility(View.GONE);
                holder.llVote.setVisibility(View.GONE);
                String title = bean.title;
                // A null callback is passed, so the title is formatted without a name tap handler.
                holder.tvArticleTitle.setText(TopicTextUtils.formatTopicText(mContext, title, null));
                holder.tvArticleTitle.setMovementMethod(LinkMovementMethod.getInstance());
                holder.tvArticleTitle.setOnClickListener(new ClickProxy((view) ->
                        onItemClickListener.lookInfo(bean, position)
                ));

                boolean isHasImage = false;
                // The cover is hidden first and shown only if a resource of type 1 exists, so a
                // list holding only other resource types also hides the cover.
                if (bean.resources.size() != 0) {
                    holder.articleCard.setVisibility(View.GONE);
                    for (int i = 0; i < bean.resources.size(); i++) {
                        // Only the first type-1 resource becomes the cover; the loop stops there.
                        if (bean.resources.get(i).type == 1) {
                            holder.articleCard.setVisibility(View.VISIBLE);
                            GlideUtils.loadImage(mContext, bean.resources.get(i).src, holder.ivArticleImage);
                            isHasImage = true;
                            break;
                        }
                    }

                } else {
                    holder.articleCard.setVisibility(View.GONE);
                }
                // Both text views start hidden. isHasImage then decides whether the text goes into
                // the hint beside the cover or into the full-width text view.
                holder.tvArticleHint.setVisibility(View.GONE);
                holder.tvArticleText.setVisibility(View.GONE);

                // Types 3 and 5 show bean.description; type 2 takes its text from content parsed
                // as JSON.
                if (bean.post_type == 5 || bean.post_type == 3) {
                    if (isHasImage) {
                        holder.tvArticleHint.setVisibility(View.VISIBLE);
                        holder.tvArticleHint.setText(bean.description);
                    } else {
                        holder.tvArticleText.setVisibility(View.VISIBLE);
                        holder.tvArticleText.setText(bean.description);
                    }

                } else {
                    // Type 2 content is parsed into CommentBean entries. The first entry with type
                    // 1 supplies the text, and the loop stops at that entry even when its content
                    // is empty, leaving both views hidden.
                    List<CommentBean> list = JsonUtils.stringToNormalListNoData(bean.content, CommentBean.class);
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).type == 1) {
                            if (!TextUtils.isEmpty(list.get(i).content)) {
                                if (isHasImage) {
                                    holder.tvArticleHint.setVisibility(View.VISIBLE);
                                    holder.tvArticleHint.setText(list.get(i).content);
                                } else {
                                    holder.tvArticleText.setVisibility(View.VISIBLE);
                                    holder.tvArticleText.setText(list.get(i).content);
                                }

                            }
                            break;
                        }
                    }
                }

            } else if (bean.post_type == 4) {

                // Vote post: only the vote block is shown. The content above it is truncated and
                // linkified like a plain post.
                holder.llArticleContent.setVisibility(View.GONE);
                holder.llPostContent.setVisibility(View.GONE);
                holder.llVote.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.content)) {
                    if (bean.content.length() > 80) {
                        // Same in-place truncation as plain posts, so rebinding keeps the same
                        // 80-character prefix.
                        bean.content = bean.content.substring(0, 80) + "... " + "全文";
                    }
                    String content = bean.content;
                    holder.tvVoteContent.setOnClickListener(new ClickProxy((view) ->
                            onItemClickListener.lookInfo(bean, position)
                    ));
                    holder.tvVoteContent.setText(TopicTextUtils.formatTopicText(mContext, content, topicName -> {

                        Intent intent = new Intent(mContext, CommunityUserInfoActivity.class);
                        intent.putExtra("flag", 1);
                        intent.putExtra("userName", topicName);
                        intent.putExtra("userId", "");
                        mContext.startActivity(intent);
                    }));
                    holder.tvVoteContent.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    holder.tvVoteContent.setText("");
                }
                holder.tvVoteContentTitle.setText(bean.vote.title);
                // Shows the participant count followed by "人参与" and the end time text as the
                // server sent it.
                holder.tvVoteContentJoinNum.setText(bean.vote.people_num + "人参与");
                holder.tvVoteContentTime.setText(bean.vote.ended_at_str);
                // vote_type 1 is labeled single choice; any other value is labeled multiple
                // choice.
                if (bean.vote.vote_type == 1) {
                    holder.tvVoteContentType.setText(mContext.getString(R.string.single_choice));
                } else {
                    holder.tvVoteContentType.setText(mContext.getString(R.string.mulity_choice));
                }
                // A new layout manager and adapter are created on every bind, so a recycled row
                // never keeps the option list of another post.
                holder.voteRecycler.setLayoutManager(new LinearLayoutManager(mContext));

                //投票是否结束
                CommunityListVoteAdapter adapter = new CommunityListVoteAdapter(mContext, bean.vote, 0);
                // An ended vote hides both the vote and share bars, and the option adapter gets
                // flag 1. An open vote shows the vote bar. The share bar and flag 1 appear only
                // after this user has voted (is_vote 1); otherwise the flag is 0.
                if (bean.vote.end_status == 1) {
                    holder.relVoteVote.setVisibility(View.GONE);
                    holder.relVoteShare.setVisibility(View.GONE);
                    adapter.setFlag(1);
                } else {
                    holder.relVoteVote.setVisibility(View.VISIBLE);
                    if (bean.vote.is_vote == 1) {
                        holder.relVoteShare.setVisibility(View.VISIBLE);
                        adapter.setFlag(1);
                    } else {

                        holder.relVoteShare.setVisibility(View.GONE);
                        adapter.setFlag(0);
                    }
                }
                List<CommunityVoteItemBean.CommunityVoteItemItemBean> list = new ArrayList<>();
                // More than four options are cut to the first three plus an extra "look all" entry
                // (isLook 1, is_vote 0). With 5 options, 4 rows show. With exactly 4, all 4 show
                // unchanged.
                if (bean.vote.items.size() > 4) {
                    for (int i = 0; i < 3; i++) {
                        list.add(bean.vote.items.get(i));
                    }
                    CommunityVoteItemBean.CommunityVoteItemItemBean bean3 = new CommunityVoteItemBean.CommunityVoteItemItemBean();
                    bean3.title = mContext.getString(R.string.look_all_choice);
                    bean3.is_vote = 0;
                    bean3.isLook = 1;
                    list.add(bean3);
                } else {
                    // With four or fewer options, the vote's own items list is handed to the
                    // option adapter, not a copy.
                    list = bean.vote.items;
                }
                adapter.setData(list);
                holder.voteRecycler.setAdapter(adapter);

                adapter.notifyDataSetChanged();
                // Tapping any option, including the look-all entry, only opens the post details
                // through lookInfo; no vote is cast from the list.
                adapter.setOnItemClickListener((voteBean, voteNum) -> {
                    //进入详情
                    onItemClickListener.lookInfo(bean, position);

                });

                holder.relVoteShare.setOnClickListener(new ClickProxy((view1) -> {
                    // The share bar, visible only for an open vote this user has already voted in,
                    // goes to goVoteShare.
                    onItemClickListener.goVoteShare(bean, position);
                }));
            }

            //处理百科
            if (!TextUtils.isEmpty(bean.ext.coinbank.coinbank_id)) {

                // A non-empty coinbank_id shows a linked encyclopedia card. Tapping it opens
                // BaiKeNewInfoActivity with that id. The ext and coinbank objects must be present
                // on every post, since they are read before the emptiness check.
                holder.llBaikeContent.setVisibility(View.VISIBLE);
                holder.tvBaikeTitle.setText(bean.ext.coinbank.product_name);
                GlideUtils.loadImage(mContext, bean.ext.coinbank.back_pattern, holder.ivBaikeImg);
                holder.llBaikeContent.setOnClickListener(new ClickProxy((view) -> {
                    Intent intent = new Intent(mContext, BaiKeNewInfoActivity.class);
                    intent.putExtra("id", bean.ext.coinbank.coinbank_id);
                    mContext.startActivity(intent);
                }));
            } else {
                holder.llBaikeContent.setVisibility(View.GONE);
            }


            if (bean.topic_list.size() != 0) {
                // Each topic in topic_list becomes one chip through TagAdapter, built when the row
                // is bound.
                holder.tag.setVisibility(View.VISIBLE);
                holder.tag.setAdapter(new TagAdapter<CommunityTopicListBean>(bean.topic_list) {

                    @Override
                    public View getView(FlowLayout parent, int position, CommunityTopicListBean s) {

                        // Inflated with a null parent, so the root's layout params come from
                        // TagFlowLayout rather than from the XML root.
                        ViewGroup group = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.activity_community_topic_item, null);

                        TextView view = group.findViewById(R.id.community_topic_item_text);
                        view.setText(s.name);

                        // Tapping a chip opens that topic's page by name. Tapping the flow layout
                        // around the chips opens the post details instead.
                        view.setOnClickListener(new ClickProxy((view1) -> {


                            Intent intent = new Intent(mContext, CommunityTopicInfoActivity.class);
                            intent.putExtra("topicName", s.name);
                            mContext.startActivity(intent);
                        }));


                        return group;
                    }
                });
                holder.tag.setOnClickListener(new ClickProxy((view) ->
                        onItemClickListener.lookInfo(bean, position)
                ));

            } else {
                holder.tag.setVisibility(View.GONE);
            }


            // Time and view count are shown as preformatted strings from the server.
            holder.tvTime.setText(bean.created_at_str);
            holder.tvNum.setText(bean.pv_str);

            // Like and comment counts are formatted by Util helpers, while the share label is
            // fixed text.
            holder.tvAssit.setText(Util.getAssistStr(bean.praise_num));
            holder.tvShare.setText("分享");
            holder.tvReply.setText(Util.getCommentStr(bean.comment_num));

            // The like icon shows the pressed state only when praise is 1, matching the value
            // revertOperate resets.
            if (bean.praise == 1) {
                holder.ivAssit.setImageResource(R.mipmap.icon_community_list_assist_press);
            } else {
                holder.ivAssit.setImageResource(R.mipmap.icon_community_list_assist_normal);
            }
            // The like area calls operate with flag 0 and the reply area with flag 2.
            // revertOperate later restores the bean by id if the owner's request fails.
            holder.llAssit.setOnClickListener(new ClickProxy((view) ->
                    onItemClickListener.operate(bean, position, 0)
            ));
            holder.llReply.setOnClickListener(new ClickProxy((view) ->
                    onItemClickListener.operate(bean, position, 2)
            ));
            holder.llShare.setOnClickListener(new ClickProxy((view) ->
                    onItemClickListener.share(bean, position)
            ));

            // Up to the comment adapter's own rules, the preview comments in comment_list are
            // listed under the post. A tap on them goes to operate with flag 2, the same as the
            // reply button.
            if (bean.comment_list.size() != 0) {
                holder.llComment.setVisibility(View.VISIBLE);
                holder.commentRecycler.setLayoutManager(new LinearLayoutManager(mContext));
                CommunityListCommentAdapter adapter = new CommunityListCommentAdapter(mContext);
                adapter.setData(bean.comment_list);
                holder.commentRecycler.setAdapter(adapter);

                adapter.notifyDataSetChanged();
                adapter.setOnItemClickListener(() -> {

                    onItemClickListener.operate(bean, position, 2);
                });
            } else {
                holder.llComment.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Adds one slot for the header when hasHeader is true, so 5 posts give 6 rows.
     */
    @Override
    public int getItemCount() {
        if (hasHeader) {
            return dataList.size() + 1;
        } else {
            return dataList.size();
        }

    }

    /**
     * Chooses the media layout for a plain post from the number of resources. The holder's shared
     * views are toggled for each case so a recycled row drops the previous post's layout.
     */
    private void initImage(Context mContext, ViewHolder holder, List<FileBean> imgInfo, CommunityListBean bean, int position) {

        // Counts pick the layout: 0 shows nothing; 1 shows a video or a single image; 2 and 4 use
        // a two-column grid; 3 and 5 to 18 use a three-column grid; anything above 18 hides every
        // media view.
        switch (imgInfo.size()) {
            case 0:
                holder.llPostImageType1.setVisibility(View.GONE);
                holder.imageRecycler.setVisibility(View.GONE);
                holder.tvImageFlex.setVisibility(View.GONE);
                holder.llVideo.setVisibility(View.GONE);
                break;
            case 1:

                // One resource of type 2 is shown as a video. The cover is drawn from
                // config.cover_url, not from src.
                if (imgInfo.get(0).type == 2) {
                    holder.llPostImageType1.setVisibility(View.GONE);
                    holder.imageRecycler.setVisibility(View.GONE);
                    holder.tvImageFlex.setVisibility(View.GONE);
                    holder.llVideo.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(imgInfo.get(0).src)) {
                        holder.tvVideoEmpty.setVisibility(View.GONE);
                        holder.videoCard.setVisibility(View.VISIBLE);
                        // Writes the adapter position and this adapter's flag onto the bean
                        // itself, so whoever receives the bean later can tell which row and list
                        // it came from.
                        bean.listPosition = position;
                        bean.flag = flag;
                        // Landscape video (width > height) uses the single cover view. Portrait or
                        // square, e.g. 720x1280, uses the second cover over a blurred copy of the
                        // same image.
                        if (imgInfo.get(0).config.width > imgInfo.get(0).config.height) {
                            holder.ivVideoCover.setVisibility(View.VISIBLE);
                            holder.ivVideoCover1.setVisibility(View.GONE);
                            holder.ivVideoBlur.setVisibility(View.GONE);
                            GlideUtils.loadVideoImage(mContext, imgInfo.get(0).config.cover_url, holder.ivVideoCover);
                        } else {
                            holder.ivVideoCover.setVisibility(View.GONE);
                            holder.ivVideoCover1.setVisibility(View.VISIBLE);
                            holder.ivVideoBlur.setVisibility(View.VISIBLE);
                            GlideUtils.loadVideoImage(mContext,imgInfo.get(0).config.cover_url,holder.ivVideoCover1);
                            GlideUtils.loadVideoImage(mContext,imgInfo.get(0).config.cover_url,holder.ivVideoBlur);
                        }



                    } else {
                        // With an empty video src, the card is hidden and the empty hint is
                        // shown in the video area.
                        holder.tvVideoEmpty.setVisibility(View.VISIBLE);
                        holder.videoCard.setVisibility(View.GONE);
                    }
                } else {
                    holder.llVideo.setVisibility(View.GONE);
                    holder.llPostImageType1.setVisibility(View.VISIBLE);
                    holder.imageRecycler.setVisibility(View.GONE);
                    holder.tvImageFlex.setVisibility(View.GONE);
                    // A src ending in ".gif" goes through the GIF loader. Empty or other sources
                    // use the plain single-image loader.
                    if (!TextUtils.isEmpty(imgInfo.get(0).src) && imgInfo.get(0).src.endsWith(".gif")) {
                        GlideUtils.loadListOneImageGif(mContext, imgInfo.get(0).src, holder.ivType1Image1);
                    } else {
                        GlideUtils.loadListOneImage(mContext, imgInfo.get(0).src, holder.ivType1Image1);
                    }
                    // Tapping the single image opens the full-screen viewer with its src.
                    holder.ivType1Image1.setOnClickListener(new ClickProxy((view) ->
                        PhotoViewActivity.actionStart(mContext, imgInfo.get(0).src)));

                }
                break;
            // Two or four images fill whole rows of a two-column grid; this is the only grid case
            // that shows tvImageFlex.
            case 2:
            case 4:
                holder.llVideo.setVisibility(View.GONE);
                holder.llPostImageType1.setVisibility(View.GONE);
                holder.imageRecycler.setVisibility(View.VISIBLE);
                holder.tvImageFlex.setVisibility(View.VISIBLE);
                // A new layout manager and adapter are built on each bind, so the grid never keeps
                // another post's images.
                holder.imageRecycler.setLayoutManager(new GridLayoutManager(mContext, 2));
                CommunityListImageAdapter adapter = new CommunityListImageAdapter(mContext);
                GridSpacingItemDecoration itemSpace = new GridSpacingItemDecoration(2, (int) CommonUtils.dp2px(10), false);
                // A recycled row already has a spacing decoration. Removing the one at index 0
                // before adding a new one keeps gaps from stacking up after repeated binds.
                if (holder.imageRecycler.getItemDecorationCount() != 0) {
                    holder.imageRecycler.removeItemDecorationAt(0);
                }
                holder.imageRecycler.addItemDecoration(itemSpace);
                adapter.setData(imgInfo);
                holder.imageRecycler.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
            // Three columns with 10dp spacing, after the same single-decoration replacement as the
            // two-column case.
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
                holder.llVideo.setVisibility(View.GONE);
                holder.llPostImageType1.setVisibility(View.GONE);
                holder.tvImageFlex.setVisibility(View.GONE);
                holder.imageRecycler.setVisibility(View.VISIBLE);
                holder.imageRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
                GridSpacingItemDecoration itemSpace1 = new GridSpacingItemDecoration(3, (int) CommonUtils.dp2px(10), false);
                if (holder.imageRecycler.getItemDecorationCount() != 0) {
                    holder.imageRecycler.removeItemDecorationAt(0);
                }
                holder.imageRecycler.addItemDecoration(itemSpace1);
                CommunityListImageAdapter adapter1 = new CommunityListImageAdapter(mContext);
                adapter1.setData(imgInfo);
                holder.imageRecycler.setAdapter(adapter1);
                adapter1.notifyDataSetChanged();

                break;
            // Counts above 18 hide all media, including the video card, so such posts show only
            // their text.
            default:
                holder.llVideo.setVisibility(View.GONE);
                holder.llPostImageType1.setVisibility(View.GONE);
                holder.tvImageFlex.setVisibility(View.GONE);
                holder.imageRecycler.setVisibility(View.GONE);
                holder.videoCard.setVisibility(View.GONE);
                break;

        }
    }


    /**
     * Holds every view of the normal post row, looked up once when the holder is created and
     * reused on each bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llUser;
        CircleImageView ciPhoto;
        ImageView ivVip;
        ImageView ivLevel;
        TextView tvName;
        TextView tvDesc;
        TextView tvFocusOn;

        LinearLayout llArticleContent;
        MediumTextView tvArticleTitle;
        TextView tvArticleText;
        TextView tvArticleHint;

        CardView articleCard;
        ImageView ivArticleImage;
        LinearLayout llPostContent;
        TextView tvPostContent;
        TextView tvTime;
        TextView tvNum;
        TagFlowLayout tag;

        LinearLayout llVideo;
        ImageView ivVideoCover;
        ImageView ivVideoCover1;
        ImageView ivVideoBlur;
        CardView videoCard;
        TextView tvVideoEmpty;

        LinearLayout llPostImageType1;
        CardView cardView1;
        ImageView ivType1Image1;
        ImageView ivType1Image1Flex;
        ImageView ivEssence;
        RecyclerView imageRecycler;
        TextView tvImageFlex;
        LinearLayout llAssit;
        ImageView ivAssit;
        TextView tvAssit;
        LinearLayout llShare;
        TextView tvShare;
        LinearLayout llReply;
        TextView tvReply;

        LinearLayout llVote;
        TextView tvVoteContent;

        TextView tvVoteContentTitle;
        TextView tvVoteContentJoinNum;
        TextView tvVoteContentTime;
        TextView tvVoteContentType;
        RelativeLayout relVoteShare;
        RelativeLayout relVoteVote;
        RecyclerView voteRecycler;

        TextView tvFlex;
        RecyclerView commentRecycler;
        LinearLayout llComment;

        LinearLayout llBaikeContent;
        TextView tvBaikeTitle;
        ImageView ivBaikeImg;

        /**
         * Each id must exist in fragment_community_list_item. A missing id leaves its field null
         * and fails at the first bind that touches it.
         */
        ViewHolder(View itemView) {
            super(itemView);
            llUser = itemView.findViewById(R.id.community_list_item_ll_user);
            ciPhoto = itemView.findViewById(R.id.community_list_item_ci_photo);
            ivVip = itemView.findViewById(R.id.community_list_item_iv_vip);
            ivLevel = itemView.findViewById(R.id.community_list_item_iv_level);
            tvName = itemView.findViewById(R.id.community_list_item_tv_name);
            tvDesc = itemView.findViewById(R.id.community_list_item_tv_desc);
            tvFocusOn = itemView.findViewById(R.id.community_list_item_tv_focus_on);
            llArticleContent = itemView.findViewById(R.id.community_list_item_ll_article_content);
            tvArticleTitle = itemView.findViewById(R.id.community_list_item_tv_article_title);
            tvArticleText = itemView.findViewById(R.id.community_list_item_tv_article_content);
            tvArticleHint = itemView.findViewById(R.id.community_list_item_iv_article_hint);
            articleCard = itemView.findViewById(R.id.community_list_item_iv_article_card);
            ivArticleImage = itemView.findViewById(R.id.community_list_item_iv_article_img);
            llPostContent = itemView.findViewById(R.id.community_list_item_ll_post_content);
            tvPostContent = itemView.findViewById(R.id.community_list_item_tv_post_content);
            tvTime = itemView.findViewById(R.id.community_list_item_tv_time);
            tvNum = itemView.findViewById(R.id.community_list_item_tv_num);
            tag = itemView.findViewById(R.id.community_list_item_tv_tag);
            llVideo = itemView.findViewById(R.id.community_list_item_post_ll_video);
            ivVideoCover = itemView.findViewById(R.id.community_list_item_post_cover);
            ivVideoCover1 = itemView.findViewById(R.id.community_list_item_post_cover1);
            ivVideoBlur = itemView.findViewById(R.id.community_list_item_post_blur);
            videoCard = itemView.findViewById(R.id.community_list_item_post_card);
            tvVideoEmpty = itemView.findViewById(R.id.community_list_item_post_empty);
            llPostImageType1 = itemView.findViewById(R.id.community_list_item_ll_post_img_type1);
            cardView1 = itemView.findViewById(R.id.community_list_item_iv_post_type1_cardView1);
            ivType1Image1 = itemView.findViewById(R.id.community_list_item_iv_post_type1_img1);
            ivType1Image1Flex = itemView.findViewById(R.id.community_list_item_iv_post_type1_img1_flex);
            ivEssence = itemView.findViewById(R.id.community_list_item_iv_essence);
            imageRecycler = itemView.findViewById(R.id.community_list_item_image_recycler);
            tvImageFlex = itemView.findViewById(R.id.community_list_item_image_flex);
            llAssit = itemView.findViewById(R.id.community_list_item_ll_assit);
            ivAssit = itemView.findViewById(R.id.community_list_item_iv_assit);
            tvAssit = itemView.findViewById(R.id.community_list_item_tv_assit);
            llShare = itemView.findViewById(R.id.community_list_item_ll_share);
            tvShare = itemView.findViewById(R.id.community_list_item_tv_share);
            llReply = itemView.findViewById(R.id.community_list_item_ll_reply);
            tvReply = itemView.findViewById(R.id.community_list_item_tv_reply);
            llVote = itemView.findViewById(R.id.community_list_item_ll_vote_content);
            tvVoteContent = itemView.findViewById(R.id.community_list_item_tv_vote_content);
            tvVoteContentTitle = itemView.findViewById(R.id.community_vote_content_tv_title);
            tvVoteContentJoinNum = itemView.findViewById(R.id.community_vote_content_tv_join_num);
            tvVoteContentTime = itemView.findViewById(R.id.community_vote_content_tv_time);
            tvVoteContentType = itemView.findViewById(R.id.community_vote_content_tv_type);
            relVoteShare = itemView.findViewById(R.id.community_vote_content_rel_share);
            relVoteVote = itemView.findViewById(R.id.community_vote_content_rel_vote);
            voteRecycler = itemView.findViewById(R.id.community_vote_content_recycler);
            tvFlex = itemView.findViewById(R.id.community_list_item_tv_flex);
            commentRecycler = itemView.findViewById(R.id.community_list_item_comment_recycler);
            llComment = itemView.findViewById(R.id.community_list_item_comment_ll);
            llBaikeContent = itemView.findViewById(R.id.community_list_item_ll_baike_content);
            tvBaikeTitle = itemView.findViewById(R.id.community_list_item_tv_baike_title);
            ivBaikeImg = itemView.findViewById(R.id.community_list_item_iv_baike_img);
        }
    }

    /**
     * Views of the top row: the title, author, comment count and the divider shown under the last
     * top post.
     */
    static class TopViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvName;
        TextView tvComment;
        TextView tvLine;

        public TopViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.community_list_item_tv_top_title);
            tvName = itemView.findViewById(R.id.community_list_item_tv_top_name);
            tvComment = itemView.findViewById(R.id.community_list_item_tv_top_comment);
            tvLine = itemView.findViewById(R.id.community_list_item_tv_top_line);
        }
    }

    /**
     * Views of the header row. ivImg1 is the single banner, ivImg2–3 belong to llType2 and
     * ivImg4–6 to llType3, plus the announcement and video title views.
     */
    static class HeaderView extends RecyclerView.ViewHolder {
        ImageView ivImg1;
        ImageView ivImg2;
        ImageView ivImg3;
        ImageView ivImg4;
        ImageView ivImg5;
        ImageView ivImg6;

        LinearLayout llType2;
        LinearLayout llType3;
        TextView tvTagBg;
        LinearLayout llAnnouncement;
        TextView tvAnnouncementTitle;
        TextView tvAnnouncementBg;
        TextView tvAnnouncementMore;
        LinearLayout llVideoTitle;

        public HeaderView(View itemView) {
            super(itemView);

            ivImg1 = itemView.findViewById(R.id.community_list_recommend_img1);
            ivImg2 = itemView.findViewById(R.id.community_list_recommend_img2);
            ivImg3 = itemView.findViewById(R.id.community_list_recommend_img3);
            ivImg4 = itemView.findViewById(R.id.community_list_recommend_img4);
            ivImg5 = itemView.findViewById(R.id.community_list_recommend_img5);
            ivImg6 = itemView.findViewById(R.id.community_list_recommend_img6);
            llType2 = itemView.findViewById(R.id.community_list_recommend_ll_type2);
            llType3 = itemView.findViewById(R.id.community_list_recommend_ll_type3);
            tvTagBg = itemView.findViewById(R.id.community_recommend_tag_bg);
            llAnnouncement = itemView.findViewById(R.id.community_recommend_announcement);
            tvAnnouncementTitle = itemView.findViewById(R.id.community_announcement_title);
            tvAnnouncementBg = itemView.findViewById(R.id.community_recommend_announcement_bg);
            tvAnnouncementMore = itemView.findViewById(R.id.community_announcement_more);
            llVideoTitle = itemView.findViewById(R.id.community_list_video_title);

        }
    }


    /**
     * Callbacks for taps the adapter does not handle itself. Each receives the bound bean and its
     * adapter position, which includes the header offset.
     */
    public interface OnItemClickListener {
        void focus(CommunityListBean bean, int position);

        void goVoteShare(CommunityListBean bean, int position);

        /**
         * This adapter passes operateFlag 0 from the like area and 2 from the reply area and the
         * comment list.
         */
        void operate(CommunityListBean bean, int position, int operateFlag);

        void share(CommunityListBean bean, int position);

        void lookUserInfo(CommunityListBean bean, int position);

        /**
         * Called from many places in a row (content, title, vote options, topic area and the row
         * itself), always with the same bean and position.
         */
        void lookInfo(CommunityListBean bean, int position);

    }
}

/*
 * Binds a list of top-level comments into RecyclerView rows. Each row shows the author's avatar,
 * name, time and badges, the comment text, an optional first picture, the like state and a nested
 * list of replies. The host passes the list through setData and the callbacks through
 * setOnItemClickListener. Each bind builds a fresh CommentListItemAdapter for that comment's
 * replies. Taps in that nested list come back through this adapter's listener with the outer
 * position and comment, so one OnItemClickListener handles clicks from both levels.
 */
package com.allerex.yjzx2017.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.community.bean.CommunityCommentListBean;
import com.allerex.yjzx2017.controller.activity.auction.PhotoViewActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：评论AdapterListItemAdapter
 */

public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Starts empty, so getItemCount returns 0 until setData is called. setData stores the caller's
     * list reference instead of copying it, so later changes to that list show up on the next
     * bind.
     */
    private List<CommunityCommentListBean> dataList = new ArrayList<>();
    /**
     * Every click handler set in onBindViewHolder calls this without a null check. It must be set
     * before any row can be tapped.
     */
    private OnItemClickListener onItemClickListener;

    public CommentListAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Only stores the reference and does not notify the adapter. The caller has to trigger a
     * refresh, such as notifyDataSetChanged, for the views to update.
     */
    public void setData(List<CommunityCommentListBean> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so the RecyclerView attaches the row itself.
        // CommentSecondListAdapter inflates the same row layout.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_community_comment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The click handlers below capture position as final, so each one reports the index the
        // row had when it was bound.
        final CommunityCommentListBean bean = dataList.get(position);
        // Every view update below runs only for a non-null entry.
        if (bean != null) {
            // bean.user and its nested vip and level objects are read without checks, so the data
            // must include them for each comment.
            GlideUtils.loadImage(mContext, bean.user.head_image, holder.ciPhoto);
            holder.ciPhoto.setOnClickListener(new ClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.clickUser(position, bean);
                }
            }));
            holder.tvName.setText(bean.user.name);
            holder.tvTime.setText(bean.created_at_str);
            //level
            if (bean.user.level_is_show == 1) {
                holder.ivLevel.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(mContext, bean.user.level.level_center_icon, holder.ivLevel);
            } else {
                holder.ivLevel.setVisibility(View.GONE);
            }
            //author
            if (bean.is_author == 1) {
                holder.ivAuthor.setVisibility(View.VISIBLE);
            } else {
                holder.ivAuthor.setVisibility(View.GONE);
            }
            //vip
            if (bean.user.vip.member_vip == 1) {
                holder.ivVip.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(mContext, bean.user.vip.member_vip_avatar_gif, holder.ivVip);
            } else {
                holder.ivVip.setVisibility(View.GONE);
            }
            // Authenticated users get the auth name colour and everyone else the normal one. Both
            // cases are set so a recycled row never keeps the previous colour.
            if (bean.user.is_auth == 1) {
                holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.community_user_name_auth_color));
            } else {
                holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.community_user_name_color));
            }
            holder.tvContent.setText(bean.content);
            // praise 0 picks the normal icon and any other value picks the selected one.
            if (bean.praise == 0) {
                holder.ivAssist.setImageResource(R.mipmap.icn_community_comment_assist_normal);
            } else {
                holder.ivAssist.setImageResource(R.mipmap.icn_community_comment_assist_select);
            }
            // Only the first resource is shown, and tapping it opens that same source in
            // PhotoViewActivity. Any further resources are not displayed in this row.
            if (bean.resources.size() != 0) {
                holder.cardView.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(mContext, bean.resources.get(0).src, holder.ivPic);
                holder.ivPic.setOnClickListener(new ClickProxy(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoViewActivity.actionStart(mContext, bean.resources.get(0).src);
                    }
                }));
            } else {
                holder.cardView.setVisibility(View.GONE);
            }
            // A tap on the row body passes isDetail 1. A tap on the reply area passes 0, and a
            // tapped reply passes 2, so the listener can tell the three sources apart.
            holder.itemView.setOnClickListener(new ClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onClickContent(position, bean, 1);
                }
            }));
            // A zero count hides the number instead of showing 0. For example, praise_num 5 shows
            // "5".
            if (bean.praise_num == 0) {
                holder.tvAssistNum.setVisibility(View.GONE);
            } else {
                holder.tvAssistNum.setVisibility(View.VISIBLE);
                holder.tvAssistNum.setText(String.valueOf(bean.praise_num));
            }
            holder.llAssist.setOnClickListener(new ClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onClickAssist(position, bean);
                }
            }));
            // The reply block appears whenever reply_list is non-empty. The "共N条回复" link depends
            // only on reply_num being above 2, not on how many items reply_list holds. For
            // example, reply_num 3 shows 共3条回复, while reply_num 2 hides the link.
            if (bean.reply_list.size() != 0) {
                holder.llSecondComment.setVisibility(View.VISIBLE);
                if (bean.reply_num > 2) {
                    holder.tvLookMore.setVisibility(View.VISIBLE);
                    holder.tvLookMore.setText("共" + bean.reply_num + "条回复");
                } else {
                    holder.tvLookMore.setVisibility(View.GONE);
                }
                // A new layout manager and adapter are created on every bind, so a recycled row
                // never keeps the previous comment's replies.
                holder.secondRecycler.setLayoutManager(new LinearLayoutManager(mContext));
                CommentListItemAdapter itemAdapter = new CommentListItemAdapter(mContext);
                itemAdapter.setData(bean.reply_list);
                holder.secondRecycler.setAdapter(itemAdapter);
                itemAdapter.notifyDataSetChanged();
                // A tap on the reply area outside any reply reports the parent comment with a null
                // reply and isDetail 0.
                holder.llSecondComment.setOnClickListener(new ClickProxy(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onClickItemContent(position, bean, null, 0);
                    }
                }));
                // A tapped reply is forwarded as the third argument, together with the outer
                // position and parent comment, with isDetail 2.
                itemAdapter.setOnItemClickListener(new CommentListItemAdapter.OnItemClickListener() {
                    @Override
                    public void clickContent(CommunityCommentListBean bean1) {
                        onItemClickListener.onClickItemContent(position, bean, bean1, 2);
                    }
                });
            } else {
                holder.llSecondComment.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up every row view once when the holder is created, so each bind only sets values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ciPhoto;
        ImageView ivLevel;
        ImageView ivAuthor;
        ImageView ivVip;
        TextView tvName;
        TextView tvTime;
        TextView tvContent;
        LinearLayout llAssist;
        CardView cardView;
        ImageView ivPic;
        TextView tvAssistNum;
        TextView tvReply;
        TextView tvLookMore;
        ImageView ivAssist;
        RecyclerView secondRecycler;
        LinearLayout llSecondComment;

        ViewHolder(View view) {
            super(view);
            ciPhoto = view.findViewById(R.id.comment_item_ci_photo);
            ivLevel = view.findViewById(R.id.comment_item_iv_level);
            ivAuthor = view.findViewById(R.id.comment_item_iv_author);
            ivVip = view.findViewById(R.id.comment_item_iv_vip);
            tvName = view.findViewById(R.id.comment_item_tv_name);
            tvTime = view.findViewById(R.id.comment_item_tv_time);
            tvContent = view.findViewById(R.id.comment_item_tv_content);
            cardView = view.findViewById(R.id.comment_item_card_pic);
            ivPic = view.findViewById(R.id.comment_item_iv_pic);
            llAssist = view.findViewById(R.id.comment_item_ll_assist);
            tvAssistNum = view.findViewById(R.id.comment_item_tv_assist_num);
            llSecondComment = view.findViewById(R.id.comment_item_ll_second_comment);
            tvLookMore = view.findViewById(R.id.comment_item_tv_look_more);

            tvReply = view.findViewById(R.id.comment_item_tv_reply);
            ivAssist = view.findViewById(R.id.comment_item_iv_assist);
            secondRecycler = view.findViewById(R.id.comment_item_second_comment);
        }
    }

    /**
     * A single callback sink for this adapter's rows and their nested replies. isDetail is 1 for a
     * row-body tap, 0 for the reply area and 2 for a specific reply.
     */
    public interface OnItemClickListener {

        void onClickContent(int pos, CommunityCommentListBean bean, int isDetail);

        void clickUser(int pos, CommunityCommentListBean bean);

        void onClickItemContent(int pos, CommunityCommentListBean bean1, CommunityCommentListBean bean2, int isDetail);

        void onClickAssist(int pos, CommunityCommentListBean bean);
    }
}

/*
 * Binds community message items into comment rows. Each row shows the sender's avatar and name
 * with VIP and level badges, the referenced post's text and first image, and a message block
 * chosen by the item's relation_type. The host supplies data through setData and callbacks through
 * setOnItemClickListener. Almost every tap in a row is passed to that listener with the row
 * position and bean; tapping an attached comment image instead opens PhotoViewActivity directly.
 * Each bind resets views that some branches leave untouched, because RecyclerView reuses holders
 * across rows.
 */
package com.allerex.yjzx2017.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.community.bean.CommunityMessageItemBean;
import com.allerex.yjzx2017.controller.activity.auction.PhotoViewActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.TopicTextUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Every row uses one layout, so the different item kinds share the same views and differ only in
 * which views onBindViewHolder shows.
 */
public class CommunityMessageCommentAdapter extends RecyclerView.Adapter<CommunityMessageCommentAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts empty, so getItemCount returns 0 until setData is called.
     */
    private List<CommunityMessageItemBean> dataList = new ArrayList<>();
    /**
     * Must be set before any row is tapped, because every click lambda in onBindViewHolder calls
     * it without a null check.
     */
    private OnItemClickListener onItemClickListener;

    public CommunityMessageCommentAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list by reference and does not notify the adapter, so the caller must
     * call a notify method afterwards for the change to appear.
     */
    public void setData(List<CommunityMessageItemBean> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_community_message_comment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CommunityMessageItemBean bean = dataList.get(position);
        // bean.user and its vip and level objects are read without null checks, so every bean must
        // carry them.
        GlideUtils.loadImage(mContext, bean.user.head_image, holder.ciPhoto);
        holder.tvName.setText(bean.user.name);
        // The VIP badge appears only when member_vip equals 1. Any other value hides it, so a
        // recycled row never keeps the previous user's badge.
        if (bean.user.vip.member_vip == 1) {
            holder.ivVip.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(mContext, bean.user.vip.member_vip_avatar_gif, holder.ivVip);
        } else {
            holder.ivVip.setVisibility(View.GONE);
        }
        // Both branches set a color: is_auth 1 picks community_rz_color and anything else
        // colorText, so a reused TextView never keeps the previous row's tint.
        if (bean.user.is_auth == 1) {
            holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.community_rz_color));
        } else {
            holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
        }
        if (bean.user.level_is_show == 1) {
            holder.ivLevel.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(mContext, bean.user.level.level_center_icon, holder.ivLevel);
        } else {
            holder.ivLevel.setVisibility(View.GONE);
        }
        holder.ciPhoto.setOnClickListener(new ClickProxy(view -> onItemClickListener.lookUserInfo(position, bean)));
        holder.tvName.setOnClickListener(new ClickProxy(view -> onItemClickListener.lookUserInfo(position, bean)));
        // Shown for every row kind, including the fallback branch, so the post preview is always
        // visible.
        holder.llContent.setVisibility(View.VISIBLE);
        // A null or empty description clears the text, because the holder may still show another
        // row's post text.
        if (!TextUtils.isEmpty(bean.content.post.description)) {
            holder.tvContent.setText(TopicTextUtils.formatTopicText(mContext, bean.content.post.description, null));
        } else {
            holder.tvContent.setText("");
        }
        // Only the first resource is previewed. resources must be non-null, since size() is called
        // on it directly.
        if (bean.content.post.resources.size()!= 0) {
            holder.ivPic.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(mContext, bean.content.post.resources.get(0).src, holder.ivPic);
        } else {
            holder.ivPic.setVisibility(View.GONE);
        }

        // Reset before the branches because only the fallback branch writes tvMsg and only types
        // "7" and "9" can show the hint block. Without this, other rows would inherit stale values
        // from a recycled holder.
        holder.tvMsg.setText("");
        holder.llMessageHint.setVisibility(View.GONE);
        // relation_type must be non-null. Type "3" shows content.comment as the message and has no
        // quoted hint.
        if (bean.relation_type.equals("3")) {
            holder.tvReply.setVisibility(View.VISIBLE);
            // The header line joins content.content and created_at_str with two spaces, e.g. "A"
            // and "B" become "A  B".
            holder.tvTime.setText(bean.content.content + "  " + bean.created_at_str);
            if (bean.content.comment != null) {
                holder.tvMessage.setVisibility(View.VISIBLE);
                if(bean.content.comment.resources.size() != 0) {
                    // A fixed marker is appended to the comment text, which is then passed to
                    // TopicTextUtils.commentImageText with two callbacks. The first reports
                    // clickMessage; the second opens PhotoViewActivity on the first attached
                    // resource.
                    String content = bean.content.comment.content + " img 图片";
                    holder.tvMessage.setText(TopicTextUtils.commentImageText(1, mContext, content, () -> {
                        onItemClickListener.clickMessage(position, bean);
                    },() -> {
                       PhotoViewActivity.actionStart(mContext, bean.content.comment.resources.get(0).src);
                    }));
                    // Without LinkMovementMethod, clickable spans in a TextView do not respond to
                    // touches, so neither callback could fire from the text.
                    holder.tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    // With no resources the message is plain text, without the image marker.
                    holder.tvMessage.setText(bean.content.comment.content);
                }
            } else {
                holder.tvMessage.setVisibility(View.GONE);
            }
        } else if (bean.relation_type.equals("7")){
            holder.tvReply.setVisibility(View.VISIBLE);
            holder.tvTime.setText(bean.content.content + "  " + bean.created_at_str);
            if (bean.content.reply != null) {
                holder.tvMessage.setVisibility(View.VISIBLE);
                if(bean.content.reply.resources.size() != 0) {
                    String content = bean.content.reply.content + " img 图片";
                    holder.tvMessage.setText(TopicTextUtils.commentImageText(1, mContext, content, () -> {
                        onItemClickListener.clickMessage(position, bean);
                    },() -> {
                       PhotoViewActivity.actionStart(mContext, bean.content.reply.resources.get(0).src);
                    }));
                    holder.tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    holder.tvMessage.setText(bean.content.reply.content);
                }
            } else {
                holder.tvMessage.setVisibility(View.GONE);
            }

            // When the quoted comment is absent the hint block is hidden, so the row shows only
            // the reply.
            if (bean.content.comment != null) {
                holder.llMessageHint.setVisibility(View.VISIBLE);
                holder.tvMessageHint.setText(bean.content.comment.content);
            } else {
                holder.llMessageHint.setVisibility(View.GONE);
            }
        } else if (bean.relation_type.equals("9")){
            holder.tvReply.setVisibility(View.VISIBLE);
            holder.tvTime.setText(bean.content.content + "  " + bean.created_at_str);
            if (bean.content.reply != null) {
                holder.tvMessage.setVisibility(View.VISIBLE);
                if(bean.content.reply.resources.size() != 0) {
                    String content = bean.content.reply.content + " img 图片";
                    holder.tvMessage.setText(TopicTextUtils.commentImageText(1, mContext, content, () -> {
                        onItemClickListener.clickMessage(position, bean);
                    },() -> {
                       PhotoViewActivity.actionStart(mContext, bean.content.reply.resources.get(0).src);
                    }));
                    holder.tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    holder.tvMessage.setText(bean.content.reply.content);
                }
            } else {
                holder.tvMessage.setVisibility(View.GONE);
            }

            if (bean.content.to_reply != null) {
                holder.llMessageHint.setVisibility(View.VISIBLE);
                holder.tvMessageHint.setText(bean.content.to_reply.content);
            } else {
                holder.llMessageHint.setVisibility(View.GONE);
            }
        } else {
            // Any other relation_type shows only content.content in tvMsg with the bare time, and
            // hides the reply button, message and hint.
            holder.tvMsg.setText(bean.content.content);
            holder.tvTime.setText(bean.created_at_str);
            holder.llMessageHint.setVisibility(View.GONE);
            holder.tvMessage.setVisibility(View.GONE);
            holder.tvReply.setVisibility(View.GONE);
        }
        // Listeners are attached after the branches so every row gets them regardless of type;
        // views hidden as GONE simply receive no taps.
        holder.tvReply.setOnClickListener(new ClickProxy(view -> onItemClickListener.clickReply(position, bean)));
        holder.tvMessage.setOnClickListener(new ClickProxy(view -> onItemClickListener.clickMessage(position, bean)));
        holder.llMessageHint.setOnClickListener(new ClickProxy(view -> onItemClickListener.clickMessage(position, bean)));
        holder.llContent.setOnClickListener(new ClickProxy(view -> onItemClickListener.clickMessage(position, bean)));
        holder.ciPhoto.setOnClickListener(new ClickProxy(view -> onItemClickListener.clickPhoto(position, bean)));

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the row's child views once per holder, so later binds avoid repeated findViewById
     * calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ciPhoto;
        TextView tvName;
        TextView tvMsg;
        TextView tvTime;
        ImageView ivPic;
        TextView tvContent;
        LinearLayout llContent;
        TextView tvMessage;
        TextView tvMessageHint;
        TextView tvReply;
        LinearLayout llMessageHint;
        ImageView ivVip;
        ImageView ivLevel;

        public ViewHolder(View itemView) {
            super(itemView);
            ciPhoto = itemView.findViewById(R.id.community_message_comment_item_photo);
            tvName = itemView.findViewById(R.id.community_message_comment_item_name);
            tvMsg = itemView.findViewById(R.id.community_message_comment_item_msg);
            tvTime = itemView.findViewById(R.id.community_message_comment_item_time);
            ivPic = itemView.findViewById(R.id.community_message_comment_item_pic);
            tvContent = itemView.findViewById(R.id.community_message_comment_item_content);
            llContent = itemView.findViewById(R.id.community_message_comment_item_ll_content);
            tvMessage = itemView.findViewById(R.id.community_message_comment_item_message);
            tvMessageHint = itemView.findViewById(R.id.community_message_comment_item_message_hint);
            tvReply = itemView.findViewById(R.id.community_message_comment_item_reply);
            llMessageHint = itemView.findViewById(R.id.community_message_comment_item_ll_message_hint);
            ivVip = itemView.findViewById(R.id.community_message_comment_item_vip);
            ivLevel = itemView.findViewById(R.id.community_message_comment_item_level);
        }
    }

    /**
     * Callbacks the host implements. Each receives the position captured at bind time and the bean
     * of the tapped row.
     */
    public interface OnItemClickListener {
        void clickReply(int position, CommunityMessageItemBean bean);

        void clickMessage(int position, CommunityMessageItemBean bean);

        void clickPhoto(int position, CommunityMessageItemBean bean);

        void lookUserInfo(int position, CommunityMessageItemBean bean);
    }
}

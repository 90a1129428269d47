/*
 * Binds the replies of one comment into rows that show the replier, an optional arrow and target
 * name for a reply to another reply, author and auth styling, a first image, and the like state.
 * Taps on the reply text and the like area go to OnItemClickListener with only the reply bean.
 * VideoCommentAdapter, which creates this adapter for each expanded comment, wraps those callbacks
 * with the outer position and comment. As in that adapter, setData only swaps the list reference,
 * so the caller must notify afterwards.
 */
package com.allerex.yjzx2017.controller.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.community.bean.CommunityCommentListBean;
import com.allerex.yjzx2017.controller.activity.auction.PhotoViewActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.Util;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class VideoCommentItemAdapter extends RecyclerView.Adapter<VideoCommentItemAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Empty until setData, so an adapter that is attached but never given data shows no rows.
     */
    private List<CommunityCommentListBean> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public VideoCommentItemAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<CommunityCommentListBean> dataList) {
        // Keeps the caller's list itself; VideoCommentAdapter passes the comment's reply_list
        // directly.
        this.dataList = dataList;
    }

    @Override
    public VideoCommentItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoCommentItemAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.activity_video_comment_item_item, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoCommentItemAdapter.ViewHolder holder, int position) {
        final CommunityCommentListBean bean = dataList.get(position);
        GlideUtils.loadImage(mContext, bean.user.head_image, holder.ciPhoto);
        holder.tvName.setText(bean.user.name);
        holder.tvTime.setText(bean.created_at_str);
        holder.tvContent.setText(bean.content);
        // A nonzero reply_id marks a reply aimed at another reply. It shows the arrow and
        // to_user's name, colored by to_user.is_auth. A reply_id of 0 hides all three target views
        // so a recycled row does not keep them.
        if (bean.reply_id != 0) {
            holder.ivArrow.setVisibility(View.VISIBLE);
            holder.tvNameTo.setVisibility(View.VISIBLE);
            holder.tvNameTo.setText(bean.to_user.name);
            // The target-author badge depends on is_to_author, not on is_author, which controls
            // the replier's own badge below.
            if (bean.is_to_author == 1) {
                holder.ivToAuthor.setVisibility(View.VISIBLE);
            } else {
                holder.ivToAuthor.setVisibility(View.GONE);
            }
            if (bean.to_user.is_auth == 1) {
                holder.tvNameTo.setTextColor(ContextCompat.getColor(mContext, R.color.community_user_name_auth_color));
            } else {
                holder.tvNameTo.setTextColor(ContextCompat.getColor(mContext, R.color.community_user_name_color));
            }
        } else {
            holder.ivArrow.setVisibility(View.GONE);
            holder.tvNameTo.setVisibility(View.GONE);
            holder.ivToAuthor.setVisibility(View.GONE);
        }

        // 名字是否为认证色
        if (bean.user.is_auth == 1) {
            holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.community_user_name_auth_color));
        } else {
            holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.community_user_name_color));
        }

        // 作者标签
        if (bean.is_author == 1) {
            holder.ivAuthor.setVisibility(View.VISIBLE);
        } else {
            holder.ivAuthor.setVisibility(View.GONE);
        }

        // 图片
        if (bean.resources.size() != 0) {
            holder.picCard.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(mContext, bean.resources.get(0).src, holder.ivPic);
            holder.ivPic.setOnClickListener(new ClickProxy(v -> {
                PhotoViewActivity.actionStart(mContext, bean.resources.get(0).src);
            }));
        } else {
            holder.picCard.setVisibility(View.GONE);
        }

        // 点赞数量数据
        if (bean.praise == 0) {
            holder.ivAssist.setImageResource(R.mipmap.icn_community_comment_assist_normal);
        } else {
            holder.ivAssist.setImageResource(R.mipmap.icn_community_comment_assist_select);
        }
        holder.tvAssist.setText(Util.getAssistStr(bean.praise_num));

        // Only the reply bean is passed. The position is not passed, so a parent that needs to
        // know the row must find it from the bean.
        holder.tvReply.setOnClickListener(new ClickProxy(v -> onItemClickListener.clickContent(bean)));
        holder.llAssist.setOnClickListener(new ClickProxy(v -> onItemClickListener.clickAssist(bean)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Implemented by VideoCommentAdapter, which passes both calls on as onClickItemContent and
     * onClickItemAssist.
     */
    public interface OnItemClickListener {
        void clickContent(CommunityCommentListBean communityCommentListBean);

        void clickAssist(CommunityCommentListBean communityCommentListBean);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ciPhoto;
        TextView tvName;
        TextView tvContent;
        TextView tvTime;
        LinearLayout llAssist;
        ImageView ivAssist;
        TextView tvAssist;
        ImageView ivArrow;
        TextView tvNameTo;
        CardView picCard;
        ImageView ivPic;
        TextView tvReply;
        //子评论
        ImageView ivAuthor;
        /**
         * Shown only when is_to_author is 1, in the branch for replies to another reply.
         */
        ImageView ivToAuthor;

        ViewHolder(View itemView) {
            super(itemView);

            ciPhoto = itemView.findViewById(R.id.community_comment_item_item_photo);
            tvName = itemView.findViewById(R.id.community_comment_item_item_name);
            tvContent = itemView.findViewById(R.id.community_comment_item_item_content);
            tvTime = itemView.findViewById(R.id.community_comment_item_item_time);

            llAssist = itemView.findViewById(R.id.comment_item_item_ll_assist);
            ivAssist = itemView.findViewById(R.id.comment_item_item_iv_assist);
            tvAssist = itemView.findViewById(R.id.comment_item_item_tv_assist_num);

            ivArrow = itemView.findViewById(R.id.community_comment_item_item_arrow);
            tvNameTo = itemView.findViewById(R.id.community_comment_item_item_name_to);

            picCard = itemView.findViewById(R.id.community_comment_item_item_card_pic);
            ivPic = itemView.findViewById(R.id.community_comment_item_item_pic);

            tvReply = itemView.findViewById(R.id.community_comment_item_item_reply);
            ivAuthor = itemView.findViewById(R.id.community_comment_item_item_author);
            ivToAuthor = itemView.findViewById(R.id.community_comment_item_item_to_user_author);
        }
    }
}

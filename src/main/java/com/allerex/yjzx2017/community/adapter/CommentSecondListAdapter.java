/*
 * Binds every reply under one comment, reusing the top-level comment row layout, and adds a
 * closing "no more" row. getItemViewType picks the closing row for any item whose isLast is 1, so
 * the host marks that item in the list it passes to setData. setShowHighPos names one row to flash
 * once: its first bind runs a background colour animation and clears isFirst, so later rebinds
 * stay plain. Taps on the avatar, the like area and the row body, plus long presses, go to one
 * OnItemClickListener with the bound position and reply.
 */
package com.allerex.yjzx2017.community.adapter;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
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

/**
 * 说明：评论AdapterListItemAdapter
 */

public class CommentSecondListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Starts empty so getItemCount is 0 before setData is called. setData keeps the caller's
     * reference and does not notify the adapter.
     */
    private List<CommunityCommentListBean> dataList = new ArrayList<>();
    /**
     * Called from the click and long-click handlers without a null check, so it must be set before
     * rows are tapped.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * -1 matches no adapter position, so nothing flashes until setShowHighPos supplies a real
     * index.
     */
    private int showHighPos = -1;
    /**
     * Starts false and is reset to false after the one flash, so a flash plays only while this is
     * true.
     */
    private boolean isFirst = false;

    public CommentSecondListAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<CommunityCommentListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Call this before the target row is bound. With first false, the position is stored but the
     * flash never plays.
     */
    public void setShowHighPos(int showHighPos, boolean first) {
        this.showHighPos = showHighPos;
        this.isFirst = first;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * HEADER_TYPE selects the closing FooterHolder row and NORMAL_TYPE selects a reply row. The
     * two values only need to differ.
     */
    private final int HEADER_TYPE = 1;
    private final int NORMAL_TYPE = 2;

    @Override
    public int getItemViewType(int position) {
        // isLast 1 gives HEADER_TYPE wherever the item sits. For example, five replies plus one
        // marker item with isLast 1 give six rows, with the marker drawn by FooterHolder.
        int flag = dataList.get(position).isLast;
        if (flag == 1) {
            return HEADER_TYPE;
        } else {
            return NORMAL_TYPE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_TYPE) {
            // The closing row has its own layout. Only its comment_second_no_more text view is
            // looked up.
            return new FooterHolder(mLayoutInflater.inflate(R.layout.activity_community_comment_no_data, parent, false));
        }
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_community_comment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        // Recomputes the type from the same data as onCreateViewHolder, so the casts match the
        // holder that was created for this position.
        if (getItemViewType(position) == HEADER_TYPE) {
            ((FooterHolder) holder1).tvNoData.setVisibility(View.VISIBLE);
        } else {
            final ViewHolder holder = (ViewHolder) holder1;
            // Plays only when this position is showHighPos and isFirst is still true. For example,
            // after setShowHighPos(3, true), row 3 animates its background from white to the given
            // colour and back to white over 1000 ms on its first bind.
            if (position == showHighPos && this.isFirst) {
                //设置动画及color值
                ObjectAnimator backgroundColorAnim = ObjectAnimator.ofObject(holder.itemView, "backgroundColor", new ArgbEvaluator(), Color.WHITE, 0xFFFFF5E7, Color.WHITE);
                //设置动画时间
                backgroundColorAnim.setDuration(1000);
                //开始动画
                backgroundColorAnim.start();
                // Cleared here instead of in setShowHighPos, so rebinding or scrolling back to the
                // same row does not replay the flash. A new flash needs another setShowHighPos
                // call with first true.
                this.isFirst = false;
            }
            // user, vip and level are read below without checks, so each reply item must carry
            // them.
            final CommunityCommentListBean bean = dataList.get(position);
            GlideUtils.loadImage(mContext, bean.user.head_image, holder.ciPhoto);
            holder.ciPhoto.setOnClickListener(new ClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.clickUser(position, bean);
                }
            }));
            holder.tvName.setText(bean.user.name);
            holder.tvTime.setText(bean.created_at_str);
            //vip
            if (bean.user.vip.member_vip == 1) {
                holder.ivVip.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(mContext, bean.user.vip.member_vip_avatar_gif, holder.ivVip);
            } else {
                holder.ivVip.setVisibility(View.GONE);
            }
            if (bean.user.is_auth == 1) {
                holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.community_user_name_auth_color));
            } else {
                holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.community_user_name_color));
            }
            //author
            if (bean.is_author == 1) {
                holder.ivAuthor.setVisibility(View.VISIBLE);
            } else {
                holder.ivAuthor.setVisibility(View.GONE);
            }
            // Shows the divider under every row except the one at the last index, and INVISIBLE
            // keeps the line's space. When the list ends with the isLast marker, the last reply
            // sits at size minus two and still shows its divider.
            if (position != dataList.size() - 1) {
                holder.tvLine.setVisibility(View.VISIBLE);
            } else {
                holder.tvLine.setVisibility(View.INVISIBLE);
            }
            // A non-zero reply_id shows the block naming to_user, with its auth colour and author
            // mark. to_user is read only in this branch.
            if (bean.reply_id != 0) {
                holder.llSecondShow.setVisibility(View.VISIBLE);
                holder.tvSecondName.setText(bean.to_user.name);
                if (bean.to_user.is_auth == 1) {
                    holder.tvSecondName.setTextColor(ContextCompat.getColor(mContext, R.color.community_user_name_auth_color));
                } else {
                    holder.tvSecondName.setTextColor(ContextCompat.getColor(mContext, R.color.community_user_name_color));
                }
                //回复显示
                if (bean.is_to_author == 1) {
                    holder.ivSecondAuthor.setVisibility(View.VISIBLE);
                } else {
                    holder.ivSecondAuthor.setVisibility(View.GONE);
                }
            } else {
                holder.llSecondShow.setVisibility(View.GONE);
            }
            holder.tvContent.setText(bean.content);
            // Only the first resource is shown, and a tap opens that same source in
            // PhotoViewActivity.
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
            //level
            if (bean.user.level_is_show == 1) {
                holder.ivLevel.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(mContext, bean.user.level.level_center_icon, holder.ivLevel);
            } else {
                holder.ivLevel.setVisibility(View.GONE);
            }

            //赞
            if (bean.praise == 0) {
                holder.ivAssist.setImageResource(R.mipmap.icn_community_comment_assist_normal);
            } else {
                holder.ivAssist.setImageResource(R.mipmap.icn_community_comment_assist_select);
            }
            holder.itemView.setOnClickListener(new ClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onClickContent(position, bean);
                }
            }));
            // Unlike CommentListAdapter, the count text is always shown, and Util.getAssistStr
            // builds it from praise_num.
            holder.tvAssistNum.setText(Util.getAssistStr(bean.praise_num));
            holder.llAssist.setOnClickListener(new ClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onClickAssist(position, bean);
                }
            }));
            // Returning true consumes the long press, so the row's normal click listener does not
            // also fire for the same gesture.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onItemClickListener.onLongClickContent(position, bean);
                    return true;
                }
            });

            // The shared layout contains the nested-reply area and the "more replies" link. Both
            // are always hidden here because these rows have no nested list.
            holder.llSecondComment.setVisibility(View.GONE);
            holder.tvLookMore.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the same ids as CommentListAdapter's holder, plus the reply-to block and the
     * divider from the same layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ciPhoto;
        ImageView ivAuthor;
        ImageView ivVip;
        TextView tvName;
        TextView tvTime;
        TextView tvContent;
        LinearLayout llAssist;
        CardView cardView;
        ImageView ivPic;
        TextView tvAssistNum;
        TextView tvLookMore;
        ImageView ivAssist;
        LinearLayout llSecondComment;
        ImageView ivLevel;
        LinearLayout llSecondShow;
        TextView tvSecondName;
        ImageView ivSecondAuthor;
        TextView tvLine;

        ViewHolder(View view) {
            super(view);
            ciPhoto = view.findViewById(R.id.comment_item_ci_photo);
            ivAuthor = view.findViewById(R.id.comment_item_iv_author);
            ivVip = view.findViewById(R.id.comment_item_iv_vip);
            tvName = view.findViewById(R.id.comment_item_tv_name);
            tvTime = view.findViewById(R.id.comment_item_tv_time);
            tvContent = view.findViewById(R.id.comment_item_tv_content);
            llAssist = view.findViewById(R.id.comment_item_ll_assist);
            cardView = view.findViewById(R.id.comment_item_card_pic);
            ivPic = view.findViewById(R.id.comment_item_iv_pic);
            tvAssistNum = view.findViewById(R.id.comment_item_tv_assist_num);
            tvLookMore = view.findViewById(R.id.comment_item_tv_look_more);
            ivAssist = view.findViewById(R.id.comment_item_iv_assist);
            llSecondComment = view.findViewById(R.id.comment_item_ll_second_comment);
            ivLevel = view.findViewById(R.id.comment_item_iv_level);
            llSecondShow = view.findViewById(R.id.comment_item_ll_second_show);
            tvSecondName = view.findViewById(R.id.comment_item_tv_second_name);
            ivSecondAuthor = view.findViewById(R.id.comment_item_iv_second_author);
            tvLine = view.findViewById(R.id.comment_item_tv_line);
        }
    }

    /**
     * Every method receives the position captured at bind time and the reply bound to that row.
     */
    public interface OnItemClickListener {

        /**
         * 点击头像
         *
         * @param pos  位置
         * @param bean 数据
         */
        void clickUser(int pos, CommunityCommentListBean bean);

        /**
         * 点击赞
         *
         * @param pos  位置
         * @param bean 数据
         */
        void onClickAssist(int pos, CommunityCommentListBean bean);

        /**
         * 点击内容
         *
         * @param pos  位置
         * @param bean 数据
         */
        void onClickContent(int pos, CommunityCommentListBean bean);

        /**
         * 长按讨论
         *
         * @param pos  位置
         * @param bean 数据
         */
        void onLongClickContent(int pos, CommunityCommentListBean bean);
    }

    /**
     * Holds the closing row. onBindViewHolder only makes its text visible.
     */
    static class FooterHolder extends RecyclerView.ViewHolder {
        TextView tvNoData;

        FooterHolder(View view) {
            super(view);
            tvNoData = view.findViewById(R.id.comment_second_no_more);
        }
    }
}

/*
 * Binds a list of top-level comments into rows that show the author's avatar and badges, the text,
 * an optional first image, the like state and count, and a collapsible block of replies. The
 * adapter does no loading or paging itself. It reads currentPage, totalPage, reply_num and
 * reply_list from each bean and sends every tap to one OnItemClickListener, which must change the
 * bean and refresh the list. When a comment is expanded, a new VideoCommentItemAdapter is built
 * for its replies on each bind. Its reply taps come back here and are passed on with the outer
 * position and bean added.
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
import androidx.recyclerview.widget.LinearLayoutManager;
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
 * Every decision in onBindViewHolder is made from fields of the bean alone, so rebinding a row
 * after changing its bean is enough to update it.
 */
public class VideoCommentAdapter extends RecyclerView.Adapter<VideoCommentAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts as an empty list, so getItemCount returns 0 until setData is called.
     */
    private List<CommunityCommentListBean> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public VideoCommentAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<CommunityCommentListBean> dataList) {
        // Stores the caller's list reference and does not notify, so the caller must call a notify
        // method afterwards; later changes to that list appear on the next bind.
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public VideoCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoCommentAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.activity_video_comment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final VideoCommentAdapter.ViewHolder holder, int position) {
        final CommunityCommentListBean bean = dataList.get(position);
        // Captured for the click lambdas as the position at bind time; if items move without a
        // rebind, callbacks report that older index.
        final int mPosition = position;
        if (bean != null) {
            GlideUtils.loadImage(mContext, bean.user.head_image, holder.ciPhoto);
        }
        holder.ciPhoto.setOnClickListener(new ClickProxy(v -> onItemClickListener.clickUser(mPosition, bean)));

        holder.tvName.setText(bean.user.name);
        holder.tvTime.setText(bean.created_at_str);
        // Only a member_vip of exactly 1 shows the badge. Both branches set visibility because
        // recycled rows would otherwise keep the previous comment's badge.
        if (bean.user.vip.member_vip == 1){
            holder.ivVip.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(mContext, bean.user.vip.member_vip_avatar_gif, holder.ivVip);
        }else{
            holder.ivVip.setVisibility(View.GONE);
        }
        // Same pattern as the badge: level_is_show of 1 loads level_center_icon, and any other
        // value hides the view.
        if (bean.user.level_is_show == 1){
            holder.ivLevel.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(mContext, bean.user.level.level_center_icon, holder.ivLevel);
        }else {
            holder.ivLevel.setVisibility(View.GONE);
        }
        // 名字是否为认证色
        if (bean.user.is_auth == 1) {
            holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.community_user_name_auth_color));
        } else {
            holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.community_user_name_color));
        }
        holder.tvContent.setText(bean.content);
        // A praise of 0 selects the normal icon, and any other value selects the selected icon;
        // the count text is set separately below.
        if (bean.praise == 0) {
            holder.ivAssist.setImageResource(R.mipmap.icn_community_comment_assist_normal);
        } else {
            holder.ivAssist.setImageResource(R.mipmap.icn_community_comment_assist_select);
        }
        // 作者标签
        if (bean.is_author == 1) {
            holder.ivAuthor.setVisibility(View.VISIBLE);
        } else {
            holder.ivAuthor.setVisibility(View.GONE);
        }
        // Only the first resource is shown, and tapping it opens PhotoViewActivity with that same
        // src; an empty list hides the whole card.
        if (bean.resources.size() != 0) {
            holder.cardView.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(mContext, bean.resources.get(0).src, holder.ivPic);
            holder.ivPic.setOnClickListener(new ClickProxy(v -> {
                PhotoViewActivity.actionStart(mContext, bean.resources.get(0).src);
            }));
        } else {
            holder.cardView.setVisibility(View.GONE);
        }
        // The reply text, the like area and the avatar all send the outer position and bean, so
        // the caller can find and update the comment.
        holder.tvReply.setOnClickListener(new ClickProxy(v -> onItemClickListener.onClickContent(mPosition, bean)));
        holder.tvAssistNum.setText(Util.getAssistStr(bean.praise_num));
        holder.llAssist.setOnClickListener(new ClickProxy(v -> onItemClickListener.onClickAssist(mPosition, bean)));


        // Three states: reply_num 0 hides the whole reply block; currentPage 0 is collapsed, so a
        // reply_num of 5 gives the label 展开5条回复; any other currentPage is expanded with the
        // pack-up control shown.
        if (bean.reply_num != 0) {
            holder.llMore.setVisibility(View.VISIBLE);
            if (bean.currentPage == 0) {
                holder.tvMore.setText("展开" + bean.reply_num + "条回复");
                holder.tvMore.setVisibility(View.VISIBLE);
                holder.tvPackUp.setVisibility(View.GONE);
                holder.secondRecycler.setVisibility(View.GONE);
            } else {
                holder.tvPackUp.setVisibility(View.VISIBLE);

                // An expanded comment with an empty reply_list still shows the pack-up and more
                // controls, but no nested list.
                if (bean.reply_list.size() != 0) {
                    holder.secondRecycler.setVisibility(View.VISIBLE);
                    // A fresh layout manager and adapter are attached on every bind, so a recycled
                    // row never shows another comment's replies.
                    holder.secondRecycler.setLayoutManager(new LinearLayoutManager(mContext));
                    VideoCommentItemAdapter adapter = new VideoCommentItemAdapter(mContext);
                    adapter.setData(bean.reply_list);
                    holder.secondRecycler.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // The listener is attached after setAdapter. This still works because the
                    // nested lambdas read it only when tapped.
                    adapter.setOnItemClickListener(new VideoCommentItemAdapter.OnItemClickListener() {

                        @Override
                        public void clickContent(CommunityCommentListBean itemBean) {
                            // Adds the outer position and bean to the reply that was tapped,
                            // because the nested adapter only knows the reply itself.
                            onItemClickListener.onClickItemContent(mPosition, bean, itemBean);
                        }

                        @Override
                        public void clickAssist(CommunityCommentListBean itemBean) {
                            onItemClickListener.onClickItemAssist(mPosition, bean, itemBean);
                        }
                    });
                } else {
                    holder.secondRecycler.setVisibility(View.GONE);
                }

                // The more label stays while currentPage differs from totalPage; for example, page
                // 1 of 3 shows 展开更多回复 and page 3 of 3 hides it.
                if (bean.currentPage != bean.totalPage) {
                    holder.tvMore.setVisibility(View.VISIBLE);
                    holder.tvMore.setText("展开更多回复");
                } else {
                    holder.tvMore.setVisibility(View.GONE);
                }

            }
        } else {
            holder.secondRecycler.setVisibility(View.GONE);
            holder.llMore.setVisibility(View.GONE);
        }

        // These handlers are set on every bind whatever the state, but they only receive taps
        // while their views are visible.
        holder.tvMore.setOnClickListener(new ClickProxy(v -> onItemClickListener.onLookMore(mPosition, bean)));
        holder.tvPackUp.setOnClickListener(new ClickProxy(v -> onItemClickListener.onPackUp(mPosition, bean)));

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Each callback gets the bind-time position and the top-level bean, so the caller updates the
     * bean and notifies this adapter to redraw.
     */
    public interface OnItemClickListener {
        void clickUser(int pos, CommunityCommentListBean communityCommentListBean);

        void onClickContent(int pos, CommunityCommentListBean communityCommentListBean);

        void onClickAssist(int pos, CommunityCommentListBean communityCommentListBean);

        /**
         *
         * @param pos 该对象外层数据源的位置
         * @param mBean 该对象外层对象
         * @param itemBean 该对象
         */
        void onClickItemContent(int pos, CommunityCommentListBean mBean, CommunityCommentListBean itemBean);

        /**
         *
         * @param pos 该对象外层数据源的位置
         * @param mBean 该对象外层对象
         * @param itemBean 该对象
         */
        void onClickItemAssist(int pos, CommunityCommentListBean mBean, CommunityCommentListBean itemBean);

        void onLookMore(int pos, CommunityCommentListBean communityCommentListBean);

        void onPackUp(int pos, CommunityCommentListBean communityCommentListBean);
    }

    /**
     * Looks up each child view once per inflated row so that binding does not search the layout
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ciPhoto;
        ImageView ivLevel, ivVip;
        TextView tvName;
        TextView tvTime;
        TextView tvReply;
        TextView tvContent;
        CardView cardView;
        ImageView ivPic;
        LinearLayout llAssist;
        TextView tvAssistNum;
        ImageView ivAssist;
        RecyclerView secondRecycler;
        LinearLayout llMore;
        TextView tvMore;
        TextView tvPackUp;
        ImageView ivAuthor;


        ViewHolder(View itemView) {
            super(itemView);

            ciPhoto = itemView.findViewById(R.id.comment_item_ci_photo);

            ivLevel = itemView.findViewById(R.id.comment_item_iv_level);
            ivVip = (ImageView) itemView.findViewById(R.id.comment_item_iv_vip);
            ivAuthor = itemView.findViewById(R.id.comment_item_iv_author);

            tvName = itemView.findViewById(R.id.comment_item_tv_name);
            tvTime = itemView.findViewById(R.id.comment_item_tv_time);
            tvReply = itemView.findViewById(R.id.comment_item_tv_reply);
            tvContent = itemView.findViewById(R.id.comment_item_tv_content);

            cardView = itemView.findViewById(R.id.comment_item_card_pic);
            ivPic = itemView.findViewById(R.id.comment_item_iv_pic);

            llAssist = itemView.findViewById(R.id.comment_item_ll_assist);
            tvAssistNum = itemView.findViewById(R.id.comment_item_tv_assist_num);
            ivAssist = itemView.findViewById(R.id.comment_item_iv_assist);

            secondRecycler = itemView.findViewById(R.id.comment_item_second_comment);

            llMore = itemView.findViewById(R.id.comment_item_ll_more);
            tvMore = itemView.findViewById(R.id.comment_item_tv_more_num);
            tvPackUp = itemView.findViewById(R.id.comment_item_tv_pack_up);
        }
    }
}

/*
 * Binds Comment records into rows showing the author's avatar, name, time and text, optional VIP
 * and level images, a like icon with a count, and a marker for comments linked to a community
 * post. setData supplies the list and setOnItemClickListener supplies the callback.
 * onBindViewHolder fills each cached ViewHolder and wires two taps. The like area forwards to the
 * listener, and the whole row opens CommunityInfoActivity when a post id is present.
 */
package com.allerex.yjzx2017.controller.baike.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.community.controller.CommunityInfoActivity;
import com.allerex.yjzx2017.necer.bean.Comment;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class BaiKeCommentListAdapter extends RecyclerView.Adapter<BaiKeCommentListAdapter.ViewHolder> {
    /**
     * Empty until setData, so the list shows no rows before data arrives.
     */
    private List<Comment> dataList = new ArrayList<>();

    /**
     * Keeps the caller's list by reference, and the caller must notify the adapter after calling
     * it.
     */
    public void setData(List<Comment> data) {
        this.dataList = data;
    }


    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public BaiKeCommentListAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Fired when a row's like area is tapped, with that row's bind-time position and comment.
     */
    public interface OnItemClickListener {
        void onClickContent(int position, Comment comment);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.activity_baike_comment_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Comment comment = dataList.get(position);

        // Reads comment.user and its vip object directly, and reads its level object when
        // level_is_show is 1, so the data must include these objects.
        GlideUtils.loadImage(mContext, comment.user.head_image, holder.ciPhoto);
        holder.tvName.setText(comment.user.name);
        holder.tvTime.setText(comment.addtime_str);
        holder.tvContent.setText(comment.content);
        // member_vip 1 shows and loads the VIP image. Other values hide it, so a recycled row does
        // not keep a previous author's badge.
        if (comment.user.vip.member_vip == 1) {
            holder.ivVip.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(mContext, comment.user.vip.member_vip_avatar_gif, holder.ivVip);
        } else {
            holder.ivVip.setVisibility(View.GONE);
        }

        // Uses the same test as the row tap below: coinbank_comment_post is present and its
        // post_id is not empty.
        if (comment.coinbank_comment_post != null && !TextUtils.isEmpty(comment.coinbank_comment_post.post_id)) {
            holder.ivCommunity.setVisibility(View.VISIBLE);
        } else {
            holder.ivCommunity.setVisibility(View.GONE);
        }

        if (comment.user.level_is_show == 1) {
            holder.ivLevel.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(mContext, comment.user.level.level_center_icon, holder.ivLevel);
        } else {
            holder.ivLevel.setVisibility(View.GONE);
        }

        // isLike 1 selects the pressed icon and any other value selects the normal one. A tap only
        // calls the listener, so the icon changes only after the row is bound again.
        if (comment.isLike == 1) {
            holder.ivAssist.setImageResource(R.mipmap.icon_baike_assist_press);
        } else {
            holder.ivAssist.setImageResource(R.mipmap.icon_baike_assist_normal);
        }
        holder.llAssist.setOnClickListener(new ClickProxy(v -> onItemClickListener.onClickContent(position, comment)));

        // A count of 0 hides the number while its text is still set to 0. Any other value,
        // including a negative one, is shown.
        if (comment.dignums == 0) {
            holder.tvAssistNum.setVisibility(View.GONE);
        } else {
            holder.tvAssistNum.setVisibility(View.VISIBLE);
        }
        holder.tvAssistNum.setText(String.valueOf(comment.dignums));

        // Rows without a linked post still get this listener, but tapping them does nothing.
        // Otherwise the activity starts with extras id, the post id string, and flag 1.
        holder.itemView.setOnClickListener(new ClickProxy(v -> {
            if (comment.coinbank_comment_post != null && !TextUtils.isEmpty(comment.coinbank_comment_post.post_id)) {
                Intent intent = new Intent(mContext, CommunityInfoActivity.class);
                intent.putExtra("id", comment.coinbank_comment_post.post_id);
                intent.putExtra("flag", 1);
                mContext.startActivity(intent);
            }
        }));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ciPhoto;
        TextView tvName;
        TextView tvTime;
        TextView tvContent;
        TextView tvAssistNum;
        LinearLayout llAssist;
        ImageView ivAssist;
        ImageView ivVip;
        ImageView ivCommunity;
        ImageView ivLevel;

        public ViewHolder(View itemView) {
            super(itemView);

            ciPhoto = itemView.findViewById(R.id.baiKe_comment_item_ci_photo);
            tvName = itemView.findViewById(R.id.baiKe_comment_item_tv_name);
            tvTime = itemView.findViewById(R.id.baiKe_comment_item_tv_time);
            tvContent = itemView.findViewById(R.id.baiKe_comment_item_tv_content);
            tvAssistNum = itemView.findViewById(R.id.baiKe_comment_item_tv_assist_num);
            llAssist = itemView.findViewById(R.id.baiKe_comment_item_ll_assist);
            ivAssist = itemView.findViewById(R.id.baiKe_comment_item_iv_assist);
            ivVip = itemView.findViewById(R.id.baiKe_comment_item_iv_vip);
            ivCommunity = itemView.findViewById(R.id.baiKe_comment_item_iv_community);
            ivLevel = itemView.findViewById(R.id.baiKe_comment_item_iv_level);
        }
    }
}

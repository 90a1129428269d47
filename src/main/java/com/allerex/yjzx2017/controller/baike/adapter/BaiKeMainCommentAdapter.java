/*
 * Shows a feed of comments. Each row joins a product block (image and title), the comment text and
 * time, and the author's avatar, name and optional badges. The vip badge appears when member_vip
 * is 1, the level icon when level_is_show is 1, and the name colour depends on is_auth. Two tap
 * targets lead away: tapping the whole row opens CommunityInfoActivity when the comment is tied to
 * a post, and tapping the product block opens BaiKeNewInfoActivity with coinbank_id. Binding
 * dereferences coinbank, user, user.vip and coinbank_comment_post directly, and user.level when
 * its icon is shown, so each bean must carry them.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.community.controller.CommunityInfoActivity;
import com.allerex.yjzx2017.controller.baike.bean.BaiKeCommentBean;
import com.allerex.yjzx2017.controller.baike.controller.BaiKeNewInfoActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class BaiKeMainCommentAdapter extends RecyclerView.Adapter<BaiKeMainCommentAdapter.ViewHolder> {

    /**
     * Starts empty, so the list shows no rows until setData supplies comments.
     */
    private List<BaiKeCommentBean> dataList = new ArrayList<>();

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public BaiKeMainCommentAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference without notifying; the caller refreshes the view.
     */
    public void setData(List<BaiKeCommentBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_baike_main_comment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final BaiKeCommentBean data = dataList.get(position);
        // The first row hides tvFlex and every later row shows it. Both cases are set explicitly
        // because holders are reused across positions.
        if (position == 0) {
            holder.tvFlex.setVisibility(View.GONE);
        } else {
            holder.tvFlex.setVisibility(View.VISIBLE);
        }
        // Glide loads the product image and the avatar asynchronously into the row's views on
        // every bind.
        GlideUtils.loadImage(mContext, data.coinbank.back_pattern, holder.ivBaikePic);
        holder.tvTitle.setText(data.coinbank.product_name);
        holder.tvContent.setText(data.content);
        GlideUtils.loadImage(mContext, data.user.head_image, holder.ciPhoto);
        holder.tvName.setText(data.user.name);
        holder.tvTime.setText(data.addtime_str);
        // The else branch hides the badge again, so a recycled row from a vip author does not keep
        // its badge.
        if (data.user.vip.member_vip == 1) {
            holder.ivVip.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(mContext, data.user.vip.member_vip_avatar_gif, holder.ivVip);
        } else {
            holder.ivVip.setVisibility(View.GONE);
        }
        // user.level is read only in this branch, when level_is_show is 1.
        if (data.user.level_is_show == 1) {
            holder.ivLevel.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(mContext, data.user.level.level_center_icon, holder.ivLevel);
        } else {
            holder.ivLevel.setVisibility(View.GONE);
        }
        // The colour is reset in both branches so a reused row does not keep the auth colour of a
        // previous author.
        if (data.user.is_auth == 1) {
            holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.community_user_name_auth_color));
        } else {
            holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.home_tab_text_color));
        }
        // TextUtils.isEmpty treats both null and "" as no linked post. A non-empty post_id sends
        // "id" plus "flag" 1 to the community screen.
        if (!TextUtils.isEmpty(data.coinbank_comment_post.post_id)) {
            holder.ivCommunity.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new ClickProxy(v -> {
                Intent intent = new Intent(mContext, CommunityInfoActivity.class);
                intent.putExtra("id", data.coinbank_comment_post.post_id);
                intent.putExtra("flag", 1);
                mContext.startActivity(intent);
            }));
        } else {
            holder.ivCommunity.setVisibility(View.GONE);
            // Clearing the listener stops a recycled row from still opening the post of whatever
            // comment it showed before.
            holder.itemView.setOnClickListener(null);
        }
        // The product block gets its own listener on every bind, separate from the whole-row
        // listener set above.
        holder.llBaike.setOnClickListener(new ClickProxy(v -> {
            Intent intent = new Intent(mContext, BaiKeNewInfoActivity.class);
            intent.putExtra("id", data.coinbank_id);
            mContext.startActivity(intent);
        }));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds the eleven views of a comment row, looked up once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llBaike;
        ImageView ivBaikePic;
        TextView tvTitle;
        TextView tvContent;
        CircleImageView ciPhoto;
        ImageView ivVip;
        TextView tvName;
        TextView tvTime;
        ImageView ivCommunity;
        ImageView ivLevel;
        TextView tvFlex;

        public ViewHolder(View itemView) {
            super(itemView);
            llBaike = itemView.findViewById(R.id.ll_baike);
            ivBaikePic = itemView.findViewById(R.id.item_iv_baike_img);
            tvTitle = itemView.findViewById(R.id.item_tv_baike_title);
            tvContent = itemView.findViewById(R.id.item_tv_content);
            ciPhoto = itemView.findViewById(R.id.item_ci_photo);
            ivVip = itemView.findViewById(R.id.item_iv_vip);
            tvName = itemView.findViewById(R.id.item_tv_user_name);
            tvTime = itemView.findViewById(R.id.item_tv_time);
            ivCommunity = itemView.findViewById(R.id.item_iv_community_flag);
            ivLevel = itemView.findViewById(R.id.item_iv_user_level);
            tvFlex = itemView.findViewById(R.id.item_tv_flex);
        }
    }
}

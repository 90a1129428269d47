/*
 * Binds one private conversation's messages as chat bubbles. Rows whose is_owner is 0 use the
 * "other" layout and any other value uses the "self" layout; within each, type decides between a
 * text bubble and an image. A time header appears on the first row and on any later row whose gap
 * from the previous row, as returned by DataFormat.getTimeInterval, exceeds 3. Tapping the other
 * party's avatar opens CommunityUserInfoActivity for that user.
 */
package com.allerex.yjzx2017.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.community.bean.CommunityMessagePrivateListBean;
import com.allerex.yjzx2017.community.controller.CommunityUserInfoActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.DataFormat;
import com.allerex.yjzx2017.utils.GlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CommunityMessagePrivateInfoAdapter extends RecyclerView.Adapter<CommunityMessagePrivateInfoAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Order matters: the time header compares each row with the one before it, so the list must be
     * in display order.
     */
    private List<CommunityMessagePrivateListBean> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public CommunityMessagePrivateInfoAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the list by reference without notifying; the caller triggers the redraw.
     */
    public void setData(List<CommunityMessagePrivateListBean> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_community_message_private_info_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final CommunityMessagePrivateListBean bean = dataList.get(position);

        // The first row has no predecessor, so its header depends only on created_at being
        // non-empty and containing a colon. The text drops the last colon and everything after it,
        // e.g. "12:30:45" becomes "12:30".
        if (position == 0) {
            if (!TextUtils.isEmpty(bean.created_at) && bean.created_at.contains(":")) {
                holder.tvTime.setVisibility(View.VISIBLE);
                String time = bean.created_at.substring(0, bean.created_at.lastIndexOf(":"));
                holder.tvTime.setText(time);
            } else {
                holder.tvTime.setVisibility(View.GONE);
            }
        } else {
            // The previous and current timestamps are passed in that order. Only a result above 3
            // shows the header, so messages close together share the header of an earlier row.
            if (DataFormat.getTimeInterval(dataList.get(position - 1).created_at, bean.created_at) > 3) {
                holder.tvTime.setVisibility(View.VISIBLE);
                String time = bean.created_at.substring(0, bean.created_at.lastIndexOf(":"));
                holder.tvTime.setText(time);
            } else {
                holder.tvTime.setVisibility(View.GONE);
            }
        }


        // Both layouts are toggled on every bind, so a reused holder shows exactly one side.
        if (bean.is_owner == 0) {
            holder.llOther.setVisibility(View.VISIBLE);
            holder.llSelf.setVisibility(View.GONE);
            GlideUtils.loadImage(mContext, bean.from_user.head_image, holder.ciOtherPhoto);
            // The click starts CommunityUserInfoActivity from mContext, passing flag 1 and the
            // sender's id as extras.
            holder.ciOtherPhoto.setOnClickListener(new ClickProxy(view -> {
                Intent intent = new Intent(mContext, CommunityUserInfoActivity.class);
                intent.putExtra("flag", 1);
                intent.putExtra("userId", bean.from_user.id);
                mContext.startActivity(intent);
            }));
            // Type 0 binds text. Other types are pictures, whose URL is the content.
            if (bean.type == 0) {
                holder.tvOtherName.setVisibility(View.VISIBLE);
                holder.tvOtherName.setText(bean.content);
                holder.ivOtherImage.setVisibility(View.GONE);
            } else {
                holder.tvOtherName.setVisibility(View.GONE);
                holder.ivOtherImage.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(mContext, bean.content, holder.ivOtherImage);
            }
        } else {
            // Own messages also take their avatar from from_user, and their avatar gets no click
            // handler.
            holder.llSelf.setVisibility(View.VISIBLE);
            holder.llOther.setVisibility(View.GONE);
            GlideUtils.loadImage(mContext, bean.from_user.head_image, holder.ciSelfPhoto);
            // Applies the same text-or-image choice as the other side, using the self views.
            if (bean.type == 0) {
                holder.tvSelfName.setVisibility(View.VISIBLE);
                holder.tvSelfName.setText(bean.content);
                holder.ivSelfImage.setVisibility(View.GONE);
            } else {
                holder.tvSelfName.setVisibility(View.GONE);
                holder.ivSelfImage.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(mContext, bean.content, holder.ivSelfImage);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds the views for both sides in one layout, so a single view type serves every message and
     * binding only switches visibility.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llOther;
        CircleImageView ciOtherPhoto;
        TextView tvOtherName;
        ImageView ivOtherImage;
        LinearLayout llSelf;
        CircleImageView ciSelfPhoto;
        TextView tvSelfName;
        ImageView ivSelfImage;
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            llOther = itemView.findViewById(R.id.community_message_private_info_item_other_content);
            ciOtherPhoto = itemView.findViewById(R.id.community_message_private_info_item_other_photo);
            tvOtherName = itemView.findViewById(R.id.community_message_private_info_item_other_text);
            ivOtherImage = itemView.findViewById(R.id.community_message_private_info_item_other_image);
            llSelf = itemView.findViewById(R.id.community_message_private_info_item_self_content);
            ciSelfPhoto = itemView.findViewById(R.id.community_message_private_info_item_self_photo);
            tvSelfName = itemView.findViewById(R.id.community_message_private_info_item_self_text);
            ivSelfImage = itemView.findViewById(R.id.community_message_private_info_item_self_image);
            tvTime = itemView.findViewById(R.id.community_message_private_info_item_time);
        }
    }

    public interface OnItemClickListener {
        void onClickContent(int position, CommunityMessagePrivateListBean bean);
    }
}

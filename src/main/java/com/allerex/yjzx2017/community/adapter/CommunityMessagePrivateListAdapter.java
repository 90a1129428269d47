/*
 * Binds the private conversation list. Each row shows the other participant's avatar and name, an
 * unread-count badge, a preview of the last message, and its time with the part after the last
 * colon removed. Taps on a row and on its delete area go to the host's OnItemClickListener with
 * the position and bean.
 */
package com.allerex.yjzx2017.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.community.bean.CommunityMessagePrivateListBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CommunityMessagePrivateListAdapter extends RecyclerView.Adapter<CommunityMessagePrivateListAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<CommunityMessagePrivateListBean> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public CommunityMessagePrivateListAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list by reference without notifying; the caller must refresh the
     * adapter.
     */
    public void setData(List<CommunityMessagePrivateListBean> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_community_message_private_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final CommunityMessagePrivateListBean bean = dataList.get(position);

        // Hidden on every bind, so a reused holder never shows the delete area.
        holder.llDelete.setVisibility(View.GONE);


        // With is_owner 0 the avatar and name come from from_user; with any other value they come
        // from to_user.
        if (bean.is_owner == 0) {
            GlideUtils.loadImage(mContext, bean.from_user.head_image, holder.ciPhoto);
            holder.tvName.setText(bean.from_user.name);
        } else {
            GlideUtils.loadImage(mContext, bean.to_user.head_image, holder.ciPhoto);
            holder.tvName.setText(bean.to_user.name);
        }

        // The badge text is the count itself, e.g. 5 shows "5". Zero hides the badge so a reused
        // row drops the old count.
        if (bean.unread_num != 0) {
            holder.tvRed.setVisibility(View.VISIBLE);
            holder.tvRed.setText(String.valueOf(bean.unread_num));
        } else {
            holder.tvRed.setVisibility(View.GONE);
        }
        // Type 0 previews the text. Any other type shows a fixed bracketed label, because the
        // detail adapter loads content for those types as a picture rather than showing it as
        // text.
        if (bean.type == 0) {
            holder.tvContent.setText(bean.content);
        } else {
            holder.tvContent.setText("[图片]");
        }
        // The time is written only when created_at is non-empty and contains a colon. The last
        // colon and what follows are dropped, e.g. "12:30:45" becomes "12:30".
        if (!TextUtils.isEmpty(bean.created_at) && bean.created_at.contains(":")) {
            String time = bean.created_at.substring(0, bean.created_at.lastIndexOf(":"));
            holder.tvTime.setText(time);
        }

        // A tap on the whole row reports onClickContent. The listener must be set first, because
        // it is called without a null check.
        holder.itemView.setOnClickListener(new ClickProxy(view -> onItemClickListener.onClickContent(position, bean)));

        // This handler is attached even though the area was hidden above; a view that is GONE gets
        // no taps, so it fires only while llDelete is visible.
        holder.llDelete.setOnClickListener(new ClickProxy(view -> onItemClickListener.onDeleteItem(position, bean)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ciPhoto;
        TextView tvRed;
        TextView tvName;
        TextView tvContent;
        TextView tvTime;
        LinearLayout llDelete;
        TextView tvDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            ciPhoto = itemView.findViewById(R.id.community_message_private_item_ci_photo);
            tvRed = itemView.findViewById(R.id.community_message_private_item_tv_red);
            tvName = itemView.findViewById(R.id.community_message_private_item_tv_name);
            tvContent = itemView.findViewById(R.id.community_message_private_item_tv_content);
            tvTime = itemView.findViewById(R.id.community_message_private_item_tv_time);
            llDelete = itemView.findViewById(R.id.community_message_private_item_ll_delete);
            tvDelete = itemView.findViewById(R.id.community_message_private_item_tv_delete);
        }
    }

    /**
     * Host callbacks: one for opening a conversation row and one for deleting it, both given the
     * bound position and bean.
     */
    public interface OnItemClickListener {
        void onClickContent(int position, CommunityMessagePrivateListBean bean);

        void onDeleteItem(int position, CommunityMessagePrivateListBean bean);
    }
}

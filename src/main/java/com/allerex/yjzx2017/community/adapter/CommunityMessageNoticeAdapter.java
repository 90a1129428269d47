/*
 * Binds notice entries into rows showing an avatar, an unread dot, a title, a time and the
 * content. A tap anywhere on a row goes to the host's OnItemClickListener. Data arrives through
 * setData and appears once the caller notifies the adapter.
 */
package com.allerex.yjzx2017.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.community.bean.CommunityMessageNoticeBean;
import com.allerex.yjzx2017.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class CommunityMessageNoticeAdapter extends RecyclerView.Adapter<CommunityMessageNoticeAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts empty, so the list shows no rows before setData.
     */
    private List<CommunityMessageNoticeBean> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public CommunityMessageNoticeAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list reference and makes no notify call.
     */
    public void setData(List<CommunityMessageNoticeBean> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_community_message_notice_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final CommunityMessageNoticeBean bean = dataList.get(position);
        GlideUtils.loadImage(mContext, bean.avatar_url, holder.ciPhoto);

        // The red dot appears only for a positive count. Zero or a negative count hides it, which
        // also clears the dot on a reused row.
        if (bean.count > 0) {
            holder.ivRed.setVisibility(View.VISIBLE);
        }else {
            holder.ivRed.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(bean.title);
        // created_at is shown exactly as received, without the colon trimming that the private
        // message adapters apply.
        holder.tvTime.setText(bean.created_at);
        holder.tvContent.setText(bean.content);

        // The listener must be set before any row is tapped, because the lambda calls it without a
        // null check.
        holder.itemView.setOnClickListener(view ->{
            onItemClickListener.onClickContent(position, bean);
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Unlike the holders in the other adapters, this one is a non-static inner class, so each
     * holder keeps a reference to its adapter instance.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ciPhoto;
        ImageView ivRed;
        TextView tvTitle;
        TextView tvTime;
        TextView tvContent;
        public ViewHolder(View itemView) {
            super(itemView);
            ciPhoto = itemView.findViewById(R.id.community_message_iv_notify_flag);
            ivRed = itemView.findViewById(R.id.community_message_iv_notify_red);
            tvTitle = itemView.findViewById(R.id.community_message_notice_item_tv_title);
            tvTime = itemView.findViewById(R.id.community_message_notice_item_tv_time);
            tvContent = itemView.findViewById(R.id.community_message_notice_item_tv_content);
        }
    }

    public interface OnItemClickListener {
        void onClickContent(int position, CommunityMessageNoticeBean bean);
    }
}

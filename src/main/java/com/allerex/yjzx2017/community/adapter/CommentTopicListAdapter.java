/*
 * Binds topic rows. Each row shows an image, a participation count, hot and recommended badges,
 * and the name wrapped in # signs, and a tap on the row is reported with its bound position.
 * setData stores the list reference and leaves notifying to the caller. The listener set through
 * setOnItemClickListener is called on every row tap without a null check, so it must be set before
 * rows can be tapped.
 */
package com.allerex.yjzx2017.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.community.bean.CommunityTopicListBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：帖子话题AdapterListItemAdapter
 */

public class CommentTopicListAdapter extends RecyclerView.Adapter<CommentTopicListAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Starts empty so getItemCount is 0 until setData is called.
     */
    private List<CommunityTopicListBean> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public CommentTopicListAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<CommunityTopicListBean> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so the RecyclerView attaches the row itself.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_community_topic_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final CommunityTopicListBean bean = dataList.get(position);
        // TextUtils.isEmpty treats null and "" alike, and both fall back to the bundled default
        // icon instead of loading through GlideUtils. Setting a resource in that branch also
        // replaces any picture left from a recycled row.
        if (TextUtils.isEmpty(bean.image)) {
            holder.ivPhoto.setImageResource(R.mipmap.icon_community_topic_normal);
        } else {
            GlideUtils.loadImage(mContext, bean.image, holder.ivPhoto);
        }
        // post_num 0 shows the new_topic string. Otherwise the count is followed by 人参与, so for
        // example 12 gives "12人参与".
        if (bean.post_num == 0) {
            holder.tvNum.setText(R.string.new_topic);
        } else {
            holder.tvNum.setText(bean.post_num + "人参与");
        }
        // Both badges are toggled in both directions because holders are recycled. Only the value
        // 1 shows a badge.
        if (bean.is_hot == 1) {
            holder.ivHot.setVisibility(View.VISIBLE);
        } else {
            holder.ivHot.setVisibility(View.GONE);
        }
        if (bean.is_recommend == 1) {
            holder.ivRecommend.setVisibility(View.VISIBLE);
        } else {
            holder.ivRecommend.setVisibility(View.GONE);
        }
        // For example, a name of "art" is displayed as "#art#".
        holder.tvName.setText("#" + bean.name + "#");
        holder.itemView.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the index captured as final at bind time, together with that row's
                // topic.
                onItemClickListener.onItemClick(position, bean);
            }
        }));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;
        ImageView ivHot;
        ImageView ivRecommend;
        TextView tvName;
        TextView tvNum;

        ViewHolder(View view) {
            super(view);
            ivPhoto = view.findViewById(R.id.community_topic_list_item_iv_photo);
            ivHot = view.findViewById(R.id.community_topic_list_item_iv_hot);
            ivRecommend = view.findViewById(R.id.community_topic_list_item_iv_recommend);
            tvName = view.findViewById(R.id.community_topic_list_item_tv_name);
            tvNum = view.findViewById(R.id.community_topic_list_item_tv_num);
        }
    }

    /**
     * The host implements this to react to a tapped topic.
     */
    public interface OnItemClickListener {

        /**
         * 点击条目
         *
         * @param position 位置
         * @param bean     数据
         */
        void onItemClick(int position, CommunityTopicListBean bean);
    }
}

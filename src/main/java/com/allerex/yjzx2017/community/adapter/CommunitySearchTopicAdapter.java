/*
 * Binds topic search results to rows that show a picture, a participant count, hot and recommended
 * badges, and the name wrapped in # marks. setData supplies the list and setOnItemClickListener
 * the callback. Each bind reads one CommunityTopicListBean, and a row tap passes its position and
 * bean to onItemClick. Every visual field is set in both branches on each bind, so a recycled row
 * never keeps the previous topic's badges or image.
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
 * 社区搜索结果的话题列表
 */
public class CommunitySearchTopicAdapter extends RecyclerView.Adapter<CommunitySearchTopicAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Empty until setData is called, so the list shows no rows at first.
     */
    private List<CommunityTopicListBean> dataList = new ArrayList<>();
    private CommunitySearchTopicAdapter.OnItemClickListener onItemClickListener;
    private LayoutInflater mLayoutInflater;

    public CommunitySearchTopicAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    //数据
    public void setData(List<CommunityTopicListBean> dataList) {
        // Stores the given list as is, without a refresh, so the caller notifies the RecyclerView.
        // Null is not allowed, because getItemCount reads the size.
        this.dataList = dataList;
    }

    //点击事件
    public void setOnItemClickListener(CommunitySearchTopicAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public CommunitySearchTopicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommunitySearchTopicAdapter.ViewHolder viewHolder =
                new CommunitySearchTopicAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.activity_community_search_result_topic_item, parent, false));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CommunitySearchTopicAdapter.ViewHolder holder, int position) {
        CommunityTopicListBean bean = dataList.get(position);

        //图片
        if (TextUtils.isEmpty(bean.image)) {
            // TextUtils.isEmpty covers both null and "", so a topic with no image URL gets the
            // default topic icon instead of a Glide load.
            holder.ivPhoto.setImageResource(R.mipmap.icon_community_topic_normal);
        } else {
            GlideUtils.loadImage(mContext, bean.image, holder.ivPhoto);
        }
        //参与的人数
        if (bean.post_num == 0) {
            // Zero posts shows the new-topic string resource. Any other count gets a suffix, so 12
            // becomes "12人参与".
            holder.tvNum.setText(R.string.new_topic);
        } else {
            holder.tvNum.setText(bean.post_num + "人参与");
        }
        //是否热门
        if (bean.is_hot == 1) {
            // Only the value 1 shows the badge, and 0 or any other number hides it. The same rule
            // holds for is_recommend below.
            holder.ivHot.setVisibility(View.VISIBLE);
        } else {
            holder.ivHot.setVisibility(View.GONE);
        }
        //是否推荐
        if (bean.is_recommend == 1) {
            holder.ivRecommend.setVisibility(View.VISIBLE);
        } else {
            holder.ivRecommend.setVisibility(View.GONE);
        }
        //名称
        holder.tvName.setText("#" + bean.name + "#");

        // The bean is captured at bind time, so the callback receives the same object that filled
        // this row.
        holder.itemView.setOnClickListener(new ClickProxy(view -> onItemClickListener.onItemClick(position, bean)));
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

        ViewHolder(View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.community_topic_list_item_iv_photo);
            ivHot = itemView.findViewById(R.id.community_topic_list_item_iv_hot);
            ivRecommend = itemView.findViewById(R.id.community_topic_list_item_iv_recommend);
            tvName = itemView.findViewById(R.id.community_topic_list_item_tv_name);
            tvNum = itemView.findViewById(R.id.community_topic_list_item_tv_num);
        }

    }

    public interface OnItemClickListener {

        void onItemClick(int position, CommunityTopicListBean data);

    }

}

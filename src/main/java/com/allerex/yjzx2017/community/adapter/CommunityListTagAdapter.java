/*
 * Lists topic tags as "#name#" chips, with a hot icon when is_recommend is 1. A tap starts
 * CommunityTopicInfoActivity with the topic name in the "topicName" extra. setData only stores the
 * list, so the caller notifies after it.
 */
package com.allerex.yjzx2017.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.community.bean.CommunityTopicListBean;
import com.allerex.yjzx2017.community.controller.CommunityTopicInfoActivity;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class CommunityListTagAdapter extends RecyclerView.Adapter<CommunityListTagAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<CommunityTopicListBean> dataList = new ArrayList<>();

    public CommunityListTagAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<CommunityTopicListBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_community_list_tag_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Wraps the topic name in # signs for display only; the intent below carries the bare
        // name.
        holder.tvName.setText("#" + dataList.get(position).name + "#");
        // Only is_recommend equal to 1 shows the hot icon; both branches set the visibility, so
        // recycled rows are reset.
        if (dataList.get(position).is_recommend == 1) {
            holder.ivHot.setVisibility(View.VISIBLE);
        } else {
            holder.ivHot.setVisibility(View.GONE);
        }

        // The name is read from dataList when the tap happens, using the position captured at bind
        // time.
        holder.itemView.setOnClickListener(new ClickProxy(v -> {
            Intent intent = new Intent(mContext, CommunityTopicInfoActivity.class);
            // The target activity gets the bare topic name under the key topicName.
            intent.putExtra("topicName", dataList.get(position).name);
            mContext.startActivity(intent);
        }));

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ivHot;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.community_list_tag_item_tv_name);
            ivHot = itemView.findViewById(R.id.community_list_tag_item_iv_hot);
        }
    }
}

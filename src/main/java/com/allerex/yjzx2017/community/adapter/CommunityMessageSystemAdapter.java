/*
 * Binds the system-message list: each row shows a message's content, the sender's name and a
 * trimmed creation time. The list comes from setData and is read by position in onBindViewHolder,
 * and getItemCount reports its size to RecyclerView.
 */
package com.allerex.yjzx2017.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.community.bean.CommunityMessageItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc  : 消息页面的系统消息列表 adapter
 * </pre>
 */
public class CommunityMessageSystemAdapter extends RecyclerView.Adapter<CommunityMessageSystemAdapter.ViewHolder> {
    private List<CommunityMessageItemBean> dataList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public CommunityMessageSystemAdapter(Context mContext) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the given list itself, not a copy, and does not notify the RecyclerView, so the caller
     * must trigger a refresh afterwards for new rows to appear.
     */
    public void setData(List<CommunityMessageItemBean> data) {
        this.dataList = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_community_message_system_item,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CommunityMessageItemBean bean=dataList.get(position);
        holder.tvContent.setText(bean.content.content);
        holder.tvName.setText(bean.user.name);
        // Only a non-empty time that contains a space is trimmed: everything from the last space
        // onward is dropped, so "A B C" shows as "A B"; otherwise tvTime is left untouched.
        if (!TextUtils.isEmpty(bean.created_at)&&bean.created_at.contains(" ")){
            holder.tvTime.setText(bean.created_at.substring(0,bean.created_at.lastIndexOf(" ")));
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the three text views once per inflated row so binding does not repeat findViewById
     * calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvName;
        TextView tvContent;
        TextView tvTime;
        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.community_message_system_item_name);
            tvContent = itemView.findViewById(R.id.community_message_system_item_content);
            tvTime = itemView.findViewById(R.id.community_message_system_item_time);
        }
    }

}

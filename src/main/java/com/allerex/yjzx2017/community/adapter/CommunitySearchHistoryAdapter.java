/*
 * Shows saved search history strings as a list, each row with its text, a divider and a delete
 * icon. The owner supplies the list with setData and a listener with setOnItemClickListener before
 * rows are bound. onBindViewHolder sends a row tap to onClickContent and an icon tap to
 * deleteItem, each with the row's position and string.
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
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区搜索的历史记录列表
 */
public class CommunitySearchHistoryAdapter extends RecyclerView.Adapter<CommunitySearchHistoryAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Starts empty, so getItemCount returns 0 until setData supplies a list.
     */
    private List<String> dataList = new ArrayList<>();
    private CommunitySearchHistoryAdapter.OnItemClickListener onItemClickListener;
    private LayoutInflater mLayoutInflater;

    public CommunitySearchHistoryAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    //数据
    public void setData(List<String> dataList) {
        // Keeps the caller's list itself and triggers no refresh, so the caller notifies the
        // RecyclerView after a change. The list must not be null, because getItemCount reads its
        // size.
        this.dataList = dataList;
    }

    //点击事件
    public void setOnItemClickListener(CommunitySearchHistoryAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public CommunitySearchHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommunitySearchHistoryAdapter.ViewHolder viewHolder =
                new CommunitySearchHistoryAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.activity_community_search_item, parent, false));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CommunitySearchHistoryAdapter.ViewHolder holder, int position) {
        holder.tvName.setText(dataList.get(position));

        // Only the last row hides its divider: with 3 entries, rows 0 and 1 show it and row 2
        // hides it. Both branches set the visibility because a recycled holder keeps the previous
        // row's state.
        if (position != (dataList.size() - 1)) {
            holder.tvLine.setVisibility(View.VISIBLE);
        } else {
            holder.tvLine.setVisibility(View.GONE);
        }

        // The lambda captures the position when the row is bound and reads the string when tapped,
        // so both callbacks report the index as of this bind.
        holder.itemView.setOnClickListener(new ClickProxy(view -> onItemClickListener.onClickContent(position, dataList.get(position))));
        holder.ivDelete.setOnClickListener(new ClickProxy(view -> onItemClickListener.deleteItem(position, dataList.get(position))));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvLine;
        ImageView ivDelete;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.community_search_item_name);
            tvLine = itemView.findViewById(R.id.community_search_item_line);
            ivDelete = itemView.findViewById(R.id.community_search_item_delete);
        }

    }

    public interface OnItemClickListener {

        void onClickContent(int position, String content);

        void deleteItem(int position, String content);

    }

}

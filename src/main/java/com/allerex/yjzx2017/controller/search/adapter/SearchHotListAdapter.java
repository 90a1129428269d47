/*
 * Lists hot search terms in a RecyclerView as numbered rows, each with a rank badge whose card
 * colour depends on its position. The owner sets the term list and a click listener, and tapping a
 * title sends that row's Common entry to the listener.
 */
package com.allerex.yjzx2017.controller.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.necer.bean.Common;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class SearchHotListAdapter extends RecyclerView.Adapter<SearchHotListAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<Common> dataList = new ArrayList<>();
    private SearchHotListAdapter.OnItemClickListener onItemClickListener;

    public SearchHotListAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(SearchHotListAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so the caller must trigger
     * the refresh.
     */
    public void setDataList(List<Common> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public SearchHotListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchHotListAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.activity_search_hot_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchHotListAdapter.ViewHolder holder, int position) {
        Common common = dataList.get(position);
        // The first three positions each get their own badge colour, and every later row shares a
        // fourth. A ten-item list therefore shows three distinct leading colours and seven
        // matching ones. The chain runs on every bind, so a recycled card never keeps an earlier
        // colour.
        if (position == 0) {
            holder.cardView.setCardBackgroundColor(Color.parseColor("#eb4333"));
        } else if (position == 1) {
            holder.cardView.setCardBackgroundColor(Color.parseColor("#ff7711"));
        } else if (position == 2) {
            holder.cardView.setCardBackgroundColor(Color.parseColor("#f7b500"));
        } else {
            holder.cardView.setCardBackgroundColor(Color.parseColor("#cb9d48"));
        }
        // Ranks are one-based: position 0 shows 1 and position 9 shows 10.
        holder.tvNum.setText(String.valueOf(position + 1));
        holder.tvTitle.setText(common.name);
        // The listener is called without a null check, so setOnItemClickListener must run before
        // any title is tapped.
        holder.tvTitle.setOnClickListener(new ClickProxy(view -> onItemClickListener.clickItem(common)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvNum, tvTitle, tvLine;
        CardView cardView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNum = itemView.findViewById(R.id.search_hot_item_tv_num);
            cardView = itemView.findViewById(R.id.search_hot_item_card);
            tvTitle = itemView.findViewById(R.id.search_hot_item_tv_name);
            tvLine = itemView.findViewById(R.id.search_hot_item_tv_line);
        }
    }

    public interface OnItemClickListener {
        void clickItem(Common common);
    }
}

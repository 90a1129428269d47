/*
 * Shows top-level category entries as tag-style rows and marks each entry whose id is in the
 * choice list. The data, the chosen ids and the click listener come in through setters, none of
 * which triggers a redraw, so the owner refreshes the adapter after changing them. A tap passes
 * only the bean to the listener, with no position.
 */
package com.allerex.yjzx2017.controller.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainTypeBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class SearchCateMainAdapter extends RecyclerView.Adapter<SearchCateMainAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<BigSellMainTypeBean> dataList = new ArrayList<>();
    private SearchCateMainAdapter.OnItemClickListener onItemClickListener;
    /**
     * Chosen ids, compared against each bean's id with equals. The caller's list is stored
     * directly, not copied.
     */
    private List<String> choiceIdList = new ArrayList<>();

    public SearchCateMainAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setChoiceIdList(List<String> choiceIdList) {
        this.choiceIdList = choiceIdList;
    }

    public void setOnItemClickListener(SearchCateMainAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDataList(List<BigSellMainTypeBean> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_search_cate_item_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BigSellMainTypeBean bean = dataList.get(position);
        holder.tvTitle.setText(bean.name);
        // Names over five characters drop to 11sp and the rest use 13sp. For example, a
        // seven-character name gets 11, and a null name gets 13 because TextUtils.isEmpty
        // short-circuits before length() is read.
        if (!TextUtils.isEmpty(bean.name) && bean.name.length() > 5) {
            holder.tvTitle.setTextSize(11);
        } else {
            holder.tvTitle.setTextSize(13);
        }
        // Selected rows get the press drawable and the highlight colour, and other rows get the
        // normal pair. Each branch sets both values, so a recycled row never carries stale
        // styling.
        if (choiceIdList.contains(bean.id)) {
            holder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color));
            holder.tvTitle.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_search_choice_press));
        } else {
            holder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
            holder.tvTitle.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_search_choice_normal));
        }
        // The listener must be set before a tag is tapped, because it is called without a null
        // check.
        holder.tvTitle.setOnClickListener(new ClickProxy(view -> onItemClickListener.clickItem(bean)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.search_cate_item_item_name);
        }
    }

    public interface OnItemClickListener {
        void clickItem(BigSellMainTypeBean bean);
    }
}

/*
 * Shows category items as selectable title tags in a RecyclerView and highlights any item whose
 * classify_id is in the choice list. The owner supplies the data, the chosen ids and a click
 * listener through the setters, and none of these setters redraws the list, so the owner refreshes
 * the adapter itself. Each bind reads all three fields, so the listener must be set before any tag
 * can be tapped.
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
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainTypeItemBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class SearchCateItemAdapter extends RecyclerView.Adapter<SearchCateItemAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<BigSellMainTypeItemBean> dataList = new ArrayList<>();
    private SearchCateItemAdapter.OnItemClickListener onItemClickListener;
    /**
     * Ids of the chosen items. The caller's list is kept by reference, so any change the caller
     * makes to that same list shows at the next bind.
     */
    private List<String> choiceIdList = new ArrayList<>();

    public SearchCateItemAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setChoiceIdList(List<String> choiceIdList) {
        this.choiceIdList = choiceIdList;
    }

    public void setOnItemClickListener(SearchCateItemAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDataList(List<BigSellMainTypeItemBean> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_search_cate_item_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BigSellMainTypeItemBean bean = dataList.get(position);
        holder.tvTitle.setText(bean.classify_title);
        // Titles longer than five characters shrink to 11sp and all others use 13sp: a
        // six-character title gets 11, while a five-character, empty or null title gets 13. Both
        // branches set the size, so a recycled view never keeps the previous row's size.
        if (!TextUtils.isEmpty(bean.classify_title) && bean.classify_title.length() > 5) {
            holder.tvTitle.setTextSize(11);
        } else {
            holder.tvTitle.setTextSize(13);
        }
        // Matching uses List.contains, which compares the id strings with equals. Both branches
        // set the colour and the background, so a recycled holder loses its old highlight.
        if (choiceIdList.contains(bean.classify_id)) {
            holder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color));
            holder.tvTitle.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_search_choice_press));
        } else {
            holder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
            holder.tvTitle.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_search_choice_normal));
        }
        // Hands the position and bean captured at bind time to the listener, which is called
        // without a null check.
        holder.tvTitle.setOnClickListener(new ClickProxy(view -> {
            onItemClickListener.clickItem(position, bean);
        }));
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
        void clickItem(int position, BigSellMainTypeItemBean bean);
    }
}

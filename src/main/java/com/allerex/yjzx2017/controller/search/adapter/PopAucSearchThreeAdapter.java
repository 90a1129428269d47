/*
 * Presents sort options as three-per-row grid cells in a RecyclerView, marking the option at
 * checkItemPosition and sending taps to a listener. getItemCount pads the real count so the last
 * row is full, and setData gives every position at or beyond the list size an empty cell with no
 * click handling. The selection is set only through the constructor.
 */
package com.allerex.yjzx2017.controller.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.search.bean.SearchAucListBean;

import java.util.List;

public class PopAucSearchThreeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private final List<SearchAucListBean.CategoryBean.SortBean.ListSortBean> categorylistThree;
    private OnPopAucSearchThreeRecyclerView mOnPopAucSearchThreeRecyclerView;
    /**
     * Highlighted index; it never changes after construction, and an index that matches no real
     * item leaves every cell unmarked.
     */
    private int checkItemPosition;
    /**
     * Last padded count, kept only as scratch for getListDataSize.
     */
    private int listSize;

    public PopAucSearchThreeAdapter(Context context, List<SearchAucListBean.CategoryBean.SortBean.ListSortBean> categorylistThree, int checkItemPosition) {
        mContext = context;
        this.categorylistThree = categorylistThree;
        this.checkItemPosition = checkItemPosition;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    // Pads the count up to a multiple of 3 so every grid row is filled
    private int getListDataSize(List<SearchAucListBean.CategoryBean.SortBean.ListSortBean> categorylist) {
        // Only remainders 0, 1 and 2 are possible, so listSize is always assigned; for example 4
        // items give 4 % 3 = 1 and 4 + 2 = 6 cells.
        switch (categorylist.size() % 3) {
            case 0:
                listSize = categorylist.size();
                break;
            case 1:
                listSize = categorylist.size() + 2;
                break;
            case 2:
                listSize = categorylist.size() + 1;
                break;
        }
        return listSize;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PopRecyclerViewHolder(mLayoutInflater.inflate(R.layout.pop_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PopRecyclerViewHolder) holder).setData(position);
    }

    @Override
    public int getItemCount() {
        // Counted again on each call from the list reference given to the constructor, so edits to
        // that list show only after the adapter is notified.
        return getListDataSize(categorylistThree);
    }

    public void setOnPopAucSearchThreeListener(OnPopAucSearchThreeRecyclerView onPopAucSearchThreeRecyclerView) {
        this.mOnPopAucSearchThreeRecyclerView = onPopAucSearchThreeRecyclerView;
    }

    public interface OnPopAucSearchThreeRecyclerView {
        void onClick(int position);
    }

    private class PopRecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_pop_item;

        public PopRecyclerViewHolder(View itemView) {
            super(itemView);
            tv_pop_item = itemView.findViewById(R.id.tv_pop_item);
        }

        public void setData(final int position) {
            // With 4 options and 6 cells, positions 4 and 5 fall through to the blank branch.
            if (position < categorylistThree.size()) {
                tv_pop_item.setText(categorylistThree.get(position).getTitle());
                // The highlighted cell gets the progress-bar background with white text, and all
                // other real cells get a white background with normal text.
                if (checkItemPosition == position) {
                    tv_pop_item.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorProgressBar));
                    tv_pop_item.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
                } else {
                    tv_pop_item.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite));
                    tv_pop_item.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                }
                // The final position is captured per bind, and the null check runs on each tap, so
                // taps before any listener is set do nothing.
                tv_pop_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnPopAucSearchThreeRecyclerView != null) {
                            mOnPopAucSearchThreeRecyclerView.onClick(position);
                        }
                    }
                });
            } else {
                // Blank cells clear the text, background and click listener that a recycled holder
                // may keep from a real option.
                tv_pop_item.setText("");
                tv_pop_item.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite));
                tv_pop_item.setOnClickListener(null);
            }
        }
    }
}

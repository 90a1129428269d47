/*
 * Lays out ordering choices as a padded three-column grid for a RecyclerView, highlighting the
 * choice at checkItemPosition and forwarding taps through OnPopAucSearchTwoRecyclerView. The count
 * is rounded up so the grid has no partial row, and the extra cells render empty and ignore taps.
 * The bound position is the only link between a cell and its list entry.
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

public class PopAucSearchTwoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private final List<SearchAucListBean.CategoryBean.PxBean.ListPxBean> categorylistTwo;
    private OnPopAucSearchTwoRecyclerView mOnPopAucSearchTwoRecyclerView;
    /**
     * Set once in the constructor, with no setter, so the highlight stays on this index for the
     * adapter's life.
     */
    private int checkItemPosition;
    /**
     * Stores the most recent padded count produced by getListDataSize.
     */
    private int listSize;

    public PopAucSearchTwoAdapter(Context context, List<SearchAucListBean.CategoryBean.PxBean.ListPxBean> categorylistTwo, int checkItemPosition) {
        mContext = context;
        this.categorylistTwo = categorylistTwo;
        this.checkItemPosition = checkItemPosition;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    // Pads the count up to a multiple of 3 so every grid row is filled
    private int getListDataSize(List<SearchAucListBean.CategoryBean.PxBean.ListPxBean> categorylist) {
        // Adds whatever the remainder is short of 3: 5 items give 5 % 3 = 2 and 5 + 1 = 6 cells,
        // while 6 items need no padding.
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
        // Derived from the list passed to the constructor on each call, so the adapter holds no
        // separate count of its own.
        return getListDataSize(categorylistTwo);
    }

    public void setOnPopAucSearchTwoListener(OnPopAucSearchTwoRecyclerView onPopAucSearchTwoRecyclerView) {
        this.mOnPopAucSearchTwoRecyclerView = onPopAucSearchTwoRecyclerView;
    }

    public interface OnPopAucSearchTwoRecyclerView {
        void onClick(int position);
    }

    private class PopRecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_pop_item;

        public PopRecyclerViewHolder(View itemView) {
            super(itemView);
            tv_pop_item = itemView.findViewById(R.id.tv_pop_item);
        }

        public void setData(final int position) {
            // Real entries lie below the list size; with 5 entries and 6 cells, only position 5 is
            // padding.
            if (position < categorylistTwo.size()) {
                tv_pop_item.setText(categorylistTwo.get(position).getTitle());
                // Exactly one real cell can match the stored index and get the highlight colours;
                // the rest are drawn in the plain colours.
                if (checkItemPosition == position) {
                    tv_pop_item.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorProgressBar));
                    tv_pop_item.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
                } else {
                    tv_pop_item.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite));
                    tv_pop_item.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                }
                // Each bind installs a listener that holds its own position, replacing any earlier
                // one on a recycled view so it never reports a stale index.
                tv_pop_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnPopAucSearchTwoRecyclerView != null) {
                            mOnPopAucSearchTwoRecyclerView.onClick(position);
                        }
                    }
                });
            } else {
                // Recycled holders may have shown a real or highlighted entry, so padding cells
                // reset text, both colours and the click listener.
                tv_pop_item.setText("");
                tv_pop_item.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite));
                tv_pop_item.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tv_pop_item.setOnClickListener(null);
            }
        }
    }
}

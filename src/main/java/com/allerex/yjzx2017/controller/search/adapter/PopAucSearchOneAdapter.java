/*
 * Shows category titles as grid cells for a RecyclerView, highlighting the cell at
 * checkItemPosition and passing taps to a listener. The item count is padded past the real list,
 * so the trailing cells are blank. setData tells real cells from padding by comparing the position
 * with the list size. The highlighted index is fixed in the constructor and has no setter, so a
 * new selection needs a new adapter.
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

public class PopAucSearchOneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private final List<SearchAucListBean.CategoryBean.CatesBean.ListCatesBean> categorylistOne;
    private OnPopAucSearchOneRecyclerView mOnPopAucSearchOneRecyclerView;
    /**
     * Index drawn highlighted; a value outside 0 to size-1 leaves every cell plain.
     */
    private int checkItemPosition;
    /**
     * Holds the last padded count and is written only by getListDataSize.
     */
    private int listSize;

    public PopAucSearchOneAdapter(Context context, List<SearchAucListBean.CategoryBean.CatesBean.ListCatesBean> categorylistOne, int checkItemPosition) {
        mContext = context;
        this.categorylistOne = categorylistOne;
        this.checkItemPosition = checkItemPosition;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    // Pads the count up to a multiple of 3 so every grid row is filled
    private int getListDataSize(List<SearchAucListBean.CategoryBean.CatesBean.ListCatesBean> categorylist) {
        // size % 3 is never negative, so exactly one branch runs: 7 items gives 7 % 3 = 1 and a
        // count of 9, 8 items gives 9, 9 stays 9 and 0 stays 0.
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
        // Recomputed on every call, so it follows later changes to the caller's list, but
        // RecyclerView still redraws only after a notify call.
        return getListDataSize(categorylistOne);
    }

    public void setOnPopAucSearchOneListener(OnPopAucSearchOneRecyclerView onPopAucSearchOneRecyclerView) {
        this.mOnPopAucSearchOneRecyclerView = onPopAucSearchOneRecyclerView;
    }

    public interface OnPopAucSearchOneRecyclerView {
        void onClick(int position);
    }

    private class PopRecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_pop_item;

        public PopRecyclerViewHolder(View itemView) {
            super(itemView);
            tv_pop_item = itemView.findViewById(R.id.tv_pop_item);
        }

        public void setData(final int position) {
            // Positions from the list size up to the padded count are filler; with 7 items,
            // positions 7 and 8 take the blank branch.
            if (position < categorylistOne.size()) {
                tv_pop_item.setText(categorylistOne.get(position).getTitle());
                if (checkItemPosition == position) {
                    tv_pop_item.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorProgressBar));
                    tv_pop_item.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
                } else {
                    tv_pop_item.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite));
                    tv_pop_item.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                }
                // position is captured at bind time, so the callback reports the index of this
                // binding, and the listener is read at click time, so it may be set after binding.
                tv_pop_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnPopAucSearchOneRecyclerView != null) {
                            mOnPopAucSearchOneRecyclerView.onClick(position);
                        }
                    }
                });
            } else {
                // Text, colours and click listener are all reset because a recycled holder may
                // still carry a highlighted real item's state.
                tv_pop_item.setText("");
                tv_pop_item.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite));
                tv_pop_item.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tv_pop_item.setOnClickListener(null);
            }
        }
    }
}

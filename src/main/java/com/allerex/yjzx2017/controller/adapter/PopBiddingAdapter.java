/*
 * Fills a popup list of categories through a BaseAdapter and pads the count up to a multiple of
 * three with blank cells, so the last row of three is full. Real cells show the category name,
 * highlighted in a chosen color when their position equals checkItemPosition, and report taps
 * through OnPopBiddingRecyclerView. Padding cells are blank, white and not clickable. The checked
 * position and highlight color are fixed at construction.
 */
package com.allerex.yjzx2017.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.NowAucBean;

import java.util.List;

public class PopBiddingAdapter extends BaseAdapter {

    private final List<NowAucBean.DataBean.CategorylistBean> categorylist;
    /**
     * Holds the last padded count, which is recomputed on every getCount call.
     */
    private int               listSize;
    private final Context     mContext;
    /**
     * Position of the selected category; a value outside the list, such as -1, highlights nothing.
     */
    private       int         checkItemPosition;
    private final LayoutInflater mLayoutInflater;
    private OnPopBiddingRecyclerView mOnPopBiddingRecyclerView;
    /**
     * Default highlight color resource, replaced when the four-argument constructor is used.
     */
    private int mColorBid = R.color.colorjx;

    public PopBiddingAdapter(Context context, List<NowAucBean.DataBean.CategorylistBean> categorylist,int checkItemPosition) {
        this.mContext = context;
        this.categorylist = categorylist;
        this.checkItemPosition = checkItemPosition;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public PopBiddingAdapter(Context context, List<NowAucBean.DataBean.CategorylistBean> categorylist,int checkItemPosition,int mColorBid) {
        this.mContext = context;
        this.categorylist = categorylist;
        this.checkItemPosition = checkItemPosition;
        this.mColorBid = mColorBid;
        mLayoutInflater = LayoutInflater.from(context);
    }


    // 条目数补齐为3的倍数，使最后一排对齐
    private int getListDataSize(List<NowAucBean.DataBean.CategorylistBean> categorylist) {
        // Pads to the next multiple of three. For example, 7 categories gives 7 % 3 = 1, so 2
        // blanks are added for 9; 8 gives 9 as well; 6 stays 6; an empty list gives 0. size() % 3
        // is never negative, so the default case is never taken.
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
            default:
                break;
        }
        return listSize;
    }

    @Override
    public int getCount() {
        return getListDataSize(categorylist);
    }

    @Override
    public Object getItem(int position) {
        // Only positions below categorylist.size() map to a real entry.
        return categorylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated, and its holder stored as the view's tag, only when there is no
        // convertView; reused views get their holder back from the tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.pop_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Positions at or beyond the list size are padding cells.
        if (position < categorylist.size()) {
            holder.tvPopItem.setText(categorylist.get(position).getName() + "");
            if (checkItemPosition == position) {
                holder.tvPopItem.setBackgroundColor(ContextCompat.getColor(mContext,mColorBid));
                holder.tvPopItem.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
            } else {
                holder.tvPopItem.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite));
                holder.tvPopItem.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
            }
            // The click captures this position and is set again on every getView, so a reused view
            // reports its new position.
            holder.tvPopItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnPopBiddingRecyclerView != null) {
                        mOnPopBiddingRecyclerView.onClick(position);
                    }

                }
            });
        } else {
            holder.tvPopItem.setText("");
            holder.tvPopItem.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite));
            holder.tvPopItem.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
            // Clearing the listener stops a recycled view from keeping the click handler of a real
            // cell it showed before.
            holder.tvPopItem.setOnClickListener(null);
        }



        return convertView;
    }

    static class ViewHolder {
        TextView tvPopItem;

        public ViewHolder(View view) {
            tvPopItem = view.findViewById(R.id.tv_pop_item);
        }
    }

    public void setOnPopBiddingRecyclerViewListener(OnPopBiddingRecyclerView mOnPopBiddingRecyclerView) {
        this.mOnPopBiddingRecyclerView = mOnPopBiddingRecyclerView;
    }


    public interface OnPopBiddingRecyclerView{
        void onClick(int position);
    }
}

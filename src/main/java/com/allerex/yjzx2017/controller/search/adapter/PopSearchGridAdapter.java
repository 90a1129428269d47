/*
 * Fills a grid-style AdapterView with SearchHeaderBean entries, each showing its title with a
 * bracketed count when the count is nonzero, highlighting the checked position and forwarding taps
 * to OnPopHeaderListener. getCount pads past the real list so the last row is full, and getView
 * branches on position against the list size to draw either a real or a blank cell. Views are
 * recycled through a tag-held ViewHolder.
 */
package com.allerex.yjzx2017.controller.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.search.bean.SearchHeaderBean;

import java.util.List;

public class PopSearchGridAdapter extends BaseAdapter {
    private Context mContext;
    private List<SearchHeaderBean> searchHeaderList;
    private OnPopHeaderListener onPopHeaderListener;
    private int listSize;
    /**
     * Highlighted index, set only in the constructor.
     */
    private int mCheckItemPosition;

    public PopSearchGridAdapter(Context context, List<SearchHeaderBean> searchHeaderList, int checkItemPosition) {
        mContext = context;
        this.searchHeaderList = searchHeaderList;
        mCheckItemPosition = checkItemPosition;
    }

    // Pads the count up to a multiple of 3 so every grid row is filled
    private int getListDataSize(List<SearchHeaderBean> searchHeaderList) {
        // For example 10 headers give 10 % 3 = 1 and 12 cells; 11 give 12 as well, and 12 stay 12.
        switch (searchHeaderList.size() % 3) {
            case 0:
                listSize = searchHeaderList.size();
                break;
            case 1:
                listSize = searchHeaderList.size() + 2;
                break;
            case 2:
                listSize = searchHeaderList.size() + 1;
                break;
        }
        return listSize;
    }

    @Override
    public int getCount() {
        return getListDataSize(searchHeaderList);
    }

    @Override
    public Object getItem(int position) {
        // Only positions below the real list size have a backing element; padded positions have
        // none.
        return searchHeaderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All positions share id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated only when there is nothing to recycle, and its holder is kept as
        // the tag for later reuse.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.pop_list_item, null);
            holder = new ViewHolder();
            holder.tvPopItem = convertView.findViewById(R.id.tv_pop_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (position < searchHeaderList.size()) {
            int sum = searchHeaderList.get(position).getSum();
            // A title of "Art" with a sum of 12 shows as "Art(12)", and a sum of 0 shows only the
            // bare title.
            if (sum != 0) {
                holder.tvPopItem.setText(searchHeaderList.get(position).getTitle() + "(" + sum + ")");
            } else {
                holder.tvPopItem.setText(searchHeaderList.get(position).getTitle());
            }
            if (mCheckItemPosition == position) {
                holder.tvPopItem.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorProgressBar));
                holder.tvPopItem.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
            } else {
                holder.tvPopItem.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite));
                holder.tvPopItem.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
            }
            // The listener is rebound on every getView call, so a recycled cell reports its
            // current position rather than the one it was first built for.
            holder.tvPopItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPopHeaderListener != null) {
                        onPopHeaderListener.onClick(position);
                    }
                }
            });
        } else {
            // Filler cells beyond the list are blanked and made unclickable, which also clears
            // state left on a recycled view.
            holder.tvPopItem.setText("");
            holder.tvPopItem.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite));
            holder.tvPopItem.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
            holder.tvPopItem.setOnClickListener(null);
        }
        return convertView;
    }

    public void setOnPopHeaderListener(OnPopHeaderListener onPopHeaderListener) {
        this.onPopHeaderListener = onPopHeaderListener;
    }

    class ViewHolder {
        private TextView tvPopItem;
    }

    public interface OnPopHeaderListener {
        void onClick(int position);
    }
}

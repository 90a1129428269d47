/*
 * Shows a list of news entries in a RecyclerView. Each row has a formatted time, the content text
 * and a dot whose drawable depends on the entry's status. The adapter keeps the caller's list by
 * reference, so removeItem changes that same list, and the holder's getData reads it by position
 * when a row is bound. Taps and long presses on the content area go to listeners set by the
 * caller, and each listener gets the clicked view and the row's position.
 */
package com.allerex.yjzx2017.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.finance.bean.NewsListBean;
import com.allerex.yjzx2017.utils.DataFormat;

import java.util.List;

public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * The caller's list is held by reference, not copied, so removals made by removeItem are seen
     * by the caller too.
     */
    private List<NewsListBean.DataBean> newsListBeanData;
    private NewsListAdapter.OnRecyclerViewItemClickListener mOnItemClickListener;//自定义点击监听器
    private NewsListAdapter.OnRecyclerItemLongListener mOnItemLong;

    // 点击事件的回调接口
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int postion);
    }

    // 长按事件的回调接口
    public interface OnRecyclerItemLongListener {
        void onItemLongClick(View view, int position);
    }

    /**
     * Holder for one row; the listeners are attached to the content layout, so the whole content
     * area reacts to taps and long presses.
     */
    private class NewsListHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {


        private TextView tvNewsTime;
        private LinearLayout llNewsContent;
        private View viewNewsPoint;
        private TextView tvNewsContent;

        public NewsListHolder(View itemView) {
            super(itemView);
            tvNewsTime = itemView.findViewById(R.id.tv_news_time);
            llNewsContent = itemView.findViewById(R.id.ll_news_content);
            viewNewsPoint = itemView.findViewById(R.id.view_news_point);
            tvNewsContent = itemView.findViewById(R.id.tv_news_content);
            llNewsContent.setOnClickListener(this);
            llNewsContent.setOnLongClickListener(this);
        }

        /**
         * addtime is turned into a string by appending "" before DataFormat.timeText formats it.
         * Status 0 gets the red point drawable and any other value gets the normal point, so a
         * recycled row is always reset.
         */
        public void getData(int position) {
            NewsListBean.DataBean dataBean = newsListBeanData.get(position);
            tvNewsTime.setText(DataFormat.timeText(dataBean.getAddtime() + ""));
            tvNewsContent.setText(dataBean.getContent());
            if (dataBean.getStatus() == 0) {
                viewNewsPoint.setBackground(ContextCompat.getDrawable(mContext, R.drawable.iv_red_point));
            } else {
                viewNewsPoint.setBackground(ContextCompat.getDrawable(mContext, R.drawable.point_normal));
            }
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition gives the row's current place in the adapter, which can
                // differ from the bind-time position after removals. It is
                // RecyclerView.NO_POSITION (-1) if the row is no longer in the adapter.
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }


        }

        @Override
        public boolean onLongClick(View v) {
            if (mOnItemLong != null) {
                mOnItemLong.onItemLongClick(v, getPosition());//返回true 不触发点击事件
            }
            // Returning true consumes the long press, so the click listener does not also fire
            // after it, whether or not a long-press listener is set.
            return true;
        }
    }


    public NewsListAdapter(Context context, List<NewsListBean.DataBean> data) {
        mContext = context;
        newsListBeanData = data;
        mLayoutInflater = LayoutInflater.from(context);
    }


    /**
     * Removes the entry at position from the shared list and animates the removal. position must
     * be within 0..size-1, or List.remove throws.
     */
    public void removeItem(int position) {
//删除动画
        newsListBeanData.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one move up by one and are rebound. For example, removing index 2
        // from 6 entries leaves 5, and rows 2 to 4 (count 5 - 2 = 3) are notified.
        notifyItemRangeChanged(position, newsListBeanData.size() - position);//增加位置变化
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewsListAdapter.NewsListHolder(mLayoutInflater.inflate(R.layout.news_list_item,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((NewsListAdapter.NewsListHolder) holder).getData(position);
    }

    @Override
    public int getItemCount() {
        return newsListBeanData.size();
    }

    /**
     * 点击事件的回调的方法
     */

    public void setOnItemClickListener(NewsListAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    // 提供给Activity或fragment调用
    public void setOnItemLongClickListener(NewsListAdapter.OnRecyclerItemLongListener longClickListener) {
        this.mOnItemLong = longClickListener;
    }

}

/*
 * Lists relation names as relation_name_item rows over a list handed in at construction and kept
 * by reference. onBindViewHolder delegates to the holder's setData. setData sets the title, the
 * status badge and whether a cancel button shows, based on the element's status. A cancel tap
 * reports the row position through the optional OnRelationNameClickListener. removeItem deletes
 * from that same list and notifies the RecyclerView so later rows rebind with their new indexes.
 */
package com.allerex.yjzx2017.controller.relation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.relation.bean.RelationNameBean;

import java.util.List;

public class RelationNameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RelationNameBean.DataBean> mRelationNameBeanData;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnRelationNameClickListener mOnRelationNameClickListener;

    public RelationNameAdapter(Context context, List<RelationNameBean.DataBean> relationNameBeanData) {
        mContext = context;
        mRelationNameBeanData = relationNameBeanData;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * 移除：移除数据，更新数据
     *
     * @param position 需要移除的索引
     */
    public void removeItem(int position) {
        //移除数据
        mRelationNameBeanData.remove(position);
        //刷新数据
        notifyItemRemoved(position);
        //刷新被删除数据，以及其后面的数据
        notifyItemRangeChanged(position, mRelationNameBeanData.size() - position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RelationNameViewHolder(mLayoutInflater.inflate(R.layout.relation_name_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates RelationNameViewHolder.
        RelationNameViewHolder relationNameViewHolder = (RelationNameViewHolder) holder;
        relationNameViewHolder.setData(position);
    }

    @Override
    public int getItemCount() {
        return mRelationNameBeanData.size();
    }

    private class RelationNameViewHolder extends RecyclerView.ViewHolder {
        private TextView tvRelationItemStatus;
        private TextView tvRelationItemTitle;
        private TextView tvRelationItemCancel;

        public RelationNameViewHolder(View itemView) {
            super(itemView);

            tvRelationItemStatus = itemView.findViewById(R.id.tv_relation_item_status);

            tvRelationItemTitle = itemView.findViewById(R.id.tv_relation_item_title);

            tvRelationItemCancel = itemView.findViewById(R.id.tv_relation_item_cancel);

        }

        public void setData(final int position) {
            // Looks the element up by the bound index in the shared list, which removeItem shrinks
            // in place.
            RelationNameBean.DataBean mDataBean = mRelationNameBeanData.get(position);

            // Status 1 gives "进行中" on the red badge with cancel visible. Any other status gives
            // "已发送" on the normal badge with cancel hidden. Both branches set all three properties
            // because holders are reused.
            if (mDataBean.getStatus() == 1) {
                tvRelationItemStatus.setText("进行中");
                tvRelationItemCancel.setVisibility(View.VISIBLE);
                tvRelationItemStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.tv_relation_name_red));
            } else {
                tvRelationItemStatus.setText("已发送");
                tvRelationItemCancel.setVisibility(View.GONE);
                tvRelationItemStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.tv_relation_name_normal));
            }

            tvRelationItemTitle.setText(mDataBean.getPro_name());

            // Rebinding replaces the listener, and the captured position is the bind-time index.
            // After removeItem, notifyItemRangeChanged rebinds the following rows so their
            // captured positions move down by one.
            tvRelationItemCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener registered, the tap does nothing.
                    if (mOnRelationNameClickListener != null) {
                        mOnRelationNameClickListener.onCancelClick(position);
                    }
                }
            });

        }
    }

    public void setOnRelationNameClickListener(OnRelationNameClickListener onRelationNameClickListener) {
        mOnRelationNameClickListener = onRelationNameClickListener;
    }

    /**
     * Only cancellation is reported. The rows have no whole-row click callback.
     */
    public interface OnRelationNameClickListener {
        void onCancelClick(int position);
    }
}

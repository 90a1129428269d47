/*
 * Binds RelationListBean entries to activity_relation_item rows. Each row shows the product
 * picture, name, optional version, characteristic and rating, plus a pushed or not-pushed status
 * with a matching button. The list starts empty and is swapped by setData. Taps on the cancel or
 * delete button are passed, with the row index and bean, to the OnItemClickListener. That listener
 * field is read when the button is tapped.
 */
package com.allerex.yjzx2017.controller.relation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.relation.bean.RelationListBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.view.MediumTextView;

import java.util.ArrayList;
import java.util.List;

public class RelationListAdapter extends RecyclerView.Adapter<RelationListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Starts as an empty list so getItemCount returns 0 before setData is called.
     */
    private List<RelationListBean> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private LayoutInflater mLayoutInflater;

    public RelationListAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list object rather than copying it, and sends no change notification, so
     * rows change on screen only after the caller triggers a RecyclerView refresh.
     */
    public void setData(List<RelationListBean> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_relation_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RelationListBean bean = dataList.get(position);

        // Passes the goods picture list straight to GlideUtils, which chooses what to load into
        // ivPic.
        GlideUtils.loadImage(mContext, bean.product_goods.product_goods_picture_list, holder.ivPic);

        holder.tvName.setText(bean.product_goods.product_goods_source_name);

        // Each optional field sets visibility in both branches because recycled holders would
        // otherwise keep a view shown or hidden from the earlier row.
        if (bean.product_goods.product_version != null) {
            holder.tvBb.setVisibility(View.VISIBLE);
            holder.tvBb.setText(bean.product_goods.product_version.version_name);
        } else {
            holder.tvBb.setVisibility(View.GONE);
        }

        if (bean.product_goods.product_characteristic != null) {
            holder.tvTz.setVisibility(View.VISIBLE);
            holder.tvTz.setText(bean.product_goods.product_characteristic.characteristic_name);
        } else {
            holder.tvTz.setVisibility(View.GONE);
        }

        // The score text is rating_title followed directly by the score with no separator, and the
        // row shows it only when the title is non-empty.
        if (!TextUtils.isEmpty(bean.product_goods.rating_title)) {
            holder.tvScore.setVisibility(View.VISIBLE);
            holder.tvScore.setText(bean.product_goods.rating_title + bean.product_goods.product_goods_rating_score);
        } else {
            holder.tvScore.setVisibility(View.GONE);
        }

        // Status 1 means not yet pushed and offers cancel. Every other status counts as pushed and
        // offers delete instead, so exactly one of the two buttons is visible.
        if (bean.status == 1) {
            holder.tvDelete.setVisibility(View.GONE);
            holder.tvCancel.setVisibility(View.VISIBLE);
            holder.tvStatus.setText("未推送");
        } else {
            holder.tvCancel.setVisibility(View.GONE);
            holder.tvDelete.setVisibility(View.VISIBLE);
            holder.tvStatus.setText("已推送");
        }

        // The lambdas capture this bind's position and bean, so a tap reports the item the row
        // showed when it was last bound.
        holder.tvCancel.setOnClickListener(new ClickProxy(v -> {
            onItemClickListener.onCancelItem(position, bean);
        }));

        holder.tvDelete.setOnClickListener(new ClickProxy(v -> {
            onItemClickListener.onDeleteItem(position, bean);
        }));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivPic;
        MediumTextView tvName;
        TextView tvBb;
        TextView tvTz;
        TextView tvScore;
        TextView tvCancel;
        TextView tvDelete;
        TextView tvStatus;

        ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_pic);
            tvName = itemView.findViewById(R.id.tv_name);
            tvBb = itemView.findViewById(R.id.tv_bb);
            tvTz = itemView.findViewById(R.id.tv_tz);
            tvScore = itemView.findViewById(R.id.tv_score);
            tvCancel = itemView.findViewById(R.id.tv_cancel);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            tvStatus = itemView.findViewById(R.id.tv_status);
        }
    }

    /**
     * Both callbacks get the bean itself as well as the position, so handlers need not index back
     * into the list.
     */
    public interface OnItemClickListener {
        void onCancelItem(int position, RelationListBean bean);

        void onDeleteItem(int position, RelationListBean bean);
    }
}

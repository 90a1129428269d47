/*
 * A RecyclerView adapter for re-entrust requests. Each row shows an image, the special's full
 * name, the product name, and labelled starting price, product number and add time. It maps the
 * audit status to review text: 0 is under review, 1 is approved, and any other value is rejected
 * with the rejection reason shown. setDataList supplies the list, and a row click goes to the
 * listener's cancelItem with that row's position and bean.
 */
package com.allerex.yjzx2017.controller.entrust.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.entrust.bean.EntrustAgainBean;
import com.allerex.yjzx2017.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class EntrustAgainAdapter extends RecyclerView.Adapter<EntrustAgainAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Empty until setDataList runs, so the list shows no rows at first.
     */
    private List<EntrustAgainBean> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public EntrustAgainAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Swaps in the caller's list reference without notifying the RecyclerView, so the caller must
     * refresh it afterwards.
     */
    public void setDataList(List<EntrustAgainBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_entrust_again_item, parent, false));
    }

    @Override
    public void onBindViewHolder(EntrustAgainAdapter.ViewHolder holder, int position) {
        EntrustAgainBean entrustAgainBean = dataList.get(position);
        GlideUtils.loadImage(mContext, entrustAgainBean.again_entrust_product_list_image, holder.ivPic);
        holder.tvTitle.setText(entrustAgainBean.again_entrust_special_full_name);
        holder.tvName.setText(entrustAgainBean.again_entrust_product_name);
        // The labels mean starting price, product number and add time, each followed by a
        // full-width colon.
        holder.tvPrice.setText("起始价格：" + entrustAgainBean.again_entrust_price);
        holder.tvNo.setText("产品编号：" + entrustAgainBean.again_entrust_product_number);
        holder.tvDate.setText("添加时间：" + entrustAgainBean.again_entrust_addtime_str);
        // Each branch sets the status text, the colour and the reason visibility, because holders
        // are recycled. A row reused after a rejected item would otherwise keep its reason line
        // showing.
        if (entrustAgainBean.again_entrust_audit_status == 0) {
            holder.tvStatus.setText("审核中");
            holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
            holder.tvReason.setVisibility(View.GONE);
        } else if (entrustAgainBean.again_entrust_audit_status == 1) {
            holder.tvStatus.setText("审核通过");
            holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
            holder.tvReason.setVisibility(View.GONE);

        } else {
            holder.tvStatus.setText("审核未通过");
            holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
            holder.tvReason.setVisibility(View.VISIBLE);
            holder.tvReason.setText("驳回原因：" + entrustAgainBean.again_entrust_remark);
        }
        // The lambda captures the position and bean from bind time. The null check means rows can
        // be clicked safely before any listener is set.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.cancelItem(position, entrustAgainBean);
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        ImageView ivPic;
        TextView tvName;
        TextView tvNo;
        TextView tvDate;
        TextView tvPrice;
        TextView tvStatus;
        TextView tvReason;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.item_tv_title);
            ivPic = itemView.findViewById(R.id.iv_pic);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvNo = itemView.findViewById(R.id.item_tv_no);
            tvDate = itemView.findViewById(R.id.item_tv_date);
            tvPrice = itemView.findViewById(R.id.item_tv_price);
            tvStatus = itemView.findViewById(R.id.item_tv_status);
            tvReason = itemView.findViewById(R.id.item_tv_reason);
        }
    }

    /**
     * Called on a row click with that row's bound position and bean.
     */
    public interface OnItemClickListener {
        void cancelItem(int position, EntrustAgainBean entrustAgainBean);
    }
}

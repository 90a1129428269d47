/*
 * Lists privilege entries with a title, a description and an icon, colouring the text by whether
 * each privilege is active. setData only swaps the list reference and calls no notify method, so
 * the visible rows change only after the caller notifies the adapter.
 */
package com.allerex.yjzx2017.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.VIpCenterEquityBean;
import com.allerex.yjzx2017.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class VipCenterEquityAdapter extends RecyclerView.Adapter<VipCenterEquityAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts empty so getItemCount returns 0 before setData is called.
     */
    private List<VIpCenterEquityBean> dataList = new ArrayList<>();

    public VipCenterEquityAdapter(Context mContext) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<VIpCenterEquityBean> data) {
        this.dataList = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row inflates the same item layout; viewType is not used.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_vip_center_equity_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VIpCenterEquityBean o = dataList.get(position);
        holder.tvTitle.setText(o.privilege_title);
        holder.tvText.setText(o.privilege_info);
        // The icon is loaded into the row's image through GlideUtils.
        GlideUtils.loadImage(mContext, o.icon, holder.ivPic);
        // privilege_status 1 uses the vip_center_top_color3 and color4 pair, and every other value
        // uses white and colorSMSLight. Both branches set both colours, so a recycled row never
        // keeps the colours of its previous item.
        if (o.privilege_status == 1) {
            holder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.vip_center_top_color3));
            holder.tvText.setTextColor(ContextCompat.getColor(mContext, R.color.vip_center_top_color4));
        } else {
            holder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.tvText.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Static, so holders keep no reference to the adapter; the views are looked up once and reused
     * on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvText;
        ImageView ivPic;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.item_title);
            tvText = itemView.findViewById(R.id.item_text);
            ivPic = itemView.findViewById(R.id.item_pic);
        }
    }
}

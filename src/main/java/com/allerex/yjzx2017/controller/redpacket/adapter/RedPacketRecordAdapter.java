/*
 * Lists who received a red packet, each row showing avatar, nickname and amount in yuan, and a
 * flag on the top row. The host sets the list once through setDataList. The adapter has no click
 * handling.
 */
package com.allerex.yjzx2017.controller.redpacket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.redpacket.bean.RedPacketRecordBean;
import com.allerex.yjzx2017.utils.GlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RedPacketRecordAdapter extends RecyclerView.Adapter<RedPacketRecordAdapter.ViewHolder> {
    private Context mContext;
    private List<RedPacketRecordBean> dataList;
    private LayoutInflater mLayoutInflater;

    public RedPacketRecordAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Does not notify the RecyclerView. It must be called before the adapter is attached, because
     * getItemCount dereferences dataList.
     */
    public void setDataList(List<RedPacketRecordBean> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.dialog_red_packet_record_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RedPacketRecordBean dataListBean = dataList.get(position);

        // The avatar is loaded through GlideUtils with this adapter's context into the circular
        // image view, so recycled rows get a new image on each bind.
        GlideUtils.loadImage(mContext,dataListBean.user_headimage,holder.ciPhoto);
        holder.tvName.setText(dataListBean.user_nickname);
        holder.tvMoney.setText(dataListBean.receive_money + "元");

        // The flag shows only when is_top is exactly 1. Every other value hides it, and setting
        // both states keeps recycled rows from keeping an old flag.
        if (dataListBean.is_top == 1) {
            holder.ivFlag.setVisibility(View.VISIBLE);
        } else {
            holder.ivFlag.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ciPhoto;
        TextView tvName;
        TextView tvMoney;
        ImageView ivFlag;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ciPhoto = itemView.findViewById(R.id.item_ci_photo);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvMoney = itemView.findViewById(R.id.item_tv_money);
            ivFlag = itemView.findViewById(R.id.item_iv_max);
        }
    }
}

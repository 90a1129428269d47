/*
 * Lists shipment entries, each with sender and receiver contact and province, a status with an
 * item count, and the delivery method. The constructor's type fixes the row variant for the whole
 * life of the adapter. Type 0 shows the appointment time and a cancel action reported through
 * OnItemClick. Any other value hides the pickup block and shows the express number. Tapping a row
 * opens BigSellSendInfoActivity keyed by entrust_unique. setDataList replaces the list by
 * reference without notifying the adapter.
 */
package com.allerex.yjzx2017.controller.askbuy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyWaitPickBean;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellSendInfoActivity;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class AskBuyManagerPickAdapter extends RecyclerView.Adapter<AskBuyManagerPickAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<AskBuyWaitPickBean> dataList;
    private OnItemClick onItemClick;
    private int type; // 为 0 时显示预约时间和取消按钮，否则显示快递单号
    public AskBuyManagerPickAdapter(Context context,int type) {
        dataList = new ArrayList<>();
        mContext = context;
        this.type = type;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setDataList(List<AskBuyWaitPickBean> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_send_pick_item,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AskBuyWaitPickBean bean = dataList.get(position);
        holder.tvSendName.setText(bean.express_send_address.contact);
        holder.tvSendCity.setText(bean.express_send_address.province);
        holder.tvSaveName.setText(bean.express_delivery_address.contact);
        holder.tvSaveCity.setText(bean.express_delivery_address.province);
        // Shows the last status name followed by the total in brackets; an express_total of 3
        // appends (共3件).
        holder.tvNumber.setText(bean.express_last_status_name+"(共"+bean.express_total+"件)");

        // Delivery method 0 shows the self-ship label and icon and hides the sender fields. Any
        // other value shows the courier label and icon and shows the sender's name and province.
        if (bean.express_delivery_method == 0) {
            holder.tvType.setText("自行发货");
            holder.ivMiddle.setVisibility(View.VISIBLE);
            holder.ivType.setImageResource(R.mipmap.icon_send_pick_self);
            holder.tvSendName.setVisibility(View.GONE);
            holder.tvSendCity.setVisibility(View.GONE);
        }else {
            holder.ivMiddle.setVisibility(View.GONE);
            holder.ivType.setImageResource(R.mipmap.icon_send_pick_sf);
            holder.tvType.setText("顺丰速运");
            holder.tvSendName.setVisibility(View.VISIBLE);
            holder.tvSendCity.setVisibility(View.VISIBLE);
        }

        // type is only set in the constructor, so a recycled holder always takes the same branch,
        // and the llPick and tvSfNo visibility set here cannot be left over from the other
        // variant.
        if (type == 0) {
            holder.tvTime.setText(bean.express_appointment_time);
            holder.tvCancel.setOnClickListener(new ClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Needs setOnItemClick to have been called before the tap, and hands over the
                    // bean, not the position.
                    onItemClick.clickCancel(bean);
                }
            }));
        }else {
            holder.llPick.setVisibility(View.GONE);
            holder.tvSfNo.setVisibility(View.VISIBLE);
            holder.tvSfNo.setText("快递单号："+bean.express_number);
        }

        holder.itemView.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row tap needs no listener: it passes entrust_unique as the only extra to the
                // detail screen.
                Intent intent = new Intent(mContext, BigSellSendInfoActivity.class);
                intent.putExtra("entrust_unique", bean.entrust_unique);
                mContext.startActivity(intent);
            }
        }));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClick {
        void clickCancel(AskBuyWaitPickBean bean);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSendName,tvSendCity,tvSaveName,tvSaveCity,tvTime,tvNumber,tvCancel,tvSfNo;
        ImageView ivType,ivMiddle;
        TextView tvType;
        LinearLayoutCompat llPick;
        public ViewHolder(View itemView) {
            super(itemView);
            tvSendName = itemView.findViewById(R.id.item_tv_send_name);
            tvSendCity = itemView.findViewById(R.id.item_tv_send_city);
            tvSaveName = itemView.findViewById(R.id.item_tv_save_name);
            tvSaveCity = itemView.findViewById(R.id.item_tv_save_city);
            tvTime = itemView.findViewById(R.id.item_tv_time);
            tvNumber = itemView.findViewById(R.id.item_tv_num);
            tvCancel = itemView.findViewById(R.id.item_tv_cancel);
            tvSfNo = itemView.findViewById(R.id.item_tv_sf_no);
            llPick = itemView.findViewById(R.id.item_ll_pick);
            tvType = itemView.findViewById(R.id.item_tv_type);
            ivType = itemView.findViewById(R.id.item_iv_type);
            ivMiddle = itemView.findViewById(R.id.item_iv_se);
        }
    }
}

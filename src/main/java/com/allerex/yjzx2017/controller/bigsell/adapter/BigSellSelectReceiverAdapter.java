/*
 * Lists receiver entries with name, phone and address. The entry whose id matches currentId is
 * marked with an arrow, and entries with normal equal to 1 get an extra tag. setCurrentId and
 * setDataList only store values and do not notify the RecyclerView, so the caller refreshes after
 * changing either one. The edit icon and the whole row report to separate listener methods with
 * the same position and bean.
 */
package com.allerex.yjzx2017.controller.bigsell.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSelectReceiverBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class BigSellSelectReceiverAdapter extends RecyclerView.Adapter<BigSellSelectReceiverAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<BigSellSelectReceiverBean> dataList = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    /**
     * Compared as a string with each bean's id. Until setCurrentId is called, only an entry whose
     * id is "0" is marked. It must never be null because equals is called on it.
     */
    private String currentId = "0";

    public BigSellSelectReceiverAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDataList(List<BigSellSelectReceiverBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_big_sell_select_receiver_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BigSellSelectReceiverBean bean = dataList.get(position);
        holder.tvName.setText(bean.userName);
        holder.tvPhone.setText(bean.phone);
        holder.tvAddress.setText(bean.address);
        // Example: with currentId "12", the entry with id "12" shows the arrow and keeps the
        // hint's space through INVISIBLE, while every other entry collapses both images with GONE.
        // A null bean id simply does not match.
        if (currentId.equals(bean.id)) {
            holder.ivArrow.setVisibility(View.VISIBLE);
            holder.ivArrowHint.setVisibility(View.INVISIBLE);
        } else {
            holder.ivArrow.setVisibility(View.GONE);
            holder.ivArrowHint.setVisibility(View.GONE);
        }
        // Only a normal value of exactly 1 shows the tag; any other value hides it, which also
        // clears a tag left on a recycled row.
        if(bean.normal == 1){
            holder.tvNormal.setVisibility(View.VISIBLE);
        }else{
            holder.tvNormal.setVisibility(View.GONE);
        }

        // Both handlers call the listener directly, so setOnItemClickListener must be called
        // before rows can be tapped.
        holder.ivEdit.setOnClickListener(new ClickProxy(view -> onItemClickListener.editItem(position, bean)));
        holder.itemView.setOnClickListener(new ClickProxy(view -> onItemClickListener.clickItem(position ,bean)));
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNormal;
        TextView tvName;
        TextView tvPhone;
        TextView tvAddress;
        ImageView ivEdit;
        ImageView ivArrow;
        ImageView ivArrowHint;

        public ViewHolder(View itemView) {
            super(itemView);
            tvNormal = itemView.findViewById(R.id.receiver_tv_normal);
            tvName = itemView.findViewById(R.id.receiver_tv_name);
            tvPhone = itemView.findViewById(R.id.receiver_tv_phone);
            tvAddress = itemView.findViewById(R.id.receiver_tv_address);
            ivEdit = itemView.findViewById(R.id.receiver_iv_edit);
            ivArrow = itemView.findViewById(R.id.receiver_iv_arrow);
            ivArrowHint = itemView.findViewById(R.id.receiver_iv_arrow_hint);
        }
    }

    public interface OnItemClickListener {
        void editItem(int position, BigSellSelectReceiverBean bean);
        void clickItem(int position, BigSellSelectReceiverBean bean);
    }

}

/*
 * Lists FinanceManageYjqRecordBean entries in a RecyclerView, one row each with the type name, a
 * signed and colored amount, and a time string. The list starts empty and is swapped in through
 * setData. setData does not notify the adapter, so the caller must call a notify method afterwards
 * for the rows to change.
 */
package com.allerex.yjzx2017.controller.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.finance.bean.FinanceManageYjqRecordBean;

import java.util.ArrayList;
import java.util.List;

public class FinanceManageYjqRecordAdapter extends RecyclerView.Adapter<FinanceManageYjqRecordAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts as an empty list, so getItemCount returns 0 until setData is called.
     */
    private List<FinanceManageYjqRecordBean> dataList = new ArrayList<>();

    public FinanceManageYjqRecordAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the reference instead of copying it, so later edits to the passed list appear on the
     * next bind.
     */
    public void setData(List<FinanceManageYjqRecordBean> data){
        dataList = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_finance_manage_yjq_record_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        FinanceManageYjqRecordBean bean = dataList.get(position);
        holder.tvTitle.setText(bean.commission_type_name);
        // Zero counts as a gain and shows as +0 in red. Negative amounts already carry their minus
        // sign from the number and turn gray. Both branches set the color because recycled rows
        // keep the last one.
        if(bean.money >= 0){
            holder.tvPrice.setText("+"+bean.money);
            holder.tvPrice.setTextColor(ContextCompat.getColor(mContext,R.color.yjq_red_color));
        }else{
            holder.tvPrice.setText(""+bean.money);
            holder.tvPrice.setTextColor(ContextCompat.getColor(mContext,R.color.colorGray));
        }
        holder.tvTime.setText(bean.addtime_str);
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds the three text views, looked up once for each inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView tvTitle;
        TextView tvPrice;
        TextView tvTime;
        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.item_tv_title);
            tvPrice = itemView.findViewById(R.id.item_tv_money);
            tvTime = itemView.findViewById(R.id.item_tv_time);
        }
    }

}

/*
 * A RecyclerView adapter that shows a list of debt info entries, one row each, with the entry's
 * info text and its amount after a yuan sign. The list comes in through setDataList,
 * onBindViewHolder reads it by position, and ViewHolder caches the two text views that each row
 * fills.
 */
package com.allerex.yjzx2017.controller.entrust.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.entrust.bean.DealDoneBean;

import java.util.ArrayList;
import java.util.List;

public class DealEntrustListAdapter extends RecyclerView.Adapter<DealEntrustListAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts as an empty list, so getItemCount returns 0 and nothing is bound until setDataList is
     * called.
     */
    private List<DealDoneBean.DataBean.DebtInfo> dataList = new ArrayList<>();

    public DealEntrustListAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up here. It does not
     * notify the RecyclerView, so the caller must trigger a refresh after calling it.
     */
    public void setDataList(List<DealDoneBean.DataBean.DebtInfo> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving the RecyclerView to attach it.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.dialog_deal_entrust_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvName.setText(dataList.get(position).getInfo());
        holder.tvPrice.setText("￥" + dataList.get(position).getAmount());
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.dialog_deal_entrust_list_item_tv_title);
            tvPrice = itemView.findViewById(R.id.dialog_deal_entrust_list_item_tv_price);
        }
    }
}

/*
 * Shows a list of BigSellMainTypeItemBean classifications by title, one tappable row each. A tap
 * reports that item's classify_id and classify_title to OnItemClickListener. setDataList swaps the
 * list in by reference without notifying the RecyclerView, so the caller triggers the refresh.
 */
package com.allerex.yjzx2017.controller.bigsell.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainTypeItemBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class BigSellSelectTypeAdapter extends RecyclerView.Adapter<BigSellSelectTypeAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts empty so getItemCount returns 0 before any data is set.
     */
    private List<BigSellMainTypeItemBean> dataList = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    public BigSellSelectTypeAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDataList(List<BigSellMainTypeItemBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_big_sell_add_select_type_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvName.setText(dataList.get(position).classify_title);
        // The handler reads dataList again at tap time instead of capturing the bean, so it uses
        // whatever list the field holds then; the listener must be set before any row is tapped.
        holder.itemView.setOnClickListener(new ClickProxy(view -> {
            onItemClickListener.clickItem(dataList.get(position).classify_id, dataList.get(position).classify_title);
        }));
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.select_type_item_tv_name);
        }
    }

    public interface OnItemClickListener {
        void clickItem(String id, String classify_title);
    }

}

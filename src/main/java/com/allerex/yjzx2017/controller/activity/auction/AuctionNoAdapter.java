/*
 * Shows a list of strings as RecyclerView rows, each trimmed into the TextView of
 * dialog_auction_no_item, and passes a tapped row's trimmed string to a listener. The owner
 * supplies both the list and the listener; getItemCount and onBindViewHolder read the same list.
 */
package com.allerex.yjzx2017.controller.activity.auction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class AuctionNoAdapter extends RecyclerView.Adapter<AuctionNoAdapter.ViewHolder> {

    /**
     * 数据列表
     */
    private List<String> dataList = new ArrayList<>();

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    public AuctionNoAdapter(Context context) {
        super();
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Stores the caller's list itself without notifying the adapter, so rows change only when the
     * RecyclerView next rebinds. Passing null makes getItemCount throw.
     */
    public void setData(List<String> dataList) {
        this.dataList = dataList;
    }


    @Override
    public AuctionNoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AuctionNoAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.dialog_auction_no_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AuctionNoAdapter.ViewHolder o, int position) {

        o.tvNo.setText(dataList.get(position).trim());
        // The click goes through ClickProxy and calls the listener with no null check, so
        // setOnItemClickListener must run before any row can be tapped.
        o.itemView.setOnClickListener(new ClickProxy(v ->
                onItemClickListener.onItemClick(dataList.get(position).trim())));
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String no);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvNo;

        ViewHolder(View itemView) {
            super(itemView);

            //初始化
            tvNo = itemView.findViewById(R.id.auction_no_item_tv_no);
        }
    }
}

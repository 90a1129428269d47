/*
 * Shows a vertical list of CustomerServiceListBean rows, each with its title and a divider line
 * under every row except the last. The owner hands over a list through setDataList, sets an
 * OnItemClickListener, and then triggers a refresh. A tap on a row is passed back to the listener
 * with the row's position and bean; the adapter itself takes no action on a click.
 */
package com.allerex.yjzx2017.controller.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.user.bean.CustomerServiceListBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceGuessAdapter extends RecyclerView.Adapter<CustomerServiceGuessAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener;
    /**
     * Starts empty so getItemCount returns 0 until setDataList is called; after that the caller's
     * own list object is read on every bind.
     */
    private List<CustomerServiceListBean> dataList = new ArrayList<>();

    public CustomerServiceGuessAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Keeps the caller's list itself and does not notify the RecyclerView, so the caller must call
     * notifyDataSetChanged or a finer notify afterwards for the new rows to appear.
     */
    public void setDataList(List<CustomerServiceListBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_customer_service_guess_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CustomerServiceListBean bean = dataList.get(position);
        holder.tvName.setText(bean.title);
        // With 3 items, positions 0 and 1 show the divider and position 2 hides it. Both branches
        // set visibility because a recycled holder keeps whatever state its previous row left.
        if (position != dataList.size() - 1) {
            holder.tvLine.setVisibility(View.VISIBLE);
        } else {
            holder.tvLine.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no null check, so setOnItemClickListener must be called before any row
                // can be tapped.
                onItemClickListener.clickItem(position, bean);
            }
        }));

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvLine;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvLine = itemView.findViewById(R.id.item_tv_line);
        }
    }

    public interface OnItemClickListener {
        void clickItem(int schema, CustomerServiceListBean playGoodsBean);
    }
}

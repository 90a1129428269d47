/*
 * Shows a list of orders as rows in the shared withdraw-item layout. Each row has an order-number
 * title, the creation time and the total amount shown as a negative price. The owning screen
 * passes the list through setData, and RecyclerView then calls onCreateViewHolder and
 * onBindViewHolder for each visible row. getItemCount reads the row count from that same list.
 */
package com.allerex.yjzx2017.controller.account.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.account.bean.AccountDeductionItemBean;
import com.allerex.yjzx2017.controller.account.bean.AccountOrderItemBean;

import java.util.ArrayList;
import java.util.List;

public class AccountDeductionAdapter extends RecyclerView.Adapter<AccountDeductionAdapter.ViewHolder> {

    private OnItemClickListener onItemClickListener;
    /**
     * Starts as an empty list, so getItemCount returns 0 until setData is called.
     */
    private List<AccountOrderItemBean> dataList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public AccountDeductionAdapter(Context context){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the list reference and does not notify RecyclerView, so the caller must call a
     * notify method afterwards for rows to redraw; a null argument would make getItemCount throw.
     */
    public void setData(List<AccountOrderItemBean> dataList){
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_account_withdraw_item, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull AccountDeductionAdapter.ViewHolder holder, final int position) {
        AccountOrderItemBean accountDeduction = dataList.get(position);

        holder.tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.baiKe_coin_info_line_color1));

        holder.tvTitle.setText("待支付-订单编号：" + accountDeduction.order_number);
        holder.tvTime.setText(accountDeduction.order_created_at_str);
        // Both price views get the same text; for example, a total_amount of 12.5 becomes "-
        // ￥12.5".
        holder.tvPrice.setText("- ￥"+ accountDeduction.total_amount);

        holder.tvPrice1.setText("- ￥"+ accountDeduction.total_amount);

        // The first row hides tvLine1 and every later row shows it. Both branches are needed
        // because a recycled holder keeps the visibility it had for its previous row.
        if(position != 0){
            holder.tvLine1.setVisibility(View.VISIBLE);
        }
        else{
            holder.tvLine1.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        void onClickContent(int position, AccountDeductionItemBean content);
    }

    /**
     * Looks up each child view once, when the row is inflated, so that binding does not search the
     * view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvTitle;
        TextView tvTime;
        TextView tvPrice;
        TextView tvPrice1;
        TextView tvLine;
        TextView tvLine1;

        public ViewHolder(View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.account_withdraw_item_title);
            tvTime = itemView.findViewById(R.id.account_withdraw_item_time);
            tvPrice = itemView.findViewById(R.id.account_withdraw_item_price);
            tvPrice1 = itemView.findViewById(R.id.account_withdraw_item_price1);
            tvLine = itemView.findViewById(R.id.account_withdraw_item_line);
            tvLine1 = itemView.findViewById(R.id.account_withdraw_item_line1);
        }
    }
}

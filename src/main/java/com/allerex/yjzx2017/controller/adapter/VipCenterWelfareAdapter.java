/*
 * Shows payment coupons, each row giving the coupon amount and its minimum spend. setData swaps
 * the list without notifying, so the caller has to refresh the adapter. Any tapped row calls the
 * single OnItemClickListener callback, and nothing tells it which coupon was tapped.
 */
package com.allerex.yjzx2017.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.finance.bean.PaymentCouponsBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class VipCenterWelfareAdapter extends RecyclerView.Adapter<VipCenterWelfareAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<PaymentCouponsBean> dataList = new ArrayList<>();

    public VipCenterWelfareAdapter(Context mContext) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Only replaces the reference; no notify call follows.
     */
    public void setData(List<PaymentCouponsBean> data) {
        this.dataList = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Has to be registered before a row can be tapped, because the click handler calls it
     * directly.
     */
    private OnItemClickListener onItemClickListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_vip_center_welfare_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PaymentCouponsBean o = dataList.get(position);
        // Concatenating with an empty string turns the amount into text for setText.
        holder.tvTitle.setText(o.money + "");
        // A consumption of 0 means no minimum spend; otherwise, for example, 100 gives 满100元可用.
        if (dataList.get(position).consumption == 0) {
            holder.tvLimit.setText("无限制");
        } else {
            holder.tvLimit.setText("满" + dataList.get(position).consumption + "元可用");
        }
        // Every row triggers the same argument-free callback, so the receiver cannot tell which
        // coupon was tapped.
        holder.itemView.setOnClickListener(new ClickProxy(v -> {
            onItemClickListener.click();
        }));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvLimit;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.welfare_item_money);
            tvLimit = itemView.findViewById(R.id.welfare_item_limit);
        }
    }


    /**
     * Takes no parameters; the callback carries no coupon or position.
     */
    public interface OnItemClickListener {
        void click();
    }

}

/*
 * Binds the trade types in the filter drawer to text rows. The row whose id equals currentId is
 * highlighted with a pressed background, an accent color and bold type. The owner fills the
 * adapter with setDataList, sets the selected id with setCurrentId and receives taps through
 * OnItemClickListener. The setters do not notify the RecyclerView, so the caller must refresh it.
 */
package com.allerex.yjzx2017.controller.finance.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.finance.bean.BalanceTradeRecordBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽屉筛选适配器。
 */

public class BalanceDrawerAdapter extends RecyclerView.Adapter<BalanceDrawerAdapter.ViewHolder> {

    private List<BalanceTradeRecordBean.TradeTypeBean> dataList = new ArrayList<>();
    /**
     * Selected type id; it stays 0 until set, so no row is highlighted unless some type has id 0.
     */
    private int currentId = 0;
    private OnItemClickListener onItemClickListener;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public BalanceDrawerAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setCurrentId(int currentId) {
        this.currentId = currentId;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDataList(List<BalanceTradeRecordBean.TradeTypeBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.balance_lv_right_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BalanceTradeRecordBean.TradeTypeBean itemBean = dataList.get(position);
        holder.tvText.setText(itemBean.name);
        // Ids are compared as plain ints, so exactly one id value is highlighted at a time.
        if (currentId == itemBean.id) {
            holder.tvText.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_search_choice_press));
            holder.tvText.setTextColor(ContextCompat.getColor(mContext, R.color.baiKe_increase_color));
            holder.tvText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            // Every style property is reset for unselected rows, so a recycled holder that was
            // selected earlier loses its highlight.
            holder.tvText.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_search_choice_normal));
            holder.tvText.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
            // A null typeface restores the default typeface in place of the bold one.
            holder.tvText.setTypeface(null);
        }
        // The listener is called without a null check, so it must be set before rows can be
        // tapped.
        holder.itemView.setOnClickListener(new ClickProxy(view -> onItemClickListener.clickItem(position,itemBean)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Static holder keeping the single text view of each row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvText;

        public ViewHolder(View itemView) {
            super(itemView);
            tvText = itemView.findViewById(R.id.tv_balance_item);
        }
    }

    public interface OnItemClickListener {
        void clickItem(int position, BalanceTradeRecordBean.TradeTypeBean typeBean);
    }
}

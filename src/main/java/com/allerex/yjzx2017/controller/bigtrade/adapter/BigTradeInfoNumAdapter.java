/*
 * Renders a row of selectable quantity chips, each showing a bean's num with a unit suffix, and
 * highlights the chip whose num equals the current value. The host supplies the list with setData,
 * picks the colour scheme with setType and the highlighted value with setCurrent, then refreshes
 * the RecyclerView itself, since none of the setters notify it. Taps go through a ClickProxy to
 * the OnItemClickListener with the row position and bean.
 */
package com.allerex.yjzx2017.controller.bigtrade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeInfoNumBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class BigTradeInfoNumAdapter extends RecyclerView.Adapter<BigTradeInfoNumAdapter.ViewHolder> {
    private List<BigTradeInfoNumBean> dataList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Quantity to highlight, matched against bean.num rather than a list index; it defaults to 0,
     * so nothing is highlighted until it is set unless some bean has num 0.
     */
    private int current;
    /**
     * 0 selects one highlight drawable and colour pair; any other value selects a second pair.
     * Unselected chips look the same in both.
     */
    private int type;

    public BigTradeInfoNumAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getCurrent() {
        return current;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    public void setType(int type) {
        this.type = type;
    }

    public void setData(List<BigTradeInfoNumBean> data) {
        // Keeps the caller's list itself instead of copying it, so later changes to that list show
        // up at the next bind.
        dataList = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_big_trade_info_num_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BigTradeInfoNumBean bean = dataList.get(position);
        if (type == 0) {
            if (current == bean.num) {
                holder.tvNum.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_big_trade_dialog_quality));
                holder.tvNum.setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color));
            } else {
                holder.tvNum.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_big_sell_send_info_dialog_cancel));
                holder.tvNum.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
            }
            holder.tvNum.setText(bean.num + "个");
        } else {
            holder.tvNum.setText(bean.num + "个");
            if (current == bean.num) {
                holder.tvNum.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_big_trade_dialog_sell));
                holder.tvNum.setTextColor(ContextCompat.getColor(mContext, R.color.look_all_color));
            } else {
                holder.tvNum.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_big_sell_send_info_dialog_cancel));
                holder.tvNum.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
            }
        }
        // The listener is called without a null check, so it has to be set before any chip can be
        // tapped.
        holder.itemView.setOnClickListener(new ClickProxy(view -> onItemClickListener.clickItem(position, bean)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNum;

        public ViewHolder(View itemView) {
            super(itemView);

            tvNum = itemView.findViewById(R.id.dialog_info_num_item);
        }
    }

    public interface OnItemClickListener {
        void clickItem(int position, BigTradeInfoNumBean bean);
    }
}

/*
 * Lists red-packet record rows, each showing remark, time and a signed amount, plus an optional
 * "look" action and a divider. The host supplies the list through setDataList and the click
 * callback through setOnItemClick. onBindViewHolder reads both lazily, so both must be set before
 * rows are bound or tapped.
 */
package com.allerex.yjzx2017.controller.redpacket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.redpacket.bean.RedPacketMainRecordBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.List;

public class RedPacketMainRecordAdapter extends RecyclerView.Adapter<RedPacketMainRecordAdapter.ViewHolder> {
    private Context mContext;
    private List<RedPacketMainRecordBean> dataList;
    private LayoutInflater mLayoutInflater;
    private OnItemClick onItemClick;

    public RedPacketMainRecordAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the reference and does not notify the RecyclerView. Callers must trigger a
     * refresh themselves, and must call this before the adapter is attached, because getItemCount
     * reads dataList.size() directly.
     */
    public void setDataList(List<RedPacketMainRecordBean> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_red_packet_main_record_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RedPacketMainRecordBean dataListBean = dataList.get(position);

        holder.tvTitle.setText(dataListBean.packet_remark);
        holder.tvTime.setText(dataListBean.created_at);
        // The symbol is prefixed as stored. For example, "-" with 5 shows "-5", and "+" with 5
        // shows "+5".
        holder.tvMoney.setText(dataListBean.symbol + dataListBean.receive_money);

        // The look action is hidden only when both hold: is_check_info is 0 and the symbol is "-".
        // For example, "+" with is_check_info 0 still shows it. A null symbol would throw here.
        if (dataListBean.is_check_info == 0 && dataListBean.symbol.equals("-")) {
            holder.tvLook.setVisibility(View.GONE);
        } else {
            holder.tvLook.setVisibility(View.VISIBLE);
        }

        // Passes the row's bean, not its position. This works on the data even after the list
        // changes, but onItemClick must have been set.
        holder.tvLook.setOnClickListener(new ClickProxy(v -> onItemClick.clickItem(dataListBean)));

        // The divider is hidden only on the last row. With three items, positions 0 and 1 show it
        // and position 2 hides it.
        if (position != dataList.size() - 1) {
            holder.tvLine.setVisibility(View.VISIBLE);
        } else {
            holder.tvLine.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvMoney;
        TextView tvTime;
        TextView tvLook;
        TextView tvLine;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.item_tv_title);
            tvMoney = itemView.findViewById(R.id.item_tv_money);
            tvTime = itemView.findViewById(R.id.item_tv_time);
            tvLook = itemView.findViewById(R.id.item_tv_look);
            tvLine = itemView.findViewById(R.id.item_tv_line);
        }
    }

    public interface OnItemClick {
        void clickItem(RedPacketMainRecordBean dataListBean);
    }
}

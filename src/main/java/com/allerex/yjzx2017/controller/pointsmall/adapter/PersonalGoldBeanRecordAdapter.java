/*
 * Lists a user's gold bean records in a RecyclerView: setData hands over the list,
 * onCreateViewHolder inflates one row layout, and onBindViewHolder fills each row's description,
 * time, signed amount and divider from the item at that position. setData must run before the
 * adapter is attached, because getItemCount and binding read dataList directly. The list is kept
 * as given and setData sends no change notice, so the owner must refresh the view itself.
 */
package com.allerex.yjzx2017.controller.pointsmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.pointsmall.bean.GoldBeanRecordListItemBean;

import java.util.List;

public class PersonalGoldBeanRecordAdapter extends RecyclerView.Adapter<PersonalGoldBeanRecordAdapter.ViewHolder> {

    private List<GoldBeanRecordListItemBean> dataList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public PersonalGoldBeanRecordAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<GoldBeanRecordListItemBean> dataList){
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_personal_growth_value_item_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The description is the type name followed by the remark in parentheses.
        holder.tvName.setText(dataList.get(position).type_name + "(" + dataList.get(position).remark + ")");
        holder.tvTime.setText(dataList.get(position).created_at);
        // Non-negative values get an explicit plus, e.g. 5.0 shows "+5.0" and 0 shows "+0.0";
        // negatives already carry their minus from String.valueOf, e.g. -3.0 shows "-3.0".
        if (dataList.get(position).value >= 0) {
            holder.tvNum.setText("+" + dataList.get(position).value);
        } else {
            holder.tvNum.setText(String.valueOf(dataList.get(position).value));
        }

        // The divider is hidden only on the last row, e.g. position 2 of 3 items. Both branches
        // set visibility because a recycled holder keeps whatever state it had last.
        if (position == dataList.size() - 1) {
            holder.tvLine.setVisibility(View.GONE);
        } else {
            holder.tvLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        TextView tvName, tvTime, tvNum, tvLine;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = ((TextView) itemView.findViewById(R.id.personal_growth_value_item_tv_id));
            tvTime = ((TextView) itemView.findViewById(R.id.personal_growth_value_item_tv_time));
            tvNum = ((TextView) itemView.findViewById(R.id.personal_growth_value_item_tv_num));
            tvLine = ((TextView) itemView.findViewById(R.id.personal_growth_value_item_tv_line));
        }
    }

}

/*
 * Lists growth value entries in a RecyclerView using the same row layout and view ids as the gold
 * bean record list, filled from GrowthValueListBean getters. setData stores the list without
 * notifying, and getItemCount reads it directly, so the list must be set before the adapter is
 * attached. Each bind writes the tag names with remarks, the display time, a signed score and the
 * divider state.
 */
package com.allerex.yjzx2017.controller.pointsmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.pointsmall.bean.GrowthValueListBean;

import java.util.List;

public class PersonalGrowthValueListItemAdapter extends RecyclerView.Adapter<PersonalGrowthValueListItemAdapter.ViewHolder> {

    private List<GrowthValueListBean> dataList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public PersonalGrowthValueListItemAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<GrowthValueListBean> dataList){
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_personal_growth_value_item_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The description is the tag names with the remarks in parentheses.
        holder.tvId.setText(dataList.get(position).getTag_names() + "(" + dataList.get(position).getRemarks() + ")");
        holder.tvTime.setText(dataList.get(position).getShow_time());
        // A score of zero or more is prefixed with "+", e.g. 12 shows "+12". A negative score
        // relies on String.valueOf for its minus sign, e.g. -4 shows "-4".
        if (dataList.get(position).getScore() >= 0) {
            holder.tvNum.setText("+" + dataList.get(position).getScore());
        } else {
            holder.tvNum.setText(String.valueOf(dataList.get(position).getScore()));
        }

        // Hide the divider under the final row only. The else branch restores it on recycled
        // holders that were last bound to the final position.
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

        TextView tvId, tvTime, tvNum, tvLine;

        ViewHolder(View itemView) {
            super(itemView);
            tvId = ((TextView) itemView.findViewById(R.id.personal_growth_value_item_tv_id));
            tvTime = ((TextView) itemView.findViewById(R.id.personal_growth_value_item_tv_time));
            tvNum = ((TextView) itemView.findViewById(R.id.personal_growth_value_item_tv_num));
            tvLine = ((TextView) itemView.findViewById(R.id.personal_growth_value_item_tv_line));
        }
    }

}

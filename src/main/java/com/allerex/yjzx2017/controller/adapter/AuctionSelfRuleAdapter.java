/*
 * Renders a fee-ladder table in a RecyclerView, with the first row acting as the column header.
 * For position 0, onBindViewHolder writes four fixed label strings at a smaller text size. For
 * every other position it writes the SelfRule fields at a larger size. A divider line is shown
 * only under the last row. Because row 0 is the header, the fields of the list element at index 0
 * are never displayed.
 */
package com.allerex.yjzx2017.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.AuctionSelfRuleBean;

import java.util.ArrayList;
import java.util.List;

public class AuctionSelfRuleAdapter extends RecyclerView.Adapter<AuctionSelfRuleAdapter.ViewHolder>{
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<AuctionSelfRuleBean.SelfRule> dataList = new ArrayList<>();

    public AuctionSelfRuleAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the list by reference. Index 0 should be a placeholder entry, because row 0 shows
     * header labels instead of that entry's fields.
     */
    public void setData(List<AuctionSelfRuleBean.SelfRule> dataList){
        this.dataList = dataList;
    }

    @Override
    public AuctionSelfRuleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AuctionSelfRuleAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.activity_auction_self_rule_item,parent,false));
    }

    @Override
    public void onBindViewHolder(AuctionSelfRuleAdapter.ViewHolder holder, int position) {
        // Fetched for every position, including 0, where it goes unused. An empty list reports
        // zero rows, so binding never reaches this line without data.
        final AuctionSelfRuleBean.SelfRule data = dataList.get(position);
        if(position==0){
            holder.tv1.setText("当前费率阶梯");
            holder.tv2.setText("累计自拍回次数");
            holder.tv3.setText("距离下一阶梯次数");
            holder.tv4.setText("降回原始阶梯最低委托金额");
            // Both branches set all four sizes because views are recycled. A header view reused
            // for a data row would otherwise keep its 12sp text.
            holder.tv1.setTextSize(12);
            holder.tv2.setTextSize(12);
            holder.tv3.setTextSize(12);
            holder.tv4.setTextSize(12);
        }else{
            // fallback_amount is set directly, while the two counts go through String.valueOf so
            // setText gets text rather than a resource id.
            holder.tv1.setText(data.ladder_info);
            holder.tv2.setText(String.valueOf(data.buy_back_count));
            holder.tv3.setText(String.valueOf(data.to_next_count));
            holder.tv4.setText(data.fallback_amount);
            holder.tv1.setTextSize(13);
            holder.tv2.setTextSize(13);
            holder.tv3.setTextSize(13);
            holder.tv4.setTextSize(13);

        }

        // Both visibility states are set explicitly because a recycled view keeps its old state.
        // With 5 items, only position 4 shows the line.
        if(position!=dataList.size()-1){
            holder.tvLine.setVisibility(View.GONE);
        }else{
            holder.tvLine.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        TextView tvLine;
        public ViewHolder(View itemView) {
            super(itemView);
            tv1 = itemView.findViewById(R.id.self_rule_item_tv1);
            tv2 = itemView.findViewById(R.id.self_rule_item_tv2);
            tv3 = itemView.findViewById(R.id.self_rule_item_tv3);
            tv4 = itemView.findViewById(R.id.self_rule_item_tv4);
            tvLine = itemView.findViewById(R.id.self_rule_item_line);
        }
    }

}

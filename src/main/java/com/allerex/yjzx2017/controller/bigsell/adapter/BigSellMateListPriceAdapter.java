/*
 * Renders price tables from BigSellMatePriceShowBean rows, each with a title cell and up to seven
 * value cells. The first row is a header whose title is an image, gold or silver as chosen by
 * setType, while every later row shows its title as text. Values past the seventh are not shown,
 * and a divider is drawn under every row except the last. setType and setDataList only store their
 * arguments, so the caller notifies the adapter after changing them.
 */
package com.allerex.yjzx2017.controller.bigsell.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMatePriceShowBean;

import java.util.ArrayList;
import java.util.List;

public class BigSellMateListPriceAdapter extends RecyclerView.Adapter<BigSellMateListPriceAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * 0 selects the gold header image; any other value selects silver.
     */
    private int type=0;
    private List<BigSellMatePriceShowBean> dataList=new ArrayList<>();

    public BigSellMateListPriceAdapter(Context context) {
        mContext=context;
        mLayoutInflater=LayoutInflater.from(context);
    }
    public void setType(int type) {
        this.type=type;
    }
    public void setDataList(List<BigSellMatePriceShowBean> dataList){
        this.dataList=dataList;
    }

    @Override
    public BigSellMateListPriceAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new BigSellMateListPriceAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.activity_big_sell_mate_list_price_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final BigSellMateListPriceAdapter.ViewHolder holder, final int position) {
        // bean.values must not be null, since its size is read for each of the seven cells.
        BigSellMatePriceShowBean bean=dataList.get(position);
        // Position 0 is the header row: its title is drawn as an image and bean.title is not
        // shown.
        if(position==0){
            holder.ivImg1.setVisibility(View.VISIBLE);
            holder.tvTitle.setVisibility(View.GONE);
            if(type==0){
                holder.ivImg1.setImageResource(R.mipmap.icon_mate_price_iv_gold_title);
            }else{
                holder.ivImg1.setImageResource(R.mipmap.icon_mate_price_iv_silver_title);
            }
        }else{
            holder.ivImg1.setVisibility(View.GONE);
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(bean.title);
        }
        // Each of the seven cells shows values.get(i) only when the list has more than i entries,
        // otherwise the cell and its separator are GONE; e.g. a list of 3 values shows cells 1 to
        // 3 and hides 4 to 7. Every cell is set on every bind, so a recycled row keeps no cells
        // from its earlier data.
        if(bean.values.size()>0){
            holder.tvName1Line.setVisibility(View.VISIBLE);
            holder.tvName1.setVisibility(View.VISIBLE);
            holder.tvName1.setText(bean.values.get(0));
        }else{
            holder.tvName1Line.setVisibility(View.GONE);
            holder.tvName1.setVisibility(View.GONE);
        }
        // Same rule for the second cell: a list of 1 value hides this cell and all later ones.
        if(bean.values.size()>1){
            holder.tvName2Line.setVisibility(View.VISIBLE);
            holder.tvName2.setVisibility(View.VISIBLE);
            holder.tvName2.setText(bean.values.get(1));
        }else{
            holder.tvName2Line.setVisibility(View.GONE);
            holder.tvName2.setVisibility(View.GONE);
        }
        if(bean.values.size()>2){
            holder.tvName3Line.setVisibility(View.VISIBLE);
            holder.tvName3.setVisibility(View.VISIBLE);
            holder.tvName3.setText(bean.values.get(2));
        }else{
            holder.tvName3Line.setVisibility(View.GONE);
            holder.tvName3.setVisibility(View.GONE);
        }
        // A fourth cell appears only when there are at least four values.
        if(bean.values.size()>3){
            holder.tvName4Line.setVisibility(View.VISIBLE);
            holder.tvName4.setVisibility(View.VISIBLE);
            holder.tvName4.setText(bean.values.get(3));
        }else{
            holder.tvName4Line.setVisibility(View.GONE);
            holder.tvName4.setVisibility(View.GONE);
        }
        if(bean.values.size()>4){
            holder.tvName5Line.setVisibility(View.VISIBLE);
            holder.tvName5.setVisibility(View.VISIBLE);
            holder.tvName5.setText(bean.values.get(4));
        }else{
            holder.tvName5Line.setVisibility(View.GONE);
            holder.tvName5.setVisibility(View.GONE);
        }
        // The sixth cell needs at least six values.
        if(bean.values.size()>5){
            holder.tvName6Line.setVisibility(View.VISIBLE);
            holder.tvName6.setVisibility(View.VISIBLE);
            holder.tvName6.setText(bean.values.get(5));
        }else{
            holder.tvName6Line.setVisibility(View.GONE);
            holder.tvName6.setVisibility(View.GONE);
        }
        // The seventh cell is the last one, so any eighth or later value is not displayed.
        if(bean.values.size()>6){
            holder.tvName7Line.setVisibility(View.VISIBLE);
            holder.tvName7.setVisibility(View.VISIBLE);
            holder.tvName7.setText(bean.values.get(6));
        }else{
            holder.tvName7Line.setVisibility(View.GONE);
            holder.tvName7.setVisibility(View.GONE);
        }
        // Hides the divider on the last row; e.g. with 4 rows, positions 0 to 2 get a divider and
        // position 3 does not.
        if(position!=dataList.size()-1){
            holder.tvLine.setVisibility(View.VISIBLE);
        }else{
            holder.tvLine.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds the seven value cells, their seven separators, the text title, the header image and
     * the bottom divider of one row.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        TextView tvName1;
        TextView tvName2;
        TextView tvName3;
        TextView tvName4;
        TextView tvName5;
        TextView tvName6;
        TextView tvName7;
        TextView tvName1Line;
        TextView tvName2Line;
        TextView tvName3Line;
        TextView tvName4Line;
        TextView tvName5Line;
        TextView tvName6Line;
        TextView tvName7Line;
        TextView tvTitle;
        ImageView ivImg1;
        TextView tvLine;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName1 = itemView.findViewById(R.id.item_tv_name1);
            tvName2 = itemView.findViewById(R.id.item_tv_name2);
            tvName3 = itemView.findViewById(R.id.item_tv_name3);
            tvName4 = itemView.findViewById(R.id.item_tv_name4);
            tvName5 = itemView.findViewById(R.id.item_tv_name5);
            tvName6 = itemView.findViewById(R.id.item_tv_name6);
            tvName7 = itemView.findViewById(R.id.item_tv_name7);
            tvName1Line = itemView.findViewById(R.id.item_tv_name1_line);
            tvName2Line = itemView.findViewById(R.id.item_tv_name2_line);
            tvName3Line = itemView.findViewById(R.id.item_tv_name3_line);
            tvName4Line = itemView.findViewById(R.id.item_tv_name4_line);
            tvName5Line = itemView.findViewById(R.id.item_tv_name5_line);
            tvName6Line = itemView.findViewById(R.id.item_tv_name6_line);
            tvName7Line = itemView.findViewById(R.id.item_tv_name7_line);
            tvTitle = itemView.findViewById(R.id.item_tv_title);
            ivImg1 = itemView.findViewById(R.id.item_iv_title);
            tvLine = itemView.findViewById(R.id.item_tv_line);
        }
    }

}

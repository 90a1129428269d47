/*
 * Renders a vertical timeline of AskBuyWaitPickBean.LogInfo entries in a RecyclerView, one
 * activity_big_sell_wl_item row per entry, with its content and time text. Row position decides
 * the decorations: the first row gets the top marker and the last row loses its connector line.
 * The list is drawn in the order it was given to setDataList.
 */
package com.allerex.yjzx2017.controller.bigsell.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyWaitPickBean;

import java.util.ArrayList;
import java.util.List;

public class BigSellWlAdapter extends RecyclerView.Adapter<BigSellWlAdapter.ViewHolder>{

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<AskBuyWaitPickBean.LogInfo> dataList = new ArrayList<>();

    public BigSellWlAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setDataList(List<AskBuyWaitPickBean.LogInfo> datas){
        dataList = datas;
    }

    @Override
    public BigSellWlAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BigSellWlAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.activity_big_sell_wl_item,parent, false));
    }

    @Override
    public void onBindViewHolder(BigSellWlAdapter.ViewHolder holder, int position) {
        final AskBuyWaitPickBean.LogInfo info = dataList.get(position);

        // The first row swaps the plain ivSecond marker and ivLine1 for the ivTop image. Its
        // colour and icon depend on whether firstStatusName equals the fixed status string, and
        // they are left untouched when firstStatusName is empty.
        if (position == 0){
            holder.ivTop.setVisibility(View.VISIBLE);
            holder.tvTop.setVisibility(View.VISIBLE);
            holder.ivSecond.setVisibility(View.GONE);
            holder.ivLine1.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(info.firstStatusName)){
                if ("已签收".equals(info.firstStatusName)){
                    holder.tvTop.setTextColor(ContextCompat.getColor(mContext,R.color.wl_top_color));
                    holder.ivTop.setImageResource(R.mipmap.icon_wl_list_top);
                }else{
                    holder.tvTop.setTextColor(ContextCompat.getColor(mContext,R.color.home_tab_text_color));
                    holder.ivTop.setImageResource(R.mipmap.icon_wl_top);
                }
            }
        }else{
            holder.ivTop.setVisibility(View.GONE);
            holder.tvTop.setVisibility(View.GONE);
            holder.ivSecond.setVisibility(View.VISIBLE);
            holder.ivLine1.setVisibility(View.VISIBLE);
        }
        // Runs after the position check and sets tvTop's final visibility for every row, so a
        // later row with a status name still shows it and a first row without one hides it.
        if (!TextUtils.isEmpty(info.firstStatusName)){
            holder.tvTop.setVisibility(View.VISIBLE);
            holder.tvTop.setText(info.firstStatusName);
        }else{
            holder.tvTop.setVisibility(View.GONE);
        }
        holder.tvContent.setText(info.content);
        // INVISIBLE rather than GONE keeps the line's space. With 3 entries only position 2 hides
        // it, and a single entry is both first and last, so it gets the top marker and no trailing
        // line.
        if (position == dataList.size() - 1){
            holder.ivLine.setVisibility(View.INVISIBLE);
        }else{
            holder.ivLine.setVisibility(View.VISIBLE);
        }
        holder.tvTime.setText(info.time);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivTop;
        TextView ivSecond;
        TextView tvTop;
        TextView tvContent;
        TextView tvTime;
        ImageView ivLine;
        ImageView ivLine1;

        public ViewHolder(View itemView) {
            super(itemView);
            ivTop = itemView.findViewById(R.id.item_iv_top);
            ivSecond = itemView.findViewById(R.id.item_iv_second);
            tvTop = itemView.findViewById(R.id.item_tv_top);
            tvContent = itemView.findViewById(R.id.item_tv_content);
            tvTime = itemView.findViewById(R.id.item_tv_time);
            ivLine = itemView.findViewById(R.id.item_iv_line);
            ivLine1 = itemView.findViewById(R.id.item_iv_line1);
        }
    }
}

/*
 * Renders price-change rows from BaiKeCoinIncreaseItemBean: product name, new price, last week's
 * gain, and an arrow whose direction and color follow is_up. Rows come only from setData, and
 * there is no click handling. Each bind resets every view property it touches, so recycled rows
 * carry nothing over from earlier items. A divider separates rows but is hidden after the last
 * one.
 */
package com.allerex.yjzx2017.controller.baike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.baike.bean.BaiKeCoinIncreaseItemBean;

import java.util.ArrayList;
import java.util.List;

public class BaiKeCoinIncreaseAdapter extends RecyclerView.Adapter<BaiKeCoinIncreaseAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private List<BaiKeCoinIncreaseItemBean> dataList = new ArrayList<>();

    public BaiKeCoinIncreaseAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<BaiKeCoinIncreaseItemBean> list) {
        this.dataList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_baike_coin_increase_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        BaiKeCoinIncreaseItemBean bean = dataList.get(position);
        viewHolder.tvName.setText(bean.product_name);
        viewHolder.tvIncreasePrice.setText(bean.new_price);
        // Only is_up equal to 0 counts as a fall, which picks the down color for both price views
        // and the down arrow. Any other value, such as 1 or 2, takes the rising style.
        if (bean.is_up == 0) {
            viewHolder.tvIncreaseText.setTextColor(ContextCompat.getColor(mContext, R.color.baiKe_increase_color_down));
            viewHolder.tvIncreasePrice.setTextColor(ContextCompat.getColor(mContext, R.color.baiKe_increase_color_down));

            viewHolder.ivStatus.setImageResource(R.mipmap.icon_baike_increase_arror_down);
        } else {
            viewHolder.tvIncreaseText.setTextColor(ContextCompat.getColor(mContext, R.color.baiKe_increase_color));
            viewHolder.tvIncreasePrice.setTextColor(ContextCompat.getColor(mContext, R.color.baiKe_increase_color));
            viewHolder.ivStatus.setImageResource(R.mipmap.icon_baike_increase_arror_up);
        }

        // The gain value is appended after a fixed label, so a null gains_pro shows as the label
        // followed by "null".
        viewHolder.tvCount.setText("上周涨幅：" + bean.gains_pro);
         // For a list of 3 items, positions 0 and 1 show the divider and position 2 hides it. The
         // size is read at bind time, so a row that later becomes last keeps its divider until it
         // is rebound.
         if(position != dataList.size() - 1){
             viewHolder.tvLine.setVisibility(View.VISIBLE);
         }else{
             viewHolder.tvLine.setVisibility(View.GONE);
         }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Static, so holders keep no reference to the adapter. The view lookups run once per inflated
     * row, not on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvIncreaseText;
        TextView tvIncreasePrice;
        TextView tvCount;
        ImageView ivStatus;
        TextView tvLine;

        public ViewHolder(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.baiKe_coin_increase_item_tv_name);
            tvIncreaseText = itemView.findViewById(R.id.baiKe_coin_increase_item_tv_price_text);
            tvIncreasePrice = itemView.findViewById(R.id.baiKe_coin_increase_item_tv_price);
            tvCount = itemView.findViewById(R.id.baiKe_coin_increase_item_tv_count);
            ivStatus = itemView.findViewById(R.id.baiKe_coin_increase_item_iv_status);
            tvLine = itemView.findViewById(R.id.baiKe_coin_increase_item_line);
        }
    }
}

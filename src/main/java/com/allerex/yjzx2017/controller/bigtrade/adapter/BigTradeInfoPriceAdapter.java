/*
 * Fills price rows for a RecyclerView from BigTradeInfoPriceBean items, showing either the sell or
 * the ask side of each bean depending on type. Each row shows a total price and a unit price, both
 * prefixed with the yuan sign and passed through Util.addComma, plus a quantity. setData and
 * setType only store values, so the caller refreshes the view after changing them.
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
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeInfoPriceBean;
import com.allerex.yjzx2017.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class BigTradeInfoPriceAdapter extends RecyclerView.Adapter<BigTradeInfoPriceAdapter.ViewHolder> {
    private List<BigTradeInfoPriceBean> dataList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * 0 shows the sell_* fields in one colour; any other value shows the ask_* fields in another.
     */
    private int type;

    public BigTradeInfoPriceAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The list is kept by reference and read directly during binding, so it must not be null.
     */
    public void setData(List<BigTradeInfoPriceBean> data) {
        dataList = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_big_trade_info_price, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BigTradeInfoPriceBean bean = dataList.get(position);
        if (type == 0) {
            holder.tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color));
            // Only the total price's text colour changes with type; the quantity and unit-price
            // views keep the layout's colour.
            holder.tvPrice.setText("￥"+Util.addComma(String.valueOf(bean.sell_price)));
            holder.tvNum.setText(String.valueOf(bean.sell_numbers));
            holder.tvPrice1.setText("￥"+Util.addComma(bean.sell_unit_price));
        } else {
            holder.tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.look_all_color));
            holder.tvPrice.setText("￥"+Util.addComma(String.valueOf(bean.ask_price)));
            holder.tvNum.setText(String.valueOf(bean.ask_numbers));
            holder.tvPrice1.setText("￥"+Util.addComma(bean.ask_unit_price));
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPrice;
        TextView tvNum;
        /**
         * Holds the unit price, filled from sell_unit_price or ask_unit_price.
         */
        TextView tvPrice1;

        public ViewHolder(View itemView) {
            super(itemView);

            tvPrice = itemView.findViewById(R.id.price_item_tv_price);
            tvNum = itemView.findViewById(R.id.price_item_tv_num);
            tvPrice1 = itemView.findViewById(R.id.price_item_tv_price1);
        }
    }

}

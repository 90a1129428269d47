/*
 * Fills a read-only price summary table. Position 0 is a header row with a highlighted background
 * and a visible divider, and it shows column labels. Every other row shows quantity, price, unit
 * price and fee. The unit price is price divided by quantity. The fee comes from splitPrice with
 * rate1 or rate2 when type is 1, and from buyRate otherwise. All of these values are read during
 * binding, so set them before the list is shown.
 */
package com.allerex.yjzx2017.controller.bigtrade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeAddPriceBean;

import java.util.ArrayList;
import java.util.List;

public class BigTradeConfirmPriceAdapter extends RecyclerView.Adapter<BigTradeConfirmPriceAdapter.ViewHolder> {
    private Context mContext;
    private List<BigTradeAddPriceBean> dataList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    /**
     * A value of 1 gives sale labels and the two-rate fee; any other value gives purchase labels
     * and buyRate.
     */
    private int type;//0求购数量 1 出售数量
    /**
     * This is the threshold between the two rates: rate1 applies at or below it, and rate2 applies
     * above it.
     */
    private int splitPrice;
    private float rate1, rate2, buyRate;

    public BigTradeConfirmPriceAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setExtra(int splitPrice, float rate1, float rate2) {
        this.splitPrice = splitPrice;
        this.rate1 = rate1;
        this.rate2 = rate2;
    }

    public void setBuyFee(float buyRate) {
        this.buyRate = buyRate;
    }

    public void setData(List<BigTradeAddPriceBean> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.dialog_big_trade_confirm_price_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BigTradeAddPriceBean bean = dataList.get(position);
        // The element at index 0 is fetched but serves only as the header; its num and price are
        // never shown.
        if (position == 0){
            holder.llCon.setBackgroundColor(ContextCompat.getColor(mContext,R.color.home_shimmer_color));
            // Both branches set the background and the divider, because holders are reused between
            // header and data rows.
            holder.tvLine.setVisibility(View.VISIBLE);

        }else {
            holder.tvLine.setVisibility(View.GONE);
            holder.llCon.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));

        }
        if (type == 1) {
            if (position == 0) {
                holder.tvTitle.setText("出售数量");
                holder.tvTitle1.setText("出售价格");
                holder.tvSingle.setText("出售单价");
            } else {
                holder.tvTitle.setText(String.valueOf(bean.num));
                holder.tvTitle1.setText("￥" + bean.price);
                // Integer division truncates; for example, 1001 / 3 shows 333.
                int single = bean.price / bean.num;
                holder.tvSingle.setText("￥" + single);
                int fee;
                // For example, with splitPrice 1000, rate1 0.05 and rate2 0.03, a price of 1000
                // gives a fee of 50 and a price of 2000 gives 60. The int cast drops any fraction.
                if (bean.price <= splitPrice) {
                    fee = (int) (bean.price * rate1);
                } else {
                    fee = (int) (bean.price * rate2);
                }
                holder.tvTitle2.setText("￥" + fee);
            }
        } else {
            if (position == 0) {
                holder.tvTitle.setText("求购数量");
                holder.tvTitle1.setText("求购价格");
                holder.tvSingle.setText("求购单价");
            } else {
                holder.tvTitle.setText(String.valueOf(bean.num));
                holder.tvTitle1.setText("￥" + bean.price);
                int single = bean.price / bean.num;
                holder.tvSingle.setText("￥" + single);
                // On the purchase side, one rate applies whatever the amount.
                int fee = (int) (bean.price * buyRate);
                holder.tvTitle2.setText("￥" + fee);
            }
        }

    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvTitle1, tvTitle2, tvSingle,tvLine;
        LinearLayoutCompat llCon;

        public ViewHolder(View itemView) {
            super(itemView);
            llCon = itemView.findViewById(R.id.price_item_ll_con);
            tvTitle = itemView.findViewById(R.id.price_item_tv_title);
            tvTitle1 = itemView.findViewById(R.id.price_item_tv_title1);
            tvTitle2 = itemView.findViewById(R.id.price_item_tv_title2);
            tvSingle = itemView.findViewById(R.id.price_item_tv_single);
            tvLine = itemView.findViewById(R.id.item_tv_line);
        }
    }
}

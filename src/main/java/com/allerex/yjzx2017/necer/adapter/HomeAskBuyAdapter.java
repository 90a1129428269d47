/*
 * Shows ask-to-buy entries, each row a product name, an asking price and a rating description,
 * with a divider line under every row but the last. Bind colours the three texts with the increase
 * colour when clac_coin_gains is above zero, and with the default tab text colour otherwise.
 * setDataList swaps in the list. setOnItemClickListener supplies the callback that a row tap
 * passes the bound bean to.
 */
package com.allerex.yjzx2017.necer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyListBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class HomeAskBuyAdapter extends RecyclerView.Adapter<HomeAskBuyAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Empty until setDataList is called, so getItemCount is 0 and no rows are bound.
     */
    private List<AskBuyListBean> dataList = new ArrayList<>();
    /**
     * Must be set before a row is tapped, because the tap handler calls it without checking.
     */
    private OnItemClickListener onItemClickListener;

    public HomeAskBuyAdapter(Context mContext) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list reference and does not notify the adapter; the divider check below
     * reads this list's current size.
     */
    public void setDataList(List<AskBuyListBean> list) {
        this.dataList = list;
    }

    public interface OnItemClickListener {
        void clickItem(AskBuyListBean bean);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_home_ask_buy_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AskBuyListBean bean = dataList.get(position);

        holder.tvName.setText(bean.ask_product_name);
        holder.tvPrice.setText(bean.ask_price);
        holder.tvScore.setText(bean.rating_condition_description);

        // No divider below the last item
        if (position == dataList.size() - 1) {
            holder.tvLine.setVisibility(View.GONE);
        } else {
            holder.tvLine.setVisibility(View.VISIBLE);
        }

        // Only strictly positive gains get the increase colour; zero and negative values take the
        // default. Both branches set all three views because recycled rows keep their previous
        // colours.
        if (bean.clac_coin_gains > 0) {
            holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.baike_point_increase_color));
            holder.tvScore.setTextColor(ContextCompat.getColor(mContext, R.color.baike_point_increase_color));
            holder.tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.baike_point_increase_color));
        } else {
            holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.home_tab_text_color));
            holder.tvScore.setTextColor(ContextCompat.getColor(mContext, R.color.home_tab_text_color));
            holder.tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.home_tab_text_color));
        }

        // The bean captured at bind time is what clickItem receives for this row.
        holder.itemView.setOnClickListener(new ClickProxy(view -> {
            onItemClickListener.clickItem(bean);
        }));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * A static nested class, so it holds no reference to the adapter. Its four views are looked up
     * once per inflated row and reused on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvLine, tvScore, tvName, tvPrice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvLine = itemView.findViewById(R.id.item_tv_line);
            tvScore = itemView.findViewById(R.id.item_tv_score);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvPrice = itemView.findViewById(R.id.item_tv_price);
        }
    }
}

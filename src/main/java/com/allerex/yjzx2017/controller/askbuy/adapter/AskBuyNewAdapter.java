/*
 * Binds a list of AskBuyMainBean records to RecyclerView rows. Each row shows the product name,
 * ask price, rating text, the latest price in parentheses and a certificate/box flag pair. Six
 * text views switch to the increase colour when clac_coin_gains is positive. The caller supplies
 * rows through setData and a click callback through setOnItemClickListener. Tapping a row passes
 * its position and bean to that callback.
 */
package com.allerex.yjzx2017.controller.askbuy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyMainBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class AskBuyNewAdapter extends RecyclerView.Adapter<AskBuyNewAdapter.ViewHolder> {

    /**
     * Starts as an empty list so getItemCount returns 0 before setData is called.
     */
    private List<AskBuyMainBean> dataList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public AskBuyNewAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list reference without notifying the RecyclerView, so the caller must
     * trigger a refresh. The list must not be null, because getItemCount calls size() on it.
     */
    public void setData(List<AskBuyMainBean> dataList) {
        this.dataList = dataList;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes the parent with attachToRoot false so the row gets the parent's layout params
        // while RecyclerView does the attaching.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_ask_buy_new_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final AskBuyMainBean bean = dataList.get(position);
        holder.tvName.setText(bean.ask_product_name);
        holder.tvPrice.setText(bean.ask_price);
        holder.tvScore.setText(bean.rating_condition_description);
        // Both branches set all six colours because a recycled holder keeps whatever colour it was
        // last given. A gain of 0 or below takes the else branch.
        if (bean.clac_coin_gains > 0) {
            //涨
            holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.baike_point_increase_color));
            holder.tvScore.setTextColor(ContextCompat.getColor(mContext, R.color.baike_point_increase_color));
            holder.tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.baike_point_increase_color));
            holder.tvZh.setTextColor(ContextCompat.getColor(mContext, R.color.baike_point_increase_color));
            holder.tvDesc.setTextColor(ContextCompat.getColor(mContext, R.color.baike_point_increase_color));
            holder.tvNewPrice.setTextColor(ContextCompat.getColor(mContext, R.color.baike_point_increase_color));
        } else {
            //未涨
            holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.home_tab_text_color));
            holder.tvScore.setTextColor(ContextCompat.getColor(mContext, R.color.home_tab_text_color));
            holder.tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.home_tab_text_color));
            holder.tvZh.setTextColor(ContextCompat.getColor(mContext, R.color.home_tab_text_color));
            holder.tvDesc.setTextColor(ContextCompat.getColor(mContext, R.color.home_tab_text_color));
            holder.tvNewPrice.setTextColor(ContextCompat.getColor(mContext, R.color.home_tab_text_color));
        }
        holder.tvDesc.setText(bean.rating_description);
        // A latest_price of 0 counts as no price and shows the dash placeholder. For example, 1200
        // shows "(1200)".
        if (bean.latest_price == 0) {
            holder.tvNewPrice.setText("(— —)");
        } else {
            holder.tvNewPrice.setText("(" + bean.latest_price + ")");
        }
        // Builds "certificate|box", where any non-zero status counts as present. For example,
        // certificate 1 and box 0 give "有|无".
        StringBuilder builder = new StringBuilder();
        if (bean.ask_certificate_status == 0) {//证书有无
            builder.append("无|");
        } else {
            builder.append("有|");
        }
        if (bean.ask_box_status == 0) {//盒子有无
            builder.append("无");
        } else {
            builder.append("有");
        }
        holder.tvZh.setText(builder.toString());
        // Hides the divider only under the last row. The else branch restores it on recycled
        // holders.
        if (position == dataList.size() - 1) {
            holder.tvLine.setVisibility(View.GONE);
        } else {
            holder.tvLine.setVisibility(View.VISIBLE);
        }
        // The lambda captures the position and bean from this bind. The listener has to be set
        // before a row is tapped.
        holder.itemView.setOnClickListener(new ClickProxy(v -> onItemClickListener.onClickContent(position, bean)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        void onClickContent(int position, AskBuyMainBean bean);
    }

    /**
     * Looks up the row's seven text views once per inflated row so binding does no findViewById
     * calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvLine, tvScore, tvName, tvPrice, tvZh, tvDesc,tvNewPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            tvLine = itemView.findViewById(R.id.item_tv_line);
            tvScore = itemView.findViewById(R.id.item_tv_score);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvPrice = itemView.findViewById(R.id.item_tv_price);
            tvZh = itemView.findViewById(R.id.item_tv_zh);
            tvDesc = itemView.findViewById(R.id.item_tv_desc);
            tvNewPrice = itemView.findViewById(R.id.item_tv_new_price);
        }
    }
}

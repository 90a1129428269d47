/*
 * Shows payment coupons as price and usage-condition rows in a RecyclerView. setData stores the
 * list, which getItemCount and onBindViewHolder read without a null check, so it must be set
 * before display. Every row gets a click listener, wrapped in ClickProxy, that opens the same
 * coupon exchange web page with a fixed title, whichever coupon was tapped.
 */
package com.allerex.yjzx2017.controller.pointsmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.activity.webview.WebViewSearchActivity;
import com.allerex.yjzx2017.controller.finance.bean.PaymentCouponsBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.List;

public class PersonalScoreCouponAdapter extends RecyclerView.Adapter<PersonalScoreCouponAdapter.ViewHolder> {

    private List<PaymentCouponsBean> dataList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public PersonalScoreCouponAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<PaymentCouponsBean> dataList){
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_personal_score_coupon_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The amount is shown after a yuan sign, e.g. money 10 shows "￥10".
        holder.tvPrice.setText("￥" + dataList.get(position).money);
        // A consumption of 0 means the coupon has no spending threshold. Any other value is shown
        // as the minimum spend in yuan, e.g. 100 becomes "满100元可用".
        if (dataList.get(position).consumption == 0) {
            holder.tvHint.setText("无限制");
        } else {
            holder.tvHint.setText("满" + dataList.get(position).consumption + "元可用");
        }
        // The target page does not depend on position, so every coupon opens the same exchange
        // screen.
        holder.itemView.setOnClickListener(new ClickProxy(view -> {
            WebViewSearchActivity.actionStart(mContext, "https://appapi.example/api2020/activity/exchange_coupon","兑换代金券");
        }));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        TextView tvPrice, tvHint;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPrice = ((TextView) itemView.findViewById(R.id.coupon_item_tv_price));
            tvHint = ((TextView) itemView.findViewById(R.id.coupon_item_tv_hint));
        }
    }

}

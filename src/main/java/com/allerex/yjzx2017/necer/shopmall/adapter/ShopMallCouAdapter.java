/*
 * Lists payment coupons in a RecyclerView and writes each coupon's money and exchange_condition
 * into four text views. A tap reads the stored user_token. With no token it opens the login
 * screen, and otherwise it opens the coupon exchange web page. setData swaps in the caller's list
 * without notifying, so the caller refreshes the view.
 */
package com.allerex.yjzx2017.necer.shopmall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.activity.webview.WebViewSearchActivity;
import com.allerex.yjzx2017.controller.finance.bean.PaymentCouponsBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopMallCouAdapter extends RecyclerView.Adapter<ShopMallCouAdapter.ViewHolder> {
    private List<PaymentCouponsBean> dataList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public ShopMallCouAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<PaymentCouponsBean> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_shop_mall_cou_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PaymentCouponsBean bean = dataList.get(position);
        // money is shown bare here, while tvZd and tvZdLine repeat it with a ¥ prefix. A money of
        // 20 gives "20", "¥20" and "¥20".
        holder.tvMoney.setText(String.valueOf(bean.money));
        // exchange_condition is joined to the 易金豆 unit, so a condition of 500 reads "500易金豆".
        holder.tvYjd.setText(bean.exchange_condition + "易金豆");
        holder.tvZd.setText("¥" + bean.money);
        holder.tvZdLine.setText("¥" + bean.money);
        holder.itemView.setOnClickListener(new ClickProxy(view -> {
            // The token is read at click time, not bind time, so a login that happens after
            // binding takes effect without rebinding the row.
            if (TextUtils.isEmpty(PreferenceUtils.getString(mContext, "user_token"))) {
                LoginActivity.actionStart(mContext);
            } else {
                // Every coupon opens the same page with the same title, and the bound bean is not
                // passed along.
                WebViewSearchActivity.actionStart(mContext, "https://appapi.mall.example/api2020/activity/exchange_coupon", "兑换代金券");
            }
        }));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMoney;
        TextView tvYjd;
        TextView tvZd;
        TextView tvZdLine;

        public ViewHolder(View itemView) {
            super(itemView);
            tvMoney = itemView.findViewById(R.id.shop_mall_cou_item_money);
            tvYjd = itemView.findViewById(R.id.shop_mall_cou_item_yjd);
            tvZd = itemView.findViewById(R.id.shop_mall_cou_item_zd);
            tvZdLine = itemView.findViewById(R.id.shop_mall_cou_item_zd_line);
        }
    }
}

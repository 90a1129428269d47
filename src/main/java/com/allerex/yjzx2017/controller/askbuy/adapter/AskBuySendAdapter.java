/*
 * Lists entrust records in a RecyclerView by showing each record's product_goods name, condition
 * description and box description. The caller supplies the list through setDataList, holds it by
 * reference, and must notify the adapter after changing it.
 */
package com.allerex.yjzx2017.controller.askbuy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.account.bean.AccountEntrustInfoBean;

import java.util.ArrayList;
import java.util.List;

public class AskBuySendAdapter extends RecyclerView.Adapter<AskBuySendAdapter.ViewHolder> {

    private List<AccountEntrustInfoBean> dataList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public AskBuySendAdapter(Context mContext) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setDataList(List<AccountEntrustInfoBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_ask_buy_send_to_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AccountEntrustInfoBean entrustInfoBean = dataList.get(position);
        // product_goods is read without a null check, so every record in the list must carry one.
        holder.tvName.setText(entrustInfoBean.product_goods.product_goods_name);
        holder.tvQuality.setText("【品相】" + entrustInfoBean.product_goods.product_goods_description);
        holder.tvCertify.setText("【证盒】" + entrustInfoBean.product_goods.product_goods_box_description);
        // The remark view is hidden on every bind, so this row layout never shows remarks.
        holder.tvRemark.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Caches the four text views once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvQuality;
        TextView tvCertify;
        TextView tvRemark;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvQuality = itemView.findViewById(R.id.item_tv_quality);
            tvCertify = itemView.findViewById(R.id.item_tv_certify);
            tvRemark = itemView.findViewById(R.id.item_tv_remark);
        }
    }


}

/*
 * Shows a seller the buyer counter-offers on their goods as a RecyclerView list, one row per
 * BigSellCounterOfferBean. Each row shows the product picture, name, bargain time, asking price,
 * description and the offered price. The bean's bargain_status picks the status label, its colour,
 * and which of the two action buttons appear. Clicks are passed to an OnItemClickListener together
 * with the row position and bean. Because getItemCount and onBindViewHolder read the list
 * directly, the caller must call setDataList before the RecyclerView lays out rows.
 */
package com.allerex.yjzx2017.controller.bigsell.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellCounterOfferBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.Util;

import java.util.List;

/**
 * Every row uses a single view type, so onCreateViewHolder ignores viewType and all the
 * status-dependent work happens in onBindViewHolder.
 */
public class BigSellSellerCounterAdapter extends RecyclerView.Adapter<BigSellSellerCounterAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Only the reference is stored, not a copy. The adapter never notifies itself, so after
     * setDataList or any change to the list the caller must trigger a RecyclerView refresh.
     */
    private List<BigSellCounterOfferBean> dataList;
    /**
     * Every click handler bound in onBindViewHolder calls this listener directly, so it has to be
     * set before the user can tap a row or button.
     */
    private OnItemClickListener onItemClickListener;

    public BigSellSellerCounterAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setDataList(List<BigSellCounterOfferBean> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false makes the item's layout params come from the
        // RecyclerView, which attaches the view itself.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_big_sell_counter_offer_all_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Position and bean are final so the click lambdas below can capture them, which lets each
        // callback report the row it was bound to.
        final BigSellCounterOfferBean bean = dataList.get(position);
        GlideUtils.loadImage(mContext, bean.product_goods.product_goods_picture_middle, holder.ivPic);
        holder.tvName.setText(bean.product_goods.product_goods_name);
        holder.tvTime.setText(bean.bargain_time);
        // These fields are set on every bind before the status branch. Statuses 2 and 3 then
        // replace this price label with the deal-price label.
        holder.tvPriceText.setText("买家还价");
        holder.tvPrePrice.setVisibility(View.VISIBLE);
        holder.tvPrePrice.setText("售价：¥" + bean.product_goods.product_goods_start_price);
        holder.tvDescMain.setText(Util.getDescription(mContext, bean.product_goods));
        // Status 1 is an open counter-offer with agree and refuse buttons. Status 2 succeeded and
        // shows no buttons. Status 0 failed and shows the remark plus a delete button. Status 3 is
        // completed and shows delete. Any other value gets only the shared fields set above and
        // below.
        if (bean.bargain_status == 1) {
            holder.tvDesc.setText("");
            holder.tvStatus.setText("还价中");
            holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.baiKe_score_color));
            holder.tvGoPay.setVisibility(View.VISIBLE);
            holder.tvDelete.setVisibility(View.VISIBLE);
            holder.tvGoPay.setText("同意还价");
            holder.tvDelete.setText("拒绝还价");
            // Agree and refuse go to separate listener methods. tvGoPay and tvDelete are reused
            // for different actions depending on status.
            holder.tvGoPay.setOnClickListener(new ClickProxy(view -> onItemClickListener.agree(position, bean)));
            holder.tvDelete.setOnClickListener(new ClickProxy(view -> onItemClickListener.refuse(position, bean)));

        } else if (bean.bargain_status == 2) {
            holder.tvPriceText.setText("成交价");
            holder.tvStatus.setText("还价成功");
            holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.baiKe_score_color));
            holder.tvDesc.setText("");
            holder.tvDelete.setVisibility(View.GONE);
            holder.tvGoPay.setVisibility(View.GONE);
        } else if (bean.bargain_status == 0) {
            holder.tvDesc.setText("失败原因：" + bean.bargain_remark);
            holder.tvDelete.setVisibility(View.VISIBLE);
            holder.tvGoPay.setVisibility(View.GONE);
            holder.tvStatus.setText("还价失败");
            holder.tvDelete.setText("删除");
            holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
            holder.tvDelete.setOnClickListener(new ClickProxy(view -> onItemClickListener.deleteItem(position, bean)));
        } else if (bean.bargain_status == 3) {
            holder.tvPriceText.setText("成交价");
            holder.tvDesc.setText("");
            holder.tvDelete.setVisibility(View.VISIBLE);
            holder.tvGoPay.setVisibility(View.GONE);
            holder.tvStatus.setText("已完成");
            holder.tvDelete.setText("删除");
            holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.baiKe_score_color));
            holder.tvDelete.setOnClickListener(new ClickProxy(view -> onItemClickListener.deleteItem(position, bean)));
        }

        // The whole row stays clickable whatever the status, so clickItem fires even for rows that
        // have no action buttons.
        holder.itemView.setOnClickListener(new ClickProxy(view -> onItemClickListener.clickItem(position, bean)));
        // The displayed price is always bargain_price. Only the label before it changes with
        // status.
        holder.tvPrice.setText("¥" + bean.bargain_price);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the row's views once per inflated item so that binding does not repeat the
     * findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvPriceText;
        TextView tvPrice;
        TextView tvStatus;
        TextView tvDesc;
        TextView tvTime;
        TextView tvGoPay;
        TextView tvDelete;
        TextView tvPrePrice;
        TextView tvDescMain;

        ImageView ivPic;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.item_tv_time);
            tvStatus = itemView.findViewById(R.id.item_tv_status);
            ivPic = itemView.findViewById(R.id.item_iv_pic);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvPriceText = itemView.findViewById(R.id.item_tv_current_price_text);
            tvPrice = itemView.findViewById(R.id.item_tv_current_price);
            tvDesc = itemView.findViewById(R.id.item_tv_desc);
            tvDescMain = itemView.findViewById(R.id.item_tv_desc_main);
            tvGoPay = itemView.findViewById(R.id.item_tv_go_pay);
            tvDelete = itemView.findViewById(R.id.item_tv_delete);
            tvPrePrice = itemView.findViewById(R.id.item_tv_pre_price);
        }
    }

    /**
     * Every callback receives the adapter position captured at bind time together with the bound
     * bean.
     */
    public interface OnItemClickListener {
        void clickItem(int position, BigSellCounterOfferBean bean);

        void agree(int position, BigSellCounterOfferBean bean);

        void refuse(int position, BigSellCounterOfferBean bean);

        void deleteItem(int position, BigSellCounterOfferBean bean);
    }
}

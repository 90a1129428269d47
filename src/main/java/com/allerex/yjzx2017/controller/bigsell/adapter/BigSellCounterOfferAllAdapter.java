/*
 * Lists the user's counter offers on goods. Each row shows a picture, name, time, description,
 * price and a status block chosen by bargain_status. Status 1 offers cancel, status 2 offers
 * payment, and statuses 0 and 3 offer delete, each through its own OnItemClickListener callback. A
 * tap anywhere else on the row calls clickItem. setDataList only stores the list, and the caller
 * must set it before the list binds.
 */
package com.allerex.yjzx2017.controller.bigsell.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellCounterOfferBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.Util;

import java.util.List;

public class BigSellCounterOfferAllAdapter extends RecyclerView.Adapter<BigSellCounterOfferAllAdapter.ViewHolder> {
    private Context mContext;
    private List<BigSellCounterOfferBean> dataList;
    private OnItemClickListener onItemClickListener;
    private LayoutInflater mLayoutInflater;

    public BigSellCounterOfferAllAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setDataList(List<BigSellCounterOfferBean> data) {
        dataList = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_big_sell_counter_offer_all_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final BigSellCounterOfferBean bean = dataList.get(position);
        // The image and name come from the nested product_goods, which must be present in every
        // bean.
        GlideUtils.loadImage(mContext, bean.product_goods.product_goods_picture_middle, holder.ivPic);
        holder.tvName.setText(bean.product_goods.product_goods_name);
        holder.tvTime.setText(bean.bargain_time);
        // Util.getDescription builds the main description from the same nested goods.
        holder.tvDescMain.setText(Util.getDescription(mContext,bean.product_goods));
        // This is reset to the default label on every bind, because statuses 2 and 3 change it and
        // holders are recycled.
        holder.tvPriceText.setText("我的还价");
        // Each status branch sets the status text and colour, the desc line and the visibility of
        // both buttons, so a recycled row carries none of these over from its last status.
        if (bean.bargain_status == 1) {
            holder.tvDesc.setText("");
            holder.tvStatus.setText("还价中");
            holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.baiKe_score_color));
            holder.tvGoPay.setVisibility(View.GONE);
            // The delete button doubles as the cancel button here, and statuses 0 and 3 restore
            // its layout text from deleteLabel.
            holder.tvDelete.setText("取消还价");
            holder.tvDelete.setVisibility(View.VISIBLE);
            holder.tvDelete.setOnClickListener(new ClickProxy(view -> onItemClickListener.cancelItem(position, bean)));
        } else if (bean.bargain_status == 2) {
            holder.tvPriceText.setText("成交价");
            holder.tvStatus.setText("还价成功");
            holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.baiKe_score_color));
            holder.tvDesc.setText("");
            holder.tvDelete.setVisibility(View.GONE);
            holder.tvGoPay.setVisibility(View.VISIBLE);
            // Only status 2 shows the pay button and attaches goPay to it.
            holder.tvGoPay.setOnClickListener(new ClickProxy(view -> onItemClickListener.goPay(position, bean)));
        } else if (bean.bargain_status == 0) {
            // A failed offer shows bargain_remark as the reason and uses colorSMSLight instead of
            // baiKe_score_color.
            holder.tvDesc.setText("失败原因：" + bean.bargain_remark);
            holder.tvDelete.setText(holder.deleteLabel);
            holder.tvDelete.setVisibility(View.VISIBLE);
            holder.tvGoPay.setVisibility(View.GONE);
            holder.tvStatus.setText("还价失败");
            holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
            holder.tvDelete.setOnClickListener(new ClickProxy(view -> onItemClickListener.deleteItem(position, bean)));
        } else if (bean.bargain_status == 3) {
            holder.tvPriceText.setText("成交价");
            holder.tvStatus.setText("已完成");
            holder.tvDelete.setText(holder.deleteLabel);
            holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.baiKe_score_color));
            holder.tvDesc.setText("");
            holder.tvDelete.setVisibility(View.VISIBLE);
            holder.tvGoPay.setVisibility(View.GONE);
            holder.tvDelete.setOnClickListener(new ClickProxy(view -> onItemClickListener.deleteItem(position, bean)));
        }
        // The row click is set outside the status branches, so it applies to every status.
        holder.itemView.setOnClickListener(new ClickProxy(view -> onItemClickListener.clickItem(position, bean)));
        // Shows bargain_price after a yuan sign, under whichever label tvPriceText was given
        // above: the offer label for statuses 0 and 1, and the deal price label for statuses 2 and
        // 3.
        holder.tvPrice.setText("￥" + bean.bargain_price);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        void clickItem(int position, BigSellCounterOfferBean bean);

        void deleteItem(int position, BigSellCounterOfferBean bean);

        void goPay(int position, BigSellCounterOfferBean bean);

        void cancelItem(int positio, BigSellCounterOfferBean bean);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        TextView tvStatus;
        ImageView ivPic;
        TextView tvName;
        TextView tvDescMain;
        TextView tvPriceText;
        TextView tvPrice;
        TextView tvDesc;
        TextView tvGoPay;
        TextView tvDelete;
        /**
         * The text of tvDelete as inflated from the layout, saved before status 1 overwrites it so
         * that statuses 0 and 3 can put it back.
         */
        CharSequence deleteLabel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.item_tv_time);
            tvStatus = itemView.findViewById(R.id.item_tv_status);
            ivPic = itemView.findViewById(R.id.item_iv_pic);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvPrice = itemView.findViewById(R.id.item_tv_current_price);
            tvPriceText = itemView.findViewById(R.id.item_tv_current_price_text);
            tvDesc = itemView.findViewById(R.id.item_tv_desc);
            tvDescMain = itemView.findViewById(R.id.item_tv_desc_main);
            tvGoPay = itemView.findViewById(R.id.item_tv_go_pay);
            tvDelete = itemView.findViewById(R.id.item_tv_delete);
            deleteLabel = tvDelete.getText();
        }
    }
}

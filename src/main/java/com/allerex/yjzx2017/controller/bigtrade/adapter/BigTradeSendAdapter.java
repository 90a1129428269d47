/*
 * Binds BigTradeSendBean records into rows of one item layout, in one of two modes fixed by flag
 * at construction. Callers build the adapter, set the item-click listener and pass a list to
 * setDataList. RecyclerView then inflates rows in onCreateViewHolder and fills them in
 * onBindViewHolder, reading the same list that getItemCount sizes. Flag 1 shows a check icon with
 * the deal price, quantity, time and fee. Flag 2 hides the check icon and shows a shipping-status
 * label with the tracking number. Taps on the picture or on the row go to OnItemClickListener with
 * the row position and bean.
 */
package com.allerex.yjzx2017.controller.bigtrade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeSendBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class BigTradeSendAdapter extends RecyclerView.Adapter<BigTradeSendAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Display mode, read on every bind: 1 selects the check-icon layout and 2 the shipping-status
     * layout. Any other value fills only the fields both modes share: number, picture, name and
     * condition.
     */
    private int flag;
    /**
     * Held by reference, not copied. setDataList replaces it, and a null list makes getItemCount
     * throw.
     */
    private List<BigTradeSendBean> dataList = new ArrayList<>();

    public BigTradeSendAdapter(Context mContext, int flag) {
        this.mContext = mContext;
        this.flag = flag;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    /**
     * Receives both row taps (clickItem) and picture taps (goGoodsInfo). The bind code calls it
     * without a null check, so it must be set before any row is tapped.
     */
    public interface OnItemClickListener {
        void clickItem(int position, BigTradeSendBean bean);
        void goGoodsInfo(int position, BigTradeSendBean bean);
    }

    public void setOnSendClickListener(OnSendClickListener onSendClickListener) {
        this.onSendClickListener = onSendClickListener;
    }

    private OnSendClickListener onSendClickListener;

    public interface OnSendClickListener {
        void clickItem(int position, BigTradeSendBean bean);
    }

    /**
     * Stores the caller's list itself and does not notify the adapter, so callers must trigger a
     * refresh, for example with notifyDataSetChanged, for rows to redraw.
     */
    public void setDataList(List<BigTradeSendBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_big_trade_ready_send_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final BigTradeSendBean bean = dataList.get(position);
        holder.tvNo.setText("产品编号：" + bean.bulk_product_number);
        GlideUtils.loadImage(mContext, bean.back_pattern, holder.ivPic);
        holder.tvName.setText(bean.bulk_product_name);
        holder.tvQuality.setText(mContext.getString(R.string.px1) + "：" + bean.bulk_condition);

        holder.ivPic.setOnClickListener(new ClickProxy(view -> {
            onItemClickListener.goGoodsInfo(position, bean);
        }));

        // Example: with flag 1 and isCheck true, the check icon is visible with the pressed image
        // and the manager label is hidden.
        if (flag == 1) {
            holder.ivCheck.setVisibility(View.VISIBLE);
            holder.tvManager.setVisibility(View.GONE);

            if (bean.isCheck) {
                holder.ivCheck.setImageResource(R.mipmap.icon_big_sell_manager_check_press);
            } else {
                holder.ivCheck.setImageResource(R.mipmap.icon_big_sell_manager_check_normal);
            }

            // Price, quantity, time and fee are Strings in the bean and are appended as received,
            // with no number formatting.
            holder.tvPrice.setText("成交价：￥" + bean.trading_price);
            holder.tvNum.setText("成交数量：" + bean.trading_numbers);
            holder.tvTime.setText("成交时间：" + bean.pay_time);
            holder.tvFee.setText(mContext.getString(R.string.yj) + "￥" + bean.trading_service_charge);

            holder.itemView.setOnClickListener(new ClickProxy(view -> {
                onItemClickListener.clickItem(position, bean);
            }));

        } else if (flag == 2) {
            holder.ivCheck.setVisibility(View.GONE);
            holder.tvManager.setVisibility(View.VISIBLE);

            // Only ship_status 1 shows 已发货 (shipped); every other value, 0 included, shows 已签收
            // (signed for).
            if (bean.ship_status == 1) {
                holder.tvManager.setText("已发货");
            } else {
                holder.tvManager.setText("已签收");
            }

            // In this mode the time view carries the courier tracking number instead of a time.
            holder.tvTime.setText("快递单号：" + bean.express_number);

            holder.tvPrice.setText("成交价：￥" + bean.trading_price);
            holder.tvNum.setText("发货数量：" + bean.trading_numbers);
            holder.tvFee.setText(mContext.getString(R.string.yj) + "￥" + bean.trading_service_charge);

            holder.itemView.setOnClickListener(new ClickProxy(view -> {
                onItemClickListener.clickItem(position, bean);
            }));
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNo;
        ImageView ivPic;
        TextView tvName;
        TextView tvNum;
        TextView tvQuality;
        TextView tvPrice;
        ImageView ivCheck;
        TextView tvTime;
        TextView tvFee;
        TextView tvManager;

        public ViewHolder(View itemView) {
            super(itemView);

            tvNo = itemView.findViewById(R.id.item_tv_no);
            ivPic = itemView.findViewById(R.id.item_iv_pic);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvNum = itemView.findViewById(R.id.item_tv_num);
            tvQuality = itemView.findViewById(R.id.item_tv_quality);
            tvPrice = itemView.findViewById(R.id.item_tv_price);
            ivCheck = itemView.findViewById(R.id.item_iv_check);
            tvTime = itemView.findViewById(R.id.item_tv_time);
            tvFee = itemView.findViewById(R.id.item_tv_fee);
            tvManager = itemView.findViewById(R.id.item_tv_manager);
        }
    }
}

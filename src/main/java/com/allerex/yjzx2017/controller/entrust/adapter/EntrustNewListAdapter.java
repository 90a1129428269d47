/*
 * Binds entrust records into RecyclerView rows: a caller supplies the list with setDataList and a
 * callback with setOnItemClickListener, then onBindViewHolder fills each row from one
 * AccountEntrustInfoBean. The end status picks both the price labels and the status badge.
 * Statuses 1 to 3 make the picture and name open the deal history screen. Tapping the deduction
 * hint hands the bean back through OnItemClickListener.
 */
package com.allerex.yjzx2017.controller.entrust.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.account.bean.AccountEntrustInfoBean;
import com.allerex.yjzx2017.controller.activity.tool.HistoryDealInfoActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 委托
 */

public class EntrustNewListAdapter extends RecyclerView.Adapter<EntrustNewListAdapter.ViewHolder> {


    /**
     * Starts as an empty list so getItemCount returns 0 before any data arrives. setDataList swaps
     * the reference without notifying, so the caller must trigger a refresh, and must not pass
     * null because getItemCount calls size on it.
     */
    private List<AccountEntrustInfoBean> dataList = new ArrayList<>();
    private Context mContext;
    /**
     * Only the deduction hint uses this, and it calls clickItem without a null check, so it must
     * be set before any hint can be tapped.
     */
    private EntrustNewListAdapter.OnItemClickListener onItemClickListener;
    private LayoutInflater mLayoutInflater;

    public EntrustNewListAdapter(Context context) {
        this.mContext = context;
        // Created once here and reused for every row inflation.
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(EntrustNewListAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public void setDataList(List<AccountEntrustInfoBean> dataList) {
        this.dataList = dataList;
    }


    @Override
    public EntrustNewListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so layout params resolve.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_entrust_new_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(EntrustNewListAdapter.ViewHolder holder, int position) {
        // The bean and its nested product_goods, special, trade_record and debt are read without
        // null checks, so each must be present.
        final AccountEntrustInfoBean bean = dataList.get(position);
        holder.tvNo.setText("产品编号：" + bean.entrust_record_product_number);
        GlideUtils.loadImage(mContext, bean.product_goods.product_goods_picture_list, holder.ivPic);

        holder.tvName.setText(bean.product_goods.product_goods_name);
        holder.tvDealDate.setText(bean.entrust_record_addtime_str);

        /**
         * 流拍  自拍 显示制作费 服务费和应付费用都是制作费
         */
        if (bean.entrust_record_end_status == 4 || bean.entrust_record_end_status == 5) {

            holder.tvDealPriceText.setText("结拍价格");
            holder.tvServiceFeeText.setText("制作费");
            holder.tvRealPriceText.setText("应付费用");
            holder.tvServiceFee.setText("-￥" + bean.entrust_record_making_amount);
            holder.tvRealPrice.setText("￥" + bean.entrust_record_making_amount);

        } else {
            holder.tvDealPriceText.setText("成交价格");
            holder.tvServiceFeeText.setText("服务费");
            holder.tvRealPriceText.setText("应得金额");
            holder.tvServiceFee.setText("-￥" + bean.entrust_record_service_amount);
            holder.tvRealPrice.setText("￥" + bean.total_amount);

        }

        // The deal amount is shown the same way for every status; only its label changes above.
        holder.tvDealPrice.setText("￥" + bean.entrust_record_deal_amount);


        // A non-empty debt list shows the deduction row. Otherwise it is set to GONE so a recycled
        // row does not keep a previous item's deduction.
        if (bean.debt.size() != 0) {
            holder.llDk.setVisibility(View.VISIBLE);
            holder.tvDkPrice.setText("-￥" + bean.entrust_record_debt_amount);

        } else {
            holder.llDk.setVisibility(View.GONE);
        }

        holder.tvTitle.setText(bean.special.special_full_name);

        // Each case sets text, background and text colour together. A status outside 1 to 5
        // changes none of them, so the badge keeps whatever the recycled holder last showed.
        switch (bean.entrust_record_end_status) {
            case 1:
                holder.tvStatus.setText("未支付");
                holder.tvStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_entrust_status1));
                holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));

                break;

            case 2:
                holder.tvStatus.setText("已支付");
                holder.tvStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_entrust_status2));
                holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.topic_item_color));
                break;

            case 3:
                holder.tvStatus.setText("已结算");
                holder.tvStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_entrust_status3));
                holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.baiKe_increase_color));

                break;

            case 4:
                holder.tvStatus.setText("流拍");
                holder.tvStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_entrust_status4));
                holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.look_all_color));


                break;


            case 5:
                holder.tvStatus.setText("自拍");
                holder.tvStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_entrust_status4));
                holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.look_all_color));

                break;

        }


        // Only these statuses get clickable picture and name. The lambdas capture this position's
        // bean, and an empty trade_record_id makes the tap do nothing.
        if (bean.entrust_record_end_status == 1 || bean.entrust_record_end_status == 2 || bean.entrust_record_end_status == 3) {
            holder.ivPic.setOnClickListener(new ClickProxy(view -> {
                if (!TextUtils.isEmpty(bean.trade_record.trade_record_id)) {
                    HistoryDealInfoActivity.actionStart(mContext, bean.trade_record.trade_record_id);
                }
            }));

            holder.tvName.setOnClickListener(new ClickProxy(view -> {
                if (!TextUtils.isEmpty(bean.trade_record.trade_record_id)) {
                    HistoryDealInfoActivity.actionStart(mContext, bean.trade_record.trade_record_id);
                }
            }));

        } else {
            // Clearing the listeners matters because holders are recycled; without it a row with
            // status 4 or 5 could inherit a previous row's click.
            holder.ivPic.setOnClickListener(null);
            holder.tvName.setOnClickListener(null);
        }


        //点击抵扣提示时回调
        holder.tvDkHint.setOnClickListener(new ClickProxy(view -> {
            // The whole bean is passed back so the callback can read any field of the tapped row.
            onItemClickListener.clickItem(bean);
        }));


    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up every row view once at creation so binding only sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvStatus;
        ImageView ivPic;

        TextView tvName;
        TextView tvNo;
        TextView tvDealDate;
        TextView tvDealPriceText;
        TextView tvDealPrice;
        TextView tvServiceFeeText;
        TextView tvServiceFee;
        LinearLayout llDk;
        TextView tvDkHint;
        TextView tvDkPrice;
        TextView tvRealPriceText;
        TextView tvRealPrice;


        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.item_tv_title);
            tvStatus = itemView.findViewById(R.id.item_tv_status);
            ivPic = itemView.findViewById(R.id.iv_pic);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvNo = itemView.findViewById(R.id.item_tv_no);
            tvDealDate = itemView.findViewById(R.id.item_tv_date);
            tvDealPriceText = itemView.findViewById(R.id.item_tv_deal_price_text);
            tvDealPrice = itemView.findViewById(R.id.item_tv_deal_price);
            tvServiceFeeText = itemView.findViewById(R.id.item_tv_service_fee_text);
            tvServiceFee = itemView.findViewById(R.id.item_tv_service_fee);
            llDk = itemView.findViewById(R.id.item_ll_dk_price);
            tvDkHint = itemView.findViewById(R.id.item_tv_dk_price_hint);
            tvDkPrice = itemView.findViewById(R.id.item_tv_dk_price);
            tvRealPriceText = itemView.findViewById(R.id.item_tv_real_price_text);
            tvRealPrice = itemView.findViewById(R.id.item_tv_real_price);

        }

    }

    /**
     * Receives the bean whose deduction hint was tapped.
     */
    public interface OnItemClickListener {

        void clickItem(AccountEntrustInfoBean info);

    }
}

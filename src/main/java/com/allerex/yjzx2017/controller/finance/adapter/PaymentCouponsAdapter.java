/*
 * Shows coupon cards in a RecyclerView, and one adapter-wide mode in `type` decides the card
 * colours, the selection check and the used or expired stamp for every row. Each bean gives the
 * amount, the spend threshold, the kind, the end date and whether it is expiring soon. In mode 0 a
 * row shows the pressed check when `currentId` equals the coupon's id. Taps are passed to the
 * listener with the bound position and bean, and only if a listener was set when the row was
 * bound.
 */
package com.allerex.yjzx2017.controller.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.finance.bean.PaymentCouponsBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PaymentCouponsAdapter extends RecyclerView.Adapter<PaymentCouponsAdapter.ViewHolder> {
    /**
     * Starts empty so the list shows no rows before `setData`.
     */
    private List<PaymentCouponsBean> dataList=new ArrayList<>();

    /**
     * Compared with `currentId.equals(bean.id)` only in mode 0 to pick the pressed or normal check
     * image.
     */
    private String currentId="0";
    /**
     * Mode 0 is selectable, 3 stamps each card as used, 4 stamps each card as expired; 0 and 2 get
     * the red style and all other values the grey one.
     */
    private int type;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener;

    public PaymentCouponsAdapter(Context context){
        mContext=context;
        mLayoutInflater=LayoutInflater.from(mContext);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }

    public void setData(List<PaymentCouponsBean> list) {
        // Keeps the caller's list as is; the setter does not notify the RecyclerView, so a rebind
        // is needed.
        dataList=list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClickContent(int position,PaymentCouponsBean bean);
    }

    @Override
    public PaymentCouponsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PaymentCouponsAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.payment_coupon_item,parent,false));
    }

    @Override
    public void onBindViewHolder(PaymentCouponsAdapter.ViewHolder holder, int iPosition) {
        PaymentCouponsBean bean=dataList.get(iPosition);
        // Amounts of 10000 or more are shown in 万 with one decimal: 25000 gives 2.5 and shows
        // "2.5", and 12345 gives 1.2345 and shows "1.2". Because the amount is at least 10000, the
        // value is at least 1.0 and always has a digit before the point.
        if(bean.money>=10000){
            holder.tvValueHint.setText("万");
            double num= Double.parseDouble(String.valueOf(bean.money))/10000.0;
            DecimalFormat decimalFormat=new DecimalFormat("#.0");
            holder.tvValue.setText(decimalFormat.format(num));
        }else{
            // Below 10000 the amount is shown as is, for example 500 with the unit 元.
            holder.tvValue.setText(""+bean.money);
            holder.tvValueHint.setText("元");
        }
        // A threshold of 0 shows "no limit"; otherwise, for example, 100 shows "满100元可用".
        if(bean.consumption==0){
            holder.tvLimit.setText("无限制");
        }else{
            holder.tvLimit.setText("满"+bean.consumption+"元可用");
        }

        // Modes 0 and 2 use the red style, and only these modes can show the expiring badge.
        if(type==0||type==2){
            holder.ivBg.setImageResource(R.mipmap.icon_coupons_left);
            holder.tvType.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_coupons_red));
            holder.tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
            if(bean.expiring==1){
                holder.ivRecentOut.setVisibility(View.VISIBLE);
            }else{
                holder.ivRecentOut.setVisibility(View.GONE);
            }
        }else{
            // Grey style, and the expiring badge is always hidden here.
            holder.ivBg.setImageResource(R.mipmap.icon_coupons_left_grey);
            holder.tvType.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_coupons_grey));
            holder.tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
            holder.ivRecentOut.setVisibility(View.GONE);
        }
        // Only mode 0 shows the check; modes 3 and 4 also set the stamp image.
        if(type==0){
            //可以选
            holder.ivCheck.setVisibility(View.VISIBLE);
            if(currentId.equals(bean.id)){
                holder.ivCheck.setImageResource(R.mipmap.icon_big_sell_manager_check_press);
            }else{
                holder.ivCheck.setImageResource(R.mipmap.icon_big_sell_manager_check_normal);
            }
        }else if(type==3){
            //已使用
            holder.ivCheck.setVisibility(View.GONE);
            holder.ivFlag.setVisibility(View.VISIBLE);
            holder.ivFlag.setImageResource(R.mipmap.icon_coupons_use_done);
        }else if(type==4){
            //已过期
            holder.ivCheck.setVisibility(View.GONE);
            holder.ivFlag.setVisibility(View.VISIBLE);
            holder.ivFlag.setImageResource(R.mipmap.icon_coupons_overdue);
        }else{
            holder.ivCheck.setVisibility(View.GONE);
        }

        // A kind of 1 is labelled 代金券, and every other value is labelled 佣金券.
        if(bean.type==1){
            holder.tvType.setText("代金券");
        }else{
            holder.tvType.setText("佣金券");
        }
        // Every coupon gets the same rule text regardless of its data.
        holder.tvRule.setText("仅限购买使用");
        holder.tvTime.setText("有效期至:"+bean.ended_at);

        // Rows bound before a listener is set get no click handler until they are bound again.
        if(onItemClickListener!=null){
            // The position is captured at bind time and passed back with the bean.
            holder.itemView.setOnClickListener(new ClickProxy(v -> onItemClickListener.onClickContent(iPosition,bean)));
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivBg;//背景
        ImageView ivCheck;
        TextView tvValue;//金额
        TextView tvValueHint;//单位
        TextView tvLimit;//限制，如满1000可用
        TextView tvType;//代金券类型
        TextView tvRule;//券使用限制
        TextView tvTime;//时间
        ImageView ivRecentOut;//近期过期
        ImageView ivFlag;//已使用或已过期标记

        public ViewHolder(View itemView) {
            super(itemView);
            ivBg=itemView.findViewById(R.id.payment_coupon_item_iv_bg);
            ivCheck=itemView.findViewById(R.id.payment_coupon_item_iv_check);
            tvValue=itemView.findViewById(R.id.payment_coupon_item_tv_value);
            tvValueHint=itemView.findViewById(R.id.payment_coupon_item_tv_value_hint);
            tvLimit=itemView.findViewById(R.id.payment_coupon_item_tv_limit);
            tvType=itemView.findViewById(R.id.payment_coupon_item_tv_type);
            tvRule=itemView.findViewById(R.id.payment_coupon_item_tv_use_rule);
            tvTime=itemView.findViewById(R.id.payment_coupon_item_tv_use_time);
            ivRecentOut=itemView.findViewById(R.id.payment_coupon_item_iv_recent_out);
            ivFlag=itemView.findViewById(R.id.payment_coupon_item_iv_flag);
        }
    }
}

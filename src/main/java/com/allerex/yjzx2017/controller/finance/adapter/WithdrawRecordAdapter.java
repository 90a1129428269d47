/*
 * Shows the withdrawal records as RecyclerView rows from a list passed to the constructor and kept
 * by reference, with no setter to replace it. The adapter delegates binding to the holder's
 * `setData`, which reads the record at the bound position from the adapter's list. It fills in the
 * amount, a coloured status label for statuses 1 and 2, the bank name and number, and the apply
 * time. The deal time is added only when it is positive.
 */
package com.allerex.yjzx2017.controller.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.finance.bean.WithdrawRecordBean;
import com.allerex.yjzx2017.utils.DataFormat;

import java.util.List;

/**
 * 功能：提现记录
 */
public class WithdrawRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    /**
     * The caller's list; to update rows the caller changes this same list and then notifies the
     * adapter.
     */
    private List<WithdrawRecordBean.DataBean> withdrawRecordBeanData;
    private LayoutInflater mLayoutInflater;

    public WithdrawRecordAdapter(Context context, List<WithdrawRecordBean.DataBean> data) {
        mContext = context;
        this.withdrawRecordBeanData = data;
        mLayoutInflater=LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single row layout, so `viewType` is ignored.
        return new WithdrawRecordRecyclerViewHolder(mLayoutInflater.inflate(R.layout.withdraw_record_item,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int iPosition) {
        ((WithdrawRecordRecyclerViewHolder)holder).setData(iPosition);
    }

    @Override
    public int getItemCount() {
        return withdrawRecordBeanData.size();
    }

    /**
     * The class is non-static so it can read the adapter's list and context directly.
     */
    private class WithdrawRecordRecyclerViewHolder extends RecyclerView.ViewHolder{
        //提现金额
        private TextView tvWithdrawRecordMoney;
        //退款状态
        private TextView tvWithdrawRecordStatus;
        //银行卡名称
        private TextView tvWithdrawRecordBank;
        //申请时间
        private TextView tvWithdrawRecordAddTime;
        //退款时间
        private TextView tvWithdrawRecordDealTime;


        public WithdrawRecordRecyclerViewHolder(View itemView) {
            super(itemView);
            tvWithdrawRecordMoney = itemView.findViewById(R.id.tv_withdraw_record_money);
            tvWithdrawRecordStatus = itemView.findViewById(R.id.tv_withdraw_record_status);
            tvWithdrawRecordBank = itemView.findViewById(R.id.tv_withdraw_record_bank);
            tvWithdrawRecordAddTime = itemView.findViewById(R.id.tv_withdraw_record_add_time);
            tvWithdrawRecordDealTime = itemView.findViewById(R.id.tv_withdraw_record_deal_time);
        }

        public void setData(int iPosition) {
            WithdrawRecordBean.DataBean dataBean = withdrawRecordBeanData.get(iPosition);
            // The amount is followed by 元, so 200 shows "200元".
            tvWithdrawRecordMoney.setText(dataBean.getMoney()+"元");
            // Statuses 1 and 2 are the only ones given text, colour and background here.
            if(dataBean.getStatus() == 1){
                tvWithdrawRecordStatus.setText("等待退款");
                tvWithdrawRecordStatus.setTextColor(ContextCompat.getColor(mContext,R.color.colorWithdrawWaiting));
                tvWithdrawRecordStatus.setBackground(ContextCompat.getDrawable(mContext,R.drawable.tv_withdraw_record_waiting_shape));
            }else if(dataBean.getStatus() == 2){
                tvWithdrawRecordStatus.setText("退款成功");
                tvWithdrawRecordStatus.setTextColor(ContextCompat.getColor(mContext,R.color.colorWithdrawSuccess));
                tvWithdrawRecordStatus.setBackground(ContextCompat.getDrawable(mContext,R.drawable.tv_withdraw_record_success_shape));
            }
            // The bank name and card number are joined with a comma.
            tvWithdrawRecordBank.setText(dataBean.getBankname()+","+dataBean.getBanknumber());
            // The timestamp is turned into a string first because `DataFormat.timet` takes the
            // string form.
            tvWithdrawRecordAddTime.setText("申请时间："+DataFormat.timet(dataBean.getAddtime()+""));
            // A deal time of zero or less is treated as not yet processed, and only the label is
            // shown.
            if(dataBean.getDealtime() > 0 ){
                tvWithdrawRecordDealTime.setText("退款时间："+DataFormat.timet(dataBean.getDealtime()+""));
            }else{
                tvWithdrawRecordDealTime.setText("退款时间：");
            }
        }
    }
}

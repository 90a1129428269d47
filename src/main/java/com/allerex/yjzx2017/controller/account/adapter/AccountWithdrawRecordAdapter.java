/*
 * Shows withdrawal records with a bank title, amount, account holder name, creation time, an
 * optional close reason and a status text. The owner supplies the list through setData, which does
 * not notify RecyclerView, so a notify call must follow it. Row taps go to the listener with the
 * bind-time position and record.
 */
package com.allerex.yjzx2017.controller.account.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.account.bean.AccountWithdrawRecordBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class AccountWithdrawRecordAdapter extends RecyclerView.Adapter<AccountWithdrawRecordAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Starts empty, so getItemCount returns 0 until setData is called.
     */
    private List<AccountWithdrawRecordBean> dataList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener;

    public AccountWithdrawRecordAdapter(Context context){
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<AccountWithdrawRecordBean> dataList){
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_account_withdraw_record_item, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull AccountWithdrawRecordAdapter.ViewHolder holder, final int position) {
        AccountWithdrawRecordBean withdrawRecord = dataList.get(position);
        // bank must be non-null, as its fields are read directly. The title is a fixed prefix
        // followed by member_bank_name and member_bank_children_name, with no separator.
        holder.tvTitle.setText("提现-"+withdrawRecord.bank.member_bank_name+withdrawRecord.bank.member_bank_children_name);
        holder.tvPrice.setText("￥" + withdrawRecord.real_amount);
        holder.tvName.setText(withdrawRecord.bank.member_bank_username);
        holder.tvTime.setText(withdrawRecord.created_at);
        // TextUtils.isEmpty treats null and "" alike, so both hide the reason. GONE also frees its
        // space, and setting visibility either way resets a recycled row.
        if(!TextUtils.isEmpty(withdrawRecord.close_reason)){
            holder.tvReason.setVisibility(View.VISIBLE);
            holder.tvReason.setText(withdrawRecord.close_reason);
        }
        else{
            holder.tvReason.setVisibility(View.GONE);
        }
        // Status 1 and 2 share the in-progress text, 3 maps to success and 4 to failure. Any other
        // value sets no status text here.
        if(withdrawRecord.status == 1 || withdrawRecord.status == 2){
            holder.tvStatus.setText(R.string.withdraw_status_doing);
        }
        else if(withdrawRecord.status == 3){
            holder.tvStatus.setText(R.string.withdraw_status_success);
        }
        else if(withdrawRecord.status == 4){
            holder.tvStatus.setText(R.string.withdraw_status_fail);
        }

        // Keeps the position from bind time and calls the listener directly, so the listener must
        // be set before the first tap.
        holder.itemView.setOnClickListener(new ClickProxy(view -> onItemClickListener.onClickContent(position, withdrawRecord)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        void onClickContent(int position, AccountWithdrawRecordBean content);
    }

    /**
     * Looks up each child view once, at inflation, so that binding only sets text and visibility.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        TextView tvTitle;
        TextView tvPrice;
        TextView tvName;
        TextView tvTime;
        TextView tvStatus;
        TextView tvReason;

        public ViewHolder(View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.account_withdraw_record_item_tv_title);
            tvPrice = itemView.findViewById(R.id.account_withdraw_record_item_tv_price);
            tvName = itemView.findViewById(R.id.account_withdraw_record_item_tv_name);
            tvTime = itemView.findViewById(R.id.account_withdraw_record_item_tv_time);
            tvStatus = itemView.findViewById(R.id.account_withdraw_record_item_tv_status);
            tvReason = itemView.findViewById(R.id.account_withdraw_record_item_tv_reason);
        }
    }
}

/*
 * Turns a list of AccountWithdrawBankBean into rows of bank_list_item, showing the card's names
 * and number and a default badge. Taps on delete, set-default and the row itself go through
 * OnBankRecyclerView to the owner, and the adapter never changes the data. The owner must call
 * setDataBeanList before attaching the adapter, and must call notifyDataSetChanged after any
 * change.
 */
package com.allerex.yjzx2017.controller.bank.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.account.bean.AccountWithdrawBankBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.List;

public class BankListAdapter extends RecyclerView.Adapter<BankListAdapter.BankListHolder> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<AccountWithdrawBankBean> dataBeanList;

    private OnBankRecyclerView mOnBankRecyclerView;

    /**
     * Each callback receives the bound bean and the position it had when the row was bound.
     */
    public interface OnBankRecyclerView {
        void onDeleteClick(AccountWithdrawBankBean bean, int position);
        void onDefaultBank(AccountWithdrawBankBean bean, int position);
        void clickItem(AccountWithdrawBankBean bean, int position);
    }

    public BankListAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list reference without copying it, so later changes to that list show up
     * only after the caller notifies the adapter.
     */
    public void setDataBeanList(List<AccountWithdrawBankBean> dataBeanList) {
        this.dataBeanList = dataBeanList;
    }

    @Override
    public BankListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BankListHolder(mLayoutInflater.inflate(R.layout.bank_list_item, parent,
                false));
    }

    @Override
    public void onBindViewHolder(BankListHolder holder, int position) {
        AccountWithdrawBankBean bean = dataBeanList.get(position);
        // 默认
        if (bean.member_bank_is_default == 1) {
            holder.tvDefault.setVisibility(View.VISIBLE);
            holder.tvDefaultSet.setVisibility(View.GONE);
        } else {
            holder.tvDefault.setVisibility(View.GONE);
            holder.tvDefaultSet.setVisibility(View.VISIBLE);
            // bean and position are captured when the row is bound, so they refer to the data as
            // it was at that time.
            holder.tvDefaultSet.setOnClickListener(view -> {
                if (mOnBankRecyclerView != null) {
                    mOnBankRecyclerView.onDefaultBank(bean, position);
                }
            });
        }
        holder.tvItemName.setText(bean.member_bank_name);
        holder.tvChildrenName.setText(bean.member_bank_children_name);
        holder.tvUserName.setText(bean.member_bank_username);
        holder.tvNumber.setText(bean.member_bank_number);
        // 删除按钮
        holder.tvDelete.setOnClickListener(view -> {
            if (mOnBankRecyclerView != null) {
                mOnBankRecyclerView.onDeleteClick(bean, position);
            }
        });
        // Only the row tap goes through ClickProxy; the delete and set-default taps use plain
        // listeners.
        holder.itemView.setOnClickListener(new ClickProxy((View view) -> {
            mOnBankRecyclerView.clickItem(bean, position);
        }));
    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    public void setOnBankRecyclerView(OnBankRecyclerView onbankRecyclerView) {
        mOnBankRecyclerView = onbankRecyclerView;
    }

    /**
     * Looks up the seven TextViews once per inflated row, so rebinding a recycled row does not
     * search the view tree again.
     */
    public class BankListHolder extends RecyclerView.ViewHolder{

        private TextView tvItemName;
        private TextView tvChildrenName;
        private TextView tvUserName;
        private TextView tvNumber;
        private TextView tvDefault;
        private TextView tvDefaultSet;
        private TextView tvDelete;
        public BankListHolder(View itemView) {
            super(itemView);

            tvItemName = itemView.findViewById(R.id.tv_item_name);
            tvChildrenName = itemView.findViewById(R.id.tv_item_children_name);
            tvUserName = itemView.findViewById(R.id.tv_item_user_name);
            tvNumber = itemView.findViewById(R.id.tv_item_number);
            tvDefault = itemView.findViewById(R.id.tv_item_default);
            tvDefaultSet = itemView.findViewById(R.id.tv_item_default_set);
            tvDelete = itemView.findViewById(R.id.tv_item_delete);
        }
    }
}

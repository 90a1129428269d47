/*
 * Binds balance transaction records to rows showing the payment type name, the time, the signed
 * amount and the balance after the transaction. Each row uses balance_record_pay_type to decide
 * whether it shows an arrow and opens another screen. Type 7 opens DetailRecordActivity with the
 * record id, and type 9 opens AccountEntrustOrderInfoActivity with the object id. setDataList
 * swaps the list without notifying the RecyclerView, so the caller must refresh it.
 */
package com.allerex.yjzx2017.controller.finance.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.account.controller.AccountEntrustOrderInfoActivity;
import com.allerex.yjzx2017.controller.finance.activity.DetailRecordActivity;
import com.allerex.yjzx2017.controller.finance.bean.BalanceTradeRecordBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class BalanceTradeRecordAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder> {
    /**
     * Starts as an empty list, so the adapter can be attached before any data arrives.
     */
    private List<BalanceTradeRecordBean> dataList;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public BalanceTradeRecordAdapter(Context context) {
        dataList = new ArrayList<>();
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setDataList(List<BalanceTradeRecordBean> recordBeanList) {
        dataList = recordBeanList;
    }

    /**
     * Inner, non-static holder, so setData can read the adapter's dataList and mContext.
     */
    private class BalanceTradeRecordHolder extends RecyclerView.ViewHolder {
        private LinearLayout llTradeRecordItem;
        private TextView tvTradeRecordType;
        private TextView tvTradeRecordPrice;
        private TextView tvTradeRecordTime;
        private TextView tvTradeRecordBalance;
        private ImageView ivTradeRecordRight;
        private TextView tvLine;

        public BalanceTradeRecordHolder(View itemView) {
            super(itemView);
            llTradeRecordItem = itemView.findViewById(R.id.ll_trade_record_item);
            tvTradeRecordType = itemView.findViewById(R.id.tv_trade_record_type);
            tvTradeRecordPrice = itemView.findViewById(R.id.tv_trade_record_price);
            tvTradeRecordTime = itemView.findViewById(R.id.tv_trade_record_time);
            tvTradeRecordBalance = itemView.findViewById(R.id.tv_trade_record_balance);
            ivTradeRecordRight = itemView.findViewById(R.id.iv_trade_record_right);
            tvLine = itemView.findViewById(R.id.item_tv_line);
        }

        /**
         * Fills the row from the record at position by reading dataList directly, so position must
         * lie within the current list.
         */
        public void setData(final int position) {

            // The divider is hidden only on the last row: with 5 records, only position 4 has no
            // line.
            if (position!=dataList.size()-1){
                tvLine.setVisibility(View.VISIBLE);
            }else{
                tvLine.setVisibility(View.GONE);
            }


            final BalanceTradeRecordBean recordBean = dataList.get(position);
            tvTradeRecordType.setText(recordBean.pay_type_name);
            tvTradeRecordTime.setText(recordBean.balance_record_addtime);
            tvTradeRecordBalance.setText("余额："+recordBean.balance_record_after_balance);

            // Zero counts as income; a negative amount shows a minus sign followed by its absolute
            // value, so -30 is displayed as 30 after the minus and currency signs.
            if (recordBean.balance_record_balance>=0){
                tvTradeRecordPrice.setText("+￥"+recordBean.balance_record_balance);

            }else{
                tvTradeRecordPrice.setText("-￥"+Math.abs(recordBean.balance_record_balance));
            }


            if (recordBean.balance_record_pay_type == 7) {
                ivTradeRecordRight.setVisibility(View.VISIBLE);
                // Type 7 opens the detail screen for this record's id, and this listener is not
                // wrapped in ClickProxy.
                llTradeRecordItem.setOnClickListener(view -> DetailRecordActivity.actionSart(mContext, recordBean.balance_record_id));
            //委托单跳转
            } else if (recordBean.balance_record_pay_type == 9) {
                ivTradeRecordRight.setVisibility(View.VISIBLE);
                llTradeRecordItem.setOnClickListener(new ClickProxy(view -> {
                    Intent intent = new Intent(mContext, AccountEntrustOrderInfoActivity.class);
                    // The order screen receives the record's object id under the extra key "id".
                    intent.putExtra("id", recordBean.balance_record_obj_id);
                    mContext.startActivity(intent);
                }));
            } else {
                ivTradeRecordRight.setVisibility(View.GONE);
                // Setting a listener makes the row clickable again, so rows of other types turn
                // clickability off; a listener left from an earlier binding stays attached but the
                // row does not respond to taps.
                llTradeRecordItem.setClickable(false);
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only this holder type is ever created, which is what makes the cast in onBindViewHolder
        // hold.
        return new BalanceTradeRecordHolder(mLayoutInflater.inflate(R.layout.balance_trade_record_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BalanceTradeRecordHolder) holder).setData(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}

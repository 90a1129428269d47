/*
 * Shows entrust refund records in the shared withdraw-item layout. The flag given at construction
 * picks the variant. Flags 0 and 1 fill the title, deal time and positive amount and set a divider
 * line. Flag 2 binds no text. Flag 3 shows the amount only in the second price view. On every
 * flag, a row tap goes to the listener with the bind-time position and record.
 */
package com.allerex.yjzx2017.controller.account.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.account.bean.AccountWithdrawItemBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class AccountWithdrawListAdapter extends RecyclerView.Adapter<AccountWithdrawListAdapter.ViewHolder> {

    /**
     * Fixed at construction and read on every bind to pick the switch branch.
     */
    private int flag;
    private Context mContext;
    private List<AccountWithdrawItemBean> dataList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener;

    public AccountWithdrawListAdapter(Context context, int flag){
        this.mContext = context;
        this.flag = flag;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<AccountWithdrawItemBean> dataList){
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_account_withdraw_item, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull AccountWithdrawListAdapter.ViewHolder holder, final int position) {
        AccountWithdrawItemBean listItem = dataList.get(position);
        // Title is a fixed prefix plus the product name, and time is a prefix plus the addtime
        // string. Both prices get "+ ￥" plus the real amount; for example, 30 becomes "+ ￥30".
        switch (flag){
            case 0:
                holder.tvTitle.setText("委托返款-"+listItem.entrust_record_product_name);
                holder.tvTime.setText("成交时间："+listItem.entrust_record_addtime_str);
                holder.tvPrice.setText("+ ￥"+ listItem.entrust_record_real_amount);

                holder.tvPrice1.setText("+ ￥"+ listItem.entrust_record_real_amount);
            // Flag 0 also arrives here because case 0 has no break. Its texts are therefore set a
            // second time, and the flag check below picks tvLine for it.
            case 1:
                holder.tvTitle.setText("委托返款-"+listItem.entrust_record_product_name);
                holder.tvTime.setText("成交时间："+listItem.entrust_record_addtime_str);
                holder.tvPrice.setText("+ ￥"+ listItem.entrust_record_real_amount);

                holder.tvPrice1.setText("+ ￥"+ listItem.entrust_record_real_amount);
                // Flag 0 shows tvLine on every row. Flag 1 shows tvLine1 on every row except the
                // first and sets GONE there explicitly, because holders are recycled.
                if(flag == 0){
                    holder.tvLine.setVisibility(View.VISIBLE);
                }
                else{
                    if(position != 0){
                        holder.tvLine1.setVisibility(View.VISIBLE);
                    }
                    else{
                        holder.tvLine1.setVisibility(View.GONE);
                    }
                }
                break;
            // Flag 2 binds no views here; only the click handler below is attached.
            case 2:

                break;
            case 3:

                holder.tvTitle.setText("委托返款-"+listItem.entrust_record_product_name);
                holder.tvTime.setText("成交时间："+listItem.entrust_record_addtime_str);
                holder.tvPrice.setText("+ ￥"+ listItem.entrust_record_real_amount);

                holder.tvPrice1.setText("+ ￥"+ listItem.entrust_record_real_amount);

                // INVISIBLE hides tvPrice but keeps its space in the layout, unlike GONE, while
                // tvPrice1 carries the amount.
                holder.tvLine.setVisibility(View.VISIBLE);
                holder.tvPrice1.setVisibility(View.VISIBLE);
                holder.tvPrice.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
        // Attached for every flag and calls the listener directly, so the listener must be set
        // before a tap.
        holder.itemView.setOnClickListener(new ClickProxy(view ->onItemClickListener.onClickContent(position, listItem)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        void onClickContent(int position, AccountWithdrawItemBean content);
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvTitle;
        TextView tvTime;
        TextView tvPrice;
        TextView tvPrice1;
        TextView tvLine;
        TextView tvLine1;

        public ViewHolder(View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.account_withdraw_item_title);
            tvTime = itemView.findViewById(R.id.account_withdraw_item_time);
            tvPrice = itemView.findViewById(R.id.account_withdraw_item_price);
            tvPrice1 = itemView.findViewById(R.id.account_withdraw_item_price1);
            tvLine = itemView.findViewById(R.id.account_withdraw_item_line);
            tvLine1 = itemView.findViewById(R.id.account_withdraw_item_line1);
        }
    }
}

/*
 * Shows goods-pay deduction orders in one of two modes, chosen by flag. Mode 0 shows pending rows
 * with a live countdown plus cancel and pay buttons; any other value shows finished rows with the
 * end time and amount. Each pending row with time left starts a CountDownTimer that writes into
 * that row's views every second and asks the listener to refresh when it runs out. Timers are kept
 * both on their holder and in timerList: binding cancels the holder's previous timer, and the
 * owner reaches the rest through getTimerList. Listener callbacks carry the position and bean from
 * bind time.
 */
package com.allerex.yjzx2017.controller.account.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.account.bean.AccountGoodsPayBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.DataFormat;

import java.util.ArrayList;
import java.util.List;

public class AccountGoodsPayAdapter extends RecyclerView.Adapter<AccountGoodsPayAdapter.ViewHolder> {

    /**
     * Only 0 selects the pending branch; every other value takes the finished branch, not just 1.
     */
    private int flag;  //0 待支付  1 已完成
    private Context mContext;
    private List<AccountGoodsPayBean> dataList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener;
    /**
     * Holds every timer started in onBindViewHolder. A timer is cancelled here only when its holder
     * is rebound, so the owner stops the rest through getTimerList.
     */
    private List<CountDownTimer> timerList = new ArrayList<>();

    /**
     * flag stays fixed for the adapter's whole life, since nothing else assigns it.
     */
    public AccountGoodsPayAdapter(Context context, int flag){
        this.mContext = context;
        this.flag = flag;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public List<CountDownTimer> getTimerList(){
        return timerList;
    }

    public void setData(List<AccountGoodsPayBean> dataList){
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_account_goods_pay_item, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        AccountGoodsPayBean deductBean = dataList.get(position);
        holder.tvTitle.setText("抵扣单编号" + deductBean.order_sn);
        if(flag == 0){
            // A recycled holder may still be running the timer of the row it showed before.
            // Cancelling it and dropping it from timerList before starting a new one stops two
            // timers from writing into the same views and keeps the list from filling with dead
            // timers.
            if(holder.timer != null){
                holder.timer.cancel();
                timerList.remove(holder.timer);
                holder.timer = null;
            }
            holder.llTime.setVisibility(View.VISIBLE);
            holder.llNot.setVisibility(View.VISIBLE);
            holder.tvPrice.setText("- ￥" + deductBean.supplement_amount);
            if(deductBean.expired_seconds > 0){
                // Seconds become milliseconds with a one-second interval. For example, 125 seconds
                // gives a 125000 ms timer, and its ticks report the time left in milliseconds.
                CountDownTimer timer = new CountDownTimer(deductBean.expired_seconds * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Whole seconds left are passed in, e.g. 125000 ms gives 125. Element 1 of
                        // the result goes to the minute view and element 0 to the second view.
                        ArrayList<String> mTimes = DataFormat.longToShortTime(millisUntilFinished / 1000);
                        holder.tvMinute.setText(mTimes.get(1));
                        holder.tvSecond.setText(mTimes.get(0));
                    }

                    @Override
                    public void onFinish() {
                        // Reports the position this row had when it was bound, so the owner can
                        // reload it once its time is up.
                        this.cancel();
                        onItemClickListener.onRefresh(position);
                    }
                }.start();
                // Kept in both places: a later bind cancels it through the holder, and the owner
                // can stop it through the list.
                timerList.add(timer);
                holder.timer = timer;
            }
            else{
                // Zero or negative time starts no timer; the row simply shows 0 and 0.
                holder.tvMinute.setText("0");
                holder.tvSecond.setText("0");
            }
            // Cancel and pay are wired only in pending mode, each passing the bind-time position
            // and bean.
            holder.tvCancel.setOnClickListener(new ClickProxy(view -> onItemClickListener.onCancel(position, deductBean)));
            holder.tvPay.setOnClickListener(new ClickProxy(view -> onItemClickListener.onPay(position, deductBean)));
        }
        else{
            holder.llDoneTime.setVisibility(View.VISIBLE);
            holder.llDoneTime1.setVisibility(View.VISIBLE);
            holder.tvDonePrice.setText("￥" + deductBean.supplement_amount);
            holder.tvDoneTime.setText(deductBean.ended_at);
            holder.tvDoneTime1.setText(deductBean.ended_at);
        }
        // Row taps are reported in both modes, and the listener must be set before any tap.
        holder.itemView.setOnClickListener(new ClickProxy(view -> onItemClickListener.onClick(position, deductBean)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        void onCancel(int position, AccountGoodsPayBean goodsPayBean);
        void onPay(int position, AccountGoodsPayBean goodsPayBean);
        void onRefresh(int position);

        void onClick(int position, AccountGoodsPayBean goodsPayBean);
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView tvTitle;
        TextView tvMinute;
        TextView tvSecond;
        TextView tvPrice;
        TextView tvCancel;
        TextView tvPay;
        LinearLayout llTime;
        LinearLayout llNot;
        LinearLayout llDoneTime;
        LinearLayout llDoneTime1;
        TextView tvDoneTime;
        TextView tvDoneTime1;
        TextView tvDonePrice;
        /**
         * Holds the timer started for the row this holder last showed in pending mode, or null.
         */
        CountDownTimer timer;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.account_goods_pay_item_tv_title);
            tvMinute = itemView.findViewById(R.id.account_goods_pay_item_tv_minute);
            tvSecond = itemView.findViewById(R.id.account_goods_pay_item_tv_second);
            tvPrice = itemView.findViewById(R.id.account_goods_pay_item_tv_price);
            tvCancel = itemView.findViewById(R.id.account_goods_pay_item_tv_cancel);
            tvPay = itemView.findViewById(R.id.account_goods_pay_item_tv_pay);
            llTime = itemView.findViewById(R.id.account_goods_pay_item_ll_time);
            llNot = itemView.findViewById(R.id.account_goods_pay_item_ll_not);
            llDoneTime = itemView.findViewById(R.id.account_goods_pay_item_ll_done_time);
            llDoneTime1 = itemView.findViewById(R.id.account_goods_pay_item_ll_done_time1);
            tvDoneTime = itemView.findViewById(R.id.account_goods_pay_item_tv_done_time);
            tvDoneTime1 = itemView.findViewById(R.id.account_goods_pay_item_tv_done_time1);
            tvDonePrice = itemView.findViewById(R.id.account_goods_pay_item_tv_done_price);
        }
    }
}

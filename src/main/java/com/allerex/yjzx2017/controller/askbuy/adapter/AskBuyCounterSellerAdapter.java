/*
 * Binds counter-offer records into RecyclerView rows and picks one of two layouts. Pending rows
 * (status 1) show agree/refuse buttons, the buyer's own asking price and a live countdown. Every
 * other row shows its creation time and an outcome label. setDataList swaps in the caller's list
 * without notifying the adapter, so the caller must refresh it. Each pending row with a positive
 * count_down starts a CountDownTimer that is stored both on its holder and in timerList, and a
 * rebind cancels the holder's earlier timer. Button taps, failed row taps and countdown expiry go
 * out through OnItemClickListener, while successful row taps start a detail activity directly.
 */
package com.allerex.yjzx2017.controller.askbuy.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.activity.tool.HistoryDealInfoActivity;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyCounterBean;
import com.allerex.yjzx2017.controller.askbuy.controller.AskBuyInfoActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.DataFormat;

import java.util.ArrayList;
import java.util.List;

public class AskBuyCounterSellerAdapter extends RecyclerView.Adapter<AskBuyCounterSellerAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<AskBuyCounterBean> dataList;
    private OnItemClickListener onItemClickListener;
    /**
     * Every timer started in onBindViewHolder is appended here and this class never removes one,
     * so the list also holds timers that a rebind has cancelled or that have finished.
     */
    private List<CountDownTimer> timerList;

    public AskBuyCounterSellerAdapter(Context context) {
        dataList = new ArrayList<>();
        timerList = new ArrayList<>();
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Returns the adapter's own list, so the caller also sees timers that binds add later.
     */
    public List<CountDownTimer> getTimerList() {
        return timerList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Keeps the caller's list by reference and does not call notifyDataSetChanged; getItemCount
     * reads its size, so the list must not be null.
     */
    public void setDataList(List<AskBuyCounterBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_ask_buy_counter_manager_item,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        AskBuyCounterBean bean = dataList.get(position);
        // Holders are recycled, so the old timer is stopped first. Otherwise it would keep writing
        // a different row's countdown into tvCounter and could still fire onDelete with its old
        // position.
        if (holder.timer != null) {
            holder.timer.cancel();
            holder.timer = null;
        }
        holder.tvName.setText(bean.ask_to_buy.ask_product_name);
        holder.tvPrice.setText("¥"+bean.price);

        // Status 1 is the pending case. Any other status is shown as closed: 3 counts as a
        // success, and every other value takes its label from remove_status.
        if (bean.status == 1) {
            holder.tvTime.setVisibility(View.GONE);
            holder.tvCounter.setVisibility(View.VISIBLE);
            holder.tvAgree.setVisibility(View.VISIBLE);
            holder.tvRefuse.setVisibility(View.VISIBLE);
            holder.tvAskPrice.setVisibility(View.VISIBLE);
            holder.tvPriceText.setText("卖家出售价格：");
            holder.tvAskPrice.setText("我的求购价格：¥"+bean.ask_to_buy.ask_price);
            holder.tvStatus.setText("待我确认");
            holder.tvStatus.setTextColor(ContextCompat.getColor(mContext,R.color.password_show_finger));
            // count_down is in seconds. For example, 90 makes a 90000 ms timer that ticks every
            // 1000 ms, and a tick with 90000 ms left passes 90 to longToShortTime. Entries 2, 1
            // and 0 of the returned list are then read as hours, minutes and seconds.
            if (bean.count_down > 0) {
                CountDownTimer timer = new CountDownTimer(bean.count_down*1000L,1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        ArrayList<String> strings =  DataFormat.longToShortTime(millisUntilFinished/1000);
                        String newText = "倒计时："+strings.get(2)+" 时 "+strings.get(1)+" 分 "+strings.get(0)+" 秒";
                        holder.tvCounter.setText(newText);
                    }

                    @Override
                    public void onFinish() {
                        cancel();
                        // The position is the one captured at bind time, not the holder's current
                        // adapter position, so the listener gets whatever index this row had when
                        // it was bound.
                        onItemClickListener.onDelete(position);
                    }
                }.start();
                timerList.add(timer);
                holder.timer = timer;
            }else{
                holder.tvTime.setVisibility(View.VISIBLE);
                holder.tvCounter.setVisibility(View.GONE);
            }
        }else {
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvCancel.setVisibility(View.GONE);
            holder.tvCounter.setVisibility(View.GONE);
            holder.tvAgree.setVisibility(View.GONE);
            holder.tvRefuse.setVisibility(View.GONE);
            holder.tvAskPrice.setVisibility(View.GONE);
            holder.tvTime.setText(bean.created_at);
            holder.tvStatus.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
            // 显示状态
            if (bean.status == 3) {
                holder.tvPriceText.setText("成交价格：");
                holder.tvStatus.setText("还价成功");
            }else {
                holder.tvPriceText.setText("卖家出售价格：");
                // Codes 1 and 5 share the same text. Any value outside 1 to 5 leaves tvStatus
                // showing whatever the recycled view last held.
                switch (bean.remove_status) {
                    case 1:
                        holder.tvStatus.setText("还价失败");
                        break;
                    case 2:
                        holder.tvStatus.setText("还价失败-买家拒绝");
                        break;
                    case 3:
                        holder.tvStatus.setText("还价失败-超时关闭");
                        break;
                    case 4:
                        holder.tvStatus.setText("还价失败-卖家撤销");
                        break;
                    case 5:
                        holder.tvStatus.setText("还价失败");
                        break;
                }
            }
        }

        // A successful counter (status 3) opens its trade record. Any other row opens the linked
        // ask-to-buy detail. When neither can be opened, onError receives the bind-time position.
        holder.itemView.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.status == 3) {
                    // A trade_record_id of "0" is handled the same as an empty one.
                    if (TextUtils.isEmpty(bean.trade_record_id) || bean.trade_record_id.equals("0")) {
                        onItemClickListener.onError(position);
                    }else {
                        Intent intent = new Intent(mContext,HistoryDealInfoActivity.class);
                        intent.putExtra("id",bean.trade_record_id);
                        mContext.startActivity(intent);
                    }
                }else {
                    // Only is_del 0 opens the ask screen; any other value is reported through
                    // onError.
                    if (bean.ask_to_buy.is_del == 0) {
                        Intent intent = new Intent(mContext,AskBuyInfoActivity.class);
                        intent.putExtra("id",bean.ask_to_buy.id);
                        mContext.startActivity(intent);
                    }else {
                        onItemClickListener.onError(position);
                    }
                }
            }
        }));
        // Agree and refuse listeners are set on every row, even when the buttons are hidden. They
        // pass on the bind-time position and bean.
        holder.tvRefuse.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.refuse(position,bean);
            }
        }));
        holder.tvAgree.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.agree(position,bean);
            }
        }));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvStatus,tvName,tvPrice,tvAskPrice,tvTime,tvCancel,tvCounter,tvAgree,tvRefuse,tvPriceText;
        /**
         * The countdown now driving this holder's tvCounter, or null when the row has none.
         */
        CountDownTimer timer;
        public ViewHolder(View itemView) {
            super(itemView);
            tvStatus = itemView.findViewById(R.id.item_tv_status);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvPrice = itemView.findViewById(R.id.item_tv_price);
            tvAskPrice = itemView.findViewById(R.id.item_tv_ask_price);
            tvTime = itemView.findViewById(R.id.item_tv_time);
            tvCancel = itemView.findViewById(R.id.item_tv_cancel);
            tvCounter = itemView.findViewById(R.id.item_tv_counter);
            tvAgree = itemView.findViewById(R.id.item_tv_agree);
            tvRefuse = itemView.findViewById(R.id.item_tv_refuse);
            tvPriceText = itemView.findViewById(R.id.item_tv_price_text);
        }
    }

    /**
     * onDelete is called when a row's countdown ends. onError is called when a tapped row has no
     * trade record or live ask to open.
     */
    public interface OnItemClickListener {
        void onError(int position);
        void onDelete(int position);
        void agree(int position,AskBuyCounterBean bean);
        void refuse(int position,AskBuyCounterBean bean);
    }
}

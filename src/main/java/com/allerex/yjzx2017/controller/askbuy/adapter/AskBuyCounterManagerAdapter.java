/*
 * Lists the user's counter-offers on ask-to-buy requests. A row with status 1 is still open: it
 * shows the ask price, a cancel button and, while count_down is positive, a CountDownTimer that
 * updates the row each second and reports the row through onDelete when it runs out. Other rows
 * show the creation time and a success or failure text. Each started timer is added to timerList,
 * which the owner reads through getTimerList, and the holder also keeps its latest timer so the
 * next bind can cancel it. Row taps open the trade record or the ask details, or call onError when
 * neither can be opened.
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

import androidx.annotation.NonNull;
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

public class AskBuyCounterManagerAdapter extends RecyclerView.Adapter<AskBuyCounterManagerAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<AskBuyCounterBean> dataList = new ArrayList<>();
    /**
     * Returns the adapter's own list, which gains one entry for every countdown started; entries
     * cancelled at rebind are not removed from it.
     */
    public List<CountDownTimer> getTimerList() {
        return timerList;
    }

    private List<CountDownTimer> timerList = new ArrayList<>();


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Called without null checks by timer expiry, row taps and the cancel button, so it must be
     * set before rows are shown.
     */
    private OnItemClickListener onItemClickListener;

    public AskBuyCounterManagerAdapter(Context mContext) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setDataList(List<AskBuyCounterBean> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_ask_buy_counter_manager_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The holder may be recycled from another row; without this cancel, the old timer would
        // keep writing into this row's counter and its onFinish would report the old position.
        if (holder.timer != null) {
            holder.timer.cancel();
        }
        AskBuyCounterBean bean = dataList.get(position);
        holder.tvName.setText(bean.ask_to_buy.ask_product_name);
        holder.tvPrice.setText("¥" + bean.price);
        // Status 1 marks an open counter-offer; only these rows show the ask price and the cancel
        // button.
        if (bean.status == 1) {
            holder.tvPriceText.setText("我的还价：");
            holder.tvTime.setVisibility(View.GONE);
            holder.tvCounter.setVisibility(View.VISIBLE);
            holder.tvCancel.setVisibility(View.VISIBLE);
            holder.tvStatus.setText("还价中");
            holder.tvAskPrice.setVisibility(View.VISIBLE);
            holder.tvAskPrice.setText("求购价格：¥" + bean.ask_to_buy.ask_price);
            holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.password_show_finger));

            // count_down is in seconds; for example 90 gives a 90000 ms timer that ticks every
            // 1000 ms.
            if (bean.count_down > 0) {
                // The 1000L literal makes the product a long before the timer receives it.
                CountDownTimer timer = new CountDownTimer(bean.count_down * 1000L, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The returned list is read as index 2 for hours, 1 for minutes and 0 for
                        // seconds, in that display order.
                        ArrayList<String> s = DataFormat.longToShortTime(millisUntilFinished / 1000);
                        holder.tvCounter.setText("倒计时：" + s.get(2) + " 时 " + s.get(1) + " 分 " + s.get(0) + " 秒");
                    }

                    @Override
                    public void onFinish() {
                        cancel();
                        // Reports the position the row had when this timer was bound, so the owner
                        // can remove the expired offer.
                        onItemClickListener.onDelete(position);
                    }
                }.start();
                timerList.add(timer);
                holder.timer = timer;
            } else {
                // When no time remains, the counter is hidden and the time field is shown in its
                // place.
                holder.tvTime.setVisibility(View.VISIBLE);
                holder.tvCounter.setVisibility(View.GONE);
            }
        } else {
            // Closed offers hide the ask price, cancel button and counter and show when the offer
            // was created.
            holder.tvAskPrice.setVisibility(View.GONE);
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvCancel.setVisibility(View.GONE);
            holder.tvCounter.setVisibility(View.GONE);
            holder.tvTime.setText(bean.created_at);
            holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
            // Status 3 is a successful counter-offer, whose price label reads as the deal price;
            // other non-open statuses take their failure text from remove_status.
            if (bean.status == 3) {
                holder.tvStatus.setText("还价成功");
                holder.tvPriceText.setText("成交价格：");
            } else {
                holder.tvPriceText.setText("我的还价：");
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
        holder.itemView.setOnClickListener(new ClickProxy(v -> {
            if (bean.status == 3) {  // 还价成功——跳转到成交记录详情页
                // An empty, null or "0" trade_record_id means there is no trade record to open, so
                // the owner is told through onError instead.
                if (!TextUtils.isEmpty(bean.trade_record_id) && !bean.trade_record_id.equals("0")) {
                    Intent intent = new Intent(mContext, HistoryDealInfoActivity.class);
                    intent.putExtra("id", bean.trade_record_id);
                    mContext.startActivity(intent);
                } else {
                    onItemClickListener.onError(position);
                }
            } else {
                // is_del 0 means the ask-to-buy request still exists and its details can be opened
                // by id; otherwise onError is called.
                if (bean.ask_to_buy.is_del == 0) {
                    Intent intent = new Intent(mContext, AskBuyInfoActivity.class);
                    intent.putExtra("id", bean.ask_to_buy.id);
                    mContext.startActivity(intent);
                } else {
                    onItemClickListener.onError(position);
                }
            }
        }));
        // The button is visible only on open rows, so cancellation is offered only for status 1
        // offers.
        holder.tvCancel.setOnClickListener(new ClickProxy(v -> {
            onItemClickListener.onCancel(position, bean);
        }));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvStatus, tvName, tvPrice, tvAskPrice, tvTime, tvCancel, tvCounter, tvPriceText;
        /**
         * The last timer started for this holder, kept so the next bind can cancel it.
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
            tvPriceText = itemView.findViewById(R.id.item_tv_price_text);
        }
    }

    /**
     * onDelete fires when a countdown ends, onCancel when the cancel button is tapped, and onError
     * when a tapped row cannot open its record or request.
     */
    public interface OnItemClickListener {
        void onDelete(int position);
        void onCancel(int position, AskBuyCounterBean bean);
        void onError(int position);
    }
}

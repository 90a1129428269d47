/*
 * Binds the user's bulk-trade listings in one of three layouts chosen by the flag passed to the
 * constructor. Flag 0 shows sell-manage and publish buttons and a live countdown, flag 1 a single
 * manager button and a countdown, and flag 2 labels each row with its trading type and shows
 * shelves_time instead of a countdown. Each countdown is a CountDownTimer started during binding
 * and kept on the holder and in timerList; when it finishes it asks OnRefreshListener to reload
 * that position. Clicks go to OnItemClickListener and OnPublishListener, and every listener must
 * be set before it is triggered.
 */
package com.allerex.yjzx2017.controller.bigtrade.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeSellBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.DataFormat;
import com.allerex.yjzx2017.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class BigTradeSellAdapter extends RecyclerView.Adapter<BigTradeSellAdapter.ViewHolder> {
    private List<BigTradeSellBean> dataList = new ArrayList<>();
    /**
     * Every countdown started in onBindViewHolder is added here. The adapter stops a timer only
     * when it finishes or its holder is rebound, so the owner must cancel the list, via
     * getTimerList, when the screen goes away.
     */
    private List<CountDownTimer> timerList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Fixed at construction; values other than 0, 1 and 2 bind only the number, image, name,
     * description and price-hint click.
     */
    private int flag;

    /**
     * Returns the live list rather than a copy, so the owner can cancel every timer in it.
     */
    public List<CountDownTimer> getTimerList() {
        return timerList;
    }

    public BigTradeSellAdapter(Context mContext, int flag) {
        this.mContext = mContext;
        this.flag = flag;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public interface OnItemClickListener {
        void clickItem(int position, BigTradeSellBean bean);

        void clickPrice(int position, BigTradeSellBean bean);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    private OnRefreshListener onRefreshListener;

    public interface OnRefreshListener {
        void refresh(int pos);
    }

    public void setOnPublishListener(OnPublishListener onPublishListener) {
        this.onPublishListener = onPublishListener;
    }

    private OnPublishListener onPublishListener;

    public interface OnPublishListener {
        void publish(int pos, BigTradeSellBean bean);
    }

    public void setDataList(List<BigTradeSellBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Flags 1 and 2 route management through tvManager, while flag 0 uses tvSellManage; both
        // end in clickItem.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_big_trade_sell_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A recycled holder may still be running the countdown of the row it showed before;
        // cancelling it here stops that timer from writing into this row's tvRestTime.
        if (holder.timer != null) {
            holder.timer.cancel();
        }
        BigTradeSellBean bean = dataList.get(position);

        holder.tvNo.setText("产品编号：" + bean.bulk_serial_number);

        GlideUtils.loadImage(mContext, bean.back_pattern, holder.ivPic);
        holder.tvName.setText(bean.bulk_product_name);
        holder.tvDesc.setText(bean.bulk_condition);

        // Unlike the other buttons, this click is not wrapped in ClickProxy.
        holder.ivPriceHint.setOnClickListener(view -> onItemClickListener.clickPrice(position, bean));

        if (flag == 0) {
            // Flag 0 shows the manage group and hides the single manager button; flags 1 and 2
            // leave both at the layout defaults.
            holder.llManage.setVisibility(View.VISIBLE);
            holder.tvManager.setVisibility(View.GONE);
            // The remaining quantity is goods minus deals, e.g. 10 listed with 3 dealt shows 7
            // remaining and 3 done.
            int num = bean.bulk_goods_numbers - bean.bulk_numbers_deals;
            holder.tvNum1.setText("待售数量：" + num);
            holder.tvNum2.setText("已售数量：" + bean.bulk_numbers_deals);

            // expired_time is counted in seconds. It is multiplied by 1000 for the timer, and each
            // tick divides the remaining milliseconds back to seconds before formatting, e.g. 120
            // runs a 120000 ms timer that updates tvRestTime every second.
            if (bean.expired_time > 0) {
                CountDownTimer timer = new CountDownTimer(bean.expired_time * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        ArrayList<String> arr = DataFormat.longToShortTime(millisUntilFinished / 1000);
                        String time = "出售剩余时间：" + arr.get(3) + "天" + arr.get(2) + "时" + arr.get(1) + "分" + arr.get(0) + "秒";
                        holder.tvRestTime.setText(time);
                    }

                    @Override
                    public void onFinish() {
                        // The position captured at bind time is reported, so the listener learns
                        // which row's countdown ran out.
                        cancel();
                        onRefreshListener.refresh(position);
                    }
                }.start();
                timerList.add(timer);
                // holder.timer is what the next bind of this holder cancels.
                holder.timer = timer;
            }

            //是否已发求购信息 0未发布，1已发布
            if (bean.is_have_ask == 0) {
                // The publish button's style depends on is_have_ask, but its click is forwarded to
                // OnPublishListener in both states.
                holder.tvPublish.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_inventory_buy_select));
                holder.tvPublish.setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color));
            } else {
                holder.tvPublish.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_big_sell_send_info_dialog_cancel));
                holder.tvPublish.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
            }
            holder.tvPublish.setOnClickListener(new ClickProxy(view -> onPublishListener.publish(position, bean)));
            holder.tvSellManage.setOnClickListener(new ClickProxy(view -> onItemClickListener.clickItem(position, bean)));
        } else if (flag == 1) {
            int num = bean.bulk_goods_numbers - bean.bulk_numbers_deals;
            holder.tvNum1.setText("待购数量：" + num);
            holder.tvNum2.setText("已购数量：" + bean.bulk_numbers_deals);

            // Same countdown as flag 0; only the label text differs.
            if (bean.expired_time > 0) {
                CountDownTimer timer = new CountDownTimer(bean.expired_time * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        ArrayList<String> arr = DataFormat.longToShortTime(millisUntilFinished / 1000);
                        String time = "求购剩余时间：" + arr.get(3) + "天" + arr.get(2) + "时" + arr.get(1) + "分" + arr.get(0) + "秒";
                        holder.tvRestTime.setText(time);
                    }

                    @Override
                    public void onFinish() {
                        cancel();
                        onRefreshListener.refresh(position);
                    }
                }.start();
                timerList.add(timer);
                holder.timer = timer;
            }

            holder.tvManager.setOnClickListener(new ClickProxy(view -> onItemClickListener.clickItem(position, bean)));
        } else if (flag == 2) {
            holder.tvType.setVisibility(View.VISIBLE);
            // bulk_trading_type 1 takes the same labels flag 1 uses; any other value takes flag
            // 0's labels.
            if (bean.bulk_trading_type == 1) {//求购
                holder.tvType.setText("求购");
                int num = bean.bulk_goods_numbers - bean.bulk_numbers_deals;
                holder.tvNum1.setText("待购数量：" + num);
                holder.tvNum2.setText("已购数量：" + bean.bulk_numbers_deals);
            } else {
                holder.tvType.setText("出售");
                int num = bean.bulk_goods_numbers - bean.bulk_numbers_deals;
                holder.tvNum1.setText("待售数量：" + num);
                holder.tvNum2.setText("已售数量：" + bean.bulk_numbers_deals);
            }
            // No countdown runs for flag 2, so shelves_time is shown as the bean supplies it.
            holder.tvRestTime.setText("下架时间：" + bean.shelves_time);

            holder.tvManager.setOnClickListener(new ClickProxy(view -> onItemClickListener.clickItem(position, bean)));
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvName;
        TextView tvType;
        TextView tvDesc;
        TextView tvNum1;
        TextView tvNum2;
        ImageView ivPriceHint;
        TextView tvRestTime;
        TextView tvManager;
        TextView tvNo;
        LinearLayout llManage;
        TextView tvSellManage;
        TextView tvPublish;
        /**
         * Countdown last started for this holder, or null if none; the next bind reads it so that
         * it can cancel it.
         */
        CountDownTimer timer;

        public ViewHolder(View itemView) {
            super(itemView);

            ivPic = itemView.findViewById(R.id.item_iv_pic);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvType = itemView.findViewById(R.id.item_tv_type);
            tvDesc = itemView.findViewById(R.id.item_tv_desc);
            tvNum1 = itemView.findViewById(R.id.item_tv_num1);
            tvNum2 = itemView.findViewById(R.id.item_tv_num2);
            ivPriceHint = itemView.findViewById(R.id.item_iv_hint);
            tvRestTime = itemView.findViewById(R.id.item_tv_rest_time);
            tvManager = itemView.findViewById(R.id.item_tv_manager);
            tvNo = itemView.findViewById(R.id.item_tv_no);
            llManage = itemView.findViewById(R.id.item_ll_manage);
            tvSellManage = itemView.findViewById(R.id.item_tv_sell_manage);
            tvPublish = itemView.findViewById(R.id.item_tv_sell_publish);
        }
    }
}

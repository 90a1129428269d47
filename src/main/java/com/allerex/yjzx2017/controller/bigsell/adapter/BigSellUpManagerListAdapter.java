/*
 * Lists a seller's goods on one management tab. The tab is fixed by the flag passed to the
 * constructor. Flag 0 shows goods on sale with a live countdown, 3 uploaded goods, 4 rejected
 * goods with the reason, 5 delisted goods, and 6 pending goods with storage-fee handling. For flag
 * 0, each bind starts a per-second CountDownTimer that is stored on the ViewHolder and in
 * timerList. When the timer finishes it asks the OnRefreshListener to refresh that position. Four
 * listener interfaces carry row clicks, pay, put-up and refresh events back to the owner.
 */
package com.allerex.yjzx2017.controller.bigsell.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellUpIngBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.DataFormat;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class BigSellUpManagerListAdapter extends RecyclerView.Adapter<BigSellUpManagerListAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * The list starts empty, so getItemCount returns 0 and no bind happens before setDataList
     * supplies data.
     */
    private List<BigSellUpIngBean> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnFreeClickListener onFreeClickListener;
    private OnRefreshListener onRefreshListener;
    private OnPayClickListener onPayClickListener;
    /**
     * Each timer started while binding a flag-0 row is appended here, and the adapter only ever
     * adds to this list. The owner uses getTimerList to reach and cancel the timers, for example
     * when the screen closes.
     */
    private List<CountDownTimer> timerList = new ArrayList<>();
    /**
     * Set only in the constructor. onBindViewHolder branches on it, with separate blocks for 0, 3,
     * 4, 5 and 6.
     */
    private int flag;

    public BigSellUpManagerListAdapter(Context mContext, int flag) {
        this.mContext = mContext;
        this.flag = flag;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Returns the live list, so cancelling or clearing through this reference affects the
     * adapter's own bookkeeping.
     */
    public List<CountDownTimer> getTimerList() {
        return timerList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnFreeClickListener(OnFreeClickListener onFreeClickListener) {
        this.onFreeClickListener = onFreeClickListener;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnPayClickListener(OnPayClickListener onPayClickListener) {
        this.onPayClickListener = onPayClickListener;
    }

    /**
     * Only the reference is stored. The caller must notify the RecyclerView itself after replacing
     * the list.
     */
    public void setDataList(List<BigSellUpIngBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_big_sell_up_manager_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final BigSellUpIngBean bean = dataList.get(position);
        holder.tvNo.setText("产品编号：" + bean.product_goods_number);
        GlideUtils.loadImage(mContext, bean.product_goods_picture_list, holder.ivPic);
        holder.tvName.setText(bean.product_goods_name);
        holder.tvDesc.setText(Util.getDescription(mContext, bean));
        // The type label depends on the tab. Flag 0 marks a sale in progress and flag 6 marks
        // pending. Every other flag shows the plain kind. product_goods_autonomously_status 1
        // means self-sale, and any other value means consignment.
        holder.tvType.setVisibility(View.VISIBLE);
        if (flag == 0) {
            if (bean.product_goods_autonomously_status == 1) {
                holder.tvType.setText("自售中");
            } else {
                holder.tvType.setText("寄售中");
            }
        } else if (flag == 6) {
            holder.tvType.setText("待售中");
        } else {
            if (bean.product_goods_autonomously_status == 1) {
                holder.tvType.setText("自售");
            } else {
                holder.tvType.setText("寄售");
            }
        }
        if (flag == 0) {
            // A recycled holder may still own a running countdown from its previous row.
            // Cancelling it stops the old timer from writing into this row's tvRestTime.
            if (holder.timer != null) {
                holder.timer.cancel();
                holder.timer = null;
            }
            holder.ivCheck.setVisibility(View.GONE);
            holder.tvSend.setVisibility(View.GONE);
            holder.tvRestTime.setVisibility(View.VISIBLE);
            holder.tvPrice.setText("¥" + bean.product_goods_start_price);
            holder.tvManager.setVisibility(View.VISIBLE);
            holder.tvPriceHint.setVisibility(View.VISIBLE);
            // Bargain type 0 is fixed price, so the current-price line is hidden. Any other type
            // is negotiable, and the current price is shown only when it is nonzero.
            if (bean.product_goods_bargain_type == 0) {
                holder.tvPriceHint.setText("一口价");
                holder.llNowPrice.setVisibility(View.GONE);
            } else {
                holder.tvPriceHint.setText("可还价");
                if (bean.product_goods_current_price != 0) {
                    holder.llNowPrice.setVisibility(View.VISIBLE);
                    holder.tvNowPrice.setText("¥" + bean.product_goods_current_price);
                } else {
                    holder.llNowPrice.setVisibility(View.GONE);
                }
            }
            // product_goods_expired is a count of seconds, so a value of 90 creates a 90000 ms
            // timer that ticks 90 times. Zero or a negative value starts no timer.
            if (bean.product_goods_expired > 0) {
                // product_goods_expired is in seconds; the timer ticks once per second
                CountDownTimer timer = new CountDownTimer(1000L * bean.product_goods_expired, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The remaining milliseconds are cut to whole seconds. The returned list
                        // is read from index 3 down to 0 as days, hours, minutes and seconds.
                        ArrayList<String> times = DataFormat.longToShortTime(millisUntilFinished / 1000);
                        String str = "出售剩余时间：" + times.get(3) + "天" + times.get(2) + "时" + times.get(1) + "分" + times.get(0) + "秒";
                        holder.tvRestTime.setText(str);
                    }

                    @Override
                    public void onFinish() {
                        cancel();
                        // Reports the position captured when this row was bound, so the owner can
                        // reload the expired item.
                        onRefreshListener.refresh(position);
                    }
                }.start();
                // The timer is kept in two places: timerList lets the owner cancel all of them,
                // and holder.timer lets the next bind of this holder cancel it.
                timerList.add(timer);
                holder.timer = timer;
            } else {
                holder.tvRestTime.setText("出售剩余时间：0天");
            }
            // Uses the same clickItem callback as tabs 3, 4 and 5. Only the rest of the row layout
            // differs per tab.
            holder.tvManager.setOnClickListener(new ClickProxy(v -> onItemClickListener.clickItem(position, bean)));
        } else if (flag == 3) {
            holder.ivCheck.setVisibility(View.GONE);
            holder.tvSend.setVisibility(View.GONE);
            holder.tvPrice.setText("¥" + bean.product_goods_start_price);
            holder.tvRestTime.setVisibility(View.VISIBLE);
            // For the uploaded tab, the time line is reused to show the upload time instead of a
            // countdown.
            holder.tvRestTime.setText("上传时间：" + bean.product_goods_add_time_str);
            holder.tvPriceText.setText("当前售价：");
            holder.tvManager.setVisibility(View.VISIBLE);
            holder.tvManager.setOnClickListener(new ClickProxy(view -> onItemClickListener.clickItem(position, bean)));
        } else if (flag == 4) {
            holder.ivCheck.setVisibility(View.GONE);
            holder.tvSend.setVisibility(View.GONE);
            holder.tvPrice.setText("¥" + bean.product_goods_start_price);
            holder.tvRestTime.setVisibility(View.VISIBLE);
            // On the rejected tab, tvRestTime shows the audit reason rather than a time.
            holder.tvRestTime.setText("未通过原因：" + bean.product_goods_audit_info);
            holder.tvPriceText.setText("当前售价：");
            holder.tvManager.setVisibility(View.VISIBLE);
            holder.tvManager.setOnClickListener(new ClickProxy(view -> onItemClickListener.clickItem(position, bean)));
        } else if (flag == 5) {
            holder.ivCheck.setVisibility(View.GONE);
            holder.tvSend.setVisibility(View.GONE);
            holder.tvPrice.setText("¥" + bean.product_goods_start_price);
            holder.tvRestTime.setVisibility(View.VISIBLE);
            holder.tvRestTime.setText("下架时间：" + bean.product_goods_lasted_time_str);
            holder.tvPriceText.setText("");
            holder.tvManager.setVisibility(View.VISIBLE);
            // Audit status 5 shows an extra marker image on a delisted item. Any other status
            // hides it, so a recycled holder does not keep a stale marker.
            if (bean.product_goods_audit_status == 5) {
                holder.ivDownFlag.setVisibility(View.VISIBLE);
            } else {
                holder.ivDownFlag.setVisibility(View.GONE);
            }
            holder.tvManager.setOnClickListener(new ClickProxy(view -> onItemClickListener.clickItem(position, bean)));


        } else if (flag == 6) {
            holder.ivCheck.setVisibility(View.GONE);
            holder.tvSend.setVisibility(View.GONE);
            holder.tvPriceText.setText("");
            // The pending tab hides the price and tvFlex and shows the put-up button, which calls
            // onFreeClickListener.
            holder.tvPrice.setVisibility(View.GONE);
            holder.tvFlex.setVisibility(View.GONE);
            holder.tvUpFree.setVisibility(View.VISIBLE);
            holder.tvRestTime.setVisibility(View.VISIBLE);
            holder.tvRestTime.setText(mContext.getString(R.string.upload_time)+bean.product_goods_add_time_str);
            // storage_charges must be non-null for every row on this tab. is_exceeds 0 means no
            // extra fee is due, so the fee row is hidden and only a non-empty remark is shown as
            // the storage time.
            if (bean.storage_charges.is_exceeds == 0) {
                holder.llDelayed.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(bean.storage_charges.storage_fee_remark)) {
                    holder.tvSaveTime.setVisibility(View.VISIBLE);
                    holder.tvSaveTime.setText(mContext.getString(R.string.cc_time)+bean.storage_charges.storage_fee_remark);
                } else {
                    holder.tvSaveTime.setVisibility(View.GONE);
                }

            } else {
                // An exceeded row with a positive fee shows the fee line and remark, and binds the
                // pay button only when a pay listener is set. A fee of zero or less hides the line
                // and removes the pay click.
                if (bean.storage_charges.storage_fee > 0) {
                    holder.llDelayed.setVisibility(View.VISIBLE);
                    holder.tvSaveTime.setVisibility(View.GONE);
                    holder.tvDelayed.setText(" - " + bean.storage_charges.storage_fee_remark);
                    holder.tvSavePrice.setText("¥" + bean.storage_charges.storage_fee);
                    if (onPayClickListener != null) {
                        holder.ivPay.setOnClickListener(new ClickProxy(v -> onPayClickListener.onPay(position, bean)));
                    }
                } else {
                    holder.llDelayed.setVisibility(View.GONE);
                    holder.ivPay.setOnClickListener(null);
                }


            }


            // This handler is bound on every flag-6 bind, so onFreeClickListener must be set
            // before pending rows can be tapped.
            holder.tvUpFree.setOnClickListener(new ClickProxy(view -> onFreeClickListener.upAuction(position, bean)));


        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Besides the cached views, each holder remembers the countdown currently writing into its
     * tvRestTime, so that onBindViewHolder can cancel it on the next bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvDesc;
        TextView tvPrice;
        TextView tvPriceText;
        TextView tvPriceHint;
        TextView tvRestTime;
        TextView tvSend;
        TextView tvManager;
        TextView tvNowPrice;
        TextView tvType;
        TextView tvEndDate;
        TextView tvNowPriceText;
        TextView tvNo;
        TextView tvDelayed;
        TextView tvSavePrice;
        TextView tvFlex;
        TextView tvUpFree;
        TextView tvSaveTime;


        ImageView ivPic;
        ImageView ivCheck;
        ImageView ivCheckNormal;
        ImageView ivDownFlag;
        ImageView ivPay;
        LinearLayout llNowPrice;
        LinearLayout llDelayed;
        /**
         * Null when no countdown is running for this holder. It is set and cleared only on the
         * flag-0 tab.
         */
        CountDownTimer timer;

        public ViewHolder(View itemView) {
            super(itemView);

            ivPic = itemView.findViewById(R.id.item_iv_pic);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvDesc = itemView.findViewById(R.id.item_tv_desc);
            tvPrice = itemView.findViewById(R.id.item_tv_current_price);
            tvPriceText = itemView.findViewById(R.id.item_tv_current_price_text);
            tvPriceHint = itemView.findViewById(R.id.item_tv_current_price_hint);
            tvRestTime = itemView.findViewById(R.id.item_tv_rest_time);
            tvSend = itemView.findViewById(R.id.item_tv_send);
            ivCheck = itemView.findViewById(R.id.item_iv_check);
            ivCheckNormal = itemView.findViewById(R.id.item_iv_check_normal);
            tvManager = itemView.findViewById(R.id.item_tv_manager);
            llNowPrice = itemView.findViewById(R.id.item_ll_now_price);
            tvNowPrice = itemView.findViewById(R.id.item_tv_now_price);
            tvType = itemView.findViewById(R.id.item_tv_type);
            ivDownFlag = itemView.findViewById(R.id.item_iv_down_flag);
            tvFlex = itemView.findViewById(R.id.item_tv_flex);
            tvUpFree = itemView.findViewById(R.id.item_tv_up_free_manager);

            tvEndDate = itemView.findViewById(R.id.item_tv_end_date);
            tvNowPriceText = itemView.findViewById(R.id.item_tv_now_price_text);
            tvNo = itemView.findViewById(R.id.item_tv_no);

            llDelayed = itemView.findViewById(R.id.item_ll_delayed);
            tvDelayed = itemView.findViewById(R.id.item_tv_delayed);
            tvSavePrice = itemView.findViewById(R.id.item_tv_save_price);
            ivPay = itemView.findViewById(R.id.item_iv_pay);
            tvSaveTime = itemView.findViewById(R.id.item_tv_save_time);


        }
    }

    /**
     * Fired by the manage button on tabs 0, 3, 4 and 5.
     */
    public interface OnItemClickListener {
        void clickItem(int position, BigSellUpIngBean bean);
    }

    /**
     * Fired only for flag-6 rows whose storage fee is positive, and only if a listener was set
     * when the row was bound.
     */
    public interface OnPayClickListener {
        void onPay(int position, BigSellUpIngBean bean);
    }

    /**
     * Fired by the put-up button on flag-6 rows.
     */
    public interface OnFreeClickListener {
        void upAuction(int position, BigSellUpIngBean bean);
    }

    /**
     * Called when a row's sale countdown reaches zero, with the position captured at bind time.
     */
    public interface OnRefreshListener {
        void refresh(int position);
    }
}

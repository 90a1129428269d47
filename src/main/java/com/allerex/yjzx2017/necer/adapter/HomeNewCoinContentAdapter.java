/*
 * Binds auction "special" rows, each of which shows a countdown or, once time is up, the remaining
 * count. Each row also has a nested six-column image grid and a colored theme taken from the bean.
 * The countdown is a CountDownTimer kept both on the bean (timerBefore1) and on the holder
 * (timer). Each tick writes the seconds that are left back into bean.last_time, so the next bind
 * of that bean restarts from the remaining time. Each bind cancels whatever timer the holder was
 * driving before, and so does onViewRecycled, so a reused row never has a timer from another bean
 * writing into its views.
 */
package com.allerex.yjzx2017.necer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.necer.base.view.GridSpacingItemDecoration;
import com.allerex.yjzx2017.necer.bean.HomeNewDataBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.DataFormat;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.view.MediumTextView;

import java.util.ArrayList;
import java.util.List;

public class HomeNewCoinContentAdapter extends RecyclerView.Adapter<HomeNewCoinContentAdapter.ViewHolder> {


    private Context mContext;

    private LayoutInflater mLayoutInflater;
    private List<HomeNewDataBean.Specialinfo> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;


    public  HomeNewCoinContentAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    public interface OnItemClickListener {
        void clickItem(HomeNewDataBean.Specialinfo data, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores the reference without calling notify; the caller refreshes the adapter.
     */
    public void setData(List<HomeNewDataBean.Specialinfo> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_home_coin_auction_content, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        HomeNewDataBean.Specialinfo bean = dataList.get(position);
        // Empty colors are replaced on the bean itself. Color.parseColor below is not wrapped in a
        // try, so a non-empty color that it cannot read throws out of onBindViewHolder.
        if (TextUtils.isEmpty(bean.color)){
            bean.color = "#111111";
        }
        if (TextUtils.isEmpty(bean.bg_color)) {
            bean.bg_color = "#e64343";
        }
        holder.tvDayText.setTextColor(Color.parseColor(bean.color));
        holder.tvHourText.setTextColor(Color.parseColor(bean.color));
        holder.tvMinuteText.setTextColor(Color.parseColor(bean.color));
        holder.tvDay.setBackgroundColor(Color.parseColor(bean.bg_color));
        holder.tvHour.setBackgroundColor(Color.parseColor(bean.bg_color));
        holder.tvMinute.setBackgroundColor(Color.parseColor(bean.bg_color));
        holder.tvSecond.setBackgroundColor(Color.parseColor(bean.bg_color));
        holder.tvDay.setTextColor(Color.parseColor(bean.color));
        holder.tvHour.setTextColor(Color.parseColor(bean.color));
        holder.tvMinute.setTextColor(Color.parseColor(bean.color));
        holder.tvSecond.setTextColor(Color.parseColor(bean.color));
        holder.tvRestCount.setBackgroundColor(Color.parseColor(bean.bg_color));
        holder.tvRestCount.setTextColor(Color.parseColor(bean.color));
        GlideUtils.loadImage(mContext, bean.icon, holder.ivGo);
        // auction_group_pic must be non-null here; an empty list hides the grid entirely.
        if (bean.auction_group_pic.size() != 0){
            holder.imageRecycler.setVisibility(View.VISIBLE);
            // A fresh image adapter is built on every bind, keyed by the bean id, so a reused
            // holder never shows the previous bean's pictures.
            HomeNewContentImageAdapter imageAdapter = new HomeNewContentImageAdapter(mContext, bean.id);
            holder.imageRecycler.setLayoutManager(new GridLayoutManager(mContext,6));
            GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(6, (int) CommonUtils.dp2px(5), false);
            // The holder's RecyclerView survives rebinding, so the old decoration must be removed
            // first; otherwise each bind would stack another 5dp spacing decoration.
            if (holder.imageRecycler.getItemDecorationCount() != 0){
                holder.imageRecycler.removeItemDecorationAt(0);
            }
            holder.imageRecycler.addItemDecoration(decoration);
            imageAdapter.setData(bean.auction_group_pic);
            holder.imageRecycler.setAdapter(imageAdapter);
            imageAdapter.notifyDataSetChanged();
        }else {
            holder.imageRecycler.setVisibility(View.GONE);
        }

        // The holder may have last shown a different bean. That bean's timer would otherwise keep
        // setting this row's day, hour, minute and second texts.
        if (holder.timer != null) {
            holder.timer.cancel();
            holder.timer = null;
        }
        // last_time is in seconds and is turned into milliseconds for the timer; for example, 90
        // gives a 90000 ms countdown with a tick every second.
        if (bean.last_time > 0) {
            holder.llCountDown.setVisibility(View.VISIBLE);
            holder.llDone.setVisibility(View.GONE);
            // The timer is stored on the bean and also kept on the holder. It is cancelled before a new one
            // starts, so rebinding the same item never runs two timers for it.
            if (bean.timerBefore1 != null) {
                bean.timerBefore1.cancel();
                bean.timerBefore1 = null;
            }
            bean.timerBefore1 = new CountDownTimer(bean.last_time * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    // Kept on the bean, so a rebind restarts from what is left.
                    bean.last_time = l / 1000;
                    // Seconds left, for example l = 89950 gives 89. The list is read as index 3
                    // for days, 2 for hours, 1 for minutes and 0 for seconds, matching the views
                    // it fills.
                    ArrayList<Integer> longToTime = DataFormat.longToShortTime1(l / 1000);
                    // The day field and its label are hidden while under a full day, leaving only
                    // hours:minutes:seconds.
                    if (longToTime.get(3) > 0) {
                        holder.tvDayText.setVisibility(View.VISIBLE);
                        holder.tvDay.setVisibility(View.VISIBLE);
                        holder.tvDay.setText(DataFormat.FormartNum(longToTime.get(3)));
                    } else {
                        holder.tvDayText.setVisibility(View.GONE);
                        holder.tvDay.setVisibility(View.GONE);
                    }
                    holder.tvHour.setText(DataFormat.FormartNum(longToTime.get(2)));
                    holder.tvMinute.setText(DataFormat.FormartNum(longToTime.get(1)));
                    holder.tvSecond.setText(DataFormat.FormartNum(longToTime.get(0)));
                }

                @Override
                public void onFinish() {
                    holder.llCountDown.setVisibility(View.GONE);
                    holder.llDone.setVisibility(View.VISIBLE);
                    // Pads the count to two digits, for example 7 gives "07" and 12 gives "12".
                    holder.tvRestCount.setText(bean.surplusnumber>=10?String.valueOf(bean.surplusnumber):("0"+bean.surplusnumber));
                    if (bean.timerBefore1 != null) {
                        bean.timerBefore1.cancel();
                    }
                }
            }.start();
            // The holder keeps the same timer so that onViewRecycled and the next bind of this
            // holder can stop it.
            holder.timer = bean.timerBefore1;
        } else {
            holder.llCountDown.setVisibility(View.GONE);
            holder.llDone.setVisibility(View.VISIBLE);
            if (bean.timerBefore1 != null) {
                bean.timerBefore1.cancel();
            }
            holder.tvRestCount.setText(bean.surplusnumber>=10?String.valueOf(bean.surplusnumber):("0"+bean.surplusnumber));
        }


        // The listener is called unchecked, so it must be set before rows can be tapped; position
        // is the one captured at bind time.
        holder.itemView.setOnClickListener(new ClickProxy(view -> onItemClickListener.clickItem(bean, position)));
    }

    /**
     * A row the list lets go of (a new selection, the page closing) stops its countdown; a rebind
     * starts it again.
     */
    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        // bean.timerBefore1 still points at the cancelled timer; the next bind of that bean
        // cancels it again and replaces it.
        if (holder.timer != null) {
            holder.timer.cancel();
            holder.timer = null;
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGo;
        LinearLayout llCountDown;
        MediumTextView tvDay,tvHour,tvMinute,tvSecond,tvRestCount;
        TextView tvDayText,tvHourText,tvMinuteText;
        LinearLayout llDone;
        RecyclerView imageRecycler;
        /**
         * The countdown currently writing into this holder's views, or null when none is running.
         */
        CountDownTimer timer;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivGo = itemView.findViewById(R.id.home_auction_content_go_img);
            llCountDown = itemView.findViewById(R.id.home_coin_auction_content_ll_count_down);
            tvDay = itemView.findViewById(R.id.home_coin_auction_content_day);
            tvDayText = itemView.findViewById(R.id.home_coin_auction_content_day_text);
            tvHour = itemView.findViewById(R.id.home_coin_auction_content_hour);
            tvHourText = itemView.findViewById(R.id.home_coin_auction_content_hour_text);
            tvMinute = itemView.findViewById(R.id.home_coin_auction_content_minute);
            tvMinuteText = itemView.findViewById(R.id.home_coin_auction_content_minute_text);
            tvSecond = itemView.findViewById(R.id.home_coin_auction_content_second);
            tvRestCount = itemView.findViewById(R.id.home_coin_auction_content_rest_count);
            llDone = itemView.findViewById(R.id.home_coin_auction_content_ll_done);
            imageRecycler = itemView.findViewById(R.id.item_img_recycler);


        }
    }

}

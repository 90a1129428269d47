/*
 * Binds a list of auction specials into cards. Each card shows the name in an asset font, the
 * subtitle, a session label, the lot count, a flag for ids passed to setIds, a closing-status card
 * and a picture. Each bind replaces the holder's looping text-colour animator and the bean's own
 * CountDownTimer. That timer writes the remaining seconds back into bean.last_time, so a later
 * bind resumes from what is left. onDetachedFromRecyclerView cancels the timers of every bean in
 * the list, and setData and setIds only swap references, so the caller has to notify the adapter
 * for rows to change.
 */
package com.allerex.yjzx2017.necer.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.ArgbEvaluator;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.necer.bean.HomeNewDataBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

//首页--新
public class HomeCoinAuctionNewAdapter extends RecyclerView.Adapter<HomeCoinAuctionNewAdapter.ViewHolder> {

    private LayoutInflater mLayoutInflater;

    /**
     * Held by reference, not copied. Binding writes into its beans (colour defaults, last_time,
     * timerBefore), so the caller's objects change too.
     */
    private List<HomeNewDataBean.Specialinfo> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private Context mContext;
    /**
     * Ids whose specials get the visible flag; List.contains matches them by equals against
     * bean.id.
     */
    private List<String> ids = new ArrayList<>();

    public HomeCoinAuctionNewAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the flag list without notifying, so rows already bound keep their old flag until
     * they are rebound.
     */
    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    public interface OnItemClickListener {
        void clickItem(HomeNewDataBean.Specialinfo specialinfo, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * getItemCount sees the new list at once, but nothing is redrawn until the caller notifies the
     * adapter.
     */
    public void setData(List<HomeNewDataBean.Specialinfo> dataList) {
        this.dataList = dataList;
    }

    @Override
    public HomeCoinAuctionNewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeCoinAuctionNewAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.activity_home_coin_auction_item, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(HomeCoinAuctionNewAdapter.ViewHolder holder, final int position) {
        final HomeNewDataBean.Specialinfo bean = dataList.get(position);
        //拍卖专场名称
        Typeface mtypeface1 = Typeface.createFromAsset(mContext.getAssets(), "fonts/fzchjt.ttf");
        // The typeface is created from assets again on every bind before it is applied to the
        // special's name.
        holder.tvWeekName.setTypeface(mtypeface1);
        holder.tvWeekName.setText(bean.name);
        //拍卖专场副标题
        holder.tvSubName.setText(bean.sub_short_name);
        //日期
        holder.tvWeek.setText(bean.special_subname + "场");
        //拍品数量
        holder.tvNumber.setText(bean.number);
        // INVISIBLE rather than GONE keeps the flag's space, so flagged and unflagged rows lay out
        // alike.
        if (ids.contains(bean.id)) {
            holder.relFlag.setVisibility(View.VISIBLE);
        } else {
            holder.relFlag.setVisibility(View.INVISIBLE);
        }
        // Empty colour fields get defaults written back into the bean, so later binds of the same
        // bean see the filled values.
        GradientDrawable myGrad = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.home_new_tab_select_shape);
        if (TextUtils.isEmpty(bean.color))
            bean.color = "#111111";
        if (TextUtils.isEmpty(bean.time_string_color))
            bean.time_string_color = "#e64343";
        myGrad.setColor(Color.parseColor(bean.color));
        holder.tvWeek.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        holder.tvNumber.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        holder.tvWeekName.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        holder.tvSubName.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        // The session label's card takes time_string_color, which was defaulted just above when
        // empty.
        holder.weekCard.setCardBackgroundColor(Color.parseColor(bean.time_string_color));
        //渐变动画
        int[] colors = new int[]{Color.WHITE, mContext.getResources().getColor(R.color.colorSMSLight)};
        // A recycled holder may still run the animator from its previous bean. Cancelling it and
        // resetting the text to white stops two animators writing the same view and starts the new
        // one from its first colour.
        if (holder.colorAnim != null) {
            holder.colorAnim.cancel();
            holder.nearText.setTextColor(Color.WHITE);
        }
        // ObjectAnimator drives textColor through setTextColor(int), and ArgbEvaluator blends each
        // colour channel, where plain int interpolation would pass through unrelated colours. With
        // REVERSE and INFINITE it goes from white to colorSMSLight in 1000 ms, back in another
        // 1000 ms, and loops until cancelled. It runs only in the branches that call start().
        @SuppressLint("ObjectAnimatorBinding") ValueAnimator colorAnim = ObjectAnimator.ofInt(holder.nearText, "textColor", colors);
        holder.colorAnim = colorAnim;
        colorAnim.setEvaluator(new ArgbEvaluator());
        colorAnim.setDuration(1000);
        colorAnim.setRepeatCount(ValueAnimator.INFINITE);
        colorAnim.setRepeatMode(ValueAnimator.REVERSE);

        //各种状态的显示逻辑
        //今晚结拍
        if (bean.end_status_info == 1) {
            // end_status_info picks the status card: 1 and 2 show it with pulsing text, 3 and 5
            // show it with static text, and any other value hides it and shows the session row.
            // When last_time is not positive, the block further down overrides this choice.
            holder.nearCard.setVisibility(View.VISIBLE);
            holder.llWeek.setVisibility(View.GONE);
            holder.nearText.setText("今晚结拍");
            colorAnim.start();
        }
        //正在结拍
        else if (bean.end_status_info == 2) {
            holder.nearCard.setVisibility(View.VISIBLE);
            holder.llWeek.setVisibility(View.GONE);
            holder.nearText.setText("正在结拍");
            colorAnim.start();

        } else if (bean.end_status_info == 3) {
            // Statuses 3 and 5 create the animator but never start it, so this label does not
            // pulse.
            holder.nearCard.setVisibility(View.VISIBLE);
            holder.llWeek.setVisibility(View.GONE);
            holder.nearText.setText("临近结拍");
        } else if (bean.end_status_info == 5) {
            holder.nearCard.setVisibility(View.VISIBLE);
            holder.llWeek.setVisibility(View.GONE);
            holder.nearText.setText("明晚结拍");
        } else {
            // Any status other than 1, 2, 3 or 5, such as 0 or 4, falls back to the session row
            // with the status card hidden.
            holder.nearCard.setVisibility(View.GONE);
            holder.llWeek.setVisibility(View.VISIBLE);
        }
        //时间
        if (bean.last_time > 0) {
            // last_time counts seconds. The timer lives on the bean, not the holder, so it
            // survives recycling; cancelling any earlier one first keeps each bean to a single
            // running timer when it is rebound.
            if (bean.timerBefore != null) {
                bean.timerBefore.cancel();
                bean.timerBefore = null;
            }
            bean.timerBefore = new CountDownTimer(bean.last_time * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    // Integer division drops the partial second, so 89999 ms left stores 89.
                    bean.last_time = l / 1000;
                }

                @Override
                public void onFinish() {
                    // On expiry, if the row still shows this bean, shows the same label as a zero
                    // last_time, but colorAnim is not started here.
                    int pos = holder.getAdapterPosition();
                    // getAdapterPosition is NO_POSITION once the holder is removed or not yet laid
                    // out. The size check guards against a list swapped for a shorter one, and the
                    // identity check confirms the holder was not rebound to another bean.
                    if (pos != RecyclerView.NO_POSITION && pos < dataList.size() && dataList.get(pos) == bean) {
                        holder.nearCard.setVisibility(View.VISIBLE);
                        holder.llWeek.setVisibility(View.GONE);
                        holder.nearText.setText("正在结拍");
                    }
                    if (bean.timerBefore != null) {
                        bean.timerBefore.cancel();
                    }
                }
            }.start();
        } else {
            // A non-positive last_time overrides the status chosen above with the pulsing closing
            // label and stops any timer the bean still holds.
            holder.nearCard.setVisibility(View.VISIBLE);
            holder.llWeek.setVisibility(View.GONE);
            holder.nearText.setText("正在结拍");
            colorAnim.start();
            if (bean.timerBefore != null) {
                bean.timerBefore.cancel();
            }
        }
        //显示图片
        if (bean.type == 3 && bean.activity_info_special_window != null) {
            // Type 3 specials with window info show only the window picture, and every other
            // special shows the text block and auction_list_pic. picCard is visible in both cases.
            holder.llContent.setVisibility(View.GONE);
            holder.picCard.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(mContext, bean.activity_info_special_window.pic_url, holder.ivPic);
        } else {
            holder.llContent.setVisibility(View.VISIBLE);
            holder.picCard.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(mContext, bean.auction_list_pic, holder.ivPic);
        }
        // The listener gets the bean and the position captured at this bind, and
        // onItemClickListener has to be set before a row is tapped.
        holder.itemView.setOnClickListener(new ClickProxy(v -> onItemClickListener.clickItem(bean, position)));
    }

    /**
     * Stops the specials' countdowns once the list lets go of this adapter: a refresh sets a new
     * adapter, and the page sets none when it closes.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Covers every bean in the current list, on screen or not, because their timers run apart
        // from any holder.
        for (HomeNewDataBean.Specialinfo bean : dataList) {
            if (bean.timerBefore != null) {
                bean.timerBefore.cancel();
                bean.timerBefore = null;
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches the row's views. colorAnim is kept here so the next bind of this holder can cancel
     * the animator left from the previous one.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvWeekName;
        TextView tvSubName;
        TextView tvWeek;
        TextView tvNumber;
        LinearLayout llContent;
        LinearLayout llWeek;
        CardView weekCard;
        RelativeLayout relFlag;
        CardView nearCard;//结拍状态
        TextView nearText;//结拍状态
        ValueAnimator colorAnim;

        CardView picCard;//专场图片
        ImageView ivPic;//专场图片

        public ViewHolder(View itemView) {
            super(itemView);
            tvSubName = itemView.findViewById(R.id.home_coin_tv_tab_item_sub_name);
            llWeek = itemView.findViewById(R.id.home_coin_tv_tab_item_ll_week);
            tvWeek = itemView.findViewById(R.id.home_coin_tv_tab_item_week);
            tvNumber = itemView.findViewById(R.id.home_coin_tv_tab_item_number);
            tvWeekName = itemView.findViewById(R.id.home_coin_item_group_name);
            weekCard = itemView.findViewById(R.id.home_coin_tv_tab_item_week_card);
            llContent = itemView.findViewById(R.id.home_new_tab_ll_content);
            relFlag = itemView.findViewById(R.id.home_new_tab_rel_flag);
            nearCard = itemView.findViewById(R.id.home_coin_tv_tab_item_near_text_card);
            nearText = itemView.findViewById(R.id.home_coin_tv_tab_item_near_text);
            picCard = itemView.findViewById(R.id.home_new_card_pic);
            ivPic = itemView.findViewById(R.id.home_new_iv_pic);
        }
    }
}

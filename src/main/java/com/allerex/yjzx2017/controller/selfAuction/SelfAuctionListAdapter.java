/*
 * Shows SelfAuctionListBean items as rows for one listing state, chosen once by flag in the
 * constructor. onBindViewHolder first picks labels, prices and visibility from the item's special
 * id: -1 is one area, -14 another, and any other id counts as an auction. It then applies
 * flag-specific text for the manage button and the counter-offer row, and lastly sets the
 * trading-mode icon. In the two non-auction branches, an item with time left gets a CountDownTimer
 * that rewrites the row each second and calls OnRefreshListener when it ends. The item, counter
 * and refresh listeners are called without null checks, so they must be set before rows bind or
 * are clicked; only OnGoInfoListener is checked.
 */
package com.allerex.yjzx2017.controller.selfAuction;

import android.content.Context;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.DataFormat;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class SelfAuctionListAdapter extends RecyclerView.Adapter<SelfAuctionListAdapter.ViewHolder>{

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener;
    private OnCounterClickListener onCounterClickListener;
    private OnRefreshListener onRefreshListener;
    private OnGoInfoListener onGoInfoListener;
    private int flag;//0.出售中 2.待上传 3未通过
    /**
     * Holds whatever list setDataList last received, as the same reference. Starts empty, so the
     * adapter shows no rows until a list is supplied.
     */
    private List<SelfAuctionListBean> dataList=new ArrayList<>();
    /**
     * Receives every timer started in onBindViewHolder, including ones a later rebind cancels.
     */
    private List<CountDownTimer> timerList=new ArrayList<>();

    /**
     * Returns the adapter's own list, so a caller can walk it and cancel any timers still running.
     */
    public List<CountDownTimer> getTimerList() {
        return timerList;
    }

    /**
     * flag applies to every row this adapter binds. The inflater is taken from context once and
     * reused by onCreateViewHolder.
     */
    public SelfAuctionListAdapter(Context context,int flag){
        this.mContext=context;
        this.flag=flag;
        mLayoutInflater=LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnCounterClickListener(OnCounterClickListener onCounterClickListener) {
        this.onCounterClickListener = onCounterClickListener;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnGoInfoListener(OnGoInfoListener onGoInfoListener) {
        this.onGoInfoListener = onGoInfoListener;
    }

    /**
     * Only swaps the reference; no notify call is made, so the caller must tell the adapter the
     * data changed.
     */
    public void setDataList(List<SelfAuctionListBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself while the parent's layout
        // params still shape it.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_self_auction_list_item,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // A recycled holder may still own a timer from its previous item. Cancelling it stops that
        // timer from writing the old countdown into this row's tvTime.
        if (holder.timer!=null){
            holder.timer.cancel();
        }
        SelfAuctionListBean bean=dataList.get(position);

        holder.tvNo.setText(bean.product_goods_number);
        GlideUtils.loadImage(mContext,bean.product_goods_picture_list,holder.ivPic);
        holder.tvName.setText(bean.product_goods_name);
        holder.tvDesc.setText(Util.getSelfDescription(mContext,bean.product_goods_description,bean.product_goods_box_description));
        //-1 大卖场, -14 料价币专区, 其余为拍卖
        if (bean.product_goods_special_id != -1 && bean.product_goods_special_id != -14){
            holder.tvSession.setVisibility(View.VISIBLE);
            holder.llMinPrice.setVisibility(View.GONE);
            holder.tvType.setText("拍卖");
            holder.llCounterOff.setVisibility(View.GONE);
            // For flag 3 this branch leaves tvTime as it was; the trading-mode block near the end
            // of the method sets it.
            if (flag == 0){
                holder.tvPriceText.setText("当前价格");
                holder.tvTime.setText("结拍时间："+bean.product_goods_endtime_str);
            }else if (flag == 2){
                holder.tvPriceText.setText("起拍价格");
                holder.tvTime.setText("上传时间："+bean.product_goods_add_time_str);
            }else if (flag == 3){
                holder.tvPriceText.setText("起拍价格");
            }
            holder.tvSession.setText(bean.special.special_name);

            // A zero current price falls back to the start price. For example, current 0 with
            // start 500 shows 500.
            if (bean.product_goods_current_price != 0){
                holder.tvPrice.setText(String.valueOf(bean.product_goods_current_price));
            }else{
                holder.tvPrice.setText(String.valueOf(bean.product_goods_start_price));
            }
        }else {
            if (bean.product_goods_special_id == -1) {
                holder.tvType.setText("大卖场");
                holder.tvSession.setVisibility(View.VISIBLE);
                holder.llMinPrice.setVisibility(View.GONE);
                //0一口价 其余可还价
                if (bean.product_goods_bargain_type == 0) {
                    holder.tvSession.setText("一口价");
                } else {
                    holder.tvSession.setText("可还价");
                }
                holder.tvPriceText.setText("售卖价格");
            } else {
                holder.tvType.setText("大卖场-料价币专区");
                holder.tvSession.setVisibility(View.GONE);
                //0不跟随 1跟随
                if (bean.material_coin.is_follow_update == 0) {
                    holder.llMinPrice.setVisibility(View.GONE);
                    // plus_or_minus is a double, so any nonzero markup, however small, selects the
                    // total-price label.
                    if (bean.material_coin.plus_or_minus != 0) {
                        holder.tvPriceText.setText("固定出售总价");
                    } else {
                        holder.tvPriceText.setText("固定出售价格");
                    }
                } else {
                    //非0 表示有上浮，显示总价
                    if (bean.material_coin.plus_or_minus != 0) {
                        holder.tvPriceText.setText("当前出售总价");
                    } else {
                        holder.tvPriceText.setText("当前出售价格");
                    }
                    //保底料价显示
                    if (bean.material_coin.threshold_price != 0) {
                        holder.llMinPrice.setVisibility(View.VISIBLE);
                        holder.tvMinPrice.setText("¥" + bean.material_coin.threshold_price);
                    } else {
                        holder.llMinPrice.setVisibility(View.GONE);
                    }
                }
            }
            // product_goods_expired is in seconds. The 1000L keeps the millisecond product in
            // long, e.g. 90061 s gives 90061000 ms, shown as 1天1时1分1秒. Each bind with time left
            // starts a new timer and appends it to timerList. Timers stop here on finish or when
            // their holder is rebound; getTimerList is the only handle for stopping the rest.
            if (bean.product_goods_expired>0){
                // Ticks every 1000 ms. onTick receives the remaining milliseconds and divides them
                // down to whole seconds before formatting.
                CountDownTimer timer=new CountDownTimer(bean.product_goods_expired*1000L,1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The returned list is read at indexes 3 down to 0 as days, hours, minutes
                        // and seconds, so it must hold at least four entries.
                        ArrayList<String> timeList=  DataFormat.longToShortTime(millisUntilFinished/1000);
                        String time="出售剩余时间："+timeList.get(3)+"天"+timeList.get(2)+"时"+timeList.get(1)+"分"+timeList.get(0)+"秒";
                        holder.tvTime.setText(time);
                    }
                    @Override
                    public void onFinish() {
                        this.cancel();
                        //倒计时结束，刷新当前条目
                        onRefreshListener.refresh(position);
                    }
                }.start();
                timerList.add(timer);
                holder.timer=timer;
            }else{
                // With no time left, flag 0 shows zero days and flags 2 and 3 show the upload
                // time.
                if (flag == 0){
                    holder.tvTime.setText("出售剩余时间：0天");
                }else if (flag == 2){
                    holder.tvTime.setText("上传时间："+bean.product_goods_add_time_str);
                }else if (flag == 3){
                    holder.tvTime.setText("上传时间："+bean.product_goods_add_time_str);
                }
            }
            // Only the first consignment price is shown. The agree and refuse handlers are
            // attached only when this row is visible.
            if (bean.consignment_price.size()!=0){
                holder.llCounterOff.setVisibility(View.VISIBLE);
                holder.tvCounterPrice.setText("¥"+bean.consignment_price.get(0).price);
                holder.tvAgree.setOnClickListener(new ClickProxy(v -> onCounterClickListener.agree(position,bean)));
                holder.tvRefuse.setOnClickListener(new ClickProxy(v -> onCounterClickListener.refuse(position,bean)));
            }else{
                holder.llCounterOff.setVisibility(View.GONE);
            }
            // Both non-auction branches end with the start price in tvPrice.
            // product_goods_current_price is read only in the auction branch.
            holder.tvPrice.setText(String.valueOf(bean.product_goods_start_price));
        }
        // The font is loaded from assets on every bind. createFromAsset throws if the file is
        // absent from assets.
        Typeface typeface=Typeface.createFromAsset(mContext.getAssets(), "fonts/DIN-Bold.otf");
        holder.tvPrice.setTypeface(typeface);
        holder.tvManage.setOnClickListener(new ClickProxy(v -> onItemClickListener.clickItem(position,bean)));
        // For flag 3 the counter-offer row becomes a rejection notice: it is forced visible, shows
        // the audit text, keeps only the agree button and rebinds it. Because flag is fixed per
        // adapter, these changes never leak into rows of another flag.
        if (flag == 3) {
            holder.tvManage.setText("下架");
            holder.tvAgree.setText("重新编辑");
            holder.llCounterOff.setVisibility(View.VISIBLE);
            holder.tvCounterPriceText.setText("未通过原因：");
            holder.tvCounterPrice.setText(bean.product_goods_audit_info);
            holder.tvRefuse.setVisibility(View.GONE);
            holder.tvAgree.setOnClickListener(new ClickProxy(v -> onCounterClickListener.agree(position,bean)));
        }else if (flag == 2){
            // Flag 2 rows get no manage button and no row click handler.
            holder.tvManage.setVisibility(View.GONE);

        }else {
            holder.tvManage.setText("管理商品");
            // Only flags other than 2 and 3 make the whole row clickable. The null check lets the
            // owner leave OnGoInfoListener unset.
            holder.itemView.setOnClickListener(new ClickProxy(v -> {
                if (onGoInfoListener != null) {
                    onGoInfoListener.click(bean);
                }
            }));
        }

        //是否主动交易 ; 1：主动交易，2：不主动交易
        if (bean.product_goods_autonomously_status == 1) {
            holder.ivSellType.setImageResource(R.mipmap.icon_self_auction_list_type1);
            // For flag 3 this replaces any time text set earlier, labelling it by trading mode:
            // status 1 gives the upload label, anything else the warehouse-entry label.
            if (flag == 3) {
                holder.tvTime.setText("上传时间："+bean.product_goods_add_time_str);
            }
        } else {
            holder.ivSellType.setImageResource(R.mipmap.icon_self_auction_list_type2);
            if (flag == 3) {
                holder.tvTime.setText("入库时间："+bean.product_goods_add_time_str);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches the row's child views once per inflation, together with the timer currently driving
     * the row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivPic;
        TextView tvName;
        TextView tvDesc;
        TextView tvPrice;
        TextView tvPriceText;
        TextView tvType;
        TextView tvNo;
        ImageView ivSellType;
        TextView tvSession;
        TextView tvTime;
        TextView tvManage;
        LinearLayout llCounterOff;
        TextView tvCounterPrice;
        TextView tvCounterPriceText;
        TextView tvRefuse;
        TextView tvAgree;

        LinearLayout llMinPrice;
        TextView tvMinPrice;
        /**
         * Set only when a countdown starts; onBindViewHolder cancels it before reusing the holder.
         */
        CountDownTimer timer;


        public ViewHolder(View itemView) {
            super(itemView);
            ivPic=itemView.findViewById(R.id.item_iv_pic);
            tvName=itemView.findViewById(R.id.item_tv_name);
            tvDesc=itemView.findViewById(R.id.item_tv_desc);
            tvPrice=itemView.findViewById(R.id.item_tv_price);
            tvPriceText=itemView.findViewById(R.id.item_tv_price_text);
            tvType=itemView.findViewById(R.id.item_tv_type);
            tvNo=itemView.findViewById(R.id.item_tv_no);
            ivSellType=itemView.findViewById(R.id.item_iv_sell_type);
            tvSession=itemView.findViewById(R.id.item_tv_session);
            tvTime=itemView.findViewById(R.id.item_tv_time);
            tvManage=itemView.findViewById(R.id.item_tv_manage);
            llCounterOff=itemView.findViewById(R.id.item_ll_counter_off);
            tvCounterPrice=itemView.findViewById(R.id.item_tv_counter);
            tvCounterPriceText=itemView.findViewById(R.id.item_tv_counter_text);
            tvRefuse=itemView.findViewById(R.id.item_tv_counter_refuse);
            tvAgree=itemView.findViewById(R.id.item_tv_counter_agree);

            llMinPrice = itemView.findViewById(R.id.item_tv_ll_min_price);
            tvMinPrice = itemView.findViewById(R.id.item_tv_min_price);
        }
    }

    public interface OnItemClickListener{
        void clickItem(int position, SelfAuctionListBean bean);
    }

    public interface OnCounterClickListener{
        void agree(int position, SelfAuctionListBean bean);
        void refuse(int position, SelfAuctionListBean bean);
    }

    public interface OnPayClickListener{
        void onPay(int position, SelfAuctionListBean bean);
    }

    /**
     * Called from a timer's onFinish with the index captured when the row was bound.
     */
    public interface OnRefreshListener{
        void refresh(int position);
    }

    public interface OnGoInfoListener{
        void click(SelfAuctionListBean bean);
    }

}

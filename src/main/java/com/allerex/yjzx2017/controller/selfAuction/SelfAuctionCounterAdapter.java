/*
 * Binds each counter-offer bean to a row of a shared list-item layout, hiding that layout's timer
 * and session views and showing its counter-offer panel with agree and refuse buttons. The host
 * fills rows by passing a list to setDataList and notifying the adapter, and rows are read by
 * position from that list. Agree, refuse and row clicks all go to the one OnCounterClickListener
 * the host sets. That listener must be set before any row is clicked, because the click lambdas
 * call it without a null check.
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
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellCounterOfferBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class SelfAuctionCounterAdapter extends RecyclerView.Adapter<SelfAuctionCounterAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts empty, so getItemCount is 0 until setDataList is called.
     */
    private List<BigSellCounterOfferBean> dataList = new ArrayList<>();
    private List<CountDownTimer> timerList = new ArrayList<>();

    public List<CountDownTimer> getTimerList() {
        return timerList;
    }

    public SelfAuctionCounterAdapter(Context mContext){
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setOnCounterClickListener(OnCounterClickListener onCounterClickListener) {
        this.onCounterClickListener = onCounterClickListener;
    }

    private OnCounterClickListener onCounterClickListener;

    /**
     * Keeps the caller's list reference rather than a copy, and does not notify; the caller must
     * call notifyDataSetChanged itself.
     */
    public void setDataList(List<BigSellCounterOfferBean> list) {
        this.dataList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false takes layout params from the parent while leaving it
        // to RecyclerView to attach the row.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_self_auction_list_item,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BigSellCounterOfferBean bean = dataList.get(position);
        holder.tvNo.setText(bean.product_goods.product_goods_number);

        GlideUtils.loadImage(mContext, bean.product_goods.product_goods_picture_middle, holder.ivPic);
        holder.tvName.setText(bean.product_goods.product_goods_name);
        holder.tvDesc.setText(Util.getSelfDescription(mContext,
                bean.product_goods.product_goods_description,
                bean.product_goods.product_goods_box_description
        ));
        // The item layout is shared with other list screens, so the views this screen does not use
        // are hidden here and the counter-offer panel is shown.
        holder.llTime.setVisibility(View.GONE);
        holder.tvType.setText("大卖场");
        holder.tvPriceText.setText("售卖价格");
        holder.tvSession.setVisibility(View.GONE);
        holder.llCounterOff.setVisibility(View.VISIBLE);
        // The counter price is joined to the currency sign by string concatenation, so a
        // bargain_price of 120 shows as ¥120.
        holder.tvCounterPrice.setText("¥" + bean.bargain_price);

        //同意或拒绝议价
        holder.tvAgree.setOnClickListener(new ClickProxy(v -> onCounterClickListener.agree(position, bean)));
        holder.tvRefuse.setOnClickListener(new ClickProxy(v -> onCounterClickListener.refuse(position, bean)));
        //原金额
        holder.tvPrice.setText(String.valueOf(bean.product_goods.product_goods_start_price));
        // The font is loaded from assets on every bind and applied to both the price and its
        // label.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/DIN-Bold.otf");
        holder.tvPrice.setTypeface(typeface);
        holder.tvPriceText.setTypeface(typeface);
        // A status of 1 selects the first sale-type icon, and any other value selects the second.
        if (bean.product_goods.product_goods_autonomously_status == 1){
            holder.ivSellType.setImageResource(R.mipmap.icon_self_auction_list_type1);
        }else{
            holder.ivSellType.setImageResource(R.mipmap.icon_self_auction_list_type2);
        }

        // A tap anywhere else on the row goes to look, which receives only the bean.
        holder.itemView.setOnClickListener(new ClickProxy(v -> onCounterClickListener.look(bean)));
    }

    /**
     * 自主拍卖列表项点击监听
     */
    public interface OnCounterClickListener {
        void refuse(int position,BigSellCounterOfferBean bean);
        void agree(int position,BigSellCounterOfferBean bean);
        void look(BigSellCounterOfferBean bean);
    }



    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up each child view once per inflated row, so later binds reuse the cached references.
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

        TextView tvRefuse, tvAgree;

        LinearLayout llTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.item_iv_pic);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvDesc = itemView.findViewById(R.id.item_tv_desc);
            tvPrice = itemView.findViewById(R.id.item_tv_price);
            tvPriceText = itemView.findViewById(R.id.item_tv_price_text);
            tvType = itemView.findViewById(R.id.item_tv_type);
            tvNo = itemView.findViewById(R.id.item_tv_no);
            ivSellType = itemView.findViewById(R.id.item_iv_sell_type);
            tvSession = itemView.findViewById(R.id.item_tv_session);
            tvTime = itemView.findViewById(R.id.item_tv_time);
            tvManage = itemView.findViewById(R.id.item_tv_manage);
            llCounterOff = itemView.findViewById(R.id.item_ll_counter_off);
            tvCounterPrice = itemView.findViewById(R.id.item_tv_counter);
            tvCounterPriceText = itemView.findViewById(R.id.item_tv_counter_text);
            tvRefuse = itemView.findViewById(R.id.item_tv_counter_refuse);
            tvAgree = (TextView) itemView.findViewById(R.id.item_tv_counter_agree);

            llTime = itemView.findViewById(R.id.item_ll_time);
        }
    }
}

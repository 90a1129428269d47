/*
 * Fills rows of the activity_big_sell_content_item2 layout from BigSellMainNewBean items, using
 * different type icons from the first content adapter, a yuan-prefixed price and a premium badge
 * styled by its text. The caller supplies the list through setDataList and a callback through
 * setOnItemClickListener. RecyclerView drives getItemCount, onCreateViewHolder and
 * onBindViewHolder, and a tap on a row returns its bound position and bean.
 */
package com.allerex.yjzx2017.controller.bigsell.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainNewBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.ImageLoadUtils;
import com.allerex.yjzx2017.view.MediumTextView;

import java.util.ArrayList;
import java.util.List;

public class BigSellMainContentTwoAdapter extends RecyclerView.Adapter<BigSellMainContentTwoAdapter.ViewHolder> {
    private Context mContext;
    private List<BigSellMainNewBean> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener ;
    private LayoutInflater mLayoutInflater;

    public BigSellMainContentTwoAdapter(Context context) {
        this.mContext = context ;
        mLayoutInflater = LayoutInflater.from(context) ;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDataList(List<BigSellMainNewBean> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mLayoutInflater.inflate(R.layout.activity_big_sell_content_item2, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        BigSellMainNewBean data = dataList.get(i);
        // The title color is reset on every bind, so a recycled row never keeps a color set
        // elsewhere.
        viewHolder.tvName.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
        // type_upgrade 3 takes precedence. Otherwise autonomously_status 0 gives type1, and any
        // other value (not only 1) gives type2, so every row gets a type icon.
        if (data.type_upgrade == 3) { //大销升级
            viewHolder.ivType.setImageResource(R.mipmap.icon_mate_price_sell_type3);
        }else { //普通的
            if(data.autonomously_status==0) { //自主定价
                viewHolder.ivType.setImageResource(R.mipmap.icon_mate_price_sell_type1);
            }else { //固定定价
                viewHolder.ivType.setImageResource(R.mipmap.icon_mate_price_sell_type2);
            }
        }
        viewHolder.tvName.setText(data.title);
        // A closed deal (deal_status 1) shows the success badge and any other status hides it;
        // only type_upgrade 4 switches to the main success icon.
        if(data.deal_status==1){
            viewHolder.ivDealFlag.setVisibility(View.VISIBLE);
            if(data.type_upgrade==4){
                viewHolder.ivDealFlag.setImageResource(R.mipmap.icon_main_big_sell_success);
            }else {
                viewHolder.ivDealFlag.setImageResource(R.mipmap.icon_big_sell_success);
            }
        }else {
            viewHolder.ivDealFlag.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(data.plus_or_minus_title)){
            viewHolder.tvGold.setVisibility(View.VISIBLE);
            // Each branch sets background, text color and size, so a recycled row never keeps the
            // other style. Example: a title of "无溢价" (no premium) gets the blue shape and gold
            // text at 6 scaled pixels; any other non-empty title gets the red style at 7.
            if("无溢价".equals(data.plus_or_minus_title)){
                viewHolder.tvGold.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_big_sell_content_gold_blue));
                viewHolder.tvGold.setTextColor(ContextCompat.getColor(mContext,R.color.big_sell_gold_color));
                viewHolder.tvGold.setTextSize(6);
            }else {
                viewHolder.tvGold.setTextSize(7);
                viewHolder.tvGold.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_big_sell_content_gold));
                viewHolder.tvGold.setTextColor(ContextCompat.getColor(mContext,R.color.big_sell_gold_red_color));
            }
            viewHolder.tvGold.setText(data.plus_or_minus_title);
        }else {
            // A null or empty title hides the badge entirely.
            viewHolder.tvGold.setVisibility(View.GONE);
        }
        // The yuan sign is put in front of the price's string form, unlike the first content
        // adapter, which shows the bare number.
        viewHolder.tvPrice.setText("¥"+data.price);
        viewHolder.tvDesc.setText(data.description);
        viewHolder.tvTime.setText(data.created_at);
        ImageLoadUtils.Companion.display(mContext, viewHolder.ivPic, data.images);
        // The whole row view is the click target. The listener must be set before the first tap
        // because it is called without a null check.
        viewHolder.itemView.setOnClickListener(new ClickProxy(v->{
            onItemClickListener.clickItem(i, data);
        }));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches the eight child views of the item2 layout, so binding does no lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        MediumTextView tvName;
        TextView tvPrice;
        TextView tvDesc;
        TextView tvTime;
        ImageView ivDealFlag;
        TextView tvGold;
        ImageView ivType;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPic =itemView.findViewById(R.id.big_sell_content_item_image);
            tvName =itemView.findViewById(R.id.big_sell_content_item_name);
            tvPrice = itemView.findViewById(R.id.big_sell_content_item_price);
            tvDesc = itemView.findViewById(R.id.big_sell_content_item_desc);
            tvTime = itemView.findViewById(R.id.big_sell_content_item_time);
            ivDealFlag = itemView.findViewById(R.id.iv_deal_flag);
            tvGold = itemView.findViewById(R.id.big_sell_content_item_name_gold);
            ivType = itemView.findViewById(R.id.iv_sell_type);
        }
    }

    /**
     * Has the same signature as the other content adapter's callback, but is a separate type.
     */
    public interface OnItemClickListener{
        void clickItem(int position, BigSellMainNewBean data);
    }
}

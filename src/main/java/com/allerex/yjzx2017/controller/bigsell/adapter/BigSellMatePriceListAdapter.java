/*
 * Shows BigSellMainNewBean listings as cards with picture, sale-type icon, title, premium tag,
 * deal badge, price, description and time. Row taps go to the caller's OnItemClickListener. Taps
 * on the time text instead call Util.clickRelationPrice with the listing's title, the string
 * "mall" and its id. setDataList only stores the list reference, so the caller notifies the
 * adapter afterwards.
 */
package com.allerex.yjzx2017.controller.bigsell.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainNewBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.ImageLoadUtils;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.view.MediumTextView;

import java.util.ArrayList;
import java.util.List;

public class BigSellMatePriceListAdapter extends RecyclerView.Adapter<BigSellMatePriceListAdapter.ViewHolder> {
    private Context mContext;
    private List<BigSellMainNewBean> dataList=new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener;


    public BigSellMatePriceListAdapter(Context context) {
        mContext=context;
        mLayoutInflater=LayoutInflater.from(context);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener=onItemClickListener;
    }
    public void setDataList(List<BigSellMainNewBean> dataList){
        this.dataList=dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_big_sell_mate_price_item, parent, false));

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BigSellMainNewBean bean = dataList.get(position);
        // The title color is set on every bind, so every recycled card starts from colorText.
        holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
        // autonomously_status 0 selects the first sale-type icon and every other value selects the
        // second.
        if (bean.autonomously_status == 0) {
            holder.ivType.setImageResource(R.mipmap.icon_mate_price_sell_type1);
        } else {
            holder.ivType.setImageResource(R.mipmap.icon_mate_price_sell_type2);
        }
        holder.tvName.setText(bean.title);
        // The deal badge shows only when deal_status is 1; type_upgrade 4 selects a different
        // badge image from all other values.
        if (bean.deal_status == 1) {
            holder.ivDealFlag.setVisibility(View.VISIBLE);
            if (bean.type_upgrade == 4) {
                holder.ivDealFlag.setImageResource(R.mipmap.icon_main_big_sell_success);
            } else {
                holder.ivDealFlag.setImageResource(R.mipmap.icon_big_sell_success);
            }
        } else {
            holder.ivDealFlag.setVisibility(View.GONE);
        }
        // A null or empty plus_or_minus_title hides the tag; the exact text 无溢价 (no premium) gets
        // the blue style at 6 sp, and any other text gets the red style at 7 sp.
        if (!TextUtils.isEmpty(bean.plus_or_minus_title)) {
            holder.tvGold.setVisibility(View.VISIBLE);
            if ("无溢价".equals(bean.plus_or_minus_title)) {
                holder.tvGold.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_big_sell_content_gold_blue));
                holder.tvGold.setTextColor(ContextCompat.getColor(mContext, R.color.big_sell_gold_color));
                holder.tvGold.setTextSize(6);
            } else {
                holder.tvGold.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_big_sell_content_gold));
                holder.tvGold.setTextColor(ContextCompat.getColor(mContext, R.color.big_sell_gold_red_color));
                holder.tvGold.setTextSize(7);
            }
            holder.tvGold.setText(bean.plus_or_minus_title);
        } else {
            holder.tvGold.setVisibility(View.GONE);
        }
        // The price is placed after ¥ with no number formatting.
        holder.tvPrice.setText("¥" + bean.price);
        holder.tvDesc.setText(bean.description);
        holder.tvTime.setText(bean.created_at);

        //加载图片
        ImageLoadUtils.Companion.display(mContext, holder.ivPic, bean.images);
        // onItemClickListener must be set before the list is shown; the position and bean are
        // captured at bind time.
        holder.itemView.setOnClickListener(new ClickProxy(v -> onItemClickListener.clickItem(position, bean)));

        // The time text has its own click handler, so taps on it call Util.clickRelationPrice and
        // do not reach the row listener.
        holder.tvTime.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.clickRelationPrice(mContext, bean.title, "mall", bean.id);
            }
        }));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        void clickItem(int position, BigSellMainNewBean bean);
    }

    /**
     * Looks up the card's child views once per inflated row so binding can reuse them.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        ImageView ivPic;
        ImageView ivType;
        MediumTextView tvName;
        TextView tvPrice;
        TextView tvDesc;
        TextView tvTime;
        ImageView ivDealFlag;
        TextView tvGold;



        public ViewHolder(View itemView) {
            super(itemView);

            ivPic = itemView.findViewById(R.id.big_sell_content_item_image);
            ivType = itemView.findViewById(R.id.iv_sell_type);
            tvName = itemView.findViewById(R.id.big_sell_content_item_name);
            tvPrice = itemView.findViewById(R.id.big_sell_content_item_price);
            tvDesc = itemView.findViewById(R.id.big_sell_content_item_desc);
            tvTime = itemView.findViewById(R.id.big_sell_content_item_time);
            ivDealFlag = itemView.findViewById(R.id.iv_deal_flag);
            tvGold = itemView.findViewById(R.id.big_sell_content_item_name_gold);
        }
    }

}

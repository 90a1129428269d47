/*
 * Shows a coin collection, one row per CoinLib.CoinItem, with an image, a name, the latest price,
 * the buy price and a trend marker. Bind colours the price texts and picks an up icon, a down icon
 * or no icon from the item's status string. Each row also carries a hidden options overlay.
 * Tapping iv_option reveals it and tapping the overlay hides it. Its delete and buy entries pass
 * the item to the OnOptionListener given to the constructor, then hide the overlay again.
 */
package com.allerex.yjzx2017.necer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.necer.base.adapter.NAdapter;
import com.allerex.yjzx2017.necer.bean.CoinLib;
import com.allerex.yjzx2017.utils.ImageLoadUtils;

public class CoinLibAdapter extends NAdapter<CoinLib.CoinItem>{

    private OnOptionListener onOptionListener;

    public CoinLibAdapter(Context context, OnItemClickListener onItemClickListener, OnOptionListener onOptionListener) {
        super(context, onItemClickListener);
        this.onOptionListener = onOptionListener;
    }

    @Override
    public void onBindViewHolder(NViewHolder nViewHolder, @NonNull CoinLib.CoinItem coinItem, int position) {
        ImageView ivImage = nViewHolder.getView(R.id.iv_image);
        ImageView ivStatus = nViewHolder.getView(R.id.iv_status);
        TextView tvNewPrice = nViewHolder.getView(R.id.tv_new_price);
        TextView tvAa = nViewHolder.getView(R.id.tv_aa);
        ImageLoadUtils.Companion.display(mContext, ivImage, coinItem.back_img);

        nViewHolder.setText(R.id.tv_name, coinItem.goods_name);
        nViewHolder.setText(R.id.tv_new_price, coinItem.new_price);
        // The buy price is placed between a fixed prefix and suffix; a null buy_price would show
        // as the text "null" through string concatenation.
        nViewHolder.setText(R.id.tv_buy_price, "买入价 "+coinItem.buy_price+" 元");

        // status "1": price up, "-1": price down, anything else: unchanged
        String status = coinItem.status;
        // Calling "1".equals sends a null status to the else branch instead of throwing. For
        // example, a status of "0" or null gives grey text and a hidden icon.
        if ("1".equals(status)){
            tvNewPrice.setTextColor(Color.parseColor("#EA1C1B"));
            tvAa.setTextColor(Color.parseColor("#EA1C1B"));
            // Visibility is set in every branch because a recycled row may still carry the icon
            // state of the item it showed before.
            ivStatus.setVisibility(View.VISIBLE);
            ivStatus.setImageResource(R.drawable.lib_up);
        }else if ("-1".equals(status)){
            tvNewPrice.setTextColor(Color.parseColor("#197E13"));
            tvAa.setTextColor(Color.parseColor("#197E13"));
            ivStatus.setVisibility(View.VISIBLE);
            ivStatus.setImageResource(R.drawable.lib_down);
        }else {
            tvNewPrice.setTextColor(Color.parseColor("#666666"));
            tvAa.setTextColor(Color.parseColor("#666666"));
            ivStatus.setVisibility(View.GONE);
        }


        // Hidden on every bind so that an overlay opened on one item does not stay open when the
        // row is reused for another.
        FrameLayout fl_option = nViewHolder.getView(R.id.fl_option);
        fl_option.setVisibility(View.GONE);
        nViewHolder.getView(R.id.iv_option).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fl_option.setVisibility(View.VISIBLE);
            }
        });

        fl_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fl_option.setVisibility(View.GONE);
            }
        });

        // The listener is called first and the overlay is hidden afterwards; both entries use the
        // coinItem captured at this bind.
        nViewHolder.getView(R.id.ll_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionListener.onDel(coinItem);
                fl_option.setVisibility(View.GONE);
            }
        });

        nViewHolder.getView(R.id.ll_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionListener.onBuy(coinItem);
                fl_option.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_coin_lib;
    }

    /**
     * Callback for the two overlay actions. Both receive the bound item, and the adapter hides the
     * overlay after each call returns.
     */
    public interface OnOptionListener{
        void onDel(CoinLib.CoinItem coinItem);
        void onBuy(CoinLib.CoinItem coinItem);
    }
}

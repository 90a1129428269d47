/*
 * Renders ShopMallInfoBean products as a RecyclerView list, with the first album thumbnail, a
 * title, a new badge, a price block and a sold count. The value of is_exchange picks one of three
 * layouts by toggling llYjd, llCash, tvYjdCash and relZd together. Tapping a row opens
 * ShopInfoActivity with the product id converted to an int. setData replaces the list reference
 * without notifying, so the caller refreshes the view.
 */
package com.allerex.yjzx2017.necer.shopmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeListBean;
import com.allerex.yjzx2017.necer.shopmall.ShopInfoActivity;
import com.allerex.yjzx2017.necer.shopmall.bean.ShopMallInfoBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.view.MediumTextView;

import java.util.ArrayList;
import java.util.List;

public class ShopMallListAdapter extends RecyclerView.Adapter<ShopMallListAdapter.ViewHolder> {
    private List<ShopMallInfoBean> dataList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public ShopMallListAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<ShopMallInfoBean> dataList) {
        this.dataList = dataList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_shop_mall_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ShopMallInfoBean bean = dataList.get(position);
        // The image load is skipped when the album list is empty; otherwise only the first entry's
        // thumbnail is used.
        if (bean.album.size() != 0) {
            GlideUtils.loadImage(mContext, bean.album.get(0).album_thumbnail, holder.ivPic);
        }
        // Only an is_new of exactly 1 shows the badge, and any other value hides it. Both branches
        // are needed because holders are recycled.
        if (bean.is_new == 1) {
            holder.cardNew.setVisibility(View.VISIBLE);
        } else {
            holder.cardNew.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(bean.name);
        // Case 0 is cash only: price goes into tvCash, and source_price is shown in tvZd and
        // tvZdLine. A price of 99 with a source_price of 129 shows "99", "¥129" and "¥129".
        if (bean.is_exchange == 0) {
            holder.llYjd.setVisibility(View.GONE);
            holder.llCash.setVisibility(View.VISIBLE);
            holder.tvYjdCash.setVisibility(View.GONE);
            holder.relZd.setVisibility(View.VISIBLE);
            holder.tvCash.setText(String.valueOf(bean.price));
            holder.tvZd.setText("¥" + bean.source_price);
            holder.tvZdLine.setText("¥" + bean.source_price);
        } else if (bean.is_exchange == 1) {
            holder.llYjd.setVisibility(View.VISIBLE);
            holder.llCash.setVisibility(View.GONE);
            holder.tvYjdCash.setVisibility(View.VISIBLE);
            holder.relZd.setVisibility(View.GONE);
            holder.tvYjd.setText(String.valueOf(bean.score));
            holder.tvYjdCash.setText("现金: ¥" + bean.price);
        } else {
            holder.llYjd.setVisibility(View.VISIBLE);
            holder.llCash.setVisibility(View.GONE);
            holder.tvYjdCash.setVisibility(View.GONE);
            holder.relZd.setVisibility(View.VISIBLE);
            holder.tvYjd.setText(String.valueOf(bean.score));
            holder.tvZd.setText("¥" + bean.source_price);
            holder.tvZdLine.setText("¥" + bean.source_price);
        }


        // A sell_total_num of 12 is shown as "已售12件".
        holder.tvSellNum.setText("已售" + bean.sell_total_num + "件");
        holder.itemView.setOnClickListener(new ClickProxy(view -> {
            // id is a String in the bean and must hold a decimal integer, because Integer.parseInt
            // converts it at click time and throws NumberFormatException otherwise.
            ShopInfoActivity.actionStart(mContext, Integer.parseInt(bean.id));
        }));

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        void onClickContent(int pos, BigTradeListBean data);
    }

    /**
     * Looks up every child view once when the holder is created, so onBindViewHolder only sets
     * text and visibility.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        MediumTextView tvTitle;
        MediumTextView tvYjd;
        TextView tvZd;
        TextView tvZdLine;
        RelativeLayout relZd;
        LinearLayout llYjd;
        LinearLayout llCash;
        TextView tvSellNum;
        TextView tvYjdCash;
        MediumTextView tvCash;
        CardView cardNew;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.item_iv_pic);
            tvTitle = itemView.findViewById(R.id.item_tv_title);
            tvYjd = itemView.findViewById(R.id.item_tv_yjd);
            tvZd = itemView.findViewById(R.id.item_tv_zd);
            tvZdLine = itemView.findViewById(R.id.item_tv_zd_line);
            relZd = itemView.findViewById(R.id.item_rel_zd);
            llYjd = itemView.findViewById(R.id.item_ll_yjd);
            llCash = itemView.findViewById(R.id.item_ll_cash);
            tvSellNum = itemView.findViewById(R.id.item_tv_sell_num);
            tvYjdCash = itemView.findViewById(R.id.item_tv_yjd_cash);
            tvCash = itemView.findViewById(R.id.item_tv_cash);
            cardNew = itemView.findViewById(R.id.item_card_new);
        }
    }
}

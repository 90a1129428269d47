/*
 * Binds BaiKeCoinHistoryBean records into small square history tiles sized to a quarter of the
 * screen width. Each tile shows an image, a title with an optional self icon, a price, a date, a
 * status flag, and either a price label or a premium tag. The owner passes the list with setData
 * and a listener typed as BaiKeCoinHistoryAdapter.OnItemClickListener. onBindViewHolder resets
 * colours and visibility on the cached ViewHolder, chooses the flag and label from sell_type and
 * specialId, then wires the tap. Taps on sell_type -1 tiles show Util.showNotDealDialog, and the
 * rest go to the listener.
 */
package com.allerex.yjzx2017.controller.baike.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.baike.bean.BaiKeCoinHistoryBean;
import com.allerex.yjzx2017.controller.camera.ScreenUtils;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.ImageLoadUtils;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.TopicTextUtils;
import com.allerex.yjzx2017.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class BaiKeInfoHistoryAdapter extends RecyclerView.Adapter<BaiKeInfoHistoryAdapter.ViewHolder> {
    /**
     * Empty until setData, so getItemCount returns 0 before data arrives.
     */
    private List<BaiKeCoinHistoryBean> dataList = new ArrayList<>();

    /**
     * Holds the caller's list itself rather than a copy, and the caller must notify the adapter
     * afterwards for tiles to redraw.
     */
    public void setData(List<BaiKeCoinHistoryBean> data) {
        this.dataList = data;
    }


    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public BaiKeInfoHistoryAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public interface OnItemClickListener {
        void onClickContent(int position, BaiKeCoinHistoryBean bean);
    }

    /**
     * Typed with BaiKeCoinHistoryAdapter's interface, so setOnItemClickListener only accepts a
     * listener of that type.
     */
    private BaiKeCoinHistoryAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(BaiKeCoinHistoryAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public BaiKeInfoHistoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.activity_baike_coin_info_hisoty_item, parent, false);
        return new BaiKeInfoHistoryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaiKeInfoHistoryAdapter.ViewHolder holder, final int position) {
        BaiKeCoinHistoryBean bean = dataList.get(position);

        // Makes the tile a square a quarter of the screen width after subtracting 43dp. For a
        // 1080px screen with dp2px(43) giving 129, both sides become 951 / 4 = 237px, and the
        // remainder is dropped.
        ViewGroup.LayoutParams lp = holder.cardView.getLayoutParams();
        lp.width = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 43)) / 4;
        lp.height = lp.width;
        holder.cardView.setLayoutParams(lp);

        // Colours are set on every bind so each reused holder starts from the same look.
        holder.cardView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorText));
        holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.home_tab_text_color));

        // is_myself 1 passes "img " plus the title and the self icon resource to
        // TopicTextUtils.imgAndTxt and enables LinkMovementMethod. Otherwise the plain title
        // replaces any styled text a recycled holder still shows.
        if (bean.is_myself == 1) {
            holder.tvName.setText(TopicTextUtils.imgAndTxt(mContext, "img " + bean.title, R.mipmap.icon_baike_record_item_self));
            holder.tvName.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            holder.tvName.setText(bean.title);
        }
        // The price is appended to the yuan sign, so a price of 35 shows ¥35.
        holder.tvPrice.setText("¥" + bean.price);

        ImageLoadUtils.Companion.display(mContext, holder.ivPic, bean.image);

        // The label is hidden and given its default text first. The branches below may change its
        // text, and the premium-tag check further down decides whether it becomes visible.
        holder.tvPriceText.setVisibility(View.GONE);
        holder.tvPriceText.setText("成交价");
        // For sell_type -1, the flag and the overlay are shown. The overlay URL comes from the
        // no_deal_mask preference, with icon_baike_item_bg as the fallback. specialId -9, -1 or
        // any other value picks the flag image and the label text.
        if (bean.sell_type == -1) {
            holder.ivFlag.setVisibility(View.VISIBLE);
            GlideUtils.loadImageFlex(mContext, PreferenceUtils.getString(mContext, "no_deal_mask"), holder.tvBg, R.mipmap.icon_baike_item_bg);
            holder.tvBg.setVisibility(View.VISIBLE);
            if (bean.specialId == -9) {
                holder.ivFlag.setImageResource(R.mipmap.icon_baike_item_flag_ask_buy);
                holder.tvPriceText.setText("求购价");
            } else if (bean.specialId == -1) {
                holder.ivFlag.setImageResource(R.mipmap.icon_baike_item_flag_big_sell);
                holder.tvPriceText.setText("出售价");
            } else {
                holder.ivFlag.setImageResource(R.mipmap.icon_baike_item_flag);
                holder.tvPriceText.setText("截拍价");
            }
        } else {
            // Other sell_types hide the overlay and show a flag. Values 1, 4 and 7 share flag4,
            // while 0, 8, 2, 3 and 6 each have their own flag. Unlisted values hide both the flag
            // and the overlay.
            if (bean.sell_type == 0) {
                holder.ivFlag.setImageResource(R.mipmap.icon_baike_item_flag1);
                holder.tvBg.setVisibility(View.GONE);
                holder.ivFlag.setVisibility(View.VISIBLE);
            } else if (bean.sell_type == 1 || bean.sell_type == 4) {
                holder.ivFlag.setImageResource(R.mipmap.icon_baike_item_flag4);
                holder.tvBg.setVisibility(View.GONE);
                holder.ivFlag.setVisibility(View.VISIBLE);
            } else if (bean.sell_type == 8) {
                holder.ivFlag.setImageResource(R.mipmap.icon_baike_item_flag10);
                holder.tvBg.setVisibility(View.GONE);
                holder.ivFlag.setVisibility(View.VISIBLE);
            } else if (bean.sell_type == 2) {
                holder.ivFlag.setImageResource(R.mipmap.icon_baike_item_flag2);
                holder.tvBg.setVisibility(View.GONE);
                holder.ivFlag.setVisibility(View.VISIBLE);
            } else if (bean.sell_type == 3) {
                holder.ivFlag.setImageResource(R.mipmap.icon_baike_item_flag3);
                holder.tvBg.setVisibility(View.GONE);
                holder.ivFlag.setVisibility(View.VISIBLE);
            } else if (bean.sell_type == 6) {
                holder.ivFlag.setImageResource(R.mipmap.icon_baike_item_flag5);
                holder.tvBg.setVisibility(View.GONE);
                holder.ivFlag.setVisibility(View.VISIBLE);
            } else if (bean.sell_type == 7) {
                holder.ivFlag.setImageResource(R.mipmap.icon_baike_item_flag4);
                holder.tvBg.setVisibility(View.GONE);
                holder.ivFlag.setVisibility(View.VISIBLE);
            } else {
                holder.ivFlag.setVisibility(View.GONE);
                holder.tvBg.setVisibility(View.GONE);
            }
        }

        // The label and the premium tag never show together. A non-empty title hides the label and
        // styles the tag: the exact literal gets 6sp text with the blue shape, and any other text
        // gets 7sp with the other shape. An empty title shows the label and hides the tag.
        if (!TextUtils.isEmpty(bean.plus_or_minus_title)) {
            holder.tvPriceText.setVisibility(View.GONE);
            holder.tvGold.setVisibility(View.VISIBLE);
            if ("无溢价".equals(bean.plus_or_minus_title)) {
                holder.tvGold.setTextSize(6);
                holder.tvGold.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_big_sell_content_gold_blue));
                holder.tvGold.setTextColor(ContextCompat.getColor(mContext, R.color.big_sell_gold_color));
            } else {
                holder.tvGold.setTextSize(7);
                holder.tvGold.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_big_sell_content_gold));
                holder.tvGold.setTextColor(ContextCompat.getColor(mContext, R.color.big_sell_gold_red_color));
            }
            holder.tvGold.setText(bean.plus_or_minus_title);
        } else {
            holder.tvPriceText.setVisibility(View.VISIBLE);
            holder.tvGold.setVisibility(View.GONE);
        }

        holder.tvDate.setVisibility(View.VISIBLE);
        // Keeps only the text before the first space of endTime, so "A B" shows "A". endTime must
        // be non-null and contain a space for substring to succeed.
        holder.tvDate.setText(bean.endTime.substring(0, bean.endTime.indexOf(" ")));
        holder.tvPriceText.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));

        holder.itemView.setOnClickListener(new ClickProxy(v -> onItemClickListener.onClickContent(position, bean)));

        // sell_type -1 tiles open the not-dealt dialog with their description. All other tiles
        // call the listener with the bind-time position and bean.
        holder.itemView.setOnClickListener(new ClickProxy(v -> {
            if (bean.sell_type == -1) {
                Util.showNotDealDialog(mContext, bean.description);
            } else {
                onItemClickListener.onClickContent(position, bean);
            }
        }));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches the tile's views once per inflated item. tvBg holds the overlay ImageView that is
     * shown only for sell_type -1.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvName;
        TextView tvPrice;
        TextView tvPriceText;
        RelativeLayout cardView;
        ImageView ivFlag;
        ImageView tvBg;
        TextView tvDate;
        TextView tvGold;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ivPic = itemView.findViewById(R.id.baiKe_coin_info_history_item_image);
            tvName = itemView.findViewById(R.id.baiKe_coin_info_history_item_name);
            tvPrice = itemView.findViewById(R.id.baiKe_coin_info_history_item_price);
            tvPriceText = itemView.findViewById(R.id.baiKe_coin_info_history_item_price_text);
            cardView = itemView.findViewById(R.id.rel_img);
            ivFlag = itemView.findViewById(R.id.baiKe_coin_info_history_item_flag);
            tvBg = itemView.findViewById(R.id.baiKe_coin_info_history_item_bg);
            tvDate = itemView.findViewById(R.id.baiKe_coin_info_history_item_date);
            tvGold = itemView.findViewById(R.id.baiKe_coin_info_history_item_gold);

        }
    }
}

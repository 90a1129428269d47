/*
 * Binds BaiKeCoinLookMoreListBean records into square RecyclerView cards. Each card shows an
 * image, a title, an HTML description, a price, a status badge and an optional premium tag. The
 * owner supplies the list with setData and a tap callback with setOnItemClickListener.
 * onCreateViewHolder inflates the item layout, and ViewHolder caches its child views.
 * onBindViewHolder then sets labels, badges and visibility from sell_type, specialId, is_myself
 * and plus_or_minus_title. Taps on records whose sell_type is -1 open a dialog through Util
 * instead of reaching the listener.
 */
package com.allerex.yjzx2017.controller.baike.adapter;

import android.content.Context;
import android.text.Html;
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
import com.allerex.yjzx2017.controller.baike.bean.BaiKeCoinLookMoreListBean;
import com.allerex.yjzx2017.controller.camera.ScreenUtils;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class BaiKeCoinLookMoreListAdapter extends RecyclerView.Adapter<BaiKeCoinLookMoreListAdapter.ViewHolder> {
    /**
     * Starts empty so getItemCount returns 0 before setData is called.
     */
    private List<BaiKeCoinLookMoreListBean> dataList = new ArrayList<>();

    /**
     * Stores the caller's list object itself, not a copy, and does not refresh anything, so the
     * caller must notify the adapter afterwards for rows to redraw.
     */
    public void setData(List<BaiKeCoinLookMoreListBean> data) {
        this.dataList = data;
    }


    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public BaiKeCoinLookMoreListAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Receives taps on rows whose sell_type is not -1, with the position and bean captured when
     * the row was bound.
     */
    public interface OnItemClickListener {
        void onClickContent(int position, BaiKeCoinLookMoreListBean waitTrialBean);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Must be set before such a row is tapped, because the click handler calls it directly.
     */
    private BaiKeCoinLookMoreListAdapter.OnItemClickListener onItemClickListener;

    @NonNull
    @Override
    public BaiKeCoinLookMoreListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.activity_baike_coin_look_more_item, parent, false);
        return new BaiKeCoinLookMoreListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaiKeCoinLookMoreListAdapter.ViewHolder holder, int position) {
        BaiKeCoinLookMoreListBean bean = dataList.get(position);

        // Makes the card a square half the screen width after subtracting 42dp. If the screen is
        // 1080px and dp2px(42) gives 126, both sides become (1080 - 126) / 2 = 477px, and integer
        // division drops any odd pixel.
        ViewGroup.LayoutParams lp = holder.relItem.getLayoutParams();
        lp.width = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 42)) / 2;
        lp.height = lp.width;
        holder.relItem.setLayoutParams(lp);

        GlideUtils.loadImage(mContext, bean.image, holder.ivPic);
        // is_myself 1 shows the self marker, and any other value hides it, which also clears a
        // marker left on a recycled holder.
        if (bean.is_myself == 1) {
            holder.ivSelf.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelf.setVisibility(View.GONE);
        }
        holder.tvName.setText(bean.title);

        // The description is parsed as HTML, and LinkMovementMethod lets links inside it respond
        // to taps.
        holder.tvDesc.setText(Html.fromHtml(bean.description));
        holder.tvDesc.setMovementMethod(LinkMovementMethod.getInstance());

        holder.tvPrice.setText(bean.price);

        // Resets the price label before the branches, because a recycled holder may still carry
        // the label chosen for a sell_type -1 row.
        holder.tvPriceText.setText("成交价格");
        // For sell_type -1, the overlay image URL comes from the no_deal_mask preference, with
        // icon_baike_item_bg as the fallback resource. The badge, time prefix and price label then
        // depend on whether specialId is -9, -1 or anything else.
        if (bean.sell_type == -1) {
            GlideUtils.loadImageFlex(mContext, PreferenceUtils.getString(mContext, "no_deal_mask"), holder.ivBg, R.mipmap.icon_baike_item_bg);
            holder.ivBg.setVisibility(View.VISIBLE);
            if (bean.specialId == -9) {
                holder.ivDeal.setImageResource(R.mipmap.icon_history_deal_not_deal_ask_buy);
                holder.tvTime.setText("截止时间：" + bean.endTime);
                holder.tvPriceText.setText("求购价格");
            } else if (bean.specialId == -1) {
                holder.ivDeal.setImageResource(R.mipmap.icon_history_deal_not_deal_big_sell);
                holder.tvTime.setText("下架时间：" + bean.endTime);
                holder.tvPriceText.setText("出售价格");
            } else {
                holder.ivDeal.setImageResource(R.mipmap.icon_history_deal_not_deal);
                holder.tvTime.setText("截拍时间：" + bean.endTime);
                holder.tvPriceText.setText("截拍价格");
            }

        } else {
            // Every other sell_type hides the overlay. Values 0, 1 or 4, 8, 2 and 3 each set a
            // badge and the same time prefix, and 1, 4 and 3 share one badge. Unlisted values
            // blank the time and clear the badge so nothing stale stays visible.
            if (bean.sell_type == 0) {
                holder.ivBg.setVisibility(View.GONE);
                holder.tvTime.setText("成交时间：" + bean.endTime);
                holder.ivDeal.setImageResource(R.mipmap.icon_auction_success);
            } else if (bean.sell_type == 1 || bean.sell_type == 4) {
                holder.ivBg.setVisibility(View.GONE);
                holder.tvTime.setText("成交时间：" + bean.endTime);
                holder.ivDeal.setImageResource(R.mipmap.icon_big_sell_success);
            } else if (bean.sell_type == 8) {
                holder.ivBg.setVisibility(View.GONE);
                holder.tvTime.setText("成交时间：" + bean.endTime);
                holder.ivDeal.setImageResource(R.mipmap.icon_deal_info_mate_price_success);
            } else if (bean.sell_type == 2) {
                holder.ivBg.setVisibility(View.GONE);
                holder.tvTime.setText("成交时间：" + bean.endTime);
                holder.ivDeal.setImageResource(R.mipmap.icon_ask_buy_success);
            } else if (bean.sell_type == 3) {
                holder.ivBg.setVisibility(View.GONE);
                holder.tvTime.setText("成交时间：" + bean.endTime);
                holder.ivDeal.setImageResource(R.mipmap.icon_big_sell_success);
            } else {
                holder.ivBg.setVisibility(View.GONE);
                holder.tvTime.setText("");
                holder.ivDeal.setImageDrawable(null);
            }
        }

        // An empty or null plus_or_minus_title hides the tag. The exact literal below gets 6sp
        // text with the blue shape, and any other text gets 7sp with the other shape and colour.
        if (!TextUtils.isEmpty(bean.plus_or_minus_title)) {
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
            holder.tvGold.setVisibility(View.GONE);
        }

        // sell_type -1 rows pass their raw description to Util.showNotDealDialog, and only the
        // remaining rows call the listener.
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
     * Looks up each child view once per inflated item, so binding does not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvName;
        TextView tvDesc;
        TextView tvCount;
        TextView tvTime;
        TextView tvPrice;
        TextView tvPriceText;
        ImageView ivDeal;
        ImageView ivBg;
        ImageView ivSelf;
        RelativeLayout relItem;
        TextView tvGold;

        public ViewHolder(View itemView) {
            super(itemView);

            ivPic = itemView.findViewById(R.id.baiKe_look_more_item_iv_image);
            tvName = itemView.findViewById(R.id.baiKe_look_more_item_tv_title);
            tvDesc = itemView.findViewById(R.id.baiKe_look_more_item_tv_desc);
            tvCount = itemView.findViewById(R.id.baiKe_look_more_item_tv_count);
            tvTime = itemView.findViewById(R.id.baiKe_look_more_item_tv_time);
            tvPrice = itemView.findViewById(R.id.baiKe_look_more_item_tv_price);
            tvPriceText = itemView.findViewById(R.id.baiKe_look_more_item_tv_price_text);
            ivDeal = itemView.findViewById(R.id.baiKe_look_more_item_iv_deal);
            ivBg = itemView.findViewById(R.id.baiKe_look_more_item_iv_bg);
            ivSelf = itemView.findViewById(R.id.baiKe_look_more_item_iv_self);
            relItem = itemView.findViewById(R.id.baiKe_look_more_item_rel_item);
            tvGold = itemView.findViewById(R.id.baiKe_look_more_item_tv_gold);
        }
    }
}

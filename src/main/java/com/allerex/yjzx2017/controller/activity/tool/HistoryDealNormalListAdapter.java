/*
 * Binds a list of HistoryDealNormalBean records into square cells built from item_search, with one
 * record per cell. onBindViewHolder fills the image, name, HTML description, price and time. It
 * then picks the badge, the mask and the price and time labels from trade_record_sell_type and
 * trade_record_special_id, and shows the premium tag and the gains pill when their fields are set.
 * Because holders are recycled, every branch resets the views it may have changed for an earlier
 * row. Callers must call setDataList and then notify the adapter themselves. They must also set
 * the click listener before a dealt item can be clicked.
 */
package com.allerex.yjzx2017.controller.activity.tool;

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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.camera.ScreenUtils;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HistoryDealNormalListAdapter extends RecyclerView.Adapter<HistoryDealNormalListAdapter.ViewHolder>{
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener;

    /**
     * Starts empty, so getItemCount returns 0 before setDataList is called.
     */
    private List<HistoryDealNormalBean> dataList = new ArrayList<>();

    public HistoryDealNormalListAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores the caller's reference as given and does not notify, so the caller must trigger a
     * refresh. The argument must not be null, because getItemCount calls size() on it.
     */
    public void setDataList(List<HistoryDealNormalBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public HistoryDealNormalListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryDealNormalListAdapter.ViewHolder(mLayoutInflater
                .inflate(R.layout.item_search, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryDealNormalListAdapter.ViewHolder holder, int position) {

        HistoryDealNormalBean bean = dataList.get(position);

        ViewGroup.LayoutParams params = holder.relSearch.getLayoutParams();
        // The cell is square, and its side is half of the screen width minus 20dp, which gives two
        // columns. For example, on a 1080px screen where dp2px gives 60px for 20dp, the side is
        // (1080 - 60) / 2 = 510px.
        int width = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 20)) / 2;
        params.height = width;
        params.width = width;
        holder.relSearch.setLayoutParams(params);
        GlideUtils.loadImage(mContext, bean.trade_record_list_img, holder.ivSearch);
        holder.tvSearchName.setText(bean.trade_record_product_name);
        // The description is parsed as HTML, and LinkMovementMethod makes any links in it respond
        // to taps.
        holder.tvSearchDesc.setText(Html.fromHtml(bean.trade_record_describe));
        holder.tvSearchDesc.setMovementMethod(LinkMovementMethod.getInstance());
        holder.tvSearchNowPrice.setText("¥" + bean.trade_record_current_price);
        // These labels are the defaults for dealt records. The -1 branch below overwrites them, so
        // a recycled holder never keeps labels from another row.
        holder.tvSearchTime.setText("成交时间：" + bean.trade_record_end_time_str);
        holder.tvPriceText.setText("成交价格：");
        // For a record with no deal, a mask image is loaded from the "no_deal_mask" preference,
        // with a mipmap fallback. trade_record_special_id then picks the badge and the time and
        // price labels.
        if (bean.trade_record_sell_type == -1){//-1:没有成交
            GlideUtils.loadImageFlex(mContext, PreferenceUtils.getString(mContext, "no_deal_mask"), holder.ivNotDealBg, R.mipmap.icon_baike_item_bg);
            holder.ivNotDealBg.setVisibility(View.VISIBLE);
            //求购
            if (bean.trade_record_special_id == -9){
                holder.ivSearchCoin.setImageResource(R.mipmap.icon_history_deal_not_deal_ask_buy);
                holder.tvSearchTime.setText("截止时间：" + bean.trade_record_end_time_str);
                holder.tvPriceText.setText("求购价格：");
                //大卖
            }else if (bean.trade_record_special_id == -1){
                holder.ivSearchCoin.setImageResource(R.mipmap.icon_history_deal_not_deal_big_sell);
                holder.tvSearchTime.setText("下架时间：" + bean.trade_record_end_time_str);
                holder.tvPriceText.setText("出售价格：");
                //拍卖
            }else {
                holder.ivSearchCoin.setImageResource(R.mipmap.icon_history_deal_not_deal);
                holder.tvSearchTime.setText("截拍时间：" + bean.trade_record_end_time_str);
                holder.tvPriceText.setText("截拍价格：");
            }
        }else if (bean.trade_record_sell_type == 0){//0:拍卖 成功
            // Each branch other than -1 hides the mask, because a recycled holder may still show
            // it from an undealt row.
            holder.ivNotDealBg.setVisibility(View.GONE);
            holder.ivSearchCoin.setImageResource(R.mipmap.icon_auction_success);
        }else if (bean.trade_record_sell_type == 1 || bean.trade_record_sell_type == 4){//1: 大卖成交 4 大卖
            holder.ivNotDealBg.setVisibility(View.GONE);
            holder.ivSearchCoin.setImageResource(R.mipmap.icon_big_sell_success);
        }else if (bean.trade_record_sell_type == 8){//8 撮合成交
            holder.ivNotDealBg.setVisibility(View.GONE);
            holder.ivSearchCoin.setImageResource(R.mipmap.icon_deal_info_mate_price_success);
        }else if (bean.trade_record_sell_type == 2){//2: 求购 成交
            holder.ivNotDealBg.setVisibility(View.GONE);
            holder.ivSearchCoin.setImageResource(R.mipmap.icon_ask_buy_success);
        }else if (bean.trade_record_sell_type == 3){//3:推荐 成交
            holder.ivNotDealBg.setVisibility(View.GONE);
            holder.ivSearchCoin.setImageResource(R.mipmap.icon_deal_info_big_trade_flag);
        }else if (bean.trade_record_sell_type == 6){//6:保真 成交
            holder.ivNotDealBg.setVisibility(View.GONE);
            holder.ivSearchCoin.setImageResource(R.mipmap.icon_deal_info_rg_flag);
        }else if (bean.trade_record_sell_type == 7){//7 大卖 成交
            holder.ivNotDealBg.setVisibility(View.GONE);
            holder.ivSearchCoin.setImageResource(R.mipmap.icon_big_sell_success);
        }else {//-2 普通
            holder.ivNotDealBg.setVisibility(View.GONE);
            holder.ivSearchCoin.setImageDrawable(null);
        }

        // An empty or null title hides the tag. The title "无溢价" gets a blue background and 6sp
        // text, and any other title gets red at 7sp.
        if (!TextUtils.isEmpty(bean.plus_or_minus_title)){
            holder.tvGold.setVisibility(View.VISIBLE);
            if ("无溢价".equals(bean.plus_or_minus_title)){
                holder.tvGold.setTextSize(6);
                holder.tvGold.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_big_sell_content_gold_blue));
                holder.tvGold.setTextColor(ContextCompat.getColor(mContext, R.color.big_sell_gold_color));
            }else {
                holder.tvGold.setTextSize(7);
                holder.tvGold.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_big_sell_content_gold));
                holder.tvGold.setTextColor(ContextCompat.getColor(mContext, R.color.big_sell_gold_red_color));
            }
            holder.tvGold.setText(bean.plus_or_minus_title);
        }else {
            holder.tvGold.setVisibility(View.GONE);
        }

        // Gains are a fraction, multiplied by 100 and shown with two decimals. For example, 0.1234
        // shows "+12.34%", and -0.05 shows "-5.00%", because the minus sign comes from the format.
        // A value of exactly 0 hides the pill.
        if (bean.trade_record_gains != 0){
            holder.relIncrease.setVisibility(View.VISIBLE);
            double price = bean.trade_record_gains * 100;
            DecimalFormat df = new DecimalFormat("0.00");
            if (bean.trade_record_gains > 0){
                holder.tvIncrease.setText("涨跌幅：+"+ df.format(price)+"%");
                holder.relIncrease.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_increate_item));
                holder.ivIncreaseFlag.setImageResource(R.mipmap.icon_up_flag);
            }else {
                holder.tvIncrease.setText("涨跌幅："+ df.format(price)+"%");
                holder.relIncrease.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_incerase_down));
                holder.ivIncreaseFlag.setImageResource(R.mipmap.icon_down_flag);
            }
        }else {
            holder.relIncrease.setVisibility(View.GONE);
        }

        // Listeners are rebuilt on every bind so that they capture this row's bean, not the bean
        // of an earlier row that used the same holder.
        holder.ivRelationPrice.setOnClickListener(new ClickProxy(view ->
                Util.clickRelationPrice(mContext, bean.trade_record_product_name, "history", bean.trade_record_id)
        ));

        // A record with no deal opens a dialog with its description. Any other record goes to
        // onItemClickListener, which must be set by then or the click throws.
        holder.itemView.setOnClickListener(new ClickProxy(view -> {
            if (bean.trade_record_sell_type == -1){//-1:没有成交
                Util.showNotDealDialog(mContext, bean.trade_record_describe);
            }else {
                onItemClickListener.clickItem(bean);
            }

        }));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up each child view once when the holder is created, so binding only sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivSearch;
        RelativeLayout relSearch;
        TextView tvSearchName;
        TextView tvSearchDesc, tvGold;
        TextView tvSearchNowPrice;
        TextView tvSearchTime;
        TextView tvPriceText;
        ImageView ivSearchCoin;
        ImageView ivRelationPrice;
        RelativeLayout relIncrease;
        TextView tvIncrease;
        ImageView ivIncreaseFlag, ivNotDealBg;

        public ViewHolder(View itemView) {
            super(itemView);
            ivSearch = itemView.findViewById(R.id.iv_search);
            relSearch = itemView.findViewById(R.id.rel_search_item);
            tvSearchName = itemView.findViewById(R.id.tv_search_name);
            tvSearchDesc = itemView.findViewById(R.id.tv_search_desc);
            tvSearchNowPrice = itemView.findViewById(R.id.tv_search_now_price);
            tvSearchTime = itemView.findViewById(R.id.tv_search_time);
            tvPriceText = itemView.findViewById(R.id.tv_search_now_price_text);

            ivSearchCoin = itemView.findViewById(R.id.iv_search_coin);
            ivRelationPrice = itemView.findViewById(R.id.iv_search_relation_price);

            relIncrease = itemView.findViewById(R.id.item_search_rel_increase);
            tvIncrease = itemView.findViewById(R.id.item_search_text);
            ivIncreaseFlag = itemView.findViewById(R.id.item_search_increase_flag);
            ivNotDealBg = itemView.findViewById(R.id.iv_not_deal_bg);

            tvGold = itemView.findViewById(R.id.tv_search_gold);
        }
    }

    /**
     * Receives the bean of a tapped cell, except for records with no deal, which open a dialog
     * instead.
     */
    public interface OnItemClickListener{
        void clickItem(HistoryDealNormalBean bean);
    }
}

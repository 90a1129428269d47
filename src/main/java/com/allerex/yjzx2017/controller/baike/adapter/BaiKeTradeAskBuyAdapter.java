/*
 * Shows ask-to-buy posts as square cards laid out two per row. Each bind sizes the card from the
 * screen width, then loads the product image from coin_bank.back_pattern. It sets the name, an
 * HTML description with tappable links, a fixed price label and the price with a currency sign.
 * Tapping a card opens AskBuyInfoActivity with the post id.
 */
package com.allerex.yjzx2017.controller.baike.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyMainBean;
import com.allerex.yjzx2017.controller.askbuy.controller.AskBuyInfoActivity;
import com.allerex.yjzx2017.controller.camera.ScreenUtils;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class BaiKeTradeAskBuyAdapter extends RecyclerView.Adapter<BaiKeTradeAskBuyAdapter.ViewHolder> {

    /**
     * An empty starting list means no cards appear until setData is called.
     */
    private List<AskBuyMainBean> dataList = new ArrayList<>();

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public BaiKeTradeAskBuyAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Swaps in the caller's list by reference, with no notify call.
     */
    public void setData(List<AskBuyMainBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_baike_trade_acution_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final AskBuyMainBean item = dataList.get(position);
        // Edits the card's existing params object and reapplies it, so that the new size triggers
        // a layout pass.
        ViewGroup.LayoutParams layoutParams = holder.relItem.getLayoutParams();
        // Half of the screen width minus 42dp gives two columns. On a 1080px screen where
        // dp2px(42) is 126, the width is (1080 - 126) / 2 = 477px; integer division drops any odd
        // remainder.
        layoutParams.width = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 42)) / 2;
        // Setting the height equal to the width keeps every card square.
        layoutParams.height = layoutParams.width;
        holder.relItem.setLayoutParams(layoutParams);
        GlideUtils.loadImage(mContext, item.coin_bank.back_pattern, holder.ivPic);
        holder.tvName.setText(item.ask_product_name);
        // Html.fromHtml turns the description markup into styled text, and LinkMovementMethod
        // makes any links in it respond to taps.
        holder.tvDesc.setText(Html.fromHtml(item.description));
        holder.tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
        holder.tvPriceText.setText("求购价格：");
        // An ask_price of 350 renders as "¥350".
        holder.tvPrice.setText("¥" + item.ask_price);
        // ClickProxy wraps the tap, which starts the detail screen with the post's id under the
        // key "id".
        holder.itemView.setOnClickListener(new ClickProxy(v -> {
            Intent intent = new Intent(mContext, AskBuyInfoActivity.class);
            intent.putExtra("id", item.id);
            mContext.startActivity(intent);
        }));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds the card's image, texts and outer layout; the outer layout is the one resized on each
     * bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivPic;
        TextView tvName;
        TextView tvDesc;
        TextView tvPrice;
        TextView tvPriceText;
        RelativeLayout relItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.baiKe_look_more_item_iv_image);
            tvName = itemView.findViewById(R.id.baiKe_look_more_item_tv_title);
            tvDesc = itemView.findViewById(R.id.baiKe_look_more_item_tv_desc);
            tvPrice = itemView.findViewById(R.id.baiKe_look_more_item_tv_price);
            tvPriceText = itemView.findViewById(R.id.baiKe_look_more_item_tv_price_text);
            relItem = itemView.findViewById(R.id.baiKe_look_more_item_rel_item);
        }
    }
}

/*
 * Shows auction goods in a RecyclerView as square cards, two per row. setData stores the caller's
 * list as is and does not notify the RecyclerView, so the caller triggers the refresh.
 * onCreateViewHolder inflates a card and caches its views in ViewHolder, and onBindViewHolder
 * fills that card from the bean at its position. Tapping a card opens the auction detail screen
 * for that good.
 */
package com.allerex.yjzx2017.controller.baike.adapter;

import android.content.Context;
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
import com.allerex.yjzx2017.controller.activity.auction.AuctionDetailsActivity;
import com.allerex.yjzx2017.controller.baike.bean.BaiKeTradeBigSellBean;
import com.allerex.yjzx2017.controller.camera.ScreenUtils;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class BaiKeTradeAuctionAdapter extends RecyclerView.Adapter<BaiKeTradeAuctionAdapter.ViewHolder> {

    /**
     * Starts as an empty list, so getItemCount returns 0 until setData is called.
     */
    private List<BaiKeTradeBigSellBean> dataList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public BaiKeTradeAuctionAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<BaiKeTradeBigSellBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_baike_trade_acution_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final BaiKeTradeBigSellBean bean = dataList.get(position);

        // Square item, two per row
        ViewGroup.LayoutParams layoutParams = holder.relItem.getLayoutParams();
        // Width and height are both screen width minus 42 dp, halved; e.g. a 1080 px screen where
        // 42 dp is 126 px gives (1080 - 126) / 2 = 477 px, and integer division drops any odd
        // pixel.
        layoutParams.height = layoutParams.width = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 42)) / 2;
        holder.relItem.setLayoutParams(layoutParams);

        GlideUtils.loadImage(mContext, bean.product_goods_picture_list, holder.ivPic);
        holder.tvName.setText(bean.product_goods_name);
        // The description is parsed as HTML, and the movement method on the next line lets links
        // inside it respond to taps.
        holder.tvDesc.setText(Html.fromHtml(bean.description));
        holder.tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
        holder.tvPriceText.setText("当前价格：");
        // A current price of 0 falls back to the start price: current 0 with start 500 shows ¥500,
        // while current 800 shows ¥800.
        if (bean.product_goods_current_price == 0) {
            holder.tvPrice.setText("¥" + String.valueOf(bean.product_goods_start_price));
        } else {
            holder.tvPrice.setText("¥" + String.valueOf(bean.product_goods_current_price));
        }
        // The lambda captures this row's bean, so a tap opens the detail for the good bound here,
        // identified by product_goods_id.
        holder.itemView.setOnClickListener(new ClickProxy(view -> AuctionDetailsActivity.actionStart(mContext, bean.product_goods_id)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds each card's views, looked up once per inflated layout so that rebinding while
     * scrolling reuses them.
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

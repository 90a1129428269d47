/*
 * Shows big-sell and batch-buy listings as square cards, two per row, using the same card layout
 * and view ids as BaiKeTradeAuctionAdapter. setData stores the caller's list without notifying the
 * RecyclerView, getItemCount sizes the grid, onCreateViewHolder inflates a card and caches its
 * views, and onBindViewHolder fills it from the bean at that position. A tap chooses between two
 * detail screens by the bean's type and passes the listing id to the one it opens.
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
import com.allerex.yjzx2017.controller.batchBuy.controller.BatchBuyInfoActivity;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainNewBean;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellInfoActivity;
import com.allerex.yjzx2017.controller.camera.ScreenUtils;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class BaiKeTradeBigSellAdapter extends RecyclerView.Adapter<BaiKeTradeBigSellAdapter.ViewHolder> {

    /**
     * Starts empty, so the grid has no rows until setData supplies a list.
     */
    private List<BigSellMainNewBean> dataList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public BaiKeTradeBigSellAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<BigSellMainNewBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This inflates the same layout as the auction adapter, so the ViewHolder below looks up
        // the same view ids.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_baike_trade_acution_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final BigSellMainNewBean bean = dataList.get(position);

        // Square item, two per row
        ViewGroup.LayoutParams layoutParams = holder.relItem.getLayoutParams();
        // Same square sizing as the auction grid: (screen width - 42 dp) / 2 in pixels, e.g. (1080
        // - 126) / 2 = 477 when 42 dp is 126 px.
        layoutParams.height = layoutParams.width = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 42)) / 2;
        holder.relItem.setLayoutParams(layoutParams);

        // The images field goes to GlideUtils as the picture source for the card's image view.
        GlideUtils.loadImage(mContext, bean.images, holder.ivPic);
        holder.tvName.setText(bean.title);
        holder.tvDesc.setText(Html.fromHtml(bean.description));
        holder.tvDesc.setMovementMethod(LinkMovementMethod.getInstance());

        // Unlike auction cards, there is no fallback price here; price is always shown as is,
        // under its own label.
        holder.tvPrice.setText("¥" + String.valueOf(bean.price));
        holder.tvPriceText.setText("出售价格：");

        // type 1 opens the big-sell detail, anything else the batch-buy detail
        holder.itemView.setOnClickListener(new ClickProxy(view -> {
            if (bean.type == 1) {
                Intent intent = new Intent(mContext, BigSellInfoActivity.class);
                // Both branches put the id, converted to a String, under the same "id" key and
                // start the activity from mContext.
                intent.putExtra("id", String.valueOf(bean.id));
                mContext.startActivity(intent);
            } else {
                // Any type other than 1, including 0 or a negative value, lands on the batch-buy
                // detail.
                Intent intent = new Intent(mContext, BatchBuyInfoActivity.class);
                intent.putExtra("id", String.valueOf(bean.id));
                mContext.startActivity(intent);
            }
        }));

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches the card's views once per inflated layout; its ids must match the shared layout.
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

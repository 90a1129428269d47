/*
 * Shows direct-sale items in a RecyclerView, with one row per element of the list given to the
 * constructor. onCreateViewHolder inflates a row, and its holder looks up the child views once.
 * onBindViewHolder hands the position to the holder's setData, which fills in the image, name,
 * math text and price, toggles the sold-out overlay, and wires the row to open
 * DirectSaleDetailActivity with that item's id. The adapter stores the caller's list reference, so
 * the caller's later changes to it appear after a notify call.
 */
package com.allerex.yjzx2017.controller.direct.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.direct.activity.DirectSaleDetailActivity;
import com.allerex.yjzx2017.controller.direct.bean.DirectSaleBean;
import com.allerex.yjzx2017.utils.ImageLoadUtils;

import java.util.List;

public class DirectSaleRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * This is the caller's list itself; getItemCount and setData read it directly, so it must not
     * be null.
     */
    private List<DirectSaleBean.DataBean> directSaleBeanData;
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;


    public DirectSaleRecyclerViewAdapter(Context context, List<DirectSaleBean.DataBean> directSaleBeanData) {
        mContext = context;
        this.directSaleBeanData = directSaleBeanData;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView attach the row itself, while the
        // parent still supplies the layout params.
        return new DirectSaleRecyclerViewHolder(mLayoutInflater.inflate(R.layout.activity_direct_sale_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((DirectSaleRecyclerViewHolder) viewHolder).setData(i);
    }

    @Override
    public int getItemCount() {
        return directSaleBeanData.size();
    }

    private class DirectSaleRecyclerViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llNowAucItem;
        private ImageView ivAuc;
        private TextView tvDescription;
        private View view_shouqing;
        private ImageView iv_shouqing;
        private TextView tvMath;
        private TextView tvNowPrice;
        private ImageView ivMianyongjin;

        public DirectSaleRecyclerViewHolder(View itemView) {
            super(itemView);

            llNowAucItem = itemView.findViewById(R.id.ll_now_auc_item);
            ivAuc = itemView.findViewById(R.id.iv_auc);
            tvDescription = itemView.findViewById(R.id.tv_description);
            view_shouqing = itemView.findViewById(R.id.view_shouqing);
            iv_shouqing = itemView.findViewById(R.id.iv_shouqing);
            tvMath = itemView.findViewById(R.id.tv_math);
            tvNowPrice = itemView.findViewById(R.id.tv_now_price);
            ivMianyongjin = itemView.findViewById(R.id.iv_mianyongjin);

        }

        public void setData(int position) {
            DirectSaleBean.DataBean dataBean = directSaleBeanData.get(position);
            ImageLoadUtils.Companion.display(mContext, ivAuc, dataBean.getListimg());
            tvDescription.setText(dataBean.getName());
            tvMath.setText("(" + dataBean.getMath() + ")");
            // The price and unit are joined after a yen sign, so a price of 120 with unit box
            // shows as ￥120/box.
            tvNowPrice.setText("￥" + dataBean.getPrice() +"/"+dataBean.getUnit());
            // A ceiling of zero means the item is sold out
            if (dataBean.getNumber_ceiling() == 0) {
                iv_shouqing.setVisibility(View.VISIBLE);
                view_shouqing.setVisibility(View.VISIBLE);
            } else {
                // Both branches set visibility because recycled rows keep their previous state.
                // Any nonzero ceiling, negative values included, hides the overlay.
                iv_shouqing.setVisibility(View.GONE);
                view_shouqing.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind and captures this row's dataBean, so a
            // recycled row opens the item it now shows.
            llNowAucItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DirectSaleDetailActivity.actionStart(mContext,dataBean.getId());
                }
            });
        }
    }
}

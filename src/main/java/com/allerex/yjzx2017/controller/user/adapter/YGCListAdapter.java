/*
 * Binds OrderReadySendBean orders to rows showing the goods picture, name, number, a sale-type
 * label, the amount and the payment time. The owner creates it with a Context and an int flag,
 * registers listeners, passes the list through setDataList and refreshes the RecyclerView. Tapping
 * the goods area opens HistoryDealInfoActivity with the trade record id. When flag is 0, the post
 * button shows only for beans whose is_free_send_rating is 1, and a tap on it goes to
 * OnItemClickListener.
 */
package com.allerex.yjzx2017.controller.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.activity.tool.HistoryDealInfoActivity;
import com.allerex.yjzx2017.controller.order.bean.OrderReadySendBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class YGCListAdapter extends RecyclerView.Adapter<YGCListAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<OrderReadySendBean> dataList = new ArrayList<>();
    private OnItemCareListener onItemCareListener;
    private OnItemClickListener onItemClickListener;
    /**
     * Fixed at construction; binding changes the check icon and the post button only when it is 0
     * and leaves them as they are otherwise.
     */
    private int flag;

    public YGCListAdapter(Context mContext, int flag) {
        this.mContext = mContext;
        this.flag = flag;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemCareListener(OnItemCareListener onItemCareListener) {
        this.onItemCareListener = onItemCareListener;
    }

    /**
     * Swaps the reference without notifying the RecyclerView, so callers refresh it after calling.
     */
    public void setDataList(List<OrderReadySendBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public YGCListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new YGCListAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.activity_ygc_item, parent, false));
    }

    @Override
    public void onBindViewHolder(YGCListAdapter.ViewHolder holder, final int position) {
        final OrderReadySendBean bean = dataList.get(position);
        GlideUtils.loadImage(mContext, bean.product_goods.product_goods_picture_list, holder.ivPic);
        holder.tvName.setText(bean.product_goods.product_goods_name);
        holder.tvNo.setText(bean.product_goods.product_goods_number);
        // special_id must be a decimal integer string, since Integer.parseInt throws
        // NumberFormatException otherwise.
        int spec_id = Integer.parseInt(bean.special.special_id);

        // Ids -1, -9 and -14 each get their own label, and any other id, such as 5, gets the last
        // one.
        if (spec_id == -1) {
            holder.tvSpecial.setText("大卖场");
        } else if (spec_id == -9) {
            holder.tvSpecial.setText("求购");
        } else if (spec_id == -14) {
            holder.tvSpecial.setText("料价币");
        } else {
            holder.tvSpecial.setText("拍卖");
        }
        holder.tvPrice.setText("成交金额：¥" + bean.order_amount);
        holder.tvTime.setText("支付时间：" + bean.order_payed_at);
        // The lambda captures this row's bean and passes its trade_record_id under the key "id".
        holder.llGoods.setOnClickListener(new ClickProxy(v -> {
            Intent intent = new Intent(mContext, HistoryDealInfoActivity.class);
            intent.putExtra("id", bean.product_goods.trade_record.trade_record_id);
            mContext.startActivity(intent);
        }));

        if (flag == 0) {
            holder.ivCheck.setVisibility(View.GONE);
            // Both branches set visibility because holders are recycled, so a row never keeps a
            // button from an earlier bean.
            if (bean.is_free_send_rating == 1) {
                holder.tvPost.setVisibility(View.VISIBLE);
                // Reports the bind-time position with the bean, and onItemClickListener must be
                // set before a tap.
                holder.tvPost.setOnClickListener(new ClickProxy(v -> {
                    onItemClickListener.clickItem(position, bean);
                }));
            } else {
                holder.tvPost.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Looks up the row's child views once at inflation so each bind reuses them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llCheck, llGoods, llIngContent, llIngContentDone, llPic;
        ImageView ivCheck, ivPic;
        TextView tvPost, tvName, tvNo, tvSpecial, tvTime, tvPrice,
                tvFee, tvCare, tvNoCare, tvRating;
        RecyclerView imageRecycler;
        LinearLayout llDoneContent;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.item_iv_pic);
            tvPost = itemView.findViewById(R.id.item_tv_post);
            ivCheck = itemView.findViewById(R.id.item_iv_check);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvNo = itemView.findViewById(R.id.item_tv_no);
            tvPrice = itemView.findViewById(R.id.item_tv_price);
            tvSpecial = itemView.findViewById(R.id.item_tv_special);
            tvTime = itemView.findViewById(R.id.item_tv_time);
            llCheck = itemView.findViewById(R.id.item_ll_check);
            llIngContent = itemView.findViewById(R.id.item_ll_ing_content);
            tvFee = itemView.findViewById(R.id.item_tv_fee);
            tvNoCare = itemView.findViewById(R.id.item_tv_no_care);
            tvCare = itemView.findViewById(R.id.item_tv_care);
            llPic = itemView.findViewById(R.id.item_ll_pic);
            imageRecycler = itemView.findViewById(R.id.item_recycler);
            llDoneContent = itemView.findViewById(R.id.item_ll_done_content);
            tvRating = itemView.findViewById(R.id.item_tv_rating);
            llIngContentDone = itemView.findViewById(R.id.item_ll_ing_content_done);
            llGoods = itemView.findViewById(R.id.item_ll_goods_info);
        }
    }

    /**
     * Pair of care and no-care callbacks, registered through setOnItemCareListener.
     */
    public interface OnItemCareListener {
        void clickCare(int position, OrderReadySendBean bean);

        void clickNoCare(int position, OrderReadySendBean bean);
    }

    public interface OnItemClickListener {
        void clickItem(int position, OrderReadySendBean bean);
    }
}

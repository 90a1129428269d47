/*
 * Binds each BigSellMainNewBean to one row of the activity_big_sell_content_item layout, picking a
 * sell-type flag, a deal badge, a date label and a premium label from the bean's status fields.
 * The caller passes the list with setDataList and a callback with setOnItemClickListener.
 * RecyclerView then calls getItemCount, inflates rows in onCreateViewHolder and fills them in
 * onBindViewHolder. A tap sends the row's bound position and bean back through
 * OnItemClickListener.
 */
package com.allerex.yjzx2017.controller.bigsell.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainNewBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.ImageLoadUtils;
import com.allerex.yjzx2017.view.MediumTextView;

import java.util.ArrayList;
import java.util.List;

public class BigSellMainContentAdapter extends RecyclerView.Adapter<BigSellMainContentAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Starts as an empty list, so getItemCount returns 0 until data is supplied.
     */
    private List<BigSellMainNewBean> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener ;
    private LayoutInflater mLayoutInflater;

    public BigSellMainContentAdapter(Context context) {
        this.mContext = context ;
        mLayoutInflater = LayoutInflater.from(context) ;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores the caller's list reference as is and does not notify RecyclerView, so a redraw after
     * changing the data must be requested separately.
     */
    public void setDataList(List<BigSellMainNewBean> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mLayoutInflater.inflate(R.layout.activity_big_sell_content_item, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Rows are recycled, so every branch below sets its views explicitly; a view left untouched
     * would keep the previous bean's state.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        BigSellMainNewBean data = dataList.get(i);
        ImageLoadUtils.Companion.display(mContext, viewHolder.ivConsignmentList, data.images);
        viewHolder.tvConsignmentDes.setText(data.description);
        viewHolder.tvConsignmentName.setText(data.title);
        // An upgraded listing (type_upgrade 3) always gets the upgrade flag; otherwise
        // autonomously_status 0 picks icon 2 and 1 picks icon 1.
        if (data.type_upgrade == 3) { //大销升级
            viewHolder.ivConsignmentListFlag.setImageResource(R.mipmap.icon_big_sell_main_3);
        }else { //普通的
            if(data.autonomously_status==0){//自主定价
                viewHolder.ivConsignmentListFlag.setImageResource(R.mipmap.icon_big_sell_main_2);
            }else if(data.autonomously_status==1){
                viewHolder.ivConsignmentListFlag.setImageResource(R.mipmap.icon_big_sell_main_1);
            }
        }
        // A closed deal (deal_status 1) shows the success badge and labels the date as the deal
        // time; otherwise the badge is hidden and the date is labelled as the listing time.
        // Example: deal_status 1 with type_upgrade 4 uses the large success icon, while
        // deal_status 1 with type_upgrade 3 uses the normal one.
        if(data.deal_status==1){
            viewHolder.ivDealFlag.setVisibility(View.VISIBLE);
            viewHolder.tvTimeText.setText("成交时间:");
            if(data.type_upgrade==4){
                viewHolder.ivDealFlag.setImageResource(R.mipmap.icon_main_big_sell_success_big);
            }else {
                viewHolder.ivDealFlag.setImageResource(R.mipmap.icon_big_sell_success);
            }
        }else {
            viewHolder.ivDealFlag.setVisibility(View.GONE);
            viewHolder.tvTimeText.setText("上架时间:");
        }
        // The premium label is shown only when plus_or_minus_title is neither null nor empty.
        if(!TextUtils.isEmpty(data.plus_or_minus_title)){
            viewHolder.tvGold.setVisibility(View.VISIBLE);
            viewHolder.tvGold.setText(data.plus_or_minus_title);
        }else {
            viewHolder.tvGold.setVisibility(View.GONE);
        }
        // Concatenation turns the price into text with no currency sign.
        viewHolder.tvConsignmentNowPrice.setText(""+data.price);
        viewHolder.tvTime.setText(data.created_at);
        // The inner LinearLayout is the click target, and the lambda captures i and data at bind
        // time. The listener must be set before the first tap because it is called without a null
        // check.
        viewHolder.llConsignmentListItem.setOnClickListener(new ClickProxy(v->{
            onItemClickListener.clickItem(i, data);
        }));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up each child view once at creation, so binding only assigns values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llConsignmentListItem;
        ImageView ivConsignmentList;
        TextView tvConsignmentDes;
        MediumTextView tvConsignmentName;
        MediumTextView tvConsignmentNowPrice;
        TextView tvTime;
        TextView tvTimeText;
        ImageView ivConsignmentListFlag;
        ImageView ivDealFlag;
        TextView tvGold;
        public ViewHolder(View itemView) {
            super(itemView);
            llConsignmentListItem =itemView.findViewById(R.id.ll_consignment_list_item);
            ivConsignmentList =itemView.findViewById(R.id.iv_consignment_list);
            tvConsignmentDes = itemView.findViewById(R.id.tv_consignment_des);
            tvConsignmentName = itemView.findViewById(R.id.tv_consignment_name);
            tvConsignmentNowPrice = itemView.findViewById(R.id.tv_consignment_now_price);
            tvTime = itemView.findViewById(R.id.tv_consignment_time);
            tvTimeText = itemView.findViewById(R.id.tv_consignment_time_text);
            ivConsignmentListFlag = itemView.findViewById(R.id.iv_consignment_list_flag);
            ivDealFlag = itemView.findViewById(R.id.iv_deal_flag);
            tvGold = itemView.findViewById(R.id.big_sell_content_item_name_gold);
        }
    }

    public interface OnItemClickListener {
        void clickItem(int position, BigSellMainNewBean data);
    }
}

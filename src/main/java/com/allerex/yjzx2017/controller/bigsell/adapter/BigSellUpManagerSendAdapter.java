/*
 * Binds a list of BigSellUpIngBean records into RecyclerView rows, each row inflated from
 * big_sell_up_manager_send_item. The owner supplies the list through setDataList, and getItemCount
 * and onBindViewHolder then read that list directly. product_goods_special_id chooses both the
 * flag icon beside the name and which detail block the row shows. Tapping a row opens
 * HistoryDealInfoActivity for that record's trade_record_id.
 */
package com.allerex.yjzx2017.controller.bigsell.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.activity.tool.HistoryDealInfoActivity;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellUpIngBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.TopicTextUtils;
import com.allerex.yjzx2017.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class BigSellUpManagerSendAdapter extends RecyclerView.Adapter<BigSellUpManagerSendAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts empty, so getItemCount returns 0 until setDataList is called.
     */
    private List<BigSellUpIngBean> dataList = new ArrayList<>();



    public BigSellUpManagerSendAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }



    /**
     * Stores the caller's list itself, not a copy, so later changes to that list are seen by
     * getItemCount and binding.
     */
    public void setDataList(List<BigSellUpIngBean> datas){
        dataList = datas;
    }

    @Override
    public BigSellUpManagerSendAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed so
        // the XML layout params apply.
        return new BigSellUpManagerSendAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.big_sell_up_manager_send_item,parent, false));
    }

    @Override
    public void onBindViewHolder(BigSellUpManagerSendAdapter.ViewHolder holder, int position) {
        BigSellUpIngBean bean = dataList.get(position);
        GlideUtils.loadImage(mContext, bean.product_goods_picture_list,holder.ivPic);
        // Only the icon differs between these branches: -1, -9 and -14 each get their own icon,
        // and every other id falls through to icon_send_item_flag1.
        if (bean.product_goods_special_id == -1){
            holder.tvName.setText(TopicTextUtils.imgAndTxt(mContext, "img"+" "+bean.product_goods_name, R.mipmap.icon_send_item_flag3));
        }else if (bean.product_goods_special_id == -9){
            holder.tvName.setText(TopicTextUtils.imgAndTxt(mContext, "img"+" "+bean.product_goods_name, R.mipmap.icon_send_item_flag2));
        }else if (bean.product_goods_special_id == -14){
            holder.tvName.setText(TopicTextUtils.imgAndTxt(mContext, "img"+" "+bean.product_goods_name, R.mipmap.icon_send_item_flag4));
        }else{
            holder.tvName.setText(TopicTextUtils.imgAndTxt(mContext, "img"+" "+bean.product_goods_name, R.mipmap.icon_send_item_flag1));
        }
        // Each bind sets all three visibilities, so a recycled holder never keeps the layout of a
        // row with a different id.
        if (bean.product_goods_special_id == -9){
            holder.ivBg.setVisibility(View.VISIBLE);
            holder.llAskBuyInfo.setVisibility(View.VISIBLE);
            holder.tvDesc.setVisibility(View.GONE);
            // box_type 1 and 2 get their own labels; any other value, including 0, gets the third
            // label.
            if (bean.trade_record.other_data.ask_to_buy.box_type == 1){
                holder.tvCertify.setText("证盒：无要求");
            }else  if (bean.trade_record.other_data.ask_to_buy.box_type == 2){
                holder.tvCertify.setText("证盒：证盒全");
            }else{
                holder.tvCertify.setText("证盒：有证书");
            }
            // A grade_rank of 0 gets a fixed label; otherwise grade and grade_rank are joined with
            // no separator, e.g. grade "MS" and rank 65 give "MS65".
            if (bean.trade_record.other_data.ask_to_buy.grade_rank == 0){
                holder.tvQuality.setText("品相：裸币");
            }else {
                holder.tvQuality.setText("品相："+bean.trade_record.other_data.ask_to_buy.grade + bean.trade_record.other_data.ask_to_buy.grade_rank);
            }
            // tvNumber holds the remark here, with "--" when it is null or empty, and holds the
            // deal count in the other branch.
            if (!TextUtils.isEmpty(bean.trade_record.other_data.ask_to_buy.remark)){
                holder.tvNumber.setText("备注："+bean.trade_record.other_data.ask_to_buy.remark);
            }else{
                holder.tvNumber.setText("备注：--");
            }
        }else{
            holder.ivBg.setVisibility(View.GONE);
            holder.llAskBuyInfo.setVisibility(View.GONE);
            holder.tvDesc.setVisibility(View.VISIBLE);
            holder.tvDesc.setText("描述："+Util.getDescription(mContext,bean));
            holder.tvNumber.setText("成交数量："+bean.product_goods_same_count_unit);
        }
        // The lambda captures this bind's bean, so a tap opens the record the row was last bound
        // to, whatever its special id.
        holder.itemView.setOnClickListener(new ClickProxy(view -> {
            Intent it = new Intent(mContext, HistoryDealInfoActivity.class);
            it.putExtra("id", bean.trade_record.trade_record_id);
            mContext.startActivity(it);
        }));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvName;
        TextView tvDesc;
        LinearLayout llAskBuyInfo;
        TextView tvCertify;
        TextView tvQuality;
        TextView tvNumber;
        ImageView ivBg;
        public ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.item_iv_pic);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvDesc = itemView.findViewById(R.id.item_tv_desc);
            llAskBuyInfo = itemView.findViewById(R.id.item_ll_ask_info);
            tvCertify = itemView.findViewById(R.id.item_tv_certify);
            tvQuality = itemView.findViewById(R.id.item_tv_quality);
            tvNumber = itemView.findViewById(R.id.item_tv_number);
            ivBg = itemView.findViewById(R.id.item_iv_bg);
        }
    }
}

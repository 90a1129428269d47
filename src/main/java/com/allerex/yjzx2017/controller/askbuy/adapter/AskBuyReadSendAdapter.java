/*
 * Lists entrust records in one of two modes fixed at construction: flag 0 for records awaiting
 * shipment and 1 for shipped records. Both modes show the picture, name, number and sell-type
 * icon. Both label the source from a special id, and ask-to-buy rows swap the quantity line for a
 * certificate, grade and remark block. Awaiting rows add a check icon driven by isCheck and a
 * goods area that opens HistoryDealInfoActivity. Shipped rows show the express number and send
 * whole-row taps to the item listener. Any other flag binds only the shared fields.
 */
package com.allerex.yjzx2017.controller.askbuy.adapter;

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
import com.allerex.yjzx2017.controller.account.bean.AccountEntrustInfoBean;
import com.allerex.yjzx2017.controller.activity.tool.HistoryDealInfoActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class AskBuyReadSendAdapter extends RecyclerView.Adapter<AskBuyReadSendAdapter.ViewHolder> {

    /**
     * Empty by default so the list renders zero rows until setDataList is called.
     */
    private List<AccountEntrustInfoBean> dataList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    //0表示待发货，1表示已发货
    private int flag;

    /**
     * The mode cannot change after construction. A flag other than 0 or 1 leaves the mode-specific
     * views as the layout or last bind left them.
     */
    public AskBuyReadSendAdapter(Context mContext, int flag) {
        this.mContext = mContext;
        this.flag = flag;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemSendListener onItemSendListener;

    public void setOnItemSendListener(OnItemSendListener onItemSendListener) {
        this.onItemSendListener = onItemSendListener;
    }

    /**
     * Stores the caller's list without notifying the RecyclerView. The list must be non-null for
     * getItemCount.
     */
    public void setDataList(List<AccountEntrustInfoBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_ask_buy_send_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final AccountEntrustInfoBean bean = dataList.get(position);
        // product_goods is read for every row in both modes, so it must be non-null.
        GlideUtils.loadImage(mContext,bean.product_goods.product_goods_picture_list,holder.ivPic);
        holder.tvName.setText(bean.product_goods.product_goods_name);
        holder.tvNo.setText(bean.product_goods.product_goods_number);
        // A status of 1 selects the first type icon, and any other value selects the second.
        if (bean.product_goods.product_goods_autonomously_status == 1) {//是否能自采卖
            holder.ivType.setImageResource(R.mipmap.icon_self_auction_list_type1);
        } else {
            holder.ivType.setImageResource(R.mipmap.icon_self_auction_list_type2);
        }
        // This quantity line is hidden again further down for ask-to-buy rows.
        holder.tvNum.setText("成交数量：" + bean.product_goods.product_goods_same_count_unit);
        if (flag == 0) {
            //待发货部分
            if (bean.entrust_record_special_id==-1){
                holder.tvSpecial.setText("大卖场");
            }else if (bean.entrust_record_special_id==-9){
                holder.tvSpecial.setText("求购");
            }else {
                holder.tvSpecial.setText("拍卖");
            }
            // Only redraws the icon from isCheck. The flag itself is changed outside this adapter,
            // typically by the item listener.
            if (bean.isCheck) {
                holder.ivCheck.setImageResource(R.mipmap.icon_self_auction_choice_press);
            } else {
                holder.ivCheck.setImageResource(R.mipmap.icon_self_auction_choice_normal);
            }
            // For ask-to-buy rows, the background and info block are shown and the quantity line
            // is hidden. Other rows reverse all three, so recycled holders end up consistent.
            if (bean.entrust_record_special_id==-9){
                //如果为求购，则显示求购的东西
                holder.ivBg.setVisibility(View.VISIBLE);
                holder.llAskInfo.setVisibility(View.VISIBLE);
                holder.tvNum.setVisibility(View.GONE);
                // When ask_to_buy is null, tvCertify, tvQuality and tvDesc are left cleared here.
                // For an ask-to-buy row, trade_record and other_data must be non-null.
                holder.tvCertify.setText("");
                holder.tvQuality.setText("");
                holder.tvDesc.setText("");
                if (bean.trade_record.other_data.ask_to_buy != null) {
                    // A box_type of 1 appends "no requirement", 2 appends "certificate and box
                    // complete", and any other value appends "with certificate".
                    if (bean.trade_record.other_data.ask_to_buy.box_type == 1) {
                        holder.tvCertify.setText(mContext.getString(R.string.deal_info_ask_buy_certify) + "无要求");
                    } else if (bean.trade_record.other_data.ask_to_buy.box_type == 2) {
                        holder.tvCertify.setText(mContext.getString(R.string.deal_info_ask_buy_certify) + "证盒全");
                    } else {
                        holder.tvCertify.setText(mContext.getString((R.string.deal_info_ask_buy_certify)) + "有证书");
                    }
                    // A grade_rank of 0 shows the ungraded-coin label. Otherwise the grade text is
                    // followed directly by the rank, so grade "MS" with rank 65 shows "MS65".
                    if (bean.trade_record.other_data.ask_to_buy.grade_rank == 0) {
                        holder.tvQuality.setText(mContext.getString(R.string.my_coin_add_quality) + "：裸币");
                    } else {
                        holder.tvQuality.setText(mContext.getString(R.string.my_coin_add_quality) + "：" + bean.trade_record.other_data.ask_to_buy.grade + bean.trade_record.other_data.ask_to_buy.grade_rank);
                    }
                    // A null or empty remark shows "--" after the remark label.
                    if (!TextUtils.isEmpty(bean.trade_record.other_data.ask_to_buy.remark)) {
                        holder.tvDesc.setText("备注信息：" + bean.trade_record.other_data.ask_to_buy.remark);
                    } else {
                        holder.tvDesc.setText("备注信息：--");
                    }
                }
            }else {
                //如果不为求购，则显示幸币的东西
                holder.ivBg.setVisibility(View.GONE);
                holder.llAskInfo.setVisibility(View.GONE);
                holder.tvNum.setVisibility(View.VISIBLE);
                // Non-ask rows get a description that Util.getSelfDescription builds from the
                // goods and box descriptions.
                holder.tvDesc.setText(Util.getSelfDescription(mContext, bean.product_goods.product_goods_description, bean.product_goods.product_goods_box_description));
            }
            // The check icon is visible only in this mode. Shipped mode hides it and shows the
            // express block instead.
            holder.ivCheck.setVisibility(View.VISIBLE);
            holder.tvTime.setText("成交时间：" + bean.entrust_record_addtime_str);
            holder.llSendDone.setVisibility(View.GONE);
            // In this mode only the check area reports to the item listener. The rest of the row
            // does not.
            holder.llCheck.setOnClickListener(new ClickProxy(v -> onItemClickListener.clickItem(position, bean)));
            //点击商品信息跳转成交详情
            holder.llGoodsInfo.setOnClickListener(new ClickProxy(v -> {
                // Sends trade_record_id as the "id" extra, so trade_record must be non-null for
                // rows in this mode.
                Intent intent = new Intent(mContext, HistoryDealInfoActivity.class);
                intent.putExtra("id", bean.trade_record.trade_record_id);
                mContext.startActivity(intent);
            }));
        } else if (flag == 1) {
            //已发货部分
            holder.tvTime.setText("成交时间：" + bean.add_time_str);
            if (bean.product_goods.product_goods_special_id==-1){
                holder.tvSpecial.setText("大卖场");
            }else if (bean.product_goods.product_goods_special_id==-9){
                holder.tvSpecial.setText("求购");
            }else {
                holder.tvSpecial.setText("拍卖");
            }
            // Fills the ask-to-buy block from the same ask_to_buy fields and with the same
            // mappings as awaiting mode.
            if (bean.product_goods.product_goods_special_id==-9){
                //如果为求购，则显示求购的东西
                holder.ivBg.setVisibility(View.VISIBLE);
                holder.llAskInfo.setVisibility(View.VISIBLE);
                holder.tvNum.setVisibility(View.GONE);
                if (bean.trade_record.other_data.ask_to_buy != null) {
                    if (bean.trade_record.other_data.ask_to_buy.box_type == 1) {
                        holder.tvCertify.setText(mContext.getString(R.string.deal_info_ask_buy_certify) + "无要求");
                    } else if (bean.trade_record.other_data.ask_to_buy.box_type == 2) {
                        holder.tvCertify.setText(mContext.getString(R.string.deal_info_ask_buy_certify) + "证盒全");
                    } else {
                        holder.tvCertify.setText(mContext.getString((R.string.deal_info_ask_buy_certify)) + "有证书");
                    }
                    if (bean.trade_record.other_data.ask_to_buy.grade_rank == 0) {
                        holder.tvQuality.setText(mContext.getString(R.string.my_coin_add_quality) + "：裸币");
                    } else {
                        holder.tvQuality.setText(mContext.getString(R.string.my_coin_add_quality) + "：" + bean.trade_record.other_data.ask_to_buy.grade + bean.trade_record.other_data.ask_to_buy.grade_rank);
                    }
                    if (!TextUtils.isEmpty(bean.trade_record.other_data.ask_to_buy.remark)) {
                        holder.tvDesc.setText("备注信息：" + bean.trade_record.other_data.ask_to_buy.remark);
                    } else {
                        holder.tvDesc.setText("备注信息：--");
                    }
                }
            }else {
                //如果不为求购，则显示幸币的东西
                holder.ivBg.setVisibility(View.GONE);
                holder.llAskInfo.setVisibility(View.GONE);
                holder.tvNum.setVisibility(View.VISIBLE);
                holder.tvDesc.setText(Util.getSelfDescription(mContext, bean.product_goods.product_goods_description, bean.product_goods.product_goods_box_description));
            }
            // Shipped rows show the express block and hide the check icon.
            holder.llSendDone.setVisibility(View.VISIBLE);
            holder.ivCheck.setVisibility(View.GONE);
            holder.tvSfNo.setText("快递单号：" + bean.express_number);
            // Here the whole row reports to the item listener, unlike awaiting mode's check area.
            holder.itemView.setOnClickListener(new ClickProxy(v -> onItemClickListener.clickItem(position, bean)));
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        void clickItem(int position, AccountEntrustInfoBean bean);
    }

    /**
     * Has the same signature as OnItemClickListener and is registered separately through
     * setOnItemSendListener.
     */
    public interface OnItemSendListener {
        void clickItem(int position, AccountEntrustInfoBean bean);
    }

    /**
     * Static holder that caches the row's views once per inflation. Views from both modes live in
     * one layout and are toggled per bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic, ivCheck, ivType, ivBg;
        TextView tvName, tvNo, tvSpecial, tvDesc, tvNum, tvTime, tvSfNo, tvQuality, tvCertify;
        LinearLayout llSendDone, llAskInfo, llCheck, llGoodsInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.item_iv_pic);
            ivCheck = itemView.findViewById(R.id.item_iv_check);
            ivType = itemView.findViewById(R.id.item_iv_sell_type);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvNo = itemView.findViewById(R.id.item_tv_no);
            tvSpecial = itemView.findViewById(R.id.item_tv_special);
            tvDesc = itemView.findViewById(R.id.item_tv_desc);
            tvNum = itemView.findViewById(R.id.item_tv_num);
            tvTime = itemView.findViewById(R.id.item_tv_time);
            tvSfNo = itemView.findViewById(R.id.item_tv_sf_no);
            llSendDone = itemView.findViewById(R.id.item_ll_send_done);
            ivBg = itemView.findViewById(R.id.item_iv_bg);
            llAskInfo = itemView.findViewById(R.id.item_ll_ask_info);
            tvQuality = itemView.findViewById(R.id.item_tv_quality);
            tvCertify = itemView.findViewById(R.id.item_tv_certify);
            llCheck = itemView.findViewById(R.id.item_ll_check);
            llGoodsInfo = itemView.findViewById(R.id.item_ll_goods_info);
        }
    }
}

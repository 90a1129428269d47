/*
 * Binds a list of AccountEntrustInfoBean entries to rows of
 * activity_big_sell_up_manager_list_item, with the row layout set by the flag given at
 * construction. The caller supplies the list through setDataList and the two listeners through
 * their setters. onBindViewHolder reads product fields from each bean's product_goods, fills text
 * and image, and sends taps on the picture, the row and the send button to those listeners. With
 * flag 1 a row shows deal price, deal time, commission, a check image and a send button; with flag
 * 2 it shows a shipped badge and the courier number.
 */
package com.allerex.yjzx2017.controller.bigsell.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.account.bean.AccountEntrustInfoBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class BigSellManagerSendAdapter extends RecyclerView.Adapter<BigSellManagerSendAdapter.ViewHolder> {
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private OnSendClickListener onSendClickListener;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts empty, so getItemCount returns 0 before setDataList is called.
     */
    private List<AccountEntrustInfoBean> dataList=new ArrayList<>();
    /**
     * Fixed for the adapter's life; onBindViewHolder handles only 1 and 2, and any other value
     * leaves the mode-specific views as the layout or an earlier binding left them.
     */
    private int flag;

    public BigSellManagerSendAdapter(Context context,int flag) {
        mContext=context;
        this.flag=flag;
        mLayoutInflater=LayoutInflater.from(context);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener=onItemClickListener;
    }
    public void setOnSendClickListener(OnSendClickListener onSendClickListener){
        this.onSendClickListener=onSendClickListener;
    }
    /**
     * Stores the list reference without notifying RecyclerView, so the caller must call a notify
     * method afterwards for rows to refresh; a null list would make getItemCount throw.
     */
    public void setDataList(List<AccountEntrustInfoBean> dataList){
        this.dataList=dataList;
    }

    @Override
    public BigSellManagerSendAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new BigSellManagerSendAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.activity_big_sell_up_manager_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final BigSellManagerSendAdapter.ViewHolder holder, final int position) {
        // Each bean needs a non-null product_goods, because the number, picture, name, description
        // and sale type are all read from it.
        final AccountEntrustInfoBean bean = dataList.get(position);
        holder.tvNo.setText("产品编号："+bean.product_goods.product_goods_number);
        GlideUtils.loadImage(mContext,bean.product_goods.product_goods_picture_list,holder.ivPic);
        holder.tvName.setText(bean.product_goods.product_goods_name);
        holder.tvDesc.setText(Util.getDescription(mContext,bean.product_goods));
        // The type tag is made visible on every bind; product_goods_autonomously_status 1 shows 自售
        // (self-sale) and every other value shows 寄售 (consignment).
        holder.tvType.setVisibility(View.VISIBLE);
        if(bean.product_goods.product_goods_autonomously_status == 1){
            holder.tvType.setText("自售");
        }else{
            holder.tvType.setText("寄售");
        }
        // Picture taps go to goGoodsInfo with the position and bean captured at bind time, so
        // onItemClickListener must be set before the user can tap.
        holder.ivPic.setOnClickListener(new ClickProxy(v -> {
            onItemClickListener.goGoodsInfo(position,bean);
        }));

        // Flag 1 mode: the check image, send button and commission row are shown, and the manager
        // badge is hidden.
        if(flag ==1){
            holder.tvRestTime.setVisibility(View.GONE);
            holder.ivCheck.setVisibility(View.VISIBLE);
            holder.ivCheckNormal.setVisibility(View.INVISIBLE);
            holder.tvSend.setVisibility(View.VISIBLE);
            holder.tvManager.setVisibility(View.GONE);
            // isCheck chooses the pressed or the normal check icon; the adapter never changes
            // isCheck itself, so the caller toggles it in the bean and rebinds.
            if(bean.isCheck){
                holder.ivCheck.setImageResource(R.mipmap.icon_big_sell_manager_check_press);
            }else{
                holder.ivCheck.setImageResource(R.mipmap.icon_big_sell_manager_check_normal);
            }
            // Amounts are placed after ¥ exactly as the field converts to text, with no number
            // formatting.
            holder.tvPrice.setText("¥"+bean.entrust_record_deal_amount);
            holder.tvPriceText.setText("成交价：");
            holder.tvRestTime.setVisibility(View.VISIBLE);
            holder.tvRestTime.setText("成交时间："+bean.entrust_record_addtime_str);
            holder.tvNowPriceText.setText("佣金：");
            holder.llNowPrice.setVisibility(View.VISIBLE);
            holder.tvNowPrice.setText("¥"+bean.entrust_record_service_amount);

            // Row taps and send-button taps go to separate listeners, so both must be set before
            // the list is shown in this mode.
            holder.itemView.setOnClickListener(new ClickProxy(v -> {
                onItemClickListener.clickItem(position,bean);
            }));
            holder.tvSend.setOnClickListener(new ClickProxy(v -> {
                onSendClickListener.clickItem(position,bean);
            }));
        }else if(flag ==2){
            // Flag 2 mode: check and send are hidden, and tvManager becomes a 已发货 (shipped) badge
            // with its own background and text color.
            holder.tvRestTime.setVisibility(View.GONE);
            holder.ivCheck.setVisibility(View.GONE);
            holder.tvSend.setVisibility(View.GONE);
            holder.tvManager.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_big_sell_send_done_button));
            holder.tvManager.setVisibility(View.VISIBLE);
            holder.tvManager.setTextColor(ContextCompat.getColor(mContext,R.color.baiKe_increase_color));
            holder.tvManager.setText("已发货");
            // Only the price label is blanked; the price value and commission views are not set in
            // this mode.
            holder.tvPriceText.setText("");
            holder.tvRestTime.setVisibility(View.VISIBLE);
            // Shows 快递单号 (courier tracking number) followed by express_number.
            holder.tvRestTime.setText("快递单号："+bean.express_number);
            // Only row taps are wired here; the send button is hidden, so onSendClickListener is
            // not needed in this mode.
            holder.itemView.setOnClickListener(new ClickProxy(v -> {
                onItemClickListener.clickItem(position,bean);
            }));
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Receives row taps through clickItem and picture taps through goGoodsInfo.
     */
    public interface OnItemClickListener {
        void clickItem(int position, AccountEntrustInfoBean bean);
        void goGoodsInfo(int position, AccountEntrustInfoBean bean);
    }
    /**
     * Receives send-button taps in flag 1 mode.
     */
    public interface OnSendClickListener {
        void clickItem(int position, AccountEntrustInfoBean bean);
    }

    /**
     * Looks up the row's child views by id once per inflated row, so binding does not search the
     * layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        TextView tvNo;
        ImageView ivPic;
        TextView tvName;
        TextView tvDesc;
        TextView tvPrice;
        TextView tvPriceText;
        TextView tvPriceHint;
        TextView tvRestTime;
        TextView tvSend;
        ImageView ivCheck;
        ImageView ivCheckNormal;
        TextView tvManager;
        LinearLayout llNowPrice;
        TextView tvNowPrice;
        TextView tvType;
        ImageView ivDownFlag;
        TextView tvFlex;
        TextView tvNowPriceText;

        public ViewHolder(View itemView) {
            super(itemView);
            tvNo = itemView.findViewById(R.id.item_tv_no);
            ivPic = itemView.findViewById(R.id.item_iv_pic);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvDesc = itemView.findViewById(R.id.item_tv_desc);
            tvPrice = itemView.findViewById(R.id.item_tv_current_price);
            tvPriceText = itemView.findViewById(R.id.item_tv_current_price_text);
            tvPriceHint = itemView.findViewById(R.id.item_tv_current_price_hint);
            tvRestTime = itemView.findViewById(R.id.item_tv_rest_time);
            tvSend = itemView.findViewById(R.id.item_tv_send);
            ivCheck = itemView.findViewById(R.id.item_iv_check);
            ivCheckNormal = itemView.findViewById(R.id.item_iv_check_normal);
            tvManager = itemView.findViewById(R.id.item_tv_manager);
            llNowPrice = itemView.findViewById(R.id.item_ll_now_price);
            tvNowPrice = itemView.findViewById(R.id.item_tv_now_price);
            tvType = itemView.findViewById(R.id.item_tv_type);
            ivDownFlag = itemView.findViewById(R.id.item_iv_down_flag);
            tvFlex = itemView.findViewById(R.id.item_tv_flex);
            tvNowPriceText = itemView.findViewById(R.id.item_tv_now_price_text);
        }
    }

}

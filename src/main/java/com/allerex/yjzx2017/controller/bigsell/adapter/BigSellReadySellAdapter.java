/*
 * Renders goods waiting to be sold, one row per BigSellUpIngBean, showing number, picture, name,
 * description and upload time. Each row then takes one of two layouts based on the bean's
 * storage_charges. The free-storage layout shows a check icon that reflects isCheck, the
 * free-storage expiry time and a remark. The charged layout shows a hint icon, the remark in
 * brackets, the fee with a currency sign and a pay button. Three listener interfaces receive the
 * row's position and bean: one for the check icon, one for the manage text and one for the pay
 * button.
 */
package com.allerex.yjzx2017.controller.bigsell.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellUpIngBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.view.MediumTextView;

import java.util.ArrayList;
import java.util.List;

public class BigSellReadySellAdapter extends RecyclerView.Adapter<BigSellReadySellAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Replaced by reference in setDataList, which does not notify the RecyclerView; each row reads
     * its bean from here by position.
     */
    private List<BigSellUpIngBean> dataList = new ArrayList<>();

    /**
     * Check-icon taps go to onItemClickListener and manage-text taps go to onFreeClickListener.
     * Pay-button taps in the charged layout go to onPayClickListener.
     */
    private OnItemClickListener onItemClickListener;
    private OnFreeClickListener onFreeClickListener;
    private OnPayClickListener onPayClickListener;

    public BigSellReadySellAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnFreeClickListener(OnFreeClickListener onFreeClickListener) {
        this.onFreeClickListener = onFreeClickListener;
    }
    public void setOnPayClickListener(OnPayClickListener onPayClickListener) {
        this.onPayClickListener = onPayClickListener;
    }

    public void setDataList(List<BigSellUpIngBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_big_sell_ready_sell_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BigSellUpIngBean bean = dataList.get(position);

        holder.tvNo.setText("产品编号："+bean.product_goods_number);
        GlideUtils.loadImage(mContext, bean.product_goods_picture_list, holder.ivPic);
        holder.tvName.setText(bean.product_goods_name);
        // The description is the fixed string resource followed by whatever Util.getDescription
        // builds from the bean.
        holder.tvDesc.setText(mContext.getString(R.string.big_sell_ready_sell_item_desc) + Util.getDescription(mContext, bean));
        holder.tvDate.setText(mContext.getString(R.string.upload_time) + bean.product_goods_add_time_str);
        //判断是否免费存储
        if(bean.storage_charges.is_exceeds != 1 || bean.storage_charges.storage_fee <= 0){
            // This free-storage branch runs when is_exceeds is not 1 or storage_fee is 0 or less.
            // Example: is_exceeds 1 with fee 5 goes to the charged branch, while is_exceeds 1 with
            // fee 0, or is_exceeds 0 with fee 5, stays here. The adapter never changes isCheck; it
            // only picks the icon.
            if (bean.isCheck) {
                holder.ivCheck.setImageResource(R.mipmap.icon_big_sell_ready_sell_on);
            } else {
                holder.ivCheck.setImageResource(R.mipmap.icon_big_sell_ready_sell_un);
            }
            // Each branch sets both panels because holders are recycled, so a row reused from a
            // charged item would otherwise keep the delayed panel visible.
            holder.llSave.setVisibility(View.VISIBLE);
            holder.llDelayed.setVisibility(View.GONE);
            holder.tvSaveTime.setText("免费仓储到期时间：" +bean.storage_charges.expire_time);
            holder.tvTimeRest.setText(bean.storage_charges.storage_fee_remark);
        }else{
            // Charged items get a fixed hint icon, so their isCheck value is not shown.
            holder.ivCheck.setImageResource(R.mipmap.icon_big_sell_ready_sell_hint);
            holder.llDelayed.setVisibility(View.VISIBLE);
            holder.llSave.setVisibility(View.GONE);
            holder.tvDelayed.setText("（"+bean.storage_charges.storage_fee_remark +"）");
            holder.tvPayPrice.setText("¥"+bean.storage_charges.storage_fee);
            // The pay click is attached only if a pay listener is already set when the row binds;
            // a listener set later takes effect on the next bind.
            if(onPayClickListener != null){
                holder.tvPay.setOnClickListener(new ClickProxy(view -> {
                    onPayClickListener.onPay(position,bean);
                }));
            }
        }
        // Bound in both branches, so the item listener also receives charged items and can tell
        // them apart through the bean's storage_charges.
        holder.ivCheck.setOnClickListener(new ClickProxy(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.clickItem(position, bean);
            }
        }));
        // This callback is called directly, so setOnFreeClickListener must be called before the
        // manage text can be tapped.
        holder.tvManage.setOnClickListener(new ClickProxy(view -> {
            onFreeClickListener.upAuction(position, bean);
        }));
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Holds every view that onBindViewHolder writes; each one is looked up once when the row is
     * inflated.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvManage;
        ImageView ivPic;
        MediumTextView tvName;
        TextView tvDesc;
        TextView tvDate;
        MediumTextView tvTimeRest;
        ImageView ivCheck;
        MediumTextView tvNo;
        LinearLayout llDelayed;
        MediumTextView tvDelayed;
        MediumTextView tvPayPrice;
        TextView tvPay;
        MediumTextView tvSaveTime;
        LinearLayout llSave;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.item_iv_pic);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvDesc = itemView.findViewById(R.id.item_tv_desc);
            tvManage = itemView.findViewById(R.id.item_tv_manager);
            tvDate = itemView.findViewById(R.id.item_tv_date);
            tvTimeRest = itemView.findViewById(R.id.item_tv_save_time_rest);
            ivCheck = itemView.findViewById(R.id.item_iv_check);
            tvNo = itemView.findViewById(R.id.item_tv_no);
            llDelayed = itemView.findViewById(R.id.item_ll_delayed);
            tvDelayed = itemView.findViewById(R.id.item_tv_delayed);
            tvPayPrice = itemView.findViewById(R.id.item_tv_save_price);
            tvPay = itemView.findViewById(R.id.item_tv_pay);
            tvSaveTime = itemView.findViewById(R.id.item_tv_save_time);
            llSave = itemView.findViewById(R.id.item_ll_save);
        }
    }

    public interface OnItemClickListener {
        void clickItem(int position, BigSellUpIngBean item);
    }

    public interface OnFreeClickListener {
        void upAuction(int position, BigSellUpIngBean item);
    }

    public interface OnPayClickListener {
        void onPay(int position, BigSellUpIngBean item);
    }

}

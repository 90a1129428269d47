/*
 * Binds the recharge options to rows, each showing a recharge amount and the credit amount it
 * gives. Rows are styled in three bands by position, and the row whose id equals currentId shows a
 * badge image matching its band. The owner supplies rows with setDataList, marks the chosen one
 * with setCurrentId and receives taps through OnItemClickListener. Neither setter notifies the
 * RecyclerView, so the caller must refresh it afterward.
 */
package com.allerex.yjzx2017.controller.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.finance.bean.BailRechargeBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class BailRechargeAdapter extends RecyclerView.Adapter<BailRechargeAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until setDataList is called.
     */
    private List<BailRechargeBean.BailRechargeItemBean> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Id of the selected option, compared with each row's id through equals; it must not be null,
     * and the initial "0" marks a row only if that row's id is "0".
     */
    private String currentId = "0";

    public BailRechargeAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores the caller's list reference without copying it and without notifying the
     * RecyclerView.
     */
    public void setDataList(List<BailRechargeBean.BailRechargeItemBean> beans) {
        dataList = beans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_bail_recharge_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BailRechargeBean.BailRechargeItemBean itemBean = dataList.get(position);
        holder.tvMoney.setText(itemBean.recharge_amount + "元");
        holder.tvEdu.setText(itemBean.bail_amount + "额度");
        // The click reports the position captured at bind time; the listener is called without a
        // null check, so it must be set before any row is tapped.
        holder.itemView.setOnClickListener(new ClickProxy(view -> onItemClickListener.clickItem(position, itemBean)));
        // Positions 0 to 2 use the first style, 3 to 5 the second, and all later ones the third:
        // position 4 gets the second background, badge image and text color.
        if (position < 3) {
            holder.llContent.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_bail_recharge_money1));
            if (currentId.equals(itemBean.id)) {
                holder.ivBg.setVisibility(View.VISIBLE);
                holder.ivBg.setImageResource(R.mipmap.icon_bail_recharge1);
            } else {
                // Unselected rows hide the badge explicitly because a recycled holder may still
                // show it from an earlier binding.
                holder.ivBg.setVisibility(View.GONE);
            }
            holder.tvMoney.setTextColor(ContextCompat.getColor(mContext, R.color.look_all_color));
        } else if (position < 6) {
            holder.llContent.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_bail_recharge_money2));
            if (currentId.equals(itemBean.id)) {
                holder.ivBg.setVisibility(View.VISIBLE);
                holder.ivBg.setImageResource(R.mipmap.icon_bail_recharge2);
            } else {
                holder.ivBg.setVisibility(View.GONE);
            }
            holder.tvMoney.setTextColor(ContextCompat.getColor(mContext, R.color.bail_money_color));
        } else {
            holder.llContent.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_bail_recharge_money3));
            if (currentId.equals(itemBean.id)) {
                holder.ivBg.setVisibility(View.VISIBLE);
                holder.ivBg.setImageResource(R.mipmap.icon_bail_recharge3);
            } else {
                holder.ivBg.setVisibility(View.GONE);
            }
            holder.tvMoney.setTextColor(ContextCompat.getColor(mContext, R.color.bail_money_color1));
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds the four views of one row, looked up once when the holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMoney;
        TextView tvEdu;
        RelativeLayout llContent;
        ImageView ivBg;

        public ViewHolder(View itemView) {
            super(itemView);
            tvMoney = itemView.findViewById(R.id.bail_recharge_item_tv_money);
            tvEdu = itemView.findViewById(R.id.bail_recharge_item_tv_edu);
            llContent = itemView.findViewById(R.id.bail_recharge_item_ll_content);
            ivBg = itemView.findViewById(R.id.bail_recharge_item_iv_bg);
        }
    }

    /**
     * Receives the tapped position and the option bound to it.
     */
    public interface OnItemClickListener {
        void clickItem(int position, BailRechargeBean.BailRechargeItemBean itemBean);
    }
}

/*
 * Shows pickup addresses, each with its person, phone, ID number, pickup store and address. It
 * marks with an arrow the row whose id equals currentId, and shows a badge on rows whose normal
 * flag is 1. setCurrentId and setDataList only store values, so the caller must notify the adapter
 * to redraw. A tap on the edit icon goes to editItem and a tap anywhere else on the row goes to
 * clickItem, both with the row index and bean.
 */
package com.allerex.yjzx2017.controller.bigsell.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellAddressListBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class BigSellAddressListAdapter extends RecyclerView.Adapter<BigSellAddressListAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Starts as an empty list, so getItemCount returns 0 until setDataList is called.
     */
    private List<BigSellAddressListBean> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Id of the chosen address; the default "0" marks no row unless some bean has the id "0".
     */
    private String currentId = "0";
    private LayoutInflater mLayoutInflater;

    public BigSellAddressListAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setCurrentId(String id) {
        currentId = id;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setDataList(List<BigSellAddressListBean> data) {
        dataList = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_big_sell_address_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final BigSellAddressListBean bean = dataList.get(position);
        // Each value is shown after a fixed label, and the text is rebuilt on every bind.
        holder.tvName.setText("提货人：" + bean.name);
        holder.tvPhone.setText("联系方式：" + bean.phone);
        holder.tvCardNo.setText("身份证号：" + bean.IDcard);
        holder.tvSelfAddress.setText("自提门店：" + bean.selfUpAddress);
        holder.tvAddress.setText("地址：" + bean.address);
        // currentId is the receiver of equals, so bean.id may be null without failing, but
        // currentId itself must not be null.
        if (currentId.equals(bean.id)) {
            holder.ivArrow.setVisibility(View.VISIBLE);
        } else {
            holder.ivArrow.setVisibility(View.GONE);
        }
        // A normal value of 1 shows the tvNormal badge, and any other value hides it.
        if (bean.normal == 1) {
            holder.tvNormal.setVisibility(View.VISIBLE);
        } else {
            holder.tvNormal.setVisibility(View.GONE);
        }
        // Both listeners are set on every bind, which replaces the ones left on this recycled
        // holder by an earlier row.
        holder.ivEdit.setOnClickListener(new ClickProxy(view -> onItemClickListener.editItem(position, bean)));
        holder.itemView.setOnClickListener(new ClickProxy(view -> onItemClickListener.clickItem(position, bean)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        void editItem(int position, BigSellAddressListBean bean);

        void clickItem(int position, BigSellAddressListBean bean);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvPhone;
        TextView tvAddress;
        TextView tvCardNo;
        TextView tvSelfAddress;
        TextView tvNormal;
        ImageView ivEdit;
        ImageView ivArrow;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNormal = itemView.findViewById(R.id.address_tv_normal);
            tvName = itemView.findViewById(R.id.address_tv_name);
            tvPhone = itemView.findViewById(R.id.address_tv_phone);
            tvAddress = itemView.findViewById(R.id.address_tv_address);
            tvCardNo = itemView.findViewById(R.id.address_tv_cardNo);
            tvSelfAddress = itemView.findViewById(R.id.address_tv_self_address);
            ivEdit = itemView.findViewById(R.id.address_iv_edit);
            ivArrow = itemView.findViewById(R.id.address_iv_arrow);
        }
    }
}

/*
 * Binds a list of BigSellMainTypeBean sale categories into rows of the
 * activity_big_sell_selct_goods_type_item layout. BigSellSelectGoodsTypeAdapter inflates the same
 * layout, but this adapter shows the picture in iv_logo1 instead of iv_logo. setDataList swaps the
 * list in by reference and does not notify the RecyclerView, so the caller has to trigger the
 * refresh. Tapping a row passes the category's id, classify list and rating list to the registered
 * OnItemClickListener.
 */
package com.allerex.yjzx2017.controller.bigsell.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainRatingBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainTypeBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainTypeItemBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class BigSellMatePriceTypeAdapter extends RecyclerView.Adapter<BigSellMatePriceTypeAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts empty so getItemCount returns 0 before any data is set; setDataList replaces it with
     * the caller's own list object.
     */
    private List<BigSellMainTypeBean> dataList = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    public BigSellMatePriceTypeAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDataList(List<BigSellMainTypeBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_big_sell_selct_goods_type_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BigSellMainTypeBean bean = dataList.get(position);
        // The category name is shown after a fixed one-character prefix, and the description
        // follows unchanged.
        holder.tvName.setText("卖" +bean.name);
        holder.tvDesc.setText(bean.description);
        // Both logo views are set on every bind, so the layout's default visibility never decides
        // which one shows; only iv_logo1 receives the image.
        holder.ivLogo.setVisibility(View.GONE);
        holder.ivLogo1.setVisibility(View.VISIBLE);
        GlideUtils.loadImage(mContext, bean.img, holder.ivLogo1);
        // The listener is called directly, so setOnItemClickListener must be called before any row
        // can be tapped; the bean captured here is the one bound at this position.
        holder.itemView.setOnClickListener(new ClickProxy(view -> {
            onItemClickListener.clickItem(bean.id, bean.classify_list, bean.rating_list);
        }));
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvDesc;
        ImageView ivLogo;
        ImageView ivLogo1;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            ivLogo = itemView.findViewById(R.id.iv_logo);
            ivLogo1 = itemView.findViewById(R.id.iv_logo1);
        }
    }

    /**
     * Receives the tapped category's id together with the classify_list and rating_list held in
     * that bean.
     */
    public interface OnItemClickListener {
        void clickItem(String id, List<BigSellMainTypeItemBean> classify_list, List<BigSellMainRatingBean> rating_list);
    }

}

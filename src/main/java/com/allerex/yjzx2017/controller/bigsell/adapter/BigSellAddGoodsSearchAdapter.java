/*
 * Lists goods search results as rows that each show a picture and a product name. The list comes
 * from setDataList, and taps are reported to an OnItemClickListener with the row index and its
 * bean. The list must be set before the RecyclerView asks for a count, because getItemCount reads
 * it directly.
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
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellAddGoodsBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;

import java.util.List;

public class BigSellAddGoodsSearchAdapter extends RecyclerView.Adapter<BigSellAddGoodsSearchAdapter.ViewHolder> {

    private Context mContext;
    private List<BigSellAddGoodsBean> dataList;
    private OnItemClickListener onItemClickListener;
    private LayoutInflater mLayoutInflater;

    public BigSellAddGoodsSearchAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setDataList(List<BigSellAddGoodsBean> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses an existing row layout, and ViewHolder looks up its image and name views by their
        // ids.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_baike_coin_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final BigSellAddGoodsBean bean = dataList.get(position);
        // Shows back_pattern as the row picture and product_name as its label.
        GlideUtils.loadImage(mContext, bean.back_pattern, holder.ivPic);
        holder.tvName.setText(bean.product_name);
        // The click lambda keeps the position and bean from bind time, so the listener gets the
        // item as it was shown.
        holder.itemView.setOnClickListener(new ClickProxy(view -> onItemClickListener.clickItem(position, bean)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        void clickItem(int position, BigSellAddGoodsBean bean);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivPic;
        TextView tvName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.baiKe_coin_list_item_image);
            tvName = itemView.findViewById(R.id.baiKe_coin_list_item_name);
        }
    }
}

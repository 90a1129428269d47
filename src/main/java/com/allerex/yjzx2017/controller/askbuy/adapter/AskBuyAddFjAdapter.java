/*
 * Shows attached-condition options as a single-choice list: a row shows the checked icon when its
 * subjoin_condition_id equals the id set by setCurrentId, and the unchecked icon otherwise.
 * Tapping a row passes its Condition bean to OnItemClick. Neither setDataList nor setCurrentId
 * notifies the adapter, so a new selection appears only once the caller triggers a rebind.
 */
package com.allerex.yjzx2017.controller.askbuy.adapter;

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

import java.util.ArrayList;
import java.util.List;

public class AskBuyAddFjAdapter extends RecyclerView.Adapter<AskBuyAddFjAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<BigSellAddGoodsBean.Condition> dataList = new ArrayList<>();
    /**
     * The selected condition id; it is compared against subjoin_condition_id on each bind.
     */
    private String currentId;
    private OnItemClick onItemClick;

    public AskBuyAddFjAdapter(Context mContext) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the given list itself and does not refresh the rows.
     */
    public void setDataList(List<BigSellAddGoodsBean.Condition> dataList) {
        this.dataList = dataList;
    }

    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates the same layout; viewType is not used.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_ask_buy_add_fj_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BigSellAddGoodsBean.Condition bean = dataList.get(position);
        holder.tvName.setText(bean.title);
        // equals is called on the bean's id, so each Condition here needs a non-null
        // subjoin_condition_id.
        if (bean.subjoin_condition_id.equals(currentId)) {
            holder.ivBox.setImageResource(R.mipmap.icon_mate_price_check_check);
        } else {
            holder.ivBox.setImageResource(R.mipmap.icon_mate_price_check_normal);
        }
        // The bean itself is passed rather than a position, so the receiver gets the condition
        // even if the list has since shifted.
        holder.itemView.setOnClickListener(new ClickProxy(v -> {
            onItemClick.clickItem(bean);
        }));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Receives the tapped condition; the listener must be set before a row is tapped, since the
     * click handler calls it without a check.
     */
    public interface OnItemClick {
        void clickItem(BigSellAddGoodsBean.Condition bean);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        ImageView ivBox;

        public ViewHolder(View itemView) {

            super(itemView);
            tvName = itemView.findViewById(R.id.item_tv_name);
            ivBox = itemView.findViewById(R.id.item_iv_box);
        }
    }
}

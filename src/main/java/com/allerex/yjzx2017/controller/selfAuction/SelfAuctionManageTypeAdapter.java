/*
 * Draws the tab strip with one item per BigSellSelectTypeBean. The item whose id equals currentId
 * shows the checked label and underline, and the others show the plain label. A tap on an
 * unselected item is only reported to the OnItemClickListener. The adapter never changes currentId
 * itself, so the caller must call setCurrentId and notify. Each item shows a badge of its bean's
 * count when that count is not zero.
 */
package com.allerex.yjzx2017.controller.selfAuction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSelectTypeBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.view.videocut.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class SelfAuctionManageTypeAdapter extends RecyclerView.Adapter<SelfAuctionManageTypeAdapter.ViewHolder> {
    /**
     * Compared by equals in every bind and click, so it must be set before the first bind.
     */
    private String currentId;
    private List<BigSellSelectTypeBean> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public SelfAuctionManageTypeAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * 设置选中的类型 ID
     *
     * @param id id
     */
    public void setCurrentId(String id) {
        this.currentId = id;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 设置数据列表
     *
     * @param dataList dataList
     */
    public void setDataList(List<BigSellSelectTypeBean> dataList) {
        // Keeps the caller's list object itself, so later count changes show after a notify call.
        this.dataList = dataList;
    }

    @Override
    public SelfAuctionManageTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_self_auction_manage_type_item, parent,
                false));
    }

    @Override
    public void onBindViewHolder(SelfAuctionManageTypeAdapter.ViewHolder holder, int position) {
        final ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Splits the screen width evenly, using integer division. For example, if 16 dp comes to
        // 48 px on a 1080 px screen, five tabs get (1080 - 48) / 5 = 206 px each. An empty list is
        // never bound, so the division never sees zero.
        if (dataList.size() <= 5) {
            layoutParams.width = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dipConvertPx(mContext, 16.0F)) / dataList.size();
        } else {
            // With more than five tabs, each item sizes to its label and the strip scrolls.
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        layoutParams.height = ScreenUtils.dipConvertPx(mContext, 44.0F);
        holder.itemView.setLayoutParams(layoutParams);

        holder.tvName.setText(dataList.get(position).name);
        holder.tvNameCheck.setText(dataList.get(position).name);

        if (currentId.equals(dataList.get(position).id)) {
            holder.tvNameCheck.setVisibility(View.VISIBLE);
            holder.tvName.setVisibility(View.GONE);
            holder.tvLine.setVisibility(View.VISIBLE);
        } else {
            holder.tvLine.setVisibility(View.INVISIBLE);
            holder.tvNameCheck.setVisibility(View.GONE);
            holder.tvName.setVisibility(View.VISIBLE);
        }

        // The click reads position as it was when the item was bound. Tapping the selected tab
        // does nothing. onItemClickListener must be set before any other tab is tapped.
        holder.itemView.setOnClickListener(new ClickProxy(v -> {
            if (!currentId.equals(dataList.get(position).id)) {
                onItemClickListener.clickItem(position, dataList.get(position));
            }
        }));

        // A zero count hides the badge but keeps its space. Counts above 99 show as "99+", so 150
        // becomes "99+" while 7 stays "7".
        if (dataList.get(position).count != 0) {
            holder.tvNum.setVisibility(View.VISIBLE);
            if (dataList.get(position).count > 99) {
                holder.tvNum.setText("99+");
            } else {
                holder.tvNum.setText(dataList.get(position).count + "");
            }
        } else {
            holder.tvNum.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        /**
         * 点击 item
         *
         * @param position position
         * @param bean     bean
         */
        void clickItem(int position, BigSellSelectTypeBean bean);
    }

    /**
     * Holds the four views, looked up once per inflated item and reused on each rebind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvNameCheck;
        TextView tvNum;
        TextView tvLine;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tab_item_tv_name);
            tvNameCheck = itemView.findViewById(R.id.tab_item_tv_name_check);
            tvNum = itemView.findViewById(R.id.tab_item_tv_num);
            tvLine = itemView.findViewById(R.id.tab_item_tv_line);
        }
    }
}

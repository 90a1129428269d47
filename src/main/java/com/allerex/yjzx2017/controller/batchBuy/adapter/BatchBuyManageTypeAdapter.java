/*
 * Draws a row of type tabs from BigSellSelectTypeBean entries. The tab whose id equals currentId
 * is coloured, and each tab shows a count badge. The owner sets currentId, the list and the
 * listener. Tab width depends on how many entries there are, so every bind resizes the item view.
 * Tapping a tab other than the current one reports it through clickItem; moving the highlight then
 * needs setCurrentId and a refresh from the owner.
 */
package com.allerex.yjzx2017.controller.batchBuy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSelectTypeBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.view.MediumTextView;
import com.allerex.yjzx2017.view.videocut.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class BatchBuyManageTypeAdapter extends RecyclerView.Adapter<BatchBuyManageTypeAdapter.ViewHolder> {

    private List<BigSellSelectTypeBean> dataList = new ArrayList<>();
    private Context mContext;
    /**
     * Id of the selected tab. It is compared with equals in every bind and every click, so it must
     * be set before the first bind.
     */
    private String currentId;
    private LayoutInflater mLayoutInflater;

    public BatchBuyManageTypeAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Only stores the id. Rows already on screen keep their colours until the adapter is
     * refreshed.
     */
    public void setCurrentId(String id) {
        currentId = id;
    }

    private BatchBuyManageTypeAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(BatchBuyManageTypeAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {

        void clickItem(int position, BigSellSelectTypeBean item);
    }

    public void setDataList(List<BigSellSelectTypeBean> dataList) {
        this.dataList = dataList;
    }


    @Override
    public BatchBuyManageTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BatchBuyManageTypeAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.activity_batch_buy_manage_tab_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BatchBuyManageTypeAdapter.ViewHolder holder, int position) {
        final ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        //不超过5个就平均分 超过5个就包裹内容
        if (dataList.size() <= 5) {
            // Bind only runs when the list has at least one entry, so the divisor is never 0. For
            // example, if the screen width is 1080 and dipConvertPx(mContext, 16) returns 48, four
            // tabs each get (1080 - 48) / 4 = 258 px.
            layoutParams.width = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dipConvertPx(mContext, 16)) / dataList.size();
        } else {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // The width is set again on every bind because holders are reused and the tab count can
        // change between lists.
        holder.itemView.setLayoutParams(layoutParams);
        holder.tvName.setText(dataList.get(position).name);


        if (currentId.equals(dataList.get(position).id)) {
            holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color));
        } else {
            holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }

        holder.itemView.setOnClickListener(new ClickProxy(v -> {
            // Clicks on the tab that is already selected are dropped, so the listener only hears
            // about a change of tab.
            if (!currentId.equals(dataList.get(position).id)) {
                onItemClickListener.clickItem(position, dataList.get(position));
            }
        }));

        // A count of 0 hides the badge with INVISIBLE, which keeps its space so the label does not
        // shift. Counts above 99 show as 99; for example, 150 shows 99.
        if (dataList.get(position).count != 0) {
            holder.tvNum.setVisibility(View.VISIBLE);
            if (dataList.get(position).count > 99) {
                holder.tvNum.setText("99");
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

    class ViewHolder extends RecyclerView.ViewHolder {

        MediumTextView tvName;
        TextView tvNum;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tab_item_tv_name);
            tvNum = itemView.findViewById(R.id.tab_item_tv_num);
        }
    }
}

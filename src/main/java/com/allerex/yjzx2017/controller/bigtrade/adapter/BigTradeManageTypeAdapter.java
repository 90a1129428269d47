/*
 * Renders a horizontal tab strip of BigSellSelectTypeBean categories, underlining the tab whose id
 * matches currentId and showing a capped count badge. With five or fewer tabs it splits the screen
 * width evenly among them; with more, each tab wraps its content. Taps on a different tab go to
 * the OnItemClickListener. The adapter never changes currentId itself, so the host sets it and
 * refreshes.
 */
package com.allerex.yjzx2017.controller.bigtrade.adapter;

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

public class BigTradeManageTypeAdapter extends RecyclerView.Adapter<BigTradeManageTypeAdapter.ViewHolder> {
    private List<BigSellSelectTypeBean> dataList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Id of the selected tab, compared with each bean's id through equals; it must be set before
     * the first bind.
     */
    private String currentId;

    public BigTradeManageTypeAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setCurrentId(String id) {
        currentId = id;
    }

    public interface OnItemClickListener {
        void clickItem(int position, BigSellSelectTypeBean bean);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDataList(List<BigSellSelectTypeBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_big_sell_manager_tab_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //动态修改宽度
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Width is the screen width minus 16dp, divided by the tab count. onBindViewHolder runs
        // only when the list has items, so the divisor is 1 to 5; e.g. a 1080px screen at 3x
        // density with 4 tabs gives (1080 - 48) / 4 = 258px per tab.
        if (dataList.size() <= 5) {
            layoutParams.width = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dipConvertPx(mContext, 16.0F)) / (dataList.size());
        } else {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        holder.itemView.setLayoutParams(layoutParams);

        holder.tvName.setText(dataList.get(position).name);

        if (currentId.equals(dataList.get(position).id)) {
            holder.tvLine.setVisibility(View.VISIBLE);
        } else {
            holder.tvLine.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new ClickProxy(view -> {
            // Tapping the tab that is already selected does nothing.
            if (!currentId.equals(dataList.get(position).id)) {
                onItemClickListener.clickItem(position, dataList.get(position));
            }
        }));

        if (dataList.get(position).count != 0) {
            holder.tvNum.setVisibility(View.VISIBLE);
            // Counts above 99 are shown as 99. A count of 0 hides the badge but keeps its space,
            // because INVISIBLE is used rather than GONE.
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
        TextView tvNum;
        TextView tvName, tvLine;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tab_item_tv_name);
            tvNum = itemView.findViewById(R.id.tab_item_tv_num);
            tvLine = itemView.findViewById(R.id.tab_item_tv_line);
        }
    }
}

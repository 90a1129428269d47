/*
 * Draws a row of tabs from HistoryDealTabBean, marking the tab whose type equals currentId with
 * the accent color and a visible underline. Taps pass the tapped bean to OnItemClickListener. The
 * highlight moves only after the caller calls setCurrentId and notifies the adapter. getCurrentId
 * lets the caller read the selected type back.
 */
package com.allerex.yjzx2017.controller.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.activity.tool.HistoryDealTabBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class SearchTabAdapter extends RecyclerView.Adapter<SearchTabAdapter.ViewHolder> {

    private Context mContext;
    private List<HistoryDealTabBean> dataList = new ArrayList<>(); // 数据源
    private OnItemClickListener onItemClickListener; // 为外部提供设置监听的方法
    private LayoutInflater mLayoutInflater; // 布局加载器

    /**
     * Holds a tab type rather than a position. Each bind compares it with the bean's type, so it
     * must not be null.
     */
    private String currentId = "";

    public SearchTabAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }

    public String getCurrentId() {
        return currentId;
    }

    public void setOnItemClickListener(OnItemClickListener dealListener) {
        this.onItemClickListener = dealListener;
    }

    public void setDataList(List<HistoryDealTabBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 实例化布局
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_search_tab_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.tvTitle.setText(dataList.get(position).title);
        if (currentId.equals(dataList.get(position).type)) {
            holder.tvLine.setVisibility(View.VISIBLE);
            holder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color));
        } else {
            // INVISIBLE rather than GONE keeps the underline's space, so selected and unselected
            // tabs stay the same height.
            holder.tvLine.setVisibility(View.INVISIBLE);
            holder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
        }

        // The lambda reads dataList at the position captured during this bind. The listener must
        // be registered before a tap, because it is called without a null check.
        holder.itemView.setOnClickListener(new ClickProxy(v -> onItemClickListener.clickItem(dataList.get(position))));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {  //继承RecyclerView.ViewHolder

        TextView tvTitle, tvLine;

        public ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.search_tab_item_tv_title);
            tvLine = (TextView) view.findViewById(R.id.search_tab_item_tv_line);
        }
    }

    /**
     * 项目点击监听接口
     */
    public interface OnItemClickListener {
        void clickItem(HistoryDealTabBean bean);
    }
}

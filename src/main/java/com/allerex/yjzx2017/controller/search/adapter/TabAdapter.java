/*
 * Renders top-level search tabs from TopItemBean and shows each name at size 14. The tab whose
 * type equals currentId gets the accent color, and the rest get the normal text color. A tap hands
 * the bean to OnItemClickListener, and the caller keeps the selection through setCurrentId and a
 * refresh. It uses the search tab item view ids inside its own top item layout.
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
import com.allerex.yjzx2017.controller.search.bean.TopItemBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.ViewHolder> {

    private Context mContext;
    private List<TopItemBean> dataList = new ArrayList<>(); // 数据源
    private OnItemClickListener onItemClickListener; // 为外部提供设置监听的方法
    private LayoutInflater mLayoutInflater; // 布局加载器

    /**
     * Matched against TopItemBean.type. The empty default leaves every tab unselected unless some
     * type is also empty, and null would make each bind throw.
     */
    private String currentId = "";

    public TabAdapter(Context context) {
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

    public void setDataList(List<TopItemBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 实例化布局
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_search_top_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Setting the text size on every bind overrides whatever size the layout declares.
        holder.tvTitle.setTextSize(14);
        holder.tvTitle.setText(dataList.get(position).name);
        // Unlike SearchTabAdapter, selection here changes only the title color.
        if (currentId.equals(dataList.get(position).type)) {
            holder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color));
        } else {
            holder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
        }

        // The listener must be set before any tab is tapped, because it is called without a null
        // check; the tap passes the bean at the position captured during this bind.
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
        void clickItem(TopItemBean bean);
    }
}

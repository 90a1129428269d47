/*
 * Shows category choices as text chips and highlights the one whose id equals currentId with the
 * pressed background and the accent color. A tap forwards the bound BigSellMainTypeBean to the
 * registered OnItemClickListener. The adapter never changes currentId itself, so the caller moves
 * the highlight through setCurrentId and a refresh. Names longer than five characters get a
 * smaller font.
 */
package com.allerex.yjzx2017.controller.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainTypeBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class SearchSortAdapter extends RecyclerView.Adapter<SearchSortAdapter.ViewHolder> {

    private Context mContext;
    private List<BigSellMainTypeBean> dataList = new ArrayList<>(); // 数据源
    private OnItemClickListener onItemClickListener; // 为外部提供设置监听的方法
    private LayoutInflater mLayoutInflater; // 布局加载器

    /**
     * Empty by default, so no chip is highlighted unless some bean id is also empty. It must not
     * be null, because each bind calls equals on it.
     */
    private String currentId = "";

    public SearchSortAdapter(Context context) {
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

    public void setDataList(List<BigSellMainTypeBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 实例化布局
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_search_cate_item_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final BigSellMainTypeBean bean = dataList.get(position);

        holder.tvTitle.setText(bean.name);
        // Example: a six-character name gets size 11, while a five-character or empty name gets
        // 13. Both branches set the size, so a recycled chip never keeps the previous one.
        if (!TextUtils.isEmpty(bean.name) && bean.name.length() > 5) {
            holder.tvTitle.setTextSize(11);
        } else {
            holder.tvTitle.setTextSize(13);
        }
        // Color and background are both set in each branch, so a recycled chip loses any earlier
        // highlight.
        if (currentId.equals(bean.id)) {
            holder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color));
            holder.tvTitle.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_search_choice_press));
        } else {
            holder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
            holder.tvTitle.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_search_choice_normal));
        }

        // A listener must be registered before any chip is tapped, because it is called without a
        // null check.
        holder.tvTitle.setOnClickListener(new ClickProxy(v -> {
            onItemClickListener.clickItem(bean);
        }));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {  //继承RecyclerView.ViewHolder

        TextView tvTitle;

        public ViewHolder(View view) {
            super(view);

            tvTitle = view.findViewById(R.id.search_cate_item_item_name);

        }
    }

    /**
     * 项目点击监听接口
     */
    public interface OnItemClickListener {
        void clickItem(BigSellMainTypeBean bigSellMainTypeBean);
    }
}

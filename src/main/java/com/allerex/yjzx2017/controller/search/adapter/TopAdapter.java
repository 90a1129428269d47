/*
 * Renders the search page's tab headers from TopItemBean items, highlighting the one whose id
 * equals currentId and reporting taps through OnItemClickListener. The owner supplies the list
 * with setDataList and the chosen id with setCurrentId. onBindViewHolder reads both each time a
 * row is bound, so changes show only after the adapter is notified. With five or fewer items the
 * tabs split the screen width evenly; with more, each tab sizes to its own content.
 */
package com.allerex.yjzx2017.controller.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.search.bean.TopItemBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.view.videocut.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面top适配器
 */
public class TopAdapter extends RecyclerView.Adapter<TopAdapter.ViewHolder> {


    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Starts empty so getItemCount returns 0 before any data arrives; setDataList replaces this
     * reference with the caller's list instead of filling it.
     */
    private List<TopItemBean> dataList = new ArrayList<>();
    //正在选择中的id
    private String currentId = "";

    public TopAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * 设置正在选择中的id
     * @param currentId id
     */
    public void setCurrentId(String currentId){
        // Only stores the id; rows recolor when they are next bound, so the caller must notify the
        // adapter afterwards. Until an id matching an item is set, no tab is highlighted.
        this.currentId = currentId;
    }

    /**
     * 获取当前选择中的id
     * @return id
     */
    public String getCurrentId(){
        return currentId;
    }

    /**
     * 设置item点击 监听事件
     * @param onItemClickListener 监听事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    private OnItemClickListener onItemClickListener;

    /**
     * Triggers no refresh by itself; the caller must notify the adapter after swapping the list.
     */
    public void setDataList(List<TopItemBean> list) {
        this.dataList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_search_top_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // The divisor is the list size, which is at least one whenever a row is bound. Example: a
        // 1080 px wide screen with 4 tabs gives each tab 270 px.
        if (dataList.size() <= 5) {
            //当集合数量小于等于5个时，根据item数量平分屏幕宽度
            params.width = ScreenUtils.getScreenWidth(mContext) / dataList.size();
        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        holder.tvTitle.setTextSize(16);
        holder.tvTitle.setText(dataList.get(position).name);
        // Both branches set the underline's visibility and the text color because a recycled
        // holder keeps whatever the previous row left. INVISIBLE rather than GONE keeps the
        // underline's space in the layout.
        if(currentId.equals(dataList.get(position).id)){
            //选中的tab头，标记上颜色
            holder.tvLine.setVisibility(View.VISIBLE);
            holder.tvTitle.setTextColor(ContextCompat.getColor(mContext,R.color.home_auction_week_color));
        }else{
            holder.tvLine.setVisibility(View.INVISIBLE);
            holder.tvTitle.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
        }
        // The click reads the item at the position captured when this row was bound and passes it
        // to the listener registered through setOnItemClickListener.
        holder.itemView.setOnClickListener(new ClickProxy(view -> {
            //进行点击事件回调
            onItemClickListener.clickItem(dataList.get(position));
        }));

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds the title text and underline views, looked up once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle,tvLine;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.search_tab_item_tv_title);
            tvLine = itemView.findViewById(R.id.search_tab_item_tv_line);
        }
    }

    public interface OnItemClickListener {
        void clickItem(TopItemBean bean);
    }
}

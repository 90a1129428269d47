/*
 * Renders a horizontal strip of community group tabs and highlights the one whose id matches
 * currentId. setCurrentId must be called before binding because each bind and each tap compares
 * against it. Taps on any other tab report its position and bean to the click listener. The
 * adapter itself never changes currentId.
 */
package com.allerex.yjzx2017.community.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.community.bean.CommunityGroupBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.view.videocut.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class CommunityAllTabAdapter extends RecyclerView.Adapter<CommunityAllTabAdapter.ViewHolder> {
    private List<CommunityGroupBean> dataList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private String currentId;
    private OnItemClickListener onItemClickListener;

    public CommunityAllTabAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setCurrentId(String id) {
        currentId = id;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Keeps the caller's list by reference, and its size drives both the item count and the tab
     * width.
     */
    public void setDataList(List<CommunityGroupBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.fragment_community_all_tab_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every bind recomputes the width, since it depends on the list size rather than on the
        // single tab.
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (dataList.size() <= 5) {
            // With five or fewer tabs they share the screen width evenly. For example, a
            // 1080-pixel-wide screen with 4 tabs gives each tab 270 pixels. With more than five
            // tabs, each keeps its natural width.
            params.width = ScreenUtils.getScreenWidth(mContext) / (dataList.size());
        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        holder.itemView.setLayoutParams(params);
        holder.tvName.setText(dataList.get(position).title);
        // The selected tab gets bold text and the selection colour. Other tabs are reset to the
        // default typeface and the normal colour, so a recycled view loses any earlier highlight.
        if (currentId.equals(dataList.get(position).id)) {
            holder.tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.community_select_color));
        } else {
            holder.tvName.setTypeface(null);
            holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.comment_sort_new_color));
        }
        holder.itemView.setOnClickListener(new ClickProxy(v -> {
            // Tapping the tab that is already selected does nothing.
            if (!currentId.equals(dataList.get(position).id)) {
                onItemClickListener.clickItem(position, dataList.get(position));
            }
        }));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        void clickItem(int position, CommunityGroupBean bean);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tab_item_tv_name);
        }
    }
}

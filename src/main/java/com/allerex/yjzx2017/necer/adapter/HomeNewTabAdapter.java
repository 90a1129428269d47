/*
 * Shows the home tab icons. Each tab gets an optional "hot" or "new" marker, a name, an icon
 * loaded through GlideUtils and an unread-count badge. The badge uses one of two text views
 * depending on how many digits the count needs. A tap passes the tab bean and its position to the
 * listener. setDataList stores the list without notifying, so the caller refreshes.
 */
package com.allerex.yjzx2017.necer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.HomeNewTabListBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeNewTabAdapter extends RecyclerView.Adapter<HomeNewTabAdapter.ViewHolder> {
    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    private List<HomeNewTabListBean> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private int fly;

    public HomeNewTabAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    public void setDataList(List<HomeNewTabListBean> dataList) {
        this.dataList = dataList;
    }

    public interface OnItemClickListener {
        void clickItem(HomeNewTabListBean data, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setFly(int fly) {
        this.fly = fly;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.fragment_home_new_tab_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        //战略热门图标
        if (dataList.get(position).is_new == 2) {
            holder.ivType.setVisibility(View.VISIBLE);
            holder.ivType.setImageResource(R.mipmap.icon_home_new_type_hot);
        } else if (dataList.get(position).is_new == 1) {
            holder.ivType.setVisibility(View.VISIBLE);
            holder.ivType.setImageResource(R.mipmap.icon_home_new_type_new);
        } else {
            holder.ivType.setVisibility(View.GONE);
        }
        holder.tvName.setText(dataList.get(position).name);
        GlideUtils.loadImageNoCache(mContext, dataList.get(position).icon, holder.ivPic);

        // A count of 0 hides both badges. Counts above 99 show "99+". Counts of 1 to 9 use tvRed
        // and counts above 9 use tvRed1. For example, 5 shows "5" in tvRed, 42 shows "42" in
        // tvRed1 and 150 shows "99+" in tvRed1. A negative count is not 0 and not above 9, so it
        // shows in tvRed.
        if (dataList.get(position).unread_count != 0) {
            // Both views get the same text, and only the visibility below decides which one is
            // seen.
            if (dataList.get(position).unread_count > 99) {
                holder.tvRed.setText("99+");
                holder.tvRed1.setText("99+");
            } else {
                holder.tvRed.setText(String.valueOf(dataList.get(position).unread_count));
                holder.tvRed1.setText(String.valueOf(dataList.get(position).unread_count));
            }
            if (dataList.get(position).unread_count > 9) {
                holder.tvRed.setVisibility(View.GONE);
                holder.tvRed1.setVisibility(View.VISIBLE);
            } else {
                holder.tvRed.setVisibility(View.VISIBLE);
                holder.tvRed1.setVisibility(View.GONE);
            }
        } else {
            holder.tvRed.setVisibility(View.GONE);
            holder.tvRed1.setVisibility(View.GONE);
        }


        // The listener is called unchecked, so it must be set first; the lambda reads dataList at
        // click time using the position captured at bind.
        holder.itemView.setOnClickListener(new ClickProxy(view -> onItemClickListener.clickItem(dataList.get(position), position)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Static, so it holds no reference to the adapter; it only caches the five views looked up
     * once per inflate.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic, ivType;
        TextView tvName, tvRed, tvRed1;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.home_new_tab_item_pic);
            ivType = itemView.findViewById(R.id.home_new_tab_item_type);
            tvName = itemView.findViewById(R.id.home_new_tab_item_name);
            tvRed = itemView.findViewById(R.id.home_new_tab_item_red);
            tvRed1 = itemView.findViewById(R.id.home_new_tab_item_red1);
        }
    }

}

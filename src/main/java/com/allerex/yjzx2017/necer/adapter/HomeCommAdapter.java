/*
 * Shows community items as single text rows, each set from the item's description. A tap reports
 * the tapped item and its position to the listener set through setOnItemClickListener.
 */
package com.allerex.yjzx2017.necer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.necer.bean.HomeNewDataBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

//首页--社区
public class HomeCommAdapter extends RecyclerView.Adapter<HomeCommAdapter.ViewHolder> {

    private LayoutInflater mLayoutInflater;

    private List<HomeNewDataBean.CommunityItem> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private Context mContext;


    public HomeCommAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public interface OnItemClickListener {
        void clickItem(HomeNewDataBean.CommunityItem communityItem, int position);
    }

    /**
     * Swaps the list reference without notifying, so visible rows change only after the caller
     * calls a notify method.
     */
    public void setData(List<HomeNewDataBean.CommunityItem> data) {
        this.dataList = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public HomeCommAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeCommAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.activity_home_comm_item, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeCommAdapter.ViewHolder holder, final int position) {
        // Reads the item at position from the current list. Both the item and the position are
        // captured by the click lambda below.
        final HomeNewDataBean.CommunityItem communityItem = dataList.get(position);
        holder.tvContent.setText(communityItem.description);
        // The listener is called with the item and the bind-time position, so it has to be set
        // before any tap.
        holder.itemView.setOnClickListener(new ClickProxy(v -> onItemClickListener.clickItem(communityItem, position)));

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.item_tv_content);
        }
    }
}

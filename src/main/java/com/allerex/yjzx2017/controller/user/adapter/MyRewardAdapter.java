/*
 * Binds a list of MyRewardBean rows in which only the view with id item_tv_get responds to taps.
 * That tap is reported to OnItemClickListener with the row position and bean. Nothing else from
 * the bean is written into the row here.
 */
package com.allerex.yjzx2017.controller.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.user.bean.MyRewardBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class MyRewardAdapter extends RecyclerView.Adapter<MyRewardAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener;
    /**
     * Empty by default, so getItemCount is 0 until setDataList supplies a list.
     */
    private List<MyRewardBean> dataList = new ArrayList<>();

    public MyRewardAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores the given list and does not notify; the caller must refresh the RecyclerView
     * afterwards.
     */
    public void setDataList(List<MyRewardBean> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_my_reward_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The bean is read only to pass it to the click callback.
        MyRewardBean bean = dataList.get(position);

        // The tap target is the tvGet view, not the whole row. The listener has no null check and
        // must be set before the view is tapped.
        holder.tvGet.setOnClickListener(new ClickProxy(view -> onItemClickListener.clickItem(position,bean)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        void clickItem(int schema, MyRewardBean playGoodsBean);

    }

    /**
     * Of its view fields, only tvGet is looked up from the item layout in the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvGet;
        ImageView ivArrow,ivEdit;

        public ViewHolder(View itemView) {
            super(itemView);
            tvGet = itemView.findViewById(R.id.item_tv_get);
        }
    }
}

/*
 * Lists plain strings, one row each, with a delete icon beside the text. Only the icon is
 * clickable: it reports the row position and the string to OnItemClickListener. The adapter never
 * edits its list, so the listener must remove the entry and refresh.
 */
package com.allerex.yjzx2017.controller.selfAuction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.List;

public class SelfAuctionCodeAdapter  extends RecyclerView.Adapter<SelfAuctionCodeAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Null until setDataList runs, so the list must be set before the adapter is attached, because
     * getItemCount reads its size.
     */
    private List<String> dataList;
    private OnItemClickListener onItemClickListener;

    public SelfAuctionCodeAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mLayoutInflater.inflate(R.layout.activity_self_auction_code_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String item = dataList.get(position);
        holder.tvName.setText(item);
        // The row body has no click handler. The captured position and string are those at bind
        // time, and the listener must be set first because it is called without a null check.
        holder.ivDelete.setOnClickListener(new ClickProxy(v -> {
            onItemClickListener.clickItem(position, item);
        }));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        void clickItem(int position, String content);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivDelete;
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ivDelete = itemView.findViewById(R.id.item_iv_delete);
            tvName = itemView.findViewById(R.id.item_tv_name);
        }
    }
}

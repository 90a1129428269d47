/*
 * Lists keyword suggestions in a RecyclerView, one product name per row, and sends the tapped
 * row's name to the listener as plain text. The owner sets the list and the listener through
 * setters and must refresh the adapter after replacing the list.
 */
package com.allerex.yjzx2017.controller.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.search.bean.SearchResultListBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class SearchKeyAdapter extends RecyclerView.Adapter<SearchKeyAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<SearchResultListBean> dataList = new ArrayList<>();
    private SearchKeyAdapter.OnItemClickListener onItemClickListener;

    public SearchKeyAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(SearchKeyAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDataList(List<SearchResultListBean> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public SearchKeyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.key_content_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchKeyAdapter.ViewHolder holder, int position) {
        // Reads by position from the current list, so the list must not shrink without a refresh,
        // or get() will throw.
        SearchResultListBean bean = dataList.get(position);
        holder.tvTitle.setText(bean.product_name);
        // The whole row is clickable, not just the text. The name is captured at bind time, and
        // the listener must already be set because it is called without a null check.
        holder.itemView.setOnClickListener(new ClickProxy(view -> onItemClickListener.clickItem(bean.product_name)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_key_content_item);
        }
    }

    public interface OnItemClickListener {
        void clickItem(String text);
    }
}

/*
 * Adapter that shows a list of strings, one text row each, and passes the tapped string to an
 * optional listener. setData keeps the caller's list itself rather than a copy, so later edits
 * appear once the caller notifies the adapter. A null list becomes empty, so counting and binding
 * never see null; for example, setData(null) makes getItemCount return 0.
 */
package com.allerex.yjzx2017.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only list of the vote's options on the "add vote" screen. Tapping an option reports it.
 */
public class CommunityAddVoteItemAdapter extends RecyclerView.Adapter<CommunityAddVoteItemAdapter.ViewHolder> {
    /**
     * Never null, because both the initializer and setData replace null with an empty list.
     */
    private List<String> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private final LayoutInflater mLayoutInflater;

    public CommunityAddVoteItemAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list; the caller notifies the adapter.
     */
    public void setData(List<String> data) {
        dataList = data == null ? new ArrayList<>() : data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.community_add_vote_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Read once at bind time, so a tap reports the text this row showed, even if the list
        // changed without a rebind.
        String option = dataList.get(position);
        holder.tvText.setText(option);
        // Each bind sets a new ClickProxy-wrapped listener on the recycled row, and it replaces
        // the one from the row's earlier position.
        holder.itemView.setOnClickListener(new ClickProxy(v -> {
            // Checked on each tap, so a listener set after binding still receives clicks, and with
            // none set a tap does nothing.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(option);
            }
        }));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(String data);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvText;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once when the row is inflated, so binding avoids repeated lookups.
            tvText = itemView.findViewById(R.id.community_add_vote_item_text);
        }
    }
}

/*
 * Backs the list of vote option inputs, with one EditText per String in the caller's list. Each
 * holder owns a single text watcher that writes edits into the list at the holder's current
 * position. onBindViewHolder updates that position on every bind. Add and delete taps are
 * forwarded with the row index to the listener, which decides how the list changes.
 */
package com.allerex.yjzx2017.community.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class CommunityAddVoteCreateModelAdapter extends RecyclerView.Adapter<CommunityAddVoteCreateModelAdapter.ViewHolder> {
    private List<String> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public CommunityAddVoteCreateModelAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<String> data) {
        // The caller's list is kept by reference and receives each edit in place.
        dataList = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_community_add_vote_create_model_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Set before setText because setText fires the watcher. With the position already updated,
        // that echo writes the same text back into this row rather than into the row the holder
        // showed before.
        holder.position = position;
        holder.etEdit.setText(dataList.get(position));
        // The listener must be set before any add or delete icon is tapped.
        holder.ivAdd.setOnClickListener(new ClickProxy(v -> onItemClickListener.addItem(position)));
        holder.ivDelete.setOnClickListener(new ClickProxy(v -> onItemClickListener.onItemDelete(position)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        void addItem(int position);
        void onItemDelete(int position);
    }

    /**
     * Non-static so the watcher can reach the adapter's dataList.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Index of the row this holder currently shows, read by the text watcher.
         */
        int position;
        EditText etEdit;
        ImageView ivDelete;
        ImageView ivAdd;
        public ViewHolder(View itemView) {
            super(itemView);
            etEdit = itemView.findViewById(R.id.community_add_vote_create_item_et_edit);
            ivDelete = itemView.findViewById(R.id.community_add_vote_create_item_iv_delete);
            ivAdd = itemView.findViewById(R.id.community_add_vote_create_item_iv_add);
            // Added once per holder, so recycling never stacks extra watchers on the same
            // EditText.
            etEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    dataList.set(position,s.toString());
                }
            });
        }
    }
}

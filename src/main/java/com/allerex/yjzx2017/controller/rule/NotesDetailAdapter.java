/*
 * Adapts a list of NotesBean rows to a vertical list, where each item shows a row's subtitle as a
 * heading and its content as body text. The list is stored as given, so the activity's dataList
 * and this adapter share one list instance. Binding is delegated to the holder, which reads the
 * row by position from the adapter's list.
 */
package com.allerex.yjzx2017.controller.rule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;

import java.util.List;

public class NotesDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private LayoutInflater inflater;
    /**
     * This is the same list object the caller passed, not a copy.
     */
    private List<NotesBean> mDataList;

    public NotesDetailAdapter(Context context, List<NotesBean> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
        // The inflater is created once from the constructor's context and reused for every item.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the item take its layout params from the
        // list without being added twice.
        return new NotesDetailViewHolder(inflater.inflate(R.layout.notes_detail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotesDetailViewHolder notesDetailViewHolder = (NotesDetailViewHolder) holder;
        // The cast holds because onCreateViewHolder only creates NotesDetailViewHolder instances.
        notesDetailViewHolder.setData(position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    private class NotesDetailViewHolder extends RecyclerView.ViewHolder {
        TextView tvNotesDetailTitle;
        TextView tvNotesDetailContent;

        public NotesDetailViewHolder(View itemView) {
            super(itemView);
            tvNotesDetailTitle = itemView.findViewById(R.id.tv_notes_detail_title);
            tvNotesDetailContent = itemView.findViewById(R.id.tv_notes_detail_content);
        }

        /**
         * Reads the row at this position from the outer adapter's list each time the holder is
         * rebound.
         */
        public void setData(int position) {
            tvNotesDetailTitle.setText(mDataList.get(position).getSubtitle());
            tvNotesDetailContent.setText(mDataList.get(position).getContent());
        }
    }
}

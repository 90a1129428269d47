/*
 * Lists comment previews under a post, one "name：content" line per CommunityCommentListBean. Every
 * row click calls the listener's clickItem with no arguments, so all rows lead to the same action.
 * setData only stores the list, and the caller must notify after setting it.
 */
package com.allerex.yjzx2017.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.community.bean.CommunityCommentListBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class CommunityListCommentAdapter extends RecyclerView.Adapter<CommunityListCommentAdapter.ViewHolder> {
    private List<CommunityCommentListBean> dataList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener;

    public CommunityListCommentAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<CommunityCommentListBean> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.fragment_community_list_item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CommunityCommentListBean bean = dataList.get(position);
        // A null entry leaves both text views as they were; the click listener below is still
        // attached.
        if (bean != null) {
            // Appends a full-width colon after the author name, and bean.user must be non-null for
            // this line to run.
            holder.tvName.setText(bean.user.name + "：");
            holder.textView.setText(bean.content);
        }
        // No position or bean is passed, so the listener cannot tell which comment was tapped; it
        // must be set before the first click.
        holder.itemView.setOnClickListener(new ClickProxy(v -> onItemClickListener.clickItem()));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.community_list_comment_item_name);
            textView = itemView.findViewById(R.id.community_list_comment_item_text);
        }

    }

    public interface OnItemClickListener {
        void clickItem();
    }
}

/*
 * Shows an article draft as a vertical list of rows that are either editable text blocks or
 * picture blocks, and writes typed text straight back into the caller's CommentBean list. The
 * caller supplies that list with setData and a delete callback with setOnItemClickListener before
 * binding. onBindViewHolder then picks the row kind from bean.type. Focus changes record which
 * text row is active, and getPos and getCurrentEdit expose it.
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
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.community.bean.CommentBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class CommunityAddArticleItemAdapter extends RecyclerView.Adapter<CommunityAddArticleItemAdapter.ViewHolder> {
    private List<CommentBean> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Adapter index of the text row that last gained focus. It keeps its previous value, initially
     * 0, until some text row is focused.
     */
    private int pos;
    /**
     * EditText of the text row that last gained focus; null until one does.
     */
    private EditText currentEdit;

    public CommunityAddArticleItemAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getPos() {
        return pos;
    }

    public EditText getCurrentEdit() {
        return currentEdit;
    }

    public void setData(List<CommentBean> data) {
        // Keeps the caller's list itself rather than a copy, so the caller sees edits made by the
        // text watchers through the same list.
        dataList = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_community_add_article_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CommentBean bean = dataList.get(position);
        // Type 0 is a text block. Any other type is treated as a picture, whose content field
        // holds the image source handed to GlideUtils.
        if (bean.type == 0) {
            holder.etContent.setVisibility(View.VISIBLE);
            holder.relPic.setVisibility(View.GONE);
            // A recycled holder still carries the watcher from its previous row, stored as a tag
            // under the EditText's own id. Removing it before setText stops that old watcher from
            // copying this row's text into the other row's bean.
            if (holder.etContent.getTag(R.id.community_add_article_item_et_content) instanceof TextWatcher) {
                holder.etContent.removeTextChangedListener((TextWatcher) holder.etContent.getTag(R.id.community_add_article_item_et_content));
            }
            holder.etContent.setText(bean.content);
            holder.etContent.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    pos = position;
                    currentEdit = holder.etContent;
                }
            });
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Writes every change back into the bean at the index this row was bound to.
                    dataList.get(position).content = s.toString();
                }
            };
            holder.etContent.addTextChangedListener(textWatcher);
            // Stored so the next bind of this holder can find and detach it.
            holder.etContent.setTag(R.id.community_add_article_item_et_content, textWatcher);
        } else {
            holder.etContent.setVisibility(View.GONE);
            holder.relPic.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(mContext, bean.content, holder.ivPic);
            // The delete callback receives both the index and the bean. The listener must be set
            // before a picture row can be tapped.
            holder.ivDelete.setOnClickListener(new ClickProxy(v -> onItemClickListener.deletePic(position, bean)));
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        void deletePic(int pos, CommentBean bean);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        EditText etContent;
        RelativeLayout relPic;
        ImageView ivPic;
        ImageView ivDelete;

        ViewHolder(View itemView) {
            super(itemView);
            etContent = itemView.findViewById(R.id.community_add_article_item_et_content);
            relPic = itemView.findViewById(R.id.community_add_article_item_rel_pic);
            ivPic = itemView.findViewById(R.id.community_add_article_item_iv_pic);
            ivDelete = itemView.findViewById(R.id.community_add_article_item_iv_delete);
        }
    }
}

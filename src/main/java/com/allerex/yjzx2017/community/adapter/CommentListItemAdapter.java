/*
 * Binds the short reply rows shown inside each comment of CommentListAdapter, one reply per row
 * with formatted text and an optional first picture. The text comes from
 * TopicTextUtils.secondCommentText, which receives a callback for taps on its plain text. That
 * callback and a tap on the whole row both report the reply through clickContent, so the parent
 * sees the same event either way. CommentListAdapter sets the listener in the same bind that
 * creates this adapter.
 */
package com.allerex.yjzx2017.community.adapter;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.community.bean.CommunityCommentListBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.TopicTextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：二级评论数据
 */

public class CommentListItemAdapter extends RecyclerView.Adapter<CommentListItemAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Starts empty so getItemCount is 0 before setData is called.
     */
    private List<CommunityCommentListBean> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CommentListItemAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Stores the reference as given. The caller notifies the adapter, as CommentListAdapter does
     * right after setAdapter.
     */
    public void setData(List<CommunityCommentListBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_community_comment_item_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CommunityCommentListBean bean = dataList.get(position);
        // The spanned text from TopicTextUtils needs the LinkMovementMethod set on the next line
        // before its clickable spans can receive touches.
        holder.tvContent.setText(TopicTextUtils.secondCommentText(mContext, bean, new TopicTextUtils.onNormalTextClickListener() {
            @Override
            public void click() {
                onItemClickListener.clickContent(bean);
            }
        }));
        holder.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // The picture card is toggled both ways because rows are recycled. Only resources.get(0)
        // is shown, and this row attaches no tap handler to the picture itself.
        if (bean.resources.size() != 0) {
            holder.picCard.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(mContext, bean.resources.get(0).src, holder.ivPic);
        } else {
            holder.picCard.setVisibility(View.GONE);
        }
        // A whole-row tap reports the same reply as a tap on the plain text.
        holder.itemView.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.clickContent(bean);
            }
        }));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent;
        CardView picCard;
        ImageView ivPic;

        ViewHolder(View view) {
            super(view);
            tvContent = view.findViewById(R.id.community_comment_item_item_content);
            picCard = view.findViewById(R.id.comment_item_item_card_pic);
            ivPic = view.findViewById(R.id.comment_item_item_iv_pic);
        }
    }

    public interface OnItemClickListener {

        void clickContent(CommunityCommentListBean bean1);
    }
}

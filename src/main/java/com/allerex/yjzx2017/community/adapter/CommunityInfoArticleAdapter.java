/*
 * Shows an article body as an ordered list of blocks. A block of type 1 is text with clickable
 * topic names, and a block of type 3 is an image whose URL is held in content. Other type values
 * leave the holder's views as they are. Topic taps go to the listener's clickName. An image tap
 * opens ImageListShowActivity on the whole fileBeans list, starting at that image's place in it,
 * so fileBeans should hold the same URL strings as the type 3 blocks.
 */
package com.allerex.yjzx2017.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.community.bean.CommentBean;
import com.allerex.yjzx2017.community.controller.ImageListShowActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.TopicTextUtils;
import com.allerex.yjzx2017.view.texthelp.SelectableTextHelper;

import java.util.ArrayList;
import java.util.List;

public class CommunityInfoArticleAdapter extends RecyclerView.Adapter<CommunityInfoArticleAdapter.ViewHolder> {


    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<CommentBean> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Every image URL of the article, in order, handed whole to the image viewer; an image block's
     * position here is found by string match on its content.
     */
    private ArrayList<String> fileBeans = new ArrayList<>();

    public CommunityInfoArticleAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<CommentBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Kept by reference and read when an image row is bound, so it should be set before the image
     * rows bind.
     */
    public void setFileBeans(ArrayList<String> fileBeans) {
        this.fileBeans = fileBeans;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_community_info_article_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        CommentBean bean = dataList.get(position);

        if (bean.type == 1) {
            // The image view is hidden because this holder may have last shown an image block.
            holder.ivImage.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(bean.content)) {
                holder.tvText.setVisibility(View.VISIBLE);
                // The formatted text hands tapped topic names to the listener, and
                // LinkMovementMethod is what lets clickable spans in a TextView react to taps.
                holder.tvText.setText(TopicTextUtils.formatTopicText(mContext, bean.content, name -> onItemClickListener.clickName(name)));
                holder.tvText.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                holder.tvText.setVisibility(View.GONE);
            }

            // The helper is built once per view holder, so rebinding does not create another for
            // the same TextView. The bean keeps a reference to the helper of its current view.
            if (holder.selectableTextHelper == null) {
                holder.selectableTextHelper = new SelectableTextHelper.Builder(holder.tvText)
                        .setSelectedColor(mContext.getResources().getColor(R.color.selected_blue))
                        .setCursorHandleSizeInDp(20).setCursorHandleColor(
                                mContext.getResources().getColor(R.color.cursor_handle_color))
                        .build();
            }
            bean.selectableTextHelper = holder.selectableTextHelper;

        } else if (bean.type == 3) {
            holder.tvText.setVisibility(View.GONE);
            holder.ivImage.setVisibility(View.VISIBLE);
            GlideUtils.loadInfoImage(mContext, bean.content, holder.ivImage);
            // Linear search for the first URL equal to content, with 0 as the fallback. For
            // fileBeans [a, b, c], content b gives 1, a duplicate URL resolves to its first index,
            // and a URL not in the list opens the viewer at 0.
            int index = 0;
            for (int j = 0; j < fileBeans.size(); j++) {
                if (bean.content.equals(fileBeans.get(j))) {
                    index = j;
                    break;
                }
            }
            // A final copy is needed because the lambda cannot capture index, which the loop
            // reassigns.
            final int clickIndex = index;
            holder.ivImage.setOnClickListener(new ClickProxy(v -> ImageListShowActivity.actionStart(mContext, fileBeans, clickIndex)));
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * The holder is static and owns its selectableTextHelper, so the helper stays with the
     * TextView through every rebind of this holder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvText;
        ImageView ivImage;
        SelectableTextHelper selectableTextHelper;

        ViewHolder(View itemView) {
            super(itemView);
            tvText = itemView.findViewById(R.id.community_info_article_item_text);
            ivImage = itemView.findViewById(R.id.community_info_article_item_image);
        }
    }

    public interface OnItemClickListener {
        void clickName(String name);
    }
}

/*
 * Shows a row of share or action buttons, each a ShareCommunityTypeBean whose text is the label
 * and whose numeric type picks the icon. A tap hands that type back through OnItemClickListener,
 * so the host decides what each type does. setData only swaps the list, and the listener must be
 * set before any tap.
 */
package com.allerex.yjzx2017.community.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.community.bean.ShareCommunityTypeBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class ShareCommunityAdapter extends RecyclerView.Adapter<ShareCommunityAdapter.ViewHolder> {
    private List<ShareCommunityTypeBean> dataList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public ShareCommunityAdapter(Context mContext) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<ShareCommunityTypeBean> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.layout_share_community_item, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvName.setText(dataList.get(position).text);
        // Types 1 to 8 each map to an icon, and types 3, 7 and 8 share the same one. Any other
        // type leaves the icon a recycled row already showed.
        switch (dataList.get(position).type) {
            case 1:
                holder.ivPic.setImageResource(R.mipmap.icon_share_wechat);
                break;
            case 2:
                holder.ivPic.setImageResource(R.mipmap.icon_share_wechat_circle);
                break;
            case 3:
                holder.ivPic.setImageResource(R.mipmap.icon_community_hb);
                break;
            case 4:
                holder.ivPic.setImageResource(R.mipmap.icon_delete_post);
                break;
            case 5:
                holder.ivPic.setImageResource(R.mipmap.icon_community_setting);
                break;
            case 6:
                holder.ivPic.setImageResource(R.mipmap.icon_community_ts);
                break;
            case 7:
                holder.ivPic.setImageResource(R.mipmap.icon_community_hb);
                break;
            case 8:
                holder.ivPic.setImageResource(R.mipmap.icon_community_hb);
                break;
        }
        // The type is looked up again from the list when tapped, not captured at bind time.
        holder.itemView.setOnClickListener(new ClickProxy(v -> onItemClickListener.onClickContent(dataList.get(position).type)));
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches the icon and label views so that binding only sets their content.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivPic;
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.share_community_item_iv_pic);
            tvName = itemView.findViewById(R.id.share_community_item_text);
        }
    }


    public interface OnItemClickListener {
        /**
         * Receives the bean's type, not the position, so the meaning of each button depends only
         * on its type.
         */
        void onClickContent(int type);
    }
}

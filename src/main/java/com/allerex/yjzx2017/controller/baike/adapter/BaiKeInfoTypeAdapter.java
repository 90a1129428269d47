/*
 * Shows a list of version entries as selectable rows in a RecyclerView and reports taps to a
 * listener. The caller sets the list, the selected id and the listener, then tells the adapter to
 * refresh. During binding, the row whose version_id equals currentId is drawn in the selected
 * style: a highlighted background, a visible flag, and the MediumTextView pair. Every other row
 * uses the plain background and the normal TextView pair. Both text pairs always hold the same
 * values, so switching style only means swapping which pair is visible.
 */
package com.allerex.yjzx2017.controller.baike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.baike.bean.BaiKeInfoTypeBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.view.MediumTextView;

import java.util.ArrayList;
import java.util.List;

public class BaiKeInfoTypeAdapter extends RecyclerView.Adapter<BaiKeInfoTypeAdapter.ViewHolder> {

    /**
     * Starts as an empty list, so getItemCount returns 0 before setData is called.
     */
    private List<BaiKeInfoTypeBean> dataList = new ArrayList<>();
    /**
     * Id of the selected version. It must be set before any row binds, because onBindViewHolder
     * calls equals on it.
     */
    private String currentId;

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener;

    public BaiKeInfoTypeAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the id and does not refresh anything. Rows redraw in the new selected style only
     * after the adapter is notified.
     */
    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list appear
     * at the next bind or count.
     */
    public void setData(List<BaiKeInfoTypeBean> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the row itself, while the parent
        // still supplies the layout params.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_baike_info_type_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final BaiKeInfoTypeBean data = dataList.get(position);
        holder.tvText.setText(data.version_name);
        // A history_count of 12 renders as "(12)" in both the selected and the normal number
        // views.
        holder.tvNumber.setText("(" + data.history_count + ")");
        holder.tvTextNormal.setText(data.version_name);
        holder.tvNumberNormal.setText("(" + data.history_count + ")");
        // Calling equals on currentId means a null version_id simply gives no match and falls to
        // the normal style.
        if (currentId.equals(data.version_id)) {
            // Each branch sets every view's visibility because holders are recycled; otherwise a
            // reused row would keep the previous row's style.
            holder.relCon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_new_select));
            holder.ivFlag.setVisibility(View.VISIBLE);
            holder.tvText.setVisibility(View.VISIBLE);
            holder.tvNumber.setVisibility(View.VISIBLE);
            holder.tvTextNormal.setVisibility(View.GONE);
            holder.tvNumberNormal.setVisibility(View.GONE);
        } else {
            holder.relCon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_new_load_more));
            holder.ivFlag.setVisibility(View.GONE);
            holder.tvText.setVisibility(View.GONE);
            holder.tvNumber.setVisibility(View.GONE);
            holder.tvTextNormal.setVisibility(View.VISIBLE);
            holder.tvNumberNormal.setVisibility(View.VISIBLE);
        }
        // The lambda captures the position and bean from this bind. ClickProxy wraps it, and the
        // listener must be set before a row is tapped.
        holder.itemView.setOnClickListener(new ClickProxy(v -> onItemClickListener.onClickContent(position, data)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches the row's views once per inflation so that binding does not search the view tree
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivFlag;
        MediumTextView tvText;
        MediumTextView tvNumber;
        TextView tvTextNormal;
        TextView tvNumberNormal;
        RelativeLayout relCon;

        public ViewHolder(View itemView) {
            super(itemView);
            ivFlag = itemView.findViewById(R.id.baike_info_type_item_flag);
            tvText = itemView.findViewById(R.id.baike_info_type_item_text);
            tvNumber = itemView.findViewById(R.id.baike_info_type_item_num);
            tvTextNormal = itemView.findViewById(R.id.baike_info_type_item_text_normal);
            tvNumberNormal = itemView.findViewById(R.id.baike_info_type_item_num_normal);
            relCon = itemView.findViewById(R.id.baike_info_type_item);
        }
    }


    public interface OnItemClickListener {
        void onClickContent(int position, BaiKeInfoTypeBean dataBean);
    }
}

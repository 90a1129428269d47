/*
 * Shows unassigned items in a single-type RecyclerView. The list, a picture host prefix and the
 * context all come from the constructor. Each row's holder reads them through setData, which
 * builds the image URL as pic_host plus the item's pic path and formats addtime through
 * DataFormat.timet. The list is kept by reference, so later changes to it need a notify call by
 * the owner.
 */
package com.allerex.yjzx2017.controller.entrust.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.entrust.bean.UnassignedBean;
import com.allerex.yjzx2017.utils.DataFormat;
import com.allerex.yjzx2017.utils.ImageLoadUtils;

import java.util.List;

public class UnassignedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    /**
     * Must be non-null, since getItemCount calls size on it directly.
     */
    private List<UnassignedBean.DataBean> unassignedBeanData;

    /**
     * Concatenated in front of every item's pic path. A host "h/" with pic "a.jpg" loads
     * "h/a.jpg".
     */
    private String pic_host;

    private LayoutInflater mLayoutInflater;

    public UnassignedAdapter(Context context, List<UnassignedBean.DataBean> unassignedBeanData, String pic_host) {
        this.mContext = context;
        this.unassignedBeanData = unassignedBeanData;
        this.pic_host = pic_host;
        mLayoutInflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UnassignedViewHolder(mLayoutInflater.inflate(R.layout.unassigned_item, parent, false));
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates UnassignedViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((UnassignedViewHolder) holder).setData(position);
    }

    @Override
    public int getItemCount() {
        return unassignedBeanData.size();
    }


    /**
     * Non-static so setData can read the adapter's list, context and picture host directly.
     */
    private class UnassignedViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llUnassignedItem;
        private TextView tvUnassignedNum;
        private ImageView ivUnassignedPic;
        private TextView tvUnassignedName;
        private TextView tvUnassignedDescription;
        private TextView tvUnassignedBox;
        private TextView tvUnassignedDate;

        public UnassignedViewHolder(View itemView) {
            super(itemView);

            llUnassignedItem = itemView.findViewById(R.id.ll_unassigned_item);
            tvUnassignedNum = itemView.findViewById(R.id.tv_unassigned_num);
            ivUnassignedPic = itemView.findViewById(R.id.iv_unassigned_pic);
            tvUnassignedName = itemView.findViewById(R.id.tv_unassigned_name);
            tvUnassignedDescription = itemView.findViewById(R.id.tv_unassigned_description);
            tvUnassignedBox = itemView.findViewById(R.id.tv_unassigned_box);
            tvUnassignedDate = itemView.findViewById(R.id.tv_unassigned_date);

        }

        public void setData(int position) {
            // The position comes from RecyclerView, so it is within the list size that
            // getItemCount reported.
            UnassignedBean.DataBean dataBean = unassignedBeanData.get(position);
            ImageLoadUtils.Companion.display(mContext, ivUnassignedPic, pic_host + dataBean.getPic());
            tvUnassignedNum.setText(dataBean.getProductnumber());
            tvUnassignedName.setText(dataBean.getName());
            tvUnassignedDescription.setText(dataBean.getDescription());
            tvUnassignedBox.setText(dataBean.getBoxdes());
            // Appending "" turns addtime into a string whatever its type, and the text shown is
            // DataFormat.timet's result.
            tvUnassignedDate.setText(DataFormat.timet(dataBean.getAddtime() + ""));

        }
    }
}

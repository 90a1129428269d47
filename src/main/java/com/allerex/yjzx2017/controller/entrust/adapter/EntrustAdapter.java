/*
 * A RecyclerView adapter that shows entrusted items with one view type. onBindViewHolder passes
 * the position to EntrustViewHolder.setData, which reads that entry from the list. Each row shows
 * the product number, the second space-separated word of the special name, an image whose address
 * is pic_host joined to the item's picture path, the name, the starting price after a yuan sign,
 * and the formatted add time.
 */
package com.allerex.yjzx2017.controller.entrust.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.entrust.bean.EntrustBean;
import com.allerex.yjzx2017.utils.DataFormat;
import com.allerex.yjzx2017.utils.ImageLoadUtils;

import java.util.List;

public class EntrustAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Keeps the given list reference and image host prefix; neither is copied or checked.
     */
    public EntrustAdapter(Context context, List<EntrustBean.DataBean> entrustBeanData, String pic_host) {
        this.mContext = context;
        this.entrustBeanData = entrustBeanData;
        this.pic_host = pic_host;
        mLayoutInflater = LayoutInflater.from(context);
    }

    private Context mContext;
    private List<EntrustBean.DataBean> entrustBeanData;
    /**
     * Joined directly in front of each item's picture path, with no separator added between them.
     */
    private String pic_host;
    private LayoutInflater mLayoutInflater;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EntrustViewHolder(mLayoutInflater.inflate(R.layout.entrust_item, parent, false));
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates an EntrustViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((EntrustViewHolder) holder).setData(position);
    }

    @Override
    public int getItemCount() {
        return entrustBeanData.size();
    }

    private class EntrustViewHolder extends RecyclerView.ViewHolder {
        private TextView tvEntrustNum;
        private TextView tvSpecialName;
        private LinearLayout llEntrustItem;
        private ImageView ivEntrustPic;
        private TextView tvEntrustName;
        private TextView tvEntrustPrice;
        private TextView tvEntrustDate;

        public EntrustViewHolder(View itemView) {
            super(itemView);
            tvEntrustNum = itemView.findViewById(R.id.tv_entrust_num);
            tvSpecialName = itemView.findViewById(R.id.tv_special_name);
            llEntrustItem = itemView.findViewById(R.id.ll_entrust_item);
            ivEntrustPic = itemView.findViewById(R.id.iv_entrust_pic);
            tvEntrustName = itemView.findViewById(R.id.tv_entrust_name);
            tvEntrustPrice = itemView.findViewById(R.id.tv_entrust_price);
            tvEntrustDate = itemView.findViewById(R.id.tv_entrust_date);
        }

        /**
         * Every field is set on each call, so no text or image from a recycled row's previous item
         * stays visible.
         */
        public void setData(int position) {
            EntrustBean.DataBean dataBean = entrustBeanData.get(position);

            tvEntrustNum.setText(dataBean.getProductnumber());
            // TextUtils.isEmpty also covers null. For example, "Spring Sale" splits into
            // ["Spring","Sale"] and shows "Sale", and " X" shows "X". "A  B", with two spaces,
            // gives ["A","","B"] and shows an empty string. "X " splits to just ["X"] because
            // trailing empty strings are dropped, so the length check fails and the text is
            // cleared.
            if (!TextUtils.isEmpty(dataBean.getSpecialname()) && dataBean.getSpecialname().contains(" ")
                    && dataBean.getSpecialname().split(" ").length > 1)
                tvSpecialName.setText(dataBean.getSpecialname().split(" ")[1]);
            else
                tvSpecialName.setText("");
            // Plain concatenation, so pic_host and the picture path must supply the separator
            // between them.
            ImageLoadUtils.Companion.display(mContext, ivEntrustPic, pic_host + dataBean.getPic());
            tvEntrustName.setText(dataBean.getName());
            tvEntrustPrice.setText("￥" + dataBean.getStartprice());
            // Appending "" turns addtime into a String, whatever its type, before formatting.
            tvEntrustDate.setText(DataFormat.timet(dataBean.getAddtime() + ""));
        }
    }
}

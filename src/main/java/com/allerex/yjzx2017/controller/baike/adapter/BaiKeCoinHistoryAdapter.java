/*
 * Shows history entries as rows with an image, a title and a price prefixed with a yuan sign, and
 * forwards taps to a listener as a position plus its bean. The list arrives through setData and
 * the listener through setOnItemClickListener; the host sets both before rows are bound or
 * clicked. Each row's secondary price label is hidden on every bind.
 */
package com.allerex.yjzx2017.controller.baike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.baike.bean.BaiKeCoinHistoryBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class BaiKeCoinHistoryAdapter extends RecyclerView.Adapter<BaiKeCoinHistoryAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener;

    private List<BaiKeCoinHistoryBean> dataList = new ArrayList<>();

    public BaiKeCoinHistoryAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Only replaces the reference, so the caller refreshes the RecyclerView itself. The list must
     * be non-null because getItemCount reads its size.
     */
    public void setData(List<BaiKeCoinHistoryBean> list) {
        this.dataList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_baike_coin_info_hisoty_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final BaiKeCoinHistoryBean bean = dataList.get(position);
        viewHolder.tvName.setText(bean.title);
        // String concatenation turns a null price into the text "¥null" rather than throwing.
        viewHolder.tvPrice.setText("¥" + bean.price);
        // Image loading is handed to ImageLoadUtils with the adapter's context and the bean's
        // image value.
        ImageLoadUtils.Companion.display(mContext, viewHolder.ivPic, bean.image);
        // Both position and bean are captured when the row is bound. A tap therefore reports the
        // item shown at that time, even if the list was replaced without a rebind.
        viewHolder.itemView.setOnClickListener(new ClickProxy(view -> onItemClickListener.onClickContent(position, bean)));
        // Hidden on every bind, so this label never appears in this list, whatever the layout's
        // default visibility is.
        viewHolder.tvPriceText.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvName;
        TextView tvPrice;
        TextView tvPriceText;

        public ViewHolder(View itemView) {
            super(itemView);

            ivPic = itemView.findViewById(R.id.baiKe_coin_info_history_item_image);
            tvName = itemView.findViewById(R.id.baiKe_coin_info_history_item_name);
            tvPrice = itemView.findViewById(R.id.baiKe_coin_info_history_item_price);
            tvPriceText = itemView.findViewById(R.id.baiKe_coin_info_history_item_price_text);
        }
    }

    public interface OnItemClickListener {
        void onClickContent(int position, BaiKeCoinHistoryBean bean);
    }
}

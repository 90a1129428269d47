/*
 * Lists search result beans as coin rows, each with a name, an image, and either the latest trade
 * summary or a no-trade notice. onBindViewHolder picks the branch from
 * trade_record_new.trade_record_current_price. An empty value or "0" shows the notice in the time
 * view; anything else shows the grade, average price and end date, colored by grade_color. Taps go
 * to the listener set through setOnItemClickListener, carrying the position and bean captured at
 * bind time.
 */
package com.allerex.yjzx2017.controller.baike.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.search.bean.SearchResultListBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.ImageLoadUtils;
import com.allerex.yjzx2017.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class BaiKeCoinListAdapter extends RecyclerView.Adapter<BaiKeCoinListAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener;

    private List<SearchResultListBean> dataList = new ArrayList<>();

    public BaiKeCoinListAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Only replaces the reference, so the caller refreshes the RecyclerView. The list must be
     * non-null, since getItemCount reads its size.
     */
    public void setData(List<SearchResultListBean> list) {
        this.dataList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_baike_coin_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final SearchResultListBean bean = dataList.get(position);

        viewHolder.tvName.setText(bean.product_name);
        ImageLoadUtils.Companion.display(mContext, viewHolder.ivPic, bean.back_pattern);
        // Both branches below write into tvTime, so it is made visible before either one runs.
        viewHolder.tvTime.setVisibility(View.VISIBLE);
        // trade_record_new must be non-null here. The test is an exact string match, so a price of
        // "0.00" is not equal to "0" and takes the trade branch.
        if (TextUtils.isEmpty(bean.trade_record_new.trade_record_current_price) || "0".equals(bean.trade_record_new.trade_record_current_price)) {
            viewHolder.llRate.setVisibility(View.GONE);
            // INVISIBLE keeps the space the content block takes in the layout, whereas GONE would
            // remove it.
            viewHolder.llContent.setVisibility(View.INVISIBLE);
            viewHolder.tvTime.setText("暂无有效成交");
            viewHolder.tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
        } else {
            viewHolder.llContent.setVisibility(View.VISIBLE);
            viewHolder.tvScore.setText(bean.trade_record_new.trade_record_concise_grade + "：");
            viewHolder.tvPrice.setText("¥" + bean.trade_record_new.trade_record_avg_price);
            viewHolder.tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.community_comment_color));
            // The 1000L keeps the multiplication in long arithmetic: 1,600,000,000 times 1000 is
            // 1.6e12, beyond the int limit of about 2.1e9. The result is formatted as
            // year-month-day.
            viewHolder.tvTime.setText(Util.longToString(bean.trade_record_new.trade_record_end_time * 1000L, "yyyy-MM-dd"));
            // The rate block is hidden in both branches, so it never shows in this list.
            viewHolder.llRate.setVisibility(View.GONE);
            if (TextUtils.isEmpty(bean.grade_color)) {
                // The default is written back into the bean, so later binds of the same item see
                // it as already set. Color.parseColor throws IllegalArgumentException for a value
                // it cannot parse.
                bean.grade_color = "#555555";
            }
            viewHolder.tvScore.setTextColor(Color.parseColor(bean.grade_color));
            viewHolder.tvPrice.setTextColor(Color.parseColor(bean.grade_color));
        }
        // A listener must be set before rows are tapped, because the lambda calls it without a
        // check.
        viewHolder.itemView.setOnClickListener(new ClickProxy(view -> onItemClickListener.onClickContent(position, bean)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvName;
        LinearLayout llContent;
        TextView tvScore;
        TextView tvPrice;
        TextView tvTime;
        LinearLayout llRate;
        TextView tvRate;
        ImageView ivRate;

        public ViewHolder(View itemView) {
            super(itemView);

            ivPic = itemView.findViewById(R.id.baiKe_coin_list_item_image);
            tvName = itemView.findViewById(R.id.baiKe_coin_list_item_name);
            llContent = itemView.findViewById(R.id.baiKe_coin_list_item_ll);
            tvScore = itemView.findViewById(R.id.baiKe_coin_list_item_score);
            tvPrice = itemView.findViewById(R.id.baiKe_coin_list_item_price);
            tvTime = itemView.findViewById(R.id.baiKe_coin_list_item_time);
            llRate = itemView.findViewById(R.id.baiKe_coin_list_item_ll_rate);
            tvRate = itemView.findViewById(R.id.baiKe_coin_list_item_tv_rate);
            ivRate = itemView.findViewById(R.id.baiKe_coin_list_item_iv_rate);
        }
    }

    public interface OnItemClickListener {
        void onClickContent(int position, SearchResultListBean bean);
    }
}

/*
 * Binds SearchResultListBean entries into the shared search result row, showing only a title and a
 * picture. Each bind hides the rate and price blocks, shows the auction block and fixes the title
 * at two lines. A tap anywhere on the row passes the product name, the tag baike and the bean id
 * to Util.clickRelationPrice. Rows come from setDataList, which the caller follows with a notify
 * call.
 */
package com.allerex.yjzx2017.controller.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainTypeBean;
import com.allerex.yjzx2017.controller.search.bean.SearchResultListBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class SearchResultListAdapter extends RecyclerView.Adapter<SearchResultListAdapter.ViewHolder> {

    private Context mContext;
    private List<SearchResultListBean> dataList = new ArrayList<>(); // 数据源
    private OnItemClickListener onItemClickListener; // 为外部提供设置监听的方法
    private LayoutInflater mLayoutInflater; // 布局加载器

    public SearchResultListAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener dealListener) {
        this.onItemClickListener = dealListener;
    }

    /**
     * Stores the given list itself without notifying the view; a null list would make getItemCount
     * throw.
     */
    public void setDataList(List<SearchResultListBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 实例化布局
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_search_result_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final SearchResultListBean bean = dataList.get(position);
        holder.llRate.setVisibility(View.VISIBLE);
        holder.tvTitle.setText(bean.product_name);
        GlideUtils.loadImage(mContext, bean.back_pattern, holder.ivPic);
        // The rate and price blocks are hidden on every bind, so a recycled row never shows them.
        // The auction block is forced visible for the same reason.
        holder.llRate.setVisibility(View.GONE);
        holder.llPrice.setVisibility(View.GONE);
        holder.llAuction.setVisibility(View.VISIBLE);
        // Two fixed lines keep every title the same height, whether the product name is short or
        // long.
        holder.tvTitle.setLines(2);
        // This adapter has no separate relation-icon handler; tapping the whole row triggers the
        // lookup with the baike tag.
        holder.itemView.setOnClickListener(new ClickProxy(v -> Util.clickRelationPrice(mContext, bean.product_name, "baike", bean.id)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {  //继承RecyclerView.ViewHolder

        TextView tvTitle, tvPriceText, tvPrice, tvRate;
        LinearLayout llPrice, llRate, llRate1, llAuction;
        ImageView ivPic, ivRate;

        public ViewHolder(View view) {
            super(view);

            tvTitle = view.findViewById(R.id.search_result_item_tv_title);
            tvPriceText = (TextView) view.findViewById(R.id.search_result_item_tv_price_text);
            tvPrice = (TextView) view.findViewById(R.id.search_result_item_tv_price);
            tvRate = (TextView) view.findViewById(R.id.search_result_item_tv_rate);
            llPrice = view.findViewById(R.id.search_result_item_ll_price);
            llRate = (LinearLayout) view.findViewById(R.id.search_result_item_ll_rate);
            llRate1 = (LinearLayout) view.findViewById(R.id.search_result_item_ll_rate1);
            ivPic = view.findViewById(R.id.search_result_item_iv_pic);
            ivRate = (ImageView) view.findViewById(R.id.search_result_item_iv_rate);
            llAuction = (LinearLayout) view.findViewById(R.id.search_result_item_ll_auction);
        }
    }

    /**
     * 项目点击监听接口
     */
    public interface OnItemClickListener {
        void clickItem(BigSellMainTypeBean bigSellMainTypeBean);
    }
}

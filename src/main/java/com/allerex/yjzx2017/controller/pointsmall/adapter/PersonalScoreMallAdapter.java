/*
 * Lists gold bean mall products in a RecyclerView. Each bound row shows a price line and a cash
 * line chosen from two exchange flags, a badge chosen from the new and recommend flags, the
 * product name, and an image loaded through ImageLoadUtils. Tapping a row opens ShopInfoActivity
 * for that product's id. setData must be called before display, since dataList is read without a
 * null check.
 */
package com.allerex.yjzx2017.controller.pointsmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.pointsmall.bean.PersonalScoreShopBean;
import com.allerex.yjzx2017.necer.shopmall.ShopInfoActivity;
import com.allerex.yjzx2017.utils.ImageLoadUtils;

import java.util.List;

public class PersonalScoreMallAdapter extends RecyclerView.Adapter<PersonalScoreMallAdapter.ViewHolder> {

    private List<PersonalScoreShopBean> dataList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public PersonalScoreMallAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<PersonalScoreShopBean> dataList){
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.personal_normal_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PersonalScoreShopBean bean = dataList.get(position);
        // An is_exchange_onlyscore of 0 allows cash. Within that branch, is_exchange decides
        // whether gold beans may also be used.
        if (bean.is_exchange_onlyscore == 0) {
            // Cash only: the points line shows the fixed price, and the cash line says beans are
            // not accepted, in the light color.
            if (bean.is_exchange == 0) {
                holder.tvPointsListPoints.setText("一口价:" + bean.score_product_price + "元");
                holder.tvPointsListCash.setText("该商品暂不支持易金豆兑换");
                holder.tvPointsListCash.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
            } else {
                // Beans or cash: the bean cost goes on the points line and the fixed price on the
                // cash line, in the normal text color. Every branch sets the color so a recycled
                // row never keeps the light color.
                holder.tvPointsListPoints.setText("易金豆" + bean.exchange_score);
                holder.tvPointsListCash.setText("一口价:" + bean.score_product_price + "元");
                holder.tvPointsListCash.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
            }
        } else {
            // Any nonzero is_exchange_onlyscore means beans only: the bean cost is shown and cash
            // is marked unsupported in the light color.
            holder.tvPointsListPoints.setText("易金豆" + bean.exchange_score);
            holder.tvPointsListCash.setText("该商品暂不支持现金兑换");
            holder.tvPointsListCash.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
        }

        // The badge is shown when either flag is nonzero. An is_new of 1 takes precedence, so an
        // item that is both new and recommended shows the new icon.
        if (bean.is_new == 0 && bean.recommend == 0) {
            holder.ivPointsNew.setVisibility(View.GONE);
        } else {
            holder.ivPointsNew.setVisibility(View.VISIBLE);
            if (bean.is_new == 1) {
                holder.ivPointsNew.setImageResource(R.mipmap.icon_gold_bean_list_new);
            } else if (bean.recommend == 1) {
                holder.ivPointsNew.setImageResource(R.mipmap.icon_personal_score_recommend);
            }
        }

        holder.tvPointsListDescription.setText(bean.score_product_name);
        ImageLoadUtils.Companion.display(mContext, holder.ivPointsListItem, bean.list_img);
        // The lambda captures this bind's bean, so the click opens the product that was bound at
        // that moment.
        holder.itemView.setOnClickListener(view -> ShopInfoActivity.actionStart(mContext, bean.score_product_id));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivPointsListItem;
        private TextView tvPointsListDescription;
        private TextView tvPointsListCash;
        private TextView tvPointsListPoints;
        private ImageView ivPointsNew;

        ViewHolder(View itemView) {
            super(itemView);
            ivPointsListItem = itemView.findViewById(R.id.iv_points_list_item);
            tvPointsListDescription = itemView.findViewById(R.id.tv_points_list_description);
            tvPointsListCash = itemView.findViewById(R.id.tv_points_list_cash);
            tvPointsListPoints = itemView.findViewById(R.id.tv_points_list_points);
            ivPointsNew = itemView.findViewById(R.id.iv_points_new);
        }
    }

}

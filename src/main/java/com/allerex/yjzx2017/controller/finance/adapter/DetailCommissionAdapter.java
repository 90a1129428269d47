/*
 * Shows one commission record as a RecyclerView list built from a single
 * DetailCommissionBean.DataBean. Position 0 is a header that sums up the record, the next
 * positions hold one row per entry of getAdvancedata(), and the remaining positions hold one row
 * per entry of getGoodarr(). getItemViewType maps each position to one of the three type
 * constants, and onCreateViewHolder inflates the matching layout. onBindViewHolder then turns the
 * adapter position into an index within the right list before calling that holder's setData. Both
 * lists are read on every count and type lookup, so neither may be null.
 */
package com.allerex.yjzx2017.controller.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.finance.bean.DetailCommissionBean;
import com.allerex.yjzx2017.utils.ImageLoadUtils;

public class DetailCommissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private DetailCommissionBean.DataBean detailCommissionBean;
    /**
     * Values returned by getItemViewType and matched in onCreateViewHolder; the header type is
     * only produced for position 0.
     */
    public static final int TYPE_HEADER=0;
    public static final int TYPE_ADVANCE=1;
    public static final int TYPE_NORMAL=2;

    public DetailCommissionAdapter(Context mContext, DetailCommissionBean.DataBean detailCommissionBean) {
        this.mContext = mContext;
        this.detailCommissionBean = detailCommissionBean;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Only the three constants reach this method, since getItemViewType returns
                // nothing else.
                if (viewType == TYPE_HEADER){
                    return new HeaderRecyclerViewHolder(mLayoutInflater.inflate(R.layout.detail_commission_item_header, parent, false));
                }else if (viewType==TYPE_ADVANCE){
                    return new AdvanceRecyclerViewHolder(mLayoutInflater.inflate(R.layout.detail_commission_item_advance, parent, false));
                }else if (viewType==TYPE_NORMAL){
                    return new NormalRecyclerViewHolder(mLayoutInflater.inflate(R.layout.detail_commission_item_normal, parent, false));
                }
                return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Advance rows start at position 1, so their index is position - 1. Goods rows follow the
        // header and all advance rows, so their index is position - advance size - 1: with 2
        // advance entries, position 3 binds goods index 0.
        if (getItemViewType(position) == TYPE_HEADER) {
            ((HeaderRecyclerViewHolder) holder).setData(position);
        }else if (getItemViewType(position) == TYPE_ADVANCE) {
            ((AdvanceRecyclerViewHolder) holder).setData(position-1);
        }else  {
            ((NormalRecyclerViewHolder) holder).setData(position-detailCommissionBean.getAdvancedata().size()-1);
        }
    }

    /**
     * 根据不同位置创建不同的视图
     */
    @Override
    public int getItemViewType(int position) {
        // With 2 advance and 3 goods entries, position 0 is the header, positions 1 and 2 are
        // advance rows and positions 3 to 5 are goods rows; with no advance entries, every
        // position after 0 is a goods row.
        if (position == 0) {
            return TYPE_HEADER;
        }else if (detailCommissionBean.getAdvancedata().size()>0 && position < detailCommissionBean.getAdvancedata().size()+1) {
            return TYPE_ADVANCE;
        }else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the header, so a record with both lists empty still shows one row.
        return detailCommissionBean.getAdvancedata().size()+detailCommissionBean.getGoodarr().size()+1;
    }

    /**
     * Binds the record-level fields; the position argument is not read.
     */
    private class HeaderRecyclerViewHolder extends  RecyclerView.ViewHolder{
        private LinearLayout llCommissionRecordItem;//右
        private ImageView ivCommissionHeaderItem;
        private TextView tvCommissionItemDay;//星期
        private TextView tvCommissionItemNum;//编号
        private TextView tvCommissionItemTitle;
        private TextView tvDetailCommissionHeaderPrice;
        private TextView tvDetailCommissionHeaderOrders;

        public HeaderRecyclerViewHolder(View itemView) {
            super(itemView);
            llCommissionRecordItem = itemView.findViewById(R.id.ll_commission_record_item);
            ivCommissionHeaderItem = itemView.findViewById(R.id.iv_commission_header_item);
            tvCommissionItemDay = itemView.findViewById(R.id.tv_commission_item_day);
            tvCommissionItemNum = itemView.findViewById(R.id.tv_commission_item_num);
            tvCommissionItemTitle = itemView.findViewById(R.id.tv_commission_item_title);
            tvDetailCommissionHeaderPrice = itemView.findViewById(R.id.tv_detail_commission_header_price);
            tvDetailCommissionHeaderOrders = itemView.findViewById(R.id.tv_detail_commission_header_orders);
        }

        public void setData(int position) {
            // Same rule as the rebate list: the first |-separated field of bid, as an integer,
            // picks either the period badge or one of three images.
            String[] strings = detailCommissionBean.getBid().split("\\|");
            String str=detailCommissionBean.getSpecialname();
           if (Integer.parseInt(strings[0])>0){
                llCommissionRecordItem.setVisibility(View.VISIBLE);
                ivCommissionHeaderItem.setVisibility(View.GONE);
               // keep only the trailing number of the name
               String rel = str.replaceAll(".*[^\\d](?=(\\d+))", "");
                // With a name such as ABC 20170, rel is 20170 and the number reads 201期; rel needs
                // at least three characters, and the first matching keyword wins.
                if (str.contains("周三")){
                    llCommissionRecordItem.setBackground(ContextCompat.getDrawable(mContext,R.drawable.commissioned_one_shape));
                    tvCommissionItemDay.setText("周三");
                    tvCommissionItemNum.setText(rel.substring(0, 3)+"期");
                }else if (str.contains("周日")){
                    llCommissionRecordItem.setBackground(ContextCompat.getDrawable(mContext,R.drawable.commissioned_two_shape));
                    tvCommissionItemDay.setText("周日");
                    tvCommissionItemNum.setText(rel.substring(0, 3)+"期");
                }else if (str.contains("综合")){
                    llCommissionRecordItem.setBackground(ContextCompat.getDrawable(mContext,R.drawable.commissioned_three_shape));
                    tvCommissionItemDay.setText("综合");
                    tvCommissionItemNum.setText(rel.substring(0, 3)+"期");
                }
            }else if (Integer.parseInt(strings[0])==-1){
                llCommissionRecordItem.setVisibility(View.GONE);
                ivCommissionHeaderItem.setVisibility(View.VISIBLE);
                ivCommissionHeaderItem.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.iv_commission_consignment));
                //委托
            }else if (Integer.parseInt(strings[0])==-3){
                llCommissionRecordItem.setVisibility(View.GONE);
                ivCommissionHeaderItem.setVisibility(View.VISIBLE);
                ivCommissionHeaderItem.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.iv_commission_purchase));
                //代购
            }else {
                //其它
               llCommissionRecordItem.setVisibility(View.GONE);
                ivCommissionHeaderItem.setVisibility(View.VISIBLE);
                ivCommissionHeaderItem.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.iv_commission_default));
            }

            // The title is the second space-separated word of the name, so the name must contain a
            // space; ABC 20170 gives the title 20170.
            String[] split = str.split(" ");
            tvCommissionItemTitle.setText(split[1]);
            tvDetailCommissionHeaderPrice.setText(detailCommissionBean.getMarket()+"元");
            // One summary line with service fee, production fee, advance payment and refund, in
            // that order, each followed by 元.
            tvDetailCommissionHeaderOrders.setText("服务费："+detailCommissionBean.getCommission()+"元，"+"制作费："+detailCommissionBean.getCost()+"元，"+"先行支付："+detailCommissionBean.getAdvanceprice()+"元，"+"返款："+detailCommissionBean.getSettprice()+"元");
        }
    }

    /**
     * One goods entry: picture, name, price, and that item's own service and production fees.
     */
    private class NormalRecyclerViewHolder extends  RecyclerView.ViewHolder{
        private ImageView   ivDetailCommissionNormal;//图片
        private TextView ivDetailCommissionNormalTitle;
        private TextView ivDetailCommissionNormalPrice;
        private TextView ivDetailCommissionNormalOther;

        public NormalRecyclerViewHolder(View itemView) {
            super(itemView);
            ivDetailCommissionNormal = itemView.findViewById(R.id.iv_detail_commission_normal);
            ivDetailCommissionNormalTitle = itemView.findViewById(R.id.iv_detail_commission_normal_title);
            ivDetailCommissionNormalPrice = itemView.findViewById(R.id.iv_detail_commission_normal_price);
            ivDetailCommissionNormalOther = itemView.findViewById(R.id.iv_detail_commission_normal_other);
        }

        /**
         * position is already an index into getGoodarr(), shifted by onBindViewHolder.
         */
        public void setData(int position) {
            final DetailCommissionBean.DataBean.GoodarrBean  bean=detailCommissionBean.getGoodarr().get(position);
            // The value from getPic is handed to ImageLoadUtils to fill this image view.
            ImageLoadUtils.Companion.display(mContext,ivDetailCommissionNormal,bean.getPic());
            ivDetailCommissionNormalTitle.setText(bean.getName());
            ivDetailCommissionNormalPrice.setText(bean.getPrice()+"元");
            ivDetailCommissionNormalOther.setText("服务费："+bean.getCommission()+"元    "+"制作费："+bean.getCost()+"元");
        }
    }


    /**
     * One advance payment entry; only the first advance row shows the section title.
     */
    private class AdvanceRecyclerViewHolder extends  RecyclerView.ViewHolder{
        private TextView tvCommissionItemAdvanceTitle;//先行服务费用支付
        private TextView tvCommissionItemAdvanceContent;//内容

        public AdvanceRecyclerViewHolder(View itemView) {
            super(itemView);
            tvCommissionItemAdvanceTitle = itemView.findViewById(R.id.tv_commission_item_advance_title);
            tvCommissionItemAdvanceContent = itemView.findViewById(R.id.tv_commission_item_advance_content);
        }

        /**
         * position is an index into getAdvancedata(), already shifted past the header.
         */
        public void setData(int position) {
            final DetailCommissionBean.DataBean.AdvancedataBean  bean=detailCommissionBean.getAdvancedata().get(position);
            // INVISIBLE rather than GONE keeps the title's space on later rows, so their content
            // sits at the same offset as the first row. Both branches are set because holders are
            // recycled.
            if (position==0){
                tvCommissionItemAdvanceTitle.setVisibility(View.VISIBLE);
            }else {
                tvCommissionItemAdvanceTitle.setVisibility(View.INVISIBLE);
            }
            // Shows the type name inside 【】, then the price with 元, then zcname followed by 期.
            tvCommissionItemAdvanceContent.setText("【"+bean.getTypename()+"】"+" "+bean.getPrice()+"元，"+bean.getZcname()+"期");
        }
    }
}

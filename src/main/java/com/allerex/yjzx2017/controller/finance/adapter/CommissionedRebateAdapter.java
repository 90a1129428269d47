/*
 * Fills a RecyclerView with one row per CommissionedRebateBean.DataBean from the list given to the
 * constructor. Each row comes from the commissioned_record_item layout and is bound by its
 * holder's setData. That method reads the first |-separated field of the bean's bid to choose
 * between a colored period badge and one of three header images. The row also shows the settled
 * price and the formatted add time, and tapping it passes the bean's bid and addtime to
 * DetailCommissionedRebateActivity.actionSart.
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
import com.allerex.yjzx2017.controller.finance.activity.DetailCommissionedRebateActivity;
import com.allerex.yjzx2017.controller.finance.bean.CommissionedRebateBean;
import com.allerex.yjzx2017.utils.DataFormat;

import java.util.List;

public class CommissionedRebateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Stored as given, without a copy, so getItemCount reads the caller's list at the moment it is
     * asked.
     */
    private List<CommissionedRebateBean.DataBean> commissionedRebateBeanData;

    public CommissionedRebateAdapter(Context mContext,List<CommissionedRebateBean.DataBean> commissionedRebateBeanData) {
        this.mContext = mContext;
        this.commissionedRebateBeanData=commissionedRebateBeanData;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Every row uses the same layout, so viewType is not looked at.
                return new CommissionedRebateRecordRecyclerViewHolder(mLayoutInflater.inflate(R.layout.commissioned_record_item, parent, false));
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates this holder type.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((CommissionedRebateRecordRecyclerViewHolder) holder).setData(position);
    }


    @Override
    public int getItemCount() {
        return commissionedRebateBeanData.size();
    }


    /**
     * Inner class so setData can read the adapter's list and context directly; one holder is bound
     * again for each position it is recycled into.
     */
    private class CommissionedRebateRecordRecyclerViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llCommissionRecord;//左
        private LinearLayout llCommissionRecordItem;//右
        private TextView tvCommissionDay;//星期
        private TextView tvCommissionNum;//编号
        private TextView tvCommissionPrice;//返佣
        private TextView tvCommissionTime;//日期
        private ImageView ivCommissionRight;//右箭头
        private ImageView ivCommissionHeader;

        public CommissionedRebateRecordRecyclerViewHolder(View itemView) {
            super(itemView);
            llCommissionRecord = itemView.findViewById(R.id.ll_commission_record);
            llCommissionRecordItem = itemView.findViewById(R.id.ll_commission_record_item);
            tvCommissionDay = itemView.findViewById(R.id.tv_commission_day);
            tvCommissionNum = itemView.findViewById(R.id.tv_commission_num);
            tvCommissionPrice = itemView.findViewById(R.id.tv_commission_price);
            tvCommissionTime = itemView.findViewById(R.id.tv_commission_time);
            ivCommissionRight = itemView.findViewById(R.id.iv_commission_right);
            ivCommissionHeader = itemView.findViewById(R.id.iv_commission_header);
        }

        /**
         * Both the badge and the header image get a visibility in every branch, because a recycled
         * holder otherwise keeps the state of the row it showed before.
         */
        public void setData(int position) {
            final CommissionedRebateBean.DataBean  dataBean=commissionedRebateBeanData.get(position);
            // Only the part of bid before the first | decides the branch, and it must parse as an
            // integer; the whole bid is still what the click passes on.
            String[] strings = dataBean.getBid().split("\\|");
            // A positive code marks a period row: the left badge is shown and the header image is
            // hidden.
            if (Integer.parseInt(strings[0])>0){
                llCommissionRecord.setVisibility(View.VISIBLE);
                ivCommissionHeader.setVisibility(View.GONE);
                String str = dataBean.getSpecialname();
                // keep only the trailing number of the name
                String rel = str.replaceAll(".*[^\\d](?=(\\d+))", "");
                // The regex removes everything up to the last non-digit that comes before a digit
                // run, so a name such as ABC 20170 leaves rel as 20170 and the badge number reads
                // 201期; rel needs at least three characters. The keywords are tested in this
                // order, so a name holding several takes the first match.
                if (str.contains("周三")){
                    llCommissionRecord.setBackground(ContextCompat.getDrawable(mContext,R.drawable.commissioned_one_shape));
                    tvCommissionDay.setText("周三");
                    tvCommissionNum.setText(rel.substring(0, 3)+"期");
                }else if (str.contains("周日")){
                    llCommissionRecord.setBackground(ContextCompat.getDrawable(mContext,R.drawable.commissioned_two_shape));
                    tvCommissionDay.setText("周日");
                    tvCommissionNum.setText(rel.substring(0, 3)+"期");
                }else if (str.contains("综合")){
                    llCommissionRecord.setBackground(ContextCompat.getDrawable(mContext,R.drawable.commissioned_three_shape));
                    tvCommissionDay.setText("综合");
                    tvCommissionNum.setText(rel.substring(0, 3)+"期");
                }
            }else if (Integer.parseInt(strings[0])==-1){
                llCommissionRecord.setVisibility(View.GONE);
                ivCommissionHeader.setVisibility(View.VISIBLE);
                ivCommissionHeader.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.iv_commission_consignment));
            }else if (Integer.parseInt(strings[0])==-3){
                llCommissionRecord.setVisibility(View.GONE);
                ivCommissionHeader.setVisibility(View.VISIBLE);
                ivCommissionHeader.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.iv_commission_purchase));
            }else {
                // Any non-positive code other than -1 and -3, such as 0 or -2, shows the default
                // image.
                llCommissionRecord.setVisibility(View.GONE);
                ivCommissionHeader.setVisibility(View.VISIBLE);
                ivCommissionHeader.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.iv_commission_default));
            }
            tvCommissionPrice.setText(dataBean.getSettprice()+"元");
            // addtime is turned into a string before DataFormat.timet formats it for display.
            tvCommissionTime.setText(DataFormat.timet(dataBean.getAddtime()+""));
            // The listener is set again on each bind, so a recycled row opens the bean it now
            // shows, captured through the final dataBean.
            llCommissionRecordItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DetailCommissionedRebateActivity.actionSart(mContext, dataBean.getBid(), dataBean.getAddtime());
                }
            });
        }
    }

}

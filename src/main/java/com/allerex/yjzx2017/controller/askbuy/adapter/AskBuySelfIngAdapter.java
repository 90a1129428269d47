/*
 * Shows the user's open ask-to-buy entries as RecyclerView rows. Each row has a product number, a
 * rating summary, the box requirement, remark and extra notes, the name, countdown and price. The
 * manage button reports to the item listener, and the refuse and agree buttons report to the
 * counter listener. Tapping the row opens AskBuyInfoActivity with the entry's id. setDataList
 * swaps the list without notifying, so the caller refreshes.
 */
package com.allerex.yjzx2017.controller.askbuy.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyListBean;
import com.allerex.yjzx2017.controller.askbuy.controller.AskBuyInfoActivity;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class AskBuySelfIngAdapter extends RecyclerView.Adapter<AskBuySelfIngAdapter.ViewHolder> {

    /**
     * Empty by default so the adapter shows no rows before data arrives.
     */
    private List<AskBuyListBean> dataList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public AskBuySelfIngAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnCounterClickListener onCounterClickListener;

    public void setOnCounterClickListener(OnCounterClickListener onCounterClickListener) {
        this.onCounterClickListener = onCounterClickListener;
    }

    /**
     * Keeps the caller's reference and does not notify the RecyclerView. The list must be non-null
     * for getItemCount.
     */
    public void setDataList(List<AskBuyListBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_ask_buy_self_ing_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final AskBuyListBean bean = dataList.get(position);
        holder.tvProductNo.setText("产品编号：" + bean.ask_number);
        StringBuilder builder = new StringBuilder();
        // A grade type of 0 means ungraded and shows the ungraded-coin label. Non-zero values are
        // 1-based indexes into the rating_company array. For example, type 2 uses index 1, then
        // rank 0 appends "无分 " and rank 64 appends "64". An out-of-range type leaves the summary
        // empty after its label.
        if (bean.ask_grade_type != 0) {
            int rating_type = bean.ask_grade_type - 1;
            // The array is read from resources on every bind.
            String[] ratingCompanys = mContext.getResources().getStringArray(R.array.rating_company);
            if ((rating_type < ratingCompanys.length) && (rating_type >= 0)) {
                builder.append(ratingCompanys[rating_type]);
                builder.append(" ");
                if (bean.ask_grade_rank == 0) {
                    builder.append("无分");
                    builder.append(" ");
                } else {
                    builder.append(bean.ask_grade_rank);
                }
            }
        } else {
            builder.append("裸币");
        }
        holder.tvQuality.setText("评级分数：" + builder.toString());
        // Appends box_type exactly as the bean holds it, with no mapping.
        holder.tvCertificate.setText("证盒要求：" + bean.box_type);
        // A null or empty rating description shows "--". The same rule applies to the extra notes
        // below.
        if (!TextUtils.isEmpty(bean.rating_description)) {
            holder.tvRemark.setText(bean.rating_description);
        } else {
            holder.tvRemark.setText("--");
        }
        if (!TextUtils.isEmpty(bean.subjoin_description)) {
            holder.tvFj.setText(bean.subjoin_description);
        } else {
            holder.tvFj.setText("--");
        }
        // The manage button is shown and the counter price is hidden on every bind, whatever the
        // bean holds.
        holder.tvManage.setVisibility(View.VISIBLE);
        holder.tvName.setText(bean.ask_product_name);
        holder.tvTime.setText("求购剩余时间：" + bean.count_down);
        holder.tvPrice.setText("求购价格：¥" + bean.ask_price);
        holder.tvCounterPrice.setVisibility(View.GONE);
        holder.tvManage.setOnClickListener(new ClickProxy(v -> onItemClickListener.clickItem(position, bean)));
        // Refuse and agree both go to OnCounterClickListener, which has to be set before either
        // button is tapped.
        holder.tvRefuse.setOnClickListener(new ClickProxy(v -> onCounterClickListener.refuse(position, bean)));
        holder.tvAgree.setOnClickListener(new ClickProxy(v -> onCounterClickListener.agree(position, bean)));
        // A row tap starts the detail screen directly with bean.id as the "id" extra, without
        // using either listener.
        holder.itemView.setOnClickListener(new ClickProxy(v -> {
            Intent intent = new Intent(mContext, AskBuyInfoActivity.class);
            intent.putExtra("id", bean.id);
            mContext.startActivity(intent);
        }));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        void clickItem(int position, AskBuyListBean bean);
    }

    public interface OnCounterClickListener {
        void refuse(int position, AskBuyListBean bean);

        void agree(int position, AskBuyListBean bean);
    }

    /**
     * Caches every view lookup once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName, tvQuality, tvCertificate, tvPrice, tvTime, tvManage, tvProductNo, tvRemark, tvFj, tvCounterPrice,tvRefuse,tvAgree;
        LinearLayout llRemark ,llCounter;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.self_item_tv_name);
            tvQuality = itemView.findViewById(R.id.self_item_tv_quality);
            tvCertificate = itemView.findViewById(R.id.self_item_tv_certificate);
            tvPrice = itemView.findViewById(R.id.self_item_tv_price);
            tvTime = itemView.findViewById(R.id.self_item_tv_time);
            tvManage = itemView.findViewById(R.id.item_tv_manage);
            tvProductNo = itemView.findViewById(R.id.self_item_tv_product_no);
            tvRemark = itemView.findViewById(R.id.self_item_tv_remark);
            tvFj = itemView.findViewById(R.id.self_item_tv_fj);
            llRemark = itemView.findViewById(R.id.self_item_ll_remark);
            llCounter = itemView.findViewById(R.id.item_ll_counter_off);
            tvCounterPrice = itemView.findViewById(R.id.item_tv_counter);
            tvRefuse = itemView.findViewById(R.id.item_tv_counter_refuse);
            tvAgree = itemView.findViewById(R.id.item_tv_counter_agree);
        }
    }
}

/*
 * Shows the user's own ask-to-buy entries in a RecyclerView. The host passes a list with
 * setDataList and registers listeners, and onBindViewHolder turns each AskBuyListBean into row
 * text. ask_condition and ask_grade_type choose the rating line, and ask_type chooses the status
 * text, which panel shows, and whether the buttons are wired. Row taps go to OnItemClickListener,
 * and the delete and edit buttons go to OnItemDeleteListener; each call carries the bound position
 * and bean. The adapter holds the caller's list by reference and never notifies itself, so the
 * host must call a notify method after changing it.
 */
package com.allerex.yjzx2017.controller.askbuy.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyListBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class AskBuySelfManagerAdapter extends RecyclerView.Adapter<AskBuySelfManagerAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener;
    private OnItemDeleteListener onItemDeleteListener;
    /**
     * Starts empty so getItemCount returns 0 before any data arrives. setDataList replaces it with
     * the caller's own list object.
     */
    private List<AskBuyListBean> dataList = new ArrayList<>();
    private OnRefreshListener onRefreshListener;
    /**
     * Nothing in this adapter adds timers to this list; other code reaches it only through
     * getTimerList.
     */
    private List<CountDownTimer> timerList = new ArrayList<>();

    public AskBuySelfManagerAdapter(Context mContext) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    public List<CountDownTimer> getTimerList() {
        return timerList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }

    /**
     * Stores the reference without copying or notifying. Passing null makes the next getItemCount
     * throw, and the host must refresh the view itself.
     */
    public void setDataList(List<AskBuyListBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_ask_buy_self_manager_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        AskBuyListBean askBuyListBean = dataList.get(position);
        holder.tvProductNo.setText("产品编号：" + askBuyListBean.ask_number);
        // An ask_condition of 2 gets the fixed 裸币 label; every other value builds the rating text
        // from the grade type and rank.
        if (askBuyListBean.ask_condition == 2) {
            holder.tvQuality.setText("评级分数：裸币");
        } else {
            StringBuilder ratingCondition = new StringBuilder();
            if (askBuyListBean.ask_grade_type != 0) {
                // ask_grade_type is 1-based into R.array.rating_company, and 0 means no company,
                // which leaves the rating text empty. For example, type 3 reads array entry 2.
                int publicId = askBuyListBean.ask_grade_type - 1;
                String[] stringArray = mContext.getResources().getStringArray(R.array.rating_company);
                // Values outside the array, such as a negative type or one past its end, add
                // nothing, so the row shows only the label prefix.
                if (publicId < stringArray.length && publicId >= 0) {
                    ratingCondition.append(stringArray[publicId]).append(" ");
                    // A rank of 0 prints 无分 in place of a number. A type of 1 with rank 65 gives
                    // the first company name, a space, then 65.
                    if (askBuyListBean.ask_grade_rank == 0) {
                        ratingCondition.append("无分").append(" ");
                    } else {
                        ratingCondition.append(askBuyListBean.ask_grade_rank);
                    }
                }
            }
            holder.tvQuality.setText("评级分数：" + ratingCondition.toString());
        }
        // box_type is shown as stored, so a null value prints as "null".
        holder.tvCertificate.setText("证盒要求：" + askBuyListBean.box_type);
        // Both null and empty descriptions fall back to "--", because TextUtils.isEmpty treats
        // them the same.
        if (!TextUtils.isEmpty(askBuyListBean.rating_description)) {
            holder.tvRemark.setText(askBuyListBean.rating_description);
        } else {
            holder.tvRemark.setText("--");
        }
        if (!TextUtils.isEmpty(askBuyListBean.subjoin_description)) {
            holder.tvFj.setText(askBuyListBean.subjoin_description);
        } else {
            holder.tvFj.setText("--");
        }
        holder.tvName.setText(askBuyListBean.ask_product_name);

        // ClickProxy wraps the real listener. The position and bean are captured when the row is
        // bound.
        holder.itemView.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onItemClickListener is called with no null check, so it must be set before the
                // list can be tapped.
                onItemClickListener.clickItem(position, askBuyListBean);
            }
        }));

        // Only types 2 to 5 set the status. Any other value clears the status text and hides
        // both panels.
        if (askBuyListBean.ask_type == 2) {
            // A successful ask shows the deal panel with the fee and final price, and hides the
            // panel that holds delete and edit.
            holder.tvStatus.setText("求购成功");
            holder.llCounter.setVisibility(View.GONE);
            holder.llDeal.setVisibility(View.VISIBLE);
            holder.tvServiceFee.setText("服务费: ¥" + askBuyListBean.poundage);
            holder.tvPrice.setText("成交价格: ¥" + askBuyListBean.ask_price);
        } else if (askBuyListBean.ask_type == 3) {
            holder.tvStatus.setText("求购关闭-求购超时");
            holder.llCounter.setVisibility(View.VISIBLE);
            holder.llDeal.setVisibility(View.GONE);
            holder.tvCounter.setText("¥" + askBuyListBean.ask_price);
            holder.tvDelete.setOnClickListener(new ClickProxy(v -> onItemDeleteListener.deleteItem(position, askBuyListBean)));
            holder.tvEdit.setOnClickListener(new ClickProxy(v -> onItemDeleteListener.editItem(position, askBuyListBean)));
        } else if (askBuyListBean.ask_type == 4) {
            holder.tvStatus.setText("求购关闭-买家取消");
            holder.llCounter.setVisibility(View.VISIBLE);
            holder.llDeal.setVisibility(View.GONE);
            holder.tvCounter.setText("¥" + askBuyListBean.ask_price);
            holder.tvDelete.setOnClickListener(new ClickProxy(v -> onItemDeleteListener.deleteItem(position, askBuyListBean)));
            holder.tvEdit.setOnClickListener(new ClickProxy(v -> onItemDeleteListener.editItem(position, askBuyListBean)));
        } else if (askBuyListBean.ask_type == 5) {
            holder.tvStatus.setText("求购关闭-求购被超越,自动下架");
            holder.llCounter.setVisibility(View.VISIBLE);
            holder.llDeal.setVisibility(View.GONE);
            holder.tvCounter.setText("¥" + askBuyListBean.ask_price);
            holder.tvDelete.setOnClickListener(new ClickProxy(v -> onItemDeleteListener.deleteItem(position, askBuyListBean)));
            holder.tvEdit.setOnClickListener(new ClickProxy(v -> onItemDeleteListener.editItem(position, askBuyListBean)));
        } else {
            holder.tvStatus.setText("");
            holder.llCounter.setVisibility(View.GONE);
            holder.llDeal.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // The count comes straight from the held list, so it follows any change the caller makes
        // to that list object.
        return dataList.size();
    }


    /**
     * Looks up each row view once when the row is inflated, so rebinding only sets text and
     * visibility. tvEdit is taken from the publish button id and routed to editItem.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvQuality;
        TextView tvCertificate;
        TextView tvPrice;
        TextView tvFj;
        TextView tvServiceFee;
        TextView tvProductNo;
        TextView tvDelete;
        TextView tvRemark;
        LinearLayout llRemark;
        LinearLayout llDeal;
        LinearLayout llCounter;
        TextView tvCounter;
        TextView tvStatus;
        TextView tvEdit;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.self_item_tv_name);
            tvQuality = itemView.findViewById(R.id.self_item_tv_quality);
            tvCertificate = itemView.findViewById(R.id.self_item_tv_certificate);
            tvPrice = itemView.findViewById(R.id.self_item_tv_price);
            tvFj = itemView.findViewById(R.id.self_item_tv_fj);
            tvServiceFee = itemView.findViewById(R.id.self_item_tv_service_fee);
            tvProductNo = itemView.findViewById(R.id.self_item_tv_product_no);
            tvDelete = itemView.findViewById(R.id.item_tv_counter_delete);
            tvEdit = itemView.findViewById(R.id.item_tv_counter_publish);
            tvStatus = itemView.findViewById(R.id.self_item_tv_status);
            tvRemark = itemView.findViewById(R.id.self_item_tv_remark);
            llRemark = itemView.findViewById(R.id.self_item_ll_remark);
            llDeal = itemView.findViewById(R.id.self_item_ll_deal);
            llCounter = itemView.findViewById(R.id.item_ll_counter_off);
            tvCounter = itemView.findViewById(R.id.item_tv_counter);
        }
    }

    public interface OnItemClickListener {
        void clickItem(int pos, AskBuyListBean askBuyListBean);
    }

    /**
     * Receives the two button actions of closed entries, with the bound position and its bean.
     */
    public interface OnItemDeleteListener {
        void deleteItem(int pos, AskBuyListBean askBuyListBean);

        void editItem(int pos, AskBuyListBean askBuyListBean);
    }

    public interface OnRefreshListener {
        void refresh(int pos);
    }

}

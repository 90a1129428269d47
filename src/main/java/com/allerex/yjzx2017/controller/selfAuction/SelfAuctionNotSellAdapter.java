/*
 * Binds SelfAuctionListBean rows into RecyclerView items that all come from one item layout. For
 * each row, onBindViewHolder picks the sell-type icon and time label from
 * product_goods_autonomously_status. It then lays out the storage-fee area from the adapter-wide
 * isCheck flag and the row's storage_charges, and sets a reason text from
 * product_goods_audit_status. Taps on the check icon, the manage text and the pay text go through
 * ClickProxy to listeners the owner sets, together with the bound position and bean. The setters
 * only store values, so the owner has to notify the adapter before bound rows show a change.
 */
package com.allerex.yjzx2017.controller.selfAuction;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class SelfAuctionNotSellAdapter extends RecyclerView.Adapter<SelfAuctionNotSellAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts empty so getItemCount returns 0 before any data is set. setDataList stores the
     * caller's list itself, so the caller's later edits show up after the next notify.
     */
    private List<SelfAuctionListBean> dataList = new ArrayList<>();

    private OnItemClickListener onItemClickListener;
    private OnManageClickListener onManageClickListener;
    private OnPayClickListener onPayClickListener;
    private List<CountDownTimer> timerList = new ArrayList<>();

    public List<CountDownTimer> getTimerList() {
        return timerList;
    }

    /**
     * Adapter-wide selection mode, read on every bind. It is separate from each bean's own isCheck
     * selection state.
     */
    private boolean isCheck = false;

    /**
     * Only stores the flag; rows already on screen keep their old layout until they are rebound,
     * for example by notifyDataSetChanged.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnManageClickListener(OnManageClickListener onManageClickListener) {
        this.onManageClickListener = onManageClickListener;
    }

    public void setOnPayClickListener(OnPayClickListener onPayClickListener) {
        this.onPayClickListener = onPayClickListener;
    }

    public SelfAuctionNotSellAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference without notifying, so the caller triggers the redraw.
     */
    public void setDataList(List<SelfAuctionListBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.fragment_self_auction_not_sell_item, parent, false));

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The bean and position are captured by the click lambdas below, so callbacks report the
        // values from bind time.
        final SelfAuctionListBean bean = dataList.get(position);

        holder.tvNo.setText(bean.product_goods_number);
        GlideUtils.loadImage(mContext, bean.product_goods_picture_list, holder.ivPic);
        holder.tvName.setText(bean.product_goods_name);
        holder.tvDesc.setText(Util.getSelfDescription(mContext, bean.product_goods_description,
                bean.product_goods_box_description));

        // Status 1 gets the type1 icon and the first time label; any other status, including 0 or
        // negative values, gets the type2 icon and the second label.
        if (bean.product_goods_autonomously_status == 1) {
            holder.ivSellType.setImageResource(R.mipmap.icon_self_auction_list_type1);
            holder.tvTime.setText("上传时间：" + bean.product_goods_add_time_str);
        } else {
            holder.ivSellType.setImageResource(R.mipmap.icon_self_auction_list_type2);
            holder.tvTime.setText("入库时间：" + bean.product_goods_add_time_str);
        }
        // In check mode, rows without an unpaid overdue fee get the normal or pressed selector.
        // Rows with a positive fee get the fee icon and the pay row instead.
        if (isCheck) {
            //显示选择器
            holder.ivCheck.setVisibility(View.VISIBLE);
            // A row counts as "no fee due" unless is_exceeds is 1 and storage_fee is above 0.
            // Example: is_exceeds 1 with fee 0 takes this branch; is_exceeds 1 with fee 12 reaches
            // the else-if, where fee > 0 already holds. storage_charges must be non-null for every
            // bean bound in this mode.
            if (bean.storage_charges.is_exceeds != 1 || bean.storage_charges.storage_fee <= 0) {
                holder.llCounterOff.setVisibility(View.GONE);
                // bean.isCheck is the per-row selection that decides between the pressed and
                // normal selector images.
                if (bean.isCheck) {
                    holder.ivCheck.setImageResource(R.mipmap.icon_self_auction_choice_press);
                } else {
                    holder.ivCheck.setImageResource(R.mipmap.icon_self_auction_choice_normal);
                }
                //免费仓储，显示到期时间
                holder.tvDelay.setText("免费仓储到期时间：" + bean.storage_charges.expire_time);
            } else if (bean.storage_charges.storage_fee > 0) {
                //超出免费仓储，显示仓储费
                holder.ivCheck.setImageResource(R.mipmap.icon_self_auction_manage_th);
                // A fee-due row shows the pay container, the fee remark in tvDelay and the fee
                // prefixed with the yuan sign instead of a selectable state.
                holder.llCounterOff.setVisibility(View.VISIBLE);
                holder.tvDelay.setText(bean.storage_charges.storage_fee_remark);
                holder.tvFee.setText("¥" + bean.storage_charges.storage_fee);
                // The pay handler is attached only if a pay listener was set before this bind.
                if (onPayClickListener != null) {
                    holder.tvPay.setOnClickListener(new ClickProxy(v -> onPayClickListener.onPay(position, bean)));
                }
            }
        } else {
            //隐藏选择器
            holder.ivCheck.setVisibility(View.GONE);
            // Hides the fee container first; the block below can show it again for rows whose
            // status is not 1.
            holder.llCounterOff.setVisibility(View.GONE);
            // Only rows whose status is not 1 touch tvDelay and the fee container here, so
            // storage_charges is read only for those rows in this mode.
            if (bean.product_goods_autonomously_status != 1) {
                holder.tvDelay.setText(bean.storage_charges.storage_fee_remark);
                if (bean.storage_charges.is_exceeds != 1 || bean.storage_charges.storage_fee <= 0) {
                    holder.llCounterOff.setVisibility(View.GONE);
                } else if (bean.storage_charges.storage_fee > 0) {
                    //免费仓储结束了，显示仓储费
                    holder.llCounterOff.setVisibility(View.VISIBLE);
                    holder.tvFee.setText("¥" + bean.storage_charges.storage_fee);
                    if (onPayClickListener != null) {
                        holder.tvPay.setOnClickListener(new ClickProxy(v -> onPayClickListener.onPay(position, bean)));
                    }
                }
            }
        }

        // Only audit statuses 5, 6 and 1 set a reason text. Other values clear tvReason here.
        if (bean.product_goods_audit_status == 5) {
            holder.tvReason.setText("超期下架");
        } else if (bean.product_goods_audit_status == 6) {
            holder.tvReason.setText("已下架");
        } else if (bean.product_goods_audit_status == 1) {
            holder.tvReason.setText("未分配专场");
        } else {
            holder.tvReason.setText("");
        }

        // Taps on the selector are forwarded only when an item listener is set; the owner decides
        // what selection means.
        holder.ivCheck.setOnClickListener(new ClickProxy(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.clickItem(position, bean);
            }
        }));

        // The manage listener is read at tap time, so it can be set after the rows are bound.
        holder.tvManage.setOnClickListener(new ClickProxy(v -> onManageClickListener.clickItem(position, bean)));

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Looks up each child view once per inflated item, so rebinding a recycled item does no view
     * search.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivPic;
        private ImageView ivCheck;
        private TextView tvName;
        private TextView tvDesc;
        private TextView tvFee;
        private TextView tvNo;
        private TextView tvReason;
        private ImageView ivSellType;
        private TextView tvTime;
        private TextView tvManage;
        //仓储费
        private LinearLayout llCounterOff;
        private TextView tvDelay;
        private TextView tvPay;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.item_iv_pic);
            ivCheck = itemView.findViewById(R.id.item_iv_check);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvDesc = itemView.findViewById(R.id.item_tv_desc);
            tvFee = itemView.findViewById(R.id.item_tv_fee);
            tvNo = itemView.findViewById(R.id.item_tv_no);
            tvReason = itemView.findViewById(R.id.item_tv_reason);
            ivSellType = itemView.findViewById(R.id.item_iv_sell_type);
            tvTime = itemView.findViewById(R.id.item_tv_time);
            tvManage = itemView.findViewById(R.id.item_tv_manage);
            llCounterOff = itemView.findViewById(R.id.item_ll_counter_off);
            tvDelay = itemView.findViewById(R.id.item_tv_delay);
            tvPay = itemView.findViewById(R.id.item_tv_pay);

            tvPay = itemView.findViewById(R.id.item_tv_pay);

        }
    }

    /**
     * Receives the adapter position from bind time and the row's bean when the selector icon is
     * tapped.
     */
    public interface OnItemClickListener {
        void clickItem(int position, SelfAuctionListBean bean);
    }

    /**
     * Receives the position and bean of a row whose pay text was tapped while it showed a positive
     * storage fee.
     */
    public interface OnPayClickListener {
        void onPay(int position, SelfAuctionListBean bean);
    }

    public interface OnManageClickListener {
        void clickItem(int position, SelfAuctionListBean bean);
    }
}

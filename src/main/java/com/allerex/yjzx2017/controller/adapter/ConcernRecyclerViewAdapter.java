/*
 * Binds a list of followed-item entries to rows of a single layout, filling each row from the
 * entry at its position on every bind. Each bind sets a status badge, an image, the texts and the
 * marks. It then shows or hides the price, end-date and score blocks from the entry's special
 * value and the adapter-wide followType, so followType should be set before the list is bound. Row
 * and cancel clicks report the holder's current layout position to the one registered
 * OnConcernRecyclerView. removeItem takes an entry out of the same list and notifies the view.
 */
package com.allerex.yjzx2017.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.willy.ratingbar.BaseRatingBar;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.ConcernBean;
import com.allerex.yjzx2017.utils.ImageLoadUtils;

import java.util.List;

public class ConcernRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference from the constructor, so removeItem changes the caller's list as well.
     */
    private List<ConcernBean.DataBean> concernBeanData;
    /**
     * Prefix joined to each entry's picture path to form the address passed to the image loader.
     */
    private final String pic_host;
    private LayoutInflater mLayoutInflater;
    /**
     * Chooses the layout variant in setData: 6 shows the score block instead of prices, 4 shows
     * only the first price block, and any other value, including the starting 0, shows prices.
     */
    private int followType = 0;
    private OnConcernRecyclerView mOnConcernRecyclerView;

    public ConcernRecyclerViewAdapter(Context context, List<ConcernBean.DataBean> concernBeanData, String pic_host) {
        mContext = context;
        this.concernBeanData = concernBeanData;
        this.pic_host = pic_host;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setFollowType(int followType) {
        this.followType = followType;
    }

    /**
     * The position must lie inside the list, or List.remove throws. The range-changed call rebinds
     * every row that moved up. For example, removing position 1 from 5 entries leaves 4, so
     * positions 1 to 3 are rebound.
     */
    public void removeItem(int position) {
        concernBeanData.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, concernBeanData.size() - position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, and the row is inflated without attaching so that
        // RecyclerView can add it itself.
        return new ConcernRecyclerViewHolder(mLayoutInflater.inflate(R.layout.fragment_concern, parent, false));
    }

    /**
     * The cast holds because onCreateViewHolder creates nothing but ConcernRecyclerViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ConcernRecyclerViewHolder) holder).setData(position);
    }
    @Override
    public int getItemCount() {
        return concernBeanData.size();
    }

    /**
     * Looks up the row's views once per inflated row; setData then overwrites them for whichever
     * entry a recycled holder shows next.
     */
    private class ConcernRecyclerViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvColletionNum;
        private final LinearLayout ll_item;
        private final RelativeLayout rlConcernItem;
        private final TextView tvNoBid;
        private final ImageView ivPic;
        private final TextView tvName;
        private final TextView tvDescription;
        private final TextView tvNowPrice;
        private final TextView tvAgentPrice;
        private final TextView tvEndDate;
        private final TextView tvCancel;
        private final TextView tvConcernMarkConsign;
        private final ImageView ivConcernType;
        private final TextView tvConcernMark;
        private final LinearLayout llPrice;
        private final LinearLayout llPrice1;
        private final LinearLayout llScore;
        private final BaseRatingBar ratingBar;


        public ConcernRecyclerViewHolder(View itemView) {
            super(itemView);
            tvColletionNum = itemView.findViewById(R.id.tv_colletion_num);
            ll_item = itemView.findViewById(R.id.ll_item);
            rlConcernItem = itemView.findViewById(R.id.rl_concern_item);
            tvNoBid = itemView.findViewById(R.id.tv_no_bid);
            ivPic = itemView.findViewById(R.id.iv_pic);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDescription = itemView.findViewById(R.id.tv_description);
            tvNowPrice = itemView.findViewById(R.id.tv_now_price);
            tvAgentPrice = itemView.findViewById(R.id.tv_agent_price);
            tvEndDate = itemView.findViewById(R.id.tv_end_date);
            tvCancel = itemView.findViewById(R.id.tv_cancel);
            tvConcernMarkConsign = itemView.findViewById(R.id.tv_concern_mark_consign);
            ivConcernType = itemView.findViewById(R.id.iv_concern_type);
            tvConcernMark = itemView.findViewById(R.id.tv_concern_mark);
            llPrice = itemView.findViewById(R.id.concern_ll_price);
            llPrice1 = itemView.findViewById(R.id.concern_ll_price1);
            llScore = itemView.findViewById(R.id.conern_ll_score);
            ratingBar = itemView.findViewById(R.id.concern_rating_bar);

        }

        /**
         * Recycled holders keep their earlier state, so each branch sets the visibilities it
         * depends on. The followType block runs last and overrides the price, end-date and score
         * visibilities set by the special branches.
         */
        public void setData(final int position) {
            ConcernBean.DataBean bean = concernBeanData.get(position);
            tvColletionNum.setText(bean.getColletion_num());
            // Status 3 takes precedence over offer_status and gets the orange badge. Any other
            // status gets the red badge labelled by offer_status, and values outside 1 to 4 fall
            // to the default label.
            if (bean.getStatus() == 3) { //已结束
                tvNoBid.setText("已结束");
                tvNoBid.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_orange_radius10));

            } else {
                tvNoBid.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_red_radius10));
                switch (bean.getOffer_status()) {
                    default:
                        tvNoBid.setText("预展中");
                        break;
                    case 1:
                        tvNoBid.setText("出局");
                        break;
                    case 2:
                        tvNoBid.setText("未出价");
                        break;
                    case 3:
                        tvNoBid.setText("代理领先");
                        break;
                    case 4:
                        tvNoBid.setText("出价领先");
                        break;

                }
            }

            //圖片加载
            ImageLoadUtils.Companion.display(mContext, ivPic, pic_host + bean.getPic());

            tvName.setText(bean.getName());
            tvDescription.setText(bean.getDescription());
            // Concatenating an empty string yields a String whatever the price type is, so the
            // CharSequence overload of setText is used.
            tvNowPrice.setText(bean.getNow_price() + "");
            tvAgentPrice.setText(bean.getAgent_price() + "");
            tvEndDate.setText("结拍时间：" + bean.getEnd_date());
            tvCancel.setText("取消");

            // The consign mark is shown only when is_myentrust is 0.
            if (bean.getIs_myentrust() == 0) {
                tvConcernMarkConsign.setVisibility(View.VISIBLE);
            } else {
                tvConcernMarkConsign.setVisibility(View.GONE);
            }
            // Special values 1 and 2 both show the mark and the type icon, with different text and
            // background. Value 2 also hides the badge, the end date and the second price block.
            // Any other value hides the mark, the icon and the badge.
            if (bean.getSpecial() == 1) {//竞拍标签
                tvConcernMark.setVisibility(View.VISIBLE);
                tvConcernMark.setText("竞拍");
                ivConcernType.setVisibility(View.VISIBLE);
                tvConcernMark.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_red_radius10));
                tvNoBid.setVisibility(View.VISIBLE);
                tvEndDate.setVisibility(View.VISIBLE);

            } else if (bean.getSpecial() == 2) {//寄售标签
                tvConcernMark.setVisibility(View.VISIBLE);
                tvConcernMark.setText("寄售");
                ivConcernType.setVisibility(View.VISIBLE);
                tvConcernMark.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_consign_radius10));
                tvNoBid.setVisibility(View.GONE);
                tvEndDate.setVisibility(View.GONE);
                llPrice1.setVisibility(View.GONE);
            } else {
                tvEndDate.setVisibility(View.VISIBLE);
                ivConcernType.setVisibility(View.GONE);
                tvConcernMark.setVisibility(View.GONE);
                tvNoBid.setVisibility(View.GONE);

            }

            // Listeners are set again on each bind and read getLayoutPosition at click time, so a
            // click after removeItem reports the row's current position rather than the bound one.
            rlConcernItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnConcernRecyclerView != null) {
                        int layoutPosition = getLayoutPosition();
                        mOnConcernRecyclerView.onClick(layoutPosition);
                    }
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnConcernRecyclerView != null) {
                        int layoutPosition = getLayoutPosition();
                        mOnConcernRecyclerView.onCancelClick(layoutPosition);
                    }
                }
            });
            // Overrides what the special branches set. For example, followType 6 with special 1
            // still hides both price blocks and the end date, and shows the score block instead.
            if (followType == 6) {
                llPrice.setVisibility(View.GONE);
                llPrice1.setVisibility(View.GONE);
                tvEndDate.setVisibility(View.GONE);
                llScore.setVisibility(View.VISIBLE);

            } else if (followType == 4) {
                llPrice.setVisibility(View.VISIBLE);
                llPrice1.setVisibility(View.GONE);
                llScore.setVisibility(View.GONE);

            } else {
                llPrice.setVisibility(View.VISIBLE);
                // Only special 1 turns the second price block back on; with special 2 it stays
                // hidden from the branch above.
                if (bean.getSpecial() == 1) {
                    llPrice1.setVisibility(View.VISIBLE);
                }
                llScore.setVisibility(View.GONE);

            }


        }
    }

    /**
     * Only one listener is kept, and passing null turns off both click callbacks.
     */
    public void setOnConcernRecyclerView(OnConcernRecyclerView onConcernRecyclerView) {
        mOnConcernRecyclerView = onConcernRecyclerView;
    }

    /**
     * onClick fires for a tap on the whole row and onCancelClick for a tap on the cancel text;
     * both receive the position at the time of the click.
     */
    public interface OnConcernRecyclerView {
        void onClick(int position);

        void onCancelClick(int position);
    }
}

/*
 * Shows push entries in a RecyclerView, one relation_push_item row per element of the list passed
 * to the constructor, which the adapter keeps and edits in place. onBindViewHolder hands the row
 * index to the holder's setData. setData fills the row from that element, picks the status text
 * from typeRacket and the bid label from offer_status. Taps on the cancel button or the row go out
 * as positions through the optional OnPushClickListener, and removeItem deletes from the same list
 * and notifies the RecyclerView.
 */
package com.allerex.yjzx2017.controller.relation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.relation.bean.PushDataBean;
import com.allerex.yjzx2017.utils.DataFormat;

import java.util.List;

public class PushAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PushDataBean.DataBean> mRacketDataBeanData;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnPushClickListener mOnPushClickListener;
    /**
     * Prefix joined directly to each item's img value to build the picture URL given to Glide, so
     * it must end where the img path can begin.
     */
    private String pic_host;
    /**
     * List mode shared by every row: 2 shows the sent status, any other value shows in-progress,
     * and only 1 shows the cancel button.
     */
    private int typeRacket;

    public PushAdapter(Context context, List<PushDataBean.DataBean> pushDataBeanData, String pic_host, int typeRacket) {
        mContext = context;
        mRacketDataBeanData = pushDataBeanData;
        this.pic_host = pic_host;
        this.typeRacket = typeRacket;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PushViewHolder(mLayoutInflater.inflate(R.layout.relation_push_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Safe cast because onCreateViewHolder only ever creates PushViewHolder instances.
        PushViewHolder mPushViewHolder = (PushViewHolder) holder;
        mPushViewHolder.setData(position);
    }

    /**
     * 移除：移除数据，更新数据
     *
     * @param position 需要移除的索引
     */
    public void removeItem(int position) {
        //移除数据
        mRacketDataBeanData.remove(position);
        //刷新数据
        notifyItemRemoved(position);
        //刷新被删除数据，以及其后面的数据
        notifyItemRangeChanged(position, mRacketDataBeanData.size() - position);
    }

    @Override
    public int getItemCount() {
        return mRacketDataBeanData.size();
    }

    private class PushViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPushNum;
        private TextView tvPushStatus;
        private TextView tvPushBuyStatus;

        private LinearLayout llPushItem;
        private ImageView ivPushPic;
        private TextView tvPushName;
        private TextView tvPushDescription;
        private TextView tvPushPrice;
        private TextView tvPushEndDate;


        private TextView tvPushCancel;

        public PushViewHolder(View itemView) {
            super(itemView);

            tvPushNum = itemView.findViewById(R.id.tv_push_num);

            tvPushStatus = itemView.findViewById(R.id.tv_push_status);
            tvPushBuyStatus = itemView.findViewById(R.id.tv_push_buy_status);

            llPushItem = itemView.findViewById(R.id.ll_push_item);

            ivPushPic = itemView.findViewById(R.id.iv_push_pic);
            tvPushName = itemView.findViewById(R.id.tv_push_name);
            tvPushDescription = itemView.findViewById(R.id.tv_push_description);

            tvPushPrice = itemView.findViewById(R.id.tv_push_price);

            tvPushEndDate = itemView.findViewById(R.id.tv_push_end_date);

            tvPushCancel = itemView.findViewById(R.id.tv_push_cancel);

        }

        public void setData(final int position) {

            // Reads the element at bind time from the list the adapter holds, so index and list
            // must stay in step with what removeItem has told the RecyclerView.
            PushDataBean.DataBean mPushDataBean = mRacketDataBeanData.get(position);

            tvPushNum.setText(mPushDataBean.getNumber());

            // Both branches set text and background because holders are recycled and would
            // otherwise keep the previous row's look. For example, typeRacket 2 gives "已发送" on
            // tv_nobid_end_shape, while typeRacket 1 or 3 gives "进行中" on tv_nobid_shape.
            if (typeRacket == 2) {
                tvPushStatus.setText("已发送");
                tvPushStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.tv_nobid_end_shape));
            } else {
                tvPushStatus.setText("进行中");
                tvPushStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.tv_nobid_shape));
            }

            // Starts empty so an offer_status outside 1–4 clears the label instead of leaving text
            // from a recycled row.
            String buyStatus = "";
            //offer_status	int	参考价格状态：1-出局，2-未出价，3-代理领先，4-出价领先
            switch (mPushDataBean.getOffer_status()) {
                case 1:
                    buyStatus = "出局";
                    break;
                case 2:
                    buyStatus = "未出价";
                    break;
                case 3:
                    buyStatus = "代理领先";
                    break;
                case 4:
                    buyStatus = "出价领先";
                    break;
            }
            tvPushBuyStatus.setText(buyStatus);


            // Loads pic_host plus img asynchronously into the image view, tied to mContext's
            // lifecycle through Glide.with.
            Glide.with(mContext).load(pic_host + mPushDataBean.getImg()).into(ivPushPic);
            tvPushName.setText(mPushDataBean.getPro_name());
            tvPushDescription.setText("");

            tvPushPrice.setText("￥" + mPushDataBean.getPrice());
            // end_time is turned into a String by appending "" before DataFormat.timet formats it
            // for display.
            tvPushEndDate.setText(DataFormat.timet(mPushDataBean.getEnd_time() + ""));

            // Only mode 1 shows the button. Other modes relabel it "删除" but also hide it, so no
            // cancel tap can come from those rows.
            if (typeRacket == 1) {
                //没有结束的，
                tvPushCancel.setText("取消");
                tvPushCancel.setVisibility(View.VISIBLE);
            } else {
                tvPushCancel.setText("删除");
                tvPushCancel.setVisibility(View.GONE);
            }


            // A new listener is set on every bind, replacing the one from the row this holder
            // showed before. The captured position is the bind-time index, refreshed when
            // removeItem rebinds the rows after a removal.
            tvPushCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnPushClickListener != null) {
                        mOnPushClickListener.onCancelClick(position);
                    }
                }
            });
            // The listener field is read at tap time, not at bind time, so a listener registered
            // after rows are bound still receives row taps.
            llPushItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnPushClickListener != null) {
                        mOnPushClickListener.onClick(position);
                    }
                }
            });
        }
    }

    /**
     * Optional; with no listener set, both kinds of tap are ignored.
     */
    public void setOnPushClickListener(OnPushClickListener onPushClickListener) {
        mOnPushClickListener = onPushClickListener;
    }

    /**
     * Callers receive only the adapter position and look the item up in their own copy of the
     * list.
     */
    public interface OnPushClickListener {
        void onCancelClick(int position);

        void onClick(int position);
    }
}

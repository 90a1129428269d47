/*
 * Shows the red-packet amount options as selectable cards, each with its count, amount and how
 * many people can claim it. The host sets the list, sets id to the money of the chosen option, and
 * receives taps through OnItemClick. It is then expected to update id and refresh so the highlight
 * moves.
 */
package com.allerex.yjzx2017.controller.redpacket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.redpacket.bean.RedPacketSendModelBean;
import com.allerex.yjzx2017.view.MediumTextView;

import java.util.List;

public class RedPacketSendModelAdapter extends RecyclerView.Adapter<RedPacketSendModelAdapter.ViewHolder> {
    private Context mContext;
    private List<RedPacketSendModelBean> dataList;
    private LayoutInflater mLayoutInflater;
    private OnItemClick onItemClick;
    /**
     * Holds the money value of the highlighted option, not a list position. It starts at 0, so no
     * card is highlighted unless an option's money equals 0.
     */
    private int id;

    public RedPacketSendModelAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Only stores the value. The highlight changes on screen after the host asks the adapter to
     * rebind.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setDataList(List<RedPacketSendModelBean> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_red_packet_send_model_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RedPacketSendModelBean dataListBean = dataList.get(position);

        holder.tvNum.setText("X" + dataListBean.num);
        holder.tvMoney.setText(dataListBean.money + "元");
        holder.tvPeople.setText(dataListBean.num + "人可领取");

        // The selection is decided by amount. If two options share the same money, both are
        // highlighted.
        if (id == dataListBean.money) {
            holder.llContent.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_red_packet_send_model_check));
            holder.tvNum.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
            holder.llNum.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_red_packet_model_right_check));
        } else {
            holder.llContent.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_big_sell_up_manager_done_bg));
            holder.tvNum.setTextColor(ContextCompat.getColor(mContext,R.color.colorSMSLight));
            holder.llNum.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_red_packet_model_right_normal));
        }

        // The picture depends only on position: 0 gets pic1, 1 gets pic2, and every later row gets
        // pic3. Reordering the data changes the pictures but not the highlight.
        if (position == 0) {
            holder.ivPic.setImageResource(R.mipmap.icon_red_packet_send_pic1);
        } else if (position == 1) {
            holder.ivPic.setImageResource(R.mipmap.icon_red_packet_send_pic2);
        } else {
            holder.ivPic.setImageResource(R.mipmap.icon_red_packet_send_pic3);
        }

        // The position is captured when the row is bound, so it can be stale if items move without
        // a rebind. onItemClick must be set before the first tap.
        holder.itemView.setOnClickListener(v -> onItemClick.clickItem(position,dataListBean));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        MediumTextView tvNum;
        TextView tvMoney;
        TextView tvPeople;
        LinearLayout llContent;
        LinearLayout llNum;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.item_iv_pic);
            tvNum = itemView.findViewById(R.id.item_tv_num);
            tvMoney = itemView.findViewById(R.id.item_tv_money);
            tvPeople = itemView.findViewById(R.id.item_tv_people);
            llContent = itemView.findViewById(R.id.item_ll_content);
            llNum = itemView.findViewById(R.id.item_ll_num);
        }
    }

    public interface OnItemClick {
        void clickItem(int position,RedPacketSendModelBean dataListBean);
    }
}

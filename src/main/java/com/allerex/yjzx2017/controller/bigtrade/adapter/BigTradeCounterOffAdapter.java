/*
 * Shows a counter-offer exchange as chat rows, using the layout of a private message screen. Each
 * message becomes one of three rows: an end card when is_end is 1, an incoming bubble when is_me
 * is 0, or the user's own bubble. A message's content is parsed as JSON into an item bean. The
 * bean's text fills the bubble, and its type 3 or 5 shows the extra line and "look" views. Tapping
 * a row passes the parsed bean, not the raw message, to the OnItemClickListener.
 */
package com.allerex.yjzx2017.controller.bigtrade.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeCounterMessageBean;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeCounterModelItemBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class BigTradeCounterOffAdapter extends RecyclerView.Adapter<BigTradeCounterOffAdapter.ViewHolder> {
    private Context mContext;
    private List<BigTradeCounterMessageBean> dataList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    /**
     * A value of 1 gives the other party the image2 avatar; any other value gives image1. The
     * user's own avatar is always image3.
     */
    private int type;
    private OnItemClickListener onItemClickListener;

    public BigTradeCounterOffAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setData(List<BigTradeCounterMessageBean> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public BigTradeCounterOffAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BigTradeCounterOffAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.activity_community_message_private_info_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BigTradeCounterOffAdapter.ViewHolder holder, int position) {
        final BigTradeCounterMessageBean bean = dataList.get(position);
        // The click listener is cleared first, because a reused holder may still carry the
        // listener of its last row. End rows and rows whose content does not parse stay
        // unclickable.
        holder.itemView.setOnClickListener(null);
        if (!TextUtils.isEmpty(bean.created_at) && bean.created_at.contains(":")) {
            holder.tvTime.setVisibility(View.VISIBLE);
            // The text after the last colon is cut off, so "10:05:30" shows as "10:05". Rows with
            // no colon, or an empty timestamp, hide the time.
            String format = bean.created_at.substring(0, bean.created_at.lastIndexOf(":"));
            holder.tvTime.setText(format);
        } else {
            holder.tvTime.setVisibility(View.GONE);

        }
        // End rows hide both bubbles, so only the card remains.
        if (bean.is_end == 1) {
            holder.llOther.setVisibility(View.GONE);
            holder.llSelf.setVisibility(View.GONE);
            holder.itemEnd.setVisibility(View.VISIBLE);
        } else {
            holder.itemEnd.setVisibility(View.GONE);
            // Message content is JSON. A null result leaves the bubble text empty and the row
            // without a click listener in this bind.
            BigTradeCounterModelItemBean bigTradeCounterModelItemBean = JsonUtils.stringToBean(bean.content, BigTradeCounterModelItemBean.class);
            if (bean.is_me == 0) {
                holder.llOther.setVisibility(View.VISIBLE);
                holder.llSelf.setVisibility(View.GONE);
                // Each bind first resets the bubble views to their defaults, so state from a
                // reused holder never carries over. The views are turned on again below only when
                // the parsed type calls for it.
                holder.tvOtherName.setVisibility(View.VISIBLE);
                holder.tvOtherLine.setVisibility(View.GONE);
                holder.tvOtherLook.setVisibility(View.GONE);
                if (type == 1) {
                    holder.ciOtherPhoto.setImageResource(R.mipmap.icon_big_trade_counter_image2);
                } else {
                    holder.ciOtherPhoto.setImageResource(R.mipmap.icon_big_trade_counter_image1);
                }
                holder.tvOtherName.setText("");
                if (bigTradeCounterModelItemBean != null) {
                    holder.tvOtherName.setText(bigTradeCounterModelItemBean.text);
                    // Only types 3 and 5 show the divider and the "look" view; every other type
                    // shows text alone.
                    if (bigTradeCounterModelItemBean.type == 3 || bigTradeCounterModelItemBean.type == 5) {
                        holder.tvOtherLine.setVisibility(View.VISIBLE);
                        holder.tvOtherLook.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                holder.llSelf.setVisibility(View.VISIBLE);
                holder.llOther.setVisibility(View.GONE);
                // This branch mirrors the incoming one, using the self views and the fixed image3
                // avatar.
                holder.tvSelfName.setVisibility(View.VISIBLE);
                holder.tvSelfLine.setVisibility(View.GONE);
                holder.tvSelfLook.setVisibility(View.GONE);
                holder.ciSelfPhoto.setImageResource(R.mipmap.icon_big_trade_counter_image3);
                holder.tvSelfName.setText("");
                if (bigTradeCounterModelItemBean != null) {
                    holder.tvSelfName.setText(bigTradeCounterModelItemBean.text);
                    if (bigTradeCounterModelItemBean.type == 3 || bigTradeCounterModelItemBean.type == 5) {
                        holder.tvSelfLine.setVisibility(View.VISIBLE);
                        holder.tvSelfLook.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (bigTradeCounterModelItemBean != null) {
                holder.itemView.setOnClickListener(new ClickProxy(v -> onItemClickListener.clickItem(position, bigTradeCounterModelItemBean)));
            }
        }

    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * The callback receives the parsed item bean. It never fires for end rows or for content that
     * fails to parse.
     */
    public interface OnItemClickListener {
        void clickItem(int position, BigTradeCounterModelItemBean bean);
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The two bubble sets mirror each other; in each bind one set is shown and the other
         * hidden, or both are hidden for end rows.
         */
        LinearLayout llOther, llSelf;
        TextView tvTime, tvOtherName, tvSelfName, tvOtherLine, tvOtherLook, tvSelfLine, tvSelfLook;
        CircleImageView ciOtherPhoto, ciSelfPhoto;
        CardView itemEnd;

        public ViewHolder(View itemView) {
            super(itemView);
            //对方
            llOther = itemView.findViewById(R.id.community_message_private_info_item_other_content);
            ciOtherPhoto = itemView.findViewById(R.id.community_message_private_info_item_other_photo);
            tvOtherName = itemView.findViewById(R.id.community_message_private_info_item_other_text);
            //自己
            llSelf = itemView.findViewById(R.id.community_message_private_info_item_self_content);
            ciSelfPhoto = itemView.findViewById(R.id.community_message_private_info_item_self_photo);
            tvSelfName = itemView.findViewById(R.id.community_message_private_info_item_self_text);
            //时间
            tvTime = itemView.findViewById(R.id.community_message_private_info_item_time);

            tvOtherLine = itemView.findViewById(R.id.community_message_private_info_item_other_text_line);
            tvOtherLook = itemView.findViewById(R.id.community_message_private_info_item_other_text_look);

            tvSelfLine = itemView.findViewById(R.id.community_message_private_info_item_self_text_line);
            tvSelfLook = itemView.findViewById(R.id.community_message_private_info_item_self_text_look);
            // This is the card shown alone for rows where is_end is 1.
            itemEnd = itemView.findViewById(R.id.item_card_end);

        }
    }
}

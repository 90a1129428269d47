/*
 * Shows each level-prize entry as a row holding a Glide-loaded image, a title and a prize name.
 * Entries with status 1 get one background plus a click handler that passes the bound position to
 * the registered OnInvitationListener. Every other entry gets the other background and has its
 * handler cleared. The list is read by reference on each bind and count, so its owner must notify
 * the adapter after changing it.
 */
package com.allerex.yjzx2017.controller.adapter;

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
import com.allerex.yjzx2017.bean.InvitationBean;

import java.util.List;

public class InvitationPrizeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<InvitationBean.DataBean.LevelPrizeBean> levelPrize;
    private OnInvitationListener mOnInvitationListener;

    public InvitationPrizeAdapter(Context context, List<InvitationBean.DataBean.LevelPrizeBean> levelPrize) {
        mContext = context;
        this.levelPrize = levelPrize;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InvitationPrizeHolder(mLayoutInflater.inflate(R.layout.recycler_invite_prize, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((InvitationPrizeHolder) holder).setData(position);
    }

    @Override
    public int getItemCount() {
        return levelPrize.size();
    }

    private class InvitationPrizeHolder extends RecyclerView.ViewHolder {
        private final ImageView ivInvitePic;
        private final TextView tvInviteTitle;
        private final TextView tvInviteContent;
        private final LinearLayout llInvitePrize;

        public InvitationPrizeHolder(View itemView) {
            super(itemView);
            ivInvitePic = itemView.findViewById(R.id.iv_invite_pic);
            tvInviteTitle = itemView.findViewById(R.id.tv_invite_title);
            tvInviteContent = itemView.findViewById(R.id.tv_invite_content);
            llInvitePrize = itemView.findViewById(R.id.ll_invite_prize);
        }

        /**
         * Glide receives the image value from the entry as it is, without any host prefix.
         */
        public void setData(final int position) {
            InvitationBean.DataBean.LevelPrizeBean bean = levelPrize.get(position);
            Glide.with(mContext).load(bean.getImg()).into(ivInvitePic);
            tvInviteTitle.setText(bean.getTitle());
            tvInviteContent.setText(bean.getPrizeName());
            // Only status 1 rows are clickable. The position captured here is the bound one, so it
            // matches the list only until entries move without a rebind.
            if (bean.getStatus() == 1) {
                llInvitePrize.setBackground(ContextCompat.getDrawable(mContext, R.drawable.iv_invite_prize_draw_bg));
                llInvitePrize.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnInvitationListener != null) {
                            mOnInvitationListener.onClick(position);
                        }
                    }
                });
            } else {
                llInvitePrize.setBackground(ContextCompat.getDrawable(mContext, R.drawable.iv_invite_prize_undraw_bg));
                // a recycled view may still carry the listener of a drawable prize
                llInvitePrize.setOnClickListener(null);

            }

        }
    }

    public void setOnInvitationListener(OnInvitationListener onInvitationListener) {
        mOnInvitationListener = onInvitationListener;
    }

    /**
     * Implemented by the owner to react to a tap on a clickable prize row, which passes in the
     * adapter position that row was bound at.
     */
    public interface OnInvitationListener {
        void onClick(int position);
    }
}

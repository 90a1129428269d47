/*
 * Lists invited users, each with a rank icon, a name and two amounts. At most three rows are shown
 * until the toggle view passed in is tapped. The constructor decides whether the toggle is needed
 * and sets index, the row count that getItemCount returns. Each tap flips isOpen, swaps the
 * toggle's text and sets index to 3 or to the full list size, then rebinds every row. Because the
 * count is stored rather than read from the list, entries added later are only counted after a
 * tap.
 */
package com.allerex.yjzx2017.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.InvitationBean;

import java.util.List;

/**
 * 邀请用户列表
 */
public class InvitationUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<InvitationBean.DataBean.UserListBean> userList;
    private TextView tvInvitationUserMore;
    /**
     * True while every user is shown; the list starts collapsed.
     */
    private boolean isOpen = false;
    /**
     * Row count returned by getItemCount. It is set in the constructor and on each toggle tap, not
     * read from the list on demand.
     */
    private int index;

    public InvitationUserAdapter(Context context, List<InvitationBean.DataBean.UserListBean> userList, TextView tvInvitationUserMore) {
        mContext = context;
        this.userList = userList;
        this.tvInvitationUserMore = tvInvitationUserMore;
        mLayoutInflater = LayoutInflater.from(context);
        // With more than three users, the toggle is shown and the list starts at 3 rows; for
        // example, 5 users show positions 0 to 2. Otherwise every user fits, so the toggle stays
        // hidden.
        if (userList.size() > 3) {
            tvInvitationUserMore.setVisibility(View.VISIBLE);
            index = 3;
        } else {
            tvInvitationUserMore.setVisibility(View.GONE);
            index = userList.size();

        }
        // The listener is attached even when the toggle is hidden, because a view set to GONE
        // cannot be tapped.
        initListener();

    }

    private void initListener() {
        tvInvitationUserMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing goes back to 3 rows, while expanding uses the list size at the moment
                // of the tap. notifyDataSetChanged is used because the count changes by more than
                // one row.
                if (isOpen) {
                    isOpen = false;
                    tvInvitationUserMore.setText("︾");
                    index = 3;
                } else {
                    isOpen = true;
                    tvInvitationUserMore.setText("︽");
                    index = userList.size();
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new InvitationUserHolder(mLayoutInflater.inflate(R.layout.recycler_invite_user, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((InvitationUserHolder) holder).setData(position);
    }

    @Override
    public int getItemCount() {
        return index;
    }

    private class InvitationUserHolder extends RecyclerView.ViewHolder {
        private final ImageView ivInviteUserTop;
        private final TextView tvInviteUserName;
        private final TextView tvInviteUserConsign;
        private final TextView tvInviteUserAuction;

        public InvitationUserHolder(View itemView) {
            super(itemView);
            ivInviteUserTop = itemView.findViewById(R.id.iv_invite_user_top);
            tvInviteUserName = itemView.findViewById(R.id.tv_invite_user_name);
            tvInviteUserConsign = itemView.findViewById(R.id.tv_invite_user_consign);
            tvInviteUserAuction = itemView.findViewById(R.id.tv_invite_user_auction);
        }

        public void setData(final int position) {
            InvitationBean.DataBean.UserListBean bean = userList.get(position);
            // Positions 0, 1 and 2 each get their own rank icon, and every later position shares
            // one. The icon is set on every bind because holders are recycled.
            if (position == 0) {
                ivInviteUserTop.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.iv_invite_user_one));
            } else if (position == 1) {
                ivInviteUserTop.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.iv_invite_user_two));
            } else if (position == 2) {
                ivInviteUserTop.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.iv_invite_user_three));
            } else {
                ivInviteUserTop.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.iv_invite_user_other));
            }
            tvInviteUserName.setText(bean.getName());
            // Each amount is placed between a fixed label and a currency suffix, without any
            // formatting.
            tvInviteUserConsign.setText("委托：" + bean.getEntPrice() + "元");
            tvInviteUserAuction.setText("竞买：" + bean.getAucPrice() + "元");
        }
    }
}

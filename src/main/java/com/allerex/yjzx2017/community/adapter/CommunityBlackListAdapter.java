/*
 * Lists blocked users, reusing the followed-user row layout and turning its follow button into an
 * unblock action. Each bind fills the avatar, name, optional VIP badge and a one-line description
 * from the entry's black_list_user, and styles the name by verification state. Row taps and
 * unblock taps both go to the OnItemClickListener with the position and the entry. The adapter
 * does not remove the entry itself.
 */
package com.allerex.yjzx2017.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.community.bean.CommunityBlackList;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CommunityBlackListAdapter extends RecyclerView.Adapter<CommunityBlackListAdapter.ViewHolder> {
    private List<CommunityBlackList> dataList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener;

    public CommunityBlackListAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<CommunityBlackList> data) {
        // Keeps the caller's list by reference, so getItemCount reflects its current size.
        this.dataList = data;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.onItemClickListener = l;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_community_my_focus_user_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CommunityBlackList userBean = dataList.get(position);
        // All fields are read from the nested black_list_user object, including the nested vip
        // object used below.
        GlideUtils.loadImage(mContext, userBean.black_list_user.head_image, holder.ciPhoto);
        holder.tvName.setText(userBean.black_list_user.name);
        // A member_vip value of 1 shows the animated VIP avatar image. Any other value hides the
        // badge view, so a recycled row does not keep an earlier user's badge.
        if (userBean.black_list_user.vip.member_vip == 1) {
            holder.ivVip.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(mContext, userBean.black_list_user.vip.member_vip_avatar_gif, holder.ivVip);
        } else {
            holder.ivVip.setVisibility(View.GONE);
        }
        // Verified users (is_auth 1) get the verified name colour and prefer auth_name as the
        // description. Everyone else gets the normal colour.
        if (userBean.black_list_user.is_auth == 1) {
            holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.community_user_name_auth_color));
            if (!TextUtils.isEmpty(userBean.black_list_user.auth_name)) {
                holder.tvDesc.setText(userBean.black_list_user.auth_name);
            } else {
                // Falls back to sign_name, then to a hint string when that is empty too. For
                // example, a verified user with an empty auth_name and sign_name "abc" shows
                // "abc".
                if (TextUtils.isEmpty(userBean.black_list_user.sign_name)) {
                    holder.tvDesc.setText(R.string.community_user_sing_hint);
                } else {
                    holder.tvDesc.setText(userBean.black_list_user.sign_name);
                }
            }
        } else {
            holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
            // Unverified users skip auth_name and go straight to sign_name or the hint.
            if (TextUtils.isEmpty(userBean.black_list_user.sign_name)) {
                holder.tvDesc.setText(R.string.community_user_sing_hint);
            } else {
                holder.tvDesc.setText(userBean.black_list_user.sign_name);
            }
        }
        // The listener must be set before rows are tapped. Both callbacks receive the bound
        // position and entry.
        holder.itemView.setOnClickListener(new ClickProxy(v -> onItemClickListener.onClickContent(position, userBean)));
        // The shared layout's action view is forced visible and relabelled here, so every row
        // shows the unblock label.
        holder.tvFocusEx.setVisibility(View.VISIBLE);
        holder.tvFocusEx.setText("取消拉黑");
        holder.tvFocusEx.setOnClickListener(new ClickProxy(v -> onItemClickListener.outBlack(position, userBean)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        void onClickContent(int pos, CommunityBlackList userBean);

        void outBlack(int pos, CommunityBlackList userBean);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCheck;
        CircleImageView ciPhoto;
        ImageView ivVip;
        TextView tvName;
        TextView tvDesc;
        TextView tvFocusEx;

        ViewHolder(View itemView) {
            super(itemView);
            ivCheck = itemView.findViewById(R.id.community_my_focus_user_item_check);
            ciPhoto = itemView.findViewById(R.id.community_my_focus_user_item_ci_photo);
            ivVip = itemView.findViewById(R.id.community_my_focus_user_item_iv_vip);
            tvName = itemView.findViewById(R.id.community_my_focus_user_item_tv_name);
            tvDesc = itemView.findViewById(R.id.community_my_focus_user_item_tv_desc);
            tvFocusEx = itemView.findViewById(R.id.community_my_focus_user_item_tv_focus_ex);
        }
    }
}

/*
 * Binds user search results to rows that reuse the followed-user item layout: avatar, name,
 * optional VIP and level icons, a description line and a follow button. Each bind reads one
 * CommonUserBean and sets visibility from its flags, where only the value 1 counts as set. A row
 * tap goes to onClickContent and a follow-button tap goes to focusOn, both with the bound position
 * and bean. The layout's two other follow-state views are hidden on every bind, so a row shows at
 * most the one follow button.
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
import com.allerex.yjzx2017.community.bean.CommonUserBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索的时候显示的用户列表
 */
public class CommunitySearchUserAdapter extends RecyclerView.Adapter<CommunitySearchUserAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Empty until setData is called, so no rows appear before data arrives.
     */
    private List<CommonUserBean> dataList = new ArrayList<>();
    private CommunitySearchUserAdapter.OnItemClickListener onItemClickListener;
    private LayoutInflater mLayoutInflater;

    public CommunitySearchUserAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    //数据
    public void setData(List<CommonUserBean> dataList) {
        // Keeps the caller's list reference and triggers no refresh, so the caller notifies the
        // RecyclerView. The list must be non-null for getItemCount.
        this.dataList = dataList;
    }

    //点击事件
    public void setOnItemClickListener(CommunitySearchUserAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public CommunitySearchUserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommunitySearchUserAdapter.ViewHolder viewHolder =
                new CommunitySearchUserAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.activity_community_my_focus_user_item, parent, false));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CommunitySearchUserAdapter.ViewHolder holder, int position) {
        CommonUserBean bean = dataList.get(position);

        //头像
        GlideUtils.loadImage(mContext, bean.head_image, holder.ciPhoto);
        //名字
        holder.tvName.setText(bean.name);
        //vip
        if (bean.vip.member_vip == 1) {
            // bean.vip is read before the flag check, so every user needs a vip object. When
            // member_vip is 1, the badge is shown and loads the avatar gif.
            holder.ivVip.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(mContext, bean.vip.member_vip_avatar_gif, holder.ivVip);
        } else {
            holder.ivVip.setVisibility(View.GONE);
        }
        //认证标签
        if (bean.is_auth == 1) {//认证过
            // Verified users get the auth name color and a description chosen in order: auth_name,
            // then sign_name, otherwise the line is hidden. Example: an empty auth_name with
            // sign_name "hi" shows "hi".
            holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.community_user_name_auth_color));
            holder.tvDesc.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.auth_name)) {
                holder.tvDesc.setText(bean.auth_name);
            } else if (!TextUtils.isEmpty(bean.sign_name)) {
                holder.tvDesc.setText(bean.sign_name);
            } else {
                holder.tvDesc.setVisibility(View.GONE);
                holder.tvDesc.setText(R.string.community_user_sing_hint);
            }
        } else {//没有认证
            // Unverified users get the normal text color and show sign_name only when it is
            // non-empty. The color is reset in this branch because a recycled holder may still
            // carry the auth color.
            holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
            if (TextUtils.isEmpty(bean.sign_name)) {
                holder.tvDesc.setVisibility(View.GONE);
            } else {
                holder.tvDesc.setText(bean.sign_name);
                holder.tvDesc.setVisibility(View.VISIBLE);
            }
        }
        //等级
        if (bean.level_is_show == 1) {
            // bean.level is only read here, when level_is_show is 1, so a user whose level is
            // hidden needs no level object.
            holder.ivLevel.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(mContext, bean.level.level_center_icon, holder.ivLevel);
        } else {
            holder.ivLevel.setVisibility(View.GONE);
        }
        //点击事件
        holder.itemView.setOnClickListener(new ClickProxy(view -> onItemClickListener.onClickContent(position, bean)));
        //是否关注
        if (bean.follow == 1) {
            // Only follow == 1 shows the follow button, and any other value hides it. So focusOn
            // can only fire for users with that flag.
            holder.tvFocus.setVisibility(View.VISIBLE);
        } else {
            holder.tvFocus.setVisibility(View.GONE);
        }
        // These two views are hidden on every bind whatever the bean holds, leaving tvFocus as the
        // only follow control in this list.
        holder.tvFocusDone.setVisibility(View.GONE);
        holder.tvFocusEx.setVisibility(View.GONE);
        //关注点击事件
        holder.tvFocus.setOnClickListener(new ClickProxy(view -> onItemClickListener.focusOn(position, bean)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView ciPhoto;
        ImageView ivVip;
        ImageView ivLevel;
        TextView tvName;
        TextView tvDesc;
        TextView tvFocus;
        TextView tvFocusDone;
        TextView tvFocusEx;

        ViewHolder(View itemView) {
            super(itemView);
            ciPhoto = itemView.findViewById(R.id.community_my_focus_user_item_ci_photo);
            ivLevel = itemView.findViewById(R.id.community_my_focus_user_item_iv_level);
            ivVip = itemView.findViewById(R.id.community_my_focus_user_item_iv_vip);
            tvName = itemView.findViewById(R.id.community_my_focus_user_item_tv_name);
            tvDesc = itemView.findViewById(R.id.community_my_focus_user_item_tv_desc);
            tvFocus = itemView.findViewById(R.id.community_my_focus_user_item_tv_focus_on);
            tvFocusDone = itemView.findViewById(R.id.community_my_focus_user_item_tv_focus_done);
            tvFocusEx = itemView.findViewById(R.id.community_my_focus_user_item_tv_focus_ex);
        }

    }

    public interface OnItemClickListener {

        void onClickContent(int position, CommonUserBean data);

        void focusOn(int position, CommonUserBean data);

    }

}

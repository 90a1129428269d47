/*
 * Binds the list of users the current user follows, in one of two modes chosen by the constructor
 * flag. With flag 0 each row shows a check mark, which is set when the user's id is in idsList.
 * With any other flag each row shows a follow button wired to OnItemClickListener. Both modes show
 * the avatar, name, VIP badge, description and level icon, and a row tap calls onClickContent.
 * setData and setIdsList only replace references, so the caller refreshes the adapter after either
 * call.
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
import com.allerex.yjzx2017.community.bean.CommunityFocusUserBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc  : 我的关注列表 adapter
 * </pre>
 */
public class CommunityMyFocusUserAdapter extends RecyclerView.Adapter<CommunityMyFocusUserAdapter.ViewHolder> {
    private List<CommunityFocusUserBean> dataList = new ArrayList<>();
    /**
     * Ids of the users whose check mark is shown in flag 0 mode. Membership is tested with
     * List.contains, which uses equals.
     */
    private List<String> idsList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * 0 selects check-mark mode; any other value selects follow-button mode.
     */
    private int flag;//第二种界面关注列表

    public CommunityMyFocusUserAdapter(Context mContext,int flag) {
        this.mContext = mContext;
        this.flag=flag;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<CommunityFocusUserBean> data) {
        this.dataList = data;
    }

    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }

    /**
     * Replaces the id list by reference. The check marks change only after the rows are bound
     * again.
     */
    public void setIdsList(List<String> list){
        this.idsList=list;
    }

    /**
     * Callbacks receive the position and bean captured when the row was bound.
     */
    public interface OnItemClickListener {
        void focusOn(int pos,CommunityFocusUserBean bean);
        void focusCancel(int pos,CommunityFocusUserBean bean);
        void onClickContent(int pos,CommunityFocusUserBean bean);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_community_my_focus_user_item,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final CommunityFocusUserBean bean=dataList.get(position);
        GlideUtils.loadImage(mContext,bean.user.head_image,holder.ciPhoto);
        holder.tvName.setText(bean.user.name);
        // The VIP badge is shown and loaded only for member_vip 1 and hidden otherwise.
        if(bean.user.vip.member_vip==1){
            holder.ivVip.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(mContext,bean.user.vip.member_vip_avatar_gif,holder.ivVip);
        }else{
            holder.ivVip.setVisibility(View.GONE);
        }
        // Authenticated users show auth_name, falling back to sign_name. Unauthenticated users
        // show sign_name, and an empty result hides the description line.
        if(bean.user.is_auth==1){
            holder.tvName.setTextColor(ContextCompat.getColor(mContext,R.color.community_user_name_auth_color));
            if (!TextUtils.isEmpty(bean.user.auth_name)){
                holder.tvDesc.setText(bean.user.auth_name);
                holder.tvDesc.setVisibility(View.VISIBLE);
            }else {
                if (TextUtils.isEmpty(bean.user.sign_name)){
                    holder.tvDesc.setVisibility(View.GONE);
                }else {
                    holder.tvDesc.setText(bean.user.sign_name);
                    holder.tvDesc.setVisibility(View.VISIBLE);
                }
            }
        }else{
            holder.tvName.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
            if (TextUtils.isEmpty(bean.user.sign_name)){
                holder.tvDesc.setVisibility(View.GONE);
            }else {
                holder.tvDesc.setText(bean.user.sign_name);
                holder.tvDesc.setVisibility(View.VISIBLE);
            }
        }
        if(bean.user.level_is_show==1){
            holder.ivLevel.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(mContext,bean.user.level.level_center_icon,holder.ivLevel);
        }else{
            holder.ivLevel.setVisibility(View.GONE);
        }

        // Set in both modes, so a row tap always reaches onClickContent.
        holder.itemView.setOnClickListener(new ClickProxy(view -> onItemClickListener.onClickContent(position,bean)));
        if (flag!=0){ //第一种界面的关注列表，有关注按钮
            // Only follow 1 shows the "follow" button; every other value hides all three. The
            // "followed" and "mutual" listeners below are therefore attached to hidden views in
            // this adapter.
            if (bean.user.follow==1){//关注
                holder.tvFocus.setVisibility(View.VISIBLE);
                holder.tvFocusDone.setVisibility(View.GONE);
                holder.tvFocusEx.setVisibility(View.GONE);
            }else{
                holder.tvFocus.setVisibility(View.GONE);
                holder.tvFocusDone.setVisibility(View.GONE);
                holder.tvFocusEx.setVisibility(View.GONE);
            }

            holder.tvFocus.setOnClickListener(new ClickProxy(view -> onItemClickListener.focusOn(position, bean)));
            holder.tvFocusDone.setOnClickListener(new ClickProxy(view -> onItemClickListener.focusCancel(position, bean)));
            holder.tvFocusEx.setOnClickListener(new ClickProxy(view -> onItemClickListener.focusCancel(position, bean)));
        }else{
            // The check-mark mode leaves the follow buttons untouched, so their visibility is
            // whatever the layout defines.
            holder.ivCheck.setVisibility(View.VISIBLE);
            // For example, with idsList ["7"], a user whose id equals "7" gets the checked icon
            // and every other user gets the unchecked icon.
            if (idsList.contains(bean.user.id)){
                holder.ivCheck.setImageResource(R.mipmap.icon_user_check);
            }else{
                holder.ivCheck.setImageResource(R.mipmap.icon_user_uncheck);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        CircleImageView ciPhoto;
        TextView tvName;
        TextView tvDesc;
        ImageView ivVip;
        TextView tvFocus;
        TextView tvFocusDone;
        TextView tvFocusEx;
        ImageView ivLevel;
        ImageView ivCheck;

        ViewHolder(View itemView) {
            super(itemView);
            ivCheck = itemView.findViewById(R.id.community_my_focus_user_item_check);
            ivLevel = itemView.findViewById(R.id.community_my_focus_user_item_iv_level);
            ciPhoto = itemView.findViewById(R.id.community_my_focus_user_item_ci_photo);
            ivVip = itemView.findViewById(R.id.community_my_focus_user_item_iv_vip);
            tvName = itemView.findViewById(R.id.community_my_focus_user_item_tv_name);
            tvDesc = itemView.findViewById(R.id.community_my_focus_user_item_tv_desc);
            tvFocus = itemView.findViewById(R.id.community_my_focus_user_item_tv_focus_on);
            tvFocusDone = itemView.findViewById(R.id.community_my_focus_user_item_tv_focus_done);
            tvFocusEx = itemView.findViewById(R.id.community_my_focus_user_item_tv_focus_ex);
        }
    }
}

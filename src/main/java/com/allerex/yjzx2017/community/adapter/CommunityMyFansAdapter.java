/*
 * Binds the list of the user's fans. Each row shows the avatar, name, one description line, level
 * icon and a follow button whose form depends on follow state. setData supplies the list, and taps
 * go to OnItemClickListener with the row's position and bean. The follow value picks one of three
 * buttons, or none: 1 shows "follow", 2 shows "followed" and 3 shows "mutual". Tapping "follow"
 * calls focusOn, tapping either of the other two calls focusCancel, and tapping the row calls
 * onClickContent.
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
 *     desc  : 我的粉丝列表 adapter
 * </pre>
 */
public class CommunityMyFansAdapter extends RecyclerView.Adapter<CommunityMyFansAdapter.ViewHolder> {
    private List<CommunityFocusUserBean> dataList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private int flag;//判断当前界面的标志

    public CommunityMyFansAdapter(Context mContext,int flag) {
        this.mContext = mContext;
        this.flag=flag;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Stores the list reference without notifying the RecyclerView; callers refresh the adapter
     * themselves.
     */
    public void setData(List<CommunityFocusUserBean> data) {
        this.dataList = data;
    }

    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }


    /**
     * Follow-button and row-tap callbacks, each receiving the position and bean from the row's
     * latest bind.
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
        // The description line prefers auth_name for authenticated users and falls back to
        // sign_name. It is hidden when the chosen text is empty. For example, an authenticated
        // user with an empty auth_name and sign name "S" shows "S", and an unauthenticated user
        // with an empty sign name has the line hidden.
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
        // The level icon loads only when level_is_show is 1; any other value hides it.
        if(bean.user.level_is_show==1){
            holder.ivLevel.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(mContext,bean.user.level.level_center_icon,holder.ivLevel);
        }else{
            holder.ivLevel.setVisibility(View.GONE);
        }
        // Each branch sets all three buttons, so at most one is visible. Any follow value other
        // than 1, 2 or 3 hides them all, which also clears state left on a recycled row.
        if (bean.user.follow==1){//关注
            holder.tvFocus.setVisibility(View.VISIBLE);
            holder.tvFocusDone.setVisibility(View.GONE);
            holder.tvFocusEx.setVisibility(View.GONE);
        }else if(bean.user.follow==2){//取消关注
            holder.tvFocus.setVisibility(View.GONE);
            holder.tvFocusDone.setVisibility(View.VISIBLE);
            holder.tvFocusEx.setVisibility(View.GONE);
        }else if(bean.user.follow==3){//互相关注
            holder.tvFocus.setVisibility(View.GONE);
            holder.tvFocusDone.setVisibility(View.GONE);
            holder.tvFocusEx.setVisibility(View.VISIBLE);
        }else{
            holder.tvFocus.setVisibility(View.GONE);
            holder.tvFocusDone.setVisibility(View.GONE);
            holder.tvFocusEx.setVisibility(View.GONE);
        }
        // Listeners are attached even to hidden buttons; only the visible one can receive a tap.
        // The listeners capture this bind's position and bean.
        holder.tvFocus.setOnClickListener(new ClickProxy(view -> onItemClickListener.focusOn(position, bean)));
        holder.tvFocusDone.setOnClickListener(new ClickProxy(view -> onItemClickListener.focusCancel(position, bean)));
        holder.tvFocusEx.setOnClickListener(new ClickProxy(view -> onItemClickListener.focusCancel(position, bean)));
        holder.itemView.setOnClickListener(new ClickProxy(view -> onItemClickListener.onClickContent(position,bean)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches the views of the shared focus-user row layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        CircleImageView ciPhoto;
        TextView tvName;
        TextView tvDesc;
        TextView tvFocus;
        TextView tvFocusDone;
        TextView tvFocusEx;
        ImageView ivVip;
        ImageView ivLevel;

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
}

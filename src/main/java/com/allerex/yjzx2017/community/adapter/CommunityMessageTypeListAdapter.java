/*
 * Binds the list shown for four message kinds: likes, comments, mentions and follows. The flag
 * passed to the constructor picks the row layout: 0 or 1 shows the post preview, the replied text
 * and the quoted comment, and any other value shows a single message line and a follow button.
 * Every row also shows the sender's avatar, name, VIP badge, level icon and time. Taps are
 * forwarded through OnItemClickListener together with the row's position and bean.
 */
package com.allerex.yjzx2017.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.community.bean.CommunityMessageItemBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.TopicTextUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc  : 消息页面赞我的，评论我的，提到我的，关注我的列表 adapter
 * </pre>
 */
public class CommunityMessageTypeListAdapter extends RecyclerView.Adapter<CommunityMessageTypeListAdapter.ViewHolder> {
    private List<CommunityMessageItemBean> dataList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Read only in onBindViewHolder. The value 0 or 1 selects the post-preview layout and every
     * other value selects the message-and-follow layout.
     */
    private int flag;//判断当前界面的标志

    public CommunityMessageTypeListAdapter(Context mContext,int flag) {
        this.mContext = mContext;
        this.flag=flag;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list by reference and does not notify the RecyclerView; the caller must
     * refresh the adapter after calling this.
     */
    public void setData(List<CommunityMessageItemBean> data) {
        this.dataList = data;
    }

    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }

    /**
     * Callbacks for row taps, each receiving the bound position and bean. clickMessage fires from
     * the content and reply areas, and focusOn fires from the follow button.
     */
    public interface OnItemClickListener {
        void clickPhoto(int pos, CommunityMessageItemBean bean);
        void clickMessage(int pos,CommunityMessageItemBean bean);
        void focusOn(int pos,CommunityMessageItemBean bean);
        void lookUserInfo(int pos,CommunityMessageItemBean bean);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_community_message_type_list_item,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The listeners set below capture this position and bean, so a tap reports what was bound
        // here until the row is bound again.
        final CommunityMessageItemBean bean=dataList.get(position);
        GlideUtils.loadImage(mContext, bean.user.head_image,holder.ciPhoto);
        holder.tvName.setText(bean.user.name);
        // The VIP badge is shown and loaded only when member_vip is 1; every other value hides it,
        // so a recycled row never keeps an earlier badge.
        if(bean.user.vip.member_vip==1){
            holder.ivVip.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(mContext,bean.user.vip.member_vip_avatar_gif,holder.ivVip);
        }else{
            holder.ivVip.setVisibility(View.GONE);
        }
        // Authenticated users (is_auth 1) get the highlight name colour; all others get the normal
        // text colour.
        if(bean.user.is_auth==1){
            holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.community_rz_color));
        }else{
            holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
        }
        if(bean.user.level_is_show==1){
            holder.ivLevel.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(mContext,bean.user.level.level_center_icon,holder.ivLevel);
        }else{
            holder.ivLevel.setVisibility(View.GONE);
        }
        // The photo listener set here is replaced at the end of this method by the clickPhoto
        // listener, because a view holds one click listener; only the name tap reaches
        // lookUserInfo.
        holder.ciPhoto.setOnClickListener(new ClickProxy(view -> onItemClickListener.lookUserInfo(position, bean)));
        holder.tvName.setOnClickListener(new ClickProxy(view -> onItemClickListener.lookUserInfo(position, bean)));
        holder.tvTime.setText(bean.created_at_str);

        // Comment and like rows: the row shows the reply text, the post description with topic
        // formatting, and the post's first image when it has one.
        if (flag==0||flag==1){//1:评论我的,0:赞我的
            holder.llContent.setVisibility(View.VISIBLE);
            holder.tvMessage.setVisibility(View.VISIBLE);
            holder.tvMessage.setText(bean.content.content);//回复的评论内容
            // An empty description clears the text so a recycled row does not show the previous
            // post's description.
            if (!TextUtils.isEmpty(bean.content.post.description)){
                holder.tvContent.setText(TopicTextUtils.formatTopicText(mContext,bean.content.post.description,null));
            }else{
                holder.tvContent.setText("");
            }
            if (bean.content.post.resources.size()!=0){
                holder.ivPic.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(mContext,bean.content.post.resources.get(0).src,holder.ivPic);
            }else{
                holder.ivPic.setVisibility(View.GONE);
            }
            // The reply area is hidden first and shown again only when a quoted comment or reply
            // exists. This resets visibility on recycled rows.
            holder.llReply.setVisibility(View.GONE);
            if (bean.content.comment!=null){
                holder.llReply.setVisibility(View.VISIBLE);
                holder.tvReply.setText(bean.content.comment.content);//被评论的评论内容
            }
            // Checked after the comment, so when both exist the reply's text is the one displayed.
            if (bean.content.reply!=null){
                holder.llReply.setVisibility(View.VISIBLE);
                holder.tvReply.setText(bean.content.reply.content);//被评论的评论内容
            }
            holder.llReply.setOnClickListener(new ClickProxy(view -> onItemClickListener.clickMessage(position, bean)));
            holder.llContent.setOnClickListener(new ClickProxy(view -> onItemClickListener.clickMessage(position, bean)));
        }else{
            // Mention and follow rows: tvMsg carries the content, and the preview, reply and
            // message views are hidden.
            holder.tvMsg.setText(bean.content.content);//关注我的，提到我的
            holder.llContent.setVisibility(View.GONE);
            holder.tvMessage.setVisibility(View.GONE);
            holder.llReply.setVisibility(View.GONE);
            // The follow button appears only when follow is 1; tvUnFocus is hidden in both cases.
            if (bean.user.follow==1){
                holder.tvFocus.setVisibility(View.VISIBLE);
                holder.tvUnFocus.setVisibility(View.GONE);
            }else{
                holder.tvFocus.setVisibility(View.GONE);
                holder.tvUnFocus.setVisibility(View.GONE);
            }
            holder.tvFocus.setOnClickListener(new ClickProxy(view -> onItemClickListener.focusOn(position, bean)));
        }
        // Replaces the earlier lookUserInfo listener on the photo, so an avatar tap always calls
        // clickPhoto.
        holder.ciPhoto.setOnClickListener(new ClickProxy(view -> onItemClickListener.clickPhoto(position, bean)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches every view the row binds, in both layouts, so binding does no lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        CircleImageView ciPhoto;
        TextView tvName;
        TextView tvMsg;
        TextView tvTime;
        ImageView ivPic;
        TextView tvContent;
        LinearLayout llContent;
        LinearLayout llReply;
        TextView tvReply;
        TextView tvFocus;
        TextView tvUnFocus;
        TextView tvMessage;
        ImageView ivVip;
        ImageView ivLevel;
        public ViewHolder(View itemView) {
            super(itemView);
            ciPhoto = itemView.findViewById(R.id.community_message_type_list_item_photo);
            tvName = itemView.findViewById(R.id.community_message_type_list_item_name);
            tvMsg = itemView.findViewById(R.id.community_message_type_list_item_msg);
            tvTime = itemView.findViewById(R.id.community_message_type_list_item_time);
            ivPic = itemView.findViewById(R.id.community_message_type_list_item_pic);
            tvContent = itemView.findViewById(R.id.community_message_type_list_item_content);
            llContent = itemView.findViewById(R.id.community_message_type_list_item_ll_content);
            llReply = itemView.findViewById(R.id.community_message_type_list_item_ll_reply);
            tvReply = itemView.findViewById(R.id.community_message_type_list_item_reply);
            tvFocus = itemView.findViewById(R.id.community_message_type_list_item_focus_on);
            tvUnFocus = itemView.findViewById(R.id.community_message_type_list_item_focus_done);
            tvMessage = itemView.findViewById(R.id.community_message_type_list_item_message);
            ivVip = itemView.findViewById(R.id.community_message_type_list_item_vip);
            ivLevel = itemView.findViewById(R.id.community_message_type_list_item_level);
        }


    }
}

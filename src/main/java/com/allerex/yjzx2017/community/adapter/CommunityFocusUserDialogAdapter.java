/*
 * Fills the rows of a user-picking dialog from a list of user beans that the caller hands over
 * with setData. Each row shows the avatar, a check icon that follows the bean's isCheck flag, a
 * badge when is_auth is 1, the name, and either the signature or a hint string. A row click goes
 * through ClickProxy to the listener with the bound position and bean. The adapter never refreshes
 * itself, so the caller must notify it after setData or after changing a bean.
 */
package com.allerex.yjzx2017.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.community.bean.CommonUserBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CommunityFocusUserDialogAdapter extends RecyclerView.Adapter<CommunityFocusUserDialogAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts empty so getItemCount returns 0 until setData is called; after that it is the
     * caller's own list object.
     */
    private List<CommonUserBean> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public CommunityFocusUserDialogAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the reference, so later edits to the caller's list show up on the next bind, and
     * a notify call is needed for the new list to appear.
     */
    public void setData(List<CommonUserBean> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the layout's width and height params resolve.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.dialog_add_focus_user_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CommonUserBean bean = dataList.get(position);

        GlideUtils.loadImage(mContext, bean.head_image, holder.ciPhoto);
        // Both branches set an image, so a recycled holder never keeps the previous row's check
        // state; toggling isCheck shows only after this row is rebound.
        if (bean.isCheck) {
            holder.ivCheck.setImageResource(R.mipmap.icon_focus_user_item_check_press);
        } else {
            holder.ivCheck.setImageResource(R.mipmap.icon_focus_user_item_check_normal);
        }
        // Only the exact value 1 shows the badge; 0 or any other value hides it.
        if (bean.is_auth == 1) {
            holder.ivCer.setVisibility(View.VISIBLE);
        } else {
            holder.ivCer.setVisibility(View.GONE);
        }
        holder.tvName.setText(bean.name);
        // A null or empty signature falls back to the hint string resource.
        if (TextUtils.isEmpty(bean.sign_name)) {
            holder.tvDesc.setText(R.string.community_user_sing_hint);
        } else {
            holder.tvDesc.setText(bean.sign_name);
        }

        // The lambda captures the position and bean from this bind and calls the listener
        // directly, so setOnItemClickListener must be called before any row can be clicked.
        holder.itemView.setOnClickListener(new ClickProxy(v -> onItemClickListener.onClickContent(position, bean)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up each child view once per inflated row so that binds reuse the references.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ciPhoto;
        ImageView ivCheck;
        ImageView ivCer;
        TextView tvName;
        TextView tvDesc;

        public ViewHolder(View itemView) {
            super(itemView);
            ciPhoto = itemView.findViewById(R.id.dialog_add_focus_user_item_ci_photo);
            ivCheck = itemView.findViewById(R.id.dialog_add_focus_user_item_iv_check);
            ivCer = itemView.findViewById(R.id.dialog_add_focus_user_item_iv_cer);
            tvName = itemView.findViewById(R.id.dialog_add_focus_user_item_tv_name);
            tvDesc = itemView.findViewById(R.id.dialog_add_focus_user_item_tv_desc);
        }
    }

    public interface OnItemClickListener {
        void onClickContent(int position, CommonUserBean bean);
    }
}

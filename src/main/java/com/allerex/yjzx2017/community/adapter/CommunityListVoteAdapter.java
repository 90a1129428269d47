/*
 * Renders the options of one vote, either as plain option rows or as result bars, chosen by flag.
 * With flag 0 each row shows the title, an arrow for options with isLook 1, and, only in detail
 * mode (isInfo 1), a vote style that marks the option the user picked. With any other flag,
 * options with isLook 0 show a percentage bar and a raw vote count, while isLook options still
 * show as a title with an arrow. The parent bean's people_num guards the percentage maths. Every
 * row tap sends its option and position to the listener.
 */
package com.allerex.yjzx2017.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.community.bean.CommunityVoteItemBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class CommunityListVoteAdapter extends RecyclerView.Adapter<CommunityListVoteAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Only 0 gives the option-row mode; any other value gives result mode.
     */
    private int flag;// 0无显示结果    1显示结果
    private List<CommunityVoteItemBean.CommunityVoteItemItemBean> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Read only in the flag 0 branch, where 1 turns on the voted and not-voted styling.
     */
    private int isInfo = 0;// 0列表   1 详情
    /**
     * Parent vote; only its people_num is read, as the zero guard and the fallback divisor for
     * percentages.
     */
    private CommunityVoteItemBean bean;

    public CommunityListVoteAdapter(Context context, CommunityVoteItemBean bean, int isInfo) {
        mContext = context;
        this.bean = bean;
        this.isInfo = isInfo;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Just stores the mode, so a notify call is needed for bound rows to switch.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setData(List<CommunityVoteItemBean.CommunityVoteItemItemBean> dataList) {
        this.dataList = dataList;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(mLayoutInflater.inflate(R.layout.include_community_vote_content_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if (flag == 0) {
            // The progress is reset because a recycled holder may still show a bar from result
            // mode.
            holder.progressBar.setProgress(0);
            holder.llName.setVisibility(View.VISIBLE);
            holder.llResult.setVisibility(View.GONE);
            holder.tvName.setText(dataList.get(position).title);
            // isLook 1 rows get the arrow icon and skip all vote styling.
            if (dataList.get(position).isLook == 1) {
                holder.ivArrow.setVisibility(View.VISIBLE);
                holder.ivArrow.setImageResource(R.mipmap.icon_community_vote_arrow);
            } else {
                holder.ivArrow.setVisibility(View.GONE);
                // Both detail-mode branches set the same text color; a voted option gets the
                // vote_select drawable and a check image in the arrow slot. In list mode the
                // drawable and text color are left as they were.
                if (isInfo == 1) {
                    if (dataList.get(position).is_vote == 0) {
                        holder.progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.vote_shape));
                        holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.community_tab_select_color));
                    } else {
                        holder.progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.vote_select));
                        holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.community_tab_select_color));
                        holder.ivArrow.setImageResource(R.mipmap.icon_community_vote_check);
                        holder.ivArrow.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            if (dataList.get(position).isLook == 0) {
                holder.llResult.setVisibility(View.VISIBLE);
                holder.llName.setVisibility(View.GONE);
                holder.tvCheckName.setText(dataList.get(position).title);

                // With people_num 0 the bar stays empty and no division is done.
                if (bean.people_num == 0) {
                    holder.progressBar.setProgress(0);
                } else {
                    // The divisor is the sum of vote_num over every option, isLook ones included.
                    // If that sum is 0, people_num stands in so the division is never by zero.
                    int num = 0;
                    for (int k = 0; k < dataList.size(); k++) {
                        num = num + dataList.get(k).vote_num;
                    }
                    if (num == 0) {
                        num = bean.people_num;
                    }
                    // The cast to double avoids integer division: votes of 3, 1 and 0 give a total
                    // of 4, so the first option gets 3 / 4 * 100 = 75.0.
                    double a = (((double) dataList.get(position).vote_num / num) * 100);

                    // intValue truncates, so 1 of 3 votes, which is 33.33, becomes progress 33.
                    holder.progressBar.setProgress(Double.valueOf(a).intValue());
                }

                // Only is_vote equal to 1 highlights the row with the check icon, the vote_select
                // drawable and the accent color; every other value restores the plain style.
                if (dataList.get(position).is_vote == 1) {
                    holder.ivCheck.setVisibility(View.VISIBLE);
                    holder.progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.vote_select));
                    holder.tvCheckName.setTextColor(ContextCompat.getColor(mContext, R.color.community_tab_select_color));
                    holder.tvNum.setTextColor(ContextCompat.getColor(mContext, R.color.community_tab_select_color));
                } else {
                    holder.ivCheck.setVisibility(View.GONE);
                    holder.progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.vote_shape));
                    holder.tvCheckName.setTextColor(ContextCompat.getColor(mContext, R.color.community_comment_text_color));
                    holder.tvNum.setTextColor(ContextCompat.getColor(mContext, R.color.community_comment_text_color));
                }
                // The count shown is the raw vote_num, not the percentage used for the bar.
                holder.tvNum.setText(String.valueOf(dataList.get(position).vote_num));
            } else {
                // In result mode an isLook option keeps the option-row layout with its arrow and
                // an empty bar.
                holder.progressBar.setProgress(0);
                holder.llName.setVisibility(View.VISIBLE);
                holder.llResult.setVisibility(View.GONE);

                holder.tvName.setText(dataList.get(position).title);
                holder.ivArrow.setVisibility(View.VISIBLE);
            }

        }

        // The option is fetched from dataList when the tap happens, at the bound position, and the
        // listener must be set before any tap.
        holder.itemView.setOnClickListener(new ClickProxy(v -> onItemClickListener.clickItemInfo(dataList.get(position), position)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        LinearLayout llResult;
        TextView tvName;
        TextView tvNum;
        TextView tvCheckName;
        ImageView ivCheck;

        FrameLayout relBg;

        LinearLayout llName;
        ImageView ivArrow;

        public ViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.community_vote_content_item_progress);
            llResult = itemView.findViewById(R.id.community_vote_content_item_ll_c);
            tvName = itemView.findViewById(R.id.community_vote_content_item_name);
            tvNum = itemView.findViewById(R.id.community_vote_content_item_num);
            tvCheckName = itemView.findViewById(R.id.community_vote_content_item_check_name);
            ivCheck = itemView.findViewById(R.id.community_vote_content_item_iv_check);
            relBg = itemView.findViewById(R.id.community_vote_content_bg);
            llName = itemView.findViewById(R.id.community_vote_content_item_ll_name);
            ivArrow = itemView.findViewById(R.id.community_vote_content_item_arrow);

        }
    }

    public interface OnItemClickListener {
        void clickItemInfo(CommunityVoteItemBean.CommunityVoteItemItemBean bean, int position);
    }
}

package com.allerex.yjzx2017.controller.notice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.notice.bean.NoticeAssistantBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class NoticeAssistantAdapter extends RecyclerView.Adapter<NoticeAssistantAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<NoticeAssistantBean> dataList = new ArrayList<>();
    private NoticeAssistantAdapter.OnItemClickListener onItemClickListener;

    public NoticeAssistantAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setDataList(List<NoticeAssistantBean> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClickListener(NoticeAssistantAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public NoticeAssistantAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new NoticeAssistantAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.activity_notice_assistant_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NoticeAssistantAdapter.ViewHolder viewHolder, int i) {
        NoticeAssistantBean bean = dataList.get(i);
        viewHolder.tvTime.setText(bean.created_at_str);

        if (!TextUtils.isEmpty(bean.ext.getImage())) {//有图片
            viewHolder.cardText.setVisibility(View.GONE);
            viewHolder.cardImage.setVisibility(View.VISIBLE);
            viewHolder.tvTitle1.setText(bean.title);
            viewHolder.tvRemark1.setText(bean.content);
            GlideUtils.loadImage(mContext, bean.ext.getImage(), viewHolder.ivPic);
        } else {
            viewHolder.cardText.setVisibility(View.VISIBLE);
            viewHolder.cardImage.setVisibility(View.GONE);
            viewHolder.tvTitle.setText(bean.title);
            viewHolder.tvRemark.setText(bean.content);
            if (bean.status==0) {
                viewHolder.ivRed.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivRed.setVisibility(View.GONE);
            }
        }

        viewHolder.itemView.setOnClickListener(new ClickProxy(v -> {
            onItemClickListener.clickItem(i, bean);
        }));

        viewHolder.itemView.setOnLongClickListener(v -> {
            onItemClickListener.deleteItem(i, bean);
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    public interface OnItemClickListener {
        void clickItem(int pos, NoticeAssistantBean bean);

        void deleteItem(int pos, NoticeAssistantBean bean);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        CardView cardText,cardImage;
        ImageView ivRed;
        TextView tvTime,tvTitle,tvRemark,tvTitle1,tvRemark1;
        ImageView ivPic;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivRed=itemView.findViewById(R.id.assistant_item_iv_red);
            tvTime = itemView.findViewById(R.id.assistant_item_tv_time);
            tvTitle= itemView.findViewById(R.id.assistant_item_tv_title);
            tvRemark= itemView.findViewById(R.id.assistant_item_tv_remark);

            ivPic = itemView.findViewById(R.id.remind_iv_pic);
            tvTitle1 = itemView.findViewById(R.id.remind_item_tv_title);
            tvRemark1 = itemView.findViewById(R.id.remind_tv_content);
            cardText=itemView.findViewById(R.id.assistant_item_card_text);
            cardImage=itemView.findViewById(R.id.assistant_item_card_image);

        }
    }
}

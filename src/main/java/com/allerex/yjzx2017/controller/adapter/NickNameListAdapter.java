/*
 * Lists the user's nicknames in a RecyclerView and sends each row's actions (set default, delete,
 * edit) to one listener. setData swaps in a new list without notifying RecyclerView, so the caller
 * must trigger the refresh. While binding a row whose default flag is 1, it also sends a local
 * broadcast under Constant.MODIFY_NICKNAME that carries that nickname, so receivers learn the
 * default name whenever that row is bound.
 */
package com.allerex.yjzx2017.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.NickNameManagmentBean;
import com.allerex.yjzx2017.common.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 昵称设置
 */
public class NickNameListAdapter extends RecyclerView.Adapter<NickNameListAdapter.ViewHolder> {
    /**
     * Starts as an empty list, so getItemCount returns 0 before setData is called.
     */
    private List<NickNameManagmentBean> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private LayoutInflater mLayoutInflater;
    private final Context mContext;
    private LocalBroadcastManager mLBM;
    public NickNameListAdapter(Context context){
        mContext=context;
        mLayoutInflater = LayoutInflater.from(context);
    }
    /**
     * Stores the given list by reference; no notify call is made here, so the caller has to
     * refresh the view.
     */
    public void setData(List<NickNameManagmentBean> dataList){
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = mLayoutInflater.inflate(R.layout.nick_managment_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final NickNameManagmentBean item = dataList.get(position);
        holder.tvName.setText(item.member_nickname_name);

        // Flag 1 marks the default nickname: it shows the default badge and hides delete and
        // set-default. Any other value shows delete and set-default and hides the badge. Both
        // branches set all three views because holders are reused.
        if(item.member_nickname_default==1) {//默认
            holder.ivDelete.setVisibility(View.GONE);
            holder.tvDefault.setVisibility(View.VISIBLE);
            holder.tvSet.setVisibility(View.GONE);
            // The broadcast is sent every time the default row is bound, including rebinds while
            // scrolling, and not only when the default changes.
            mLBM = LocalBroadcastManager.getInstance(mContext);
            Intent mIntent = new Intent(Constant.MODIFY_NICKNAME);
            mIntent.putExtra(Constant.DEFAULT_NAME, item.member_nickname_name);
            mLBM.sendBroadcast(mIntent);//修改默认昵称
        }else{
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.tvDefault.setVisibility(View.GONE);
            holder.tvSet.setVisibility(View.VISIBLE);
        }

        // These lambdas capture the bind-time position and item, so the listener gets those values
        // even if the list changes later without a rebind.
        holder.tvSet.setOnClickListener(view -> {
            if(onItemClickListener!=null){
                onItemClickListener.setDefault(position,item);
            }
        });
        holder.ivDelete.setOnClickListener(view -> {
            if(onItemClickListener!=null){
                onItemClickListener.deleteItem(position,item);
            }
        });
        holder.ivEdit.setOnClickListener(view -> {
            if(onItemClickListener!=null){
                onItemClickListener.modifyItem(position,item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Callback for the three row actions; each method receives the row position and its bean.
     */
    public interface OnItemClickListener{
        public void setDefault(int position,NickNameManagmentBean item);
        public void deleteItem(int position,NickNameManagmentBean item);
        public void modifyItem(int position,NickNameManagmentBean item);
    }

    /**
     * Holds one row's views, which are looked up once when the row is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvName;
        ImageView ivEdit,ivDelete;
        TextView tvDefault,tvSet;
        ViewHolder(View itemView){
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_nick_name_item_name);
            tvDefault = itemView.findViewById(R.id.tv_nick_name_item_default);
            tvSet = itemView.findViewById(R.id.tv_nick_name_item_set);
            ivEdit = itemView.findViewById(R.id.tv_nick_name_item_edit);
            ivDelete = itemView.findViewById(R.id.tv_nick_name_item_delete);
        }
    }
}

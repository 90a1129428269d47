/*
 * Lists entrust type entries by their special_name and highlights the entry whose position equals
 * selectItem. The list is passed to the constructor and read directly on every bind. The owner
 * chooses the highlighted row through setSelectItem and receives row taps through the listener,
 * which gets the tapped position and its entry.
 */
package com.allerex.yjzx2017.controller.account.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.account.bean.AccountEntrustTypeBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.List;

public class AccountEntrustBackTypeAdapter extends RecyclerView.Adapter<AccountEntrustBackTypeAdapter.ViewHolder> {
    private final Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener;

    /**
     * -1 matches no position, so no row is highlighted until setSelectItem is called.
     */
    private int selectItem = -1;

    private List<AccountEntrustTypeBean> speciallist;

    /**
     * Only stores the index. Colours change once the owner notifies the adapter and the rows are
     * rebound.
     */
    public void setSelectItem(int selectItem){
        this.selectItem = selectItem;
    }

    public AccountEntrustBackTypeAdapter(Context context, List<AccountEntrustTypeBean> speciallist){
        mContext = context;
        this.speciallist = speciallist;
        mLayoutInflater = LayoutInflater.from(context);

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.listview_area_item, parent, false));
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tv_area_item.setText(speciallist.get(position).special_name);


        // Both branches set a colour, so a recycled row does not keep the highlight of the
        // position it showed before.
        if (position == selectItem) {
            holder.tv_area_item.setTextColor(ContextCompat.getColor(mContext, R.color.colorProgressBar));
        } else {
            holder.tv_area_item.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
        }
        // The handler keeps the position from bind time and calls the listener directly, so the
        // listener must be set before the first tap.
        holder.itemView.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onClickContent(position, speciallist.get(position));
            }
        }));
    }

    @Override
    public int getItemCount() {
        return speciallist.size();
    }


    /**
     * Returns the position as the id, so an entry's id changes whenever it moves in the list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnItemClickListener {
        void onClickContent(int position, AccountEntrustTypeBean instrumentCompanyInfo);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_area_item;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_area_item = itemView.findViewById(R.id.tv_area_item);


        }
    }
}

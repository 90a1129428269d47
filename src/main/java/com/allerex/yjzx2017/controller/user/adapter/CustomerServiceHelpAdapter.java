/*
 * Lists CustomerServiceHelpBean.Question entries as title rows, reusing the same item layout as
 * the guess list, with a divider under all but the last row. The caller supplies the list through
 * setDataList, refreshes the view, and gets each row tap back through OnItemClickListener with the
 * position and Question. No selection or other state is kept here.
 */
package com.allerex.yjzx2017.controller.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.user.bean.CustomerServiceHelpBean.Question;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceHelpAdapter extends RecyclerView.Adapter<CustomerServiceHelpAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener;
    /**
     * Empty until setDataList is called, so the list renders no rows rather than failing.
     */
    private List<Question> dataList = new ArrayList<>();

    public CustomerServiceHelpAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The list is held by reference and no notify call is made here; the caller refreshes the
     * RecyclerView after setting it.
     */
    public void setDataList(List<Question> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_customer_service_guess_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Question bean = dataList.get(position);
        holder.tvName.setText(bean.title);
        // The divider is shown for positions 0 to size-2 and hidden for the last one; with a
        // single item it is hidden. Setting it in both branches resets state carried over by
        // recycled holders.
        if (position != dataList.size() - 1) {
            holder.tvLine.setVisibility(View.VISIBLE);
        } else {
            holder.tvLine.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the listener without a null check, so it must be registered before rows
                // are tapped.
                onItemClickListener.clickItem(position, bean);
            }
        }));

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvLine;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvLine = itemView.findViewById(R.id.item_tv_line);
        }
    }

    public interface OnItemClickListener {
        void clickItem(int schema, Question playGoodsBean);
    }
}

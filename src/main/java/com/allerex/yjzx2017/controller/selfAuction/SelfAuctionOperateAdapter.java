/*
 * Shows a list of operation entries, each an icon and a name, and reports the tapped entry's
 * integer type to one listener. onBindViewHolder sets the name, resets its color and maps types 1
 * through 11 to their icons; other type values set no icon here. The owner supplies the entries
 * with setDataList and the click handler with setOnItemClickListener, then notifies the adapter
 * itself.
 */
package com.allerex.yjzx2017.controller.selfAuction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellManagerOperateBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class SelfAuctionOperateAdapter extends RecyclerView.Adapter<SelfAuctionOperateAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Empty by default, so the list shows no rows until setDataList is called and the adapter is
     * notified.
     */
    private List<BigSellManagerOperateBean> dataList = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public SelfAuctionOperateAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the given list itself without notifying; the caller must notify for the change to
     * appear.
     */
    public void setDataList(List<BigSellManagerOperateBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.dialog_big_sell_up_manager_operate_item, parent, false));

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final BigSellManagerOperateBean item = dataList.get(position);
        holder.tvName.setText(item.name);

        // The color is set on every bind so that a recycled row cannot keep a color set elsewhere.
        holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.home_tab_text_color));

        // The type decides the icon only; the name comes from item.name, so the two can be set
        // apart.
        switch (item.type) {
            case 1:
                holder.ivPic.setImageResource(R.mipmap.icon_self_auction_operate_look);
                break;
            case 2:
                holder.ivPic.setImageResource(R.mipmap.icon_self_auction_operate_change_price);
                break;
            case 3:
                holder.ivPic.setImageResource(R.mipmap.icon_self_auction_operate_counter);
                break;
            case 4:
                holder.ivPic.setImageResource(R.mipmap.icon_self_auction_operate_down);
                break;
            case 5:
                holder.ivPic.setImageResource(R.mipmap.icon_self_auction_operate_up_sell);
                break;
            case 6:
                holder.ivPic.setImageResource(R.mipmap.icon_self_auction_operate_up_auction);
                break;
            case 7:
                holder.ivPic.setImageResource(R.mipmap.icon_self_auction_operate_delete);
                break;
            case 8:
                holder.ivPic.setImageResource(R.mipmap.icon_self_auction_operate_cancel);
                break;
            case 9:
                holder.ivPic.setImageResource(R.mipmap.icon_ask_self_cancel);
                break;
            case 10:
                holder.ivPic.setImageResource(R.mipmap.icon_self_auction_top);
                break;
            case 11:
                holder.ivPic.setImageResource(R.mipmap.icon_self_auction_mate_goods);
                break;
        }

        // The callback gets item.type rather than the position, so the listener tells operations
        // apart by type no matter where they sit in the list. The listener is read at tap time.
        holder.itemView.setOnClickListener(new ClickProxy(v -> onItemClickListener.clickItem(item.type)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Caches the icon and name views once per inflated item for reuse across binds.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivPic;
        private TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.operate_item_iv_pic);
            tvName = itemView.findViewById(R.id.operate_item_tv_name);
        }
    }

    /**
     * Called with the operation type of the tapped entry, 1 through 11 for the types that have
     * icons.
     */
    public interface OnItemClickListener {
        void clickItem(int type);
    }
}

/*
 * Shows a list of coin names in a RecyclerView, with one search row above them. Position 0 is
 * always the header, so adapter positions are data indices shifted by one: the item count is the
 * list size plus one, and the row at position p shows data entry p - 1. The header's button passes
 * the trimmed text to the listener's onAddClick. Each row's cancel view passes its data index to
 * onCancelClick. The list is held by reference, and CoinAssociationFragment calls removeItem after
 * the server confirms a cancel.
 */
package com.allerex.yjzx2017.controller.assistant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.assistant.bean.CoinAssociationBean;
import com.allerex.yjzx2017.utils.ToastUtil;

import java.util.List;

public class CoinAssociationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_HEADER = 0;
    private final LayoutInflater mInflater;
    private Context mContext;
    private List<CoinAssociationBean.DataBean> coinAssociationBeanData;
    /**
     * Null until setOnCoinAssociation is called; clicks before then are ignored by the null checks
     * in both holders.
     */
    private OnCoinAssociation onCoinAssociation;

    public CoinAssociationAdapter(Context context, List<CoinAssociationBean.DataBean> coinAssociationBeanData) {
        this.mContext = context;
        this.coinAssociationBeanData = coinAssociationBeanData;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new CoinAssociationHolderHeader(mInflater.inflate(R.layout.coin_association_item_header, parent, false));
        }
        return new CoinAssociationHolder(mInflater.inflate(R.layout.coin_association_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type check, not the holder's class, decides the cast; it matches onCreateViewHolder
        // because both rely on getItemViewType.
        if (getItemViewType(position) == TYPE_HEADER) {
            CoinAssociationHolderHeader headerHolder = (CoinAssociationHolderHeader) holder;
            headerHolder.setData();
        } else {
            CoinAssociationHolder viewHolder = (CoinAssociationHolder) holder;
            // Shifted by one for the header, so position 3 binds data entry 2.
            viewHolder.setData(position - 1);
        }
    }


    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows the search row, with a count
        // of 1.
        return coinAssociationBeanData.size() + 1;
    }

    /**
     * 删除
     *
     * @param position
     */
    public void removeItem(int position) {
        // position is a data index, as handed to onCancelClick, so the matching adapter row is
        // position + 1.
        coinAssociationBeanData.remove(position);
        //删除动画
        notifyItemRemoved(position + 1);
        notifyItemRangeChanged(position + 1, coinAssociationBeanData.size() - position + 1);
    }

    public interface OnCoinAssociation {
        public void onCancelClick(int position);

        public void onAddClick(String multiCoinName);
    }

    public void setOnCoinAssociation(OnCoinAssociation onCoinAssociation) {
        this.onCoinAssociation = onCoinAssociation;
    }


    private class CoinAssociationHolder extends RecyclerView.ViewHolder {

        private TextView tvAssociationContent;
        private TextView tvAssociationCancel;

        public CoinAssociationHolder(View itemView) {
            super(itemView);
            this.tvAssociationContent = itemView.findViewById(R.id.tv_association_content);
            this.tvAssociationCancel = itemView.findViewById(R.id.tv_association_cancel);
        }

        /**
         * The data index captured here at bind time is the value that onCancelClick later receives
         * when this row's cancel view is tapped.
         */
        public void setData(int position) {
            CoinAssociationBean.DataBean dataBean = coinAssociationBeanData.get(position);
            tvAssociationContent.setText(dataBean.getPro_name());
            tvAssociationCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCoinAssociation != null) {
                        onCoinAssociation.onCancelClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every later position is a normal data row.
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_NORMAL;
        }
    }

    private class CoinAssociationHolderHeader extends RecyclerView.ViewHolder {

        private EditText etAssociationSearch;
        private Button btnAssociationSearch;

        public CoinAssociationHolderHeader(View itemView) {
            super(itemView);
            etAssociationSearch = itemView.findViewById(R.id.et_association_search);
            btnAssociationSearch = itemView.findViewById(R.id.btn_association_search);
        }

        public void setData() {
            btnAssociationSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is trimmed, so input of only spaces counts as empty and shows the
                    // prompt toast instead of reaching onAddClick.
                    String multiCoinName = etAssociationSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(multiCoinName)) {
                        ToastUtil.showToast("请输入币名");
                        return;
                    }
                    if (onCoinAssociation != null) {
                        onCoinAssociation.onAddClick(multiCoinName);
                    }
                }
            });
        }
    }
}

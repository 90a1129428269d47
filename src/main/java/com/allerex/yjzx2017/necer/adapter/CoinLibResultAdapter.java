/*
 * Lists coin search results, one row per CoinSearch, showing its title, an image loaded from
 * positive_pattern and its description. Rows are inflated from item_coin_lib_result through
 * NAdapter, which also receives the row click listener. The tv_add button instead calls
 * OnAddListener.onAdd with the result bound to that row.
 */
package com.allerex.yjzx2017.necer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.necer.CoinSearch;
import com.allerex.yjzx2017.necer.base.adapter.NAdapter;
import com.allerex.yjzx2017.utils.ImageLoadUtils;

public class CoinLibResultAdapter extends NAdapter<CoinSearch>{

    private OnAddListener onAddListener;

    public CoinLibResultAdapter(Context context, OnItemClickListener onItemClickListener, OnAddListener onAddListener) {
        super(context, onItemClickListener);
        this.onAddListener = onAddListener;
    }

    @Override
    public void onBindViewHolder(NViewHolder nViewHolder, @NonNull CoinSearch coinSearch, int position) {
        ImageView ivImage = nViewHolder.getView(R.id.iv_image);
        TextView tvDescription = nViewHolder.getView(R.id.tv_description);

        nViewHolder.setText(R.id.tv_name, coinSearch.title);
        ImageLoadUtils.Companion.display(mContext, ivImage, coinSearch.positive_pattern);
        tvDescription.setText(coinSearch.description);

        // The listener is replaced on each bind, so a reused row passes its current result rather
        // than the one it first showed.
        nViewHolder.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddListener.onAdd(coinSearch);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_coin_lib_result;
    }

    /**
     * Callback used only by the add button; it is kept apart from the row listener handed to
     * NAdapter.
     */
    public interface OnAddListener{
        void onAdd(CoinSearch coinSearch);
    }
}

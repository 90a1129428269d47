/*
 * Generic adapter base holding a Context and a mutable list. Subclasses fill dataList, create
 * their holders and override the empty onBindViewHolder.
 */
package com.allerex.yjzx2017.common;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T; subclasses create and bind their own ViewHolders.
 */
public abstract class BaseRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public Context mContext;
    /**
     * Public and replaceable. If a subclass sets it to null, getItemCount returns 0 instead of
     * throwing.
     */
    public List<T> dataList = new ArrayList<>();

    public BaseRecyclerViewAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * An empty default, so a subclass that does not override it shows its rows unbound.
     */
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }
}

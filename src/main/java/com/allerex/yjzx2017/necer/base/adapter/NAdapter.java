/*
 * A generic single-layout RecyclerView adapter. onCreateViewHolder inflates getLayoutId() for
 * every item, and the framework bind sets the item click handler before handing off to the
 * abstract three-argument onBindViewHolder. The adapter keeps mList as its data, which
 * replaceData, addData and clear change before notifying. NViewHolder caches child views by id, so
 * repeated binds skip findViewById.
 */
package com.allerex.yjzx2017.necer.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的通用 RecyclerView Adapter：子类只需给出布局（getLayoutId 或构造参数）并实现
 * onBindViewHolder(holder, item, position)。点击整项时回调 OnItemClickListener。
 */
public abstract class NAdapter<T> extends RecyclerView.Adapter<NAdapter.NViewHolder> {

    protected Context mContext;
    protected List<T> mList;
    protected RecyclerView mRecyclerView;
    private int layoutId;
    private OnItemClickListener<T> onItemClickListener;

    public NAdapter(Context context, OnItemClickListener<T> onItemClickListener) {
        // Here the layout id is 0, so a subclass using this constructor must override getLayoutId
        // or inflation fails.
        this(context, new ArrayList<>(), 0, onItemClickListener);
    }

    public NAdapter(Context context, int layoutId, OnItemClickListener<T> onItemClickListener) {
        this(context, new ArrayList<>(), layoutId, onItemClickListener);
    }

    public NAdapter(Context context, List<T> list, int layoutId, OnItemClickListener<T> onItemClickListener) {
        this.mContext = context;
        // A null list becomes a new empty list; a non-null one is kept and is later changed in
        // place by replaceData, addData and clear.
        this.mList = list == null ? new ArrayList<>() : list;
        this.layoutId = layoutId;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The item layout; by default the one given to the constructor.
     */
    public int getLayoutId() {
        return layoutId;
    }

    public abstract void onBindViewHolder(NViewHolder holder, T t, int position);

    @NonNull
    @Override
    public NViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
        return new NViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NViewHolder holder, int position) {
        T t = mList.get(position);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, so it stays right after inserts and removals.
            int pos = holder.getAdapterPosition();
            // Skips clicks on a holder that has been removed or whose position lies past the
            // current list, for example right after clear.
            if (onItemClickListener != null && pos != RecyclerView.NO_POSITION && pos < mList.size()) {
                onItemClickListener.onItemClick(v, mList.get(pos), pos);
            }
        });
        // The click handler is set before the subclass binds, so a subclass can replace it on
        // itemView.
        onBindViewHolder(holder, t, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    /**
     * Shows exactly the given items.
     */
    public void replaceData(List<T> data) {
        mList.clear();
        if (data != null) {
            mList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the given items.
     */
    public void addData(List<T> data) {
        // Null or empty input does nothing and sends no notification.
        if (data != null && data.size() > 0) {
            // New items go at the end: with 10 items and 5 added, positions 10 to 14 are reported
            // as inserted, and the existing rows are not rebound.
            int start = mList.size();
            mList.addAll(data);
            notifyItemRangeInserted(start, data.size());
        }
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public List<T> getData() {
        // Returns the live list, not a copy, so direct changes to it need a notify call.
        return mList;
    }

    public static class NViewHolder extends RecyclerView.ViewHolder {

        private final SparseArray<View> views = new SparseArray<>();

        public NViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The view with this id inside the item, looked up once and then cached.
         */
        @SuppressWarnings("unchecked")
        public <V extends View> V getView(@IdRes int id) {
            View view = views.get(id);
            if (view == null) {
                // A missing id is stored as null, but get then returns null again, so the lookup
                // is repeated on every call.
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }

        public NViewHolder setText(@IdRes int id, CharSequence text) {
            // Throws NullPointerException if the id is absent, and ClassCastException if the view
            // is not a TextView.
            TextView textView = getView(id);
            textView.setText(text);
            return this;
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View itemView, T t, int position);
    }
}

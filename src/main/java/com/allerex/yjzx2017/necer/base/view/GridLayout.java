/*
 * Pull-to-refresh container that stacks a RecyclerView and an ErrorView in one FrameLayout and
 * drives paging through a single footer slot. setAdapter must run before any data, error or scroll
 * handling, because it builds the FooterAdapter that wraps the given NAdapter with one extra
 * trailing row. That footer holds one of four views that act as states: prepare (ready to page),
 * loading, no more data, and waiting for a header refresh. replaceData, addData and error choose
 * between the list and the empty view and set the footer state. Scrolling near the end moves
 * prepare to loading and calls onLoadMore.
 */
package com.allerex.yjzx2017.necer.base.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.necer.base.adapter.NAdapter;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;

import java.util.List;

public class GridLayout extends SwipeRefreshLayout {

    RecyclerView mRecyclerView;
    private FooterAdapter mAdapter;
    private NAdapter mInnerAdapter;

    private View mLoadingView;
    private TextView mPrepareView;
    private TextView mNoMorDataView;
    private TextView mWaitingLoadingView;
    private ErrorView mEmptyView;
    private RefreshLayout.OnClickAgainListener onClickAgainListener;
    private OnRefreshLoadListener onRefreshLoadListener;
    private FrameLayout parentLayout;

    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeColors(Color.parseColor("#e64343"));

        // A pull swaps a visible footer for the waiting view. Paging only starts from the prepare
        // view, so this blocks onLoadMore while the header refresh runs. An empty footer stays
        // empty.
        setOnRefreshListener(() -> {
            if (mAdapter.getFooterView() != null) {
                mAdapter.setFooterView(mWaitingLoadingView);
            }
            if (onRefreshLoadListener != null) {
                onRefreshLoadListener.onRefresh();
            }
        });
        //默认是不可刷新
        setEnabled(false);

        // The list and the empty view overlap at full size; the data methods keep exactly one of
        // them visible.
        parentLayout = new FrameLayout(context);
        mRecyclerView = new RecyclerView(context);
        parentLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mEmptyView = new ErrorView(context, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickAgainListener != null) {
                    onClickAgainListener.onClickAgain();
                }
            }
        });
        parentLayout.addView(mEmptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mEmptyView.setVisibility(GONE);
        addView(parentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mPrepareView = getTextView(context, "准备加载");
        mLoadingView = getLoadingView(context);
        mNoMorDataView =getTextView(context, "没有了");
        mWaitingLoadingView =getTextView(context, "等待头部刷新");
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // No layout manager is set here. The caller must install a LinearLayoutManager or
                // a subclass such as GridLayoutManager, or this cast fails. It must be installed
                // before setAdapter for the grid span lookup to be applied.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // This holds a position, not a count. With 10 inner items the wrapped count is 11,
                // so loading fires once position 9 (the last data row) or the footer is fully
                // visible.
                int itemCount = layoutManager.findLastCompletelyVisibleItemPosition();
                final View footerView = mAdapter.getFooterView();
                // Requiring the prepare view makes this fire once per page. After the swap to
                // loading, further scrolls do nothing until addData or error puts prepare back.
                if (mInnerAdapter.getItemCount() > 0 && itemCount >= mAdapter.getItemCount() - 2 && footerView == mPrepareView) {
                    mAdapter.setFooterView(mLoadingView);
                    if (onRefreshLoadListener != null) {
                        onRefreshLoadListener.onLoadMore();
                    }

                }

            }
        });
    }


    /**
     * Builds a full-width footer row, 40dp high, with centred 10sp text.
     */
    private TextView getTextView(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(10);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) CommonUtils.dp2px(40)));
        return textView;
    }


    /**
     * 获取loadView
     *
     * @param context
     * @return
     */
    private View getLoadingView(Context context) {
        // Because the root is null, the layout attributes on the XML root are not applied.
        return LayoutInflater.from(context).inflate(R.layout.foot_loading, null);
    }

    /**
     * Each call builds a new FooterAdapter and footer frame, so any previous footer state is
     * dropped.
     */
    public void setAdapter(NAdapter adapter) {
        mInnerAdapter = adapter;
        mAdapter = new FooterAdapter(getContext(), mInnerAdapter);
        mRecyclerView.setAdapter(mAdapter);
    }


    public void replaceData(List data) {
        if (data == null) {
            throw new RuntimeException("replaceData不能null");
        }
        mInnerAdapter.replaceData(data);
        mAdapter.notifyDataSetChanged();
        // An empty list shows the no-data message in the empty view instead of the list.
        if (data.size() == 0) {
            mEmptyView.setVisibility(VISIBLE);
            mEmptyView.setError("无数据");
            mRecyclerView.setVisibility(GONE);
        } else {
            mEmptyView.setVisibility(GONE);
            mRecyclerView.setVisibility(VISIBLE);
            mRecyclerView.scrollToPosition(0);
            // Posted so that canScrollVertically sees the list after the new items are laid out.
            // If everything fits on screen or no listener is set, the footer is removed, so paging
            // can never trigger.
            mRecyclerView.post(() -> {
                //如果不能向上滑动证明已经到底部
                if (!mRecyclerView.canScrollVertically(1) || onRefreshLoadListener == null) {
                    mAdapter.setFooterView(null);
                } else {
                    mAdapter.setFooterView(mPrepareView);
                }
            });
        }

    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }


    public void addData(List data) {
        if (data == null) {
            throw new RuntimeException("addData不能null");
        }
        // An empty page sets the no-more footer. Since it is not the prepare view, later scrolls
        // stop requesting pages.
        if (data.size() == 0) {
            mAdapter.setFooterView(mNoMorDataView);
        } else {
            mInnerAdapter.addData(data);
            mAdapter.notifyDataSetChanged();
            // The text is reset because error may have replaced it with a message. Setting prepare
            // re-arms paging.
            mPrepareView.setText("准备加载");
            mAdapter.setFooterView(mPrepareView);

        }
    }


    public void autoRefresh() {
        // Does nothing when no listener is set or a refresh is already showing, so repeated calls
        // never stack onRefresh.
        if (onRefreshLoadListener != null && !isRefreshing()) {
            setRefreshing(true);
            if (mAdapter.getFooterView() != null) {
                mAdapter.setFooterView(mWaitingLoadingView);
            }
            onRefreshLoadListener.onRefresh();
        }
    }

    public void error(String error) {

        // With no items, the message (or a default) goes in the full empty view. With items and a
        // footer, it goes in the prepare view; since the footer is prepare again, the next scroll
        // near the end retries the load. With items and no footer, nothing changes.
        if (mInnerAdapter.getItemCount() == 0) {
            mEmptyView.setVisibility(VISIBLE);
            mEmptyView.setError(TextUtils.isEmpty(error) ? "出错了，请稍后重试" : error);
            mRecyclerView.setVisibility(GONE);
        } else if (mAdapter.getFooterView() != null) {
            mEmptyView.setVisibility(GONE);
            mRecyclerView.setVisibility(VISIBLE);
            mAdapter.setFooterView(mPrepareView);
            mPrepareView.setText(TextUtils.isEmpty(error) ? "出错了，请稍后重试" : error);
        }
    }


    public interface OnRefreshLoadListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setOnClickAgainListener(RefreshLayout.OnClickAgainListener onClickAgainListener) {
        this.onClickAgainListener = onClickAgainListener;
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    public void startRefresh() {
        setRefreshing(true);
    }

    public void setOnRefreshLoadListener(OnRefreshLoadListener onRefreshLoadListener) {
        this.onRefreshLoadListener = onRefreshLoadListener;
    }

    static class HeadFootViewHolder extends RecyclerView.ViewHolder {

        public HeadFootViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Appends exactly one row after the inner adapter's rows. That row always shows one shared
     * FrameLayout, so swapping the footer content only replaces the frame's child and needs no
     * notify call.
     */
    static class FooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private RecyclerView.Adapter mAdapter;

        /**
         * Sentinel view type for the footer row; the inner adapter must not use this value.
         */
        private final static int footerItemViewType = -10000000;

        private FrameLayout footerLayout;

        public FooterAdapter(Context context, RecyclerView.Adapter adapter) {
            mAdapter = adapter;
            footerLayout = new FrameLayout(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Always hands back the same frame, so the footer row shows whatever setFooterView
            // last placed in it.
            if (viewType == footerItemViewType) {
                footerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new HeadFootViewHolder(footerLayout);
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // The footer needs no binding; its content is set directly through setFooterView.
            if (!(holder instanceof HeadFootViewHolder)) {
                mAdapter.onBindViewHolder(holder, position);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (lm instanceof GridLayoutManager) {
                final GridLayoutManager gridLayoutManager = (GridLayoutManager) lm;
                gridLayoutManager.setSpanSizeLookup(
                        new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                // The footer spans the whole grid row and every other item takes
                                // one span. With a span count of 3, the footer gets 3.
                                return (footerItemViewType == getItemViewType(position)) ? gridLayoutManager.getSpanCount() : 1;
                            }
                        });
            }

        }


        @Override
        public int getItemCount() {
            // The extra row is counted even when the frame is empty; an empty frame with wrapped
            // height takes no space.
            return mAdapter.getItemCount() + 1;
        }


        @Override
        public int getItemViewType(int position) {
            if (position >= mAdapter.getItemCount()) {
                return footerItemViewType;
            }
            return mAdapter.getItemViewType(position);
        }


        public void setFooterView(View v) {
            footerLayout.removeAllViews();
            if (v != null) {
                footerLayout.addView(v);
            }
        }

        /**
         * Returns the frame's first child, or null when setFooterView(null) cleared it.
         */
        public View getFooterView() {
            if (footerLayout.getChildCount() == 0) {
                return null;
            }
            return footerLayout.getChildAt(0);
        }
    }

    public interface OnClickAgainListener {
        void onClickAgain();
    }
}

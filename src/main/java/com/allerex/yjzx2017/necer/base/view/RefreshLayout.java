/*
 * Wraps a RecyclerView in a pull-to-refresh container and adds a one-slot footer that drives
 * load-more paging. The constructor stacks the list and an error view in a FrameLayout, builds the
 * footer views once, and hooks up the swipe and scroll listeners. setAdapter must run before any
 * refresh, scroll or data call, because those paths dereference both adapters. The owner answers
 * onRefresh with replaceData and onLoadMore with addData or error, and these swap the footer
 * between prepare, loading, waiting, no-more and empty. The scroll listener only starts a load
 * while the prepare view is showing, so showing that view re-arms paging.
 */
package com.allerex.yjzx2017.necer.base.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.allerex.yjzx2017.necer.base.adapter.NAdapter;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;

import java.util.List;

public class RefreshLayout extends SwipeRefreshLayout {

    /**
     * Holds the list and the error view on top of each other; replaceData and error switch which
     * of the two is visible.
     */
    private FrameLayout mParentLayout;
    private ErrorView mEmptyView;

    RecyclerView mRecyclerView;
    private FooterAdapter mAdapter;
    private NAdapter mInnerAdapter;
    /**
     * Footer views are built once and reused, and which one sits in the footer slot, compared with
     * ==, is the paging state.
     */
    private TextView mPrepareView, mNoMorDataView, mWaitingLoadingView;
    private View mLoadingView;

    private OnClickAgainListener onClickAgainListener;
    private OnRefreshLoadListener onRefreshLoadListener;


    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeColors(Color.parseColor("#e64343"));

        // A user pull swaps any visible footer for the waiting view, so the scroll listener, which
        // only fires on the prepare view, cannot start a load-more while the refresh runs; an
        // empty footer stays empty.
        setOnRefreshListener(() -> {
            if (mAdapter.getFooterView() != null) {
                mAdapter.setFooterView(mWaitingLoadingView);
            }

            if (onRefreshLoadListener != null) {
                onRefreshLoadListener.onRefresh();
            }
        });


        mParentLayout = new FrameLayout(context);

        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        mParentLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Tapping the error view asks the owner to reload through onClickAgain; nothing happens
        // until a listener is set.
        mEmptyView = new ErrorView(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickAgainListener != null) {
                    onClickAgainListener.onClickAgain();
                }
            }
        });

        mParentLayout.addView(mEmptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mEmptyView.setVisibility(View.GONE);

        // A single content child holds both the list and the error view.
        addView(mParentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));



        mPrepareView = getTextView(context, "准备加载");
        mLoadingView = getLoadingView(context);
        mNoMorDataView = getTextView(context, "没有了");
        mWaitingLoadingView = getTextView(context, "等待头部刷新");


        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastPosition = manager.findLastCompletelyVisibleItemPosition();

                View view = mAdapter.getFooterView();
                // With 10 data rows the wrapper reports 11, so this fires once position 9, the
                // last data row, is fully visible. The footer is switched to the loading view
                // first, so later scroll events fail the == check and onLoadMore runs once per
                // armed prepare view.
                if (mInnerAdapter.getItemCount() > 0 && lastPosition >= mAdapter.getItemCount() - 2 && view == mPrepareView) {
                    mAdapter.setFooterView(mLoadingView);

                    if (onRefreshLoadListener != null) {
                        onRefreshLoadListener.onLoadMore();
                    }
                }
            }
        });

    }

    /**
     * Builds a full-width 40dp footer row with centred 10sp text, used for the prepare, no-more
     * and waiting states.
     */
    private TextView getTextView(Context context, String title) {
        TextView textView = new TextView(context);
        textView.setText(title);
        textView.setTextSize(10);
        textView.setGravity(Gravity.CENTER);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) CommonUtils.dp2px(40));
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * Builds the loading footer: a centred 40dp horizontal row holding the LoadingView, followed
     * by a label pushed 10dp to its right.
     */
    private View getLoadingView(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) CommonUtils.dp2px(40)));
        linearLayout.setGravity(Gravity.CENTER);


        LoadingView loadingView = new LoadingView(context);

        TextView textView =new TextView(context);
        textView.setText("正在加载");
        textView.setTextSize(10);

        textView.setPadding((int) CommonUtils.dp2px(10), 0, 0, 0);
        linearLayout.addView(loadingView);
        linearLayout.addView(textView);
        return linearLayout;
    }

    /**
     * Wraps the caller's adapter so the list always ends with the footer slot; mInnerAdapter keeps
     * the data and mAdapter is what the RecyclerView sees.
     */
    public void setAdapter(NAdapter adapter) {
        mInnerAdapter = adapter;
        mAdapter = new FooterAdapter(getContext(), mInnerAdapter);
        mRecyclerView.setAdapter(mAdapter);

    }

    /**
     * Replaces all rows, as after a refresh. A null list throws; an empty list hides the list and
     * shows the error view with the no-data text.
     */
    public void replaceData(List dataList) {
        if (dataList == null) {
            throw new RuntimeException("replaceData不能null");
        }


        mInnerAdapter.replaceData(dataList);
        mAdapter.notifyDataSetChanged();

        if (dataList.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.setError("无数据");
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.scrollToPosition(0);

            // Posted so the check runs after the new rows are laid out. If the list can still
            // scroll down and a load-more listener exists, the footer is armed with the prepare
            // view; if all rows fit on screen, the footer is cleared and paging never starts.
            mRecyclerView.post(() -> {
                if (mRecyclerView.canScrollVertically(1) && onRefreshLoadListener != null) {
                    mPrepareView.setText("准备加载");
                    mAdapter.setFooterView(mPrepareView);
                } else {
                    mAdapter.setFooterView(null);
                }
            });

        }

    }

    /**
     * Appends one page in answer to onLoadMore. An empty page ends paging with the no-more footer,
     * which the scroll listener ignores. A non-empty page is appended and the prepare view is
     * re-armed, overwriting any error text left in it.
     */
    public void addData(List dataList) {
        if (dataList == null) {
            throw new RuntimeException("addData不能null");
        }

        if (dataList.size() == 0) {
            mAdapter.setFooterView(mNoMorDataView);
        } else {
            mInnerAdapter.addData(dataList);
            mAdapter.notifyDataSetChanged();
            mPrepareView.setText("准备加载");
            mAdapter.setFooterView(mPrepareView);
        }


    }

    /**
     * The wrapper's count is derived from the inner adapter's, so both are notified when rows
     * change in place.
     */
    public void notifyDataSetChanged() {
        mInnerAdapter.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Starts a refresh from code. setRefreshing(true) only shows the spinner and does not fire the
     * swipe listener, so this repeats that listener's footer swap and calls onRefresh itself. It
     * does nothing without a listener or while a refresh is already running.
     */
    public void autoRefresh() {
        if (onRefreshLoadListener != null && !isRefreshing()) {
            setRefreshing(true);
            if (mAdapter.getFooterView() != null) {
                mAdapter.setFooterView(mWaitingLoadingView);
            }
            onRefreshLoadListener.onRefresh();
        }
    }


    /**
     * Reports a failed load. With no rows, the error view shows the given text or a default
     * message. With rows and a footer present, the text goes into the prepare view, which re-arms
     * the scroll trigger, so scrolling to the end retries onLoadMore. With rows but no footer,
     * nothing changes.
     */
    public void error(String errorString) {

        //数据没有
        if (mInnerAdapter.getItemCount() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.setError(TextUtils.isEmpty(errorString) ? "出错了，请稍后重试" : errorString);
            mRecyclerView.setVisibility(View.GONE);
        } else {

            if (mAdapter.getFooterView() != null) {
                mEmptyView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                mAdapter.setFooterView(mPrepareView);
                mPrepareView.setText(TextUtils.isEmpty(errorString) ? "出错了，请稍后重试" : errorString);
            }
        }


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

    public void setOnClickAgainListener(OnClickAgainListener onClickAgainListener) {
        this.onClickAgainListener = onClickAgainListener;
    }


    //------------- Footer

    static class HeadFootViewHolder extends RecyclerView.ViewHolder {
        /**
         * Plain holder for the footer slot; onBindViewHolder recognises it by type and skips
         * binding.
         */
        public HeadFootViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Appends one extra item after the inner adapter's rows and hosts the current footer view
     * inside a single FrameLayout. The slot always exists, so an empty footer is a zero-height
     * row.
     */
    static class FooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private FrameLayout footerLayout;
        private RecyclerView.Adapter mAdapter;

        /**
         * Evaluates to -10,000,000; an inner adapter must not use this view type, or its rows
         * would be built as the footer.
         */
        private static final int footerItemViewType = -100 * 100 * 1000;

        public FooterAdapter(Context context, @NonNull RecyclerView.Adapter adapter) {
            this.mAdapter = adapter;
            this.footerLayout = new FrameLayout(context);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The footer holder wraps the same footerLayout instance, so setFooterView changes the
            // footer in place without notifying the adapter.
            if (viewType == footerItemViewType) {
                footerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new HeadFootViewHolder(footerLayout);
            } else {
                return mAdapter.onCreateViewHolder(parent, viewType);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

            // Footer positions come after all inner rows, so positions passed through unchanged
            // line up with the inner adapter.
            if (!(holder instanceof HeadFootViewHolder)) {
                mAdapter.onBindViewHolder(holder, position);
            }

        }


        @Override
        public int getItemCount() {
            return mAdapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Any position at or past the inner count is the footer; with 10 inner rows only
            // position 10 qualifies.
            if (position >= mAdapter.getItemCount()) {
                return footerItemViewType;
            } else {
                return mAdapter.getItemViewType(position);
            }
        }


        /**
         * Keeps at most one child: the old view is removed before the new one is added, and null
         * leaves the slot empty.
         */
        public void setFooterView(View view) {
            footerLayout.removeAllViews();
            if (view != null) {
                footerLayout.addView(view);
            }
        }

        /**
         * Returns the current footer child, or null when the slot is empty; callers compare it by
         * identity with the stored footer views.
         */
        public View getFooterView() {
            if (footerLayout.getChildCount() == 0) {
                return null;
            } else {
                return footerLayout.getChildAt(0);
            }
        }

    }


    /**
     * replaceData answers onRefresh, and addData or error answers onLoadMore; until one of them
     * runs, the footer stays on the loading view and no further load starts.
     */
    public interface OnRefreshLoadListener {
        void onRefresh();

        void onLoadMore();
    }


    /**
     * Fired when the error view is tapped.
     */
    public interface OnClickAgainListener {
        void onClickAgain();
    }


}

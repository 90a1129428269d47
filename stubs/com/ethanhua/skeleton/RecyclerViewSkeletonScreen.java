// Stand-in for com.ethanhua.skeleton.RecyclerViewSkeletonScreen (Skeleton 1.1.2, not served): while
// shown, the RecyclerView displays `count` copies of a placeholder layout (each under a running
// io.supercharge ShimmerLayout when shimmer is on) instead of its adapter; hide() puts the adapter back.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import io.supercharge.shimmerlayout.ShimmerLayout;

public class RecyclerViewSkeletonScreen {
    private final RecyclerView mRecyclerView;
    private final RecyclerView.Adapter mActualAdapter;
    private final SkeletonAdapter mSkeletonAdapter;

    private RecyclerViewSkeletonScreen(Builder builder) {
        mRecyclerView = builder.mRecyclerView;
        mActualAdapter = builder.mActualAdapter;
        mSkeletonAdapter = new SkeletonAdapter(builder);
    }

    public void show() {
        mRecyclerView.setAdapter(mSkeletonAdapter);
    }

    public void hide() {
        mRecyclerView.setAdapter(mActualAdapter);
    }

    public static class Builder {
        private final RecyclerView mRecyclerView;
        private RecyclerView.Adapter mActualAdapter;
        private boolean mShimmer = true;
        private int mCount = 10;
        /**
         * Stays 0 in this stub until load() is called, and inflating id 0 throws
         * Resources.NotFoundException; the library's Builder starts with its own default
         * placeholder layout.
         */
        private int mItemResID;
        private int mShimmerColor = 0x66878787;
        private int mShimmerAngle = 20;
        /**
         * Fixed at 1000 ms here with no setter, while the library's Builder can change it through
         * duration(int).
         */
        private final int mShimmerDuration = 1000;

        public Builder(RecyclerView recyclerView) {
            mRecyclerView = recyclerView;
        }

        /** the adapter hide() restores */
        public Builder adapter(RecyclerView.Adapter adapter) {
            mActualAdapter = adapter;
            return this;
        }

        public Builder count(int count) {
            mCount = count;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            mShimmer = shimmer;
            return this;
        }

        public Builder color(@ColorRes int shimmerColor) {
            mShimmerColor = ContextCompat.getColor(mRecyclerView.getContext(), shimmerColor);
            return this;
        }

        public Builder angle(int shimmerAngle) {
            mShimmerAngle = shimmerAngle;
            return this;
        }

        /** the placeholder item layout */
        public Builder load(@LayoutRes int skeletonLayoutResID) {
            mItemResID = skeletonLayoutResID;
            return this;
        }

        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }

    private static class SkeletonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Builder b;

        SkeletonAdapter(Builder builder) {
            b = builder;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View item = inflater.inflate(b.mItemResID, parent, false);
            if (b.mShimmer) {
                ShimmerLayout shimmer = new ShimmerLayout(parent.getContext());
                shimmer.setShimmerColor(b.mShimmerColor);
                shimmer.setShimmerAngle(b.mShimmerAngle);
                shimmer.setShimmerAnimationDuration(b.mShimmerDuration);
                shimmer.setLayoutParams(item.getLayoutParams());
                shimmer.addView(item, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                item = shimmer;
            }
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder.itemView instanceof ShimmerLayout) {
                ((ShimmerLayout) holder.itemView).startShimmerAnimation();
            }
        }

        @Override
        public int getItemCount() {
            return b.mCount;
        }
    }
}

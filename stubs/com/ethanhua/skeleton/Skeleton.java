// Stand-in for com.ethanhua.skeleton.Skeleton (ethanhua Skeleton 1.1.2, not served): entry point that
// builds a skeleton screen for a RecyclerView.
package com.ethanhua.skeleton;

import androidx.recyclerview.widget.RecyclerView;

public class Skeleton {

    public static RecyclerViewSkeletonScreen.Builder bind(RecyclerView recyclerView) {
        return new RecyclerViewSkeletonScreen.Builder(recyclerView);
    }
}

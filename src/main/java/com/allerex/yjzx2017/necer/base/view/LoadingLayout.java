/*
 * Overlay that shows one of three full-size layers: a transparent spinner layer, a white spinner
 * panel, or an ErrorView. The layers are added in a posted run after construction. Every public
 * method also posts its change, so it is queued behind that setup. The white panel and the error
 * layer are pushed down by the measured height of the first Navigation found in this layout's own
 * subtree, which leaves that bar visible and tappable.
 */
package com.allerex.yjzx2017.necer.base.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.allerex.yjzx2017.necer.base.utils.CommonUtils;

public class LoadingLayout extends FrameLayout {

    private View mLikeDialogLoadingView;
    private View mLayoutLoadingView;
    private ErrorView mErrorView;

    public LoadingLayout(Context context, OnClickListener onClickListener) {
        super(context);
        mLikeDialogLoadingView = getLikeDialogLoadingView();
        mLayoutLoadingView = getLayoutLoadingView();
        mErrorView = new ErrorView(getContext(), onClickListener);
        //post之后说明已经attachedToWindow
        post(() -> {
            // Only this layout's children are searched, so a Navigation is found only if one was
            // added inside it before this run.
            Navigation navigation = getNavigation();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (navigation != null) {
                // Uses the full measured height of the Navigation, status-bar spacer included, not
                // getNavigationHeight.
                layoutParams.topMargin=navigation.getMeasuredHeight();
            }
            // The transparent spinner layer gets no margin, so it covers the bar too.
            addView(mLikeDialogLoadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(mLayoutLoadingView, layoutParams);
            addView(mErrorView, layoutParams);
            mLikeDialogLoadingView.setVisibility(GONE);
            mLayoutLoadingView.setVisibility(GONE);
            mErrorView.setVisibility(GONE);
        });

    }


    public void showLayoutLoading() {
        post(new Runnable() {
            @Override
            public void run() {
                // The two spinner layers exclude each other: whichever is shown first stays until
                // dismissLoading hides both.
                if (mLikeDialogLoadingView.getVisibility() == GONE) {
                    mErrorView.setVisibility(GONE);
                    mLayoutLoadingView.setVisibility(VISIBLE);
                }
            }
        });

    }


    public void showDialogLoading() {

        post(() -> {
            if (mLayoutLoadingView.getVisibility() == GONE) {
                mErrorView.setVisibility(GONE);
                mLikeDialogLoadingView.setVisibility(VISIBLE);
            }
        });
    }

    public void dismissLoading() {
        post(() -> {
            mLayoutLoadingView.setVisibility(GONE);
            mLikeDialogLoadingView.setVisibility(GONE);
            mErrorView.setVisibility(GONE);
        });
    }


    public void setLayoutError(final String error) {
        post(() -> {
            // Both spinners are hidden so that only the error layer shows.
            mLikeDialogLoadingView.setVisibility(GONE);
            mLayoutLoadingView.setVisibility(GONE);
            mErrorView.setVisibility(VISIBLE);
            mErrorView.setError(error);
        });
    }

    private View getLikeDialogLoadingView() {
        // A full-width spinner of wrapped height, centred in a frame with no background, so the
        // content underneath stays visible.
        LoadingView loadingView = new LoadingView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        loadingView.setLayoutParams(layoutParams);

        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.addView(loadingView);
        //防止点击事件一路传导到dialog层
        frameLayout.setOnClickListener(v -> {

        });

        return frameLayout;
    }

    private View getLayoutLoadingView() {
        LoadingView loadingView = new LoadingView(getContext());
        // A 75dp square spinner centred on an opaque white panel.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) CommonUtils.dp2px(75), (int) CommonUtils.dp2px(75));
        layoutParams.gravity = Gravity.CENTER;
        loadingView.setLayoutParams(layoutParams);

        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.addView(loadingView);
        frameLayout.setBackgroundColor(Color.WHITE);
        //防止点击事件一路传导到dialog层
        frameLayout.setOnClickListener(v -> {

        });

        return frameLayout;
    }

    /**
     * The search throws a ViewException to leave the recursion at the first match.
     */
    private Navigation getNavigation() {
        try {
            traverseView(this);
        } catch (ViewException e) {
            return (Navigation) e.getExceptionView();
        }
        return null;
    }

    /**
     * Depth-first search, checking each child before going into it.
     */
    private void traverseView(View view) throws ViewException {
        if (view instanceof Navigation) {
            throw new ViewException(view);
        }
        if (view instanceof ViewGroup) {
            int childCount = ((ViewGroup) view).getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = ((ViewGroup) view).getChildAt(i);
                if (childAt instanceof Navigation) {
                    throw new ViewException(childAt);
                } else {
                    traverseView(childAt);
                }
            }
        }
    }

    /**
     * Carries the matched view out of traverseView; as a checked Throwable, it must be caught by
     * the caller.
     */
    public static class ViewException extends Throwable {

        private View view;

        public ViewException(View view) {
            this.view = view;
        }

        public View getExceptionView() {
            return view;
        }

    }


}

/*
 * A NestedScrollView that passes each scroll position change, with the new and the old offsets, to
 * the single listener set through setCustomOnScrollChanged.
 */
package com.allerex.yjzx2017.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView that reports every scroll change to one listener.
 */
public class CustomNestedView extends NestedScrollView {

    public interface OnCustomScrollChanged {
        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    /**
     * Only one listener is kept: setting another replaces it, and setting null stops the
     * forwarding.
     */
    private OnCustomScrollChanged customOnScrollChanged;

    public CustomNestedView(Context context) {
        super(context);
    }

    public CustomNestedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNestedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCustomOnScrollChanged(OnCustomScrollChanged listener) {
        this.customOnScrollChanged = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, so its own scroll handling is finished before the listener
        // sees the new offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (customOnScrollChanged != null) {
            customOnScrollChanged.onScrollChanged(l, t, oldl, oldt);
        }
    }
}

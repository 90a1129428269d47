// Stand-in for com.lxj.xpopup.core.BasePopupView (XPopup 2.x, not served): a popup drawn over the whole
// activity window. show() adds it to the window's decor view with a dimmed backdrop and, the first time,
// inflates getImplLayoutId() into it and calls onCreate(); onShow() follows. A tap on the backdrop or
// dismiss() takes it off again and calls onDismiss().
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {
    private boolean mCreated;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x7F000000);
        setOnClickListener(v -> dismiss());
    }

    /** the layout of the popup's content */
    protected int getImplLayoutId() {
        return 0;
    }

    /** where the content sits in the window */
    protected int getContentGravity() {
        return Gravity.CENTER;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public BasePopupView show() {
        if (getParent() != null) return this;
        Activity activity = findActivity(getContext());
        if (activity == null) return this;
        if (!mCreated) {
            mCreated = true;
            if (getImplLayoutId() != 0) {
                View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
                LayoutParams lp = new LayoutParams((MarginLayoutParams) content.getLayoutParams());
                lp.gravity = getContentGravity();
                content.setClickable(true); // taps on the content do not reach the backdrop
                addView(content, lp);
            }
            onCreate();
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        post(this::onShow);
        return this;
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
            onDismiss();
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

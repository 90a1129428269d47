/*
 * Draws a leading compound icon and its text as one block centred horizontally. init fixes the
 * gravity to start and vertical centre, and onDraw shifts the whole canvas right by half the free
 * width. Without a leading icon, or when the icon and text fill the width, the view draws as a
 * plain text view.
 */
package com.allerex.yjzx2017.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 图标 + 文字：左侧图标（drawableLeft/Start）与文字作为一个整体水平居中显示。
 */
public class ImageTextView extends AppCompatTextView {

    public ImageTextView(Context context) {
        super(context);
        init();
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        setClickable(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        // The relative start drawable is preferred, and the absolute left drawable is used when no
        // start drawable is set.
        Drawable left = drawables[0] != null ? drawables[0] : getCompoundDrawables()[0];
        if (left != null) {
            // Shift icon and text together so that the pair sits in the middle of the view.
            float textWidth = getPaint().measureText(getText().toString());
            float contentWidth = left.getIntrinsicWidth() + getCompoundDrawablePadding() + textWidth;
            // Example: width 300, padding 10 on each side, icon 24, drawable padding 8 and text
            // 100 give content 132 and free 148, so everything moves 74 px right.
            float free = getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth;
            if (free > 0) {
                canvas.save();
                canvas.translate(free / 2, 0);
                super.onDraw(canvas);
                canvas.restore();
                return;
            }
        }
        super.onDraw(canvas);
    }
}

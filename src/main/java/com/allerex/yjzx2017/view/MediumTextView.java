/*
 * Imitates a medium weight by filling the glyphs and also stroking them with a 0.8 px outline each
 * time the text is drawn. When the current typeface is bold, it goes back to a plain fill with no
 * stroke.
 */
package com.allerex.yjzx2017.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 中粗体 TextView：在常规字体上加一道细描边，介于 normal 与 bold 之间。
 * A bold typeface set by the caller is drawn as it is, without the extra stroke.
 */
public class MediumTextView extends AppCompatTextView {

    private static final float MEDIUM_STROKE_WIDTH = 0.8f;

    public MediumTextView(Context context) {
        super(context);
    }

    public MediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        Typeface typeface = getTypeface();
        // The paint belongs to the text view, so both branches reset the style and the width on
        // every draw; otherwise a stroke set for a non-bold typeface would remain after switching
        // to bold.
        if (typeface != null && typeface.isBold()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
        } else {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(MEDIUM_STROKE_WIDTH);
        }
        super.onDraw(canvas);
    }
}

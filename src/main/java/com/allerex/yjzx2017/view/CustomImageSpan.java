/*
 * An ImageSpan loaded from a drawable resource that hands sizing and drawing to the static helpers
 * of ImageSpanAlignCenter, so it centres its image on the text line the same way that class does.
 */
package com.allerex.yjzx2017.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.DrawableRes;

/**
 * ImageSpan from a drawable resource, drawn centred on the text line instead of on the baseline.
 */
public class CustomImageSpan extends ImageSpan {

    public CustomImageSpan(Context context, @DrawableRes int resourceId) {
        super(context, resourceId);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Also widens the line's font metrics when the drawable is taller than the text, so the
        // centred image is not clipped.
        return ImageSpanAlignCenter.centredSize(getDrawable(), paint, fm);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        ImageSpanAlignCenter.drawCentred(getDrawable(), canvas, x, y, paint);
    }
}

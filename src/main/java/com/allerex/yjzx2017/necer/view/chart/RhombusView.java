/*
 * Draws a filled diamond whose corners touch the midpoints of the view's four edges, in a fixed
 * pink colour. onMeasure sizes the view through getDefaultSize2, which caps the suggested minimum
 * size by an AT_MOST limit instead of filling it, so a wrap_content view stays as small as its
 * minimum.
 */
package com.allerex.yjzx2017.necer.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 实心菱形视图
 */
public class RhombusView extends View {



    private Paint paint = new Paint();

    public RhombusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#D83A7D"));
        // FILL_AND_STROKE fills the inside of the path as well as its outline.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For a 40×20 view the points are (0,10), (20,0), (40,10) and (20,20); the fill closes the
        // shape back to the start.
        Rect rect = new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());

        Path path=new Path();
        path.moveTo(rect.centerX()-rect.width()/2,rect.centerY());
        path.lineTo(rect.centerX(),rect.centerY()-rect.height()/2);
        path.lineTo(rect.centerX()+rect.width()/2,rect.centerY());
        path.lineTo(rect.centerX(),rect.centerY()+rect.height()/2);
        canvas.drawPath(path,paint);
    }


    /**
     * UNSPECIFIED keeps size, AT_MOST takes the smaller of size and the limit, and EXACTLY takes
     * the given size; any other mode leaves size.
     */
    private static int getDefaultSize2(int size, int measureSpec) {
        int result = size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(size, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize2(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize2(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

}

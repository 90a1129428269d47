// Stand-in for zxing-library 2.2 (com.uuzuche.lib_zxing.view.ViewfinderView), which no registry serves: the
// scan overlay: the picture outside a centred square is dimmed, the square gets corner marks and a moving line.
package com.uuzuche.lib_zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private int lineOffset;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The scan square, in this view's coordinates. */
    public Rect getFramingRect() {
        int side = (int) (Math.min(getWidth(), getHeight()) * 0.7f);
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        frame.set(left, top, left + side, top + side);
        return frame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect f = getFramingRect();
        if (f.isEmpty()) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, w, f.top, paint);
        canvas.drawRect(0, f.top, f.left, f.bottom, paint);
        canvas.drawRect(f.right, f.top, w, f.bottom, paint);
        canvas.drawRect(0, f.bottom, w, h, paint);

        float dp = getResources().getDisplayMetrics().density;
        int len = (int) (16 * dp);
        int thick = (int) Math.max(2, 3 * dp);
        paint.setColor(Color.GREEN);
        canvas.drawRect(f.left, f.top, f.left + len, f.top + thick, paint);
        canvas.drawRect(f.left, f.top, f.left + thick, f.top + len, paint);
        canvas.drawRect(f.right - len, f.top, f.right, f.top + thick, paint);
        canvas.drawRect(f.right - thick, f.top, f.right, f.top + len, paint);
        canvas.drawRect(f.left, f.bottom - thick, f.left + len, f.bottom, paint);
        canvas.drawRect(f.left, f.bottom - len, f.left + thick, f.bottom, paint);
        canvas.drawRect(f.right - len, f.bottom - thick, f.right, f.bottom, paint);
        canvas.drawRect(f.right - thick, f.bottom - len, f.right, f.bottom, paint);

        lineOffset = (lineOffset + (int) Math.max(1, 4 * dp)) % Math.max(1, f.height());
        canvas.drawRect(f.left + thick, f.top + lineOffset, f.right - thick, f.top + lineOffset + Math.max(1, dp), paint);
        postInvalidateDelayed(20, f.left, f.top, f.right, f.bottom);
    }
}

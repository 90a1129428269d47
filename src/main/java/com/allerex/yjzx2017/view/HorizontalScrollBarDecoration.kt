/*
 * Draws a fixed-size scroll indicator over a RecyclerView, centred along its bottom edge. A grey
 * rounded track 100dp wide is painted first, then a red 40dp thumb placed according to the list's
 * horizontal scroll offset. When the content cannot scroll, the red line covers the whole track.
 * All sizes and the Paint are rebuilt on each draw.
 */
package com.allerex.yjzx2017.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.utils.Utils

class HorizontalScrollBarDecoration : RecyclerView.ItemDecoration() {
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val scrollBarStrokeWidth = Utils.convertDpToPixel(10f)
        val scrollBarTrackWidth = Utils.convertDpToPixel(100f)
        val scrollBarThumbWidth = Utils.convertDpToPixel(40f)
        val margin = Utils.convertDpToPixel(2f)
        // The track is centred by taking half the track width from the parent's horizontal
        // midpoint.
        val scrollBarTrackLeft = parent.width / 2 - scrollBarTrackWidth / 2
        // The stroke is centred on this y, so the 10dp line spans from 17dp to 7dp above the
        // bottom edge.
        val scrollBarTop = parent.height - margin - scrollBarStrokeWidth
        val paint = Paint()
                .apply {
                    isAntiAlias = true
                    color = Color.parseColor("#FFE5E5E5")
                    strokeCap = Paint.Cap.ROUND
                    strokeWidth = scrollBarStrokeWidth
                }
        c.drawLine(scrollBarTrackLeft, scrollBarTop, scrollBarTrackLeft + scrollBarTrackWidth, scrollBarTop, paint)

        val computeHorizontalScrollExtent = parent.computeHorizontalScrollExtent()
        val computeHorizontalScrollRange = parent.computeHorizontalScrollRange()
        val computeHorizontalScrollOffset = parent.computeHorizontalScrollOffset()
        // This is the distance the content can scroll; zero or less means everything already fits.
        val difValue = (computeHorizontalScrollRange - computeHorizontalScrollExtent).toFloat()
        if (difValue > 0) {
            // The thumb can travel 60dp. With an offset of 250 out of 500, it moves 30dp and sits
            // in the middle of the track.
            val extentSize = (scrollBarTrackWidth - scrollBarThumbWidth) * (computeHorizontalScrollOffset / difValue)
            paint.color = Color.parseColor("#FFDA3C2D")
            c.drawLine(scrollBarTrackLeft + extentSize, scrollBarTop,
                    scrollBarTrackLeft + scrollBarThumbWidth + extentSize, scrollBarTop, paint)
        } else {
            paint.color = Color.parseColor("#FFDA3C2D")
            c.drawLine(scrollBarTrackLeft, scrollBarTop,
                    scrollBarTrackLeft + scrollBarTrackWidth, scrollBarTop, paint)
        }
    }
}

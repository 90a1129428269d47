/*
 * A ViewPager that sizes its height to one child: it measures the child at index currentItem with
 * an unspecified height, then passes that height to super as an exact spec.
 */
package com.allerex.yjzx2017.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import java.util.LinkedHashMap

class InScrollViewPager (
    context: Context, attrs: AttributeSet?
) : ViewPager(context, attrs) {
    private val mChildrenViews: LinkedHashMap<Int, View> = LinkedHashMap()
    private var current: Int = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A spec of 0 means UNSPECIFIED with size 0. It replaces the incoming height spec and
        // stays that way if no child exists at that index.
        var heightMeasureSpec = 0
        val view = getChildAt(currentItem)
        if (view != null) {
            view!!.measure(widthMeasureSpec, 0)
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(view!!.getMeasuredHeight(),
                    View.MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

}

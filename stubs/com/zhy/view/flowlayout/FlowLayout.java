// Stand-in for com.zhy.view.flowlayout.FlowLayout (hongyangAndroid flowlayout-lib 1.1.2, not served):
// lays its children out left to right, wrapping to a new row when a child no longer fits (handed on to the
// app's own flow layout).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

public class FlowLayout extends com.allerex.yjzx2017.utils.flowlayout.FlowLayout {

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

package com.allerex.yjzx2017.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Bottom pop-up for choosing an item (session, category...): full width, focusable, closes on a
 * tap outside. Callers set its height, animation and content view.
 */
public class SelectPopWindow extends PopupWindow {

    public SelectPopWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }
}

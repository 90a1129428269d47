// Stand-in for com.lxj.xpopup.core.BottomPopupView (XPopup 2.x, not served): a BasePopupView whose
// content spans the bottom of the window.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getContentGravity() {
        return Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
    }
}
